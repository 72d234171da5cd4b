// SKELETON stand-in for the vendor library class oracle.cluster.asm.ASM.
package oracle.cluster.asm;

public class ASM {
}
