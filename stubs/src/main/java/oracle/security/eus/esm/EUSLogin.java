// Stand-in for the vendor library class oracle.security.eus.esm.EUSLogin (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.eus.esm;

public class EUSLogin {

    public java.sql.Connection getDBConnection(String a0, String a1, String a2) {
        throw new UnsupportedOperationException("EUSLogin.getDBConnection needs the vendor library oracle.security.eus.esm, which is not available here");
    }
}
