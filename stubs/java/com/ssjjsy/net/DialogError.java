/* Stand-in for the 4399 SDK (sign-in and billing): an error of the login dialog. */
package com.ssjjsy.net;

public class DialogError extends Exception {
}
