// Stand-in for the Hyphenate chat SDK (com.hyphenate), written from this app's calls: an in-process chat, no server.
package com.hyphenate;

/** The error codes the stand-in reports. */
public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;
}
