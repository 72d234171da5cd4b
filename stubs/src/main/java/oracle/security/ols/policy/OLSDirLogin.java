// Stand-in for the vendor library class oracle.security.ols.policy.OLSDirLogin (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.ols.policy;

public class OLSDirLogin {

    public void destroyContext(Object a0) {
        throw new UnsupportedOperationException("OLSDirLogin.destroyContext needs the vendor library oracle.security.ols.policy, which is not available here");
    }
}
