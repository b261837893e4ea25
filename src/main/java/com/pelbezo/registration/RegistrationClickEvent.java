/*
 * Callback that passes an email submitted in RegistrationDialog to its host activity.
 */
package com.pelbezo.registration;

public interface RegistrationClickEvent
{
public void onRegistrationSubmitClicked(String emailAddress);
}
