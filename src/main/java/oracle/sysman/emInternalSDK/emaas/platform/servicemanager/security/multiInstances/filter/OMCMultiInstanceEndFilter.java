/*
 * Second filter of the pair: outside external compute mode it logs the time elapsed since the
 * begin filter, read from the timestamp pseudo header, and wraps the request in an
 * EndMultiInstanceRequestWrapper. It then sets the tenant id from the domain header of the request
 * it passes on, so in that mode the value is the one the end wrapper rebuilds. In external compute
 * mode the request passes through unchanged.
 */
package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.filter;

import java.io.IOException;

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

/**
 * Sandwich filter implementation that gets invoked at the end of the 'filter sandwich' scheme.
 *
 */
public class OMCMultiInstanceEndFilter implements Filter {
  public static final Logger log = LogManager.getLogger(OMCMultiInstanceEndFilter.class);

  @Override
  public void init(FilterConfig filterConfig) throws ServletException {

  }

  @Override
  public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
    // Stays the original request for non-HTTP requests and in external compute mode.
    ServletRequest request = servletRequest;

    if(!ExternalComputeManager.isExternalCompute()) {
      // Only service stack requests are wrapped here.
      if(servletRequest instanceof HttpServletRequest) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) servletRequest;

        // Logging time spent since the begin filter:
        if (!Configuration.isDisableInfoLogging()) {
          // Answered by the begin side wrappers; when the header is absent, no statistics are
          // logged.
          String startTimeStampStr = httpServletRequest.getHeader(Constants.OMC_BEGIN_FILTER_TS);
          if (startTimeStampStr != null) {
            String ecid = httpServletRequest.getHeader(Constants.APIGW_ECID_HEADER);
            String reqGuid = httpServletRequest.getHeader(Constants.APIGW_GUID_HEADER);
            String uri = httpServletRequest.getRequestURI();

            // Stays 0 for a malformed value, and the check below then skips the log line; zero and
            // negative values are skipped too.
            long startTimeStamp = 0L;
            try {
              startTimeStamp = Long.parseLong(startTimeStampStr);
            } catch (NumberFormatException nfex) {
              // Malformed timestamp: statistics are skipped
            }
            if (startTimeStamp > 0L) {
              // Example: a header value of 5000 and a current time of 5030 give a filterTime of
              // 30.
              long filterTime = System.currentTimeMillis() - startTimeStamp;

              log.info("Sandwich filter statistics: ECID=" + ecid + ", reqGuid=" + reqGuid + ", uri=" + uri + ", filterTime (ms)=" + filterTime);
            }
          }
        }

        request = new EndMultiInstanceRequestWrapper(httpServletRequest);

        if(log.isDebugEnabled()) {
          log.debug("Wrapping input request with " + request.getClass().getSimpleName());
        }
      }
      else {
        log.warn("Input request is not HttpServletRequest ("+ servletRequest.getClass() + ")");
      }
    }

    // Set TenantContext from the processed request
    if (request instanceof HttpServletRequest) {
      // Goes through the end wrapper when one was created, so the tenant id is the domain header
      // value that the wrapper's getHeader rewrites.
      TenantContext.setTenantId(((HttpServletRequest) request).getHeader(Constants.X_USER_IDENTIY_DOMAIN_NAME));
    } else {
      TenantContext.setTenantId(null);
    }

    // Passing on to the rest of the chain.
    filterChain.doFilter(request, servletResponse);
  }

  @Override
  public void destroy() {

  }
}
