package oracle.sysman.emInternalSDK.dbcsperf.core.fwk.filters;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.emInternalSDK.dbcsperf.core.fwk.servicemanager.TenantIdStore;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class TenantFilter.
 */
public class TenantFilter implements Filter {

    /** The Constant logger. */
    private static final Logger logger = LogManager.getLogger(TenantFilter.class);

    /** The Constant X_USER_IDENTITY_DOMAIN_NAME_HEADER. */
    public static final String X_USER_IDENTITY_DOMAIN_NAME_HEADER = "X-USER-IDENTITY-DOMAIN-NAME";

    /** The Constant OAM_REMOTE_USER_HEADER. */
    public static final String OAM_REMOTE_USER_HEADER = "OAM_REMOTE_USER";

    /** The Constant EMCS_GLOBAL_INTER_SERVICE_APPID. */
    public static final String EMCS_GLOBAL_INTER_SERVICE_APPID = "EMCS_GLOBAL_INTER_SERVICE_APPID";

    /** The Constant CSR_IDENTITY_DOMAIN_NAME_HEADER. */
    // add support for CSR header
    public static final String CSR_IDENTITY_DOMAIN_NAME_HEADER = "tenantId";

    private static final String TENANTLESS_PATHS = "TenantlessPaths";
    private static final List<String> tenantlessPaths = new LinkedList<>();


    /**
     * Inits the.
     *
     * @param config
     *            the config
     * @throws ServletException
     *             the servlet exception
     */
    @Override
    public void init(FilterConfig config) throws ServletException {
        // a static list of tenantless paths is provided as a comma separated context init parameter
        String tenantlessPathsValue = config.getServletContext().getInitParameter(TENANTLESS_PATHS);
        if (tenantlessPathsValue != null) {
            String[] paths = tenantlessPathsValue.split(",");
            tenantlessPaths.addAll(Arrays.asList(paths));
        }
    }

    /**
     * Do filter.
     *
     * @param req
     *            the req
     * @param res
     *            the res
     * @param chain
     *            the chain
     * @throws ServletException
     *             the servlet exception
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws ServletException, IOException {
        try {
            HttpServletRequest request = (HttpServletRequest) req;
            HttpServletResponse response = (HttpServletResponse) res;
            if (request.getMethod().equals("OPTIONS")) {
                chain.doFilter(request, res);
                return;
            }

            String contextPath = request.getContextPath();
            String requestURI = request.getRequestURI();
            // extract the URI belonging to servlet before calling Resource path
            String afterContextPath = requestURI.substring(contextPath.length());
            String servletURI = UriBuilder.fromPath(afterContextPath).build().getPath();

            String tenantIdHeader = request.getHeader(X_USER_IDENTITY_DOMAIN_NAME_HEADER);
            String remoteUserHeader = request.getHeader(OAM_REMOTE_USER_HEADER);
            // add support for CSR tenant id
            String devopsTenantHeader = request.getHeader(CSR_IDENTITY_DOMAIN_NAME_HEADER);

            // for CSR requests the tenant comes from the CSR tenant header
            String publicTenantId = tenantIdHeader != null ? (tenantIdHeader.contains("CSR")) ? devopsTenantHeader : tenantIdHeader : "";

            // Remote user format: tenantid.user
            // If tenantId header is not set we use the remote user tenantid
            if (remoteUserHeader != null && isTenantRequiredForPath(servletURI) && remoteUserHeader.indexOf('.') > 0) {
                String remoteUserTenantId = remoteUserHeader.substring(0, remoteUserHeader.indexOf('.'));
                if (publicTenantId == null || publicTenantId.length() == 0) {
                    publicTenantId = remoteUserTenantId;
                }
            }

            if (publicTenantId != null && publicTenantId.length() > 0 && isTenantRequiredForPath(servletURI)) {
                // If the Public Tenant cannot be set to ThreadStorage the issue is logged and the request is not passed on
                try {
                    TenantIdStore.setPublicTenantId(publicTenantId);
                } catch (IllegalArgumentException e) {
                    logger.log(Level.INFO, "{} specifies invalid tenant ID", requestURI);
                    response.sendError(HttpServletResponse.SC_BAD_REQUEST);
                    return;
                } catch (IOException e) {
                    logger.log(Level.ERROR, e.getMessage());
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                    return;
                }
            }
            chain.doFilter(request, res);
        } finally {
            TenantIdStore.invalidateTenantId();
        }
    }

    /**
     * Destroy.
     */
    @Override
    public void destroy() {
        // Do Nothing
    }

    /**
     * Checks if is tenant required for path.
     *
     * @param path
     *            the path
     * @return true, if is tenant required for path
     */
    public static boolean isTenantRequiredForPath(String path) {
        for (String tenantlessPrefix : tenantlessPaths) {
            if (path.equals(tenantlessPrefix) || path.startsWith(tenantlessPrefix + '/')) {
                return false;
            }
        }
        return true;
    }
}
