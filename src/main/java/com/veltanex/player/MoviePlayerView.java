/*
 * Plays a downloaded ad movie inside a centered TextureView and reports playback events to a
 * single MoviePlayerListener. Playback is set up when the texture's surface becomes available:
 * startPlayback builds or resets the MediaPlayer, gives it the cached file and prepares it
 * asynchronously. onPrepared then hands the duration to the Ticker and seeks to the configured
 * start position. play, pause, replay and seekTo act only once a player exists. Losing the surface
 * frees the player, playOrPrepare rebuilds it, and release tears everything down.
 */
package com.veltanex.player;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.veltanex.MovieDownloader;
import com.veltanex.SugarSettings;
import com.veltanex.exception.PlayerException;
import com.veltanex.logger.SugarDebugLogger;
import com.glossomadslib.util.VeltaNexUtils;

import java.io.File;
import java.io.FileInputStream;

public class MoviePlayerView extends FrameLayout implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener {

    /**
     * Holds the size, movie and start options, and is cleared by release.
     */
    private AdSize config;
    /**
     * Bound to the main looper, so progressRunnable and its onProgress callback run on the UI
     * thread.
     */
    private Handler handler;
    /**
     * Created by startPlayback and nulled by releasePlayer. Every public method that touches it
     * checks for null first, so those calls do nothing before setup.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private TextureView textureView;
    private TextureView.SurfaceTextureListener surfaceTextureListener = null;
    private MoviePlayerListener listener;
    private Ticker ticker;


    public MoviePlayerView(Context context, AdSize config) {
        super(context);

        this.config = config;
        // Starts at the configured size; fitToVideo later replaces it with the size
        // VideoLayoutCalculator computes.
        setLayoutParams(new LayoutParams(this.config.getWidth(), this.config.getHeight(), Gravity.CENTER));
        handler = new Handler(context.getMainLooper());
        ticker = new Ticker(500);
        ticker.setTickListener(new Ticker.TickListener() {
            @Override
            public void onTick(int currentTime, int totalTime) {
                if (listener != null) {
                    listener.onTick(currentTime, totalTime);
                }
            }
        });

        textureView = new TextureView(context);
        // The texture takes this view's params, and fitToVideo reapplies them so both stay the
        // same size.
        textureView.setLayoutParams(getLayoutParams());
        // Attaching the listener before addView lets onSurfaceTextureAvailable start playback once
        // the view is laid out.
        textureView.setSurfaceTextureListener(getSurfaceTextureListener());
        addView(textureView);
    }

    private TextureView.SurfaceTextureListener getSurfaceTextureListener() {
        if (surfaceTextureListener == null) {
            surfaceTextureListener = new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface,
                        int width, int height) {
                    // Stored before startPlayback, which wraps it in a new Surface.
                    surfaceTexture = surface;
                    startPlayback();
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Frees the player with the surface; a later playOrPrepare then finds no
                    // player and prepares from scratch. Returning true lets the TextureView
                    // release the SurfaceTexture.
                    releasePlayer();
                    return true;
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                        int width, int height) {
                }
            };
        }
        return surfaceTextureListener;
    }

    private boolean isTextureReady() {
        return textureView != null && textureView.isAvailable();
    }

    private void startPlayback() {
        // Reached from both the texture callback and playOrPrepare. If the texture is not yet
        // available it returns, and the availability callback starts playback later.
        if (!isTextureReady()) {
            return;
        }
        textureView.setVisibility(VISIBLE);

        FileInputStream fs = null;
        try {
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(surfaceTexture);

            // A new player is wired to this view's callbacks once. An existing one is reset to the
            // idle state so setDataSource may be called on it again.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                if (config.isMuteOnStart()) {
                    setMuted(true);
                }
            } else {
                mediaPlayer.reset();
            }

            // If the lookup fails, this is null and the FileInputStream constructor throws, so the
            // catch below also reports MOVIE_PLAY_ERROR.
            File videoFile = getMovieFile();
            fs = new FileInputStream(videoFile);
            // MediaPlayer keeps its own copy of the descriptor, so closing the stream in finally
            // right after this call does not affect playback.
            mediaPlayer.setDataSource(fs.getFD());
            mediaPlayer.setSurface(surface);
            // Preparation finishes in onPrepared; nothing here starts playback, which only play
            // does.
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            if (listener != null) {
                listener.onError(new PlayerException(PlayerException.MOVIE_PLAY_ERROR));
            }
        } finally {
            VeltaNexUtils.close(fs);
        }
    }

    private File getMovieFile() {
        File videoFile = null;
        try {
            videoFile = MovieDownloader.getInstance().getFile(config.getMovie().getUrl().toString(), config.getMovieId());
        } catch (PlayerException pe) {
            if (listener != null) {
                listener.onError(pe);
            }
        }
        return videoFile;
    }

    private void scheduleProgress() {
        // Posts progressRunnable once. The runnable does not re-post itself, so each play yields
        // one delayed progress update.
        handler.postDelayed(progressRunnable, 300);
        ticker.start();
    }

    public void fitToVideo() {
        if (mediaPlayer != null && textureView != null) {
            // Relies on the video's own dimensions, so it is meaningful only after preparation.
            Point p = VideoLayoutCalculator.calculateFitSize(config.getWidth(),
                    config.getHeight(),
                    mediaPlayer.getVideoWidth(),
                    mediaPlayer.getVideoHeight());
            setLayoutParams(new LayoutParams(p.x, p.y, Gravity.CENTER));

            textureView.setLayoutParams(getLayoutParams());
        }
    }

    public void seekTo(int msec) {
        if(mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        int currentPosition = 0;
        if (mediaPlayer != null) {
            currentPosition = mediaPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    public int getDuration() {
        int duration = 0;
        if (mediaPlayer != null) {
            duration = mediaPlayer.getDuration();
        }
        return duration;
    }

    public void setMuted(boolean isMuted) {
        if (mediaPlayer != null) {
            if (isMuted) {
                mediaPlayer.setVolume(0f, 0f);
            } else {
                mediaPlayer.setVolume(0.5f, 0.5f);
            }
        }
    }

    public void play() {
        this.setVisibility(VISIBLE);

        // The isPlaying check stops a second play from restarting the ticker and posting another
        // progress update.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            scheduleProgress();
        }
    }

    public void replay() {
        ticker.reset();
        this.setVisibility(VISIBLE);

        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            // replay never calls start, so playback resumes only when play is called after the
            // seek.
            seekTo(0);
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Runs even when nothing was playing, so the ticker is always stopped after pause.
        ticker.stop();
    }


    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Nulling the field after release makes later controls do nothing and lets
            // playOrPrepare build a new player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    // プレイヤーがあれば再生し、なければ準備から始める
    public void playOrPrepare() {
        if (mediaPlayer != null ) {
            play();
        } else {
            startPlayback();
        }
    }

    public int getTime() {
        return ticker.getTime();
    }

    public void release() {
        if (textureView != null) {
            removeView(textureView);
            textureView.destroyDrawingCache();
            textureView = null;
        }
        // releasePlayer may already have run from onSurfaceTextureDestroyed; its null check makes
        // a second call do nothing.
        releasePlayer();
        surfaceTextureListener = null;
        surfaceTexture = null;
        if (handler != null) {
            // Drops any pending progress update so none fires after teardown.
            handler.removeCallbacks(progressRunnable);
        }
        handler = null;
        ticker.release();
        config = null;
        listener = null;
    }

    // 再生位置を反映して進捗を通知する
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (ticker != null) {
                // Passes the current position, which is 0 when there is no player, and forwards
                // whatever getProgress then returns.
                ticker.updatePosition(getCurrentPosition());
                if (listener != null) {
                    listener.onProgress(ticker.getProgress());
                }
            }
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The ticker is stopped and reset before the listener hears of completion.
        ticker.stop();
        ticker.reset();
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only the log text depends on what; every error reaches the listener as the same
        // MOVIE_PLAY_ERROR.
        String errorMessage = "";
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorMessage = "Media service died unexpectedly";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                errorMessage = "Broadcast finished";
                break;
            default:
                errorMessage = "Unknown media error : " + what ;
        }
        SugarDebugLogger.d(errorMessage);
        if (listener != null) {
            listener.onError(new PlayerException(PlayerException.MOVIE_PLAY_ERROR));
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared();
        }
        ticker.setDuration(mediaPlayer.getDuration());
        // This initial seek makes onSeekComplete fire, so the listener normally gets onPrepared
        // followed by onSeekComplete before any play.
        seekTo(SugarSettings.getInstance().getInitialPosition());
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (listener != null) {
            listener.onSeekComplete();
        }
    }

    /**
     * onError can come from the file lookup and setup in startPlayback as well as from
     * MediaPlayer errors.
     */
    public interface MoviePlayerListener {
        void onTick(int currentTime, int totalTime);
        void onProgress(int progressBarWeight);
        void onCompletion();
        void onPrepared();
        void onSeekComplete();
        void onError(PlayerException e);
    }

    /**
     * Only one listener is kept. Setting another replaces it, and null silences every callback.
     */
    public void setSugarMoviePlayerListener(MoviePlayerListener listener) {
        this.listener = listener;
    }

}
