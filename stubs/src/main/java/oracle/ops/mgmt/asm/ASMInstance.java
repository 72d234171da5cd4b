// Stand-in for the vendor library class oracle.ops.mgmt.asm.ASMInstance (the library is not available here).
package oracle.ops.mgmt.asm;

public class ASMInstance {

    /**
     * Arguments are ignored and every method throws, unlike the vendor class.
     */
    public ASMInstance(String instanceName, String node, String oracleHome, oracle.ops.mgmt.cluster.Version version) {
    }

    public boolean isRunning() {
        throw new UnsupportedOperationException("ASMInstance.isRunning needs the vendor library oracle.ops.mgmt.asm, which is not available here");
    }

    public void stop(Object mode, oracle.ops.mgmt.database.Credentials credentials) {
        throw new UnsupportedOperationException("ASMInstance.stop needs the vendor library oracle.ops.mgmt.asm, which is not available here");
    }

    public void remove(boolean force) {
        throw new UnsupportedOperationException("ASMInstance.remove needs the vendor library oracle.ops.mgmt.asm, which is not available here");
    }
}
