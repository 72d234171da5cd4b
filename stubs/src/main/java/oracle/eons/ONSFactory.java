// Stand-in for the vendor library class oracle.eons.ONSFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.eons;

public class ONSFactory {

    public static Object bootstrapONS() {
        throw new UnsupportedOperationException("ONSFactory.bootstrapONS needs the vendor library oracle.eons, which is not available here");
    }

    public static void setEonsBooter(oracle.eons.config.EonsBooter a0) {
        throw new UnsupportedOperationException("ONSFactory.setEonsBooter needs the vendor library oracle.eons, which is not available here");
    }
}
