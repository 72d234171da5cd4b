// Stand-in for the vendor library class oracle.security.eus.esm.EUSRoleManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.eus.esm;

public class EUSRoleManager {

    public java.util.Hashtable getEnterpriseRoleInfo(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRoleManager.getEnterpriseRoleInfo needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    /** The database's global (directory-authorized) roles. */
    public String[] getGlobalRolesInDB(java.sql.Connection conn) throws java.sql.SQLException {
        java.util.List<String> out = new java.util.ArrayList<>();
        try (java.sql.Statement st = conn.createStatement();
                java.sql.ResultSet rs = st.executeQuery("SELECT role FROM dba_roles WHERE authentication_type = 'GLOBAL' ORDER BY role")) {
            while (rs.next()) {
                out.add(rs.getString(1));
            }
        }
        return out.toArray(new String[0]);
    }

    public String[] getRolesInDomain(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRoleManager.getRolesInDomain needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[][] getRolesforUser(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRoleManager.getRolesforUser needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object addGlobalRole(Object a0, String a1, String[] a2, String[] a3, String a4, String a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRoleManager.addGlobalRole needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object createRole(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRoleManager.createRole needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object deleteRole(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRoleManager.deleteRole needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object grantRole(Object a0, String a1, String a2, String a3, String[] a4, String[] a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRoleManager.grantRole needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object removeGlobalRole(Object a0, String a1, String[] a2, String[] a3, String a4, String a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRoleManager.removeGlobalRole needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object revokeRole(Object a0, String a1, String a2, String a3, String[] a4, String[] a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSRoleManager.revokeRole needs the vendor library oracle.security.eus.esm, which is not available here");
    }
}
