package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;

/**
 * This class controls the contents displayed in CMConfirm page
 */

public class CMConfirm
{
  /**
   * Constructor
   * @param request The Servlet request
   * @param context The servlet context
   * @param name Name of the object operated
   * @param guid The GUID of the object operated
   * @param specGuid The Spec GUID of the object operated
   * @param version The version of the object operated
   * @param action The action to perform
   * @param controllerUrl The URL to launch when clicks 'Cancel'
   */
  public CMConfirm(
    HttpServletRequest request,
    ServletContext context,
    String guid,
    String specGuid,
    String name,
    String version,
    String action,
    String controllerUrl
  )
  {
    /* Store the spec guid, spec name, object GUID and action */

    m_request = request;
    m_context = context;

    m_guid = guid;
    m_specGuid = specGuid;
    m_name = name;
    m_version = version;
    m_action = action;
    m_controllerUrl = controllerUrl;

    initialize();
  }

  /**
   * Initialize the variables
   */
  private void initialize()
  {
    m_locale = m_request.getLocale();

    // If possible get the current spec type.  Otherwise use default.

    SpecType specType = CMUIUtils.getSpecType(m_request);

    // The spec type and context keep their field defaults, baselines and "central", when the
    // request does not supply them.
    if (specType != null) 
      m_specType = specType;

    // If possible get the current context.  Otherwise use default.

    String ctx = CMUIUtils.getParameterValue(m_request, "cmCtxType");

    if (ctx != null) 
      m_ctx = ctx;

    // If possible get the current target = [0] and target type = [1] strings.

    String[] info = CMUIUtils.getTargetInfo(m_request);

    // Target and target type are taken only when both are present as a two-element array;
    // otherwise they stay null.
    if ((info != null) && (info.length == 2)) {
      m_target = info[0];
      m_targetType = info[1];
    }

    // Get icon path

    m_iconSrc = m_request.getContextPath() + "/" + "images/confirmation.gif";

    // Set the action confirmed and action canceled URLs

    initActNoDest();
    initActYesDest();

    // Create main confirm string

    setMainText();

  }

  /**
   * Initialize the destination upon cancel confirmation
   */
  private void initActNoDest()
  {
    // The spec list controller takes priority over the action; for actions matching no branch the
    // cancel destination stays null unless set later with setActNoDest.
    if ("/database/changemgr/specList".equals(m_controllerUrl))
    {
      m_actNoDest  =
        CMLinkUtils.getSpecListURL(
                        m_context,m_target, m_targetType, m_ctx, m_specType, null);
    }
    else if ("deleteVersion".equals(m_action)) // return to single view
    {
      m_actNoDest = ParamUtil.appendParams(
        CMLinkUtils.getSpecDefURL(
          m_context,m_specGuid,m_guid,m_name),
          "target,type,specType,cmCtxType",
          m_request);
    }
    else if ("dropVersionDDL".equals(m_action)) // return to DDL view
    {
      // Capacity 1 with load factor 1 fits the single version parameter.
      HashMap params = new HashMap(1, 1F);
      params.put("version", m_version);

      m_actNoDest  = CMLinkUtils.getSpecDefURLOnActionConfirmed(
                 m_context,m_target,m_targetType,m_ctx,m_specType,m_guid,
                 m_specGuid,m_name,"showVersionDDL",params);
    }
  }

  /**
   * Initialize the destination upon yes confirmation
   */
  private void initActYesDest()
  {
    // Map for params specifically for this link

    HashMap params = new HashMap(3, 1F);

    // Certain actions on the page require the guid(s)

    params.put("guidOperated", m_guid);
    // The capacity of 3 covers these two entries plus the version added for version operations.
    params.put("nameOperated", m_name);

    // Create the yes destination URL

    if ("deleteSpec".equals(m_action))		// Delete spec operation, return to spec list page
    {
      m_actYesDest = CMLinkUtils.getSpecListURLOnActionConfirmed(
                     m_context,m_target,m_targetType,m_ctx,m_specType,"deleteSpecConfirmed",params);
    }
    else if ("abandonVersion".equals(m_action))  // resynchronize again
    {
      // Abandoning a version only gets a confirm destination for synchronizations; for other spec
      // types it stays null.
      if ( SpecType.SYNCHRONIZATIONS.equals(m_specType))
      {
        m_actYesDest =  CMLinkUtils.getLaunchSynchronizeAgainURL(
                        m_context, m_target,m_targetType, m_ctx, null,m_guid,m_specGuid);
      }
    }
    else	// Delete or drop version operation
    {
      params.put("versionOperated", m_version);

      String confirmedAct = null;

      // Any action not matched here, such as EXECUTE_SCRIPT, passes a null confirmed action to the
      // URL builder.
      if ("deleteVersion".equals(m_action))
        confirmedAct = "deleteVersionConfirmed";
      else if ("dropVersionDDL".equals(m_action))
        confirmedAct = "dropVersionDDLConfirmed";

      m_actYesDest = CMLinkUtils.getSpecDefURLOnActionConfirmed(
                     m_context,m_target,m_targetType,m_ctx,m_specType,m_guid,m_specGuid,m_name,
                     confirmedAct,params);
    }
  }


  /**
   * Create the main confirm string
   */
  private void setMainText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(
      ChangeMgrCommonMsg.class.getName(),
      m_locale
      );

    String fmt = null;

    // Change plans are not versioned, so deleting one uses a separate message.
    if ("deleteSpec".equals(m_action))	 // Delete spec
    {
      if (SpecType.CHANGE_PLANS.equals(m_specType)) // Change plan
        fmt = "CONFIRM_DELETE_NON_VERSIONED";
      else fmt = "CONFIRM_DELETE";
    }
    else if ("deleteVersion".equals(m_action))		// Delete a version
      fmt = "CONFIRM_DELETE_VERSION";
    else if ("dropVersionDDL".equals(m_action))		// Drop a ddl of version
      fmt = "CONFIRM_DELETE_DDL";
    else if ("abandonVersion".equals(m_action))		// resynchronize
      fmt = "CONFIRM_ABANDON_VERSION";
    else if ("EXECUTE_SCRIPT".equals(m_action))		// Execute a change plan script 
    {
      fmt = "CONFIRM_SCRIPT_EXECUTION";
    }

    // Unrecognised actions leave the main confirm string null.
    if (fmt != null) 
    {
      // type string (e.g. baseline or comparison etc)

      String typeStr = null;
      
      // A spec type outside these four leaves typeStr null in the message.
      if (SpecType.BASELINES.equals(m_specType))
        typeStr = CMUIUtils.getDisplayString(rb, "BASELINE_LOWER");
      else if (SpecType.COMPARISONS.equals(m_specType))
        typeStr = CMUIUtils.getDisplayString(rb, "COMPARISON_LOWER");
      else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
        typeStr = CMUIUtils.getDisplayString(rb, "SYNCHRONIZATION_LOWER");
      else if (SpecType.CHANGE_PLANS.equals(m_specType))
        typeStr = CMUIUtils.getDisplayString(rb, "CHANGE_PLAN_LOWER");
      
      // object name
      
      String nameStr = m_name;
      
      // Append version # to object name as necessary

      if ( (m_version != null) && !m_version.equals("") )
        nameStr = CMUIUtils.getNameWithVersion(nameStr,m_version);

      // Format the parameter for the confirm string in I18N friendly manner

      Object[] values = { typeStr, nameStr };
      // The message template takes the type as argument 0 and the name, with any version appended,
      // as argument 1.
      m_mainConfirmStr = MessageFormat.format(
        CMUIUtils.getDisplayString(rb, fmt),
           new String[] { typeStr, nameStr } );
    }

  }

  /**
   * Set the destination upon cancel confirmation
   *
   * @param dest The destination upon cancel confirmation
   */
  public void setActNoDest(String dest)
  {
    m_actNoDest = dest;
  }

  /**
   * Set the destination upon yes confirmation
   *
   * @param dest The destination upon yes confirmation
   */
  public void setActYesDest(String dest)
  {
    m_actYesDest = dest;
  }

  /**
   * Get the confirmation icon source
   *
   * @return The confirmation icon source
   */
  public String getConfirmationIcon()
  {
    return m_iconSrc;
  }

  /**
   * Get the main confirmation string
   *
   * @return The main confirmation string
   */
  public String getMainConfirmationStr()
  {
    return m_mainConfirmStr;
  }

  /**
   * Get the destination upon cancel confirmation
   *
   * @return The destination upon cancel confirmation
   */
  public String getActNoDest()
  {
    return m_actNoDest;
  }

  /**
   * Get the destination upon yes confirmation
   *
   * @return The destination upon yes confirmation
   */
  public String getActYesDest()
  {
    return m_actYesDest;
  }


  /**
   * Local data
   */

  private String m_guid;
  private String m_specGuid;
  private String m_name;
  private String m_version;
  private String m_action;
  private HttpServletRequest m_request;
  private ServletContext m_context;
  private String m_controllerUrl;
  private String m_actNoDest;
  private String m_actYesDest;
  private String m_iconSrc;
  private String m_mainConfirmStr;

  private String m_target;
  private String m_targetType;

  private String m_ctx = "central";
  private SpecType m_specType = SpecType.BASELINES;

  private Locale m_locale;
}
