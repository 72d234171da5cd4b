// Stand-in for the vendor library class oracle.cluster.asm.ASMInstance (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.asm;

/**
 * Every method, stop and remove included, throws UnsupportedOperationException and acts on no
 * instance.
 */
public class ASMInstance {

    public oracle.cluster.asm.ASM getASM() {
        throw new UnsupportedOperationException("ASMInstance.getASM needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public String getUserAssignedName() {
        throw new UnsupportedOperationException("ASMInstance.getUserAssignedName needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public oracle.cluster.server.Node node() {
        throw new UnsupportedOperationException("ASMInstance.node needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public boolean isRunning() {
        throw new UnsupportedOperationException("ASMInstance.isRunning needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public void remove(boolean a0) {
        throw new UnsupportedOperationException("ASMInstance.remove needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public void stop(oracle.ops.mgmt.asm.ASMInstanceMode a0, Object a1) {
        throw new UnsupportedOperationException("ASMInstance.stop needs the vendor library oracle.cluster.asm, which is not available here");
    }
}
