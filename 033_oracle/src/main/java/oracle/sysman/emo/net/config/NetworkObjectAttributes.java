package oracle.sysman.emo.net.config;

import oracle.net.config.Config;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.net.common.ConfigContext;

/**
 * Attributes of a network object that load themselves from a configuration context and
 * write themselves back to the network configuration. NetworkObject.commit calls save
 * with the configuration of the web context.
 */
public abstract class NetworkObjectAttributes extends Attributes
{
    /**
     * Load the attribute values from the configuration of the given context.
     */
    public abstract void initialize(ConfigContext ctx);

    /**
     * Write the attribute values to the given configuration.
     */
    public abstract void save(Config config) throws AdminObjectException;
}
