// Stand-in for the vendor library class weblogic.security.Security (the library is not available here: operations that would need it throw UnsupportedOperationException).
package weblogic.security;

public class Security {

    public static javax.security.auth.Subject getCurrentSubject() {
        throw new UnsupportedOperationException("Security.getCurrentSubject needs the vendor library weblogic.security, which is not available here");
    }
}
