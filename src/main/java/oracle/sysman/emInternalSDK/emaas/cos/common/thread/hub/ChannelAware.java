package oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub;

/**
 * Interface defining the channel assigning process 
 */
public interface ChannelAware {
    
    /**
     * Assigns the channel
     * @param channel the channel to use for consuming incoming messages
     */
    public void assign(Channel channel);
    
    /**
     * Release the assigned channel
     */
    public void release();
    
}
