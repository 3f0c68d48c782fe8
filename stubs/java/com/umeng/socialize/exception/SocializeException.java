package com.umeng.socialize.exception;

/**
 * Stand-in for Umeng social's SocializeException (the stand-in never raises it).
 */
public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
