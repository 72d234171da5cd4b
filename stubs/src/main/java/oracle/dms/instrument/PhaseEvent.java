// Stand-in for the vendor library class oracle.dms.instrument.PhaseEvent (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.dms.instrument;

public class PhaseEvent {

    public void deriveMetric(int a0) {
        throw new UnsupportedOperationException("PhaseEvent.deriveMetric needs the vendor library oracle.dms.instrument, which is not available here");
    }

    public Object start() {
        throw new UnsupportedOperationException("PhaseEvent.start needs the vendor library oracle.dms.instrument, which is not available here");
    }

    public void stop(long a0) {
        throw new UnsupportedOperationException("PhaseEvent.stop needs the vendor library oracle.dms.instrument, which is not available here");
    }

    public static Object create(oracle.dms.instrument.Noun a0, String a1, String a2) {
        throw new UnsupportedOperationException("PhaseEvent.create needs the vendor library oracle.dms.instrument, which is not available here");
    }
}
