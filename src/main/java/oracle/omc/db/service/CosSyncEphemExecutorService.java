package oracle.omc.db.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import oracle.omc.db.service.cos.v2.CosUtil;
import oracle.omc.db.service.cos.v2.WorkflowDefinition;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client of the ephemeral workflow executor: runs a workflow definition synchronously and answers
 * with the workflow output stream.
 */
public class CosSyncEphemExecutorService extends EMaaSService {

	public static final String SERVICE_NAME = ServiceUtil.COS_FAST_SQL_EXEC_SERVICENAME;

	public static final String VERSION = ServiceUtil.COS_FAST_SQL_EXEC_SERVICE_VER;

	private static final String SUBMIT_WORKFLOW = "SUBMIT_WORKFLOW";

	private static final Logger LOGGER = LogManager.getLogger(CosSyncEphemExecutorService.class.getName());

	public CosSyncEphemExecutorService(String link, boolean retry) {
		this(SERVICE_NAME, VERSION, link, null, retry);
	}

	public CosSyncEphemExecutorService(String name, String version, String link,
			Map<String, String> characteristics, boolean retry) {
		super(name, version, link, characteristics, retry);
	}

	/**
	 * Runs the workflow and waits for it.
	 *
	 * @return the output stream of the workflow; the caller reads and closes it
	 */
	public InputStream submitWorkflow(String tenantId, String zdtGuid, String zdtTimestamp,
			WorkflowDefinition wfDef) throws ServiceException {
		String json;
		try {
			json = objMapper.writeValueAsString(wfDef);
		} catch (IOException ex) {
			throw new ServiceException("Failed to serialize the workflow definition", ex);
		}
		LOGGER.info("running workflow {} for tenant {}", wfDef.getName(), tenantId);
		ClientResponse resp = request(SUBMIT_WORKFLOW, tenantId, tenantId, zdtGuid, zdtTimestamp, json);
		return resp != null ? resp.getEntityInputStream() : null;
	}

	@Override
	protected ClientResponse doWork(String endPoint, String type, Object... params) {
		if (!SUBMIT_WORKFLOW.equals(type)) {
			throw new IllegalArgumentException("unknown request type " + type);
		}
		Client client = getJerseyClient();
		String tenantId = (String) params[0];
		String zdtGuid = (String) params[1];
		String zdtTimestamp = (String) params[2];
		String json = (String) params[3];

		WebResource.Builder builder = client.resource(endPoint).type(MediaType.APPLICATION_JSON)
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
		LOGGER.info("CosSyncEphemExecutorService:doWork: status: {}", resp.getStatus());
		if (resp.getStatus() >= HTTP_CODE_300) {
			throw newUniformInterfaceException(resp);
		}
		return resp;
	}
}
