// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCGUIDGen (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

import java.util.UUID;

public class CCCGUIDGen {
    /** 32 upper-case hex digits. */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
