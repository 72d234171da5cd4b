/*
 * Typed view of an AWS Signature V4 credential over the generic Credential. The constructor checks
 * the credential type only through an assert, so the check runs only when JVM assertions are
 * enabled. Access key and secret come from stored column values. Region and service name come from
 * user inputs when present and non-empty, and fall back to the column values otherwise.
 */
package oracle.sysman.emaas.cos.step.rest.auth.model;

import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;

import org.apache.commons.lang3.StringUtils;

public class AWSCredential extends Credential {
    public static final String KEY_ACCESS="accessKey";
    public static final String KEY_SECRET="secretKey";
	public static final String KEY_REGION="region";
    public static final String KEY_SERVICE="serviceName";
    
    public AWSCredential(Credential cred) {
        super(typeValidatedCredential(AuthSchemes.AWS_V4,cred));
    }
    
    public String getAccessKey() {
        return getColumnValue(KEY_ACCESS);
    }
    
    public String getAccessSecret() {
        return getColumnValue(KEY_SECRET);
    }
    
    public String getRegion() {
	    if(getUserInputsMap()!=null&&!StringUtils.isEmpty(getUserInputsMap().get(KEY_REGION)))
		    return getUserInputsMap().get(KEY_REGION);
	    return getColumnValue(KEY_REGION);
    }
    
    public String getServiceName() {
	    if(getUserInputsMap()!=null&&!StringUtils.isEmpty(getUserInputsMap().get(KEY_SERVICE)))
		    return getUserInputsMap().get(KEY_SERVICE);
	    return getColumnValue(KEY_SERVICE);
    }
    
}
