// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.Utility (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class Utility {
    public Utility() {}
    // Reads a line without echoing it when a console is attached, otherwise from standard input.
    public static String readMaskedLineFromConsole(String prompt) throws java.io.IOException {
        java.io.Console console = System.console();
        if (console != null) {
            char[] line = console.readPassword("%s", prompt == null ? "" : prompt);
            return line == null ? null : new String(line);
        }
        if (prompt != null) { System.out.print(prompt); System.out.flush(); }
        return new java.io.BufferedReader(new java.io.InputStreamReader(System.in)).readLine();
    }

    // Writes the map as a JSON object: maps as objects, collections and arrays as lists, numbers and
    // booleans as they are, anything else as text.
    public static void writeJSon(java.io.PrintStream out, java.util.Map map) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        json(sb, map);
        out.println(sb);
        out.flush();
        if (out.checkError()) throw new java.io.IOException("The JSON output could not be written");
    }

    private static void json(StringBuilder sb, Object v) {
        if (v == null) sb.append("null");
        else if (v instanceof Number || v instanceof Boolean) sb.append(v);
        else if (v instanceof java.util.Map) {
            sb.append('{');
            boolean first = true;
            for (Object o : ((java.util.Map) v).entrySet()) {
                java.util.Map.Entry e = (java.util.Map.Entry) o;
                if (!first) sb.append(',');
                first = false;
                json(sb, String.valueOf(e.getKey()));
                sb.append(':');
                json(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Iterable || v instanceof Object[]) {
            Iterable<?> items = v instanceof Iterable ? (Iterable<?>) v : java.util.Arrays.asList((Object[]) v);
            sb.append('[');
            boolean first = true;
            for (Object o : items) {
                if (!first) sb.append(',');
                first = false;
                json(sb, o);
            }
            sb.append(']');
        } else {
            String s = v.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
