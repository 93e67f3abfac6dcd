/*
 * Null-tolerant helpers: a blank check that counts null and whitespace-only text as empty, and a
 * close that swallows IOException.
 */
package com.glossomadslib.util;

import java.io.Closeable;
import java.io.IOException;

public class VeltaNexUtils {

    public static boolean isTrimNotEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /** Closes quietly; null is allowed. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
