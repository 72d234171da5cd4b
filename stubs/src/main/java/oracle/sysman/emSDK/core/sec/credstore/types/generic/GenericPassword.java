// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword (the server is not available here).
// A password of no target (credential type GenericPassword, authenticating type <system>), its attribute GENERIC_PASSWORD.
package oracle.sysman.emSDK.core.sec.credstore.types.generic;

public class GenericPassword extends oracle.sysman.emSDK.core.sec.credstore.EMCredential {

    private GenericPassword() {
        super("GenericPassword", "<system>");
    }

    /** The credential holding the password. */
    public static oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword createGenericPassword(String str) {
        GenericPassword credential = new GenericPassword();
        credential.setString("GENERIC_PASSWORD", str);
        return credential;
    }
}
