// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;

public class MOSFacadeFactory {
    /**
     * The support site as the management server reaches it. Its connection mode is the server's setting
     * (console.mos.online; offline when not set); no support site credentials are stored in the repository here, so there
     * are none (null, as the server answers when none are set), and no session is opened.
     */
    public static IMOSFacade createMOSFacade() {
        return new IMOSFacade() {
            public boolean isOnlineMode(Connection conn) { return Boolean.getBoolean("console.mos.online"); }

            public Object[] getMOSPreferredCredentials(Connection conn) { return null; }

            public MOSSession createMOSSession(String userName, char[] password) throws MOSException {
                throw new MOSException("The support site cannot be reached without the management server");
            }
        };
    }
}
