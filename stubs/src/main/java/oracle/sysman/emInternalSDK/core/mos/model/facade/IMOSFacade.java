// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade (the server is not available here).
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;

public interface IMOSFacade {
    /** Whether the management server may connect to the support site. */
    boolean isOnlineMode(Connection conn) throws MOSException;

    /** The current user's support-site credentials: { user name, char[] password }; null when none are set. */
    Object[] getMOSPreferredCredentials(Connection conn) throws MOSException;

    MOSSession createMOSSession(String userName, char[] password) throws MOSException;
}
