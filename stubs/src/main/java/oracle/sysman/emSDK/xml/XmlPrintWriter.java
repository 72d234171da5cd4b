// Stand-in for the management server SDK class oracle.sysman.emSDK.xml.XmlPrintWriter (the server is not available here).
package oracle.sysman.emSDK.xml;

public class XmlPrintWriter {

    public XmlPrintWriter(java.io.OutputStream outputStream) {
    }

    public Object close() {
        return null;
    }

    public void endTag(String str) {
    }

    public void flush() {
    }

    public void print(String str) {
    }

    public void printAttr(String str, String str2) {
    }

    public void printTagValue(String str, String str2) {
    }

    public void println(String str) {
    }

    public static String encodeChars(String str) {
        return null;
    }

    public void indentIn() {
    }

    public void printPCData(String str) {
    }

    public void indentOut() {
    }
}
