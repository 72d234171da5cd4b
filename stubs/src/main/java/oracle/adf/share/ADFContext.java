// Stand-in for the ADF class oracle.adf.share.ADFContext: per-thread scopes (application, session, request) and environment.
package oracle.adf.share;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ADFContext {

    private static final ThreadLocal<ADFContext> CURRENT = new ThreadLocal<>();
    private static final Map<Object, Map> APPLICATION_SCOPES = new ConcurrentHashMap<>();

    private final Map<String, Map> scopes = new HashMap<>();
    private Environment environment;

    protected ADFContext() { }

    /**
     * This stub returns null when no context was set on this thread, while ADF's getCurrent sets
     * up a default context instead.
     */
    public static ADFContext getCurrent() { return CURRENT.get(); }

    public ADFContext setAsCurrent() {
        ADFContext previous = CURRENT.get();
        CURRENT.set(this);
        return previous;
    }

    public void removeAsCurrent() {
        if (CURRENT.get() == this) CURRENT.remove();
    }

    protected Object getApplicationScopekey() { return getClass(); }

    protected void putApplicationScopeMap(Map map) { APPLICATION_SCOPES.put(getApplicationScopekey(), map); }

    public Map createScope(String name) {
        if ("applicationScope".equals(name)) {
            return APPLICATION_SCOPES.computeIfAbsent(getApplicationScopekey(), k -> new ConcurrentHashMap());
        }
        // This stub keeps each scope other than the application scope as a plain map on this
        // context object, so the session and request scopes do not follow any servlet session or
        // request.
        return new HashMapScopeAdapter(name, new HashMap());
    }

    protected synchronized Map getScope(String name) {
        return scopes.computeIfAbsent(name, this::createScope);
    }

    public Map getApplicationScope() { return getScope("applicationScope"); }
    public Map getSessionScope() { return getScope("sessionScope"); }
    public Map getRequestScope() { return getScope("requestScope"); }
    public Map getPageFlowScope() { return getScope("pageFlowScope"); }
    public Map getViewScope() { return getScope("viewScope"); }

    protected void setEnvironment(Environment env) { this.environment = env; }

    protected Environment loadEnvironment() { return null; }

    public Environment getEnvironment() {
        if (environment == null) environment = loadEnvironment();
        return environment;
    }

    public int getContextType() { return 0; }

    public boolean isHttpContext() { return false; }

    private Object mdsSession;

    /** The MDS session the server opened for this request; null when it opened none. */
    public Object getMDSSessionAsObject() { return mdsSession; }

    /** Sets the MDS session of this request, as the server does when it starts serving a page. */
    public void setMDSSessionAsObject(Object session) { mdsSession = session; }
}
