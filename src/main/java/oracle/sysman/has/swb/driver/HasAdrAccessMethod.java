package oracle.sysman.has.swb.driver;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.BaseRemoteOpAdrAccessMethod;

/**
 * Clusterware HAS specific ADR access method, configured from the
 * properties of the current target.
 */
public class HasAdrAccessMethod extends BaseRemoteOpAdrAccessMethod {
    /**
     * Target property containing oracle home
     */
    private final static String TARGET_PROP_ORACLE_HOME = "OracleHome";

    /**
     * Target property containing adrBase value
     */
    private final static String TARGET_PROP_ADR_BASE = "AdrBase";

    /**
     * Target property containing AdrHome value
     */
    private final static String TARGET_PROP_ADR_HOME = "AdrHome";

    /**
     * Constructor.
     * 
     * @param driverContext
     *            Context for current diagnostic driver
     * 
     * @throws DiagException
     *             if the target instance cannot be obtained
     */
    public HasAdrAccessMethod(DiagDriverContext driverContext)
            throws DiagException {
        // The context is set first, because getTargetInstance reads the target from it.
        setContext(driverContext);
        TargetInstance targetInstance = getTargetInstance();
        // Read path properties from target
        setOracleHome(targetInstance.getProperty(TARGET_PROP_ORACLE_HOME));
        setAdrBase(targetInstance.getProperty(TARGET_PROP_ADR_BASE));
        setAdrHome(targetInstance.getProperty(TARGET_PROP_ADR_HOME));

    }
}
