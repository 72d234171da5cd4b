package oracle.sysman.emInternalSDK.dbcsperf.core.fwk.servicemanager;

import java.util.Properties;

import javax.servlet.ServletContextEvent;

import oracle.omc.db.service.ServiceUtil;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.ServiceBootstrap;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * Overriding to add support for Partition suffix for Dev, for example. registration is happening to servicename
 * <servicename>-10
 * 
 *
 */
public class ServiceBootstrapBase extends ServiceBootstrap {
    private static Logger LOGGER = LogManager.getLogger(ServiceBootstrapBase.class.getName());

    /**
     * Partition Suffix is appended to the service name when registering the service for Dev.
     **/
    public static final String PARTITION_SUFFIX_VAR = "partitionSuffix";

    /**
     * Registers the service, appending the partition suffix to the service name when one is set.
     * 
     * @param sce
     * @param props
     * @throws Exception
     */
    @Override
    protected void registerService(ServletContextEvent sce, Properties props) throws Exception {
        LOGGER.info("Entry: registerService");
        if (props.containsKey(PARTITION_SUFFIX_VAR)) {
            String suffix = props.getProperty(PARTITION_SUFFIX_VAR);
            if (suffix != null && !suffix.isEmpty()) {
                String serviceName = props.getProperty("serviceName") + suffix;
                LOGGER.info("Registering service for DEV shared cloud using: " + serviceName);
                // change the serviceName to have the partition suffix
                props.setProperty("serviceName", serviceName);
                ServiceUtil.setPartitionSuffix(suffix);
            }
        }
        super.registerService(sce, props);
    }

    @Override
    protected void serviceBootstrap(ServletContextEvent sce, Properties props) throws Exception {
        LookupManager.getInstance().enableDependencyTracking().initComponent(props);
        super.serviceBootstrap(sce, props);
    }
}
