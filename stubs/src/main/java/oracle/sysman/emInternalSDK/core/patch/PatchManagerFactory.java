// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;

public class PatchManagerFactory {
    private final PatchContext context;

    private PatchManagerFactory(PatchContext context) {
        this.context = context;
    }

    public static PatchManagerFactory instance(PatchContext context) {
        return new PatchManagerFactory(context);
    }

    public PatchContext getContext() { return context; }

    /**
     * The patches of the software library: configured when it has a storage location (the setting console.swlib.storage);
     * the library here keeps no entities, so a search finds no patch.
     */
    public PatchStoreManager getPatchStoreManager() {
        return new PatchStoreManager() {
            public boolean isSoftwareLibraryConfigured() { return new oracle.sysman.emSDK.swlib.storage.StorageManager().isWriteableStorageConfigured(); }
            public List<Patch> searchPatches(PatchSearchCriteria criteria) { return Collections.emptyList(); }
        };
    }
}
