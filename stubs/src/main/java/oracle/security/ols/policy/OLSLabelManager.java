// Stand-in for the vendor library class oracle.security.ols.policy.OLSLabelManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.ols.policy;

/**
 * The Locale given to the constructor is dropped and no instance holds state. Every create, alter,
 * drop and get method throws UnsupportedOperationException before reading its arguments, so no
 * directory context is used or changed, no Label or DataLabel array is ever returned, and the
 * NamingException each declares never arises; callers reaching these paths fail with an unchecked
 * exception instead.
 */
public class OLSLabelManager {

    public OLSLabelManager(java.util.Locale a0) {
    }

    public void alterCompartment(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.alterCompartment needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void alterGroup(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.alterGroup needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void alterGroupParent(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.alterGroupParent needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void alterLabel(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.alterLabel needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void alterLevel(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.alterLevel needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void createCompartment(Object a0, String a1, String a2, String a3, String a4, String a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.createCompartment needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void createGroup(Object a0, String a1, String a2, String a3, String a4, String a5, String a6) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.createGroup needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void createLabel(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.createLabel needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void createLevel(Object a0, String a1, String a2, String a3, String a4, String a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.createLevel needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void dropCompartment(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.dropCompartment needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void dropGroup(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.dropGroup needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void dropLabel(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.dropLabel needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public void dropLevel(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.dropLevel needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public Label[] getCompartments(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.getCompartments needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public DataLabel[] getDataLabels(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.getDataLabels needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public Label[] getGroups(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.getGroups needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public Label[] getLevels(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("OLSLabelManager.getLevels needs the vendor library oracle.security.ols.policy, which is not available here");
    }
}
