package oracle.omc.db.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.Agent;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;

/**
 * Client of the target model management service: entities, their latest metric data, agents,
 * license checks and metadata documents. Every call goes through request(), which finds an
 * instance and dispatches back to doWork; an HTTP error status comes back as a ServiceException
 * carrying that status (404 when the entity is not there or the user may not see it).
 */
public class TargetModelService extends EMaaSService {

	public static final String SERVICE_NAME = ServiceUtil.TARGET_MANAGEMENT_SERVICENAME;

	public static final String VERSION = ServiceUtil.TARGET_MANANGEMENT_SERVICE_VER;

	private static final String DATA_PATH = "data";
	private static final String ENTITY_MODEL_DATA_PATH = "entityModel/data";
	private static final String METADATA_PATH = "metadata";

	private static final String GET_ENTITY = "GET_ENTITY";
	private static final String GET_METRIC_DATA = "GET_METRIC_DATA";
	private static final String GET_AGENT = "GET_AGENT";
	private static final String GET_LICENSED_ENTITIES = "GET_LICENSED_ENTITIES";
	private static final String GET_DOCUMENT = "GET_DOCUMENT";

	/** tenant used for the metadata documents, which belong to no customer tenant */
	private static final String GLOBAL_TENANT = "EMaaS";

	private static final Logger LOGGER = LogManager.getLogger(TargetModelService.class.getName());

	public TargetModelService(boolean retry) {
		this(SERVICE_NAME, VERSION, null, null, retry);
	}

	public TargetModelService(String link, boolean retry) {
		this(SERVICE_NAME, VERSION, link, null, retry);
	}

	public TargetModelService(String name, String version, String link,
			Map<String, String> characteristics, boolean retry) {
		super(name, version, link, characteristics, retry);
	}

	/**
	 * @return the entity, read without a user (no rbac filtering)
	 */
	public ManageableEntity getManageableEntity(String tenantId, String meId) throws ServiceException {
		return getManageableEntity(tenantId, meId, null, null);
	}

	/**
	 * Reads the entity as the given user, who must hold the given privilege on it; the service
	 * answers 404 (a ServiceException with status 404) when the user may not see it.
	 */
	public ManageableEntity getManageableEntity(String tenantId, String meId, String userId,
			String requiredPrivilege) throws ServiceException {
		LOGGER.info("get manageable entity {}", meId);
		ClientResponse resp = request(GET_ENTITY, tenantId, tenantId, meId, userId, requiredPrivilege);
		return readEntity(resp, ManageableEntity.class);
	}

	/**
	 * @return the latest data of the metric group of the entity
	 */
	public MetricGroup getMetricData(String tenantId, String meId, String metricGroupName) throws ServiceException {
		LOGGER.info("get metric group {} of {}", metricGroupName, meId);
		ClientResponse resp = request(GET_METRIC_DATA, tenantId, tenantId, meId, metricGroupName);
		return readEntity(resp, MetricGroup.class);
	}

	/**
	 * @return the agent with that id
	 */
	public Agent getAgent(String tenantId, String agentId) throws ServiceException {
		LOGGER.info("get agent {}", agentId);
		ClientResponse resp = request(GET_AGENT, tenantId, tenantId, agentId);
		return readEntity(resp, Agent.class);
	}

	/**
	 * @return true when the entity is licensed for the edition (license package)
	 */
	public boolean isEntityLicensedForEdition(String tenantId, String meId, String edition) throws ServiceException {
		LOGGER.info("check license {} of {}", edition, meId);
		Map<String, Object> body = new HashMap<String, Object>();
		List<String> ids = new ArrayList<String>(1);
		ids.add(meId);
		body.put("entityIds", ids);
		body.put("licensePackage", edition);
		String json;
		try {
			json = objMapper.writeValueAsString(body);
		} catch (IOException ex) {
			throw new ServiceException("Failed to build the license request for " + meId, ex);
		}

		ClientResponse resp = request(GET_LICENSED_ENTITIES, tenantId, tenantId, json);
		if (resp == null) {
			return false;
		}
		String answer = resp.getEntity(String.class);
		try {
			JsonNode root = objMapper.readTree(answer);
			JsonNode items = root != null && root.isArray() ? root : (root != null ? root.path("items") : null);
			if (items != null && items.isArray()) {
				for (JsonNode item : items) {
					String id = item.path("entityId").asText();
					if (id == null || id.isEmpty()) {
						id = item.path("meId").asText();
					}
					if (meId.equals(id)) {
						return true;
					}
				}
			}
		} catch (IOException ex) {
			throw new ServiceException("Failed to read the license answer for " + meId, ex);
		}
		return false;
	}

	/**
	 * @return the metadata document with that name as JSON text, or null when there is none
	 */
	public String getDocument(String documentName) throws ServiceException {
		LOGGER.info("get document {}", documentName);
		ClientResponse resp = request(GET_DOCUMENT, GLOBAL_TENANT, GLOBAL_TENANT, documentName);
		return resp != null ? resp.getEntity(String.class) : null;
	}

	private <T> T readEntity(ClientResponse resp, Class<T> type) {
		if (resp == null) {
			return null;
		}
		return resp.getEntity(type);
	}

	@Override
	protected ClientResponse doWork(String endPoint, String type, Object... params) {
		Client client = getJerseyClient();
		String tenantId = (String) params[0];
		WebResource resource = null;
		String body = null;
		String method = "GET";
		String userId = null;
		String privilege = null;

		switch (type) {
		case GET_ENTITY:
			resource = client.resource(endPoint).path(DATA_PATH).path("mes").path((String) params[1]);
			userId = (String) params[2];
			privilege = (String) params[3];
			break;
		case GET_METRIC_DATA:
			resource = client.resource(endPoint).path(DATA_PATH).path("mes").path((String) params[1])
					.path("metricgroups").path((String) params[2]);
			break;
		case GET_AGENT:
			resource = client.resource(endPoint).path(DATA_PATH).path("agents").path((String) params[1]);
			break;
		case GET_LICENSED_ENTITIES:
			resource = client.resource(endPoint).path(ENTITY_MODEL_DATA_PATH).path("entities")
					.path("getLicensedEntities").queryParam("entityClass", "TARGET");
			body = (String) params[1];
			method = "POST";
			break;
		case GET_DOCUMENT:
			resource = client.resource(endPoint).path(METADATA_PATH).path("documents").path((String) params[1]);
			break;
		default:
			throw new IllegalArgumentException("unknown request type " + type);
		}

		if (userId != null) {
			resource = resource.queryParam(ServiceUtil.IS_RBAC_SAFE_PARAM, "true");
		}

		WebResource.Builder builder = resource.accept(MediaType.APPLICATION_JSON)
				.header(ServiceUtil.AUTHORIZATION_HEADER, ServiceUtil.getAuthorizationAccessToken(SERVICE_NAME, VERSION))
				.header(ServiceUtil.TENANT_HEADER, tenantId)
				.header(ServiceUtil.X_OMC_SERVICE_TRACE, ODSQueryService.DB_MODULE_NAME);
		if (userId != null) {
			builder = builder.header(ServiceUtil.X_REMOTE_USER_HEADER, userId);
		}
		if (privilege != null) {
			builder = builder.header(ServiceUtil.OPERATION_PRIVILEGE_HEADER, privilege);
		}

		ClientResponse resp;
		if (body != null) {
			resp = builder.type(MediaType.APPLICATION_JSON).entity(body).method(method, ClientResponse.class);
		} else {
			resp = builder.method(method, ClientResponse.class);
		}

		LOGGER.info("TargetModelService:doWork: {} status: {}", type, resp.getStatus());
		if (resp.getStatus() >= HTTP_CODE_300) {
			throw new UniformInterfaceException(resp);
		}
		return resp;
	}
}
