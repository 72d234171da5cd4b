// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompManager (the server is not available here).
package oracle.sysman.emInternalSDK.core.clonecomponents.service.api;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompBean;

public interface CloneOhCompManager {
    /** The cloneable homes whose attribute (e.g. "HOST_NAME", "HOME_LOCATION") has the value. */
    List<CloneOhCompBean> getClonableHomes(String searchBy, String value, boolean exactMatch) throws SQLException;

    /** Size of the home in MB as the repository knows it; 0 when unknown. */
    long sizeOfOracleHome(String homeTargetName, String homeLocation) throws SQLException;
}
