/*
 * Client-side controller for remote media playback over a MediaChannel. Commands such as play,
 * pause, seek and queue updates are wrapped in PendingRequest objects and queued on the current
 * ApiClient. Each one then runs under a shared lock against the channel, whose reply or send
 * failure completes the request's result. Outgoing channel messages go through
 * MediaChannelCallbacks, which sends them via the session callbacks and reports failed sends back
 * to the channel. Channel events reach registered MediaListeners after queue metadata is refreshed
 * from an optional MetadataProvider. setApiClient must supply a client before any command, or
 * checkConnected throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class RemoteMediaClient implements RemoteMediaApi.ConnectionListener {
    public static final String TAG = MediaChannel.TAG;
    /**
     * Copy-on-write, so the loops in the channel listener and in sendRequest iterate a snapshot. A
     * listener may add or remove listeners during a callback without causing a
     * ConcurrentModificationException.
     */
    private final List<MediaListener> listeners = new CopyOnWriteArrayList<RemoteMediaClient.MediaListener>();
    private final Map<ProgressListener, ProgressTimer> progressTimers = new ConcurrentHashMap<>();
    /**
     * Timers walked by updateProgressTimers; each timer carries its own listener set and delay.
     */
    private final Map<Long, ProgressTimer> requestTimers = new ConcurrentHashMap<>();
    private final MediaChannel channel;
    private final RemoteMediaApi.SessionCallbacks castApi;
    private final MediaChannelCallbacks channelCallbacks;

    /**
     * Shared by the synchronized getters and by every command's doExecute, so a channel command
     * and a read of channel state do not interleave.
     */
    private final Object lock = new Object();
    /**
     * Null until setApiClient runs. checkConnected and enqueueRequest depend on it, and
     * MediaChannelCallbacks keeps its own copy, set in step with this one.
     */
    private ApiClient apiClient;

    private MetadataProvider metadataProvider;

    /**
     * Main-looper handler that runs ProgressTimer tasks; setApiClient removes all of its pending
     * posts when an old client is detached.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RemoteMediaClient(MediaChannel mediaChannel, RemoteMediaApi.SessionCallbacks channelAPI) {
        this.channelCallbacks = new MediaChannelCallbacks();
        this.castApi = channelAPI;
        this.channel = CastUtils.checkNotNull(mediaChannel);
        this.channel.addListener(new MediaChannel.MediaChannelListener() {
            // Lets the MetadataProvider decorate the current status: it records whether the queue
            // is available and copies the provider's queue entries onto the current MediaInfo.
            // Nothing happens without a provider or a status, and the entries are dropped when
            // MediaInfo is null.
            private void updateMetadata() {
                if (metadataProvider != null) {
                    final MediaStatus current = getMediaStatus();
                    if (current != null) {
                        current.setQueueAvailable(metadataProvider.isQueueAvailable(current));
                        List<QueueEntry> itemEntries = metadataProvider.getQueueItems(current);
                        MediaInfo info = getMediaInfo();
                        if (info != null) {
                            info.setEntries(itemEntries);
                        }
                    }
                }
            }

            @Override
            public void onConnected() {
                // Metadata and timers are refreshed before listeners are told, so a listener
                // reading status or progress in onConnected sees the updated values.
                updateMetadata();
                updateProgressTimers();
                for (MediaListener listener : listeners) {
                    listener.onConnected();
                }
            }

            @Override
            public void onStatusUpdated() {
                // Same ordering as onConnected, but progress timers are not touched on a status
                // update.
                updateMetadata();
                for (MediaListener listener : listeners) {
                    listener.onStatusUpdated();
                }
            }

            @Override
            public void onMetadataUpdated() {
                for (MediaListener listener : listeners) {
                    listener.onMetadataUpdated();
                }
            }

            @Override
            public void onQueueUpdated() {
                for (MediaListener listener : listeners) {
                    listener.onQueueUpdated();
                }
            }

            @Override
            public void onSendingRequest() {
                for (MediaListener listener : listeners) {
                    listener.onSendingRequest();
                }
            }
        });
        // Routes the channel's outgoing messages through MediaChannelCallbacks, which refuses to
        // send until setApiClient gives it a client.
        this.channel.setRequestSender(channelCallbacks);
    }

    /**
     * Hands the request to the ApiClient and returns it, so the caller can wait on its result. If
     * enqueue throws IllegalStateException, the request is completed at once with a failed
     * MediaResult of status 2100.
     */
    private PendingRequest enqueueRequest(PendingRequest request) {
        try {
            try {
                this.apiClient.enqueue(request);
            } catch (IllegalStateException e) {
                request.setResult(request.createFailedResult(new Status(2100)));
            }
        } catch (Throwable th) {
        }
        return request;
    }

    /**
     * Nothing is reported while buffering or paused. When playing, it reports channel position and
     * duration; with a current item, 0 and that item's duration; otherwise 0 and 0.
     */
    private void notifyProgressListeners(Set<ProgressListener> listeners) {
        if (isBuffering() || isPaused()) {
        } else {
            // Iterates a copy, so changes to the timer's listener set during a callback do not
            // affect this loop.
            Set<ProgressListener> safeListeners = new HashSet<>(listeners);
            if (isPlaying()) {
                for (ProgressListener listener : safeListeners) {
                    listener.onProgressUpdate(getApproximateStreamPosition(), getStreamDuration());
                }
            } else if (hasCurrentItem()) {
                QueueState current = getCurrentItem();
                // Nothing is reported when the status has no entry for the current item id, or
                // when that entry has no item.
                if (!(current == null || current.getItem() == null)) {
                    for (ProgressListener listener : safeListeners) {
                        listener.onProgressUpdate(0, current.getItem().getDuration());
                    }
                }
            } else {
                for (ProgressListener listener : safeListeners) {
                    listener.onProgressUpdate(0, 0);
                }
            }
        }
    }

    /**
     * Called before any command object is built, so a missing client fails with
     * IllegalStateException on the caller's thread.
     */
    private void checkConnected() {
        if (this.apiClient == null) {
            throw new IllegalStateException("No connection");
        }
    }

    /**
     * Keeps each timer's scheduling in step with isMediaActive. An unscheduled timer is started
     * while media is active, and a scheduled one is cancelled once it is not. A timer whose state
     * already matches is left alone, so schedule does not restart its delay needlessly.
     */
    private void updateProgressTimers() {
        for (ProgressTimer progressTimer : this.requestTimers.values()) {
            if (isMediaActive() && !progressTimer.isScheduled()) {
                progressTimer.schedule();
            } else if (!(isMediaActive() || !progressTimer.isScheduled())) {
                progressTimer.cancel();
            }
            if (progressTimer.isScheduled() && (isBuffering() || isPaused() || hasCurrentItem())) {
                notifyProgressListeners(progressTimer.listeners);
            }
        }
    }

    /**
     * Returns 1 when the channel has no media status yet.
     */
    public int getPlayerState() {
        int state;
        synchronized (this.lock) {
            CastUtils.checkMainThread("Must be called from the main thread.");
            MediaStatus mediaStatus = getMediaStatus();
            state = mediaStatus != null ? mediaStatus.getPlayerState() : 1;
        }
        return state;
    }

    public long getStreamDuration() {
        long duration;
        synchronized (this.lock) {
            CastUtils.checkMainThread("Must be called from the main thread.");
            duration = this.channel.getStreamDuration();
        }
        return duration;
    }

    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo;
        synchronized (this.lock) {
            CastUtils.checkMainThread("Must be called from the main thread.");
            mediaInfo = this.channel.getMediaInfo();
        }
        return mediaInfo;
    }

    public String getNamespace() {
        CastUtils.checkMainThread("Must be called from the main thread.");
        return this.channel.getNamespace();
    }

    /**
     * Looks up the queue entry whose id is the status's current item id. The result can be null
     * even when a status exists.
     */
    public QueueState getCurrentItem() {
        CastUtils.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return null;
        }
        return mediaStatus.getQueueState(mediaStatus.getCurrentItemId());
    }

    public MediaStatus getMediaStatus() {
        MediaStatus mediaStatus;
        synchronized (this.lock) {
            CastUtils.checkMainThread("Must be called from the main thread.");
            mediaStatus = this.channel.getMediaStatus();
        }
        return mediaStatus;
    }

    public PendingResult<MediaResult> play() {
        return play(null);
    }

    /**
     * Shorthand for seek with resume state 0 and no custom data.
     */
    public PendingResult<MediaResult> seek(long position) {
        return seek(position, 0, null);
    }

    /**
     * Checks the thread and the connection up front, then defers the channel seek to doExecute.
     * The channel reports the outcome through this.callback. An IOException or
     * MediaChannelException from the channel completes the request as a failure with status 2100
     * instead.
     */
    public PendingResult<MediaResult> seek(final long position, final int resumeState, final JSONObject customData) {
        CastUtils.checkMainThread("Must be called from the main thread.");
        checkConnected();
        return enqueueRequest(new PendingRequest(this.apiClient) {
            @Override
            protected void doExecute(RequestExecutor requestExecutor) {
                // Holding the outer lock keeps the channel command from interleaving with the
                // synchronized getters.
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.channel.seek(this.callback, position, resumeState, customData);
                    } catch (IOException e) {
                        setResult(createFailedResult(new Status(2100)));
                    } catch (MediaChannel.MediaChannelException e) {
                        setResult(createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }

    /**
     * Same pattern as seek: the channel play call runs under the lock in doExecute, and channel
     * exceptions become a status 2100 failure.
     */
    public PendingResult<MediaResult> play(final JSONObject customData) {
        CastUtils.checkMainThread("Must be called from the main thread.");
        checkConnected();
        return enqueueRequest(new PendingRequest(this.apiClient) {
            @Override
            protected void doExecute(RequestExecutor requestExecutor) {
                synchronized(RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.channel.play(this.callback, customData);
                    } catch (IOException e) {
                        this.setResult(this.createFailedResult(new Status(2100)));
                    } catch (MediaChannel.MediaChannelException e2) {
                        this.setResult(this.createFailedResult(new Status(2100)));
                    }

                }
            }
        });
    }

    /**
     * States 4 and 2 are the ones isBuffering and isPlaying test, so buffering or playing media is
     * paused. Any other state, including 1 for no status, triggers play; for example, state 3
     * leads to play().
     */
    public void togglePlayback() {
        CastUtils.checkMainThread("Must be called from the main thread.");
        int playerState = getPlayerState();
        if (playerState == 4 || playerState == 2) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void onConnected(CastDevice castDevice, String sessionId, String namespace) {
        this.channel.setNamespace(namespace);
    }

    /**
     * Not checked for the main thread. The provider is read the next time the channel reports a
     * connection or a status update.
     */
    public void setMetadataProvider(MetadataProvider metadataProvider) {
        this.metadataProvider = metadataProvider;
    }

    /**
     * Null is ignored. Duplicates are kept, and each registration is called separately.
     */
    public void addListener(MediaListener mediaListener) {
        CastUtils.checkMainThread("Must be called from the main thread.");
        if (mediaListener != null) {
            this.listeners.add(mediaListener);
        }
    }

    /**
     * Passing the same client does nothing. For an old client, the channel and the session are
     * detached first, and the sender loses its client so further sends throw IOException. Every
     * pending handler post, including progress timer tasks, is also removed. Only then is the new
     * client stored and attached, with this object as the connection listener. Passing null only
     * detaches.
     */
    public void setApiClient(ApiClient apiClient) throws IOException {
        if (this.apiClient != apiClient) {
            if (this.apiClient != null) {
                this.channel.detach();
                // Detaching uses the namespace still stored on the channel.
                this.castApi.detach(this.apiClient, getNamespace());
                this.channelCallbacks.setApiClient(null);
                this.handler.removeCallbacksAndMessages(null);
            }
            this.apiClient = apiClient;
            if (this.apiClient != null) {
                this.castApi.attach(this.apiClient, getNamespace(), this);
                this.channelCallbacks.setApiClient(this.apiClient);
            }
        }
    }

    /**
     * True only when MediaInfo.getStreamType() returns 2. No MediaInfo gives false.
     */
    public boolean isLiveStream() {
        CastUtils.checkMainThread("Must be called from the main thread.");
        MediaInfo mediaInfo = getMediaInfo();
        if (mediaInfo == null || mediaInfo.getStreamType() != 2) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 when there is no media status.
     */
    public int getIdleReason() {
        int idleReason;
        synchronized (this.lock) {
            CastUtils.checkMainThread("Must be called from the main thread.");
            MediaStatus mediaStatus = getMediaStatus();
            idleReason = mediaStatus != null ? mediaStatus.getIdleReason() : 0;
        }
        return idleReason;
    }

    public long getApproximateStreamPosition() {
        long approximateStreamPosition;
        synchronized (this.lock) {
            CastUtils.checkMainThread("Must be called from the main thread.");
            approximateStreamPosition = this.channel.getApproximateStreamPosition();
        }
        return approximateStreamPosition;
    }

    public PendingResult<MediaResult> pause() {
        return pause(null);
    }

    public PendingResult<MediaResult> pause(final JSONObject customData) {
        CastUtils.checkMainThread("Must be called from the main thread.");
        checkConnected();
        return enqueueRequest(new PendingRequest(this.apiClient) {
            @Override
            protected void doExecute(RequestExecutor requestExecutor) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.channel.pause(this.callback, customData);
                    } catch (IOException e) {
                        setResult(createFailedResult(new Status(2100)));
                    } catch (MediaChannel.MediaChannelException e2) {
                        setResult(createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }

    public void removeListener(MediaListener mediaListener) {
        CastUtils.checkMainThread("Must be called from the main thread.");
        if (mediaListener != null) {
            this.listeners.remove(mediaListener);
        }
    }

    public boolean isPlaying() {
        CastUtils.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null || mediaStatus.getPlayerState() != 2) {
            return false;
        }
        return true;
    }

    /**
     * Asks the channel for a fresh status; an IOException completes the request with status 2100.
     */
    public PendingResult<MediaResult> requestStatusUpdate() {
        CastUtils.checkMainThread("Must be called from the main thread.");
        checkConnected();
        return enqueueRequest(new PendingRequest(this.apiClient) {
            @Override
            protected void doExecute(RequestExecutor requestExecutor) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.channel.requestStatus(this.callback);
                    } catch (IOException e) {
                        setResult(createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }

    /**
     * Passes 0, -1, null, -1 and null for the other queue update arguments, with only customData
     * supplied by the caller.
     */
    public PendingResult<MediaResult> queueUpdate(final JSONObject customData) {
        CastUtils.checkMainThread("Must be called from the main thread.");
        checkConnected();
        return enqueueRequest(new PendingRequest(this.apiClient) {
            @Override
            protected void doExecute(RequestExecutor requestExecutor) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.channel.queueUpdate(this.callback, 0, -1L, null, -1, null, customData);
                    } catch (IOException e) {
                        setResult(createFailedResult(new Status(2100)));
                    } catch (MediaChannel.MediaChannelException e2) {
                        setResult(createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }

    /**
     * True for player state 3, or for a live stream whose idle reason is 2. Example: a stream with
     * getStreamType 2 and idle reason 2 counts as paused in any player state, while the same idle
     * reason on a non-live stream does not.
     */
    public boolean isPaused() {
        CastUtils.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null || (mediaStatus.getPlayerState() != 3 && (!isLiveStream() || getIdleReason() != 2))) {
            return false;
        }
        return true;
    }

    /**
     * Identical to queueUpdate except that the fifth argument is 1 instead of -1.
     */
    public PendingResult<MediaResult> queueNext(final JSONObject customData) {
        CastUtils.checkMainThread("Must be called from the main thread.");
        checkConnected();
        return enqueueRequest(new PendingRequest(this.apiClient) {
            @Override
            protected void doExecute(RequestExecutor requestExecutor) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.channel.queueUpdate(this.callback, 0, -1L, null, 1, null, customData);
                    } catch (IOException e) {
                        setResult(createFailedResult(new Status(2100)));
                    } catch (MediaChannel.MediaChannelException e2) {
                        setResult(createFailedResult(new Status(2100)));
                    }

                }
            }
        });
    }

    public boolean isBuffering() {
        CastUtils.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null || mediaStatus.getPlayerState() != 4) {
            return false;
        }
        return true;
    }

    /**
     * A current item id of 0 is treated as no current item.
     */
    public boolean hasCurrentItem() {
        CastUtils.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null || mediaStatus.getCurrentItemId() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Each check reads the media status again. True if any one of buffering, playing, paused or
     * having a current item holds. updateProgressTimers uses this to choose between scheduling and
     * cancelling.
     */
    public boolean isMediaActive() {
        CastUtils.checkMainThread("Must be called from the main thread.");
        if (isBuffering() || isPlaying() || isPaused() || hasCurrentItem()) {
            return true;
        }
        return false;
    }

    /**
     * False when there is no media status.
     */
    public boolean isPlayingAd() {
        CastUtils.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null || !mediaStatus.isPlayingAd()) {
            return false;
        }
        return true;
    }

    public interface MediaResult extends Result {
    }

    public interface ProgressListener {
        void onProgressUpdate(long progress, long duration);
    }

    public interface MediaListener {
        void onConnected();

        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueUpdated();

        void onPreloadStatusUpdated();

        void onSendingRequest();
    }

    public interface MetadataProvider {
        List<QueueEntry> getQueueItems(MediaStatus mediaStatus);

        boolean isQueueAvailable(MediaStatus mediaStatus);
    }

    /**
     * Base for every command. Subclasses issue a channel call in doExecute and pass callback,
     * which turns the channel's outcome into this request's result.
     */
    static abstract class PendingRequest extends ApiRequest<MediaResult> {
        RequestCallbacks callback = new RequestCallbacks() {
            @Override
            public void onRequestCompleted(long requestId, int statusCode, Object data) {
                // The status code comes straight from the channel. The data is kept only if it is
                // a JSONObject; otherwise the result carries null.
                setResult(new RequestResult(new Status(statusCode), (data instanceof JSONObject) ? (JSONObject) data : null));
            }

            @Override
            public void onRequestFailed(long requestId) {
                // A request the channel reports as failed completes with status 2103, distinct
                // from the 2100 used when the channel call throws.
                setResult(createFailedResult(new Status(2103)));
            }
        };

        PendingRequest(ApiClient googleApiClient) {
            super(googleApiClient);

        }

        @Override
        public MediaResult createFailedResult(final Status status) {
            return new MediaResult() {

                @Override
                public Status getStatus() {
                    return status;
                }
            };
        }

        @Override
        protected void doExecute(RequestExecutor requestExecutor) {

        }
    }

    /**
     * Result of a completed channel request. jsonData is stored, but only the status is exposed.
     */
    static final class RequestResult implements MediaResult {
        private final JSONObject jsonData;
        private final Status status;

        RequestResult(Status status, JSONObject jsonData) {

            this.status = status;
            this.jsonData = jsonData;
        }

        @Override
        public Status getStatus() {
            return this.status;
        }
    }

    /**
     * Progress reporter bound to the owner's main-thread handler. The scheduled flag mirrors
     * whether task is posted, so updateProgressTimers can choose schedule or cancel without
     * querying the handler.
     */
    class ProgressTimer {
        RemoteMediaClient owner;
        private boolean scheduled;
        private long delayMillis;
        private Set<ProgressListener> listeners;
        private Runnable task;

        public void schedule() {
            // Removing the task first keeps at most one pending post of it, so repeated calls
            // restart the delay instead of stacking runs.
            this.owner.handler.removeCallbacks(task);
            this.scheduled = true;
            this.owner.handler.postDelayed(task, delayMillis);
        }

        public boolean isScheduled() {
            return scheduled;
        }

        public void cancel() {
            this.owner.handler.removeCallbacks(this.task);
            this.scheduled = false;
        }
    }

    class MediaChannelCallbacks implements RequestSender {
        /**
         * Pre-incremented, so ids start at 1 for each MediaChannelCallbacks instance.
         */
        private long nextRequestId = 0;
        private ApiClient apiClient;

        public MediaChannelCallbacks() {
        }

        @Override
        public long nextRequestId() {
            return ++this.nextRequestId;
        }

        @Override
        public void sendRequest(String namespace, String message, long requestId, String destinationId) throws IOException {
            if (this.apiClient == null) {
                throw new IOException("No GoogleApiClient available");
            }
            for (MediaListener listener : listeners) {
                listener.onPreloadStatusUpdated();
            }
            castApi.sendMessage(apiClient, namespace, message).setResultCallback(new StatusCallback(requestId));
        }

        public void setApiClient(ApiClient apiClient) {
            this.apiClient = apiClient;
        }

        /**
         * Remembers which request a send belongs to; a successful send produces no call on the
         * channel here.
         */
        final class StatusCallback implements ResultCallback {
            private final long requestId;

            StatusCallback(long requestId) {
                this.requestId = requestId;


            }

            public void onResult(Status status) {
                // When status.isSuccess() is false, the channel is told that request requestId
                // failed, with status.getStatusCode().
                if (!status.isSuccess()) {
                    channel.requestFailed(requestId, status.getStatusCode());
                }
            }

            @Override
            public void onResult(Result result) {
                onResult((Status) result);
            }

        }
    }
}
