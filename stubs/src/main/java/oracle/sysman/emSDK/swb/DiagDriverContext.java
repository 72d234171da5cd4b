// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.DiagDriverContext (the server is not available here).
// The target a diagnostics driver works for, as the repository holds it, and the user's locale.
package oracle.sysman.emSDK.swb;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class DiagDriverContext {
    private final TargetInstance m_target;
    private final java.util.Locale m_locale;

    private DiagDriverContext(TargetInstance target, java.util.Locale locale) {
        m_target = target;
        m_locale = locale;
    }

    /** The context of the target the repository holds; one it doesn't hold is refused. */
    static DiagDriverContext of(String type, String name, java.util.Locale locale) throws DiagException {
        try {
            return new DiagDriverContext(TargetManager.getInstance().getTargetInstance(name, type), locale);
        } catch (TargetException e) {
            throw new DiagException(e.getMessage());
        }
    }

    public java.util.Locale getLocale() { return m_locale; }
    public String getTargetName() { return m_target.getName(); }
    public String getTargetType() { return m_target.getType(); }
    /** The target's version (its property Version). */
    public String getTargetVersion() { return m_target.getProperty("Version"); }
    /** Whether the target is monitored by an agent on another host than its own. */
    public boolean isRemoteMonitored() {
        String url = m_target.getEmdUrl();
        String agentHost = url == null ? null : java.net.URI.create(url).getHost();
        return agentHost != null && m_target.getHost() != null && !agentHost.equalsIgnoreCase(m_target.getHost());
    }
}
