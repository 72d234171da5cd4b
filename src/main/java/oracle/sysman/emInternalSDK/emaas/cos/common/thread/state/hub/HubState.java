/*
 * Immutable display view of one hub: its id, a last-seen value kept as a string, the ChannelState
 * entries for its channels, and per-channel limits on size in bytes and message count.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.hub;

import java.util.List;

/**
 * <p/>
 * Wrapper to display state of a hub
 */
public class HubState {
    private final String id;
    private final String lastSeen;
    private final List<ChannelState> channels;
    private final int perChannelSizeLimitInBytes;
    private final int perChannelMessagesLimit;

    public HubState(String id, String lastSeen, List<ChannelState> channels, int perChannelSizeLimit, int perChannelCountLimit) {

        this.id = id;
        this.lastSeen = lastSeen;
        // The caller's list reference is kept and returned by getChannels, so later changes to
        // that list show through here.
        this.channels = channels;
        this.perChannelSizeLimitInBytes = perChannelSizeLimit;
        this.perChannelMessagesLimit = perChannelCountLimit;
    }

    public String getId() {
        return id;
    }

    public List<ChannelState> getChannels() {
        return channels;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public int getPerChannelSizeLimitInBytes() {
        return perChannelSizeLimitInBytes;
    }

    public int getPerChannelMessagesLimit() {
        return perChannelMessagesLimit;
    }
}
