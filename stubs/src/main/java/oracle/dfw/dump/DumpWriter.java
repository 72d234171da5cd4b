// Stand-in for the vendor library class oracle.dfw.dump.DumpWriter (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.dfw.dump;

public class DumpWriter {

    public DumpWriter(oracle.dfw.dump.DumpContext a0) {
    }

    public void dumpln() {
        throw new UnsupportedOperationException("DumpWriter.dumpln needs the vendor library oracle.dfw.dump, which is not available here");
    }

    public void dumpln(String a0) {
        throw new UnsupportedOperationException("DumpWriter.dumpln needs the vendor library oracle.dfw.dump, which is not available here");
    }

    public Object getDumpResult() {
        throw new UnsupportedOperationException("DumpWriter.getDumpResult needs the vendor library oracle.dfw.dump, which is not available here");
    }
}
