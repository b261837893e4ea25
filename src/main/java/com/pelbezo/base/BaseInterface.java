/*
 * Declares the two setup hooks BaseActivity.onCreate runs, initialization then implementation.
 */
package com.pelbezo.base;

public interface BaseInterface {

    public void initialization();

    public void implementation();
}
