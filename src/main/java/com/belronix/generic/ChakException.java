/*
 * Unchecked exception thrown by Assert, with an optional message.
 */
package com.belronix.generic;

public class ChakException extends RuntimeException {

    private static final long serialVersionUID = -4525318803125327056L;

    public ChakException() { }

    public ChakException(String msg) {
        super(msg);
    }
}
