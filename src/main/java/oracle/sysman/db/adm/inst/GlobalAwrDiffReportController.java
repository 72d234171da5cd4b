package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.swrf.AwrReportConst;
import oracle.sysman.emo.adm.instance.swrf.BaselinesLOVUIDS;
import oracle.sysman.emo.adm.instance.swrf.CawrDblisLOVUIDS;
import oracle.sysman.emo.adm.instance.swrf.GlobalAwrDiffReportBean;
import oracle.sysman.emo.adm.instance.swrf.InstancesLOVUIDS;
import oracle.sysman.emo.adm.instance.swrf.SnapshotsLOVUIDS;
import oracle.sysman.emo.smap.SitemapConstants;

/**
 * The controller for Global AWR Diff Report pages
 */
public class GlobalAwrDiffReportController extends
    GlobalAwrReportController implements AwrReportConst 
{

  // name of the Second beginSS in "gadr*Controller" class
  protected static final String SRC_BEGIN_SS2 = "beginSS2";

  // name of the Second endSS in "gadr*Controller" class
  protected static final String SRC_END_SS2 = "endSS2";

  // name of the Second baseline in "gadr*Controller" class
  protected static final String SRC_BASELINE2 = "baseline2";

  // name of the Second instances in "gadr*Controller" class
  protected static final String SRC_INSTANCENAMES2 = "instanceNames2";

  // name of the Second target name in "gadr*Controller" class
  protected static final String SRC_DBTARGETNAME2 = "dbTargetName2";

  protected static final String CAWR_DBLIST_BEAN_NAME = "cawrDblistBean";
  
  protected static final String PAGE_SELECT_CAWR_DATABASE = 
  "/database/awr/selectCawrDatabase";
  

  /**
   * Returns the name of the default page for at the
   * controller.
   *
   * @param info the <code>PageInfo</code> object with information about the
   *             current request and page.
   *
   * @return the default page name
   */
  protected String getDefaultPage(PageInfo info) 
  {
    return "/database/awr/globalAwrDiffReport";
  }

  /**
   * Returns the <code>GlobalAwrDiffReportBean</code> bean class.
   *
   * @param info the <code>PageInfo</code> object with information about the
   *             current request and page.
   *
   * @return the bean class
   */
  protected Class getBeanClass(PageInfo info) 
  {
    return GlobalAwrDiffReportBean.class;
  }

  /**
   * Handles the events for this page. In addition to the events
   * handled by the parent class, this class handles the followings:
   * <ul>
   * <li>lovFilter - An event to handle filtering of a LOV
   * (e.g. baseline). </li>
   * <li>lovSelect - An event to handle LOV selection of a LOV
   * (e.g. baseline). </li>
   * </ul>
   *
   * @param event the event type
   * @param pageInfo the <code>PageInfo</code> object with information about
   *  the current request and page.
   *
   * @return the default page name or the name of the page to forward
   * 
   * @exception ServletException thrown by the overridden method
   * @exception IOException thrown by the overridden method
   */
  protected String onEvent(String event, 
                           PageInfo pageInfo) 
    throws ServletException,
           IOException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    updateCawrDetails(pageInfo);
    if( "show".equals(event) || "hide".equals( event ) )
   {
     onSubmitForm( pageInfo );
      GlobalAwrDiffReportBean bean = (GlobalAwrDiffReportBean)
      getBean( pageInfo );
      String source  = request.getParameter( "source" );
      boolean bShow   = event.equals( "show" ) ;
      if( source.equals( "hideShowInstances" ) )
     {
        bean.setShowInstances( bShow ? Boolean.TRUE : Boolean.FALSE );
      }
      else
     {
        bean.setShowInstances2( bShow ? Boolean.TRUE : Boolean.FALSE );
      }
      return getDefaultPage( pageInfo );
    }
    else if(event.equals("lovFilter")) 
    {
      GlobalAwrDiffReportBean bean = 
        (GlobalAwrDiffReportBean)getBean(pageInfo);
      String pageName = request.getParameter("pageName");
      String lovType = request.getParameter("source");
      String beanName = "";
      String pageStr = "";
      if("baseline".equals(lovType) || 
         SRC_BASELINE2.equals(lovType)) 
      {
        beanName = "baselineBean";
        pageStr = "/database/awr/selectBaseline";
        if("baseline".equals(lovType)) 
        {
          bean.setLovType("baseline");
        }
        else
        {
          bean.setLovType(SRC_BASELINE2);
        }
        boolean reloadBaselines = false;
        BaselinesLOVUIDS bslnds = bean.getBaselineLOVUIDS();
        String prevSearchText = bslnds.getSearchText();
        String searchText;
        // On the LOV page itself, an empty or absent search text falls back to "%", the match-all
        // pattern, and the list is always reloaded.
        if("/database/awr/selectBaseline".equals(pageName)) 
        {
          searchText = request.getParameter("searchText");
          if (searchText == null || searchText.length() == 0)
          {
            searchText = "%";
          }
          bslnds.setSearchText(searchText);
          reloadBaselines = true;
        } 
        else 
        {
          // Leaving the LOV page with a narrowed search resets the filter to "%" and reloads, so
          // the next open shows every baseline again; an unfiltered list is not queried again.
          if (!prevSearchText.equals("%"))
          {
            reloadBaselines = true;
            bslnds.setSearchText("%");
          }
        }
        if (reloadBaselines) 
        {
          EMConnection conn = null;
          EMConnection cawrConn = null;
          try 
          {
            if (bean.getIsCentralAWR()) 
            {
              cawrConn = CAWRUtils.getCentralAWRConnection();
              conn = cawrConn;
            } 
            else
            {
              conn = getEMConnection(pageInfo);
            }
            bslnds.populate(conn);
          }
          catch (Exception e)
          {
            s_log.error(e,e);
          }
          finally
          {
            // Closes only the central AWR connection; when the local EM connection was used,
            // cawrConn is still null here.
            JDBCUtil.close(cawrConn);
          }
        }
      }
      else if("instanceNames".equals(lovType) ||
              SRC_INSTANCENAMES2.equals(lovType)) 
      {
        beanName = "instanceBean";
        pageStr = "/database/awr/selectInstance";
        // The "instanceNames2" source is stored as the LOV type "instance2", which is the value
        // lovSelect checks for.
        if(SRC_INSTANCENAMES2.equals(lovType)) 
        {
          bean.setLovType("instance2");
        }
        else
        {
          bean.setLovType("instance");
        }
        InstancesLOVUIDS instlovds = bean.getInstanceLOVUIDS();
        boolean isBslnSelected = bean.getSetModeBsln();
        int instMode = instlovds.getInstanceMode();
        boolean reloadInstances = false;

        // Switch the instance LOV to baseline mode (0) or snapshot mode (1)
        // when it does not match the current selection.
        String selectedBsln = bean.getBaseline();
        String selectedBeginSS = bean.getBeginSS();
        String selectedEndSS = bean.getEndSS();

        // Mode 0 lists instances for a baseline and mode 1 for a snapshot range; the LOV is
        // switched and reloaded only when its mode or its stored baseline or snapshots differ
        // from the current selection.
        if (isBslnSelected && ((instMode != 0) || 
            (!compareSSorBaseline(selectedBsln,instlovds.getBaseline()))))
        {
          instlovds.setInstanceMode(0);
          instlovds.setBaseline(selectedBsln);
          reloadInstances = true;
        }
        else if(!isBslnSelected && (instMode != 1 ||
                (!compareSSorBaseline(selectedBeginSS,instlovds.getBeginSS())) || 
                (!compareSSorBaseline(selectedEndSS,instlovds.getEndSS()))))
        {
          instlovds.setInstanceMode(1);
          instlovds.setBeginSS(selectedBeginSS);
          instlovds.setEndSS(selectedEndSS);
          reloadInstances = true;
        }

        // The search-text handling below can also force a reload, independent of the mode switch
        // above.
        String prevSearchText = instlovds.getSearchText();
        String searchText;

        if("/database/awr/selectInstance".equals(pageName)) 
        {
          searchText = request.getParameter("searchText");
          if (searchText == null || searchText.length() == 0)
          {
            searchText = "%";
          }
          instlovds.setSearchText(searchText);
          reloadInstances = true;
        } 
        else 
        {
          if(!prevSearchText.equals("%"))
          {
            reloadInstances = true;
            instlovds.setSearchText("%");
          }
        }
        if(reloadInstances)
        {
          EMConnection conn = null;
          EMConnection cawrConn = null;
          try 
          {
            if (bean.getIsCentralAWR())
            {
              cawrConn = CAWRUtils.getCentralAWRConnection();
              conn = cawrConn;
            }
            else
            {
              conn = getEMConnection(pageInfo);
            }
            instlovds.populate(conn);
          }
          catch (Exception e)
          {
            s_log.error(e,e);
          }
          finally
          {
            JDBCUtil.close(cawrConn);
          }
        }
      }
      else if("beginSS".equals(lovType) ||
              "endSS".equals(lovType) || 
              SRC_BEGIN_SS2.equals(lovType) ||
              SRC_END_SS2.equals(lovType)) 
      {
        beanName = "snapshotsBean";
        pageStr = "/database/awr/selectSnapshots";
        if("beginSS".equals(lovType)) 
        {
          bean.setLovType("beginSS");
        }
        else if ("endSS".equals(lovType))
        {
          bean.setLovType("endSS");
        }
        else if (SRC_BEGIN_SS2.equals(lovType))
        {
          bean.setLovType("beginSS2");
        }
        else if (SRC_END_SS2.equals(lovType))
        {
          bean.setLovType("endSS2");
        }
        SnapshotsLOVUIDS ssds = bean.getSnapshotsLOVUIDS();
        String prevSearchText = ssds.getSearchText();
        String searchText;
        boolean reloadsnapshots = false;
        if("/database/awr/selectSnapshots".equals(pageName)) 
        {
          searchText=request.getParameter("searchText");
          if (searchText == null || searchText.length() == 0)
          {
            searchText = "%";
          }
          ssds.setSearchText(searchText);
          reloadsnapshots=true;
        } 
        else
        {
          if (!prevSearchText.equals("%"))
          {
            reloadsnapshots=true;
            ssds.setSearchText("%");
          }
        }
        if (reloadsnapshots)
        {
          EMConnection conn = null;
          EMConnection cawrConn = null;
          try 
          {
            if (bean.getIsCentralAWR()) 
            {
              cawrConn = CAWRUtils.getCentralAWRConnection();
              conn = cawrConn;
            } 
            else
            {
              conn = getEMConnection(pageInfo);
            }
            ssds.populate(conn);
          }
          catch (Exception e)
          {
            s_log.error(e,e);
          }
          finally 
          {
            JDBCUtil.close(cawrConn);
          }
        }
      }
      else if(SRC_DBTARGETNAME2.equalsIgnoreCase( lovType ))
         {
        beanName = CAWR_DBLIST_BEAN_NAME;
        pageStr = PAGE_SELECT_CAWR_DATABASE;
        bean.setLovType(SRC_DBTARGETNAME2);
        CawrDblisLOVUIDS cawrDbListds = bean.getCawrDblistLOVDS();
        String prevSearchText = cawrDbListds.getSearchText();
        boolean reloadCawrDbList = false;
        if( PAGE_SELECT_CAWR_DATABASE.equals(pageName) )
        {
          String searchText=request.getParameter("searchText");
          if (searchText == null || searchText.length() == 0)
          {
            searchText = "%";
          }
          cawrDbListds.setSearchText(searchText);
          reloadCawrDbList=true;
        }
        else
        {
          if (!prevSearchText.equals("%"))
          {
            reloadCawrDbList=true;
            cawrDbListds.setSearchText("%");
          }
        }
        if (reloadCawrDbList)
        {
          // The database list is loaded without a connection argument, unlike the baseline,
          // instance and snapshot lists.
          cawrDbListds.populate();
        }
           }
      // The JSP finds the bean under the name chosen for the LOV type; with an unknown source both
      // the attribute name and the returned page are empty strings.
      request.setAttribute(beanName, bean);
      request.setAttribute("pageNum", 
                           SitemapConstants.PERFORMANCE_STR);
      return pageStr;
         }
         else if(event.equals("lovSelect")) 
         {
      GlobalAwrDiffReportBean bean = 
        (GlobalAwrDiffReportBean)getBean(pageInfo);
      // The LOV type was stored on the bean by the lovFilter event that opened the list, so
      // selection depends on that earlier event.
      String lovType = bean.getLovType();
      String beanName = "";
      String pageStr = "";
      if("baseline".equals(lovType) ||
         SRC_BASELINE2.equals(lovType)) 
        {
        String len = request.getParameter("baselineLOVDS:length");
        // A missing or "0" length means the list had no rows, so nothing is selected and the page
        // name stays empty.
        if (len != null && !len.equals("0"))
           {
          beanName = "baselineBean";
          pageStr = "/database/awr/selectBaseline";
          int selidx = 
            Integer.parseInt(request.getParameter("baselineLOVDS:selected"));
          BaselinesLOVUIDS ds = bean.getBaselineLOVUIDS();
          // The selected index is relative to the visible page of rows; adding the first visible
          // row index turns it into an absolute row. For example, selection 2 on a page starting
          // at row 20 reads row 22.
          int rowidx = selidx + ds.getIndexOfFirstVisibleRow();
          String baselineId = (String)ds.getDataAt(rowidx, 0);
          String ssType = bean.getLovType();
          if(ssType.equals("baseline")) 
          {
            bean.setBaseline(baselineId);
              }
          else 
              {
                    bean.setBaseline2(baselineId);
           }
         }
      }
      else if("instance".equals(lovType) ||
              "instance2".equals(lovType)) 
      {
        beanName = "instanceBean";
        pageStr = "/database/awr/selectInstance";
        String instances = getSelectedInstances(request, bean);
        if("instance2".equals(lovType))
        {
          bean.setInstanceNames2(instances);
        }
        else
        {
          bean.setInstanceNames(instances);
        }
      } 
      else if("beginSS".equals(lovType) || 
              "endSS".equals(lovType) ||
              SRC_BEGIN_SS2.equals(lovType) || 
              SRC_END_SS2.equals(lovType)) 
      {
        String len = request.getParameter("snapshotsLOVDS:length");
        if (len != null && !len.equals("0"))
        {
          beanName = "snapshotsBean";
          pageStr = "/database/awr/selectSnapshots";
          int selidx = 
            Integer.parseInt(request.getParameter("snapshotsLOVDS:selected"));
          SnapshotsLOVUIDS ds = bean.getSnapshotsLOVUIDS();
          int rowidx = selidx + ds.getIndexOfFirstVisibleRow();
          String snapshotId = (String)ds.getDataAt(rowidx, 0);
          String ssType = bean.getLovType();
          if (ssType.equals("beginSS")) 
          {
            bean.setBeginSS(snapshotId);
          }
          else if (ssType.equals("endSS")) 
          {
            bean.setEndSS(snapshotId);
          }
          else if (SRC_BEGIN_SS2.equals(ssType)) 
          {
            bean.setBeginSS2(snapshotId);
          }
          else if (SRC_END_SS2.equals(ssType))
          {
            bean.setEndSS2(snapshotId);
          }
        }
           }
      else if(SRC_DBTARGETNAME2.equals(lovType))
         {
        beanName = CAWR_DBLIST_BEAN_NAME;
        pageStr =  PAGE_SELECT_CAWR_DATABASE;
        int selidx =  Integer.parseInt(request.getParameter("cawrDblistLOVDS:selected"));
        CawrDblisLOVUIDS ds = bean.getCawrDblistLOVDS();
        int rowidx = selidx + ds.getIndexOfFirstVisibleRow();
        // column 3 of the row holds the dbid
        Long dbid2 = (Long)ds.getDataAt(rowidx, 3);
        // The map is looked up before the null check on dbid2 below, so only the bean update is
        // guarded by it.
        String targetName = ds.getCAWRDBMap(dbid2).getTargetName();
        String targetType = ds.getCAWRDBMap(dbid2).getTargetType();
        if (dbid2 != null)
        {
          bean.setDbid2(dbid2);
          bean.setDbTargetName2(targetName);
          bean.setDbTargetType2(targetType);
        }
           }
      request.setAttribute(beanName, bean);
      return pageStr;
    }
    else if("selectAWRLoc".equals(event)) 
   {
      GlobalAwrDiffReportBean bean = 
        (GlobalAwrDiffReportBean)getBean(pageInfo);
      // Form values are taken in before the LOV data and report view are reset, so the new AWR
      // location comes from this submit.
      onSubmitForm(pageInfo);
      // Reset the values, to reload the data from new AWR schema.
      bean.resetSnapshotsLOVUIDS(); 
      bean.resetBaselinesLOVUIDS(); 
      // A report is not generated right away; the old one belonged to the previous AWR schema.
      bean.setForceNoReport(true);
      bean.resetLovValues();
      bean.resetAWRView();
      return getDefaultPage(pageInfo);
    }
    return super.onEvent(event, pageInfo);
  } // end of method onEvent ().
   
  /**
   * Sets up the request attributes for much JSP related task that needs to 
   * be done.  Invoked before passing on the request to the JSP.
   *
   * @param pageInfo the <code>PageInfo</code> object with information about 
   *        the current request and page.
   */
  protected void setRequestAttributes(PageInfo pageInfo) 
   {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true); 
    HashMap props = new HashMap();
    // Move messages left in the session by a page forward to the request
    if((session.getAttribute("pageForwardErrors") != null) ||
       (session.getAttribute("pageForwardInfo")) != null )    
    {
      request.setAttribute("errors", 
                           session.getAttribute("pageForwardErrors"));
      request.setAttribute("info", 
                           session.getAttribute("pageForwardInfo"));
      // The messages are cleared after being copied so they are shown only once.
      session.setAttribute("pageForwardErrors",null);
      session.setAttribute("pageForwardInfo",null);
      }

    // preserve the CME properties
    if (request.getParameter( "cmeTarget" ) != null )
    {
      request.setAttribute("cmeTarget", 
                           request.getParameter( "cmeTarget" ));
      request.setAttribute("cmeType", 
                           request.getParameter( "cmeType" ));
      props.put("cmeTarget", request.getParameter("cmeTarget"));
      props.put("cmeType", request.getParameter("cmeType"));
      }
    
    // Throws if the "type" parameter is absent. For a pluggable database, the target and type
    // parameters become the CME attributes shown on the page.
    if( (request.getParameter("type")).equals(
            "oracle_pdb") )
     {
      request.setAttribute( "cmeTarget", 
                            request.getParameter("target") );
      request.setAttribute( "cmeType", 
                            request.getParameter("type") );
      props.  put ("cmeTarget", 
                            request.getParameter    ("target"));
      props.  put ("cmeType",  
                            request.getParameter    ("type")  );
    }
    
    String type = request.getParameter("type");
    GlobalAwrDiffReportBean bean = 
      (GlobalAwrDiffReportBean)getBean(pageInfo);
    request.setAttribute("globalAwrDiffReportBean", bean);
    String targetName = request.getParameter("target");
    Locale clientLocale = NLSUtil.getClientLocale(request);
    EMConnection conn = getEMConnection(request);
    
    // To get CAWR Target Info
    Map<String, String> tgtInfo = PerformanceUtils.getCawrTargetInfo(pageInfo);
    String cawrTargetName = tgtInfo.get("targetName");
    String cawrTargetType = tgtInfo.get("targetType");
    
    boolean isPDBAWR = bean.isPDBAWR();

    // AWR location options are decided only for PDB-level AWR read from the local database;
    // otherwise showAWRLoc is left unset.
    if(isPDBAWR && !bean.getIsCentralAWR())
    {
      // Hide AWR location options for ATP/ADW cloud targets and PDB users
      if("oracle_cloud_atp".equals(type) || 
        "oracle_cloud_adw".equals(type) || bean.getIsPdbUser())
      {
        request.setAttribute("showAWRLoc", "false");
      }
      else
        {
        request.setAttribute("showAWRLoc", "true");
      }
    }

    boolean showCawr = bean.getShowCentralAwr();
    if (showCawr)
    {
     // Snapshot date ranges for both the local and the central AWR store are shown so the user can
     // choose a location.
     Map<String, String> snapshotDateRanges = PerformanceUtils.
         getHistoricalAWRDataDateRangeStr(session, conn, clientLocale,
          cawrTargetName, cawrTargetType);
      request.setAttribute("localSnapshotTimeRange", 
        snapshotDateRanges.get("LOCAL_DB"));
      request.setAttribute("centralAwrSnapshotTimeRange", 
        snapshotDateRanges.get("CENTRAL_AWR_DB"));
    }

    if ("rac_database".equals(type)) 
    {
      request.setAttribute("isRac", Boolean.TRUE);
      String dbtname2 = bean.getDbTargetName2();
      String dbttype2 = bean.getDbTargetType2();
    } 
    else 
    {
      request.setAttribute("isRac", Boolean.FALSE);
      // Set instances based on selections from the drop-down when
      // loading, so that you don't have to go thru Instance LOV
      String instanceName = bean.getInstanceName();
      bean.setInstanceNames(instanceName);
      String tgtName2 = bean.getDbTargetName2();
      String tgttype2 = bean.getDbTargetType2();
      // If tgtName2 is not there or tgtName2 & type is same as base target then
      // takes the instance names from base target
      if(tgtName2 == null || 
         (tgtName2.equalsIgnoreCase(bean.getTargetName()) && 
         tgttype2.equalsIgnoreCase(bean.getTargetType()))) 
      {
        bean.setInstanceNames2(instanceName);
      }
    }// end of else

    // Set data choice
    String dataChoice = request.getParameter("dataChoice");
    if (dataChoice != null)
    {
      request.setAttribute("dataChoice", dataChoice);
    }

    // Set the LoV destination
    props.put("_em.noNav", "true");
    props.put("target", targetName);
    props.put("type", request.getParameter("type"));
    props.put("pageNum", SitemapConstants.PERFORMANCE_STR);
    if (dataChoice != null)
    {
      props.put("dataChoice", dataChoice);
    }
    // The return URL is built after dataChoice is added, so the LOV flow keeps the current data
    // choice.
    String url = URLUtil.getURL(request.getContextPath() + 
      "/console/database/instance/globalAwrDiffReport", props);
      request.setAttribute("awrReportLOVDest", url);
      
     Help.setHelpTopic(request, "oemdba_consens_awr_global_diff_report_page");      
      
  } // end method setRequestAttributes

  /**
   * Generates the report using the entered parameters.
   * 
   * @param pageInfo the <code>PageInfo</code> object with information about 
   *        the current request and page.
   * 
   * @return the default page name for this request.
   * 
   * @exception ServletException thrown by the overridden method
   */
  protected synchronized String onGenerateReport(
    PageInfo pageInfo) throws ServletException 
  {
    
    GlobalAwrDiffReportBean bean = 
      (GlobalAwrDiffReportBean)getBean(pageInfo);
    // A report runs only when the bean marks the request as new; otherwise the data-in-use flag is
    // cleared and the current page is shown again.
    if(bean.isNewReport())
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(
        DBMsg.class.getName(), request);
      SimpleProcessBean processBean = new SimpleProcessBean(
        NLSUtil.getClientLocale(request),
        new GlobalAwrDiffReportController.CreateReportThread());
      processBean.setEMConnection(getEMConnection(pageInfo));
      String reportURL = LinkingUtil.getGlobalAwrDiffReportURL(
        request.getContextPath(),
        "viewReport", 
        request.getParameter("target"),
        request.getParameter("type"));
      // Append data choice
      String dataChoice = request.getParameter("dataChoice");
      if (dataChoice != null)
      {
        reportURL += "&dataChoice=" + dataChoice;
      }
      String cancelURL = LinkingUtil.getGlobalAwrDiffReportURL(
        request.getContextPath(),
        "cancelReport", 
        request.getParameter("target"),
        request.getParameter("type"));
      // Both success and error return to the same view URL, which presents either the report or
      // the failure.
      processBean.setErrorURL(reportURL);
      processBean.setSuccessURL(reportURL);
      // The process id is added so the cancel request identifies which background run to stop.
      processBean.setCancelURL(cancelURL + 
        "&processId=" + processBean.getProcessId());
      processBean.setSuccessMsg(null);
      processBean.setTitle(rb.getString("VIEW_REPORT"));
      processBean.setInstructionText(null);
      processBean.setControllerDest(
        "/console/database/instance/globalAwrDiffReport");
      processBean.addStep(rb.getString("AWR_DIFF_REPORT"));
      processBean.setBean(bean);
      return startProcessing(pageInfo, processBean);
    }
    bean.setDataInUse(false);
    return getDefaultPage(pageInfo);
  } // end of onGenerateReport

  
  /**
   * Runs in the background process and produces the report text from the bean's current
   * selections.
   */
  private class CreateReportThread extends SimpleProcessThread 
  {
    protected String doRun()
    {    
      GlobalAwrDiffReportBean bean = 
        (GlobalAwrDiffReportBean)getBean();
      return bean.runAwrReport();
    }
  }

  /**
   * Hook to handle save to file.
   * <p>
   * @param target         target name
   * @param properties     target properties
   * @param queryParams    query parameters
   * @param context        servlet context
   * @param request        servlet request
   * @param response       servlet response
   * @param isRac          whether the report is for a RAC database
   * @return the page forward for the saved report file
   */
  protected PageForward handleSaveToFile (String target, Map properties, Map queryParams, 
                                          ServletContext context, HttpServletRequest request, HttpServletResponse response, boolean isRac) {
    PageInfo pageInfo = new PageInfo( target, properties, queryParams, context, request, response );
    
    GlobalAwrDiffReportBean bean = (GlobalAwrDiffReportBean)getBean(pageInfo);

    // The file name comes from both snapshot ranges. For example, a RAC report for 10–12 against
    // 20–22 is saved as global_awr_diff_report_10_12_20_22.html.
    String filePrefix = isRac ? "global_awr_diff_report_" : "awr_diff_report_";

    return handleSaveToFileHelper(
      filePrefix + bean.getBeginSSString() + "_" + bean.getEndSSString() +
        "_" + bean.getBeginSS2String() + "_" + bean.getEndSS2String() + ".html",
      bean.getAwrReport(), target, properties, queryParams, context, request, response);
  }

}
