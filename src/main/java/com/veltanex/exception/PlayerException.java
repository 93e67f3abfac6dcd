/*
 * A checked exception whose message carries the player error code.
 */
package com.veltanex.exception;

public class PlayerException extends Exception {
    public static final int MOVIE_PLAY_ERROR = 1;

    public PlayerException(int code) {
        super("player error " + code);
    }
}
