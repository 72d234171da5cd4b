// Stand-in for the vendor library class oracle.net.common.dataStore.LDAPNetServiceHandler (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.dataStore;

public class LDAPNetServiceHandler extends NetServiceHandler {

    public String[] enumConfigObjects(String a0) {
        throw new UnsupportedOperationException("LDAPNetServiceHandler.enumConfigObjects needs the vendor library oracle.net.common.dataStore, which is not available here");
    }
}
