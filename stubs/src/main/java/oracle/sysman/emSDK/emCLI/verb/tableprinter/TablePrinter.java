// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class TablePrinter extends oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter {
    private final TablePrinterKey key;
    public TablePrinter() { this(null); }
    public TablePrinter(TablePrinterKey key) { this.key = key; }

    // Script output: cells separated by tabs; otherwise columns padded to their widest cell.
    public void printTableString(TableView table, Object out) throws java.io.IOException {
        java.io.PrintStream ps = out instanceof java.io.PrintStream ? (java.io.PrintStream) out : System.out;
        java.util.List<java.util.List<String>> lines = new java.util.ArrayList<>();
        java.util.List<Object> headers = table.getHeaders();
        if (table.isShowHeaders() && !headers.isEmpty()) {
            java.util.List<String> h = new java.util.ArrayList<>();
            for (Object o : headers) h.add(String.valueOf(o));
            lines.add(h);
        }
        for (Object r : table.getRows()) {
            java.util.List<String> l = new java.util.ArrayList<>();
            for (CellView c : ((RowView) r).getCells()) l.add(c == null ? "" : c.toString());
            lines.add(l);
        }
        boolean script = key != null && key.isScript();
        java.util.List<Integer> widths = new java.util.ArrayList<>();
        for (java.util.List<String> l : lines)
            for (int i = 0; i < l.size(); i++) {
                int w = l.get(i).length();
                if (i < headers.size() && headers.get(i) instanceof ColumnHeader && ((ColumnHeader) headers.get(i)).getMaxWidth() > 0)
                    w = Math.min(w, ((ColumnHeader) headers.get(i)).getMaxWidth());
                if (i >= widths.size()) widths.add(w); else widths.set(i, Math.max(widths.get(i), w));
            }
        for (java.util.List<String> l : lines) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < l.size(); i++) {
                if (i > 0) sb.append(script ? "\t" : "  ");
                sb.append(l.get(i));
                if (!script && i < l.size() - 1)
                    for (int p = l.get(i).length(); p < widths.get(i); p++) sb.append(' ');
            }
            ps.println(sb);
        }
        ps.flush();
    }
    public void printTableString(TableView table, java.io.PrintStream out, oracle.sysman.emSDK.emCLI.Command command) throws java.io.IOException {
        printTableString(table, (Object) out);
    }
}
