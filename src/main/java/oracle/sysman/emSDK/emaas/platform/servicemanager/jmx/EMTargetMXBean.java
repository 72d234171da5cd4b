package oracle.sysman.emSDK.emaas.platform.servicemanager.jmx;

/**
 * Custom MxBean for EM. These mbeans contain common application related attributes which are monitored
 * by EM. EM can use these attributes for metric collection and health check
 *
 */
public interface EMTargetMXBean {

    /**
     * Returns the name given when the bean was registered.
     */
    String getName() throws Exception;


    String getEMTargetType() throws Exception;

}
