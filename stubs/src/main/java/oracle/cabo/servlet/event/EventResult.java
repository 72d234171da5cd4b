// Stand-in for the UIX class oracle.cabo.servlet.event.EventResult: the page an event handler sends the user to.
package oracle.cabo.servlet.event;

import java.util.HashMap;
import java.util.Map;

import oracle.cabo.servlet.Page;

public class EventResult {

    private final Page page;
    private final Map<Object, Object> properties = new HashMap<>();

    public EventResult(Page page) { this.page = page; }

    public Page getPage() { return page; }
    public Object getProperty(Object key) { return properties.get(key); }
    public void setProperty(Object key, Object value) { properties.put(key, value); }
}
