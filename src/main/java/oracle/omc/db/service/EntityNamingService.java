/*
 * Fetches key/value settings for a named domain from the EntityNaming service through the retrying
 * request loop of EMaaSService. Each public getter fixes a domain and one lookup key/value pair,
 * and getDomainValues sends them as a typed request. doWork sends them as a GET to one endpoint,
 * and getValues flattens the JSON reply into a map.
 */
package oracle.omc.db.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;

public class EntityNamingService extends EMaaSService {

	public static final String SERVICE_NAME = "EntityNaming";
	public static final String VERSION = "1.+";
	public static final String OSS_CRED_DOMAIN_NAME = "OSSCredentialResources";
	public static final String OSS_CRED_KEY_NAME = "credentials";
	public static final String OSS_CRED_KEY_VALUE = "OSS_CREDENTIAL";
	public static final String OSS_SERVICE_NAME = "serviceName";
	public static final String OSS_SERVICE_URL = "serviceUrl";
	
	public static final String PROXY_RESOURCES_DOMAIN = "ProxyResources";
	public static final String PROXY_KEY_NAME = "proxyKey";
	public static final String PROXY_KEY_VALUE = "proxyValue";

	public static final String OMC_INPUT_DOMAIN = "OMC-Input";
	public static final String INPUT_KEY_NAME = "omcInputKey";
	public static final String INPUT_KEY_VALUE = "omcInputValue";

	/**
	 * Must equal the case label in doWork, which routes request calls back to _getDomainValues.
	 */
	private static final String REQ_GET_DOMAIN_VALUES = "REQ_GET_DOMAIN_VALUES";

	private static final Logger LOGGER = LogManager.getLogger(EntityNamingService.class.getName());
	
	public EntityNamingService(String link, boolean retry) {
		// Uses the EntityNaming name and version range with no characteristics.
		this(SERVICE_NAME, VERSION, link, null, retry);
	}

	public EntityNamingService(String name, String version, String link, Map< String, String > characteristics) {
		super( name, version, link, characteristics );
	}

	public EntityNamingService(String name, String version, String link, Map<String, String> characteristics, boolean retry) {
		super( name, version, link, characteristics, retry );
	}

	public Map< String, String > getOSSCredentialValues() throws ServiceException, IOException {
		Map< String, String > keys = new HashMap<String, String>();
		keys.put( OSS_CRED_KEY_NAME, OSS_CRED_KEY_VALUE );
		// A null tenant becomes the placeholder tenant inside getServiceInstance.
		return getDomainValues( null, OSS_CRED_DOMAIN_NAME, keys );
	}
	
	public Map< String, String > getProxyResourcesValues() throws ServiceException, IOException {
		Map< String, String > keys = new HashMap<String, String>();
		keys.put( PROXY_KEY_NAME, PROXY_KEY_VALUE );
		return getDomainValues( null, PROXY_RESOURCES_DOMAIN, keys );
	}

	public Map< String, String > getOMCInputValues() throws ServiceException, IOException {
		Map< String, String > keys = new HashMap<String, String>();
		keys.put( INPUT_KEY_NAME, INPUT_KEY_VALUE );
		return getDomainValues( null, OMC_INPUT_DOMAIN, keys );
	}
	
	public Map< String, String > getDomainValues(String tenantId, String domain, Map< String, String > lookupKeys) 
			throws ServiceException, IOException {

		Map< String, String > values = null;
		// Parameter order matters: doWork casts params[0] to the domain String and params[1] to
		// the key map.
		ClientResponse resp = request( REQ_GET_DOMAIN_VALUES, tenantId, domain, lookupKeys );
		if ( resp != null ) {
			String json = resp.getEntity(String.class);
			// the response may carry credentials, so its body is not logged
			LOGGER.info("domain lookup resp received for domain: {}", domain);
			values = getValues( json );
		}

		return values;
	}

	/**
	 * Reads only the first element of items and merges every field of every object in its values
	 * array. For example, {"items":[{"values":[{"a":"1"},{"b":"2"}]}]} gives {a=1, b=2}, and a
	 * missing items array gives an empty map.
	 */
	private Map< String, String > getValues( String json ) throws IOException {

		Map<String, String> propMap = new HashMap<String, String>();

		JsonNode rootNode = objMapper.readTree(json);
		Iterator< JsonNode > items = rootNode.path("items" ).getElements();

		// only one item
		if ( items.hasNext() ) {
			JsonNode item = items.next();

			Iterator< JsonNode > values = item.path("values" ).getElements(); // JsonNode[] { "key1": "key1value" },.....
			while ( values.hasNext() ) {

				JsonNode v = values.next();
				Iterator< Map.Entry< String, JsonNode > > fields = v.getFields(); // JsonNode( { key1: keyvalue } )
				while ( fields.hasNext() ) {

					Map.Entry< String, JsonNode > f = fields.next();
					LOGGER.info( "Key: {}", f.getKey() );
					// If a key appears in more than one values object, the later value overwrites
					// the earlier one.
					propMap.put( f.getKey(), f.getValue().asText() );
				}
			}
		}

		return propMap;
	}

	@Override
	protected ClientResponse doWork(String endPoint, String type, Object... params) {
		ClientResponse resp = null;
		// Any request type other than REQ_GET_DOMAIN_VALUES returns null.
		switch ( type ) {
		case REQ_GET_DOMAIN_VALUES:
			resp = _getDomainValues( endPoint, 
					( String )params[0], ( Map< String, String > )params[1] );
			break;
		}
		return resp;
	}

	private ClientResponse _getDomainValues(String endPoint, 
											String domain, Map< String, String > lookupKeys) {
    	Client client = null;
    	WebResource resource = null;
    	ClientResponse resp = null;

    	LOGGER.info( "looking up domain: {}", domain );
		client = getJerseyClient();
		// The domain name and each lookup key are sent as query parameters, in the key map's
		// iteration order.
		resource = client.resource( endPoint )
				.queryParam("domainName", domain);

        for ( String key : lookupKeys.keySet() ) {
        	resource = resource.queryParam( key, lookupKeys.get( key ) );
        	LOGGER.info( "key: {}, value: {}", key, lookupKeys.get( key ) );
        }
        
		WebResource.Builder builder = resource.accept( MediaType.APPLICATION_JSON );
		// The Authorization header is built by ServiceUtil for the EntityNaming name and version,
		// whatever name this instance was constructed with.
		resp = builder.header( "Authorization", ServiceUtil.getAuthorizationAccessToken( SERVICE_NAME, VERSION ) )
				.get( ClientResponse.class );

		// Throwing here lets request record the HTTP status and apply its failover rules instead
		// of returning an error response as a success.
		if ( resp.getStatus() >= HTTP_CODE_300 )
			throw newUniformInterfaceException( resp );
		return resp;
	}
}
