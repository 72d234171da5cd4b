// Stand-in for the UIX class oracle.cabo.style.CSSStyle: CSS properties kept in order, written as an inline style.
package oracle.cabo.style;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cabo.ui.data.BundleDataObject;

public class CSSStyle implements Style {

    private final Map<String, String> properties = new LinkedHashMap<>();

    public CSSStyle() { }

    public CSSStyle(CSSStyle style) { if (style != null) this.properties.putAll(style.properties); }

    public CSSStyle(Map<String, String> properties) { if (properties != null) this.properties.putAll(properties); }

    public void setProperty(String name, String value) {
        if (value == null) properties.remove(name); else properties.put(name, value);
    }

    public String getProperty(String name) { return properties.get(name); }

    public Object getParsedProperty(Object key) {
        String value = properties.get(String.valueOf(key));
        if (value != null && FONT_FAMILIES_KEY.equals(key)) {
            String[] families = value.split(",");
            for (int i = 0; i < families.length; i++) families[i] = families[i].trim().replace("\"", "").replace("'", "");
            return oracle.bali.share.collection.ImmutableArray.of(families);
        }
        return value;
    }

    public String toInlineString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : properties.entrySet()) {
            if (sb.length() > 0) sb.append(';');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.toString();
    }

    public String toString() { return toInlineString(); }
}
