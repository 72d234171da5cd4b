/*
 * Runs a multi-page web wizard that gathers settings for creating a storage-management instance on
 * a host and submits them as a job. Each request enters through handleEvent: an empty event starts
 * a new run (clear cache, check the host target), and any other event goes to cancel, sort, goto
 * or apply, or else to onEvent. Most handlers call onSubmitForm to copy request parameters into
 * the cached ASMConfigObject and validate them, then return the name of the next page.
 * setRequestAttributes then puts that page's beans on the request. State that lasts across
 * requests is kept in the controller cache under fixed keys, and list beans are rebuilt lazily
 * after their key is removed.
 */
package oracle.sysman.db.util.config;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.db.util.DBHostUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.config.dbconfig.DiskAttributes;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.netconfig.ListenersBean;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * ASMController class is the main controller class for control flow for
 * Automatic Storage Management (ASM) Create Wizard
 *
 */



public class ASMController extends RootController {
  /**
   * Debug calls are wrapped in isDebugEnabled checks so the message strings are only built when
   * debug logging is on.
   */
  private static final Category s_log = Category
      .getInstance(ASMController.class);

  /**
   * These page names are matched against the request's pageName parameter (the page that was
   * submitted) and against PageInfo's file name (the page about to be rendered), and handlers
   * return them to choose the next page.
   */
  public static final String ASM_CONF_SETTINGS_PAGE = "/database/util/config/asmConfSettings";
  public static final String SELECT_DEST_PAGE = "/database/util/config/selectDest";
  public static final String CREATE_DG_PAGE = "/database/util/config/createDiskgroup";
  public static final String ORACLE_HOMES_LIST_PAGE = "/database/util/config/oracleHomesList";
  public static final String REVIEW_PAGE = "/database/util/config/asmReview";
  public static final String CONFIRMATION_PAGE = "/database/util/config/confirmation";

  private static final String RET_URL = "retUrl";

  // Work Item Level State. Initialize on invoke task, accessible by sequence
  // of page flow.
  private static final String INIT_PARAMS_STATE = "initParamsState";
  /**
   * Cache keys for state that lasts across the wizard's requests. handleEvent clears them through
   * clearCachedObjects when a new run starts, and list beans stored under them are rebuilt on the
   * next access after removal.
   */
  private static final String ORACLE_HOMES_LIST = "oracleHomesList";
  private static final String DISKS_LIST = "disksList";
  private static final String DISK_GROUP_LIST = "diskGroupList";
  /**
   * The object under this key is an open repository connection, so code that drops it must close
   * it with JDBCUtil.close first, as closePrivateRepConnection and clearCachedObjects do.
   */
  private static final String PRIVATE_REP_CONN = "privateRepConn";
  /**
   * Holds a clone of a disk group taken when configureDg starts, so cancelConfigDg can put the
   * unedited copy back and applyConfigDg can compare against the old name.
   */
  private static final String ORIG_DISK_GROUP = "origDiskGroup";
  
  /**
   * Invoked when a column sorting events occurs.
   * 
   * @param pageInfo
   * @throws IOException
   * @throws ServletException
   */
  protected void onSort(PageInfo pageInfo) throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
 
    try
    {
      // The source parameter names the table whose header was clicked; without it there is nothing
      // to sort, so the method returns quietly.
      String source = request.getParameter("source");

      //It is possible in "GOTO" event that the source name is not passed.
      if (source == null || source.equals(""))
        return;

      //check for data source type.
      Object sourceObject = getSourceObject(pageInfo, source);
      // Table models of type TwoDDataSource are sorted by the superclass, and any other table is
      // sorted here through the UIXDataSource that getUIXDataSource picks from the submitted
      // pageName.
      if(sourceObject instanceof TwoDDataSource)
      {
        //Call the original coding code.
        super.onSort(pageInfo);
      }
      else
      {
        UIXDataSource uiDS = (UIXDataSource)getUIXDataSource(pageInfo);
        if (uiDS != null)
        {
          doSort(pageInfo, uiDS);
        }
      }
    }
    catch(Exception e)
    {
      // Any failure, including a non-numeric column index from doSort, is logged and rethrown as a
      // ServletException that carries only the exception text.
      logException(e);
      throw new ServletException(e.toString());
    }
  } 
  
  /**
   * Do the column sorting. 
   *
   * @param pageInfo - the PageInfo object for the current request
   * @return  the file name of the next page
   */
  private String doSort(PageInfo pageInfo, UIXDataSource ds) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // value carries the index of the clicked column; an empty or missing value leaves the table
    // unsorted.
    String value = request.getParameter("value");

    if (value != null && value.length() > 0) 
    {
       // get the column index and call sort on tablemodel
       int colIndex = Integer.parseInt(value);

       // The flag passed to sort is false only when the column currently reports "ascending" and
       // true otherwise, including a column never sorted, so repeated clicks alternate it.
       String state =  ds.getColumnSortingStatusString(colIndex);
       
       // toggle the sort direction of the column
       ds.sort(colIndex, state == null || !state.equals("ascending"));
    }

    return request.getParameter("pageName");
  }


  private String getCancelURL(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // handleEvent stores the return URL under retUrlKey when a run starts; if it was never
    // supplied or is blank, the host targets console page under the context path is used.
    String cancelURL = (String) getCachedObject(pageInfo, "retUrlKey");
    if (cancelURL == null || cancelURL.trim().equals("")) {
      cancelURL = request.getContextPath() + "/console/targets$ctxType=Hosts";
    }

    return cancelURL;
  }

  /**
   * Clears all the cached objects of this wizard and closes the cached
   * private repository connection.
   * 
   * @param pageInfo
   */
  private void clearCachedObjects(PageInfo pageInfo) {
    // Runs at the start of every new wizard run so nothing from an earlier run leaks into it.
    removeCachedObject(pageInfo, "defaultBean");
    removeCachedObject(pageInfo, "retUrlKey");
    removeCachedObject(pageInfo, INIT_PARAMS_STATE);
    removeCachedObject(pageInfo, RET_URL);
    removeCachedObject(pageInfo, ORACLE_HOMES_LIST);
    removeCachedObject(pageInfo, DISKS_LIST);
    removeCachedObject(pageInfo, DISK_GROUP_LIST);
    removeCachedObject(pageInfo, ORIG_DISK_GROUP);
    // The connection is closed before its key is removed so it is not left open with nothing
    // referring to it.
    if (getCachedObject(pageInfo, PRIVATE_REP_CONN) != null) {
      JDBCUtil.close((EMConnection)getCachedObject(pageInfo, PRIVATE_REP_CONN));
      removeCachedObject(pageInfo, PRIVATE_REP_CONN);
    }
  }

  private OracleHomesList getOracleHomesList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Built once per run. The bean is cached before it is populated, so if population throws, the
    // partly filled bean stays cached and later calls do not retry.
    OracleHomesList bean = (OracleHomesList) getCachedObject(pageInfo,
        ORACLE_HOMES_LIST);
    if (bean == null) {
      ASMConfigObject asmConfObject = getASMConfigObject(pageInfo);
      bean = new OracleHomesList(NLSUtil.getClientLocale(pageInfo
          .getServletRequest()));
      
      setCachedObject(pageInfo, ORACLE_HOMES_LIST, bean);
      try {
        ASMConfigUtil asmConfUtil = ASMConfigUtil.getInstance();
        // Population failures are only logged at debug level, and the list page then shows
        // whatever the bean holds.
        ASMConfigUtil.populateOracleHomesList(bean, asmConfObject.getHost(),
            getRepositoryConnection(pageInfo));
      } catch (Exception ex) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("ASMController: Error while populating oracle homes list: " + ex.toString());
        }
      }
    }
    return bean;
  }

  private DiskGroupList getDiskGroupList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ASMConfigObject asmConfObject = getASMConfigObject(pageInfo);
    // Filled from the config object's disk group attributes the first time only; code that adds,
    // removes or edits groups removes DISK_GROUP_LIST so the next call rebuilds the list from the
    // current attributes.
    DiskGroupList bean = (DiskGroupList) getCachedObject(pageInfo,
        DISK_GROUP_LIST);
    if (bean == null) {
      bean = new DiskGroupList(NLSUtil.getClientLocale(pageInfo
          .getServletRequest()));
      bean.populate(asmConfObject.getDgAttributes());
      setCachedObject(pageInfo, DISK_GROUP_LIST, bean);
    }
    return bean;
  }

  private DisksList getDisksList(PageInfo pageInfo,
      DiskGroupAttributes dgAttrs, boolean repopulate) {
    HttpServletRequest request = pageInfo.getServletRequest();
    DisksList bean = (DisksList) getCachedObject(pageInfo, DISKS_LIST);
    ASMConfigObject asmConfObject = getASMConfigObject(pageInfo);

    if (bean != null) {
      String diskDiscStr1 = bean.getDiskDiscString();
      if (diskDiscStr1 != null) {
        if (!diskDiscStr1.equals(asmConfObject.getDiskDiscoveryPath())) {
          bean = null;
        }
      } else { // diskDiscStr1 is null
        if (asmConfObject.getDiskDiscoveryPath() != null && !asmConfObject.getDiskDiscoveryPath().trim().equals("")) {
          bean = null;
        }
      }
    }
    if (bean == null) {
      // A rebuilt list starts with the "CANDIDATE" disk type. The config object's disk map is
      // replaced with an empty table so populateDisksList refills it from the repository, and on
      // failure the empty list is still cached.
      bean = new DisksList(NLSUtil.getClientLocale(pageInfo.getServletRequest()), asmConfObject.getDiskDiscoveryPath(), "CANDIDATE");
      try {
        asmConfObject.setDisksList(new Hashtable<String, DiskAttributes>());

        ASMConfigUtil asmConfUtil = ASMConfigUtil.getInstance();
        ASMConfigUtil.populateDisksList(asmConfObject, getRepositoryConnection(pageInfo));
      } catch (Exception e) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("ASMController: Error while populating disks list: " + e.toString());
        }
      }
      setCachedObject(pageInfo, DISKS_LIST, bean);
    }
    /* Set dgContext */
    String event = request.getParameter("event");
    // The disk group context is set only for the configureDg event and is cleared for every other
    // event.
    if (event != null && event.equals("configureDg")) {
      bean.setDgContext(dgAttrs.getDgName());
    } else {
      bean.setDgContext(null);
    }    
    // A changeDiskType event sets the list's disk type filter from the diskType parameter before
    // any repopulation below.
    if (event != null && event.equals("changeDiskType")) {
      String diskType = request.getParameter("diskType");
      bean.setDiskType(diskType);
    }    
    // populate may move the table's start index, so it is saved first and put back only for goto
    // events, which keeps the user on the same page while paging.
    if (repopulate) {
      int startIndex = bean.getStartIndex();
      
      bean.populate(asmConfObject, dgAttrs);
      
      if (event != null && event.equals("goto")) {
        bean.setStartIndex(startIndex);
      }
    }
    return bean;
  }

  private void initializeBean(PageInfo pageInfo, ASMConfigObject bean) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The invoker string recorded on the bean depends on whether the console runs in enterprise
    // mode.
    boolean isEnterprise = EMServletUtil.isEnterpriseMode();

    if (isEnterprise) {
      bean.setRconfigInvoker("GRIDCONTROL");
    } else {
      bean.setRconfigInvoker("DBCONTROL");
    }
    String sep = System.getProperty("file.separator");
    String path = sep + "WEB-INF" + sep + "perl";
    // bean.initialize receives the Perl path that DBVerify resolves for this console.
    String omsPerlPath = DBVerify.getOMSPerlPath(pageInfo, null);
    bean.initialize(omsPerlPath);
  }

  private String getHeader(PageInfo pageInfo) {
    // Uses PageInfo's file name, so the header describes the page about to be rendered. Each
    // header is the "CREATE_ASM" text, ": " and the step's text, and pages not listed here, such
    // as the confirmation page, get null.
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;
    if (pageName != null) {
      ResourceBundle asmRb = ResourceBundle.getBundle(ASMConfigMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      if (pageName.equals(SELECT_DEST_PAGE)) {
        header = asmRb.getString("CREATE_ASM") + ": " 
        + asmRb.getString("SELECT_DESTINATION");
      } else if (pageName.equals(ASM_CONF_SETTINGS_PAGE)) {
        header = asmRb.getString("CREATE_ASM") + ": " 
        + asmRb.getString("CONF_SETTINGS");
      } else if (pageName.equals(CREATE_DG_PAGE)) {
        header = asmRb.getString("CREATE_ASM") + ": " 
        + asmRb.getString("CONF_DISK_GROUP");
      } else if (pageName.equals(ORACLE_HOMES_LIST_PAGE)) {
        header = asmRb.getString("CREATE_ASM") + ": " 
        + asmRb.getString("SELECT_ORA_HOME");
      } else if (pageName.equals("/database/rec/recovery/listenersList")) {
        header = asmRb.getString("CREATE_ASM") + ": " 
        + asmRb.getString("SELECT_LISTENER");
      } else if (pageName.equals(REVIEW_PAGE)) {
        header = asmRb.getString("CREATE_ASM") + ": " 
        + asmRb.getString("REVIEW");
      }
    }
    return header;
  }

  private int getDGSelectedIndex(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    DiskGroupList dgListBean = getDiskGroupList(pageInfo);

    // The selected row number is relative to the visible block, so the start index is added to
    // make it an index into the disk group list. For example, row 2 on a block that starts at 11
    // gives 2 + 11 - 1 = 12. When nothing is selected the result is -1.
    String selectedIndex = request
        .getParameter("DISK_GROUPS_LIST:selected");
    if (selectedIndex != null) {
      
      int relativeIndex = Integer.parseInt(selectedIndex);
      index = relativeIndex + dgListBean.getStartIndex() - 1;
    }
    return index;
  }

  private ASMConfigObject getASMConfigObject(PageInfo pageInfo) {
    // getBean creates and caches the config object on first use, so this returns the same object
    // for the whole run.
    return (ASMConfigObject) getBean(pageInfo);
  }
  
  private EMConnection getPrivateRepConnection(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection conn = null;
    try {
      // If the connection service is not registered, null is returned and any cached private
      // connection is left as it is.
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
      if (connSrv == null)
        return null;
      
      // Any earlier private connection is closed before a new one is taken, so at most one is kept
      // under PRIVATE_REP_CONN.
      closePrivateRepConnection(pageInfo);
      conn = (EMConnection) connSrv.getPrivateConnection(pageInfo.getServletRequest());
      setCachedObject(pageInfo, PRIVATE_REP_CONN, conn);
    } catch (SQLException ex) {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable errors = new Hashtable<String, String>();

      errors.put("titleText", rb.getString("ERROR"));
      errors.put("mainText", ex.toString());

      request.setAttribute("errors", errors);
    }
    return conn;
  }

  private void closePrivateRepConnection(PageInfo pageInfo) {
    // Does nothing when no connection is cached, so it can be called on every cancel and apply.
    EMConnection prev = (EMConnection) getCachedObject(pageInfo, PRIVATE_REP_CONN);
    if (prev != null) {
      JDBCUtil.close(prev);
      removeCachedObject(pageInfo, PRIVATE_REP_CONN);
    }
  }

  private void setDiskListForDG(PageInfo pageInfo, DiskGroupAttributes dg) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("ASMController.setDiskListForDG; IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    // Reads which rows of the DISKS_LIST table were checked on the submitted page; the indices are
    // positions within the visible block.
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "DISKS_LIST");
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
    // repopulate is false so the cached list keeps the rows and start index that the user was
    // shown.
    DisksList dsl = getDisksList(pageInfo, dg, false);
    ASMConfigObject ac = getASMConfigObject(pageInfo);
    
    ArrayList<DiskAttributes> disksFromRequest = new ArrayList<DiskAttributes>();
    
    // maxRowCount is the number of rows in the visible block. For example, with 23 rows and a
    // block size of 10, a block starting at 21 gives 23 % 10 = 3 rows, while a block starting at
    // 11 gives 10.
    int maxRowCount;
    int tableBlockSize = dsl.getTableBlockSize();
    if (dsl.getRowCount() < (dsl.getStartIndex() + tableBlockSize - 1)) {
      maxRowCount = (dsl.getRowCount() % tableBlockSize);
    } else {
      maxRowCount = tableBlockSize;
    }

    // i is the row position on the page, which matches the selected indices and the row-suffixed
    // parameter names; absoluteIndex locates the same row in the whole list.
    for (int i = 0; i < maxRowCount; i++) {
      boolean selected = false;
      // Get the absolute start index when pagination is set.
      int absoluteIndex = i + dsl.getStartIndex() - 1;
      for(int j = 0; j < selectedIndices.length; j++) {
        if (i == selectedIndices[j] ) {
          selected = true;
          break;
        }
      }
      
      if (selected) {
        // Column 0 of the disks list holds the disk path, which is the key used both in the
        // group's disks and in the config object's disk map.
        String selectedDiskPath = (String)dsl.getDataAt(absoluteIndex, 0);
        
        DiskAttributes da = null;
        boolean existing = false;
        // A disk already in the group is edited in place. Otherwise the master entry from the disk
        // map is cloned, so edits made for this group do not change the shared entry.
        for (int j = 0; j < dg.getDisks().size(); j++) {
          DiskAttributes dgDisks = (DiskAttributes)dg.getDisks().get(j);
          if (dgDisks.getPath().equals(selectedDiskPath)) {
            da = dgDisks;
            existing = true;
            break;
          }
        }
        if (da == null)
          da = (DiskAttributes)((DiskAttributes)ac.getDisksList().get(selectedDiskPath)).clone(); 

        // asmName, failGroup and size come from parameters named with the row position, e.g.
        // "DISKS_LIST:failGroup:2" for the third visible row.
        da.setAsmName(request.getParameter("DISKS_LIST:asmName:" +  String.valueOf(i)));
        da.setFailGroup(request.getParameter("DISKS_LIST:failGroup:" +  String.valueOf(i)));
        da.setSize(request.getParameter("DISKS_LIST:size:" +  String.valueOf(i)));
        
        // A checkbox sends no parameter when unchecked, so a missing force parameter means false.
        if ((request.getParameter("DISKS_LIST:force:" +  String.valueOf(i))) != null) {
          da.setForce(true);
        } else {
          da.setForce(false);
        }
        da.setParentDg(dg.getDgName());
        
        // On changeDiskType the disk values are read before the group is updated, so edits made
        // under the old filter are kept.
        String event = request.getParameter("event");
        if (event != null && (event.equals("changeDiskType"))) {
           String diskType = request.getParameter("diskType");
           // When switching to the CANDIDATE filter, a selected disk whose header is not
           // CANDIDATE, PROVISIONED or FORMER is taken out of the group and diskTypeChanged is set
           // on the request; any other selected disk is added if new.
           if (diskType.equals("CANDIDATE")) {
             if (!da.getHeader().equals("CANDIDATE") && !da.getHeader().equals("PROVISIONED") && !da.getHeader().equals("FORMER")) {
        	   if (existing) {
        	     dg.getDisks().remove(da);
        	   }
        	   request.setAttribute("diskTypeChanged", new Boolean (true));
        	   continue;
        	} else {
        	  if (!existing) {
        	    dg.getDisks().add(da);
        	  }
        	  continue;
        	}
      	   } else {
      	     if (!existing) {
               dg.getDisks().add(da);
      	     }
      	   }

        } else if (!existing) {
          dg.getDisks().add(da);
        }
      } else {
        // A visible row that is not checked removes the disk with that path from the group, so
        // unchecking drops it. Disks on rows of other blocks are not touched.
        String selectedDiskPath = (String)dsl.getDataAt(absoluteIndex, 0);
        for (int j = 0; j < dg.getDisks().size(); j++) {
          DiskAttributes delDisks = (DiskAttributes)dg.getDisks().get(j);
          if (delDisks.getPath().equals(selectedDiskPath)) {
            dg.getDisks().remove(delDisks);
            break;
          }
        }
      }
    }
  }
  
  private void resetOnOraHomeChanged(PageInfo pageInfo) {
    // These values depend on the chosen home, so they are cleared when the home changes.
    ASMConfigObject bean = getASMConfigObject(pageInfo);
    
    bean.setOracleBase(null);
    bean.setListenersBean(null);
    bean.setTnsAdmin(null);
    bean.setDiagnosticDest(null);
    
  }
  
  private String handleLaunch(PageInfo pageInfo) throws IOException, ServletException {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Only the configuration settings page supplies a host, host credentials and starting
    // directory for the remote file selector; from any other page they stay blank.
    String pageName = request.getParameter("pageName");
    ASMConfigObject asmConf = getASMConfigObject(pageInfo);
    String hostName = "";
    EMCredentialReference credsRef = null;
    String startDir = "";
    
    String lovName = request.getParameter("lovName");
    String fetchType = "RFS_DIRS";
    
    if (pageName != null && pageName.equals(ASM_CONF_SETTINGS_PAGE)) {
      hostName = asmConf.getHost();
      credsRef = asmConf.getHostCredsRef();
      startDir = asmConf.getAsmHome();
    } 
    
    RfsMsgBean rfsmsgBean = new RfsMsgBean();
    rfsmsgBean.setHostName(hostName);
    rfsmsgBean.setCredentialReference(credsRef);
    rfsmsgBean.setCurDir(startDir);
    rfsmsgBean.setLovName(lovName);
    rfsmsgBean.setFetchFileType(fetchType);
    // The cache key includes the list-of-values name so that different selector fields on a page
    // keep separate state.
    rfsmsgBean.setCacheKey(this.getClass().getName() + lovName);

    // The URL parameters name the host as target with type "host" and the launch event; the second
    // table passed to getURL stays empty.
    Hashtable props = new java.util.Hashtable<String, String>();
    props.put("target", rfsmsgBean.getHostName());
    props.put("type", "host");

    Hashtable event = new java.util.Hashtable<String, String>();
    props.put("event", "launch");

    String remoteFileSelectorURL = URLUtil.getURL(ServletUtil.getServletContextPath(request,
        "page/rfs/remoteFileSelector"), props, event);
    
    // setIpmData attaches the selector bean to the request under this controller's class name and
    // returns the URL to use.
    remoteFileSelectorURL = DBHostUtil.setIpmData(pageInfo, rfsmsgBean, true, remoteFileSelectorURL, this.getClass().getName());
    
    // Returns null with a forward set, so handleEvent sends the browser to the remote file
    // selector instead of rendering a wizard page.
    setPageForward(pageInfo, new PageForward(remoteFileSelectorURL, true));
    return null;  
    
    
  }

  protected String handleSort(PageInfo pageInfo)
  throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The form is submitted before sorting so typed values are not lost, except on the Oracle
    // homes list page, which only shows a table; validation errors show the same page again
    // unsorted.
    String pageName = request.getParameter("pageName");
    if (pageName != null && !pageName.equals(ORACLE_HOMES_LIST_PAGE)) {
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty()) {
        request.setAttribute("errors", errors);
        // Re-display the page
        return pageName;
      }
    }
    onSort(pageInfo);

    return pageName;
  }

  protected Object getBean(PageInfo pageInfo) {
    // The wizard's main config object is kept in the cache under "defaultBean", which getHostCreds
    // also reads. It is created and initialized once per run, so every handler shares one
    // instance.
    ASMConfigObject bean = (ASMConfigObject) getCachedObject(pageInfo,
        "defaultBean");
    
    if (bean == null) {
      bean = new ASMConfigObject(NLSUtil.getClientLocale(pageInfo
          .getServletRequest()));
      
      initializeBean(pageInfo, bean);
      setCachedObject(pageInfo, "defaultBean", bean);
    }
    return bean;
  }

  protected EMConnection getRepositoryConnection(PageInfo pageInfo) {
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
    EMConnection conn = null;
    try {
      // A SQLException is printed and null is returned, and callers pass that null on to the
      // methods they call.
      conn = (EMConnection) connSrv.getConnection(pageInfo.getServletRequest());
    } catch (SQLException ex) {
      ex.printStackTrace();
    }
    return conn;
  }

  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    // A blank source means the step train was used to jump between steps; a named source means a
    // table's navigation bar was used to page it.
    if (source == null || source.trim().equals(""))
    {
      ASMConfigObject bean = getASMConfigObject(pageInfo);

      String pageName = request.getParameter("pageName");

      boolean oraHomeChanged = false;

      String oraHomeFromRequest = null;
      String oraHomeFromBean = null;

      // On the destination page the submitted home is compared with the one already held, and
      // values derived from the old home are cleared before onSubmitForm copies the new one in.
      if (pageName != null && pageName.equals(SELECT_DEST_PAGE)) 
      {
        oraHomeFromRequest = request.getParameter("asmHome");
        oraHomeFromBean = bean.getAsmHome();
        if (!oraHomeFromRequest.equals(oraHomeFromBean)) {
          oraHomeChanged = true;
        }

        if (oraHomeChanged) {
          resetOnOraHomeChanged(pageInfo);
        }
      }

      // If validation fails, the submitted page is shown again and the train jump is abandoned.
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty()) {
        
        request.setAttribute("errors", errors);
        // Re-display the page
        return request.getParameter("pageName");
      } else {
        // Train step numbers map to pages: 1 is destination, 2 is configuration settings, 3 is
        // review. Any other value returns null, which handleEvent replaces with the default page.
        String value = request.getParameter("value");
        if (value.equals("1")) {
          return SELECT_DEST_PAGE;
        } else if (value.equals("2")) {
          return ASM_CONF_SETTINGS_PAGE;
        } else if (value.equals("3")) {
          return REVIEW_PAGE;
        } else {
          return null;
        }
      }
    }
    else
    {
      if (source != null && !source.equals(""))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty()) 
        {
          request.setAttribute("errors", errors);
          //Re-display the page
          return request.getParameter("pageName");
        }
        else
        {
         try
         {
           // Paging a table: the data source chosen from pageName is moved to the start index
           // given in value, or to 1 when value is missing.
           if (getUIXDataSource(pageInfo) != null)
           {
             UIXDataSource uiDS = (UIXDataSource)getUIXDataSource(pageInfo);
             String value = request.getParameter("value");
             
             
             // When the request carries the mulitipleselectionUIDS attribute under that exact
             // name, the checked rows are kept on the data source before the page moves, so
             // selections survive paging.
             if (request.getAttribute("mulitipleselectionUIDS") != null && 
                       !((String)request.getAttribute("mulitipleselectionUIDS")).trim().equals(""))
              {
               String datasourceName = (String)request.getAttribute("uixDSName");
               if(datasourceName != null && !datasourceName.trim().equals(""))
               {
                ServletRequestDataSet dset = new ServletRequestDataSet(request, datasourceName.trim());
                int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
                
                Vector data = new Vector();
                for (int i = 0; i < selIndices.length; i++)
                {
                 // Each stored item is column 0 of the checked row, located as startIndex - 1 plus
                 // its position in the block. For example, position 0 on a block starting at 11
                 // gives row 10.
                 data.addElement((String)uiDS.getDataAt(uiDS.getStartIndex() - 1 + selIndices[i], 0));
                }

                uiDS.setSelected(selIndices);
                uiDS.setSelectedItems(data);
              
               if (value != null && value.length() > 0) 
               {
                uiDS.setStartIndex(Integer.parseInt(value));
               } 
               else 
               {
                uiDS.setStartIndex(1);
               }
               }
             }
             else if (value != null && value.length() > 0) 
             {
              uiDS.setStartIndex(Integer.parseInt(value));
             } 
             else 
             {
              uiDS.setStartIndex(1);
             }
           }
           
              return request.getParameter("pageName");
         }
         catch (Exception e)
         {
             logException(e);
             throw new ServletException(e.toString());
         }
        }
      }      
    }
    
    return null;
  }
  
  /**
   * Returns the data source that backs the table of the submitted page.
   * @param pageInfo - the PageInfo object for the current request 
   * @return  The UIXDataSource object
   */
  protected Object getUIXDataSource(PageInfo pageInfo)
  {
    // Chooses the table model from the submitted pageName; pages without a table get null, and
    // onSort and handleGoto then skip the sort or paging step.
    String pageName = pageInfo.getServletRequest().getParameter("pageName");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    if ((pageName.equals(ASM_CONF_SETTINGS_PAGE)) || pageName.equals(REVIEW_PAGE) ) {
      return getDiskGroupList(pageInfo);
    }else if (pageName.equals(ORACLE_HOMES_LIST_PAGE)) {
      return getOracleHomesList(pageInfo);
    } else if (pageName.equals("/database/rec/recovery/listenersList")) 
    {
      return getASMConfigObject(pageInfo).getListenersList(getRepositoryConnection(pageInfo));
    } else if (pageName.equals(CREATE_DG_PAGE)) {
      // The disk group page posts selectedDGIndex, the position of the group being edited in the
      // config object's list.
      int selectedDGIndex = Integer.parseInt(request.getParameter("selectedDGIndex"));
      DiskGroupAttributes dg = (DiskGroupAttributes)getASMConfigObject(pageInfo).getDgAttributes().get(selectedDGIndex);
      return getDisksList(pageInfo, dg, false);
    } else {
      return null;      
    }
  }

  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException,
  IOException {
    if (s_log.isDebugEnabled()) {
      s_log.debug("ASMController: handleEvent IN");
    }
    // get the request
    HttpServletRequest request = pageInfo.getServletRequest();
    // An empty event means either the first request of a run or a form post that named no event.
    String event = request.getParameter("event");
    
    if (event == null || event.trim().equals(""))
    {
      event = "";

      String sourcePageName = request.getParameter("pageName");
      // A post from a wizard page with no event is submitted and the same page is shown again,
      // with any errors on the request.
      if (sourcePageName != null && !sourcePageName.trim().equals(""))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty()) 
        {
          request.setAttribute("errors", errors);
        }
        
        pageInfo.setFileName(sourcePageName);
        setRequestAttributes(pageInfo);
        return null;
      }

      // Without a pageName this is a new run: cached state is cleared, navigation is enabled, and
      // the host target checks below may turn it off.
      clearCachedObjects(pageInfo);
      request.setAttribute("enableNavigation", new Boolean(true));

      String cancelUrl = request.getParameter("retUrlKey");
      String targetHost = request.getParameter("target");
      String targetType = request.getParameter("type");

      // The run needs a non-blank target, a type of exactly "host", and a host that
      // validateHostTarget accepts; an exception from that check counts as an invalid host. Each
      // failure puts its own message on the request and disables navigation.
      if (targetHost != null && !targetHost.trim().equals("")) {
        if (targetType != null && !targetType.trim().equals("") && targetType.equals("host")) {
          boolean hostValid = false;
          try {
            hostValid = (ASMConfigUtil.getInstance().validateHostTarget(targetHost, getRepositoryConnection(pageInfo)));
          } catch (Exception e) {
          }
          if (hostValid) {
            ASMConfigObject bean = getASMConfigObject(pageInfo);
            bean.setHost(targetHost);
            bean.setHostTargetType(targetType);
          } else {
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            ResourceBundle asmConfigRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), request);
            Hashtable errors = new Hashtable<String, String>();

            errors.put("titleText", rb.getString("ERROR"));
            errors.put("mainText", asmConfigRb.getString("HOST_NOT_EM_TARGET"));

            request.setAttribute("errors", errors);
            request.setAttribute("enableNavigation", new Boolean(false));
          }
        } else {
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          ResourceBundle asmConfigRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), request);
          Hashtable errors = new Hashtable<String, String>();

          errors.put("titleText", rb.getString("ERROR"));
          errors.put("mainText", asmConfigRb.getString("TARGET_TYPE_INVALID"));

          request.setAttribute("errors", errors);
          request.setAttribute("enableNavigation", new Boolean(false));
        }

      } else {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle asmConfigRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), request);
        Hashtable errors = new Hashtable<String, String>();

        errors.put("titleText", rb.getString("ERROR"));
        errors.put("mainText", asmConfigRb.getString("SPECIFY_HOST"));
        request.setAttribute("errors", errors);
        request.setAttribute("enableNavigation", new Boolean(false));
      }
      // The return URL is kept for getCancelURL whether or not the host checks passed.
      if (cancelUrl != null && !cancelUrl.trim().equals("")) {
        setCachedObject(pageInfo, "retUrlKey", cancelUrl);
      }
    }
    if (s_log.isDebugEnabled()) {
      s_log.debug("## " + this.getClass().getName() + ": event=\"" + event
          + "\"");
    }

    String newPage = null;

    // cancel, sort, goto and apply are handled here, then handleCacheMgrTimeout gets a chance, and
    // all other events, including the empty event after a new run, go to onEvent.
    if (event.equals("cancel")) {
      newPage = onCancel(pageInfo);
    } else if (event.equals("sort")) {
      newPage = handleSort(pageInfo);
    } else if (event.equals("goto")) {
      newPage = handleGoto(pageInfo);
    } else if (event.equals("apply")) {
      newPage = handleApply(pageInfo);
    } else if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")
        )) {

      newPage = null;
    } else {
      newPage = onEvent(event, pageInfo);
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("## 1. newPage = " + newPage);
    }

    // Using forwarding instead
    PageForward pageFwd = (PageForward) getPageForward(pageInfo);
    // A forward set by a handler wins over any page name. A forward with no path, such as onCancel
    // with no URL found, is replaced by the session timeout page.
    if (pageFwd != null) {
      if (pageFwd.getPath() == null) {
        return new PageForward(request.getContextPath() 
            + "/console/database/sessionTimeout", true);
      } else {
        return pageFwd;
      }
    }

    // Handlers return null for unknown events and unmapped train steps, which then fall back to
    // the destination page.
    if (newPage == null) {
      newPage = getDefaultPage();
    }

    // When the state check fails, the error text already on the request is cached so the session
    // timeout page can show it, and the target and type parameters are passed along.
    if (!validateFileNameState(newPage, pageInfo)) {

      // put the error out first
      if (request.getAttribute("errors") != null) {
        Hashtable errors = (Hashtable) request.getAttribute("errors");
        setCachedError(pageInfo, "sessionctrller_mainerrorkey", errors
            .get("mainText"));
      }

      return new PageForward(ParamUtil.appendParams(
          request.getContextPath() + "/console/database/sessionTimeout",
          "target,type", request), true);
    } 

    if (s_log.isDebugEnabled()) {
      s_log.debug("## 2. newPage = " + newPage);
    }

    // The page about to be rendered is set on PageInfo before setRequestAttributes, which reads it
    // to decide what to put on the request.
    pageInfo.setFileName(newPage);

    setRequestAttributes(pageInfo);

    return null;
  }

  protected String onCancel(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String pageName = request.getParameter("pageName");
    // Clean up references from session
    removeCachedObject(pageInfo, "sqlError");
    // Leaving the wizard closes the private repository connection so it does not stay open in the
    // cache.
    closePrivateRepConnection(pageInfo);
    String cancelurl = "";

    String requestedCancelUrl = request.getParameter("cancelURL");
    // The requested cancelURL is used only when isLocalPath accepts it. Otherwise the cached
    // "cancelURL" value is used, then the session attribute; if both are null, handleEvent sends
    // the user to the session timeout page.
    if (requestedCancelUrl != null && isLocalPath(requestedCancelUrl)) {
      cancelurl = requestedCancelUrl;
    } else {
      cancelurl = (String) getCachedObject(pageInfo, "cancelURL");
      if (cancelurl == null) {
        cancelurl = (String) session.getAttribute("cancelURL");
      }
    }
    setPageForward(pageInfo, new PageForward(cancelurl, true));
    return null;

  }

  private static boolean isLocalPath(String url) {
    // Accepts only a path that starts with one slash and has no backslash. For example,
    // "/console/x" is accepted, while "//host/x", "http:/x" and "/a\\b" are not.
    return url.startsWith("/") && !url.startsWith("//")
        && url.indexOf('\\') < 0;
  }

  protected String handleApply(PageInfo pageInfo) throws ServletException,
      IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Everything is validated again before submitting, and any errors show the same page instead
    // of submitting the job.
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty()) {
      request.setAttribute("errors", errors);
      // Re-display the page
      return request.getParameter("pageName");
    } else {
      try {
        ASMConfigObject bean = getASMConfigObject(pageInfo);
        // Element 1 of the returned array is used as the execution id in the link to the job run
        // details page.
        String[] jobID = bean.submit(getRepositoryConnection(pageInfo));
        if (jobID != null) {
          ResourceBundle asmRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), request);
          HashMap props = new HashMap<String, String>();
          props.put("runsOrExecutionsChoice", "run");
          props.put("execId", jobID[1]);
          String destURL = URLUtil.getURL(request.getContextPath() + "/console/jobs/runDetails", props);
          request.setAttribute("EXEC_ID", asmRb.getString("CREATE_ASM"));
          request.setAttribute("jobStatusDest", destURL);
        }
        // After a submit, the private connection is no longer needed by the wizard and is closed
        // before the confirmation page.
        closePrivateRepConnection(pageInfo);
        return CONFIRMATION_PAGE;
      } catch (Exception ex) {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        
        errors = new Hashtable<String, String>();

        errors.put("titleText", rb.getString("ERROR"));
        errors.put("mainText", ex.toString());

        request.setAttribute("errors", errors);
        return request.getParameter("pageName");

      }
    }
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo) {
    return onSubmitForm(pageInfo, null);    
  }
  protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("ASMController.onSubmitForm(): IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");
    ASMConfigObject bean = getASMConfigObject(pageInfo);

    // Returns null when no config object exists, and callers treat null like an empty error table.
    if (bean == null) {
      return null;
    }

    Hashtable errors = new Hashtable<String, String>();

    boolean isDiskDiscPathChanged = false;
    String origDiskDiscPath = null;

    // The discovery path is captured before the request is copied in, so a change made on the
    // settings page can be detected below.
    if (pageName != null && pageName.equals(ASM_CONF_SETTINGS_PAGE)) {
      origDiskDiscPath = bean.getDiskDiscoveryPath();
    }
    // checkboxNames is passed on to BeanUtils.setPropertiesFromRequest when given; the
    // one-argument overload passes null and uses the plain call.
    if (null != checkboxNames) {
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    } else {
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }

    // Errors from copying request values return at once, before any page-specific processing or
    // validation.
    if (errors != null && !errors.isEmpty()) {
      return errors;
    } else {
      if (pageName != null && pageName.equals(SELECT_DEST_PAGE)) {
        // Nothing more to read from the destination page.
      } else if (pageName != null && pageName.equals(ASM_CONF_SETTINGS_PAGE)) {
        // The settings page also carries listener fields, which are copied into the listeners
        // bean.
        BeanUtils.setPropertiesFromRequest(bean.getListenersBean(getRepositoryConnection(pageInfo)), request, errors);
        
        String currDiskDiscPath = bean.getDiskDiscoveryPath();
        if (origDiskDiscPath != null) {
          if (!origDiskDiscPath.equals(currDiskDiscPath)) {
            isDiskDiscPathChanged = true;
            if (bean.getDgAttributes().size() > 0) {
              bean.setDgAttributes(new ArrayList<DiskGroupAttributes>());
              bean.setDgForSpfile(null);
              
              Hashtable info = new Hashtable<String, String>();
              ResourceBundle configRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), request);
              ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                
              info.put("titleText", rb.getString("WARNING"));
              info.put("mainText", configRb.getString("DISK_DISC_PATH_ALTERED"));
              
              request.setAttribute("info", info);
              
              
              removeCachedObject(pageInfo, DISK_GROUP_LIST);
            }
          }
        } else {
            if (currDiskDiscPath != null && !currDiskDiscPath.trim().equals("")) {
              isDiskDiscPathChanged = true;
              if (bean.getDgAttributes().size() > 0) {
                bean.setDgAttributes(new ArrayList<DiskGroupAttributes>());
                bean.setDgForSpfile(null);
                
                Hashtable info = new Hashtable<String, String>();
                ResourceBundle configRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), request);
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                  
                info.put("titleText", rb.getString("WARNING"));
                info.put("mainText", configRb.getString("DISK_DISC_PATH_ALTERED"));
                
                request.setAttribute("info", info);                
                
                removeCachedObject(pageInfo, DISK_GROUP_LIST);
              }
          }
        }
      } else if (pageName != null && pageName.equals(CREATE_DG_PAGE)) {
        
        DiskGroupAttributes dg = null;
        // On the disk group page, the group at selectedDGIndex gets its own fields from the
        // request, then its disks from the table through setDiskListForDG.
        int selectedDGIndex = Integer.parseInt(request.getParameter("selectedDGIndex"));
        dg = (DiskGroupAttributes)bean.getDgAttributes().get(selectedDGIndex);
        
        BeanUtils.setPropertiesFromRequest(dg, request, errors);
        
        String event = request.getParameter("event");
        setDiskListForDG(pageInfo, dg);
        // Leaving the group page by any event except goto drops the group list cache so the
        // settings page shows the edited group.
        if (event != null && !(event.equals("goto")))
     	  removeCachedObject(pageInfo, DISK_GROUP_LIST);
        // Checks of the whole group run only when the user applies it, not while paging or
        // changing the disk type filter.
        if (event != null && event.equals("applyConfigDg"))
          bean.validateDG(dg, errors);
      }
      
    }
    boolean validationNeeded = true;
    
    String event = request.getParameter("event");
    String source = request.getParameter("source");
    // Validation is skipped for a train jump back to step 1 and for credential segment events, so
    // the user can go back or change credentials without finishing the current page.
    if (event != null && event.equals("goto") && (source == null || source.trim().equals(""))) 
    {
      String value = request.getParameter("value");
      if (value.equals("1"))
        validationNeeded = false;
    }
    else if (event != null && event.startsWith("credseg_"))
    {
      validationNeeded = false;
    }
    if (validationNeeded)
      bean.validate(errors, pageName, getRepositoryConnection(pageInfo));

    // Any validation failure gets the standard error title and main text added to the table the
    // page shows.
    if (errors != null && !errors.isEmpty()) {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
    } else if (validationNeeded && bean.isVersion112AndAbove()) {
       
       // The steps below run only after validation passed and when isVersion112AndAbove returns
       // true.
       ResourceBundle asmRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), request);

       if (pageName != null && pageName.equals(SELECT_DEST_PAGE)) {
         
         Connection conn = null;
         try{
           // If the user chose to save credentials, the host credential reference is saved and
           // committed on the credential store connection.
           if(bean.getHostCreds().isSaveCredSelected()) {

             if(s_log.isDebugEnabled()) {
               s_log.debug("Saving host credentials.");
             }
             EMCredentialService cs = EMSecurityContext.getCredentialService();
             conn = EMSecurityContext.getConnection();
             cs.saveCredentialReference(conn, bean.getHostCredsRef());
             conn.commit();      
           }
         }
         catch(Exception e) {
           // If saving fails, the change is rolled back when a connection was obtained, and the
           // error is returned at once, before any verification starts.
           s_log.error("Failed to save host credentials.", e);
           try {
             if(conn != null)
               conn.rollback();
           }
           catch(Exception ee)
           {
             s_log.error("Failed to rollback the host credential changes.", ee);
           }

           ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

           errors = new Hashtable<String, String>();
           errors.put("titleText", rb.getString("ERRORS"));
           errors.put("mainText", e.getMessage());
           return errors;
         }
         // The verification runs from a progress page outside this request, so it gets a private
         // repository connection through the bean instead of the per-request one.
         bean.setReposConn(getPrivateRepConnection(pageInfo));
         ProcessBean pb = new ProcessBean();
         pb.setProcessingObject(bean);
         pb.setPrimaryMessage(asmRb.getString("ORA_HOME_VERIFICATION"));
         pb.setPageHeader(asmRb.getString("CREATE_ASM"));
         pb.setSecondaryMessage("");
         pb.addStep("doVerifyAsmHome",asmRb.getString("ORA_HOME_VERIFICATION"));
         
         // The error and return URLs post verifyAsmHomeError and verifyAsmHomeSuc back to this
         // controller with the target and type parameters, and onEvent continues the wizard from
         // those events.
         Hashtable hash = new Hashtable();
         hash.put("event", "verifyAsmHomeError");
         String url = ParamUtil.appendParams(URLUtil.getURL(
             request.getContextPath() + "/console/database/asmconf", hash),
             "target,type", request);
         
         pb.setErrorURL(url);
         
         hash = new Hashtable();
         hash.put("event", "verifyAsmHomeSuc");
         url = ParamUtil.appendParams(URLUtil.getURL(
             request.getContextPath() + "/console/database/asmconf", hash),
             "target,type", request);
  
         pb.setReturnURL(url);
         pb.setSelectedGlobalTabOrButton("targets");
         pb.setSelectedGlobalHeader("allTargets");
         
         pb.storeData(request);
         // Setting this forward makes handleEvent show the progress page instead of the next
         // wizard page, even though errors is empty.
         PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);
         setPageForward(pageInfo, pageForward);
         
       } else if (pageName != null && pageName.equals(ASM_CONF_SETTINGS_PAGE)) {
         // Leaving the settings page by the train requires a disk group chosen for the SPFILE, and
         // the error is added here after validation.
         if (event != null && event.equals("goto") && (source == null || source.trim().equals("")) ) {
        	if (bean.getDgForSpfile() == null || bean.getDgForSpfile().trim().equals("")) {
              errors.put(asmRb.getString("DG_NAME"), asmRb.getString("DG_FORSPFILE_NOT_SPECIFIED"));
              ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
              errors.put("titleText", rb.getString("VALIDATION_ERROR"));
              errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
        	}
          }
          if (isDiskDiscPathChanged) {
            if (bean.isCrsHome()) {
            }
          }
        }
    }
    return errors;
  }

  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (s_log.isDebugEnabled()) {
      s_log.debug("ASMController : onEvent -> IN Event is " + event);
    }
    // An empty event reaches here only on the first request of a run. It connects the host
    // credentials segment bean to the config object before the destination page is shown.
    if (event == null || event.trim().equals("")) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Getting PageSegmentContext for host creds bean.");
      }
      PageSegmentContext hostpsc = getPageSegmentContext(request, "CREDENTIALS_SDK_UI_SEGMENT", "hostCreds");
      if(hostpsc != null) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("Getting host creds bean from PageSegmentContext.");
        }        
        ASMConfigObject obj = getASMConfigObject(pageInfo);
        obj.setHostCreds((EMCredsSegmentBean)hostpsc.getPageSegmentBean());
        
        obj.initHostCreds();
      }
      else
      {
        s_log.error("Failed to get host creds bean from PageSegmentContext.");
      }

      return SELECT_DEST_PAGE;

    } else if (event.equals("showListenersLov")) {
      
      // Shows the listeners list page; setRequestAttributes puts the listeners list on the request
      // for it.
      return "/database/rec/recovery/listenersList";
    } else if (event.equals("handleLaunch")) {
      // handleLaunch sets a forward and returns null, so handleEvent sends the browser to the
      // remote file selector.
      return handleLaunch(pageInfo);
    } else if (event.equals("createDg")) {
      // The settings form is saved first; the new empty group itself is appended later by
      // setRequestAttributes when it sees the createDg event.
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty()) {
        request.setAttribute("errors", errors);
        // Re-display the page
        return request.getParameter("pageName");
      }
      return CREATE_DG_PAGE;

    } else if (event.equals("changeDiskType")) {
	    Hashtable errors = onSubmitForm(pageInfo);
	    if (errors != null && !errors.isEmpty()) {
	      request.setAttribute("errors", errors);
	      // Re-display the page
	      return request.getParameter("pageName");
	    }
	    return CREATE_DG_PAGE;
    } else if (event.equals("configureDg")) {
      ASMConfigObject bean = getASMConfigObject(pageInfo);
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty()) {
        request.setAttribute("errors", errors);
        // Re-display the page
        return request.getParameter("pageName");
      }      
      // The index comes from the selected row of the disk group table, adjusted for paging.
      int dgIndex = getDGSelectedIndex(pageInfo);

      DiskGroupList dgListBean = getDiskGroupList(pageInfo);

      DiskGroupAttributes dgAttrs = (DiskGroupAttributes) bean.getDgAttributes().get(dgIndex);
      dgAttrs.setCreate(false);
      // The group is marked as existing rather than new, and an unedited clone is cached so
      // cancelConfigDg can restore it.
      setCachedObject(pageInfo, ORIG_DISK_GROUP, dgAttrs.clone());      

      return CREATE_DG_PAGE;

    } else if (event.equals("deleteDg")) {
      ASMConfigObject bean = getASMConfigObject(pageInfo);

      int selectedIndex = getDGSelectedIndex(pageInfo);
      DiskGroupList dgListBean = getDiskGroupList(pageInfo);
      
      // Deleting does not submit the form, so other edits on the settings page in this request are
      // not saved.
      DiskGroupAttributes dgAttrs = (DiskGroupAttributes) bean.getDgAttributes().remove(selectedIndex);
      
      // If the deleted group was the SPFILE group, that choice is cleared so it does not name a
      // group that no longer exists.
      if (dgAttrs.getDgName().equals(bean.getDgForSpfile())) {
        bean.setDgForSpfile(null);
      }

      removeCachedObject(pageInfo, DISK_GROUP_LIST);

      return ASM_CONF_SETTINGS_PAGE;
    } else if (event.equals("dgForSPFile")) {
      ASMConfigObject bean = getASMConfigObject(pageInfo);
  
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty()) {
        request.setAttribute("errors", errors);
        // Re-display the page
        return request.getParameter("pageName");
      }      
      
      // Designates the selected table row as the group that holds the SPFILE.
      int selectedIndex = getDGSelectedIndex(pageInfo);
      DiskGroupList dgListBean = getDiskGroupList(pageInfo);
      
      DiskGroupAttributes dgAttrs = (DiskGroupAttributes) bean.getDgAttributes().get(selectedIndex);
      
      bean.setDgForSpfile(dgAttrs.getDgName());
      
      return ASM_CONF_SETTINGS_PAGE;
      
    } else if (event.equals("cancelConfigDg")) {
      //clear this dg object.
      ASMConfigObject bean = getASMConfigObject(pageInfo);
      DiskGroupAttributes dg = null;
      int selectedDGIndex = Integer.parseInt(request.getParameter("selectedDGIndex"));
      dg =  (DiskGroupAttributes)bean.getDgAttributes().get(selectedDGIndex);
      
      // Cancelling an edit of an existing group puts back the cached original; a new group, or an
      // existing one with no cached original, is removed from the list.
      if (dg.isCreate() == false) {
        DiskGroupAttributes origdg = (DiskGroupAttributes)getCachedObject(pageInfo,ORIG_DISK_GROUP);
        if (origdg != null) {         
          bean.getDgAttributes().set(selectedDGIndex, origdg);
          removeCachedObject(pageInfo, ORIG_DISK_GROUP);          
        } else {          
          bean.getDgAttributes().remove(selectedDGIndex);
        }
      } else {
        bean.getDgAttributes().remove(selectedDGIndex);
      }
      removeCachedObject(pageInfo, DISK_GROUP_LIST);
      return ASM_CONF_SETTINGS_PAGE;
    } else if (event.equals("showOracleHomesLov")) {
      return ORACLE_HOMES_LIST_PAGE;

    } else if (event.equals("applyConfigDg")) {
      ASMConfigObject bean = getASMConfigObject(pageInfo);

      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty()) {
        request.setAttribute("errors", errors);
        // Re-display the page
        return request.getParameter("pageName");
      }
      
      // If the edited group was the SPFILE group, the designation follows a rename. For example,
      // group "DATA" renamed to "DATA2" makes "DATA2" the SPFILE group.
      if(bean.isVersion112AndAbove()) {
        DiskGroupAttributes origdg = (DiskGroupAttributes)getCachedObject(pageInfo,ORIG_DISK_GROUP);
        if (origdg != null && origdg.getDgName().equals(bean.getDgForSpfile())) {
          DiskGroupAttributes dg = null;
	      int selectedDGIndex = Integer.parseInt(request.getParameter("selectedDGIndex"));
	      dg =  (DiskGroupAttributes)bean.getDgAttributes().get(selectedDGIndex);
	      bean.setDgForSpfile(dg.getDgName());
        }
      }
      
      // The original copy is only needed while the group is being edited, so it is dropped once
      // the edit is applied.
      removeCachedObject(pageInfo, ORIG_DISK_GROUP);
      return ASM_CONF_SETTINGS_PAGE;

    } else if (event.equals("hide")) {
      
      // Show and hide events for the "initParams" section store its expanded state, which
      // setRequestAttributes passes to the settings page.
      String id = request.getParameter("source");
      if (id != null && id.equals("initParams")) {
        setCachedObject(pageInfo, INIT_PARAMS_STATE, new Boolean(false));
      }
      return request.getParameter("pageName");
    } else if (event.equals("show")) {

      String id = request.getParameter("source");
      if (id != null && id.equals("initParams")) {
        setCachedObject(pageInfo, INIT_PARAMS_STATE, new Boolean(true));
      }
      return request.getParameter("pageName");

    } else if (event.equals("verifyAsmHomeSuc")) {
        ASMConfigObject object = getASMConfigObject(pageInfo);
        Hashtable errors = new Hashtable<String, String>();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        // consumeRemoteOpErrors returns the errors from the background verification; any "Error"
        // entry sends the user back to the destination page.
        Hashtable remoteOpErrors = object.consumeRemoteOpErrors();
        if (remoteOpErrors != null && !remoteOpErrors.isEmpty()) {
        errors.put("titleText", rb.getString("ERROR"));
        errors.put("mainText", remoteOpErrors.get("Error"));
        request.setAttribute("errors", errors);
        return SELECT_DEST_PAGE;
        }
        
        // For a home of type CRS, the host must belong to a cluster target the repository knows
        // about; otherwise the error names the host and the destination page is shown again.
        if (object.isCrsHome()) {
          String hostName = object.getHost();
          EMConnection reposConn = getRepositoryConnection(pageInfo);
          
          String clusterName = ClusterUtil.getParent(reposConn, hostName, "host");
          s_log.info("Cluster Name: " + clusterName);
          if (clusterName == null || "".equals(clusterName)) {
            ResourceBundle asmRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), request);
            s_log.error("Selected host is a part of cluster which is not " +
                "monitored by EM");
            MessageFormat msgFmt = new MessageFormat(asmRb.getString("CLUSTER_HOST_NOT_EM_TARGET"));
            Object[] arg = {hostName};
            errors.put("HOST", msgFmt.format(arg));
            request.setAttribute("errors", errors);
            return SELECT_DEST_PAGE;
          }
        }
        // Warnings from the verification do not block the step. Each one is stored under the
        // warning label plus "_" and its position, so two warnings give keys ending "_0" and "_1".
        ArrayList warnings = object.getRconfigWarnings();
        if (warnings != null && !warnings.isEmpty()) {
          Hashtable warningsHash = new Hashtable<String, String>();
          ResourceBundle asmRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), request);
          
          warningsHash.put("titleText", rb.getString("WARNING"));
          warningsHash.put("mainText", asmRb.getString("VALIDATION_WARNING"));
          
          for (int i = 0; i < warnings.size(); i++)
          {              warningsHash.put(asmRb.getString("VALIDATION_WARNING") + "_" + String.valueOf(i), warnings.get(i));
          }
          
          request.setAttribute("warnings", warningsHash);
        }
        return ASM_CONF_SETTINGS_PAGE;
        
        
    } else if (event.equals("verifyAsmHomeError")) {
    	// A failed verification returns to the destination page, with the remote error message
    	// when there is one.
    	ASMConfigObject object = getASMConfigObject(pageInfo);
	    Hashtable errors = new Hashtable<String, String>();
	    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
	    Hashtable remoteOpErrors = object.consumeRemoteOpErrors();
 
        if (remoteOpErrors != null && !remoteOpErrors.isEmpty()) {
	    errors.put("titleText", rb.getString("ERROR"));
	    errors.put("mainText", remoteOpErrors.get("Error"));
	    request.setAttribute("errors", errors);
        }
	    return SELECT_DEST_PAGE;
    } else if (event.equals("verifyAsmHomeOptionsSucRefDGPage")) {
    	// Same handling as verifyAsmHomeSuc but continues to the disk group page, and remote
    	// errors send the user to the settings page.
    	ASMConfigObject object = getASMConfigObject(pageInfo);
 	    Hashtable errors = new Hashtable<String, String>();
 	    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
 	    Hashtable remoteOpErrors = object.consumeRemoteOpErrors();
  
 	    if (remoteOpErrors != null && !remoteOpErrors.isEmpty()) {
	    errors.put("titleText", rb.getString("ERROR"));
	    errors.put("mainText", remoteOpErrors.get("Error"));
	    request.setAttribute("errors", errors);
	    
	    return ASM_CONF_SETTINGS_PAGE;
	    }
	    
	    ArrayList warnings = object.getRconfigWarnings();
	      if (warnings != null && !warnings.isEmpty()) {
	        Hashtable warningsHash = new Hashtable<String, String>();
	        ResourceBundle asmRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), request);
	        
	        warningsHash.put("titleText", rb.getString("WARNING"));
	        warningsHash.put("mainText", asmRb.getString("VALIDATION_WARNING"));
	        
	        for (int i = 0; i < warnings.size(); i++)
	        {
	        	warningsHash.put(asmRb.getString("VALIDATION_WARNING") + "_" + String.valueOf(i), warnings.get(i));
	        }
	        
	        request.setAttribute("warnings", warningsHash);
	      }      
    	return CREATE_DG_PAGE;
    } else if (event.equals("verifyAsmHomeOptionsSucRefReviewPage")) {
    	// Same handling again but continues to the review page after a successful verification.
    	ASMConfigObject object = getASMConfigObject(pageInfo);
  	    Hashtable errors = new Hashtable<String, String>();
  	    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
  	    Hashtable remoteOpErrors = object.consumeRemoteOpErrors();
   
  	    if (remoteOpErrors != null && !remoteOpErrors.isEmpty()) {
	    	errors.put("titleText", rb.getString("ERROR"));
	    	errors.put("mainText", remoteOpErrors.get("Error"));
	    	request.setAttribute("errors", errors);
  	    
	    	return ASM_CONF_SETTINGS_PAGE;
	    }
	    
	    ArrayList warnings = object.getRconfigWarnings();
	      if (warnings != null && !warnings.isEmpty()) {
	        Hashtable warningsHash = new Hashtable<String, String>();
	        ResourceBundle asmRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), request);
	        
	        warningsHash.put("titleText", rb.getString("WARNING"));
	        warningsHash.put("mainText", asmRb.getString("VALIDATION_WARNING"));
	        
	        for (int i = 0; i < warnings.size(); i++)
	        {
	        	warningsHash.put(asmRb.getString("VALIDATION_WARNING") + "_" + String.valueOf(i), warnings.get(i));
	        }
	        
	        request.setAttribute("warnings", warningsHash);
	      }      
 	   return REVIEW_PAGE;
    } else if (event.equals("verifyAsmHomeOptionsError")) {
        // Errors from the verification are shown on the settings page whether or not any were
        // reported.
        ASMConfigObject object = getASMConfigObject(pageInfo);
  	    Hashtable errors = new Hashtable<String, String>();
  	    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
  	    Hashtable remoteOpErrors = object.consumeRemoteOpErrors();
  
  	    if (remoteOpErrors != null && !remoteOpErrors.isEmpty()) {
  	    errors.put("titleText", rb.getString("ERROR"));
         errors.put("mainText", remoteOpErrors.get("Error"));
  	    request.setAttribute("errors", errors);
  	    }
  	    return ASM_CONF_SETTINGS_PAGE;
    } else if (event.startsWith("credseg_")) {
      // Credential segment events submit the current form and show the same page again.
      return handleCredentialEvent(pageInfo);
    }
    return null;
  }

  /**
   * @return the default page name
   */
  protected String getDefaultPage() {

    return SELECT_DEST_PAGE;
  }

  /**
   * 
   * @param pageInfo
   *  the PageInfo object for the current request
   */
  protected void setRequestAttributes(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The event is read through Em2goUtil, which is also how the disk group branch below tells
    // configureDg and createDg apart.
    String event = Em2goUtil.getParameterFromRequest(request, "event");

    // PageInfo's file name is the page being rendered, which may differ from the submitted
    // pageName.
    String pageName = pageInfo.getFileName();

    ASMConfigObject bean = getASMConfigObject(pageInfo);

    if (pageName != null && pageName.equals(ASM_CONF_SETTINGS_PAGE)) {
      ListenersBean listenersBean = bean.getListenersBean(getRepositoryConnection(pageInfo));
      // The listener picker URL posts showListenersLov back to this controller and names the
      // current page so the chosen value can return to it.
      String lovDestURL = listenersBean.getLOVDestUrl(
          request.getParameter("target"),
          request.getParameter("type"), request.getContextPath(),
          "/database/asmconf", "showListenersLov", pageName,
          "ignoreRelogin=true");
      request.setAttribute("lovDestForListeners", "startListenersLov('"
          + lovDestURL + "');");
      request.setAttribute("ListenersBean", listenersBean);
      request.setAttribute("listenersBundle", new BundleDataObject(
          NLSUtil.getBundle(TestDBMsg.class.getName(), request)));

      // The init parameters section starts hidden until a show event changes the cached state.
      if (getCachedObject(pageInfo, INIT_PARAMS_STATE) == null) {
        setCachedObject(pageInfo, INIT_PARAMS_STATE, new Boolean(false));
      }
      request.setAttribute("DISK_GROUPS_LIST", getDiskGroupList(pageInfo));

      request.setAttribute("initParamsState", (Boolean) getCachedObject(
          pageInfo, INIT_PARAMS_STATE));

    } else if (pageName != null
        && pageName.equals("/database/rec/recovery/listenersList")) {
      request.setAttribute("listenersList", bean.getListenersList(getRepositoryConnection(pageInfo)));
      request.setAttribute("destination", "/console/database/asmconf");

    } else if (pageName != null && pageName.equals(CREATE_DG_PAGE)) {
      
      // When configureDg opens the page, the group index comes from the table selection and is
      // written to the request as selectedDGIndex so later posts from the page name the same
      // group.
      if (event != null && event.equals("configureDg")) {
        int dgIndex = getDGSelectedIndex(pageInfo);
        DiskGroupList dgListBean = getDiskGroupList(pageInfo);
        request.setAttribute("selectedDGIndex", String.valueOf(dgIndex));
        request.setAttribute("dgBean", bean.getDgAttributes().get(dgIndex));
        request.setAttribute("DISKS_LIST", getDisksList(pageInfo, (DiskGroupAttributes) bean.getDgAttributes().get(dgIndex), true));
      } else if (event != null && event.equals("createDg")) {
        // createDg appends a new empty group marked as new, and its index is the last position in
        // the list.
        DiskGroupAttributes dgAttrs = new DiskGroupAttributes();
        dgAttrs.setCreate(true);
        request.setAttribute("dgBean", dgAttrs); 
        bean.getDgAttributes().add(dgAttrs);
        request.setAttribute("selectedDGIndex", String.valueOf(bean.getDgAttributes().size() - 1));
        
        request.setAttribute("DISKS_LIST", getDisksList(pageInfo, dgAttrs, true));        
      } else {  
        // Any other event on the disk group page, such as paging or changing the disk type, takes
        // the group index from the posted selectedDGIndex parameter.
        DiskGroupList dgListBean = getDiskGroupList(pageInfo);
        request.setAttribute("selectedDGIndex", request.getParameter("selectedDGIndex"));
        request.setAttribute("dgBean", bean.getDgAttributes().get(Integer.parseInt(request.getParameter("selectedDGIndex"))));

        request.setAttribute("DISKS_LIST", getDisksList(pageInfo, (DiskGroupAttributes) bean.getDgAttributes().get(Integer.parseInt(request.getParameter("selectedDGIndex"))), true));
      }
      
    } else if (pageName != null && pageName.equals(SELECT_DEST_PAGE)) {
      // The Oracle homes picker URL posts showOracleHomesLov and carries the target and type
      // parameters.
      String lovDest = new String();
      Hashtable props = new java.util.Hashtable<String, String>();
      
      props.put("event", "showOracleHomesLov");
      props.put("pageName", pageName);
      
      lovDest = ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() 
          + "/console/database/asmconf/lov", props), "target,type", request);
      
      request.setAttribute("lovDestForOracleHomes", "startOracleHomeLov('"
          + lovDest + "');");
      

      ProcedureManager procMgr = ProcedureManagerFactory.instance(getRepositoryConnection(pageInfo)).getManager();
      request.setAttribute("PROC_MGR_LINK", procMgr.getProcedureManagerURL(pageInfo.getServletContext()));
      
    } else if (pageName != null && pageName.equals(REVIEW_PAGE)) {
      ListenersBean listenersBean = bean.getListenersBean(getRepositoryConnection(pageInfo));
      request.setAttribute("ListenersBean", listenersBean);
      request.setAttribute("listenersBundle", new BundleDataObject(
          NLSUtil.getBundle(TestDBMsg.class.getName(), request)));
      
      request.setAttribute("DISK_GROUPS_LIST", getDiskGroupList(pageInfo));
    } else if (pageName != null && pageName.equals(ORACLE_HOMES_LIST_PAGE)) {
      request.setAttribute("oracleHomesList", getOracleHomesList(pageInfo));
    }

    // Every page gets the config object, cancel URL, header and title, whichever branch ran above.
    request.setAttribute("defaultBean", getASMConfigObject(pageInfo));
    request.setAttribute("cancelURL", getCancelURL(pageInfo));

    String header = getHeader(pageInfo);
    request.setAttribute("header", header);
    // The title is the window title text followed by the page header.
    request.setAttribute("title", getWindowTitleText(pageInfo) + header);
  }

  protected String getWindowTitleText(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(TestDBMsg.class.getName(), request);
    // The "OEM" bundle text is a MessageFormat pattern filled with the logged-in user's name.
    MessageFormat msgFmt = new MessageFormat(rb.getString("OEM"));
    Object[] args = new Object[1];
    args[0] = LoginUtil.getUserName(request);
    return msgFmt.format(args);
  }

  /**
   * Validates that the state is OK. The state is <code>null</code> if the
   * session expires.
   * 
   * @param fileName
   *          the file name of the next page
   * @param pageInfo
   *          the PageInfo object
   * @return <code>true</code> if the state is valid, otherwise the state is
   *         invalid
   */
  protected boolean validateFileNameState(String fileName,
      PageInfo pageInfo) {

    // getBean creates the config object when none is cached, so the result depends on whether a
    // next page name was found.
    return (fileName != null 
        && getBean(pageInfo) != null);
  }

  private String handleCredentialEvent(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The page is shown again whether or not there were errors; errors are just put on the
    // request.
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty()) {
      request.setAttribute("errors", errors);
      // Re-display the page
    }
    return request.getParameter("pageName");
  }

  private EMCredsSegmentBean getHostCreds(HttpServletRequest request, boolean newBean) {
    // A fresh credentials bean is made on a first load; otherwise the cached config object's bean
    // is reused and initialized if missing, so credentials survive between pages.
    EMCredsSegmentBean hostCreds = null;
    if (newBean) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Creating new host EMCredsSegmentBean.");
      }
      hostCreds = EMCredentialObjectFactory.createCredsSegmentBean("hostCreds"); 
    } else {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Getting ASMConfigObject from cache.");
      }
      ASMConfigObject bean = (ASMConfigObject) getCachedObject(request, "defaultBean");
      if (bean == null) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("ASMConfigObject is not available hence creating new host EMCredsSegmentBean.");
        }
        hostCreds = EMCredentialObjectFactory.createCredsSegmentBean("hostCreds"); 
      } else {
        hostCreds = bean.getHostCreds();
        if (hostCreds == null) {
          if (s_log.isDebugEnabled()) {
            s_log.debug("Host EMCredsSegmentBean is not available.");
          }
          bean.initHostCreds();
          hostCreds = bean.getHostCreds();
        }
      }
    }

    return hostCreds;
  }  
  
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) {

    PageSegmentContext[] psc = getPageSegmentContexts(request);

    if (psc == null) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("PageSegmentContext's not available.");
      }      
      return;
    }

    String event = request.getParameter("event"); 
    if (s_log.isDebugEnabled()) {
      s_log.debug("event = " + event);
    }
    
    String pageName = request.getParameter("pageName");
    if (s_log.isDebugEnabled()) {
      s_log.debug("pageName = " + pageName);
    }    
    
    // A request without an event parameter is the first load of a run, so the credentials segment
    // gets a new bean.
    boolean newBean = event == null ? true : false; 
    
    for (int i = 0; i < psc.length; i++) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("PageSegmentContext #" + i);
      }
      // Only the first page segment context receives the host credentials bean, and any later
      // contexts are left as they are.
      if (i == 0) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("Setting host EMCredsSegmentBean in PageSegmentBean.");
        }
        psc[i].setPageSegmentBean(getHostCreds(request, newBean));
      } 
    }
  }  
}
