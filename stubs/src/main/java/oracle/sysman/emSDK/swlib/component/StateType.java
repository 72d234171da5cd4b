// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.StateType (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public enum StateType {
    ACTIVE, INACTIVE, INCOMPLETE, READY;
    public String toString(java.util.Locale locale) { return name(); }
    /** The state named (in any case); an unknown name is refused. */
    public static StateType fromString(String a0) throws oracle.sysman.emSDK.swlib.component.properties.PropertyException {
        try {
            return valueOf(a0.trim().toUpperCase(java.util.Locale.ROOT));
        } catch (RuntimeException e) {
            throw new oracle.sysman.emSDK.swlib.component.properties.PropertyException("No state " + a0, e);
        }
    }
    /** A revision's state as the library keeps it (STATUS). */
    static StateType of(String status) throws ComponentException {
        try {
            return fromString(status);
        } catch (oracle.sysman.emSDK.swlib.component.properties.PropertyException e) {
            throw new ComponentException(e.getMessage(), e);
        }
    }
}
