// SKELETON stand-in for the vendor library class oracle.ops.mgmt.asm.ASMInstanceMode.
package oracle.ops.mgmt.asm;

public class ASMInstanceMode {
}
