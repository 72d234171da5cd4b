package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.exception.ServicesNotAvailableException;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.exception.TransformationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Reads the credentials a service owns from the credential store service, found through the
 * service registry: GET {endpoint}/credentials with the type and name (and, when given, the key
 * pair version the consumer can read) as query parameters, answered with a JSON array of
 * credentials.
 */
public final class CredentialConsumer {
	private static final Logger LOGGER = LogManager.getLogger(CredentialConsumer.class);

	public static final String CREDENTIAL_SERVICE_NAME = "CredentialStore";
	public static final String CREDENTIALS_PATH = "credentials";

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private CredentialConsumer() {
	}

	/**
	 * The credentials of the type and name.
	 *
	 * @param type                   the credential type
	 * @param name                   the credential name
	 * @param consumerKeyPairVersion the key pair version the consumer reads, null for the current one
	 * @throws ServicesNotAvailableException when no credential store instance is found or it does not answer
	 * @throws TransformationException       when the answer is not a list of credentials
	 */
	public static List<Credential> getCredentials(String type, String name, String consumerKeyPairVersion)
			throws ServicesNotAvailableException, TransformationException {
		if (type == null || name == null) {
			throw new TransformationException("Credential type and name are required").withType(TransformationException.Type.BadInput);
		}
		InstanceInfo query = InstanceInfo.Builder.newBuilder().withServiceName(CREDENTIAL_SERVICE_NAME).build();
		InstanceInfo instance;
		try {
			instance = LookupManager.getInstance().getLookupClient().getInstance(query, null);
		} catch (Exception e) {
			LOGGER.error("Failed to look up the credential store service", e);
			throw new ServicesNotAvailableException("Failed to look up " + CREDENTIAL_SERVICE_NAME + ": " + e.getMessage()).withInstanceInfo(query);
		}
		if (instance == null) {
			throw new ServicesNotAvailableException("No instance of " + CREDENTIAL_SERVICE_NAME + " available").withInstanceInfo(query);
		}
		String endpoint = endpointOf(instance);
		if (endpoint == null) {
			throw new ServicesNotAvailableException("No endpoint for " + CREDENTIAL_SERVICE_NAME).withInstanceInfo(instance);
		}

		String body;
		try {
			WebResource resource = LookupManager.buildWebserviceClient(null, null)
					.resource(endpoint.endsWith("/") ? endpoint + CREDENTIALS_PATH : endpoint + "/" + CREDENTIALS_PATH)
					.queryParam("type", type).queryParam("name", name);
			if (consumerKeyPairVersion != null) {
				resource = resource.queryParam("keyPairVersion", consumerKeyPairVersion);
			}
			body = resource.getRequestBuilder()
					.header("Authorization", new String(LookupManager.getInstance().getAuthorizationAccessToken(instance)))
					.accept(MediaType.APPLICATION_JSON).get(String.class);
		} catch (UniformInterfaceException | ClientHandlerException e) {
			LOGGER.error("Failed to read credentials of type {} from the credential store", type, e);
			throw new ServicesNotAvailableException("Credential store call failed: " + e.getMessage()).withInstanceInfo(instance);
		}

		if (body == null || body.trim().isEmpty()) {
			return new ArrayList<Credential>();
		}
		try {
			return MAPPER.readValue(body, new TypeReference<List<Credential>>() { });
		} catch (IOException e) {
			throw new TransformationException(e).withType(TransformationException.Type.DeserializeJson);
		}
	}

	private static String endpointOf(InstanceInfo instance) {
		List<String> endpoints = instance.getCanonicalEndpointsWithProtocol("https");
		if (endpoints == null || endpoints.isEmpty()) {
			endpoints = instance.getCanonicalEndpointsWithProtocol("http");
		}
		return (endpoints == null || endpoints.isEmpty()) ? null : endpoints.get(0);
	}
}
