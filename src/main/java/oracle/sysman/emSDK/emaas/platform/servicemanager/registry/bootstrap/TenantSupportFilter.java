package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.util.HeadersUtil;

/**
 * Filter to allow ServiceManager to support tenancy vs non MultiTenant Service.
 *
 * For rerouted requests it uses the X-USER-IDENTITY-DOMAIN-NAME header to determine what tenant is
 * requesting service. If the header is not present then the request is rejected with a 400 Bad Request;
 * if the tenant is not supported it is rejected with a 403 Forbidden.
 */
public class TenantSupportFilter implements Filter {

  private static final Logger LOGGER = LogManager.getLogger(TenantSupportFilter.class.getName());

  private enum Header {
    X_User_Identity_Domain_Name("X-USER-IDENTITY-DOMAIN-NAME");

    private String header;

    private Header(String header) {
      this.header = header;
    }

    @Override
    public String toString() {
      return this.header;
    }
  }

  private FilterConfig _filterConfig = null;

  @Override
  public void init(FilterConfig filterConfig) throws ServletException {
    _filterConfig = filterConfig;
  }

  @Override
  public void destroy() {
    _filterConfig = null;
  }

  @Override
  public void doFilter(final ServletRequest request,
                       final ServletResponse response,
                       final FilterChain chain) throws IOException, ServletException {


    final HttpServletResponse hRes = (HttpServletResponse) response;
    final HttpServletRequest hReq = (HttpServletRequest) request;


    // Is the incoming request is something OMS would send, if yes check for tenant support
    boolean possibleReroute = HeadersUtil.isReroutedRequest(hReq);

    // A rerouted request without the tenant header is rejected with 400 and error code SI-000001.
    // The chain is not called.
    if ((possibleReroute) && (hReq.getHeader(Header.X_User_Identity_Domain_Name.toString()) == null) ) {
      hRes.setContentType("application/json");
      hRes.setStatus(HttpServletResponse.SC_BAD_REQUEST);
      hRes.getWriter().print("{\"errorCode\":\"SI-000001\",\"description\":\"Missing User Identity Information\"}");
      hRes.flushBuffer();
      return;

    } else if (possibleReroute) {
      LOGGER.debug("The incoming request has tenant information {}",
          new Object[]{hReq.getHeader(Header.X_User_Identity_Domain_Name.toString())});

      // Check if this service instance supports the requesting tenant
      Map<String, Object> requestInfo = new HashMap<>();
      // The key must be the header name exactly, because the tenant check looks up the tenant by
      // this string.
      requestInfo.put(Header.X_User_Identity_Domain_Name.toString(), hReq.getHeader(Header.X_User_Identity_Domain_Name.toString()));

      // If the tenant is not served here, the response is 403 with error code SI-000002, and the
      // request is stopped before the chain.
      if (!InfoManager.getInstance().canProvideServiceFor(InfoManager.ServiceScope.Tenant, requestInfo)) {

        // This service instance can not serve the given tenant
        hRes.setContentType("application/json");
        hRes.setStatus(HttpServletResponse.SC_FORBIDDEN);
        hRes.getWriter().print("{\"errorCode\":\"SI-000002\",\"description\":\"This Service Instance does not support given Tenant\"}");
        hRes.flushBuffer();
        return;
      }
    }

    // Continue with the call chain
    chain.doFilter(request, response);
  }
}
