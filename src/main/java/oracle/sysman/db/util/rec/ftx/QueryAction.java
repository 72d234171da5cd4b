/*
 * Handles the events posted from the flashback transaction query page and returns the page to show
 * next, keeping its state in the session FtxBean. execute sends each known event to a handler;
 * anything else goes to the superclass, and if that yields nothing the query page is shown again.
 * onStart initialises the bean, stores the navigation URLs and preloads the table's SCN and time
 * range through setInitScn, which onRefreshQueryRange also calls to reload that range. onNext
 * refreshes the bean from the form, validates it, runs the query for the chosen range option and
 * hands the results to the select page.
 */
package oracle.sysman.db.util.rec.ftx;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.rec.ftx.FtxException;
import oracle.sysman.emo.util.rec.ftx.FtxUtil;
import oracle.sysman.emo.util.rec.ftx.SelectTableDataSource;

import org.apache.log4j.Category;

/**
 * Class QueryAction - Flash back action for Query Page
 * 
 */
public class QueryAction extends FtxPageAction
{
  private static final Category s_log = Category.getInstance("em.util.rec");
  /**
   * Both "flashbackTxGo" and "recoverObject" start the wizard, and both "show" and "hide" go to
   * onShowWhereClause, which uses the event name to decide the new flag value.
   */
  public PageActionForward execute(PageInfo pageInfo, PageActionMapping mapping) throws FtxException
  {
    String event = mapping.getEvent();
    PageActionForward fwd = null;
    if ("flashbackTxGo".equals(event) || "recoverObject".equals(event)) {
      fwd = onStart(pageInfo,mapping);
    } else if ("descTable".equals(event)) {
      fwd = onDescTable(pageInfo, mapping);
    } else if ("refreshQueryRange".equals(event)) {
      fwd = onRefreshQueryRange(pageInfo, mapping);
    } else if (event.equals("show") || event.equals("hide")) {
      fwd = onShowWhereClause(pageInfo, mapping);
    } else {
      // A null forward from the superclass means no handler took the event, so the query page is
      // rebuilt and shown instead of returning null.
      fwd = super.execute(pageInfo, mapping);
      if (fwd == null) {
        s_log.error("unexpected event:" + event);
        setQueryPageAttribute(pageInfo);
        fwd = PageActionMapping.getQueryPage();
      }
    }
    return fwd;
  }

  /**
   * Starts the wizard from the request parameters cancelURL and restartUrl; the OK URL is set to
   * the same value as the cancel URL.
   */
  private PageActionForward onStart(PageInfo pageInfo, PageActionMapping mapping)
          throws FtxException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cancelUrl = request.getParameter("cancelURL");
    String restartUrl = request.getParameter("restartUrl");
    EMConnection conn = LoginController.getEMConnection(request);
    Hashtable errors = FtxPageUtil.initBean(pageInfo, conn, mapping);
    // A non-empty error table from initBean means the bean could not be set up, so the error page
    // is shown and its OK button leads back to the cancel URL.
    if (errors != null && !errors.isEmpty())
    {
      PageActionForward fwd = PageActionMapping.getErrorPage();
      fwd.setErrors(pageInfo, errors);
      request.setAttribute("okUrl", cancelUrl);
      return fwd;
    }

    // Save the navigation URLs to the bean
    FtxBean bean = getFtxBean(pageInfo);
    bean.setCancelUrl(cancelUrl);
    bean.setRestartDest(restartUrl);
    String okUrl=cancelUrl;
    bean.setOkUrl(okUrl);

    // Both LogMiner flags are cleared on every start so settings from an earlier run in the same
    // bean do not carry over.
    bean.setFromLogminer(false);
    bean.setUseLogminer(false);

    // Pre-load the SCN and time range of the selected table
    setInitScn(pageInfo, conn);
    setQueryPageAttribute(pageInfo);
    return PageActionMapping.getQueryPage();
  }

  /**
   * Loads the SCN and time range of the selected table into the bean; an empty table name leaves
   * the bean untouched, and database errors are only logged so the query page still renders.
   */
  private void setInitScn(PageInfo pageInfo, EMConnection conn) throws FtxException {
    FtxBean bean = getFtxBean(pageInfo);
    String table = bean.getSelectTableName();
    if(table==null || table.length()==0){
      if(s_log.isDebugEnabled())
      {
        s_log.debug("table is null - must come from recovery");
      }
      return;
    }
    try
    {
      // Save the start/end SCN and start/end time to the bean for the query range page
      GregorianCalendar gStartTime=new GregorianCalendar(),
                        gEndTime=new GregorianCalendar();
      // The range map holds "startScn" and "endScn" as strings and "startTime" and "endTime" as
      // Timestamps; a missing key leaves the bean's previous SCN value in place.
      Map range = FtxUtil.getScnRange(conn,table);

      if (range!=null){
        String endScn = (String)range.get("endScn");
        if(endScn != null){
          bean.setEndScn(endScn);
        }

        String startScn = (String)range.get("startScn");
        if(startScn!=null){
          bean.setStartScn(startScn);
        }

        Timestamp startTime = (Timestamp)range.get("startTime");
        if(startTime!=null){
          gStartTime.setTime(startTime);
        }

        Timestamp endTime = (Timestamp)range.get("endTime");
        if(endTime!=null){
          gEndTime.setTime(endTime);
        }
      }

      // The calendars are stored even when the range is null, in which case both hold the current
      // time.
      bean.setStartGregorian(gStartTime);
      bean.setEndGregorian(gEndTime);

      if(s_log.isDebugEnabled())
      {
        s_log.debug("bean.getStartScn=" + bean.getStartScn());
        s_log.debug("bean.getEndtScn=" + bean.getEndScn());
        s_log.debug("gStartTime=" + gStartTime);
        s_log.debug("gEndTime=" + gEndTime);
      }
    }
    catch (SQLException e)
    {
      s_log.warn("it could be caused by null versions_startscn",e);
    }
    catch(Exception e){
      s_log.error("something wrong in set init scn",e);
    }

  }

  /**
   * Submitting the form first makes the selected table name match what the user just picked before
   * it is described.
   */
  protected PageActionForward onDescTable(PageInfo pageInfo, PageActionMapping mapping)
      throws FtxException
    {
      // REFRESH DATA
      onPageActionSubmitForm(pageInfo);
      // NAVIGATION
      setQueryPageAttribute(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      FtxBean bean = getFtxBean(pageInfo);

      // make sure there is a table name
      String tableName = bean.getSelectTableName();
      if (tableName == null || tableName.length() == 0)
      {
        throw new FtxException("Table name is empty.");
      }

      String schema = null;
      String table = null;
      // A name such as SCOTT.EMP gives schema SCOTT and table EMP; a bare EMP takes the schema
      // from the bean; three or more parts leave both null and end in the exception below.
      StringTokenizer t = new StringTokenizer(tableName,".");
      int nCount=t.countTokens();
      s_log.debug("nCount=" + nCount);
      if (nCount==2){
        schema = t.nextToken();
        table = t.nextToken();
      }
      else if (nCount==1){
        schema = bean.getSName();
        table = tableName;
      }

      s_log.debug("schema=" + schema +", table=" + table);
      if (schema == null || table == null)
      {
        throw new FtxException("Schema or Table name is null.");
      }

      // get desc for this table
      ResourceBundle rb = getResourceBundle(request);
      EMConnection conn = bean.getEMConnection();
      String desc =  FtxUtil.getTableDesc(conn, rb, schema, table);

      // set some request-based attributes
      request.setAttribute("tableDesc", desc);  
       return PageActionMapping.getQueryPage();
    }

  protected PageActionForward onNext(PageInfo pageInfo, PageActionMapping mapping)
      throws FtxException
  {
    // The query page attribute is set up front so every error return below can show the query page
    // at once.
    setQueryPageAttribute(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // Refresh the bean from the submitted form
    Hashtable errors = onPageActionSubmitForm(pageInfo);
    if (!errors.isEmpty()) {
      s_log.error("submit form error");
      PageActionForward fwd = PageActionMapping.getQueryPage();
      fwd.setErrors(pageInfo, errors);
      return fwd;
    }

    FtxBean bean = getFtxBean(pageInfo);
    String tname = bean.getSelectTableName();
    String where = bean.getWhereClause();
    String option= bean.getTxQueryOption();
    if(s_log.isDebugEnabled())
    {
      s_log.debug("tname="+tname+", where="+where+", option="+option+ "" +
              "startScn=" + bean.getStartScn() +", endScn=" + bean.getEndScn());
    }
   // validate returns null when nothing is wrong, so any non-null table here means at least one
   // error.
   errors = validate(pageInfo);
    if (errors != null)
    {
      PageActionForward fwd = PageActionMapping.getQueryPage();
      fwd.setErrors(pageInfo, errors);
      return fwd;
    }

    // Setup the datasource
    ResourceBundle rb = getResourceBundle(request);
    EMConnection conn = bean.getEMConnection();

    List results = null;
    // "showall" queries with no range and "timestamp" uses the bean's calendars; every other
    // option parses the SCN strings as longs, and validate checks those strings only when the
    // option is "scn".
    if ("showall".equals(option) ) {
      results = bean.performQuery(conn,tname,where,request);
    } else if("timestamp".equals(option) ){
      GregorianCalendar startTime=bean.getStartGregorian();
      GregorianCalendar endTime=bean.getEndGregorian();
      results = bean.performQuery(conn,tname,where,startTime,endTime,request);
    } else {
      long startSCN = Long.parseLong(bean.getStartScn());
      long endSCN = Long.parseLong(bean.getEndScn());
      results = bean.performQuery(conn,tname,where,startSCN,endSCN,request);
    }

    // Setup the datasource
    SelectTableDataSource ds = new SelectTableDataSource(results, rb);
    bean.setSelectTableDataSource(ds);
    // The first result row starts out selected on the select page.
    ds.setSelectedIndex(0);

    setSelectPageAttribute(pageInfo);
    return mapping.getActionForward();
  }

  /**
   * Checks the bean before querying and returns a table of localized field label to message, or
   * null if all is well; a missing table name throws instead of adding an entry.
   */
  private Hashtable validate(PageInfo pageInfo) throws FtxException
  {
    s_log.debug("enter");

    FtxBean bean = getFtxBean(pageInfo);
    ResourceBundle rb = getResourceBundle(pageInfo.getServletRequest());
    Hashtable errors = null;

    String tableName = bean.getSelectTableName();
    if (tableName == null || tableName.length() == 0)
    {
      throw new FtxException(rb.getString("FTX_ERR_SELECT_TABLE"));
    }

    // make sure they didn't enter a bogus table...
    if (tableName.toUpperCase().indexOf("SYS_KTFTB") >= 0)
    {
      if (errors == null)
      {
        errors = new Hashtable();
      }
      errors.put(rb.getString("TABLE_NAME_LABEL"),
          rb.getString("FTX_ERR_TABLE_CANNOT_FLASHBACK"));
    }

    // when option is scn, validate the start and end SCN values
    String option = bean.getTxQueryOption();

    if ("scn"==option || "scn".equals(option))
    {
      String startScnStr = bean.getStartScn();
      String endScnStr = bean.getEndScn();

      try
      {
        // An SCN that is empty, only spaces or zero gets NO_SCN_ERROR; a non-numeric one such as
        // "12a" makes parseLong throw and its message becomes the entry.
        if (startScnStr == null || startScnStr.trim().length() == 0 || Long.parseLong(startScnStr)==0){
          if (errors == null)
          {
            errors = new Hashtable();
          }
          errors.put(rb.getString("START_SCN"), rb.getString("NO_SCN_ERROR"));
        }
      }
      catch (NumberFormatException e)
      {
        if (errors == null)
        {
          errors = new Hashtable();
        }
        errors.put(rb.getString("START_SCN"), e.getMessage());
      }


      // The end SCN is checked on its own, so both SCN errors can be reported together.
      try
      {
        if (endScnStr == null || endScnStr.trim().length() == 0 || Long.parseLong(endScnStr)==0){
          if (errors == null)
          {
            errors = new Hashtable();
          }
          errors.put(rb.getString("END_SCN"), rb.getString("NO_SCN_ERROR"));
        }

      }
      catch (NumberFormatException e)
      {
        if (errors == null)
        {
          errors = new Hashtable();
        }
        errors.put(rb.getString("END_SCN"), e.getMessage());
      }

    }

    return errors;
  }


  // Reloads the SCN and time range for the selected table
  protected PageActionForward onRefreshQueryRange(PageInfo pageInfo, PageActionMapping mapping)
    throws FtxException
  {
    // REFRESH DATA
    onPageActionSubmitForm(pageInfo);

    // NAVIGATION
    setQueryPageAttribute(pageInfo);

    FtxBean bean = getFtxBean(pageInfo);

    // make sure there is a table name
    String tableName = bean.getSelectTableName();
    // The schema and table split below is only checked here; setInitScn reads the full selected
    // name from the bean itself.
    if (tableName == null || tableName.length() == 0)
    {
      throw new FtxException("Table name is empty.");
    }

    String schema = null;
    String table = null;
    StringTokenizer t = new StringTokenizer(tableName,".");
    int nCount=t.countTokens();
    s_log.debug("nCount=" + nCount);
    if (nCount==2){
      schema = t.nextToken();
      table = t.nextToken();
    }
    else if (nCount==1){
      schema = bean.getSName();
      table = tableName;
    }

    s_log.debug("schema=" + schema +", table=" + table);
    if (schema == null || table == null)
    {
      throw new FtxException("Schema or Table name is null.");
    }

    // reload the start/end SCN and time range into the bean
    setInitScn(pageInfo, bean.getEMConnection());
    return PageActionMapping.getQueryPage();
  }

  /**
   * Flips one visibility flag on the bean, true for "show" and false for "hide", then shows the
   * query page again.
   */
  protected PageActionForward onShowWhereClause(PageInfo pageInfo, PageActionMapping mapping)
          throws FtxException {
    s_log.debug("enter");
    String event = mapping.getEvent();
    onPageActionSubmitForm(pageInfo);
    // NAVIGATION
    setQueryPageAttribute(pageInfo);
    FtxBean bean = getFtxBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // A "source" parameter of hideShowSummary means the summary table is
    // being shown or hidden rather than the advanced options
    String source= request.getParameter("source");

    if (source!=null && source.equals("hideShowSummary")){
      bean.setShowSummary("show".equals(event));
    }
    else{
      bean.setAdvancedOptions("show".equals(event));
    }

    return PageActionMapping.getQueryPage();
  }

}
