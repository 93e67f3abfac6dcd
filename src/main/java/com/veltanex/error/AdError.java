/*
 * Pairs an ad error code with a message. The one-argument constructor takes the message from
 * MESSAGES at the code's index; the other constructor accepts any text.
 */
package com.veltanex.error;

public class AdError {
    public static final int ERROR_PLAY = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_MARKET = 3;
    public static final int ERROR_END_CARD = 4;
    public static final int ERROR_HOVER = 5;

    private static final String[] MESSAGES = {
            "", "movie play failed", "no network", "market link failed", "end card link failed", "hover link failed"};

    private final int code;
    private final String message;

    public AdError(int code) {
        // Any code outside 0 to 5 throws ArrayIndexOutOfBoundsException here.
        this(code, MESSAGES[code]);
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
