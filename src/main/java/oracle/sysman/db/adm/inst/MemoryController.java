/*
 * Serves the instance memory pages. onEvent sends each named event to a handler, which reads the
 * form into a MemoryPageBean cached under PAGEBEAN, validates it, applies parameter changes
 * through the Memory admin object and returns the JSP path to render. The cached page bean holds
 * the Memory object, the restart flag and the spfile lookup, so handlers on later requests share
 * that state until resetSessionAttributes drops it. Changes go through saveChanges, then a
 * validate method, then handleApply or a tuning-specific apply that runs SQL through
 * commitChanges. When a restart is needed, the user gets a confirmation page, and the applyRestart
 * event then forwards to the state change controller with init parameters stored in the session.
 * Page titles travel as a Short request attribute, set by setPageTitle and read by getPageHeader.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.MemoryMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.initparam.InitParamSqlList;
import oracle.sysman.emo.adm.instance.initparam.InitParameters;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributes;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.adm.instance.memory.Memory;
import oracle.sysman.emo.adm.instance.memory.MemoryAttributes;
import oracle.sysman.emo.adm.instance.memory.MemoryPageBean;
import oracle.sysman.emo.adm.instance.memory.SGAComponentsUIBean;
import oracle.sysman.emo.adm.instance.memory.SGAComponentsUIDataSource;
import oracle.sysman.emo.adm.olap.util;

/**
 * The class for the controller page for managing instance memory.
 */
public class MemoryController extends DBController
{

  // Page mode constants.
  public static final String memoryPage8 = "/database/instance/memory/memoryPage8.jsp";
  /**
   * Views of the PGA settings chosen by getNewPage from the Memory object's PGA page mode:
   * memoryPage8 serves mode 0, and these three serve modes 1, 3 and 2 in that order.
   */
  public static final String memoryPage9Manual = "/database/instance/memory/memoryPage9Manual.jsp";
  public static final String memoryPage9AutoAdvice = "/database/instance/memory/memoryPage9AutoAdvice.jsp";
  public static final String memoryPage9AutoNoAdvice = "/database/instance/memory/memoryPage9AutoNoAdvice.jsp";

  /**
   * Page that shows the PGA usage chart, returned by both onShowPgaDetails and onChangePgaDetails.
   */
  public static final String pgaUsageDetailsPage = "/database/instance/memory/pgaUsageDetails.jsp";
  /**
   * Base URL of the PGA usage chart image. The two PGA handlers put the context path in front and
   * append hpct, the target link parameters and ptf to its query string.
   */
  public static final String basePgaUsageDetailsImage =
    "/dynamicImage/database/instance/charts?chartid=5&w=650&h=280";

  /**
   * Context-relative path of this controller, turned into a full URI by getControllerURI for the
   * confirmation page and the cancelURL; stateChangeControllerPath is where onApplyRestartDB
   * forwards for the restart.
   */
  public static final String controllerPath = "/console/database/instance/memory";
  public static final String stateChangeControllerPath = "/console/database/instance/changeState";

  /**
   * Insufficient privileges page, returned by setMemory when the connection's role is sysoper.
   */
  public static final String sysoperPage = "/database/instance/memory/memoryPageBad.jsp";

  /**
   * Confirmation page returned by handleApply and onOkEnableMemoryTargetAutoTuning when the
   * applied change needs a database restart.
   */
  public static final String confirmRestartPage = "/database/instance/initparam/initParamConfirmRestartDB.jsp";

  /**
   * SGA tab, the page most OK and cancel handlers return to and the default chosen by getNewPage.
   */
  public static final String memoryPageSGATab = "/database/instance/memory/memoryPageSGATab.jsp";
  public static final String disableSGAAutoTuningPage = "/database/instance/memory/disableSGAAutoTuning.jsp";

  public static final String enableSGAAutoTuningPage = "/database/instance/memory/enableSGAAutoTuning.jsp";

  /**
   * Path of the show-SQL page.
   */
  public static final String showSQLPage = "/database/showSQL";

  public static final String enableMemoryTargetAutoTuningPage = 
    "/database/instance/memory/enableMemoryTargetAutoTuning.jsp";

  
  /**
   * Key under which getPageBean caches the MemoryPageBean. resetSessionAttributes clears it, so
   * the next getPageBean builds a fresh bean with no Memory object.
   */
  protected static final String PAGEBEAN = "MemoryPageBean";

  // The restart init. parameters.

  protected final static String RESTARTINITPARAMETERS = "oracle.sysman.db.adm.inst.ChangeStateController.restartInitParameters";

  // Page titles
   
  protected final static String PAGE_TITLE_KEY = "Memory.Title";
  /**
   * Page title codes, stored per request by setPageTitle and mapped to bundle strings by
   * getPageHeader. ENABLE_MEMORY_AUTO_TUNING_ERROR_PAGE has no header case; it only serves as a
   * return code from handleEnableMemoryTargetAutoTuningApply.
   */
  protected final static short MAIN_PAGE = 0;
  protected final static short CONFIRM_RESTART_DB_PAGE = 1;
  protected final static short SYSOPER_PAGE = 2;
  protected final static short DB_ERROR_PAGE = 3;
  protected final static short PGA_DETAIL_PAGE = 4;
  protected final static short DISABLE_SGA_AUTO_TUNING_PAGE = 5;
  protected final static short ENABLE_SGA_AUTO_TUNING_PAGE = 6;
  protected final static short ENABLE_MEMORY_AUTO_TUNING_PAGE = 7;
  protected final static short ENABLE_MEMORY_AUTO_TUNING_ERROR_PAGE = 8;

  /**
   * Return the static help topic string for this bean class.
   * This method is used to provide context-sensitive online help.
   * @return a static help topic string for this bean class.
   */
 
    protected String getHelpTopic(PageInfo pageInfo)
    {		   
      // Picks the help topic from the pageName session attribute, which onEvent stores after each
      // handled event.
      String helpTopic = null;
      HttpServletRequest request = pageInfo.getServletRequest();		
      HttpSession session = request.getSession(true);
      String pageName = (String) session.getAttribute("pageName");
		


      // No stored page name, for example on the first request of a session, gives the memory
      // parameters topic.
      if (pageName == null)
      {
        helpTopic = "oemdba_consens_memory_parameters_page";
      }
      else
      {
        // The SGA tab and any page not matched below (the PGA pages, the confirmation page) share
        // the memory parameters topic; only the three tuning dialogs have topics of their own.
        if (pageName.equals(memoryPageSGATab))
        { 
          helpTopic = "oemdba_consens_memory_parameters_page";	 
        }
        else if (pageName.equals(disableSGAAutoTuningPage))
        { 
          helpTopic = "oemdba_consens_disable_assm_page";	 
        }
        else if (pageName.equals(enableSGAAutoTuningPage))
        {
          helpTopic = "oemdba_consens_enable_assm_page";
        }
        else if (pageName.equals(enableMemoryTargetAutoTuningPage))
        {
          helpTopic =  "oemdba_consens_enable_auto_memory_page";
        }
        else
        {
          helpTopic = "oemdba_consens_memory_parameters_page";
        }
			
       }
      return helpTopic;
    } 

  /**
   * Event callback method for page.  This is where specific
   * UI events callbacks can be handled.
   * The event parameter used in the URL, or hidden from the form field,
   * can be used to decide which method to call here.
   */
 protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException
  {
    // Dispatches on the event name. Some branches compare case-insensitively and others with
    // equals, so the latter match only that exact spelling. Any event not matched, including
    // afterRestartDB, reaches the final refresh branch.
    HttpServletRequest request = pageInfo.getServletRequest();
    // Stays null for events that only update the bean (adjustValue, applyRestart, the advisories
    // event, redisplay). Null is then stored as the session pageName, so getHelpTopic picks the
    // default topic.
    String pageName = null;
    try
    {
      if (event.equalsIgnoreCase("adjustValue"))
      {
        // Saves the posted values and converts them to the selected units; see onAdjustValue.
        onAdjustValue(pageInfo);
      }
      else if (event.equalsIgnoreCase("applyRestart"))
      {
        // Stores the restart init parameters in the session and sets a forward to the state change
        // controller; see onApplyRestartDB.
        onApplyRestartDB(pageInfo);
      }
      else if (event.equalsIgnoreCase("enbaleAdvisories"))
      {
        onEnableAdvisories(pageInfo);
      }
      else if (event.equalsIgnoreCase("showPgaDetails"))
      {
        // Builds the chart URL on the first visit and returns the PGA details page.
        pageName = onShowPgaDetails(pageInfo);
      }
      else if (event.equalsIgnoreCase("changePgaDetails"))
      {
        // Rebuilds the chart URL from the posted execution mode and details size.
        pageName = onChangePgaDetails(pageInfo);
      }
      else if (event.equalsIgnoreCase("pgaTab"))
      {
        // A tab switch saves and validates the form, so edits are kept in the bean. Validation
        // errors land in the request, but they do not block the switch.
        onSubmitForm(pageInfo);
        pageName = null;
       }	
      else if (event.equalsIgnoreCase("sgaTab"))
      {

        onSubmitForm(pageInfo);
        pageName = null;
       }	
      else if (event.equalsIgnoreCase("redisplay"))
      {
        // Nothing to do.
      }
      else if (event.equals("refreshSGA"))
      {
         // Drops the cached beans so that setMemory builds a new Memory object from the database.
         // setMemory returns null, or the sysoper page when the role is not allowed.
         resetSessionAttributes(pageInfo);
         // Now set and return the main page to be displayed.
         pageName = setMemory(pageInfo);
       }
      else if (event.equals("disableAutoTuning"))
      {
         // Passing true puts the SGA components data source into disable mode before it prepares
         // the disable dialog's initial values.
         getSGAComponentsUIBean(pageInfo,true).getSgaComponentsTable().getSGAComponentsDataSource()
		.initializeDisableAutoTuningPage();
          setPageTitle(pageInfo, DISABLE_SGA_AUTO_TUNING_PAGE);
         pageName = disableSGAAutoTuningPage;
      }
      else if (event.equals("disableMemoryTargetAutoTuning"))
      {
        // Applies the memory target disable immediately; there is no confirmation dialog for it.
        pageName = onDisableMemoryTargetAutoTuning(pageInfo);
      }
      else if (event.equals("sgaRenderPartial"))
      {
	 // Partial refresh of the SGA tab. It saves the posted values and runs the disable-tuning
	 // validation only to put any errors into msgBox; the boolean result is ignored.
	 saveChanges(pageInfo);
	 validateDisableSGAAutoTuningInput(pageInfo);
	 pageName = memoryPageSGATab;
       }
      else if (event.equals("renderPartial"))
      {
         // Sets SGA tuning to MANUAL before saving and validating, which is the same state
         // okDisableAutoTuning works in, then shows the disable dialog again.
         getMemory(pageInfo).setSGATuningType("MANUAL");
	 saveChanges(pageInfo);
	 validateDisableSGAAutoTuningInput(pageInfo);
	 pageName = disableSGAAutoTuningPage;
       }
      else if (event.equals("okDisableAutoTuning"))
      {
         // Order matters: set MANUAL, save, validate, and only then call handleApply. A binding
         // error or a failed validation keeps the user on the disable dialog.
         getMemory(pageInfo).setSGATuningType("MANUAL");
      	 Hashtable errors = saveChanges(pageInfo);
         if( errors.size() != 0)
         {
            // Adds a marker entry to the local error map. The map is not placed in the request
            // here; only the validate method's msgBox reaches the page.
            errors.put("errors", "some errors");
            pageName = disableSGAAutoTuningPage;
         }
         else if( !validateDisableSGAAutoTuningInput(pageInfo) )
         {
            errors.put("errors", "some errors");
            pageName = disableSGAAutoTuningPage;
         }
         else
         {
           // handleApply returns the confirmation page or the database error page when one is
           // needed. These are returned directly, which skips storing the session pageName and the
           // help topic.
           String newPage = handleApply(pageInfo);
           if( (newPage!= null) && (newPage.equals(confirmRestartPage)
                 || newPage.equals("/database/instance/initparam/dbError.jsp")) ) 
                 return newPage;
           // handleApply sets m_ApplyError when form validation or SQL application failed; the
           // disable dialog is shown again with the msgBox that was set along the way.
           if (m_ApplyError)
              pageName = disableSGAAutoTuningPage;
           else 
           {
              Memory bean = getMemory(pageInfo);
              MemoryAttributes orig = (MemoryAttributes) bean.getOriginalAttributes();
              MemoryAttributes curr = (MemoryAttributes) bean.getCurrentAttributes();
              // Makes the applied values the new baseline for later comparisons, the same sync
              // handleApply performs on its own success path.
              orig.copy(curr);
              ResourceBundle msgBundle= ResourceBundle.getBundle(MemoryMsg.class.getName(),
                                                        request.getLocale());
 
              ResourceBundle dbMsgBundle= ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                        request.getLocale());
   
              // The errors map is empty on this path and is reused as the confirmation message
              // box.
              errors.put("titleText",  dbMsgBundle.getString("CONFIRMATION"));
              errors.put("mainText", msgBundle.getString("SGA_AUTO_TUNE_DISABLE_SUCCESS"));
              request.setAttribute("msgBox", errors);
              request.setAttribute("messageType", "info");
              setPageTitle(pageInfo,MAIN_PAGE);
              pageName = memoryPageSGATab;
            }
         }
       }
      else if (event.equalsIgnoreCase("cancelDisableAutoTuning"))
      {
         // Restores AUTO tuning and copies the original attributes over the current ones, so the
         // sizes typed in the disable dialog are discarded.
         getMemory(pageInfo).setSGATuningType("AUTO"); 
         MemoryAttributes orig = (MemoryAttributes)getMemory(pageInfo).getOriginalAttributes();
         MemoryAttributes curr = (MemoryAttributes)getMemory(pageInfo).getCurrentAttributes();
         curr.copy(orig);
         // Re-preparing the data source puts its disable-dialog values back to their starting
         // state for a later visit.
         getSGAComponentsUIBean(pageInfo,true).getSgaComponentsTable().getSGAComponentsDataSource()
		.initializeDisableAutoTuningPage();
		 setPageTitle(pageInfo, MAIN_PAGE);
         pageName = memoryPageSGATab; 
       }
      else if (event.equals("enableAutoTuning"))
       {
         // Saves and validates the SGA tab form before showing the enable dialog; validation
         // errors are placed in the request but do not prevent navigation.
         onSubmitForm(pageInfo);
         setPageTitle(pageInfo,ENABLE_SGA_AUTO_TUNING_PAGE);
         pageName = enableSGAAutoTuningPage ;


       }
      else if (event.equals("okEnableAutoTuning"))
       {
        // Validates, applies and picks the next page; see onOkEnableSGAAutoTuning.
        pageName = onOkEnableSGAAutoTuning(pageInfo);
		
	 }
      else if (event.equalsIgnoreCase("cancelEnableAutoTuning"))
       {
         // Only the title and page change; values bound by the earlier enableAutoTuning event stay
         // in the Memory object.
         setPageTitle(pageInfo,MAIN_PAGE);
         pageName = memoryPageSGATab ;
	 
       }
       
      
      else if (event.equals("enableMemoryAutoTuning"))
       {
         // Same save-then-open sequence as the SGA enable dialog, for memory target tuning.
         onSubmitForm(pageInfo);
         setPageTitle(pageInfo,ENABLE_MEMORY_AUTO_TUNING_PAGE);
         pageName = enableMemoryTargetAutoTuningPage;
       }
      else if (event.equals("okEnableMemoryTargetAutoTuning"))
       {
        // Validates, applies, and may route to the restart confirmation; see
        // onOkEnableMemoryTargetAutoTuning.
        pageName = onOkEnableMemoryTargetAutoTuning(pageInfo);
        }
      else if (event.equalsIgnoreCase("cancelEnableMemoryTargetAutoTuning"))
      {
        // Leaves the bound values in place, like the SGA enable cancel.
        setPageTitle(pageInfo,MAIN_PAGE);
        pageName = memoryPageSGATab ;
       }    

 
      else
      {
//The request attribute result only sets during a restart database.
//at this point, since render page, so the attribute result = 0 will be in the request.
//we just need to get back to display the result by displaying type and value in the request.
         if( event.equalsIgnoreCase("afterRestartDB"))
         {
            // Coming back from a restart: target is read from the request parameters but type from
            // a request attribute. The state change controller then puts its result messages into
            // the request, and its message type becomes this page's messageType.
            request.getSession(true);
            String target = request.getParameter("target");
            String type = (String) request.getAttribute("type");
            ChangeStateController.setupRequestToViewChangeStateResults(pageInfo, target, type);

          request.setAttribute( "messageType", request.getAttribute("stateChangeMessageType" ));
         }
         // The default action is to refresh - reload the page
         // with new initparam info from a new source
         // or simply get a new PageBean to play with.
          resetSessionAttributes(pageInfo);
         // Now set and return the main page to be displayed.
         pageName = setMemory(pageInfo);
       }
    }


    catch(Exception e)
    {
      // Any exception from a handler becomes the database error page. For afterRestartDB the
      // existing msgBox from the restart is reused, so its other entries remain while titleText
      // and mainText are overwritten.
      ResourceBundle msgBundle = ResourceBundle.getBundle(MemoryMsg.class.getName(),request.getLocale());
      Hashtable errors = null;
      if(event.equalsIgnoreCase("afterRestartDB"))
      {
         // we returned here from a restart databse
	     // there are some messages already in the request 
         // we just need to get rid of them and display
	     // the dbError messages.
         errors = (Hashtable)request.getAttribute("msgBox"); 
      }
      if( errors == null)
          errors = new Hashtable();	
      errors.put("titleText",  msgBundle.getString("DATABASEERROR"));
      errors.put("mainText",e.toString());	 
      request.setAttribute( "msgBox", errors );
      request.setAttribute( "messageType","error" );
      setPageTitle(pageInfo, DB_ERROR_PAGE);
      // Returned before the session pageName is stored, so the previous page name and help topic
      // remain.
      return "/database/instance/initparam/dbError.jsp";
    }

    // Stores the chosen page so that getHelpTopic, called next, and later requests can tell which
    // page is shown.
    HttpSession session = request.getSession( true );
    session.setAttribute("pageName", pageName);
    Help.setHelpTopic(request,getHelpTopic(pageInfo));
    return pageName;
  }


 
/**
 * Returns either an empty String or a String representation of parameter pairs that contain the target name and type. A "?" is not included
 * @param pageInfo the PageInfo for this controller page.
 * @return String - either empty String or a String representation of the target name and type, preceded by &
 * This String is appended to URLs in JSP's to maintain the target name and target type through state change.
*/
  private String getTargetInfoForLink(PageInfo pageInfo)
  {
    // Builds the target suffix for chart links. Example: target "a b" and type "t" give
    // "&target=a+b&type=t". If either parameter is missing, the result is "" and no partial pair
    // is added.
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetInfo = "";
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target != null && type != null)
    {
      targetInfo = "&target=" + encodeParam(target) + "&type=" + encodeParam(type);
    }

    return targetInfo;
  }

  private static String encodeParam(String value)
  {
    try
    {
      // UTF-8 is a charset every Java runtime must support, so the catch only rewraps the checked
      // exception.
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new RuntimeException(e);
    }
  }
  /**
   * Shows the current PGA details
   */
  private String onShowPgaDetails(PageInfo pageInfo)
        throws AdminObjectException
  {

    // The image source is built once per page bean; later visits reuse it until onChangePgaDetails
    // rebuilds it or resetSessionAttributes drops the bean.
    MemoryPageBean pageBean = getPageBean(pageInfo);
    String src = (String)pageBean.getPgaUsageDetailsImageSrc();
    if (src == null)
    {
	// first time we enter this page.
	// initialize to the first pgaTargetFactor and detailsSizeChoice.
        Memory bean = getMemory(pageInfo);

        Vector pgaTargetFactors = bean.getPgaTargetFactors();
	Vector detailsSizeChoices = bean.getDetailsSizeChoices();

	// Defaults to the first PGA target factor and the first details size choice, so both vectors
	// need at least one element. The execution mode "t" matches the hpct value placed in the URL.
	String ptf = (String)pgaTargetFactors.elementAt(0);
	String detailsSize = (String)detailsSizeChoices.elementAt(0);
  	pageBean.setExecutionMode("t");
	pageBean.setDetailsSize(detailsSize);
        // Example: context "/em", target "db", type "t" and first factor "1" give
        // "/em/dynamicImage/database/instance/charts?chartid=5&w=650&h=280&hpct=t&target=db&type=t&ptf=1".
        pageBean.setPgaUsageDetailsImageSrc(
	  getAbsolutePath(pageInfo, basePgaUsageDetailsImage) + 
	    "&" + "hpct" + "=" + "t" + getTargetInfoForLink(pageInfo) + "&"
            + "ptf" + "=" + ptf);
    }
    setPageTitle(pageInfo, PGA_DETAIL_PAGE);
    return pgaUsageDetailsPage;
 }

  private String onChangePgaDetails(PageInfo pageInfo)
        throws AdminObjectException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String executionMode = request.getParameter("executionMode");
    String detailsSize = request.getParameter("detailsSize");
    MemoryPageBean pageBean = getPageBean(pageInfo);
    Memory bean = getMemory(pageInfo);
    Vector pgaTargetFactors = bean.getPgaTargetFactors();
    Vector detailsSizeChoices = bean.getDetailsSizeChoices();

    // The size choices and PGA target factors are parallel vectors: the loop finds the index of
    // the posted detailsSize, and the factor at that index is used. Example: choices [A, B, C] and
    // posted B give i = 1, so the second factor is used.
    int i;
    for(i=0; i<detailsSizeChoices.size(); i++)
    {
      if( ((String)detailsSizeChoices.elementAt(i)).equals(detailsSize))
        break;
    }
    String ptf = (String)pgaTargetFactors.elementAt(i);

    pageBean.setPgaUsageDetailsImageSrc(
	  getAbsolutePath(pageInfo, basePgaUsageDetailsImage) + 
	    "&" + "hpct" + "=" + executionMode + getTargetInfoForLink(pageInfo) + "&"
            + "ptf" + "=" + ptf);
    // Keeping the mode and size in the page bean lets the details page show the current selection
    // again.
    pageBean.setExecutionMode(executionMode);
    pageBean.setDetailsSize(detailsSize);

    setPageTitle(pageInfo, PGA_DETAIL_PAGE);
    return pgaUsageDetailsPage;
  }

  /**
   * Method for onAdjustValue.
   */
  private void onAdjustValue(PageInfo pageInfo)
  {
    // Saves first so the unit conversion works on the values just posted rather than on older
    // ones.
    saveChanges(pageInfo);
    getMemory(pageInfo).adjustValuesAccordingToUnits();
  
  }
  
  /**
   * Method for onEnableAdvisories.
   */
  private void onEnableAdvisories(PageInfo pageInfo)
        throws AdminObjectException
  {
    // Saves the form before the advisories are switched on, so pending edits are not lost.
    saveChanges(pageInfo);
    getMemory(pageInfo).turnAdvisoriesOn();
  }
  /**
   */
  private void resetSessionAttributes(PageInfo pageInfo)
  {

    // Delete the bean so that the update page will create a
    // new one. 

    super.resetBean(pageInfo);

    // Clears the page bean from both the session attribute and the controller cache. The next
    // getPageBean then creates a bean with no Memory object, which makes setMemory reinitialize
    // from the database.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession( false );

    session.setAttribute(PAGEBEAN,null);
    removeCachedObject(pageInfo,PAGEBEAN);
  }

  /**
   * Private helper method to get memObj from PageBean.
   */
  private Memory getMemory(PageInfo pageInfo)
  {
    // Returns null until setMemory has stored a Memory object in the current page bean.
    MemoryPageBean pageBean = getPageBean(pageInfo);
    return (Memory)pageBean.getMemObj();
  }

  /**
   * Private helper method to set memObj into PageBean.
   */
  private void setMemory(PageInfo pageInfo, Object obj) 
  {
    // Plain setter for the Memory object; the no-return overload further down also creates and
    // initializes it.
    MemoryPageBean pageBean = getPageBean(pageInfo);
    pageBean.setMemObj(obj);
  
  }

  /**
   * Creates if necessary and returns the page bean for this controller page.
   * @param pageInfo the PageInfo for this controller page.
   * @return the MemoryPageBean for this controller page.
   */
  private MemoryPageBean getPageBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Created lazily on first use with useSPFile set to null, so useSPFile queries the database
    // once per bean. Target name and type come from the request that first creates the bean.
    MemoryPageBean pageBean = (MemoryPageBean)getCachedObject(pageInfo,PAGEBEAN);
    if (pageBean == null)
    {
      pageBean = new MemoryPageBean();
      pageBean.setUseSPFile(null);
      ResourceBundle bd = ResourceBundle.getBundle(MemoryMsg.class.getName(), request.getLocale());
      pageBean.setMsgBundle(bd);
			
      String contextPath = pageInfo.getServletRequest().getContextPath();
      pageBean.setContextPath(contextPath);

      pageBean.setTargetName(pageInfo.getServletRequest().getParameter("target") );

      pageBean.setTargetType(pageInfo.getServletRequest().getParameter("type"));
      setCachedObject(pageInfo, PAGEBEAN, pageBean);
    }
    return pageBean;
  }

  /**
   * Private helper method to initialize the memObj into PAgeBean.
   */
  private String setMemory(PageInfo pageInfo) throws AdminObjectException
  {
    MemoryPageBean pageBean = getPageBean(pageInfo);
    // The user name (uppercased) and the connecting role are recorded on every call, even when the
    // Memory object already exists.
    pageBean.setUserName(getLoggedInUserName(pageInfo).toUpperCase());

    String connectingRole = getEMConnection(pageInfo).getConnectingRole();
    pageBean.setConnectingRole(connectingRole);
    // For a sysoper connection, the cached connection session attribute is cleared, keyed by
    // target and type when a target request attribute is present. The privileges page is returned
    // without creating a Memory object.
    if (connectingRole.equalsIgnoreCase("sysoper"))
    {
      // The user does not have sufficient priveleges.
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);

      String targetName =(String)request.getAttribute("target");
      String targetType =(String)request.getAttribute("type");
      if(targetName != null)
      {
        session.setAttribute(EMConnection.class.getName()+targetName+targetType, null);
      }
      else
      {
        session.setAttribute(EMConnection.class.getName(), null);
      }
      setPageTitle(pageInfo, SYSOPER_PAGE);
      return sysoperPage;
    }

    Memory memObj = getMemory(pageInfo);
    // Builds and initializes a Memory object only when the bean has none; otherwise just its
    // locale is refreshed. Returning null lets the caller choose the page.
    if (memObj == null)
    {
      // Create the AdminObject
      memObj = getMemoryObject();
      // Resolved before initialization because the Memory object is told whether the instance uses
      // a server parameter file.
      boolean useSPFile = useSPFile(pageInfo);
      initializeMemoryObject(memObj,useSPFile, getEMConnection(pageInfo));
      memObj.setIsEnterpriseMode(EMServletUtil.isEnterpriseMode());
      pageBean.setMemObj(memObj);
    }
    memObj.setLocale(pageInfo.getServletRequest().getLocale());

    return null;
  }

  /**
   * Private helper method to get restart flag from PageBean.
   */
  private boolean getRestartFlag(PageInfo pageInfo)
  {
    // A flag that was never set counts as false.
    MemoryPageBean pageBean = getPageBean(pageInfo);
    Boolean restart = (Boolean ) pageBean.getRestartFlag();
    return (restart != null && restart.booleanValue());
  }

  /**
   * Private helper method to set restart flag to PageBean.
   */
  private void setRestartFlag(PageInfo pageInfo, boolean b) 
  {
    MemoryPageBean pageBean = getPageBean(pageInfo);
    // handleApply reads the flag after applySqls sets it and clears it straight afterwards.
    pageBean.setRestartFlag(new Boolean(b));
  }

  /**
   * Private helper method to get msgBundle from PageBean.
   */
  private ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    // If the page bean has no bundle, the bundle for the request locale is loaded and cached in
    // the page bean.
    MemoryPageBean pageBean = getPageBean(pageInfo);
    ResourceBundle bd = (ResourceBundle) pageBean.getMsgBundle();
    if (bd == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      bd = ResourceBundle.getBundle(MemoryMsg.class.getName(), request.getLocale());
      pageBean.setMsgBundle(bd);
    }
    return bd;
  }

  /**
   * Determine the next page for a generic request event. This method is
   * called directly from the handleRequest() method to determine the
   * next page after the request has been handled.
   * This method can be overidden to provide pages based on request
   * parameters in a custom superclass.
   */
  protected String getNewPage(PageInfo pageInfo)
  {
    // Missing event or pageName parameters are treated as empty strings.
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if( event == null) 
       event = "";
    String pageName = request.getParameter("pageName");
    if(pageName == null) 
       pageName = "";
    // These cases pick the SGA tab: no event and no page name, the sgaTab event, a posted SGA tab
    // page name with any event except pgaTab, and a return from or cancel of a restart.
    if( (event.equals("")) && (pageName.equals(""))) 
       return memoryPageSGATab;
    if(event.equals("sgaTab")) 
       return memoryPageSGATab;
    if( (!event.equals("pgaTab")) && (pageName.equals(memoryPageSGATab))) 
       return memoryPageSGATab;         
    if(event.equals("afterRestartDB") || event.equals("cancelRestart"))
       return memoryPageSGATab;

    // Otherwise the PGA view follows the Memory object's PGA page mode, which needs setMemory to
    // have created the object; a mode outside 0 to 3 yields null.
    int pageMode = getMemory(pageInfo).getPGAPageMode();
    switch( pageMode)
    {
      case 1:
          return memoryPage9Manual;
      case 3:
          return memoryPage9AutoAdvice;
      case 2:
          return memoryPage9AutoNoAdvice;
      case 0:
          return memoryPage8;
    }
    return null;
  }


  /**
   * Queries the spfile parameter once and caches both the Boolean and the raw value in the page
   * bean. Any JDBC failure is rethrown unchecked.
   */
  private boolean useSPFile(PageInfo pageInfo)
  {
    MemoryPageBean pageBean = getPageBean(pageInfo);
    String spfile = null;
    Boolean rst = (Boolean ) pageBean.getUseSPFile();
    PreparedStatement stmt = null;
    ResultSet result = null;
    if( rst == null)
    {
       try{

          EMConnection con = getEMConnection(pageInfo);
          stmt = con.prepareStatement(InitParamSqlList.getSQLItem("GetParameterValueFromv$parameter"));
          stmt.setString(1, "spfile");
          result = stmt.executeQuery();
          // Only the first row is read; with no row spfile stays null.
          if( result.next())
           spfile = result.getString(1);
       }catch( Exception e)
       {
         throw new RuntimeException(e);
        }finally{
           // Statement and result set are closed on both success and failure.
           JDBCUtil.close(stmt, result);
       }
     
       // Example: no row or an empty value gives false; any non-empty value gives true and is kept
       // for onApplyRestartDB.
       rst = new Boolean( ((spfile != null) && (!spfile.equals(""))));
       pageBean.setUseSPFile(rst);
       pageBean.setSPFile(spfile);
    } 
    return rst.booleanValue();
  }

 
  /**
   * Only switches advice flags on; this method never sets one to false. It returns early when no
   * Memory object exists yet, as after the sysoper check.
   */
  protected void setAdviceChartAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    boolean isAdvisoriesTurnedOn = false;
    boolean isCacheAdviceTurnedOn = false;

    Memory memObj = getMemory(pageInfo);

    if (memObj == null)
    {
      return;
    }
    MemoryPageBean pageBean = getPageBean(pageInfo);
    EMConnection connection = getEMConnection(pageInfo);

    // Memory target advice needs database version 11.1 or later with AUTO memory target tuning;
    // SGA advice needs 10.2 or later with AUTO SGA tuning.
    if(connection.isVersionEqualOrHigher("11.1") && 
         "AUTO".equals(getMemory(pageInfo).getMemoryTargetTuningType()))
   {
     pageBean.setMemoryTargetAdviceAvailable(true);
   }

    if(connection.isVersionEqualOrHigher("10.2") && 
         "AUTO".equals(getMemory(pageInfo).getSGATuningType()))
     pageBean.setIsSgaAdviceAvailable(true);

    // From 9.2, PGA, shared pool and Java pool advice depend on the advisories setting, and buffer
    // cache advice also needs cache advice on. From 9.0 up to 9.2 only buffer cache advice is
    // checked. A getter that throws leaves its flag false.
    if (connection.isVersionEqualOrHigher("9.2"))
    {
      try{isAdvisoriesTurnedOn = (memObj.getIsAdvisoriesTurnedOn() == 1);
          isCacheAdviceTurnedOn = (memObj.getIsCacheAdviceTurnedOn() == 1);}
      catch(Exception e){}

      if (isAdvisoriesTurnedOn)
      {
        if (isCacheAdviceTurnedOn)
        {
          pageBean.setIsBufferCacheAdviceAvailable(true);
        }
        pageBean.setIsPGATargetAdviceAvailable(true);
        pageBean.setIsSharedPoolAdviceAvailable(true);
        pageBean.setIsJavaPoolAdviceAvailable(true);
      }
    }
    else if (connection.isVersionEqualOrHigher("9.0"))
    {
      try{ isCacheAdviceTurnedOn = (memObj.getIsCacheAdviceTurnedOn() == 1);}
      catch(Exception e){}

      if (isCacheAdviceTurnedOn)
      {
        pageBean.setIsBufferCacheAdviceAvailable(true);
      }
    }


  }
  /**
   * Set various request attributes for display of the page.
   */
    protected void setRequestAttributes(PageInfo pageInfo)
    {

      // Exposes the page bean, bundles, advice flags, links and refresh time to the JSPs before
      // rendering.
      super.setRequestAttributes(pageInfo);      
      HttpServletRequest request = pageInfo.getServletRequest();
      String fileName = pageInfo.getFileName();


      request.setAttribute( "pageBean", getPageBean(pageInfo) );

      // The SGA components bean is only built for the SGA tab and the disable dialog, in disable
      // mode for the latter.
      if (fileName != null && 
	   (fileName.equals(memoryPageSGATab)
	   || fileName.equals(disableSGAAutoTuningPage) ) )
      {
         boolean disableAutoTuning = fileName.equals(disableSGAAutoTuningPage); 
	     request.setAttribute("sgaComponentsBean",  getSGAComponentsUIBean(pageInfo,disableAutoTuning));
      }

      // Message bundles are wrapped as data objects keyed by the names the pages use.
      request.setAttribute( "memoryMsgBundle", new BundleDataObject (NLSUtil.getBundle(MemoryMsg.class.getName(), request)) );
      request.setAttribute( "instanceMsgBundle", new BundleDataObject (NLSUtil.getBundle(DBMsg.class.getName(), request)) );
      request.setAttribute( "uixDBObjectBundle",  new BundleDataObject (NLSUtil.getBundle(DBObjectMsg.class.getName(), request)) );

      setAdviceChartAttributes(pageInfo);

      // SGA details link carrying the target and context parameters of this page.
      request.setAttribute("detailsLink",  ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/sgadetails", 
							       "target,type,cmeTarget,cmeType", 
							       pageInfo));

      // The refresh link points at this request URI with the refreshSGA event and the SGA tab page
      // name; target and context parameters from the request are appended.
      Hashtable props = new Hashtable();
      props.put("event", "refreshSGA");
      props.put("pageName", memoryPageSGATab);            
     // the link to refresh the SGA tab.
      
      String refreshDest = ParamUtil.appendParams(
						  URLUtil.getURL(request.getRequestURI(), props), 
						  "target,type,cmeTarget,cmeType",
						  request);

      // The refresh time is the current server time, formatted in LONG date and time style for the
      // request locale.
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG,
                                                request.getLocale());
      String zone =  df.format(new Date());

      request.setAttribute("refreshTime", zone);
      request.setAttribute("refreshDest", refreshDest);

      String connectingRole = getEMConnection(pageInfo).getConnectingRole();

      boolean is12102OrHigher = getEMConnection(pageInfo).isVersionEqualOrHigher("12.1.0.2");

      request.setAttribute("connectingRole",connectingRole);
      request.setAttribute("is12102OrHigher",String.valueOf(is12102OrHigher));
      
    }

  /**
   * Return the memory object.
   * @param pageInfo the PageInfo for this controller page.
   * @return the memory object.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // Exposes the Memory object held by the page bean as the controller's bean, or null before
    // setMemory.
    return getMemory(pageInfo);
  }

  
  /**
   * Return the bean.
   * @param pageInfo the PageInfo for this controller page.
   * @return the bean.
   */
  protected Object getMainBean(PageInfo pageInfo)
  {
    // Same object as getBean.
    return getMemory(pageInfo);
  }

  private SGAComponentsUIBean getSGAComponentsUIBean
                         (PageInfo pageInfo, boolean bDisableAutoTuning)
  { 
      HttpServletRequest request = pageInfo.getServletRequest();
      // Cached per controller under "sgaComponents". The first call wraps a new data source built
      // from the page bean's one. Later calls re-bind the cached bean to the current request,
      // Memory object, mode and bundle, because the cached bean outlives the request that created
      // it.
      SGAComponentsUIBean sgaComponentsUIBean = 
          (SGAComponentsUIBean)getCachedObject(pageInfo, "sgaComponents");

      if (sgaComponentsUIBean == null)
      {
        SGAComponentsUIDataSource sgaComponentsUIDataSource =
           new SGAComponentsUIDataSource(getPageBean(pageInfo).getSGAComponentsUIDataSource());
        sgaComponentsUIDataSource.setRequest(request);
        sgaComponentsUIDataSource.getSGAComponentsDataSource()
		.setIsDisableAutoTuningPage(bDisableAutoTuning);
        sgaComponentsUIDataSource.getSGAComponentsDataSource().setMsgBundle(getMsgBundle(pageInfo));
        sgaComponentsUIBean = new SGAComponentsUIBean(sgaComponentsUIDataSource);
        setCachedObject(pageInfo,"sgaComponents",sgaComponentsUIBean);
      }
      else
      {
        sgaComponentsUIBean.getSgaComponentsTable().setRequest(request);
          sgaComponentsUIBean.getSgaComponentsTable().getSGAComponentsDataSource()
		.setMemoryObject(getMemory(pageInfo));
          sgaComponentsUIBean.getSgaComponentsTable().getSGAComponentsDataSource()
                .setIsDisableAutoTuningPage(bDisableAutoTuning);
          sgaComponentsUIBean.getSgaComponentsTable().getSGAComponentsDataSource()
		.setMsgBundle(getMsgBundle(pageInfo));
       }
      return sgaComponentsUIBean;
  }

  /**
   * Helper method for getting the Adminstrator Object.
   */
  private Memory getMemoryObject()
    throws AdminObjectException
  {
     // Fetched from the admin object factory with an empty name and a new context; every caller
     // then passes it to initializeMemoryObject.
     return (Memory)AdminObjectFactory.getExistingObject(
                            Memory.class.getName(), "", new AdminObjectContext(), false);
  }
/**
   * Helper method for initializing a Memory adminstrator Object.
   */
  private void initializeMemoryObject(Memory param, boolean useSPFile, EMConnection conn)
  throws AdminObjectException
  {

    // The connection, CDB flag and spfile choice are set first; reinitialize runs after them.
    param.setEMConnection(conn);
    param.setCDB(isCDB());
    param.setUseSPFile(useSPFile);
    param.reinitialize();

  }
   /**
   * Method for onSubmitForm.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Validation only runs when binding produced no errors. A failed validation adds a marker
    // entry, so callers see a non-empty map.
    Hashtable errors = saveChanges(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String event  = request.getParameter("event");
    if ( errors.size() == 0 )
    {
      if( !validateInput(pageInfo))
      {
        errors.put("errors", "some errors");
      }
      // For the launchExecuteSQL event the map is replaced by onLaunchExecuteSQL's result, which
      // is null when no non-dynamic parameter changed.
      if( event.equals("launchExecuteSQL"))
       errors = onLaunchExecuteSQL(pageInfo);

		
    }
    return errors;
  }
  /**
   * validates the form input.
   */
  private boolean validateInput(PageInfo pageInfo)
  {
    // The bean fills an error map and a map of anchor links. Any entry sends both to the request
    // as an error message box, and the method returns false.
    MemoryPageBean bean = getPageBean(pageInfo);
    Hashtable errUrls = new Hashtable();
    Hashtable errors = new Hashtable();
    bean.validate(errors, errUrls);
    if( errors.size() > 0)
    {
      HttpServletRequest request =  pageInfo.getServletRequest();
      request.setAttribute( "msgBox", errors );
      request.setAttribute( "msgUrls", errUrls );
      request.setAttribute( "messageType", "error");
      return false;
    }
    return true;

  }
    
  /**
   * Same reporting pattern as validateInput, using the bean's rules for the SGA disable dialog.
   */
  private boolean validateDisableSGAAutoTuningInput(PageInfo pageInfo)
  {
    MemoryPageBean bean = getPageBean(pageInfo);
    Hashtable errUrls = new Hashtable();
    Hashtable errors = new Hashtable();
    bean.validateDisableSGAAutoTuningInput(errors, errUrls);
    if( errors.size() > 0)
    {
      HttpServletRequest request =  pageInfo.getServletRequest();
      request.setAttribute( "msgBox", errors );
      request.setAttribute( "msgUrls", errUrls );
      request.setAttribute( "messageType", "error");
      return false;
    }
    return true;
  }
  
  /**
   * Same reporting pattern, using the bean's rules for the SGA enable dialog.
   */
  private boolean validateEnableSGAAutoTuningInput(PageInfo pageInfo)
  {
    MemoryPageBean bean = getPageBean(pageInfo);
    Hashtable errUrls = new Hashtable();
    Hashtable errors = new Hashtable();
    bean.validateEnableSGAAutoTuningInput(errors, errUrls);
    if( errors.size() > 0)
    {
      HttpServletRequest request =  pageInfo.getServletRequest();
      request.setAttribute( "msgBox", errors );
      request.setAttribute( "msgUrls", errUrls );
      request.setAttribute( "messageType", "error");
      return false;
    }
    return true;
  }
  
 /**
  * Same reporting pattern, using the bean's rules for the memory target enable dialog.
  */
 private boolean validateEnableMemoryTargetAutoTuningInput(PageInfo pageInfo)
  {
    MemoryPageBean bean = getPageBean(pageInfo);
    Hashtable errUrls = new Hashtable();
    Hashtable errors = new Hashtable();
    bean.validateEnableMemoryTargetAutoTuningInput(errors, errUrls);
    if( errors.size() > 0)
    {
      HttpServletRequest request =  pageInfo.getServletRequest();
      request.setAttribute( "msgBox", errors );
      request.setAttribute( "msgUrls", errUrls );
      request.setAttribute( "messageType", "error");
      return false;
    }
    return true;
  }

  /**
   * Set by handleApply and read right afterwards by the OK handlers. It is a field of the
   * controller, not kept in the session.
   */
  boolean m_ApplyError = false;

  /**
   * Method for Apply.
   */
 protected String handleApply(PageInfo pageInfo)
 {
    // Reset at the start so that a failure from an earlier call is not reported again.
    m_ApplyError = false;
    Hashtable errors = onSubmitForm(pageInfo);
    if( errors.size() > 0)
    {
       m_ApplyError = true;
       return null;
    }
    if( !applySqls(pageInfo))
    {
       m_ApplyError = true;
       return null;
    }
      
    Memory bean = getMemory(pageInfo);
    // The flag set by applySqls is consumed and cleared here.
    boolean needToRestart = getRestartFlag(pageInfo);
    setRestartFlag(pageInfo, false);
    // With an spfile, a restart is kept only if the change also applied to the running instance.
    // Example: spfile in use, flag true, applyToBothModes false gives no restart.
    if ( needToRestart && useSPFile(pageInfo))
    {
      if ( !bean.getApplyToBothModes())
      {
        needToRestart = false;
      }
    }
    // Without an spfile, any changed non-dynamic parameter forces a restart even if commitChanges
    // did not ask for one.
    if( !needToRestart && !useSPFile(pageInfo))
    {
      if( bean.getChangedNonDynParams().size() > 0)
        needToRestart = true;    
    }

    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    HttpServletRequest request =  pageInfo.getServletRequest();

    // The confirmation page gets the Yes and No labels and this controller's URI for its links
    // back.
    if (needToRestart)
    {
      Hashtable warnings = new Hashtable();
      warnings.put("mainText",msgBundle.getString("RESTARTDBMSG"));			   
      warnings.put("titleText", msgBundle.getString("CONFIRMATION"));
      request.setAttribute( "msgBox", warnings );
      request.setAttribute( "messageType", "confirmation" );
      request.setAttribute( "controllerPath", getControllerURI(pageInfo));
      request.setAttribute( "YES", msgBundle.getString("YES"));
      request.setAttribute( "NO", msgBundle.getString("NO"));
      setPageTitle(pageInfo, CONFIRM_RESTART_DB_PAGE);
      return confirmRestartPage;
   }

    // if no error
    // reset original attributes to current attributes ( sync up)
    // if we dont' sync up, then we can only do apply/apply/apply once
    // before revert to origin.
      
    MemoryAttributes orig = (MemoryAttributes)bean.getOriginalAttributes();
    MemoryAttributes curr = (MemoryAttributes)bean.getCurrentAttributes();
    orig.copy(curr);	

    try{
         // setMemory normally returns null, so a successful apply returns null and the caller
         // picks the page; it returns the sysoper page if the role check fails.
         return  setMemory(pageInfo);
       }catch(Exception e)
       {
         // The errors map here comes from onSubmitForm and is empty on this path.
         errors.put("titleText",  msgBundle.getString("DATABASEERROR"));
         errors.put("mainText",e.toString());	 
         request.setAttribute( "msgBox", errors );
         request.setAttribute( "messageType","error" );
         setPageTitle(pageInfo, DB_ERROR_PAGE);
         return "/database/instance/initparam/dbError.jsp";
       }
  }	 

  private void onApplyRestartDB(PageInfo pageInfo)
                        throws AdminObjectException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // cancelURL points back to this controller with the afterRestartDB event and the target and
    // context parameters.
    session.setAttribute("cancelURL",
    ParamUtil.appendParams(getControllerURI(pageInfo)+"?event=afterRestartDB",
       "target,type,cmeTarget,cmeType", request));
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String initParamStr = null; 
    // Without an spfile, the database's current parameters are reloaded. Those that also appear in
    // the Memory object's current list get the edited values, and the result is serialized as
    // newline-separated init file text. Parameters the database list lacks are skipped.
    if( !useSPFile(pageInfo) )
    {
      InitParameters param = (InitParameters)AdminObjectFactory.getExistingObject(
                            InitParameters.class.getName(), "", new AdminObjectContext(), false);

      // update the value in param from Memory
      param.setEMConnection(getEMConnection(pageInfo));
      param.setUseSPFile(false);
      param.reinitialize();

      // Both lists are read from the current attributes, so edits not yet copied to the original
      // attributes are included.
      InitParametersAttributesList dbCurParamList = ((InitParametersAttributes)param.getCurrentAttributes()).allParameterList; 
      Memory bean = getMemory(pageInfo);
      InitParametersAttributesList memCurParamList = ((MemoryAttributes)bean.getCurrentAttributes()).allParameterList; 
      for( int i = 0; i < memCurParamList.size(); i++)
      {
         OneInitParameterAttribute memAtt = (OneInitParameterAttribute)memCurParamList.elementAt(i);
	 int ind = dbCurParamList.findParameter(memAtt);
	 if( ind >= 0)
	 {
	    OneInitParameterAttribute dbAtt = (OneInitParameterAttribute) dbCurParamList.elementAt(ind);
	    dbAtt.value = memAtt.value;
	 }
      }
      initParamStr = param.getInitOraStr("\n");
    }
    else 
    { 
        MemoryPageBean pageBean = getPageBean(pageInfo);
        String spfile = (String) pageBean.getSPFile();
        // With an spfile only one spfile= line is passed. The path is quoted with single quotes
        // unless it already starts with a single or double quote. Example: /a/sp.ora becomes
        // spfile='/a/sp.ora'.
        if ( !spfile.startsWith("'") && !spfile.startsWith("\"") )
        {
            spfile = "'"+spfile+"'";
        }
        initParamStr = "spfile="+spfile;
    }
    
    // Stored in the session under a key named after the state change controller, which the forward
    // below reaches with the restartDBWithInitParameters event.
    session.setAttribute(RESTARTINITPARAMETERS, initParamStr);

    String csevent = "restartDBWithInitParameters";
    // Target and type are URL-encoded in the forward, and the forward is made absolute by adding
    // the context path.
    setPageForward(pageInfo, new PageForward(getAbsolutePath(pageInfo,(stateChangeControllerPath + "?" + "event=" + csevent +"&" + "target" + "=" + URLUtil.encode(target) + "&" + "type" + "=" + URLUtil.encode(type))), true));
  }
 
  private boolean applySqls(PageInfo pageInfo )
  {
      // commitChanges fills the success, error, message and parameter vectors; errParams and
      // errMsgs line up with sqlErrList by index.
      Memory bean = getMemory(pageInfo);
      Vector sqlErrList = new Vector();
      Vector sqlSucList = new Vector();
      Vector errParams =  new Vector();
      Vector errMsgs = new Vector();
      boolean restart;
      // Mode 1 is passed when an spfile is used and 0 otherwise.
      if( useSPFile(pageInfo))
          restart = bean.commitChanges(sqlSucList, null, sqlErrList,
                          errMsgs,errParams, 1);
      else
          restart = bean.commitChanges(sqlSucList, null, sqlErrList,
                          errMsgs,errParams, 0);

      if( restart)
       setRestartFlag(pageInfo, true);
   
      // From here, restart means no change: it is true only when no restart was requested and no
      // statement succeeded or failed. Example: false returned with both lists empty shows the
      // no-change message.
      restart = !restart && (sqlSucList.size() == 0) && (sqlErrList.size() == 0);
      HttpServletRequest request =  pageInfo.getServletRequest();
      ResourceBundle msgBundle = getMsgBundle(pageInfo);
      if ( sqlErrList.size() > 0)
      {			     
            Hashtable errors = new Hashtable();
            Hashtable errUrls = new Hashtable();

            errors.put("titleText", msgBundle.getString("SQLERROR") );
            errors.put("mainText", msgBundle.getString("SQLERRORMSG") );

	    InitParametersAttributesList curAttsList = ((MemoryAttributes)bean.getCurrentAttributes()).allParameterList;
            for(int i=0;i<sqlErrList.size();i++)
            {
			    OneInitParameterAttribute a = (OneInitParameterAttribute)errParams.elementAt(i); 
  		            // Each failed parameter gets its message keyed by its label plus a trailing
  		            // space, and a link to an anchor named after the label.
  		            String labelName = getLabelName(a.name);					  
                            errors.put(labelName+" ", errMsgs.elementAt(i));
                            errUrls.put(labelName+" ", "#"+labelName);
             }
             request.setAttribute( "msgBox", errors );
             request.setAttribute( "msgUrls", errUrls );
             request.setAttribute( "messageType", "error");
       }
       else
       {
           // display the update message
           Hashtable info = new Hashtable();
           info.put("titleText", msgBundle.getString("UPDATE"));
		
           if(restart)
           {
             info.put("mainText", msgBundle.getString("NOCHANGEMSG"));
            }
            else
            {
	      // When changes were made, the message depends on whether they went to both modes or to
	      // the spfile only.
	      if( bean.getApplyToBothModes())
	         info.put("mainText", msgBundle.getString("CHANGEMADEMSG"));
              else
	        info.put("mainText", msgBundle.getString("SPFILECHANGEMADEMSG"));
            }


            request.setAttribute( "msgBox", info );
            request.setAttribute( "messageType", "info");
      }			   
      // True whenever no statement failed, including when nothing changed.
      return  (sqlErrList.size() == 0);
  }

  private String getLabelName(String paramName)
  {
     // Looks the name up in the first 21 entries of the SGA parameter names and returns the label
     // at the same index; a name not among them gives "unknown".
     for(int i=0;i<21;i++)
	    {
             if( paramName.equals(MemoryAttributes.sgaInitParamNames[i]))
		      return MemoryPageBean.labelNames[i];
            }
	    return  "unknown";
  }
/**
   * Return this controller bean's URI.
   * Returns the generic controller class URI for this class of controllers.
   * By default, subclasses will invoke this method.
   * @param pageInfo the PageInfo for this controller page.
   * @return the controller's URI for this bean.
   */
  protected String getControllerURI(PageInfo pageInfo)
  {
    // Example: context path "/em" gives "/em/console/database/instance/memory".
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath  + controllerPath;
  }

/**
   * include the relative path to the context for the input relativePathToContext
   * @param pageInfo the PageInfo for this controller page.
   */
  protected String  getAbsolutePath(PageInfo pageInfo, String relativePathToContext)
  {
    // Example: context "/em" and "/x.jsp" give "/em/x.jsp"; the input must start with a slash.
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath  + relativePathToContext;
  }
  
  protected void onRevert(PageInfo pageInfo)
	 throws ServletException, IOException
  {
     // After the base class reverts, a revert message box is shown.
     super.onRevert(pageInfo);
     ResourceBundle msgBundle = getMsgBundle(pageInfo);
     HttpServletRequest request =  pageInfo.getServletRequest();
     // display the message
     Hashtable info = new Hashtable();
     info.put("titleText", msgBundle.getString("REVERTTITLE"));
     info.put("mainText", msgBundle.getString("REVERTMSG"));
     request.setAttribute( "msgBox", info );
     request.setAttribute( "messageType", "info");
  }
  
  private Hashtable saveChanges(PageInfo pageInfo)
  {
    // Starts from the base controller's binding errors. applyToSPFILEOnly is reset to false before
    // binding, so it stays false unless the request sets it, and then request parameters are
    // copied onto the page bean.
    Hashtable errors = super.onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    MemoryPageBean pageBean = getPageBean(pageInfo);


    pageBean.setApplyToSPFILEOnly(false);
    BeanUtils.setPropertiesFromRequest(pageBean,request, errors);

    String pageName =request.getParameter("pageName");
    String inMemorySize = request.getParameter("sgaComponentsTable:1:4");
    
    // Take the in-memory pool size from the SGA components table.
    if(getEMConnection(pageInfo).isVersionEqualOrHigher("12.1.0.2") && 
         inMemorySize != null  &&
         (pageName == null || !pageName.equals("/database/instance/memory/disableSGAAutoTuning.jsp")))
    {
      ((Memory)pageBean.getMemObj()).setInMemoryPoolSize(inMemorySize);
      ((Memory)pageBean.getMemObj()).setInMemoryPoolSizeUnit("MB");
    }
  
    // On the disable dialog, the SGA components bean in disable mode also receives the posted
    // values.
    if (pageName != null && 
        pageName.equals(disableSGAAutoTuningPage))
    {
      BeanUtils.setPropertiesFromRequest(getSGAComponentsUIBean(pageInfo,true), request, errors);
    }
    return errors;
  
  }

  protected String getPageHeader(PageInfo pageInfo)
  {

     // Maps the request's title code to a bundle string; codes without a case, such as the enable
     // error code, return null.
     ResourceBundle msgBundle = getMsgBundle(pageInfo);
     short s = getPageTitle(pageInfo);
     switch(s)
     {
        case MAIN_PAGE:
           return msgBundle.getString("MEMORYTITLE");
        case CONFIRM_RESTART_DB_PAGE:
           return msgBundle.getString("CONFIRMATION");
        case SYSOPER_PAGE:
           return msgBundle.getString("SYSOPERERROR");
        case DB_ERROR_PAGE:
           return msgBundle.getString("DATABASEERROR");
        case PGA_DETAIL_PAGE:
           return msgBundle.getString("PGADETAILTITLE");
        case DISABLE_SGA_AUTO_TUNING_PAGE:
           return msgBundle.getString("DISABLEAUTOSGA");
        case ENABLE_SGA_AUTO_TUNING_PAGE:
           return msgBundle.getString("ENABLEAUTOSGA");
        case ENABLE_MEMORY_AUTO_TUNING_PAGE:
           return msgBundle.getString("ENABLEAUTOMEMORYTARGET");
      }
     return null;
  }
  protected void setPageTitle(PageInfo pageInfo, short s)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Stored per request, so a request that never sets it shows the main page title.
    request.setAttribute(PAGE_TITLE_KEY,new Short(s));
  }
  protected short getPageTitle(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Short s = (Short) request.getAttribute(PAGE_TITLE_KEY);
    if( s == null ) 
       s = new Short(MAIN_PAGE);
    return s.shortValue();
  }

  protected String handleShowSql(PageInfo pageInfo)
    throws ServletException, IOException
  {
     // When the base method leaves an info request attribute, a NOSQLCHANGE message box is shown
     // on the returned page.
     String s = super.handleShowSql(pageInfo);
     HttpServletRequest request = pageInfo.getServletRequest();
     Hashtable noSql = (Hashtable)request.getAttribute("info");
     if( noSql != null)
     {
        ResourceBundle msgBundle = getMsgBundle(pageInfo);
        Hashtable info = new Hashtable();
        info.put("mainText",msgBundle.getString("NOSQLCHANGE"));			   
        request.setAttribute( "msgBox", info );
        request.setAttribute( "messageType", "info");
     }
     return s;
  }
    protected PageForward prepareData(PageInfo pageInfo)
        throws IOException, ServletException
    {
        // Adds an SGA details related link carrying the target and context parameters.
        super.prepareData(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle msgBundle = getMsgBundle(pageInfo);
        Link link = new oracle.sysman.emSDK.nav.Link();
        link.setText(msgBundle.getString("SGADETAILS"));
        link.setDestination(ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/sgadetails", "target,type,cmeTarget,cmeType"   , pageInfo));
        addRelatedLink(pageInfo, link);
        return null;
    }
    /**
     * Refuses the group operation when any non-dynamic parameter changed, returning the error map
     * it also placed in the request; otherwise returns null.
     */
    protected Hashtable onLaunchExecuteSQL(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       Memory bean = getMemory(pageInfo);
       ResourceBundle msgBundle= ResourceBundle.getBundle(MemoryMsg.class.getName(),
                                                        request.getLocale());
       Vector nonDynamicParameters= bean.getChangedNonDynamicParameters();
       if((nonDynamicParameters != null) && (nonDynamicParameters.size()>0))
       {
          Hashtable errors= new Hashtable();
          errors.put("titleText",  msgBundle.getString("DATABASEERROR"));
          errors.put("mainText",msgBundle.getString("GROUP_OPR_STATIC_PARAM"));
          request.setAttribute( "msgBox", errors );
          request.setAttribute( "msgUrls", null );
          request.setAttribute( "messageType", "error" );
          return errors;
       }
       return null;
    }

  /**
   * Binds the form directly, without the base controller's binding or validation, and asks the
   * Memory object to prepare the disable changes before applying them.
   */
  private String onDisableMemoryTargetAutoTuning(PageInfo pageInfo)
                          throws ServletException
  {
    
    HttpServletRequest request = pageInfo.getServletRequest();
    MemoryPageBean pageBean = getPageBean(pageInfo);
    Memory memObj = getMemory(pageInfo);
    Hashtable errors = new Hashtable();
   
    pageBean.setApplyToSPFILEOnly(false);
    BeanUtils.setPropertiesFromRequest(pageBean,request, errors);

    if( errors.size() != 0)
    {
      errors.put("errors", "some errors");
    }
    
    else
    {
     
     memObj.populateDisableMemoryTargetAutoTuning();
	 
      // After a successful apply, the Memory object is rebuilt from the database so the page shows
      // the new tuning state; a failure in the rebuild returns the database error page. If
      // applySqls fails, its error msgBox stays in the request.
      if(applySqls(pageInfo))
      {
       ResourceBundle msgBundle= ResourceBundle.getBundle(MemoryMsg.class.getName(),
                                                        request.getLocale());
       try
       {
         // Create the AdminObject
         memObj = getMemoryObject();
         boolean useSPFile = useSPFile(pageInfo);
         initializeMemoryObject(memObj,useSPFile, getEMConnection(pageInfo));
         memObj.setIsEnterpriseMode(EMServletUtil.isEnterpriseMode());
        	
         memObj.setLocale(pageInfo.getServletRequest().getLocale());
         pageBean.setMemObj(memObj);
         
        }
        catch(Exception e)
       {
         errors.put("titleText",  msgBundle.getString("DATABASEERROR"));
         errors.put("mainText",e.toString());	 
         request.setAttribute( "msgBox", errors );
         request.setAttribute( "messageType","error" );
         setPageTitle(pageInfo, DB_ERROR_PAGE);
         return "/database/instance/initparam/dbError.jsp";
       }
		   
	ResourceBundle dbMsgBundle= ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                        request.getLocale());
   
          errors.put("titleText",  dbMsgBundle.getString("CONFIRMATION"));
          errors.put("mainText", msgBundle.getString("MEMORY_TARGET_AUTO_TUNE_DISABLE_SUCCESS"));
          request.setAttribute("msgBox", errors);
          request.setAttribute("messageType", "info");
          setPageTitle(pageInfo,MAIN_PAGE);
          
     }
    }  
        
    // The next page is the posted pageName only if it is one of this controller's pages; otherwise
    // null.
    return getKnownPageName(request.getParameter("pageName"));
}

  /**
   * Returns the given page name if it is one of the pages of this controller,
   * otherwise null so that the default page is used.
   */
  private String getKnownPageName(String pageName)
  {
    // Example: "/database/instance/memory/memoryPageSGATab.jsp" returns that constant; a null or
    // unlisted name returns null, since equals with null is false.
    String[] pages = { memoryPage8, memoryPage9Manual, memoryPage9AutoAdvice,
                       memoryPage9AutoNoAdvice, pgaUsageDetailsPage, memoryPageSGATab,
                       disableSGAAutoTuningPage, enableSGAAutoTuningPage,
                       enableMemoryTargetAutoTuningPage };
    for (int i = 0; i < pages.length; i++)
    {
      if (pages[i].equals(pageName))
        return pages[i];
    }
    return null;
  }

 private String onOkEnableMemoryTargetAutoTuning(PageInfo pageInfo)
                          throws ServletException
 {
 
 
    // Order: save, validate, apply, and then choose the page from the apply's return code.
    String pageName = null;
    Hashtable errors = saveChanges(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgBundle = ResourceBundle.getBundle(MemoryMsg.class.getName(),
                                                         request.getLocale());
   
    ResourceBundle dbMsgBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                         request.getLocale());
   
    // Binding or validation errors keep the user on the enable dialog, with the validate method's
    // msgBox if there is one.
    if( errors.size() != 0)
    {
      errors.put("errors", "some errors");
      pageName = "/database/instance/memory/enableMemoryTargetAutoTuning.jsp";
    }
    else if(!validateEnableMemoryTargetAutoTuningInput(pageInfo))
    {
      errors.put("errors", "some errors");
      pageName = "/database/instance/memory/enableMemoryTargetAutoTuning.jsp";
    }
    else
    {
      short applyRetVal = handleEnableMemoryTargetAutoTuningApply(pageInfo);
      // On an apply error, tuning goes back to MANUAL and the original attributes are copied over
      // the current ones, discarding the dialog's values.
      if (applyRetVal == ENABLE_MEMORY_AUTO_TUNING_ERROR_PAGE)
      {          
        getMemory(pageInfo).setMemoryTargetTuningType("MANUAL"); 
        MemoryAttributes orig = (MemoryAttributes)getMemory(pageInfo).getOriginalAttributes();
        MemoryAttributes curr = (MemoryAttributes)getMemory(pageInfo).getCurrentAttributes();
        curr.copy(orig); 
        pageName = "/database/instance/memory/enableMemoryTargetAutoTuning.jsp";
       
     }
        else if (applyRetVal == CONFIRM_RESTART_DB_PAGE)
     {
       Hashtable warnings = new Hashtable();
       warnings.put("mainText",msgBundle.getString("RESTARTDBMSG"));                          
       warnings.put("titleText", msgBundle.getString("CONFIRMATION"));
       request.setAttribute( "msgBox", warnings );
       request.setAttribute( "messageType", "confirmation" );
       request.setAttribute( "controllerPath", getControllerURI(pageInfo));
       request.setAttribute( "YES", msgBundle.getString("YES"));
       request.setAttribute( "NO", msgBundle.getString("NO"));
       setPageTitle(pageInfo, CONFIRM_RESTART_DB_PAGE);
       pageName = confirmRestartPage;
      }

            else
     {
          try
      {
        // setMemory returns null unless the sysoper page is needed. A non-null result, or the
        // error page from the catch, skips the success message.
        pageName =setMemory(pageInfo);
      }
      catch(Exception e)
      {
        errors.put("titleText", msgBundle.getString("DATABASEERROR"));
        errors.put("mainText",e.toString());            
        request.setAttribute( "msgBox", errors );
        request.setAttribute( "messageType","error" );
        setPageTitle(pageInfo, DB_ERROR_PAGE);
        pageName = "/database/instance/initparam/dbError.jsp";
      }
           
      if (pageName == null)
      {
                // reset original attributes to current attributes ( sync up)
               Memory bean = getMemory(pageInfo);
               // Syncs the original attributes to the applied values before confirming success.
               MemoryAttributes orig = (MemoryAttributes)bean.getOriginalAttributes();
               MemoryAttributes curr = (MemoryAttributes)bean.getCurrentAttributes();
                    
               orig.copy(curr);     
        
               errors.put("titleText",  dbMsgBundle.getString("CONFIRMATION"));
               errors.put("mainText", msgBundle.getString("MEMORY_TARGET_AUTO_TUNE_ENABLE_SUCCESS"));
               request.setAttribute("msgBox", errors);
               request.setAttribute("messageType", "info");
            
               setPageTitle(pageInfo,MAIN_PAGE);
               pageName = memoryPageSGATab;
      } 

    }
    }
    return pageName;
 }      
      
  private short handleEnableMemoryTargetAutoTuningApply(PageInfo pageInfo)
  {

    // Return codes: ENABLE_MEMORY_AUTO_TUNING_ERROR_PAGE for any failure, CONFIRM_RESTART_DB_PAGE
    // when a restart is needed, MAIN_PAGE when the statements ran.
    Hashtable errors = onSubmitForm(pageInfo);
    if( errors.size() > 0)
    {
       return ENABLE_MEMORY_AUTO_TUNING_ERROR_PAGE;
    }

    Memory bean = getMemory(pageInfo);
    // When a restart is needed and an spfile is used, the spfile statements run first and a
    // failure returns the error code. Without an spfile nothing runs before the confirmation.
    if(bean.isEnableMemoryTargetAutoTuningNeedRestart())
    {
       if(useSPFile(pageInfo))
       {
          if(!applySPFileBeforeRestartSqls(pageInfo))
          {
             return ENABLE_MEMORY_AUTO_TUNING_ERROR_PAGE;
          }
       }
       return CONFIRM_RESTART_DB_PAGE;
    }
    if( !applySqls(pageInfo))
    {
       return ENABLE_MEMORY_AUTO_TUNING_ERROR_PAGE;
    }
    return MAIN_PAGE;
  }

  private boolean applySPFileBeforeRestartSqls(PageInfo pageInfo )
  {
    // Returns true only when commitSPFileChangesBeforeRestart reports a restart is needed and no
    // statement failed. Without an spfile, or when no restart is needed, it shows the no-change
    // message and returns false, which the caller treats as an error.
    Memory bean = getMemory(pageInfo);
    Vector sqlErrList = new Vector();
    Vector sqlSucList = new Vector();
    Vector errParams =  new Vector();
    Vector errMsgs = new Vector();

    HttpServletRequest request =  pageInfo.getServletRequest();;
    ResourceBundle msgBundle = getMsgBundle(pageInfo);


    if( useSPFile(pageInfo))
    {
       boolean restart = bean.commitSPFileChangesBeforeRestart(sqlSucList, null, sqlErrList,
                          errMsgs,errParams,1);
       if( restart)
       {
          // The restart flag is set before errors are checked, so it stays set even when
          // statements fail.
          setRestartFlag(pageInfo, true);

          if ( sqlErrList.size() > 0)
          {                      
               Hashtable errors = new Hashtable();
               Hashtable errUrls = new Hashtable();

               errors.put("titleText", msgBundle.getString("SQLERROR") );
               errors.put("mainText", msgBundle.getString("SQLERRORMSG") );

               // Error reporting matches applySqls: each message is keyed by label plus a space,
               // with an anchor link.
               for(int i=0;i<sqlErrList.size();i++)
               {
                               OneInitParameterAttribute a = (OneInitParameterAttribute)errParams.elementAt(i);
                               String labelName = getLabelName(a.name);
                               errors.put(labelName+" ", errMsgs.elementAt(i));
                               errUrls.put(labelName+" ", "#"+labelName);
                }
                request.setAttribute( "msgBox", errors );
                request.setAttribute( "msgUrls", errUrls );
                request.setAttribute( "messageType", "error");
          }
          else
          {
            // display the update message
            Hashtable info = new Hashtable();
            info.put("titleText", msgBundle.getString("UPDATE"));

            info.put("mainText", msgBundle.getString("SPFILECHANGEMADEMSG"));
            request.setAttribute( "msgBox", info );
            request.setAttribute( "messageType", "info");
           }
           return  (sqlErrList.size() == 0);
        }
        else
        {
          // display the no-change message
          Hashtable info = new Hashtable();
          info.put("titleText", msgBundle.getString("UPDATE"));
          info.put("mainText", msgBundle.getString("NOCHANGEMSG"));
          request.setAttribute( "msgBox", info );
          request.setAttribute( "messageType", "info");
          return false;
        }
     }
     else
     {
         // display the no-change message
         Hashtable info = new Hashtable();
         info.put("titleText", msgBundle.getString("UPDATE"));
         info.put("mainText", msgBundle.getString("NOCHANGEMSG"));
         request.setAttribute( "msgBox", info );
         request.setAttribute( "messageType", "info");
         return false;
     }
  }

  private String onOkEnableSGAAutoTuning(PageInfo pageInfo)
                          throws ServletException
  {

	 String pageName = null;
	 // Same validation and apply sequence as the SGA disable handler, but on the enable dialog.
	 Hashtable errors = saveChanges(pageInfo);
	 if( errors.size() != 0)
	 {
		  errors.put("errors", "some errors");
	 	  pageName = enableSGAAutoTuningPage;
	 }
         else if(!validateEnableSGAAutoTuningInput(pageInfo))
         {
		  errors.put("errors", "some errors");
		  pageName = enableSGAAutoTuningPage;
         }
         else
         {
		  // Confirmation and database error pages are returned directly.
		  String newPage = handleApply(pageInfo);
                  if( (newPage!= null) && (newPage.equals(confirmRestartPage)
                     || newPage.equals("/database/instance/initparam/dbError.jsp")) ) 
                     return newPage;
                  // On an apply failure, tuning goes back to MANUAL and the original attributes
                  // are restored, so the dialog opens again on the unchanged values.
                  if (m_ApplyError)
		  {		   
		      getMemory(pageInfo).setSGATuningType("MANUAL"); 
		      MemoryAttributes orig = (MemoryAttributes)getMemory(pageInfo).getOriginalAttributes();
                      MemoryAttributes curr = (MemoryAttributes)getMemory(pageInfo).getCurrentAttributes();
                      curr.copy(orig); 
		      pageName = enableSGAAutoTuningPage;
		 
		  }
                  else
                  {
			   Memory bean = getMemory(pageInfo);
			   MemoryAttributes orig = (MemoryAttributes)bean.getOriginalAttributes();
			   MemoryAttributes curr = (MemoryAttributes)bean.getCurrentAttributes();
			    
			   // Syncs the baseline, then reuses the empty errors map as the success message box.
			   orig.copy(curr);
			   HttpServletRequest request = pageInfo.getServletRequest();	
			   ResourceBundle msgBundle = ResourceBundle.getBundle(MemoryMsg.class.getName(),
                                                                 request.getLocale());
 
			   ResourceBundle dbMsgBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                                 request.getLocale());
   
			   errors.put("titleText",  dbMsgBundle.getString("CONFIRMATION"));
			   errors.put("mainText", msgBundle.getString("SGA_AUTO_TUNE_ENABLE_SUCCESS"));
			   request.setAttribute("msgBox", errors);
			   request.setAttribute("messageType", "info");
			   setPageTitle(pageInfo,MAIN_PAGE);
			   pageName = memoryPageSGATab;
		    	}

    		}
	return pageName;

  }
  
  
  
 protected String handleFinishShowSql(PageInfo pageInfo)
 {
    // Escapes raw and percent-encoded angle brackets in the previous page path as HTML entities.
    // Example: "a%3Cb" becomes "a&lt;b".
    String prevPage  = super.handleFinishShowSql(pageInfo);
    if ((prevPage != null) && (prevPage.indexOf("<") >= 0)) 
      prevPage = util.stringSubstitute(prevPage,"<","&lt;");
    if ((prevPage != null) && (prevPage.indexOf(">") >= 0))
      prevPage = util.stringSubstitute(prevPage,">","&gt;");
    if ((prevPage != null) && (prevPage.indexOf("%3C") >= 0)) 
      prevPage = util.stringSubstitute(prevPage,"%3C","&lt;");
    if ((prevPage != null) && (prevPage.indexOf("%3E") >= 0))
      prevPage = util.stringSubstitute(prevPage,"%3E","&gt;");
    // A path that still contains "script" in any letter case is replaced by the SGA tab, and an
    // invalid parameter error is shown.
    if ((prevPage != null) && (prevPage.toLowerCase().indexOf("script") >= 0)) {
      Hashtable errors = new Hashtable();
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle msgBundle = ResourceBundle.getBundle(SQLMsg.class.getName(),
                                                           request.getLocale());
      errors.put("mainText",msgBundle.getString("INVALID_PARAMETER"));	
      request.setAttribute("msgBox", errors);
      request.setAttribute("messageType", "error"); 
      prevPage = memoryPageSGATab ;  
    }        
    // The chosen path is URL-encoded before it is returned.
    return URLUtil.encode(prevPage);
  }


}
