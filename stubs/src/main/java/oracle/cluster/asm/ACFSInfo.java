// SKELETON stand-in for the vendor library class oracle.cluster.asm.ACFSInfo.
package oracle.cluster.asm;

public class ACFSInfo {
}
