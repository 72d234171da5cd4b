// Stand-in for the vendor directory SDK class oracle.ldap.util.LDIFReader; reads LDIF records (RFC 2849: folded lines,
// base64 "::" values, changetype) from a stream.
package oracle.ldap.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class LDIFReader {
    private final BufferedReader in;

    public LDIFReader(InputStream stream) {
        in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    private List<String> nextBlock() throws IOException {
        List<String> out = new ArrayList<>();
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isEmpty()) {
                if (!out.isEmpty()) {
                    break;
                }
            } else if (line.startsWith("#")) {
                continue;
            } else if (line.startsWith(" ") && !out.isEmpty()) {
                out.set(out.size() - 1, out.get(out.size() - 1) + line.substring(1));
            } else {
                out.add(line);
            }
        }
        return out;
    }

    /** The next record, or null at the end. */
    public LDIFRecord nextRecord() throws IOException {
        List<String> block = nextBlock();
        while (!block.isEmpty() && block.get(0).toLowerCase().startsWith("version:")) {
            block.remove(0);
            if (block.isEmpty()) {
                block = nextBlock();
            }
        }
        if (block.isEmpty()) {
            return null;
        }
        String dn = null;
        int type = LDIFRecord.CHANGE_TYPE_ADD;
        List<String[]> lines = new ArrayList<>();
        for (String l : block) {
            if (l.equals("-")) {
                lines.add(new String[] {"-", null});
                continue;
            }
            int c = l.indexOf(':');
            if (c <= 0) {
                continue;
            }
            String name = l.substring(0, c).trim();
            String value = l.substring(c + 1);
            if (value.startsWith(":")) {
                value = new String(Base64.getMimeDecoder().decode(value.substring(1).trim()), StandardCharsets.UTF_8);
            } else {
                value = value.trim();
            }
            if (name.equalsIgnoreCase("dn")) {
                dn = value;
            } else if (name.equalsIgnoreCase("changetype")) {
                type = value.equalsIgnoreCase("delete") ? LDIFRecord.CHANGE_TYPE_DELETE
                        : value.equalsIgnoreCase("modify") ? LDIFRecord.CHANGE_TYPE_MODIFY : LDIFRecord.CHANGE_TYPE_ADD;
            } else {
                lines.add(new String[] {name, value});
            }
        }
        return new LDIFRecord(dn, type, lines);
    }
}
