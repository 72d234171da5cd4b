/*
 * Sends an internal REST call to a service found through the service registry and retries it
 * according to a RetryStrategy. Each sendRequest overload fills in defaults and ends in the
 * nine-argument one. That one looks up an instance for the tenant, picks an HTTP link by rel,
 * appends the extra path, and hands the URL and the instance's auth token to the subclass's
 * action. After a network failure the next attempt looks up an instance again. After a 503, a 429
 * or another client-handler failure it sleeps and calls the same URL. Other HTTP errors stop the
 * loop, and unexpected exceptions propagate.
 */
package oracle.sysman.emaas.platform.emcpdf.registry.ha;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emaas.platform.emcpdf.cache.util.StringUtil;
import oracle.sysman.emaas.platform.emcpdf.rc.ResponseEntityImportExport;
import oracle.sysman.emaas.platform.emcpdf.rc.RestClient;
import oracle.sysman.emaas.platform.emcpdf.registry.RegistryLookupUtil;
import oracle.sysman.emaas.platform.emcpdf.util.TimeLogger;
import oracle.sysman.emaas.platform.emcpdf.util.TimeMeasurable;
import oracle.sysman.emaas.platform.emcpdf.util.TimeMeasurableWithExce;
import oracle.sysman.emaas.platform.uifwk.util.LogUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class RetryableInternalDeliverer {
  private static final Logger LOGGER = LogManager.getLogger(RetryableInternalDeliverer.class);
  /**
   * Interaction logger; the error calls below pass it no exception object, unlike LOGGER.
   */
  private static Logger itrLogger = LogUtil.getInteractionLogger();
  /**
   * A URL containing this key is not logged as an error when it fails with a non-retryable HTTP
   * status.
   */
  private static final String HOME_PAGE_PREFERENCE_KEY = "Dashboards.homeDashboardId";

  /**
   * Action method to perform the call to consumer by the given URL
   * @param url
   * @param tenant
   * @param auth
   * @param requestEntity
   * @param rc
   * @return
   */
  protected abstract String action(String url, String tenant, String auth, Object requestEntity, RestClient rc);

  /**
   * Sends the request to the given service and rel with the default retry strategy
   * @param serviceName
   * @param rel
   * @param rc
   * @return
   * @throws Exception
   */
  public String sendRequest(String serviceName, String rel, RestClient rc) throws Exception {
    // Passing null down the chain makes the final overload create a default RetryStrategy with
    // seven attempts.
    return sendRequest(serviceName, rel, rc, null);
  }

  public String sendRequest(String serviceName, String rel, RestClient rc, RetryStrategy retryStrategy) throws Exception {
    return sendRequest(serviceName, rel, null, rc, retryStrategy);
  }

  public String sendRequest(String serviceName, String rel, String extraPath, RestClient rc) throws Exception {
    // These six arguments resolve to the overload that takes tenantName, passing null for it and
    // for the strategy.
    return sendRequest(serviceName, rel, null, extraPath, rc, null);
  }

  public String sendRequest(String serviceName, String rel, String extraPath, RestClient rc, RetryStrategy retryStrategy)
    throws Exception {
    return sendRequest(serviceName, rel, null, extraPath, rc, retryStrategy);
  }

  public String sendRequest(String serviceName, String version, String tenantName, String extraPath, RestClient rc)
    throws Exception {
    // Here the second argument is a version, not a rel. Rel is passed as null, so
    // lookupLinkOnInstance takes its no-rel branch and uses the instance's internal HTTP endpoint.
    return sendRequest(serviceName, version, null, false, tenantName, extraPath, null, rc, null);
  }

  public String sendRequest(String serviceName, String rel, String tenantName, String extraPath, RestClient rc,
                            RetryStrategy retryStrategy) throws Exception {
    return sendRequest(serviceName, rel, tenantName, extraPath, null, rc, retryStrategy);
  }

  public String sendRequest(String serviceName, String rel, String tenantName, String extraPath, Object requestEntity,
                            RestClient rc, RetryStrategy retryStrategy) throws Exception {
    return sendRequest(serviceName, rel, false, tenantName, extraPath, requestEntity, rc, retryStrategy);
  }

  public String sendRequest(String serviceName, String rel, boolean prefixMatch, String tenantName, String extraPath,
                            Object requestEntity, RestClient rc, RetryStrategy retryStrategy) throws Exception {
    // The default version range "1.0+" is used for the registry lookup.
    return sendRequest(serviceName, "1.0+", rel, prefixMatch, tenantName, extraPath, requestEntity, rc, retryStrategy);
  }

  public String sendRequest(String serviceName, String version, String rel, boolean prefixMatch, String tenantName,
                            String extraPath, Object requestEntity, RestClient rc, RetryStrategy retryStrategy)
    throws Exception {

    LOGGER.debug(
      "/RetryableInternalDeliverer.sendRequest/ Trying to call internal link of service: \"{}\", version: \"{}\", rel: \"{}\", prefixMatch: \"{}\", extraPath: \"{}\"",
      serviceName, version, rel, prefixMatch, extraPath);
    itrLogger.info(
      "/RetryableInternalDeliverer.sendRequest/ Trying to call internal link of service: \"{}\", version: \"{}\", rel: \"{}\", prefixMatch: \"{}\", extraPath: \"{}\"",
      serviceName, version, rel, prefixMatch, extraPath);
    // The query is built once and reused for every lookup in the loop.
    InstanceInfo queryInfo = RegistryLookupUtil.getInstanceInfo(serviceName, version);
    if (null == retryStrategy) {
      retryStrategy = new RetryStrategy();
    }
    // Declared outside the loop because an attempt that skips the lookup calls the previous url
    // with the previous auth.
    String url = null;
    String auth = null;
    // Stays null unless a 400 from a search/import URL carries a message. It is the return value
    // whenever the loop ends without a successful action.
    String errorMessage = null;
    while (retryStrategy.shouldRetry()) {
      // Only retries are logged; the first attempt has totalTriedTimes 0.
      if (retryStrategy.totalTriedTimes() > 0) {
        LOGGER.info("/RetryableInternalDeliverer.sendRequest/ Try to call {}-{}, {} times", serviceName, rel,
                    retryStrategy.totalTriedTimes());
      }
      InstanceInfo ins = null;
      RegistryLookupUtil.VersionedLink lk = null;
      try {
        // False after a failure that recorded no instance, so the previous url is called again
        // without a new lookup.
        if (retryStrategy.shouldRetryAnotherIns()) {
          // Hands the instance that last failed on the network, if any, to the lookup client.
          ins = lookupInstanceInfo(serviceName, version, tenantName, queryInfo, retryStrategy.getHangIns());
          if (null == ins) {
            LOGGER.warn("/RetryableInternalDeliverer.sendRequest/ Failed to lookup available InstanceInfo and need retry");
            itrLogger
              .warn("/RetryableInternalDeliverer.sendRequest/ Failed to lookup available InstanceInfo and need retry");
            // Counts as a same-instance failure, so it sleeps before the next lookup.
            retryStrategy.updateStatusOnFailure();
            continue;
          }
          // From here on, a failure that records no instance reuses this URL instead of looking up
          // again.
          retryStrategy.setNoInstance(false);
          lk = lookupLinkOnInstance(rel, prefixMatch, ins);
          if (null == lk) {
            LOGGER.warn("/RetryableInternalDeliverer.sendRequest/ Failed to lookup available link and won't retry");
            itrLogger
              .warn("/RetryableInternalDeliverer.sendRequest/ Failed to lookup available link and won't retry");
            // A missing link is not retried. The method returns errorMessage, which is still null
            // at this point.
            break;
          }
          auth = lk.getAuthToken();
          url = lk.getHref();
          if (!StringUtil.isEmpty(extraPath)) {
            if (!(url.endsWith("/") || extraPath.startsWith("/"))) {
              url += "/";
            }
            url += extraPath;
          }
        }
        return action(url, tenantName, auth, requestEntity, rc);
      } catch (ConnectException | SocketTimeoutException ce) {
        LOGGER.error("/RetryableInternalDeliverer.sendRequest/ Network connection, URL is  " + url + ", failed and will retry:", ce);
        itrLogger.error("/RetryableInternalDeliverer.sendRequest/ Network connection failed and will retry.");
        // Records the instance so the next iteration looks up another one, without sleeping. If
        // the lookup was skipped this time, ins is null and the same URL is called again.
        retryStrategy.updateStatusOnFailure(ins);
      } catch (UniformInterfaceException ue) {
        int responseCode = ue.getResponse().getStatus();
        // A 204 raised as an exception counts as success and returns a fixed marker string.
        if (ClientResponse.Status.NO_CONTENT.getStatusCode() == responseCode) {
          LOGGER.info("204 response found in UniformInterfaceException exception, ignore.");
          itrLogger.info("204 response found in UniformInterfaceException exception, ignore.");
          return "HTTP Response:204";
        }
        // A 503 or 429 keeps the same URL and sleeps before retrying.
        if (ClientResponse.Status.SERVICE_UNAVAILABLE.getStatusCode() == responseCode || 429 == responseCode) {
          LOGGER.error(
            "/RetryableInternalDeliverer.sendRequest/ Error occurred, URL is " + url + ", HTTP Response code is "
              + responseCode, ue);
          itrLogger.error("/RetryableInternalDeliverer.sendRequest/ Error occurred, URL is " + url
                            + ", HTTP Response code is " + responseCode);
          retryStrategy.updateStatusOnFailure();
        } else {
          // An empty URL or a home-page preference URL fails without an error log.
          if (!(StringUtil.isEmpty(url) || url.contains(HOME_PAGE_PREFERENCE_KEY))) {
            LOGGER.error(
              "/RetryableInternalDeliverer.sendRequest/ Error occurred, URL is " + url + ", HTTP Response code is "
                + responseCode, ue);
            itrLogger.error("/RetryableInternalDeliverer.sendRequest/ Error occurred, URL is " + url
                              + ", HTTP Response code is " + responseCode);

            // A 400 from an import endpoint carries a message entity, which becomes the return
            // value.
            if (Response.Status.BAD_REQUEST.getStatusCode() == ue.getResponse().getStatus()
              && url != null && url.matches("(.*)/search/import(.*)")) {
              ResponseEntityImportExport responseMsg = ue.getResponse().getEntity(ResponseEntityImportExport.class);
              if (responseMsg != null) {
                errorMessage = responseMsg.getMsg();
              }
            }
          }
          // Any other status ends the loop without retrying.
          break;
        }
      } catch (ClientHandlerException che) {
        LOGGER.error("/RetryableInternalDeliverer.sendRequest/ Error occurred, URL is " + url
                       + " : status code of the HTTP response indicates a response that is not expected", che);
        itrLogger
          .error("/RetryableInternalDeliverer.sendRequest/ Error occurred status code of the HTTP response indicates a response that is not expected.");
        Throwable cause = che.getCause();
        // A wrapped network failure switches instances like the direct catch above. Any other
        // cause sleeps and retries the same URL.
        if ((cause instanceof ConnectException) || (cause instanceof SocketTimeoutException)) {
          retryStrategy.updateStatusOnFailure(ins);
        } else {
          retryStrategy.updateStatusOnFailure();
        }
      } catch (Exception e) {
        LOGGER.error(
          "/RetryableInternalDeliverer.sendRequest/ Throw out unexpected exception, URL is " + url + " and won't retry:", e);
        // Any other exception, including a non-network one from the registry lookup, is rethrown
        // unchanged.
        throw e;
      }
    }
    // Reached when the budget runs out or after a break; url is the last one built, or null if
    // none was.
    LOGGER.error("/RetryableInternalDeliverer.sendRequest/ Fail to send the request to {}", url);
    itrLogger.error("/RetryableInternalDeliverer.sendRequest/ Fail to send the request to {}", url);
    return errorMessage;
  }

  /**
   * Returns the first HTTP link whose rel matches exactly or by prefix, paired with the instance's
   * access token, or null when there is none.
   */
  private RegistryLookupUtil.VersionedLink lookupLinkOnInstance(final String rel, final boolean prefixMatch, final InstanceInfo instance) {
    List<Link> links = new ArrayList<>();
    if (!StringUtil.isEmpty(rel)) {
      if (prefixMatch) {
        // Each registry call is wrapped in TimeLogger with a label naming the call.
        links = TimeLogger.logMoreThan50(new TimeMeasurable<List<Link>>() {
          @Override
          public List<Link> run() {
            return instance.getLinksWithRelPrefixWithProtocol(rel, "http");
          }
        }, "internalInstance.getLinksWithRelPrefixWithProtocol(rel, HTTP)");
      } else {
        links = TimeLogger.logMoreThan50(new TimeMeasurable<List<Link>>() {
          @Override
          public List<Link> run() {
            return instance.getLinksWithProtocol(rel, "http");
          }
        }, "internalInstance.getLinksWithProtocol(rel, HTTP)");
      }
    } else {
      // no rel given: fall back to the instance's internal HTTP endpoint
      String endPoint = RegistryLookupUtil.getHttpInternalEndPoint(instance);
      if (!StringUtil.isEmpty(endPoint)) {
        links.add(new Link().withHref(endPoint));
      }
    }
    // The registry calls may return null, which is treated like an empty list.
    if ((links == null) || (links.isEmpty())) {
      return null;
    }
    return new RegistryLookupUtil.VersionedLink(links.get(0), RegistryLookupUtil.getAuthorizationAccessToken(instance));
  }

  /**
   * Asks the lookup client for an instance serving the tenant, or any shard when no tenant is
   * given. A null result is logged and returned so the caller's loop can retry.
   */
  private InstanceInfo lookupInstanceInfo(final String serviceName, final String version, final String tenantName,
                                          final InstanceInfo queryInfo, final InstanceInfo hangInfo) throws Exception {
    InstanceInfo result = null;
    if (!StringUtil.isEmpty(tenantName)) {
      result = TimeLogger.<InstanceInfo>logMoreThan50WithException(new TimeMeasurableWithExce<InstanceInfo>() {
        @Override
        public InstanceInfo run() throws Exception {
          return LookupManager.getInstance().getLookupClient().getInstanceForTenant(queryInfo, tenantName, hangInfo);
        }
      }, "LookupManager.getInstance().getLookupClient().getInstanceForTenant(queryInfo, tenantName, hangInfo)");
    } else {
      result = TimeLogger.<InstanceInfo>logMoreThan50WithException(new TimeMeasurableWithExce<InstanceInfo>() {
        @Override
        public InstanceInfo run() throws Exception {
          return LookupManager.getInstance().getLookupClient().getInstanceForTenant(queryInfo, "ANY_SHARD_TENANT",
                                                                                    hangInfo);
        }
      }, "LookupManager.getInstance().getLookupClient().getInstanceForTenant(queryInfo, LookupClient.ANY_SHARD_TENANT, hangInfo)");
    }
    LOGGER.debug("Retrieved instance {} with tenant={}", result, tenantName);
    if (result == null) {
      LOGGER.error("Retrieved null by using getInstanceForTenant. Details: serviceName={}, version={}", serviceName, version);
    }
    return result;
  }

}
