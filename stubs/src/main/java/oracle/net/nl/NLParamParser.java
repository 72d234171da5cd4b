// Stand-in for the vendor network-layer class oracle.net.nl.NLParamParser; reads and writes Oracle Net parameter files
// (sqlnet.ora, listener.ora, tnsnames.ora: NAME = value entries, # comments).
package oracle.net.nl;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NLParamParser {
    private final Map<String, NVPair> params = new LinkedHashMap<>();

    public NLParamParser() {
    }

    public NLParamParser(String fileName) throws IOException, InvalidSyntaxException {
        try (Reader r = new FileReader(fileName)) {
            read(r);
        }
    }

    public NLParamParser(Reader in) throws IOException, InvalidSyntaxException {
        read(in);
    }

    private void read(Reader in) throws IOException, InvalidSyntaxException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            sb.append(buf, 0, n);
        }
        // An entry starts at a line beginning with a name; continuation lines start with blanks or ')'.
        List<String> entries = new ArrayList<>();
        StringBuilder cur = null;
        for (String line : sb.toString().split("\r?\n")) {
            String t = line.strip();
            if (t.isEmpty() || t.startsWith("#")) {
                continue;
            }
            if (!Character.isWhitespace(line.charAt(0)) && line.charAt(0) != '(' && line.charAt(0) != ')' && line.indexOf('=') > 0) {
                if (cur != null) {
                    entries.add(cur.toString());
                }
                cur = new StringBuilder(line);
            } else if (cur != null) {
                cur.append('\n').append(line);
            } else {
                throw new InvalidSyntaxException("parameter text before any name: " + line);
            }
        }
        if (cur != null) {
            entries.add(cur.toString());
        }
        for (String e : entries) {
            addNLPListElement(e);
        }
    }

    /** Adds or replaces the parameter "NAME = value". */
    public void addNLPListElement(String entry) throws InvalidSyntaxException {
        int eq = entry.indexOf('=');
        if (eq <= 0) {
            throw new InvalidSyntaxException("'=' expected in " + entry);
        }
        NVPair p = new NVPair(entry.substring(0, eq).trim());
        int[] pos = {eq + 1};
        try {
            NVFactory.parseValue(entry, pos, p);
        } catch (InvalidSyntaxException e) {
            throw e;
        } catch (NLException e) {
            throw new InvalidSyntaxException(e.getMessage(), e);
        }
        params.put(p.getName().toUpperCase(), p);
    }

    public NVPair getNLPListElement(String name) {
        return params.get(name.toUpperCase());
    }

    public NVPair removeNLPListElement(String name) {
        return params.remove(name.toUpperCase());
    }

    public String[] getNLPAllNames() {
        List<String> names = new ArrayList<>();
        for (NVPair p : params.values()) {
            names.add(p.getName());
        }
        return names.toArray(new String[0]);
    }

    public int getNLPListSize() {
        return params.size();
    }

    /** Writes every parameter, headed by a comment naming the file and its path. */
    public void writeToStream(Writer out, String fileName, String path) throws IOException {
        out.write("# " + fileName + (path == null ? "" : " Network Configuration File: " + path) + "\n\n");
        for (NVPair p : params.values()) {
            out.write(p.toString(0, true));
            out.write("\n\n");
        }
        out.flush();
    }
}
