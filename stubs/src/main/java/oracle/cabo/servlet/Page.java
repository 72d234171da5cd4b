// Stand-in for the UIX class oracle.cabo.servlet.Page: a page name and its properties.
package oracle.cabo.servlet;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import oracle.cabo.servlet.state.MutableState;
import oracle.cabo.servlet.state.State;

public class Page {

    private final String name;
    private final Map<String, String> properties = new LinkedHashMap<>();
    private State state;

    public Page(String name) { this.name = name; }

    public String getName() { return name; }
    public String getProperty(String key) { return properties.get(key); }

    public void setProperty(String key, String value) {
        if (value == null) properties.remove(key); else properties.put(key, value);
    }

    public Iterable<String> getPropertyNames() { return properties.keySet(); }

    /** A copy of the page properties. */
    public Dictionary getProperties() { return new Hashtable<>(properties); }

    public State getState() { return state; }
    public void setState(MutableState state) { this.state = state; }

    public String toString() { return name + properties; }
}
