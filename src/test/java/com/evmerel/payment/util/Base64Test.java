/*
 * Checks that Base64.decode drops padding and skips a space between groups, so it returns only the
 * encoded bytes.
 */
package com.evmerel.payment.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class Base64Test {

    @Test
    public void paddedInputDecodesToItsBytesOnly() {
        assertArrayEquals("Man".getBytes(), Base64.decode("TWFu"));
        assertArrayEquals("Ma".getBytes(), Base64.decode("TWE="));
        assertArrayEquals("ManM".getBytes(), Base64.decode("TWFu TQ=="));
    }
}
