// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.LibraryStore;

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
     * a patch is an entity with the property PATCH_ID (of its revisions with it, the latest), and a search finds those with
     * the criteria's patch ID and, where given, its PLATFORM_ID and LANGUAGE_ID, each built from the revision's properties (RELEASE_ID,
     * RELEASE, PLATFORM, LANGUAGE, PATCH_TYPE, PRODUCT_ID, PRODUCT, PRODUCT_FAMILY_ID, PRODUCT_FAMILY, CLASSIFICATION,
     * SIZE, PATCH_DATA, BUGS), its URN, description and status (no caller reads a patch's upload date or owner).
     */
    public PatchStoreManager getPatchStoreManager() {
        return new PatchStoreManager() {
            public boolean isSoftwareLibraryConfigured() { return new oracle.sysman.emSDK.swlib.storage.StorageManager().isWriteableStorageConfigured(); }
            public List<Patch> searchPatches(PatchSearchCriteria criteria) throws PatchStoreException {
                try {
                    return LibraryStore.with(c -> {
                        List<Patch> patches = new ArrayList<>();
                        for (ComponentState s : LibraryStore.latest(LibraryStore.revisions(c,
                                 "URN IN (SELECT URN FROM SWLIB_REVISION_PROPERTIES WHERE NAME = ? AND VALUE = ?)", "PATCH_ID", criteria.getPatchID()))) {
                            if ((criteria.getPlatformID() == null || criteria.getPlatformID().equals(p(s, "PLATFORM_ID")))
                                && (criteria.getLanguageID() == null || criteria.getLanguageID().equals(p(s, "LANGUAGE_ID")))) {
                                patches.add(new Patch(p(s, "PATCH_ID"), p(s, "PATCH_TYPE"), (String) LibraryStore.attribute(s, "DESCRIPTION"),
                                    p(s, "RELEASE"), p(s, "PLATFORM_ID"), p(s, "PLATFORM"), p(s, "PRODUCT_ID"), p(s, "PRODUCT"),
                                    p(s, "PRODUCT_FAMILY_ID"), p(s, "PRODUCT_FAMILY"), p(s, "RELEASE_ID"), p(s, "CLASSIFICATION"),
                                    s.getUrn().toString(), p(s, "SIZE"), null, p(s, "LANGUAGE_ID"), p(s, "LANGUAGE"),
                                    p(s, "PATCH_DATA"), p(s, "BUGS"), (String) LibraryStore.attribute(s, "STATUS"), null));
                            }
                        }
                        return patches;
                    });
                } catch (ComponentException e) {
                    throw new PatchStoreException(e.getMessage(), e);
                }
            }
        };
    }

    private static String p(ComponentState s, String name) {
        return Objects.toString(LibraryStore.property(s, name), null);
    }
}
