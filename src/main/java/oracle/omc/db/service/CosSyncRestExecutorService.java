package oracle.omc.db.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import oracle.omc.db.service.cos.v2.CosUtil;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.EphemeralJob;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client of the synchronous REST job executor: runs the REST calls of an ephemeral job and answers
 * with the job result stream (read with EphemJobResultReader).
 */
public class CosSyncRestExecutorService extends EMaaSService {

	public static final String SERVICE_NAME = ServiceUtil.COS_SYNC_REST_EXEC_SERVICENAME;

	public static final String VERSION = ServiceUtil.COS_SYNC_REST_EXEC_SERVICE_VER;

	/** fails on an HTTP error status */
	private static final String SUBMIT_JOB = "SUBMIT_JOB";

	/** hands back the response whatever its status */
	private static final String SUBMIT_JOB_RAW = "SUBMIT_JOB_RAW";

	private static final Logger LOGGER = LogManager.getLogger(CosSyncRestExecutorService.class.getName());

	public CosSyncRestExecutorService(String link, boolean retry) {
		this(SERVICE_NAME, VERSION, link, null, retry);
	}

	public CosSyncRestExecutorService(String name, String version, String link,
			Map<String, String> characteristics, boolean retry) {
		super(name, version, link, characteristics, retry);
	}

	/**
	 * Runs the job for the tenant of the entity.
	 *
	 * @return the job result stream; the caller reads and closes it
	 */
	public InputStream submitJob(String tenantId, String meId, String zdtGuid, String zdtTimestamp,
			EphemeralJob job) throws ServiceException {
		LOGGER.info("running sync rest job {} for meid {}", job.getSubmissionId(), meId);
		ClientResponse resp = request(SUBMIT_JOB, tenantId, tenantId, zdtGuid, zdtTimestamp, toJson(job));
		return resp != null ? resp.getEntityInputStream() : null;
	}

	/**
	 * Runs the job for the tenant named in the job.
	 *
	 * @return the response, whatever its HTTP status; the caller checks the status and closes it
	 */
	public ClientResponse submitJob(EphemeralJob job) throws ServiceException {
		LOGGER.info("running sync rest job {}", job.getSubmissionId());
		return request(SUBMIT_JOB_RAW, job.getTenantId(), job.getTenantId(), null, null, toJson(job));
	}

	private String toJson(EphemeralJob job) throws ServiceException {
		try {
			return objMapper.writeValueAsString(job);
		} catch (IOException ex) {
			throw new ServiceException("Failed to serialize the job " + job.getSubmissionId(), ex);
		}
	}

	@Override
	protected ClientResponse doWork(String endPoint, String type, Object... params) {
		if (!SUBMIT_JOB.equals(type) && !SUBMIT_JOB_RAW.equals(type)) {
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
		LOGGER.info("CosSyncRestExecutorService:doWork: status: {}", resp.getStatus());
		if (SUBMIT_JOB.equals(type) && resp.getStatus() >= HTTP_CODE_300) {
			throw newUniformInterfaceException(resp);
		}
		return resp;
	}
}
