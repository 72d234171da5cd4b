package oracle.sysman.si.agent.utils.pojo.rest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.FetchletExec;

/**
 * Makes an authentication token request through the REST fetchlet and
 * stores the returned token ID in the given {@link Properties} object for
 * use by {@link RESTfulServiceExec}.
 * 
 */
public class RESTfulServiceAuthRequest {
	private static final String FETCHLET_ID = "RESTFetchlet";
	private static final String DISPATCH_URL_PROP = "dispatch.url";
	private static final String BASE_URI_PROP = "BaseURI";
	private static final String SECURITY_POLICY_PROP = "SecurityPolicy";
	private static final String SECURITY_POLICY_PROP_VALUE = "basic_authentication";
	private static final String REQEST_METADATA_PROP = "RequestMetadata";
	private static final String SSL_TRUST_SVR_PROP = "SSLTrustServerCert";
	private static final String SSL_TRUST_SVR_PROP_VALUE = "TRUE";
	private static final String USER_CRED_PROP = "UserCredential";
	private static final String USER_CRED_PROP_VALUE = "ZfssaHttpCredentialSet";

	/*
	 * making constructor private to avoid instance creation anywhere except static method in
	 * this same class
	 */
	private RESTfulServiceAuthRequest() {
		// NOOP
	}

	/**
	 * Makes an authentication request, stores the token ID found in the
	 * output in {@link Properties} under "TokenID" and returns it.
	 * @param requestEnv
	 * @param path
	 * @param authTokenName
	 * @return <tt>tokenId value</tt>
	 * @throws FetchletException
	 */
	public static String exec(Properties requestEnv, String path,
			String authTokenName) throws FetchletException {
		
		Properties p = createRestFetchletPropertiesforAuthToken(requestEnv, path, authTokenName);
		
		String requestId = getRequestId(p, path, authTokenName);

		CollectionResult colRes = exec(p, requestId);
		String tokenID = fetchTokenIDFromCollectionResult(colRes);
		if (tokenID != null) {
			requestEnv.put("TokenID", tokenID);
		} else {
			requestEnv.remove("TokenID");
		}
		return tokenID;
	}

	private static CollectionResult exec(Properties p, String requestId)
			throws FetchletException {
		return FetchletExec.executeFetchlet(FETCHLET_ID, p,
				null, requestId, false);
	}

	public static String fetchTokenIDFromCollectionResult(CollectionResult result) {
		String tokenID = null;
	    Iterator<CollectionRow> collectionRowsIt = result.getCollectionRow();
	    while(collectionRowsIt.hasNext()) {
    		Iterator<CollectionValue> collectionValuesIt = collectionRowsIt.next().getCollectionValueIterator();
    		while (collectionValuesIt.hasNext()) {
    			CollectionValue value = collectionValuesIt.next();
    			switch (value.getType()) {
    			case "STRING":
    				tokenID = value.collectionStringValue();
    				break;
    			case "NUMBER":
    				tokenID = value.collectionNumberValue().toString();
    				break;
    			}
    		}
	    }
		return tokenID;
	}

	/**
	 * Builds the RestFetchlet properties for an authentication token request.
	 * 
	 * @param requestEnv
	 * @param path
	 * @param authTokenName
	 *            - token name should match with the one configured in XML
	 * @return <tt>RestFetchlet properties</tt>
	 */
	private static Properties createRestFetchletPropertiesforAuthToken(Properties requestEnv,
			String path, String authTokenName) {
		Properties p = new Properties();
		p.putAll(requestEnv);
		// Set AuthTokenRequest to TRUE
		p.put("AuthTokenRequest", "TRUE");
		p.put("AuthorizationGrantType", "web_session_auth_grant");
		String baseURIValue = requestEnv.getProperty(DISPATCH_URL_PROP);
		// Set AuthTokenServiceURL, AuthTokenType and AuthTokenName
		p.put("AuthTokenServiceURL", baseURIValue);
		p.put("AuthTokenType", "web_session_token");
		p.put("AuthTokenName", authTokenName);
		
		//Set AuthTokenCarrier to Header as a default.
		if(!p.containsKey("AuthTokenCarrier")){
			p.put("AuthTokenCarrier", "Header");
		}	
		p.put("RefreshAuthTokenFromResponse", "FALSE");
		
		p.put(BASE_URI_PROP, baseURIValue);
		p.put(SECURITY_POLICY_PROP, SECURITY_POLICY_PROP_VALUE);
		String requestMetadata = getRequestMetadata(path);
		p.put(REQEST_METADATA_PROP, requestMetadata);
		p.put(SSL_TRUST_SVR_PROP, SSL_TRUST_SVR_PROP_VALUE);
		if(!p.containsKey(USER_CRED_PROP)) {
			p.put(USER_CRED_PROP, USER_CRED_PROP_VALUE);
		}
		p.put("debug.force.update", "true");

		removeNullCredentials(p);

		return p;
	}

	/**
	 * Replaces the credential map with a copy that holds no null credentials.
	 * @param p
	 */
	public static void removeNullCredentials(Properties p) {
		@SuppressWarnings("unchecked")
		Map<String, Credential> credsMap = (Map<String, Credential>) p
				.get("bean.execute.credmap");
		if (credsMap != null) {
			Map<String, Credential> nonNullCredsMap = new HashMap<String, Credential>();
			for (Map.Entry<String, Credential> entry : credsMap.entrySet()) {
				String credSet = entry.getKey();
				Credential cred = entry.getValue();
				if (cred == null)
					continue;

				nonNullCredsMap.put(credSet, cred);

			}
			p.put("bean.execute.credmap", nonNullCredsMap);
		}
	}

	private static String getRequestMetadata(String path) {
		// <Resource path="/PROCESS"><Method elementDefined="false"
		// accept="application/json" name="POST" type="application/json"/></Resource>
		String authRequestMetadata = String.format("<Resource path=\"%s\">", path);
		authRequestMetadata += "<Method elementDefined=\"false\" accept=\"application/json\" name=\"POST\" type=\"application/json\"/>";
		authRequestMetadata += "</Resource>";
		return authRequestMetadata;
	}
	
	private static String getRequestId(Properties p, String path, String authTokenName) {
		StringBuilder sb = new StringBuilder();
		String baseUri = p.getProperty(DISPATCH_URL_PROP);
		sb.append(baseUri).append(path).append(authTokenName);
		return sb.toString();
	}

}
