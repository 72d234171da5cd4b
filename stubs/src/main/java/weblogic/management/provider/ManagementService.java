// Stand-in for the application server class weblogic.management.provider.ManagementService; there is no running server here, so asking for its runtime fails.
package weblogic.management.provider;

public class ManagementService {

    public static RuntimeAccess getRuntimeAccess(weblogic.security.acl.internal.AuthenticatedSubject subject) {
        throw new IllegalStateException("no application server runtime is available here");
    }
}
