// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.NameValueList (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class NameValueList {
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    public void setExtraField(String name, String value) {
        fields.put(name, value);
    }

    public String getExtraField(String name) {
        return fields.get(name);
    }

    /** name=value pairs joined with ';' (';' and backslashes in values are escaped with a backslash). */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) sb.append(';');
            String v = e.getValue() == null ? "" : e.getValue().replace("\\", "\\\\").replace(";", "\\;");
            sb.append(e.getKey()).append('=').append(v);
        }
        return sb.toString();
    }
}
