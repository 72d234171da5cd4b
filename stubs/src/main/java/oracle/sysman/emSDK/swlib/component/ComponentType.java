// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentType (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public enum ComponentType {
    COMPONENT, DIRECTIVES;

    public static ComponentType[] getAllTypes() { return values(); }

    /** The subtype of this type with the internal name (SUB_DbProfile, SUB_OracleDB, ...); an empty name is refused. */
    public ComponentSubtype getSubtypeFromInternalName(String a0) throws ComponentException {
        if (a0 == null || a0.trim().isEmpty()) {
            throw new ComponentException("No subtype name given");
        }
        return new ComponentSubtype(this, a0.trim());
    }
}
