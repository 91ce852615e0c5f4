// Stand-in for the Cast SDK's description of the loaded media.
package com.google.android.gms.cast;

import java.util.List;

import unnamed.QueueEntry;

public class MediaInfo {
    private final int streamType;
    private List<QueueEntry> entries;

    public MediaInfo(int streamType) {
        this.streamType = streamType;
    }

    /** The stream type; 2 is a live stream. */
    public int getStreamType() {
        return streamType;
    }

    /** Keeps the queue entries a metadata provider gives for this media. */
    public void setEntries(List<QueueEntry> entries) {
        this.entries = entries;
    }

    public List<QueueEntry> getEntries() {
        return entries;
    }
}
