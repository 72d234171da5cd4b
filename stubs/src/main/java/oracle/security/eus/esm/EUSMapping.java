// Stand-in for the vendor library class oracle.security.eus.esm.EUSMapping (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.eus.esm;

public class EUSMapping {

    public EUSMapping(String a0, String a1, String a2, String a3) {
    }

    public boolean getMapDn() {
        throw new UnsupportedOperationException("EUSMapping.getMapDn needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public boolean getMapName() {
        throw new UnsupportedOperationException("EUSMapping.getMapName needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public boolean getSchema() {
        throw new UnsupportedOperationException("EUSMapping.getSchema needs the vendor library oracle.security.eus.esm, which is not available here");
    }

    public boolean getType() {
        throw new UnsupportedOperationException("EUSMapping.getType needs the vendor library oracle.security.eus.esm, which is not available here");
    }
}
