// Stand-in for Aliyun player SDK (com.aliyun.player), written from this app's calls.
package com.aliyun.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

import java.util.HashMap;

/**
 * No decoder or renderer: prepare() reads the source's duration off the main thread and reports
 * onPrepared (or onError) on the main looper; start/pause/stop/reset move the state and report it.
 */
class PlainAliPlayer implements AliPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnStateChangedListener stateListener;
    private UrlSource source;
    private SurfaceHolder display;
    private Surface surface;
    private int state = idle;
    private long duration;
    private int generation;

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * The listener is dropped, so onLoadingBegin, onLoadingProgress and onLoadingEnd never fire in
     * this stub, unlike the SDK, which reports buffering through this listener.
     */
    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    /**
     * The flag is ignored here, whereas the SDK uses it to choose hardware or software decoding.
     */
    @Override
    public void enableHardwareDecoder(boolean enable) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void redraw() {
    }

    @Override
    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void prepare() {
        final int token = ++generation;
        final String uri = source == null ? null : source.getUri();
        if (uri == null || uri.isEmpty()) {
            fail(token, ErrorCode.ERROR_NO_SOURCE, "no data source");
            return;
        }
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (uri.startsWith("http://") || uri.startsWith("https://")) {
                    retriever.setDataSource(uri, new HashMap<>());
                } else {
                    retriever.setDataSource(uri.startsWith("file://") ? uri.substring(7) : uri);
                }
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long readDuration = ms == null ? 0 : Long.parseLong(ms);
                main.post(() -> {
                    if (token != generation) return;
                    duration = readDuration;
                    setState(prepared);
                    if (preparedListener != null) preparedListener.onPrepared();
                });
            } catch (RuntimeException e) {
                fail(token, ErrorCode.ERROR_SOURCE_UNREADABLE, String.valueOf(e.getMessage()));
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }, "AliPlayer-prepare").start();
    }

    private void fail(int token, ErrorCode code, String msg) {
        main.post(() -> {
            if (token != generation) return;
            setState(error);
            if (errorListener != null) errorListener.onError(new ErrorInfo(code, msg));
        });
    }

    @Override
    public void start() {
        // Only the state moves here. Nothing is decoded or drawn to the surface or holder set
        // earlier, unlike the SDK, which starts playback.
        if (state == prepared || state == paused) setState(started);
    }

    @Override
    public void pause() {
        if (state == started) setState(paused);
    }

    @Override
    public void stop() {
        if (state == prepared || state == started || state == paused) setState(stopped);
    }

    @Override
    public void reset() {
        generation++;
        source = null;
        duration = 0;
        setState(idle);
    }

    @Override
    public void release() {
        generation++;
        preparedListener = null;
        errorListener = null;
        stateListener = null;
        display = null;
        surface = null;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (stateListener != null) stateListener.onStateChanged(newState);
    }
}
