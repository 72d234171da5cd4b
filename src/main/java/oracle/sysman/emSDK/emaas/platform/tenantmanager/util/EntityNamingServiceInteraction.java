/*
 * Wraps calls to the entity naming service: reading and creating domains, reading, posting and
 * deleting lookups, and fetching a domain's modification time or lookup uuids. Each operation uses
 * ApiGatewayClientSupport.isApiGatewayTier() to choose between an ApiGateway link and an
 * EntityNaming collection link. It then builds a ServiceTargetDescriptor from a relative URL and
 * runs the request through a new ReliableServiceInteraction bounded by this instance's deadline.
 * Lookup reads first consult a static EntityNamingCacheManager that all instances share, which is
 * created lazily and dropped by shutdownCache. A cache miss falls back to an HTTP GET, and lookups
 * that are posted or deleted are mirrored into the cache. Most public entry points call
 * setDeadline first, so each request gets a fresh time budget.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.cache.ItemNotCachedException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.client.ApiGatewayClientSupport;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ens.EntityNamingDomain;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ens.EntityNamingLookup;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.EntityNamingArticle;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.EntityNamingServiceResponse.EntityDomainList;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.EntityNamingServiceResponse.EntityLookupList;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.EntityNamingServiceResponse.EntityUuidList;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.entitynaming.DomainNotCachedException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.entitynaming.EntityNamingCacheManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.entitynaming.EntityNamingCacheManager.CacheIntendedDomain;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

public class EntityNamingServiceInteraction
{

	private static final Logger LOGGER = LogManager.getLogger(EntityNamingServiceInteraction.class);

	private static final String DOMAIN_PATH = "domains";

	/**
	 * Joined after a domain uuid to address lookups, e.g. "<domainUuid>/lookups" for a POST or
	 * "<domainUuid>/lookups/<uuid>" for a GET or DELETE.
	 */
	private static final String LOOKUP_PATH = "lookups";

	/**
	 * Prefix for listing lookup uuids, e.g. "uuids?domainName=acme" against the lookups link.
	 */
	private static final String UUID_PATH = "uuids";

	/**
	 * Prefix for the domain modification-time query, e.g. "mtime?domainName=acme".
	 */
	private static final String MTIME_PATH = "mtime";

	/**
	 * Shared by every instance and stays null until initializeCache sees a cache-intended domain;
	 * shutdownCache sets it back to null. Readers copy it into a local before the null check,
	 * because another thread may clear the field between the check and the use.
	 */
	public static EntityNamingCacheManager cache = null;

	/**
	 * Guards creation and shutdown of the static cache. The synchronized instance methods lock
	 * only their own object, so they do not serialize access to this static field across
	 * instances.
	 */
	private static final Object SYNC_LOCK = new Object();

	/**
	 * Zero means no timeout, and setDeadline then leaves deadline untouched.
	 */
	private long maxTimeoutMilis = 0;

	/**
	 * Handed to every ReliableServiceInteraction that this instance builds. It is only assigned
	 * when maxTimeoutMilis is non-zero, so with no timeout it stays null.
	 */
	private Date deadline;

	public EntityNamingServiceInteraction()
	{
	}

	/**
	 * Normalizes the timeout to milliseconds, e.g. (5, SECONDS) gives 5000.
	 */
	public EntityNamingServiceInteraction(final long maxTimeout, final TimeUnit timeUnit)
	{
		this.maxTimeoutMilis = TimeUnit.MILLISECONDS.convert(maxTimeout, timeUnit);
	}

	/**
	 * Constructs an EntityNamingServiceInteraction using a name of a *.properties file .
	 */
	@Deprecated
	public EntityNamingServiceInteraction(final String propertiesFileName)
	{
		// The created object is not kept, and maxTimeoutMilis stays 0, so calls through this
		// instance carry no deadline.
		new ServiceManagerInteraction(new File(propertiesFileName));
	}

	/**
	 * Constructs an EntityNamingServiceInteraction using a *.properties file .
	 */
	@Deprecated
	public EntityNamingServiceInteraction(final File propertiesFile)
	{
		// As with the file-name variant, the object is discarded and no timeout is set.
		new ServiceManagerInteraction(propertiesFile);
	}

	/**
	 * Constructs an EntityNamingServiceInteraction using basic java.util.Properties object.
	 */
	@Deprecated
	public EntityNamingServiceInteraction(final Properties properties)
	{
		// The returned instance is ignored, and this object has no deadline.
		ServiceManagerInteraction.getNewInstanceWithProperties(properties);
	}

	/**
	 * Creates the shared cache only for domains that CacheIntendedDomain accepts; other domains
	 * leave it as it is. The null check runs under SYNC_LOCK, so concurrent callers create at most
	 * one manager.
	 */
	private void initializeCache(final String domainName) throws BasicServiceMalfunctionException
	{
		// initialize the cache if it is null
		if (CacheIntendedDomain.isCacheIntendedDomain(domainName)) {
			synchronized (SYNC_LOCK) {
				if (cache == null) {
					cache = new EntityNamingCacheManager();
				}
			}
		}
	}

	/**
	 * Gets a Domain from EntityNamingService.
	 * @param domainName
	 * @return (EntityNamingDomain) null or the found domain.
	 * @throws BasicServiceMalfunctionException
	 */
	public synchronized EntityNamingDomain getDomainFromEntityNamingService(final String domainName)
			throws BasicServiceMalfunctionException
	{
		this.setDeadline();

		// The name filter is applied by the service, but the loop below still keeps only the first
		// entry whose name equals domainName exactly. With a null domainName no filter is sent and
		// nothing matches, so null is returned.
		final List<EntityNamingDomain> domains = getDomainList(domainName);
		EntityNamingDomain domain = null;

		if (domains != null) {
			for (final EntityNamingDomain aDomain : domains) {
				if (aDomain != null && aDomain.getDomainName().equals(domainName)) {
					domain = aDomain;
					break;
				}
			}
		}
		if (domain == null) {
			LOGGER.info("Could not find EntityNamingService Domain : " + domainName);
		}
		return domain;
	}

	private List<EntityNamingDomain> getDomainList(final String domainName) throws BasicServiceMalfunctionException
	{
		// A null or empty name sends no query, so the service is asked for its whole domain list.
		String queryParam = "";
		if (domainName != null && !domainName.isEmpty()) {
			queryParam = "?domainName=" + encodeQueryPart(domainName);
		}
		// The relative URL is only the query, e.g. "?domainName=acme", appended to the domains
		// link.
		final String relativeUrl = queryParam;
		EntityDomainList domainList = null;
		try {
			if (ApiGatewayClientSupport.isApiGatewayTier()) {
				domainList = this.invokeEntityNamingGet(relativeUrl, EntityDomainList.class, "static/apigw.EntityNamingService.domains",
						"ApiGateway");
			}
			else {
				domainList = this.invokeEntityNamingGet(relativeUrl, EntityDomainList.class, "collection/domains", "EntityNaming");
			}

			// This exception is thrown inside the try, so the catch below rewraps it and its
			// message survives only as the cause.
			if (domainList == null) {
				LOGGER.error("Could not parse EntityNamingService Domain List from Http Response.");
				throw new BasicServiceMalfunctionException("Unable to parse domain list from http response", "EntityNaming");
			}
		}
		catch (final BasicServiceMalfunctionException ex) {
			// Rewrapping keeps the service status from the underlying failure.
			throw new BasicServiceMalfunctionException("Unable to GET domain List", "EntityNaming", ex.getServiceStatus(), ex);
		}
		return domainList.getItems();
	}

	/**
	 * Creates Domain in EntityNamingService.
	 * @param domain
	 * @return EntityNamingDomain
	 * @throws BasicServiceMalfunctionException
	 */
	public synchronized EntityNamingDomain createEntityNamingServiceDomain(final EntityNamingDomain domain)
			throws BasicServiceMalfunctionException
	{
		this.setDeadline();
		EntityNamingDomain nDomain = null;

		if (domain == null) {
			LOGGER.error("Unable to Create EntityNamingService Domain: null domain provided.");
			throw new IllegalArgumentException("null domain object provided");
		}
		// A domain must carry a name and at least one key before it is posted.
		if (domain.getDomainName() == null || domain.getDomainName().isEmpty() || domain.getKeys() == null
				|| domain.getKeys().isEmpty()) {
			LOGGER.error("Unable to Create EntityNamingService Domain. Malformed argument provided.");
			throw new IllegalArgumentException("Incomplete domain object provided");
		}

		try {
			if (ApiGatewayClientSupport.isApiGatewayTier()) {
				// Posts to the domains collection root with an empty relative URL. Whatever the
				// service returns, including null, is passed back unchanged.
				nDomain = this.invokeEntityNamingPost("", domain, EntityNamingDomain.class,
						"static/apigw.EntityNamingService.domains", "ApiGateway");
			}
			else {
				nDomain = this.invokeEntityNamingPost("", domain, EntityNamingDomain.class, "collection/domains",
						"EntityNaming");
			}
		}
		catch (final BasicServiceMalfunctionException ex) {
			throw new BasicServiceMalfunctionException("Unable to POST domain to EntityNamingService", "EntityNaming", ex.getServiceStatus(),
					ex);
		}

		return nDomain;
	}

	/**
	 * Returns the first non-null lookup from the cache, or from an HTTP GET on a cache miss, and
	 * null if there is none. The deadline is set by the method it calls.
	 */
	public synchronized EntityNamingLookup getLookupFromEntityNamingService(final EntityNamingArticle storable, final Map<String, String> lookupKey)
			throws BasicServiceMalfunctionException
	{
		final List<EntityNamingLookup> lookups = getLookupsFromEntityNamingService(storable, lookupKey);
		if (lookups == null) {
			return null;
		}

		for (final EntityNamingLookup lookup : lookups) {
			if (lookup != null) {
				return lookup;
			}
		}
		return null;
	}

	/**
	 * Cache-only variant that never issues an HTTP request; on a miss the delegate returns an
	 * empty list, so this returns null.
	 */
	public synchronized EntityNamingLookup getLookupFromEntityNamingCache(final EntityNamingArticle storable, final Map<String, String> lookupKey)
			throws BasicServiceMalfunctionException
	{
		final List<EntityNamingLookup> lookups = this.getLookupsFromEntityNamingCache(storable, lookupKey);
		if (lookups == null) {
			return null;
		}

		for (final EntityNamingLookup lookup : lookups) {
			if (lookup != null) {
				return lookup;
			}
		}
		return null;
	}

	/**
	 * Does not call setDeadline, so it reuses the deadline left by this instance's last call, or
	 * none.
	 */
	public Long getMTimeForDomain(final String domainName) throws BasicServiceMalfunctionException
	{
		Long zkTimestamp = null;
		// e.g. domain "acme" gives "mtime?domainName=acme" against the lookups link.
		final String relativeUrl = MTIME_PATH + this.getDomainNameQueryString(domainName);
		if (ApiGatewayClientSupport.isApiGatewayTier()) {
			zkTimestamp = this.invokeEntityNamingGet(relativeUrl, Long.class, "static/EntityNamingService.lookups", "ApiGateway");
		}
		else {
			zkTimestamp = this.invokeEntityNamingGet(relativeUrl, Long.class, "collection/lookups", "EntityNaming");
		}

		// A null response is treated as a service failure rather than returned.
		if (zkTimestamp == null) {
			LOGGER.error("Lookup List returned null while looking up all lookups.");
			throw new BasicServiceMalfunctionException("Lookup list returned null while looking up all lookups.", "EntityNaming");
		}
		return zkTimestamp;
	}

	/**
	 * Also leaves the deadline as last set; the relative URL is only the domain query, so every
	 * lookup of the domain is requested.
	 */
	public List<EntityNamingLookup> getAllEntityNamingLookups(final String domainName) throws BasicServiceMalfunctionException
	{

		EntityLookupList lookupList = null;
		final String relativeUrl = this.getDomainNameQueryString(domainName);

		if (ApiGatewayClientSupport.isApiGatewayTier()) {
			LOGGER.debug("looking up ApiGateway");
			lookupList = this.invokeEntityNamingGet(relativeUrl, EntityLookupList.class, "static/EntityNamingService.lookups", "ApiGateway");
		}
		else {
			LOGGER.debug("looking up ENS");
			lookupList = this.invokeEntityNamingGet(relativeUrl, EntityLookupList.class, "collection/lookups", "EntityNaming");
		}

		if (lookupList == null) {
			LOGGER.error("Lookup List returned null while looking up all lookups.");
			throw new BasicServiceMalfunctionException("Lookup list returned null while looking up all lookups.", "EntityNaming");
		}
		return lookupList.getItems();
	}

	public EntityUuidList getAllEntityNamingLookupUuids(final String domainName) throws BasicServiceMalfunctionException
	{

		EntityUuidList lookupList = null;

		// e.g. "uuids?domainName=acme"; the whole EntityUuidList is returned, including its mtime.
		final String relativeUrl = UUID_PATH + this.getDomainNameQueryString(domainName);
		if (ApiGatewayClientSupport.isApiGatewayTier()) {
			lookupList = this.invokeEntityNamingGet(relativeUrl, EntityUuidList.class, "static/EntityNamingService.lookups", "ApiGateway");
		}
		else {
			lookupList = this.invokeEntityNamingGet(relativeUrl, EntityUuidList.class, "collection/lookups", "EntityNaming");
		}

		if (lookupList == null) {
			LOGGER.error("Lookup List returned null while looking up all lookups uuids.");
			throw new BasicServiceMalfunctionException("Lookup list returned null while looking up all lookup uuids.", "EntityNaming");
		}
		return lookupList;
	}

	public EntityNamingLookup getLookupDetails(final String lookupUuid, final String domainUuid) throws BasicServiceMalfunctionException
	{

		EntityNamingLookup lookup = null;
		// Addresses one lookup under its domain, e.g. "<domainUuid>/lookups/<lookupUuid>", on the
		// domains link rather than the lookups link.
		final String relativeUrl = domainUuid + "/" + LOOKUP_PATH + "/" + lookupUuid;

		if (ApiGatewayClientSupport.isApiGatewayTier()) {
			lookup = this.invokeEntityNamingGet(relativeUrl, EntityNamingLookup.class, "static/apigw.EntityNamingService.domains", "ApiGateway");
		}
		else {
			lookup = this.invokeEntityNamingGet(relativeUrl, EntityNamingLookup.class, "collection/domains", "EntityNaming");
		}

		if (lookup == null) {
			LOGGER.error("Lookup returned null while looking " + lookupUuid);
			throw new BasicServiceMalfunctionException("Lookup list returned null while looking up all lookups.", "EntityNaming");
		}
		return lookup;
	}

	/**
	 * Reads Lookups from EntityNamingService first via Cache and in case of Cache miss performs GET Http Request.
	 * @param storable
	 * @param lookupKeys
	 * @return (List of EntityNamingLookup) the lookups found.
	 * @throws BasicServiceMalfunctionException
	 */
	public synchronized List<EntityNamingLookup> getLookupsFromEntityNamingService(final EntityNamingArticle storable,
			final Map<String, String> lookupKeys) throws BasicServiceMalfunctionException
	{

		this.setDeadline();

		// The domain name is checked before the keys; both failures are IllegalArgumentException
		// and occur before any cache or network access.
		if (storable.getDomainName() == null) {
			throw new IllegalArgumentException("Lookup does not specify domainName");
		}

		if (lookupKeys == null || lookupKeys.isEmpty()) {
			LOGGER.error("null lookup keys for " + storable.getDomainName());
			throw new IllegalArgumentException("null lookup keys for lookup in " + storable.getDomainName());
		}

		// The cache must exist before the read below, otherwise the first lookup in a
		// cache-intended domain would always be reported as a domain miss.
		this.initializeCache(storable.getDomainName());
		EntityNamingServiceResponse.EntityLookupList lookupList;

		try {
			lookupList = this.getLookupsFromCache(storable.getDomainName(), lookupKeys);
		}
		catch (DomainNotCachedException | ItemNotCachedException ex) {
			LOGGER.debug(ex.getMessage());
			// Both kinds of miss fall back to the service, and the fetched list is not written
			// back to the cache here.
			lookupList = this.getLookupsFromEntityNamingServiceByPassCache(storable, lookupKeys);
		}

		return lookupList.getItems();
	}

	private synchronized List<EntityNamingLookup> getLookupsFromEntityNamingCache(final EntityNamingArticle storable,
			final Map<String, String> lookupKeys)
			throws BasicServiceMalfunctionException
	{

		this.setDeadline();

		if (storable.getDomainName() == null) {
			throw new IllegalArgumentException("Lookup does not specify domainName");
		}

		if (lookupKeys == null || lookupKeys.isEmpty()) {
			LOGGER.error("null lookup keys for " + storable.getDomainName());
			throw new IllegalArgumentException("null lookup keys for lookup in " + storable.getDomainName());
		}

		// on a cache miss return an empty list

		this.initializeCache(storable.getDomainName());
		// The flow matches getLookupsFromEntityNamingService except for the miss branch.
		EntityNamingServiceResponse.EntityLookupList lookupList;

		try {
			lookupList = this.getLookupsFromCache(storable.getDomainName(), lookupKeys);
		}
		catch (DomainNotCachedException | ItemNotCachedException ex) {
			LOGGER.debug(ex.getMessage());
			// A miss yields an empty list instead of an HTTP request, so the caller sees no items
			// rather than an exception.
			lookupList = new EntityNamingServiceResponse.EntityLookupList();
		}

		return lookupList.getItems();
	}

	private EntityLookupList getLookupsFromEntityNamingServiceByPassCache(final EntityNamingArticle storable, final Map<String, String> lookupKeys)
			throws BasicServiceMalfunctionException
	{
		// Repeats the cache initialization; when the cache already exists this does nothing.
		this.initializeCache(storable.getDomainName());
		EntityNamingServiceResponse.EntityLookupList lookupList;

		// e.g. domain "acme" with keys {host="a b"} gives "?domainName=acme&host=a+b", because
		// URLEncoder encodes a space as '+'.
		final String relativeUrl = this.getURLQueryString(storable.getDomainName(), lookupKeys);
		if (ApiGatewayClientSupport.isApiGatewayTier()) {
			lookupList = this.invokeEntityNamingGet(relativeUrl, EntityLookupList.class, "static/EntityNamingService.lookups", "ApiGateway");
		}
		else {
			lookupList = this.invokeEntityNamingGet(relativeUrl, EntityLookupList.class, "collection/lookups", "EntityNaming");
		}

		// A null parse result is reported as a service failure; an empty list is returned
		// normally.
		if (lookupList == null) {
			LOGGER.error("Lookup List returned null while looking up Lookup in " + storable.getDomainName());
			throw new BasicServiceMalfunctionException("Lookup list returned null while looking up lookups " + storable.getDomainName(),
					"EntityNaming");
		}
		LOGGER.debug("got lookups " + lookupList.getItems().size());
		return lookupList;
	}

	/**
	 * Java platforms always support UTF-8, so the catch is not expected to run; it only satisfies
	 * the checked exception.
	 */
	private static String encodeQueryPart(final String value)
	{
		try {
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (final UnsupportedEncodingException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * The domain part supplies the leading '?', and each lookup pair then adds '&key=value'.
	 */
	private static String getURLQueryString(final String domainName, final Map<String, String> params)
	{
		return new StringBuilder(getDomainNameQueryString(domainName)).append(getLookupsQueryString(params)).toString();
	}

	/**
	 * The name is URL-encoded, e.g. "acme" gives "?domainName=acme"; a null name yields
	 * "domainName=null".
	 */
	private static String getDomainNameQueryString(final String domainName)
	{
		return new StringBuilder("?").append("domainName").append("=").append(encodeQueryPart(String.valueOf(domainName))).toString();
	}

	/**
	 * Every pair begins with '&', so the output only forms a valid query after the domain part.
	 * Parameter order follows the map's iteration order, and an empty map gives an empty string.
	 */
	private static StringBuilder getLookupsQueryString(final Map<String, String> params)
	{
		final StringBuilder queryString = new StringBuilder();
		for (final Map.Entry<String, String> entry : params.entrySet()) {
			// Any null or empty key or value aborts the whole query with IllegalArgumentException,
			// even if earlier pairs were already appended.
			if (entry.getKey() == null || entry.getKey().isEmpty() || entry.getValue() == null || entry.getValue().isEmpty()) {
				final String errorString = String.format("Illegal <Key,Value> in lookup, <\"%s\",\"%s\">. Null or empty strings not allowed.",
						entry.getKey(), entry.getValue());
				LOGGER.error(errorString);
				throw new IllegalArgumentException(errorString);
			}
			queryString.append("&").append(encodeQueryPart(entry.getKey())).append("=").append(encodeQueryPart(entry.getValue()));
		}
		return queryString;
	}

	public EntityNamingLookup postEntityNamingServiceLookup(final EntityNamingLookup lookup) throws BasicServiceMalfunctionException
	{

		// Unlike deleteLookup, this method is not synchronized; it sets the deadline before
		// validating.
		setDeadline();
		if (lookup == null) {
			LOGGER.error("Unable to add new EntityNamingService lookup. Lookup is null");
			throw new IllegalArgumentException("null Lookup object provided");
		}
		// The domain uuid, keys and values are all required, matching the fields that
		// createLookupForPost copies from an article.
		if (lookup.getDomainUuid() == null || lookup.getDomainUuid().isEmpty()) {
			LOGGER.error("Unable to add new EntityNamingService lookup. DomainUUID is missing.");
			throw new IllegalArgumentException("Incomplete Lookup object provided. DomainUUID is missing");
		}
		if (lookup.getKeys() == null || lookup.getKeys().isEmpty()) {
			LOGGER.error("Unable to add new EntityNamingService lookup. Keys are missing.");
			throw new IllegalArgumentException("Incomplete Lookup object provided. Keys are missing");
		}
		if (lookup.getValues() == null || lookup.getValues().isEmpty()) {
			LOGGER.error("Unable to add new EntityNamingService lookup. Values are missing.");
			throw new IllegalArgumentException("Incomplete Lookup object provided. Values are missing");
		}

		// e.g. domain uuid "d1" gives "d1/lookups".
		final String relativeUrl = lookup.getDomainUuid() + "/" + LOOKUP_PATH;

		EntityNamingLookup postedLookup;
		try {
			if (ApiGatewayClientSupport.isApiGatewayTier()) {
				postedLookup = this.invokeEntityNamingPost(relativeUrl, lookup, EntityNamingLookup.class,
						"static/apigw.EntityNamingService.domains", "ApiGateway");
			}
			else {
				postedLookup = this.invokeEntityNamingPost(relativeUrl, lookup, EntityNamingLookup.class, "collection/domains", "EntityNaming");
			}
			// The cache is updated only after the POST returns, and only with the service's copy;
			// when no cache exists this does nothing.
			this.addLookupToCache(postedLookup);
		}
		catch (final BasicServiceMalfunctionException ex) {
			throw new BasicServiceMalfunctionException("Cannot add new EntityNamingService Lookup", "EntityNaming", ex.getServiceStatus(), ex);
		}

		return postedLookup;
	}

	public synchronized void deleteLookup(final EntityNamingLookup lookup) throws BasicServiceMalfunctionException
	{
		setDeadline();

		// Validation failures here throw BasicServiceMalfunctionException, not
		// IllegalArgumentException as in postEntityNamingServiceLookup.
		if (lookup == null) {
			throw new BasicServiceMalfunctionException("Lookup object is null", "EntityNaming");
		}

		if (lookup.getDomainUuid() == null) {
			throw new BasicServiceMalfunctionException("Incomplete Lookup Object Provided. DomainUUID is missing.", "EntityNaming");
		}
		if (lookup.getUuid() == null) {
			throw new BasicServiceMalfunctionException("Incomplete Lookup Object Provided. Lookup UUID is missing.", "EntityNaming");
		}

		if (ApiGatewayClientSupport.isApiGatewayTier()) {
			this.invokeEntityNamingDelete(lookup.getDomainUuid() + "/" + LOOKUP_PATH + "/" + lookup.getUuid(),
					"static/apigw.EntityNamingService.domains", "ApiGateway");
		}
		else {
			this.invokeEntityNamingDelete(lookup.getDomainUuid() + "/" + LOOKUP_PATH + "/" + lookup.getUuid(),
					"collection/domains", "EntityNaming");
		}

		// Runs only after the DELETE returns; if the DELETE throws, the cache keeps the lookup.
		this.deleteLookupFromCache(lookup);
	}

	private <T> T invokeEntityNamingGet(final String relativeUrl, final Class<T> responseClass, final String link, final String serviceName)
			throws BasicServiceMalfunctionException
	{
		// logging how long the call takes
		long startTime = 0;
		long endTime = 0;
		// Timing covers both building the interaction and the GET itself.
		startTime = System.currentTimeMillis();
		final ReliableServiceInteraction interaction = this.getEntityNamingInteraction(serviceName);
		final T result = interaction.get(this.getServiceTargetDescriptor(relativeUrl, link), responseClass);
		endTime = System.currentTimeMillis();
		// Only calls slower than 2000 ms are logged, e.g. a 2500 ms GET logs a warning and a 1900
		// ms GET logs nothing.
		if ((endTime - startTime) > 2000) {
			// only log if it takes longer than 2 seconds
			LOGGER.warn("Entity Naming call on " + relativeUrl + " took " + (endTime - startTime) + " ms");
		}
		return result;
	}

	private <T> T invokeEntityNamingPost(final String relativeUrl, final Object inputObject, final Class<T> responseClass, final String link,
			final String serviceName) throws BasicServiceMalfunctionException
	{
		final ReliableServiceInteraction interaction = this.getEntityNamingInteraction(serviceName);
		return interaction.post(this.getServiceTargetDescriptor(relativeUrl, link), inputObject, responseClass);
	}

	private void invokeEntityNamingDelete(final String relativeUrl, final String link, final String serviceName)
			throws BasicServiceMalfunctionException
	{
		this.getEntityNamingInteraction(serviceName).delete(this.getServiceTargetDescriptor(relativeUrl, link));
	}

	private ServiceTargetDescriptor getServiceTargetDescriptor(final String relativeUrl, final String link)
	{
		// link names the service link to resolve, and relativeUrl is appended to it over http.
		return ServiceTargetDescriptor.newLinkBuilder(link)
				.withRelativeUrl(relativeUrl).withProtocol("http").build();
	}

	private ReliableServiceInteraction getEntityNamingInteraction(final String ServiceName) throws BasicServiceMalfunctionException
	{
		// A new query and interaction are built on every call, asking for version "1.0+" of the
		// named service. The current deadline is read at this point, so setDeadline must run
		// before this call to take effect.
		final ServiceInstanceQuery queryInfo = ServiceInstanceQuery.newBuilder(
				ServiceName
		).withVersion("1.0+").build();
		return new ReliableServiceInteraction().withServiceInstanceQuery(queryInfo).withDeadline(
				this.deadline);
	}

	/**
	 * Establishes a mapping between EntityNamingDomain Class and EntityNamingArticle Class.
	 * @param storable
	 * @return (EntityNamingDomain) a new EntityNamingDomain ready to be POSTED to the entity naming service.
	 */
	public static EntityNamingDomain createDomainForPost(final EntityNamingArticle storable)
	{
		// Copies the article's domain name and keys, which are the two fields
		// createEntityNamingServiceDomain requires.
		return new EntityNamingDomain(storable.getDomainName(), storable.getKeys());
	}

	public static EntityNamingLookup createLookupForPost(final EntityNamingArticle storable)
	{
		// Carries the domain name, domain uuid, keys and values over from the article, so the
		// result passes postEntityNamingServiceLookup's checks whenever the article has those
		// fields set.
		final EntityNamingLookup lookup = new EntityNamingLookup();
		lookup.setDomainName(storable.getDomainName());
		lookup.setDomainUuid(storable.getDomainUuid());
		lookup.setKeys(storable.getKeys());
		lookup.setValues(storable.getValues());
		return lookup;
	}

	private void addLookupToCache(final EntityNamingLookup lookup)
	{
		// The local copy stops a concurrent shutdownCache from nulling the field between the check
		// and the call.
		final EntityNamingCacheManager current = cache;
		if (current != null) {
			current.addLookupToCache(lookup);
		}
	}

	private void addLookupsToCache(final EntityNamingServiceResponse.EntityLookupList list)
	{
		final EntityNamingCacheManager current = cache;
		if (current != null) {
			current.addLookupsToCache(list);
		}
	}

	private void deleteLookupFromCache(final EntityNamingLookup lookup)
	{
		// Removes the lookup only if a cache currently exists.
		final EntityNamingCacheManager current = cache;
		if (current != null) {
			current.deleteLookup(lookup);
		}
	}

	/**
	 * Callers should run initializeCache for this domain first; if the cache is absent the call
	 * reports a domain miss.
	 */
	private EntityNamingServiceResponse.EntityLookupList getLookupsFromCache(final String domainName, final Map<String, String> lookupKeys)
			throws DomainNotCachedException, ItemNotCachedException
	{
		// A domain that is not cache-intended is always a domain miss, which sends callers to the
		// HTTP path or to the empty list.
		if (CacheIntendedDomain.isCacheIntendedDomain(domainName)) {
			final EntityNamingCacheManager current = cache;
			if (current == null) {
				throw new DomainNotCachedException(domainName);
			}
			// The manager may still throw ItemNotCachedException when it has no lookup matching
			// these keys.
			return current.getLookupsWith(domainName, lookupKeys);
		}
		else {
			throw new DomainNotCachedException(domainName);
		}
	}

	private void setDeadline()
	{
		// The deadline is set afresh at the start of each call; with maxTimeoutMilis 0 it
		// stays null.
		if (maxTimeoutMilis != 0) {
			// e.g. a timeout of (30, SECONDS) gives maxTimeoutMilis 30000, so a call started at
			// time t gets deadline t + 30000 ms, replacing any earlier deadline.
			this.deadline = new Date(new Date().getTime() + maxTimeoutMilis);
		}
	}

	public static void shutdownCache()
	{
		// Shuts down every domain and then drops the manager; the next cache-intended lookup makes
		// initializeCache create a new one.
		synchronized (SYNC_LOCK) {
			if (cache != null) {
				cache.shutdownCacheForAllDomains();
				cache = null;
			}
		}
	}
}
