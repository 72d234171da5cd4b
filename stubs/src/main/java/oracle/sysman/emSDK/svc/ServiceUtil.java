// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.ServiceUtil (the server is not available here).
// Hands the named service of the web application (ConnectionService, CacheManager, ...): one
// instance of the named class for each servlet context, created when first asked for.
package oracle.sysman.emSDK.svc;

public class ServiceUtil {

    /** The services of code that runs with no servlet context. */
    private static final java.util.Map<String, Object> SERVICES = new java.util.concurrent.ConcurrentHashMap<>();

    public static Object getService(javax.servlet.ServletContext servletContext, String str) {
        if (servletContext == null) {
            return SERVICES.computeIfAbsent(str, ServiceUtil::create);
        }
        synchronized (servletContext) {
            Object service = servletContext.getAttribute(str);
            if (service == null) {
                service = create(str);
                servletContext.setAttribute(str, service);
            }
            return service;
        }
    }

    private static Object create(String name) {
        try {
            return Class.forName(name).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No service " + name, e);
        }
    }

    public static Object getService(oracle.cabo.servlet.BajaContext bajaContext, String str) {
        javax.servlet.http.HttpServletRequest request = bajaContext == null ? null : bajaContext.getServletRequest();
        return getService(request == null ? null : request.getServletContext(), str);
    }
}
