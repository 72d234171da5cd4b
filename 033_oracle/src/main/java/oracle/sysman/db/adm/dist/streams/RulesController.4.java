package oracle.sysman.db.adm.dist.streams;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.streams.rules.RuleList;
import oracle.sysman.emo.dist.streams.rules.RuleSet;
import oracle.sysman.emo.dist.streams.rules.RuleSetDataSource;
import oracle.sysman.emo.dist.streams.rules.RuleSetUIDataSource;
import oracle.sysman.emo.dist.streams.rules.RulesCommandHandler;
import oracle.sysman.emo.dist.streams.rules.SchemaList;
import oracle.sysman.emo.dist.streams.rules.SubsetList;
import oracle.sysman.emo.dist.streams.rules.TableList;

/**
 * Handles the OK and Cancel actions of the Streams rule pages: creating subset, table, schema and
 * global rules, removing or deleting a rule, and choosing the page to show next. Any state kept in
 * fields is shared by every request that reaches this controller instance.
 */
public class RulesController extends StreamsController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");
  /**
   * Only createGlobalRule, onOkRemoveRule and onOkDeleteRule fill this in when it is null, using
   * getRulesCommandHandler. The subset, table and schema handlers use whatever value is already
   * held here.
   */
  RulesCommandHandler handler = null;
  /**
   * Page selection flags. The cancel handlers for subset, message and message propagation rules
   * set these to false, and nothing shown here sets them back to true.
   */
  boolean  isDMLSelected = true;
  boolean  isDDLSelected = false;


  /**
  *   Performed when the ok button is clicked on the subset create page
  */
  public String onOkSubsetRule(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "subsetList");
    int[] selIndices           = MultipleSelectionBean.getSelectedIndices(dset);
    SubsetList listBean        = getSubsetList(pageInfo);
    listBean.setSelected(selIndices);

    // Each element is a pair: [0] is "owner.name" and [1] is the subset condition typed in that
    // row. For example, {"SCOTT.EMP", "deptno = 10"}.
    Vector   < String[] > selTables = new Vector(); //table name and subset condition
    String owner    = null;
    String name     = null;
    String tabName  = null;
    String condition = null;
    boolean hasError = false;

    String  ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
    String  streamName  = (String)getCachedObject(pageInfo, "streamName");
    String  streamType  = (String)getCachedObject(pageInfo, "streamType");
    String  ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
    String  ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");

    int     rows        = listBean.getRowCount();
    for ( int i = 0; i < rows; i++ )
    {
      Boolean isSelected = listBean.getSelected(i);
      // Selection comes from the indices applied to listBean by setSelected above, so the bean has
      // to be updated before this loop runs.
      if ( isSelected )
      {
        String[] subInfo    = new String[2];
        owner               = (String)listBean.getDataAt(i, 0);
        name                = (String)listBean.getDataAt(i, 1);
        // Unlike onOkTableRule, the owner is never quoted here, even when it contains a dot.
        tabName             = owner + "." + name;
        // The parameter is keyed by row index. For example, row 3 reads "subsetList:subsetCond:3".
        // It is null when the request has no such field.
        condition           = request.getParameter("subsetList:subsetCond:" + i);
        subInfo[0]          = tabName;
        subInfo[1]          = condition;
        selTables.add(subInfo);
      }
    }
    int                       result = -1;
    try
    {
      // With no rows selected, the user stays on the submitting page with an error, and no handler
      // call is made.
      if (selTables.size() <= 0)
      {
        ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                                 request);
        setReqAttribute(request, "ERR",
                        rb.getString("SUBSET_RULE_FAIL_SEL"));
        setReqAttribute(request, "displayError", "true");
        // return to the same page
        return(request.getParameter("pageName"));
      }
      result    = handler.createSubsetRule(getEMConnection(pageInfo), streamName, streamType, selTables);
      // A non-zero result skips the table refresh, but the success message below is still set.
      if (result == 0)
      { // get the rules again & renew the whole table
        Vector rules = handler.getRulesInRuleSet(streamType, streamName,
                                                 ruleSetType,
                                                 getEMConnection(pageInfo));

        RuleSet   bean          = (RuleSet) getBean(pageInfo);
        if (bean != null) {
          RuleSetUIDataSource uiDS    = (RuleSetUIDataSource) bean.getRuleSetDataSource();
          RuleSetDataSource   ds      = (RuleSetDataSource) uiDS.getTwoDDataSource();
          // Element 2 of the vector returned by getRulesInRuleSet holds the rule rows that fill
          // the rule set table.
          ds.populateData((Vector)rules.elementAt(2));
          ds.setPageInfo(pageInfo);
        }
      }

      ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "SUCC", rb.getString("SUBSET_RULE_SUC"));
      setReqAttribute(request, "display", "true");

      // The selection is cleared only after success. On a SQLException it stays, so the
      // redisplayed page keeps the user's choices.
      listBean.clearAll();
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("RulesController => createSubsetRule : " + ex.toString());

      ResourceBundle    rb      = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      // The raw exception text is what the user sees. rb is fetched but not used in this branch.
      setReqAttribute(request, "ERR", ex.toString());
      setReqAttribute(request, "displayError", "true");
      hasError                  = true;
    }
    // On an error, the subset handler returns to the page it came from. The table, schema and
    // global handlers always go to the rules main page.
    if (hasError)
      return(request.getParameter("pageName"));
    else
      return goToRulesMainPage(pageInfo);
  }

  /**
  *   Performed when the ok button is clicked on the table rule create page
  */
  public String onOkTableRule(PageInfo pageInfo)
  {

    HttpServletRequest request  = pageInfo.getServletRequest();
    HttpSession session    = request.getSession();

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "tablesList");
    int[]           selectedIndices   = MultipleSelectionBean.getSelectedIndices(dset);
    TableList       listBean          = getTableList(pageInfo);
    listBean.setSelected(selectedIndices);

    Vector < String > selectedTables  = new Vector();
    // A ruleSetType sent with the request wins. A blank or missing value falls back to the cached
    // one.
    String          ruleSetType       = request.getParameter("ruleSetType");

    String          streamName        = (String)getCachedObject(pageInfo, "streamName");
    String          streamType        = (String)getCachedObject(pageInfo, "streamType");
    String          ruleSetName       = (String)getCachedObject(pageInfo, "ruleSetName");
    String          ruleSetOwner      = (String)getCachedObject(pageInfo, "ruleSetOwner");

    String          owner             = null;
    String          name              = null;

    if (ruleSetType == null || ruleSetType.trim().equals(""))
      ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");

    int             rows              = listBean.getRowCount();
    for ( int i = 0; i < rows; i++ )
    {
      Boolean isSelected = listBean.getSelected(i);
      if ( isSelected )
      {
        owner = (String)listBean.getDataAt(i, 0);
        name  = (String)listBean.getDataAt(i, 1);
        // Only a dot after the first character triggers quoting. For example, owner A.B with table
        // T becomes "A.B".T, while SCOTT with EMP stays SCOTT.EMP.
        if (owner != null && owner.indexOf(".") > 0) // owner names containing a dot are quoted
          owner = "\"" + (String)listBean.getDataAt(i, 0) + "\"";
        selectedTables.add(owner + "." + name);
      }
    }

    // Only whether these session attributes exist matters, not their values. Any non-null value
    // turns on DML or DDL capture.
    String ddlChanges = (String)session.getAttribute("ddl_changes");
    String dmlChanges = (String)session.getAttribute("dml_changes");
    String userCond   = (String)session.getAttribute("udc");
    boolean isDDL     = false;
    boolean isDML     = false;


    if (dmlChanges != null)
    {
      isDML = true;
    }
    if (ddlChanges != null)
    {
      isDDL = true;
    }

    int             result            = -1;
    try
    {
      if (selectedTables.size() <= 0)
      {
        ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                                 request);
        setReqAttribute(request, "ERR",
                        rb.getString("TABLE_RULE_FAIL_SEL"));
        setReqAttribute(request, "displayError", "true");
        return(request.getParameter("pageName"));
      }

      // userCond may be null when no "udc" attribute is in the session. It is passed on unchanged.
      result    = handler.createTableRule(getEMConnection(pageInfo), isDML, isDDL, streamName, streamType, ruleSetType, userCond, selectedTables);
      if (result == 0)
      { // get the rules again & renew the whole table
        Vector  rules     = handler.getRulesInRuleSet(streamType, streamName,
                                                      ruleSetType,
                                                      getEMConnection(pageInfo));
        RuleSet   bean      = (RuleSet) getBean(pageInfo);
				if (bean != null) {
					RuleSetUIDataSource uiDS    = (RuleSetUIDataSource) bean.getRuleSetDataSource();
					RuleSetDataSource   ds      = (RuleSetDataSource) uiDS
							.getTwoDDataSource();
					ds.populateData((Vector)rules.elementAt(2));
					ds.setPageInfo(pageInfo);
					// The ruleSetType that was used is cached so the main page can show the same
					// rule set type. The subset handler does not do this.
					this.setCachedObject(pageInfo, "ruleSetTypeSelected",
							ruleSetType);
				}
      }

      ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "SUCC", rb.getString("TABLE_RULE_SUC"));
      setReqAttribute(request, "display", "true");
      // The DDL, DML and condition settings are removed only after success, so a failed attempt
      // keeps them for a retry. Leaving them in place after success would carry them over to the
      // next rule created in this session.
      session.removeAttribute("ddl_changes");
      session.removeAttribute("dml_changes");
      session.removeAttribute("udc"); //remove udc from session object
      listBean.clearAll();
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("RulesController => createSubsetRule : " + ex.toString());

      ResourceBundle    rb      = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "ERR", ex.toString());
      setReqAttribute(request, "displayError", "true");
    }
    return goToRulesMainPage(pageInfo);
  }

  /**
  *   Performed when the ok button is clicked on the schema rule create page
  */
  public String onOkSchemaRule(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    HttpSession        session  = request.getSession();

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "schemasList");
    int[] selIndices    = MultipleSelectionBean.getSelectedIndices(dset);
    // Unlike onOkTableRule, ruleSetType comes only from the cache here.
    String            ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
    String            streamName  = (String)getCachedObject(pageInfo, "streamName");
    String            streamType  = (String)getCachedObject(pageInfo, "streamType");
    String            ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
    String            ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
    SchemaList        listBean    = getSchemaList(pageInfo);
    listBean.setSelected(selIndices);
    int               rows        = listBean.getRowCount();
    Vector < String > data        = new Vector();
    for ( int i = 0; i < rows; i++ )
    {
      Boolean isSelected = listBean.getSelected(i);
      if ( isSelected )
      {
        // Only column 0, the schema name, is collected.
        data.addElement((String)listBean.getDataAt(i, 0));
      }
    }

    // An empty selection returns to the submitting page before the list is reset or anything is
    // sent to the database.
    if (data.size() <= 0)
    {
      ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                               request);
      setReqAttribute(request, "ERR",
                      rb.getString("SCHEMA_RULE_FAIL_SEL"));
      setReqAttribute(request, "displayError", "true");
      return(request.getParameter("pageName"));
    }
    // The selection is reset before the rule is created, so it is gone even if createSchemaRule
    // then throws.
    listBean.resetAll();

    String          ddlChanges  = (String)session.getAttribute("ddl_changes");
    String          dmlChanges  = (String)session.getAttribute("dml_changes");
    String          userCond    = (String)session.getAttribute("udc");
    boolean         isDDL       = false;
    boolean         isDML       = false;

    if (dmlChanges != null)
    {
      isDML = true;
    }
    if (ddlChanges != null)
    {
      isDDL = true;
    }

    int             result      = -1;
    try
    {
      result    = handler.createSchemaRule(getEMConnection(pageInfo), isDML, isDDL, streamName, streamType, ruleSetType, userCond, data);
      if (result == 0)
      { // get the rules again & renew the whole table
        Vector  rules     = handler.getRulesInRuleSet(streamType, streamName,
                                                      ruleSetType,
                                                      getEMConnection(pageInfo));
        RuleSet   bean      = (RuleSet) getBean(pageInfo);
				if (bean != null) {
					RuleSetUIDataSource uiDS    = (RuleSetUIDataSource) bean.getRuleSetDataSource();
					RuleSetDataSource   ds      = (RuleSetDataSource) uiDS
							.getTwoDDataSource();
					ds.populateData((Vector)rules.elementAt(2));
					ds.setPageInfo(pageInfo);
					this.setCachedObject(pageInfo, "ruleSetTypeSelected",
							ruleSetType);
				}
      }

      ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "SUCC", rb.getString("SCHEMA_RULE_SUC"));
      setReqAttribute(request, "display", "true");
      session.removeAttribute("ddl_changes");
      session.removeAttribute("dml_changes");
      session.removeAttribute("udc"); //remove udc from session object
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("RulesController => createSchemaRule : " + ex.toString());

      ResourceBundle    rb      = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "ERR", ex.toString());
      setReqAttribute(request, "displayError", "true");
    }
    return goToRulesMainPage(pageInfo);
  }

  /**
  *   Performed when the ok button is clicked on the global rule create page.
  */

  public String createGlobalRule(PageInfo pageInfo)
  {
    if (handler == null)
    {
      handler = getRulesCommandHandler(pageInfo);
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    // The global rule reads the DDL, DML and condition flags from request parameters, not from the
    // session. That is why nothing is removed from the session afterwards.
    String ddlChanges = request.getParameter("ddl_changes");
    String dmlChanges = request.getParameter("dml_changes");
    String userCond = request.getParameter("udc");

    String  ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
    String  streamName  = (String)getCachedObject(pageInfo, "streamName");
    String  streamType  = (String)getCachedObject(pageInfo, "streamType");
    String  ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
    String  ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");

    boolean isDDL = false;
    boolean isDML = false;

    if (dmlChanges != null)
    {
      isDML = true;
    }
    if (ddlChanges != null)
    {
      isDDL = true;
    }

    int                               result = -1;
    try
    {
      // No selection check is made. A global rule applies to the whole stream named by the cached
      // values.
      result    = handler.createGlobalRule(getEMConnection(pageInfo), isDML, isDDL, streamName, streamType, ruleSetType, userCond);
      if (result == 0)
      { // get the rules again & renew the whole table
        Vector  rules     = handler.getRulesInRuleSet(streamType, streamName,
                                                      ruleSetType,
                                                      getEMConnection(pageInfo));
        RuleSet   bean      = (RuleSet) getBean(pageInfo);
				if (bean != null) {
					RuleSetUIDataSource uiDS    = (RuleSetUIDataSource) bean.getRuleSetDataSource();
					RuleSetDataSource   ds      = (RuleSetDataSource) uiDS
							.getTwoDDataSource();
					ds.populateData((Vector)rules.elementAt(2));
					ds.setPageInfo(pageInfo);
					this.setCachedObject(pageInfo, "ruleSetTypeSelected",
							ruleSetType);
				}
      }
      ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                               request);
      setReqAttribute(request, "SUCC",
                      rb.getString("GLOBAL_RULE_SUC"));
      setReqAttribute(request, "display", "true");
    }
    catch (SQLException ex)
    {
        if(s_log.isDebugEnabled())
          s_log.debug("RulesController => createGlobalRule : "+ex.toString());

        ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
        setReqAttribute(request, "ERR", ex.toString());
        setReqAttribute(request, "displayError", "true");
    }
    return goToRulesMainPage(pageInfo);
  }

  /**
  *   Performed when the cancel button is pressed on the create rule frame
  */
  public String onCancelCreateRule(PageInfo pageInfo)
  {
    return goToRulesMainPage(pageInfo);
  }

  /**
  *   Performed when the cancel button is pressed on the add rule frame
  */
  public String onCancelAddRule(PageInfo pageInfo)
  {
    RuleList listBean = getRuleList(pageInfo);

	    if (listBean != null)
	    		super.removeCachedObject(pageInfo, "ruleListBean" + this.getDBUsername(pageInfo));

    return goToRulesMainPage(pageInfo);
  }


  public String onCancelSchemaRule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // This flag tells the createRule page which rule kind to show when the user returns to it.
    setReqAttribute(request, "schema", new Boolean(true));

    return "/database/dist/streams/rules/createRule";
  }


  public String onCancelTableRule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    setReqAttribute(request, "table", new Boolean(true));
    TableList listBean = getTableList(pageInfo);
    // The table selection is cleared on cancel so it does not reappear the next time the page is
    // opened.
    listBean.clearAll();
    return "/database/dist/streams/rules/createRule";
  }


  public String onCancelSubsetRule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    setReqAttribute(request, "subset", new Boolean(true));
    // For subset rules, DDL capture and the user-defined condition are switched off on the
    // createRule page.
    setReqAttribute(request, "disableDDL", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    isDDLSelected = false;
    //cache should be removed when cancel is selected
    super.removeCachedObject(pageInfo, "subsetListBean" + this.getDBUsername(pageInfo));
    return "/database/dist/streams/rules/createRule";
  }

  public String onCancelMesgRule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    setReqAttribute(request, "message", new Boolean(true));
    // Message rules show no condition, DML or DDL options, so all three are disabled.
    setReqAttribute(request, "disableUDC", new Boolean(true));
    setReqAttribute(request, "disableDML", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));

    isDDLSelected = false;
    isDMLSelected = false;

    return "/database/dist/streams/rules/createRule";
  }

  public String onCancelMesgPropRule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    setReqAttribute(request, "messageProp", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));
    setReqAttribute(request, "disableDML", new Boolean(true));

    isDDLSelected = false;
    isDMLSelected = false;

    return "/database/dist/streams/rules/createRule";
  }


  public String onCreateRule(PageInfo pageInfo)
  {
    return "/database/dist/streams/rules/createRule";
  }

  public String onCancelRemoveRule(PageInfo pageInfo)
  {
    return "/database/dist/streams/rules/viewRuleSet";
  }

  public String onOkRemoveRule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String            ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
    // Request parameters take priority. A blank or missing ruleName or ruleSetName falls back to
    // the cached value.
    String            ruleSetName = request.getParameter("ruleSetName");
    String            ruleName    = request.getParameter("ruleName");
    String            streamName  = (String)getCachedObject(pageInfo, "streamName");
    String            streamType  = (String)getCachedObject(pageInfo, "streamType");
    String            ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");

    if (ruleName == null || ruleName.trim().equals(""))
    {
        ruleName  = (String)getCachedObject(pageInfo, "ruleName");
    }

    if (ruleSetName == null || ruleSetName.trim().equals(""))
    {
        ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
    }

    Vector  rules     = new Vector();

    if (handler == null)
    {
      handler   = getRulesCommandHandler(pageInfo);
    }

    try
    {
      int retValue = -1;

      // The rule set is passed as "owner.name", for example "STRMADMIN.RS1". Neither part is
      // quoted.
      retValue      = handler.removeRule(getEMConnection(pageInfo), ruleSetOwner + "." + ruleSetName, ruleName);

      // A return of -1 is treated as "not removed", and the table is not refreshed. The success
      // message is still set either way.
      if (retValue != -1)
      {
        rules         = handler.getRulesInRuleSet(streamType, streamName, ruleSetType, getEMConnection(pageInfo));
        RuleSet bean  = (RuleSet) getBean(pageInfo);
        // Requires at least three elements, because element 2 is read.
        if (bean != null && rules != null && rules.size() > 2)
        {
          RuleSetUIDataSource uiDS = (RuleSetUIDataSource) bean.getRuleSetDataSource();
          RuleSetDataSource ds     = (RuleSetDataSource) uiDS.getTwoDDataSource();
          ds.populateData((Vector)rules.elementAt(2));
          ds.setPageInfo(pageInfo);
          this.setCachedObject(pageInfo, "ruleSetTypeSelected", ruleSetType);
        }
      }

      ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                               request);
      MessageFormat     msgFmt =
                          new MessageFormat(rb.getString("REMOVE_SUC_MSG"));
      Object[]          args = { ruleName };
      String            msg  = msgFmt.format(args);
      setReqAttribute(request, "SUCC", msg);
      setReqAttribute(request, "display", "true");
    }
    catch (SQLException ex)
    {
        // On a SQLException no ERR attribute is set, so the main page shows neither an error nor a
        // success message. The exception text is only written when debug logging is enabled.
        if ( s_log.isDebugEnabled() )
                s_log.debug("Error removing rule from the rule set => "+ ex.toString());
    }

    return goToRulesMainPage(pageInfo);
  }

  public String onOkDeleteRule(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    Vector          rules       = new Vector();
    String          ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
    String          ruleName    = (String)getCachedObject(pageInfo, "ruleName");
    String          streamName  = (String)getCachedObject(pageInfo, "streamName");
    String          streamType  = (String)getCachedObject(pageInfo, "streamType");
    String          ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
    String          ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");

    if (handler == null)
    {
      handler   = getRulesCommandHandler(pageInfo);
    }

    try
    {
      int retValue = -1;

      // Both rule set types make the same call. Any other type leaves retValue at -1, so nothing
      // is deleted or refreshed, yet the success message is still shown.
      if (ruleSetType.equalsIgnoreCase("positive"))
      {
        retValue    = handler.deleteRule(getEMConnection(pageInfo), ruleName);

      } else if (ruleSetType.equalsIgnoreCase("negative"))
      {
        retValue    = handler.deleteRule(getEMConnection(pageInfo), ruleName);
      }

      if (retValue != -1)
      {
        rules         = handler.getRulesInRuleSet(streamType, streamName, ruleSetType, getEMConnection(pageInfo));
        RuleSet   bean      = (RuleSet) getBean(pageInfo);
        // This checks only that the vector is non-empty before element 2 is read.
        if (bean != null && rules != null && rules.size() > 0)
        {
          RuleSetUIDataSource uiDS = (RuleSetUIDataSource) bean.getRuleSetDataSource();
          RuleSetDataSource ds     = (RuleSetDataSource) uiDS.getTwoDDataSource();
          ds.populateData((Vector)rules.elementAt(2));
          ds.setPageInfo(pageInfo);
          this.setCachedObject(pageInfo, "ruleSetTypeSelected",
                               ruleSetType);
        }
      }
      ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                               request);
      MessageFormat     msgFmt =
                          new MessageFormat(rb.getString("DELETE_SUC_MSG"));
      Object[]          args = { ruleName };
      String            msg  = msgFmt.format(args);
      setReqAttribute(request, "SUCC", msg);
      setReqAttribute(request, "display", "true");
    }
    catch (SQLException ex)
    {
        if (s_log.isDebugEnabled())
             s_log.debug("Error removing rule from the rule set => "+ ex.toString());
    }
    return goToRulesMainPage(pageInfo);
  }


}
