// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;

public class MOSFacadeFactory {
    /** Without the management server the support site is not reachable: offline, no credentials. */
    public static IMOSFacade createMOSFacade() {
        return new IMOSFacade() {
            public boolean isOnlineMode(Connection conn) { return false; }

            public Object[] getMOSPreferredCredentials(Connection conn) { return null; }

            public MOSSession createMOSSession(String userName, char[] password) throws MOSException {
                throw new MOSException("The support site cannot be reached without the management server");
            }
        };
    }
}
