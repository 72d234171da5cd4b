/*
 * Validates the parameters of a database password change job. validate collects the new password,
 * its retype and the auto-generate flag from the page's parameters, then records a localized error
 * for each offending field. Supplying a password while auto-generation is on is rejected first;
 * otherwise the two passwords must match.
 */
package oracle.sysman.db.adm.jobintg;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.StructuredObject;
import oracle.sysman.emSDK.job.ui.ParametersController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.security.user.ChangeDBPasswordCommand;

  /**
   * Controller class for 'Change Database Password' job. <p>
   * Provides validation capability for the password properties. <p>
   */
public class ChangeDBPasswordController extends ParametersController
{
  public ChangeDBPasswordController()
  {
    super();
  } // End of ChangeDBPasswordController()

  /**
   * Method to validate parameters while creating the arguments values for the job.
   * @param pageSegmentContext
   */
  @Override
  public void validate(PageSegmentContext pageSegmentContext)
  {
    // The base validation runs before the null checks, so it is called even when the context is
    // null.
    super.validate(pageSegmentContext);
    try
    {
      if(pageSegmentContext == null)
        return;
      Parameter[] params = super.getAllParameters(pageSegmentContext);
      if(params == null)
        return;
      String newPassword           = null;
      String retypePassword        = null;
      // Defaults to "1", so a job with no auto-generate flag parameter is treated as
      // auto-generating.
      String autoGenerateFlag      = "1";

      for(Parameter thisParam : params)
      {
        if(thisParam != null)
        {
          String        paramName   = thisParam.getName();
          StructuredObject paramValSt  = thisParam.getValue();
          String        paramVal    = null;
          if(paramValSt != null)
          {
            Object paramValObj = paramValSt.getValue();
            // A parameter whose StructuredObject holds no value leaves paramVal null, as if it had
            // not been supplied.
            if(paramValObj != null)
              paramVal = paramValSt.getString();
          }
          if(LangUtil.isEmpty(paramName))
            continue;
          // If a parameter name appears more than once, its last occurrence wins.
          if(paramName.equals(ChangeDBPasswordCommand.NEW_PASSWORD_PARAM))
            newPassword = paramVal;
          else if(paramName.equals(ChangeDBPasswordCommand.RETYPE_NEW_PASSWORD_PARAM))
            retypePassword = paramVal;
          else if(paramName.equals(ChangeDBPasswordCommand.AUTO_GEN_PASSWORD_FLAG_PARAM))
            autoGenerateFlag = paramVal;
        }
      }

      // Example: flag "1" with only a new password puts an error on new_password alone; a retype
      // adds one on retype_new_password too. Any other flag, including null from a valueless flag
      // parameter, falls through to the match check.
      if("1".equals(autoGenerateFlag) && (newPassword != null || retypePassword != null))
      {
        HttpServletRequest request   = pageSegmentContext.getHttpServletRequest();
        final ResourceBundle msgBundle = NLSUtil.getBundle(UserMsg.class.getName(), request);
        Map<String, String> localizedMsgPerParam = new HashMap<String, String>();
        if (newPassword != null)
        {
          localizedMsgPerParam.put("new_password", msgBundle.getString("CHANGE_DB_PWD_AND_FLAG_MISMATCH_MSG"));
        }
        if (retypePassword != null)
        {
          localizedMsgPerParam.put("retype_new_password", msgBundle.getString("CHANGE_DB_PWD_AND_FLAG_MISMATCH_MSG"));
        }
        // The last argument is a fixed English message passed alongside the per-field localized
        // ones.
        super.setValidationErrorForParameters(pageSegmentContext, localizedMsgPerParam, "Password cannot be set when auto-generate flag is Yes.");
      }
      else if(newPassword != null && !newPassword.equals(retypePassword))
      {
        // Reached when a new password was given and the retype differs or is missing; a null new
        // password skips this check even when a retype was entered. The error goes on
        // retype_new_password only.
        HttpServletRequest request   = pageSegmentContext.getHttpServletRequest();
        final ResourceBundle msgBundle = NLSUtil.getBundle(UserMsg.class.getName(), request);
        Map<String, String> localizedMsgPerParam = new HashMap<String, String>();
        localizedMsgPerParam.put("retype_new_password", msgBundle.getString("CHANGE_DB_PWD_MISMATCH_MSG"));

        super.setValidationErrorForParameters(pageSegmentContext, localizedMsgPerParam, "Passwords do not match. Please re enter");
      }
    }
    catch(Exception e)
    {
      // Any exception, such as a missing resource key, is only printed, so validation ends without
      // recording an error.
      e.printStackTrace();
    }
  } // end of validate()
}
