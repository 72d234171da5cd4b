// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata (the server is not available here).
// A subtype's definition: its property dictionaries, which start empty here (the caller fills a new entity's in).
package oracle.sysman.emSDK.swlib.component;

import java.util.LinkedHashMap;

public class ComponentTypeMetadata {
    ComponentTypeMetadata() {}
    public oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary getEntityPropertyDictionary() throws ComponentException, oracle.sysman.emSDK.swlib.storage.txfr.TransferException, oracle.sysman.emSDK.swlib.storage.StorageException {
        return new oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary(new LinkedHashMap<>());
    }
    public oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary getPropertyDictionary() throws ComponentException {
        return new oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary(new LinkedHashMap<>());
    }
}
