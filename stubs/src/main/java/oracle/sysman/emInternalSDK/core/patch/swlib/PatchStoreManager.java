// Stand-in for the management server SDK interface oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;

public interface PatchStoreManager {
    boolean isSoftwareLibraryConfigured() throws PatchStoreException;

    List<Patch> searchPatches(PatchSearchCriteria criteria) throws PatchStoreException;
}
