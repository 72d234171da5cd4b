/*
 * Decides whether the logged-in user may call a workflow or submission URI with a given HTTP
 * method. checkPrivilegeByURI reads the user and tenant from LoginDataStore.
 * internalCheckPrivilegeByURI then normalizes the URI and maps its shape and method to a
 * UserPrivilege. For a concrete submission id, it first requires that the submission belongs to
 * the caller's tenant, looked up through the shared WorkflowSubmissionCache singleton. The chosen
 * privilege is checked through CheckPrivilegeCommand, and when no privilege applies access is
 * granted. Every denial or lookup failure reaches the caller as a ServiceException.
 */
package oracle.sysman.emaas.cos.service.privilege;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.emaas.cos.commands.privilege.CheckPrivilegeCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.submission.GetWorkflowSubmissionCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emaas.cos.internal.model.privilege.UserPrivilege;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionPayloadDetails;
import oracle.sysman.emaas.cos.service.common.cache.WorkflowSubmissionCache;
import oracle.sysman.emaas.cos.service.facade.validator.WorkflowSubmissionValidator;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserPrivilegeProvider
{
  private final CheckPrivilegeCommand checkPrivilegeCommand;
  private final GetWorkflowSubmissionCommand getWorkflowSubmissionCommand;
  private final WorkflowSubmissionCache workflowSubmissionCache;
  private static final Logger LOG = LogManager.getLogger(UserPrivilegeProvider.class);
  private static final String USER_NAME = "USER_NAME";
  private static final String TENANT_ID = "TENANT_ID";
  
  /**
   * find() is used on these patterns, so the segment may occur anywhere in the URI. The id runs
   * over letters, digits, underscore and hyphen and stops at the first other character, such as
   * '/' or '?'.
   */
  private static Pattern WORKFLOW_RESOURCE_PATTERN = Pattern.compile("/workflows/[a-zA-Z0-9_-]+");
  private static Pattern WORKFLOW_SUBMISSION_RESOURCE_PATTERN = Pattern.compile("/submissions/[a-zA-Z0-9_-]+");

  @Autowired
  public UserPrivilegeProvider(CheckPrivilegeCommand checkPrivilegeCommand, GetWorkflowSubmissionCommand getWorkflowSubmissionCommand)
  {
    this.checkPrivilegeCommand = checkPrivilegeCommand;
    this.getWorkflowSubmissionCommand = getWorkflowSubmissionCommand;
    // The cache is fetched as a singleton rather than injected, so every instance of this class
    // shares it.
    this.workflowSubmissionCache= WorkflowSubmissionCache.getWorkflowSubmissionCacheSingleton();
  }

  public boolean checkPrivilegeByURI(String uri, String httpMethod) throws ServiceException
  {
    LOG.info("Entering checkPrivilegeByURI, uri={}, httpMethod={}", new Object[] {uri, (httpMethod == null ? "null" : httpMethod.toString())});
    String loginUser = getLoggedInUserName();
    String tenantId = getLoggedInTenantId();
    LOG.info("loginUser={}, tenantId={}", new Object[] {loginUser, tenantId});
    boolean hasPriv = false;
    // Built before the check so that a missing user, a denial and a rethrown failure all report
    // the same text.
    String errorMessage = "Unauthorized access to uri=" + uri + " for tenant " + tenantId + " of user " + loginUser;
    try
    {
      // A null user skips the check and leaves hasPriv false, so the request is rejected below.
      if (loginUser != null)
      {
        LOG.info("userName={}", new Object[] {loginUser});
        hasPriv = internalCheckPrivilegeByURI(uri, httpMethod, loginUser, tenantId);
      }
    }
    catch (ServiceException e)
    {
      // The original error code is kept but the message is replaced; only SERVICE_NOT_AVAILABLE
      // gets the generic wording.
      if (ServiceErrorCode.SERVICE_NOT_AVAILABLE.equals(e.getExceptionCode())) {
        errorMessage = "Error while checking privilege";
      }
      LOG.error(errorMessage, e);
      throw new ServiceException(e.getExceptionCode(), errorMessage);
    }
    // The method therefore returns only true; every denial becomes a ServiceException.
    if (!hasPriv)
    {
      LOG.error("The user does not have privilege to perform the operation.");
      throw new ServiceException(errorMessage);
    }
    return hasPriv;
  }

  private boolean internalCheckPrivilegeByURI(String uri, String httpMethod, String userName, String tenantId) throws ServiceException
  {
    LOG.info("uri={}, httpMethod={}, userName={}, tenantId={}", new Object[] {uri, httpMethod, userName, tenantId});
    // A blank user or tenant throws here, before any URI parsing.
    validateUserInfo(userName, tenantId);

    boolean userHasPrivilege = false;
    
    uri = uri.trim();
    // The length guard keeps a lone "/" intact, while "/workflows/" becomes "/workflows" and
    // matches the collection case below.
    if ((uri.endsWith("/")) && (uri.length() > 1))
    {
      uri = uri.substring(0, uri.length() - 1);
    }
    LOG.info("uri={}", new Object[] {uri});
    UserPrivilege userPrivilege = null;

    // Collection endpoints: POST needs CREATE_SUBMISSION and GET needs VIEW_ANY_SUBMISSION. Any
    // other method leaves the privilege null, which grants access without a check.
    if ((uri.endsWith("/workflows")) || (uri.endsWith("/submissions")))
    {
      switch (httpMethod)
      {
      case "POST":
        userPrivilege = UserPrivilege.CREATE_SUBMISSION;
        break;
      case "GET":
        userPrivilege = UserPrivilege.VIEW_ANY_SUBMISSION;
        break;
      default:
        userPrivilege = null;
      }
    }
    else
    {
      Matcher workflowsResourceMatcher = WORKFLOW_RESOURCE_PATTERN.matcher(uri);
      Matcher workflowSubmissionsResourceMatcher = WORKFLOW_SUBMISSION_RESOURCE_PATTERN.matcher(uri);
      String match_str = null;
      // The workflows pattern is tried first, so "/workflows/wf1/submissions/s2" yields
      // "/workflows/wf1".
      if (workflowsResourceMatcher.find())
      {
        LOG.info("/workflows matcher found");
        match_str = workflowsResourceMatcher.group(0);
      }
      else if (workflowSubmissionsResourceMatcher.find())
      {
        LOG.info("/submissions matcher found");
        match_str = workflowSubmissionsResourceMatcher.group(0);
      }

      if (match_str != null)
      {
        LOG.info("match str={}", new Object[] {match_str});
        // For "/workflows/abc" the split gives ["", "workflows", "abc"], so elem[2] is "abc".
        String[] elem = match_str.split("/");
        if (elem.length >= 2)
        {
          String submissionId = elem[2];
          LOG.info("submissionid={}", new Object[] {submissionId});
          // These reserved names need only VIEW_ANY_SUBMISSION, whatever the method, and skip the
          // tenant ownership check.
          if ("business-metrics".equals(submissionId) || "availability".equals(submissionId) || "ui-internal".equals(submissionId) || "ui-targetEntities".equals(submissionId)) {
            userPrivilege = UserPrivilege.VIEW_ANY_SUBMISSION;
          } else {
            // Ownership is checked only for ids the validator accepts. A cross-tenant id returns
            // false at once, which the caller turns into an exception.
            if (WorkflowSubmissionValidator.isValidSubmissionID(submissionId) && !isSameTenant(submissionId, tenantId, userName))
            {
              return false;
            }
            // DELETE and PUT need MANAGE_ANY_SUBMISSION and GET needs VIEW_ANY_SUBMISSION. Other
            // methods get no privilege and are allowed.
            switch (httpMethod)
            {
            case "DELETE":
              userPrivilege = UserPrivilege.MANAGE_ANY_SUBMISSION;
              break;
            case "GET":
              userPrivilege = UserPrivilege.VIEW_ANY_SUBMISSION;
              break;
            case "PUT":
              userPrivilege = UserPrivilege.MANAGE_ANY_SUBMISSION;
              break;
            default:
              userPrivilege = null;
            }
          }
        }
      }
    }
    // A null privilege means either no pattern matched or the method is unmapped; both cases grant
    // access without calling CheckPrivilegeCommand.
    if (userPrivilege != null)
    {
      LOG.info("userPrivilege ={}", new Object[] {userPrivilege.getPrivName()});
      userHasPrivilege = checkPrivilege(userName, tenantId, userPrivilege);
    }
    else
    {
      userHasPrivilege = true;
    }
    return userHasPrivilege;
  }

  private boolean checkPrivilege(String userName, String tenantId, UserPrivilege userPrivilege) throws ServiceException
  {
    LOG.info("In checkPrivilege(), userName={}, tenantId={}, userPrivilege={}", new Object[] {userName, tenantId, userPrivilege.getPrivName()});
    boolean hasPriv = this.checkPrivilegeCommand.check(userName, tenantId, userPrivilege);
    LOG.info("result of checkPrivilegeCommand.check is {}", new Object[] {Boolean.valueOf(hasPriv)});
    return hasPriv;
  }

  private boolean isSameTenant(String submissionId, String tenantId, String userName) throws ServiceException
  {
    LOG.info("Checking whether user is accessing workflow submission of the same tenant." + "submissionId={}, tenantId={}, userName={}", new Object[] {submissionId, tenantId, userName});
    // getSubmissionUser always returns an empty owner name, so only the tenant id decides the
    // outcome.
    Map<String, String> submissionOwnerInfo = getSubmissionUser(submissionId, tenantId);

    String ownerName = submissionOwnerInfo.get(USER_NAME);
    String ownerTenantId = submissionOwnerInfo.get(TENANT_ID);
    LOG.info("ownerName={}, ownerTenantId={}", new Object[] {ownerName, ownerTenantId});
    // The user check is relaxed for the empty owner name. A failed lookup leaves the owner tenant
    // blank, so this throws instead of returning false.
    validateUserInfo(ownerName, ownerTenantId, true);
    // Tenant ids are compared case-insensitively.
    if (tenantId.equalsIgnoreCase(ownerTenantId))
    {
      LOG.info("User is accessing workflow from the same tenant.");
      return true;
    }
    LOG.info("User is accessing workflow cross tenant.");
    return false;
  }

  private Map<String, String> getSubmissionUser(String submissionId, String tenantId) throws ServiceException
  {
    LOG.info("Getting user info for submissionId={}", new Object[] {submissionId});
    if (StringUtils.isBlank(submissionId)) {
      LOG.error("Can not get submission id");
      throw new ServiceException("submission id is empty.");
    }
    String submissionUserName = "";
    String submissionTenantId = "";
    WorkflowSubmissionPayloadDetails workflowSubmissionPayloadDetails=null;
    try
    {
      // Any exception from the cache is caught below and leaves the tenant empty, as does a null
      // result.
      workflowSubmissionPayloadDetails = this.workflowSubmissionCache.getWfSubmissionPayloadDetails(submissionId, tenantId, this.getWorkflowSubmissionCommand, false);
      if (workflowSubmissionPayloadDetails != null) {
        submissionTenantId = workflowSubmissionPayloadDetails.getTenantId();
      }
    }
    catch (Exception e)
    {
      LOG.error("Unable to find record for submissionId=" + submissionId, e);
      submissionUserName = "";
      submissionTenantId = "";
    }
    // Both keys are always present, so callers can read them without checking for null.
    Map<String, String> userInfo = new HashMap<String, String>();
    userInfo.put(USER_NAME, submissionUserName);
    userInfo.put(TENANT_ID, submissionTenantId);
    LOG.info("user={}, tenantId={}", new Object[] {submissionUserName, submissionTenantId});
    return userInfo;
  }


  /**
   * emptyUserAllowed relaxes only the user check; a blank tenant id always throws.
   */
  private void validateUserInfo(String userName, String tenantId, boolean emptyUserAllowed) throws ServiceException
  {
    if ((!emptyUserAllowed) && (StringUtils.isBlank(userName)))
    {
      LOG.error("UserName is blank or null.");
      throw new ServiceException("Unable to get current user");
    }
    if (StringUtils.isBlank(tenantId))
    {
      LOG.error("tenantId is blank or null");
      throw new ServiceException("Unable to get tenant id");
    }
  }

  private void validateUserInfo(String userName, String tenantId) throws ServiceException
  {
    validateUserInfo(userName, tenantId, false);
  }

  private String getLoggedInUserName()
  {
    // The user and tenant come from LoginDataStore's static accessors, not from any argument
    // passed to this class.
    String userName = LoginDataStore.getUserName();
    LOG.info("LoggedInUser =" + userName);
    return userName;
  }

  private String getLoggedInTenantId()
  {
    String tenantId = LoginDataStore.getTenantName();
    LOG.info("LoggedInUserTenantId =" + tenantId);
    return tenantId;
  }
}
