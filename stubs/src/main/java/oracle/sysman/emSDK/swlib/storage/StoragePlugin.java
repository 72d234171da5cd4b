// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.StoragePlugin (the server is not available here).
// The locations the software library has of one storage type: for the server's shared file system the setting's directory
// (see StorageManager); no agent file system or NFS location is configured here.
package oracle.sysman.emSDK.swlib.storage;

import java.util.ArrayList;
import java.util.List;

public class StoragePlugin {
    private final StoragePluginType m_type;

    StoragePlugin(StoragePluginType type) {
        m_type = type;
    }

    /** The names of the locations (a location's name is its directory). */
    public java.util.List getAllStorageLocations() throws StorageException {
        List<String> locations = new ArrayList<>();
        String configured = StorageManager.configuredLocation();
        if (m_type == StoragePluginType.OMS && configured != null) {
            locations.add(configured);
        }
        return locations;
    }

    /** Active (code 0) for a location the library has, else inactive. */
    public LocationStatusType getStatus(String a0) {
        try {
            return new LocationStatusType(getAllStorageLocations().contains(a0) ? 0 : 1);
        } catch (StorageException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The location with the name; one the library doesn't have is refused. */
    public StorageLocation getStorageLocation(String a0) throws StorageException {
        if (!getAllStorageLocations().contains(a0)) {
            throw new StorageException("The software library has no " + m_type + " storage location " + a0);
        }
        return new StorageLocation(a0);
    }

    /** Files are uploaded to the server's and the agents' file systems; an NFS location is read only. */
    public boolean isWriteable() { return m_type != StoragePluginType.NFS; }
}
