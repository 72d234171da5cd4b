// SKELETON stand-in for the vendor library class weblogic.security.acl.internal.AuthenticatedSubject.
package weblogic.security.acl.internal;

public class AuthenticatedSubject {
}
