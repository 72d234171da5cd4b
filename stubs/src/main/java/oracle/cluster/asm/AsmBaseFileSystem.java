// SKELETON stand-in for the vendor library class oracle.cluster.asm.AsmBaseFileSystem.
package oracle.cluster.asm;

public class AsmBaseFileSystem {
}
