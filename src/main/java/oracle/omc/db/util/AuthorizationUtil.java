/*
 * Static helpers for authorization in the DB performance service. They ask a remote authorization
 * service whether a user holds a privilege or role, and ask the target model whether an entity is
 * licensed for the edition DB performance uses. They also write a JSON error body to a servlet
 * response. A process-wide authorization mode is kept in an atomic reference, and tenant and user
 * names pass through the safe logging handler before they are logged.
 */
package oracle.omc.db.util;

import com.sun.jersey.api.client.ClientResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.http.HttpServletResponse;

import oracle.omc.db.rest.response.DBPerfRestErrorBody;
import oracle.omc.db.service.AuthorizationService;
import oracle.omc.db.service.ServiceException;
import oracle.omc.db.service.TargetModelService;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.logging.SafeLoggingHandler;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.logging.SafeLoggingManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class AuthorizationUtil {

  public static final String PRIV_MONITORING = "DBCSPERF_MONITORING";
  public static final String PRIV_DBA = "DBCSPERF_DBA";

  public static final String ROLE_ADMIN = "OMC Administrator";
  public static final String ROLE_USER = "OMC User";

  private static final SafeLoggingHandler safeLoggingHandler = SafeLoggingManager.getHandler();
    
  private static final Logger logger = LogManager.getLogger(AuthorizationUtil.class);

  private static final ObjectMapper om = new ObjectMapper();

  public enum AuthorizationMode {DISABLED, ENABLED, ALWAYS_FAIL};

  /**
   * Starts as ENABLED; the AtomicReference makes a setMode from one thread visible to getMode in
   * every other.
   */
  private static AtomicReference<AuthorizationMode> mode = new AtomicReference<AuthorizationMode>(AuthorizationMode.ENABLED);

  public static void setMode(AuthorizationMode newMode) {
    mode.set(newMode);
  }

  public static AuthorizationMode getMode() {
    return mode.get();
  }
  
  /**
   * The HTTP status is always 500; errorCode does not set the status and only appears inside the
   * JSON body built from DBPerfRestErrorBody. The writer is flushed but not closed.
   */
  public static void writeResponse(HttpServletResponse hresp, int errorCode, String errorMsg) throws IOException {
    logger.info ("Error code {}, message {}", errorCode, errorMsg);
    hresp.setStatus(500); 
    hresp.setContentType("application/json");
    DBPerfRestErrorBody err = new DBPerfRestErrorBody(errorCode, errorMsg);
    String errorJson = om.writeValueAsString(err);
    logger.info ("Error body is {}", errorJson);
    PrintWriter pw = hresp.getWriter();
    pw.print(errorJson);
    pw.flush();
    
  }

  /**
   * Each call builds a new AuthorizationService and makes a remote check; the privilege is held
   * only when the response body equals "true" ignoring case, so any other body, such as "false" or
   * an error text, gives false. objectId is only logged and is not passed to the check.
   */
  public static boolean checkPrivilege (String tenantId, String userName, String privName, String objectId) throws ServiceException {
    boolean hasPrivilege = false;
    logger.info("AuthorizationUtil.checkPrivilege: tenantId: {}, userName: {}, privName {}, objectId {}",
            safeLoggingHandler.translate(tenantId),
            safeLoggingHandler.translate(userName),
            privName,
            objectId);
    AuthorizationService authService = new AuthorizationService(true);
    ClientResponse response = authService.checkPriv(tenantId, userName, privName);
    String responseStr = response.getEntity(String.class);
    hasPrivilege = responseStr.equalsIgnoreCase("true") ? true : false;
    logger.debug("Authz checkPrivilege ={}", responseStr);

    return hasPrivilege;
  }

    public static boolean isEnabledForLicenseEdition(String tenantId, String meid, String licenseEdition) throws ServiceException {
      logger.info("isEnabledForLicenseEdition(): tenantId: {}, meid: {}, licenseEdition: {}",
              safeLoggingHandler.translate(tenantId),
              meid,
              licenseEdition);
      boolean enabled = false;
      TargetModelService tm = new TargetModelService(true);
      enabled = tm.isEntityLicensedForEdition(tenantId, meid, licenseEdition);

        logger.info("license enabled: {}", enabled);

        return enabled;
    }

  public static String getEditionForDBPerf(String tenantId) {
    // Always use ENTERPRISE
    return "ENTERPRISE";
  }

  /**
   * The tenant is passed to getEditionForDBPerf, which ignores it, so every entity is checked
   * against the ENTERPRISE edition.
   */
  public static boolean verifyEntityEnabledForDBPerf(String tenantId, String meid) throws ServiceException {    
    String edition = getEditionForDBPerf(tenantId);          
    return isEnabledForLicenseEdition(tenantId, meid, edition); 
  }

  /**
   * Same remote check and "true" comparison as checkPrivilege, but against a role name such as
   * ROLE_ADMIN.
   */
  public static boolean checkRole (String tenantId, String userName, String roleName) throws ServiceException {
    boolean hasRole = false;
    logger.info("AuthorizationUtil.checkRole: tenantId: {}, userName: {}, roleName {}",
            safeLoggingHandler.translate(tenantId),
            safeLoggingHandler.translate(userName),
            roleName);
    AuthorizationService authService = new AuthorizationService(true);
    ClientResponse response = authService.checkRole(tenantId, userName, roleName);
    String responseStr = response.getEntity(String.class);
    hasRole = responseStr.equalsIgnoreCase("true") ? true : false;
    logger.debug("Authz checkRole ={}", responseStr);

    return hasRole;
  }
}
