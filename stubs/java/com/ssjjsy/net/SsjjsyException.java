/* Stand-in for the 4399 SDK (sign-in and billing): an error the SDK reports. */
package com.ssjjsy.net;

public class SsjjsyException extends Exception {
}
