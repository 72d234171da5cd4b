package oracle.sysman.emo.net.config;

import oracle.net.config.Config;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Attributes of a network object that write themselves back to the network configuration. NetworkObject.commit calls save
 * with the configuration of the web context.
 */
public abstract class NetworkObjectAttributes extends Attributes
{
    /**
     * Write the attribute values to the given configuration.
     */
    public abstract void save(Config config) throws AdminObjectException;
}
