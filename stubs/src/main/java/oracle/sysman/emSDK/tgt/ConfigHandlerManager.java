// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.ConfigHandlerManager (the server is not available here).
package oracle.sysman.emSDK.tgt;

/** The configuration handlers the console's parts register for their target types, one registry for the web application. */
public class ConfigHandlerManager {

    private final java.util.Map<String, Object> handlers = new java.util.concurrent.ConcurrentHashMap<>();

    /** The web application's registry (kept in its servlet context). */
    public static synchronized oracle.sysman.emSDK.tgt.ConfigHandlerManager getInstance(javax.servlet.ServletContext servletContext) {
        ConfigHandlerManager manager = (ConfigHandlerManager) servletContext.getAttribute(ConfigHandlerManager.class.getName());
        if (manager == null) {
            manager = new ConfigHandlerManager();
            servletContext.setAttribute(ConfigHandlerManager.class.getName(), manager);
        }
        return manager;
    }

    /** The handler registered for the target type; the server's own configuration pages where none is. */
    public oracle.sysman.emSDK.tgt.TargetConfigHandler getConfigHandler(String str) {
        Object handler = handlers.get(str);
        return handler instanceof TargetConfigHandler ? (TargetConfigHandler) handler : new TargetConfigHandler();
    }

    public void setConfigHandler(String str, Object value) {
        handlers.put(str, value);
    }
}
