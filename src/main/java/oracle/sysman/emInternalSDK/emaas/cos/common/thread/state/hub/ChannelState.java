/*
 * Immutable value object holding one topic channel's display state: its name, whether it is
 * active, last ingest offset, total message size in bytes and depth, all set once in the
 * constructor and only read by the getters.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.hub;

/**
 * Display state of a topic channel
 */
public class ChannelState {
    private final String topicName;
    private final boolean active;

    private final long lastIngestOffset;
    private final long totalMessagesSizeInBytes;
    private final long depth;

    public ChannelState(String topicName, boolean active, long ingestOffset, long totalMessagesSizeInBytes, long depth) {
        this.topicName = topicName;
        this.active = active;
        // The constructor parameter ingestOffset is stored as lastIngestOffset.
        this.lastIngestOffset = ingestOffset;
        this.totalMessagesSizeInBytes = totalMessagesSizeInBytes;
        this.depth = depth;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isActive() {
        return active;
    }

    public long getLastIngestOffset() {
        return lastIngestOffset;
    }

    public long getTotalMessagesSizeInBytes() {
        return totalMessagesSizeInBytes;
    }

    public long getDepth() {
        return depth;
    }
}
