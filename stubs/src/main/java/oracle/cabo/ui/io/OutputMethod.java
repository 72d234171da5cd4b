// Stand-in for the UIX class oracle.cabo.ui.io.OutputMethod: writes markup to a java.io.Writer.
package oracle.cabo.ui.io;

import java.io.IOException;
import java.io.Writer;

public class OutputMethod {

    private final Writer writer;

    public OutputMethod(Writer writer) { this.writer = writer; }

    public void writeRawText(String text) throws IOException { if (text != null) writer.write(text); }

    public void writeText(String text) throws IOException {
        if (text == null) return;
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        writer.write(sb.toString());
    }

    public void flush() throws IOException { writer.flush(); }
}
