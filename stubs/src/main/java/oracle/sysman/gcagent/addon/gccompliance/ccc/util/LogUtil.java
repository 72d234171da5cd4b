// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.LogUtil (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

import oracle.sysman.emSDK.agent.logging.Logger;

public class LogUtil {
    public static void logMessage(Throwable ex, Logger log) {
        if (log != null) {
            log.error(ex.getMessage(), ex);
        }
    }
}
