// SKELETON stand-in for the vendor library class oracle.ops.mgmt.asm.ASM.
package oracle.ops.mgmt.asm;

public class ASM {
}
