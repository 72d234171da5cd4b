// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompSubTypesEnum (the server is not available here).
package oracle.sysman.emInternalSDK.core.clonecomponents.service.entity;

/** The kinds of Oracle home a clone component is made from. */
public enum CloneOhCompSubTypesEnum {
    DB, CRS, CLIENT, GSM
}
