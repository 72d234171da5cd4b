/*
 * Base helper for upload code that locates registered services and builds REST calls against them.
 * Callers first put the calling service, logger, lookup manager and a no-tenant id into the
 * invocation context. They then resolve an InstanceInfo, derive a URL from it and wrap both in a
 * RESTServiceProvider. Lookup and URL failures are logged, stored in errorMessage and rethrown as
 * UploadException, except that fetching existing system workflows falls back to an empty map. It
 * can also gather one instance of a service per shard across every cloud lookup client.
 */
package oracle.sysman.emSDK.emaas.ocs.library.client.upload;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.rproxy.lookup.CloudLookups;
import oracle.sysman.emSDK.emaas.ocs.library.client.resources.Workflow;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.DependentServiceUnavailableException;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.ProviderBase;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.RESTInvocationContext;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.RESTInvocationException;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.RESTServiceProvider;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.ServiceInstanceProvider;
import oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest.ServiceUrl;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Program to provide utility method to process the archive file upload
 */
public class RESTExecutor {

  /**
   * Holds the text of the most recent failure. Each failing method overwrites it, so it only
   * reflects the latest error.
   */
  protected String errorMessage;
  // Set the logger
  protected Logger logger = RESTInvocationContext.getLogger();

  // Service name or Link to be used.
  protected static final String COS_FACADE_2_SERVICE_LIBRAY_REL_LINK = "services/library";

  /**
   * Suffixes appended to the library link: the plain workflow list, and the system-only list used
   * by getExistingWorkflows.
   */
  protected static final String LIBRARY_WORKFLOWS_SUFFIX = "/workflows";
  protected static final String LIBRARY_WORKFLOWS_SYSTEM_SUFFIX = "/workflows/system";

  /**
   * Path templates whose %s slots are filled with String.format before use; the action mapping and
   * tag paths below take no arguments.
   */
  protected static final String ENTITY_TYPES_ACTIONS_URL = "/entityModel/management/metadata/entityTypes/%s/actions";
  protected static final String ENTITY_TYPES_ACTION_URL = "/entityModel/management/metadata/entityTypes/%s/actions/%s";
  protected static final String DATA_ACTION_MAPPINGS_URL = "/entityModel/management/data/actionMappings";
  protected static final String DATA_TAG_RESOURCES = "/entityModel/management/data/tags/resources";
  protected static final String DATA_TAG_RESOURCES_DELETE = "/entityModel/management/data/tags/resources/delete";
  protected static final String APP_SHARD_NAME_CHARACTERISTICS = "applicationshard.name";
  /**
   * Tenant id put into the context when a call is not made for a particular tenant.
   */
  private static final String TENANT_ID_NONE = "-1";

  /**
   * Populate the context for REST call in thread local
   *
   * @param serviceName
   * @param lookupManager
   * @param logger
   * @throws UploadException
   */
  protected void setThreadContext(String serviceName, LookupManager lookupManager, Logger logger) throws UploadException {
    // All four values go into the shared invocation context, so providers built afterwards on this
    // thread pick them up; this should run before any lookup or REST call here.
    RESTInvocationContext.setCallingService(serviceName);
    RESTInvocationContext.setLogger(logger);
    RESTInvocationContext.setLookupManager(lookupManager);
    RESTInvocationContext.setTenantID(TENANT_ID_NONE);
  }

  /**
   * Program retrieves the service instance by service name
   *
   * @param serviceName
   * @return
   * @throws UploadException
   */
  protected InstanceInfo getServiceInstanceInfo(ProviderBase.ServiceNames serviceName)
      throws UploadException {
    ServiceInstanceProvider serviceInstanceProvider = new ServiceInstanceProvider(serviceName);
    try {
      // Only the unavailable-service case is translated here; the CANNOT_GET_SERVICE message names
      // the requested service.
      return serviceInstanceProvider.getServiceInstance();
    } catch (DependentServiceUnavailableException ex) {
      errorMessage = String.format("Cannot get reference to Service [%s], Please check if it is deployed to Service Manager. Root cause [%s]", serviceName.name(), ex.getMessage());
      logger.error(errorMessage, ex);
      throw new UploadException(UploadException.UploadExceptionCode.CANNOT_GET_SERVICE, errorMessage, ex);
    }
  }

  /**
   * Program to get the REST Service provider object for the instance info
   *
   * @param url
   * @param instanceInfo
   * @param mediaType
   * @return
   * @throws UploadException
   */
  protected RESTServiceProvider getRESTServiceProvider(URL url, InstanceInfo instanceInfo, String mediaType, boolean useTenantContext)
      throws UploadException {
    // create the Provider and get the service URL to make the REST call
    try {
      // An IOException while creating the provider gets the same CANNOT_GET_SERVICE code as a
      // failed lookup, with the instance and URL in the message.
      return new RESTServiceProvider(url, instanceInfo, mediaType, useTenantContext);
    } catch (IOException ex) {
      errorMessage = String.format("Cannot get refernce to Service [%s],  with URL [%s]. Please check if it is deployed to Service Manager. Root cause [%s]", instanceInfo, url, ex.getMessage());
      logger.error(errorMessage, ex);
      throw new UploadException(UploadException.UploadExceptionCode.CANNOT_GET_SERVICE, errorMessage, ex);
    }
  }

  /**
   * Method to get the ERS URL.
   *
   * @param serviceInstanceInfo
   * @param pathSuffix
   * @return
   * @throws UploadException
   */
  protected URL getBaseTargetModelURL(InstanceInfo serviceInstanceInfo, String pathSuffix) throws UploadException {
    try {
      // Builds an http URL from the instance's canonical endpoints plus the suffix, whereas the
      // library URL below is built from a named link.
      return new ServiceUrl.ServiceUrlBuilder(serviceInstanceInfo).fromCanonicalEndpoints().withPathSuffix(pathSuffix).withProtocol(ServiceUrl.Protocol.http).generate();
    } catch (IllegalArgumentException | MalformedURLException ex) {
      errorMessage = String.format("Cannot get URL from [%s], for canonical link, protocol [%s]. Root cause [%s]", serviceInstanceInfo, ServiceUrl.Protocol.http, ex.getMessage());
      logger.error(errorMessage, ex);
      throw new UploadException(UploadException.UploadExceptionCode.CANNOT_GET_SERVICE, errorMessage, ex);
    }
  }


  /**
   * Method to get the Library workflow URL.
   *
   * @param libraryServiceInstanceInfo
   * @param pathSuffix
   * @return
   * @throws UploadException
   */
  protected URL getLibraryWorkflowURL(InstanceInfo libraryServiceInstanceInfo, String pathSuffix) throws UploadException {
    try {
      // Resolves the services/library link, appends the suffix and forces http; for example, the
      // suffix /workflows/system addresses the system workflow list.
      URL url = new ServiceUrl.ServiceUrlBuilder(libraryServiceInstanceInfo).fromLinks(COS_FACADE_2_SERVICE_LIBRAY_REL_LINK).withPathSuffix(pathSuffix).withProtocol(ServiceUrl.Protocol.http).generate();
      logger.info("Returning Library Workflow URL {}", url);
      return url;
    } catch (IllegalArgumentException | MalformedURLException ex) {
      errorMessage = String.format("Cannot get Library workflow URL from [%s], for Link [%s], protocol [%s]. Root cause [%s]",
          libraryServiceInstanceInfo, COS_FACADE_2_SERVICE_LIBRAY_REL_LINK, ServiceUrl.Protocol.http, ex.getMessage());
      logger.error(errorMessage, ex);
      throw new UploadException(UploadException.UploadExceptionCode.CANNOT_GET_SERVICE, errorMessage, ex);
    }
  }

  /**
   * Method to get the existing System workflow Map
   *
   * @return
   * @throws UploadException
   */
  protected Map<String, String> getExistingWorkflows() throws UploadException {
    // get the library service InstanceInfo
    InstanceInfo libraryServiceInstanceInfo = getServiceInstanceInfo(ProviderBase.ServiceNames.COS_FACADE_2);
    // UploadException from the lookup or URL building is not caught here and still propagates.
    // Only an argument or REST error during the GET itself is logged and turned into an empty map.
    try {
      Object response = getRESTServiceProvider(getLibraryWorkflowURL(libraryServiceInstanceInfo, LIBRARY_WORKFLOWS_SYSTEM_SUFFIX),
          libraryServiceInstanceInfo, "application/json", true).forGET(Map.class, null).invoke();
      // A response that is not a Map, including null, also falls through to an empty map, so an
      // empty result can mean either no workflows or a failed call.
      if (response instanceof Map) {
        logger.info("Got response {} and instance of Map", response);
        return (Map) response;
      }
    } catch (IllegalArgumentException | RESTInvocationException ex) {
      errorMessage = String.format("Error while getting the existing System Workflows. Root cause is %s", ex.getMessage());
      logger.error(errorMessage);
    }
    return new HashMap<>();
  }

  /**
   * Get the workflow name. If resource Name is not provided in the JSON metadata file, derive it using payload archive file name.
   *
   * @param workflow
   * @return
   */
  protected String getWorkflowName(Workflow workflow) {
      // StringUtils.isBlank treats null, empty and whitespace-only names alike. A resource name of
      // "  " with payload file wf.zip yields wf.zip, and if both are unset the result is null.
      return StringUtils.isBlank(workflow.getResourceName()) ? workflow.getPayloadFileName() : workflow.getResourceName();
  }

  /**
   * Gathers one instance of the service per shard per cloud; for two clouds with three and one
   * shards the list holds four entries, and an empty lookup map gives an empty list.
   */
  protected List<InstanceInfo> getInstanceInfosOf(ProviderBase.ServiceNames serviceName) throws UploadException {
    List<InstanceInfo> instanceInfos = new ArrayList<>();
    // Template carrying only the service name, which each lookup client resolves against a tenant.
    InstanceInfo instanceInfo = new InstanceInfo();
    instanceInfo.setServiceName(serviceName.getServiceName());
    String tenantId = null;
    for (Map.Entry<String, LookupClient> lookupClient : getCloudLookupClients().entrySet()) {
      logger.info("CloudLookup returned Cloud '{}' with LookupClient having '{}' services.", lookupClient.getKey(), lookupClient.getValue().getServiceInstances().size());

      for (Map.Entry<String, List<String>> shardAndTenantsMap : lookupClient.getValue().getShardToTenantMap().entrySet()) {
        logger.info("Cloud '{}' has  Shard '{}' with Tenants {}.", lookupClient.getKey(), shardAndTenantsMap.getKey(), Arrays.toString(shardAndTenantsMap.getValue().toArray()));

        try {
          // Look up the service instance through any tenant of the shard
          tenantId = LookupClient.getANYTENANTForShard(shardAndTenantsMap.getKey());
          InstanceInfo tenantSpecificInstanceInfo = lookupClient.getValue().getInstanceForTenant(instanceInfo, tenantId);
          logger.info("For Cloud '{}': Shard '{}: Tenant '{}' got Instance Info '{}'", lookupClient.getKey(),
              shardAndTenantsMap.getKey(), tenantId, tenantSpecificInstanceInfo.toString());
          instanceInfos.add(tenantSpecificInstanceInfo);

        } catch (Exception ex) {
          // One failing shard aborts the whole collection, and any instances already gathered are
          // dropped. tenantId here is the last value assigned, which may belong to an earlier
          // shard or be null.
          errorMessage = String.format("Cannot get any instance of service %s for tenant %s", serviceName, tenantId);
          logger.error(errorMessage);
          throw new UploadException(UploadException.UploadExceptionCode.INTERNAL_ERROR, errorMessage);
        }
      }
    }
    return instanceInfos;
  }

  /**
   * @return
   * @throws UploadException
   */
  Map<String, LookupClient> getCloudLookupClients() throws UploadException {
    Map<String, LookupClient> lookupClientsForCloud = null;
    try {
      // Any failure of the cloud lookup is wrapped as INTERNAL_ERROR with its cause kept; whatever
      // the lookup returns, including null, is passed on unchanged.
      lookupClientsForCloud = CloudLookups.getCloudLookupClients();

    } catch (Exception e) {
      throw new UploadException(UploadException.UploadExceptionCode.INTERNAL_ERROR, "Error while retrieving lookup clients of cloud.", e);
    }
    return lookupClientsForCloud;
  }
}
