// Stand-in for the UIX class oracle.cabo.servlet.Page: a page name and its properties.
package oracle.cabo.servlet;

import java.util.LinkedHashMap;
import java.util.Map;

public class Page {

    private final String name;
    private final Map<String, String> properties = new LinkedHashMap<>();

    public Page(String name) { this.name = name; }

    public String getName() { return name; }
    public String getProperty(String key) { return properties.get(key); }

    public void setProperty(String key, String value) {
        if (value == null) properties.remove(key); else properties.put(key, value);
    }

    public Iterable<String> getPropertyNames() { return properties.keySet(); }

    public String toString() { return name + properties; }
}
