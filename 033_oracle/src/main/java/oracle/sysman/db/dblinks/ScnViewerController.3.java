package oracle.sysman.db.dblinks;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.dblinks.DB;
import oracle.sysman.emo.dblinks.DBLinkUtil;
import oracle.sysman.emo.dblinks.DBLinkViewerBean;
import oracle.sysman.emo.dblinks.DBList;
import oracle.sysman.emo.dblinks.ScnCompatBulkBean;
import oracle.sysman.emo.dblinks.ScnCompatBulkList;
import oracle.sysman.emo.dblinks.ScnViewerCommandHandler;

public class ScnViewerController extends DBController {

   private static final Log4jLogger s_log = Log4jLogger.getInstance(ScnViewerController.class.getSimpleName());

    private static String OPTIONS_PAGE="/database/dblinks/dblinkOpt";
    private static String SCN_COMPAT_BULK_REVIEW_PAGE="/database/dblinks/scnCompatBulkReview";
    private static String SCN_COMPAT_BULK_STATUS_PAGE="/database/dblinks/scnCompatBulkStatus";
    

    private static String ADD_DB_NAMED_CRED = "addDBCreds";
    
    private static String ADD_COMMON_DB_NAMED_CRED = "addCommonDBCreds";

    ResourceBundle m_rb;

    /**
     * Handles the Set SCN Bulk Operation
     * Command to set the scn compat on selected dbs.
     *
     * @param pageInfo the servlet request data captured right before
     *                 this command is invoked
     * @return the next page to show
     */
    protected String onSetScnCompatBulk(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       Hashtable<String, String> errors = new Hashtable<String,String>();
       String targetName = request.getParameter("target");
       String targetType = request.getParameter("type");

       DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
       ServletRequestDataSet dset;

       ScnCompatBulkList scnBulkDbl = null;
       dset = new ServletRequestDataSet(request, "dbListTable");

       DBList dbl = bean.getDbUIList();
       HashMap dbMap = bean.getDbMap();

       // An empty string is returned as the next page when the bean has no list or map yet.
       if (dbl == null || dbMap == null)
          return "";

       int selectedIndices[] = null;
       selectedIndices = getSelectedIndices(dset, dbl);
       // A fresh selection from the table replaces the one stored in the bean. Without one, the
       // earlier selection is reused, so returning from the review page keeps the chosen rows.
       if (selectedIndices != null && selectedIndices.length > 0)
       {
          bean.setSelectedIndices(selectedIndices);
       }
       else
       {
          selectedIndices = bean.getSelectedIndices();
       }

       // This assumes the bean never returns a null selection; a null array here would throw.
       if (selectedIndices.length <= 0)
       { // nothing selected error out
          errors.put(m_rb.getString("NO_SELECTION"),
                     m_rb.getString("NO_SELECTION_INFO"));
          request.setAttribute("errors", errors);
          return getResultsPage(pageInfo);
       }
       //initialize the repository connection first
       EMConnection reposConn = null;
       try
       {
         // When the repository connection fails, it stays null and the flow goes on. The headroom
         // estimate below then fails per row and is only logged, so those rows get no estimated
         // headroom.
         reposConn = (EMConnection)getReposConnection(request);
       }
       catch (Exception e)
       {
         if (s_log.isDebugEnabled())
         {
           s_log.error("Exception ScnViewerController::onSetScnCompatBulk: "+e.getMessage());
         }
       }

       //Find Out the Max SCN Compat Common to all Devices, And let users choose only from those values
       int final_scncompat_bulk = DBLinkUtil.getCommonSCNCompatValueforBulkOperation(dbMap);

       //Set the Compatible Value Attribute, so that the pulldown can be populated accordingly
       request.setAttribute("final_scncompat",final_scncompat_bulk);

       //Populate the Possible SCN Compat Values
       populateSCNCompatParams(request,final_scncompat_bulk);

       String selectedScnCompat = getReqParameter(request,"scnCompatParam");

       if (selectedScnCompat==null)
       {
         request.setAttribute("selectedScnCompatParam",final_scncompat_bulk);

       }

       else
       {
         request.setAttribute("selectedScnCompatParam",selectedScnCompat);
       }

         scnBulkDbl = bean.getScnCompatBulkUIList();

       scnBulkDbl.reset();
       ArrayList<String> hostNamedCreds = null;
       // Host credentials are looked up once and kept on the list, so later visits reuse them.
       if (scnBulkDbl.getHostCredList() == null )
       {
         hostNamedCreds = DBLinkUtil.getCredsList(targetName,targetType,
                                                  "host", null);
         scnBulkDbl.setHostCredList(hostNamedCreds);
       }
       else
       {
         hostNamedCreds = scnBulkDbl.getHostCredList();
       }


       for (int i = 0; i < selectedIndices.length; i++)
       {
         String selDB = (String)dbl.getDataAt(selectedIndices[i], 0);
         String selDBType = (String)dbl.getDataAt(selectedIndices[i], 2);
         String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
         if (dbMap.containsKey(key))
         {
           DB db = (DB)dbMap.get(key);

           // One selected database without the compat patch stops the whole bulk operation. The
           // rows built so far stay in scnBulkDbl, which was reset above, but they are not cached
           // for the review page.
           if (!db.isScnCompatPatchAvailable())
           {
             errors.put(m_rb.getString("ERROR"),
                 m_rb.getString("SCN_COMPAT_BULK_SELECT_DBS_SCNPATCH_MESSAGE"));
             request.setAttribute("errors",errors);
             return getResultsPage(pageInfo);
           }

           ScnCompatBulkBean scnCompatBulkBean = new ScnCompatBulkBean();
           // this has to be targetname of each db
           String rowTarget = (String)dbl.getDataAt(selectedIndices[i], 0);
           scnCompatBulkBean.setTargetName(rowTarget);
           // this has to be targettype of each db
           String rowType = (String)dbl.getDataAt(selectedIndices[i], 2);
           scnCompatBulkBean.setTargetType(rowType);

           // Columns 5, 7, 10 and 11 of the DB list are cast to Long, so a null cell or a non-Long
           // value there throws out of the whole command before the review page is reached.
           String cur_scn = ((Long)dbl.getDataAt(selectedIndices[i],
                                          5)).toString();
           scnCompatBulkBean.setCurrentScn(cur_scn);
           String cur_scn_head = ((Long)dbl.getDataAt(selectedIndices[i],
                                               7)).toString();
           scnCompatBulkBean.setScnHeadroom(cur_scn_head);
           String cur_scn_compat = ((Long)dbl.getDataAt(selectedIndices[i],
                                               10)).toString();
           scnCompatBulkBean.setCurrentScnCompat(cur_scn_compat);
           String max_scn_compat = ((Long)dbl.getDataAt(selectedIndices[i],
                                               11)).toString();
           scnCompatBulkBean.setMaximumScnCompat(max_scn_compat);
           String remarkText = null;

           // When the request carried no scnCompatParam, the common value stands in for the rest
           // of the loop, so every row is compared against the same target value.
           if (selectedScnCompat==null)
             selectedScnCompat=String.valueOf(final_scncompat_bulk);

           // Each row's remark compares its current compat value with the chosen one as ints, so
           // both strings must parse as int. For example, current 1 against chosen 3 gives the
           // upgrade text with "3", and 3 against 3 gives the no-change text.
           if (Integer.parseInt(cur_scn_compat) < Integer.parseInt(selectedScnCompat))
           {
             remarkText = MessageFormat.format(m_rb.getString("BULK_SCN_COMPAT_UPGRADE_TEXT"), (Object[]) new String[] {selectedScnCompat});
           } else if (Integer.parseInt(cur_scn_compat) > Integer.parseInt(selectedScnCompat))
           {
             remarkText = MessageFormat.format(m_rb.getString("BULK_SCN_COMPAT_DOWNGRADE_TEXT"), (Object[]) new String[] {selectedScnCompat});

           } else if (Integer.parseInt(cur_scn_compat) == Integer.parseInt(selectedScnCompat)) {
             remarkText = m_rb.getString("BULK_SCN_COMPAT_NOCHANGE_TEXT");

           }
           scnCompatBulkBean.setRemarks(remarkText);

           ArrayList<String> dbNamedCreds = null;
           scnCompatBulkBean.setOraHome(db.getOraHome());
           scnCompatBulkBean.setSid(db.getSid());

           // prefer the remapped connect string when there is one

           if (db.getNewMappedConnStr() != null)
             scnCompatBulkBean.setConnectDescriptor(db.getNewMappedConnStr());
           else
             scnCompatBulkBean.setConnectDescriptor(db.getMappedConnStr());
           // Databases that are not EM targets get credentials looked up by type only, with no
           // target name.
           if (!db.getIsEMTarget())
           {
             dbNamedCreds = DBLinkUtil.getCredsList(null,
                                                    db.getTargetType(),"oracle_database", null);

           }
           else
           {
             dbNamedCreds = DBLinkUtil.getCredsList(db.getTargetName(),db.getTargetType(),
                                                    "oracle_database", null);
          }

           // The placeholder entry is taken out so that only real credential names are offered for
           // each row.
           dbNamedCreds.remove(m_rb.getString("NO_SELECTION_ITEM"));

           scnCompatBulkBean.setDbNamedCreds(dbNamedCreds);

           ScnViewerCommandHandler scnHandler=ScnViewerCommandHandler.getInstance();

           try
           {
              // estimate the scn headroom
              long estHeadroom =
                 scnHandler.getScnHeadroomByCompat(db,reposConn,
                                                   Integer.parseInt(selectedScnCompat));
              scnCompatBulkBean.setEstScnHeadroom(Long.toString(estHeadroom));
           }
           catch (Exception e)
           {
              if (s_log.isDebugEnabled())
                 s_log.error("Exception ScnViewerController::onSetScnCompatBulk: " + e.getMessage());
           }

           scnBulkDbl.getScnCompatBulkList().add(scnCompatBulkBean);

         }
       }
       // populate runs after all beans are added and before the credential links are written,
       // since putDataAt in the next loop addresses rows that populate builds.
       scnBulkDbl.populate();

       // This second pass must match the rows added above one for one, because putDataAt uses the
       // loop counter i as the row. That holds only while every selected key is in dbMap; a
       // skipped key shifts the credential links of later rows onto the wrong databases.
       for (int i = 0; i < selectedIndices.length; i++)
       {
         String selDB = (String)dbl.getDataAt(selectedIndices[i], 0);
         String selDBType = (String)dbl.getDataAt(selectedIndices[i], 2);
         String key = ScnViewerCommandHandler.getDBMapKey(selDB, selDBType);
         if (dbMap.containsKey(key))
         {
           DB db = (DB)dbMap.get(key);
           if (!db.getIsEMTarget())
           {
             scnBulkDbl.putDataAt(i,7, getCredLovURL(pageInfo,
                 ADD_COMMON_DB_NAMED_CRED, i,
                 targetName, targetType,
                 null,
                 db.getTargetType(),"scnCompatBulk"));
           }
           else
           {
             scnBulkDbl.putDataAt(i,7, getCredLovURL(pageInfo,
                                                ADD_DB_NAMED_CRED, i,
                                                targetName, targetType,
                                                db.getTargetName(),
                                                // this has to be targetname of each db
                                                db.getTargetType(),"scnCompatBulk"));
            }

         }
       }


         setMyCachedObject(pageInfo, "scnCompatBulkUI", scnBulkDbl);
         //Store the common compat value in the bean for use in the next screens
         bean.setBulkScnCompatValue(final_scncompat_bulk);
       return SCN_COMPAT_BULK_REVIEW_PAGE;
    }

    protected void saveScnCompatBulkDetails(PageInfo pageInfo,
                                      Hashtable<String, String> errors,
                                      boolean bShowErrors)
    {
       if (s_log.isDebugEnabled())
          s_log.debug("##### ScnViewerController:: saveScnCompatBulkDetails :: IN ");
       HttpServletRequest request = pageInfo.getServletRequest();
       DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
       ScnCompatBulkList scnCompatBulkUIdbl;
       ServletRequestDataSet dset;

         scnCompatBulkUIdbl = bean.getScnCompatBulkUIList();
         dset = new ServletRequestDataSet(request, "scnCompatBulkListTable");

       int blkSize = scnCompatBulkUIdbl.getBlockSizeInteger();
       // This counts the rows shown in the current block, capped at the block size. For example,
       // with length 25, start index 21 and block size 10, it gives 25 - 21 + 1 = 5 rows.
       int size = scnCompatBulkUIdbl.getLength() - scnCompatBulkUIdbl.getStartIndex() + 1;
       size = (size > blkSize) ? blkSize : size;
       // read the selected db credential of each shown row
       for (int i = 0 ; i < size ; i++)
       {
          // Rows on the screen are numbered from 0 within the current block, while the list's
          // start index is 1-based. For example, with start index 11 and block size 10, screen row
          // 0 maps to list index 10.
          int idx = i + scnCompatBulkUIdbl.getStartIndex() - 1;

          String selectedDBCred =  request.getParameter("scnCompatBulkListTable" +":selectedDBCred:"+i);

          ScnCompatBulkBean scnBulkBean =
              (ScnCompatBulkBean)scnCompatBulkUIdbl.getDataAt(idx, 10);
          // A blank credential choice leaves any earlier selection on the bean unchanged rather
          // than clearing it.
          if (selectedDBCred != null &&
                  (!selectedDBCred.trim().equals("")) )
          {
            scnBulkBean.setSelectedDbCredName(selectedDBCred);
          }
          scnCompatBulkUIdbl.update(idx, scnBulkBean);
       }
       // get anything else from the screen
       String selectedHostCred = request.getParameter("selectedHostCred");
       if (selectedHostCred != null && !selectedHostCred.trim().equals(""))
          scnCompatBulkUIdbl.setSelectedHostCred(selectedHostCred);

       String scnCompatParam = request.getParameter("scnCompatParam");
       if (scnCompatParam != null && !scnCompatParam.trim().equals(""))
          scnCompatBulkUIdbl.setSelectedScnCompatParam(scnCompatParam);
       if (bShowErrors ) {
       // The selection check runs only when errors are wanted, and its early return skips nothing,
       // because it is the last step. The caller still has to check the selection again itself.
       int[] selectedIndices = getSelectedIndices(dset, scnCompatBulkUIdbl);
       if (selectedIndices.length <= 0)
       {
          // nothing selected error out
          errors.put(m_rb.getString("NO_SELECTION"),
                     m_rb.getString("NO_ITEM_SELECTION_INFO"));
          request.setAttribute("errors", errors);
          return;
       } }
    }

   /**
    * Handles the Set SCN Bulk Submission
    * Command to set the scn compat on selected dbs.
    *
    *
    * @param pageInfo the servlet request data captured right before
    *                 this command is invoked
    *
    * @return the next page to show
    */
   protected String onSetScnCompatBulkSubmit(PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String targetName = request.getParameter("target");
       request.getParameter("type");
       Hashtable<String, String> errors = new Hashtable<String,String>();
       Connection reposConn = null;
       try
       {
          reposConn = getReposConnection(request);

          DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
          saveScnCompatBulkDetails(pageInfo, errors, true);
          ScnCompatBulkList scnBulkList = null;
            scnBulkList = bean.getScnCompatBulkUIList();
          ServletRequestDataSet dset;
            dset = new ServletRequestDataSet(request, "scnCompatBulkListTable");

          int selectedIndices[] = null;
          selectedIndices = getSelectedIndices(dset, scnBulkList);
          if (selectedIndices.length <= 0)
          { // nothing selected error out
             errors.put(m_rb.getString("NO_SELECTION"),
                        m_rb.getString("NO_SELECTION_INFO"));
             request.setAttribute("errors", errors);
             return SCN_COMPAT_BULK_REVIEW_PAGE;
          }
          // check if for each row a db credential has been set or not
          // should be set for each row

          // also check if source of link is in selected lists of databases
          boolean sourceTargetFlag = false;
          int sourceTargetIndex = 0;
          // A host credential is required for the whole batch, and the placeholder "no selection"
          // item counts as missing.
          if (scnBulkList.getSelectedHostCred() != null &&
              (!(scnBulkList.getSelectedHostCred()).equals((m_rb.getString("NO_SELECTION_ITEM")))) )
          {
             for (int i = 0; i < selectedIndices.length; i++)
             {
               ScnCompatBulkBean scnBulkBean =
                   (ScnCompatBulkBean)scnBulkList.getDataAt(selectedIndices[i], 10);
               String dbcredname = scnBulkBean.getSelectedDbCredName();
               // When the source target appears more than once among the selected rows, the last
               // match wins, and its position in selectedIndices, not its list row, is what gets
               // passed on.
               if (targetName.equals(scnBulkBean.getTargetName()))
               {
                 sourceTargetFlag = true;
                 sourceTargetIndex = i;
               }
               // Only a null credential name is refused here. A value left at the list's
               // placeholder item passes this check.
               if (dbcredname == null )
               {
                  errors.put(m_rb.getString("ERROR"),
                             m_rb.getString("BULK_SCN_COMPAT_DB_CRED_ERROR"));
                  request.setAttribute("errors", errors);
                  return SCN_COMPAT_BULK_REVIEW_PAGE;
               }
             }
          }
          else
          {
             errors.put(m_rb.getString("ERROR"),
                        m_rb.getString("BULK_SCN_COMPAT_HOST_CRED_ERROR"));
             request.setAttribute("errors", errors);
             return SCN_COMPAT_BULK_REVIEW_PAGE;
          }
          // The database named by the request's target must be among the selected rows, otherwise
          // nothing is submitted.
          if (!sourceTargetFlag)
          {
             String message = m_rb.getString("BULK_SCN_COMPAT_SOURCE_DB_NO_SELECTION");
             MessageFormat msgFmt = new MessageFormat(message);
             Object[] args = { "\""+targetName+"\"" };
             message = msgFmt.format(args);
             errors.put(m_rb.getString("ERROR"), message);
             request.setAttribute("errors", errors);
             return SCN_COMPAT_BULK_REVIEW_PAGE;
          }

          String bulk_scn_compat = scnBulkList.getSelectedScnCompatParam();

          // The SCN compat value comes from what was saved from the screen, and it may be null if
          // the form never sent one.
          DBLinkUtil.submitSCNCompatSQLScript(pageInfo,reposConn,selectedIndices,sourceTargetIndex,
                                              scnBulkList, bulk_scn_compat);
       }
       catch (Exception e)
       {
          e.printStackTrace();
       }
       return SCN_COMPAT_BULK_STATUS_PAGE;
    }

    protected String onSetScnCompatBulkPreReq(PageInfo pageInfo)
    {

      int bulk_scn_compat = 0;
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable<String, String> errors = new Hashtable<String,String>();
      EMConnection reposConn = null;
      try
      {
         reposConn = (EMConnection)getReposConnection(request);

         DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
         saveScnCompatBulkDetails(pageInfo, errors, true);
         ScnCompatBulkList scnBulkList = null;
            // The list is read from the cache written by onSetScnCompatBulk, not from the bean,
            // while the compat value comes from the bean. Both must have been set by that earlier
            // step.
            scnBulkList = (ScnCompatBulkList)getMyCachedObject(pageInfo, "scnCompatBulkUI");

         // This uses the common compat value stored at the review step, not the value the user
         // chose on screen.
         bulk_scn_compat =  bean.getBulkScnCompatValue();

         String dpExecURL
            = DBLinkUtil.runSCNCompatPreReqs(pageInfo,reposConn,scnBulkList,bulk_scn_compat);
         request.setAttribute("scnBulkDPLink",dpExecURL);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      return SCN_COMPAT_BULK_STATUS_PAGE;
    }

    protected Connection getReposConnection(HttpServletRequest request) throws SQLException
    {
       ServletContext svltCtx = request.getSession().getServletContext();
       Connection conn = null;

       ConnectionService connSrv = (ConnectionService)
          ServiceUtil.getService(svltCtx, ConnectionService.class.getName());

       // The connection comes from the service for this request, and this method does not close
       // it.
       conn = connSrv.getConnection(request);

       return conn;
    }

    protected String onShowOptions(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
       request.setAttribute("maxThreads", Integer.toString(bean.getThreadPoolMax()));
       return OPTIONS_PAGE;
    }

    protected String onPerformOptions(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       DBLinkViewerBean bean = (DBLinkViewerBean)this.getBean(pageInfo);
       Hashtable<String,String> error = new Hashtable<String,String>();

       int maxThreadsInt = bean.getThreadPoolMax();

       try {
         String maxThreads = request.getParameter("maxThreads");
         if (maxThreads != null && maxThreads.trim().length() > 0)
         {
            // Values outside 1 to the pool's maximum size are refused and the options page is
            // shown again with the error.
            maxThreadsInt = Integer.valueOf(maxThreads.trim());
            if ( (maxThreadsInt < 1) ||
                 (maxThreadsInt > bean.getThreadPoolMaxSize()) )
            {
               String msg =
                  MessageFormat.format(m_rb.getString("MAX_THREAD_SIZE"),
                                       (Object[]) new String [] { Integer.toString(bean.getThreadPoolMaxSize()) });
               error.put(m_rb.getString("INV_MAX_THREAD"), msg);
               request.setAttribute("errors", error);
               return onShowOptions(pageInfo);
            }
         }
       } catch (NumberFormatException ne)
       {
          // A non-numeric value reports 100 as the limit, which may differ from the bean's maximum
          // size used above.
          String msg =
              MessageFormat.format(m_rb.getString("MAX_THREAD_SIZE"),
                                       (Object[]) new String [] { Integer.toString(100) });
          error.put(m_rb.getString("INV_MAX_THREAD"), msg);
          request.setAttribute("errors", error);
          return onShowOptions(pageInfo);
       }
       bean.setThreadPoolMax(maxThreadsInt);
       String showIntrinsicRate = request.getParameter("showIntrinsicRate");
       if (showIntrinsicRate != null && (!showIntrinsicRate.trim().equals("")))
       {
          // A non-empty value other than "on" marks the attribute true but leaves the bean flag
          // unchanged. The same pattern holds for the options below.
          if (showIntrinsicRate.equals("on"))
             bean.setShowIntrinsicRate(true);
          request.setAttribute("showIntrinsicRate", new Boolean(true));
       }
       else
       {
          request.setAttribute("showIntrinsicRate", new Boolean(false));
          bean.setShowIntrinsicRate(false);
       }

       String refreshFromRepos = request.getParameter("refreshFromRepos");
       if (refreshFromRepos != null && (!refreshFromRepos.trim().equals("")))
       {
          if (refreshFromRepos.equals("on"))
             bean.setRefreshFromRepos(true);
          request.setAttribute("refreshFromRepos", new Boolean(true));
       }
       else
       {
          request.setAttribute("refreshFromRepos", new Boolean(false));
          bean.setRefreshFromRepos(false);
       }

       // The save-related options are read only when saving is enabled, otherwise their earlier
       // values stay as they were.
       if (bean.getIsSaveEnabled())
       {
          String saveToRepos = request.getParameter("saveToRepos");
          if (saveToRepos != null && (!saveToRepos.trim().equals("")))
          {
             if (saveToRepos.equals("on"))
                bean.setSaveToRepos(true);
             request.setAttribute("saveToRepos", new Boolean(true));
          }
          else
          {
             request.setAttribute("saveToRepos", new Boolean(false));
             bean.setSaveToRepos(false);
          }

          String saveIgnoredToRepos = request.getParameter("saveIgnoredToRepos");
          if (saveIgnoredToRepos != null &&
              (!saveIgnoredToRepos.trim().equals("")))
          {
             if (saveIgnoredToRepos.equals("on"))
                bean.setSaveIgnoredToRepos(true);
             request.setAttribute("saveIgnoredToRepos", new Boolean(true));
          }
          else
          {
             request.setAttribute("saveIgnoredToRepos", new Boolean(false));
             bean.setSaveIgnoredToRepos(false);
          }

          String showResolvedDBsInGroup =
             request.getParameter("showResolvedDBsInGroup");
          if (showResolvedDBsInGroup != null &&
              (!showResolvedDBsInGroup.trim().equals("")))
          {
             if (showResolvedDBsInGroup.equals("on"))
                bean.setShowResolvedDBsInGroup(true);
             request.setAttribute("showResolvedDBsInGroup", new Boolean(true));
          }
          else
          {
             request.setAttribute("showResolvedDBsInGroup", new Boolean(false));
             bean.setShowResolvedDBsInGroup(false);
          }
       }

       Hashtable errors = bean.savePrefs();
       if (errors != null && (!errors.isEmpty()))
       {
          request.setAttribute("errors", errors);
       }

       // Resolved databases are added to the group after the preferences are saved, so the flag
       // set above takes effect right away.
       if (bean.getShowResolvedDBsInGroup())
       {
          Hashtable added = bean.addResolvedToGroup();
          if (added != null && (!added.isEmpty()))
          {
            request.setAttribute("info", added);
          }
       }
       return getResultsPage(pageInfo);
    }
}
