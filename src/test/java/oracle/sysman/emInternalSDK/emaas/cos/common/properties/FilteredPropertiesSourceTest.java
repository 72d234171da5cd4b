package oracle.sysman.emInternalSDK.emaas.cos.common.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class FilteredPropertiesSourceTest {

    @Test
    void parentKeepsConfiguredSeparator() {
        Properties p = new Properties();
        p.setProperty("js/name", "parent");
        FilteredPropertiesSource child = new FilteredPropertiesSource("js/inited", "/", PropertiesSource.from(p));
        assertEquals("parent", child.getParent().getValue("name"));
    }
}
