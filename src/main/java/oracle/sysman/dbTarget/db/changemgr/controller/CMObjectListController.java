/*
 * Serves the change-management object list page and the init-parameter, DDL, diff-class-filter and
 * printable pages that share its controller, keeping one CMObjectList bean per compartment in the
 * controller cache. getBean creates or reuses that bean and registers its table for CSV export,
 * and almost every other method starts from it. onEvent first rejects deleted, unviewable or
 * incomplete versions, then sends each event name to a handler that returns the next page or null.
 * The refresh flags chosen during that dispatch decide which of the bean's tables are rebuilt
 * afterwards. Navigation away either returns a page path or sets a PageForward and returns null.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.action.FirePartialAction;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ExportToCSVHelper;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMInitParam;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMObj;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMObjectList;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.DiffClassFilter;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.GenMdDDLBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.XmlInitHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;

import org.apache.log4j.Category;

/**
 * This page controller is for the cmObjectList page. It contains
 * the methods to provide the functionalities of the cmObjectList page and the user
 * interaction with it.
 */

public class CMObjectListController extends CMBaseController
{
  /**
   * Builds the cache compartment from the guid and version request values, so each comparison
   * version gets its own cached beans; guid "ABC" with version "3" gives "ABC:3".
   */
  protected String getCMCompartmentKey(PageInfo pageInfo)
  {
    return CMUIUtils.getParameterValue(pageInfo, "guid") + ":" + CMUIUtils.getParameterValue(pageInfo, "version");
  }

  /**
   * Builds the breadcrumb trail: four standard links, then at most one extra link chosen by event
   * or page, in the order the branches are tested.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
      pageInfo.getServletRequest().getLocale());
    String event = pageInfo.getServletRequest().getParameter("event");

    // The printable page has no breadcrumb, so null is returned before any link is built.
    if ("prntblPage".equals(event))
    {
      // No navigation path for the printable page
      return null;
    }

    Vector links = new Vector();

    CMLinkUtils.addCMRootLinks(pageInfo, links);
    CMLinkUtils.addSpecListLink(pageInfo, links);
    CMLinkUtils.addSpecDefLink(pageInfo, links);
    CMLinkUtils.addCMObjectListLink(pageInfo, links);

    if ("generateObjectDDL".equals(event))
    {
      // Reads the bean that handleGenerateObjectDDL cached, so the DDL breadcrumb appears only
      // after a DDL generation succeeded in this compartment.
      GenMdDDLBean ddlBean = (GenMdDDLBean) getCachedObject(pageInfo, "generateDDLBean");
      if (ddlBean != null)
      {
        Link l = new Link();
        l.setName("GENERATE_DDL");
        l.setText(ddlBean.getTitleString());
        links.add(l);
      }
    }
    else if ("/database/changemgr/initOra".equals(pageInfo.getFileName()))
    {
      CMObjectList listBean = (CMObjectList) getBean(pageInfo);
      if (listBean != null)
      {
        Link l = new Link();
        l.setName("INITIALIZATION_PARAMETERS");
        l.setText(listBean.getInitOraTitleString());
        links.add(l);
      }
    }
    else if ("/database/changemgr/cmObjListEditDiffClassFilter".equals(pageInfo.getFileName()))
    {
      CMObjectList listBean = (CMObjectList) getBean(pageInfo);
      Link l = new Link();
      l.setName("EDIT_DIFF_CLASS_FILTER");
      l.setText(CMUIUtils.getDisplayString(rb, "EDIT_DIFF_CLASS_FILTER"));
      links.add(l);
    }

    // Copies the Vector into an array in insertion order, so the root links come first and the
    // page-specific link comes last.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/changemgr/cmObjectList";
  }

  /**
   * Returns the cached CMObjectList for this guid and version, or builds and caches a new one when
   * the cache is empty or holds another type.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    Object objListBean = getCachedObject(pageInfo, getDefaultCMBeanName());

    if ((objListBean == null) || (!(objListBean instanceof CMObjectList)))
    {
      try
      {
        String guid = CMUIUtils.getParameterValue(pageInfo, "guid");
        // Integer.parseInt throws when the version is missing or not numeric; the catch below
        // swallows it and no new bean is built.
        int version = Integer.parseInt(CMUIUtils.getParameterValue(pageInfo, "version"));
        SpecType specType = CMUIUtils.getSpecType(pageInfo);

        objListBean = new CMObjectList(request, context, guid, version, specType);
      }
      catch (Throwable e)
      {
        // Construction failures are printed only in debug mode, and the method goes on with
        // whatever value objListBean already held.
        if (s_log.isDebugEnabled())
          e.printStackTrace();
      }

      // Caching the new bean means later calls in the same compartment reuse it and only refresh
      // its request and context.
      if (objListBean != null)
        setCachedObject(pageInfo, getDefaultCMBeanName(), objListBean);
    }
    else
    {
      ((CMObjectList) objListBean).updateRequest(request);
      ((CMObjectList) objListBean).updateContext(context);
    }

    // Registers the bean's table as the CSV export source under "cmObjListBean" on every call, so
    // an export always reads the current table.
    if ((objListBean != null) && (((CMObjectList) objListBean).getObjListTable() != null))
    {
      ExportToCSVHelper.setCSVSourceObject(pageInfo, "cmObjListBean", 
        ((CMObjectList) objListBean).getObjListTable());
    }

    return objListBean;
  }

  /**
   * Runs the access checks, dispatches the event, shows any cached message, then rebuilds only the
   * tables whose refresh flags were set.
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("CMObjectListController.onEvent()=" + event);

    // Do some check before handling the event
    Object bean = getBean(pageInfo);
    // These checks run in order (deleted, then view privilege, then complete version), and the
    // first that fails sets an error message and returns null, so no handler runs.
    if ((bean != null) && (bean instanceof CMObjectList))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), 
        request.getLocale());
      if (((CMObjectList) bean).getDeleted())
      {
        CMUIUtils.setupMessaging(request, rb, "error", null, "ERR_NOSUCH_VERSION_MAIN");
        return null;
      }
      if (!((CMObjectList) bean).getCanViewMetadata())
      {
        CMUIUtils.setupMessaging(request, rb, "error", "ERR_INSUFFICIENT_PRIVS", 
          "ERR_INSUFFICIENT_VIEWMD_MAIN");
        return null;
      }
      if (!((CMObjectList) bean).getVersionOK())
      {
        CMUIUtils.setupMessaging(request, rb, "error", "ERR_INCOMPLETE_VERSION", 
          "ERR_INCOMPLETE_VERSION_MAIN");
        return null;
      }
    }

    // A null event still passes through the checks above, so the page shows their errors even when
    // nothing was submitted.
    if (event == null)
      return null;

    String newPage = null;
    boolean refreshObjList = false;
    boolean refreshInitOraList = false;
    boolean refreshDiffClassList = false;

    // Each branch sets newPage to the handler's result; several also set a refresh flag, some only
    // when the handler returned a page.
    if ("viewBLObject".equals(event))
    {
      newPage = handleViewBLObject(pageInfo);
    }
    else if ("searchCMObject".equals(event))
    {
      newPage = handleSearchCMObject(pageInfo);
      refreshObjList = true;
    }
    else if ("filterResults".equals(event))
    {
      newPage = handleFilterResults(pageInfo);
      refreshObjList = true;
    }
    else if ("filterResultsFromMail".equals(event))
    {
      newPage = handleFilterResultsFromMail(pageInfo);
      refreshObjList = true;
    }
    else if ("generateObjectDDL".equals(event))
    {
      newPage = handleGenerateObjectDDL(pageInfo);
    }
    else if ("prntblPage".equals(event))
    {
      newPage = handlePrntblPage(pageInfo);
    }
    else if ("filterInitOraResults".equals(event))
    {
      newPage = handleFilterInitOra(pageInfo);
    }
    else if ("filterIgnoredResults".equals(event))
    {
      newPage = handleFilterIgnoredResults(pageInfo);
      refreshObjList = true;
    }
    else if ("addComments".equals(event))
    {
      newPage = handleAddComments(pageInfo);
    }
    else if ("ignoreResult".equals(event))
    {
      newPage = handleIgnoreResult(pageInfo);
      // Only a non-null result refreshes the list; a null means nothing was selected or the update
      // failed, and the table is left unchanged.
      refreshObjList = (newPage != null);
    }
    else if ("undoIgnoreResult".equals(event))
    {
      newPage = handleUndoIgnore(pageInfo);
      refreshObjList = (newPage != null);
    }
    else if ("viewBLObjHistory".equals(event))
    {
      newPage = handleViewBLObjHistory(pageInfo);
    }
    else if ("excludeInit".equals(event))
    {
      newPage = handleExcludeInitParams(pageInfo);
      refreshInitOraList = (newPage != null);
    }
    else if ("undoExcludeInit".equals(event))
    {
      newPage = handleUndoExcludeInitParams(pageInfo);
      refreshInitOraList = (newPage != null);
    }
    else if ("launchEditDiffClassFilter".equals(event))
    {
      newPage = handleLaunchEditDiffClassFilter(pageInfo);
    }
    else if ("editDiffClassFilterOK".equals(event))
    {
      newPage = handleEditDiffClassFilterOK(pageInfo);
      refreshObjList = (newPage != null);
    }
    else if ("editDiffClassFilterCancel".equals(event))
    {
      newPage = handleEditDiffClassFilterCancel(pageInfo);
      refreshObjList = (newPage != null);
    } 
    else if ("excludeDiffClasses".equals(event)) 
    {
      newPage = handleExcludeDiffClasses(pageInfo);
      refreshDiffClassList = (newPage != null);
    }
    else if ("includeDiffClasses".equals(event)) 
    {
      newPage = handleIncludeDiffClases(pageInfo);
      refreshDiffClassList = (newPage != null);
    }

    // If there is error retrieved from cache, set it to display message.
    String msg = (String)getCachedError(pageInfo);
    if (msg != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), 
        request.getLocale());
      CMUIUtils.setupMessaging(request, rb, "confirmation", null, msg);

      removeCachedObject(pageInfo, getErrorKey(pageInfo));
      refreshObjList = true;
    }

    // The "cmObjListUpdated" flag is consumed once: it is read, applied and removed, so it
    // triggers at most one refresh.
    if (!(refreshObjList))
    {
      Boolean updated = (Boolean) getFromCache(pageInfo, "cmObjListUpdated");
      if (updated != null)
      {
        refreshObjList = updated.booleanValue();
        removeFromCache(pageInfo, "cmObjListUpdated");
      }
    }

    // Object-list refresh failures are logged and shown as an error message, while the
    // init-parameter and diff-class refreshes below only log in debug mode.
    if (refreshObjList)
    {
      CMObjectList list = (CMObjectList) getBean(pageInfo);
      if (list != null)
        try
        {
          list.refreshObjListTable();
        }
        catch (Throwable t)
        {
          s_log.error(t, t);
          CMUIUtils.setupMessaging(pageInfo.getServletRequest(), ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "error", "ERROR_OPERATION", "ERROR_OPERATION_MAIN");
        }
    }

    if (refreshInitOraList)
    {
      CMObjectList list = (CMObjectList) getBean(pageInfo);
      if (list != null)
        try
        {
          list.refreshInitOraTable();
        }
        catch (Throwable t)
        {
          if (s_log.isDebugEnabled())
            t.printStackTrace();
        }
    }

    if (refreshDiffClassList) 
    {
      // getBean is called again rather than reused, so the refresh acts on the bean as it stands
      // after the handler ran.
      CMObjectList list = (CMObjectList) getBean(pageInfo);
      if (list != null) 
      {
        try 
        {
          list.getDiffClassFilter().refreshDiffClassTable();
        }
        catch (Throwable t) 
        {
          if (s_log.isDebugEnabled()) 
          {
            s_log.error(t,t);
          }
        }
      }
    }

    return newPage;
  }

  /**
   * This method is to handle the event 'excludeInit' for the cmObjectList page.
   * It sets all the checked init/spfile parameter pairs to be excluded and navigate
   * to initOra page.
   */
  private String handleExcludeInitParams(PageInfo pageInfo)
  {
    return handleBulkExclude(pageInfo, true);  // exclude
  }

  /**
   * This method is to handle the event 'undoExcludeInit' for the cmObjectList page.
   * It sets all the checked init/spfile parameter pairs back to 'included' and navigate
   * to initOra page.
   */
  private String handleUndoExcludeInitParams(PageInfo pageInfo)
  {
    return handleBulkExclude(pageInfo, false); // undo exclude
  }

  /**
   * Handle and dispatch 'excludeInit' and 'undoExcludeInit' for the cmObjectList page
   */
  private String handleBulkExclude(PageInfo pageInfo, boolean exclude)
  {
    // With no bean the method skips all work yet still returns the initOra page, so onEvent
    // refreshes that table anyway.
    CMObjectList list = (CMObjectList) getBean(pageInfo);
    if (list != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      // Retain selections
      list.saveSelectionsForInitParams(request);

      // Check for 0 objects being selected
      if (list.noSelectionInitParams())
      {
        CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(
          ChangeMgrCommonMsg.class.getName(), request.getLocale()), 
          "info", null, "NO_SELECTIONS_MADE");
        return null;
      }

      // Get the list of selected Init/SPfile parameter pairs
      CMInitParam[] objs = list.getSelectedInitParams();

      // Exclude selected init/spfile param pairs from Change Management
      CMCommandHandler handler = CMCommandHandler.instance();
      Connection repConn = null;

      try
      {
        repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
        handler.setBulkSynchObjExcludedInitParam(request, repConn, 
          objs, (exclude ? 1 : 0));
      }
      catch (SQLException e)
      {
        // A database failure returns null, which makes onEvent skip the init-parameter refresh.
        s_log.error(e, e);
        return null;
      }
      finally
      {
        // The repository connection is closed on the success path and on the failure path.
        JDBCUtil.close(repConn);
      }

      // Set the confirmation message
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
        request.getLocale());
      String messageId = "UNDO_EXCLUDE_SUCCESSFUL"; 
      // An exclude uses EXCLUDE_SUCCESSFUL when excluded rows are shown and
      // EXCLUDE_SUCCESSFUL_CHANGE_VIEW when they are hidden; an undo always uses
      // UNDO_EXCLUDE_SUCCESSFUL.
      if (exclude)
      {
        messageId = list.getShowExcluded() ? 
          "EXCLUDE_SUCCESSFUL" : "EXCLUDE_SUCCESSFUL_CHANGE_VIEW";
      }
      CMUIUtils.setupMessaging(request, rb, "confirmation", null, messageId);
    }

    // Go back to the init/spfile parameters page
    return "/database/changemgr/initOra";
  }

  /**
   * This method is to handle the event 'excludeDiffClasses' for the cmObjectList page.
   * It sets all the checked object types to be excluded and navigates  
   * to the diff class filter edit page.
   */
  private String handleExcludeDiffClasses(PageInfo pageInfo) 
  {
    return handleBulkExcludeDiffClasses(pageInfo, true); // exclude
  } 
  
  /**
   * This method is to handle the event 'includeDiffClasses' for the cmObjectList page.
   * It sets all the checked object types to be included and navigates  
   * to the diff class filter edit page.
   */
  private String handleIncludeDiffClases(PageInfo pageInfo) 
  {
    return handleBulkExcludeDiffClasses(pageInfo, false); // include
  } 

  /** 
   * Handle and dispatch 'includeDiffClasses' and 'excludeDiffClasses' for the 
   * cmObjectList page	
   */
  private String handleBulkExcludeDiffClasses(PageInfo pageInfo, boolean exclude) 
  {
    CMObjectList list = (CMObjectList) getBean(pageInfo);
    if (list != null)
    {
      // Handle the -Exclude XXX- and +Include XXX+ actions
      list.getDiffClassFilter().excludeSelections(exclude, pageInfo.getServletRequest());
    }

    return "/database/changemgr/cmObjListEditDiffClassFilter";
  }

  /**
   * This method is to handle the event 'viewBLObjHistory' for the cmObjectList page.
   */
  private String handleViewBLObjHistory(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String guid = CMUIUtils.getParameterValue(request, "guid");
    String sname = null;
    String oname = null;
    int typecode = -1;

    // The row number comes from the "objListTable" request data, while the values are read at the
    // list's unblocked index after setSelectedIndex.
    int rowIndex = CMUIUtils.getSelectedIndex(request, "objListTable");
    CMObjectList list = (CMObjectList) getBean(pageInfo);
    TwoDDataSource data = null;
    if (list != null)
    {
      list.setSelectedIndex(rowIndex);
      data = ((SimpleTableUIDataSource) list.getObjListTable()).getTwoDDataSource();
    }
    if ((data != null) && (rowIndex >= 0))
    {
      int unblockedIdex = list.getUnblockedIndex();
      try
      {
        // If any cell cannot be read or parsed, the catch leaves typecode at -1 and the names as
        // set so far, and the validity check below decides the outcome.
        typecode = Integer.parseInt((String) 
          data.getDataAt(unblockedIdex, list.getColumnIdx("OBJECTTYPE")));
        sname = (String) data.getDataAt(unblockedIdex, list.getColumnIdx("SCHEMA"));
        oname = (String) data.getDataAt(unblockedIdex, list.getColumnIdx("NAME"));
      }
      catch (Exception e)
      {
      }
    }

    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), 
      request.getLocale());
    int version = -1;
    CMObjectList objListBean = (CMObjectList) getBean(pageInfo);
    if (objListBean != null)
    {
      try
      {
        // A version that does not parse stays -1 and is passed to the validity check that way.
        version = Integer.parseInt(objListBean.getVersion());
      }
      catch (NumberFormatException e)
      {
      }
    }

    // Check for object validity
    if (!XmlInitHandler.isBLObjValid(request, pageInfo.getServletContext(), guid, 
      version, typecode, sname, oname))
    {
      CMUIUtils.setupMessaging(request, rb, "info", null, "INVALID_OBJ");
      return "/database/changemgr/cmObjectList";
    }

    String name = null;
    if ((objListBean != null) && (objListBean.getListComm() != null))
    {
      name = objListBean.getListComm().getName();
    }

    // Navigate to the Baseline Object History Page
    String fwdUrl = CMLinkUtils.getViewBLObjHistoryURL(
      pageInfo.getServletContext(), 
      guid, String.valueOf(version), name, oname, sname, String.valueOf(typecode), 
      getCMObjectListCancelURL(pageInfo), "initBLObjHistory");
    setPageForward(pageInfo, new PageForward(fwdUrl, true));

    // Returns null because the PageForward set above, not a page path, carries the navigation.
    return null;
  }

  /**
   * This method is to handle the event 'ignoreResult' for the cmObjectList page.
   * It sets all the checked objects to be ignored and navigate to cmObjectList page.
   */
  private String handleIgnoreResult(PageInfo pageInfo)
  {
    return handleBulkIgnore(pageInfo, true);  // ignore
  }

  /**
   * This method is to handle the event 'undoIgnoreResult' for the cmObjectList page.
   * It sets all the checked objects to be not ignored and navigate to cmObjectList page.
   */
  private String handleUndoIgnore(PageInfo pageInfo)
  {
    return handleBulkIgnore(pageInfo, false); // unignore
  }

  /**
   * Handle and dispatch 'ignoreResult' and 'undoIgnoreResult' for the cmObjectList
   * page.
   */
  private String handleBulkIgnore(PageInfo pageInfo, boolean ignore)
  {
    CMObjectList list = (CMObjectList) getBean(pageInfo);
    if (list != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      // Retain selections
      list.saveSelections(request);

      // Check for 0 objects being selected
      if (list.noSelection())
      {
        CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(
          ChangeMgrCommonMsg.class.getName(), request.getLocale()), 
          "info", null, "NO_SELECTIONS_MADE");
        return null;
      }

      // Get the list of selected objects
      CMObj[] objs = list.getSelectedCMObjs();

      // Ignore selected elements from Change Management
      CMCommandHandler handler = CMCommandHandler.instance();
      Connection repConn = null;

      try
      {
        repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
        handler.setBulkCompObjIgnoredWithAnnotation(request, repConn, objs, 
          (ignore ? 1 : 0), LoginUtil.getUserName(request));
      }
      catch (SQLException e)
      {
        s_log.error(e, e);
        // Returning null on failure makes onEvent skip the object-list refresh.
        return null;
      }
      finally
      {
        JDBCUtil.close(repConn);
      }

      // Set the confirmation message
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
        request.getLocale());
      CMUIUtils.setupMessaging(request, rb, "confirmation", null, 
        (ignore ? "IGNORE_SUCCESSFUL" : "UNDO_IGNORE_SUCCESSFUL"));
    }

    // Go back to the Object List view
    return "/database/changemgr/cmObjectList";
  }

  /**
   * This method is to handle the event 'addComments' for the cmObjectList page.
   */
  private String handleAddComments(PageInfo pageInfo)
  {
    CMObjectList list = (CMObjectList) getBean(pageInfo);
    if (list == null)
      return null;

    HttpServletRequest request = pageInfo.getServletRequest();

    // Retain selections
    list.saveSelections(request);

    // Check for 0 objects being selected
    if (list.noSelection())
    {
      CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(
        ChangeMgrCommonMsg.class.getName(), request.getLocale()), 
        "info", null, "NO_SELECTIONS_MADE");
      return null;
    }

    // Save the list of selected items
    saveIntoCache(pageInfo, "selectedCMObjList", list.getSelectedCMObjs());

    // Navigate to the Add Comments Page
    String guid = list.getGuid();
    String version = list.getVersion();

    // Copies the listed request parameters onto the add-comments URL, so that page keeps the same
    // target and spec context.
    String url = ParamUtil.appendParams(
      CMLinkUtils.getAddCommentsURL(pageInfo.getServletContext(), guid, version, 
      getCMObjectListCancelURL(pageInfo)), "name,specGuid,specType,target,type", pageInfo.getServletRequest());
    setPageForward(pageInfo, new PageForward(url, true));

    // A page path is returned as well as the forward, and addComments sets no refresh flag.
    return "/database/changemgr/cmObjectList";
  }

  private String handleFilterIgnoredResults(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    return "/database/changemgr/cmObjectList";
  }

  /**
   * Applies the submitted filter form, rebuilds the init-parameter table and returns the initOra
   * page; any exception, including a missing bean, yields null.
   */
  private String handleFilterInitOra(PageInfo pageInfo)
  {
    String fwdUrl = null;
    try
    {
      onSubmitForm(pageInfo);
      CMObjectList bean = (CMObjectList) getBean(pageInfo);
      bean.refreshInitOraTable();
      fwdUrl = "/database/changemgr/initOra";
    } catch (Exception e)
    {
      fwdUrl = null;
      if (s_log.isDebugEnabled())
      {
        e.printStackTrace();
      }
    }
    return fwdUrl;
  }

  private String handleLaunchEditDiffClassFilter(PageInfo pageInfo) 
  {
    String fwdUrl = null;
    try
    {
      onSubmitForm(pageInfo);
      CMObjectList bean = (CMObjectList) getBean(pageInfo);
      // Copy the 'official' version of the filter value to a temporary copy 
      // for editting
      bean.getDiffClassFilter().copyFilterValueForEdit();
      // Populate the list with the temporary copy
      bean.getDiffClassFilter().refreshDiffClassTable(); 
      fwdUrl = "/database/changemgr/cmObjListEditDiffClassFilter";
    } catch (Exception e)
    {
      fwdUrl = null;
      s_log.error(e,e);
    }
    return fwdUrl;
  }

  private String handleEditDiffClassFilterOK(PageInfo pageInfo) 
  {
    String returl = null;
    try 
    {
      onSubmitForm(pageInfo);
      CMObjectList bean = (CMObjectList) getBean(pageInfo);
      // Save the temp copy to the official version 
      bean.getDiffClassFilter().saveFilterValueCopyForEdit(bean.getGuid());
      returl = "/database/changemgr/cmObjectList";
    } 
    catch (Exception e) 
    {
      returl = null;
      s_log.error(e,e);
    }
    return returl;
  }

 /**
  * Called when EditDiffClassFilterCancel is activated
  */
  private String handleEditDiffClassFilterCancel(PageInfo pageInfo) 
  {
    // Writes no filter state; onEvent still refreshes the object list because the result is
    // non-null.
    return "/database/changemgr/cmObjectList";
  }

  /**
   * Create a printable report of the objects compared
   */
  private String handlePrntblPage(PageInfo pageInfo)
  {
    return "/database/changemgr/prntblReport";
  }

  /**
   * This method is to handle the event 'viewBLObject' for the cmObjectList page.
   */
  private String handleViewBLObject(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The type from the "xotype" parameter takes precedence; the table row is read only when that
    // parameter does not map to a type.
    String objectType = getCommonObjectType(request);

    int rowIndex = CMUIUtils.getSelectedIndex(request, "objListTable");
    CMObjectList list = (CMObjectList) getBean(pageInfo);
    TwoDDataSource data = null;
    if (list != null)
    {
      list.setSelectedIndex(rowIndex);
      data = ((SimpleTableUIDataSource) list.getObjListTable()).getTwoDDataSource();
    }
    String typecode = null;
    if ((objectType == null) && (data != null) && (rowIndex >= 0))
    {
      typecode = (String) data.getDataAt(list.getUnblockedIndex(), 
        list.getColumnIdx("OBJECTTYPE"));
      objectType = getCommonObjectType(typecode);
    }

    // cmtype stays -1 when neither the row nor "xotype" holds a number, and isCMViewable then
    // decides whether viewing may go on.
    int cmtype = -1;
    try
    {
      if (typecode != null)
      {
        cmtype = Integer.parseInt(typecode);
      }
      else
      {
        cmtype = Integer.parseInt(CMUIUtils.getParameterValue(request, "xotype"));     // Baseline
      }
    }
    catch (NumberFormatException e)
    {
    }

    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), 
      request.getLocale());

    if (!XmlInitHandler.isCMViewable(cmtype))
    {
      CMUIUtils.setupMessaging(request, rb, "info", null, "VIEWING_NOT_SUPPORTED");
      return null;
    }

    // The type name picks the view page descriptor; an unknown type returns null with no message.
    DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(objectType);
    if (desc == null)
      return null;

    String url = request.getContextPath() + desc.getUrl();

    // As with the type, the "xsname" and "xoname" parameters win and the row fills in only when
    // they are absent.
    String sname = CMUIUtils.getParameterValue(request, "xsname");  // Baseline
    if ((sname == null) && (data != null) && (rowIndex >= 0))
      sname = (String) data.getDataAt(list.getUnblockedIndex(), 
        list.getColumnIdx("SCHEMA"));
    String oname = CMUIUtils.getParameterValue(request, "xoname");  // Baseline
    if ((oname == null) && (data != null) && (rowIndex >= 0))
      oname = (String) data.getDataAt(list.getUnblockedIndex(), 
        list.getColumnIdx("NAME"));

    CMObjectList objListBean = (CMObjectList) getBean(pageInfo);
    String guid = null;
    int version = -1;
    if (objListBean != null)
    {
      guid = objListBean.getGuid();
      try
      {
        version = Integer.parseInt(objListBean.getVersion());
      }
      catch (NumberFormatException e)
      {
      }
    }

    // Check for object validity
    if (!XmlInitHandler.isBLObjValid(request, pageInfo.getServletContext(), guid, 
      version, cmtype, sname, oname))
    {
      CMUIUtils.setupMessaging(request, rb, "info", null, "INVALID_OBJ");
      return null;
    }

    // Capacity 7 with load factor 1.0 holds these seven entries without the map growing.
    HashMap props = new HashMap(7, 1.0F);
    props.put("sname", sname);
    props.put("oname", oname);
    props.put("otype", objectType);
    props.put("event", "view");
    props.put("initMethod", "xml");
    props.put("cancelURL", getCMObjectListCancelURL(pageInfo));
    props.put("cachedKey", "changemgr");
    // The view page is told to start in view mode from XML under the "changemgr" cache key, and
    // keeps the listed context parameters of the current request.
    url = ParamUtil.appendParams(URLUtil.getURL(url, props), 
      "name,guid,version,specGuid,target,type,specType,cmCtxType", request);
    setPageForward(pageInfo, new PageForward(url, true));

    return null;
  }

  /**
   * Gives the URL that pages launched from this list use to come back to it.
   */
  protected static String getCMObjectListCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cancelURL = CMUIUtils.getParameterValue(request, "cancelURL");
    // A caller-supplied cancelURL is honoured only when launched from a history context and
    // isLocalURL accepts it; otherwise the object list URL is rebuilt from request values.
    if (( "history".equals(CMUIUtils.getParameterValue(request, "launchCtx")) || 
          "blObjHistory".equals(CMUIUtils.getParameterValue(request, "launchCtx")) ) && 
        (cancelURL != null) && isLocalURL(cancelURL))
    {
      return cancelURL;
    }

    String guid = CMUIUtils.getParameterValue(request, "guid");
    String version = CMUIUtils.getParameterValue(request, "version");
    SpecType specType = CMUIUtils.getSpecType(request);
    String cmctx = CMUIUtils.getParameterValue(request, "cmCtxType");
    CMUIUtils.getParameterValue(request, "name");

    String page = pageInfo.getFileName();
    String returl = null;
    // Returning from the filter edit page adds the "filterResults" event to the rebuilt URL; other
    // pages get the plain object list URL.
    if ("/database/changemgr/cmObjListEditDiffClassFilter".equals(page)) 
    {
      returl = ParamUtil.appendParams(
        CMLinkUtils.getCMObjectListURL(pageInfo.getServletContext(), guid, version,
          specType, cmctx, null, null, null, null, null, null, "filterResults"),
        "target,type,name,specGuid",
        request);
    }
    else 
    {
      returl = ParamUtil.appendParams(
        CMLinkUtils.getCMObjectListURL(pageInfo.getServletContext(), guid, version,
          specType, cmctx, null),
        "target,type,name,specGuid",
        request);
    }

    return returl;
  }

  /**
   * Returns true if the given URL is relative to the current server, i.e. it
   * has no scheme and no authority part.
   */
  private static boolean isLocalURL(String url)
  {
    String u = url.trim();
    if (u.startsWith("//") || u.startsWith("/\\") || u.startsWith("\\"))
      return false;
    // Scanning stops at the first path, query or fragment character, so colons after it, as in
    // "/x?t=1:2", are allowed.
    for (int i = 0; i < u.length(); i++)
    {
      char c = u.charAt(i);
      if (c == ':')
        return false;
      if ((c == '/') || (c == '?') || (c == '#'))
        break;
    }
    return true;
  }

  /**
   * Only applies the form; a null result keeps the current page, and onEvent refreshes the list.
   */
  private String handleFilterResults(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    return null;
  }

  /**
   * Copies matching request parameters onto the list bean and its ListComm, then returns null so
   * the current page is rebuilt with the filter applied.
   */
  protected String handleFilterResultsFromMail(PageInfo pageInfo)
  {
    if (pageInfo == null)
      return null;

    Object bean = getBean(pageInfo);
    if ((bean != null) && (bean instanceof CMObjectList))
    {
      Hashtable errors = new Hashtable(1, 1.0F);

      BeanUtil.setPropertiesFromRequest(bean, pageInfo.getServletRequest(), errors);

      ListComm lc = ((CMObjectList) bean).getListComm();
      if (lc != null)
        BeanUtil.setPropertiesFromRequest(lc, pageInfo.getServletRequest(), errors);
    }

    return null;
  }

  /**
   * Before the base class changes the shown page of the table, comparison lists keep their checked
   * rows from the request, while other lists reset the selected index to 0.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    Object bean = getBean(pageInfo);
    if (bean instanceof CMObjectList)
    {
      CMObjectList list = (CMObjectList) bean;
			// In order for selections to not auto-toggle when navigating
			// to a new portion of a paginated table
			if(list != null && list.getComparisonType())
        list.saveSelections(pageInfo.getServletRequest());
			else if (list != null && !list.getComparisonType())
				list.setSelectedIndex(0);
    }
    return super.handleGoto(pageInfo);
  }

  /**
   * Clears any checked rows before the base class sorts the table.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    Object bean = getBean(pageInfo);
    if (bean instanceof CMObjectList)
    {
      ((CMObjectList) bean).clearSelections();
    }
    return super.handleSort(pageInfo);
  }
  
  /**
   * This method is to handle the event 'searchCMObject' for the cmObjectList page.
   * It assigns the properties used for searching to the CMObjectList bean and 
   * possibly ListComm bean.
   */
  private String handleSearchCMObject(PageInfo pageInfo)
  {
    handleSetSubBeanProperties(pageInfo);
    return null;
  }

  protected String getDefaultCMBeanName()
  {
    return "cmObjListBean";
  }

  /**
   * Set the request attributes so they can be got in jsp files. These may be used
   * to show certain fields on the page.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String page = pageInfo.getFileName();

    // Only these five pages get a cancelURL attribute.
    if (("/database/changemgr/cmObjectList".equals(page)) || 
        ("/database/changemgr/generateDDL".equals(page)) || 
        ("/database/changemgr/initOra".equals(page)) ||
        ("/database/changemgr/cmObjListEditDiffClassFilter".equals(page)) || 
        ("/database/changemgr/synch/synchObjectList".equals(page)) )
    {
      request.setAttribute("cancelURL", getCMObjectListCancelURL(pageInfo));
    }

    Object bean = getBean(pageInfo);
    if ((bean != null) && (bean instanceof CMObjectList))
    {
      ListComm listCommBean = ((CMObjectList) bean).getListComm();
      if (listCommBean != null)
      {
        request.setAttribute(ListComm.s_beanKey, listCommBean);
      }

      DiffClassFilter diffClassFilterBean = ((CMObjectList) bean).getDiffClassFilter();
      if (diffClassFilterBean != null)
      {
        request.setAttribute("diffClassFilterBean", diffClassFilterBean);
      }
    }

    String eventName = null;
    String target = null;
    String attrName = null;
    String id = null;

    // Only the initOra page sets all four values, so only it gets the partial action below.
    if ("/database/changemgr/initOra".equals(page))
    {
      eventName = "filterInitOraResults";
      target = "initOraTable";
      id = "showInitOraOption";
      attrName = "showInitOraOptionClientAction";
    }

    if ((eventName != null) && (target != null) && (attrName != null) && (id != null))
    {
      // The action fires filterInitOraResults and refreshes both initOraTable and the
      // showInitOraOption control.
      FirePartialAction choiceAction = new FirePartialAction(eventName, true, new String[]
        { target, id });
      request.setAttribute(attrName, choiceAction);
    }
  }

  /**
   * Get the common object type for the given DBOE object type string.
   */
  private static String getCommonObjectType(String typecode)
  {
    String objectType = null;

    if (typecode != null)
    {
      try
      {
        objectType = 
          ((String) SpecListDescriptors.s_typeIdBitMap.get(new Integer(typecode)));
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("getCommonObjectType(): " + typecode);
      }
    }

    return objectType;
  }

  /**
   * Get the common object type from the request.
   */
  private static String getCommonObjectType(HttpServletRequest request)
  {
    String objectType = CMUIUtils.getParameterValue(request, "xotype");

    return getCommonObjectType(objectType);
  }

  private void handleSetSubBeanProperties(PageInfo pageInfo)
  {
    // Does nothing unless the submitted "pageName" equals the default object list page, so forms
    // from other pages don't change the ListComm bean.
    if (pageInfo == null)
      return;

    Object bean = getBean(pageInfo);
    if ((bean != null) && (bean instanceof CMObjectList))
    {
      Hashtable errors = new Hashtable(1, 1.0F);

      String page = pageInfo.getServletRequest().getParameter("pageName");
      if (getDefaultPage(pageInfo).equals(page))
      {
        ListComm lc = ((CMObjectList) bean).getListComm();
        if (lc != null)
          BeanUtil.setPropertiesFromRequest(lc, pageInfo.getServletRequest(), errors);
      }
    }
  }

  /**
   * This method is to handle the event 'generateObjectDDL' for the cmObjectList page.
   */
  private String handleGenerateObjectDDL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String guid = CMUIUtils.getParameterValue(request, "guid");
    String sname = null;
    String oname = null;
    int typecode = -1;
    int version = -1;
    // mode is always 0 here and goes to the DDL bean as it is.
    int mode = 0;

    int rowIndex = CMUIUtils.getSelectedIndex(request, "objListTable");
    CMObjectList list = (CMObjectList) getBean(pageInfo);
    TwoDDataSource data = null;
    if (list != null)
    {
      list.setSelectedIndex(rowIndex);
      data = ((SimpleTableUIDataSource) list.getObjListTable()).getTwoDDataSource();
    }
    if ((data != null) && (rowIndex >= 0))
    {
      int unblockedIdex = list.getUnblockedIndex();
      try
      {
        typecode = Integer.parseInt((String) 
          data.getDataAt(unblockedIdex, list.getColumnIdx("OBJECTTYPE")));
        sname = (String) data.getDataAt(unblockedIdex, list.getColumnIdx("SCHEMA"));
        oname = (String) data.getDataAt(unblockedIdex, list.getColumnIdx("NAME"));
      }
      catch (Exception e)
      {
      }
    }

    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), 
      request.getLocale());

    // Type code 16 with the name PUBLIC in any case gets an info message and stays on the object
    // list.
    if ((typecode == 16) && ("PUBLIC".equalsIgnoreCase(oname)))   // PUBLIC synonym
    {
      CMUIUtils.setupMessaging(request, rb, "info", null, "OP_NOT_SUPPORTED_PUBLIC");
      return "/database/changemgr/cmObjectList";
    }

    CMObjectList objListBean = (CMObjectList) getBean(pageInfo);
    if (objListBean != null)
    {
      try
      {
        version = Integer.parseInt(objListBean.getVersion());
      }
      catch (NumberFormatException e)
      {
      }
    }

    // Check for object validity
    if (!XmlInitHandler.isBLObjValid(request, pageInfo.getServletContext(), guid, 
      version, typecode, sname, oname))
    {
      CMUIUtils.setupMessaging(request, rb, "info", null, "INVALID_OBJ");
      return "/database/changemgr/cmObjectList";
    }

    // Generate DDL for the element
    Connection repConn = null;
    GenMdDDLBean ddlBean = null;
    try
    {
      // Get object attributes from the request
      String typeStr = CMUIUtils.getParameterValue(request, "xotype");
      String versionStr = CMUIUtils.getParameterValue(request, "version");
      if (typeStr != null)
        typecode = Integer.parseInt(typeStr);
      if (versionStr != null)
        version = Integer.parseInt(versionStr);

      repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
      if (s_log.isDebugEnabled())
        s_log.debug(" >>>> generate DDL: " + ", guid=" + guid + ", version=" + 
          version + ", mode=" + mode + ", typecode=" + typecode + ", oname=" + oname + 
          ", sname=" + sname);
      ddlBean = new GenMdDDLBean(pageInfo.getServletContext(), 
        request, repConn, guid, version, mode, 
        typecode, oname, sname);
      ddlBean.generateMdapiDDLs();
    }
    catch (Throwable e)
    {
      // Any failure returns null, and nothing is stored in the request or the cache.
      if (s_log.isDebugEnabled())
        e.printStackTrace();
      return null;
    }
    finally
    {
      JDBCUtil.close(repConn);
    }

    request.setAttribute("generateDDLBean", ddlBean);
    // The cached copy is what getNavigatorPath reads for the DDL breadcrumb on later requests.
    setCachedObject(pageInfo, "generateDDLBean", ddlBean);

    return "/database/changemgr/generateDDL";
  }

  /**
   * Shared log4j category for the static and instance methods of this controller.
   */
  private static Category s_log = Category.getInstance(CMObjectListController.class);
}
