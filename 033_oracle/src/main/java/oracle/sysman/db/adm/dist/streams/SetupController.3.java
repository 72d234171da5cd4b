package oracle.sysman.db.adm.dist.streams;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.streams.DODataSource;
import oracle.sysman.emo.dist.streams.DOUIDataSource;
import oracle.sysman.emo.dist.streams.ProcsDataSource;
import oracle.sysman.emo.dist.streams.ProcsUIDataSource;
import oracle.sysman.emo.dist.streams.PropagateDataSource;
import oracle.sysman.emo.dist.streams.PropagateUIDataSource;
import oracle.sysman.emo.dist.streams.StreamSetupBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.TableList;
import oracle.sysman.emo.dist.streams.TargetListDataSource;

/**
 * Controller for the Streams setup pages. It maps each request event to the page path that renders
 * next and fills bean data sources for the lookup lists.
 */
public class SetupController extends StreamsController
{

  /*
    Initialize Logger
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance ("eml.streams");

  //pages
  private static String CONFIG_REP_LOV_PAGE     = "/database/dist/streams/setup/configReplnLOV";
  private static String PROPAGATE_LOV_PAGE      = "/database/dist/streams/setup/propagateLOV";
  private static String CONFIG_REP_DO_PAGE      = "/database/dist/streams/setup/configReplnDO";
  private static String  TABLE_RULE_SUBSET_TABLE = "/database/dist/streams/setup/tableRuleSubsetTable";
  private static String TABLE_LOV_PAGE           = "/database/dist/streams/setup/tableLOV";
  private static String SUMMARY_PAGE       = "/database/dist/streams/setup/summaryPage";
  private static String SAVE_SCRIPTS_PAGE  = "/database/dist/streams/setup/saveScripts";
  private static String TARGET_LOV_PAGE    = "/database/dist/streams/setup/targetListLOV";
  private static String ERROR_RECOVERY_PAGE= "/database/dist/streams/setup/errorRecovery";
  private static String REPLN_OPT_PAGE     = "/database/dist/streams/setup/configRepln";

  //events
  private static String CANCEL_EDIT_SCRIPT      = "okSave";
  private static String SCHEDULE          = "schedule";
  private static String FINISH            = "finish";
  private static String DOWNLOAD_SETUP_SQL     = "downloadSetupSql";
  private static String CHANGE_CRITERIA      = "changeSchemaSearchCriteria";
  private static String STRM_SETUP            = "configStrm";
  private static String CREATE_STRM_ADMN_USER = "createStrmAdmin";
  private static String SAVE_SCRIPTS_EVENT       = "saveScripts";
  private static String CANCEL_SRC_DIROBJ       = "cancel_src_dirobj";
  private static String CANCEL_DEST_DIROBJ      = "cancel_dest_dirobj";
  private static String SHOW_CAPTURE            = "showCaptureProc";
  private static String SHOW_PROPAGATE          = "showPropagateProc";
  private static String SHOW_APPLY              = "showApplyProc";
  private static String SHOW_SRC_DIR            = "showSrcDirObj";
  private static String SHOW_DEST_DIR           = "showDestDirObj";
  private static String DELETEROW               = "deleteRow";
  private static String SUBSET_TABLES               = "subsetTables";
  private static String SELECT_TABLE        = "selectTable";
  private static String CONFIG_DOWNSTREAM   = "configure_downstream";
  private static String OK_DOWNSTREAM       = "okDownstream";
  private static String CANCEL_DOWNSTREAM   = "cancelDownstream";
  private static String SEARCH_TABLES       = "searchTables";
  private static String SEARCH_SCHEMAS      = "searchSchemas";
  private static String TABLE_SELECTED      = "tableSelected";
  private static String TARGET_LOV_EVENT     = "showTargetDBs";
  private static String TARGET_SEARCH_EVENT  = "searchTargets";
  private static String TARGET_LOV_SEL_EVENT = "targetSelected";
  private static String CREATE_STRM_CONFIRM  = "confCreateStrmAdmn";
  private static String RECOVER_FROM_PREV_ERROR = "recover_from_prev_error";

  private String processType = null;
  private String previousPage = null;
  private String target = null;
  private String type = null;



  /**
   * Returns the page path to render, or null when pageInfo is null. A null, blank, "showOptions"
   * or "continue" event goes to the options page.
   */
  @Override
  public String onEvent (String event, PageInfo pageInfo)
      throws ServletException, IOException
  {

    if (s_log.isDebugEnabled())
      s_log.debug ("SetupController : onEvent -> IN");

    if (pageInfo == null)
      return null;

    HttpServletRequest oRequest = pageInfo.getServletRequest();
    String pageName = this.getReqParameter (oRequest, "pageName");

    try
    {
      oRequest.getSession();
      getReqParameter (oRequest, "pageNum");
      String source = getReqParameter (oRequest, "source");

      // A null event is caught first by the short-circuit, so every equals() below runs on a
      // non-null event. The cached error details are dropped so the options page starts without
      // old errors.
      if (event == null || event.trim().equals ("") || event.equals ("showOptions") || event.equals ("continue"))
      {
        //remove serializable hashtable showErrDetails from session
        this.removeCachedObject (pageInfo, "showErrDetails");
        return onShowOptions (pageInfo);
      }
      // This returns at once, which skips the closing debug log and the CheckFailedException
      // handling that applies to later events.
      if (event.equals (RECOVER_FROM_PREV_ERROR))
      {
        return ERROR_RECOVERY_PAGE;
      }
      // The branches from here on set pageName, or leave it as the request's value, and fall
      // through to the shared return at the end.
      if (event.equals (FINISH))
        pageName = onFinish (pageInfo);
      else if (event.equals (SCHEDULE))
        pageName = onSchedule (pageInfo);
      else if (event.equals (CANCEL_SRC_DIROBJ))
        pageName = REPLN_OPT_PAGE;
      else if (event.equals (CANCEL_DEST_DIROBJ))
        pageName = REPLN_OPT_PAGE;
      else if (event.equals (CANCEL_EDIT_SCRIPT))
        pageName = cancelEditScript (pageInfo);
      else if (event.equals (SUBSET_TABLES))
        pageName = TABLE_RULE_SUBSET_TABLE;
      else if (event.equals (DELETEROW))
        pageName = getDeleteRowReturnPage (pageInfo);
      else if (event.equals("show"))
      {
        // Save values from form to the bean before switching to another page
        if (pageName != null && pageName.equals(REPLN_OPT_PAGE))
          this.saveForm(pageInfo);
        else
        {
          // Off the options page, the form is saved only when the exclude-table header is opened
          // while the schema exclusion header is showing.
          if (source != null && source.equals("showExcludeTableHeaderID"))
          {
            Boolean schemaStat = (Boolean)getCachedObject (pageInfo, "showSchemaExcHeader");
            if (schemaStat != null && schemaStat.booleanValue())
              this.saveForm(pageInfo);
          }
        }
        // The source id doubles as a session key once a trailing "ID" is dropped:
        // "showExcludeTableHeaderID" is stored as "showExcludeTableHeader".
        if (source != null && source.endsWith("ID"))
        {
          source = source.substring(0, source.length() - 2);
        }
        this.setCachedObject(pageInfo, source, new Boolean(true));
      }
      else if (event.equals("hide"))
      {
        if (source != null && source.endsWith("ID"))
        {
          source = source.substring(0, source.length() - 2);
        }
        // The form is saved before the section is hidden so values typed into it reach the bean.
        this.saveForm(pageInfo);
        this.setCachedObject (pageInfo, source, new Boolean(false));
      }
      else if (event.equals("change_capture_type"))
      {
        pageName = handleProcessConfigPage(pageInfo);
      }
      else if (event.equals("change_dir_type"))
      {
        // Save values from form to the bean before switching to another page
        this.saveForm(pageInfo);
        pageName = handleProcessConfigPage(pageInfo);
      }
      else if (event.equals("editScripts"))
        pageName = onEditScript (pageInfo);
      else if (event.equals (SAVE_SCRIPTS_EVENT))
        pageName = SAVE_SCRIPTS_PAGE;
      else if (event.equals ("updateScripts"))
        pageName = onUpdateScript (pageInfo);
      else if (event.equals (CHANGE_CRITERIA))
        pageName = super.onEvent (event, pageInfo);
      else if (event.equals (SELECT_TABLE) || event.equals(SEARCH_TABLES))
      {
        previousPage = getReqParameter (oRequest, "previousPage");
        // Save values from form to the bean before switching to another page
        Boolean schemaStat = (Boolean)this.getCachedObject(pageInfo, "showSchemaExcHeader");
        // The form is saved only while the schema exclusion header is expanded, so the bean keeps
        // what was typed before the LOV replaces the page.
        if (schemaStat != null && schemaStat.booleanValue())
          this.saveForm(pageInfo);
        if (event.equals(SEARCH_TABLES))
        {
          String owner = getReqParameter(oRequest, "schema");
          String tableName = getReqParameter(oRequest, "tableName");
          if(owner != null)
          {
            //if owner is surrounded by double quotes, preserve its caps and remove quotes.
            //otherwise it should be case insensitive compare, convert owner to upper case.
            if(owner.startsWith("\"") && owner.endsWith("\""))
            {
              // The length check keeps a lone double quote from failing: it both starts and ends
              // with a quote, and substring(1, 0) would throw, so it is passed on unchanged.
              if(owner.length() > 1)
              {
                owner = owner.substring(1, owner.length()-1);
              }
            }
            else
            {
              owner = owner.toUpperCase();
            }
          }
          //remove schema from table and do case-insensitive comparision.
          //if tablename is surrounded by double quotes, remove quoted and do
          //case sensitive comparision.
          if(tableName != null)
          {
            // The quote and case rule here matches the owner's. Quotes are stripped before the dot
            // split, so the split runs on the unquoted text.
            if(tableName.startsWith("\"")&& tableName.endsWith("\""))
            {
              if(tableName.length() > 1)
              {
                tableName = tableName.substring(1, tableName.length()-1);
              }
            }
            else
            {
              tableName = tableName.toUpperCase();
            }
            // Only the part after the first dot is kept, so "SCOTT.EMP" becomes "EMP" and a name
            // with no dot is left as it is. The owner comes from the separate schema field. For
            // "A.B.C" the second token, "B", is used.
            StringTokenizer tokens = new StringTokenizer(tableName, ".");
            if(tokens != null)
            {
              if(tokens.hasMoreTokens())
              {
                tokens.nextToken();
                if(tokens.hasMoreTokens())
                {
                  tableName = tokens.nextToken();
                }
              }
            }
          }
          StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
          try
          {
            StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
            TableList tableLOVList = bean.getTableLOVList();
            // A SQL error is shown on the page instead of propagating, and the table LOV page
            // still opens.
            tableLOVList.populate(handler.populateTableLOVList(getEMConnection(pageInfo), owner, tableName));
          }
          catch(java.sql.SQLException sqe)
          {
            Hashtable errors = new Hashtable();
            ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(oRequest));
            errors.put(rb.getString("ERROR"), sqe.toString());
            setErrorMessage(oRequest, "", "error", rb.getString("ERROR"), errors);
          }
        }

        pageName = TABLE_LOV_PAGE;
      }
      else if (event.equals (SHOW_SRC_DIR))
      {
        if (s_log.isDebugEnabled())
          s_log.debug ("onEvent :: SHOW_SRC_DIR");

        // processType records which list this request filled. It is set even when the query
        // returns nothing.
        processType = "src_dir_obj";
        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
        if(handler != null)
        {
          Vector data = null;
          try
          {
            // Failures are only logged. data stays null and the directory list keeps its old
            // contents.
            data = handler.populateSrcDirObj(getEMConnection(pageInfo));
          }
          catch (AdminObjectException ex)
          {
            if (s_log.isDebugEnabled())
              s_log.debug ("Error getting DirectoryObjects at source database" + ex.toString());
          }
          if(data != null)
          {
            StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
            if(bean != null)
            {
              DOUIDataSource uiSource = (DOUIDataSource) (bean.getDirectoryDataSource());
              DODataSource ds = (DODataSource) (uiSource.getTwoDDataSource());
              ds.populateData(data);
            }
          }
        }
        pageName  = CONFIG_REP_DO_PAGE;
      }
      else if (event.equals (SHOW_DEST_DIR))
      {
        if (s_log.isDebugEnabled())
          s_log.debug ("onEvent :: SHOW_DEST_DIR");

        StreamSetupBean bean = (StreamSetupBean)getBean (pageInfo);
        processType = "dest_dir_obj";
        if (bean != null)
        {
                if (isGridControl(pageInfo))
                {
            String targetDB = bean.getTarDB();
            if (targetDB != null)
            {
              StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
              if (handler != null)
              {
                String[] connectInfo = handler.getTargetInfo(targetDB, bean.getTargetType(pageInfo, targetDB), pageInfo);
                Vector data = null;
                   // When a new Streams user will be created at the destination, the directory
                   // query uses the SYS login. Otherwise it uses the existing Streams admin login.
                   // Both branches pass the same connectInfo.
                   if(bean.getCreateDestStrmUser())
                   {
                           data = handler.populateDestDirObj(bean.getDestSYSUser(), bean.getDestSYSPwd(), connectInfo, bean);
                   }
                   else
                   {
                     data = handler.populateDestDirObj(bean.getDestStrmUser(), bean.getDestStrmPwd(), connectInfo, bean);
                   }
                DOUIDataSource uiSource = (DOUIDataSource) (bean.getDirectoryDataSource());
                DODataSource ds = (DODataSource) (uiSource.getTwoDDataSource());
                ds.populateData(data);
              }
            }
                }
                else
                {
                   // The order is host, port, SID, the same layout that getTargetInfo supplies
                   // under Grid Control. Any empty part skips the query and leaves the directory
                   // list unchanged.
                   String[] connectInfo = new String[3];
                   connectInfo[0] = bean.getDestHost();
                   connectInfo[1] = bean.getDestPort();
                   connectInfo[2] = bean.getDestSid();
            // query only when host, port and SID are all given
                   if (!connectInfo[0].equals("") && !connectInfo[1].equals("") &&
                       !connectInfo[2].equals(""))
            {
                   StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
                       if (handler != null)
                       {
                   Vector data = null;
                   if(bean.getCreateDestStrmUser())
                   {
                           data = handler.populateDestDirObj(bean.getDestSYSUser(), bean.getDestSYSPwd(), connectInfo, bean);
                   }
                   else
                   {
                                 data = handler.populateDestDirObj(bean.getDestStrmUser(), bean.getDestStrmPwd(), connectInfo, bean);
                   }
                   DOUIDataSource uiSource = (DOUIDataSource) (bean.getDirectoryDataSource());
                   DODataSource ds = (DODataSource) (uiSource.getTwoDDataSource());
                   ds.populateData(data);
                       }
                }
                }
              }

          pageName  = CONFIG_REP_DO_PAGE;
      }
      else if (event.equals (SHOW_CAPTURE))
      {
        if (s_log.isDebugEnabled())
          s_log.debug ("onEvent :: SHOW_CAPTURE");

        processType = "capture";
        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
        if (handler != null)
        {
          Vector data = null;
          try
          {
            // This is set before the query, so advanced options show even if the query fails.
            setCachedObject(pageInfo, "showAdvRepOpt", new Boolean(true));

            StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

            if (bean.getUsingDownstream())
            {
              // In downstream mode capture processes are read from the downstream source. If
              // parameter checks report errors, no query runs, data stays null and the list is
              // left as it was.
              Hashtable errors = verifyDownstreamParams (pageInfo);

              if (errors.isEmpty())
              {
                    if (isGridControl(pageInfo))
                    {
  	                  data = handler.getAllCaptureProcs(pageInfo, bean.getDwnSrcTarget(),
                                                                  handler.getTargetType(bean.getDwnSrcTarget(), pageInfo),
                                                                  bean.getDwnSrcUser(),
                                                                  bean.getDwnSrcPass(),
                                                                  bean.getDBName(),
                                                                  true);
                    }
                    else
                    {
  	                  data = handler.getAllCaptureProcs(bean.getDwnSrcHost(),
                                                                  bean.getDwnSrcPort(),
                                                                  bean.getDwnSrcSid(),
                                                                  bean.getDwnSrcUser(),
                                                                  bean.getDwnSrcPass(),
                                                                  bean.getDBName(),
                                                                  true);
                    }
              }
            }
            else
            {
              // These locals shadow the target and type fields, which are not changed here.
              String target = getReqParameter(oRequest, "target");
              String type = getReqParameter(oRequest, "type");
              data = handler.getAllCaptureProcs(pageInfo, target, type, bean.getSrcStrmUser(), bean.getSrcStrmPwd(), bean.getDBName(), false);
            }
          }
          catch (SQLException ex)
          {
            // A query failure becomes a page error and data stays null, so the LOV page still
            // opens with its previous rows.
            Hashtable errors = new Hashtable();
            ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(oRequest));
            errors.put(rb.getString("ERROR"), ex.toString());
            setErrorMessage(oRequest, "", "error", rb.getString("ERROR"), errors);
            if (s_log.isDebugEnabled())
              s_log.debug("##### Exception getting processes " + ex.getMessage());
          }
          if(data != null)
          {
               StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
               if(bean != null)
               {
                 bean.setEventName("configReplnLOV");
                 ProcsUIDataSource uiSource = (ProcsUIDataSource) (bean.getDataSource());
                 ProcsDataSource ds = (ProcsDataSource) (uiSource.getTwoDDataSource());
                 ds.populateData(data);
               }
          }
        }
         pageName = CONFIG_REP_LOV_PAGE;
      }
      else if (event.equals (SHOW_PROPAGATE))
      {
        if (s_log.isDebugEnabled())
          s_log.debug ("onEvent :: SHOW_PROPAGATE");

        processType = "propagate";
        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
        if(handler != null)
        {
          Vector data = null;
          try
          {
            // Failures are only logged, and the propagation list keeps its old contents.
            data = handler.getAllPropagateProcs(getEMConnection(pageInfo));
          }
          catch (AdminObjectException ex)
          {
            if (s_log.isDebugEnabled())
              s_log.debug (ex);
          }
          if(data != null)
          {
            StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
            if(bean != null)
            {
              bean.setEventName("configReplnLOV");
              PropagateUIDataSource uiSource = (PropagateUIDataSource) (bean.getPropDataSource());
              PropagateDataSource ds = (PropagateDataSource) (uiSource.getTwoDDataSource());
              ds.populateData(data);
            }
          }
        }
        pageName = PROPAGATE_LOV_PAGE;
      }
      else if (event.equals (SHOW_APPLY))
      {
        if (s_log.isDebugEnabled())
          s_log.debug ("onEvent :: SHOW_APPLY");

        processType = "apply";
        StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
        if(bean != null)
        {
          bean.setEventName("configReplnLOV");
          if (isGridControl(pageInfo))
          {
            String targetDB = bean.getTarDB();
            if (targetDB != null)
            {
              StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
              if (handler != null)
              {
                String[] connectInfo = handler.getTargetInfo(targetDB, bean.getTargetType(pageInfo, targetDB), pageInfo);
                Vector data = null;

                // The credentials follow the same rule as the destination directory query: SYS
                // when a Streams user is to be created, otherwise the Streams admin.
                if (bean.getCreateDestStrmUser())
                {
                  data = handler.getAllApplyProcs(bean.getDestSYSUser(), bean.getDestSYSPwd(), connectInfo, bean.isServiceNameUsed());
                }
                else
                {
                  data = handler.getAllApplyProcs(bean.getDestStrmUser(), bean.getDestStrmPwd(), connectInfo, bean.isServiceNameUsed());
                }
                ProcsUIDataSource uiSource = (ProcsUIDataSource) (bean.getDataSource());
                ProcsDataSource ds = (ProcsDataSource) (uiSource.getTwoDDataSource());
                ds.populateData(data);
              }
            }
          }
          else
          {
            // The connection parts go in host, port, SID order. If any part is empty, no apply
            // query runs and the previous list stays on the page.
            String[] connectInfo = new String[3];
            connectInfo[0] = bean.getDestHost();
            connectInfo[1] = bean.getDestPort();
            connectInfo[2] = bean.getDestSid();
            // query only when host, port and SID are all given
            if (!connectInfo[0].equals("") && !connectInfo[1].equals("") &&
                !connectInfo[2].equals(""))
            {
              StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
              if (handler != null)
              {
                Vector data = null;

                if (bean.getCreateDestStrmUser())
                {
                  data = handler.getAllApplyProcs(bean.getDestSYSUser(), bean.getDestSYSPwd(), connectInfo, bean.isServiceNameUsed());
                }
                else
                {
                  data = handler.getAllApplyProcs(bean.getDestStrmUser(), bean.getDestStrmPwd(), connectInfo, bean.isServiceNameUsed());
                }
                ProcsUIDataSource uiSource = (ProcsUIDataSource) (bean.getDataSource());
                ProcsDataSource ds = (ProcsDataSource) (uiSource.getTwoDDataSource());
                ds.populateData(data);
              }
            }
          }
        }
        pageName = CONFIG_REP_LOV_PAGE;
      }
      else if (event.equals (CREATE_STRM_ADMN_USER) || event.equals(TARGET_LOV_SEL_EVENT) ||
               event.equals(CREATE_STRM_CONFIRM))
      {
         // The repository connection is closed before the create-user page is built.
         closeReposConn(pageInfo);
         pageName = handleCreateStrmUserPage(pageInfo);
      }
      else if (event.equals(DOWNLOAD_SETUP_SQL))
      {
        pageName = SUMMARY_PAGE;
      }
      else if (event.equals(STRM_SETUP))
      {
        pageName = onSetupStreams(pageInfo);
      }
      else if(event.equals(TABLE_SELECTED))
      {
        // pageName is not changed, so the same page is shown again with the updated table list.
        updateTableList(pageInfo);
      }
      else if (event.equals(CONFIG_DOWNSTREAM))
      {
        pageName = onConfigDownstream (pageInfo);
      }
      else if (event.equals ("change_downstrm_params"))
      {
        // The downstream entries are saved before the page is rebuilt, so the changed parameters
        // drive it.
        saveDownstreamForm (pageInfo);
        pageName = onConfigDownstream (pageInfo);
      }
      else if(event.equals(OK_DOWNSTREAM))
      {
        pageName = onOkDownstream(pageInfo);
        // The repository connection is closed only after onOkDownstream has chosen the next page.
        closeReposConn(pageInfo);
      }
      else if(event.equals(CANCEL_DOWNSTREAM))
      {
        // Cancel returns to the page the request came from, or to the options page when none is
        // given.
        pageName = getReqParameter(oRequest, "previousPage");

        if(pageName == null || pageName.equals(""))
        {
          pageName = REPLN_OPT_PAGE;
        }
      }
      else if(event.equals(TARGET_LOV_EVENT) || event.equals(TARGET_SEARCH_EVENT))
      {
        try
        {
          // Selections are cleared so the target list opens with nothing chosen. A SQL error is
          // ignored and the list page opens anyway.
          TargetListDataSource dataSource = getCreateStrmAdminBean(pageInfo).getListOfTargets(pageInfo);
          if(dataSource != null)
          {
            dataSource.setSelectedItems(new Vector());
            dataSource.setSelectedIndexes(new Vector());
            dataSource.resetSelectedIndexes();
          }
        }
        catch(java.sql.SQLException sqe)
        {
        }

        pageName = TARGET_LOV_PAGE;
      }
      else if (event.equals("checkcontainment"))
        pageName = onCheckContainment (pageInfo);
      else if (event.equals ("handleLaunch"))
        try { return handleLaunch(pageInfo); }
        catch (SQLException exs)
        {
            Hashtable errors = new Hashtable();
            errors.put("EXCEPTION", exs.getMessage());
            ResourceBundle rb = NLSUtil.getBundle (ApplyMsg.class.getName (), oRequest);
            setErrorMessage (oRequest, rb.getString("EXCEPTION"), "error", rb.getString("ERROR"), errors);
        }
      else if (event.equals(SEARCH_SCHEMAS))
        return onSchemaSearch (pageInfo);
      else
      // all other events are handled by the superclass
        super.onEvent (event, pageInfo);
    }
    catch (CheckFailedException qe)
    {
      // Any CheckFailedException is reported as an unsupported SQL name with an empty detail
      // table. The page in effect when it was thrown is returned.
      Hashtable errors = new Hashtable ();
      ResourceBundle rb = NLSUtil.getBundle (StrmSetupMsg.class.getName (), oRequest);
      String error = rb.getString ("UNSUPPORTED_SQL_NAME");
      setErrorMessage (oRequest, error, "error", rb.getString ("ERROR"), errors);
      if (s_log.isDebugEnabled())
        s_log.debug ("SQLException ", qe);
      return pageName;
    }
    if (s_log.isDebugEnabled())
      s_log.debug ("SetupController : onEvent -> OUT");
    return pageName;
  }


}
