/*
 * Holds the four contact form values exactly as passed; the constructor only copies them and
 * checks nothing.
 */
package com.pelbezo.contactus;

/**
 * Body of the "SaveContact" request.
 */
public class ContactItemsPostBean {

	String Name;
	String Email;
	String Mobile;
	String Comments;

	public ContactItemsPostBean(String name, String email, String mobile, String comments) {
		Name = name;
		Email = email;
		Mobile = mobile;
		Comments = comments;
	}
}
