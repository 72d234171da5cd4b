package oracle.sysman.emInternalSDK.emaas.cos.common.el;

import java.util.Collections;
import java.util.Map;

/**
 * A browsable context made of a map: its keys are the top-level names.
 */
public class MapBrowsableBean implements BrowsableBean {

    private final Map<String, Object> map;

    public MapBrowsableBean(Map<String, Object> map) {
        this.map = (map == null) ? Collections.<String, Object>emptyMap() : map;
    }

    @Override
    public Iterable<String> getTopNames() {
        return map.keySet();
    }

    @Override
    public Object getTop(String name) {
        return map.get(name);
    }
}
