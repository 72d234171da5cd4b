package oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub;

import java.util.concurrent.TimeoutException;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.exceptions.InstanceConfigurationException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.exceptions.TopicNotFoundException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.hub.HubState;
import oracle.sysman.emaas.cos.internal.lease.types.Entity;

/**
 * Message events controller interface 
 */
public interface MessageEventsController {
    
    /**
     * Subscribes a {@link Channel} for receiving the hub messages 
     * @param channelTopic the topic/stream name
     * @param instance the target instance
     * @return the subscribed channel
     * @throws InstanceConfigurationException in case of error
     */
    public Channel subscribe(String channelTopic, Entity instance) throws InstanceConfigurationException;
    
    /**
     * Unsubscribes a channel from receiving the hub messages
     * @param channelTopic the topic/stream name
     * @param instance the target instance
     */
    public void unsubscribe(String channelTopic, Entity instance) throws TopicNotFoundException;
    
    /**
     * Shutdown the hub controller and stops the message events sending 
     */
    public void shutdown() throws TimeoutException;
    
    /**
     * @return controller state
     */
    public HubState view();
    
    /**
     * Sets the number of assigned hub instances
     * @param hubInstances the total number of hub instances in a group
     */
    public void setHubInstances(int hubInstances);
}
