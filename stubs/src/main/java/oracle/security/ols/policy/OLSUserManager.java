// Stand-in for the vendor library class oracle.security.ols.policy.OLSUserManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.ols.policy;

/**
 * Both constructors build a stateless object, the Locale being dropped. Each user, profile,
 * policy-admin and policy-creator method throws UnsupportedOperationException before using its
 * arguments, so addUser and dropUser return no Object, no profile or name arrays come back, and
 * the declared NamingException never arises.
 */
public class OLSUserManager {

    public OLSUserManager() {
    }

    public OLSUserManager(java.util.Locale a0) {
    }

    public void addPolicyCreator(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.addPolicyCreator needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void createProfile(Object a0, String a1, String a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.createProfile needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void dropPolicyCreator(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.dropPolicyCreator needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void dropProfile(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.dropProfile needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String[] getPolicyAdmins(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.getPolicyAdmins needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String[] getPolicyCreators(Object a0, String a1) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.getPolicyCreators needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public java.util.Hashtable getProfileInfo(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.getProfileInfo needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String[] getProfiles(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.getProfiles needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String[][] getProfilesOfUser(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.getProfilesOfUser needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public Object addUser(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.addUser needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public Object dropUser(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.dropUser needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void addPolicyAdmin(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.addPolicyAdmin needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void dropPolicyAdmin(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSUserManager.dropPolicyAdmin needs the vendor library oracle.security.ols.policy, which is not available here");
    }
}
