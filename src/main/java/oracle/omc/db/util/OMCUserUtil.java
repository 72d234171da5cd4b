/*
 * Identifies the calling user for role-based access checks and decides whether that user may act
 * on a managed entity. getOMCUserId takes the user from the login data and rejects internal and
 * proxy callers. isPrivilegeGranted combines a remote role check with a per-entity privilege
 * lookup in the target model.
 */
package oracle.omc.db.util;

import com.sun.jersey.api.client.ClientResponse;

import java.util.Locale;

import oracle.omc.db.service.AuthorizationService;
import oracle.omc.db.service.ServiceException;
import oracle.omc.db.service.TargetModelService;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.logging.SafeLoggingHandler;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.logging.SafeLoggingManager;
import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OMCUserUtil {
  private static Logger LOGGER = LogManager.getLogger(OMCUserUtil.class.getName());

  private static final String INTERNAL_APP_ID_USER = "emcs_global_inter_service_appid";
  private static final SafeLoggingHandler safeLoggingHandler = SafeLoggingManager.getHandler();

  public static String getOMCUserId() throws ServiceException {
    String userId = LoginDataStore.getUserName();

    if (userId == null)
      throw new ServiceException("No authenticated user!");

    // An internal caller is rejected either by the login flag or by a user name that, once
    // lower-cased with Locale.US, ends in the internal app id, so a mixed-case suffix is still
    // caught.
    if (LoginDataStore.isInternalUser() || userId.toLowerCase(Locale.US).endsWith(INTERNAL_APP_ID_USER)) {
      throw new ServiceException("Do not allow the app internal user to be used for rbac");
    } else if (LoginDataStore.isProxyUser()) {
      // proxy users are not allowed
      LOGGER.info("Get proxy User {} from LoginDataStore", safeLoggingHandler.translate(userId));
      throw new ServiceException("Do not allow the app proxy use case yet");
    } else {
      // normal user
      return userId;
    }
  }

  /**
   * Same remote role check as AuthorizationUtil.checkRole, without logging: only a body equal to
   * "true" ignoring case grants the role.
   */
  public static boolean checkRole(String tenantId, String userName, String roleName) throws ServiceException {
    boolean hasRole = false;
    AuthorizationService authService = new AuthorizationService(true);
    ClientResponse response = authService.checkRole(tenantId, userName, roleName);
    String responseStr = response.getEntity(String.class);
    hasRole = responseStr.equalsIgnoreCase("true") ? true : false;

    return hasRole;
  }

  /**
   * Asks the target model for the entity as seen by userId with requiredPrivilege. A returned
   * entity means granted. A null entity, or a ServiceException with status 404, means not granted,
   * and a ServiceException with any other status also ends in false. Any other exception is logged
   * and rethrown as a ServiceException.
   */
  public static Boolean isRbacPrivilegeGranted(String tenantId, String userId, String requiredPrivilege, String meId)
      throws ServiceException {
    TargetModelService tmSvc = new TargetModelService(false);
    ManageableEntity me = null;
    try {
      me = tmSvc.getManageableEntity(tenantId, meId, userId, requiredPrivilege);
      if (me != null) {
        LOGGER.info("Rbac of target = {} granted to tenant = {} user = {}", meId, safeLoggingHandler.translate(tenantId),
            safeLoggingHandler.translate(userId));
        return true;
      }
    } catch (ServiceException e) {
      if (e.getStatusCode() == 404) {
        LOGGER.info("No privilege {} on  target = {} for tenant = {} user = {}", requiredPrivilege, meId, tenantId,
            userId);
        return false;
      }
    } catch (Exception ex) {
      LOGGER.error("Failed to get manageable entity for meid {}", meId, ex);
      throw new ServiceException("Error to check Management entity RBAC privilige");
    }
    return false;
  }

  /**
   * The || short-circuits, so for a user holding the "OMC Administrator" role, the same text as
   * AuthorizationUtil.ROLE_ADMIN, no target model lookup is made.
   */
  public static Boolean isPrivilegeGranted(String tenantId, String userId, String requiredPrivilege, String meid)
      throws ServiceException {
    // return true for Admin or the user who has required privilege
    // false - user is not admin and doesn't have required privilege.
    return checkRole(tenantId, userId, "OMC Administrator")
        || isRbacPrivilegeGranted(tenantId, userId, requiredPrivilege, meid);
  }
}
