// Stand-in for the ADF class oracle.adf.share.HashMapScopeAdapter: a named scope map.
package oracle.adf.share;

import java.util.HashMap;
import java.util.Map;

public class HashMapScopeAdapter extends HashMap {

    private final String name;

    public HashMapScopeAdapter(String name, Map map) {
        super(map == null ? new HashMap() : map);
        this.name = name;
    }

    public String getName() { return name; }
}
