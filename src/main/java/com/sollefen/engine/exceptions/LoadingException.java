/*
 * Checked exception that wraps the cause of a failed load.
 */
package com.sollefen.engine.exceptions;

public class LoadingException extends Exception {

    private static final long serialVersionUID = 1L;

    public LoadingException(Throwable cause) {
        super(cause);
    }

}
