package oracle.sysman.emInternalSDK.emaas.cos.common.thread.state;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.LastCommittedInfo;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * State of the work source of a daemon (for the daemon state REST resource): the partition it
 * reads, its id, the consumer, the offset of the last message processed and the last commit.
 */
public class WorkSourceState {
    private String id;
    private int partition;
    private String consumerId;
    private long lastProcessedMessageOffset;
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    private LastCommittedInfo lastCommittedInfo;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public int getPartition() {
        return partition;
    }
    public void setPartition(int partition) {
        this.partition = partition;
    }
    public String getConsumerId() {
        return consumerId;
    }
    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }
    public long getLastProcessedMessageOffset() {
        return lastProcessedMessageOffset;
    }
    public void setLastProcessedMessageOffset(long lastProcessedMessageOffset) {
        this.lastProcessedMessageOffset = lastProcessedMessageOffset;
    }
    public LastCommittedInfo getLastCommittedInfo() {
        return lastCommittedInfo;
    }
    public void setLastCommittedInfo(LastCommittedInfo lastCommittedInfo) {
        this.lastCommittedInfo = lastCommittedInfo;
    }
}
