/*
 * Builds an OSSCredential from two sources: the service name and URL in the Entity Naming
 * Service's credential metadata, and the username and secret from the credential consumer. The
 * no-argument entry point makes its own naming client from a new CosServiceLookup, while the
 * overload takes a client from the caller. If the metadata is missing, or there is not exactly one
 * credential, a plain Exception is thrown.
 */
package oracle.sysman.emaas.cos.oss.utils;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.Credential;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.CredentialConsumer;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.exception.ServicesNotAvailableException;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.exception.TransformationException;
import oracle.sysman.emaas.cos.oss.credential.OSSCredential;
import oracle.sysman.emaas.cos.servicemanager.common.entitynaming.EntityNamingServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OSSCredentialUtils {
	private static final String CREDENTIAL_NAME = "OSS_CREDENTIAL";
	private static final String CREDENTIAL_TYPE = "OSS";
    private static final String DOMAIN_NAME = "OSSCredentialResources";
	private static final String CREDENTIALS = "OSS_CREDENTIAL";
    private static final Logger LOGGER = LogManager.getLogger(OSSCredentialUtils.class);

    public static OSSCredential getOSSCredential() throws Exception {
        return getOSSCredential(getEntityNamingClient(new CosServiceLookup()));
    }

    public static OSSCredential getOSSCredential(EntityNamingServiceClient entityNamingServiceClient) throws Exception {

		// The metadata map is looked up under domain "OSSCredentialResources" and key CREDENTIALS;
		// only its "serviceName" and "serviceUrl" entries are read below.
		Map<String, String> resultValues = entityNamingServiceClient.getCredentialMetadata(DOMAIN_NAME, CREDENTIALS);

		// A null or empty map is treated as no lookup, and in that case the credential consumer is
		// never called.
		if(resultValues != null && resultValues.size() != 0){

			List<Credential> credentials =  getCredentials();
			// Exactly one credential is required: zero results and several results both throw, so
			// duplicates are never resolved by picking one.
			if(credentials.size() == 1){
				Credential credential =	credentials.get(0);
				return new OSSCredential(resultValues.get("serviceName"), resultValues.get("serviceUrl"),  credential.getUsername(), credential.getUserCredential());

			}else{
				throw new Exception("Credential not found in Credential Service for type: OSS" + "name: " + CREDENTIAL_NAME);

			}

		}else{
			throw new Exception("No lookup found in Entity Naming Service for domain: " + DOMAIN_NAME + ", credentials: " + CREDENTIALS);
		}

    }

    public static EntityNamingServiceClient getEntityNamingClient(CosServiceLookup serviceLookupProvider) throws ServiceException {

        // The client is created with empty Properties, so all its settings come from the lookup
        // provider.
        return new EntityNamingServiceClient(serviceLookupProvider, new Properties());
    }

	private static List<Credential> getCredentials() throws ServicesNotAvailableException, TransformationException {
		// Credentials are requested by type "OSS" and name CREDENTIALS; the third argument is
		// passed as null.
		return CredentialConsumer.getCredentials(CREDENTIAL_TYPE, CREDENTIALS, null);
	}
}
