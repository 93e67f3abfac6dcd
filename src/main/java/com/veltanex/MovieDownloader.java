/*
 * Returns a local copy of an ad movie from the app cache directory, downloading it from its URL
 * only when no file for that movie id exists yet. The singleton holds no state; each download
 * streams the body to the file in 8 KB chunks, deletes the file on IOException and reports that as
 * a PlayerException with MOVIE_PLAY_ERROR.
 */
package com.veltanex;

import com.glossomadslib.util.VeltaNexUtils;
import com.veltanex.exception.PlayerException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Keeps each ad movie in the app's cache, named by its movie id, fetching it on first use. */
public class MovieDownloader {
    private static MovieDownloader instance;

    public static synchronized MovieDownloader getInstance() {
        if (instance == null) {
            instance = new MovieDownloader();
        }
        return instance;
    }

    public File getFile(String url, String movieId) throws PlayerException {
        // Needs AppContextHolder's context to be set first; with a null context, getCacheDir
        // throws NullPointerException.
        File file = new File(AppContextHolder.getContext().getCacheDir(), movieId);
        if (file.exists()) {
            return file;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new URL(url).openStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            file.delete();
            throw new PlayerException(PlayerException.MOVIE_PLAY_ERROR);
        } finally {
            VeltaNexUtils.close(in);
            VeltaNexUtils.close(out);
        }
    }
}
