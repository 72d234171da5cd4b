// SKELETON stand-in for the vendor library class oracle.ops.mgmt.trace.Trace.
package oracle.ops.mgmt.trace;

public class Trace {
}
