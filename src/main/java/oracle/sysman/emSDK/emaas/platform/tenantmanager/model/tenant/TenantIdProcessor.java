package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.InvalidTenantException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ens.EntityNamingDomain;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ens.EntityNamingLookup;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.EntityNamingServiceInteraction;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

/**
 * This class manages tenant ID posting, retrieval, disabling, restoring and deletion.
 */
public class TenantIdProcessor extends EntityNamingArticle
{

	public static final String OPC_ID_KEY = "opcTenantId";
	public static final String INTERNAL_ID_KEY = "internalTenantId";
	public static final String ENTITY_NAMING_SERVICE_DOMAIN_NAME = "InternalTenantIdMap";
	private static final String DISABLED_FLAG = ".disabled";

	private static final Logger LOGGER = LogManager.getLogger(TenantIdProcessor.class);

	public TenantIdProcessor() {
		Map<String, String> key = new HashMap<String, String>();
		key.put("name", OPC_ID_KEY);
		addKey(key);
		
		key = new HashMap<String, String>();
		key.put("name", INTERNAL_ID_KEY);
		addKey(key);
	}
	
	@Override
	public String getDomainName() {
		return ENTITY_NAMING_SERVICE_DOMAIN_NAME;
	}

	public String getOPCTenantId() {
		return getValueFromValues(OPC_ID_KEY);
	}

	public long getInternalTenantId() {
		return Long.valueOf(getValueFromValues(INTERNAL_ID_KEY));
	}

	/**
	 * Posts a pair of tenant IDs (an OPC tenant ID and an internal tenant ID) to EMaaS Entity Naming Service. The domain is created if it does not exist yet.
	 * 
	 * @param internalId The internal tenant ID
	 * @param opcId The OPC tenant ID
	 * @param eni the Entity Naming Service interaction to use
	 * @throws IllegalArgumentException on empty argument values
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 */
	private static void postTenantIdsToEntityNamingService(Long internalId, String opcId, EntityNamingServiceInteraction eni) throws BasicServiceMalfunctionException
	{

		if (internalId == null) {
			throw new IllegalArgumentException("Internal Id cannot be null.");
		}

		if (opcId == null || opcId.isEmpty()) {
			throw new IllegalArgumentException("Opc TenantId cannot be null or empty.");
		}

		EntityNamingDomain domain = eni.getDomainFromEntityNamingService(ENTITY_NAMING_SERVICE_DOMAIN_NAME);

		if (domain == null) {
			LOGGER.info("EntityNamingService Domain " + ENTITY_NAMING_SERVICE_DOMAIN_NAME + " not found. Creating new Domain " + ENTITY_NAMING_SERVICE_DOMAIN_NAME);
			domain = eni.createEntityNamingServiceDomain(EntityNamingServiceInteraction.createDomainForPost(new TenantIdProcessor()));
		} else {
			LOGGER.info("Found EntityNamingService Domain: " + domain.getDomainName());
		}

		// Creation may also return null. Posting needs the domain UUID, so it stops here instead.
		if (domain == null) {
			throw new BasicServiceMalfunctionException("EntityNamingDomain is Null. Cannot post TenantIds to Entity Naming service.", "EntityNaming");
		}

		EntityNamingLookup lookup = getRawEntityNamingServiceTenantIdLookupToPost(domain, internalId, opcId);

		lookup = eni.postEntityNamingServiceLookup(lookup);

		LOGGER.info("Lookup added to EntityNamingService: " + lookup.getDomainName() + "/" + lookup.getUuid());

	}

	/**
	 * Posts a pair of tenant IDs (an OPC tenant ID and an internal tenant ID) to EMaaS Entity Naming Service.
	 * 
	 * @param internalTenantId The internal tenant ID
	 * @param opcTenantId The OPC tenant ID
	 * @param properties Entity Naming Service configuration
	 * @throws IllegalArgumentException on empty argument values
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * @deprecated You no longer need to provide a file path or a java.util.Properties object.
	 */
	@Deprecated
	public static void postTenantIdsToEntityNamingService(Long internalTenantId, String opcTenantId, Properties properties) throws BasicServiceMalfunctionException
	{
		postTenantIdsToEntityNamingService(internalTenantId, opcTenantId, new EntityNamingServiceInteraction(properties));
	}

	/**
	 * Posts a pair of tenant IDs (an OPC tenant ID and an internal tenant ID) to EMaaS Entity Naming Service.
	 * 
	 * @param internalTenantId The internal tenant ID
	 * @param opcTenantId The OPC tenant ID
	 * @throws IllegalArgumentException on empty argument values
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 */
	public static void postTenantIdsToEntityNamingService(Long internalTenantId, String opcTenantId) throws BasicServiceMalfunctionException
	{
		postTenantIdsToEntityNamingService(internalTenantId, opcTenantId, new EntityNamingServiceInteraction());
	}

	/**
	 * Creates a non-persistent EntityNamingLookup to be posted to the Entity Naming Service, populated from the given arguments. The lookup gets the UUID of the given domain.
	 * 
	 * @param entityNamingDomain domain the lookup belongs to
	 * @param internalTenantId internal tenant ID
	 * @param opcTenantId OPC tenant ID
	 * @return the lookup ready to be posted
	 */
	protected static EntityNamingLookup getRawEntityNamingServiceTenantIdLookupToPost(EntityNamingDomain entityNamingDomain, Long internalTenantId, String opcTenantId)
	{
		if (entityNamingDomain == null) {
			throw new IllegalArgumentException("EntityNamingDomain cannot be null.");
		}

		if (internalTenantId == null) {
			throw new IllegalArgumentException("InternalId cannot be null.");
		}

		if (opcTenantId == null || opcTenantId.isEmpty()) {
			throw new IllegalArgumentException("OpcTenantId cannot be null or empty.");
		}

		TenantIdProcessor tenantIdLookup = new TenantIdProcessor();
		tenantIdLookup.setDomainUuid(entityNamingDomain.getUuid());

		Map<String, String> values = new HashMap<String, String>();
		// Both the lookup keys and the data cache carry the internal id as a decimal string, so
		// getInternalTenantId can parse it back with Long.valueOf.
		values.put(INTERNAL_ID_KEY, Long.toString(internalTenantId));
		values.put(OPC_ID_KEY, opcTenantId.toLowerCase());

		// The OPC key is stored lower-cased so that lookups, which lower-case their input, match
		// whatever case the caller used.
		tenantIdLookup.putValuesForKeys(values); //Set both keys to make the lookup findable.

		// Reusing the same map after putValuesForKeys means the cached values keep the caller's
		// original case, for example "AcMe". The lookup key still holds "acme".
		values.put(OPC_ID_KEY, opcTenantId); //Now switch the values to 'standard' internal format for the data cache.
		tenantIdLookup.addValueMapToValues(values); //and add the data cache.

		return EntityNamingServiceInteraction.createLookupForPost(tenantIdLookup);
	}

	/**
	 * Retrieves the internal tenant ID for the given OPC tenant ID. If none exists, null will be returned.
	 * @param tenantOpcId OPC tenant id to search for
	 * @param properties Entity Naming Service configuration
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 *  @deprecated You no longer need to provide a file path or a java.util.Properties object.
	 */
	@Deprecated
	public static Long getInternalTenantIdFromOpcTenantId(String tenantOpcId, Properties properties) throws BasicServiceMalfunctionException
	{
		return getInternalTenantIdFromOpcTenantId(tenantOpcId, new EntityNamingServiceInteraction(properties));
	}

	/**
	 * Retrieves the internal tenant ID for the given OPC tenant ID. If none exists, null will be returned.
	 * @param tenantOpcId OPC tenant id to search for
	 * @return internal tenant id matching or null if not found
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 */
	
	public static Long getInternalTenantIdFromOpcTenantId(String tenantOpcId) throws BasicServiceMalfunctionException
	{
		return getInternalTenantIdFromOpcTenantId(tenantOpcId, new EntityNamingServiceInteraction());
	}

	/**
	 * Retrieves the internal tenant ID for the given OPC tenant ID. If none exists, null will be returned.
	 * @param tenantOpcId OPC tenant id to search for
	 * @param timeoutValue the ReadTimeOut duration
	 * @param timeoutUnit the TimeUnit for the ReadTimeOut duration
	 * @return internal tenant id matching or null if not found
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 */
	public static Long getInternalTenantIdFromOpcTenantId(String tenantOpcId, long timeoutValue, TimeUnit timeoutUnit) throws BasicServiceMalfunctionException
	{
		return getInternalTenantIdFromOpcTenantId(tenantOpcId, new EntityNamingServiceInteraction(timeoutValue, timeoutUnit));
	}

	/**
	 * Retrieves the internal tenant ID for the given OPC tenant ID. If none exists, null will be returned.
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 */
	private static Long getInternalTenantIdFromOpcTenantId(String tenantOpcId, EntityNamingServiceInteraction eni) throws BasicServiceMalfunctionException
	{
		
		// Checks for the active mapping first and falls back to the ".disabled" mapping. As a
		// result a disabled tenant still resolves to its internal id, for example "acme" finds the
		// lookup stored under "acme.disabled".
		if (tenantOpcId == null) {
			throw new IllegalArgumentException("null tenant id");
		}
		if (tenantOpcId.isEmpty()) {
			throw new IllegalArgumentException("Empty tenant id");
		}
		
		// look for tenant
		Long internalId = getInternalTenantIdIgnoreDisabledFlag(tenantOpcId, eni);

		// if tenant not found, look for disabled tenant
		if (internalId == null) {
			internalId = getInternalTenantIdIgnoreDisabledFlag(tenantOpcId + DISABLED_FLAG, eni);
		}
		
		return internalId;
	}
	
	/**
	 * Resolves the OPC id to its internal id without checking the disabled flag. The caller passes
	 * either the plain OPC id or the id with ".disabled" appended. The id is lower-cased because
	 * posting stores the OPC key in lower case, so lookups ignore case.
	 */
	private static Long getInternalTenantIdIgnoreDisabledFlag(String tenantOpcId, EntityNamingServiceInteraction eni) throws BasicServiceMalfunctionException { 
		Long internalId = null;

		tenantOpcId = (tenantOpcId != null) ? tenantOpcId.toLowerCase() : null;

		TenantIdProcessor tenantInternalIdLookup = new TenantIdProcessor();
		
		Map<String, String> lookupKey = new HashMap<String, String>();
		// A null id is looked up as the string "null" through String.valueOf, so it is matched
		// like any other key rather than raising an exception here.
		lookupKey.put(OPC_ID_KEY, String.valueOf(tenantOpcId)); //null strings are OK and expected.
		EntityNamingLookup internalIdLookup = eni.getLookupFromEntityNamingService(tenantInternalIdLookup, lookupKey);

		// Entity Naming Service Lookup is the best answer to tenant invalidity, so return this immediately.
		if (internalIdLookup == null) {
			return null;
		}

		//Otherwise extract the internalId from the lookup.
		tenantInternalIdLookup.extractKeysAndValuesFromEntityNamingServiceLookup(internalIdLookup);
		// The internal id is parsed from the stored string value. A lookup that lacks it, or holds
		// a non-numeric value, fails inside Long.valueOf.
		internalId = tenantInternalIdLookup.getInternalTenantId();
		
		return internalId;
	}
	
	/**
	 * Same as getInternalTenantIdIgnoreDisabledFlag, except that it asks only the Entity Naming
	 * cache. isValidTenant uses it to check for a disabled mapping without a second trip to the
	 * service.
	 */
	private static Long getInternalTenantIdIgnoreDisabledFlagCacheOnly(String tenantOpcId, EntityNamingServiceInteraction eni) throws BasicServiceMalfunctionException { 
		Long internalId = null;

		tenantOpcId = (tenantOpcId != null) ? tenantOpcId.toLowerCase() : null;

		TenantIdProcessor tenantInternalIdLookup = new TenantIdProcessor();
		
		Map<String, String> lookupKey = new HashMap<String, String>();
		lookupKey.put(OPC_ID_KEY, String.valueOf(tenantOpcId)); //null strings are OK and expected.
		EntityNamingLookup internalIdLookup = eni.getLookupFromEntityNamingCache(tenantInternalIdLookup, lookupKey);

		// Entity Naming Service Lookup is the best answer to tenant invalidity, so return this immediately.
		if (internalIdLookup == null) {
			return null;
		}

		//Otherwise extract the internalId from the lookup.
		tenantInternalIdLookup.extractKeysAndValuesFromEntityNamingServiceLookup(internalIdLookup);
		internalId = tenantInternalIdLookup.getInternalTenantId();
		
		return internalId;
	}

	/**
	 * Retrieves the OPC tenant ID for the given internal tenant ID. If none exists, null will be returned.
	 * @param internalTenantId Internal Tenant ID to search for
	 * @param properties Entity Naming Service configuration
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 * @deprecated You no longer need to provide a file path or a java.util.Properties object.
	 */
	@Deprecated
	public static String getOpcTenantIdFromInternalTenantId(Long internalTenantId, Properties properties) throws BasicServiceMalfunctionException
	{
		return stripOffDisabledFlag(getOpcTenantIdFromInternalTenantId(internalTenantId, new EntityNamingServiceInteraction(properties)));
	}

	/**
	 * Retrieves the OPC tenant ID for the given internal tenant ID. If none exists, null will be returned.
	 * @param internalTenantId Internal Tenant ID to search for
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 */
	public static String getOpcTenantIdFromInternalTenantId(Long internalTenantId) throws BasicServiceMalfunctionException
	{
		return stripOffDisabledFlag(getOpcTenantIdFromInternalTenantId(internalTenantId, new EntityNamingServiceInteraction()));
	}
	
	/**
	 * Retrieves the OPC tenant ID for the given internal tenant ID. If none exists, null will be returned.
	 * @param internalTenantId Internal Tenant ID to search for
	 * @param timeoutValue the ReadTimeOut duration
	 * @param timeoutUnit the TimeUnit for the ReadTimeOut duration
	 * @return OPC Tenant ID matching or null if not found
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 */
	public static String getOpcTenantIdFromInternalTenantId(Long internalTenantId, long timeoutValue, TimeUnit timeoutUnit) throws BasicServiceMalfunctionException
	{
		return stripOffDisabledFlag(getOpcTenantIdFromInternalTenantId(internalTenantId, new EntityNamingServiceInteraction(timeoutValue, timeoutUnit)));
	}

	/**
	 * Retrieves the OPC tenant ID for the given internal tenant ID, including a disabled flag if present. If none exists, null will be returned.
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 */
	private static String getOpcTenantIdFromInternalTenantId(Long internalTenantId, EntityNamingServiceInteraction eni) throws BasicServiceMalfunctionException
	{
		if (internalTenantId == null) {
			throw new IllegalArgumentException("null tenant id");
		}
		// Zero and negative internal ids are rejected as empty. Only positive ids are ever looked
		// up.
		if (internalTenantId <= 0) {
			throw new IllegalArgumentException("Empty tenant id");
		}

		String opcId = null;

		TenantIdProcessor tenantInternalIdLookup = new TenantIdProcessor();
		Map<String, String> lookupKey = new HashMap<String, String>();
		lookupKey.put(INTERNAL_ID_KEY, String.valueOf(internalTenantId));
		EntityNamingLookup internalIdLookup = eni.getLookupFromEntityNamingService(tenantInternalIdLookup, lookupKey);

		// Entity Naming Service Lookup is considered the best answer to tenant validity, so return immediately.
		if (internalIdLookup == null) {
			return null;
		}

		//Otherwise extract the opcId from the lookup.
		tenantInternalIdLookup.extractKeysAndValuesFromEntityNamingServiceLookup(internalIdLookup);
		opcId = tenantInternalIdLookup.getOPCTenantId();

		return opcId;
	}

	/**
	 * Posts a pair of tenant IDs (an OPC tenant ID and an internal tenant ID) to EMaaS Entity Naming Service.
	 * 
	 * @param intenalTenantId The internal tenant ID
	 * @param opcTenantId The OPC tenant ID
	 * @param propertiesFileName path of the Entity Naming Service configuration file
	 * @throws IllegalArgumentException on empty argument values
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 * @deprecated You no longer need to provide a file path or a java.util.Properties object.
	 */
	@Deprecated
	public static void postTenantIdsToEntityNamingService(Long intenalTenantId, String opcTenantId, String propertiesFileName) throws BasicServiceMalfunctionException
	{
		postTenantIdsToEntityNamingService(intenalTenantId, opcTenantId, new EntityNamingServiceInteraction(propertiesFileName));
	}

	/**
	 * Posts a pair of tenant IDs (an OPC tenant ID and an internal tenant ID) to EMaaS Entity Naming Service.
	 * 
	 * @param internalTenantId The internal tenant ID
	 * @param opcTenantId The OPC tenant ID
	 * @param propertiesFile Entity Naming Service configuration file
	 * @throws IllegalArgumentException on empty argument values
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 * @deprecated You no longer need to provide a file path or a java.util.Properties object.
	 */
	@Deprecated
	
	public static void postTenantIdsToEntityNamingService(Long internalTenantId, String opcTenantId, File propertiesFile) throws BasicServiceMalfunctionException
	{
		postTenantIdsToEntityNamingService(internalTenantId, opcTenantId, new EntityNamingServiceInteraction(propertiesFile));
	}

	/**
	 * Retrieves the internal tenant ID for the given OPC tenant ID. If none exists, null will be returned.
	 * 
	 * @param tenantOpcId OPC tenant id to search for
	 * @param propertiesFileName path of the Entity Naming Service configuration file
	 * @return internal tenant id matching or null if not found
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 * @deprecated You no longer need to provide a file path or a java.util.Properties object.
	 */
	@Deprecated
	public static Long getInternalTenantIdFromOpcTenantId(String tenantOpcId, String propertiesFileName) throws BasicServiceMalfunctionException
	{
		return getInternalTenantIdFromOpcTenantId(tenantOpcId, new EntityNamingServiceInteraction(propertiesFileName));
	}

	
	/**
	 * Retrieves the internal tenant ID for the given OPC tenant ID. If none exists, null will be returned.
	 * 
	 * @param tenantOpcId OPC tenant id to search for
	 * @param propertiesFile Entity Naming Service configuration file
	 * @return internal tenant id matching or null if not found
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 * @deprecated You no longer need to provide a file path or a java.util.Properties object.
	 */
	@Deprecated
	
	public static Long getInternalTenantIdFromOpcTenantId(String tenantOpcId, File propertiesFile) throws BasicServiceMalfunctionException
	{
		return getInternalTenantIdFromOpcTenantId(tenantOpcId, new EntityNamingServiceInteraction(propertiesFile));
	}

	/**
	 * Retrieves the OPC tenant ID for the given internal tenant ID. If none exists, null will be returned.
	 * 
	 * @param internalTenantId Internal Tenant ID to search for
	 * @param propertiesFileName path of the Entity Naming Service configuration file
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 * @deprecated You no longer need to provide a file path or a java.util.Properties object.
	 */
	@Deprecated
	public static String getOpcTenantIdFromInternalTenantId(Long internalTenantId, String propertiesFileName) throws BasicServiceMalfunctionException
	{
		return stripOffDisabledFlag(getOpcTenantIdFromInternalTenantId(internalTenantId, new EntityNamingServiceInteraction(propertiesFileName)));
	}
	
	/**
	 * Retrieves the OPC tenant ID for the given internal tenant ID. If none exists, null will be returned.
	 * 
	 * @param internalTenantId Internal Tenant ID to search for
	 * @param propertiesFile Entity Naming Service configuration file
	 * @throws IllegalArgumentException if null
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 * @deprecated You no longer need to provide a file path or a java.util.Properties object.
	 */
	@Deprecated
	public static String getOpcTenantIdFromInternalTenantId(Long internalTenantId, File propertiesFile) throws BasicServiceMalfunctionException
	{
		return stripOffDisabledFlag(getOpcTenantIdFromInternalTenantId(internalTenantId, new EntityNamingServiceInteraction(propertiesFile)));
	}

	/**
	 * Deletes the given tenant ID pair from the Entity Naming Service. Both tenant IDs must be provided and must match.
	 * 
	 * @param internalTenantId Internal tenant ID
	 * @param opcTenantId OPC tenant ID.
	 * @param properties Entity Naming Service configuration
	 * @throws IllegalArgumentException If internal and OPC IDs do not match
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 * @deprecated You no longer need to provide a file path or a java.util.Properties object.
	 */
	@Deprecated
	public static void deleteTenantIdMapping(Long internalTenantId, String opcTenantId, Properties properties) throws BasicServiceMalfunctionException
	{
		deleteTenantIdMapping(internalTenantId, opcTenantId, new EntityNamingServiceInteraction(properties));
	}

	/**
	 * Deletes the given tenant ID pair from the Entity Naming Service. Both tenant IDs must be provided and must match.
	 * 
	 * @param internalTenantId Internal tenant ID
	 * @param opcTenantId OPC tenant ID.
	 * @throws IllegalArgumentException If internal and OPC IDs do not match
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 */
	public static void deleteTenantIdMapping(Long internalTenantId, String opcTenantId) throws BasicServiceMalfunctionException
	{
		deleteTenantIdMapping(internalTenantId, opcTenantId, new EntityNamingServiceInteraction());
	}

	private static void deleteTenantIdMapping(Long internalTenantId, String opcTenantId, EntityNamingServiceInteraction eni) throws BasicServiceMalfunctionException
	{
		deleteTenantIdMapping(internalTenantId, opcTenantId, eni, false);
	}

	private static void deleteTenantIdMapping(Long internalTenantId, String opcTenantId, EntityNamingServiceInteraction eni, boolean deleteBothKeys) throws BasicServiceMalfunctionException
	{
		// Don't delete incomplete lookups. Both internal ID and OPC ID are required.
		if (internalTenantId == null) {
			throw new IllegalArgumentException("Internal Tenant Id cannot be null. Cannot Delete.");
		}

		if (opcTenantId == null) {
			throw new IllegalArgumentException("OPC Tenant Id cannot be null. Cannot Delete.");
		}

		// Don't delete incongruous keys.
		Long internalIdCheck = getInternalTenantIdFromOpcTenantId(opcTenantId, eni);
		// The OPC id is resolved through the disabled-flag fallback, so a disabled pair also
		// passes this check. A null result, meaning the id was not found, never equals the given
		// id and is rejected as a mismatch.
		if (!internalTenantId.equals(internalIdCheck)) {
			throw new IllegalArgumentException("Internal Tenant Id " + internalTenantId + " and OPC Tenant Id " + internalIdCheck + " do not match. Cannot Delete");
		}

		EntityNamingArticle ena = new TenantIdProcessor();
		Map<String, String> valueMap = new HashMap<String, String>();
		valueMap.put(TenantIdProcessor.INTERNAL_ID_KEY, Long.toString(internalTenantId));
		// By default only the internal id key selects the lookup to delete. Disable and restore
		// pass true so the OPC key is matched as well, because at that moment two lookups share
		// the same internal id.
		if (deleteBothKeys) {
			valueMap.put(TenantIdProcessor.OPC_ID_KEY, opcTenantId.toLowerCase());
		}
		eni.deleteLookup(eni.getLookupFromEntityNamingService(ena, valueMap));
	}

	/**
	 * Disable the given tenant ID pair from the Entity Naming Service. This will cause isValidTenant() to return false.
	 * 
	 * <p>
	 * Both tenant IDs must be provided and must match. If the tenant is already disabled, nothing is changed. After this call, the OPC
	 * tenant id will be replaced with a disabled one, for example, if previous mapping is "opctenantid"->"internaltenantid1", after this call, the new mapping will be "opctenantid.disabled"->"internaltenantid1"
	 * 
	 * @param internalTenantId Internal tenant ID
	 * @param opcTenantId OPC tenant ID.
	 * @throws IllegalArgumentException If the internal ID is not found or internal and OPC IDs do not match
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 */
	public static void disableTenantMapping(Long internalTenantId, String opcTenantId) throws BasicServiceMalfunctionException
	{
		disableTenantMapping(internalTenantId, opcTenantId, new EntityNamingServiceInteraction());
	}
	
	
	private static void disableTenantMapping(Long internalTenantId, String opcTenantId, EntityNamingServiceInteraction eni) throws BasicServiceMalfunctionException
	{
		// Don't delete incomplete lookups. Both internal ID and OPC ID are required.
		if (internalTenantId == null) {
			throw new IllegalArgumentException("Internal Tenant Id cannot be null. Cannot disable tenant mapping.");
		}

		if (opcTenantId == null) {
			throw new IllegalArgumentException("OPC Tenant Id cannot be null. Cannot disable tenant mapping.");
		}

		// Don't delete incongruous keys.
		String opcTenantIdCheck = getOpcTenantIdFromInternalTenantId(internalTenantId, eni);
		if (opcTenantIdCheck == null) {
			throw new IllegalArgumentException("Internal Tenant Id not found " + internalTenantId);
		}
		
		// tenant already disabled
		if (opcTenantIdCheck.contains(DISABLED_FLAG)) {
			return;
		}

		// tenant specified does not match tenant found for internal tenant id
		if (!opcTenantId.equals(opcTenantIdCheck)) {
			throw new IllegalArgumentException("OPC Tenant Id " + opcTenantId + " and Internal Tenant Id " + internalTenantId + " do not match. Cannot disable tenant id mapping.");
		}
		
		// post new translation with disabled flag
		String disabledTenantId = opcTenantId + DISABLED_FLAG;
		
		postTenantIdsToEntityNamingService(internalTenantId, disabledTenantId, eni);

		// delete the original
		deleteTenantIdMapping(internalTenantId, opcTenantId, eni, true);
	}

	/**
	 * Restores a disabled tenant that has been disabled previously using disableTenantMapping(). After that, isValidTenant() will return true for this tenant.
	 * 
	 * <p>
	 * Both tenant IDs must be provided and must match. If the tenant is not disabled, nothing is changed.
	 * 
	 * @param internalTenantId Internal tenant ID to be restored
	 * @param opcTenantId OPC tenant ID to be restored.
	 * @throws IllegalArgumentException If internal and OPC IDs to be restored do not match
	 * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
	 * 
	 */
	public static void restoreDisabledTenant(Long internalTenantId, String opcTenantId) throws BasicServiceMalfunctionException
	{
		restoreDisabledTenant(internalTenantId, opcTenantId, new EntityNamingServiceInteraction());
	}
	
	
	private static void restoreDisabledTenant(Long internalTenantId, String opcTenantId, EntityNamingServiceInteraction eni) throws BasicServiceMalfunctionException
	{

		// Don't restore incomplete lookups. Both internal ID and OPC ID are required.
		if (internalTenantId == null) {
			throw new IllegalArgumentException("Internal Tenant Id cannot be null. Cannot restore tenant mapping.");
		}

		if (opcTenantId == null) {
			throw new IllegalArgumentException("OPC Tenant Id cannot be null. Cannot restore tenant mapping.");
		}

		// Don't restore incongruous keys.
		Long internalIdCheck = getInternalTenantIdFromOpcTenantId(opcTenantId, eni);
		if (!internalTenantId.equals(internalIdCheck)) {
			throw new IllegalArgumentException("Internal Tenant Id " + internalTenantId + " and OPC Tenant Id " + internalIdCheck + " do not match. Cannot restore tenant mapping.");
		}

		//if the given tenant is not disabled, nothing needs to be done
		String opcTenantIdCheck = getOpcTenantIdFromInternalTenantId(internalTenantId, eni);
		if (!opcTenantIdCheck.contains(DISABLED_FLAG)) {
			return;
		}

		// post new, active translation
		postTenantIdsToEntityNamingService(internalTenantId, opcTenantId, eni);

		// delete the original with the disabled flag
		deleteTenantIdMapping(internalTenantId, opcTenantIdCheck, eni, true);
	}

	
	
    /**
     * Check if the given OPC Id is an active tenant or not.
     * 
     * @param opcTenantId OPC tenant ID to verify. 
     * @return true if the given OPC tenant id is found in the Entity Naming Service and no disabled mapping for it is cached.
     * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond.
     */
    public static boolean isValidTenant(String opcTenantId) throws BasicServiceMalfunctionException
    {
    	// No null or empty check is made here. A null id is looked up as "null", and the disabled
    	// probe becomes "null.disabled".
    	EntityNamingServiceInteraction eni = new EntityNamingServiceInteraction();
        Long internalTenantId = getInternalTenantIdIgnoreDisabledFlag(opcTenantId, eni);
        // The disabled mapping is checked only in the cache, while the active one is checked
        // against the service.
        Long internalTenantIdDisabled = getInternalTenantIdIgnoreDisabledFlagCacheOnly(opcTenantId + DISABLED_FLAG, eni);
        return (internalTenantId != null && internalTenantIdDisabled == null) ;
    }
	
    /**
     * Check if the given internal Id is an active tenant or not.
     * 
     * @param internalTenantId Internal tenant id to verify.
     * @return true if the given internal tenant id is found in Entity Naming Service and is not in the disabled state.
     * @throws IllegalArgumentException if internalTenantId empty.
     * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond.
     */
    public static boolean isValidTenant(Long internalTenantId) throws BasicServiceMalfunctionException
    {
        String opcTenantId = getOpcTenantIdFromInternalTenantId(internalTenantId, new EntityNamingServiceInteraction());
		// Unlike the public getters, the id is not stripped here, so the ".disabled" suffix stays
		// visible for this test.
		return (opcTenantId != null && !opcTenantId.contains(DISABLED_FLAG));
    }
	
	/**
     * Retrieves an active internal tenant ID from the given OPC tenant ID.
     * @param opcTenantId OPC tenant id to search for
     * @return active internal tenant id matching
     * @throws IllegalArgumentException if null or empty
     * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
     * @throws InvalidTenantException if the given OPC Id is not found or does not map to an active tenant.
     */
    public static Long getInternalTenantIdFromActiveOpcTenantId(String opcTenantId) throws BasicServiceMalfunctionException, InvalidTenantException
    {
        
        if (opcTenantId == null) {
            throw new IllegalArgumentException("null tenant id");
        }
        if (opcTenantId.isEmpty()) {
            throw new IllegalArgumentException("Empty tenant id");
        }
        // check internal tenant id
        Long internalTenantId = getInternalTenantIdFromOpcTenantId(opcTenantId);
        
        if ( internalTenantId == null ) {
            throw new InvalidTenantException("Tenant id " + opcTenantId + " is not found.");
        }
        
        if (!isValidTenant(opcTenantId) ) {
            throw new InvalidTenantException("Tenant id " + opcTenantId + " is not currently active.");
        }
        
        return internalTenantId;
    }
    
    /**
     * Retrieves an active opc tenant ID from the given internal tenant id.
     * @param internalTenantId internal tenant id to search for 
     * @return opc tenant id matching
     * @throws IllegalArgumentException if internal tenant id is null or not positive
     * @throws BasicServiceMalfunctionException if the Entity Naming service does not respond
     * @throws InvalidTenantException if the given internal Id is not found or does not map to an active tenant.
     */
    public static String getActiveOpcTenantIdFromInternalTenantId(Long internalTenantId) throws BasicServiceMalfunctionException, InvalidTenantException
    {
        if (internalTenantId == null) {
            throw new IllegalArgumentException("null tenant id");
        }
        if (internalTenantId <= 0) {
            throw new IllegalArgumentException("Empty tenant id");
        }
        
        // The private overload keeps any ".disabled" suffix. An active tenant's id comes back
        // unchanged and is returned as-is.
        String opcTenantId = getOpcTenantIdFromInternalTenantId(internalTenantId, new EntityNamingServiceInteraction());
        
        if ( opcTenantId == null ) {
            throw new InvalidTenantException("Internal Tenant id " + internalTenantId + " is not found.");
        }
        
        if (!isValidTenant(internalTenantId) ) {
            throw new InvalidTenantException("Internal Tenant id " + internalTenantId + " is not currently active.");
        }
        
        return opcTenantId;
    }
    
    /**
     * Cuts the id at the first ".disabled", for example "acme.disabled" becomes "acme". An index
     * of 0 is left alone, so ".disabled" on its own is returned unchanged.
     */
    private static String stripOffDisabledFlag(String opcTenantId) {
    	
    	if (opcTenantId != null) {
    		int flagIndex = opcTenantId.indexOf(DISABLED_FLAG);
    		if (flagIndex > 0) {
    			return opcTenantId.substring(0, flagIndex);
    		}
    	}    	
    	return opcTenantId;
    }
}
