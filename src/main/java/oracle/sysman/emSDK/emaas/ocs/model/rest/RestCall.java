package oracle.sysman.emSDK.emaas.ocs.model.rest;

import java.util.Map;

import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.rest.omc.ServiceManagerURIEndpoint;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The definition of a REST call made by a REST step: the endpoint (a URI, or a service of the
 * service manager), the HTTP method, query parameters, media types, headers and body, how to
 * authenticate (scheme, named credential or inline authentication data), timeouts, the entity
 * the call is made for, and whether certificates are left unchecked.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestCall
{
	private String uri;
	private ServiceManagerURIEndpoint svcMgrEndpoint;
	private String method;
	private Map<String, String> queryParams;
	private String acceptMediaType;
	private String contentType;
	private Map<String, String> headers;
	private String body;
	private String authScheme;
	private String credentialName;
	private Map<String, Object> authentication;
	/**
	 * Timeouts (milliseconds) are excluded from JSON and apply only in memory.
	 */
	@JsonIgnore
	private Integer connectionTimeout;
	@JsonIgnore
	private Integer readTimeout;
	private Entity entity;
	private Boolean insecure;

	public RestCall() {}

	public String getUri() { return uri; }
	public void setUri(String uri) { this.uri = uri; }

	public ServiceManagerURIEndpoint getSvcMgrEndpoint() { return svcMgrEndpoint; }
	public void setSvcMgrEndpoint(ServiceManagerURIEndpoint svcMgrEndpoint) { this.svcMgrEndpoint = svcMgrEndpoint; }

	public String getMethod() { return method; }
	public void setMethod(String method) { this.method = method; }

	public Map<String, String> getQueryParams() { return queryParams; }
	public void setQueryParams(Map<String, String> queryParams) { this.queryParams = queryParams; }

	public String getAcceptMediaType() { return acceptMediaType; }
	public void setAcceptMediaType(String acceptMediaType) { this.acceptMediaType = acceptMediaType; }

	public String getContentType() { return contentType; }
	public void setContentType(String contentType) { this.contentType = contentType; }

	public Map<String, String> getHeaders() { return headers; }
	public void setHeaders(Map<String, String> headers) { this.headers = headers; }

	public String getBody() { return body; }
	public void setBody(String body) { this.body = body; }

	public String getAuthScheme() { return authScheme; }
	public void setAuthScheme(String authScheme) { this.authScheme = authScheme; }

	public String getCredentialName() { return credentialName; }
	public void setCredentialName(String credentialName) { this.credentialName = credentialName; }

	public Map<String, Object> getAuthentication() { return authentication; }
	public void setAuthentication(Map<String, Object> authentication) { this.authentication = authentication; }

	@JsonIgnore
	public Integer getConnectionTimeout() { return connectionTimeout; }
	@JsonIgnore
	public void setConnectionTimeout(Integer connectionTimeout) { this.connectionTimeout = connectionTimeout; }

	@JsonIgnore
	public Integer getReadTimeout() { return readTimeout; }
	@JsonIgnore
	public void setReadTimeout(Integer readTimeout) { this.readTimeout = readTimeout; }

	public Entity getEntity() { return entity; }
	public void setEntity(Entity entity) { this.entity = entity; }

	public Boolean isInsecure() { return insecure; }
	public void setInsecure(Boolean insecure) { this.insecure = insecure; }

	@Override
	public String toString() {
		// headers, body and authentication are left out: they may carry secrets
		return "RestCall{method=" + method + ", uri=" + uri + ", svcMgrEndpoint=" + svcMgrEndpoint + ", entity=" + entity + "}";
	}
}
