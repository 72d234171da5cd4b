// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class PatchStoreHelper {

    public PatchCompositeID getPatchCompositeID(Connection conn, String patchData) throws PatchStoreException {
        throw new PatchStoreException("The software library is not available here");
    }

    public String getPatchLocation(String stageDir, PatchCompositeID patchId, EMCredentialReference credRef,
                                   Boolean stagePatches, boolean onWindows)
        throws PatchStoreException, EMCredentialException {
        throw new PatchStoreException("The software library is not available here");
    }
}
