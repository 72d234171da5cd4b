// Stand-in for the vendor library class oracle.cluster.asm.ASM (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.asm;

public class ASM {

    public java.util.List<oracle.cluster.asm.ASMInstance> instances() {
        throw new UnsupportedOperationException("ASM.instances needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public oracle.cluster.nodeapps.Listener listener() {
        throw new UnsupportedOperationException("ASM.listener needs the vendor library oracle.cluster.asm, which is not available here");
    }
}
