// Stand-in for the vendor library class oracle.ops.mgmt.asm.ASMInstanceMode (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.ops.mgmt.asm;

public class ASMInstanceMode {

    public ASMInstanceMode(boolean a0) {
    }
}
