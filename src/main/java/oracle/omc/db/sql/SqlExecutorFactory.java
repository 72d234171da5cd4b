/*
 * Chooses which SqlExecutor will run SQL against a managed database entity for a tenant.
 * getSqlExecutor loads the entity from the target model and decides by its entity type. Cloud ADW
 * entities and non-dedicated cloud ATP entities get an ADWCSqlExecutor, configured from the
 * entity's properties. Any other entity gets an agent executor if an agent id is cached for it, or
 * else an ORDS executor if an ORDS base URL is configured. The private helpers turn entity
 * properties into broker URLs, a tenant name and a token choice.
 */
package oracle.omc.db.sql;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.omc.db.cache.CacheManager;
import oracle.omc.db.cache.CacheUtil;
import oracle.omc.db.ords.restsql.ORDSConfig;
import oracle.omc.db.ords.restsql.ORDSConfigException;
import oracle.omc.db.ords.service.OrdsSQLExecutor;
import oracle.omc.db.service.TargetModelService;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.EntityProperty;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SqlExecutorFactory {
  public static final String ORDS_SQL_EXECUTOR = "ORDS";
  public static final String AGENT_SQL_EXECUTOR = "Agent";
  public static final String ADWC_SQL_EXECUTOR = "ADWC";

  public static final String OMC_SERVICE_TYPE_ADWCS = "adwcs";
  public static final String OMC_SERVICE_TYPE_ATP = "atp";
  /**
   * Replaces the whole path and query of the service console URL when the public base URL is
   * built; the private fragment below is used the same way for the private base URL.
   */
  private static final String BROKER_URL_FRAGMENT = "/broker/pdbcs/public/v1";
  private static final String BROKER_PRIVATE_URL_FRAGMENT = "/broker/pdbcs/private/v1";
  /**
   * Maps a region name to the host used for the private broker URL and is unmodifiable after class
   * initialisation; regions not listed fall back to the entity's service console URL in
   * setAdwConfig.
   */
  private static final Map<String,String> OCI_INTERNAL_HOSTS = internalHosts();

  private static Map<String,String> internalHosts() {
    Map<String,String> hosts = new HashMap<>();
    hosts.put("us-ashburn-1","https://adw-internal.uscom-east-1.oraclecloud.com");
    hosts.put("us-phoenix-1","https://adw-internal.uscom-west-1.oraclecloud.com");
    hosts.put("eu-frankfurt-1","https://adw-internal.eucom-central-1.oraclecloud.com");
    hosts.put("uk-london-1","https://adw-internal.gbcom-south-1.oraclecloud.com");
    return Collections.unmodifiableMap(hosts);
  }

  private static final Logger LOGGER = LogManager.getLogger(SqlExecutorFactory.class);

  static {
    // make sure the caches used for executor lookup exist.
    CacheUtil.getOrCreateCache(CacheManager.Caches.ORDS_URL_CACHE);
    CacheUtil.getOrCreateCache(CacheManager.Caches.AGENT_MEID_CACHE);
  }

  private SqlExecutorFactory() {
  }

  /**
   * Resolves the executor in a fixed priority order: entity type first, then a cached agent, then
   * an ORDS URL, so an entity with both an agent and ORDS gets the agent executor. Any failure to
   * load the entity, and finding no executor, both end in ExecutorNotFoundException; a new
   * executor instance is created on every call.
   */
  public static SqlExecutor getSqlExecutor(String tenantId, String meId) 
  throws ExecutorNotFoundException  {
    LOGGER.info("finding sql executor for meid {}" , meId);
    TargetModelService tmSvc = new TargetModelService(false);
    SqlExecutor executor = null;
    ManageableEntity me = null;
    try {
      me = tmSvc.getManageableEntity(tenantId, meId);
    } catch (Exception ex) {
      LOGGER.error("Failed to get manageable entity for meid {}", meId, ex);
      throw new ExecutorNotFoundException("DB entity not found");
    }
    // check if agent or ords available
    // setup executor accordingly...
    String entityType = null;
    // A null entity leaves entityType null, which skips both cloud branches and goes on to the
    // agent and ORDS checks.
    if (me != null) {
      entityType = me.getEntityType();
    }
    LOGGER.info("sql executor for entityType:"+entityType);

    if ("omc_oracle_cloud_adw".equals(entityType)) {
      LOGGER.info("sql executor for cloud adw");
      Map<String, EntityProperty> props = me.getProperties();
      ADWCSqlExecutor adwExec = new ADWCSqlExecutor();
      setAdwConfig(adwExec,entityType,props);
      executor = adwExec;
    } else if ("omc_oracle_cloud_atp".equals(entityType)) {
      // for atp, check to make sure it is not dedicated.
      Map<String, EntityProperty> props = me.getProperties();
      // Only the exact strings "1" or "true" count as dedicated, so an ATP entity without this
      // property is accepted.
      boolean isDedicated = getBooleanPropertyValue("omc_is_dedicated",props);
      LOGGER.info("sql executor for cloud atp, dedicated:"+isDedicated);
      if (isDedicated) {
        LOGGER.error("omc_oracle_cloud_atp is not supported with omc_is_dedicated",meId);
        throw new ExecutorNotFoundException("omc_oracle_cloud_atp with omc_is_dedicated is not supported");
      }
      ADWCSqlExecutor adwExec = new ADWCSqlExecutor();
      setAdwConfig(adwExec,entityType,props);
      executor = adwExec;
    } else if (hasAgent(tenantId,meId)) {
      // check agent first.
      executor = new AgentSqlExecutor();
    } else if (hasOrds(tenantId,meId)) {
      executor = new OrdsSQLExecutor();
    }
    if (executor == null) {
      LOGGER.error("entity {} has neither cloud agent nor ORDS", meId);
      throw new ExecutorNotFoundException("Found neither cloud agent nor ORDS");
    }
    LOGGER.info("found sql executor: {}", executor.getType());
    return executor;
  }

  private static String buildBaseUrl(String serviceUrl, String brokerUrlFragment) {
    String result = null;
    try {
      URL url = new URL(serviceUrl);
      String protocol = url.getProtocol();
      String host = url.getHost();
      int port = url.getPort();
      URL baseUrl = new URL(protocol, host, port, brokerUrlFragment);
      result = baseUrl.toString();
    } catch (MalformedURLException x) {
      LOGGER.error("Unable to parse service Url", x);
    }
    return result;
  }

  /*
   * The account_id is either <tenantName> or <tenantName>:usePublicToken.
   * The tenant name is the part before the first ':'.
   */
  private static String buildTenantName(String accountId) {
    // String.split drops trailing empty parts, so "acme:" gives one part and the name "acme";
    // three or more parts, such as "a:b:c", reach the null return.
    String[] parts = accountId.split(":");
    
    if (parts.length == 1) {
      return parts[0];
    }
    else if (parts.length == 2) {
      return parts[0];
    }
    // Error
    LOGGER.info("Error building tenantName from account_id");
    return null;
  }
  
  /*
   * The account_id is either <tenantName> or <tenantName>:usePublicToken.
   * A second part containing usePublicToken selects the public token.
   */
  private static boolean isPublicToken(String accountId) {
    String[] parts = accountId.split(":");
    // Only exactly two parts with usePublicToken in the second give true, e.g.
    // "acme:usePublicToken"; "acme" and "a:b:usePublicToken" give false.
    if (parts.length == 2 && parts[1].contains("usePublicToken")) {
      return true;
    }
    return false;
  }

  /*
   * setup adw type executor config with properties of the target instance.
   */
  private static void setAdwConfig(
      ADWCSqlExecutor executor,
      String entityType,
      Map<String,EntityProperty> props) {
    
    String baseUrl = buildBaseUrl(
      getPropertyValue("omc_service_console_url", props),
      BROKER_URL_FRAGMENT);
    executor.setBaseUrl(baseUrl);
    
    String internalHost = null;
    String region = getPropertyValue("omc_region", props);
    // When the region is not listed, the public console URL is reused, so the two base URLs share
    // protocol, host and port and differ only in the broker fragment.
    if (region != null && OCI_INTERNAL_HOSTS.containsKey(region)) {
      internalHost = OCI_INTERNAL_HOSTS.get(region);
    }
    else {
      internalHost = getPropertyValue("omc_service_console_url", props);
    }
    String privateBaseUrl = buildBaseUrl(
      internalHost,
      BROKER_PRIVATE_URL_FRAGMENT);
    executor.setPrivateBaseUrl(privateBaseUrl);

    String tenantName = buildTenantName(getPropertyValue("omc_account_id", props));
    boolean usePublicToken = isPublicToken(getPropertyValue("omc_account_id", props));
    
    executor.setEntityType(entityType);
    executor.setTenantName(tenantName);
    executor.setUsePublicToken(usePublicToken);
    executor.setDatabaseName(getPropertyValue("omc_db_name",props));
  }

  private static boolean getBooleanPropertyValue(String name, Map<String,EntityProperty> props) {
    String value = getPropertyValue(name,props);
    boolean rc = false;
    if ("1".equals(value) || "true".equals(value)) {
      rc = true;
    }
    return rc;
  }

  private static String getPropertyValue(String name, Map<String,EntityProperty> props) {
    if (props != null && props.containsKey(name)) {
      return props.get(name).getValue();
    }
    return null;
  }

  /**
   * An ORDS URL counts only if it is non-blank after trimming; an ORDSConfigException is logged as
   * a warning and treated as no ORDS.
   */
  private static boolean hasOrds(String tenantId, String meId) {
    LOGGER.info("check if meid {} has ords", meId);
    boolean hasOrdsUrlProp = false;
    String url = null;
    try {
      url = ORDSConfig.getORDSBaseURL(tenantId,meId);
      if (url != null && !url.trim().isEmpty()) {
        hasOrdsUrlProp = true;
      }
    } catch(ORDSConfigException ex) {
      LOGGER.warn("Failed to get ords url",ex);
    }
    LOGGER.info("meid {}, hasOrds: {}, url: {}", meId, hasOrdsUrlProp,url);
    return hasOrdsUrlProp;
  }

  /**
   * An agent counts as present whenever the cache returns any non-null id for the tenant and
   * entity.
   */
  private static boolean hasAgent(String tenantId, String meId) {
    LOGGER.info("check if meid {} has agent", meId);
    String agentId = CacheUtil.getAgent(tenantId, meId);
    return (agentId != null);
  }
}
