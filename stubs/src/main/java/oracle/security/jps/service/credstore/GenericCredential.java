// Stand-in for the vendor platform-security class oracle.security.jps.service.credstore.GenericCredential: any object held
// as a credential.
package oracle.security.jps.service.credstore;

public class GenericCredential {
    private final Object credential;

    public GenericCredential(Object credential) {
        this.credential = credential;
    }

    public Object getCredential() {
        return credential;
    }
}
