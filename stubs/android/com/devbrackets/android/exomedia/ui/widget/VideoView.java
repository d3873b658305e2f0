/*
 * Stand-in for ExoMedia's com.devbrackets.android.exomedia.ui.widget.VideoView, which no reachable
 * registry serves. No player is rebuilt: it keeps its URI and play state, reports each new URI as
 * prepared, and shows the URI's last path segment as a placeholder.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView label;
    private Uri uri;
    private boolean playing;
    /** Counts sources, so a report posted for an older one is dropped. */
    private int source;
    private boolean prepared;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;

    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        label = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(label, params);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        playing = false;
        source++;
        prepared = false;
        label.setText(uri == null ? "" : uri.getLastPathSegment());
        postPrepared();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
        postPrepared();
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * Reports the current URI as prepared, later on the main thread, once per URI.
     */
    private void postPrepared() {
        if (uri == null || prepared || preparedListener == null) {
            return;
        }
        final int posted = source;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posted == source && !prepared && preparedListener != null) {
                    prepared = true;
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void start() {
        playing = uri != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void reset() {
        playing = false;
        uri = null;
        source++;
        prepared = false;
        label.setText("");
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
    }

    public void setScaleType(ScaleType scaleType) {
    }

    public View getVideoControls() {
        return null;
    }
}
