// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.VerbPrintStream (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class VerbPrintStream extends java.io.PrintStream {
    public VerbPrintStream() { super(java.io.OutputStream.nullOutputStream()); }
    public VerbPrintStream(java.io.PrintStream a0, Object a1) { super(a0 instanceof java.io.OutputStream ? (java.io.OutputStream) a0 : java.io.OutputStream.nullOutputStream()); }
    public void print(String a0) { }
    public void println() { }
    public void println(Object a0) { }
}
