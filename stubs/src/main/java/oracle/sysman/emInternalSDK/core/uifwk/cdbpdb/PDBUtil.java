// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.uifwk.cdbpdb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The console's CDB/PDB switcher state for the current request, and the navigation customizers by target type. */
public class PDBUtil
{
    private static final PDBUtil s_instance = new PDBUtil();
    private static final ThreadLocal<String> s_uixPageName = new ThreadLocal<>();
    private static final ThreadLocal<Boolean> s_switcherRequired = new ThreadLocal<>();
    private static final ThreadLocal<String> s_taskFlowId = new ThreadLocal<>();

    private final Map<String, CdbPdbNavCustomizer> m_customizers = new ConcurrentHashMap<>();

    public static PDBUtil getInstance()
    {
        return s_instance;
    }

    public void registerCdbPdbNavCustomizer(String targetType, CdbPdbNavCustomizer customizer)
    {
        m_customizers.put(targetType, customizer);
    }

    public CdbPdbNavCustomizer getCdbPdbNavCustomizer(String targetType)
    {
        return m_customizers.get(targetType);
    }

    public static String getUixPageName() { return s_uixPageName.get(); }
    public static void setUixPageName(String name) { s_uixPageName.set(name); }
    public static boolean isCdbPdbSwitcherRequired() { return Boolean.TRUE.equals(s_switcherRequired.get()); }
    public static void setCdbPdbSwitcherRequired(boolean required) { s_switcherRequired.set(required); }
    public static String getTaskFlowId() { return s_taskFlowId.get(); }
    public static void setTaskFlowId(String id) { s_taskFlowId.set(id); }
}
