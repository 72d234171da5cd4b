// Stand-in for the vendor library class oracle.eons.Subscriber (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.eons;

public class Subscriber {

    public void close() {
        throw new UnsupportedOperationException("Subscriber.close needs the vendor library oracle.eons, which is not available here");
    }

    public Object receive(boolean a0) {
        throw new UnsupportedOperationException("Subscriber.receive needs the vendor library oracle.eons, which is not available here");
    }

    public Object receive(int a0) {
        throw new UnsupportedOperationException("Subscriber.receive needs the vendor library oracle.eons, which is not available here");
    }
}
