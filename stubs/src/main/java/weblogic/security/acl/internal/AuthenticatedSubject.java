// Stand-in for the vendor library class weblogic.security.acl.internal.AuthenticatedSubject (the library is not available here).
package weblogic.security.acl.internal;

public class AuthenticatedSubject {
}
