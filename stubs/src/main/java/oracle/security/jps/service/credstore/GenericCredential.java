// Stand-in for the vendor library class oracle.security.jps.service.credstore.GenericCredential (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.jps.service.credstore;

public class GenericCredential {

    public Object getCredential() {
        throw new UnsupportedOperationException("GenericCredential.getCredential needs the vendor library oracle.security.jps.service.credstore, which is not available here");
    }
}
