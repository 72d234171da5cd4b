// Stand-in for the vendor diagnostics framework class oracle.dfw.dump.DumpContext: where a dump writes its text.
package oracle.dfw.dump;

import java.io.StringWriter;
import java.io.Writer;

public class DumpContext {
    private final Writer out;

    public DumpContext() {
        this(new StringWriter());
    }

    public DumpContext(Writer out) {
        this.out = out;
    }

    public Writer getWriter() {
        return out;
    }
}
