/*
 * Maps each setting of a REST call job, such as method, uri, headers, payload, timeout and retry
 * settings, to a short camel-case value like "timeoutInMs" instead of a sentence. Its 20 keys
 * match the constants of OCIRestCallJobMsgID one for one.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

public class OCIRestCallJobMsg extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each key repeats its part on both sides of the underscore, except the three that begin with
     * RestCallOciCredSetName_ and end in the named-credential name, the named-credential owner or
     * the credential set name.
     */
    static final Object[][] contents = {
            {"RestCallMethod_RestCallMethod","method"},
            {"RestCallUri_RestCallUri","uri"},
            {"RestCallOciTargetType_RestCallOciTargetType","ociTargetType"},
            {"RestCallOciTargetName_RestCallOciTargetName","ociTargetName"},
            {"RestCallOciCredSetName_RestCallOciNamedCredName","ociNamedCredName"},
            {"RestCallOciCredSetName_RestCallOciNamedCredOwner","ociNamedCredOwner"},
            {"RestCallOciCredSetName_RestCallOciCredSetName","ociCredSetName"},
            {"RestCallQueryParams_RestCallQueryParams","queryParams"},
            {"RestCallHeaders_RestCallHeaders","headers"},
            {"RestCallPayloadPath_RestCallPayloadPath", "payloadpath"},
            {"RestCallPayload_RestCallPayload", "payload"},
            {"RestCallTimeoutInMs_RestCallTimeoutInMs", "timeoutInMs"},
            {"RestCallSSLCertificate_RestCallSSLCertificate", "sslCertificate"},
            {"RestCallBase64Output_RestCallBase64Output", "base64Output"},
            {"RestCallRetryNumber_RestCallRetryNumber", "retryNumber"},
            {"RestCallRetryIntMs_RestCallRetryIntMs", "retryIntervalInMs"},
            {"RestCallRetryExp_RestCallRetryExp", "retryExpression"},
            {"RestCallRetryExpVal_RestCallRetryExpVal", "retryExpressionValue"},
            {"RestCallRetryStatusVal_RestCallRetryStatusVal", "retryStatusValue"},
            {"RestCallInfo_RestCallInfo","info"}
    };
}
