// SKELETON stand-in for the vendor library class oracle.cluster.asm.ASMFactory.
package oracle.cluster.asm;

public class ASMFactory {
}
