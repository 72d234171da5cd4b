// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch;

import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;

public class PatchHelperFactory {
    public static PatchProcedureHelper getPatchProcedureHelper() { return new PatchProcedureHelper(); }
    public static PatchStoreHelper getPatchStoreHelper() { return new PatchStoreHelper(); }
    public static ProxyHelper getProxyHelper() { return new ProxyHelper(); }
}
