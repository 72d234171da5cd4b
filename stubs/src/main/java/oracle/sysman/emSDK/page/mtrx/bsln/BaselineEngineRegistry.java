// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngineRegistry (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

/**
 * The server's registry of baseline engines: an engine class with the condition of the pages it serves.
 * A lookup hands the page the engine of its session (made once, given the repository connection).
 */
public class BaselineEngineRegistry {

    private static final BaselineEngineRegistry REGISTRY = new BaselineEngineRegistry();

    /** The request attribute the page servlet keeps the current page's PageInfo in. */
    private static final String PAGE_INFO_ATTR = oracle.sysman.emSDK.svlt.PageInfo.class.getName();

    private final java.util.Map<Class<? extends BaselineEngine>, oracle.sysman.emSDK.intg.Condition> engines = new java.util.LinkedHashMap<>();

    public static oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngineRegistry getRegistry() {
        return REGISTRY;
    }

    private Class<? extends BaselineEngine> engineFor(javax.servlet.http.HttpServletRequest request, String pageType, java.util.Map properties) {
        synchronized (engines) {
            for (java.util.Map.Entry<Class<? extends BaselineEngine>, oracle.sysman.emSDK.intg.Condition> e : engines.entrySet())
                if (e.getValue() == null || e.getValue().isSatisified(request.getServletContext(), request, pageType, properties)) return e.getKey();
        }
        return null;
    }

    /** The session's engine of the class (made once, with the repository connection). */
    private static BaselineEngine sessionEngine(javax.servlet.http.HttpServletRequest request, Class<? extends BaselineEngine> cls) {
        javax.servlet.http.HttpSession session = request.getSession(true);
        String attr = BaselineEngineRegistry.class.getName() + "." + cls.getName();
        BaselineEngine engine = (BaselineEngine) session.getAttribute(attr);
        if (engine == null) {
            try {
                engine = cls.getDeclaredConstructor().newInstance();
                engine.setConnection(oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection());
            } catch (Exception e) {
                throw new IllegalStateException("The baseline engine " + cls.getName() + " could not be made: " + e.getMessage(), e);
            }
            session.setAttribute(attr, engine);
        }
        return engine;
    }

    /**
     * The engine of the page's session for the first registered engine whose condition the page meets,
     * reinitialized for the page's properties; a page no engine serves is refused.
     */
    public Object lookup(javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.HashMap hashMap) throws oracle.sysman.emSDK.page.mtrx.bsln.DisconnectedException {
        Class<? extends BaselineEngine> cls = engineFor(httpServletRequest, str, hashMap);
        if (cls == null) throw new IllegalStateException("No baseline engine is registered for the page " + str);
        BaselineEngine engine = sessionEngine(httpServletRequest, cls);
        try {
            engine.__reinitialize(httpServletRequest, hashMap);
        } catch (DisconnectedException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("The baseline engine " + cls.getName() + " could not be reinitialized: " + e.getMessage(), e);
        }
        return engine;
    }

    public static void resetCurrentPageInfo(javax.servlet.http.HttpServletRequest httpServletRequest) {
        httpServletRequest.removeAttribute(PAGE_INFO_ATTR);
    }

    /** The PageInfo of the page the request is for, as the page servlet keeps it; null outside a page. */
    public static oracle.sysman.emSDK.svlt.PageInfo getCurrentPageInfo(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return (oracle.sysman.emSDK.svlt.PageInfo) httpServletRequest.getAttribute(PAGE_INFO_ATTR);
    }

    /** Whether a registered engine finds the target baselineable. */
    public boolean isBaselineable(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest servletRequest, String str, String str2) {
        java.util.List<Class<? extends BaselineEngine>> classes;
        synchronized (engines) { classes = new java.util.ArrayList<>(engines.keySet()); }
        for (Class<? extends BaselineEngine> cls : classes)
            if (sessionEngine((javax.servlet.http.HttpServletRequest) servletRequest, cls).isBaselineable(str, str2)) return true;
        return false;
    }

    public void register(Class<? extends oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine> engine, oracle.sysman.emSDK.intg.Condition condition) {
        synchronized (engines) { engines.put(engine, condition); }
    }

    public static void addPageTypeOverride(String pageType, oracle.sysman.emSDK.intg.Condition condition, String a, String b, String c) { }
}
