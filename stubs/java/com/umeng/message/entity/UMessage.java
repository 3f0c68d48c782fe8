package com.umeng.message.entity;

/**
 * Stand-in for Umeng push's UMessage: one message as the push service hands it to the app; a
 * custom message carries the app's own text (here JSON) in custom.
 */
public class UMessage {

	public String title;
	public String text;
	public String custom;
}
