package com.ssjjsy.net;

/** Stand-in for the 4399 SDK (sign-in and billing): an error the SDK reports. */
public class SsjjsyException extends Exception {
}
