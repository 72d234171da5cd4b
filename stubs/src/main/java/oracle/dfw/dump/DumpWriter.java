// Stand-in for the vendor diagnostics framework class oracle.dfw.dump.DumpWriter: writes dump lines to the context's writer.
package oracle.dfw.dump;

import java.io.IOException;
import java.io.UncheckedIOException;

public class DumpWriter {
    private final DumpContext context;
    private final StringBuilder text = new StringBuilder();

    public DumpWriter(DumpContext context) {
        this.context = context;
    }

    public void dumpln() {
        dumpln("");
    }

    public void dumpln(String line) {
        String s = line + System.lineSeparator();
        text.append(s);
        try {
            context.getWriter().write(s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public DumpResult getDumpResult() {
        try {
            context.getWriter().flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new DumpResult(text.toString());
    }
}
