// Stand-in for the vendor library class oracle.eons.ONS (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.eons;

public class ONS {

    public oracle.eons.Subscriber createSubscriber(String a0, String a1, Object a2, Object a3) {
        throw new UnsupportedOperationException("ONS.createSubscriber needs the vendor library oracle.eons, which is not available here");
    }

    public void shutdown() {
        throw new UnsupportedOperationException("ONS.shutdown needs the vendor library oracle.eons, which is not available here");
    }
}
