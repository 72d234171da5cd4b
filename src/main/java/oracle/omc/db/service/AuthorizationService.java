package oracle.omc.db.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import java.util.Map;

import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client of the security authorization service. Both checks answer with a text body of "true" or
 * "false", which callers read from the returned response.
 */
public class AuthorizationService extends EMaaSService {

	public static final String SERVICE_NAME = ServiceUtil.AUTHORIZATION_SERVICENAME;

	public static final String VERSION = ServiceUtil.AUTHORIZATION_SERVICE_VER;

	private static final String CHECK_PRIVILEGE_PATH = "api/v1/priv/grants/checkPrivilege";
	private static final String CHECK_ROLE_PATH = "api/v1/role/grants/checkRole";

	private static final String CHECK_PRIV = "CHECK_PRIV";
	private static final String CHECK_ROLE = "CHECK_ROLE";

	private static final Logger LOGGER = LogManager.getLogger(AuthorizationService.class.getName());

	public AuthorizationService(boolean retry) {
		this(SERVICE_NAME, VERSION, null, null, retry);
	}

	public AuthorizationService(String name, String version, String link,
			Map<String, String> characteristics, boolean retry) {
		super(name, version, link, characteristics, retry);
	}

	/**
	 * Asks whether the user holds the privilege.
	 */
	public ClientResponse checkPriv(String tenantId, String userName, String privName) throws ServiceException {
		return request(CHECK_PRIV, tenantId, tenantId, userName, privName);
	}

	/**
	 * Asks whether the user has the role.
	 */
	public ClientResponse checkRole(String tenantId, String userName, String roleName) throws ServiceException {
		return request(CHECK_ROLE, tenantId, tenantId, userName, roleName);
	}

	@Override
	protected ClientResponse doWork(String endPoint, String type, Object... params) {
		Client client = getJerseyClient();
		String tenantId = (String) params[0];
		String userName = (String) params[1];
		WebResource resource;
		switch (type) {
		case CHECK_PRIV:
			resource = client.resource(endPoint).path(CHECK_PRIVILEGE_PATH)
					.queryParam("userName", userName).queryParam("privilegeName", (String) params[2]);
			break;
		case CHECK_ROLE:
			resource = client.resource(endPoint).path(CHECK_ROLE_PATH)
					.queryParam("userName", userName).queryParam("roleName", (String) params[2]);
			break;
		default:
			throw new IllegalArgumentException("unknown request type " + type);
		}

		ClientResponse resp = resource.accept(MediaType.TEXT_PLAIN, MediaType.APPLICATION_JSON)
				.header(ServiceUtil.AUTHORIZATION_HEADER, ServiceUtil.getAuthorizationAccessToken(SERVICE_NAME, VERSION))
				.header(ServiceUtil.TENANT_HEADER, tenantId)
				.get(ClientResponse.class);

		LOGGER.info("AuthorizationService:doWork: {} status: {}", type, resp.getStatus());
		if (resp.getStatus() >= HTTP_CODE_300) {
			throw new UniformInterfaceException(resp);
		}
		return resp;
	}
}
