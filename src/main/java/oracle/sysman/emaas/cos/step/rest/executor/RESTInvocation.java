/*
 * Holds the HTTP details of one REST call as a Jackson-mapped bean that also serves as a
 * RESTStepDefinition. It can be filled through setters or copied from a RestCall, optionally with
 * an already resolved credential. Null fields are left out of JSON. The timeouts are never
 * written, and unknown properties are ignored on read. The header helpers create the header map on
 * demand, so headers can be added to an instance built without one.
 */
package oracle.sysman.emaas.cos.step.rest.executor;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCall;
import oracle.sysman.emSDK.emaas.ocs.model.rest.omc.ServiceManagerURIEndpoint;
import oracle.sysman.emaas.cos.step.rest.RESTStepDefinition;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This class defines the metadata that is specific to REST invocations made by the REST Step Executor
 * It captures over the wire HTTP information about the service being invoked.
 *
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RESTInvocation implements RESTStepDefinition
{
	private String uri;
	 private ServiceManagerURIEndpoint svcMgrEndpoint;
	 private String method;
	 private Map<String,String> queryParams;
	 private String acceptMediaType;
	 private String contentType;
	 private Map<String,String> headers;
	 private String body;
	 private String authScheme;
	 private String credentialName;
	 private Map<String,Object> authentication;
	 /**
	  * Excluded from JSON, so both timeouts are lost when an invocation is written and read back.
	  */
	 @JsonIgnore
	 private  Integer connectionTimeout;
	 @JsonIgnore
	 private  Integer readTimeout;
	 private Entity entity;
	 /**
	  * There is no setter; only the two-argument constructor sets it.
	  */
	 private Credential resolvedCredential;
	 private Boolean insecure;

	 public RESTInvocation() {}
	 
	 public RESTInvocation(RestCall restCall)
	 {
		 // Same as the two-argument form with no resolved credential.
		 this(restCall,null);
	 }
	 /**
	  * Copies every RestCall field, including the timeouts and endpoint, by reference, then keeps
	  * the given credential, which may be null.
	  */
	 public RESTInvocation(RestCall restCall, Credential credential)
	 {
		 setUri(restCall.getUri());
		 setSvcMgrEndpoint(restCall.getSvcMgrEndpoint());
		 setMethod(restCall.getMethod());
		 setQueryParams(restCall.getQueryParams());
		 setAcceptMediaType(restCall.getAcceptMediaType());
		 setContentType(restCall.getContentType());
		 setHeaders(restCall.getHeaders());
		 setBody(restCall.getBody());
		 setAuthScheme(restCall.getAuthScheme());
		 setCredentialName(restCall.getCredentialName());
		 setAuthentication(restCall.getAuthentication());
		 setConnectionTimeout(restCall.getConnectionTimeout());
		 setReadTimeout(restCall.getReadTimeout());
		 setEntity(restCall.getEntity());
		 setInsecure(restCall.isInsecure());
		 this.resolvedCredential=credential;
	 }
	 public String getUri() { return uri; }
	 public void setUri(String uri) {this.uri=uri; }
	 
	 public Map<String, String> getQueryParams() {return queryParams;}
	 public void setQueryParams(Map<String, String> queryParams)
	 {
		this.queryParams = queryParams;
	 }
	 public String getAcceptMediaType() {return acceptMediaType;}
	 public void setAcceptMediaType(String acceptMediaType)
	 {
		this.acceptMediaType = acceptMediaType;
	 }
	 
	 public String getContentType() {return contentType;}
	 public void setContentType(String contentType)
	 {
		this.contentType = contentType;
	 }
	 public String getMethod() {return method;}
	 public void setMethod(String method)
	 {
		this.method = method;
	 }

	 public Map<String, String> getHeaders() {return headers;}
	 public void setHeaders(Map<String, String> headers)
	 {
		this.headers = headers;
	 }
	 public String getBody() {return body;}
	 public void setBody(String body)
	 {
		this.body = body;
	 }
	 public String getAuthScheme() {return authScheme;}
	 public void setAuthScheme(String authScheme)
	 {
		this.authScheme = authScheme;
	 }
	 public String getCredentialName() {return credentialName;}

     @Override
     public Entity getEntity() {
         return entity;
     }

     public void setEntity(Entity entity) {
         this.entity = entity;
     }

     public void setCredentialName(String credentialName)
	 {
		this.credentialName = credentialName;
	 }

	 public ServiceManagerURIEndpoint getSvcMgrEndpoint() {
		return svcMgrEndpoint;
	}
	
	public void setSvcMgrEndpoint(ServiceManagerURIEndpoint svcMgrEndpoint) {
		this.svcMgrEndpoint = svcMgrEndpoint;
	}
	
 	/**
 	 * Compares ten fields: uri, query params, endpoint, media types, headers, method, body, auth
 	 * scheme and credential name. Authentication, entity, timeouts, insecure and the resolved
 	 * credential never affect the result.
 	 */
 	@Override
	public boolean equals(Object other)
	{
		if (other != null && (other instanceof RESTInvocation))
		{
			RESTInvocation o = (RESTInvocation) other;
			return Objects.equals(uri, o.uri) && Objects.equals(queryParams, o.queryParams) && Objects.equals(svcMgrEndpoint, o.svcMgrEndpoint) &&
					Objects.equals(acceptMediaType, o.acceptMediaType) && Objects.equals(contentType, o.contentType) &&
					Objects.equals(headers, o.headers) && Objects.equals(method, o.method) &&
					Objects.equals(body, o.body) && Objects.equals(authScheme, o.authScheme) && Objects.equals(credentialName, o.credentialName)
					;
		}

		return false;
	}
	
	/**
	 * Installs an empty HashMap when none is held, which mutates the object. After this call
	 * getHeaders never returns null, and JSON output carries an empty headers object.
	 */
	@JsonIgnore
	public Map<String,String> getNonNullHeaders()
	{
		if(headers==null) headers= new HashMap<String,String>();
		return headers;
	}
	
	public Integer getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(Integer connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public Integer getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(Integer readTimeout) {
		this.readTimeout = readTimeout;
	}
	
	/**
	 * Adds into whatever map is currently held, including one given to setHeaders or the
	 * constructor, so that map's holder sees the additions. A null argument throws
	 * NullPointerException.
	 */
	@JsonIgnore
	public void addHeaders(Map<String,String> headersMap)
	{
		getNonNullHeaders();
		headers.putAll(headersMap);
	}
	@JsonIgnore
	public void addHeader(String key, String value)
	{
		getNonNullHeaders();
		headers.put(key, value);
	}

	@Override
	public Map<String, Object> getAuthentication()
	{
		return authentication;
	}
	
	public void setAuthentication(Map<String,Object> authentication)
	{
		this.authentication=authentication;
	}

    /**
     * When an authentication map is present, its type entry wins even if absent. For example,
     * authentication {type: Basic} with authScheme OAuth returns Basic, while an empty map returns
     * null. Only without a map does authScheme apply. A non-String type value throws
     * ClassCastException.
     */
    public String getUserAuthScheme()
    {
        if( this.authentication != null ){
        	return (String) this.authentication.get("type");
        } else {
        	return getAuthScheme();
        }
    }
    
    public Credential getResolvedCredential(){
    	return this.resolvedCredential;
    }

    
    /**
     * Can return null when never set or copied from a RestCall with no flag.
     */
    @Override
    public Boolean isInsecure() {
        return this.insecure;
    }

    public void setInsecure(final Boolean insecure) {
        this.insecure = insecure;
    }
}
