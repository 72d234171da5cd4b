// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory (the server is not available here).
// Named and preferred credential references read the repository (see EMCredentialService).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialObjectFactory {

    /** A credential of the target type and credential type with the attribute values given. */
    public static oracle.sysman.emSDK.core.sec.credstore.EMCredential createCredential(String str, String str2, java.util.List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute> vector) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        EMCredential credential = EMCredentialService.newCredential(str, str2);
        if (vector != null) {
            for (EMCredentialAttribute attribute : vector) {
                credential.setAttributeValue(attribute.getAttributeName(), attribute.getAttributeValue());
            }
        }
        return credential;
    }

    public static oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo createCredentialInfo() {
        return new EMCredentialInfo();
    }

    public static oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet createCredentialReferenceUsingSetName(String str, String str2, oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo eMCredsExtraInfo, oracle.sysman.emSDK.core.sec.credstore.EMActivity eMActivity) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return new EMCredentialReferenceForCredSet(str, str2);
    }

    public static oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean createCredsSegmentBean(String str) { return new oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean(str); }

    public static oracle.sysman.emSDK.core.sec.credstore.EMActivity createDefaultActivity() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return new EMActivity();
    }

    /** The extra information a reference carries (nothing here reads it). */
    public static oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo createEMCredsExtraInfo(java.util.Map<String, String> hashMap) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return new EMCredsExtraInfo();
    }

    public static oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute createCredentialAttribute(String str, char[] chars) {
        return new EMCredentialAttribute(str, chars);
    }

    /** A reference to the owner's (the current user's when null) named credential; refused when the repository holds none. */
    public static oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName createCredentialReferenceUsingNamedCred(String str, String str2, Object value, Object value2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return new EMCredentialReferenceForCredName(EMCredentialService.namedCredential(str, str2));
    }

    public static oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred createCredentialReferenceUsingNewCred(oracle.sysman.emSDK.core.sec.credstore.EMCredential credential, oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo eMCredentialInfo, oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo extraInfo, oracle.sysman.emSDK.core.sec.credstore.EMActivity activity) {
        return new EMCredentialReferenceForNewCred(credential, eMCredentialInfo);
    }

    public static oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria createFilterCriteria() {
        return new oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria();
    }

    /** The activity a credential is used for (nothing here reads it). */
    public static oracle.sysman.emSDK.core.sec.credstore.EMActivity createActivity(String str, String str2, String str3, String str4) {
        return new EMActivity();
    }
}
