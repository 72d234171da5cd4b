/*
 * Wraps each HTTP request so that log lines written while it is handled carry a correlation id
 * (ECID), tenant, caller, request URL and direction "IN" in the log4j ThreadContext, then writes
 * one INFO line with client address, method, query string, status and elapsed time. The ECID is
 * stored through ECIDStore, which also puts it into ThreadContext under "ecid". At debug level the
 * line also lists the request and response headers. The finally block removes every key it set and
 * clears the ECID, so a pooled thread starts its next request without them; if the chain throws,
 * no summary line is written but the cleanup still runs.
 */
package oracle.sysman.emInternalSDK.dbcsperf.core.fwk.service.logger;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.dbcsperf.core.fwk.service.ECIDStore;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;

import weblogic.diagnostics.context.DiagnosticContextHelper;

/**
 * This class extends logging capabilities
 * Filter to log each request with its result code, and all request and response headers at debug level
 */
public final class LoggingFilter implements Filter {

    /** The logger. */
    public static final Logger logger = LogManager.getLogger(LoggingFilter.class);

    /** The filter config. */
    private FilterConfig filterConfig = null;

    /** Thread Context Keys */
    private final String TENANT_ID = "TenantID";
    private final String CALLER_ID = "CallerID";
    private final String SERVICE_INVOKED = "SERVICEINVOKED";
    private final String DIRECTION = "DIRECTION";

    /**
     * Do filter.
     *
     * @param request
     *            the request
     * @param response
     *            the response
     * @param chain
     *            the chain
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     * @throws ServletException
     *             the servlet exception
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // Taken before any setup, so the logged Millis covers this filter's own work as well as
        // the rest of the chain.
        long start = System.currentTimeMillis();

        HttpServletRequest req = (HttpServletRequest) request;
        String ecid = req.getHeader(ECIDStore.ECID_HTTP_HEADER);
        // The incoming header wins; the WebLogic diagnostic context id is used only when the
        // header is absent.
        if (ecid == null) {
            // Get the unit of work id from weblogic context
            ecid = DiagnosticContextHelper.getContextId();
        }
        ECIDStore.setECID(ecid);
        try {
            String tenantId = req.getHeader("OAM_REMOTE_USER");
            if (tenantId != null) {
                // split takes a regex, so the dot is put in a character class to match it
                // literally; for "acme.jdoe" the tenant becomes "acme".
                String[] tenantUser = tenantId.split("[.]");
                tenantId = tenantUser[0];
            } else {
                tenantId = req.getHeader("X-USER-IDENTITY-DOMAIN-NAME");
            }
            // A "-" placeholder keeps the log field non-empty when neither header nor split yields
            // a tenant.
            if (tenantId == null || tenantId.isEmpty()) {
                tenantId = "-";
            }
            ThreadContext.put(TENANT_ID, tenantId);

            String callerId = req.getRemoteUser();
            if (callerId == null || callerId.isEmpty()) {
                callerId = "-";
            }
            ThreadContext.put(CALLER_ID, callerId);
            String serviceInvoked = req.getRequestURL().toString();
            ThreadContext.put(SERVICE_INVOKED, serviceInvoked);
            String direction = "IN";
            ThreadContext.put(DIRECTION, direction);

            // All ThreadContext values must be in place before this call so that logging done
            // further down the chain sees them.
            chain.doFilter(request, response);

            // log the request and result code
            HttpServletResponse resp = (HttpServletResponse) response;
            StringBuilder sb = new StringBuilder();
            sb.append(req.getRemoteAddr()).append("] ");
            sb.append(req.getMethod());
            if (req.getQueryString() != null) {
                sb.append("?").append(req.getQueryString());
            }
            Response.Status status = Response.Status.fromStatusCode(resp.getStatus());
            // fromStatusCode returns null for codes the enum does not define, such as 299, which
            // are shown as "?".
            String statusStr = (status == null ? "?" : status.toString());
            sb.append(" Result code: ").append(resp.getStatus()).append(" (").append(statusStr).append(")");
            sb.append(" Millis: ").append(System.currentTimeMillis() - start);

            // log all headers if debug level
            if (logger.isDebugEnabled()) {
                sb.append("\nRequest headers:");
                // getHeaderNames may return null when the container denies header access, hence
                // the null check before iterating.
                for (Enumeration<String> headers = req.getHeaderNames(); headers != null && headers.hasMoreElements(); ) {
                    String key = headers.nextElement();
                    for (Enumeration<String> vals = req.getHeaders(key); vals.hasMoreElements(); ) {
                        sb.append("\n  ").append(key).append("=").append(vals.nextElement());
                    }
                }

                sb.append("\nResponse headers:");
                Collection<String> respHeaders = resp.getHeaderNames();
                for (String key : respHeaders) {
                    Collection<String> vals = resp.getHeaders(key);
                    for (String val : vals) {
                        sb.append("\n  ").append(key).append("=").append(val);
                    }
                }
            }
            logger.log(org.apache.logging.log4j.Level.INFO, sb.toString());
        } finally {
            // Runs whether the chain returns or throws.
            ThreadContext.remove(TENANT_ID);
            ThreadContext.remove(CALLER_ID);
            ThreadContext.remove(SERVICE_INVOKED);
            ThreadContext.remove(DIRECTION);
            ECIDStore.clearECID();
        }
    }

    /**
     * Destroy.
     */
    @Override
    public void destroy() {
    }

    /**
     * Inits the.
     *
     * @param filterConfig
     *            the filter config
     */
    @Override
    public void init(FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

}
