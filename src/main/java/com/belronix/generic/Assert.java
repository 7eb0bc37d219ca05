/*
 * Runtime checks that throw the unchecked ChakException when a condition fails, so callers need no
 * throws clause; the one-argument forms supply a generic message.
 */
package com.belronix.generic;

public class Assert {
    public static void isTrue(boolean bool, String msg)
    {
        if (!bool) {
            throw new ChakException(msg);
        }
    }

    public static void isTrue(boolean bool)
    {
        isTrue(bool, "Assert.isTrue() is false.");
    }

    public static void isFalse(boolean bool, String msg)
    {
        if (bool) {
            throw new ChakException(msg);
        }
    }

    public static void isFalse(boolean bool)
    {
        isFalse(bool, "Assert.isFalse() is true.");
    }

}
