// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.VerbPrintStream (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class VerbPrintStream extends java.io.PrintStream {
    private final String newline;
    public VerbPrintStream() { this(null, null); }
    // Writes to the verb's stream, ending lines with the client's newline (the platform's when none is given).
    public VerbPrintStream(java.io.PrintStream out, Object newline) {
        super(out != null ? out : java.io.OutputStream.nullOutputStream(), true);
        this.newline = newline != null ? newline.toString() : System.lineSeparator();
    }
    public void println() { print(newline); flush(); }
    public void println(String s) { synchronized (this) { print(s); println(); } }
    public void println(Object o) { println(String.valueOf(o)); }
}
