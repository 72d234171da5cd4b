package oracle.sysman.emInternalSDK.db.security;

import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * The target helpers of {@link TargetUtils} (target properties from the repository and the like)
 * for the keystore code, with the container check its keystore operations need.
 */
public class TargetUtil extends TargetUtils
{
    /**
     * True when the connection is to the root container of a CDB, or to a database that is not a
     * CDB (which is its own root); false in a PDB.
     */
    public static boolean isRootContainer(EMConnection conn)
    {
        return TDEService.isRootContainer(conn);
    }
}
