package oracle.sysman.db.discovery.util;

import oracle.sysman.emSDK.util.logging.Logger;

public class AutonomousUtil {
    /**
     * logger for this class.
     */
    private final static Logger m_log = Logger.getLogger(AutonomousUtil.class);

    /**
     * This method returns the protocol depending if dedicated or normal
     * 
     * @param isDedicated
     * @return
     */
    public static String getAutonomousDbProtocol(boolean isDedicated) {
        // The default is plain tcp, which is used only for dedicated databases; any other database
        // gets tcps.
        String protocol = "tcp";
        if (!isDedicated) {
            protocol = "tcps";
        }
        return protocol;
    }

}
