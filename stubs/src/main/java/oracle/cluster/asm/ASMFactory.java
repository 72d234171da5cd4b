// Stand-in for the vendor library class oracle.cluster.asm.ASMFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.asm;

public class ASMFactory {

    public oracle.cluster.asm.ACFSInfo getACFSInfo(String a0, String a1) {
        throw new UnsupportedOperationException("ASMFactory.getACFSInfo needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public oracle.cluster.asm.ASM getASM() {
        throw new UnsupportedOperationException("ASMFactory.getASM needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public java.util.List getFileSystems() {
        throw new UnsupportedOperationException("ASMFactory.getFileSystems needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public static oracle.cluster.asm.ASMFactory getInstance() {
        throw new UnsupportedOperationException("ASMFactory.getInstance needs the vendor library oracle.cluster.asm, which is not available here");
    }
}
