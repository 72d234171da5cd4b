// Stand-in for the vendor library class oracle.dms.instrument.Noun (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.dms.instrument;

public class Noun {

    public static oracle.dms.instrument.Noun create(String a0) {
        throw new UnsupportedOperationException("Noun.create needs the vendor library oracle.dms.instrument, which is not available here");
    }

    public static Object create(oracle.dms.instrument.Noun a0, String a1, String a2) {
        throw new UnsupportedOperationException("Noun.create needs the vendor library oracle.dms.instrument, which is not available here");
    }
}
