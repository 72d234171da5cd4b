/*
 * Runs the undo management and undo advisor pages. handleEvent reads the event parameter, changes
 * an UndoAdvisoryDataSource held in the controller's object cache under undoBean, and chooses the
 * JSP to render by setting pageInfo's file name. Only deliverUndoManagementPage creates that bean,
 * through event=reset with id 2 or after apply and applyRecommend. Every other event forwards to a
 * session timeout page when no bean is cached. Errors and info produced by one step are cached
 * under errors and info, then copied to the request and cleared by the next render, and tablespace
 * links for consolidated targets get PDB parameters resolved through a class-wide cache guarded by
 * the class lock.
 */
package oracle.sysman.db.adm.inst.undo;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.UndoMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.adm.instance.undo.UndoAdvisoryBean;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class UndoAdvisoryController extends DBController
{
  /**
   * Shared by all instances. Debug traces are wrapped in isEnabledFor(DEBUG) checks so their
   * message strings are built only when that level is on, while getSelectedIndex and
   * addPDBTargetAttributes log errors unconditionally.
   */
  private static Log4jLogger m_logger = Log4jLogger.getInstance("em.db.inst.undo");

  /**
   * Static, so the cache is shared by every request and every user of this controller. It maps
   * S_CDB_ROOT + target name + target type to the resolved PDB target name. It is created lazily
   * and accessed only while holding the lock on this class.
   */
  private static HashMap<String, String> m_pdbHash = null;

  // ----------------------------------------------------
  //     Constants
  // ----------------------------------------------------

  // the controller uri
  public static final String UNDO_CONTROLLER  = "/console/database/instance/undoAdvisory";

  // ids to determine the current page.
  public static final int ID_UNDO_ADVICE = 1;
  /**
   * handleEvent compares the id request parameter with these values as text, so id=1 selects the
   * advice page and id=2 the management page; the URL builders below write the same numbers into
   * their links.
   */
  public static final int ID_UNDO_MANAGEMENT = 2;

  // PageInfo file name
  // one for advice page
  public static final String UNDO_UI = "/database/instance/undo/undoAdv_Advice.jsp";
  // one for advice customize interval for analysis time period page
  public static final String UNDO_INTERVAL = "/database/instance/undo/undoAdv_Interval.jsp";
  // one for management customze interval for analysis time period page
  public static final String UNDO_INTERVAL_MGMT = "/database/instance/undo/undoAdv_IntervalMgmt.jsp";
  // one for turn on confirmation
  public static final String TURN_ON_CONFIRMATION = "/database/instance/undo/undoAdv_AutoTuneConfirm.jsp";
  // one for change undo tablespace
  public static final String SWITCH_TABLESPACE = "/database/instance/undo/undoAdv_Tablespace.jsp";
  // one for show SQL page
  public static final String SHOW_SQL  = "/database/showSQL";

  // errors string to show up based on if it is advise or apply
  private static final String UPDATE_RETENTION  = "retention";
  private static final String UPDATE_INTERVAL  = "interval";

  // pagename string for accessibility test
  private static final String UNDO_UI_PAGE_NAME  = "/database/instance/undo/undoAdv_Advice";
  /**
   * Compared with the pageName request parameter in the show and hide events to decide which graph
   * flag to toggle; a pageName matching neither constant leaves newPage null and that null is set
   * as the file name.
   */
  private static final String UNDO_SYS_ACTIVITY_PAGE_NAME  = "/database/instance/undo/undoAdv_Activity";
  // pagename string for accessibility test
  private static final String UNDO_MGMT_PAGE_NAME  = "/database/instance/undo/undoAdv_Management";
  // pagename string for accessibility test
  private static final String SWITCH_TABLESPACE_PAGE_NAME  = "/database/instance/undo/undoAdv_Tablespace";
  /**
   * File names handed to pageInfo.setFileName; getHelpTopic and getNavigatorPath compare the
   * current file name against them to pick a help topic and the breadcrumb trail.
   */
  public static final String UNDO_UI_MGMT = "/database/instance/undo/undoAdv_Management.jsp";
  public static final String UNDO_SYS_ACTIVITY = "/database/instance/undo/undoAdv_Activity.jsp";
  /**
   * Prefix of every m_pdbHash key, and the container name passed to TargetUtils.getPluggableDB
   * when resolving the PDB target of a consolidated database.
   */
  private static final String S_CDB_ROOT = "CDB$ROOT";

  // ----------------------------------------------------
  //     methods for data caching
  // ----------------------------------------------------

  /**
   * @param pageInfo
   * @param key
   * @param value
   */
  @Override
  public void setCachedObject(PageInfo pageInfo, String key, Object value)
  {
    // Handlers in this class clear the errors and info entries by storing null through this method
    // rather than by calling removeCachedObject.
    super.setCachedObject(pageInfo, key, value);
  }

  /**
   * @param pageInfo
   * @param key
   */
  @Override
  public void removeCachedObject(PageInfo pageInfo, String key)
  {
    super.removeCachedObject(pageInfo, key);
  }

  /**
   * @param pageInfo
   * @param key
   * @return  Object
   */
  @Override
  public Object getCachedObject(PageInfo pageInfo, String key)
  {
    Object  retval = super.getCachedObject(pageInfo, key);

    // A cached data source is switched to the current request's locale on every read, so a bean
    // stored during one request formats its text for whichever request fetches it next; other
    // cached values are returned unchanged.
    if (retval != null && retval instanceof UndoAdvisoryDataSource)
    {
      ((UndoAdvisoryDataSource) retval).setLocale(pageInfo.getServletRequest().getLocale());
    }
    return retval;
  }

  /**
   * @param pageInfo
   * @return  String
   * handle help
   */
  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String   helpTopic = null;

    // Only the management, system activity and tablespace switch pages have topics; the advice
    // page, both interval pages and the SQL page leave helpTopic null.
    if (pageInfo.getFileName().equals(UNDO_UI_MGMT))
    {
      helpTopic = "oemdba_consens_undo_management_advice_page";
    }
    else if (pageInfo.getFileName().equals(UNDO_SYS_ACTIVITY))
    {
      helpTopic = "oemdba_consens_undo_management_system_activity_page";
    }
    else if (pageInfo.getFileName().equals(SWITCH_TABLESPACE))
    {
      helpTopic = "oemdba_consens_change_undo_tablespace_page";
    }
    return helpTopic;
  }

  // ----------------------------------------------------
  //     Handle events
  // ----------------------------------------------------

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   * handle the request to the UNDO_MANAGEMENT page
   */
  private void deliverUndoManagementPage(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Builds the management page from scratch: it checks the undo mode and the user's role,
    // creates, initializes and caches a new data source, then picks between cached errors, bean
    // errors and the normal view. apply and applyRecommend call it after caching their outcome so
    // those messages appear here.
    HttpServletRequest request = pageInfo.getServletRequest();

    // Set undo resource bundle
    request.setAttribute("msgBundle", new BundleDataObject(NLSUtil.getBundle(UndoMsg.class.getName(), request)));
    
    // With no connection none of the bean attributes are set and control falls through to choose
    // the management page.
    EMConnection emconn = getEMConnection(pageInfo);
    if (emconn != null)
    {
      String undomode;

      try
      {
        // Only AUTO in any letter case counts as automatic; every other value takes the manual
        // branch, which also publishes rbuOkURL for the page.
        undomode = emconn.getDatabaseParameter("undo_management");
        // A null undo_management parameter is treated as manual mode.
        if ("AUTO".equalsIgnoreCase(undomode))
        {
          request.setAttribute("undoMode", "AUTO");
        }
        else
        {
          request.setAttribute("undoMode", "MANUAL");
          request.setAttribute("rbuOkURL", getRbuOkURL(pageInfo));
        }

        // databases without server management support get their own mode
        if (!UndoAdvisoryDataSource.is10iSVRMGMTdb(emconn))
        {
          // Overrides the AUTO or MANUAL value set just above and returns before a new bean is
          // created, so whatever bean was cached earlier stays in place.
          request.setAttribute("undoMode", "NON_SVRMGMT");
          request.setAttribute("rbuOkURL", getRbuOkURL(pageInfo));
          pageInfo.setFileName(UNDO_UI_MGMT);
          return;
        }
      }
      catch (SQLException e)
      {
        // A failure while reading the parameter or checking server management support shows the
        // database error text under the generic ERRORS title.
        ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable        errors = new Hashtable();

        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);

        pageInfo.setFileName(UNDO_UI_MGMT);

        return;
      }

      String target = getTarget(request);
      String type = getType(request);
      // The only place a data source is created; every later event reuses this instance through
      // the cache until the next call to this method replaces it.
      UndoAdvisoryDataSource undoDS = new UndoAdvisoryDataSource();

      request.setAttribute("undoBean", undoDS);

      // Makes sure a session exists before the bean is cached further down; the returned session
      // object is not kept.
      request.getSession(true);

      String username = DBLoginUtil.getUsername(pageInfo);

      try
      {
        // Users failing the role check get the INSUFFICIENT_PRIVS message and the method returns
        // before the bean is initialized or cached.
        if (!undoDS.hasDBARole(emconn, username))
        {
          ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          Hashtable        errors = new Hashtable();

          errors.put("titleText", rb.getString("ERRORS"));
          errors.put("mainText", rb.getString("INSUFFICIENT_PRIVS"));
          request.setAttribute("errors", errors);

          pageInfo.setFileName(UNDO_UI_MGMT);

          return;
        }

      }
      catch (SQLException e)
      {
        // A failed role query only sets the errors attribute and returns without choosing a file
        // name, so pageInfo keeps whatever file name it already had.
        setErrorMessage(pageInfo, e.getMessage());

        return;
      }

      // The bean is initialized with connection, locale, context path, target and type before the
      // PDB flags are set and before populateManagement and populate run against the same
      // connection.
      undoDS.initialize(emconn, request.getLocale(), request.getContextPath(), target, type);
      
      //read the PDB flags from the OracleServlet and set in the undoDataSource
      undoDS.setTargetCDB(isCDB());
      undoDS.setTargetPDB(isPDB());
      
      // For container or pluggable targets the root flag comes from the cmeTarget parameter; a
      // missing parameter, a null PluggableDB or any lookup exception leaves it false.
      if (isCDB() || isPDB()) {
        boolean bIsRoot = false;
        String cmeTarget = request.getParameter("cmeTarget");
        if(cmeTarget != null) {
          try {
            PluggableDB pdb = TargetUtils.getPluggableDB(cmeTarget);
            if(pdb != null) {
              bIsRoot = pdb.isRoot();
            }
          }catch(Exception e) {
            //swallow the exception, defaults to bIsRoot = false
          }
        }
        undoDS.setTargetRoot(bIsRoot);
      }

      // populateManagement runs before populate, and both finish before any value is read from the
      // bean below.
      undoDS.populateManagement(emconn);
      undoDS.populate(emconn);

      // determine the undo type
      request.setAttribute("undoType", undoDS.getUndoType());

      // setting the URLs to help navigation.
      String destURL = request.getContextPath()
              + "/console/database/storage/tablespace?event=edit&target="
              + target
              + "&type="
              + type
              + "&oname="
              + undoDS.getCurrUndoTbs()
              + "&otype=TABLESPACE"; // NOTRANS

      // PDB parameters are appended here only when getIsSupportUndoLocal is false, while the other
      // handlers always call addPDBTargetAttributes and rely on its own local-undo check. Example:
      // context /em, target db1, type T and tablespace U1 give
      // /em/console/database/storage/tablespace?event=edit&target=db1&type=T&oname=U1&otype=TABLESPACE.
      if (!undoDS.getIsSupportUndoLocal())
        destURL += addPDBTargetAttributes(pageInfo);

      request.setAttribute("undodestination", destURL);

      request.setAttribute("retentiondestination",
                           getRetentionLinkDestination(pageInfo));

      request.setAttribute("advisorURL", getAdvisorURL(pageInfo));

      // setting up the form elements
      request.setAttribute("currunit", undoDS.getCurrentUnit());
      // Caching here is what lets later events find the bean; every early return above skips it.
      setCachedObject(pageInfo, "undoBean", undoDS);

      // time interval for rate info
      request.setAttribute("tib", undoDS.getTimeInterval());
      request.setAttribute("DBObjectBundle",
                           new BundleDataObject(NLSUtil
                                   .getBundle(DBObjectMsg.class.getName(),
                                              request)));
      request.setAttribute("editTbsURL", getEditTbsURL(pageInfo));
      request.setAttribute("editUndoRetentionURL",
                           getEditUndoRetentionURL(pageInfo));

      // Errors cached by an earlier step, such as a failed apply, win over the bean's own errors
      // and are cleared once copied, so they show only once.
      Hashtable errHash = (Hashtable) getCachedObject(pageInfo, "errors");
      if (errHash!=null && !errHash.isEmpty())
      {
        request.setAttribute("errors", errHash);
        setCachedObject(pageInfo, "errors", null);

        pageInfo.setFileName(UNDO_UI_MGMT);

        return;
      }

      // Bean errors are reset after being copied to the request, so a following refresh does not
      // repeat them.
      if (undoDS.getErrorHash() != null && !undoDS.getErrorHash().isEmpty())
      {
        request.setAttribute("errors", undoDS.getErrorHash());
        undoDS.resetErrorHash();

        pageInfo.setFileName(UNDO_UI_MGMT);

        return;
      }

      // errorhash used for info
      Hashtable infoHash = (Hashtable) getCachedObject(pageInfo, "info");
      // Info cached by apply or applyRecommend is consumed here; it can still be replaced by the
      // tablespace warning further down because both use the info attribute.
      if (infoHash!=null && !infoHash.isEmpty())
      {
        request.setAttribute("info", infoHash);
        setCachedObject(pageInfo, "info", null);
      }

      // Manual mode stops here, so the no-data error and the missing tablespace warning are
      // checked only in AUTO mode.
      if (!"AUTO".equalsIgnoreCase(undomode))
      {
        pageInfo.setFileName(UNDO_UI_MGMT);

        return;
      }

      // NO_DATA_AVAILABLE is shown as an error and the method returns before the tablespace check.
      if (undoDS.getNoDataAvailable())
      {
        ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle  msgBundle =
          ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());
        Hashtable        errors = new Hashtable();

        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", msgBundle.getString("NO_DATA_AVAILABLE"));
        request.setAttribute("errors", errors);

        pageInfo.setFileName(UNDO_UI_MGMT);

        return;
      }

      // A null current undo tablespace adds a warning under the WARNING title, replacing any info
      // message copied earlier in this call.
      if (undoDS.getCurrUndoTbs() == null)
      {
        ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle  msgBundle =
          ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());
        Hashtable        warns = new Hashtable();

        warns.put("titleText", rb.getString("WARNING"));
        warns.put("mainText", msgBundle.getString("NO_UNDO_TABLESPACE"));
        request.setAttribute("info", warns);
      }
    }
    // Reached by the normal AUTO path and when no connection is available.
    pageInfo.setFileName(UNDO_UI_MGMT);
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   * handle the request to the UNDO_ADVISOR page
   */
  protected void deliverUndoPage(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Renders the advisor page from the bean cached by the management page, calling populate again
    // with the current connection on every visit; reached through reset with id 1, revert and
    // advise.
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = getTarget(request);
    String type = getType(request);

    // Any value of nosqlchange adds the RESTORED_ORIGINAL information message, the same text
    // handleShowSql shows when its SQL list is empty.
    if (request.getParameter("nosqlchange") != null)
    {
      ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable        errors = new Hashtable();

      errors.put("titleText", rb.getString("INFORMATION"));
      errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
      request.setAttribute("info", errors);
    }

    // get the undo message bundle
    ResourceBundle  msgBundle =
      ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());

    // setting the title and the id for this page.
    request.setAttribute("undoTitle", msgBundle.getString("OEMTITLE")
                         + msgBundle.getString("UNDO_ADVISOR"));
    // The id value 1 equals ID_UNDO_ADVICE.
    request.setAttribute("id", "1");
    request.setAttribute("msgBundle", new BundleDataObject(NLSUtil.getBundle(UndoMsg.class.getName(), request)));

    EMConnection  emconn = getEMConnection(pageInfo);

    if (emconn != null)
    {
      try
      {
        String undomode = emconn.getDatabaseParameter("undo_management");

        if ("AUTO".equalsIgnoreCase(undomode))
        {
          request.setAttribute("undoMode", "AUTO");
        }
        else
        {
          request.setAttribute("undoMode", "MANUAL");
        }
      }
      catch (SQLException e)
      {
        // Returns without setting a file name, leaving pageInfo's current file name to be rendered
        // with the errors attribute.
        setErrorMessage(pageInfo, e.getMessage());

        return;
      }

      UndoAdvisoryDataSource undoDS =
        (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

      undoDS.populate(emconn);

      // determine the undo type
      request.setAttribute("undoType", undoDS.getUndoType());

      // Bean errors at this point send the user to the management page instead of the advice page.
      if (undoDS.getErrorHash() != null && !undoDS.getErrorHash().isEmpty())
      {
        request.setAttribute("errors", undoDS.getErrorHash());
        undoDS.resetErrorHash();
        pageInfo.setFileName(UNDO_UI_MGMT);

        return;
      }

      // setting the URLs to help navigation.
      String destURL = request.getContextPath()
              + "/console/database/storage/tablespace?event=edit&target="
              + target
              + "&type="
              + type
              + "&oname="
              + undoDS.getCurrUndoTbs()
              + "&otype=TABLESPACE";
      
      // Appended unconditionally; addPDBTargetAttributes itself returns an empty string when the
      // main bean is in local undo mode or the target is not consolidated.
      destURL+= addPDBTargetAttributes(pageInfo);

      // passing in the undotablespace name
      request.setAttribute("currundotbs", undoDS.getCurrUndoTbs());
      request.setAttribute("undodestination", destURL);

      request.setAttribute("retentiondestination",
                           getRetentionLinkDestination(pageInfo));

      request.setAttribute("advisorURL", getAdvisorURL(pageInfo));

      // setting up the form elements
      request.setAttribute("currundosize",
                           String.valueOf(undoDS.getCurrUndoTbsSize()));
      // The size is sent as text built with String.valueOf, and the retention in its string form,
      // while the debug trace logs the numeric retention.
      request.setAttribute("currundoret", undoDS.getCurrentUndoRetentionString());
      if (m_logger.isEnabledFor(Log4jLevel.DEBUG))
        m_logger.debug("UndoAdvisoryController.deliverUndoPage(): currundoret: " + undoDS.getCurrentUndoRetention());

      // The back link fires cancelMgmt with id 2 and the apply link fires apply with id 1; both
      // carry the current target and type.
      request.setAttribute("backURL", getCancelTurnOnAutoTuneURL(pageInfo));
      request.setAttribute("applyURL", getApplyURL(pageInfo));
      request.setAttribute("editTbsURL", getEditTbsURL(pageInfo));
      request.setAttribute("editUndoRetentionURL",
                           getEditUndoRetentionURL(pageInfo));
      request.setAttribute("currunit", undoDS.getCurrentUnit());
      request.setAttribute("units", undoDS.getUnits());
      request.setAttribute("undoBean", undoDS);
      // Re-caching keeps the same, now repopulated, instance under undoBean.
      setCachedObject(pageInfo, "undoBean", undoDS);

      // time interval for rate info
      request.setAttribute("tib", undoDS.getTimeInterval());
      request.setAttribute("DBObjectBundle",
                           new BundleDataObject(NLSUtil
                                   .getBundle(DBObjectMsg.class.getName(),
                                              request)));

      // Cached errors take precedence over bean errors, but unlike the management page the advice
      // page is still rendered afterwards.
      Hashtable errHash = (Hashtable) getCachedObject(pageInfo, "errors");

      if (errHash != null && !errHash.isEmpty())
      {
        request.setAttribute("errors", errHash);
        setCachedObject(pageInfo, "errors", null);
      }
      else if (undoDS.getErrorHash() != null &&
               !undoDS.getErrorHash().isEmpty())
      {
        request.setAttribute("errors", undoDS.getErrorHash());
        undoDS.resetErrorHash();
      }

      Hashtable infoHash = (Hashtable) getCachedObject(pageInfo, "info");

      if (infoHash != null && !infoHash.isEmpty())
      {
        request.setAttribute("info", infoHash);
        setCachedObject(pageInfo, "info", null);
      }

      // No data keeps the user on the advice page with the error, and the tablespace warning is
      // skipped.
      if (undoDS.getNoDataAvailable())
      {
        ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable        errors = new Hashtable();

        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", msgBundle.getString("NO_DATA_AVAILABLE"));
        request.setAttribute("errors", errors);

        pageInfo.setFileName(UNDO_UI);

        return;
      }

      // A null current undo tablespace adds a WARNING info that replaces any cached info copied
      // just above.
      if (undoDS.getCurrUndoTbs() == null)
      {
        ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable        warns = new Hashtable();

        warns.put("titleText", rb.getString("WARNING"));
        warns.put("mainText", msgBundle.getString("NO_UNDO_TABLESPACE"));
        request.setAttribute("info", warns);
      }
    }

    pageInfo.setFileName(UNDO_UI);
  }

  /**
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String handleUpdate(PageInfo pageInfo, String updatedItem)
    throws ServletException, IOException
  {
    // Processes submitted form values and rebuilds the page attributes: onSubmitForm validation
    // first, then onUpdate writes unit and retention into the cached bean, then everything the
    // page needs is republished. The return value is the file the caller sets on pageInfo.
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable   err = onSubmitForm(pageInfo);

    // Validation errors return the advice page without writing anything into the bean.
    if (err != null && !err.isEmpty())
    {
      request.setAttribute("errors", err);
      return UNDO_UI;
    }

    // populate the UndoBean again
    onUpdate(pageInfo);

    // getting the Message Bundle
    request.setAttribute("msgBundle", new BundleDataObject(NLSUtil.getBundle(UndoMsg.class.getName(), request)));

    // The title joins the OEMTITLE and UNDO_ADVISOR texts from the undo bundle in the request
    // locale.
    ResourceBundle msgBundle =
      ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());

    request.setAttribute("undoTitle", msgBundle.getString("OEMTITLE")
                         + msgBundle.getString("UNDO_ADVISOR"));

    EMConnection emconn = getEMConnection(pageInfo);

    if (emconn != null)
    {
      try
      {
        String undomode = emconn.getDatabaseParameter("undo_management");

        if ("AUTO".equalsIgnoreCase(undomode))
        {
          request.setAttribute("undoMode", "AUTO");
        }
        else
        {
          request.setAttribute("undoMode", "MANUAL");
        }

      }
      catch (SQLException e)
      {
        // A failure reading undo_management returns the management page with the database error
        // message.
        setErrorMessage(pageInfo, e.getMessage());

        return UNDO_UI_MGMT;
      }

      UndoAdvisoryDataSource undoDS =
        (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

      if (undoDS != null)
      {
        // An index parameter selects a point through setClickingPoint; its general errors and its
        // retention errors go to two separate attributes, errors and retErrors.
        String index = request.getParameter("index");

        if (index != null)
        {
          Hashtable   error = new Hashtable();
          Hashtable   retError = new Hashtable();
          undoDS.setClickingPoint(index, error, retError);

          if (!error.isEmpty())
          {
            request.setAttribute("errors", error);
          }

          if (!retError.isEmpty())
          {
            request.setAttribute("retErrors", retError);
          }
        }

        // determine the undo type
        request.setAttribute("undoType", undoDS.getUndoType());

        String target = getTarget(request);
        String type = getType(request);

        // setting the URLs to help navigation.
        String destURL = request.getContextPath()
                + "/console/database/storage/tablespace?event=edit&target="
                + target
                + "&type="
                + type
                + "&oname="
                + undoDS.getCurrUndoTbs()
                + "&otype=TABLESPACE"; // NOTRANS

        destURL+= addPDBTargetAttributes(pageInfo);
        // passing in the undotablespace name
        request.setAttribute("currundotbs", undoDS.getCurrUndoTbs());
        request.setAttribute("undodestination", destURL);

        request.setAttribute("retentiondestination",
                             getRetentionLinkDestination(pageInfo));

        request.setAttribute("advisorURL", getAdvisorURL(pageInfo));

        // setting up the form elements
        request.setAttribute("currundosize",
                             String.valueOf(undoDS.getCurrUndoTbsSize()));
        request.setAttribute("currundoret",
                             undoDS.getCurrentUndoRetentionString());
        request.setAttribute("currunit", undoDS.getCurrentUnit());
        request.setAttribute("units", undoDS.getUnits());
        request.setAttribute("undoBean", undoDS);
        setCachedObject(pageInfo, "undoBean", undoDS);

        // time interval for rate info
        request.setAttribute("tib", undoDS.getTimeInterval());
        request.setAttribute("DBObjectBundle",
                             new BundleDataObject(NLSUtil
                                     .getBundle(DBObjectMsg.class.getName(),
                                                request)));

        // errorhash
        Hashtable errHash = (Hashtable) getCachedObject(pageInfo, "errors");
        // A cached error table replaces any errors attribute set earlier in this call by onUpdate
        // or setClickingPoint; otherwise pending bean errors do.
        if (errHash!=null && !errHash.isEmpty())
        {
          request.setAttribute("errors", errHash);
          setCachedObject(pageInfo, "errors", null);
        }
        else if (undoDS.getErrorHash() != null &&
                 !undoDS.getErrorHash().isEmpty())
        {
          request.setAttribute("errors", undoDS.getErrorHash());
          undoDS.resetErrorHash();
        }
      }

      // With no data the retErrors attribute is reset to an empty table, so retention errors from
      // this request are not shown next to the no-data error.
      if (undoDS.getNoDataAvailable())
      {
        ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        err = new Hashtable();
        err.put("titleText", rb.getString("ERRORS"));
        err.put("mainText", msgBundle.getString("NO_DATA_AVAILABLE"));
        request.setAttribute("errors", err);
        request.setAttribute("retErrors", new Hashtable());

        return UNDO_UI_MGMT;
      }

      if (undoDS.getCurrUndoTbs() == null)
      {
        ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable        warns = new Hashtable();

        warns.put("titleText", rb.getString("WARNING"));
        warns.put("mainText", msgBundle.getString("NO_UNDO_TABLESPACE"));
        request.setAttribute("info", warns);
      }
    }

    // Every path past validation ends on the management page file.
    return UNDO_UI_MGMT;
  }

  /**
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String handleGo(PageInfo pageInfo, String dest)
    throws ServletException, IOException
  {
    // Like handleUpdate but without writing form input into the bean: it validates, lets onGo
    // publish the navigation URLs, refreshes the request attributes from the cached bean and
    // returns dest on every path, so the caller decides the page.
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable   err = onSubmitForm(pageInfo);

    if (err != null &&!err.isEmpty())
    {
      request.setAttribute("errors", err);

      return dest;
    }

    // populate the UndoBean again
    onGo(pageInfo);

    request.setAttribute("msgBundle", new BundleDataObject(NLSUtil.getBundle(UndoMsg.class.getName(), request)));

    // The advisor's interval page uses the UNDO_ADVISOR title from the undo bundle; every other
    // destination uses UNDO_MGMT from the instance bundle.
    if (dest.equals(UNDO_INTERVAL))
    {
      // temperory message resource for title
      ResourceBundle  msgBundle =
        ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());

      request.setAttribute("undoTitle", msgBundle.getString("OEMTITLE")
                           + msgBundle.getString("UNDO_ADVISOR"));
    }
    else
    {
      // temperory message resource for title
      ResourceBundle  msgBundle =
        ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

      request.setAttribute("undoTitle", msgBundle.getString("OEMTITLE")
                           + msgBundle.getString("UNDO_MGMT"));
    }

    EMConnection emconn = getEMConnection(pageInfo);

    if (emconn != null)
    {
      try
      {
        String undomode = emconn.getDatabaseParameter("undo_management");

        if ("AUTO".equalsIgnoreCase(undomode))
        {
          request.setAttribute("undoMode", "AUTO");
        }
        else
        {
          request.setAttribute("undoMode", "MANUAL");
        }
      }
      catch (SQLException e)
      {
        // A failure reading undo_management still returns the requested destination, now with the
        // errors attribute set.
        setErrorMessage(pageInfo, e.getMessage());

        return dest;
      }

      UndoAdvisoryDataSource undoDS =
        (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

      if (undoDS != null)
      {
        // determine the undo type
        request.setAttribute("undoType", undoDS.getUndoType());

        String target = getTarget(request);
        String type = getType(request);

        // setting the URLs to help navigation.
        String destURL = request.getContextPath()
                + "/console/database/storage/tablespace?event=edit&target="
                + target
                + "&type="
                + type
                + "&oname="
                + undoDS.getCurrUndoTbs()
                + "&otype=TABLESPACE";
        
        destURL+= addPDBTargetAttributes(pageInfo);
        request.setAttribute("undodestination", destURL);

        request.setAttribute("retentiondestination",
                             getRetentionLinkDestination(pageInfo));

        request.setAttribute("advisorURL", getAdvisorURL(pageInfo));

        // setting up other value
        request.setAttribute("undoBean", undoDS);
        // Re-caching keeps the same instance under undoBean for the next event.
        setCachedObject(pageInfo, "undoBean", undoDS);

        // time interval for rate info
        request.setAttribute("tib", undoDS.getTimeInterval());
        request.setAttribute("DBObjectBundle",
                             new BundleDataObject(NLSUtil
                                     .getBundle(DBObjectMsg.class.getName(),
                                                request)));

        // errorhash and information
        Hashtable errHash = (Hashtable) getCachedObject(pageInfo, "errors");

        // Cached errors from an earlier step, such as a failed tablespace switch, win over bean
        // errors and are cleared after copying.
        if (errHash!=null && !errHash.isEmpty())
        {
          request.setAttribute("errors", errHash);
          setCachedObject(pageInfo, "errors", null);
        }
        else if (undoDS.getErrorHash() != null &&
                 !undoDS.getErrorHash().isEmpty())
        {
          request.setAttribute("errors", undoDS.getErrorHash());
          undoDS.resetErrorHash();
        }
      }

      // Unlike the other render paths, the no-data error here does not change the destination.
      if (undoDS.getNoDataAvailable())
      {
        ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle  msgBundle =
          ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());
        Hashtable        errors = new Hashtable();

        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", msgBundle.getString("NO_DATA_AVAILABLE"));
        request.setAttribute("errors", errors);
      }

      if (undoDS.getCurrUndoTbs() == null)
      {
        ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle  msgBundle =
          ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());
        Hashtable        warns = new Hashtable();

        warns.put("titleText", rb.getString("WARNING"));
        warns.put("mainText", msgBundle.getString("NO_UNDO_TABLESPACE"));
        request.setAttribute("info", warns);
      }
    }

    return dest;
  }

  /**
   * @param pageInfo
   * @throws ServletException
   * @throws IOException
   * update the bean to hold warnings messages
   */
  protected void onUpdate(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Called by handleUpdate after validation; it reads the cached bean and writes the submitted
    // unit and retention into it.
    HttpServletRequest request = pageInfo.getServletRequest();

    UndoAdvisoryDataSource   ds =
      (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

    // tuning unit
    if (m_logger.isEnabledFor(Log4jLevel.DEBUG))
      m_logger.debug("UndoAdvisoryController.onUpdate(): currundoret: " + request.getParameter("currundoret"));
    // The retention text is processed only when the request carries a retention or a unit; the
    // unit is stored first, then the string is passed with true as the second argument, the same
    // call onShowSql makes.
    if (request.getParameter("currundoret") != null ||
        request.getParameter("currunit") != null)
    {
      if (request.getParameter("currunit") != null)
      {
        ds.setCurrentUnit(request.getParameter("currunit"));
      }

      String      retentionString = request.getParameter("currundoret");
      Hashtable   error = new Hashtable();
      Hashtable   retError = new Hashtable();
      ds.setCurrentUndoRetentionString(retentionString, true, error, retError);

      if (!error.isEmpty())
      {
        request.setAttribute("errors", error);
      }

      if (!retError.isEmpty())
      {
        request.setAttribute("retErrors", retError);
      }
    }

    // setting up the form elements
    request.setAttribute("uixDBObjectBundle",
                         new BundleDataObject(NLSUtil
                                 .getBundle(DBObjectMsg.class.getName(),
                                            request)));
    // These URLs feed the page buttons: back to cancelMgmt, apply, the tablespace edit or search
    // link, the undo_retention parameter search and turnOnAutoTune.
    request.setAttribute("backURL", getCancelTurnOnAutoTuneURL(pageInfo));
    request.setAttribute("applyURL", getApplyURL(pageInfo));
    request.setAttribute("editTbsURL", getEditTbsURL(pageInfo));
    request.setAttribute("editUndoRetentionURL",
                         getEditUndoRetentionURL(pageInfo));
    request.setAttribute("turnOnURL", getTurnOnAutoTuneURL(pageInfo));
  }

  /**
   * @param pageInfo
   * @throws ServletException
   * @throws IOException
   * set the navigation URLs and bundle for the page
   */
  protected void onGo(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Publishes the same URL set as the end of onUpdate without touching the bean's values;
    // getEditTbsURL still reads the cached bean, so one must be cached.
    HttpServletRequest request = pageInfo.getServletRequest();

    // setting up the form elements
    request.setAttribute("uixDBObjectBundle",
                         new BundleDataObject(NLSUtil
                                 .getBundle(DBObjectMsg.class.getName(),
                                            request)));
    request.setAttribute("backURL", getCancelTurnOnAutoTuneURL(pageInfo));
    request.setAttribute("applyURL", getApplyURL(pageInfo));
    request.setAttribute("editTbsURL", getEditTbsURL(pageInfo));
    request.setAttribute("editUndoRetentionURL",
                         getEditUndoRetentionURL(pageInfo));
    request.setAttribute("turnOnURL", getTurnOnAutoTuneURL(pageInfo));
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   */
  @Override
  protected String handleFinishShowSql(PageInfo pageInfo)
  {
    // Rebuilds the advice page after the SQL preview. Unlike the other render paths, a failure
    // reading undo_management is cached under errors instead of being set on the request, and the
    // cached-errors check further down in this same call then copies it out and clears it.
    HttpServletRequest request = pageInfo.getServletRequest();

    // Setting up Message Resource
    request.setAttribute("msgBundle", new BundleDataObject(NLSUtil.getBundle(UndoMsg.class.getName(), request)));

    ResourceBundle msgBundle =
      ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());

    // setting the title and the id for this page.
    request.setAttribute("undoTitle", msgBundle.getString("OEMTITLE")
                         + msgBundle.getString("UNDO_ADVISOR"));

    EMConnection emconn = getEMConnection(pageInfo);

    if (emconn != null)
    {
      try
      {
        String undomode = emconn.getDatabaseParameter("undo_management");

        if ("AUTO".equalsIgnoreCase(undomode))
        {
          request.setAttribute("undoMode", "AUTO");
        }
        else
        {
          request.setAttribute("undoMode", "MANUAL");
        }
      }
      catch (SQLException e)
      {
        Hashtable         errors = new Hashtable();
        ResourceBundle   rbe = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());

        errors.put("titleText", rbe.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        setCachedObject(pageInfo, "errors", errors);
      }

      UndoAdvisoryDataSource undoDS =
        (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

      if (undoDS != null)
      {
        // getting undoType, needed in JSP.
        request.setAttribute("undoType", undoDS.getUndoType());

        String target = getTarget(request);
        String type = getType(request);

        // setting the URLs to help navigation.
        String destURL = request.getContextPath()
                + "/console/database/storage/tablespace?event=edit&target="
                + target
                + "&type="
                + type
                + "&oname="
                + undoDS.getCurrUndoTbs()
                + "&otype=TABLESPACE";
        
        destURL+= addPDBTargetAttributes(pageInfo);
        request.setAttribute("undodestination", destURL);

        // Failures while building these two URLs are also turned into a cached error table, using
        // the exception's toString as the text.
        try
        {
          request.setAttribute("retentiondestination",
                               getRetentionLinkDestination(pageInfo));
          request.setAttribute("advisorURL", getAdvisorURL(pageInfo));
        }
        catch (Exception e)
        {
          Hashtable         errors = new Hashtable();
          ResourceBundle   rbe = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());

          errors.put("titleText", rbe.getString("ERRORS"));
          errors.put("mainText", e.toString());
          setCachedObject(pageInfo, "errors", errors);
        }

        request.setAttribute("undoBean", undoDS);
        setCachedObject(pageInfo, "undoBean", undoDS);

        // time interval for rate info
        request.setAttribute("tib", undoDS.getTimeInterval());
        request.setAttribute("DBObjectBundle",
                             new BundleDataObject(NLSUtil
                                     .getBundle(DBObjectMsg.class.getName(),
                                                request)));

        // errorhash
        Hashtable errHash = (Hashtable) getCachedObject(pageInfo, "errors");

        if (errHash!=null && !errHash.isEmpty())
        {
          request.setAttribute("errors", errHash);
          setCachedObject(pageInfo, "errors", null);
        }
        else if (undoDS.getErrorHash() != null &&
                 !undoDS.getErrorHash().isEmpty())
        {
          request.setAttribute("errors", undoDS.getErrorHash());
          undoDS.resetErrorHash();
        }
      }
    }

    // The advice page is returned whether or not a connection or a bean was found.
    return UNDO_UI;
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   */
  @Override
  protected String handleShowSql( PageInfo pageInfo ) throws ServletException, IOException
  {
    // Validates the form, lets onShowSql build the SQL preview bean, and returns to the form
    // through handleUpdate when retention errors were raised or there is nothing to run; otherwise
    // the shared show-SQL page is chosen.
    HttpServletRequest request    = pageInfo.getServletRequest();
    Hashtable          errors     = onSubmitForm(pageInfo);

    if ( errors == null || errors.isEmpty() )
    {
        // processing the emo emo bean
        onShowSql(pageInfo);

        // onShowSql sets the errors attribute when the retention text is rejected, and that sends
        // the user back to the form.
        if ( request.getAttribute("errors") != null && !((Hashtable)request.getAttribute("errors")).isEmpty() )
        {
          return handleUpdate(pageInfo, UNDO_UI);
        }

        Object            bean = getMainBean(pageInfo);

        if (bean instanceof UndoAdvisoryBean)
        {
          Vector sql =
            ((UndoAdvisoryBean) bean).getSqlList();

          // An empty list, or one holding a single empty string, means there is no statement to
          // run; onShowSql builds the empty list when retention, unit and retention string match
          // their original values.
          if ( sql == null || sql.isEmpty() ||
               (sql.size() == 1 && sql.elementAt(0).equals("")))
          {
            ResourceBundle   rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

            // onSubmitForm may return null, so a table is created before it is filled with the
            // information message.
            if (errors==null)
              errors = new Hashtable();
            errors.put("titleText", rb.getString("INFORMATION"));
            errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
            request.setAttribute("info", errors);
            return handleUpdate(pageInfo, UNDO_UI);
          }
        }
    }
    else
    {
      request.setAttribute("errors", errors);
      return UNDO_UI;
    }

    // setRequestAttributes and the id of 1 prepare the shared page at SHOW_SQL.
    setRequestAttributes(pageInfo);
    request.setAttribute("id","1");

    return SHOW_SQL;
  }

  /**
   * @param pageInfo
   * @throws ServletException
   * @throws IOException
   * update the bean to hold warnings messages
   */
  @Override
  protected void onShowSql(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Builds the statement list behind the SQL preview from the cached bean after writing the
    // submitted unit and retention into it, and stores the list in a new UndoAdvisoryBean in both
    // the cache and the request under mainEmoBean.
    HttpServletRequest request = pageInfo.getServletRequest();

    UndoAdvisoryDataSource   ds;
    ds = (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

    // tuning unit
    if (request.getParameter("currundoret") != null ||
        request.getParameter("currunit") != null)
    {
      if (request.getParameter("currunit") != null)
      {
        ds.setCurrentUnit(request.getParameter("currunit"));
      }

      String      retentionString = request.getParameter("currundoret");
      Hashtable   error = new Hashtable();
      Hashtable   retError = new Hashtable();
      ds.setCurrentUndoRetentionString(retentionString, true, error, retError);

      if (!error.isEmpty())
      {
        request.setAttribute("errors", error);
      }

      if (!retError.isEmpty())
      {
        request.setAttribute("retErrors", retError);
      }
    }

    // No statement is produced when the original and current retention values are equal, the units
    // match and the retention string equals the advisor value; otherwise one ALTER SYSTEM
    // statement is built from currentRetentionSeconds.
    if (ds.getOriginalUndoRetention() == ds.getCurrentUndoRetention() &&
        ds.getOriginalUnit().equals(ds.getCurrentUnit()) &&
        ds.getCurrentUndoRetentionString().equals(ds
          .getUndoRetentionForAdvisor()))
    {
      // the sql list is empty
      Vector   sqllist = new Vector();

      UndoAdvisoryBean   undobean = new UndoAdvisoryBean(sqllist);

      setCachedObject(pageInfo, "mainEmoBean", undobean);
      request.setAttribute("mainEmoBean", undobean);
    }
    else
    {
      // now the sql list is ok
      Vector   sqllist = new Vector();

      // When isRAC is true the statement gets a SID clause. Example: 900 seconds on instance inst1
      // gives ALTER SYSTEM SET UNDO_RETENTION = 900 SID = 'inst1', and without it the text ends
      // after 900.
      if (ds.isRAC())
        sqllist.add("ALTER SYSTEM SET UNDO_RETENTION = " 
          + ds.currentRetentionSeconds + " SID = '"+ds.getInstanceName()+"'");
      else
        sqllist.add("ALTER SYSTEM SET UNDO_RETENTION = " 
          + ds.currentRetentionSeconds);

      UndoAdvisoryBean   undobean = new UndoAdvisoryBean(sqllist);

      setCachedObject(pageInfo, "mainEmoBean", undobean);
      request.setAttribute("mainEmoBean", undobean);
    }

    request.setAttribute("uixDBObjectBundle",
                         new BundleDataObject(NLSUtil
                                 .getBundle(DBObjectMsg.class.getName(),
                                            request)));
    // The back URL comes from the base class, not from the URL builders in this file.
    request.setAttribute("backURL", getBackURL(pageInfo));
  }

  /**
   * @param pageInfo
   * @return  PageForward
   * @throws ServletException
   * @throws IOException
   * Override handle the event logic
   * Please follow the general rule:
   * only the buttons that are defined in the page need the event handling.
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Dispatches on the event parameter; a missing event does nothing and returns null. Every
    // branch except the session timeout forward returns null and signals the page through
    // pageInfo.setFileName, and an event name matching no branch sets no file name.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String event = request.getParameter("event");

    if (event != null)
    {
      if (event.equals("reset"))
      {
        // delivering the second page.
        String id = request.getParameter("id");

        if (id == null)
        {
          throw new ServletException("invalid url: missing id parameter");
        }

        // The ids are compared as text, so only exactly 1 or 2 is accepted; a value such as 01
        // raises the invalid id exception.
        if (id.equals("" + ID_UNDO_ADVICE))
        {
          deliverUndoPage(pageInfo);
        }
        else if (id.equals("" + ID_UNDO_MANAGEMENT))
        {
          deliverUndoManagementPage(pageInfo);
        }
        else
        {
          throw new ServletException("invalid id " + "\"" + id + "\"");
        }

        return null;
      }

      UndoAdvisoryDataSource   undoDS;
      undoDS = (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");
      // Every event other than reset needs the bean cached by the management page; without it the
      // request is forwarded to the session timeout page, with true passed as PageForward's second
      // argument.
      if (undoDS == null)
        return new PageForward(request.getContextPath()+"/console/database/sessionTimeout", true);

      if (event.equals("revert"))
      {
        // The bean's retention string is reverted before deliverUndoPage repopulates the bean and
        // rebuilds the advice page.
        undoDS.revertCurrentUndoRetentionString();
        // updating new undo retention seconds again
        deliverUndoPage(pageInfo);
        return null;
      }
      else if (event.equals("systemActivity"))
      {
        String   newPage = handleGo(pageInfo, UNDO_SYS_ACTIVITY);

        pageInfo.setFileName(newPage);

        return null;
      }
      else if (event.equals("showSql"))
      {
        String newPage = null;

        newPage = handleShowSql(pageInfo);

        pageInfo.setFileName(newPage);

        return null;
      }
      else if (event.equals("finishShowSql"))
      {
        // finishShowSql, updateRetention and a refresh while getAutomatically is false all
        // re-render through handleUpdate.
        String newPage = handleUpdate(pageInfo, UPDATE_RETENTION);

        pageInfo.setFileName(newPage);

        return null;
      }
      else if (event.equals("back"))
      {
        String   newPage = handleGo(pageInfo, UNDO_UI_MGMT);

        pageInfo.setFileName(newPage);

        return null;
      }
      else if (event.equals("updateRetention"))
      {
        // handleUpdate runs first; the manual flag is set on the bean only afterwards.
        String newPage = handleUpdate(pageInfo, UPDATE_RETENTION);

        pageInfo.setFileName(newPage);

        // denotone a change to the retention period
        undoDS.setManually(true);

        return null;
      }
      else if (event.equals("changeInterval"))
      {
        String   newPage = onChangeInterval(pageInfo, UNDO_UI);
        pageInfo.setFileName(newPage);
        return null;
      }
      else if (event.equals("changeIntervalMgmt"))
      {
        // When the interval form is chosen, any errors attribute left by onChangeInterval is
        // removed by setting it to null.
        String   newPage = onChangeInterval(pageInfo, UNDO_UI_MGMT);
        pageInfo.setFileName(newPage);

        if (UNDO_INTERVAL_MGMT.equals(newPage))
        {
          request.setAttribute("errors", null);
        }
        else
        {
          // Any other result repopulates the bean and clears the manual flag; it is the same bean
          // object handleGo stored in the undoBean attribute.
          undoDS.populate(getEMConnection(pageInfo));
          undoDS.setManually(false);
        }

        return null;
      }
      else if (event.equals("clickTurnOn"))
      {
        // The turn-on confirmation page is rendered through handleGo without changing the bean;
        // the actual change happens on the turnOnAutoTune event.
        String   newPage = handleGo(pageInfo, TURN_ON_CONFIRMATION);
        pageInfo.setFileName(newPage);
        return null;
      }
      else if (event.equals("turnOnAutoTune"))
      {
        String   newPage = onTurnOnAutoTune(pageInfo, UNDO_UI_MGMT);

        pageInfo.setFileName(newPage);

        return null;
      }
      else if (event.equals("searchTablespace"))
      {
        // The search text is stored on the bean before the undo tablespace list is repopulated and
        // the switch page rendered.
        undoDS.setSearchName(request.getParameter("searchName"));
        undoDS.populateUndoTablespaces(getEMConnection(pageInfo));
        String newPage = handleGo(pageInfo, SWITCH_TABLESPACE);

        pageInfo.setFileName(newPage);

        return null;
      }
      else if (event.equals("switchTablespace"))
      {
        undoDS.populateUndoTablespaces(getEMConnection(pageInfo));

        String   newPage = handleGo(pageInfo, SWITCH_TABLESPACE);

        pageInfo.setFileName(newPage);

        return null;
      }
      else if (event.equals("doSwitchTbs"))
      {
        try
        {
          // getSelectedIndex returns -1 when no row is selected and can throw
          // NumberFormatException, which this branch does not catch. A failed switch is cached
          // under errors, and handleGo copies it out and clears it.
          undoDS.setSelectedIndex(getSelectedIndex(pageInfo));

          Hashtable   info =
            undoDS.switchUndoTablespace(getEMConnection(pageInfo));

          // The info table returned by the switch is set directly on the request; handleGo
          // replaces it only when the current undo tablespace is null.
          request.setAttribute("info", info);
        }
        catch (AdminObjectException ae)
        {
          Hashtable           errors = new Hashtable();
          ResourceBundle     rbe = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());

          errors.put("titleText", rbe.getString("SQL_ERROR"));
          errors.put("mainText", ae.getMessage());
          setCachedObject(pageInfo, "errors", errors);
        }

        String   newPage = handleGo(pageInfo, UNDO_UI_MGMT);
        pageInfo.setFileName(newPage);

        return null;
      }
      else if (event.equals("advise"))
      {
        deliverUndoPage(pageInfo);
        return null;
      }
      else if (event.equals("ok"))
      {
        // ok and okMgmt commit a custom interval, while cancel and cancelMgmt discard it; each
        // returns to the advice or the management page.
        String   newPage = onOkCustomize(pageInfo, UNDO_UI);
        pageInfo.setFileName(newPage);
        return null;
      }
      else if (event.equals("okMgmt"))
      {
        String   newPage = onOkCustomize(pageInfo, UNDO_UI_MGMT);
        pageInfo.setFileName(newPage);
        return null;
      }
      else if (event.equals("cancel"))
      {
        String   newPage = onCancelCustomize(pageInfo, UNDO_UI);
        pageInfo.setFileName(newPage);
        return null;
      }
      else if (event.equals("cancelMgmt"))
      {
        String   newPage = onCancelCustomize(pageInfo, UNDO_UI_MGMT);
        pageInfo.setFileName(newPage);
        return null;
      }
      else if (event.equals("refresh"))
      {
        // With getAutomatically true the management page is rebuilt through handleGo; otherwise
        // handleUpdate runs its form handling first.
        String newPage = (undoDS.getAutomatically()) ?
                         handleGo(pageInfo, UNDO_UI_MGMT) :
                         handleUpdate(pageInfo, UPDATE_RETENTION);
        pageInfo.setFileName(newPage);
        return null;
      }
      else if (event.equals("show"))
      {
        String newPage = null;
        // The graph flag is stored on the bean before rendering, so the page reads the new value.
        if(UNDO_MGMT_PAGE_NAME.equals(pageName)) {
          undoDS.setShowGraph(true);
          newPage = (undoDS.getAutomatically()) ?
              handleGo(pageInfo, UNDO_UI_MGMT) :
              handleUpdate(pageInfo, UPDATE_RETENTION);
        }
        else if(UNDO_SYS_ACTIVITY_PAGE_NAME.equals(pageName)){
          undoDS.setShowGraphSysActivity(true);
          newPage =  handleGo(pageInfo, UNDO_SYS_ACTIVITY);
        }
        pageInfo.setFileName(newPage);
        return null;
      }
      else if (event.equals("hide"))
      {
        String newPage = null;
        if(UNDO_MGMT_PAGE_NAME.equals(pageName)) {
          undoDS.setShowGraph(false);
          newPage = (undoDS.getAutomatically()) ?
              handleGo(pageInfo, UNDO_UI_MGMT) :
              handleUpdate(pageInfo, UPDATE_RETENTION);
        }
        else if(UNDO_SYS_ACTIVITY_PAGE_NAME.equals(pageName)){
          undoDS.setShowGraphSysActivity(false);
          newPage = handleGo(pageInfo, UNDO_SYS_ACTIVITY);
        }
        pageInfo.setFileName(newPage);

        return null;
      }
      else if (event.equals("goto"))
      {
        // Navigation and sorting are delegated to the overrides below, which add this page's
        // attributes before calling the base class.
        String newPage = handleGoto(pageInfo);
        pageInfo.setFileName(newPage);
        return null;
      }
      else if (event.equals("sort"))
      {
        String newPage = handleSort(pageInfo);
        pageInfo.setFileName(newPage);
        return null;
      }
      else if (event.equals("applyRecommend"))
      {
        // Applying without a connection is treated as a hard error rather than an on-page message.
        EMConnection emconn = getEMConnection(pageInfo);

        if (emconn == null)
        {
          throw new ServletException("Cannot Commit to the database: missing database connection");
        }

        UndoAdvisoryDataSource ds =
          (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

        Hashtable   errors = new Hashtable();

        try
        {
          // the recommendation is given in seconds
          ResourceBundle   rbe = ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());

          // The unit is switched to the UNDO_SECONDS text before the recommended value is stored.
          ds.setCurrentUnit(rbe.getString("UNDO_SECONDS"));

          long   recommendedRetention = ds.getRecommendedRetentionForApply();

          // A zero recommendation skips both setCurrentUndoRetention and apply; errors stays
          // empty, so the success message below is still built from the unchanged current
          // retention.
          if (recommendedRetention != 0)
          {
            ds.setCurrentUndoRetention(recommendedRetention);
            ds.apply(emconn);
          }
        }
        catch (AdminObjectException ae)
        {
          ResourceBundle   rbe = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());

          errors.put("titleText", rbe.getString("SQL_ERROR"));
          errors.put("mainText", ae.getMessage());
          // Failures are cached rather than set on the request, because deliverUndoManagementPage
          // below shows cached errors and clears them.
          setCachedObject(pageInfo, "errors", errors);
        }

        if (errors.isEmpty())
        {
          // report the applied undo retention
          Hashtable   info = new Hashtable();

          ResourceBundle   rb =
            ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());
          String           msg = "";
          // SUCCESS_MSG_NOINCR receives the retention as a Long, the undo bundle text found with
          // the current unit as key, and the tablespace name in single quotes; for 900, unit key X
          // and tablespace U1 the arguments are 900, the bundle text for X and 'U1'.
          MessageFormat    msgFmt =
            new MessageFormat(rb.getString("SUCCESS_MSG_NOINCR"));
          Object[]         args =
            { new Long(ds.getCurrentUndoRetention()), rb
              .getString(ds.getCurrentUnit()),
              "'" + ds.getUndoTableSpace() + "'" };

          msg = msgFmt.format(args);

          ResourceBundle rbe = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());

          info.put("titleText", rbe.getString("INFORMATION"));
          info.put("mainText", msg);    

          setCachedObject(pageInfo, "info", info);
        }

        // This call creates and caches a new bean, replacing the one that was just applied.
        deliverUndoManagementPage(pageInfo);
      }
      else if (event.equals("apply"))
      {
        if (m_logger.isEnabledFor(Log4jLevel.DEBUG))
          m_logger.debug("UndoAdvisoryController.handleEvent(): apply");

        EMConnection emconn = getEMConnection(pageInfo);

        if (emconn == null)
        {
          throw new ServletException("Cannot Commit to the database: missing database connection");
        }

        UndoAdvisoryDataSource ds =
          (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

        // Retention input is reparsed only when the submitted text differs from the original
        // retention written as a number, or the submitted unit differs from the current one; for
        // example original 900 with currundoret 900 and the same unit skips reparsing and applies
        // the bean's current values.
        Hashtable   errors = new Hashtable();

        // if the user has changed both time and unit, set the time and
        // unit to the object bean, not in onUpdate
        // try to update the retention time
        if ((request.getParameter("currundoret") != null
             && !request.getParameter("currundoret").equals(String.valueOf(ds.getOriginalUndoRetention()))) ||
            (request.getParameter("currunit") != null &&
             !request.getParameter("currunit").equals(ds.getCurrentUnit())))
        {
          if (request.getParameter("currunit") != null)
          {
            ds.setCurrentUnit(request.getParameter("currunit"));
          }

          String      retentionString = request.getParameter("currundoret");
          Hashtable   error = new Hashtable();
          Hashtable   retError = new Hashtable();
          // Here false is passed as the second argument, where onUpdate and onShowSql pass true;
          // any error returns the form through handleUpdate without applying.
          ds.setCurrentUndoRetentionString(retentionString, false, error,retError);

          if (!error.isEmpty())
          {
            String newPage = handleUpdate(pageInfo, UPDATE_RETENTION);

            pageInfo.setFileName(newPage);

            return null;
          }
        }

        try
        {
          // Applies the bean's current retention through the connection; an AdminObjectException
          // becomes a cached SQL_ERROR table.
          ds.apply(emconn);
          if (m_logger.isEnabledFor(Log4jLevel.DEBUG))
            m_logger.debug("UndoAdvisoryController.handleEvent(): apply: applied");
        }
        catch (AdminObjectException ae)
        {
          ResourceBundle   rbe = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());

          errors.put("titleText", rbe.getString("SQL_ERROR"));
          errors.put("mainText", ae.getMessage());
          setCachedObject(pageInfo, "errors", errors);
        }

        if (errors.isEmpty())
        {
          // report the applied undo retention
          Hashtable   info = new Hashtable();

          ResourceBundle   rb =
            ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());
          String           msg = "";
          MessageFormat    msgFmt =
            new MessageFormat(rb.getString("SUCCESS_MSG_NOINCR"));
          Object[]         args =
            { new Long(ds.getCurrentUndoRetention()), rb
              .getString(ds.getCurrentUnit()),
              "'" + ds.getUndoTableSpace() + "'" };

          msg = msgFmt.format(args);

          ResourceBundle rbe = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());

          info.put("titleText", rbe.getString("INFORMATION"));
          info.put("mainText", msg);
          setCachedObject(pageInfo, "info", info);
        }

        // Rebuilds the management page with a new bean, which shows the cached errors or info and
        // clears them.
        deliverUndoManagementPage(pageInfo);
        if (m_logger.isEnabledFor(Log4jLevel.DEBUG))
          m_logger.debug("UndoAdvisoryController.handleEvent(): apply: after deliverUndoPage()");
      }
    }

    return null;
  }

  // ----------------------------------------------------
  //     base class overrides
  // ----------------------------------------------------

  /**
   * @param pageInfo
   * @return
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Builds the breadcrumb trail: target links and the undo management link always. For the
    // advisor, SQL, interval and tablespace pages the management link is pointed back to
    // event=back with id 2 and the current page's label is appended. The branch is chosen from
    // pageInfo's file name as set by the event handlers.
    Vector   links = new Vector();

    // add database level links
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

    HttpServletRequest   request = pageInfo.getServletRequest();

    // Setting up Message Resource
    ResourceBundle  rb =
      ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());

    String pluralName = rb.getString("UNDO_MANAGEMENT");

    DBObjectLinkFactory.addUndoLink(pageInfo, links, pluralName);

    // for sub pages, point the last link back and add one more link
    String   fileName = pageInfo.getFileName();

    if (m_logger.isEnabledFor(Log4jLevel.DEBUG))
      m_logger.debug("UndoAdvisoryController.getNavigatorPath(): fileName: " + fileName);
    String target = getTarget(request);
    String type = getType(request);

    if (pageInfo.getFileName().equals(UNDO_UI))
    {
      // Example: context /em, target db1 and type T give
      // /em/console/database/instance/undoAdvisory?id=2&event=back&target=db1&type=T.
      Link   tmpLink = (Link) links.lastElement();
      String destination = request.getContextPath()
                           + UNDO_CONTROLLER
                           + "?id="
                           + ID_UNDO_MANAGEMENT
                           + "&event=back"  // NOTRANS
                           + "&target="
                           + target
                           + "&type="
                           + type;

      tmpLink.setDestination(destination);

      // add another link
      // current page
      pluralName = rb.getString("UNDO_ADVISOR");
      DBObjectLinkFactory.addUndoLink(pageInfo, links, pluralName);
    }
    else if (pageInfo.getFileName().equals(SHOW_SQL))
    {
      Link   tmpLink = (Link) links.lastElement();
      String destination = request.getContextPath()
                           + UNDO_CONTROLLER
                           + "?id="
                           + ID_UNDO_MANAGEMENT
                           + "&event=back" // NOTRANS
                           + "&target="
                           + target
                           + "&type="
                           + type;

      tmpLink.setDestination(destination);
      pluralName = rb.getString("UNDO_ADVISOR");

      DBObjectLinkFactory.addUndoLink(pageInfo, links, pluralName);
    }
    else if (pageInfo.getFileName().equals(UNDO_INTERVAL_MGMT))
    {
      Link   tmpLink = (Link) links.lastElement();
      String destination = request.getContextPath()
                           + UNDO_CONTROLLER
                           + "?id="
                           + ID_UNDO_MANAGEMENT
                           + "&event=back"  // NOTRANS
                           + "&target="
                           + target
                           + "&type="
                           + type;

      tmpLink.setDestination(destination);
      pluralName = rb.getString("CUSTOMIZE_INTERVAL");

      DBObjectLinkFactory.addUndoLink(pageInfo, links, pluralName);
    }
    else if (pageInfo.getFileName().equals(SWITCH_TABLESPACE))
    {
      Link   tmpLink = (Link) links.lastElement();
      String destination = request.getContextPath()
                           + UNDO_CONTROLLER
                           + "?id="
                           + ID_UNDO_MANAGEMENT
                           + "&event=back"  // NOTRANS
                           + "&target="
                           + target
                           + "&type="
                           + type;

      tmpLink.setDestination(destination);

      pluralName = rb.getString("CHANGE_TABLESPACE_TITLE");
      DBObjectLinkFactory.addUndoLink(pageInfo, links, pluralName);
    }
    else if (pageInfo.getFileName().equals(UNDO_INTERVAL))
    {
      Link   tmpLink = (Link) links.lastElement();
      String destination = request.getContextPath()
                           + UNDO_CONTROLLER
                           + "?id="
                           + ID_UNDO_MANAGEMENT
                           + "&event=back"  // NOTRANS
                           + "&target="
                           + target
                           + "&type="
                           + type;

      tmpLink.setDestination(destination);
      pluralName = rb.getString("UNDO_ADVISOR");
      DBObjectLinkFactory.addUndoLink(pageInfo, links, pluralName);

      // The advisor's interval page gets three levels: the management link pointing back, the
      // advisor link rewritten to event=cancel with id 1 so leaving discards the custom interval,
      // and the CUSTOMIZE_INTERVAL label.
      tmpLink = (Link) links.lastElement();
      destination = request.getContextPath()
                             + UNDO_CONTROLLER
                             + "?id="
                             + ID_UNDO_ADVICE
                             + "&event=cancel"
                             + "&target="
                             + target
                             + "&type="
                             + type;

      tmpLink.setDestination(destination);
      pluralName = rb.getString("CUSTOMIZE_INTERVAL");
      DBObjectLinkFactory.addUndoLink(pageInfo, links, pluralName);
    }

    // convert the linklist to a Link array
    Link[]   path = new Link[links.size()];
    // Copies the accumulated links into an array sized to the vector, preserving their order.
    links.copyInto(path);

    return path;
  }

  // ----------------------------------------------------
  //     private methods
  // ----------------------------------------------------

  /**
   * @param pageInfo
   * @return
   */
  private String getControllerURI(PageInfo pageInfo)
  {
    // retrieve the context path from the request
    String contextPath = pageInfo.getServletRequest().getContextPath();

    // Example: context path /em gives /em/console/database/instance/undoAdvisory.
    return contextPath + UNDO_CONTROLLER; // NOTRANS
  }

  /**
   * change the advisor interval
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String onChangeInterval(PageInfo pageInfo, String pageName)
  throws ServletException, IOException
  {
    // Routes the intervalChoice selection: the three fixed periods and stored custom periods set
    // the bean's interval, CUSTOMIZE_INTERVAL opens an interval form, and any other value just
    // re-renders pageName.
    HttpServletRequest  request = pageInfo.getServletRequest();
    UndoAdvisoryDataSource  undoBean = (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");
    String  choice = request.getParameter("intervalChoice");
    // Records that the interval changed on every call, whichever choice is made.
    setCachedObject(pageInfo, "intervalChanged", "true");

    if (UndoAdvisoryDataSource.CUSTOMIZE_INTERVAL.equals(choice))
    {
      if (pageName.equals(UNDO_UI))
      {
        // On the advice page the form input is first processed by handleUpdate; its returned page
        // is discarded, and only the errors attribute it leaves decides whether the interval form
        // opens.
        handleUpdate(pageInfo, UNDO_INTERVAL);
        Hashtable   errHash = (Hashtable) request.getAttribute("errors");
        if (errHash!=null && !errHash.isEmpty())
        {
          return UNDO_UI;
        }

        return handleGo(pageInfo, UNDO_INTERVAL);
      }
      else
      {
        return handleGo(pageInfo, UNDO_INTERVAL_MGMT);
      }
    }
    else if (UndoAdvisoryDataSource.LAST_SEVEN_DAY.equals(choice))
    {
      return onSetSevenDays(pageInfo, pageName);
    }
    else if (UndoAdvisoryDataSource.LAST_ONE_DAY.equals(choice))
    {
      return onSetOneDay(pageInfo, pageName);
    }
    else if (UndoAdvisoryDataSource.LAST_ONE_HOUR.equals(choice))
    {
      return onSetOneHour(pageInfo, pageName);
    }
    else if (undoBean.isValidCustomizeAnalysisTimePeriod(choice))
    {
      // Choices not equal to any fixed constant are checked by the bean, so a stored custom period
      // can be selected again by its index string.
      return onCustomizeAnalysisTimePeriod(pageInfo, pageName, choice);
    }
    else
    {
      // An unknown or missing choice changes nothing and only re-renders; the advice page goes
      // through handleUpdate and the other pages through handleGo.
      if (pageName.equals(UNDO_UI))
        return handleUpdate(pageInfo, UPDATE_INTERVAL);
      else
        return handleGo(pageInfo, pageName);
    }
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String onSetSevenDays(PageInfo pageInfo, String pageName)
    throws ServletException, IOException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    // The seven-day interval passes 2 as TimeInterval's second constructor argument; onSetOneDay
    // passes 1.
    TimeInterval         interval =
      new TimeInterval(request.getLocale(), 2);

    UndoAdvisoryDataSource   undoBean =
      (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

    try
    {
      undoBean.setTimeInterval(interval);
    }
    catch (SQLException e)
    {
      // Only the SQLException's message is carried into the ServletException.
      throw new ServletException(e.getMessage());
    }

    // The choice is recorded only after the interval was accepted, so a failure leaves the
    // previous choice in the bean.
    undoBean.setIntervalChoiceOption(UndoAdvisoryDataSource.LAST_SEVEN_DAY);

    // The advice page re-renders through handleUpdate, and the management or activity page through
    // handleGo with the same page.
    if (pageName.equals(UNDO_UI))
      return handleUpdate(pageInfo, UPDATE_INTERVAL);
    else
      return handleGo(pageInfo, pageName);
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String onSetOneDay(PageInfo pageInfo, String pageName)
    throws ServletException, IOException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    TimeInterval         interval =
      new TimeInterval(request.getLocale(), 1);

    UndoAdvisoryDataSource   undoBean =
      (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

    try
    {
      undoBean.setTimeInterval(interval);
    }
    catch (SQLException e)
    {
      throw new ServletException(e.getMessage());
    }

    // Same flow as onSetSevenDays, recording LAST_ONE_DAY after the interval is set.
    undoBean.setIntervalChoiceOption(UndoAdvisoryDataSource.LAST_ONE_DAY);

    if (pageName.equals(UNDO_UI))
      return handleUpdate(pageInfo, UPDATE_INTERVAL);
    else
      return handleGo(pageInfo, pageName);
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String onSetOneHour(PageInfo pageInfo, String pageName)
    throws ServletException, IOException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    UndoAdvisoryDataSource   undoBean =
      (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

    try
    {
      // The last-hour interval comes from a static helper on UndoAdvisoryBean; a
      // NumberFormatException from it is wrapped the same way as SQL errors.
      TimeInterval   interval =
        UndoAdvisoryBean.getLastOneHourInterval(request.getLocale());

      undoBean.setTimeInterval(interval);
    }
    catch (NumberFormatException nfe)
    {
      throw new ServletException(nfe.getMessage());
    }
    catch (SQLException e)
    {
      throw new ServletException(e.getMessage());
    }

    undoBean.setIntervalChoiceOption(UndoAdvisoryDataSource.LAST_ONE_HOUR);

    if (pageName.equals(UNDO_UI))
      return handleUpdate(pageInfo, UPDATE_INTERVAL);
    else
      return handleGo(pageInfo, pageName);
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String onCustomizeAnalysisTimePeriod(PageInfo pageInfo, String pageName, String sIndex)
    throws ServletException, IOException
  {
    pageInfo.getServletRequest();
    UndoAdvisoryDataSource   undoBean =
      (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

    try
    {
      // The bean turns the selected index string back into a stored interval, which then becomes
      // the active one.
      TimeInterval   interval =
        undoBean.getCustomizeAnalysisTimePeriod(sIndex);

      undoBean.setTimeInterval(interval);
    }
    catch (NumberFormatException nfe)
    {
      throw new ServletException(nfe.getMessage());
    }
    catch (SQLException e)
    {
      throw new ServletException(e.getMessage());
    }

    // The index string itself is recorded as the choice, so the selection list can show it as
    // selected.
    undoBean.setIntervalChoiceOption(sIndex);

    if (pageName.equals(UNDO_UI))
      return handleUpdate(pageInfo, UPDATE_INTERVAL);
    else
      return handleGo(pageInfo, pageName);
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String onOkCustomize(PageInfo pageInfo, String pageName)
    throws ServletException, IOException
  {
    // Reads the start and end dates and times from the interval form, validates them and installs
    // the interval in the bean; invalid input goes back to the matching interval form with the
    // error.
    HttpServletRequest  request = pageInfo.getServletRequest();
    Locale              locale = request.getLocale();
    TimeInterval        interval = new TimeInterval(locale);
    UndoAdvisoryDataSource  undoBean =(UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

    try
    {
      // send the time back

      DateFormat  dfText = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

      // setting the time for time interval
      DateFormat  df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
      // Dates arrive in the request locale's MEDIUM date style and are rewritten in its SHORT
      // style for TimeInterval; the times are copied as sent.
      Calendar    cal = new GregorianCalendar();

      // proceesing the start time
      cal.setTime(dfText.parse(request.getParameter("startDate")));
      interval.setStartDate(df.format(cal.getTime()));

      interval.setStartTime(request.getParameter("startTime"));

      // proceesing the end time
      cal.setTime(dfText.parse(request.getParameter("endDate")));
      interval.setEndDate(df.format(cal.getTime()));

      interval.setEndTime(request.getParameter("endTime"));

      // When startEndTimeEmpty reports true the form comes back with only the INVALID_INTERVAL
      // title and without the submitted values restored.
      if (undoBean.startEndTimeEmpty(interval))
      {
        Hashtable        errors = new Hashtable();
        ResourceBundle  rbe =
          ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());

        errors.put("titleText", rbe.getString("INVALID_INTERVAL"));
        request.setAttribute("errors", errors);

        if (pageName.equals(UNDO_UI))
        {
          return handleGo(pageInfo, UNDO_INTERVAL);
        }
        else
        {
          return handleGo(pageInfo, UNDO_INTERVAL_MGMT);
        }
      }
    }
    catch (Exception e)
    {
      // Any exception in the parse block, for example a ParseException from date text not in the
      // MEDIUM style, keeps the raw strings so the form can redisplay them; the interval object is
      // published as both tib and undoBean and the form file is returned directly.
      Hashtable        errors = new Hashtable();
      ResourceBundle  rbe =
        ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());

      errors.put("titleText", rbe.getString("INVALID_INTERVAL"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);

      interval.setStartDate(request.getParameter("startDate"));
      interval.setStartTime(request.getParameter("startTime"));
      interval.setEndDate(request.getParameter("endDate"));
      interval.setEndTime(request.getParameter("endTime"));
      request.setAttribute("tib", interval);
      request.setAttribute("undoBean", interval);
      request.setAttribute("msgBundle", new BundleDataObject(NLSUtil.getBundle(UndoMsg.class.getName(), request)));

      return pageName.equals(UNDO_UI) ? UNDO_INTERVAL : UNDO_INTERVAL_MGMT;
    }

    // validate the time interval
    try
    {
      // A false result from timeIntervalValidated shows INTERVAL_RULE; the advice page re-renders
      // through handleGo, while the management path restores the raw values and returns its form
      // directly.
      if (!undoBean.timeIntervalValidated(interval))
      {
        Hashtable        errors = new Hashtable();
        ResourceBundle  rbe =
          ResourceBundle.getBundle(UndoMsg.class.getName(), request.getLocale());

        errors.put("titleText", rbe.getString("INVALID_INTERVAL"));
        errors.put("mainText", rbe.getString("INTERVAL_RULE"));
        request.setAttribute("errors", errors);

        if (pageName.equals(UNDO_UI))
        {
          return handleGo(pageInfo, UNDO_INTERVAL);
        }

        interval.setStartDate(request.getParameter("startDate"));
        interval.setStartTime(request.getParameter("startTime"));
        interval.setEndDate(request.getParameter("endDate"));
        interval.setEndTime(request.getParameter("endTime"));
        request.setAttribute("tib", interval);
        request.setAttribute("undoBean", interval);
        request.setAttribute("msgBundle", new BundleDataObject(NLSUtil.getBundle(UndoMsg.class.getName(), request)));

        return UNDO_INTERVAL_MGMT;
      }
      else
      {
        // A valid interval becomes both the active interval and a stored custom period that later
        // interval choices can select.
        undoBean.setTimeInterval(interval);
        undoBean.setCustomizeAnalysisTimePeriod(interval);
      }
    }
    catch (SQLException e)
    {
      // A SQLException during validation or storage shows the management interval form, whichever
      // page started the request.
      setErrorMessage(pageInfo, e.getMessage());

      return UNDO_INTERVAL_MGMT;
    }

    // Success returns to the page that opened the interval form.
    if (pageName.equals(UNDO_UI))
      return handleUpdate(pageInfo, UPDATE_INTERVAL);
    else
      return handleGo(pageInfo, pageName);
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String onCancelCustomize(PageInfo pageInfo, String pageName)
    throws ServletException, IOException
  {
    pageInfo.getServletRequest();
    UndoAdvisoryDataSource   undoBean =
      (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

    // The bean discards the custom interval first; the page is then rebuilt the same way as after
    // a fixed choice.
    undoBean.cancelCustomizeInterval();

    if (pageName.equals(UNDO_UI))
      return handleUpdate(pageInfo, UPDATE_INTERVAL);
    else
      return handleGo(pageInfo, pageName);
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String onTurnOnAutoTune(PageInfo pageInfo, String pageName)
    throws ServletException, IOException
  {
    pageInfo.getServletRequest();
    UndoAdvisoryDataSource   undoBean =
      (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

    try
    {
      // A failure only sets the errors attribute; handleGo still runs and may replace it with
      // cached or bean errors.
      undoBean.turnOnAutoTune();
    }
    catch (SQLException e)
    {
      setErrorMessage(pageInfo, e.getMessage());
    }

    return handleGo(pageInfo, pageName);
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String getTurnOnAutoTuneURL(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    String               target = getTarget(request);
    String               type = getType(request);

    // Example: context /em, target db1 and type T give
    // /em/console/database/instance/undoAdvisory?id=2&event=turnOnAutoTune&target=db1&type=T.
    return request.getContextPath()
                         + UNDO_CONTROLLER
                         + "?id="
                         + ID_UNDO_MANAGEMENT
                         + "&event=turnOnAutoTune" // NOTRANS
                         + "&target="
                         + target
                         + "&type="
                         + type;
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String getCancelTurnOnAutoTuneURL(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    String               target = getTarget(request);
    String               type = getType(request);

    // Same shape as the turn-on URL with event=cancelMgmt, which handleEvent maps to
    // onCancelCustomize for the management page.
    return request.getContextPath()
                         + UNDO_CONTROLLER
                         + "?id="
                         + ID_UNDO_MANAGEMENT
                         + "&event=cancelMgmt"  // NOTRANS
                         + "&target="
                         + target
                         + "&type="
                         + type;
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String getRetentionLinkDestination(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    String               target = getTarget(request);
    String               type = getType(request);

    // Example: context /em, target db1 and type T give
    // /em/console/database/instance/undoAdvisory?id=1&event=advise&target=db1&type=T.
    return request.getContextPath()
                                       + UNDO_CONTROLLER
                                       + "?id="
                                       + ID_UNDO_ADVICE
                                       + "&event=advise" // NOTRANS
                                       + "&target="
                                       + target
                                       + "&type="
                                       + type;
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String getApplyURL(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    String               target = getTarget(request);
    String               type = getType(request);

    // Same shape as the retention link with event=apply, which handleEvent handles by applying the
    // bean and rebuilding the management page.
    return request.getContextPath()
                         + UNDO_CONTROLLER
                         + "?id="
                         + ID_UNDO_ADVICE
                         + "&event=apply" // NOTRANS
                         + "&target="
                         + target
                         + "&type="
                         + type;
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String getEditTbsURL(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    String               target = getTarget(request);
    String               type = getType(request);
    // Reads the cached bean without a null check, so callers must run after the management page
    // has cached one.
    UndoAdvisoryDataSource   undoDS =
      (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");
    String   editTbsURL = "";

    // When getHealthIndicator returns 4 the link goes to a tablespace search instead of the edit
    // page of the current undo tablespace, and no PDB parameters are added.
    if (undoDS.getHealthIndicator() == 4)
    {
      editTbsURL = request.getContextPath()
                   + "/console/database/databaseObjectsSearch?event=search" // NOTRANS
                   + "&target="
                   + target
                   + "&type="
                   + type
                   + "&otype=TABLESPACE"; // NOTRANS
    }
    else
    {
      editTbsURL = request.getContextPath()
                   + "/console/database/storage/tablespace?event=edit&target=" // NOTRANS
                   + target
                   + "&type="
                   + type
                   + "&oname="  // NOTRANS
                   + undoDS.getCurrUndoTbs()
                   + "&otype=TABLESPACE"; // NOTRANS

      editTbsURL+= addPDBTargetAttributes(pageInfo);

    }

    return editTbsURL;
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String getEditUndoRetentionURL(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    String               target = getTarget(request);
    String               type = getType(request);
    // Opens the initialization parameter search filtered to undo_retention, with every other
    // filter set to ALL and fromAudit=true.
    return request.getContextPath()
                         + "/console/database/instance/initParameters?initParamName=undo_retention&filterCategory=ALL&filterDynamic=ALL&event=search&filterBasic=ALL&filterDefault=ALL&fromAudit=true" // NOTRANS
                         + "&target="
                         + target
                         + "&type="
                         + type;
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String getRbuOkURL(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    String               target = getTarget(request);
    String               type = getType(request);

    // Example: context /em, target db1 and type T give
    // /em/console/database/instance/sitemap?event=doLoad&target=db1&type=T&pageNum=3.
    return request.getContextPath()
                   + "/console/database/instance/sitemap?event=doLoad&target="
                   + target + "&type=" + type + "&pageNum=3";
  }

  /**
   * @param pageInfo PageInfo object
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String getAdvisorURL(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    String               target = getTarget(request);
    String               type = getType(request);

    // The literal path equals UNDO_CONTROLLER and id=1 equals ID_UNDO_ADVICE, so this yields the
    // same string as getRetentionLinkDestination.
    return request.getContextPath()
                         + "/console/database/instance/undoAdvisory?id=1&event=advise" // NOTRANS
                         + "&target="
                         + target
                         + "&type="
                         + type;
  }

  /**
   * @param request
   * @return
   */
  private String getTarget(HttpServletRequest request)
  {
    // A missing target yields an empty string, so built URLs then contain target= with nothing
    // after it.
    String   target = "";

    if (request.getParameter("target") != null)
    {
      target = request.getParameter("target");
    }

    return target;
  }

  /**
   * @param request
   * @return
   */
  private String getType(HttpServletRequest request)
  {
    // A missing type yields an empty string in the same way.
    String   type = "";

    if (request.getParameter("type") != null)
    {
      type = request.getParameter("type");
    }

    return type;
  }

  /**
   * @param pageInfo
   * @return
   * @throws NumberFormatException
   */
  private int getSelectedIndex(PageInfo pageInfo)
    throws NumberFormatException
  {
    HttpServletRequest   request = pageInfo.getServletRequest();
    // The parameter name is the selection field of the undo tablespace table; surrounding spaces
    // are trimmed first.
    String               rowIndex = request.getParameter("selectUndoTablespace:selected");
    rowIndex = trimReqParam(rowIndex);
    int                  l_rowIndex = -1;

    // Null, empty and the literal text null all give -1; 2 gives 2, while x is logged and its
    // NumberFormatException rethrown.
    if (rowIndex != null && !rowIndex.equals("null") && (rowIndex.length() != 0))
    {
      try
      {
        l_rowIndex = Integer.parseInt(rowIndex);
      }
      catch (NumberFormatException e)
      {
        m_logger.error("UndoAdvisoryController.getSelectedIndex(): NumberFormatException: " + e.getMessage());
        throw e;
      }

      return l_rowIndex;
    }

    return -1;
  }

  /**
   * @param param
   * @return
   */
  public static String trimReqParam(String param)
  {
    // " 3 " becomes "3"; null and the empty string are returned as given.
    if (param != null && (param.length() != 0))
    {
      return param.trim();
    }

    return param;
  }

  /**
   * @param pageInfo
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Republishes the undo bundle, the UNDO_MGMT title and the bean attributes before delegating
    // to the base class, whose returned page is used.
    HttpServletRequest   request = pageInfo.getServletRequest();

    request.setAttribute("msgBundle", new BundleDataObject(NLSUtil.getBundle(UndoMsg.class.getName(), request)));

    ResourceBundle  msgBundle =
      ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

    request.setAttribute("undoTitle", msgBundle.getString("OEMTITLE")
                         + msgBundle.getString("UNDO_MGMT"));

    UndoAdvisoryDataSource   undoDS =
      (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

    if (undoDS != null)
    {
      request.setAttribute("undoBean", undoDS);
      request.setAttribute("tib", undoDS.getTimeInterval());
      request.setAttribute("DBObjectBundle",
                           new BundleDataObject(NLSUtil
                                   .getBundle(DBObjectMsg.class.getName(),
                                              request)));
    }
    return super.handleGoto(pageInfo);
  }

  /**
   * @param pageInfo
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String handleSort(PageInfo pageInfo)
  throws ServletException, IOException
  {
    // Same preparation as handleGoto before the base class sorting runs and returns its page.
    HttpServletRequest   request = pageInfo.getServletRequest();

    request.setAttribute("msgBundle", new BundleDataObject(NLSUtil.getBundle(UndoMsg.class.getName(), request)));

    ResourceBundle  msgBundle =
      ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

    request.setAttribute("undoTitle", msgBundle.getString("OEMTITLE")
                         + msgBundle.getString("UNDO_MGMT"));

    UndoAdvisoryDataSource   undoDS =
      (UndoAdvisoryDataSource) getCachedObject(pageInfo, "undoBean");

    if (undoDS != null)
    {
      request.setAttribute("undoBean", undoDS);
      request.setAttribute("tib", undoDS.getTimeInterval());
      request.setAttribute("DBObjectBundle",
                           new BundleDataObject(NLSUtil
                                   .getBundle(DBObjectMsg.class.getName(),
                                              request)));
    }
    return super.handleSort(pageInfo);
  }


  /**
   * @param pageInfo
   * @return  Object
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    // Returns the same object the handlers fetch under undoBean.
    return getCachedObject(pageInfo, "undoBean");
  }

  /**
   * Error handling method
   *
   * @param pageInfo  PageInfo object
   * @param sMessage  any exception message that may arise during processing
   */
  private void setErrorMessage(      PageInfo     pageInfo,
                               final String       sMessage
                              )
  {
    // Replaces any errors attribute already on the request; nothing is cached, so the message
    // lasts for this render only.
    HttpServletRequest   request = pageInfo.getServletRequest();
    ResourceBundle       rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    Hashtable            errors = new Hashtable();

    errors.put("titleText", rb.getString("ERRORS"));
    errors.put("mainText", sMessage);
    request.setAttribute("errors", errors);
  }

  /**
   * @param pageInfo
   * @return
   */
  private String addPDBTargetAttributes(PageInfo pageInfo)
  {
    // Check if the target is a Consolidated DB. If yes, find out the PDB
    // and add it as target
    HttpServletRequest   request = pageInfo.getServletRequest();
    // Returns the query suffix that points tablespace links at the pluggable database behind a
    // consolidated target, or an empty string; getTarget supplies the same target and type used in
    // the links.
    HttpSession session = request.getSession(true);
    String               targetName = getTarget(request);
    String               targetType = getType(request);
    String    pdbStr = "";

    try{
      // Local undo mode on either kind of main bean means links need no PDB parameters.
      Object bean = getMainBean(pageInfo);
      
      if(bean != null && bean instanceof UndoAdvisoryDataSource){
        if(((UndoAdvisoryDataSource)bean).isUndoModeLocal())
          return pdbStr;
      }else if(bean != null && bean instanceof UndoAdvisoryBean){
        if(((UndoAdvisoryBean)bean).isUndoModeLocal())
          return pdbStr;
      }
      
      if(TargetUtils.isConsolidatedDB(targetName, targetType, session)) {
        String pdbTargetName;
        // The map is created and read under the class lock, but the PluggableDB lookup runs
        // outside it; two requests missing the same key may both look it up, and the later put
        // overwrites the earlier one.
        synchronized (UndoAdvisoryController.class) {
          if(m_pdbHash == null)
            m_pdbHash = new HashMap<String, String>();

          // Key example: target db1 of type T is stored under CDB$ROOT followed by db1T, and a
          // cached value pdb1 yields &cmeTarget=pdb1 followed by the fixed cmeType parameter.
          pdbTargetName = m_pdbHash.get( S_CDB_ROOT + targetName + targetType);
        }
        if(pdbTargetName == null) {
          PluggableDB pdb = TargetUtils.getPluggableDB(targetName, targetType, S_CDB_ROOT);
          // A null lookup result is not cached, so the lookup repeats on the next call and the
          // suffix stays empty.
          if(pdb != null) {
            pdbTargetName = pdb.getTargetName();
            pdbStr +=   "&cmeTarget="+pdbTargetName;
            pdbStr +=   "&cmeType=oracle_pdb";
            synchronized (UndoAdvisoryController.class) {
              m_pdbHash.put(S_CDB_ROOT + targetName + targetType, pdbTargetName);
            }
          }
        } else {
          pdbStr +=   "&cmeTarget="+pdbTargetName;
          pdbStr +=   "&cmeType=oracle_pdb";
        }
      }
    } catch(PDBException pdbe) {
      // log and return without PDB attributes
      m_logger.error("UndoAdvisoryController.addPDBTargetAttributes(): PDBException: "+ pdbe.getMessage());
    }

    // On a PDBException the suffix is still empty, because text is appended only after the lookups
    // succeed.
    return pdbStr;
  }
}
