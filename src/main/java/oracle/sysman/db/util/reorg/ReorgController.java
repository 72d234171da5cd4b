/*
 * Runs a multi-step web wizard that builds a database reorganization job. Each request's event
 * goes to a handler that binds the form into cached beans, validates the current step and returns
 * the next page path, or returns null after setting a page forward. State lives in a cache keyed
 * by this class name: chiefly the ReorgBean, a job bean holding the reorg type, a job object, and
 * the LOV and object-editing beans. A launch event must come first; it rebuilds the beans and sets
 * the start index into DBJobParams.pageNames. handleGoto holds back forward moves until the step
 * validates, and it starts script generation, which the processing pages poll with refresh events.
 */
package oracle.sysman.db.util.reorg;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEventImpl;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.db.rsc.schm.IndexMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.db.rsc.schm.TableMsg;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClause;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseUI;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.index.IndexSegment;
import oracle.sysman.emo.adm.schema.partitions.OneDataPartitionAttributes;
import oracle.sysman.emo.adm.schema.partitions.PartitionSegment;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableIOT;
import oracle.sysman.emo.adm.schema.utilities.IOTAttributes;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilClientInputException;
import oracle.sysman.emo.cmu.CMUtilIntKOrMDiffValue;
import oracle.sysman.emo.cmu.CMUtilIntUnlimDiffValue;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.eng.TREngStorage;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.reorg.ReorgBean;
import oracle.sysman.emo.util.reorg.ReorgDBJobObjectBean;
import oracle.sysman.emo.util.reorg.ReorgGeneralException;
import oracle.sysman.emo.util.reorg.ReorgJobObject;
import oracle.sysman.emo.util.reorg.ReorgProcessingBean;
import oracle.sysman.emo.util.reorg.ReorgSchemasTable;
import oracle.sysman.emo.util.reorg.ReorgSelectSchemaBean;
import oracle.sysman.emo.util.reorg.ReorgSelectTbspcBean;
import oracle.sysman.emo.util.reorg.ReorgSelectionTable;
import oracle.sysman.emo.util.reorg.ReorgTablespacesTable;
import oracle.sysman.emo.util.reorg.ReorgUIDS;
import oracle.sysman.emo.util.stgAdv.DBObject;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This is the controller class for the reorganization wizard.
 */

public class ReorgController extends DBJobController
{
  /**
   * Logger under the "util.reorg" category. onEvent logs each event name at INFO level. Several
   * helpers log caught exceptions here instead of reporting them on the page: credentials bean
   * creation, select bean creation, the consolidated-database check and objects that
   * setSelectedObjects could not add.
   */
  private static final Category s_log = Category.getInstance("util.reorg");

  /**
   * Path of the schema LOV page. onNullEvent, onLOVFilter, onLOVSelect, handleGoto and getBean
   * compare the pageName request parameter against it to decide which select bean a request
   * belongs to.
   */
  private static final String SELECT_SCHEMA_PAGE = "/database/reorg/wizReorgSelectSchema";
  /**
   * Path of the tablespace LOV used by the option and search fields. onLOVFilterTbspc and
   * onLOVSelectTbspc always return it, so the LOV stays open after filtering or picking a row.
   */
  private static final String SELECT_TABLESPACE_PAGE = "/database/reorg/wizReorgSelectTbspc";
  /**
   * Path of the tablespace picker opened from the dependents tables of the general attributes
   * page. onSelectTablespaceEvent returns it on every path, and onSubmitForm binds that page's
   * form into the tablespace select bean.
   */
  private static final String SELECT_TABLESPACE_PAGE_DB = "/database/reorg/wizReorgSelectTbspcDB";
  /**
   * These three prefixes form the JavaScript destinations for the dependent LOB column,
   * subpartition and overflow segment tables. onSelectTablespaceEvent appends the row's position
   * on the visible page and "'])". For example, row 3 of the LOB table yields a call that ends in
   * ['depLOBColumnsTable:2:3']).
   */
  private static final String SELECT_TABLESPACE_DEST_DEPLOBCOL = "javascript:lovSelect(window.opener.document.wizSchemaObjGeneralAttr['depLOBColumnsTable:2:";
  private static final String SELECT_TABLESPACE_DEST_DEPSUBPRT = "javascript:lovSelect(window.opener.document.wizSchemaObjGeneralAttr['depSubPartitionsTable:2:";
  private static final String SELECT_TABLESPACE_DEST_DEPOVRFLW = "javascript:lovSelect(window.opener.document.wizSchemaObjGeneralAttr['depOverflowSegmentTable:2:";

  /**
   * Cache key of the host credentials segment bean. getDBHostCredsBean reads and writes it, and
   * resetBeanExceptReorg also removes this key when the wizard is reset.
   */
  private static final String HOST_CREDS_BEAN = "oracle.sysman.db.util.reorg.dbHostCredsBean";

  // Sitemap page number; updated from the cached pageNum parameter.

  private String m_smapPageNum = "4";


  /**
   * Attaches the credentials and schedule segment beans to their page segment contexts. A null
   * context means the page has no such segment, and nothing is attached. The credentials id
   * "reorgDBHostCreds" must stay equal to the id that getDBHostCredsBean passes to
   * initEMCredsSegmentBean.
   */
  protected void
  populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    PageSegmentContext psc = null;
    psc = getPageSegmentContext(request, "CREDENTIALS_SDK_UI_SEGMENT", "reorgDBHostCreds");
    if (null != psc)
    {
      psc.setPageSegmentBean(getDBHostCredsBean(request));
    }
    psc = getPageSegmentContext(request, "SCHEDULE_SEGMENT", "reorgScheduleSegment");
    if (null != psc)
    {
      psc.setPageSegmentBean(getScheduleSegmentBean(request));
    }
  }

  /**
   * Returns the cached host credentials bean, or builds one for the current target and caches it.
   * A SQLException while getting the repository connection is only logged, and
   * initEMCredsSegmentBean is then called with a null connection. If bean creation throws, the
   * error is logged, nothing is cached and null is returned, so the next call tries again.
   */
  private EMCredsSegmentBean getDBHostCredsBean(HttpServletRequest request)
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    EMCredsSegmentBean bean = (EMCredsSegmentBean) getCachedObject(request, getClass().getName(),
                                                                                HOST_CREDS_BEAN);
    if (null != bean)
    {
      return bean;
    }
    EMConnection repConn = null;
    String targetName;
    String targetType;
    // getTargetInfo replaces the target and type with cmeTarget and cmeType for a consolidated
    // database, so the credentials are looked up for that target.
    String[] targetInfo = getTargetInfo(request);
    targetName = targetInfo[0];
    targetType = targetInfo[1];
    try
    {
      repConn = (EMConnection) getReposConnection(request);
    }
    catch (SQLException ex)
    {
      s_log.error(ex, ex);
    }
    Locale locale = NLSUtil.getClientLocale(request);
    // The title comes from the ReorgMsg bundle in the client's locale; a missing
    // SCHED_HOST_CRED_HDR key makes ResourceBundle throw before the bean is built.
    ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(),
                                                                        locale);
    String title = rb.getString("SCHED_HOST_CRED_HDR");
    String instruction = "";
    try
    {
      // The bean is cached only after initEMCredsSegmentBean returns, so a failure leaves the
      // cache without a credentials entry.
      bean = DBJobObject.initEMCredsSegmentBean(repConn, "reorgDBHostCreds", "host",
                                                        targetName, targetType, title, instruction);
      setCachedObject(context, request, getClass().getName(), HOST_CREDS_BEAN,
                                        bean);
    }
    catch (Exception ex)
    {
      s_log.error(ex, ex);
    }
    return bean;
  }

  /**
   * Returns the cached schedule segment bean, or creates and caches one under the key from
   * getScheduleBeanName. resetBeanExceptReorg removes that same key, so a new wizard run gets a
   * freshly configured bean.
   */
  private ScheduleSegmentBean getScheduleSegmentBean(HttpServletRequest request)
  {
    ScheduleSegmentBean scheduleBean = (ScheduleSegmentBean) getCachedObject(request, getClass()
                                                                                                  .getName(),
                                                                                                                      getScheduleBeanName());
    if (scheduleBean == null)
    {
      scheduleBean = new ScheduleSegmentBean();

      // Do not render the repeat options in the UI.
      scheduleBean.setShowRepeatOption(false);

      // Do not show the duration options for the schedule.
      scheduleBean.setShowDurationOptions(false);

      // The form name for this segment.  
      // This must match the form name in the JSP where this segment is embedded.
      scheduleBean.setFormName("wizScheduleStep");

      // The servlet context comes from the session because this helper receives only the request,
      // not a PageInfo.
      ServletContext context = request.getSession().getServletContext();

      setCachedObject(context, request, getClass().getName(),
                                        getScheduleBeanName(), scheduleBean);
    }
    return scheduleBean;
  }

  /**
   * Obtains a connection through the ConnectionService registered in the servlet context.
   * getDBHostCredsBean casts the result to EMConnection, so the service must return that type.
   */
  private Connection getReposConnection(HttpServletRequest request)
          throws SQLException
  {
    HttpSession session = request.getSession();
    ServletContext ctx = session.getServletContext();
    ConnectionService cs = (ConnectionService) ServiceUtil.getService(
                                                                      ctx, ConnectionService.class.getName());
    return cs.getConnection(request);
  }

  /**
   * Dispatches a wizard event to its handler and returns the page to render. It returns null for
   * an unknown event or when a handler has set a page forward instead. Most results pass through
   * mapHelpPage. The LOV, selectTablespace, search and segment events return without it and so set
   * no help topic.
   */
  protected String onEvent(String event, PageInfo pageInfo)
          throws ServletException, IOException
  {
    if (s_log.isEnabledFor(Priority.INFO))
    {
      s_log.info("event: " + event);
    }

    // Cache the pageNum parameter for the sitemap page lookups.
    setCachedObject(pageInfo, "pageNum", pageInfo.getServletRequest().getParameter(
                                                                                  "pageNum"));

    // A missing or empty event comes from the search fields. onNullEvent routes it by page and
    // throws a ServletException for any other page.
    if (event == null || event.equals(""))
    {
      return mapHelpPage(pageInfo, onNullEvent(pageInfo));
    }
    else if (event.equals("launch"))
    {
      return mapHelpPage(pageInfo, onLaunch(pageInfo));
    }
    else if (event.equals("setTablespaceAttributes"))
    {
      return mapHelpPage(pageInfo, onSetTablespaceAttributes(pageInfo));
    }
    else if (event.equals("attrTablespaceOK"))
    {
      return mapHelpPage(pageInfo, onAttrTablespaceOK(pageInfo));
    }
    else if (event.equals("attrTablespaceCancel"))
    {
      // Cancelling a dialog page returns to the wizard step stored at the current page index
      // without reading the dialog's form. The same applies to every other *Cancel branch below.
      return mapHelpPage(pageInfo, DBJobParams.pageNames[getPageNameIndex(pageInfo)]);
    }
    else if (event.equals("refresh"))
    {
      return mapHelpPage(pageInfo, onRefresh(pageInfo));
    }
    else if (event.equals("generateComplete"))
    {
      return mapHelpPage(pageInfo, onGenerateComplete(pageInfo));
    }
    else if (event.equals("cancelGenerate"))
    {
      return mapHelpPage(pageInfo, onCancelGenerate(pageInfo));
    }
    else if (event.equals("scriptSummaryClicked"))
    {
      return mapHelpPage(pageInfo, onScriptSummaryClicked(pageInfo));
    }
    else if (event.equals("fullScriptClicked"))
    {
      return mapHelpPage(pageInfo, onFullScriptClicked(pageInfo));
    }
    else if (event.equals("submitJob"))
    {
      return mapHelpPage(pageInfo, onSubmitJob(pageInfo));
    }
    else if (event.equals("saveScript"))
    {
      return mapHelpPage(pageInfo, onSaveScript(pageInfo));
    }
    else if (event.equals("saveScriptOK"))
    {
      return mapHelpPage(pageInfo, onSaveScriptOK(pageInfo));
    }
    else if (event.equals("saveScriptCancel"))
    {
      return mapHelpPage(pageInfo, DBJobParams.pageNames[getPageNameIndex(pageInfo)]);
    }
    else if (event.equals("removeSchemaObject"))
    {
      return mapHelpPage(pageInfo, onRemoveSchemaObject(pageInfo));
    }
    else if (event.equals("addSchemaObjects"))
    {
      return mapHelpPage(pageInfo, onAddSchemaObjects(pageInfo));
    }
    else if (event.equals("addSchemaObjectsSearch"))
    {
      return mapHelpPage(pageInfo, onAddSchemaObjectsSearch(pageInfo));
    }
    else if (event.equals("addSchemaObjectsOK"))
    {
      return mapHelpPage(pageInfo, onAddSchemaObjectsOK(pageInfo));
    }
    else if (event.equals("addSchemaObjectsCancel"))
    {
      return mapHelpPage(pageInfo, DBJobParams.pageNames[getPageNameIndex(pageInfo)]);
    }
    else if (event.equals("setAttributesByType"))
    {
      return mapHelpPage(pageInfo, onSetAttributesByType(pageInfo));
    }
    else if (event.equals("setAttributesByTypeOK"))
    {
      return mapHelpPage(pageInfo, onSetAttributesByTypeOK(pageInfo));
    }
    else if (event.equals("setAttributesByTypeCancel"))
    {
      return mapHelpPage(pageInfo, DBJobParams.pageNames[getPageNameIndex(pageInfo)]);
    }
    else if (event.equals("setSchemaObjectAttributes"))
    {
      return mapHelpPage(pageInfo, onSetSchemaObjectAttributes(pageInfo));
    }
    else if (event.equals("generalTab"))
    {
      return mapHelpPage(pageInfo, onGeneralTab(pageInfo));
    }
    else if (event.equals("storageTab"))
    {
      return mapHelpPage(pageInfo, onStorageTab(pageInfo));
    }
    else if (event.equals("dependentsTab"))
    {
      return mapHelpPage(pageInfo, onDependentsTab(pageInfo));
    }
    else if (event.equals("attrSchemaObjGeneralOK"))
    {
      // The three attribute tabs share one OK handler, onAttrSchemaObjOK, which stores the tab
      // that was submitted and then saves the whole edited object.
      return mapHelpPage(pageInfo, onAttrSchemaObjOK(pageInfo));
    }
    else if (event.equals("attrSchemaObjStorageOK"))
    {
      return mapHelpPage(pageInfo, onAttrSchemaObjOK(pageInfo));
    }
    else if (event.equals("attrSchemaObjDependentsOK"))
    {
      return mapHelpPage(pageInfo, onAttrSchemaObjOK(pageInfo));
    }
    else if (event.equals("attrSchemaObjGeneralCancel"))
    {
      return mapHelpPage(pageInfo, DBJobParams.pageNames[getPageNameIndex(pageInfo)]);
    }
    else if (event.equals("attrSchemaObjStorageCancel"))
    {
      return mapHelpPage(pageInfo, DBJobParams.pageNames[getPageNameIndex(pageInfo)]);
    }
    else if (event.equals("attrSchemaObjDependentsCancel"))
    {
      return mapHelpPage(pageInfo, DBJobParams.pageNames[getPageNameIndex(pageInfo)]);
    }
    else if (event.equals("printableImpactReport"))
    {
      return mapHelpPage(pageInfo, onPrintableImpactReport(pageInfo));
    }
    else if (event.equals("lovFilter"))
    {
      // The LOV events return their page directly, so no help topic is set for the LOV windows.
      return onLOVFilter(pageInfo);
    }
    else if (event.equals("lovSelect"))
    {
      return onLOVSelect(pageInfo);
    }
    else if (event.equals("lovUpdate"))
    {
      return onLOVUpdate(pageInfo);
    }
    else if (event.equals("selectTablespace"))
    {
      // remove cached bean
      // we want a fresh bean every time we visit this page
      removeCachedObject(pageInfo, "selectTablespaceBean");
      return onSelectTablespaceEvent(pageInfo);
    }
    else if (event.equals("changeTablespaceSearchCriteria"))
    {
      return onChangeTablespaceSearchCriteria(pageInfo);
    }
    else if (event.equals("changeSelectTbspcSearchCriteria"))
    {
      return onChangeSelectTbspcSearchCriteria(pageInfo);
    }
    else if (event.equals("changeSelectSchemaSearchCriteria"))
    {
      return onChangeSelectSchemaSearchCriteria(pageInfo);
    }
    else if (event.equals("setSchemaAttributes"))
    {
      return mapHelpPage(pageInfo, onSetSchemaAttributes(pageInfo));
    }
    else if (event.equals("schemaAttrCancel"))
    {
      return mapHelpPage(pageInfo, DBJobParams.pageNames[getPageNameIndex(pageInfo)]);
    }
    else if (event.equals("schemaAttrOK"))
    {
      return mapHelpPage(pageInfo, onSchemaAttrOK(pageInfo));
    }
    else if (event.equals("cancelProcessing"))
    {
      return mapHelpPage(pageInfo, onCancelProcessing(pageInfo));
    }
    else if (event.equals("show"))
    {
      return mapHelpPage(pageInfo, onShow(pageInfo));
    }
    else if (event.equals("hide"))
    {
      return mapHelpPage(pageInfo, onHide(pageInfo));
    }
    else if (event.startsWith("credseg_"))
    {
      // Update the bean properties from the form and stay on the page
      // that was current before this event happened.
      onSubmitForm(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      return request.getParameter("pageName");
    }
    else if (event.startsWith("schedulesegment_"))
    {
      // Schedule segment actions, like credentials segment actions, only store the form and
      // redisplay the page named by pageName.
      onSubmitForm(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      return request.getParameter("pageName");
    }
    // Unknown events return null.
    return null;
  }

  /**
   * Handles table navigation and table paging. For tableNav, value is the step being moved to,
   * checked per reorg type and current page. A failing check caches an error and redisplays the
   * current page; passing moves fall through to the superclass. For a data-table source, only the
   * table's first visible row changes before the page is redisplayed. Requests without source,
   * pageName or value go straight to the superclass.
   */
  protected String handleGoto(PageInfo pageInfo)
          throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String page = request.getParameter("pageName");
    String value = request.getParameter("value");
    if (source == null || page == null || value == null)
    {
      // Leave it to the controller superclass.
      return mapHelpPage(pageInfo, super.handleGoto(
                                                      pageInfo));
    }

    ReorgDBJobObjectBean jobBean = getReorgDBJobObjectBean(pageInfo);
    ReorgBean reorgBean = getReorgBean(pageInfo);
    // Both beans come from the cache. If either is missing, the wizard cannot go on, and onCancel
    // forwards to the cancel URL with the error key attached.
    if (jobBean == null || reorgBean == null)
    {
      putErrorInErrorCache(pageInfo, getMessage(pageInfo, "WIZARD_CANNOT_CONTINUE"));
      return onCancel(pageInfo);
    }
    // The reorg type is compared below as one of the strings schemaObj, schema, tablespace or
    // makeLocal; any other value skips every tableNav check.
    String reorgType = jobBean.getNewReorgType();

    if (source.equals("tableNav"))
    {
      if (page.equals("/database/reorg/wizSelectTablespaceStep"))
      {
        // makeLocal uses one step number less for the same step: 2 against 3 here, then 3 against
        // 4 for options, 4 against 5 for the impact report and 5 against 6 for scheduling. This
        // matches the maximum page sequence of 5 that onLaunch sets for it.
        if ((reorgType.equals("tablespace") && value.equals("3"))
                || (reorgType.equals("makeLocal") && value.equals("2")))
        {
          // Do validation on target tablespace
          String prevTbspc = reorgBean.getTablespaceName();
          try
          {
            // The selected row parameter is relative to the visible page. If the table is empty,
            // the parameter is absent, parseInt fails and the NO_TABLESPACES error is shown
            // instead.
            reorgBean.getTablespacesTable().setSelectedTablespace(
                                                                  getTablespaceIndex(pageInfo));
          }
          catch (Exception e)
          {
            putErrorInCache(pageInfo, getMessage(pageInfo, "NO_TABLESPACES"));
            return mapHelpPage(pageInfo, page);
          }
          String currTbspc = reorgBean.getTablespaceName();
          // Choosing a different tablespace invalidates an impact report built for the previous
          // one, so the report is reset.
          if (!currTbspc.equals(prevTbspc))
          {
            reorgBean.initImpactReportTable();
          }

          // validateTablespace returns a localized message or null; any message keeps the user on
          // this step.
          String err = validateTablespace(pageInfo);
          if (err != null)
          {
            putErrorInCache(pageInfo, err);
            return mapHelpPage(pageInfo, page);
          }
        }
      }
      else if (page.equals("/database/reorg/wizSelectSchemaObjectsStep"))
      {
        if (value.equals("3"))
        {
          // At least one object must be in the selected table before the options step (step 3) is
          // reached.
          if (reorgBean.getSelectedTable().getRowCount() == 0)
          {
            putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_NO_SCHEMA_OBJ_SEL"));
            return mapHelpPage(pageInfo, page);
          }
        }
      }
      else if (page.equals("/database/reorg/wizSelectSchemaStep"))
      {
        // The same pattern as the tablespace step applies here: the schema name is compared before
        // and after the selected row is applied, and the impact report is reset when the name
        // changed.
        String prevSchema = reorgBean.getSchemaName();
        reorgBean.getSchemasTable().setSelectedSchema(getSchemaIndex(pageInfo));

        String currSchema = reorgBean.getSchemaName();
        if (!currSchema.equals(prevSchema))
        {
          reorgBean.initImpactReportTable();
        }

        // validateSchema returns null on every call, so this check never holds the user back.
        String err = validateSchema(pageInfo);
        if (err != null)
        {
          putErrorInCache(pageInfo, err);
          return mapHelpPage(pageInfo, page);
        }
        // includeSchema is recorded by onSchemaAttrOK when the schema attributes dialog is
        // confirmed. If another schema is selected now, the LOB column and overflow segment
        // choices made for the old schema are switched off.
        if (!reorgBean.getSchemaName().equals(
                                              reorgBean.getIncludeSchema()))
        {
          reorgBean.setIncludeLOBColumns(false);
          reorgBean.setIncludeOverflowSegments(false);
        }
      }
      else if (page.equals("/database/reorg/wizOptionsStep"))
      {
        // Leaving the options step forward (step 4, or step 3 for makeLocal) validates every
        // option. If no impact report exists yet, it also starts building one.
        if (((reorgType.equals("schemaObj")
                || reorgType.equals("schema") 
                || reorgType.equals("tablespace"))
                && value.equals("4")) ||
             (reorgType.equals("makeLocal") && value.equals("3")))
        {
          // Validate all options on the page
          removeCachedObject(pageInfo, "messageType");
          removeCachedObject(pageInfo, "errors");
          // The whole options form is bound here because the superclass has not yet stored this
          // submit; field errors from binding are kept and joined by validateOptions.
          Hashtable errors = onSubmitForm(pageInfo);
          if (errors == null)
            errors = new Hashtable();

          // Validate and generate only if the impact report has not been
          // built yet.

          if (reorgBean.getImpactReportTableNoInit() == null)
          {
            // validateOptions adds entries to errors; an empty table after it means the options
            // are valid.
            reorgBean.validateOptions(errors);
            if (errors == null || errors.isEmpty())
            {
              // A schema reorg first runs a background pass over the schema in
              // startProcessingSchemaThread, and its processing page later calls onGenerate. Other
              // types call onGenerate directly.
              if (reorgType.equals("schema"))
              {
                return mapHelpPage(pageInfo,
                                   startProcessingSchemaThread(pageInfo));
              }
              return mapHelpPage(pageInfo, onGenerate(pageInfo));
            }
            else
            {
              // Opening the advanced section makes the fields that failed visible when the page is
              // redisplayed with the errors.
              if (reorgBean.isErrorInAdvancedOptions())
              {
                reorgBean.setShowAdvancedOptions(true);
              }
              putErrorInCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),
                                                errors);
              return mapHelpPage(pageInfo, page);
            }
          }
        }
      }
      else if (page.equals("/database/reorg/wizImpactReportStep"))
      {
        if (((reorgType.equals("schemaObj")
                || reorgType.equals("schema")
                || reorgType.equals("tablespace"))
                && value.equals("5")) ||
             (reorgType.equals("makeLocal") && value.equals("4")))
        {
          // Leaving the impact report step forward requires a successful generation. Severity 1
          // selects the MSG_SCRIPT_GEN_NOTOK2 text; any other severity selects
          // MSG_SCRIPT_GEN_NOTOK1.
          if (!reorgBean.isGenerationOK())
          {
            if (reorgBean.getGenerationSeverity() == 1)
            {
               putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_SCRIPT_GEN_NOTOK2"));
               return mapHelpPage(pageInfo, page);
            }
            else
            {
              putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_SCRIPT_GEN_NOTOK1"));
              return mapHelpPage(pageInfo, page);
            }
          }
        }
      }
      else if (page.equals("/database/reorg/wizScheduleStep"))
      {
        if (((reorgType.equals("schemaObj")
                || reorgType.equals("schema")
                || reorgType.equals("tablespace"))
                && value.equals("6")) ||
             (reorgType.equals("makeLocal") && value.equals("5")))
        {
          // The form is stored first so that the job name and host credentials just typed are the
          // ones checked below. onSubmitForm passes the credentials bean to the job object for
          // this page.
          onSubmitForm(pageInfo);
          // Validate the job name
          if (reorgBean.getJobName().equals(""))
          {
            putErrorInCache(pageInfo, getMessage(pageInfo, "SPECIFY_JOB_NAME"));
            return mapHelpPage(pageInfo, page);
          }
          // A job name of 65 or more characters is rejected before any host check runs. A name of
          // exactly 64 characters passes.
          if (reorgBean.getJobName().length() > 64)
          {
            putErrorInCache(pageInfo, getMessage(pageInfo, "JOB_NAME_TOO_LONG"));
            return mapHelpPage(pageInfo, page);
          }

          // The checks run in order: credentials, then directory. A credentials failure returns at
          // once, so directoryInvalid is only reached after the credentials verified.
          ReorgJobObject job = getReorgJobObject(pageInfo);
          
          // Validate the host credentials
          if (hostCredentialsInvalid(pageInfo, job))
          {
            return mapHelpPage(pageInfo, page);
          }
          
          // Validate the reorg directory.
          if (directoryInvalid(pageInfo, job))
          {
            return mapHelpPage(pageInfo, page);
          }
        }
      }
    }
    // Following are "table" sources; keep their first visible rows up to date.
    else if (source.equals("tablespaceDataSource"))
    {
      // Paging the tablespace LOV. value is the 1-based first row of the requested page, so a
      // value of "11" sets first visible row 10. The same conversion is used by the other paging
      // sources below.
      ReorgSelectTbspcBean tbspcBean = (ReorgSelectTbspcBean) getSelectLOVBean(
                                                                               pageInfo, "selectTablespaceBean", "no type", "no dest");
      ReorgUIDS ds = tbspcBean.getTablespaceDataSource();
      int firstRow = Integer.parseInt(value) - 1;
      ds.setIndexOfFirstVisibleRow(firstRow);
      return page;
    }
    else if (source.equals("dataSource"))
    {
      // Only the schema LOV page is paged here; a dataSource goto from any other page falls
      // through to the superclass.
      if (page.equals(SELECT_SCHEMA_PAGE))
      {
        ReorgSelectSchemaBean schemaBean = (ReorgSelectSchemaBean) getSelectLOVBean(
                                                                                pageInfo, "selectSchemaBean", "no type", "no dest");
        ReorgUIDS ds = schemaBean.getDataSource();
        int firstRow = Integer.parseInt(value) - 1;
        ds.setIndexOfFirstVisibleRow(firstRow);
        return page;
      }
    }
    else if (source.equals("selectionTable"))
    {
      // The checkboxes of the current page are recorded before paging, because the request only
      // carries checkboxes of the visible rows.
      updateSelectionList(pageInfo);
      TableUIDataSource sourceObj = reorgBean.getSelectionTable();
      int firstRow = Integer.parseInt(value) - 1;
      sourceObj.setIndexOfFirstVisibleRow(firstRow);
      return page;
    }
    else if (source.equals("depLOBColumnsTable"))
    {
      // The remaining sources page one of the ReorgBean's attribute tables in the same way and
      // redisplay the same page.
      ReorgUIDS ds = reorgBean.getDepLOBColumnsTable();
      int firstRow = Integer.parseInt(value) - 1;
      ds.setIndexOfFirstVisibleRow(firstRow);
      return page;
    }
    else if (source.equals("depSubPartitionsTable"))
    {
      ReorgUIDS ds = reorgBean.getDepSubPartitionsTable();
      int firstRow = Integer.parseInt(value) - 1;
      ds.setIndexOfFirstVisibleRow(firstRow);
      return page;
    }
    else if (source.equals("depOverflowSegmentTable"))
    {
      ReorgUIDS ds = reorgBean.getDepOverflowSegmentTable();
      int firstRow = Integer.parseInt(value) - 1;
      ds.setIndexOfFirstVisibleRow(firstRow);
      return page;
    }
    else if (source.equals("overflowSegmentTable"))
    {
      ReorgUIDS ds = reorgBean.getOverflowSegmentTable();
      int firstRow = Integer.parseInt(value) - 1;
      ds.setIndexOfFirstVisibleRow(firstRow);
      return page;
    }
    else if (source.equals("tablePartitionsTable"))
    {
      ReorgUIDS ds = reorgBean.getTablePartitionsTable();
      int firstRow = Integer.parseInt(value) - 1;
      ds.setIndexOfFirstVisibleRow(firstRow);
      return page;
    }
    else if (source.equals("lobColumnsTable"))
    {
      ReorgUIDS ds = reorgBean.getLobColumnsTable();
      int firstRow = Integer.parseInt(value) - 1;
      ds.setIndexOfFirstVisibleRow(firstRow);
      return page;
    }
    else if (source.equals("indexPartitionsTable"))
    {
      ReorgUIDS ds = reorgBean.getIndexPartitionsTable();
      int firstRow = Integer.parseInt(value) - 1;
      ds.setIndexOfFirstVisibleRow(firstRow);
      return page;
    }

    // tableNav moves that passed their checks, and sources not listed above, are handled by the
    // superclass.
    return mapHelpPage(pageInfo, super.handleGoto(pageInfo));
  }

  /**
   * Runs side effects of a goto without choosing the page. It sets the start index when a type is
   * chosen on the type step, and resets the selection of the tablespaces or schemas table when it
   * is paged. It also prompts the user to click Next after a selection step when no impact report
   * exists, and copies the schedule into the beans for a goto from the schedule page.
   */
  protected void onGoto(PageInfo pageInfo)
          throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String page = request.getParameter("pageName");
    String value = request.getParameter("value");
    if (source == null || page == null || value == null)
    {
      return;
    }

    ReorgDBJobObjectBean jobBean = getReorgDBJobObjectBean(pageInfo);
    if (jobBean == null)
    {
      putErrorInErrorCache(pageInfo, getMessage(pageInfo, "WIZARD_CANNOT_CONTINUE"));
      return;
    }
    String reorgType = jobBean.getNewReorgType();

    if (source.equals("tableNav")
            && page.equals("/database/reorg/wizSelectReorgTypeStep")
            && value.equals("2"))
    {
      if (reorgType.equals("schemaObj"))
      {
        // The start indexes into DBJobParams.pageNames are 141 for schemaObj, 147 for schema and
        // 153 for tablespace. makeLocal is not matched here; onLaunch gives it 159.
        setPageNameIndex(pageInfo, 141);
      }
      else if (reorgType.equals("schema"))
      {
        setPageNameIndex(pageInfo, 147);
      }
      else if (reorgType.equals("tablespace"))
      {
        setPageNameIndex(pageInfo, 153);
      }
    }
    else if (source.equals("tablespacesTable"))
    {
      ReorgBean bean = getReorgBean(pageInfo);
      bean.getTablespacesTable().resetSelected();
    }
    else if (source.equals("schemasTable"))
    {
      ReorgBean bean = getReorgBean(pageInfo);
      bean.getSchemasTable().resetSelected();
    }
    else if (source.equals("tableNav"))
    {
      // Each of these four cases moves forward from the selection step of its reorg type: step 3,
      // or step 2 for makeLocal.
      if ((reorgType.equals("schemaObj")
              && page.equals("/database/reorg/wizSelectSchemaObjectsStep")
              && value.equals("3"))
              || (reorgType.equals("schema")
                      && page.equals("/database/reorg/wizSelectSchemaStep")
                      && value.equals("3"))
              || (reorgType.equals("tablespace")
                      && page.equals("/database/reorg/wizSelectTablespaceStep")
                      && value.equals("3"))
              || (reorgType.equals("makeLocal")
                      && page.equals("/database/reorg/wizSelectTablespaceStep")
                      && value.equals("2")))
      {
        // Prompt the user to click "Next" only if the impact report has not
        // been built yet.

        ReorgBean bean = getReorgBean(pageInfo);
        if (bean.getImpactReportTableNoInit() == null)
        {
          putInfoInCache(pageInfo, getMessage(pageInfo, "CLICK_NEXT"));
        }
      }
      else if (page.equals("/database/reorg/wizScheduleStep"))
      {
        // For a goto sent from the schedule page, the chosen start time is copied into the
        // ReorgBean and the job's schedule bean.
        setScheduleInfo(pageInfo);
      }
    }
  }

  /**
   * Next always advances to the following entry of DBJobParams.pageNames, so the pages of each
   * reorg type must sit in consecutive entries after its start index.
   */
  protected int onNext(PageInfo pageInfo, int currPageNameIdx)
          throws ServletException, IOException
  {
    return currPageNameIdx + 1;
  }

  private String onNullEvent(PageInfo pageInfo) throws ServletException
  // This method handles events that have no name, such as those fired
  // from the search fields of the LOV and selection pages.
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = request.getParameter("pageName");
    if (page != null)
    {
      if (page.equals(SELECT_SCHEMA_PAGE)
              || page.equals(SELECT_TABLESPACE_PAGE))
      {
        return onLOVFilter(pageInfo);
      }
      else if (page.equals(SELECT_TABLESPACE_PAGE_DB))
      {
        return onChangeTablespaceSearchCriteria(pageInfo);
      }
      else if (page.equals("/database/reorg/wizSelectTablespaceStep"))
      {
        return onChangeSelectTbspcSearchCriteria(pageInfo);
      }
      else if (page.equals("/database/reorg/wizSelectSchemaStep"))
      {
        return onChangeSelectSchemaSearchCriteria(pageInfo);
      }
    }
    // Any other page that submits without an event is treated as an error, and the exception
    // propagates to the servlet framework.
    throw new ServletException("The wizard encountered a null event. Try again.");
  }

  /**
   * Starts the wizard from a launch link. lctx names the context: maintPage, schemaObject,
   * schemaObjects or tablespace. ltype names the action: reorgObjects or makeLocal. Each valid
   * pair resets the cache, prepares the beans and returns the first page, or goes on with
   * handleNext when the object or tablespace is already known. Unknown values throw a
   * ServletException. Failures while preparing the beans cancel the wizard, with the error passed
   * on the cancel URL.
   */
  private String onLaunch(PageInfo pageInfo) throws ServletException,
                                                                          IOException
  {
    // The cancel URL is recomputed from this launch request's parameters so that a URL cached by
    // an earlier run is not reused.
    removeCachedObject(pageInfo, "cancelURL");
    getCancelURL(pageInfo);
    if (!validTargetName(pageInfo))
    {
      return onCancel(pageInfo);
    }

    removeCachedObject(pageInfo, "messageType");
    removeCachedObject(pageInfo, "errors");
    HttpServletRequest request = pageInfo.getServletRequest();
    String launchContext = request.getParameter("lctx");
    String launchType = request.getParameter("ltype");
    // Both parameters are required; without them no reorg type or start page can be chosen.
    if (launchContext == null || launchType == null)
    {
      throw new ServletException("The wizard encountered a null launch context "
              + "or a null launch type. Try again.");
    }
    // A schemaObjects launch keeps the cached ReorgBean, such as one filled by setSelectedObjects.
    // Every other context throws it away and builds a new one.
    if (launchContext.equals("schemaObjects"))
    {
      resetBeanExceptReorg(pageInfo);
    }
    else
    {
      // The ReorgBean instance must be up to date w.r.t. the DB client
      // settings that may have changed. This will cause SQL queries
      // to be issued to the DB server and it will reveal any
      // problems like the lack of the DBA role.

      resetBean(pageInfo);
      try
      {
        initReorgBean(pageInfo);

        // Warn if the user does not have the DBA role.

        if (!getReorgBean(pageInfo).hasDBARole())
        {
          // A missing DBA role is only a warning; the wizard still continues.
          putWarningInCache(pageInfo, getMessage(pageInfo, "NO_DBA_ROLE"));
        }
      }
      catch (AdminObjectException e)
      {
        // A missing connection or a COMPATIBLE setting that is too low, both reported by
        // initReorgBean, ends the wizard with that message.
        putErrorInErrorCache(pageInfo, e.getMessage());
        return onCancel(pageInfo);
      }
      catch (SQLException e)
      {
        putErrorInErrorCache(pageInfo, getMessage(pageInfo, "SQLEXC_DBA_ROLE") + e.getMessage());
        return onCancel(pageInfo);
      }
    }
        
    // If the database is of version 11 or later, it needs the tuning pack for Reorg 
    if (getReorgBean(pageInfo).getVersion11OrLater() && !getReorgBean(pageInfo).isTuningPackEnabled())
    {
      Vector packs = new Vector();
      packs.addElement("db_tuning");     
      request.getSession().setAttribute("urlMissingPacks",packs);                
      String url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/noLicense";
      setPageForward(pageInfo, new PageForward(url, true));
      return null;
    }

    // The job bean wraps the ReorgBean just prepared and is cached, so handleGoto and the later
    // steps read the reorg type from it.
    ReorgDBJobObjectBean jobBean = new ReorgDBJobObjectBean(getReorgBean(pageInfo));
    initializeBean(jobBean, pageInfo);

    setReorgDBJobObjectBean(pageInfo, jobBean);
    jobBean.setLocale(NLSUtil.getClientLocale(request));

    // The pageNames array must be re-initialized.

    DBJobParams.initPageNames();

    if (launchContext.equals("maintPage"))
    {
      // From the maintenance page, reorgObjects starts at index 141 and leaves the type to the
      // user. makeLocal starts at 159, fixes the type and sets a maximum page sequence of 5.
      if (launchType.equals("reorgObjects"))
      {
        setPageNameIndex(pageInfo, 141);
        return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
      }
      else if (launchType.equals("makeLocal"))
      {
        setPageNameIndex(pageInfo, 159);
        jobBean.setNewReorgType("makeLocal");
        jobBean.setMaxPageSequence(5);
        return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
      }
      else
      {
        throw new ServletException("The wizard encountered an unknown launch type ("
                + launchType + "). Try again.");
      }
    }
    else if (launchContext.equals("schemaObject"))
    {
      // Add the passed in schema object to the selected table.

      try
      {
        // The object named by otype, sname, oname and pname is searched and added. The segment
        // arguments are null, so no related segment is marked.
        addSchemaObjectToSelectedTable(pageInfo, request.getParameter("otype"), 
                                       request.getParameter("sname"), 
                                       request.getParameter("oname"), 
                                       request.getParameter("pname"),
                                       null,
                                       null,
                                       null);
        // If the search found nothing, the selected table stays empty and the wizard is cancelled
        // with OBJECT_TYPE_NOT_SUPPORTED. An otype other than TABLE or INDEX instead throws a
        // ServletException from addSchemaObjectToSelectedTable, which is not caught here.
        if (getReorgBean(pageInfo).getSelectedTable().getRowCount() == 0)
        {
          putErrorInErrorCache(pageInfo, getMessage(pageInfo, "OBJECT_TYPE_NOT_SUPPORTED"));
          return onCancel(pageInfo);
        }
      }
      catch (SQLException e)
      {
        putErrorInErrorCache(pageInfo, getMessage(pageInfo, "MSG_OBJ_SEARCH_SQL_EXC") +
                                       e.getMessage());
        return onCancel(pageInfo);
      }
      if (launchType.equals("reorgObjects"))
      {
        setPageNameIndex(pageInfo, 141);
        jobBean.setNewReorgType("schemaObj");
        // The type and object are already fixed, so handleNext moves on from index 141 to the next
        // step.
        return handleNext(pageInfo);
      }
      else
      {
        throw new ServletException("The wizard encountered an unknown launch type ("
                + launchType + "). Try again.");
      }
    }
    else if (launchContext.equals("schemaObjects"))
    {
      if (launchType.equals("reorgObjects"))
      {
        setPageNameIndex(pageInfo, 141);
        jobBean.setNewReorgType("schemaObj");
        return handleNext(pageInfo);
      }
      else
      {
        throw new ServletException("The wizard encountered an unknown launch type ("
                + launchType + "). Try again.");
      }
    }

    else if (launchContext.equals("tablespace"))
    {
      // An exact search for the tablespace named by oname fills the table, and its first row is
      // selected. searchExact is set back to false at once so later searches are not exact.
      String tablespaceName = request.getParameter("oname");
      ReorgBean reorgBean = getReorgBean(pageInfo);
      reorgBean.getTablespacesTable().setSearchCriteria(tablespaceName);
      reorgBean.setSearchExact(true);
      reorgBean.getTablespacesTable().populate();
      reorgBean.setSearchExact(false);
      reorgBean.getTablespacesTable().setSelectedTablespace(0);

      if (launchType.equals("reorgObjects"))
      {
        setPageNameIndex(pageInfo, 153);
        jobBean.setNewReorgType("tablespace");
        // validateTablespace checks the tablespace just selected for the reorg type set on the
        // line above, so these two lines must stay in this order.
        String err = validateTablespace(pageInfo);
        if (err != null)
        {
          putErrorInErrorCache(pageInfo, err);
          return onCancel(pageInfo);
        }
        return handleNext(pageInfo);
      }
      else if (launchType.equals("makeLocal"))
      {
        setPageNameIndex(pageInfo, 159);
        jobBean.setNewReorgType("makeLocal");
        String err = validateTablespace(pageInfo);
        if (err != null)
        {
          putErrorInErrorCache(pageInfo, err);
          return onCancel(pageInfo);
        }
        jobBean.setMaxPageSequence(5);
        return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
      }
      else
      {
        throw new ServletException("The wizard encountered an unknown launch type ("
                + launchType + "). Try again.");
      }
    }
    else
    {
      throw new ServletException("The wizard encountered an unknown launch context ("
              + launchContext + "). Try again.");
    }
  }

  /**
   * Ends the wizard. It releases the ReorgBean's resources, clears every cached bean and forwards
   * to the cancel URL. The cached cancel URL is read and then removed, so the next launch computes
   * its own.
   */
  protected String onCancel(PageInfo pageInfo)
  {
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean != null)
    {
      reorgBean.cleanup();
    }
    resetBean(pageInfo);
    String url = getCancelURL(pageInfo);
    removeCachedObject(pageInfo, "cancelURL");

    // If an error was cached, pass its key on the cancel URL so that the
    // target page can display it.
    if (isCachedError(pageInfo, getErrorKey(pageInfo)))
    {
      // The error key is appended only when an error was stored with putErrorInErrorCache.
      // Page-level messages from putErrorInCache are not carried over.
      url = appendSharedKeyParamToURL(url, getErrorKey(pageInfo));
    }

    setPageForward(pageInfo, new PageForward(url, true));
    // null is returned because the page forward set above decides where the browser goes.
    return mapHelpPage(pageInfo, null);
  }

  /**
   * Returns the sitemap page number that getCancelURL last took from the cache, or "4" if none has
   * been seen yet.
   */
  protected String getSitemapPageNum()
  {
    return m_smapPageNum;
  }

  /**
   * Resolves where cancel and finish lead. A cached non-empty URL comes first. Next is a cancelURL
   * request parameter that isLocalURL accepts. Otherwise the superclass builds a URL from the
   * target, and an oracle_pdb target passes its name and type explicitly. A non-empty result is
   * cached; if nothing could be built, an empty string is returned.
   */
  protected String getCancelURL(PageInfo pageInfo)
  {
    String cancelURL = null;

    // Remember the last cached sitemap page number.

    String pageNumStr = (String) getCachedObject(pageInfo, "pageNum");
    // As a side effect, the instance's sitemap page number follows the pageNum that onEvent
    // cached.
    if (pageNumStr != null)
    {
      m_smapPageNum = pageNumStr;
    }

    // Use cached cancelURL if one is present - this is because
    // getCancelURL can be called multiple times as the base
    // class and derived class methods get invoked and we want
    // the same operation to occur each time.

    cancelURL = (String) getCachedObject(pageInfo, "cancelURL");
    if (cancelURL != null && !cancelURL.equals(""))
    {
      return cancelURL;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    cancelURL = request.getParameter("cancelURL");
    // Only a URL accepted by isLocalURL is taken from the request. Any other value is dropped and
    // replaced by the target's URL.
    if (cancelURL != null && !isLocalURL(request, cancelURL))
    {
      cancelURL = null;
    }

    // If cancelURL parameter is absent or points to another server, derive
    // it from the target.

    if (cancelURL == null)
    {
      ReorgBean bean = getReorgBean(pageInfo);
      // If no ReorgBean is cached, getReorgBean runs initReorgBean here just to read the target
      // name and type.
      String targetName = bean.getTargetDBName();
      String targetType = bean.getTargetType();
      if ("oracle_pdb".equals(targetType))
      {
        cancelURL = super.getCancelURL(pageInfo, targetName,
                                                          targetType);
      }
      else
      {
        cancelURL = super.getCancelURL(pageInfo);
      }
    }

    // Cache a non-empty URL so that later calls return the same value.

    if (cancelURL != null && !cancelURL.equals(""))
    {
      setCachedObject(pageInfo, "cancelURL", cancelURL);
      return cancelURL;
    }
    else
    {
      return "";
    }
  }

  private static boolean isLocalURL(HttpServletRequest request, String url)
  {
    try
    {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      if (scheme == null)
      {
        return uri.getRawAuthority() == null && !url.startsWith("//");
      }
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
              && request.getServerName() != null
              && request.getServerName().equalsIgnoreCase(uri.getHost());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  /**
   * Clears all wizard state, including the ReorgBean and the cached pageNum. Callers that finish
   * the wizard also remove cancelURL themselves. m_smapPageNum is a field, not a cache entry, so
   * it keeps its last value.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    resetReorgBean(pageInfo);
    resetBeanExceptReorg(pageInfo);
    removeCachedObject(pageInfo, "pageNum");
  }

  /**
   * Dropping only the ReorgBean makes the next getReorgBean call build a new one from the current
   * request.
   */
  private void resetReorgBean(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "reorgBean");
  }

  /**
   * Clears the job, schedule, credentials and LOV beans and the object-editing beans, but keeps
   * the ReorgBean, so a schemaObjects launch can reuse its selected objects.
   */
  private void resetBeanExceptReorg(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);

    removeCachedObject(pageInfo, "reorgDBJobObjectBean");
    removeCachedObject(pageInfo, "pageNameIndex");
    removeCachedObject(pageInfo, getScheduleBeanName());
    removeCachedObject(pageInfo, HOST_CREDS_BEAN);
    removeCachedObject(pageInfo, "reorgJobObject");
    removeCachedObject(pageInfo, "selectTablespaceBean");
    removeCachedObject(pageInfo, "selectSchemaBean");

    resetSchemaObject(pageInfo);
  }

  /**
   * Drops the beans of the object last opened for editing, before initObjectBean caches those of a
   * new object. iotBean is re-cached only for IOT tables; without this step, a previous table's
   * IOT bean would remain.
   */
  private void resetSchemaObject(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "objectBean");
    removeCachedObject(pageInfo, "origObjectBean");
    removeCachedObject(pageInfo, "segmentBean");
    removeCachedObject(pageInfo, "storageClauseBean");
    removeCachedObject(pageInfo, "storageClauseUIBean");
    removeCachedObject(pageInfo, "iotBean");
  }

  // Get the bean backing the table data source named by the request.

  protected Object getDataSourceBean(PageInfo pageInfo)
  {
    // The two LOV paging sources get their select beans. Every other source, or a missing one, is
    // served by the ReorgBean.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    if (source != null)
    {
      if (source.equals("tablespaceDataSource"))
      {
        return getSelectLOVBean(pageInfo, "selectTablespaceBean", "no type", "no dest");
      }
      else if (source.equals("dataSource"))
      {
        return getSelectLOVBean(pageInfo, "selectSchemaBean", "no type", "no dest");
      }
    }

    return getReorgBean(pageInfo);
  }

  /**
   * Exposes the cached beans, the message bundles and any pending message to the page being
   * rendered. Both LOV select beans are requested here, so they are built and cached even for
   * pages that never show them.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("reorgDBJobObjectBean", getReorgDBJobObjectBean(pageInfo));
    request.setAttribute("reorgBean", getReorgBean(pageInfo));

    // Set the various resource bundles on the request.
    request.setAttribute("ReorgBundle", new BundleDataObject(NLSUtil.getBundle(
                                                                               ReorgMsg.class.getName(), request)));
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(
                                                                                         DBObjectMsg.class.getName(), request)));
    request.setAttribute("tablespaceBundle", new BundleDataObject(NLSUtil.getBundle(
                                                                                    TablespaceMsg.class.getName(), request)));

    request.setAttribute("selectTablespaceBean",
                                    getSelectLOVBean(pageInfo, "selectTablespaceBean", "no type", "no dest"));
        
    request.setAttribute("selectSchemaBean", 
        getSelectLOVBean(pageInfo, "selectSchemaBean", "no type", "no dest"));

    // If there were errors in the processing used to switch to this page,
    // then process them by displaying them.

    String page = request.getParameter("pageName");
    String event = request.getParameter("event");
    // Without both pageName and event, no pending message and no object beans are put on the
    // request.
    if (page == null || event == null)
    {
      return;
    }

    if (getCachedObject(pageInfo, "errors") != null)
    {
      // A message cached without a kind is shown as an error.
      String messageType = (String) getCachedObject(pageInfo, "messageType");
      if (messageType == null)
      {
        messageType = "error";
      }
      request.setAttribute("messageType", messageType);
      request.setAttribute("errors", getCachedObject(pageInfo, "errors"));

      // Messages stay cached while the processing page is shown.

      if (!page.equals("/database/reorg/wizProcessing"))
      {
        removeCachedObject(pageInfo, "messageType");
        removeCachedObject(pageInfo, "errors");
      }
    }

    // Expose the schema object beans on the attribute pages.

    if ((page.equals("/database/reorg/wizSelectSchemaObjectsStep")
            && event.equals("setSchemaObjectAttributes"))
            || page.equals("/database/reorg/wizSchemaObjGeneralAttr")
            || page.equals("/database/reorg/wizSchemaObjStorageAttr")
            || page.equals("/database/reorg/wizSchemaObjDependentsAttr"))
    {
      // These beans are null when no object has been opened for editing. The ReorgBean receives
      // the same IOT and segment beans that the attribute pages bind to.
      request.setAttribute("objectBean", getObjectBean(pageInfo));
      request.setAttribute("segmentBean", getSegmentBean(pageInfo));
      request.setAttribute("storageClauseBean", getStorageClauseBean(pageInfo));
      request.setAttribute("storageClauseUIBean", getStorageClauseUIBean(pageInfo));
      request.setAttribute("iotBean", getIOTBean(pageInfo));

      getReorgBean(pageInfo).setTableIOTBean(getIOTBean(pageInfo));
      getReorgBean(pageInfo).setSegmentBean(getSegmentBean(pageInfo));

      request.setAttribute("uixSchemaBundle", new BundleDataObject(
                                                                             NLSUtil.getBundle(SchemaMsg.class.getName(), request)));
      request.setAttribute("uixIndexBundle", new BundleDataObject(
                                                                              NLSUtil.getBundle(IndexMsg.class.getName(), request)));
    }
  }

  /**
   * Builds the navigator path only from the links DBJobObjectLinkFactory adds; this controller
   * adds no links of its own.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();

    DBJobObjectLinkFactory.addTabsInfo(pageInfo, links);

    // Copy in the links to the path and return the result

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Stores the form before sorting so values typed on the page survive the redisplay. For the
   * selection table, the checkboxes are recorded first so sorting keeps the rows the user checked.
   * The submitting page is redisplayed.
   */
  protected String handleSort(PageInfo pageInfo)
          throws ServletException, IOException
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if (source.equals("selectionTable"))
    {
      updateSelectionList(pageInfo);
    }
    onSort(pageInfo);

    return request.getParameter("pageName");
  }

  /*************************************************************************
   * Message stuff
   *************************************************************************/

  private void putErrorInErrorCache(PageInfo pageInfo, String msg)
  {
    // Stores the message under the error key that onCancel appends to the cancel URL, so the page
    // reached after cancelling can show it. Use this for errors that end the wizard, and
    // putErrorInCache for errors shown on a wizard page.
    setCachedError(pageInfo, getErrorKey(pageInfo), msg);
  }

  /**
   * A shorthand for an error with no field entries.
   */
  protected final void putErrorInCache(PageInfo pageInfo, String msg)
  {
    putErrorInCache(pageInfo, msg, new Hashtable());
  }

  /**
   * A page message is a Hashtable stored under "errors", with its kind stored under "messageType".
   * setRequestAttributes copies both to the request and removes them except on the processing
   * page. titleText and mainText are added to the given table, so field errors from validation sit
   * next to them.
   */
  protected final void putErrorInCache(PageInfo pageInfo, String msg,
                                                     Hashtable errors)
  {
    errors.put("titleText", getMessage(pageInfo, "HDR_ERROR"));
    errors.put("mainText", msg);
    setCachedObject(pageInfo, "messageType", "error");
    setCachedObject(pageInfo, "errors", errors);
  }

  /**
   * Uses the same layout with the confirmation header. Like the other put methods, it replaces any
   * message already cached.
   */
  protected final void putConfirmationInCache(PageInfo pageInfo,
                                                            String msg)
  {
    Hashtable ht = new Hashtable();
    ht.put("titleText", getMessage(pageInfo, "HDR_CONFIRMATION"));
    ht.put("mainText", msg);
    setCachedObject(pageInfo, "messageType", "confirmation");
    setCachedObject(pageInfo, "errors", ht);
  }

  /**
   * Info messages take their header from the DBObjectMsg bundle; the error, confirmation and
   * warning headers come from ReorgMsg.
   */
  protected final void putInfoInCache(PageInfo pageInfo, String msg)
  {
    Hashtable ht = new Hashtable();
    ht.put("titleText", getDBObjectMessage(pageInfo, "INFORMATION"));
    ht.put("mainText", msg);
    setCachedObject(pageInfo, "messageType", "info");
    setCachedObject(pageInfo, "errors", ht);
  }

  /**
   * Used for notes that do not stop the wizard, such as a missing DBA role, a search that hit the
   * row limit or a generation result with a non-error severity.
   */
  protected final void putWarningInCache(PageInfo pageInfo, String msg)
  {
    Hashtable ht = new Hashtable();
    ht.put("titleText", getMessage(pageInfo, "HDR_WARNING"));
    ht.put("mainText", msg);
    setCachedObject(pageInfo, "messageType", "warning");
    setCachedObject(pageInfo, "errors", ht);
  }

  /**
   * Looks up id in the ReorgMsg bundle for the client's locale. A missing key makes ResourceBundle
   * throw MissingResourceException.
   */
  protected final String getMessage(PageInfo pageInfo, String id)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(),
                                                                        NLSUtil.getClientLocale(request));
    return rb.getString(id);
  }

  /**
   * Performs the same lookup in the DBObjectMsg bundle.
   */
  protected final String getDBObjectMessage(PageInfo pageInfo, String id)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                                        NLSUtil.getClientLocale(request));
    return rb.getString(id);
  }

  protected final String getTableMessage(PageInfo pageInfo, String id)
  {
    // Performs the same lookup in the TableMsg bundle. saveStorageAttributes uses it to recognize
    // the NOT_SPECIFIED entry of the IOT fields.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(TableMsg.class.getName(),
                                                                        NLSUtil.getClientLocale(request));
    return rb.getString(id);
  }

  protected final String getMaxRowsExceededMessage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(),
                                                                        NLSUtil.getClientLocale(request));
    // RESULTSET_SIZE_EXCEEDED from the ShrinkAdvMsg bundle is formatted with 250 for both
    // placeholders. onAddSchemaObjectsSearch shows it when a search returns exactly 250 rows.
    MessageFormat mf = new MessageFormat(rb.getString("RESULTSET_SIZE_EXCEEDED"));
    Object[] args =
    { Integer.toString(250), Integer
            .toString(250) };
    return mf.format(args);
  }

  /**
   * Prefixes the web application's context path and "/console". For example, context "/em" with
   * "/database/reorg/reorg" gives "/em/console/database/reorg/reorg".
   */
  protected final String resolveURLPrefix(PageInfo pageInfo, String url)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getContextPath() + "/console" + url;
  }

  /*************************************************************************
   * Debug stuff
   *************************************************************************/

  protected static final void printDebugInformation(PageInfo pageInfo,
                                                                   String method)
  {
    // Writes every request parameter name and value to standard output under a header naming the
    // calling method.
    HttpServletRequest request = pageInfo.getServletRequest();

    System.out.println("---------- request.getParameterNames() in " + method
            + " ----------");
    for (Enumeration paramNames = request.getParameterNames(); paramNames
                                                                               .hasMoreElements();)
    {
      String name = (String) paramNames.nextElement();
      System.out.println("~~ Request parameter -> " + name);
      if (name != null)
      {
        System.out.println("~~ value -> " + request.getParameter(name));
      }
    }
    System.out.println("---------- ---------- ----------");
  }

  /*************************************************************************
   * Bean stuff
   *************************************************************************/

  protected Object getBean(PageInfo pageInfo)
  {
    // Picks the bean that the superclass binds form data to for this request. LOV filter and
    // select events use the schema select bean for the searchSchema source and the tablespace bean
    // for any other source. goto and sort on the LOV pages use those pages' beans. Everything else
    // uses the job bean.
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String source = request.getParameter("source");
    String page = request.getParameter("pageName");

    if (event != null)
    {
      if (((event.equals("lovFilter")) || (event.equals("lovSelect")))
              && (source != null))
      {
        if (source.equals("searchSchema"))
        {
          return getSelectLOVBean(pageInfo, "selectSchemaBean", "no type","no dest");
        }
        else
        {
          return getSelectLOVBean(pageInfo, "selectTablespaceBean", "no type", "no dest");
        }
      }
      else if (event.equals("selectTablespace"))
      {
        return getSelectLOVBean(pageInfo, "selectTablespaceBean", "no type", "no dest");
      }
      else if ((event.equals("goto") || event.equals("sort")) && (page != null))
      {
        if (page.equals(SELECT_TABLESPACE_PAGE))
        {
          return getSelectLOVBean(pageInfo, "selectTablespaceBean", "no type", "no dest");
        }
        else if (page.equals(SELECT_SCHEMA_PAGE))
        {
          return getSelectLOVBean(pageInfo, "selectSchemaBean", "no type", "no dest");
        }
        else if (page.equals(SELECT_TABLESPACE_PAGE_DB))
        {
          return getSelectLOVBean(pageInfo, "selectTablespaceBean", "no type", "no dest");
        }
      }
    }

    return getReorgDBJobObjectBean(pageInfo);
  }

  private void setReorgDBJobObjectBean(PageInfo pageInfo,
                                                       ReorgDBJobObjectBean bean)
  {
    setCachedObject(pageInfo, "reorgDBJobObjectBean", bean);
  }

  private ReorgDBJobObjectBean getReorgDBJobObjectBean(PageInfo pageInfo)
  {
    // Returns null when the cache holds nothing or holds another type. Several callers report
    // WIZARD_CANNOT_CONTINUE in that case.
    Object jobBean = getCachedObject(pageInfo, "reorgDBJobObjectBean");
    if (jobBean != null && jobBean instanceof ReorgDBJobObjectBean)
    {
      return (ReorgDBJobObjectBean) jobBean;
    }
    return null;
  }

  private ReorgBean getReorgBean(PageInfo pageInfo)
  {
    // A cached bean is given the current PageInfo each time it is fetched, so it works with this
    // request rather than the one that created it.
    ReorgBean bean = (ReorgBean) getCachedObject(pageInfo, "reorgBean");
    if (bean != null)
    {
      bean.setPageInfo(pageInfo);
      return bean;
    }

    // initReorgBean() either returns a bean or throws; on failure null
    // is returned.

    try
    {
      bean = initReorgBean(pageInfo);
    }
    catch (AdminObjectException e)
    {
      // Ignore the caught error - the caller sees a null return value.
    }
    catch (SQLException e)
    {
      // Ignore the caught error - the caller sees a null return value.
    }

    // null here means initReorgBean threw; the exception's message is not kept.
    return bean;
  }

  private ReorgBean initReorgBean(PageInfo pageInfo) throws
                  AdminObjectException, SQLException
  // Creates a new ReorgBean instance and caches it. AdminObjectException
  // is thrown if no connection is available or the COMPATIBLE parameter
  // is too low.
  {
    // The steps run in this order: connection, compatibility check, login and target fields,
    // initializeAll, connection descriptor, then caching. The bean is cached only when every step
    // succeeded, so a failed build leaves nothing for getReorgBean to return.
    HttpServletRequest request = pageInfo.getServletRequest();

    ReorgBean bean = (ReorgBean) AdminObjectFactory
                                                                                          .getObjectForCreate(ReorgBean.class.getName());

    bean.setLocale(NLSUtil.getClientLocale(request));

    EMConnection emconn = getEMConnection(pageInfo);
    if (emconn == null)
    {
      throw new AdminObjectException(
              "Unable to get a connection descriptor for the database target. Try again later.");
    }
    bean.setEMConnection(emconn);

    // The version check needs the connection set just above.
    if (!bean.isCompatibleVersionValid())
    {
      throw new AdminObjectException(
              "ORA-00406: COMPATIBLE parameter needs to be 8.1.0.0.0 or greater");
    }

    String targetName;
    String targetType;
    String[] targetInfo = getTargetInfo(request);
    targetName = targetInfo[0];
    targetType = targetInfo[1];

    String dbUserName = DBLoginUtil.getUsername(pageInfo);
    String dbPassword = DBLoginUtil.getPassword(pageInfo);

    // If the DB role is not specified, use NORMAL.

    String dbRole = DBLoginUtil.getRole(pageInfo);
    // Role null, "" or "NORMAL" in any case becomes "0". Any other role, such as "SYSDBA", is
    // passed on unchanged.
    if (dbRole == null || dbRole.equals("")
            || dbRole.equalsIgnoreCase("normal"))
    {
      dbRole = "0";
    }

    bean.setPageInfo(pageInfo);
    bean.setTargetDBName(targetName);
    bean.setTargetType(targetType);
    bean.setDbUsername(dbUserName);
    bean.setDbPassword(dbPassword);
    bean.setRole(dbRole);
    bean.setHeader(getMessage(pageInfo, "HDR_REORG_TYPE"));

    bean.setContextPath(request.getContextPath());
    bean.setServletPath(request.getServletPath());
    // The reorg destination is the console URL of the reorg controller, built by resolveURLPrefix.
    bean.setReorgDestination(resolveURLPrefix(pageInfo, "/database/reorg/reorg"));

    // getDestTargetInfo returns null unless the target is a consolidated database. In that case,
    // entries 2 and 3 carry cmeTarget and cmeType.
    String[] destTargetInfo = getDestTargetInfo(request);
    if (destTargetInfo != null)
    {
      bean.setDestTarget(destTargetInfo[0]);
      bean.setDestType(destTargetInfo[1]);
      // consolidated database
      bean.setDestCmeTarget(destTargetInfo[2]);
      bean.setDestCmeType(destTargetInfo[3]);
    }
    bean.setReorgControllerClassName(ReorgController.class.getName());

    // The connection descriptor needs the Oracle SID, which is available
    // after initializeAll() has run.

    bean.initializeAll();

    String desc = getThickConnectionDescriptor(pageInfo, bean.getOracleSid());
    bean.setThickConnectionDescriptor(desc);

    setCachedObject(pageInfo, "reorgBean", bean);
    return bean;
  }

  private ReorgJobObject getReorgJobObject(PageInfo pageInfo)
  {
    // The job object is built once per wizard run from the ReorgBean and cached under
    // reorgJobObject; resetBeanExceptReorg drops it.
    ReorgJobObject job = (ReorgJobObject) getCachedObject(pageInfo, "reorgJobObject");
    if (job == null)
    {
      ReorgBean reorgBean = getReorgBean(pageInfo);

      job = new ReorgJobObject(reorgBean);
      initializeBean(job, pageInfo);

      setCachedObject(pageInfo, "reorgJobObject", job);
    }

    // Set a fresh repository connection on every use.

    job.setRepConnection(getRepositoryConnection(pageInfo));
    return job;
  }

  /*************************************************************************
   * Form submission stuff
   *************************************************************************/

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Copies the submitted form into the beans and returns the field errors; it never returns
    // null. The ReorgBean receives the request parameters first. Then the submitting page decides
    // what else is bound: checkboxes that are missing when cleared, the storage beans, the LOV
    // bean or the job's credentials. On the general attributes page it also validates and updates
    // the dependent objects, caching an error message on failure.
    Hashtable errors = super.onSubmitForm(pageInfo);
    if (errors == null)
    {
      errors = new Hashtable();
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    ReorgBean bean = getReorgBean(pageInfo);
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    String page = request.getParameter("pageName");
    // Without a pageName, only the general ReorgBean binding above applies.
    if (page == null)
    {
      return errors;
    }

    // The following event handling code is page specific.

    String event = request.getParameter("event");
    if (event == null)
    {
      event = "";
    }

    if (page.equals("/database/reorg/wizSchemaObjGeneralAttr"))
    {
      // Checkboxes are absent from the request when cleared, so they are
      // named explicitly.
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("iotMapping");
      checkboxNames.addElement("indexCompress");
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);

      // Validate the attributes and apply the changes to the dependent
      // objects.
      if (!event.equals("lovUpdate"))
      {
        // Dependent objects are updated only when the general attributes validated without errors.
        bean.validateGeneralAttributes(errors);
        if (errors == null || errors.isEmpty())
        {
          bean.updateDependentObjects(errors);
          if (errors != null && !errors.isEmpty())
          {
            putErrorInCache(pageInfo, getMessage(pageInfo, "VALMSG_ERRORSOCCURRED"), errors);
          }
        }
        else
        {
          putErrorInCache(pageInfo, getMessage(pageInfo, "VALMSG_ERRORSOCCURRED"), errors);
        }
      }
      return errors;
    }
    else if (page.equals("/database/reorg/wizSchemaObjStorageAttr"))
    {
      // The segmentBean, storageClauseBean and storageClauseUIBean hold the
      // data for the storage attributes.

      BeanUtils.setPropertiesFromRequest(getSegmentBean(pageInfo), request,
                                                     errors);
      BeanUtils.setPropertiesFromRequest(getStorageClauseBean(pageInfo), request,
                                                     errors);
      BeanUtils.setPropertiesFromRequest(getStorageClauseUIBean(pageInfo),
                                                     request, errors);
      return errors;
    }
    else if (page.equals("/database/reorg/wizSchemaObjDependentsAttr"))
    {
      // Name the checkbox (column 13) of each row in the LOB columns table.

      String length = request.getParameter("lobColumnsTable:length");
      if (length != null)
      {
        // lobColumnsTable:length is the number of rows rendered. For example, 3 gives the names
        // lobColumnsTable:13:0 to lobColumnsTable:13:2.
        int numrows = Integer.parseInt(length);
        Vector checkboxNames = new Vector();
        for (int i = 0; i < numrows; i++)
        {
          checkboxNames.addElement("lobColumnsTable:13:" + i);
        }
        BeanUtils.setPropertiesFromRequest(getReorgBean(pageInfo),
                                                       request, errors, checkboxNames);
      }
    }
    else if (page.equals("/database/reorg/wizOptionsStep"))
    {
      // The advanced option checkboxes are only on the request when the
      // advanced options are shown.

      Vector checkboxNames = new Vector();
      checkboxNames.addElement("rowidMethod");
      if (bean.isShowAdvancedOptions())
      {
        checkboxNames.addElement("purgeRecycleBin");
        checkboxNames.addElement("parallel");
        checkboxNames.addElement("noLogging");
        checkboxNames.addElement("updateCBOStats");
        checkboxNames.addElement("numCommitRows");
      }
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }
    else if (page.equals("/database/reorg/wizScheduleStep"))
    {
      // Hands the credentials bean to the job object so that its host checks and its submission
      // use the values the user entered.
      ReorgJobObject job = getReorgJobObject(pageInfo);
      EMCredsSegmentBean credBean = getDBHostCredsBean(request);
      job.setHostCredsSegmentBean(credBean);
    }
    else if (page.equals(SELECT_TABLESPACE_PAGE_DB))
    {
      Object tbspcBean = getSelectLOVBean(pageInfo, "selectTablespaceBean",
                                                        "no type", "no dest");
      BeanUtils.setPropertiesFromRequest(tbspcBean, request, errors);
    }
    else if (page.equals("/database/reorg/wizAddSchemaObjects"))
    {
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("searchSizeOption");
      // searchSizeOption is the one checkbox on the add objects page that must be named to be
      // cleared.
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }
    else if (page.equals("/database/reorg/wizSchemaAttr"))
    {
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("includeLOBColumns");
      // These two checkboxes are the ones that handleGoto turns off when a different schema is
      // selected.
      checkboxNames.addElement("includeOverflowSegments");
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }

    return errors;
  }

  /*************************************************************************
   * Tablespaces stuff
   *************************************************************************/

  private int getTablespaceIndex(PageInfo pageInfo)
  {
    // Converts the selected row on the visible page into an absolute row. For example, selected 2
    // with first visible row 10 gives 12. A missing parameter makes parseInt throw
    // NumberFormatException; handleGoto and onSetTablespaceAttributes catch it to report an empty
    // table.
    HttpServletRequest request = pageInfo.getServletRequest();
    int relativeIndex = Integer.parseInt(request
                                                          .getParameter("tablespacesTable:selected"));
    ReorgBean bean = getReorgBean(pageInfo);
    return relativeIndex
            + bean.getTablespacesTable().getIndexOfFirstVisibleRow();
  }

  private int getSchemaObjectIndex(PageInfo pageInfo)
  {
    // Performs the same conversion for the selected objects table, using the
    // selectedTable:selected parameter.
    HttpServletRequest request = pageInfo.getServletRequest();
    int relativeIndex = Integer.parseInt(request
                                                          .getParameter("selectedTable:selected"));
    ReorgBean bean = getReorgBean(pageInfo);
    return relativeIndex
            + bean.getSelectedTable().getIndexOfFirstVisibleRow();
  }

  /**
   * Opens the tablespace attributes page for the tablespace given by the name parameter, or
   * otherwise by the selected row. The tablespace must pass validateTablespace and, for a
   * tablespace reorg, must not be dictionary managed. A failure redisplays the submitting page
   * with the error.
   */
  private String onSetTablespaceAttributes(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    // Select the tablespace in the ReorgBean, either by name or by the
    // selected row.

    HttpServletRequest request = pageInfo.getServletRequest();
    ReorgBean bean = getReorgBean(pageInfo);
    ReorgDBJobObjectBean jobBean = getReorgDBJobObjectBean(pageInfo);
    if (jobBean == null)
    {
      putErrorInErrorCache(pageInfo, getMessage(pageInfo, "WIZARD_CANNOT_CONTINUE"));
      return onCancel(pageInfo);
    }
    String reorgType = jobBean.getNewReorgType();

    String name = request.getParameter("name");
    if (name != null && !name.equals(""))
    {
      // A passed name specifies the tablespace.
      bean.getTablespacesTable().setSelectedTablespace(name);
    }
    else // Use the parameters in the request object.
    {
      // If there are no tablespaces in the database, the table will be empty
      // hence, there is no need to populate the properties.
      try
      {
        bean.getTablespacesTable().setSelectedTablespace(getTablespaceIndex(pageInfo));
      }
      catch (Exception e)
      {
        putErrorInCache(pageInfo, getMessage(pageInfo, "NO_TABLESPACES"));
        return request.getParameter("pageName");
      }
    }

    String err = validateTablespace(pageInfo);
    if (err != null)
    {
      putErrorInCache(pageInfo, err);
      return request.getParameter("pageName");
    }

    if (reorgType.equals("tablespace"))
    {
      if (bean.getTablespacesTable().isSelectedDictionaryManaged())
      {
        putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_NO_CHANGE_TBSPC_ATTR"));
        return request.getParameter("pageName");
      }
    }

    // Initialize the selected tablespace attributes.
    bean.setSelectedTbspcAttr();

    return "/database/reorg/wizTablespaceAttr";
  }

  /**
   * Returns null when the selected tablespace can be used for the current reorg type; otherwise it
   * returns the message to show. For makeLocal, a tablespace that is not dictionary managed is
   * refused before canReorgTablespace is asked. A SQL failure returns SQLEXC_TBSPC_INFO followed
   * by the driver's message.
   */
  private String validateTablespace(PageInfo pageInfo)
  {
    ReorgBean reorgBean = getReorgBean(pageInfo);

    ReorgDBJobObjectBean jobBean = getReorgDBJobObjectBean(pageInfo);
    if (jobBean == null)
    {
      return getMessage(pageInfo, "WIZARD_CANNOT_CONTINUE");
    }
    String reorgType = jobBean.getNewReorgType();

    try
    {
      // Only dictionary managed tablespaces can be made locally managed.

      if (reorgType.equals("makeLocal")
              && !reorgBean.getTablespacesTable().isSelectedDictionaryManaged())
      {
        return getMessage(pageInfo, "NOT_DICTIONARY_MGMT");
      }
      if (reorgBean.getTablespacesTable().canReorgTablespace())
      {
        // Everything is OK - return null.
        return null;
      }
      else
      {
        if (reorgType.equals("makeLocal"))
        {
          return getMessage(pageInfo, "CANNOT_CNVRT_TBSPC");
        }
        else
        {
          return getMessage(pageInfo, "CANNOT_REORG_TBSPC");
        }
      }
    }
    catch (SQLException e)
    {
      return getMessage(pageInfo, "SQLEXC_TBSPC_INFO") + e.getMessage();
    }
  }

  /**
   * Applies the attributes page to the selected tablespace. On errors, the page is redisplayed
   * with them. Otherwise the impact report is reset so it reflects the new attributes, and the
   * wizard step is shown again.
   */
  private String onAttrTablespaceOK(PageInfo pageInfo)
  {
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors == null)
    {
      errors = new Hashtable();
    }

    ReorgBean reorgBean = getReorgBean(pageInfo);
    reorgBean.getTablespacesTable().updateSelectedTablespaceAttr(errors);

    if (errors != null && !errors.isEmpty())
    {
      putErrorInCache(pageInfo, getDBObjectMessage(pageInfo, "EXAMINE_AND_CORRECT"),
                                        errors);
      HttpServletRequest request = pageInfo.getServletRequest();
      return request.getParameter("pageName");
    }

    reorgBean.initImpactReportTable();

    return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
  }

  /*************************************************************************
   * LOV stuff
   *************************************************************************/

  private Object getSelectLOVBean(PageInfo pageInfo, String beanType,
                                                String selectionType, String selectionDestination)
  {
    // Returns the cached select bean of beanType, or builds and caches a new one. A cached bean is
    // kept only if its class matches. selectionType and selectionDestination are applied only when
    // a bean is built, so callers remove the cached bean first when they need new ones. A null
    // beanType means the tablespace bean. Any other type, a missing job bean or a failed creation
    // returns null.
    HttpServletRequest request = pageInfo.getServletRequest();
    if (beanType == null)
    {
      beanType = "selectTablespaceBean";
    }
    Object bean = getCachedObject(pageInfo, beanType);
    if (bean != null)
    {
      if (beanType.equals("selectTablespaceBean")
              && bean instanceof ReorgSelectTbspcBean)
      {
        ((ReorgSelectTbspcBean) bean).setLocale(NLSUtil
                .getClientLocale(request));
        return bean;
      }
      else if (beanType.equals("selectSchemaBean")
                  && bean instanceof ReorgSelectSchemaBean)
      {
        ((ReorgSelectSchemaBean) bean).setLocale(NLSUtil
                .getClientLocale(request));
        return bean;
      }
      else
      {
        // It's a different type of select bean. Throw away the old one and
        // recreate fresh.

        bean = null;
      }
    }

    // Create a new select bean, based on the type of LOV the user is looking for.

    if (beanType.equals("selectTablespaceBean"))
    {
      try
      {
        bean = AdminObjectFactory
                .getObjectForCreate(ReorgSelectTbspcBean.class.getName());
        ((ReorgSelectTbspcBean) bean).setEMConnection(getEMConnection(pageInfo));
        ((ReorgSelectTbspcBean) bean).setDestination(
                                                                 resolveURLPrefix(pageInfo, "/database/reorg/reorg"));
        ((ReorgSelectTbspcBean) bean)
                .setSelectionType(selectionType);
        ((ReorgSelectTbspcBean) bean)
                .setSelectionDestination(selectionDestination);
        ((ReorgSelectTbspcBean) bean).setLocale(NLSUtil
                .getClientLocale(request));

        // Set the tablespace search exclusion level based on the source
        // of the request.

        String source = request.getParameter("source");
        // Exclude levels are set by the request source. No source gives level 0 for a bean built
        // with "no dest" and level 2 otherwise. searchTablespace gives 1. The table, index and
        // selected destination fields give 2. Scratch fields give 2 or 3 depending on the reorg
        // type. Any other source leaves the bean's default level.
        if (source == null || source.equals(""))
        {
          if (selectionDestination == "no dest")
          {
            ((ReorgSelectTbspcBean) bean).setExcludeLevel(0);
          }
          else
          {
            ((ReorgSelectTbspcBean) bean).setExcludeLevel(2);
          }
        }
        else if (source.equals("searchTablespace"))
        {
          ((ReorgSelectTbspcBean) bean).setExcludeLevel(1);
        }
        else if (source.equals("tablesTablespace")
                                || source.equals("indexesTablespace")
                                || source.equals("selectedDest"))
        {
          ((ReorgSelectTbspcBean) bean).setExcludeLevel(2);
        }
        else if (source.startsWith("scratchTablespace"))
        {
          // Reorganizing schema objects or an entire schema uses level 2.
          // Reorganizing a specific tablespace uses level 3 and excludes
          // that tablespace as the scratch tablespace.

          ReorgDBJobObjectBean jobBean = getReorgDBJobObjectBean(pageInfo);
          if (jobBean == null)
          {
            putErrorInErrorCache(pageInfo, getMessage(pageInfo, "WIZARD_CANNOT_CONTINUE"));
            return null;
          }
          String reorgType = jobBean.getNewReorgType();
          if (reorgType.equals("schemaObj") || reorgType.equals("schema"))
          {
            ((ReorgSelectTbspcBean) bean).setExcludeLevel(2);
          }
          else
          {
            ((ReorgSelectTbspcBean) bean).setExcludeLevel(3);
            ((ReorgSelectTbspcBean) bean).setExcludeTbspc(getReorgBean(pageInfo).getTablespaceName());
          }
        }
      }
      catch (AdminObjectException e)
      {
        s_log.error(e, e);
      }
    }
    else if (beanType.equals("selectSchemaBean"))
    {
      try
      {
        bean = AdminObjectFactory
                .getObjectForCreate(ReorgSelectSchemaBean.class.getName());
        ((ReorgSelectSchemaBean) bean).setEMConnection(getEMConnection(pageInfo));
        ((ReorgSelectSchemaBean) bean).setDestination(
                                                                   resolveURLPrefix(pageInfo, "/database/reorg/reorg"));
        ((ReorgSelectSchemaBean) bean)
                .setSelectionType(selectionType);
        ((ReorgSelectSchemaBean) bean)
                .setSelectionDestination(selectionDestination);
        ((ReorgSelectSchemaBean) bean).setLocale(NLSUtil
                .getClientLocale(request));
      }
      catch (AdminObjectException e)
      {
        s_log.error(e, e);
      }
    }

    // Only a bean that was created successfully is cached, so a failed creation is tried again on
    // the next call.
    if (bean != null)
    {
      setCachedObject(pageInfo, beanType, bean);
    }
    return bean;
  }

  private String onLOVFilter(PageInfo pageInfo)
  {
    // Runs an LOV search with searchText, which defaults to empty. From the LOV pages, the cached
    // bean is searched again. From a wizard page, the form is stored and both select beans are
    // dropped, so the bean rebuilt here takes its exclude level from this request's source.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if (source == null)
    {
      source = "";
    }
    String page = request.getParameter("pageName");
    if (page == null)
    {
      page = "";
    }
    
    String searchText = request.getParameter("searchText");
    if (searchText == null)
    {
      searchText = "";
    }
  
    if (page.equals(SELECT_TABLESPACE_PAGE))
    {
      return onLOVFilterTbspc(pageInfo, searchText);
    }
    else if (page.equals(SELECT_SCHEMA_PAGE))
    {
      return onLOVFilterSchema(pageInfo, searchText);
    }
    
    removeCachedObject(pageInfo, "selectTablespaceBean");
    removeCachedObject(pageInfo, "selectSchemaBean");

    onSubmitForm(pageInfo);

    if (source.equals("searchTablespace")
            || source.equals("tablesTablespace")
            || source.equals("indexesTablespace")
            || source.equals("selectedDest")
            || source.startsWith("scratchTablespace"))
    {
      return onLOVFilterTbspc(pageInfo, searchText);
    }
    else if (source.equals("searchSchema"))
    {
      return onLOVFilterSchema(pageInfo, searchText);
    }

    // A source that matches no LOV returns null.
    return null;
  }

  private String onLOVFilterTbspc(PageInfo pageInfo, String searchText)
  {
    ReorgSelectTbspcBean bean = 
            (ReorgSelectTbspcBean) getSelectLOVBean(pageInfo, "selectTablespaceBean", "no type", "no dest");
    // The search text replaces the previous criteria before the search runs; an empty text is
    // passed on as is.
    bean.setTablespaceSearchCriteria(searchText);
    bean.search();
    return SELECT_TABLESPACE_PAGE;
  }
  
  private String onLOVFilterSchema(PageInfo pageInfo, String searchText)
  {
    ReorgSelectSchemaBean bean = 
            (ReorgSelectSchemaBean) getSelectLOVBean(pageInfo, "selectSchemaBean", "no type", "no dest");
    try
    {
      bean.setSearchCriteria(searchText);
      bean.search();
    }
    catch (SQLException e)
    {
      // A failed schema search shows the SQL error on the LOV page instead of closing it.
      putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_OBJ_SEARCH_SQL_EXC") +
                                e.getMessage());
    }
    return SELECT_SCHEMA_PAGE;
  }

  private String onLOVSelect(PageInfo pageInfo)
  {
    // Records the row the user picked in an LOV on the ReorgBean; onLOVUpdate later copies it into
    // the field the LOV was opened from.
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = request.getParameter("pageName");
    if (page.equals(SELECT_TABLESPACE_PAGE))
    {
      return onLOVSelectTbspc(pageInfo);
    }
    else if (page.equals(SELECT_SCHEMA_PAGE))
    {
      return onLOVSelectSchema(pageInfo);
    }
    
    return null;
  }

  private String onLOVSelectTbspc(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String len = request.getParameter("tablespaceDataSource:length");
    // An empty LOV sends a length of 0 or no length at all, and then no row is read.
    if (len == null)
    {
      len = "0";
    }
    if (!len.equals("0"))
    {
      int relativeIndex = Integer.parseInt(request
                                                            .getParameter("tablespaceDataSource:selected"));

      ReorgSelectTbspcBean beanTbspc = 
              (ReorgSelectTbspcBean) getSelectLOVBean(pageInfo, "selectTablespaceBean", "no type", "no dest");
      ReorgUIDS ds = beanTbspc.getTablespaceDataSource();
      // The absolute row is the selected row plus the first visible row. Column 0 holds the name,
      // and column 1 holds the value that setSelectedTbspcInfo takes as its second argument.
      int index = relativeIndex + ds.getIndexOfFirstVisibleRow();

      ReorgBean beanReorg = getReorgBean(pageInfo);
      String name = (String) ds.getDataAt(index, 0);
      String mgmt = (String) ds.getDataAt(index, 1);

      beanReorg.setSelectedTbspcInfo(BeanUtils.prepForDisplay(name), mgmt);  
    }
    return SELECT_TABLESPACE_PAGE;
  }

  private String onLOVSelectSchema(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String len = request.getParameter("dataSource:length");
    if (len == null)
    {
      len = "0";
    }
    if (!len.equals("0"))
    {
      int relativeIndex = Integer.parseInt(request.getParameter("dataSource:selected"));

      ReorgSelectSchemaBean beanSchema = 
              (ReorgSelectSchemaBean) getSelectLOVBean(pageInfo, "selectSchemaBean", "no type", "no dest");
      ReorgUIDS ds = beanSchema.getDataSource();
      // The absolute row is computed as in the tablespace LOV; only column 0, the schema name, is
      // read.
      int index = relativeIndex + ds.getIndexOfFirstVisibleRow();

      ReorgBean beanReorg = getReorgBean(pageInfo);
      String name = (String) ds.getDataAt(index, 0);

      beanReorg.setSelectedSchema(BeanUtils.prepForDisplay(name));
    }

    return SELECT_SCHEMA_PAGE;
  }

  /**
   * Copies the tablespace or schema picked in the LOV into the field named by source. For
   * tablespace sources, nothing happens if no tablespace was picked. Otherwise the impact report
   * is reset and the matching field is set, with its option set to "n" where the field has one.
   * Scratch tablespaces return to the wizard step; the others redisplay the submitting page.
   */
  private String onLOVUpdate(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    ReorgBean bean = getReorgBean(pageInfo);
    String tbspc = bean.getSelectedTbspcName();

    // searchSchema is exempt because it reads the picked schema, not the picked tablespace.
    if (!source.equals("searchSchema") && (tbspc == null || tbspc.equals("")))
    {
      return request.getParameter("pageName");
    }

    // Re-initialize the impact report table so that the changes are
    // reflected, regardless of the source.

    bean.initImpactReportTable();

    if (source.equals("tablesTablespace"))
    {
      bean.setTablesTablespace(tbspc);
      bean.setTablesTablespaceOption("n");
      return request.getParameter("pageName");
    }
    else if (source.equals("indexesTablespace"))
    {
      bean.setIndexesTablespace(tbspc);
      bean.setIndexesTablespaceOption("n");
      return request.getParameter("pageName");
    }
    else if (source.equals("searchTablespace"))
    {
      bean.setSearchTablespace(tbspc);
      return request.getParameter("pageName");
    }
    else if (source.equals("searchSchema"))
    {
      bean.setSearchSchema(bean.getSelectedSchema());
      return request.getParameter("pageName");
    }
    else if (source.equals("selectedDest"))
    {
      bean.setSelectedDest(tbspc);
      bean.setSelectedTbspcOption("n");
      return request.getParameter("pageName");
    }
    else if (source.startsWith("scratchTablespace"))
    {
      bean.setScratchTablespace(tbspc);
      bean.setScratchTablespaceOption("n");
      return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    }

    // An unknown source still resets the impact report, then returns null.
    return null;
  }

  /*************************************************************************
   * Generate script stuff
   *************************************************************************/

  private synchronized String onGenerate(PageInfo pageInfo)
  {
    // Regenerates the script from the current state of the ReorgBean. Each generation exception is
    // cached as an error, prefixed by its category message, and the submitting page is
    // redisplayed. On success, a schema reorg goes to the processing page and other types go to
    // the generation page; those pages poll with refresh events. Because the method is
    // synchronized, one controller instance runs it for one request at a time.
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = null;

    try
    {
      // The state of the ReorgBean may have changed since the last
      // generation, so the script is regenerated.
      getReorgBean(pageInfo).generate();
    }
    catch (CMUtilAssertionException e)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "SCR_GEN_EXC") + e.getMessage());
      page = request.getParameter("pageName");
    }
    catch (CMUtilClientInputException e)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "SCR_GEN_INPUT_EXC") + e.getMessage());
      page = request.getParameter("pageName");
    }
    catch (TRDBAccessException e)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "SCR_GEN_BACKEND_EXC") + e.getMessage());
      page = request.getParameter("pageName");
    }
    catch (SQLException e)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "SCR_GEN_SQL_EXC") + e.getMessage());
      page = request.getParameter("pageName");
    }

    // page stays null only when generate() returned normally.
    if (page == null)
    {
      ReorgDBJobObjectBean jobBean = getReorgDBJobObjectBean(pageInfo);
      if (jobBean == null)
      {
        putErrorInErrorCache(pageInfo, getMessage(pageInfo, "WIZARD_CANNOT_CONTINUE"));
        return onCancel(pageInfo);
      }
      String reorgType = jobBean.getNewReorgType();
      if (reorgType.equals("schema"))
      {
        return "/database/reorg/wizProcessing";
      }
      else
      {
        return "/database/reorg/wizGenerateScript";
      }
    }
    else
    {
      return page;
    }
  }

  /**
   * Called by the generation and processing pages as they poll. While work is running, the same
   * page is returned; when it ends, onGenerateComplete chooses the next page. On the processing
   * page, a finished pass with no error starts generation unless it was cancelled. An error
   * returns to the wizard step with the message, and a cancel at any time also returns to the
   * wizard step.
   */
  private String onRefresh(PageInfo pageInfo)
                  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = request.getParameter("pageName");
    if (page == null)
    {
      return null;
    }

    if (page.equals("/database/reorg/wizGenerateScript"))
    {
      ReorgBean reorgBean = getReorgBean(pageInfo);
      if (reorgBean != null)
      {
        if (reorgBean.getProcessInProgress())
        {
          return "/database/reorg/wizGenerateScript";
        }
        else
        {
          return onGenerateComplete(pageInfo);
        }
      }
      return null;
    }
    else if (page.equals("/database/reorg/wizProcessing"))
    {
      ReorgBean reorgBean = getReorgBean(pageInfo);
      if (reorgBean == null)
      {
        return null;
      }
      ReorgProcessingBean processingBean = reorgBean.getProcessingBean();
      if (processingBean == null)
      {
        return null;
      }
      if (processingBean.isProcessingDone())
      {
        if (processingBean.getProcessingError() == null)
        {
          if (reorgBean.isGenerationStarted())
          {
            if (reorgBean.getProcessInProgress())
            {
              return "/database/reorg/wizProcessing";
            }
            else
            {
              return onGenerateComplete(pageInfo);
            }
          }
          else
          {
            // The pass ended without error but was cancelled, so no script is generated.
            if (processingBean.isProcessingCanceled())
            {
              return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
            }
            return onGenerate(pageInfo);
          }
        }
        else
        {
          putErrorInCache(pageInfo, processingBean.getProcessingError());
          return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        }
      }
      else
      {
        if (processingBean.isProcessingCanceled())
        {
          return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        }
        return "/database/reorg/wizProcessing";
      }
    }

    // Any other page is simply redisplayed.
    return page;
  }

  /**
   * Turns the generation result into a message and a page. Status 1 with severity 5 caches the
   * message as an error, and status 1 with any other severity as a warning. Any other status with
   * a message caches it as an error. Status 3 stays on the current wizard step; every other status
   * moves on with handleNext, even when an error is cached.
   */
  private String onGenerateComplete(PageInfo pageInfo)
                  throws ServletException, IOException
  {
    // Remove any messages previously placed in the cache, otherwise generation
    // errors will show up in the cache and cause errors on the next page.

    removeCachedObject(pageInfo, "messageType");
    removeCachedObject(pageInfo, "errors");
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean != null)
    {
      String genMsg = reorgBean.getGenerationMessage();
      if (genMsg != null)
      {
        if (reorgBean.getGenerationStatus() == 1)
        {
          if (reorgBean.getGenerationSeverity() == 5)
          {
            putErrorInCache(pageInfo, genMsg);
          }
          else
          {
            putWarningInCache(pageInfo, genMsg);
          }
        }
        else
        {
          putErrorInCache(pageInfo, genMsg);
        }
      }
      if (reorgBean.getGenerationStatus() == 3)
      {
        return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
      }
      else
      {
        return handleNext(pageInfo);
      }
    }
    return null;
  }

  /**
   * Stops script generation and confirms on the submitting page; if no ReorgBean can be obtained,
   * it returns null.
   */
  private String onCancelGenerate(PageInfo pageInfo)
  {
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean != null)
    {
      reorgBean.cancelScriptGeneration();
      putConfirmationInCache(pageInfo, getMessage(pageInfo, "MSG_SCRIPT_GEN_CANCEL"));
      HttpServletRequest request = pageInfo.getServletRequest();
      return request.getParameter("pageName");
    }
    return null;
  }

  private String onCancelProcessing(PageInfo pageInfo)
  {
    // Cancels whichever stage of a schema reorg is active and shows the same confirmation as
    // onCancelGenerate. When processing is cancelled, onRefresh sees isProcessingCanceled and
    // returns to the wizard step.
    ReorgBean reorgBean = getReorgBean(pageInfo);

    if (reorgBean == null)
    {
      return null;
    }

    ReorgProcessingBean processingBean = reorgBean.getProcessingBean();
    if (processingBean == null)
    {
      return null;
    }

    // Once processing is done, cancel the script generation; otherwise
    // cancel the processing itself.

    if (processingBean.isProcessingDone())
    {
      reorgBean.cancelScriptGeneration();
    }
    else
    {
      processingBean.cancelProcessing();
    }
    putConfirmationInCache(pageInfo, getMessage(pageInfo, "MSG_SCRIPT_GEN_CANCEL"));

    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  }

  /**
   * Stores the form and redisplays the current step so that the page reflects the submitted
   * choice.
   */
  private String onScriptSummaryClicked(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
  }

  private String onFullScriptClicked(PageInfo pageInfo)
  {
    // The full script is prepared before the form is stored and the step redisplayed.
    getReorgBean(pageInfo).initFullScript();
    onSubmitForm(pageInfo);
    return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
  }

  private String onSaveScript(PageInfo pageInfo)
  {
    // The step's form is stored before the save dialog opens, so nothing typed on the step is
    // lost.
    onSubmitForm(pageInfo);
    return "/database/reorg/wizSaveScript";
  }
  
  /**
   * Saves the generated script according to the chosen option. Option "o" writes it through the
   * ReorgBean to the OMS host's file system. Option "d" verifies the host credentials and submits
   * a job with submitReorgJob(true) to write it on the database host. Errors redisplay the dialog;
   * success shows a confirmation and returns to the wizard step.
   */
  private String onSaveScriptOK(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = request.getParameter("pageName");
    ReorgBean bean = getReorgBean(pageInfo);
    if (bean == null)
    {
      putErrorInCache(pageInfo, "No reorg bean available.");
      return page;
    } 
    ReorgJobObject job = getReorgJobObject(pageInfo);
    Hashtable errors = new Hashtable();
  
    if (bean.getSaveScriptOption().equals("o"))
    {
      // Save script to the OMS host flat file system.
      String scriptName = bean.getScriptNameOMS();
      String spoolName = bean.getSpoolNameOMS();
      // Only an empty OMS script name is refused here; saveScript reports any other problem as a
      // text that is shown after ERR_HOST_CREDS1.
      if (scriptName.equals(""))
      {
        putErrorInCache(pageInfo, getMessage(pageInfo, "NEED_SCRIPT_NAME"));
        return page;
      }
      String err = bean.saveScript(scriptName, spoolName);
      if (err != null)
      {     
        putErrorInCache(pageInfo, getMessage(pageInfo, "ERR_HOST_CREDS1") + err);
        return page;
      }
      putConfirmationInCache(pageInfo, getMessage(pageInfo, "SCRIPT_SAVED_OMS") + scriptName);
    }
    else if (bean.getSaveScriptOption().equals("d"))
    {
      // Save script to the filesystem of the database host through a job.

      if (bean.getScriptNameDB().equals("") ||
          bean.getScriptNameDB().equals(".sql"))
      {
        putErrorInCache(pageInfo, getMessage(pageInfo, "NEED_SCRIPT_NAME"));
        return page;
      }
      // Credentials are verified before scriptName is set and the job submitted, so a failure
      // changes nothing on the bean.
      boolean verified = job.hostCredentialVerified(errors);
      if (!verified)
      {
        putErrorInCache(pageInfo, getMessage(pageInfo, "HOST_CRED_ERROR"), errors);
        return page;
      }
      try
      {
        bean.setScriptName(bean.getScriptNameDB());
        job.submitReorgJob(true);
      }
      catch (Exception e)
      {
        putErrorInCache(pageInfo, getMessage(pageInfo, "ERR_HOST_CREDS1") + e.getMessage());
        return page;
      }   
      putConfirmationInCache(pageInfo, getMessage(pageInfo, "SCRIPT_SAVED_TARGET") + bean.getScriptNameDB());
    }
    else
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "UNKNOWN_SCRIPT_OPTION"));
      return page;
    }  
    return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
  }
  
  /*************************************************************************
   * Schedule and job stuff
   *************************************************************************/

  protected String getScheduleBeanName()
  {
    // Cache key of the schedule segment bean; getScheduleSegmentBean and resetBeanExceptReorg both
    // use it.
    return "REORGScheduleBean";
  }

  private void setScheduleInfo(PageInfo pageInfo)
  {
    // Copy the schedule from the schedule segment bean to the ReorgBean
    // and to the job's schedule segment bean.

    ReorgJobObject jobBean = getReorgJobObject(pageInfo);
    if (jobBean == null)
    {
      putErrorInErrorCache(pageInfo, getMessage(pageInfo, "WIZARD_CANNOT_CONTINUE"));
      return;
    }
    ScheduleSegmentBean scheduleBean = getScheduleSegmentBean(pageInfo.getServletRequest());
    ReorgBean reorgBean = getReorgBean(pageInfo);

    // A start type of "now" maps to schedule type "i". Any other start type uses "l" together with
    // the chosen start time.
    if (scheduleBean.getStartType().equals("now"))
    {
      reorgBean.setScheduleType("i");
    }
    else
    {
      reorgBean.setScheduleType("l");
      Calendar date = scheduleBean.getStartTime();
      reorgBean.setStartDate(date);
    }

    // Now we just need to copy the state of the schedule segment bean to
    // the job.

    copyScheduleSegmentBean(scheduleBean, jobBean.getScheduleSegmentBean());
  }

  /**
   * Copies the properties one by one, so a schedule property not listed here does not reach the
   * job.
   */
  private void copyScheduleSegmentBean(ScheduleSegmentBean segSchedule,
                                                         ScheduleSegmentBean jobSchedule)
  {
    // Copy all properties around.

    jobSchedule.setFormName(segSchedule.getFormName());
    jobSchedule.setStartType(segSchedule.getStartType());
    jobSchedule.setStartDate(segSchedule.getStartDate());
    jobSchedule.setStartTime(segSchedule.getStartTime());
    jobSchedule.setStartHours(segSchedule.getStartHours());
    jobSchedule.setStartMinutes(segSchedule.getStartMinutes());
    jobSchedule.setStartAMPM(segSchedule.getStartAMPM());
    jobSchedule.setSelectedTimezone(segSchedule.getSelectedTimezone());
    jobSchedule.setSelectedTimeZoneSB(segSchedule.getSelectedTimeZoneSB());
    jobSchedule.setFrequencyCode(segSchedule.getFrequencyCode());
  }

  /**
   * Submits the reorg job. On success it forwards to the jobs table with the job name, the
   * execution id and action=jobCreated, adds the target and type parameters, and then releases and
   * clears all wizard state. A SQL error whose message contains ORA-20401 is reported as a
   * duplicate job name. Other failures redisplay the page with an error.
   */
  private String onSubmitJob(PageInfo pageInfo)
  {
    // Submit the form first so that the job name the user typed is
    // picked up.

    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String page = request.getParameter("pageName");
    
    ReorgJobObject job = getReorgJobObject(pageInfo);
    String execId = null;
    try
    {
      // submitReorgJob(false) is the call that schedules the reorg itself; onSaveScriptOK calls it
      // with true.
      execId = job.submitReorgJob(false);
    }
    catch (SQLException e)
    {
      String msg = e.getMessage();
      if (msg != null && msg.indexOf("ORA-20401") >= 0)
      {
        putErrorInCache(pageInfo, getMessage(pageInfo, "DUPL_JOB_NAME"));
        return page; 
      }
      else
      {
        putErrorInCache(pageInfo, getMessage(pageInfo, "SQLEXC_JOB") + e.getMessage());
        return page;
      }
    }
    catch (Exception e)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "ERROR_JOB"));
      return page;
    }
  
    ReorgBean reorgBean = getReorgBean(pageInfo);

    Hashtable props = new Hashtable();
    props.put("jobName", reorgBean.getJobName());
    props.put("execId", execId);
    props.put("action", "jobCreated");
    
    // The forward URL is built in three stages: the jobs table path, its query parameters, and the
    // target and type copied from this request.
    String dest = ServletUtil.getServletContextPath(request, "jobs/jobsTable");
    String url1 = URLUtil.getURL(dest, props, null);
    String url2 = ParamUtil.appendParams(url1, "target,type", request);
    setPageForward(pageInfo, new PageForward(url2, true));
    
    // Clean-up things now that the job creation action has been requested.
    reorgBean.cleanup();
    resetBean(pageInfo);
    removeCachedObject(pageInfo, "cancelURL");
    // success.
    return null;
  }

  /**
   * Builds a runDetails URL under the console path and adds execId and jobName only when they are
   * non-null. The map is sized for its three possible entries.
   */
  private static String getJobLinkURL(PageInfo pageInfo, String execId, String jobName)
  {
    HashMap props = new HashMap(3, 1);
    if (execId != null)
    {
      props.put("execId", execId);
    }
    if (jobName != null)
    {
      props.put("jobName", jobName);
    }
    // Select the "Job Executions" choice.
    props.put("runsOrExecutionsChoice", "exec");
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo
                                                                                      .getServletContext())
            + "/" + "jobs/runDetails", props);
  }

  /**
   * Builds the target's home page URL for the given tab from the request's target, URL-encoding
   * both the name and the type.
   */
  private static String getDBHomePageURL(PageInfo pageInfo, int tab)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName;
    String targetType;
    String[] targetInfo = getTargetInfo(request);
    targetName = targetInfo[0];
    targetType = targetInfo[1];
    return LinkingUtil.getHomepageURL(request, tab,
                                                                                                      URLUtil.encode(targetName), URLUtil.encode(targetType));
  }

  /**
   * Builds a redisplay URL for the database objects search page with the given object types,
   * copying target, type, cmeTarget and cmeType from the request.
   */
  private static String getDBObjectsSearchURL(PageInfo pageInfo, 
                                              String otype, String objectType)
  {
    Hashtable props = new Hashtable();
    props.put("event", "redisplay");
    props.put("otype", otype);
    props.put("objectType", objectType);
    String url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo
                                                                                    .getServletContext())
            + "/database/databaseObjectsSearch", props);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", 
                                       pageInfo.getServletRequest());
  }

  /**
   * Returns true and caches an error when the credentials fail. Entries in errors give
   * ERR_HOST_CREDS1 followed by the VerifyError text; a plain false result gives ERR_HOST_CREDS2.
   */
  private boolean hostCredentialsInvalid(PageInfo pageInfo, ReorgJobObject job)
  {
    Hashtable errors = new Hashtable();
    boolean verified = job.hostCredentialVerified(errors);
    if (errors != null && !errors.isEmpty())
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "ERR_HOST_CREDS1")
              + errors.get("VerifyError"));
      return true;
    }
    else if (!verified)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "ERR_HOST_CREDS2"));
      return true;
    }
    return false;
  }
  
  /**
   * Follows the same pattern for the job's file: a check error and an existing file both return
   * true with a message.
   */
  private boolean fileExists(PageInfo pageInfo, ReorgJobObject job)
  {
    Hashtable errors = new Hashtable();
    boolean fileExists = job.isFileExists(errors);
    if (errors != null && !errors.isEmpty())
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "ERR_FILE_CHECK") + errors.get("VerifyError"));
      return true;
    }
    else if (fileExists)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "DUPL_FILE_NAME"));
      return true;
    }
    return false;
  }
 
  /**
   * Returns false when the job's directory exists or could be created; otherwise it caches the
   * reason and returns true. A failed existence check stops before any attempt to create the
   * directory.
   */
  private boolean directoryInvalid(PageInfo pageInfo, ReorgJobObject job)
  {
    Hashtable errors = new Hashtable();
    boolean directoryExists = job.isDirExists(errors);
    if (errors != null && !errors.isEmpty())
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "ERR_DIR_CHECK") + errors.get("VerifyError"));
      return true;
    }
    else if (!directoryExists)
    {
      boolean created = false;
      // A new table is used so that an empty result from the existence check cannot be mistaken
      // for errors from the creation attempt.
      errors = new Hashtable();
      created = job.isDirCreated(errors);
      if (errors != null && !errors.isEmpty())
      {
        putErrorInCache(pageInfo, getMessage(pageInfo, "ERR_DIR_CREATE1") +
                        errors.get("VerifyError"));
        return true;
      }
      else if (!created)
      {
        putErrorInCache(pageInfo, getMessage(pageInfo, "ERR_DIR_CREATE2"));
        return true;
      }
    }
    return false;
  }

  /*************************************************************************
   * Schema objects stuff
   *************************************************************************/

  private String onRemoveSchemaObject(PageInfo pageInfo)
  {
    // Removes the object at the selected row, using the absolute index from getSchemaObjectIndex,
    // and resets the impact report that included it.
    onSubmitForm(pageInfo);
    getReorgBean(pageInfo).getSelectedTable().removeRowAt(getSchemaObjectIndex(pageInfo));
    getReorgBean(pageInfo).initImpactReportTable();
    return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
  }

  private String onAddSchemaObjects(PageInfo pageInfo)
  {
    // Opens the add objects page with new search fields and an empty result list, so results from
    // an earlier visit are not shown.
    onSubmitForm(pageInfo);

    ReorgBean reorgBean = getReorgBean(pageInfo);
    reorgBean.initializeSearchAttributes();
    reorgBean.getSelectionTable().removeAllRows();

    return "/database/reorg/wizAddSchemaObjects";
  }

  private String onAddSchemaObjectsSearch(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    
    try
    {
      getReorgBean(pageInfo).getSelectionTable().search();
      // A result of exactly 250 rows triggers the result-size warning from
      // getMaxRowsExceededMessage; the results are still shown.
      if (getReorgBean(pageInfo).getSelectionTable().getRowCount() == 250)
      {
        putWarningInCache(pageInfo, getMaxRowsExceededMessage(pageInfo));
      }
    }
    catch (SQLException e)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_OBJ_SEARCH_SQL_EXC") + 
                                e.getMessage());
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  }

  /**
   * Moves the checked search results into the selected objects. An empty result list and a list
   * with no checked row both give MSG_NO_SCHEMA_OBJ_TO_ADD. On success, the impact report is reset
   * and the step is shown again.
   */
  private String onAddSchemaObjectsOK(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean.getSelectionTable().getRowCount() == 0)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_NO_SCHEMA_OBJ_TO_ADD"));
      return request.getParameter("pageName");
    }

    // The checks of the visible page are recorded before the move; checks on other pages were
    // recorded when the user paged away from them.
    updateSelectionList(pageInfo);
    boolean objectSelected = false;
    try
    {
      objectSelected = reorgBean.moveSelectionToSelected();
    }
    catch (SQLException e)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "SQLEXC_ADD_SEL") + e.getMessage());
      return request.getParameter("pageName");
    }
    if (!objectSelected)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_NO_SCHEMA_OBJ_TO_ADD"));
      return request.getParameter("pageName");
    }
    reorgBean.initImpactReportTable();

    return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
  }

  /**
   * Syncs the selection flags with the checkboxes of the visible page. The page's rows are cleared
   * first, then the checked ones are set, each offset by the first visible row. For example, first
   * row 20, length 10 and checks at 1 and 4 clear rows 20 to 29 and set rows 21 and 24. Rows on
   * other pages keep their flags.
   */
  private void updateSelectionList(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    ReorgBean reorgBean = getReorgBean(pageInfo);
    ReorgUIDS sourceObj = reorgBean.getSelectionTable();

    int firstRow = sourceObj.getIndexOfFirstVisibleRow();
    String value = request.getParameter("selectionTable:length");
    int numVisibleRows = Integer.parseInt(value);

    for (int i = 0; i < numVisibleRows; i++)
    {
      sourceObj.setIsSelected((firstRow + i), false);
    }

    // The selected indices are relative to the visible rows and are
    // translated to absolute indices in the source object.

    Page page = new Page(request.getParameter("pageName"));
    PageEventImpl event = new PageEventImpl(page, request, null);
    PageEventFlattenedDataSet ds = new PageEventFlattenedDataSet(
                                                                 event, "selectionTable");
    // The selected indices are read from the posted selectionTable data through a page event built
    // for this request's page.
    int[] indexList = SelectionUtils.getSelectedIndices(ds);
    for (int i = 0; i < indexList.length; i++)
    {
      sourceObj.setIsSelected((firstRow + indexList[i]), true);
    }
  }

  private String onSetAttributesByType(PageInfo pageInfo)
  {
    // The form is stored before the dialog opens so that edits on the step survive.
    onSubmitForm(pageInfo);
    return "/database/reorg/wizSetAttributesByType";
  }

  private String onSetAttributesByTypeOK(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    // setSelectedByType applies the dialog's choices to the selected objects. The impact report no
    // longer matches them afterwards and is reset.
    getReorgBean(pageInfo).getSelectedTable().setSelectedByType();
    getReorgBean(pageInfo).initImpactReportTable();
    return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
  }

  /**
   * Opens the general attributes page for one selected object, found by rname and rtype or by the
   * selected row. The previous object's beans are dropped. Then initObjectBean,
   * initStorageAttributes and initializeDependentObjects prepare the new beans, in that order.
   * Only tables, indexes and their partitions are supported, and any failure stays on the
   * submitting page.
   */
  private String onSetSchemaObjectAttributes(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean == null)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_REORG_OBJ_NOT_AVAIL"));
      return request.getParameter("pageName");
    }
    String rname = request.getParameter("rname");
    String rtype = request.getParameter("rtype");

    if (rname == null || rname.equals("") || rtype == null || rtype.equals(""))
    {
      // Use the index in the selected table to find the object.

      reorgBean.getSelectedTable().setSelectedObject(
                                                     getSchemaObjectIndex(pageInfo));
      rname = reorgBean.getSelectedTable().getSelectedName();
      rtype = reorgBean.getSelectedTable().getSelectedType();
    }
    else
    {
      reorgBean.getSelectedTable().setSelectedObject(rname, rtype);
    }

    // Clear the cached schema object beans before initializing new ones.

    resetSchemaObject(pageInfo);

    // The selected table's storage objects are initialized before initStorageAttributes reads one
    // of them.
    reorgBean.getSelectedTable().initStorageObjects();

    if (rtype.equals("Table") || rtype.equals("Index")
            || rtype.equals("Table Partition") || rtype.equals("Index Partition"))
    {
      try
      {
        initObjectBean(pageInfo, rname, rtype);
        initStorageAttributes(pageInfo, rtype);
        reorgBean.initializeDependentObjects();

        // After setup is complete, forward to the General Attributes page.

        return ("/database/reorg/wizSchemaObjGeneralAttr");
      }
      catch (AdminObjectException e)
      {
        putErrorInCache(pageInfo,
                "Error initializing schema object attributes (AdminObjectException): "
                        + e.getMessage());
        return request.getParameter("pageName");
      }
      catch (SQLException e)
      {
        putErrorInCache(pageInfo,
                "Error initializing schema object attributes (SQLException): "
                        + e.getMessage());
        return request.getParameter("pageName");
      }
      catch (Exception e)
      {
        putErrorInCache(pageInfo,
                "Error initializing schema object attributes (Exception): "
                        + e.getMessage());
        return request.getParameter("pageName");
      }
    }
    else
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_UNKNOWN_OBJ_TYPE"));
      return request.getParameter("pageName");
    }
  }

  /**
   * Switches to the general tab after storing the fields of the current tab.
   */
  private String onGeneralTab(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    return "/database/reorg/wizSchemaObjGeneralAttr";
  }

  /**
   * Moves to the storage tab unless the current tab has errors. The general tab's tablespace is
   * the current one for option "c" and the destination otherwise. If it differs from the
   * segment's, the segment is pointed at it, and the segment and the storage clause are
   * re-initialized.
   */
  private String onStorageTab(PageInfo pageInfo)
  {
    // Set the bean properties before going to the next page. If there were
    // any errors, return to this page and fix them.

    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      return request.getParameter("pageName");
    }
    
    // Make sure that the storage tab's tablespace is the same as what's on
    // the general attributes page.

    ReorgBean reorgBean = getReorgBean(pageInfo);
    String tbspcGeneral;
    if (reorgBean.getSelectedTbspcOption().equals("c"))
    {
      tbspcGeneral = reorgBean.getSelectedCurr();
    }
    else
    {
      tbspcGeneral = reorgBean.getSelectedDest();
    }

    try
    {
      SchemaObjectSegment segmentBean = getSegmentBean(pageInfo);
      String tbspcStorage = segmentBean.getTablespace();
      if (!tbspcStorage.equals(tbspcGeneral))
      {
        SchemaObjectSegmentAttributes currSegAttr = (SchemaObjectSegmentAttributes)
        segmentBean.getCurrentAttributes();
        SchemaObjectStorageClause storageBean = getStorageClauseBean(pageInfo);
        currSegAttr.setRealTblspcName(tbspcGeneral);
        currSegAttr.setDefaultInitUsed(true);
        segmentBean.setTablespace(tbspcGeneral);
        segmentBean.storageNeedsInit();
        segmentBean.initialize();
        storageBean.initialize();
      }
    }
    catch (AdminObjectException e)
    {
      // just ignore, only means the default tablespace name doesn't change
    }
    return "/database/reorg/wizSchemaObjStorageAttr";
  }

  private String onDependentsTab(PageInfo pageInfo)
  {
    // Set the bean properties before going to the next page. If there were
    // any errors, return to this page and fix them.

    Hashtable errors = onSubmitForm(pageInfo);
    // The dependents tab is opened only when the current tab's fields stored without errors.
    if (errors != null && !errors.isEmpty())
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      return request.getParameter("pageName");
    }

    return "/database/reorg/wizSchemaObjDependentsAttr";
  }

  /**
   * Stores the current tab, then saves the changed storage attributes and updates the selected
   * object. Errors keep the user on the tab. Success resets the impact report and returns to the
   * wizard step. A NumberFormatException can come from parsing the IOT values in
   * saveStorageAttributes.
   */
  private String onAttrSchemaObjOK(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      return request.getParameter("pageName");
    }

    try
    {
      // Save the storage attributes and update the selected object.

      saveStorageAttributes(pageInfo);
      getReorgBean(pageInfo).getSelectedTable().updateSchemaObjectAttr();
    }
    catch (ReorgGeneralException e)
    {
      putErrorInCache(pageInfo, "ReorgGeneralException in onAttrSchemaObjOK -> " +
                                e.getMessage());
      return request.getParameter("pageName");
    }
    catch (CMUtilAssertionException e)
    {
      putErrorInCache(pageInfo, "CMUtilAssertionException in onAttrSchemaObjOK -> " +
                                e.getMessage());
      return request.getParameter("pageName");
    }
    catch (NumberFormatException e)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "INVALID_NUMERIC_VALUE"));
      return request.getParameter("pageName");
    }

    getReorgBean(pageInfo).initImpactReportTable();

    return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
  }

  private SchemaObject getObjectBean(PageInfo pageInfo)
  {
    // This getter and the five below return the cached bean only if its class matches, and null
    // otherwise. initObjectBean caches them and resetSchemaObject clears them.
    Object obj = getCachedObject(pageInfo, "objectBean");
    if (obj != null)
    {
      if (obj instanceof SchemaObject)
      {
        return (SchemaObject) obj;
      }
    }
    return null;
  }

  private SchemaObject getOrigObjectBean(PageInfo pageInfo)
  {
    Object obj = getCachedObject(pageInfo, "origObjectBean");
    if (obj != null)
    {
      if (obj instanceof SchemaObject)
      {
        return (SchemaObject) obj;
      }
    }
    return null;
  }

  private SchemaObjectSegment getSegmentBean(PageInfo pageInfo)
  {
    Object obj = getCachedObject(pageInfo, "segmentBean");
    if (obj != null)
    {
      if (obj instanceof SchemaObjectSegment)
      {
        return (SchemaObjectSegment) obj;
      }
    }
    return null;
  }

  private SchemaObjectStorageClause getStorageClauseBean(PageInfo pageInfo)
  {
    Object obj = getCachedObject(pageInfo, "storageClauseBean");
    if (obj != null)
    {
      if (obj instanceof SchemaObjectStorageClause)
      {
        return (SchemaObjectStorageClause) obj;
      }
    }
    return null;
  }

  private SchemaObjectStorageClauseUI getStorageClauseUIBean(PageInfo pageInfo)
  {
    Object obj = getCachedObject(pageInfo, "storageClauseUIBean");
    if (obj != null)
    {
      if (obj instanceof SchemaObjectStorageClauseUI)
      {
        return (SchemaObjectStorageClauseUI) obj;
      }
    }
    return null;
  }

  private TableIOT getIOTBean(PageInfo pageInfo)
  {
    Object obj = getCachedObject(pageInfo, "iotBean");
    if (obj != null)
    {
      if (obj instanceof TableIOT)
      {
        return (TableIOT) obj;
      }
    }
    return null;
  }

  private void initObjectBean(PageInfo pageInfo, String qname, String otype)
                  throws AdminObjectException
  // This method initializes and caches the original and current schema
  // objects together with the segment, storage clause and IOT beans.
  {
    // A null name or type returns before anything is cached.
    if (qname == null || otype == null)
    {
      return;
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    // Split the qualified name into schema, name and partition.

    int dot1 = qname.indexOf(".");

    // qname has the form schema.name or schema.name.partition. For example, "HR.ORDERS.P1" gives
    // schema HR, name ORDERS and partition P1.
    String schema = qname.substring(0, dot1);
    String name = qname.substring(dot1 + 1);
    String partition = null;

    int dot2 = name.indexOf(".");
    if (dot2 != -1)
    {
      partition = name.substring(dot2 + 1);
      name = name.substring(0, dot2);
    }

    AdminObjectContext context = new AdminObjectContext();
    SchemaObject origObj = null;
    SchemaObject currObj = null;
    TableIOT origIOT = null;
    TableIOT currIOT = null;

    SchemaObjectSegment currSeg = null;

    if (otype.equals("Table") || otype.equals("Table Partition"))
    {
      // The original object attributes are retrieved, which in turn retrieves
      // the segment and storage attributes.

      origObj = (SchemaObject) AdminObjectFactory.getExistingObject(
                                                                                    Table.class.getName(), name, context, false);
    }
    else if (otype.equals("Index") || otype.equals("Index Partition"))
    {
      // The original object attributes are retrieved, which in turn retrieves
      // the segment and storage attributes.

      origObj = (SchemaObject) AdminObjectFactory.getExistingObject(
                                                                                    Index.class.getName(), name, context, false);
    }
    else
    {
      return;
    }

    origObj.setEMConnection(getEMConnection(pageInfo));
    origObj.setSchemaName(BeanUtils.prepForDisplay(schema));

    // The original object is loaded with the connection and schema set just above, so those two
    // calls must come first.
    origObj.initializeAll();

    if (origObj instanceof Table)
    {
      // Check if we have a table IOT. 

      Table currTable = (Table) origObj;
      if (currTable.isIOT())
      {
        origIOT = currTable.getTableIOT();
      }
    }

    // The edited object is created like the original with getObjectForCreateLike. The pages bind
    // to it, while origObj stays as the baseline that saveStorageAttributes compares against.
    if (otype.equals("Table") || otype.equals("Table Partition"))
    {
      currObj = (SchemaObject) AdminObjectFactory.getObjectForCreateLike(
                                                                                        Table.class.getName(), context, origObj);
    }
    else if (otype.equals("Index") || otype.equals("Index Partition"))
    {
      currObj = (SchemaObject) AdminObjectFactory.getObjectForCreateLike(
                                                                                        Index.class.getName(), context, origObj);
    }
    else
    {
      return;
    }

    currObj.setEMConnection(getEMConnection(pageInfo));
    currObj.setSchemaName(BeanUtils.prepForDisplay(schema));
    currObj.setLocale(NLSUtil.getClientLocale(request));

    // Whole tables and indexes edit their own segment. Partitions edit the named partition's
    // segment, which gets the current object as its parent before it is initialized.
    if (otype.equals("Table"))
    {
      currSeg = ((Table) currObj).getTableSegment();
      currSeg.initialize();

      setCachedObject(pageInfo, "segmentBean", currSeg);
      setCachedObject(pageInfo, "storageClauseBean", currSeg.getStorageClause());
      setCachedObject(pageInfo, "storageClauseUIBean", currSeg
                      .getStorageClause().getStorageClauseUI());
    }
    else if (otype.equals("Index"))
    {
      currSeg = ((Index) currObj).getIndexSegment();
      currSeg.initialize();

      setCachedObject(pageInfo, "segmentBean", currSeg);
      setCachedObject(pageInfo, "storageClauseBean", currSeg.getStorageClause());
      setCachedObject(pageInfo, "storageClauseUIBean", currSeg
                      .getStorageClause().getStorageClauseUI());
    }
    else if (otype.equals("Table Partition"))
    {
      OneDataPartitionAttributes partAttr = ((Table) currObj)
              .getPartition(partition);
      PartitionSegment partSeg = partAttr.getSegment(true);
      partSeg.setParentAdminObject(currObj);
      partSeg.initialize(currObj, partAttr, true);
      partSeg.getStorageClause().setParentAdminObject(
                                                                           currObj);

      setCachedObject(pageInfo, "segmentBean", partSeg);
      setCachedObject(pageInfo, "storageClauseBean", partSeg.getStorageClause());
      setCachedObject(pageInfo, "storageClauseUIBean", partSeg.getStorageClause()
              .getStorageClauseUI());
    }
    else if (otype.equals("Index Partition"))
    {
      OneDataPartitionAttributes partAttr = ((Index) currObj)
              .getPartition(partition);
      PartitionSegment partSeg = partAttr.getSegment(true);
      partSeg.setParentAdminObject(currObj);
      partSeg.initialize(currObj, partAttr, true);
      partSeg.getStorageClause().setParentAdminObject(
                                                                           currObj);

      setCachedObject(pageInfo, "segmentBean", partSeg);
      setCachedObject(pageInfo, "storageClauseBean", partSeg.getStorageClause());
      setCachedObject(pageInfo, "storageClauseUIBean", partSeg.getStorageClause()
              .getStorageClauseUI());
    }

    // The edited object is cached for every supported type, whether or not it is partitioned.
    setCachedObject(pageInfo, "objectBean", currObj);

    // The IOT bean is cached only when the original table is an IOT.
    if (origIOT != null)
    {
      currIOT = ((Table) currObj).getTableIOT();
      setCachedObject(pageInfo, "iotBean", currIOT);
    }

    // For partitions, reload the original object and initialize its
    // partition segment.

    if (otype.equals("Table Partition"))
    {
      // The baseline for a partition is reloaded in a new AdminObjectContext and its partition
      // segment is initialized. saveStorageAttributes later reads that segment from
      // origObjectBean.
      context = new AdminObjectContext();
      origObj = (SchemaObject) AdminObjectFactory.getExistingObject(
                                                                                    Table.class.getName(), name, context, false);
      origObj.setEMConnection(getEMConnection(pageInfo));
      origObj.setSchemaName(BeanUtils.prepForDisplay(schema));
      origObj.initializeAll();

      OneDataPartitionAttributes partAttr1 = ((Table) origObj)
              .getPartition(partition);
      PartitionSegment partSeg1 = partAttr1.getSegment(true);
      partSeg1.setParentAdminObject(origObj);
      partSeg1.initialize(origObj, partAttr1, true);
      partSeg1.getStorageClause().setParentAdminObject(origObj);
    }

    if (otype.equals("Index Partition"))
    {
      context = new AdminObjectContext();
      origObj = (SchemaObject) AdminObjectFactory.getExistingObject(
                                                                                    Index.class.getName(), name, context, false);
      origObj.setEMConnection(getEMConnection(pageInfo));
      origObj.setSchemaName(BeanUtils.prepForDisplay(schema));
      origObj.initializeAll();

      OneDataPartitionAttributes partAttr1 = ((Index) origObj)
              .getPartition(partition);
      PartitionSegment partSeg1 = partAttr1.getSegment(true);
      partSeg1.setParentAdminObject(origObj);
      partSeg1.initialize(origObj, partAttr1, true);
      partSeg1.getStorageClause().setParentAdminObject(origObj);
    }

    setCachedObject(pageInfo, "origObjectBean", origObj);
  }

  /**
   * Pre-fills the edited segment, storage clause and IOT beans from the TREngStorage object that
   * the selected table holds for this object. Each attribute is copied only when its Set flag is
   * true; otherwise the value initObjectBean loaded stays. A missing ReorgBean, storage object or
   * object bean ends the method at once. The later null checks can stop it part way through.
   */
  private void initStorageAttributes(PageInfo pageInfo, String type)
                  throws AdminObjectException
  {
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean == null)
    {
      return;
    }
    TREngStorage reorgStorage = reorgBean.getSelectedTable().getStorageObject();
    if (reorgStorage == null)
    {
      return;
    }

    SchemaObject origObj = getOrigObjectBean(pageInfo);
    SchemaObject currObj = getObjectBean(pageInfo);
    if (origObj == null || currObj == null)
    {
      return;
    }

    if (type.equals("Table") || type.equals("Index"))
    {
      // Take IniTrans and MaxTrans from the original object.

      SchemaObjectSegment origSeg;
      SchemaObjectSegment currSeg;
      if (type.equals("Table"))
      {
        origSeg = ((Table) origObj).getTableSegment();
        currSeg = ((Table) currObj).getTableSegment();
      }
      else
      {
        origSeg = ((Index) origObj).getIndexSegment();
        currSeg = ((Index) currObj).getIndexSegment();
      }

      // For whole tables and indexes, IniTrans and MaxTrans start from the original object's
      // segment before any recorded values are applied.
      currSeg.setIniTrans(origSeg.getIniTrans());
      currSeg.setMaxTrans(origSeg.getMaxTrans());
    }

    SchemaObjectSegment currSeg = getSegmentBean(pageInfo);
    if (currSeg == null)
    {
      return;
    }
    SchemaObjectSegmentAttributes currSegAttr = (SchemaObjectSegmentAttributes) 
                                                currSeg.getCurrentAttributes();
    if (currSegAttr == null)
    {
      return;
    }
    SchemaObjectStorageClause currSto = getStorageClauseBean(pageInfo);
    if (currSto == null)
    {
      return;
    }
    SchemaObjectStorageClauseAttributes currStoAttr = (SchemaObjectStorageClauseAttributes) 
                                                      currSto.getCurrentAttributes();
    if (currStoAttr == null)
    {
      return;
    }
    TableIOT currIOT = getIOTBean(pageInfo);
    
    // Initialize the default storage object's values from whatever is
    // in the bean.

    if (reorgStorage.getTablespaceSet())
    {
      // A recorded tablespace is applied before the extent and percent values below, so those
      // values are set on the re-initialized beans.
      currSeg.setTablespace(reorgStorage.getTablespace());
      currSeg.storageNeedsInit();
      currSeg.initialize();
      currSto.initialize();
    }

    if (reorgStorage.getInitialExtentSet())
    {
      // The initial extent is split into a size from intValue() and a unit from getScale(), which
      // is cast to short for the storage clause.
      CMUtilIntKOrMDiffValue value = reorgStorage.getInitialExtent(); 
      currStoAttr.setInitExtentSize(value.intValue());
      currStoAttr.setInitExtentSizeUnit((short) value.getScale());
    }
    if (reorgStorage.getNextExtentSet())
    {
      CMUtilIntKOrMDiffValue value = reorgStorage.getNextExtent(); 
      currStoAttr.setNextExtentSize(value.intValue());
      currStoAttr.setNextExtentSizeUnit((short) value.getScale());
    }
    if (reorgStorage.getPercentIncreaseSet())
    {
      currStoAttr.setPctIncrease(reorgStorage.getPercentIncrease());
    }
    if (reorgStorage.getMinExtentsSet())
    {
      currStoAttr.setMinExtents(reorgStorage.getMinExtents());
    }
    if (reorgStorage.getMaxExtentsSet())
    {
      // Unlimited max extents sets only the flag; a limited value also sets the count.
      CMUtilIntUnlimDiffValue value = reorgStorage.getMaxExtents();
      currStoAttr.setUnlimitedMaxExtents(value.isUnlimited());
      if (!value.isUnlimited())
      {
        currStoAttr.setMaxExtents(value.getInteger().intValue());
      }
    }
    if (reorgStorage.getFreelistsSet())
    {
      currStoAttr.setFreeLists(reorgStorage.getFreelists());
    }
    if (reorgStorage.getFreelistGroupsSet())
    {
      currStoAttr.setFreeListGroups(reorgStorage.getFreelistGroups());
    }
    if (reorgStorage.getPercentFreeSet())
    {
      currSegAttr.setPctFree(reorgStorage.getPercentFree());
    }
    if (reorgStorage.getPercentUsedSet())
    {
      currSegAttr.setPctUsed(reorgStorage.getPercentUsed());
    }
    if (reorgStorage.getIniTransSet())
    {
      currSegAttr.setInitTrans(reorgStorage.getIniTrans());
    }
    if (reorgStorage.getMaxTransSet())
    {
      currSegAttr.setMaxTrans(reorgStorage.getMaxTrans());
    }
    
    // IOT attributes.
    
    if (currIOT != null)
    {
      IOTAttributes currIOTAttr = (IOTAttributes) currIOT.getCurrentAttributes();
      if (currIOTAttr != null)
      {
        if (reorgStorage.getCompressionEnabledSet())
        {
          currIOTAttr.setCompress(reorgStorage.getCompressionEnabled());
        }
        if (reorgStorage.getCompressionPrefixLengthSet())
        {
          currIOTAttr.setPrefixLength(reorgStorage.getCompressionPrefixLength());
        }
      }

      // The Percent Threshold can be set to 0, so check for explicit set.

      if (reorgStorage.getPercentThresholdSet())
      {
        currIOT.setPctThreshold(String.valueOf(reorgStorage.getPercentThreshold()));
      }
      if (reorgStorage.getIncludingColumnSet())
      {
        currIOT.setIncludingCol(reorgStorage.getIncludingColumn());
      }
    }

    // For an index segment, map the compression attributes of the storage
    // object to the index compression settings.

    if (type.equals("Index"))
    {
      if (reorgStorage.getCompressionEnabledSet())
      {
        ((IndexSegment) currSeg).setIndexCompress(reorgStorage
                .getCompressionEnabled());
        if (reorgStorage.getCompressionPrefixLengthSet())
        {
          ((IndexSegment) currSeg).setPrefixLength(reorgStorage
                  .getCompressionPrefixLength());
        }
      }
    }
  }

  /**
   * Records in the selected table's storage objects every attribute where the edited beans differ
   * from the original object, setting each attribute's Set flag with its value. Segment and
   * storage clause changes go to the storage tab object; IOT and index compression changes go to
   * the general tab object. A missing bean stops the method with nothing or only part recorded.
   * Unchanged attributes leave any earlier flags as they were.
   */
  private void saveStorageAttributes(PageInfo pageInfo)
                  throws CMUtilAssertionException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean == null)
    {
      return;
    }
    
    // Record in the storage objects of the selected table the attributes
    // that differ from those of the original object.

    TREngStorage stoGeneralTab = reorgBean.getSelectedTable().getGeneralTabStorageObject();
    if (stoGeneralTab == null)
    {
      return;
    }    
    
    TREngStorage stoStorageTab = reorgBean.getSelectedTable().getStorageTabStorageObject();
    if (stoStorageTab == null)
    {
      return;
    }
    
    String qname = reorgBean.getSelectedTable().getSelectedName();
    String type = reorgBean.getSelectedTable().getSelectedType();

    SchemaObject currObj = getObjectBean(pageInfo);
    if (currObj == null)
    {
      return;
    }

    SchemaObjectSegment currSeg = getSegmentBean(pageInfo);
    if (currSeg == null)
    {
      return;
    }
    SchemaObjectSegmentAttributes currSegAttr = (SchemaObjectSegmentAttributes) 
                                                currSeg.getCurrentAttributes();
    if (currSegAttr == null)
    {
      return;
    }

    SchemaObjectStorageClause currStorage = getStorageClauseBean(pageInfo);
    if (currStorage == null)
    {
      return;
    }
    
    SchemaObjectStorageClauseAttributes currStoAttr = (SchemaObjectStorageClauseAttributes) 
                                                      currStorage.getCurrentAttributes();
    if (currStoAttr == null)
    {
      return;
    }

    // Get the segment and storageClause beans from the original object
    // so that its attributes can be compared against the segment bean,
    // which holds the updated values.

    SchemaObject origObj = getOrigObjectBean(pageInfo);
    if (origObj == null)
    {
      return;
    }

    SchemaObjectSegment origSeg = null;

    if (type.equals("Table"))
    {
      origSeg = ((Table) origObj).getTableSegment();
    }
    else if (type.equals("Index"))
    {
      origSeg = ((Index) origObj).getIndexSegment();
    }
    else if (type.equals("Table Partition"))
    {
      // The partition name is the third dot-separated part of the qualified name, split the same
      // way as in initObjectBean.
      int dot1 = qname.indexOf(".");

      String schema = qname.substring(0, dot1);
      String name = qname.substring(dot1 + 1);
      String partition = null;

      int dot2 = name.indexOf(".");
      if (dot2 != -1)
      {
        partition = name.substring(dot2 + 1);
        name = name.substring(0, dot2);
      }

      OneDataPartitionAttributes partAttr = ((Table) origObj)
              .getPartition(partition);
      origSeg = partAttr.getSegment(false);
    }
    else if (type.equals("Index Partition"))
    {
      int dot1 = qname.indexOf(".");

      String schema = qname.substring(0, dot1);
      String name = qname.substring(dot1 + 1);
      String partition = null;

      int dot2 = name.indexOf(".");
      if (dot2 != -1)
      {
        partition = name.substring(dot2 + 1);
        name = name.substring(0, dot2);
      }

      OneDataPartitionAttributes partAttr = ((Index) origObj)
              .getPartition(partition);
      origSeg = partAttr.getSegment(false);
    }
    else
    {
      return;
    }

    if (origSeg == null)
    {
      return;
    }

    SchemaObjectSegmentAttributes origSegAttr = (SchemaObjectSegmentAttributes) 
                                                origSeg.getCurrentAttributes();
    if (origSegAttr == null)
    {
      return;
    }

    SchemaObjectStorageClause origStorage = origSeg.getStorageClause();
    if (origStorage == null)
    {
      return;
    }

    SchemaObjectStorageClauseAttributes origStoAttr = (SchemaObjectStorageClauseAttributes) 
                                                      origStorage.getCurrentAttributes();
    if (origStoAttr == null)
    {
      return;
    }

    // Get the original and current IOT attributes so that copying can
    // be done to the storage table's fields.
    
    TableIOT currIOT = getIOTBean(pageInfo);
    TableIOT origIOT = null;
    IOTAttributes currIOTAttr = null;
    IOTAttributes origIOTAttr = null;
    
    if (currIOT != null)
    {
      // The original IOT attributes come from the baseline table cached by initObjectBean.
      origIOT = ((Table) origObj).getTableIOT();
      currIOTAttr = (IOTAttributes) currIOT.getCurrentAttributes();
      origIOTAttr = (IOTAttributes) origIOT.getCurrentAttributes();  
    }

    // Compare the segment bean properties of the modified bean with those
    // of the original and see which ones are different. If they are different
    // then set the appropriate flag and data in the TREngStorage object for
    // this reorg operation.

    if (currSegAttr.getPctFree() != origSegAttr.getPctFree())
    {
      stoStorageTab.setPercentFreeSet(true);
      stoStorageTab.setPercentFree(currSegAttr.getPctFree());
    }
    if (currSegAttr.getPctUsed() != origSegAttr.getPctUsed())
    {
      stoStorageTab.setPercentUsedSet(true);
      stoStorageTab.setPercentUsed(currSegAttr.getPctUsed());
    }
    if (currSegAttr.getInitTrans() != origSegAttr.getInitTrans())
    {
      stoStorageTab.setIniTransSet(true);
      stoStorageTab.setIniTrans(currSegAttr.getInitTrans());
    }
    if (currSegAttr.getMaxTrans() != origSegAttr.getMaxTrans())
    {
      stoStorageTab.setMaxTransSet(true);
      stoStorageTab.setMaxTrans(currSegAttr.getMaxTrans());
    }
    
    // Size and unit are compared together. For example, size 1 against size 1024 counts as a
    // change even when the units differ as well.
    if (currStoAttr.getInitExtentSize() != origStoAttr.getInitExtentSize() ||
        currStoAttr.getInitExtentSizeUnit() != origStoAttr.getInitExtentSizeUnit())
    {
      stoStorageTab.setInitialExtentSet(true);
      CMUtilIntKOrMDiffValue value = new CMUtilIntKOrMDiffValue(currStoAttr.getInitExtentSize(), 
                                                                currStoAttr.getInitExtentSizeUnit());
      stoStorageTab.setInitialExtent(value);
    }

    if (currStoAttr.getNextExtentSize() != origStoAttr.getNextExtentSize() ||
        currStoAttr.getNextExtentSizeUnit() != origStoAttr.getNextExtentSizeUnit())
    {
      stoStorageTab.setNextExtentSet(true);
      CMUtilIntKOrMDiffValue value = new CMUtilIntKOrMDiffValue(currStoAttr.getNextExtentSize(), 
                                                                currStoAttr.getNextExtentSizeUnit());
      stoStorageTab.setNextExtent(value);
    }
    
    if (currStoAttr.getPctIncrease() != origStoAttr.getPctIncrease())
    {
      stoStorageTab.setPercentIncreaseSet(true);
      stoStorageTab.setPercentIncrease(currStoAttr.getPctIncrease());
    }
    
    if (currStoAttr.getMinExtents() != origStoAttr.getMinExtents())
    {
      stoStorageTab.setMinExtentsSet(true);
      stoStorageTab.setMinExtents(currStoAttr.getMinExtents());
    }
    
    // Max extents count as changed when the unlimited flag differs, or when both are limited and
    // the counts differ. Unlimited on both sides is no change, whatever counts are stored. The new
    // value gets an integer only when it is limited.
    if (currStoAttr.getUnlimitedMaxExtents() != origStoAttr.getUnlimitedMaxExtents() ||
        (!currStoAttr.getUnlimitedMaxExtents() &&
          currStoAttr.getMaxExtents() != origStoAttr.getMaxExtents()))
    {
      CMUtilIntUnlimDiffValue value = new CMUtilIntUnlimDiffValue();
      if (!currStoAttr.getUnlimitedMaxExtents())
      {
        value.setInteger(currStoAttr.getMaxExtents());
      }
      stoStorageTab.setMaxExtentsSet(true);
      stoStorageTab.setMaxExtents(value);
    }
    
    if (currStoAttr.getFreeLists() != origStoAttr.getFreeLists())
    {
      stoStorageTab.setFreelistsSet(true);
      stoStorageTab.setFreelists(currStoAttr.getFreeLists());
    }

    if (currStoAttr.getFreeListGroups() != origStoAttr.getFreeListGroups())
    {
      stoStorageTab.setFreelistGroupsSet(true);
      stoStorageTab.setFreelistGroups(currStoAttr.getFreeListGroups());
    }

    // IOT attributes.

    if (currIOT != null)
    {
      // PctThreshold is held as text and compared as an integer after trimming, so " 50" and "50"
      // are equal.
      int currPct = Integer.parseInt(currIOT.getPctThreshold().trim());
      int origPct = Integer.parseInt(origIOT.getPctThreshold().trim());

      if (currPct != origPct)
      {
        stoGeneralTab.setPercentThresholdSet(true);
        stoGeneralTab.setPercentThreshold(currPct);
      }

      String currCol = currIOT.getIncludingCol();
      String origCol = origIOT.getIncludingCol();

      // Choosing the localized NOT_SPECIFIED entry as the including column records nothing.
      if (!currCol.equals(origCol))
      {
        if (!currCol.equals(getTableMessage(pageInfo, "NOT_SPECIFIED")))
        {
          stoGeneralTab.setIncludingColumnSet(true);
          stoGeneralTab.setIncludingColumn(currCol);
        }
      }

      String currCmp = currIOT.getIOTCompress();
      String origCmp = origIOT.getIOTCompress();
      // IOTCompress holds either the NOT_SPECIFIED text, which records compression as disabled, or
      // a number. For example, "2" enables compression with prefix length 2.
      if (!currCmp.equals(origCmp))
      {
        if (currCmp.equals(getTableMessage(pageInfo, "NOT_SPECIFIED")))
        {
          // Disable compression. 
          stoGeneralTab.setCompressionEnabledSet(true);
          stoGeneralTab.setCompressionEnabled(false);
        }
        else
        {
          // Enable compression with the selected prefix length.
          stoGeneralTab.setCompressionEnabledSet(true);
          stoGeneralTab.setCompressionEnabled(true);
          stoGeneralTab.setCompressionPrefixLengthSet(true);
          int value = Integer.parseInt(currIOT.getIOTCompress().trim());
          stoGeneralTab.setCompressionPrefixLength(value);
        }
      }

      currIOT.getUseMappingTable();
      origIOT.getUseMappingTable();
    }

    // For an index segment, map the index compression settings to the
    // compression attributes of the storage object.

    if (type.equals("Index"))
    {
      boolean currIdxCmp = ((IndexSegment) currSeg).isIndexCompress();
      boolean origIdxCmp = ((IndexSegment) origSeg).isIndexCompress();

      if (currIdxCmp != origIdxCmp)
      {
        stoGeneralTab.setCompressionEnabledSet(true);
        stoGeneralTab.setCompressionEnabled(currIdxCmp);
        // The prefix length is recorded only when compression is switched on.
        if (currIdxCmp)
        {
          // Specify the prefix length only if enabling compression.

          stoGeneralTab.setCompressionPrefixLengthSet(true);
          int value = ((IndexSegment) currSeg).getPrefixLength();
          stoGeneralTab.setCompressionPrefixLength(value);
        }
      }
    }
  }

  /**
   * Prepares the tablespace picker for one row of a dependents table on the general attributes
   * page. rname names the row and rtype its table, and a new select bean is built whose
   * destination is the JavaScript call for that row's field. For other pages, no bean is prepared
   * here.
   */
  private String onSelectTablespaceEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = request.getParameter("pageName");
    if (page.equals("/database/reorg/wizSchemaObjGeneralAttr"))
    {
      ReorgBean reorgBean = getReorgBean(pageInfo);
      String name = request.getParameter("rname");
      String type = request.getParameter("rtype");

      // The row index is taken relative to a page of 10 rows.
      if (type.equals("lobcolumn"))
      {
        int row = reorgBean.getDepLOBColumnsTable().getRowIndex(name);
        // For example, row 23 gives 3, its position on a visible page of 10 rows. A name that is
        // not found gives -1, which stays -1 after % and skips the setup.
        row %= 10;
        if (row > -1)
        {
          getSelectLOVBean(pageInfo, "selectTablespaceBean", "selectTablespace",
                           SELECT_TABLESPACE_DEST_DEPLOBCOL + row + "'])");
        }
      }
      else if (type.equals("subpartition"))
      {
        int row = reorgBean.getDepSubPartitionsTable().getRowIndex(name);
        row %= 10;
        if (row > -1)
        {
          getSelectLOVBean(pageInfo, "selectTablespaceBean", "selectTablespace",
                           SELECT_TABLESPACE_DEST_DEPSUBPRT + row + "'])");
        }
      }
      else if (type.equals("overflowsegment"))
      {
        int row = reorgBean.getDepOverflowSegmentTable().getRowIndex(name);
        row %= 10;
        if (row > -1)
        {
          getSelectLOVBean(pageInfo, "selectTablespaceBean", "selectTablespace",
                           SELECT_TABLESPACE_DEST_DEPOVRFLW + row + "'])");
        }
      }
    }
    return SELECT_TABLESPACE_PAGE_DB;
  }

  private String onChangeTablespaceSearchCriteria(PageInfo pageInfo)
  {
    // The form stored here is bound into the tablespace select bean, so search() uses the criteria
    // just typed in the picker.
    onSubmitForm(pageInfo);
    ReorgSelectTbspcBean bean = 
            (ReorgSelectTbspcBean) getSelectLOVBean(pageInfo, "selectTablespaceBean", "no type", "no dest");
    bean.search();
    return onSelectTablespaceEvent(pageInfo);
  }

  /**
   * Marks the report type as ImpactReport before the printable impact report page is shown.
   */
  private String onPrintableImpactReport(PageInfo pageInfo)
  {
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean != null)
    {
      reorgBean.setReportType("ImpactReport");
    }
    return "/database/reorg/wizPrintableImpactReport";
  }

  /**
   * Both the target name and the type must be non-empty after getTargetInfo's
   * consolidated-database swap. If either is missing, NO_TARGET_NAME goes into the error cache for
   * onCancel.
   */
  private boolean validTargetName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String[] targetInfo = getTargetInfo(request);
    String targetName = targetInfo[0];
    String targetType = targetInfo[1];
    if (targetName == null || targetName.length() == 0)
    {
      putErrorInErrorCache(pageInfo, getMessage(pageInfo, "NO_TARGET_NAME"));
      return false;
    }
    if (targetType == null || targetType.length() == 0)
    {
      putErrorInErrorCache(pageInfo, getMessage(pageInfo, "NO_TARGET_NAME"));
      return false;
    }
    return true;
  }

  /**
   * Fills the wizard with objects chosen elsewhere. The ReorgBean is discarded so getReorgBean
   * builds a new one, and then each object is added with its segment details. An object that fails
   * is logged and skipped, and the others are still added. A later launch with lctx schemaObjects
   * keeps this ReorgBean.
   */
  public void setSelectedObjects(PageInfo pageInfo, ArrayList objList)
  {
    resetReorgBean(pageInfo);
    int numObjects = objList.size();
    for (int i = 0; i < numObjects; i++)
    {
      DBObject obj = (DBObject) objList.get(i);
      try
      {
        addSchemaObjectToSelectedTable(pageInfo, obj.m_objectType, obj.m_owner,
                                       obj.m_object, obj.m_partition,
                                       obj.m_segmentType, obj.m_lobCol,
                                       obj.m_tablespace);
      }
      catch (Exception e)
      {
        if (s_log.isEnabledFor(Priority.ERROR))
        {
          s_log.error("Error adding schema object to table: " + e.getMessage());
        }
      }
    }
  }

  /**
   * Finds one table, index or partition by an exact search and moves every match into the selected
   * table. When segtype is set, the object is then opened for editing as in
   * onSetSchemaObjectAttributes, a LOB or IOT overflow segment is marked for reorganization, and
   * the object's attributes are updated. otype must be TABLE or INDEX; a blank or all-whitespace
   * pname means the whole object.
   */
  private void addSchemaObjectToSelectedTable(PageInfo pageInfo, String otype,
                                              String sname, String oname,
                                              String pname, String segtype,
                                              String segname, String segtbspc)
          throws ServletException, SQLException
  {
    ReorgBean reorgBean = getReorgBean(pageInfo);
    String searchType = null;
    String rname = null;
    String rtype = null;

    if (pname != null && !pname.trim().equals(""))
    {
      if (otype.equals("TABLE"))
      {
        searchType = "TABLE_PARTS";
        rtype = "Table Partition";
      }
      else if (otype.equals("INDEX"))
      {
        searchType = "INDEX_PARTS";
        rtype = "Index Partition";
      }
      else
      {
        throw new ServletException("The wizard encountered an unknown object type ("
                + otype + "). Try again.");
      }
      reorgBean.setSearchType(searchType);
      reorgBean.setSearchSchema(sname);
      reorgBean.setSearchObjectName(oname);
      reorgBean.setSearchPartitionName(pname);
      // rname is the qualified name used by the selected table, for example "HR.ORDERS.P1".
      // setSelectedObject below looks the object up by it.
      rname = sname + "." + oname + "." + pname;
    }
    else
    {
      if (otype.equals("TABLE"))
      {
        searchType = "TABLES";
        rtype = "Table";
      }
      else if (otype.equals("INDEX"))
      {
        searchType = "INDEXES";
        rtype = "Index";
      }
      else
      {
        throw new ServletException("The wizard encountered an unknown object type ("
                + otype + "). Try again.");
      }
      reorgBean.setSearchType(searchType);
      reorgBean.setSearchSchema(sname);
      reorgBean.setSearchObjectName(oname);
      rname = sname + "." + oname;
    }

    // Search for the exact object and move all matches to the selected table.

    ReorgSelectionTable tbl = reorgBean.getSelectionTable();
    reorgBean.setSearchExact(true);
    tbl.search();
    reorgBean.setSearchExact(false);
    // Every result row is checked, so moveSelectionToSelected moves all exact matches.
    for (int row = 0; row < tbl.getRowCount(); row++)
    {
      tbl.setIsSelected(row, true);
    }
    reorgBean.moveSelectionToSelected();

    if (segtype != null)
    {
      // Mark the related segment of the object for reorganization.

      reorgBean.getSelectedTable().setSelectedObject(rname, rtype);
      // The previous object's beans are dropped before initObjectBean caches those for this
      // object.
      resetSchemaObject(pageInfo);

      if (!rtype.equals("Table") && !rtype.equals("Index")
              && !rtype.equals("Table Partition") && !rtype.equals("Index Partition"))
      {
        throw new ServletException(getMessage(pageInfo, "MSG_UNKNOWN_OBJ_TYPE"));
      }

      try
      {
        initObjectBean(pageInfo, rname, rtype);
        initStorageAttributes(pageInfo, rtype);
        reorgBean.initializeDependentObjects();
      }
      catch (AdminObjectException e)
      {
        throw new ServletException("Error initializing schema object attributes (AdminObjectException): "
                + e.getMessage());
      }
      catch (SQLException e)
      {
        throw new ServletException("Error initializing schema object attributes (SQLException): "
                + e.getMessage());
      }
      catch (Exception e)
      {
        throw new ServletException("Error initializing schema object attributes (Exception): "
                + e.getMessage());
      }

      // For LOB segments, segname is the LOB column. A LOB segment without a name marks nothing,
      // and neither does any segment type other than those two LOB kinds and the two overflow
      // kinds.
      if ((segtype.equals("LOB") || segtype.equals("LOB PARTITION")) && segname != null)
      {
        reorgBean.getSelectedTable().markRelatedSegmentForReorg("lobcolumn", segname);
      }
      else if (segtype.equals("IOT_OVERFLOW") || segtype.equals("IOT_OVERFLOW_PART"))
      {
        reorgBean.getSelectedTable().markRelatedSegmentForReorg("overflowsegment", null);
      }

      try
      {
        reorgBean.getSelectedTable().updateSchemaObjectAttr();
      }
      catch (ReorgGeneralException e)
      {
        throw new ServletException("Error updating schema object attributes (ReorgGeneralException): "
                + e.getMessage());
      }
      catch (CMUtilAssertionException e)
      {
        throw new ServletException("Error updating schema object attributes (CMUtilAssertionException): "
                + e.getMessage());
      }
    }
  }

  /**
   * Builds the target's connection descriptor from its meta connection. The SID is passed only
   * when RacTargetUtil finds a parent target. If there is no meta connection, null is returned.
   */
  private String getThickConnectionDescriptor(PageInfo pageInfo, String oracleSID)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String[] targetInfo = getTargetInfo(request);
    String targetName = targetInfo[0];
    String targetType = targetInfo[1];
    String desc = null;

    DBMetaConnection metaConn = getMetaConnection(pageInfo, targetName, targetType);
    if (metaConn != null)
    {
      // Use the Oracle SID only for a RAC member.
      String racTarget = RacTargetUtil.getParent(getRepositoryConnection(pageInfo),
                                                 targetName, targetType);
      if (racTarget == null)
      {
        desc = metaConn.getDescriptor(null, true);
      }
      else
      {
        desc = metaConn.getDescriptor(oracleSID, true);
      }
    }
    return desc;
  }

  protected void setCachedObject(PageInfo pageInfo, String key, Object value)
  {
    // The three cache methods pass this class name as the namespace to RootController, so keys
    // such as "errors" or "reorgBean" are kept apart from other controllers' entries.
    RootController.setCachedObject(pageInfo, ReorgController.class.getName(), key, value);
  }

  protected Object getCachedObject(PageInfo pageInfo, String key)
  {
    return RootController.getCachedObject(pageInfo, ReorgController.class.getName(), key);
  }

  protected void removeCachedObject(PageInfo pageInfo, String key)
  {
    RootController.removeCachedObject(pageInfo, ReorgController.class.getName(), key);
  }

  /**
   * Refills the tablespaces table from the search text that onSubmitForm stored, selects the first
   * row when any row is found, and redisplays the step.
   */
  private String onChangeSelectTbspcSearchCriteria(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    ReorgBean reorgBean = getReorgBean(pageInfo);
    ReorgTablespacesTable tbl = reorgBean.getTablespacesTable();
    tbl.setSearchCriteria(reorgBean.getSelectTbspcSearchCriteria());
    tbl.populate();
    if (tbl.getRowCount() > 0)
    {
      tbl.setSelectedTablespace(0);
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  }

  /**
   * Converts the schema selected on the visible page into an absolute row. For example, selected 0
   * with first visible row 25 gives 25.
   */
  private int getSchemaIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int relativeIndex = Integer.parseInt(request
                                                          .getParameter("schemasTable:selected"));
    ReorgBean bean = getReorgBean(pageInfo);
    return relativeIndex
            + bean.getSchemasTable().getIndexOfFirstVisibleRow();
  }

  private String validateSchema(PageInfo pageInfo)
  {
    // No schema validation is done; every schema is accepted.
    return null;
  }

  /**
   * Refills the schemas table from the stored search text, selects the first row when any row is
   * found, and redisplays the step.
   */
  private String onChangeSelectSchemaSearchCriteria(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    ReorgBean reorgBean = getReorgBean(pageInfo);
    ReorgSchemasTable tbl = reorgBean.getSchemasTable();
    tbl.setSearchCriteria(reorgBean.getSelectSchemaSearchCriteria());
    tbl.populate();
    if (tbl.getRowCount() > 0)
    {
      tbl.setSelectedSchema(0);
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  }

  /**
   * Selects the schema by the name parameter, or otherwise by the selected row, and opens the
   * schema attributes page. onSchemaAttrOK records that schema when the dialog is confirmed.
   */
  private String onSetSchemaAttributes(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean == null)
    {
      putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_REORG_OBJ_NOT_AVAIL"));
      return request.getParameter("pageName");
    }
    String sname = request.getParameter("name");

    if (sname == null || sname.equals(""))
    {
      reorgBean.getSchemasTable().setSelectedSchema(
                                           getSchemaIndex(pageInfo));
      sname = reorgBean.getSchemaName();
    }
    else
    {
      reorgBean.getSchemasTable().setSelectedSchema(sname);
    }

    return "/database/reorg/wizSchemaAttr";
  }

  /**
   * Records the current schema as includeSchema once the dialog's fields are stored without
   * errors. handleGoto compares against it to turn off the LOB and overflow choices when the
   * schema changes.
   */
  private String onSchemaAttrOK(PageInfo pageInfo)
  {
   HttpServletRequest request = pageInfo.getServletRequest();
   Hashtable errors = onSubmitForm(pageInfo);
   if (errors != null && !errors.isEmpty())
   {
     return request.getParameter("pageName");
   }
   ReorgBean reorgBean = getReorgBean(pageInfo);
   if (reorgBean == null)
   {
     putErrorInCache(pageInfo, getMessage(pageInfo, "MSG_REORG_OBJ_NOT_AVAIL"));
     return request.getParameter("pageName");
   }
   
   // Set the schema at the time of OK. 
   reorgBean.setIncludeSchema(reorgBean.getSchemaName());
   
   return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
  }

  /**
   * Starts the background schema pass for a schema reorg, unless one is still running; in that
   * case the step is shown again with an error. Generation is marked as not started, so onRefresh
   * calls onGenerate once the pass finishes.
   */
  private String startProcessingSchemaThread(PageInfo pageInfo)
  {
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean == null)
    {
      return null;
    }
    ReorgProcessingBean processingBean = reorgBean.getProcessingBean();
    if (processingBean == null)
    {
      return null;
    }
    if (!processingBean.isProcessingDone())
    {
      // We have started the thread and the same has not yet finished.
      putErrorInCache(pageInfo, "Expand schema processing already active");
      return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    }

    // Generation starts only after the schema processing is done.
    reorgBean.setGenerationStarted(false);
    processingBean.startProcessingSchema();
    return "/database/reorg/wizProcessing";
  }

  /**
   * Prints the original and edited segment values side by side to standard output for a whole
   * table or index. For partitions, nothing is printed.
   */
  private void printSchemaObjectSegmentInfo(PageInfo pageInfo)
  {
    SchemaObjectSegment currSeg = getSegmentBean(pageInfo);
    if (currSeg == null)
    {
      return;
    }
    SchemaObject origObj = getOrigObjectBean(pageInfo);
    if (origObj == null)
    {
      return;
    }

    SchemaObjectSegment origSeg = null;
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean == null)
    {
      return;
    }
    String type = reorgBean.getSelectedTable().getSelectedType();

    if (type.equals("Table"))
    {
      origSeg = ((Table) origObj).getTableSegment();
    }
    else if (type.equals("Index"))
    {
      origSeg = ((Index) origObj).getIndexSegment();
    }
    
    if (origSeg == null)
    {
      return;
    }

    System.out.println("~~ origSeg.getInitExtentSize: " + origSeg.getInitExtentSize());
    System.out.println("~~ currSeg.getInitExtentSize: " + currSeg.getInitExtentSize());
    
    System.out.println("~~ origSeg.getInitExtentSizeUnit: " + origSeg.getInitExtentSizeUnit());
    System.out.println("~~ currSeg.getInitExtentSizeUnit: " + currSeg.getInitExtentSizeUnit());

    System.out.println("~~ origSeg.getNextExtentSize: " + origSeg.getNextExtentSize());
    System.out.println("~~ currSeg.getNextExtentSize: " + currSeg.getNextExtentSize());
                       
    System.out.println("~~ origSeg.getNextExtentSizeUnit: " + origSeg.getNextExtentSizeUnit());
    System.out.println("~~ currSeg.getNextExtentSizeUnit: " + currSeg.getNextExtentSizeUnit());

    System.out.println("~~ origSeg.getPctIncrease: " + origSeg.getPctIncrease());
    System.out.println("~~ currSeg.getgetPctIncrease: " + currSeg.getPctIncrease());
     
    System.out.println("~~ origSeg.getMinExtents: " + origSeg.getMinExtents());
    System.out.println("~~ currSeg.getMinExtents: " + currSeg.getMinExtents());

    System.out.println("~~ origSeg.getMaxExtents: " + origSeg.getMaxExtents());
    System.out.println("~~ currSeg.getMaxExtents: " + currSeg.getMaxExtents());

    System.out.println("~~ origSeg.isUnlimitedMaxExtents: " + origSeg.isUnlimitedMaxExtents());
    System.out.println("~~ currSeg.isUnlimitedMaxExtents: " + currSeg.isUnlimitedMaxExtents());

    System.out.println("~~ origSeg.getPctFree: " + origSeg.getPctFree());
    System.out.println("~~ currSeg.getPctFree: " + currSeg.getPctFree());
     
    System.out.println("~~ origSeg.getPctUsed: " + origSeg.getPctUsed());
    System.out.println("~~ currSeg.getPctUsed: " + currSeg.getPctUsed());

    System.out.println("~~ origSeg.getFreeLists: " + origSeg.getFreeLists());
    System.out.println("~~ currSeg.getFreeLists: " + currSeg.getFreeLists());

    System.out.println("~~ origSeg.getFreeListGroups: " + origSeg.getFreeListGroups());
    System.out.println("~~ currSeg.getFreeListGroups: " + currSeg.getFreeListGroups());

    System.out.println("~~ origSeg.getIniTrans: " + origSeg.getIniTrans());
    System.out.println("~~ currSeg.getIniTrans: " + currSeg.getIniTrans());

    System.out.println("~~ origSeg.getMaxTrans: " + origSeg.getMaxTrans());
    System.out.println("~~ currSeg.getMaxTrans: " + currSeg.getMaxTrans());

    System.out.println("~~ origSeg.getBufferPool: " + origSeg.getBufferPool());
    System.out.println("~~ currSeg.getBufferPool: " + currSeg.getBufferPool());

    if (origSeg instanceof IndexSegment)
    {
      System.out.println("~~ origSeg.getIndexCompress: " + ((IndexSegment) origSeg).isIndexCompress());
      System.out.println("~~ currSeg.getIndexCompress: " + ((IndexSegment) currSeg).isIndexCompress());
      System.out.println("~~ origSeg.getPrefixLength: " + ((IndexSegment) origSeg).getPrefixLength());
      System.out.println("~~ currSeg.getPrefixLength: " + ((IndexSegment) currSeg).getPrefixLength());
    }
  }
  
  /*************************************************************************
   * Show/hide panel stuff
   *************************************************************************/

  private String onShow(PageInfo pageInfo)
  {
    // The form is stored before toggling, so values typed in the visible fields are kept; the step
    // is then redisplayed with the advanced options shown.
    onSubmitForm(pageInfo);
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean == null)
    {
      return null;
    }
    reorgBean.setShowAdvancedOptions(true);
    return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
  }

  private String onHide(PageInfo pageInfo)
  {
    // Hides the advanced options again. onSubmitForm binds their checkboxes only while they are
    // shown.
    onSubmitForm(pageInfo);
    ReorgBean reorgBean = getReorgBean(pageInfo);
    if (reorgBean == null)
    {
      return null;
    }
    reorgBean.setShowAdvancedOptions(false);
    return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
  }

  private String mapHelpPage(PageInfo pageInfo, String page)
  // Simple method to put a particular page in an "if" tree, which maps
  // from the page passed in to the particular help topic that we put on the
  // request object, then returns the page passed in.
  {
    // A null page, and any page not listed, gets no matching topic. The page is returned
    // unchanged, so this method can wrap any handler result.
    String helpID = "";
    if (page == null || page.equals(""))
    {
      helpID = "";
    }
    else if (page.equals("/database/reorg/wizSelectReorgTypeStep"))
    {
      helpID = "oemdba_consens_reorganize_objects_type_page";
    }
    else if (page.equals("/database/reorg/wizOptionsStep"))
    {
      helpID = "oemdba_consens_reorganize_objects_options_page";
    }
    else if (page.equals("/database/reorg/wizImpactReportStep"))
    {
      helpID = "oemdba_consens_reorganize_objects_impact_report_page";
    }
    else if (page.equals("/database/reorg/wizScheduleStep"))
    {
      helpID = "oemdba_consens_reorganize_objects_schedule_page";
    }
    else if (page.equals("/database/reorg/wizReviewStep"))
    {
      helpID = "oemdba_consens_reorganize_objects_review_page";
    }
    else if (page.equals("/database/reorg/wizSelectSchemaObjectsStep"))
    {
      helpID = "oemdba_consens_reorganize_objects_schema_objects_type_page";
    }
    else if (page.equals("/database/reorg/wizSelectSchemaStep"))
    {
      helpID = "oemdba_consens_reorganize_objects_schema_type_page";
    }
    else if (page.equals("/database/reorg/wizSelectTablespaceStep"))
    {
      // Need to distinguish between the makeLocal and other cases which
      // lead to this page.
      ReorgDBJobObjectBean jobBean = getReorgDBJobObjectBean(pageInfo);
      if (jobBean != null)
      {
        if ("makeLocal".equals(jobBean.getNewReorgType()))
          helpID = "oemdba_consens_make_tablespace_locally_managed_wizard";
        else
          helpID = "oemdba_consens_reorganize_objects_tablespace_type_page";
      } 
      else
        helpID = "oemdba_consens_reorganize_objects_tablespace_type_page";
    }
    else if (page.equals("/database/reorg/wizGenerateScript"))
    {
      helpID = "oemdba_consens_reorganize_objects_generate_script_page";
    }
    else if (page.equals("/database/reorg/wizProcessing"))
    {
      helpID = "oemdba_consens_reorganize_objects_processing_page";
    }
    else if (page.equals("/database/reorg/wizSchemaObjGeneralAttr"))
    {
      helpID = "oemdba_consens_reorganize_objects_schema_objects_general_attributes_page";
    }
    else if (page.equals("/database/reorg/wizSchemaObjStorageAttr"))
    {
      helpID = "oemdba_consens_reorganize_objects_schema_objects_storage_attributes_page";
    }
    else if (page.equals("/database/reorg/wizSchemaObjDependentsAttr"))
    {
      helpID = "oemdba_consens_reorganize_objects_schema_objects_dependents_attributes_page";
    }
    else if (page.equals("/database/reorg/wizSchemaAttr"))
    {
      helpID = "oemdba_consens_reorganize_objects_schema_attributes_page";
    }
    else if (page.equals("/database/reorg/wizTablespaceAttr"))
    {
      helpID = "oemdba_consens_reorganize_objects_tablespace_attributes_page";
    }
    else if (page.equals("/database/reorg/wizAddSchemaObjects"))
    {
      helpID = "oemdba_consens_reorganize_objects_add_schema_objects_page";
    }
    else if (page.equals("/database/reorg/wizSetAttributesByType"))
    {
      helpID = "oemdba_consens_reorganize_objects_set_attributes_page";
    }
    else if (page.equals("/database/reorg/wizSaveScript"))
    {
      helpID = "oemdba_consens_reorganize_objects_save_script_page";
    }

    // Set the help topic value as an attribute of the HttpServletRequest
    // object obtained from the PageInfo.

    Help.setHelpTopic(pageInfo.getServletRequest(), helpID);
    return page;
  }

  private static String[] getTargetInfo(HttpServletRequest request)
  // Returns the target name and type. For a consolidated database, the
  // cmeTarget and cmeType parameters are used instead.
  {
    String[] targetInfo;

    // Entry 0 holds the name and entry 1 the type. If the consolidated-database check throws, the
    // error is logged and the target and type parameters are kept.
    targetInfo = new String[2];
    targetInfo[0] = request.getParameter("target");
    targetInfo[1] = request.getParameter("type");

    try
    {
      if (TargetUtils.isConsolidatedDB(
                                                                          targetInfo[0], targetInfo[1]))
      {
        targetInfo[0] = request.getParameter("cmeTarget");
        targetInfo[1] = request.getParameter("cmeType");
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }

    return targetInfo;
  }

  private static String[] getDestTargetInfo(HttpServletRequest request)
  {
    // Returns four entries only for a consolidated database: the target and type parameters
    // followed by cmeTarget and cmeType. Otherwise, or when the check fails, it returns null.
    String[] targetInfo = new String[4];
    targetInfo[0] = request.getParameter("target");
    targetInfo[1] = request.getParameter("type");

    try
    {
      if (TargetUtils.isConsolidatedDB(
                                                                          targetInfo[0], targetInfo[1]))
      {
        // consolidated database
        targetInfo[2] = request.getParameter("cmeTarget");
        targetInfo[3] = request.getParameter("cmeType");
      }
      else
      {
        targetInfo = null;
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
      targetInfo = null;
    }
    return targetInfo;
  }

  protected void initializeBean(DBJobObject bean, PageInfo pageInfo)
  {
    // After the superclass setup, the job bean's target is set from getTargetInfo, so for a
    // consolidated database cmeTarget and cmeType become the job's target.
    super.initializeBean(bean, pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String[] targetInfo = getTargetInfo(request);
    
    bean.setTargetName(targetInfo[0]);
    bean.setTargetType(targetInfo[1]);
  }
}
