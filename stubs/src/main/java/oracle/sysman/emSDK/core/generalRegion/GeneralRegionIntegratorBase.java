// Stand-in for the management server SDK class oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase (the server is not available here).
package oracle.sysman.emSDK.core.generalRegion;

public class GeneralRegionIntegratorBase {

}
