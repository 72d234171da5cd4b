// SKELETON stand-in for the vendor library class oracle.ops.mgmt.has.Util.
package oracle.ops.mgmt.has;

public class Util {
}
