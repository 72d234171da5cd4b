// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.types.generic;

public class GenericPassword extends oracle.sysman.emSDK.core.sec.credstore.EMCredential {

    public static oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword createGenericPassword(String str) {
        return null;
    }
}
