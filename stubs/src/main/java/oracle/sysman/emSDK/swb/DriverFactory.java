// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.DriverFactory (the server is not available here).
// The diagnostics driver classes registered per target type; a driver is made for a target the repository holds, in a
// context of that target.
package oracle.sysman.emSDK.swb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DriverFactory {
    private static final Map<String, Class<?>> s_drivers = new ConcurrentHashMap<>();

    public DriverFactory() {}

    /** The driver for the page's target (its properties target and type). */
    public IDiagDriver getDriver(oracle.sysman.emSDK.svlt.PageInfo a0) throws DiagException {
        java.util.Map<?, ?> properties = a0 == null ? null : a0.getProperties();
        if (properties == null) {
            throw new DiagException("The page names no target");
        }
        return getDriver(a0, (String) properties.get("type"), (String) properties.get("target"));
    }

    public IDiagDriver getDriver(oracle.sysman.emSDK.svlt.PageInfo a0, String a1, String a2) throws DiagException {
        java.util.Locale locale = a0 == null || a0.getServletRequest() == null ? java.util.Locale.getDefault() : a0.getServletRequest().getLocale();
        return create(a1, a2, locale);
    }

    public static DriverFactory getInstance() throws DiagException { return new DriverFactory(); }

    public void registerDriver(String a0, Class a1) { s_drivers.put(a0, a1); }

    public IDiagDriver getDriver(javax.servlet.http.HttpServletRequest request, String targetType, String targetName) throws DiagException {
        return create(targetType, targetName, request == null ? java.util.Locale.getDefault() : request.getLocale());
    }

    private static IDiagDriver create(String type, String name, java.util.Locale locale) throws DiagException {
        Class<?> c = type == null ? null : s_drivers.get(type);
        if (c == null) {
            throw new DiagException("No diagnostics driver is registered for the target type " + type);
        }
        DiagDriverContext context = DiagDriverContext.of(type, name, locale);
        try {
            IDiagDriver driver = (IDiagDriver) c.getDeclaredConstructor().newInstance();
            if (driver instanceof oracle.sysman.emSDK.swb.drivers.core.CoreDriver) {
                ((oracle.sysman.emSDK.swb.drivers.core.CoreDriver) driver).setContext(context);
            }
            return driver;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new DiagException("Cannot create the diagnostics driver " + c.getName() + ": " + e);
        }
    }
}
