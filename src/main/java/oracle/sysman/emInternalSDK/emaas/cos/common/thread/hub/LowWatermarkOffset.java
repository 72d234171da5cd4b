package oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub;

/**
 * Tracks the offsets that have completed processing, so a commit never passes an offset still in
 * flight.
 */
public interface LowWatermarkOffset {
    
    /**
     * Updates the internal ranges array with the new offset
     * @param offset the new offset
     */
    void update(long offset);
    
    /**
     * Gets the internal watermark (LWM) offset
     * @return the offset 
     */
    long get();
    
    /**
     * Calculates the maximum LWM offset for committing
     * @param maxConsumedOffset the max consumed offset
     * @return the max LWM offset
     */
    long calcMaxCompletedOffset(long maxConsumedOffset);
    
    /**
     * Saves the LWM
     * @param ch the committing channel
     */
    void save(Channel ch);
}
