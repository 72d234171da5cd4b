// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.clonecomponents.service.api;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompBean;

public class CloneOhCompFactory {
    private static final ThreadLocal<Object[]> CONTEXT = new ThreadLocal<Object[]>();

    public static void setCloneOhCompContext(Connection conn, Locale locale, String emUser) {
        CONTEXT.set(new Object[] { conn, locale, emUser });
    }

    /** The management server's inventory of cloneable homes is not here: it knows no homes. */
    public static CloneOhCompManager getCloneOhCompManager() {
        return new CloneOhCompManager() {
            public List<CloneOhCompBean> getClonableHomes(String searchBy, String value, boolean exactMatch) {
                return new ArrayList<CloneOhCompBean>();
            }

            public long sizeOfOracleHome(String homeTargetName, String homeLocation) {
                return 0L;
            }
        };
    }
}
