// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.BeanUtil (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class BeanUtil {

    public static Object readBeanProperty(Object value, String str) {
        return null;
    }

    public static void setPropertiesFromRequest(Object value, javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Hashtable hashtable) {
    }

    public static void setPropertiesFromRequest(Object value, javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Hashtable hashtable, java.util.Vector vector) {
    }

    /**
     * Copies the named request parameters into the bean's properties of the same name (String,
     * int, long or boolean setters); parameters absent from the request are left alone.
     */
    public static void setProperties(Object bean, javax.servlet.http.HttpServletRequest request, String[] names) {
        if (bean == null || request == null || names == null) {
            return;
        }
        for (String name : names) {
            String value = request.getParameter(name);
            if (value == null || name.isEmpty()) {
                continue;
            }
            String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            for (java.lang.reflect.Method m : bean.getClass().getMethods()) {
                if (!m.getName().equals(setter) || m.getParameterCount() != 1) {
                    continue;
                }
                Class<?> t = m.getParameterTypes()[0];
                try {
                    if (t == String.class) {
                        m.invoke(bean, value);
                    } else if (t == int.class || t == Integer.class) {
                        m.invoke(bean, Integer.valueOf(value.trim()));
                    } else if (t == long.class || t == Long.class) {
                        m.invoke(bean, Long.valueOf(value.trim()));
                    } else if (t == boolean.class || t == Boolean.class) {
                        m.invoke(bean, Boolean.valueOf(value.trim()));
                    } else {
                        continue;
                    }
                    break;
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    // a value the setter does not take leaves the property unchanged
                }
            }
        }
    }
}
