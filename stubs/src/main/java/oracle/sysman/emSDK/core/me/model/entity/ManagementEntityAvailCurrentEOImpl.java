// Stand-in for the management server SDK class oracle.sysman.emSDK.core.me.model.entity.ManagementEntityAvailCurrentEOImpl (the server is not available here).
package oracle.sysman.emSDK.core.me.model.entity;

public class ManagementEntityAvailCurrentEOImpl extends oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl {
}
