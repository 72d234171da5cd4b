// Stand-in for the vendor library class oracle.security.ols.policy.OLSPolicyManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.ols.policy;

/**
 * The Locale is dropped; each policy method throws UnsupportedOperationException before using its
 * arguments, so no Hashtable or name list is returned and NamingException never arises.
 */
public class OLSPolicyManager {

    public OLSPolicyManager(java.util.Locale a0) {
    }

    public void alterPolicy(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSPolicyManager.alterPolicy needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void createPolicy(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSPolicyManager.createPolicy needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void dropPolicy(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSPolicyManager.dropPolicy needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public java.util.Hashtable getPolicyInfo(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSPolicyManager.getPolicyInfo needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String[] getPolicyList(Object a0, String a1) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSPolicyManager.getPolicyList needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String[] getSubscribedDatabases(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSPolicyManager.getSubscribedDatabases needs the vendor library oracle.security.ols.policy, which is not available here");
    }
}
