/*
 * Decides whether the user and tenant held in LoginDataStore may call a given URI with a given
 * HTTP method. checkPrivilegeByURI reads the login data, normalises the URI and maps paths ending
 * in "/library" to a UserPrivilege by method. It then asks the injected CheckPrivilegeCommand; any
 * other path or method is allowed with no check. A denial, a null user or a ServiceException
 * during checking becomes one ServiceException whose message names the uri, tenant and user, so
 * the public method returns only true.
 */
package oracle.sysman.emaas.cos.service.bundle2.privilege;

import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.emaas.cos.commands.privilege.CheckPrivilegeCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emaas.cos.internal.model.privilege.UserPrivilege;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class Bundle2UserPrivilegeProvider {

    /**
     * Injected collaborator that answers the actual privilege question for a user, tenant and
     * privilege.
     */
    private final CheckPrivilegeCommand checkPrivilegeCommand;

    private static final Logger LOG = LogManager.getLogger(Bundle2UserPrivilegeProvider.class);

    private static final String USER_NAME = "USER_NAME";

    private static final String TENANT_ID = "TENANT_ID";

    private static Pattern SERVICES_PATTERN = Pattern.compile("/services/");

    @Autowired
    public Bundle2UserPrivilegeProvider(final CheckPrivilegeCommand checkPrivilegeCommand) {
        this.checkPrivilegeCommand = checkPrivilegeCommand;
    }

    /**
     * Check if the logged in user has the privilege for the given uri and http method
     *
     * @param uri
     * @return True: allowed; throws ServiceException otherwise
     * @throws ServiceException
     */
    public boolean checkPrivilegeByURI(final String uri, final String httpMethod) throws ServiceException {
        LOG.info("Entering checkPrivilegeByURI, uri={}, httpMethod={}", uri, httpMethod == null ? "null" : httpMethod.toString());
        //Get user name and tenant id from the login data store
        String loginUser = getLoggedInUserName();
        String tenantId = getLoggedInTenantId();
        LOG.info("loginUser={}, tenantId={}", loginUser, tenantId);
        boolean hasPriv = false;
        // The message is built once, before the check, so the wrapped failure and the plain denial
        // carry the same text.
        final String errorMessage = "Unauthorized access to uri=" + uri + " for tenant " + tenantId + " of user " + loginUser;
        try {
            // A null user skips the check and leaves hasPriv false, which ends in the denial
            // below; a blank but non-null user fails in validateUserInfo and is caught here
            // instead.
            if (loginUser != null) {
                LOG.info("userName={}", loginUser);
                hasPriv = internalCheckPrivilegeByURI(uri, httpMethod, loginUser, tenantId);
            }
        } catch (ServiceException e) {
            LOG.error(errorMessage, e);
            // Only errorMessage reaches the caller; the underlying exception is written to the log
            // but not chained.
            throw new ServiceException(errorMessage);
        }

        if (!hasPriv) {
            LOG.error("The user does not have privilege to perform the operation.");
            throw new ServiceException(errorMessage);
        }

        return hasPriv;


    }

    private boolean internalCheckPrivilegeByURI(final String uri, final String httpMethod, final String userName, final String tenantId) throws ServiceException {

        LOG.info("uri={}, httpMethod={}, userName={}, tenantId={}", uri, httpMethod, userName, tenantId);
        validateUserInfo(userName, tenantId);
        boolean userHasPrivilege = false;
        // The URI is trimmed and one trailing slash is dropped, except when it is just "/": "
        // /a/library/ " becomes "/a/library" and matches the suffix test, but "/a/library//"
        // becomes "/a/library/" and does not.
        String modifiedUri = uri.trim();
        if (modifiedUri.endsWith("/") && modifiedUri.length() > 1) {
            modifiedUri = modifiedUri.substring(0, modifiedUri.length() - 1);
        }
        LOG.info("uri={}", modifiedUri);
        UserPrivilege userPrivilege = null;
        // Only paths whose last segment is exactly "library" are guarded; "/x/mylibrary" and
        // "/x/library/5" fall through. The method names are matched case-sensitively, so "post"
        // goes to the default branch.
        if(modifiedUri.endsWith("/library")) {
            switch (httpMethod) {
                case "POST":
                    userPrivilege = UserPrivilege.CREATE_SUBMISSION;
                    break;
                case "GET":
                    userPrivilege = UserPrivilege.VIEW_ANY_SUBMISSION;
                    break;
                case "DELETE":
                    userPrivilege = UserPrivilege.MANAGE_ANY_SUBMISSION;
                    break;
                default:
                    userPrivilege = null;
                    break;
            }
        }
        // With no mapped privilege, access is granted without calling the command, for example PUT
        // on "/x/library" or any method on other paths.
        if (userPrivilege != null) {
            LOG.info("userPrivilege ={}", userPrivilege.getPrivName());
            userHasPrivilege = checkPrivilege(userName, tenantId, userPrivilege);
        } else {
            userHasPrivilege = true;
        }

        return userHasPrivilege;
    }

    private boolean checkPrivilege(final String userName, final String tenantId, final UserPrivilege userPrivilege) throws ServiceException {
        LOG.info("In checkPrivilege(), userName={}, tenantId={}, userPrivilege={}", userName, tenantId, userPrivilege.getPrivName());
        boolean hasPriv = checkPrivilegeCommand.check(userName, tenantId, userPrivilege);
        LOG.info("result of checkPrivilegeCommand.check is {}", hasPriv);
        return hasPriv;
    }

    /**
     * Blank means null, empty or whitespace only. The user check can be switched off with
     * emptyUserAllowed, but a blank tenant id always fails.
     */
    private void validateUserInfo(final String userName, final String tenantId, boolean emptyUserAllowed) throws ServiceException {
        if (!emptyUserAllowed) {
            if (StringUtils.isBlank(userName)) {
                LOG.error("UserName is blank or null.");
                throw new ServiceException("Unable to get current user");
            }
        }
        if (StringUtils.isBlank(tenantId)) {
            LOG.error("tenantId is blank or null");
            throw new ServiceException("Unable to get tenant id");
        }
    }

    /**
     * This two-argument form always requires a non-blank user name.
     */
    private void validateUserInfo(final String userName, final String tenantId) throws ServiceException {
        validateUserInfo(userName, tenantId, false);
    }

    private String getLoggedInUserName() {
        String userName = LoginDataStore.getUserName();
        LOG.info("LoggedInUser =" + userName);
        return userName;
    }

    private String getLoggedInTenantId() {
        // The tenant name from the login store serves as the tenant id passed to the privilege
        // command.
        String tenantId = LoginDataStore.getTenantName();
        LOG.info("LoggedInUserTenantId =" + tenantId);
        return tenantId;
    }
}
