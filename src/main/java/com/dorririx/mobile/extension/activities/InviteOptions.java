/*
 * Plain holder for the invite title, message, deep link, custom image and call-to-action text.
 */
package com.dorririx.mobile.extension.activities;

public class InviteOptions {
	public String invitation_title;
	public String invitation_message;
	public String invitation_deep_link;
	public String invitation_custom_image;
	public String invitation_cta;
}
