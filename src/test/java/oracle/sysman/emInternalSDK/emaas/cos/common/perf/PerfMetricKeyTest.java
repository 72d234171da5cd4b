package oracle.sysman.emInternalSDK.emaas.cos.common.perf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PerfMetricKeyTest {

    private static PerfMetricKey key(String entityName) {
        return new PerfMetricKey("t1", "u1", "s1", "e1", "w1", "step", "sw1", "pre", "host", entityName);
    }

    @Test
    void keyWithEmptyLastFieldsDecodes() {
        PerfMetricKey decoded = new PerfMetricKey(key("").toString());
        assertEquals(key(""), decoded);
    }

    @Test
    void equalKeysAreFoundInHashSet() {
        Set<PerfMetricKey> keys = new HashSet<>();
        keys.add(key("db1"));
        assertTrue(keys.contains(key("db1")));
    }
}
