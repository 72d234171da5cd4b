// Stand-in for the management server SDK class oracle.sysman.emSDK.xml.XmlPrintWriter (the server is not available here).
// Writes XML text to the stream or writer it is given, indenting nested tags.
package oracle.sysman.emSDK.xml;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class XmlPrintWriter extends PrintWriter {
    private int indent;

    public XmlPrintWriter(OutputStream out) {
        super(new OutputStreamWriter(out, StandardCharsets.UTF_8));
    }

    public XmlPrintWriter(Writer writer) {
        super(writer);
    }

    public static String encodeChars(String s) {
        if (s == null) return null;
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&apos;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    private void pad() {
        for (int i = 0; i < indent; i++) super.print("  ");
    }

    public void indentIn() { indent++; }

    public void indentOut() { if (indent > 0) indent--; }

    public void printAttr(String name, String value) {
        super.print(" " + name + "=\"" + encodeChars(value) + "\"");
    }

    public void printPCData(String text) {
        super.print(encodeChars(text));
    }

    public void printTagValue(String tag, String value) {
        pad();
        super.println("<" + tag + ">" + (value == null ? "" : encodeChars(value)) + "</" + tag + ">");
    }

    public void endTag(String tag) {
        pad();
        super.println("</" + tag + ">");
    }
}
