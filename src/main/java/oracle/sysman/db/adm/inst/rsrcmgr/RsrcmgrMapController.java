/*
 * Handles the servlet events of the consumer-group mapping pages. onEvent dispatches each
 * request's event string to a handler that reads request parameters, updates the RsrcmapBean and
 * returns the page path to show next. The RsrcmapBean, its RsrcmapMapBean and one
 * RsrcmapMapTableBean per map kind are built lazily and stored with setCachedObject, and later
 * getter calls reuse them until resetBean clears the keys. Tab switches run onSubmitForm, which
 * binds form fields to the beans and validates them, and stay on the current page when errors come
 * back. onApply commits the bean, and handleApply then picks the next page from the errors, info
 * and mode request attributes.
 */
package oracle.sysman.db.adm.inst.rsrcmgr;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.RsrcMapMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.instance.rsrcmap.RsrcmapBean;
import oracle.sysman.emo.adm.instance.rsrcmap.RsrcmapMapBean;
import oracle.sysman.emo.adm.instance.rsrcmap.RsrcmapMapTableBean;
import oracle.sysman.emo.adm.instance.rsrcmap.RsrcmapMapTableUIDataSource;

public class RsrcmgrMapController
extends DBController
{

  /**
   * Class name handed to AdminObjectFactory.getObjectForCreate when getRsrcmapBean builds the main
   * bean for the first time.
   */
  public static final String RSRCMAP_CLASS =
    RsrcmapBean.class.getName();


  private Vector m_selectedRows = new Vector();
  private final int ORACLE_USER_MAP         = 0;
  private final int CLIENT_OS_USER_MAP      = 1;
  private final int CLIENT_PROGRAM_MAP      = 2;
  private final int CLIENT_MACHINE_MAP      = 3;
  private final int SERVICE_NAME_MAP        = 4;
  private final int MODULE_NAME_MAP         = 5;
  private final int MODULE_ACTION_MAP       = 6;
  private final int CLIENT_ID_MAP           = 7;
  /**
   * Only onRevert reads this field, right after each getMapTableBeanFromID call, so its value is
   * only meaningful immediately after a lookup. When no branch in getMapTableBeanFromSource
   * matches, the previous value is left in place.
   */
  private String    m_source = "";  // holds the source name of the last map table looked up,
                                    // used to find the affected TableUIDataSource

  private static final String GENERAL_TAB = "generalTab";
  /**
   * Together with GENERAL_TAB, these are the event names onEvent matches for tab switches. Both go
   * through handleTab, so the form is bound and validated before the other tab is shown.
   */
  private static final String PRIORITIES_TAB = "prioritiesTab";

  public RsrcmgrMapController()
  {
    super();
  }

  /**
   * Chooses the help topic from the page name cached under "pageName". The general page and the
   * priorities page each have their own topic, and any other cached page falls back to the add
   * topic. With no cached page name it returns null.
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    String pageName =
      (String)getCachedObject(pageInfo, "pageName");

    if (null == pageName)
      return null;

    if (pageName.equals(getDefaultPage()))
    {
      // general page
      helpTopic = "oemdba_consens_resource_consumer_group_mapping_general_page";
    }
    else
    {
      if (pageName.equals(getPrioritiesPage()))
      {
        // priority page
        helpTopic = "oemdba_consens_resource_consumer_group_mapping_priority_page";
      }
      else
      {
        // select values page
        helpTopic = "oemdba_consens_resource_consumer_group_mapping_add_page";
      }
    }
    return helpTopic;
  }


  /**
   * The general mapping page. Most handlers return here after sort, ok, delete and map-type
   * changes, and onSubmitForm and getHelpTopic compare submitted page names against it.
   */
  protected String getDefaultPage()
  {
    return "/database/instance/rsrcmap/rsrcmapGeneral";
  }

  private String getPrioritiesPage()
  {
    return "/database/instance/rsrcmap/rsrcmapPriorities";
  }

  private String getSelectUserPage()
  {
    return "/database/instance/rsrcmap/selectUser";
  }

  /**
   * Dispatches on the event string using exact, case-sensitive equals. A null event yields a null
   * destination, and an unrecognized event also falls through to null. Handlers reached through a
   * return hand back their own page; the others set destination, which is returned at the end.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    String pageName = request.getParameter("pageName");
    String source = request.getParameter("source");
    String destination = null;

    String dest_dir = "/database/instance/rsrcmap/";

    // Calling the getter here creates and caches the bean on the first request and refreshes its
    // header before any handler runs.
    RsrcmapBean rsrcmapBean = (RsrcmapBean)getRsrcmapBean(pageInfo);
    if (null == event)
      destination = null;
    else
      if (0 == event.length() && null == pageName)
      {
        // An empty event without a pageName parameter drops every cached bean, so the next
        // getRsrcmapBean call builds fresh ones.
        resetBean(pageInfo);
        destination = null;
      }
    else
      if (event.equals("cancel"))
      {
        destination = onCancel(pageInfo);
      }
    else
    if (event.equals(GENERAL_TAB))
    {
      String tabDestination =  getDefaultPage();
      destination = handleTab(tabDestination, pageInfo);
    }
    else if (event.equals(PRIORITIES_TAB))
    {
      String tabDestination =  getPrioritiesPage();
      destination = handleTab(tabDestination, pageInfo);
    }
    else if (event.equals("addRow"))
      return onAddRowEvent(pageInfo);
    else if (event.equals("addRows"))
      return onAddRowsEvent(pageInfo);
    else if (event.equals("changeValue"))
      return onChangeValue(pageInfo);
    else if (event.equals("deleteCG"))
      return onDeleteCG(pageInfo);
    else
      if (event.equals("deleteTableValue"))
        return onDeleteTableValue(pageInfo);
      else if (event.equals("cancelSelect"))
      {
        // Cancelling the select-value page discards the pending shuttle selection and returns to
        // the general page without applying anything to the mappings.
        RsrcmapBean bean = (RsrcmapBean)getRsrcmapBean(pageInfo);
        bean.setShuttleSelectValues(null);
        destination = getDefaultPage();

      }
      else if (event.equals("changeMapType"))
        return onChangeMapTypeEvent(pageInfo);
      else
        if (event.equals("hide"))
        {
          return onShowHideEvent(pageInfo, false);
        }
        else
          if (event.equals("show"))
            return onShowHideEvent(pageInfo, true);
          else
            if (event.equals("okSelect"))
              destination = onOkEvent(pageInfo);
            else
              if (event.equals("sort"))
                return onSortEvent(pageInfo);
    return destination;
  }

  /**
   * Drops the last character of events longer than two characters, so "removeButton3" becomes
   * "removeButton". Events of length two or less come back unchanged.
   */
  private String getEventRoot(String event)
  {
    int len = event.length();
    String eventRoot = event;

    if (len > 2)
       eventRoot = event.substring(0,len-1);

    return eventRoot;
  }

  /**
   * Hands the page name, the sort column ("value") and the direction ("state") to
   * RsrcmapBean.handleSort, then redisplays the general page.
   */
  private String onSortEvent(PageInfo pageInfo)
          throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String sortValue = request.getParameter("value");
    String sortState = request.getParameter("state");

    RsrcmapBean bean =
      (RsrcmapBean)getRsrcmapBean(pageInfo);
    bean.handleSort(pageName, sortValue, sortState);
    return getDefaultPage();

  }

  /**
   * Rebuilds the select-value page after one entry is removed. The consumer group and map type are
   * restored on the bean, and the consumer-group choices for that map type's priority index are
   * exposed as the conGroup attribute. The current shuttle selection is kept, and
   * getOtherTableData runs with delete set to true, so the row named by delRowIndex is left out.
   */
  private String onDeleteTableValue(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cg = request.getParameter("consumerGroup");
    RsrcmapBean bean = (RsrcmapBean)getRsrcmapBean(pageInfo);
    bean.setConsumerGroup(cg);
    String mapType = request.getParameter("cgMapType");
    bean.setMapTypeCG(mapType);
    request.setAttribute("conGroup", bean.getConGroupList(bean.getPriorityIndex(mapType)));
    bean.setShuttleSelectValues(getShuttleItems(request, "svalue:trailing"));
    bean.setOtherValueList(getOtherTableData(request, bean, true));
    return "/database/instance/rsrcmap/selectValue";
  }

  /**
   * Stores the raw ALL:selected parameter in the bean as the selected row index. The parameter may
   * be null when no row was chosen.
   */
  private void setSelectedIndex(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RsrcmapBean bean = (RsrcmapBean) getRsrcmapBean(pageInfo);
    String selectedParameter = "ALL:selected";
    String selValue = request.getParameter(selectedParameter);
    bean.setSelectedItemIndex(selValue);

  }//end setSelectedIndex

  /**
   * Opens the select-value page in add mode for the row chosen on the general page. It fills the
   * conGroup attribute with the consumer groups for the resolved map type.
   */
  private String onAddRowEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RsrcmapBean bean = (RsrcmapBean)getRsrcmapBean(pageInfo);
    bean.setConGroupMode("add");
    String selectedParameter = "ALL:selected";
    String selValue = request.getParameter(selectedParameter);
    String mapTypeList = request.getParameter("mapTypeList");
    setSelectedIndex(pageInfo);

    // In the ALL view the map type comes from the chosen row's ALL:priority:<n> parameter.
    // Priorities are 1-based, while setMapTypeCG and getConGroupList take a 0-based index, so
    // priority 3 selects index 2. Otherwise the mapTypeList parameter already names the map type.
    if(mapTypeList.equals("ALL"))
    {
      String priority = request.getParameter("ALL:priority:"+selValue);
      bean.setMapTypeCG(Integer.parseInt(priority)-1);
      request.setAttribute("conGroup", bean.getConGroupList(Integer.parseInt(priority)-1));
    }
    else
    {
      bean.setMapTypeCG(mapTypeList);
      request.setAttribute("conGroup", bean.getConGroupList(bean.
                                getPriorityIndex(mapTypeList)));
    }
    // Starts from an empty other-value list padded with five blank rows. It clears the consumer
    // group and the previous selections so nothing from an earlier edit carries into the new rule.
    bean.setOtherValueList(new GenDataObjectList());
    bean.addRows(5);
    bean.setConsumerGroup(null);
    bean.resetSelectValues();
    return "/database/instance/rsrcmap/selectValue";
  }

  /**
   * Submits the form first so edits made under the old map type reach the beans. It then records
   * the newly chosen mapTypeList as the selected map type. The errors returned by onSubmitForm are
   * not stored as a request attribute here, and the general page is shown either way.
   */
  private String onChangeMapTypeEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    RsrcmapBean bean = (RsrcmapBean)getRsrcmapBean(pageInfo);
    String selValue = request.getParameter("mapTypeList");
    bean.setSelMapType(selValue);
    return getDefaultPage();
  }


  /**
   * Shared by the show and hide events. It restores the map type and consumer group from the
   * submitted fields, republishes the conGroup list and stores isShown on the bean.
   */
  private String onShowHideEvent(PageInfo pageInfo, boolean isShown)
    throws ServletException, IOException
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    String cg = request.getParameter("consumerGroup");
    String mapType = request.getParameter("cgMapType");
    RsrcmapBean bean = (RsrcmapBean)getRsrcmapBean(pageInfo);
    bean.setMapTypeCG(mapType);
    request.setAttribute("conGroup", bean.getConGroupList(bean.
        getPriorityIndex(mapType)));
    bean.setConsumerGroup(cg);
    bean.setStatusShowValue(isShown);
    return "/database/instance/rsrcmap/selectValue";

  }

  /**
   * Applies the select-value page to the bean. The other-value rows (none deleted) and the
   * shuttle's trailing list become the bean's values, applySelectedValues is called, and the
   * pending shuttle list is then cleared.
   */
  private String onOkEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cg = request.getParameter("consumerGroup");
    String mapType = request.getParameter("cgMapType");
    RsrcmapBean bean = (RsrcmapBean)getRsrcmapBean(pageInfo);
    bean.setMapTypeCG(mapType);
    bean.setConsumerGroup(cg);
    bean.setOtherValueList(getOtherTableData(request, bean, false));
    bean.setSelectValues(getShuttleItems(request, "svalue:trailing"));
    bean.applySelectedValues();
    bean.setShuttleSelectValues(null);
    Hashtable info = new Hashtable();

    info.put("titleText", getString("UPDATE_MESSAGE", pageInfo));

    // The info text depends on the conGroupMode field: edit and add each get their own message,
    // and any other value leaves only the title in the table.
    String conMode = request.getParameter("conGroupMode");

    if("edit".equals(conMode))
      info.put("mainText", getRsrcmapString("MAP_EDIT_MSG",pageInfo));
    else if("add".equals(conMode))
           info.put("mainText", getRsrcmapString("MAP_ADD_MSG",pageInfo));

    // handleApply also reads this attribute, and when it is non-empty that method stays on the
    // current page.
    request.setAttribute("info", info);
    return getDefaultPage();
  }
  /**
   * Adds five more blank rows to the select-value page while keeping what was already entered. The
   * shuttle selection and the current other-value rows are read back from the request before
   * addRows runs.
   */
  private String onAddRowsEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cg = request.getParameter("consumerGroup");
    String mapType = request.getParameter("cgMapType");
    RsrcmapBean bean = (RsrcmapBean)getRsrcmapBean(pageInfo);
    bean.setMapTypeCG(mapType);
    bean.setConsumerGroup(cg);
    bean.setShuttleSelectValues(getShuttleItems(request, "svalue:trailing"));
    bean.setOtherValueList(getOtherTableData(request, bean, false));
    bean.addRows(5);
    request.setAttribute("conGroup", bean.getConGroupList(bean.
        getPriorityIndex(mapType)));
    return "/database/instance/rsrcmap/selectValue";
  }


  /**
   * Opens the select-value page in edit mode for an existing mapping row identified by the
   * rowIndex, source and itemNum parameters.
   */
  private String onChangeValue(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String selectedMap = request.getParameter("rowIndex");
    String source = request.getParameter("source");
    String itemNum = request.getParameter("itemNum");
    String []cg = null;
    String selValue = request.getParameter("mapTypeList");

    RsrcmapBean bean = (RsrcmapBean)getRsrcmapBean(pageInfo);

    bean.setConGroupMode("edit");

    // With a specific map type selected, the consumer-group values are read from ALL:cg:0.
    // Otherwise (ALL, or no mapTypeList parameter), getSelectedIndex turns rowIndex into the row
    // number used in the parameter name.
    if(selValue != null && !selValue.equals("ALL"))
    {
      cg = request.getParameterValues("ALL:cg:0");
    }
    else
    {
                        cg = request.getParameterValues("ALL:cg:"+bean.getSelectedIndex(selectedMap));
    }
    // onDeleteCG calls the same method with true in this last argument. The page is then seeded
    // with an empty list and five blank rows, as in onAddRowEvent.
    bean.changeMapType(selectedMap, source, itemNum, cg, false);
    bean.setOtherValueList(new GenDataObjectList());
    bean.addRows(5);
    return "/database/instance/rsrcmap/selectValue";
  }
 /**
  * Uses the same row lookup as onChangeValue, but passes true to changeMapType. It returns to the
  * general page with the delete message in the info attribute.
  */
 private String onDeleteCG(PageInfo pageInfo)
   throws ServletException, IOException
 {
   HttpServletRequest request = pageInfo.getServletRequest();
   String selectedMap = request.getParameter("rowIndex");
   String source = request.getParameter("source");
   String itemNum = request.getParameter("itemNum");
   String[] cg = null;
   String selValue = request.getParameter("mapTypeList");

   RsrcmapBean bean = (RsrcmapBean)getRsrcmapBean(pageInfo);

   if(selValue != null && !selValue.equals("ALL"))
   {
     cg = request.getParameterValues("ALL:cg:0");
   }
   else
   {
     cg = request.getParameterValues("ALL:cg:" + bean.getSelectedIndex(
         selectedMap));
   }
   bean.changeMapType(selectedMap, source, itemNum, cg, true);
   Hashtable info = new Hashtable();

   info.put("titleText", getString("UPDATE_MESSAGE", pageInfo));

   String conMode = request.getParameter("conGroupMode");

   info.put("mainText", getRsrcmapString("MAP_DELETE_MSG", pageInfo));

   request.setAttribute("info", info);
   return getDefaultPage();

 }


  /**
   * Returns the same lazily built RsrcmapBean as getRsrcmapBean.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    Object bean = null;
    bean = getRsrcmapBean(pageInfo);
    return bean;
  }
   
  /**
   * Get the resource mapping bean so we can use it in this controller
   * @param pageInfo
   * @return the cached or newly created RsrcmapBean
   */
  protected Object getRsrcmapBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    RsrcmapBean rsrcmapBean = (RsrcmapBean)getCachedObject(pageInfo, "rsrcmapBean");
    if (null == rsrcmapBean)
    {
      AdminObject object = null;
      try
      {
        // The bean is built through the factory. When it is a DBObject, it gets the connection,
        // client locale and enterprise mode before initialize, and is then named from the
        // CONSUMER_GROUP_MAPPING bundle entry.
        object = AdminObjectFactory.getObjectForCreate(RSRCMAP_CLASS);
        if(object instanceof DBObject)
        {
          final DBObject dbObject = (DBObject)object;
          dbObject.setEMConnection(getEMConnection(pageInfo));
          dbObject.setLocale(NLSUtil.getClientLocale(request));
          dbObject.setIsEnterpriseMode(EMServletUtil.isEnterpriseMode());
          dbObject.initialize();
          String beanName = getRsrcmapString("CONSUMER_GROUP_MAPPING", pageInfo);
          dbObject.setName(beanName);
        }
      }
      catch (AdminObjectException e)
      {
        // Factory failures are wrapped in an unchecked exception, so callers of this getter do not
        // declare AdminObjectException.
        throw new RuntimeException(e);
      }
      // If creation failed, the exception is rethrown above and nothing is cached. Callers that
      // cast and dereference the bean rely on this.
      rsrcmapBean = (RsrcmapBean)object;
      // cancelURL is captured from the request that first builds a bean here, and again in
      // getMapTableBean. onCancel and onApply forward to whatever value is cached.
      setCachedObject(pageInfo, "cancelURL", request.getParameter("cancelURL"));
      if (null != NLSUtil.getClientLocale(request) && (null != rsrcmapBean))
        rsrcmapBean.setLocale(NLSUtil.getClientLocale(request));
    }
    // The header is recomputed on every call, not only on creation, so it follows the bean's
    // current name.
    if (null != rsrcmapBean)
    {
        // set up header info
        String otype = getString("RESOURCE_GROUP",pageInfo);
        String oname = rsrcmapBean.getName();
        rsrcmapBean.setHeader( getHeader(pageInfo,otype,oname) );
    }
    // Re-caching on every call keeps the cache entry equal to the bean returned.
    setCachedObject(pageInfo, "rsrcmapBean", rsrcmapBean);
    return rsrcmapBean;
  }

  /**
   * Dynamically get the RsrcmapMapBean for this controller
   *
   * @param pageInfo
   * @return  Object   rsrcmapMapBean, null if not found
   */
  private RsrcmapMapBean getRsrcmapMapBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    // On the first call, the map bean is taken from the parent RsrcmapBean and initialized. Later
    // calls return the cached instance without initializing it again.
    RsrcmapMapBean rsrcmapMapBean = (RsrcmapMapBean)getCachedObject(pageInfo, "rsrcmapMapBean");
    if (null == rsrcmapMapBean)
    {
      try
      {
        RsrcmapBean rsrcmapBean = (RsrcmapBean)getRsrcmapBean(pageInfo);
        if(null != rsrcmapBean)
        {
          rsrcmapMapBean = rsrcmapBean.getRsrcmapMapBean();
          rsrcmapMapBean.initialize();
        }
      }
      catch (AdminObjectException e)
      {
      }
    }
    setCachedObject(pageInfo, "rsrcmapMapBean", rsrcmapMapBean);
    return rsrcmapMapBean;
  }

  /**
   * Returns the table bean cached under "rsrcmap" + beanStr, for example
   * "rsrcmapClientOSMapTableBean" for "ClientOSMapTableBean". These are the same keys resetBean
   * clears. A new bean gets the connection, a fixed destination and the request's target and type.
   * On every call it is relinked to the current RsrcmapBean in both directions, so a parent
   * rebuilt after resetBean is connected to its tables again.
   */
  private RsrcmapMapTableBean getMapTableBean(PageInfo pageInfo, String beanStr)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    RsrcmapMapTableBean bean =
      (RsrcmapMapTableBean)getCachedObject(pageInfo, "rsrcmap" + beanStr);
    if(bean == null)
    {
      try
      {
                            String objStr =  "oracle.sysman.emo.adm.instance.rsrcmap.RsrcmapMapTableBean";
                            bean = (RsrcmapMapTableBean)
              AdminObjectFactory.getObjectForCreate(objStr);
                            bean.setEMConnection(getEMConnection(pageInfo));
                            bean.setDestination("/console/database/instance/rsrcmap");
                            String target = request.getParameter("target");
                            String type = request.getParameter("type");
                            bean.setTargetAndType(target,type);
                            setCachedObject(pageInfo, "cancelURL", request.getParameter("cancelURL"));

      }
      catch (AdminObjectException e)
      {
      }
    }
    RsrcmapBean parentBean = (RsrcmapBean)getRsrcmapBean(pageInfo);
    bean.setParentBean(parentBean);
    parentBean.setMapTableBean(bean, beanStr);

    setCachedObject(pageInfo, "rsrcmap" + beanStr, bean);
    return bean;
  }


  /** Retrieve one of the RsrcmapMapTableBeans.
   *  If this is the first call for a particular Map, a new RsrcmapMapTableBean will be instantiated
   *  and cached.
   *
   * @param pageInfo
   * @param id the index into the mapNames table for the desired table data
   */
  private RsrcmapMapTableBean getMapTableBeanFromID(PageInfo pageInfo, int id)
  {
    // Passes an empty source, so only the numeric ID can match in getMapTableBeanFromSource. For
    // example, id 6 selects ServiceModuleNameMapTableBean.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = "";
    RsrcmapMapTableBean bean = null;
    String tableID = Integer.toString(id);
    bean = getMapTableBeanFromSource(pageInfo, source, tableID);
    return bean;
  }

  /**
   * Checks the branches in order and matches either the source name or the table ID, recording the
   * matched source name in m_source. IDs 0 to 9 each select one table bean. Any other ID, combined
   * with an unknown source, returns null, which ends the loops in onSubmitForm.
   */
  private RsrcmapMapTableBean getMapTableBeanFromSource(PageInfo pageInfo,
                                                        String source,
                                                        String tableID)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RsrcmapMapTableBean bean = null;
    if(source.equals("oracleUserMapTable") || tableID.equals("0"))
    {
        m_source = "oracleUserMapTable";
        bean = getMapTableBean(pageInfo, "OracleUserMapTableBean");
    }
    else if(source.equals("clientOSMapTable") || tableID.equals("1"))
    {
      m_source = "clientOSMapTable";
      bean = getMapTableBean(pageInfo, "ClientOSMapTableBean");
    }
    else if(source.equals("clientProgramMapTable") || tableID.equals("2"))
    {
      m_source = "clientProgramMapTable";
      bean = getMapTableBean(pageInfo, "ClientProgramMapTableBean");
    }
    else if(source.equals("clientMachineMapTable") || tableID.equals("3"))
    {
      m_source = "clientMachineMapTable";
      bean = getMapTableBean(pageInfo, "ClientMachineMapTableBean");
    }
    else if(source.equals("serviceNameMapTable") || tableID.equals("4"))
    {
      m_source = "serviceNameMapTable";
      bean = getMapTableBean(pageInfo, "ServiceNameMapTableBean");
    }
    else if(source.equals("moduleNameMapTable") || tableID.equals("5"))
    {
      m_source = "moduleNameMapTable";
      bean = getMapTableBean(pageInfo, "ModuleNameMapTableBean");
    }
    else if(source.equals("serviceModuleNameMapTable") || tableID.equals("6"))
    {
      m_source = "serviceModuleNameMapTable";
      bean = getMapTableBean(pageInfo, "ServiceModuleNameMapTableBean");

    }
    else if(source.equals("moduleActionMapTable") || tableID.equals("7"))
    {
      m_source = "moduleActionMapTable";
      bean = getMapTableBean(pageInfo, "ModuleActionMapTableBean");
    }
    else if(source.equals("serviceModuleActionNameMapTable") || tableID.equals("8"))
    {
      m_source = "serviceModuleActionNameMapTable";
      bean = getMapTableBean(pageInfo, "ServiceModuleActionNameMapTableBean");
    }
    else if(source.equals("explicitMapTable") || tableID.equals("9"))
    {
      m_source = "explicitMapTable";
      bean = getMapTableBean(pageInfo, "ExplicitMapTableBean");

    }

    return bean;
  }

  /**
   * Handles sorting
   *
   * @param pageInfo
   * @return String   Page to be displayed as a result of handling an event
   */
  protected String handleSort(PageInfo pageInfo)
  throws ServletException, IOException
  {
    // Same sort handling as onSortEvent, but it also publishes the bean as the rsrcmapBean request
    // attribute and re-caches it.
    HttpServletRequest request = pageInfo.getServletRequest();
    String sortValue = request.getParameter("value");
    String sortState = request.getParameter("state");
    String pageName = request.getParameter("pageName");
    RsrcmapBean bean =
            (RsrcmapBean)getRsrcmapBean(pageInfo);
    bean.handleSort(pageName, sortValue, sortState);
    // Set to bean for UI change
    request.setAttribute("rsrcmapBean", bean);
    setCachedObject(pageInfo, "rsrcmapBean", bean);
    return getDefaultPage();
  }

  /**
   * Scrolls the named table's data source to the given first row. A null or empty source, or one
   * that does not resolve to a TableUIDataSource, leaves everything unchanged.
   */
  private void setIndexOfFirstVisibleRow(int indexOfFirstVisibleRow,
                                         PageInfo pageInfo,
                                         String source)throws ServletException, IOException
  {
    if(null == source || 0 == source.length())
      return;
    TableUIDataSource uiDataSource = getUIDataSource(pageInfo, source);
    if (null != uiDataSource)
    {
      uiDataSource.setIndexOfFirstVisibleRow(indexOfFirstVisibleRow);
    }
  }


  /**
   * Resolves source through getSourceObject and returns it only when it is a TableUIDataSource,
   * otherwise null. Any exception from the lookup is rethrown as a ServletException that carries
   * only its text.
   */
  private TableUIDataSource getUIDataSource(PageInfo pageInfo, String source)
                            throws ServletException, IOException
  {
      TableUIDataSource tableUIDataSource = null;
      try
      {
          if(source != null && !source.equals(""))
          {
            Object sourceObject = getSourceObject(pageInfo, source);
            if(null != sourceObject && sourceObject instanceof TableUIDataSource)
            {
              tableUIDataSource = ((TableUIDataSource)sourceObject);
            }
          }
      }catch(Exception e)
       {
         throw new ServletException(e.toString());
       }
    return tableUIDataSource;
  }
  /**
   * Sets the beans and resource bundles used by the pages as request attributes.
   *
   * @param pageInfo
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    // The same RsrcmapBean is published as both rsrcmapBean and mainEmoBean, and it is also cached
    // under mainEmoBean.
    RsrcmapBean rsrcmapBean = (RsrcmapBean)getRsrcmapBean(pageInfo);
    request.setAttribute("rsrcmapBean", rsrcmapBean);

    request.setAttribute("mainEmoBean", rsrcmapBean);
    setCachedObject(pageInfo, "mainEmoBean", rsrcmapBean);
    request.setAttribute("rsrcmapMapBean", getRsrcmapMapBean(pageInfo));
    // Each getMapTableBean call creates its table bean on first use, so after this method every
    // table bean is cached and linked to the parent. Each attribute name equals its cache key.
    request.setAttribute("rsrcmapOracleUserMapTableBean", getMapTableBean(pageInfo, "OracleUserMapTableBean"));
    request.setAttribute("rsrcmapClientOSMapTableBean", getMapTableBean(pageInfo, "ClientOSMapTableBean"));
    request.setAttribute("rsrcmapClientProgramMapTableBean", getMapTableBean(pageInfo, "ClientProgramMapTableBean"));
    request.setAttribute("rsrcmapClientMachineMapTableBean", getMapTableBean(pageInfo, "ClientMachineMapTableBean"));
    request.setAttribute("rsrcmapServiceNameMapTableBean", getMapTableBean(pageInfo, "ServiceNameMapTableBean"));
    request.setAttribute("rsrcmapServiceModuleNameMapTableBean", getMapTableBean(pageInfo, "ServiceModuleNameMapTableBean"));
    request.setAttribute("rsrcmapServiceModuleActionNameMapTableBean",
                         getMapTableBean(pageInfo, "ServiceModuleActionNameMapTableBean"));
    request.setAttribute("rsrcmapModuleNameMapTableBean", getMapTableBean(pageInfo, "ModuleNameMapTableBean"));
    request.setAttribute("rsrcmapModuleActionMapTableBean", getMapTableBean(pageInfo, "ModuleActionMapTableBean"));
    request.setAttribute("rsrcmapClientIDMapTableBean", getMapTableBean(pageInfo, "ClientIDMapTableBean"));
    request.setAttribute("rsrcmapExplicitMapTableBean", getMapTableBean(pageInfo, "ExplicitMapTableBean"));
    // Bundles are exposed as BundleDataObject wrappers. For DBObjectMsg, the bundle's class name
    // string is exposed as well.
    request.setAttribute("rsrcMapBundle",
                          new BundleDataObject(NLSUtil.getBundle(RsrcMapMsg.class.getName(), request)));

    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
  }


  /**
   * Copies consumer-group edits from the general page's table into the bean. ALL:length gives the
   * row count, and a missing or non-numeric value means zero rows. For each row whose ALL:cg:<i>
   * values are present, the row's ALL:priority:<i> is passed with them to applyChangesToCG. For
   * example, ALL:length 3 with values only on row 1 makes one call, using ALL:priority:1.
   */
  private void applyCGChangesToBean(PageInfo pageInfo, RsrcmapBean bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String []cg = null;
    String strTableSize = request.getParameter("ALL:length");
    int tableSize = 0;
    try
    {
      tableSize = Integer.parseInt(strTableSize);
    }catch(NumberFormatException ne)
     {
       tableSize = 0;
     }

    for(int i = 0; i < tableSize; i++)
    {
      cg = request.getParameterValues("ALL:cg:" + i);
      if(cg != null)
      {
        int priority = Integer.parseInt(request.getParameter("ALL:priority:"+i));
        bean.applyChangesToCG(priority, cg);
      } //end if (cg != null)
    }//end for

  }//end applyCGChangesToBean()

  /**
   * Path of the mappings page. It is prefixed with the context path and /console to build the
   * navigator link in getNavigatorPath.
   */
  private static final String RSRCMAP_MAPS_PAGE = "/database/instance/rsrcmap";


  /**
   * Generic form validation against bean.  The bean's validate() method will be checked if the Java-bean
   * supports it.  Validation exceptions, if any, will be parsed and placed into a Hashtable
   * for display through one of the View pages.
   *
   * @param pageInfo
   * @return Hashtable errors - as returned from bean.validate()
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName =request.getParameter("pageName");

    RsrcmapMapBean bean = getRsrcmapMapBean(pageInfo);
    RsrcmapBean rsrcmapBean = (RsrcmapBean) getRsrcmapBean(pageInfo);
    // Map tables are refreshed before any form values are applied. Consumer-group edits are read
    // only when the submitted page is the general page.
    rsrcmapBean.refreshMapTables();
    if((pageName != null) && pageName.equals(getDefaultPage()))
      applyCGChangesToBean(pageInfo, rsrcmapBean);
    // Without a map bean there is nothing to bind or validate, so null is returned. handleTab
    // treats null the same as an empty error table.
    if(bean == null)
      return null;

    preserveOname(pageInfo);

    Hashtable errors = new Hashtable();

    // On the priorities page, the leading shuttle list becomes the priority order before the
    // remaining request fields are bound to the map bean.
    if (pageName != null && pageName.equals(getPrioritiesPage()))
    {
      bean.setPriorityList(getShuttleItems(request, "Priorities:leading"));
      BeanUtils.setPropertiesFromRequest(bean, request, errors);      
    }
    else
    {

      if (pageName != null && pageName.equals(getDefaultPage()))
      {
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        int numMaps = bean.getMapNames().size();
        // Each map table bean, looked up by index, gets its own fields bound. Unless the event
        // root is removeButton, its table is also checked for duplicate and empty values. A null
        // table bean ends the loop early.
        for (int i = 0; i < numMaps; i++)
        {
          RsrcmapMapTableBean tableBean = getMapTableBeanFromID(pageInfo, i);
          if (null == tableBean) break;
          BeanUtils.setPropertiesFromRequest(tableBean, request, errors);
          String eventRoot = getEventRoot(event);
          if (!eventRoot.equals("removeButton"))
          {
            RsrcmapMapTableUIDataSource table = tableBean.getTable();
            bean.validateDuplicateValues(table, errors);
            bean.validateEmptyValues(table, errors);
          }
        }
      }
      else
        // instance level form class is the default form class.  Validation
        // and setProperties occur in the <property:form> of this class' tabbed pages.
        // pass back errors
        errors = super.onSubmitForm(pageInfo);
    }

    // The map bean's own validate runs on every path that reaches here. It adds the
    // VALIDATION_ERROR title and CORRECT_ERROR text when any errors were collected.
    validateBean(bean, pageInfo, errors);
    return errors;
  }

  /**
   * Restores the bean's name from the resource bundle if it has been lost.
   */
  private void preserveOname(PageInfo pageInfo)
  {
    // Uses the same CONSUMER_GROUP_MAPPING bundle key that getRsrcmapBean applies when it creates
    // the bean.
    DBObject bean = (DBObject)getRsrcmapBean(pageInfo);

    if(null != bean)
    {
      String beanName = bean.getName();
      if (null == beanName)
      {
        // re-insert the default name so it is not lost while navigating between tabbed pages
        beanName = getRsrcmapString("CONSUMER_GROUP_MAPPING", pageInfo);
        bean.setName(beanName);
      }
    }
  }

  /** Obtain a Vector of the items from a shuttle-select item list
   *
   * @param request
   * @param parameter   shuttle-select's parameter name, with ":leading" or ":trailing" suffix.
   */
  private Vector getShuttleItems(HttpServletRequest request, String parameter)
  {
    String list = request.getParameter(parameter + ":items");
    Vector items = new Vector();

    if (null != list)
    {
      StringTokenizer tokenizer = new StringTokenizer(list, ";");
      while (tokenizer.hasMoreTokens())
      {
              items.addElement(tokenizer.nextToken());
      }
    }
    return items;
  }

  /**
   * @param bean
   * @param pageInfo
   * @param errors
   * @return true if bean.validate reports no errors, otherwise false.
   */
  private boolean validateBean(Validation bean, PageInfo pageInfo, Hashtable errors)
  {
    boolean result = true;
    // Errors from validate go into the caller's table. The title and main texts are added only
    // when the table ends up non-empty, so an empty table means success.
    if (bean instanceof Validation)
    {
      bean.validate(errors);
      if (null != errors && !errors.isEmpty())
      {
        errors.put("titleText", getString("VALIDATION_ERROR", pageInfo));
        errors.put("mainText", getString("CORRECT_ERROR", pageInfo));
        result = false;
      }

    }
    return result;
  }

  /**
   * Submits the form; if errors exist, store them and remain on the same page.  Otherwise, move
   * to the requested tab page.
   *
   * @param   destination   The page to display if errors do not exist
   * @param   pageInfo
   * @return  the page name to display.
   */
  private String handleTab(String destination, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = onSubmitForm(pageInfo);
    if (null != errors && !errors.isEmpty())
    {
      request.setAttribute("errors",errors);
      // remain on same page to display errors
      destination = pageName;
    }
    return destination;
  }

  /**
   * Commits the bean and reports failures as an errors table. Info exceptions go through
   * catchAdminObjectInfoException, and any other AdminObjectException becomes a "SQL Error" title
   * carrying the exception message. The mode attribute, create or edit, is set before commit and
   * later read by handleApply.
   */
  protected Hashtable onApply(PageInfo pageInfo)
      throws ServletException, IOException
    {

      Hashtable errors = null;
      try
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        RsrcmapBean rsrcmapBean = (RsrcmapBean)getRsrcmapBean(pageInfo);

        String mode = "edit";
        if (rsrcmapBean.isCreating())
          mode = "create";
        request.setAttribute("mode", mode);
        rsrcmapBean.commit();
        // After a successful create, the page forwards to the cached cancelURL with
        // "&createOK=true" appended, so ".../rsrcmap?target=x" becomes
        // ".../rsrcmap?target=x&createOK=true".
        if (mode.equals("create"))
        {
          String cancelURL = (String) getCachedObject(pageInfo, "cancelURL");
          setPageForward(pageInfo,new PageForward( cancelURL + "&" + "createOK" + "=true", true));
        }
      }
      catch (AdminObjectInfoException e)
      {
        errors = catchAdminObjectInfoException(e, pageInfo);
      }
      catch (AdminObjectException e)
      {
        errors = new Hashtable();
        errors.put("titleText", "SQL Error");
        errors.put("mainText", e.getMessage());
        return errors;
      }
      return errors;
    }

  /**
   * Decides the page from request attributes after super.handleApply has run. Errors keep the
   * current page, and a "SQL Error" title also caches its message under sqlError. A non-empty info
   * table keeps the page as well. An edit shows the modified message on the same page. In create
   * mode it returns null, leaving the page forward set by onApply.
   */
  protected String handleApply(PageInfo pageInfo)
  throws ServletException, IOException
  {
    super.handleApply(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    String pageName = request.getParameter("pageName");
    String dest = null;
    Hashtable errors = (Hashtable)request.getAttribute("errors");
    if (null != errors && !errors.isEmpty())
    {
      // there are errors
      String title = (String) errors.get("titleText");
      if (title.equals("SQL Error"))
      {
        setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
      }
      return pageName;   // remain on same page
    }
    // no errors
    setCachedObject(pageInfo, "sqlError", null);
    Hashtable info = (Hashtable)request.getAttribute("info");
    if (null != info && !info.isEmpty())
    {
      // there is info display request;  stay on page
      return request.getParameter("pageName");
    }
    String mode = (String)request.getAttribute("mode");
      if (!mode.equals("create"))
      {
        // stay on the modify page with a successful update message.
        info = new Hashtable();
        info.put("titleText", getString("UPDATE_MESSAGE", pageInfo));
        info.put("mainText", getRsrcmapString("MAP_MODIFIED_MSG",pageInfo));
        request.setAttribute("info", info);
        dest = request.getParameter("pageName");
      }
    return dest;
  }

  /**
   * Clear the SQL error and forward to the cancel URL
   *
   * @param   pageInfo
   * @return  null, the page is forwarded to the cancel URL
   */
  protected String onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    setCachedObject(pageInfo, "sqlError", null);
    // The forward target is the cancelURL cached when a bean was first built.
    String cancel_url = (String) getCachedObject(pageInfo, "cancelURL");
    setPageForward(pageInfo,new PageForward( cancel_url, true));
    return null;
  }

  /**
   * Reverts the main bean. Then, for each map name, it looks up the table bean by index, which
   * sets m_source, and scrolls that table back to its first row.
   */
  protected void onRevert(PageInfo pageInfo)
  throws ServletException, IOException
  {
    RsrcmapBean rsrcmapBean = (RsrcmapBean)getRsrcmapBean(pageInfo);
    if(null != rsrcmapBean)
      rsrcmapBean.revert();

    RsrcmapMapBean mapBean = getRsrcmapMapBean(pageInfo);
    if(null != mapBean)
    {
      int numMaps = mapBean.getMapNames().size();
      for (int i = 0; i < numMaps; i++)
      {
        RsrcmapMapTableBean tableBean = getMapTableBeanFromID(pageInfo, i);
        setIndexOfFirstVisibleRow(0, pageInfo, m_source);
      }
    }
  }
  
  protected String handleRevert(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Call super to handle bean revert
    super.handleRevert(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // Here sqlError is cleared directly on the session, while the other methods clear it through
    // setCachedObject.
    request.getSession(true).setAttribute("sqlError", null);

    // remain on same page
    return request.getParameter("pageName");
  }

  /**
   * Builds the navigator path. It starts with the target links from DBObjectLinkFactory, then adds
   * a link labelled from RESOURCE_MAPPINGS to the maps page, with target, type, cmeTarget and
   * cmeType appended by ParamUtil.appendParams. For the select-value events, the same list
   * getPageHeader checks, a second link to that URL is appended.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    RsrcmapBean rsrcmapBean = (RsrcmapBean)getRsrcmapBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    Vector links = new Vector();

    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4); 
    Link tmpLink = new Link();
    tmpLink.setName(getString("RESOURCE_MAPPINGS",pageInfo));
    tmpLink.setText(getString("RESOURCE_MAPPINGS", pageInfo));
    String mapURL = request.getContextPath()+"/console".concat(RSRCMAP_MAPS_PAGE);
    mapURL = ParamUtil.appendParams(mapURL,"target,type,cmeTarget,cmeType",request);
    tmpLink.setDestination(mapURL);
    links.addElement(tmpLink);
    if("hide".equals(event) || "show".equals(event) || "addRows".equals(event) || 
        "changeValue".equals(event) || "deleteTableValue".equals(event) || "addRow".equals(event))
    {
      tmpLink = new Link();
      tmpLink.setName(getString("RESOURCE_MAPPINGS",pageInfo));
      tmpLink.setText(getString("RESOURCE_MAPPINGS", pageInfo));
      tmpLink.setDestination(mapURL);
      links.addElement(tmpLink);
    }

    Link path [] = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * After the base reset, clears the main bean, the map bean, the selected-users table bean and
   * every map table bean cache key, so the next getter calls build new instances.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    setCachedObject(pageInfo, "rsrcmapBean", null);
    setCachedObject(pageInfo, "rsrcmapMapBean", null);
    setCachedObject(pageInfo, "rsrcmapSelUsersTableBean", null);

    // need to iterate over all tables
    setCachedObject(pageInfo, "rsrcmapOracleUserMapTableBean", null);
    setCachedObject(pageInfo, "rsrcmapClientOSMapTableBean", null);
    setCachedObject(pageInfo, "rsrcmapClientProgramMapTableBean", null);
    setCachedObject(pageInfo, "rsrcmapClientMachineMapTableBean", null);
    setCachedObject(pageInfo, "rsrcmapServiceNameMapTableBean", null);
    setCachedObject(pageInfo, "rsrcmapServiceModuleNameMapTableBean", null);
    setCachedObject(pageInfo, "rsrcmapServiceModuleActionNameMapTableBean", null);
    setCachedObject(pageInfo, "rsrcmapModuleNameMapTableBean", null);
    setCachedObject(pageInfo, "rsrcmapModuleActionMapTableBean", null);
    setCachedObject(pageInfo, "rsrcmapClientIDMapTableBean", null);
    setCachedObject(pageInfo, "rsrcmapExplicitMapTableBean", null);
  }

  /* handles the general create/edit/view/delete events;
   * returns the page to display or null if no other page is to be called */
  private String onGeneralEvent(String event, PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    String dest = null;
    String dest_dir = "/database/instance/rsrcmap/";

    // create, edit and view each reset the beans and clear sqlError. delete resets without
    // clearing sqlError and shows the confirmation page. doDelete removes the cached bean and
    // returns null, and finishShowSql returns the page cached under prevPage.
    if (event.equals("create"))
    {
      resetBean(pageInfo);
      setCachedObject(pageInfo, "sqlError", null);
      dest = "/database/instance/rsrcmap/rsrcmapGeneral";

    }
    else
    if (event.equals("edit"))
    {
      resetBean(pageInfo);
      setCachedObject(pageInfo, "sqlError", null);
      dest = "/database/instance/rsrcmap/rsrcmapGeneral";
    }
    else if (event.equals("view"))
    {
      resetBean(pageInfo);
      setCachedObject(pageInfo, "sqlError", null);
      dest = "/database/instance/rsrcmap/rsrcmapView";
    }
    else if (event.equals("delete"))
    {
      resetBean(pageInfo);
      dest = "/database/instance/rsrcmap/deleteRsrcmapConfirmation";
    }
    else if (event.equals("doDelete"))
    {
      try
      {
        RsrcmapBean rsrcmapBean = (RsrcmapBean) getRsrcmapBean(pageInfo);
        rsrcmapBean.remove();
      }
      catch (AdminObjectException e)
      {}
    }
    else if (event.equals("finishShowSql"))
    {
      dest = (String)getCachedObject(pageInfo, "prevPage");
    }

    return dest;
  }



  /**
    * Get the translated string from the resource bundle.
    *
    * @param MsgID MsgID for the string to get
    * @return the translated string
    */
   private String getRsrcmapString(String MsgID, PageInfo pageInfo)
   {
     // ResourceBundle.getString throws MissingResourceException when MsgID is not in the
     // RsrcMapMsg bundle.
     return getBundle(pageInfo, RsrcMapMsg.class.getName()).getString(MsgID);
   }

  private ResourceBundle getBundle(PageInfo pageInfo, String name)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return NLSUtil.getBundle(name, request);
  }

  /**
   * Rebuilds the other-value rows from otherValue:name:<i> for each i below otherValue:length,
   * which counts as zero when absent. When delete is true, the row at delRowIndex is skipped, and
   * the kept rows are numbered by k, so each deleteValue is taken from the bean at the row's new
   * position. For example, with length 3 and delRowIndex 1, names 0 and 2 are kept and take
   * getDeleteValue(0) and getDeleteValue(1).
   */
  private GenDataObjectList getOtherTableData(HttpServletRequest request,
                                              RsrcmapBean bean,
                                              boolean delete)
  {
    GenDataObjectList  tableData = new GenDataObjectList();

    String source = "otherValue:name";
    String sourceIndex ="otherValue:valueIndex";
    String lengthParam = request.getParameter("otherValue:length");
    int length = 0;
    if(null != lengthParam)
      length = Integer.parseInt(lengthParam);
    int i = 0;
    int k = 0;
    String selValue = request.getParameter("delRowIndex");
    // j stays -1 when delRowIndex is missing or empty, which matches no row, so nothing is
    // skipped.
    int j = -1;
    if (selValue != null && !selValue.equals(""))
    {
      j = Integer.parseInt(selValue);
    }
    for(; i < length; i++)
    {
      DictionaryData oneRow = new DictionaryData();
      String value = request.getParameter(source + ":" + i);
      String valueIndex = request.getParameter(sourceIndex + ":" + i);
      if(!delete || i != j)
      {
        oneRow.put("name", value);
        oneRow.put("deleteValue", bean.getDeleteValue(k));
        tableData.addItem(oneRow);
        k++;
      }
    }

    return tableData ;
  }

  /**
   *  provide customized page titles for the select value pages
   *  and the general mapping pages.
   * @param pageInfo
   * @return the page header from the resource bundle
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    ResourceBundle rb =
                    NLSUtil.getBundle(RsrcMapMsg.class.getName(), request);
    // Each of these events leads to the select-value page, so it gets the mapping-rule title.
    // Every other event, including a null one, gets the general mapping title.
    if("hide".equals(event) || "show".equals(event) || "addRows".equals(event) || 
        "changeValue".equals(event) || "deleteTableValue".equals(event) || "addRow".equals(event))
      return rb.getString("CONSUMER_GROUP_MAPPING_RULE");
    else
      return rb.getString("CONSUMER_GROUP_MAPPING");
  }
}
