// Stand-in for the vendor diagnostics framework class oracle.dfw.dump.DumpResult: the text a dump produced.
package oracle.dfw.dump;

public class DumpResult {
    private final String text;

    public DumpResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String toString() {
        return text;
    }
}
