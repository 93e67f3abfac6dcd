/*
 * Plays one video ad inside a FrameLayout and layers its controls on top: an optional end card,
 * the movie player, a skip button, an optional hover detail card, a call-to-action button, a
 * progress timer and a sound button. The current state lives in adStatus and moves through start,
 * playback, pause, resume, skip, finish and error; setViewStatus also reports each change, with
 * the play time, to the AdController singleton. The MoviePlayerListener drives most of these
 * changes, and canFireEvent gates every tracking event. release tears the children down and
 * cancels the delayed CTA task.
 */
package com.veltanex.adplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.veltanex.AdController;
import com.veltanex.AppContextHolder;
import com.veltanex.AdController.AdStatus;
import com.veltanex.NetworkUtils;
import com.veltanex.UrlUtils;
import com.veltanex.AdConfig;
import com.veltanex.error.AdError;
import com.veltanex.exception.PlayerException;
import com.veltanex.model.HoverAsset;
import com.veltanex.model.ProgressPoint;
import com.veltanex.model.VideoAsset;
import com.veltanex.logger.AdLogger;
import com.veltanex.player.MoviePlayerView;
import com.glossomadslib.util.VeltaNexUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class AdPlayerView extends FrameLayout {
	private AdInfo adInfo;
	/**
	 * Null unless the video asset URL is http or https; without it, showEndCardOrClose opens a
	 * landing link or closes instead.
	 */
	private DetailCardView endCardView;
	/**
	 * Null unless the hover URL is valid and starts with http or https; openDetail then opens the
	 * link externally instead.
	 */
	private DetailCardView hoverDetailView;
	private SkipButton skipButton;
	private CtaButton ctaButton;
	private SoundButton soundButton;
	private MoviePlayerView moviePlayer;
	private Context context;
	private FrameLayout blackBackground;
	/**
	 * Consumed from the front by onTick; only the head is checked, so a point listed after a later
	 * one waits until that one is passed.
	 */
	private List<ProgressPoint> progressPoints;
	private AdEventListener adListener;
	/**
	 * Once true, canFireEvent refuses every event and no progress points fire; set by onSkip and
	 * finishAd.
	 */
	private boolean skipped;
	/**
	 * Set when onTick reveals the skip button so it is revealed once per play; restart clears it.
	 */
	private boolean skipButtonShown;
	/**
	 * True while the hover card covers the player; onPause, onResume and showHoverCard then do
	 * nothing.
	 */
	private boolean paused;
	private ProgressTimer progressTimer;
	private boolean muted = false;
	/**
	 * Set on the first onPrepared; before that, onStart, onPause and onResume leave the player
	 * alone.
	 */
	private boolean moviePlayed = false;
	private AdStatus adStatus = AdStatus.AD_NONE;
	private MoviePlayerView.MoviePlayerListener moviePlayerListener;
	/**
	 * Only created when a hover asset with a valid URL exists.
	 */
	private Handler handler;

	public AdPlayerView(Context context, AdEventListener adListener, AdInfo adInfo) {
		super(context);

		this.context = context;
		this.adInfo = adInfo;
		this.adListener = adListener;
		AppContextHolder.setContext(context);

        // Seeded from the controller, so a view built for an ad it already counts as skipped fires
        // no events.
        skipped = AdController.getInstance().isSkipped();
		skipButtonShown = false;

		// Full-screen ads draw an opaque black background; others stay transparent over a
		// half-opaque black overlay, added first so every later child draws above it.
		if (this.adInfo.isFullScreen()) {
			setBackgroundColor(Color.BLACK);
		} else {
			setBackgroundColor(Color.TRANSPARENT);
			blackBackground = new FrameLayout(this.context);
			blackBackground.setBackgroundColor(Color.BLACK);
			blackBackground.setLayoutParams(new LayoutParams(LayoutSize.FULL, LayoutSize.FULL));
			blackBackground.setAlpha(0.5f);
			addView(blackBackground);
		}

        // Taking the controller's status lets a rebuilt view continue: for example AD_FINISH makes
        // onStart hide the player instead of playing.
        adStatus = AdController.getInstance().getCurrentStatus();

        setup();
	}

	/**
	 * Children are added in z-order, bottom first: end card, player, skip button, hover card,
	 * timer, sound button, and the CTA button last after its delay.
	 */
	public void setup() {
		LayoutParams layoutParams = new FrameLayout.LayoutParams(adInfo.getWidth(), adInfo.getHeight());
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);

		// setup cards
		VideoAsset videoAsset = adInfo.getAsset().getVideo();
		if (videoAsset != null && VeltaNexUtils.isTrimNotEmpty(videoAsset.getUrl())) {
			String endCardUrl = videoAsset.getUrl();
			if (endCardUrl.startsWith("http://") || endCardUrl.startsWith("https://")) {
				showEndCard();
			}
		}

		// setup movie player
		this.progressPoints = new ArrayList<ProgressPoint>(adInfo.getAsset().getProgressPoints());

		moviePlayer = new MoviePlayerView(context, adInfo);
		// The player gets the same centered width and height params set on this view just above.
		moviePlayer.setLayoutParams(getLayoutParams());
		moviePlayer.setSugarMoviePlayerListener(getMoviePlayerListener());
		addView(moviePlayer);

		// The skip button is created hidden; onTick reveals it once playback reaches the skip
		// time.
		if(adInfo.getAsset().getSkipSettings() != null) {
			if(adInfo.getAsset().getSkipSettings().isEnabled()) {
				showSkipButton();
			}
		}

		HoverAsset hoverAsset = adInfo.getAsset().getHover();
		// The CTA is scheduled whenever the URL is non-blank and valid, even without an http or
		// https prefix; then no hover card exists and openDetail opens the link.
		if (hoverAsset != null && VeltaNexUtils.isTrimNotEmpty(hoverAsset.getUrl()) && UrlUtils.isValidUrl(hoverAsset.getUrl())) {
			String hoverUrl = hoverAsset.getUrl();
			if (hoverUrl.startsWith("http://") || hoverUrl.startsWith("https://")) {
				showHoverDetail();
			}

			// The delay gives the skip button a layout pass, so showCtaButton can usually read its
			// real width and height rather than 0. The Handler binds to the calling thread's
			// looper, so setup must run on the UI thread. release drops the task if it has not run.
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showCtaButton();
				}
			}, 300);
		}

		showTimer();
		showSoundButton();
	}

    /**
     * Built once and cached, so every call returns the same listener.
     */
    private MoviePlayerView.MoviePlayerListener getMoviePlayerListener() {
        if (moviePlayerListener == null) {
            moviePlayerListener = new MoviePlayerView.MoviePlayerListener() {
                // Preparation has finished; onSeekComplete follows for the initial seek.
                @Override
                public void onPrepared() {
                    moviePlayed = true;
                }

                // Follows preparation and restart: the player then waits for play.
                @Override
                public void onSeekComplete() {
                    // Syncs the timer to the seek position and stops it; after finish the player
                    // is not shown again.
                    onSeek(moviePlayer.getCurrentPosition());
                    if (adStatus == AdStatus.AD_FINISH) {
                        return;
                    }

                    onVisible();
                }

                @Override
                public void onCompletion() {
                    finishAd();
                }

                @Override
                public void onError(PlayerException e) {
                    // Errors after finish are ignored. If the end card exists but has not loaded,
                    // the view reports a play error; otherwise finishAd runs, which only acts from
                    // AD_PLAYBACK.
                    if (adStatus == AdStatus.AD_FINISH) {
                        return;
                    }

                    if (progressTimer != null) {
                        progressTimer.reset();
                    }
                    if (endCardView != null && !endCardView.isLoaded()) {
                        setViewStatus(AdStatus.AD_ERROR);
                        showError(new AdError(AdError.ERROR_PLAY));
                    } else {
                        finishAd();
                    }
                }

                @Override
                public void onProgress(int progressBarWeight) {
                    // No progress bar is shown; the timer follows onTick.
                }

                @Override
                public void onTick(int playHead, int duration) {
                    if (progressTimer != null) {
                        progressTimer.setTime(playHead);
                    }

                    // Reveals the skip button on the first tick at or past the skip time, in
                    // playHead's units: with skip time 5000 and ticks at 4800 and 5100, it appears
                    // at 5100.
                    if (!skipButtonShown && adInfo.getAsset().getSkipSettings() != null) {
                        if (adInfo.getAsset().getSkipSettings().isEnabled()) {
                            if (adInfo.getAsset().getSkipSettings().getSkipTime() <= playHead) {
                                skipButton.setVisibility(View.VISIBLE);
                                skipButtonShown = true;
                            }
                        }
                    }

                    // interval events
                    if (!skipped && progressPoints.size() > 0) {
                        if (VeltaNexUtils.isTrimNotEmpty(adInfo.getAsset().getAdUrl())) {
                            if (AdController.getInstance().checkEvent(AdStatus.AD_POINT, progressPoints.get(0).getStatus())) {
                                if (progressPoints.get(0).getTime() <= playHead) {
                                    if((progressPoints.get(0).getTime() >= 0) && progressPoints.get(0).getStatus() != null) {
                                        AdController.firePoint(progressPoints.get(0).getStatus());
                                    }
                                    progressPoints.remove(0);
                                }
                            }
                        }
                    }
                }

                private void onSeek(int pos) {
                    if (progressTimer != null) {
                        progressTimer.setTime(pos);
                        progressTimer.stop();
                    }
                }
            };
        }
        return moviePlayerListener;
    }

	/**
	 * Created hidden; onDetailShown only shows it after the ad has finished, so a card that loads
	 * mid-play stays hidden until then.
	 */
	private void showEndCard() {
		endCardView = new DetailCardView(context, adInfo, CardTypes.CardType.END_CARD);
		endCardView.setVisibility(View.INVISIBLE);
		endCardView.init(true, true);
		endCardView.setSugarDetailCardViewListener(new DetailCardView.DetailCardListener() {
			@Override
			public void onRestart() {
				restart();
			}

			@Override
			public void onClose() {
				notifyClose();
			}

			@Override
			public void onDetailShown(boolean hasError) {
				if (adStatus == AdStatus.AD_FINISH) {
					showEndCardView();
				}
			}
		});
		addView(endCardView);
	}

	/**
	 * Closing the hover card returns to the video through hideHoverCard.
	 */
	private void showHoverDetail() {
		hoverDetailView = new DetailCardView(context, adInfo, CardTypes.CardType.HOVER_DETAIL);
		hoverDetailView.setVisibility(View.INVISIBLE);
		hoverDetailView.init(false, true);
		hoverDetailView.setSugarDetailCardViewListener(new DetailCardView.DetailCardListener() {
			@Override
			public void onRestart() {
				// do nothing
			}

			@Override
			public void onClose() {
				hideHoverCard();
			}

			@Override
			public void onDetailShown(boolean hasError) {
				// do nothing
			}
		});
		addView(hoverDetailView);
	}

	/**
	 * Clearing the flag lets onTick reveal the new button.
	 */
	private void showSkipButton() {
		skipButtonShown = false;
		skipButton = new SkipButton(context, adInfo);
		skipButton.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClicked(View v) {
				onSkip();
			}
		});
		skipButton.setVisibility(View.INVISIBLE);
		addView(skipButton);
	}

	/**
	 * Reads the skip button's size, which stays 0 if there is no skip button or it has not been
	 * laid out yet.
	 */
	private void showCtaButton() {
		int skipButtonWidth = 0;
		int skipButtonHeight = 0;

		if (skipButton != null) {
			skipButtonWidth = skipButton.getWidth();
			skipButtonHeight = skipButton.getHeight();
		}

		if(VeltaNexUtils.isTrimNotEmpty(adInfo.getAsset().getHover().getUrl())) {
			ctaButton = new CtaButton(context, adInfo, skipButtonWidth, skipButtonHeight);
			ctaButton.setOnClickListener(new ViewClickListener() {
				@Override
				public void onViewClicked(View v) {
					openDetail();
				}
			});
			addView(ctaButton);
		}
	}

	/**
	 * Each click flips muted, which starts false, and passes the new value to the player, the
	 * button and the listener.
	 */
	private void showSoundButton() {
		if (adInfo.hasSound()) {
			soundButton = new SoundButton(context);
			soundButton.setOnClickListener(new ViewClickListener() {

				@Override
				public void onViewClicked(View v) {
					muted = !muted;
					if (moviePlayer != null) {
						moviePlayer.setMuted(muted);
					}

					if (soundButton != null) {
						soundButton.setMuted(muted);
					}

					if (adListener != null) {
						adListener.onSoundChanged(muted);
					}
				}
			});

			addView(soundButton);
		}
	}

	private void showTimer() {
		progressTimer = new ProgressTimer(context);
		progressTimer.reset();
		addView(progressTimer);
	}

	/**
	 * A finished ad resets the end card and hides the player; a paused ad is left for onResume.
	 * Otherwise the status becomes AD_START without telling the controller, and playback starts
	 * now if the video is prepared, or later from onSeekComplete.
	 */
	public void onStart() {
		if (adStatus == AdStatus.AD_FINISH) {
			if (endCardView != null) {
				endCardView.reset();
			}

			moviePlayer.setVisibility(View.INVISIBLE);
		} else if (adStatus != AdStatus.AD_PAUSE) {
			updateStatus(AdStatus.AD_START, false);

			if (moviePlayed) {
				onVisible();
			}
		}
	}

	/**
	 * Hides the end card and fits the video. In AD_NONE, before onStart, a prepared video stays
	 * still; a paused ad resumes, and any other status plays.
	 */
	private void onVisible() {
		if (endCardView != null) {
			endCardView.setVisibility(View.INVISIBLE);
			endCardView.reset();
		}

		if (moviePlayer != null) {
			moviePlayer.fitToVideo();
		}

		if (adStatus == AdStatus.AD_NONE) {
			return;
		}

		if (adStatus == AdStatus.AD_PAUSE) {
			onResume();
		} else {
			play();
		}
	}

	/**
	 * Pausing first keeps getTime stable for the report. AD_SKIP is reported while skipped is
	 * still false, so the skip event and play time can pass canFireEvent; skipped is set last and
	 * blocks later events.
	 */
	public void onSkip() {
		moviePlayer.pause();

		if (!skipped) {
			adInfo.markSkipped(true);
		}

		setViewStatus(AdStatus.AD_SKIP);
		AdLogger.logSkip(adInfo.getAdId(), adInfo.getAsset().getId());
		if (canFireEvent(AdStatus.AD_SKIP, null)) {
			AdController.setPlayTime(moviePlayer.getTime());
		}

		if (adListener != null) {
			adListener.onSkipped();
		}

		// The end card or landing link is shown only if the asset allows skipping and AdConfig
		// enables it; otherwise the ad closes.
		if (adInfo.getAsset().getSkipSettings().isSkipAllowed() && isSkippableAd()) {
			showEndCardOrClose();
		} else {
			notifyClose();
		}

		skipped = true;
	}

	/**
	 * Called from the end card: the replay leads to onSeekComplete, then onVisible, then play with
	 * status AD_START.
	 */
	public void restart() {
		AdLogger.logRestart(adInfo.getAdId(), adInfo.getAsset().getId());
		skipButtonShown = false;
		setViewStatus(AdStatus.AD_START);

		if (skipButton != null) {
			skipButton.setVisibility(View.INVISIBLE);
		}

		if (moviePlayer != null) {
			moviePlayer.replay();
		}
	}

	private boolean isPlaying() {
		return adStatus == AdStatus.AD_PLAYBACK;
	}

	private boolean isPaused() {
		return adStatus == AdStatus.AD_PAUSE;
	}

	/**
	 * Ignored while the hover card is open, which pauses playback itself.
	 */
	public void onPause() {
		if (paused) {
			return;
		}

		if (endCardView != null) {
			endCardView.pause();
		}

		if (moviePlayed) {
			pause();
		}
	}

	public void onResume() {
		if (paused) {
			return;
		}

		// A full-screen ad with no network reports an error and resumes nothing.
		if (adInfo.isFullScreen() && !NetworkUtils.isConnected()) {
			showError(new AdError(AdError.ERROR_NETWORK));
			return;
		}

		if (endCardView != null) {
			endCardView.show();
		}

		if (moviePlayed) {
			resumePlayback();
		}
	}

	/**
	 * Pending callbacks are removed first, so the delayed showCtaButton cannot run against the
	 * fields cleared below.
	 */
	public void release() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		if (skipButton != null) {
			skipButton.release();
			skipButton = null;
		}

		if (ctaButton != null) {
			ctaButton.release();
			ctaButton = null;
		}

		if (soundButton != null) {
			soundButton.release();
			soundButton = null;
		}

		if (moviePlayer != null) {
			moviePlayer.release();
			moviePlayer = null;
		}

		if (endCardView != null) {
			endCardView.release();
			endCardView = null;
		}

		if (hoverDetailView != null) {
			hoverDetailView.release();
			hoverDetailView = null;
		}

		if (blackBackground != null) {
			blackBackground = null;
		}

		if (progressTimer != null) {
			progressTimer.release();
		}

		// Detaches every child, the overlay included, which has no release of its own.
		removeAllViews();

		adListener = null;
		adInfo = null;
		context = null;
		skipButton = null;
		ctaButton = null;
		soundButton = null;
		moviePlayer = null;
		endCardView = null;
		hoverDetailView = null;
		blackBackground = null;
		progressTimer = null;
		handler = null;
	}

	/**
	 * Callers ensure endCardView exists: the end card's own listener and showEndCardOrClose.
	 */
	public void showEndCardView() {
		moviePlayer.setVisibility(View.INVISIBLE);
		endCardView.setVisibility(View.VISIBLE);
		endCardView.bringToFront();
		endCardView.show();
	}

	/**
	 * Re-reads the ad size; the overlay takes the same centered width and height instead of its
	 * first full-size params.
	 */
	public void updateLayout() {
		int width = adInfo.getWidth();
		int height = adInfo.getHeight();

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER;
		setLayoutParams(params);

		if (blackBackground != null) {
			blackBackground.setLayoutParams(params);
		}
		if (endCardView != null) {
			endCardView.updateLayout();
		}

		if (hoverDetailView != null) {
			hoverDetailView.updateLayout();
		}

		if (ctaButton != null) {
			ctaButton.setButtonMaxWidth(width);
		}

		if (moviePlayer != null) {
			moviePlayer.fitToVideo();
		}
	}

	/**
	 * Only the first play from AD_START logs, fires the start event and notifies onAdStart; later
	 * plays just start the player and report AD_PLAYBACK.
	 */
	public void play() {
		if (adStatus == AdStatus.AD_START) {
			AdLogger.logPlay(adInfo.getAdId(), adInfo.getAsset().getId());
			if (canFireEvent(AdStatus.AD_START, null)) {
				fireEvent(AdStatus.AD_START);
			}

			if (adListener != null) {
				adListener.onAdStart();
			}
		}

		moviePlayer.playOrPrepare();
		setViewStatus(AdStatus.AD_PLAYBACK);
	}

	/**
	 * Only acts from AD_PLAYBACK; the status changes before canFireEvent, which needs adStatus to
	 * equal the event's status.
	 */
	public void pause() {
		if (!isPlaying()) {
			return;
		}

		setViewStatus(AdStatus.AD_PAUSE);
		AdLogger.logPause(adInfo.getAdId(), adInfo.getAsset().getId());
		if (canFireEvent(AdStatus.AD_PAUSE, null)) {
			fireEvent(AdStatus.AD_PAUSE);
		}

		if (adListener != null) {
			adListener.onAdPaused();
		}

		if (moviePlayer != null) {
			moviePlayer.pause();
		}
	}

	/**
	 * Only acts from AD_PAUSE; AD_RESUME is reported for the event, then AD_PLAYBACK once the
	 * player restarts.
	 */
	public void resumePlayback() {
		if (!isPaused()) {
			return;
		}

		setViewStatus(AdStatus.AD_RESUME);
		AdLogger.logResume(adInfo.getAdId(), adInfo.getAsset().getId());
		if (canFireEvent(AdStatus.AD_RESUME, null)) {
			fireEvent(AdStatus.AD_RESUME);
		}

		if (adListener != null) {
			adListener.onAdResumed();
		}

		if (moviePlayer != null) {
			moviePlayer.playOrPrepare();
			setViewStatus(AdStatus.AD_PLAYBACK);
		}
	}

	/**
	 * Only acts from AD_PLAYBACK. FINISH is set without a report so canFireEvent matches it; after
	 * skipped becomes true, it is reported again with skipped true.
	 */
	public void finishAd() {
		if (!isPlaying()) {
			return;
		}

		AdLogger.logFinish(adInfo.getAdId(), adInfo.getAsset().getId());
		updateStatus(AdStatus.AD_FINISH, false);
		if (canFireEvent(AdStatus.AD_FINISH, null)) {
			fireEvent(AdStatus.AD_FINISH);
		}

		if (adListener != null) {
			adListener.onAdFinished();
		}

		skipped = true;
		setViewStatus(AdStatus.AD_FINISH);

		showEndCardOrClose();
	}

	// utility methods
	private boolean canFireEvent(AdStatus status, String point) {
		// Every event needs three things: the ad not skipped, the current status equal to the
		// event, and the controller's approval.
		if (skipped) {
			return false;
		}

		if (adStatus != status) {
			return false;
		}

		return AdController.getInstance().checkEvent(status, point);
	}

	private void fireEvent(AdStatus status) {
		AdController.fireEvent(status);
	}

	/**
	 * Tells the listener whether the ad was closed after finishing.
	 */
	public void notifyClose() {
		if (adListener != null) {
			adListener.onAdClosed(adStatus == AdStatus.AD_FINISH);
		}
	}

	public void showError(AdError error) {
		// Set directly, without a controller report, so canFireEvent can match AD_ERROR.
		adStatus = AdStatus.AD_ERROR;
		if (canFireEvent(AdStatus.AD_ERROR, null)) {
			fireEvent(AdStatus.AD_ERROR);
		}

		if (adListener != null) {
			adListener.onAdError(error);
		}
	}

	private boolean isSkippableAd() {
		return AdConfig.isSkipEnabled();
	}

	/**
	 * Changes the status and reports it to the controller.
	 */
	private void setViewStatus(AdStatus status) {
		updateStatus(status, true);
	}

	private void updateStatus(AdStatus status, boolean fireEvents) {
		adStatus = status;
		// The controller is only told when asked and while the player exists; once release has
		// run, nothing is reported.
		if (fireEvents && moviePlayer != null) {
			AdController.getInstance().updateStatus(adStatus, moviePlayer.getTime(), skipped);
		}
	}

	// ctaButton clicked
	public void showHoverCard() {
		if (paused) {
			return;
		}

		paused = true;
		pause();
		moviePlayer.setVisibility(View.INVISIBLE);
		hoverDetailView.setVisibility(View.VISIBLE);
		hoverDetailView.bringToFront();
		hoverDetailView.show();
        hoverDetailView.reset();
	}

	public void hideHoverCard() {
		// Offline, the card stays open, paused stays true and an error is reported.
		if (!NetworkUtils.isConnected()) {
			showError(new AdError(AdError.ERROR_NETWORK));
			return;
		}

		paused = false;
		resumePlayback();
		moviePlayer.setVisibility(View.VISIBLE);
		hoverDetailView.setVisibility(View.INVISIBLE);
		hoverDetailView.pause();
	}

	/**
	 * Without an end card, a landing URL derived from the video URL is opened after the close is
	 * notified; if none is found, the ad just closes.
	 */
	private void showEndCardOrClose() {
		if (endCardView != null) {
			showEndCardView();
		} else {
			VideoAsset videoAsset = adInfo.getAsset().getVideo();
			if(videoAsset != null && VeltaNexUtils.isTrimNotEmpty(videoAsset.getUrl())){
				String url = UrlUtils.getLandingUrl(videoAsset.getUrl());
				if(VeltaNexUtils.isTrimNotEmpty(url)){
					notifyClose();
					openLink(url, CardTypes.CardType.END_CARD);
					return;
				}
			}
			notifyClose();
		}
	}

	/**
	 * Shows the hover card when it exists, otherwise opens the hover's landing URL.
	 */
	private void openDetail() {
		if (hoverDetailView != null) {
			showHoverCard();
		} else {
			HoverAsset hover = adInfo.getAsset().getHover();
			if(hover != null && VeltaNexUtils.isTrimNotEmpty(hover.getUrl())){
				String url = UrlUtils.getLandingUrl(hover.getUrl());
				if(VeltaNexUtils.isTrimNotEmpty(url)){
					openLink(url, CardTypes.CardType.HOVER_DETAIL);
				}
			}
		}
	}

	/**
	 * Failures are not rethrown: market links report a market error, others an end card or hover
	 * error by card type, then the error is reported to adInfo and logged.
	 */
	private void openLink(String url, CardTypes.CardType cardType) {
        try {
            UrlUtils.openUrl(AdController.getContext(), url);
        } catch (Exception e) {
            AdError error;
            if(VeltaNexUtils.isTrimNotEmpty(url) && url.startsWith("market://")){
                error = new AdError(AdError.ERROR_MARKET, url);
            } else {
                if(cardType.equals(CardTypes.CardType.END_CARD)) {
                    error = new AdError(AdError.ERROR_END_CARD, url);
                } else {
                    error = new AdError(AdError.ERROR_HOVER, url);
                }
            }
            adInfo.reportError(error);
            AdLogger.logError(adInfo.getAdId(), adInfo.getAsset().getId(), error.getCode(), error.getMessage());
        }
	}

	/**
	 * Null once release has cleared the player.
	 */
	public Integer getPlayTime() {
		if (moviePlayer != null) {
			return moviePlayer.getTime();
		}
		return null;
	}
}
