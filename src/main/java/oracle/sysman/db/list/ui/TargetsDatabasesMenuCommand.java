/*
 * Chooses where the Databases menu entry leads, based on a stored view preference read through the
 * execution context's repository connection. execute gets the value from getViewOption, lets the
 * superclass build the result, then sets the action outcome for one of three known values. For
 * "searchList" it also attaches parameters that point navigation at an older page. getViewOption
 * and setViewOption read and write the same preference keys, so a default saved on one call is
 * what later calls read.
 */
package oracle.sysman.db.list.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.db.adm.PreferencesUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class TargetsDatabasesMenuCommand extends EMNavigationMenuCommand
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TargetsDatabasesMenuCommand.class);
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    // Read the stored preference before building the result; a missing or unreadable value falls
    // back to "searchListAdf", and only a missing value is saved as the new default.
    String viewOption = getViewOption();
   
    // The superclass result is the starting point, and only the outcome and parameters are
    // replaced below. A stored value other than the three checked keeps whatever outcome the
    // superclass set.
    EMMenuCommandResult cmdResult = super.execute(emContext);

    if ("searchListAdf".equals(viewOption))
    {
      cmdResult.setActionOutcome("goto_db-list-dbList");
    }
    else if("loadMap".equals(viewOption))
    {
      cmdResult.setActionOutcome("goto_dbLoadMap");
    }
    else if("searchList".equals(viewOption))
    {
      // These parameters go with the "navigateToLogicalActivity" outcome and describe an old-style
      // UIX page at /em/console/targets with the Databases context.
      Map params = new HashMap();
      params.put("viewOption", "searchList");
      params.put("ctxType", "Databases");
      params.put("sdk_navi_param_activity_type", "OLD_PAGE");
      params.put("sdk_navi_param_oldpage_path", "/em/console/targets");
      params.put("sdk_navi_param_page_encoding","UIX" );
      cmdResult.setParamsMap(params);
      cmdResult.setActionOutcome("navigateToLogicalActivity");
    }
    return cmdResult;
  }

  private String getViewOption()
  {
    String viewOption = null;
    try
    {
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      // A null Properties leaves viewOption null, so the default-and-save branch below handles it
      // the same way as an absent property.
      Properties properties = PreferencesUtil.getPreference(repConn, "viewOption", "oracle_database", "PAGE_DATABASES", "DATABASES_VIEW_OPTION");
      if (properties != null)
      {
        viewOption = properties.getProperty("DATABASES_VIEW_OPTION");
      }
    }
    catch (Exception se)
    {
      s_log.error("Exception " + se);
      // Returning here skips the save below, so a read failure never writes the default.
      return "searchListAdf";
    }
    // Covers a missing preference. Saving the default means later reads
    // find a stored value.
    if (viewOption == null)
    {
      viewOption = "searchListAdf";
      setViewOption(viewOption);
    }
    return viewOption;
  }
  
  /**
   * Failures are only logged and nothing is returned, so getViewOption still uses its default even
   * when the write did not happen.
   */
  private void setViewOption( String viewOption)
  {
    try
    {
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      // updatePreference reports some failures as a returned message rather than an exception, so
      // both paths are logged.
      String prefSaveErrMsg = PreferencesUtil.updatePreference(repConn, "viewOption", "oracle_database", "PAGE_DATABASES", "DATABASES_VIEW_OPTION", viewOption);
      if (prefSaveErrMsg != null)
        s_log.info("Exception while saving preference: " + prefSaveErrMsg);
    }
    catch (Exception se)
    {
      s_log.error("Exception " + se);
    }
  }
}
