// Stand-in for the vendor diagnostic-log class oracle.core.ojdl.query.LogRepository: reads XML-format diagnostic logs (a
// sequence of <msg> elements, as in log.xml and its rotated log_N.xml) through javax.xml.stream.
package oracle.core.ojdl.query;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.Charset;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import oracle.core.ojdl.reader.LogRecord;

public class LogRepository {
    private static final Map<String, String> ATTRS = Map.ofEntries(
            Map.entry("org_id", "ORG_ID"), Map.entry("comp_id", "COMPONENT_ID"), Map.entry("msg_id", "MSG_ID"),
            Map.entry("type", "MSG_TYPE"), Map.entry("group", "MSG_GROUP"), Map.entry("level", "MSG_LEVEL"),
            Map.entry("host_id", "HOST_ID"), Map.entry("host_addr", "HOST_NWADDR"), Map.entry("module", "MODULE_ID"),
            Map.entry("pid", "PROCESS_ID"), Map.entry("tid", "THREAD_ID"), Map.entry("user_id", "USER_ID"),
            Map.entry("inst_id", "INSTANCE_ID"), Map.entry("client_id", "HOSTING_CLIENT_ID"),
            Map.entry("upstream_comp_id", "UPSTREAM_COMPONENT_ID"),
            Map.entry("downstream_comp_id", "DOWNSTREAM_COMPONENT_ID"), Map.entry("ecid", "EXEC_CONTEXT_ID"),
            Map.entry("errid", "ERROR_INSTANCE_ID"), Map.entry("detail_path", "DETAIL_LOCATION"));

    private final List<File> files;
    private final Charset charset;

    private LogRepository(List<File> files, String encoding) {
        this.files = files;
        try {
            this.charset = Charset.forName(encoding);
        } catch (RuntimeException e) {
            throw new LogQueryException("unknown encoding " + encoding, e);
        }
    }

    /** The XML logs of a directory, oldest first. */
    public static LogRepository getODLRepository(String dir, String encoding) {
        File[] found = new File(dir).listFiles((d, n) -> n.matches("log(_\\d+)?\\.xml"));
        if (found == null) {
            throw new LogQueryException("cannot read log directory " + dir);
        }
        List<File> list = new ArrayList<>(Arrays.asList(found));
        list.sort(Comparator.comparingLong(File::lastModified));
        return new LogRepository(list, encoding);
    }

    public static LogRepository getODLFileRepository(String dir, String fileName, String encoding) {
        return new LogRepository(Collections.singletonList(new File(dir, fileName)), encoding);
    }

    public LogRepositoryQuery newQuery() {
        return new LogRepositoryQuery(this);
    }

    List<LogRecord> readAll() {
        List<LogRecord> out = new ArrayList<>();
        for (File f : files) {
            read(f, out);
        }
        return out;
    }

    private void read(File f, List<LogRecord> out) {
        try (InputStream in = new SequenceInputStream(Collections.enumeration(Arrays.asList(
                new ByteArrayInputStream("<log>".getBytes(charset)), new FileInputStream(f),
                new ByteArrayInputStream("</log>".getBytes(charset)))))) {
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader x = xif.createXMLStreamReader(in, charset.name());
            LogRecord rec = null;
            while (x.hasNext()) {
                int ev = x.next();
                if (ev == XMLStreamConstants.START_ELEMENT) {
                    String n = x.getLocalName();
                    if ("msg".equals(n)) {
                        rec = new LogRecord();
                        for (int i = 0; i < x.getAttributeCount(); i++) {
                            String a = x.getAttributeLocalName(i);
                            String v = x.getAttributeValue(i);
                            if ("time".equals(a)) {
                                rec.setField("TIME", parseTime(v));
                            } else {
                                rec.setField(ATTRS.getOrDefault(a, a.toUpperCase()), v);
                            }
                        }
                    } else if (rec != null && "txt".equals(n)) {
                        rec.setField("MSG_TEXT", x.getElementText());
                    } else if (rec != null && "supp_detail".equals(n)) {
                        rec.setField("SUPPL_DETAIL", x.getElementText());
                    } else if (rec != null && "attr".equals(n)) {
                        rec.addSupplAttr(x.getAttributeValue(null, "name"), x.getAttributeValue(null, "value"));
                    } else if (rec != null && "arg".equals(n)) {
                        rec.addArgument(x.getAttributeValue(null, "name"), x.getAttributeValue(null, "value"));
                    }
                } else if (ev == XMLStreamConstants.END_ELEMENT && "msg".equals(x.getLocalName()) && rec != null) {
                    out.add(rec);
                    rec = null;
                }
            }
        } catch (IOException | XMLStreamException e) {
            throw new LogQueryException("cannot read log " + f + ": " + e.getMessage(), e);
        }
    }

    private static Object parseTime(String v) {
        try {
            return OffsetDateTime.parse(v).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return v;
        }
    }
}
