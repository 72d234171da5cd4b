// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.EMServiceUtil (the server is not available here).
// The server's registry of services: initService creates the named class and registers it.
package oracle.sysman.emSDK.svc;

public class EMServiceUtil {

    private static final java.util.Map<String, Object> SERVICES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The service registered under the name; null when none is. */
    public static Object getEMService(String str) {
        return SERVICES.get(str);
    }

    /** Registers a new instance of the class (str2) under the name (str), unless one is registered already. */
    public static Object initService(String str, String str2) {
        return SERVICES.computeIfAbsent(str, name -> {
            try {
                return Class.forName(str2).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't create the service " + str2, e);
            }
        });
    }
}
