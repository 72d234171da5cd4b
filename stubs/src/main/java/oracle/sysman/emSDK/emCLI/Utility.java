// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.Utility (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class Utility {
    public Utility() {}
    public static String readMaskedLineFromConsole(String a0) { return null; }
    public static void writeJSon(java.io.PrintStream a0, java.util.Map a1) { }
}
