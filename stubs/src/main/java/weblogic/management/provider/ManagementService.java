// Stand-in for the vendor library class weblogic.management.provider.ManagementService (the library is not available here: operations that would need it throw UnsupportedOperationException).
package weblogic.management.provider;

public class ManagementService {

    public static Object getRuntimeAccess(weblogic.security.acl.internal.AuthenticatedSubject a0) {
        throw new UnsupportedOperationException("ManagementService.getRuntimeAccess needs the vendor library weblogic.management.provider, which is not available here");
    }
}
