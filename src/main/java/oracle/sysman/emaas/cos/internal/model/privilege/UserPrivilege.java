/*
 * Three submission privileges; getPrivName returns a name equal to each constant's own name.
 */
package oracle.sysman.emaas.cos.internal.model.privilege;

/**
 * User Privilege Enum
 */
public enum UserPrivilege {
    CREATE_SUBMISSION("CREATE_SUBMISSION"),
    VIEW_ANY_SUBMISSION("VIEW_ANY_SUBMISSION"),
    MANAGE_ANY_SUBMISSION("MANAGE_ANY_SUBMISSION");

    private final String m_privName;

    UserPrivilege(String privName) {m_privName = privName;}

    public String getPrivName() {return m_privName;}
}
