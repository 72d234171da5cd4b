// SKELETON stand-in for the vendor library class oracle.dms.instrument.PhaseEvent.
package oracle.dms.instrument;

public class PhaseEvent {
}
