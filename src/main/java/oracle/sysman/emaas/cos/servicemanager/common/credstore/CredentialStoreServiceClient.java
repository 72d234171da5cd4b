/*
 * Spring component that talks to the credential store through the retrying ResilientServiceCaller
 * base. Its lookup properties are derived from the given properties for the CREDENTIAL_STORE
 * service. Each method builds a ServiceCall and passes it to the inherited invokeService. Reads
 * issue a GET on "/{credentialName}" and bind the body to the requested class. Creation POSTs a
 * JSON body as the current login user and tenant, and deletion sends a DELETE as an explicitly
 * given tenant and user.
 */
package oracle.sysman.emaas.cos.servicemanager.common.credstore;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.TenantContext;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.springframework.stereotype.Component;

@Component
public class CredentialStoreServiceClient extends ResilientServiceCaller
{
    private static final String PATH_PARAM_CRED_NAME = "credentialName";
    /**
     * The braces mark a template variable, which addPathParam fills using PATH_PARAM_CRED_NAME.
     */
    private static final String CRED_RESOURCE_URI = "/{credentialName}";

    public CredentialStoreServiceClient() throws ServiceException
    {
        // The no-argument form, used when Spring creates the bean, starts from a fresh lookup and
        // empty properties.
        this(new CosServiceLookup(),new Properties());
    }

    public CredentialStoreServiceClient(CosServiceLookup lookup , Properties props) throws ServiceException
    {
        // The supplied properties are first passed through getLookupProperties for the credential
        // store service before the base caller is configured.
        super(lookup, getLookupProperties(props, OMCService.CREDENTIAL_STORE));
    }

    public <T> T getCredentialReference(String credentialName, Class<T> credClass) throws ServiceException
    {
        ServiceCall call = new ServiceCall(OMCServiceEndpoint.CREDENTIAL_STORE_GET_CREDENTIAL, "GET", CRED_RESOURCE_URI,
                null, null);
        call.addPathParam(PATH_PARAM_CRED_NAME,credentialName);
        // The response body is converted to credClass by the base caller.
        return invokeService(call, null, credClass, null);
    }

    /**
     * Same GET as the overload above, but with caller-supplied request headers.
     */
    public <T> T getCredentialReference(String credentialName, Class<T> credClass, Map<String,String> headers) throws ServiceException
    {
        ServiceCall call = new ServiceCall(OMCServiceEndpoint.CREDENTIAL_STORE_GET_CREDENTIAL, "GET", CRED_RESOURCE_URI,
                null, headers);
        call.addPathParam(PATH_PARAM_CRED_NAME,credentialName);
        return invokeService(call, null, credClass, null);
    }
    public Response createCredential(Object JSONString) throws ServiceException
    {
        final Map<String,String> headers = new HashMap<String, String>();
        // The user and tenant come from the current thread's login and tenant context, so the
        // credential is created on behalf of whoever is logged in when this runs.
        headers.put("X-REMOTE-USER", LoginDataStore.getUserName());
        headers.put("X-USER-IDENTITY-DOMAIN-NAME", TenantContext.getTenantId());

        ServiceCall call = new ServiceCall(OMCServiceEndpoint.CREDENTIAL_STORE_WRITE_CREDENTIAL, "POST", null,
                new MultivaluedMapImpl(), JSONString, "application/json", null, headers
                );

        // With a null result class, the raw Response is returned and the caller has to check its
        // status.
        return invokeService(call, null,null, null);
    }

    public Response deleteCredential(String credentialName,String tenantId, String userId) throws ServiceException
    {
        final Map<String,String> additionalHeaders = new HashMap<String, String>();
        // Unlike createCredential, the tenant and user are taken from the arguments rather than
        // from the login context.
        additionalHeaders.put("X-USER-IDENTITY-DOMAIN-NAME",tenantId);
        additionalHeaders.put("X-REMOTE-USER",userId);
        ServiceCall call = new ServiceCall(OMCServiceEndpoint.CREDENTIAL_STORE_WRITE_CREDENTIAL, "DELETE", CRED_RESOURCE_URI,
                null, additionalHeaders);
        call.addPathParam(PATH_PARAM_CRED_NAME,credentialName);
        return invokeService(call, null, null, null);
    }
}
