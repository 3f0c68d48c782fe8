package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's IWXAPI: only whether WeChat is installed.
 */
public interface IWXAPI {

	boolean isWXAppInstalled();
}
