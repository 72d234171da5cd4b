package oracle.omc.db.service;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;

import java.io.InputStream;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client of the data pipeline reader: streams content that workflows stored in the data store,
 * addressed by its content location below the reader endpoint.
 */
public class DPReaderService extends EMaaSService {

	public static final String SERVICE_NAME = ServiceUtil.DP_READER_SERVICENAME;

	public static final String VERSION = ServiceUtil.DP_READER_SERVICE_VER;

	private static final String READ_CONTENT = "READ_CONTENT";

	private static final Logger LOGGER = LogManager.getLogger(DPReaderService.class.getName());

	public DPReaderService(String link, boolean retry) {
		this(SERVICE_NAME, VERSION, link, null, retry);
	}

	public DPReaderService(String name, String version, String link,
			Map<String, String> characteristics, boolean retry) {
		super(name, version, link, characteristics, retry);
	}

	/**
	 * @param contentLocation the content location reported by the workflow notification
	 * @return the stored content; the caller reads and closes it
	 */
	public InputStream getHDFSStream(String contentLocation) throws ServiceException {
		if (contentLocation == null || contentLocation.trim().isEmpty()) {
			throw new ServiceException("no content location given");
		}
		LOGGER.info("reading content at {}", contentLocation);
		ClientResponse resp = request(READ_CONTENT, null, contentLocation.trim());
		return resp != null ? resp.getEntityInputStream() : null;
	}

	@Override
	protected ClientResponse doWork(String endPoint, String type, Object... params) {
		if (!READ_CONTENT.equals(type)) {
			throw new IllegalArgumentException("unknown request type " + type);
		}
		Client client = getJerseyClient();
		String location = (String) params[0];
		ClientResponse resp = client.resource(endPoint).path(location)
				.accept(MediaType.APPLICATION_OCTET_STREAM, MediaType.APPLICATION_JSON)
				.header(ServiceUtil.AUTHORIZATION_HEADER, ServiceUtil.getAuthorizationAccessToken(SERVICE_NAME, VERSION))
				.get(ClientResponse.class);
		LOGGER.info("DPReaderService:doWork: status: {}", resp.getStatus());
		if (resp.getStatus() >= HTTP_CODE_300) {
			throw newUniformInterfaceException(resp);
		}
		return resp;
	}
}
