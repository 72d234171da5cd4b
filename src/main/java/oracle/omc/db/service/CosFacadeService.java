package oracle.omc.db.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import oracle.omc.db.service.cos.response.WorkflowSubmission;
import oracle.omc.db.service.cos.v2.CosUtil;
import oracle.omc.db.service.cos.v2.WorkflowDefinition;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client of the orchestration facade: submits workflow definitions for asynchronous execution.
 * The link (for example "submission/submit/retrieve") names the registry link of the submit
 * endpoint.
 */
public class CosFacadeService extends EMaaSService {

	public static final String SERVICE_NAME = ServiceUtil.COS_FACADE_SERVICENAME;

	public static final String VERSION = ServiceUtil.COS_FACADE_SERVICE_VER;

	private static final String SUBMIT_V2 = "SUBMIT_V2";

	private static final Logger LOGGER = LogManager.getLogger(CosFacadeService.class.getName());

	public CosFacadeService(String link, boolean retry) {
		this(SERVICE_NAME, VERSION, link, null, retry);
	}

	public CosFacadeService(String name, String version, String link,
			Map<String, String> characteristics, boolean retry) {
		super(name, version, link, characteristics, retry);
	}

	/**
	 * Submits the workflow definition for the tenant.
	 *
	 * @return the submission, holding the submission id
	 */
	public WorkflowSubmission submitWorkflowV2(String tenantId, String zdtGuid, String zdtTimestamp,
			WorkflowDefinition wfDef) throws ServiceException {
		String json;
		try {
			json = objMapper.writeValueAsString(wfDef);
		} catch (IOException ex) {
			throw new ServiceException("Failed to serialize the workflow definition", ex);
		}
		LOGGER.info("submitting workflow {} for tenant {}", wfDef.getName(), tenantId);
		ClientResponse resp = request(SUBMIT_V2, tenantId, tenantId, zdtGuid, zdtTimestamp, json);
		if (resp == null) {
			return null;
		}
		WorkflowSubmission ws = resp.getEntity(WorkflowSubmission.class);
		LOGGER.info("workflow submitted, submission id {}", ws != null ? ws.getSubmissionId() : null);
		return ws;
	}

	@Override
	protected ClientResponse doWork(String endPoint, String type, Object... params) {
		if (!SUBMIT_V2.equals(type)) {
			throw new IllegalArgumentException("unknown request type " + type);
		}
		Client client = getJerseyClient();
		String tenantId = (String) params[0];
		String zdtGuid = (String) params[1];
		String zdtTimestamp = (String) params[2];
		String json = (String) params[3];

		WebResource.Builder builder = client.resource(endPoint).type(MediaType.APPLICATION_JSON)
				.accept(MediaType.APPLICATION_JSON)
				.header(ServiceUtil.AUTHORIZATION_HEADER, ServiceUtil.getAuthorizationAccessToken(SERVICE_NAME, VERSION))
				.header(ServiceUtil.TENANT_HEADER, tenantId);
		if (zdtGuid != null) {
			builder = builder.header(ServiceUtil.ZDT_GUID_HEADER, zdtGuid);
		}
		if (zdtTimestamp != null) {
			builder = builder.header(ServiceUtil.ZDT_TIMESTAMP_HEADER, zdtTimestamp);
		}
		builder = CosUtil.addHeadersForEmbeddedUsage(builder);

		ClientResponse resp = builder.entity(json).post(ClientResponse.class);
		LOGGER.info("CosFacadeService:doWork: status: {}", resp.getStatus());
		if (resp.getStatus() >= HTTP_CODE_300) {
			throw newUniformInterfaceException(resp);
		}
		return resp;
	}
}
