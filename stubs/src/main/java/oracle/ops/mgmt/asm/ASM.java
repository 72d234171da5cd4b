// Stand-in for the vendor library class oracle.ops.mgmt.asm.ASM (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.ops.mgmt.asm;

public class ASM {

    public static String[] getInstances(String a0, oracle.ops.mgmt.cluster.Version a1) {
        throw new UnsupportedOperationException("ASM.getInstances needs the vendor library oracle.ops.mgmt.asm, which is not available here");
    }

    public static String getOracleHome(String a0, String a1, oracle.ops.mgmt.cluster.Version a2) {
        throw new UnsupportedOperationException("ASM.getOracleHome needs the vendor library oracle.ops.mgmt.asm, which is not available here");
    }
}
