// Stand-in for the vendor library class oracle.security.eus.esm.EUSAppCtxManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.eus.esm;

public class EUSAppCtxManager {

    public void addAttribute(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.addAttribute needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object addAttributeValue(Object a0, Object a1, String a2, String a3, String a4, String a5, String a6) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.addAttributeValue needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public void addNamespace(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.addNamespace needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object addUsers(Object a0, String[] a1, String a2, String a3, String a4, String a5, String a6) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.addUsers needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public void dropAttribute(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.dropAttribute needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object dropAttributeValue(Object a0, String a1, String a2, String a3, String a4, String a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.dropAttributeValue needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public void dropNamespace(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.dropNamespace needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public Object dropUsers(Object a0, String[] a1, String a2, String a3, String a4, String a5, String a6) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.dropUsers needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[] getAttributeValues(Object a0, String a1, String a2, String a3, String a4) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.getAttributeValues needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[] getAttributes(Object a0, String a1, String a2, String a3) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.getAttributes needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[] getUsers(Object a0, String a1, String a2, String a3, String a4, String a5) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.getUsers needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public String[] getNamespaces(Object a0, String a1, String a2) throws javax.naming.NamingException {
        throw new UnsupportedOperationException("EUSAppCtxManager.getNamespaces needs the vendor library oracle.security.eus.esm, which is not available here");
    }
}
