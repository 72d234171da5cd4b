/*
 * Declares the 20 keys of the OCIRestCallJobMsg bundle as string constants whose values equal
 * their names, so callers can look up a REST call setting without typing the key literally.
 */
package oracle.sysman.db.rsc;

/**
 * The class has no instances or state and is not linked to the bundle by code; a key added to the
 * bundle table needs a constant here by hand, and a constant without a bundle row fails at lookup
 * with MissingResourceException.
 */
public class OCIRestCallJobMsgID {
    public static final String RestCallMethod_RestCallMethod="RestCallMethod_RestCallMethod";
    public static final String RestCallUri_RestCallUri="RestCallUri_RestCallUri";
    public static final String RestCallOciTargetType_RestCallOciTargetType="RestCallOciTargetType_RestCallOciTargetType";
    public static final String RestCallOciTargetName_RestCallOciTargetName="RestCallOciTargetName_RestCallOciTargetName";
    /**
     * These three constants share the RestCallOciCredSetName_ prefix but name different settings:
     * the named credential's name, its owner and the credential set name.
     */
    public static final String RestCallOciCredSetName_RestCallOciNamedCredName="RestCallOciCredSetName_RestCallOciNamedCredName";
    public static final String RestCallOciCredSetName_RestCallOciNamedCredOwner="RestCallOciCredSetName_RestCallOciNamedCredOwner";
    public static final String RestCallOciCredSetName_RestCallOciCredSetName="RestCallOciCredSetName_RestCallOciCredSetName";
    public static final String RestCallQueryParams_RestCallQueryParams="RestCallQueryParams_RestCallQueryParams";
    public static final String RestCallHeaders_RestCallHeaders="RestCallHeaders_RestCallHeaders";
    /**
     * As compile-time constants, these values are copied into calling classes, which must be
     * recompiled after a value changes.
     */
    public static final String RestCallPayloadPath_RestCallPayloadPath = "RestCallPayloadPath_RestCallPayloadPath";
    public static final String RestCallPayload_RestCallPayload = "RestCallPayload_RestCallPayload";
    public static final String RestCallTimeoutInMs_RestCallTimeoutInMs = "RestCallTimeoutInMs_RestCallTimeoutInMs";
    public static final String RestCallSSLCertificate_RestCallSSLCertificate = "RestCallSSLCertificate_RestCallSSLCertificate";
    public static final String RestCallBase64Output_RestCallBase64Output = "RestCallBase64Output_RestCallBase64Output";
    public static final String RestCallRetryNumber_RestCallRetryNumber = "RestCallRetryNumber_RestCallRetryNumber";
    public static final String RestCallRetryIntMs_RestCallRetryIntMs = "RestCallRetryIntMs_RestCallRetryIntMs";
    public static final String RestCallRetryExp_RestCallRetryExp = "RestCallRetryExp_RestCallRetryExp";
    public static final String RestCallRetryExpVal_RestCallRetryExpVal = "RestCallRetryExpVal_RestCallRetryExpVal";
    public static final String RestCallRetryStatusVal_RestCallRetryStatusVal = "RestCallRetryStatusVal_RestCallRetryStatusVal";
    public static final String RestCallInfo_RestCallInfo="RestCallInfo_RestCallInfo";
}
