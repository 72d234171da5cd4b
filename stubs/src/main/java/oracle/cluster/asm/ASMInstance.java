// SKELETON stand-in for the vendor library class oracle.cluster.asm.ASMInstance.
package oracle.cluster.asm;

public class ASMInstance {
}
