// Stand-in for the UIX class oracle.cabo.servlet.state.StateManager: makes page state objects (kept in memory).
package oracle.cabo.servlet.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StateManager {

    public MutableState getNewState() {
        return new MutableState() {
            private final Map<String, Object> values = new ConcurrentHashMap<>();

            public Object getValue(String key) { return values.get(key); }

            public void putValue(String key, Object value) {
                if (value == null) values.remove(key); else values.put(key, value);
            }
        };
    }
}
