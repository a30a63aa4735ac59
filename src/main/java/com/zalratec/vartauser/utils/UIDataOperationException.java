package com.zalratec.vartauser.utils;

/**
 * Checked exception that carries a message together with its cause.
 */
public class UIDataOperationException extends Exception {

    /**
     * Constructs a new {@code UIDataOperationException} with the specified detail message and cause.
     * @param detailMessage Error message
     * @param throwable Exception
     */
    public UIDataOperationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
