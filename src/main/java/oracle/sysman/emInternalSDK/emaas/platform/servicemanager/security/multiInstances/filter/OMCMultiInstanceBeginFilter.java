/*
 * First filter of a pair: it wraps each HTTP request so that later filters see identity headers
 * with the instance name handled, then times the whole chain. In external compute mode the request
 * gets an ExternalComputeRequestWrapper, unless it already carries the external call header.
 * Otherwise it gets a BeginMultiInstanceRequestWrapper that shares this filter's start time. The
 * tenant id is set from the raw domain header before the chain runs, and a statistics line is
 * logged after the chain returns.
 */
package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.filter;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.Configuration;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.Constants;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.ExternalComputeManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.TenantContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import weblogic.servlet.logging.HttpAccountingInfo;

/**
 * Sandwich filter implementation that gets invoked at the beginning of the 'filter sandwich' scheme.
 *
 */
public class OMCMultiInstanceBeginFilter implements Filter {
  public static final Logger log = LogManager.getLogger(OMCMultiInstanceBeginFilter.class);

  @Override
  public void init(FilterConfig filterConfig) throws ServletException {

  }

  @Override
  public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {

    // Lag statistics
    long lag = getWeblogicLag(servletRequest);

    String trackingKey = null;
    String uri = null;
    String ecid = null;
    String reqGuid = null;
    // Also handed to the begin wrapper, so the timestamp that wrapper exposes to the end filter
    // matches the base of totalTime here.
    long startTime = System.currentTimeMillis();

    ServletRequest request = servletRequest;
    if(servletRequest instanceof HttpServletRequest) {
      HttpServletRequest httpServletRequest = (HttpServletRequest)servletRequest;

      // Collecting request identifiers for the statistics:
      ecid = httpServletRequest.getHeader(Constants.APIGW_ECID_HEADER);
      reqGuid = httpServletRequest.getHeader(Constants.APIGW_GUID_HEADER);
      uri = httpServletRequest.getRequestURI();

      if(ExternalComputeManager.isExternalCompute()) {
        // Handle external compute call:
        if(httpServletRequest.getHeader(Constants.OMC_EXTERNAL_CALL) == null) {
          // A request already carrying the external call header passes on unwrapped.
          request = new ExternalComputeRequestWrapper(httpServletRequest);
        }
      }
      else {
        // Handle service stack case:
        request = new BeginMultiInstanceRequestWrapper(httpServletRequest, startTime);
      }

      if((request != servletRequest) && log.isDebugEnabled()) {
        log.debug("Wrapping input request with " + request.getClass().getSimpleName());
      }
    }
    else {
      log.warn("Input request is not HttpServletRequest ("+ servletRequest.getClass() + ")");
    }

    // Set TenantContext from the incoming request
    if (servletRequest instanceof HttpServletRequest) {
      // Read from the unwrapped request, so the tenant id is the domain header as received, not
      // the masked value.
      TenantContext.setTenantId(((HttpServletRequest) servletRequest).getHeader(Constants.X_USER_IDENTIY_DOMAIN_NAME));
    } else {
      TenantContext.setTenantId(null);
    }

    // Passing on to the rest of the chain
    filterChain.doFilter(request, servletResponse);

    // Lag statistics handling.
    if(!Configuration.isDisableInfoLogging()) {
      // Example: if the filter started at 1000 ms and the chain returned at 1250 ms, totalTime is
      // 250. Nothing is logged if the chain throws.
      long totalTime = System.currentTimeMillis() - startTime;
      log.info("Sandwich filter statistics: ECID={}, reqGuid={}, uri={}, totalTime(ms)={}, lag(ms)={}", ecid, reqGuid, uri, totalTime, lag);
    }
  }

  @Override
  public void destroy() {

  }

  // Weblogic lag statistics; disabled for good after the first failure.
  private static boolean disableGetWeblogicLag = false;
  /**
   * Measures how long the request waited between WebLogic's recorded invoke time and now, by
   * calling getHttpAccountingInfo reflectively on the container's request class. Returns -1 when
   * the measurement is unavailable.
   */
  private static long getWeblogicLag(ServletRequest servletRequest) {
    if(disableGetWeblogicLag) {
      return -1L;
    }

    try {
      Class clz = Class.forName("weblogic.servlet.internal.ServletRequestImpl");
      Method m = clz.getDeclaredMethod("getHttpAccountingInfo", null);
      HttpAccountingInfo acc = (HttpAccountingInfo)m.invoke(servletRequest, null);
      return System.currentTimeMillis() - acc.getInvokeTime();
    } catch (Throwable e) {
      // Any failure, such as a request of another class, turns the measurement off for every later
      // request through the static flag.
      log.error("Disabling computing weblogic lag.", e);
      disableGetWeblogicLag = true;
    }

    return -1L;
  }
}
