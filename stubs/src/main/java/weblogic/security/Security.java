// Stand-in for the application server class weblogic.security.Security: the subject of the calling code, from the JAAS
// access control context.
package weblogic.security;

import java.security.AccessController;

import javax.security.auth.Subject;

public class Security {
    @SuppressWarnings("removal")
    public static Subject getCurrentSubject() {
        return Subject.getSubject(AccessController.getContext());
    }
}
