package com.ssjjsy.net;

/** Stand-in for the 4399 SDK (sign-in and billing): an error of the login dialog. */
public class DialogError extends Exception {
}
