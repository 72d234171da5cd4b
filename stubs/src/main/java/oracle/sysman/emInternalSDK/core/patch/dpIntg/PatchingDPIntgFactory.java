// Stand-in for the management server SDK interface oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

public interface PatchingDPIntgFactory {
}
