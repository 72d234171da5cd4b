package oracle.sysman.emo.net.config;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Loads the stored state of a network object into its attributes. NetworkObject.initialize
 * calls it with the current attributes when an object is opened for editing.
 */
public interface NetObjectInitializer
{
    /**
     * Fill the given attributes (and the object's original attributes) from the stored
     * configuration.
     */
    void initialize(Attributes attributes) throws AdminObjectException;
}
