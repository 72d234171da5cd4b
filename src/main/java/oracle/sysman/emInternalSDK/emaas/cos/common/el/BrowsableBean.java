package oracle.sysman.emInternalSDK.emaas.cos.common.el;

import java.lang.reflect.Method;

/**
 * A context that the EL expressions of workflows browse: its top-level names (the variables the
 * expressions start from) and their values.
 */
public interface BrowsableBean {

    /**
     * The names the expressions can start from.
     */
    Iterable<String> getTopNames();

    /**
     * The value of a top-level name: by default the value of the bean getter of that name
     * (getName or isName), null when there is none.
     */
    default Object getTop(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[] { "get", "is" }) {
            try {
                Method getter = getClass().getMethod(prefix + suffix);
                return getter.invoke(this);
            } catch (NoSuchMethodException e) {
                // try the next prefix
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot read " + name + " of " + getClass().getName(), e);
            }
        }
        return null;
    }
}
