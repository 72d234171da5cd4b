package oracle.omc.db.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import oracle.omc.db.pojo.Credential;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Client of the credential store's internal read endpoint (registry link
 * "internal/credStore.getCredentialInternal"): reads one named credential of an entity.
 */
public class CredentialStoreService extends EMaaSService {

	public static final String SERVICE_NAME = ServiceUtil.CRED_STORE_SERVICENAME;

	public static final String VERSION = ServiceUtil.CRED_STORE_SERVICE_VER;

	private static final String GET_CREDENTIAL = "GET_CREDENTIAL";

	private static final Logger LOGGER = LogManager.getLogger(CredentialStoreService.class.getName());

	private static final ObjectMapper CRED_MAPPER = new ObjectMapper();
	static {
		CRED_MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public CredentialStoreService(String link, boolean retry) {
		this(SERVICE_NAME, VERSION, link, null, retry);
	}

	public CredentialStoreService(String name, String version, String link,
			Map<String, String> characteristics, boolean retry) {
		super(name, version, link, characteristics, retry);
	}

	/**
	 * @return the credential with that name set for the entity, or null when there is none
	 */
	public Credential getCredential(String tenantId, String meId, String credName) throws ServiceException, IOException {
		LOGGER.info("get credential {} of meid {}", credName, meId);
		ClientResponse resp = request(GET_CREDENTIAL, tenantId, tenantId, meId, credName);
		if (resp == null) {
			return null;
		}
		String json = resp.getEntity(String.class);
		if (json == null || json.trim().isEmpty()) {
			return null;
		}
		// the body holds secrets, so it is never logged
		JsonNode root = CRED_MAPPER.readTree(json);
		if (root.isArray()) {
			if (root.size() == 0) {
				return null;
			}
			root = root.get(0);
		} else if (root.has("items") && root.get("items").isArray()) {
			JsonNode items = root.get("items");
			if (items.size() == 0) {
				return null;
			}
			root = items.get(0);
		}
		return CRED_MAPPER.readValue(root, Credential.class);
	}

	@Override
	protected ClientResponse doWork(String endPoint, String type, Object... params) {
		if (!GET_CREDENTIAL.equals(type)) {
			throw new IllegalArgumentException("unknown request type " + type);
		}
		Client client = getJerseyClient();
		String tenantId = (String) params[0];
		String meId = (String) params[1];
		String credName = (String) params[2];

		WebResource resource = client.resource(endPoint).queryParam("name", credName);
		if (meId != null) {
			resource = resource.queryParam("entityId", meId);
		}
		ClientResponse resp = resource.accept(MediaType.APPLICATION_JSON)
				.header(ServiceUtil.AUTHORIZATION_HEADER, ServiceUtil.getAuthorizationAccessToken(SERVICE_NAME, VERSION))
				.header(ServiceUtil.TENANT_HEADER, tenantId)
				.get(ClientResponse.class);
		LOGGER.info("CredentialStoreService:doWork: status: {}", resp.getStatus());
		if (resp.getStatus() >= HTTP_CODE_300) {
			throw newUniformInterfaceException(resp);
		}
		return resp;
	}
}
