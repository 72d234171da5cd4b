/*
 * Hands out one process-wide token store, created eagerly as an InMemoryAuthTokenStore, and builds
 * cache keys from the current tenant and a credential. getInstance also copies the
 * RuntimeEnvironment singleton into a static field that subclasses read through
 * getRuntimeEnviornment. That field stays null until getInstance has run at least once. Each key
 * is a JSON object holding the tenant id, credential name and credential type.
 */
package oracle.sysman.emaas.cos.step.rest.auth.token.cache;

import java.io.IOException;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.service.session.internal.TenantContext;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public abstract class AuthTokenStore
{
	public static String TOKEN_TENANT_ID_KEY = "tenantId";
	public static String TOKEN_CRED_NAME_KEY = "credName";
	public static String TOKEN_CRED_TYPE_KEY = "credType";
  
	private static AuthTokenStore authTokenStore=new InMemoryAuthTokenStore();
	private static RuntimeEnvironment runtimeEnvironment;

	private static final Logger LOG = LogManager.getLogger(AuthTokenStore.class);


	public static AuthTokenStore getInstance()
	{
		// Refreshed on every call; the in-memory store reads it when its cache is first built, so
		// configuration overrides apply only if this ran first.
		runtimeEnvironment=RuntimeEnvironment.getInstance();
		return authTokenStore;
	}

	protected static RuntimeEnvironment getRuntimeEnviornment()
	{
	  return runtimeEnvironment;
	}
	
	public abstract TokenCacheEntry getCachedEntry(String key) throws TokenException;
	public abstract void addCacheEntry(String key,TokenCacheEntry cacheEntry);
	public abstract long getCacheSize();


	/**
	 * Jackson's ObjectNode keeps insertion order, so the key is always tenantId, credName,
	 * credType in that order. Including the tenant id keeps same-named credentials of different
	 * tenants under separate keys.
	 */
	public String getTokenKey(Credential credential)
	{
		ObjectMapper mapper=new ObjectMapper();
        JsonNode nodeKey = mapper.createObjectNode();
        ((ObjectNode)nodeKey).put(TOKEN_TENANT_ID_KEY, TenantContext.getPublicTenantId());
        ((ObjectNode)nodeKey).put(TOKEN_CRED_NAME_KEY, credential.getName());
        ((ObjectNode)nodeKey).put(TOKEN_CRED_TYPE_KEY, credential.getCredentialType());
        String returnKey;
        try
        {
           returnKey= mapper.writeValueAsString(nodeKey);
        }
        catch (IOException e)
        {
            LOG.debug("IO Exception on generating token key : "+e.getMessage());
            // The node's own toString is used when serialization fails, so a usable key is still
            // returned rather than an exception.
            returnKey=nodeKey.toString();
        }

		return returnKey;
	}
}
