package oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub;

/**
 * The last offset committed for a channel and when (ms since the epoch) the commit was
 * confirmed.
 */
public class LastCommittedInfo {

    private long offset;
    private long commitTime;

    /**
     * For JSON deserialization.
     */
    public LastCommittedInfo() {
    }

    public LastCommittedInfo(long offset, long commitTime) {
        this.offset = offset;
        this.commitTime = commitTime;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    @Override
    public String toString() {
        return "LastCommittedInfo[offset=" + offset + ", commitTime=" + commitTime + "]";
    }
}
