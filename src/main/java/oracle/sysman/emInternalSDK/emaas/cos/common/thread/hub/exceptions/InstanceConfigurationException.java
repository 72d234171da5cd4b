/*
 * Checked exception that only carries the given text as its message.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.exceptions;

public class InstanceConfigurationException extends Exception {
    
    public InstanceConfigurationException(String name) {
        super(name);
    }
    
}
