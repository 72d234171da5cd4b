/*
 * Static helpers shared by the flashback-transaction wizard pages. They create, fetch and discard
 * the wizard's FtxBean, which lives in the HTTP session under "defaultBean". They also build
 * localized titles and messages from the RecoveryMsg bundle and turn request data and database
 * failures into error Hashtables for the page. initBean is the entry point: it replaces any
 * session bean with a fresh one, fills it from request parameters and login data, and checks
 * database prerequisites through checkRequirements. getFtxBean never creates a bean, so initBean
 * or createFtxBean must run before later pages read it. Processing failures go through
 * getProcessError and handleSQLError, and cleanupSession resets and removes the session state.
 */
package oracle.sysman.db.util.rec.ftx;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.util.rec.ftx.FtxException;
import oracle.sysman.emo.util.rec.ftx.FtxResult;
import oracle.sysman.emo.util.rec.ftx.FtxUtil;

import org.apache.log4j.Category;

public class FtxPageUtil
{
  private static final Category s_log = Category.getInstance("em.util.rec");

  /**
   * Private, so the class is only used through its static methods.
   */
  private FtxPageUtil(){}

  /**
   * The role is compared case-insensitively, so "sysdba" also matches; a null role gives false
   * because equalsIgnoreCase is called on the literal.
   */
  public static boolean isSysdba(PageInfo pageInfo)
  {
    String role = DBLoginUtil.getRole(pageInfo);

    return "SYSDBA".equalsIgnoreCase(role);
  }

  public static FtxBean getFtxBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return getFtxBean(request);
  }

  /**
   * Looks the bean up but never creates one, so a null result means no wizard was started in this
   * session. If the attribute holds another type, it is removed before returning null, which
   * leaves the key free for the next createFtxBean call.
   */
  public static FtxBean getFtxBean(HttpServletRequest request)
  {
    s_log.debug("enter");

    // getSession() with no argument creates a session when none exists, so a first request gets an
    // empty session and takes the null branch below.
    HttpSession session = request.getSession();

    // Get bean
    Object bean = session.getAttribute("defaultBean");

    // if bean exist in session
    if(bean != null)
    {
      // return null is it's not ftxBean
      if( !(bean instanceof FtxBean) )
      {
        s_log.warn("*** there are exist default bean !!");
        session.removeAttribute("defaultBean");
        return null;
      }
      else // bean is FtxBean
      {
        if( s_log.isDebugEnabled() )
        {
          // The creation date is set only when debug logging was on in createFtxBean, so it can
          // print null if logging was switched on later.
          s_log.debug("get cached defaultBean:"+ ((FtxBean)bean).getCreationDate() );
        }
        return (FtxBean)bean;
      }
    }
    else
    {
      // only create bean at entry point - createFtxBean
      s_log.warn("bean is null - only create bean at the entry point");
      return null;
    }
  }

  /**
   * This is the only method here that creates the bean; it stores the bean under "defaultBean",
   * replacing whatever was there, and getFtxBean returns that same object on later requests.
   */
  public static FtxBean createFtxBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    FtxBean bean = new FtxBean();

    if( s_log.isDebugEnabled() )
    {
      Date date = new Date();
      s_log.debug("create defaultBean:"+ date);
      bean.setCreationDate(date);
    }

    session.setAttribute("defaultBean", bean);

    return bean;
  }

  public static void removeFtxBean( PageInfo pageInfo )
  {
    if( s_log.isDebugEnabled() )
      s_log.debug("remove defaultBean");

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    session.removeAttribute("defaultBean");
  }

  public static void setPageTitle(PageInfo pageInfo, PageBean pageBean, String msgId)
  {
    setPageTitle(pageInfo.getServletRequest(), pageBean, msgId);
  }

  /**
   * Builds "<FTX_PAGE_TITLE> (<emUser>) - <msgId text>", for example "Title (admin) -
   * Dependencies". When the EM user name is null, the " - " separator is left out as well. msgId
   * must be a key in RecoveryMsg, otherwise ResourceBundle.getString throws
   * MissingResourceException.
   */
  public static void setPageTitle(HttpServletRequest request, PageBean pageBean, String msgId)
  {
    if(pageBean == null)
      return;

    ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);


    String titleOem = rb.getString("FTX_PAGE_TITLE");
    StringBuffer buff = new StringBuffer(titleOem);

    String emUser = pageBean.getEMUserName();
    if(emUser != null)
    {
      buff.append(" (");
      buff.append(emUser);
      buff.append(") - ");
    }
    else s_log.debug("emUser null");

    // append msgID
    buff.append( rb.getString(msgId) );
    pageBean.setPageTitle(buff.toString());

    if(s_log.isDebugEnabled())
      s_log.debug("pageTitle="+ buff.toString());
  }

  /**
   * Copies request parameters onto the bean and returns at once if conversion produced errors, so
   * validation only runs on fully populated beans. Only beans implementing Validation are
   * validated. The result is never null, and an empty table means success. The two header texts
   * are added only when validation reported errors.
   */
  public static Hashtable onSubmitForm(PageInfo pageInfo, PageBean bean)throws FtxException
  {
    s_log.debug("enter");

    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if( (errors != null) && !errors.isEmpty() )
    {
      s_log.debug("setproperties err -");
      return errors;
    }

    if(bean instanceof Validation)
    {
      ((Validation)bean).validate(errors);

      if( (errors != null) && !errors.isEmpty() )
      {
        errors.put("titleText", "Validation Error");
        errors.put("mainText", "Examine and correct the following error(s), then retry the operation:");
      }
    }
    return errors;
  }

  // get NLS Msg for recovery option
  public static String getNlsRecoveryOption(PageInfo pageInfo, byte code)
  {
    s_log.debug("code: "+code);

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);

    // Codes 2 and 4 are also tested in setDependPageAttribute, which picks its own instruction
    // text for each.
    switch( code )
    {
      case 1:
        return rb.getString("FTX_NOCASCADE");

      case 2:
        return rb.getString("FTX_NOCASCADE_FORCE");

      case 3:
        return rb.getString("FTX_NON_CONFLICT_ONLY");

      case 4:
        return rb.getString("FTX_CASCADE");

      default:
        s_log.error("code unknown - return nocascade");
        // unknown codes fall back to the non-conflict option
        return rb.getString("FTX_NON_CONFLICT_ONLY");
    }
  }

  /**
   * Runs in two stages. A database version below 11.1.0.0.0 returns only the "dbversion" error.
   * Otherwise all three undo parameter checks run, and each failure adds an entry to errors and a
   * line to details, so every parameter problem is reported together. FtxUtil.checkDB runs only
   * when all three pass. A SQLException from it is logged and recorded under "checkRequirement"
   * instead of being thrown. details must be non-null whenever an undo check fails.
   */
  public static Hashtable checkRequirements(EMConnection conn, ResourceBundle rb,
    String undoRetention, String undoManagement, String undoTablespace, String username, StringBuffer details) throws FtxException
  {
    String dbVer = conn.getDBVersion();
    int n = VersionUtil.compareVersion(dbVer, "11.1.0.0.0");
    String msg = null;
    Hashtable errors = new Hashtable();

    if( n < 0 ) // database older than the required version
    {
      // The bundle pattern receives the required version as argument 0 and the connection's
      // reported version as argument 1.
      Object[] args = new String[]{ "11.1.0.0.0", dbVer };
      msg = MessageFormat.format(rb.getString("FTX_DB_VERSION_ERROR"),args);
      errors.put("dbversion", msg);
      return errors;
    }

    if( !"AUTO".equalsIgnoreCase(undoManagement))
    {
      msg = rb.getString("FTX_UNDO_MANAGEMENT_ERR");
      errors.put("undo_management", msg);
      details.append("undo_management: ");
      details.append(rb.getString("FTX_ERR2_UNDO_MANAGEMENT"));
      details.append("\n");
    }

    if(undoTablespace == null || undoTablespace.trim().length() == 0)
    {
      msg = rb.getString("FTX_UNDO_TABLESPACE_ERR");
      errors.put("undo tablespace", msg);
      details.append("undo tablespace: ");
      details.append(rb.getString("FTX_ERR2_UNDO_TABLESPACE"));
      details.append("\n");
    }

    // An undo_retention that is null, blank or "0" counts as unset; any other text passes here,
    // and initBean later parses it as an integer.
    if(undoRetention==null || undoRetention.trim().length()==0 || "0".equals(undoRetention))
    {
      msg = rb.getString("FTX_UNDO_RETENTION_ERR");
      errors.put("undo_retention", msg);
      details.append("undo_retention: ");
      details.append(rb.getString("FTX_ERR2_UNDO_RETENTION"));
      details.append("\n");
    }

    if( (errors != null) && !errors.isEmpty() )
    {
      return errors;
    }

    try
    {
      FtxUtil.checkDB(conn, errors, rb, username, details);
    }
    catch(SQLException e)
    {
      s_log.error("sqlerr", e);
      errors.put( "checkRequirement", e.getMessage());
    }

    return errors;
  }

  // if errors != null, return it - caller check the error
  public static Hashtable initBean(PageInfo pageInfo, EMConnection conn, PageActionMapping mapping) throws FtxException
  {
    // Returns null on success. On failure it returns the error table and also sets the request
    // attribute "instruction", plus "details" when any detail lines were collected.
    HttpServletRequest request = pageInfo.getServletRequest();

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    String dbUserName = DBLoginUtil.getUsername(pageInfo);
    String dbPassword = DBLoginUtil.getPassword(pageInfo);
    String role = DBLoginUtil.getRole(pageInfo);

    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");

    ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);


    DBJobParams.initPageNames();
    // Any bean already in the session is dropped and replaced, so each entry into the wizard
    // starts from a fresh FtxBean even if an earlier run was left unfinished.
    FtxBean bean = getFtxBean(pageInfo);
    if(bean != null) // if bean in session, reset the bean
      removeFtxBean(pageInfo);

    bean = createFtxBean(pageInfo);

    bean.setMaxPageSequence( mapping.getMaxPage() );
    bean.setLocale(NLSUtil.getClientLocale(request));

    bean.initMessageBundle();
    bean.setResourceBundle(rb);

    bean.initialize(conn, null, targetName, targetType);
    bean.setTargetUserName(dbUserName);
    bean.setTargetPassword(dbPassword);
    bean.setTargetRole(role);

    bean.setObjectType("tables");
    bean.setOperationType("flashback_table");

    // set the em_user
    String emUser = conn.getUsername();
    bean.setEMUserName(emUser);

    // set sname
    if(sname == null)
      sname = bean.getTargetUserName();
    bean.setSName(sname);

    // set table
    if(oname != null)
    {
      bean.setOName(oname);
      String tableName = sname +"."+ oname;
      bean.setSelectTableName(tableName);
    }

    // set otype
    if(otype != null)
      bean.setOType(otype);


    String dbName = null, retent = null, undoMgr = null, undoTbs = null;

    // Any SQLException while reading the four parameters aborts initialization as an FtxException,
    // and the newly created bean stays in the session.
    try
    {
      dbName = conn.getDatabaseParameter("db_name");
      retent = conn.getDatabaseParameter("undo_retention");
      undoMgr= conn.getDatabaseParameter("undo_management");
      undoTbs= conn.getDatabaseParameter("undo_tablespace");
    }
    catch(SQLException e)
    {
      throw new FtxException(e);
    }

    StringBuffer details = new StringBuffer();
    // Prerequisites are checked against the login user name, not the sname taken from the request.
    Hashtable errors = checkRequirements(conn, rb, retent, undoMgr, undoTbs, bean.getTargetUserName(), details);
    if( (errors != null) && !errors.isEmpty() )
    {
      errors.put("mainText", rb.getString("FTX_ERR_REQUIREMENT_MAINTEXT"));
      request.setAttribute("instruction", rb.getString("FTX_ERROR_INSTRUCTION") );
      if(details != null && details.length() > 0)
        request.setAttribute("details", details);
      return errors;
    }

    bean.setDbName(dbName);
    bean.setFrontLoadSummary(dbName);

    // Reached only after the checks passed, so retent is non-blank and not "0"; for example "900"
    // becomes 900.
    int n = Integer.parseInt(retent);
    bean.setUndoRetention(n);

    bean.setQueryInst(rb.getString("FTX_INST_QUERY"));

    return null;
  }

  /**
   * The result always contains "mainText", so it is never empty and callers cannot use emptiness
   * to detect success. Each failed step of the bean's ProcessBean adds its message. Because the
   * keys are fixed, a later step's message replaces an earlier one under the same key.
   */
  public static Hashtable getProcessError(PageInfo pageInfo, EMConnection conn)
  {
    if(s_log.isDebugEnabled())
      s_log.debug("enter");

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);


    errors.put("mainText", rb.getString("FTX_PROCESSING_ERROR"));

    FtxBean bean = getFtxBean(pageInfo);
    if(bean == null)
    {
      errors.put("getProcessError", "FtxBean null"); // internal
      return errors;
    }

    ProcessBean pb = bean.getProcessBean();
    if(pb != null)
    {
      int errSteps[] = pb.getErrorSteps();
      if(errSteps != null)
      {
        for(int i = 0; i < errSteps.length; i++)
        {
          // The step is the value stored in errSteps[i], not the loop index.
          Throwable t = pb.getThrowableForStep(errSteps[i]);
          s_log.error(i+":step error", t);

          if(t != null)
          {
            String errMsg = null;
            if(t instanceof SQLException)
            {
              // handleSQLError writes its own entries into errors and may refresh conn as a side
              // effect.
              errMsg = handleSQLError((SQLException)t, conn, rb, errors); // errors populated
            }
            else // non SQLException
            {
              errMsg = t.getMessage();
              if(errMsg != null)
                errors.put("FlashbackError", errMsg);
            }
          }
        }
      }
      else s_log.error("errSteps null");
    }
    else s_log.error("process bean null");

    return errors;
  }

  /**
   * Matches substrings of t.toString(), which holds the exception class name and message, against
   * known cases in order. The first four cases add "Cause", and two of them also add "Action",
   * then return without any refresh. For example, a message with both "55511" and "unique
   * constraint" takes the second branch, while "55511" alone falls through to the later tests. The
   * full string is stored under "SQLException" and also returned.
   */
  public static String handleSQLError(SQLException t, EMConnection conn, ResourceBundle rb, Hashtable errors)
  {
    String msg = null;
    int errCode = t.getErrorCode();
    msg = t.toString();  // use whole msg for keyword matching

    s_log.debug("msg="+msg);
    if(msg == null)
      return msg;


    errors.put("SQLException", msg);
    boolean bRefreshConnection = false;

    // known errors get their cause/action messages and return at once
    if( msg.indexOf("55505") >= 0 )
    {
      errors.put( "Cause", rb.getString("FTX_CAUSE_55505_DDL_DONE") );
      errors.put( "Action", rb.getString("FTX_ACTION_55505_DDL_DONE") );
      return msg;
    }
    else if( msg.indexOf( "55511" ) >= 0 && msg.indexOf("unique constraint") >= 0 )
    {
      errors.put( "Cause", rb.getString("FTX_CAUSE_55511_UNIQUE_CONSTRAINT") );
      errors.put( "Action", rb.getString("FTX_ACTION_55511_UNIQUE_CONSTRAINT") );
      return msg;
    }
    else if(msg.indexOf("55503") >= 0)
    {
      errors.put( "Cause", rb.getString("FTX_ERR_55503") );
      return msg;
    }
    else if( msg.indexOf("No more data to read from socket") >= 0 )
    {
      errors.put( "Cause", rb.getString("FTX_ERR_NO_MORE_DATA_FROM_SOCKET") );
      return msg;
    }
    else if(msg.indexOf("ORA-00600: internal error code") >= 0)
    {
      bRefreshConnection = true;

      if(msg.indexOf("ktftbCreateDependencies") >= 0)
        errors.put("FlashbackError", rb.getString("FTX_ERR_ORA_06512_CREATE_DEPEND"));
      else if(msg.indexOf("kcrrlckw") >= 0)
        errors.put("FlashbackError", rb.getString("FTX_ERR_ORA_06512_KCRRLCKW"));
    }

    // This test runs outside the else-if chain above, so an internal-error message can reach it
    // too. Lower-casing makes the match case-insensitive.
    if(msg.toLowerCase().indexOf("closed connection") >= 0)
    {
      bRefreshConnection = true;

      String errMsg = t.getMessage();
      if(errMsg != null)
        errors.put("FlashbackError", errMsg);  // this will overwrite the ORA-00600 msg
    }

    //--------------- refresh connection --------------//
    if(bRefreshConnection)
    {
      boolean bRefreshOk = refreshConnection(conn);
      if(!bRefreshOk)
        errors.put("Closed Connection", "Cannot be refreshed");
    }

    return msg;
  }

  /**
   * Logical connections are never refreshed and give false. Otherwise the result is true only if
   * conn.refresh() completes; a SQLException from it is logged and swallowed.
   */
  public static boolean refreshConnection(EMConnection conn)
  {
    if(s_log.isDebugEnabled())
      s_log.debug("try to refresh: conn.isLogicalConnection():"+conn.isLogicalConnection());

    if( conn.isLogicalConnection() )
    {
      s_log.debug("logical connection, cannot be refreshed!!!");
      return false;
    }

    try
    {
      conn.refresh();
      s_log.debug(" - connection has beeb refreshed.");
      return true;
    }
    catch(SQLException e)
    {
      s_log.error("refresh connection err"+e.getMessage());
    }

    return false;
  }

  /**
   * Reads only the "FlashbackError" entry and matches either phrase case-insensitively; a null
   * table or a missing entry gives false.
   */
  public static boolean isClosedConnectionError(Hashtable errors)
  {
    // handle socket closed
    if(errors != null)
    {
      String msg = (String) errors.get("FlashbackError");
      if(msg != null &&
          (msg.toLowerCase().indexOf("closed connection") >= 0 ||
           msg.toLowerCase().indexOf("no more data to read from socket") >= 0) )
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Calls reset() on the bean before dropping it, then removes the page index, page sequence and
   * bean attributes. It also works when no bean exists, because getFtxBean then returns null and
   * removing an absent attribute does nothing.
   */
  public static void cleanupSession(PageInfo pageInfo)
  {
    s_log.debug("enter");

    HttpSession session = pageInfo.getServletRequest().getSession();

    // remove defaultBean and call reset()
    FtxBean bean = getFtxBean(pageInfo);
    if(bean != null)
      bean.reset();

    bean = null;

    session.removeAttribute("ftxPageIndex");
    session.removeAttribute("ftxPageSequence");
    session.removeAttribute("defaultBean"); // set in createFtxBean
  }

  // set required attributes for dependency page
  public static void setDependPageAttribute(PageInfo pageInfo, boolean bInit)
  {
    // Needs an FtxBean in the session; without one it only logs and returns, and no request
    // attributes are set.
    HttpServletRequest request = pageInfo.getServletRequest();

    FtxBean bean = getFtxBean(pageInfo);
    if(bean == null)
    {
      s_log.error("FtxBean null");
      return;
    }

    bean.getDependenciesTableData();

    request.setAttribute("defaultBean", bean);

    FtxResult res = bean.getResult();
    if(res != null)
    {
      ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);


      String inst = null;
      byte code = res.getRecoveryOptionCode();

      // Codes 2 and 4 get their own instructions; every other code, including 1 and 3, uses the
      // non-conflict instruction.
      if(code == 2)
        inst = rb.getString("FTX_INST_DEPEND_NOCASCADEFORCE");
      else if(code == 4)
        inst = rb.getString("FTX_INST_DEPEND_CASCADE");
      else inst = rb.getString("FTX_INST_DEPEND_NONCONFLICT");

      bean.setDependInst(inst);
    }


    HGridDataProxy proxy = null;
    // When bInit is true, a new proxy always replaces any proxy in the request. Otherwise the
    // bean's proxy is preferred, then one already in the request, and a new one only as a last
    // resort.
    if( bInit )
    {
      // pass in fresh proxy
      request.removeAttribute("proxy");
      proxy = new ClientStateHGridDataProxy();
    }
    else
    {
      proxy = bean.getProxy();

      if(proxy == null)
      {
        // reuse a proxy from the request attribute if there is one
        if(request.getAttribute("proxy") == null)
          proxy = new ClientStateHGridDataProxy();
        else
          proxy = (ClientStateHGridDataProxy) request.getAttribute("proxy");
      }
    }

    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    // Every path stores the chosen proxy here, so later reads within the same request find it
    // under "proxy".
    request.setAttribute("proxy", proxy);

    // set title again
    setPageTitle(pageInfo, bean, "FTX_HDR_DEPENDENCIES");

    request.setAttribute("recoveryBundle",  new BundleDataObject(NLSUtil.getBundle(RecoveryMsg.class.getName(), request)));
    request.setAttribute("commonBundle", new BundleDataObject(NLSUtil.getBundle(CommonMsg.class.getName(), request)));

    request.setAttribute("defaultBean", bean);

    // set help topic
    Help.setHelpTopic(request, "oembkup_cs_flashback_trans_transaction_dependencies_page");
  }
}
