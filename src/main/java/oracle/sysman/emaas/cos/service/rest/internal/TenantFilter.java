/*
 * Resolves a tenant id for each request from headers and rejects requests whose tenant is missing
 * or conflicting. For external calls it then checks that the tenant is onboarded, and only then
 * passes the request down the chain with the tenant id in the logging ThreadContext. The public
 * tenant is set in TenantContext before validation and cleared in the finally block, even on
 * rejection. Errors are written as plain-text bodies with status 400 or 503.
 */
package oracle.sysman.emaas.cos.service.rest.internal;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.service.rest.InternalRequestChecker;
import oracle.sysman.emaas.cos.service.session.internal.TenantContext;
import oracle.sysman.emaas.cos.service.tenant.TenantValidationProvider;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;

/**
 * Servlet filter that resolves the tenant of a request and checks that it is onboarded
 */
public class TenantFilter implements Filter
{
	private static final Logger LOG = LogManager.getLogger(TenantFilter.class.getName());

	/**
	 * This field is looked up once in init and used by doFilter for onboarding checks, so init
	 * must run before any request.
	 */
	private TenantValidationProvider tenantValidationProvider;

	/**
	 * This method initializes the filter
	 * 
	 * @param config - reference of the filterConfig
	 */

	@Override
	public void init(FilterConfig config) throws ServletException
	{
		tenantValidationProvider = RuntimeEnvironment.getInstance().getBean("tenantValidationProvider", TenantValidationProvider.class);
	}

	/**
	 * This method filters request based on tenant value parameter
	 * 
	 * @param req - reference of the ServletRequest
	 * @param res - reference of the ServletResponse
	 * @param chain - reference of the FilterChain
	 */
	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws ServletException, IOException
	{
		try {
			// Clears any tenant id left on this thread by an earlier request, because
			// ThreadContext is per thread and threads may be reused.
			ThreadContext.remove("tenantId");
			HttpServletRequest request = (HttpServletRequest) req;
			String tenantIdHeader = request.getHeader("X-USER-IDENTITY-DOMAIN-NAME");
			String remoteUserHeader = request.getHeader("OAM_REMOTE_USER");
			String uri = request.getRequestURI();
			LOG.debug("Received tenant ID {} as part of {}", tenantIdHeader, "X-USER-IDENTITY-DOMAIN-NAME");
			LOG.debug("Received remote user as {}", remoteUserHeader);
			// The remote user is split at its first dot; "acme.jdoe" gives tenant "acme". Because
			// indexOf must be above zero, a value with no dot or with a leading dot is ignored.
			if (remoteUserHeader != null && remoteUserHeader.indexOf('.') > 0) {
				String remoteUserTenantId = remoteUserHeader.substring(0, remoteUserHeader.indexOf('.'));
				// A non-blank header that differs from the remote-user tenant is rejected with
				// 400. The comparison is exact and case-sensitive.
				if (StringUtils.isNotBlank(tenantIdHeader) && StringUtils.isNotBlank(remoteUserTenantId) && !tenantIdHeader.equals(remoteUserTenantId)) {
					LOG.error("Tenant ID {} is not same as the tenant value in remote user header {}", tenantIdHeader, remoteUserTenantId);
					addErrorInResponse((HttpServletResponse) res, "Tenant information provided in header does not match with user information. Cannot process request",
							Status.BAD_REQUEST);
					return;
				}
				else {
					// When the header is blank, the tenant taken from the remote user is used
					// instead.
					if (StringUtils.isBlank(tenantIdHeader)) {
						LOG.warn("Tenant ID from {} is empty, so using tenant value in remote user header", "X-USER-IDENTITY-DOMAIN-NAME");
						tenantIdHeader = remoteUserTenantId;
					}
				}
			}

			// A blank value here means neither header supplied a tenant.
			if (StringUtils.isBlank(tenantIdHeader)) {
				LOG.error("No Tenant ID available in request");
				addErrorInResponse((HttpServletResponse) res, "Tenant information not available in request", Status.BAD_REQUEST);
				return;
			}
			else {
				tenantIdHeader = tenantIdHeader.trim();
			}

			LOG.debug("PathInfo {} result {}", request.getPathInfo(), StringUtils.contains(request.getPathInfo(), "/tenantOffboard"));
			// A ping call needs both the global inter-service tenant and path info equal to
			// exactly "/ping", as CosPingLoopbackCheck sends.
			boolean pingCall = "EM01_EMCS_GLOBAL_INTER_SERVICE_APPID".equals(tenantIdHeader) && "/ping".equals(request.getPathInfo());
			// The public tenant is not set for ping calls or for any path info containing
			// "/tenantOffboard".
			if (!StringUtils.contains(request.getPathInfo(), "/tenantOffboard") && !pingCall) {
				setPublicTenantId(tenantIdHeader);
			}

			boolean tenantValid = false;
			//check if tenant is onboarded
			boolean internalRequest = InternalRequestChecker.isInternalRequest(request);
			if (!internalRequest) {
				try {
					// These URI suffixes are accepted for any tenant without a lookup.
					if (uri.endsWith("/availability") ||
							uri.endsWith("/business-metrics"))
					{
						LOG.debug("tenant validation check skips for uri: " + uri);
						tenantValid = true;
					}
					else {
						tenantValid = tenantValidationProvider.isTenantOnboardedFor(OMCService.ORCHESTRATION_SERVICE, tenantIdHeader);
					}
				}
				catch (ServiceException e) {

					String error = "Error while doing tenant validation for %s";
					LOG.error("Error while doing tenant validation for " + tenantIdHeader, e);
					// A service-unavailable code maps to 503 and any other ServiceException to
					// 400. Other exceptions propagate out of doFilter after the finally block
					// runs.
					if (ServiceErrorCode.SERVICE_NOT_AVAILABLE.equals(e.getExceptionCode())) {
						addErrorInResponse((HttpServletResponse) res, "Error while doing tenant validation", Status.SERVICE_UNAVAILABLE);
						return;
					}
					else {
						addErrorInResponse((HttpServletResponse) res, "Error while doing tenant validation", Status.BAD_REQUEST);
						return;
					}
				}
			}
			if (internalRequest || tenantValid) {
				// The tenant id enters the logging ThreadContext only for requests that continue
				// down the chain.
				ThreadContext.put("tenantId", tenantIdHeader);
				chain.doFilter(req, res);
			}
			else {
				// The log entry names the tenant, but the response body does not.
				String error = String.format("Tenant %s not onboarded for %s service", tenantIdHeader, "Orchestration");
				LOG.error(error);
				addErrorInResponse((HttpServletResponse) res, String.format("Given tenant ID is not onboarded for %s service", "Orchestration"),
						Status.BAD_REQUEST);
				return;
			}

		}
		finally {
			// Invalidate the context
			TenantContext.invalidateTenantId();
		}
	}

	/**
	 * This is a protected hook so a subclass can change how the public tenant is recorded.
	 */
	protected void setPublicTenantId(String tenantIdHeader) {
		TenantContext.setPublicTenantId(tenantIdHeader);
	}

	@Override
	public void destroy()
	{
		// Do Nothing
	}

	/**
	 * Sets the status, writes the message as the body and closes the writer, which ends the
	 * response. Callers return right after and never call the chain.
	 */
	private void addErrorInResponse(HttpServletResponse httpServletResponse, String errorMessage, Status status) throws IOException
	{
		httpServletResponse.setStatus(status.getStatusCode());
		PrintWriter pwriter = httpServletResponse.getWriter();
		pwriter.println(errorMessage);
		pwriter.flush();
		pwriter.close();
	}
}
