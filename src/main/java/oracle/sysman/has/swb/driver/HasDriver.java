/*
 * Diagnostic driver whose ADR access comes from a HasAdrAccessMethod built on the driver context,
 * which reads oracle home and ADR paths from target properties.
 */
package oracle.sysman.has.swb.driver;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.AdrAccessMethod;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.util.logging.Logger;

public class HasDriver extends CoreDriver {
    /**
     * Logger
     */
    private static Logger s_logger = Logger.getLogger(HasDriver.class);

    protected AdrAccessMethod getAdrAccessMethod() throws DiagException {
        return new HasAdrAccessMethod(getContext());
    }
}
