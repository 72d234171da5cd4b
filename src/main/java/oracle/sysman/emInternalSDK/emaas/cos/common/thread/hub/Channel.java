package oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub;

import java.util.List;

/**
 * A stream abstraction
 */
public interface Channel {

    /**
     * Unique identifier of this channel
     * @return unique ID 
     */
    String id();

    /**
     * Checks whether the channel is active
     * @return TRUE when channel is active; FALSE otherwise
     */
    boolean isActive();

    /**
     * The offset of channel freshness
     * @return the stream commitment offset
     */
    long getIngestOffset();
    
    /**
     * Poll for more records
     * @param maxRecords maximum number of records to return
     * @param timeOut polling timeout
     * @return tuple list (entry; offset) of stream entries and their respective offsets
     */
    List poll(int maxRecords, long timeOut);

    /**
     * @return Commit information for this channel
     */
    LastCommittedInfo getCommittedInfo();
    
    /**
     * Commits offset asynchronously
     * @param offset the offset to commit
     */
    void commitOffsetAsync(long offset);

    /**
     * Commits offset synchronously 
     * @param offset the offset to commit
     * @param timeout the amount of time to block to commit
     */
    void commitOffsetSync(long offset, long timeout);
    
    /**
     * @return the topic or stream name for this channel
     */
    String topic();

    /**
     * @return channel creation timestamp
     */
    long creationTime();


}
