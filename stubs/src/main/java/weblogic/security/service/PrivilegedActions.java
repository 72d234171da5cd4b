// Stand-in for the vendor library class weblogic.security.service.PrivilegedActions (the library is not available here: operations that would need it throw UnsupportedOperationException).
package weblogic.security.service;

public class PrivilegedActions {

    public static java.security.PrivilegedAction<Object> getKernelIdentityAction() {
        throw new UnsupportedOperationException("PrivilegedActions.getKernelIdentityAction needs the vendor library weblogic.security.service, which is not available here");
    }
}
