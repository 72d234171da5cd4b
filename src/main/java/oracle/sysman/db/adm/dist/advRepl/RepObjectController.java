/*
 * Drives the replicated-object pages of the advanced replication console. onEvent turns each
 * request event into the path of the next page, and the navigator, header and request-attribute
 * methods prepare that page for rendering. Edits are held in session-cached objects: the column
 * groups bean, column group list, column subsetting list, resolution method list, priority group
 * list, priority group bean, priority value list and replicated object list. Getter methods build
 * each cached object on first use and refill it for certain events, such as revert, applyColGrp,
 * reorderMethods or applyPriorGrp. Most handlers call onSubmitForm first, so typed values reach
 * the beans before the user switches tabs or applies.
 */
package oracle.sysman.db.adm.dist.advRepl;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.advRepl.MasterGroupMsg;
import oracle.sysman.db.rsc.advRepl.RepObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.advRepl.masterGrp.RepObjectsList;
import oracle.sysman.emo.dist.advRepl.repobject.ColumnGroupList;
import oracle.sysman.emo.dist.advRepl.repobject.ColumnGroups;
import oracle.sysman.emo.dist.advRepl.repobject.ColumnSubSettingList;
import oracle.sysman.emo.dist.advRepl.repobject.OneColumnGroupAttributes;
import oracle.sysman.emo.dist.advRepl.repobject.PriorityGroup;
import oracle.sysman.emo.dist.advRepl.repobject.PriorityGroupList;
import oracle.sysman.emo.dist.advRepl.repobject.PriorityValueList;
import oracle.sysman.emo.dist.advRepl.repobject.RepObjectCommandUtil;
import oracle.sysman.emo.dist.advRepl.repobject.ReplicatedObject;
import oracle.sysman.emo.dist.advRepl.repobject.ResolutionMethod;
import oracle.sysman.emo.dist.advRepl.repobject.ResolutionMethodList;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * This represents controller for Replicated Object UI
 */

public class RepObjectController extends AdvReplicationController
{
  /**
   * log to debug
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(RepObjectController.class);
  // Page names
  private static final String REP_OBJECT_LIST_PAGE       = "/database/dist/advRepl/repObject/repObjectList";
  private static final String EDIT_CONFIRM_PAGE          = "/database/dist/advRepl/masterGrp/editConfirmation";
  /**
   * Page paths are compared both with pageInfo.getFileName() when rendering and with the posted
   * "pageName" parameter when handling an event, and onEvent returns one of them as the next page.
   */
  private static final String REPOBJ_GEN_TAB             = "/database/dist/advRepl/repObject/repObjectGenTab";
  private static final String REPOBJ_CONF_RES_TAB        = "/database/dist/advRepl/repObject/conflictResTab";
  private static final String REPOBJ_COL_SUB_TAB         = "/database/dist/advRepl/repObject/columnSubsettingTab";
  private static final String COL_GRP_GEN_TAB            = "/database/dist/advRepl/repObject/colGroupGenTab";
  private static final String COL_GRP_RESMETHOD_TAB      = "/database/dist/advRepl/repObject/colGroupResMethodsTab";
  private static final String ADD_RESOLUTION_METHOD_PAGE = "/database/dist/advRepl/repObject/addResolutionMethod";
  private static final String CREATE_PRIORITY_GRP_PAGE   = "/database/dist/advRepl/repObject/createPriorityGrp";
  
  // bean names
  private static final String REP_OBJECTS_BEAN           = "repObjectsBean";

  /**
   * gets the struts bean for the controller
   * 
   * @param pageInfo page info
   * @return bean object
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // object can be created on button click on previous page
    //
    HttpServletRequest request = pageInfo.getServletRequest();
    // Both parameters are read from the request, and only the event decides which bean is
    // returned.
    String pageName = request.getParameter("pageName");
    String event = request.getParameter("event");

    // The request must carry an "event" parameter. For viewRepObjList a plain placeholder object
    // is returned instead of the superclass bean, so opening a group's object list never builds a
    // ReplicatedObject.
    if (event.equals("viewRepObjList"))
    {
      return new Object();
    }
    else
    {
      return super.getBean(pageInfo);
    }
  }

  /**
   * gets set of links which will appear in navigator
   * @param pageInfo
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // The path is assembled in a fixed order: the superclass links, AR management, master group,
    // the page-specific links and finally a blank link. For example, on the create priority group
    // page the page-specific part adds object list, edit object, edit column group and add
    // resolution method, in that order.
    Vector linksVec = super.getNavigatorPaths(pageInfo);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("RepObjectController : getNavigatorPath : IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();

    addARManagementLink(pageInfo, linksVec);
    addMasterGroupLink(pageInfo, linksVec);

    // The three object tabs show the object list one level up. The column group and resolution
    // pages also show the edit-object link and, deeper down, the column group and add-resolution
    // links.
    if (pageName.equals(REPOBJ_GEN_TAB)|| pageName.equals(REPOBJ_COL_SUB_TAB)
        ||pageName.equals(REPOBJ_CONF_RES_TAB) )
    {
      addReplicatedObjListLink(pageInfo, linksVec);
    }
    else if (pageName.equals(COL_GRP_GEN_TAB) || pageName.equals(COL_GRP_RESMETHOD_TAB)
            || pageName.equals(ADD_RESOLUTION_METHOD_PAGE) || pageName.equals(CREATE_PRIORITY_GRP_PAGE))
    {
      addReplicatedObjListLink(pageInfo, linksVec);
      addEditReplicatedObjLink(pageInfo, linksVec);
      if (pageName.equals(ADD_RESOLUTION_METHOD_PAGE) || pageName.equals(CREATE_PRIORITY_GRP_PAGE))
        addEditColumnGroupLink(pageInfo, linksVec);
      if (pageName.equals(CREATE_PRIORITY_GRP_PAGE))
        addAddResolutionLink(pageInfo, linksVec);
    }
    // A link with empty text and an empty destination is appended as the last element on every
    // page of this controller.
    addDummyLink(pageInfo, linksVec);

    // The Vector is copied into a fresh array sized to its current element count, so the returned
    // array holds every link collected above.
    Link[] path = new Link[linksVec.size()];
    linksVec.copyInto(path);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("RepObjectController : getNavigatorPath : OUT");
    }
    return path;
  }

  /**
   * Adds link to Add Resolution Method
   * @param pageInfo
   * @param linksVec
   */
  private void addAddResolutionLink(PageInfo pageInfo, Vector linksVec)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(RepObjectMsg.class.getName(), request);
    Map map = new HashMap();
    map.put("event", "addResMethod");
    map.put("pageName", CREATE_PRIORITY_GRP_PAGE);

    // The destination is the repObject servlet path with event and pageName in its query. The
    // current request's target and type parameters are then appended, so the link reopens the add
    // resolution method page for the same target.
    String baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath() + "/console/database/dist/advRepl/repObject", map);
    baseURL = ParamUtil.appendParams(baseURL, "target,type", pageInfo.getServletRequest());

    Link link = new Link();
    link.setText(rb.getString("ADD_RES_METHOD"));
    link.setDestination(baseURL);
    linksVec.add(link);
  }

  /**
   * Adds link to Edit Column Group page
   * @param pageInfo
   * @param linksVec
   */
  private void addEditColumnGroupLink(PageInfo pageInfo, Vector linksVec)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(RepObjectMsg.class.getName(), request);
    Map map = new HashMap();
    map.put("event", "resMethodsTab");

    // Only the event resMethodsTab is put in the query. The column group being edited comes from
    // the cached column group list, not from the URL.
    String baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath() + "/console/database/dist/advRepl/repObject", map);
    baseURL = ParamUtil.appendParams(baseURL, "target,type", pageInfo.getServletRequest());

    Link link = new Link();
    MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_COLUMN_GRP_HEADER"));
    // The label fills the EDIT_COLUMN_GRP_HEADER pattern with the group name taken from the cached
    // column group list.
    ColumnGroupList colGrpList = getColumnGroupList(pageInfo);
    Object[] args = { colGrpList.getGroupName() };
    link.setText(msgFmt.format(args));

    link.setDestination(baseURL);
    linksVec.add(link);
  }

  /**
   * Adds link to Edit Replicated Object page
   * @param pageInfo
   * @param linksVec
   */
  private void addEditReplicatedObjLink(PageInfo pageInfo, Vector linksVec)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(RepObjectMsg.class.getName(), request);
    Map map = new HashMap();
    ReplicatedObject bean = (ReplicatedObject) getBean(pageInfo);
    map.put("event", "confResTab");

    String baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath() + "/console/database/dist/advRepl/repObject", map);
    baseURL = ParamUtil.appendParams(baseURL, "target,type", pageInfo.getServletRequest());

    Link link = new Link();
    MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_REP_OBJ_HEADER"));
    // The object name is upper-cased before formatting. For example, "emp" becomes "EMP" in the
    // EDIT_REP_OBJ_HEADER pattern.
    Object[] args = { ((ReplicatedObject)getBean(pageInfo)).getOname().toUpperCase() };
    link.setText(msgFmt.format(args));
    link.setDestination(baseURL);
    linksVec.add(link);
  }

  /**
   * Adds link to Replicated object page
   * @param pageInfo
   * @param linksVec
   */
  private void addReplicatedObjListLink(PageInfo pageInfo, Vector linksVec)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(RepObjectMsg.class.getName(), request);
    Map map = new HashMap();
    ReplicatedObject bean = (ReplicatedObject) getBean(pageInfo);
    // The link back to the list carries grpName, repStatus and isMasterDef=YES.
    // setRequestAttributes reads exactly these on the list page to decide whether editing is
    // disabled.
    map.put("event", "viewRepObjList");
    map.put("grpName", bean.getGname());
    map.put("repStatus", bean.getStatus());
    map.put("isMasterDef", "YES");

    String baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath() + "/console/database/dist/advRepl/repObject", map);
    baseURL = ParamUtil.appendParams(baseURL, "target,type", pageInfo.getServletRequest());

    Link link = new Link();
    MessageFormat msgFmt = new MessageFormat(rb.getString("REP_OBJ_LIST_HEADER"));
    Object[] args = { bean.getGname().toUpperCase() };

    link.setText(msgFmt.format(args));
    link.setDestination(baseURL);
    linksVec.add(link);
  }

  /**
   * Adds dummy link to Navigator
   * @param pageInfo
   * @param linksVec
   */
  private void addDummyLink(PageInfo pageInfo, Vector linksVec)
  {
    Link link = new Link();
    link.setText("");
    link.setDestination("");
    linksVec.add(link);
  }

  /**
   * Adds link the AR Management page
   * @param pageInfo
   * @param linksVec
   */
  private void addARManagementLink(PageInfo pageInfo, Vector linksVec)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(), request);
    Map map = new HashMap();
    // Here target and type are put straight into the query map, while the repObject links append
    // them with ParamUtil.appendParams.
    map.put("target", request.getParameter("target"));
    map.put("type", request.getParameter("type"));
    String destination = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/advReplicationAdmin", map);
    Link link = new Link();
    link.setText(rb.getString("AR_MANAGEMENT"));
    link.setDestination(destination);
    linksVec.add(link);
  }

  /**
   * Adds link to Master Group page
   * @param pageInfo
   * @param linksVec
   */
  private void addMasterGroupLink(PageInfo pageInfo, Vector linksVec)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(), request);
    Map map = new HashMap();
    map.put("target", request.getParameter("target"));
    map.put("type", request.getParameter("type"));

    // Like the AR management link, this one takes its label from the MasterGroupMsg bundle rather
    // than RepObjectMsg.
    String destination = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/masterGroup", map);

    Link link = new Link();
    link.setText(rb.getString("MASTER_GROUP"));
    link.setDestination(destination);
    linksVec.add(link);
  }

  /**
   * gets the page header for the page
   * 
   * @param pageInfo page info
   * 
   * @return page header string
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    // The bean is fetched before the page is known, so the getBean event rules apply to every
    // header request.
    Object bean = getBean(pageInfo);

    ResourceBundle rb = NLSUtil.getBundle(RepObjectMsg.class.getName(), pageInfo.getServletRequest());
    if (pageName.equals(REP_OBJECT_LIST_PAGE))
    {
      MessageFormat msgFmt = new MessageFormat(rb.getString("REP_OBJ_LIST_HEADER"));
      // The list page needs a "grpName" request parameter, shown upper-cased in the header.
      Object[] args = { request.getParameter("grpName").toUpperCase()};
      return msgFmt.format(args);
    }
    else if (pageName.equals(REPOBJ_GEN_TAB)||pageName.equals(REPOBJ_COL_SUB_TAB)||pageName.equals(REPOBJ_CONF_RES_TAB))
    {
      MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_REP_OBJ_HEADER"));
      Object[] args = { ((ReplicatedObject)bean).getOname().toUpperCase() };
      return msgFmt.format(args);
    }
    else if(pageName.equalsIgnoreCase(COL_GRP_GEN_TAB) || pageName.equals(COL_GRP_RESMETHOD_TAB))
    {
      // When the cached column group list is not in edit mode, a new group is being created and
      // the fixed create header is used.
      if (getColumnGroupList(pageInfo).isEditMode() == false)
      {
        return rb.getString("CREATE_COLUMN_GRP_HEADER");
      }
      else
      {
        ColumnGroupList colGrpList = getColumnGroupList(pageInfo);
        MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_COLUMN_GRP_HEADER"));
        // In edit mode the header names the group at the list's selected index, upper-cased.
        Object[] args = { colGrpList.getColumnGroup(colGrpList.getSelectedIndex()).getGroupName().toUpperCase() };
        return msgFmt.format(args);
      }
    }
    else if(pageName.equalsIgnoreCase(ADD_RESOLUTION_METHOD_PAGE))
    {
      return rb.getString("ADD_RES_METHOD");
    }
    else if(pageName.equalsIgnoreCase(CREATE_PRIORITY_GRP_PAGE))
    {
      String event = request.getParameter("event");
      // Other events, such as add5more, dataTypeChanged and applyPriorGrp, follow the edit mode
      // of the cached group.
      if (event.equals("createPriorGrp") || !getPriorityGroupBean(pageInfo).isEditMode())
      {
        return rb.getString("CREATE_PRIOR_GRP");
      }
      else
      {
        PriorityGroup priorGrp = getPriorityGroupBean(pageInfo);
        MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_PRIOR_GRP"));
        Object[] args = { priorGrp.getPriorGrpName() };
        return msgFmt.format(args);
      }
    }

    // Pages not matched above get no header from this method.
    return null;
  }

  /**
   * Revert action
   * @param pageInfo
   * @throws ServletException
   * @throws IOException
   */
  protected void onRevert(PageInfo pageInfo) throws ServletException, IOException
  {
    // The superclass revert runs first. The three getters are then called only for their side
    // effects: when the request event is revert, each of them refills its cached list from the
    // underlying beans. Their return values are discarded.
    super.onRevert(pageInfo);

    // refresh lists
    getColumnGroupList(pageInfo);
    getColSubSettingList(pageInfo);
    getResolutionMethodsList(pageInfo);
  }

  /**
   * Dispatches the given event and returns the page to navigate to
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    // Each branch either assigns the next page or returns it directly. The empty string stays only
    // if a branch leaves it untouched.
    String pageName = "";
    HttpServletRequest request = pageInfo.getServletRequest();

    if (s_log.isDebugEnabled())
    {
      s_log.debug("RepObjectController : onEvent() event is " + event);
    }

    if (event.equals("viewRepObjList"))
    {
      pageName = REP_OBJECT_LIST_PAGE;
    }
    else if (event.equals("createColGrp"))
    {
      pageName = onCreateColGroup(pageInfo);
    }
    else if (event.equals("applyColGrp"))
    {
      pageName = onApplyColGrp(pageInfo);
    }
    else if (event.equals("editColGrp"))
    {
      pageName = onEditColGroup(pageInfo);
    }
    else if (event.equals("removeResMethod"))
    {
      pageName = onRemoveResMethod(pageInfo);
    }
    else if(event.equals("addResMethod"))
    {
      pageName = onAddResMethod(pageInfo);
    }
    else if(event.equals("removeColGrp"))
    {
      pageName = onRemoveColumnGrp(pageInfo);
    }
    else if(event.equals("add5more"))
    {
      // The form is saved first so values typed into existing rows survive. Then five blank rows
      // are appended to the cached priority value list.
      onSubmitForm(pageInfo);
      PriorityValueList list = getPriorityValuesList(pageInfo);
      list.addRows(5);
      return CREATE_PRIORITY_GRP_PAGE;
    }
    else if (event.equals("createPriorGrp") || event.equals("editPriorGrp") || event.equals("dataTypeChanged"))
    {
      // createPriorGrp and editPriorGrp only choose the page. The priority group bean and value
      // list are built or reused later, when setRequestAttributes calls their getters with this
      // same event. dataTypeChanged first submits, which resets the value list to five blank rows.
      if (event.equals("dataTypeChanged"))
        onSubmitForm(pageInfo);
      return CREATE_PRIORITY_GRP_PAGE;
    }
    else if(event.equals("applyPriorGrp"))
    {
      // The form must be copied into the priority group bean before onApplyPriorGrp validates that
      // bean.
      onSubmitForm(pageInfo);
      pageName = onApplyPriorGrp(pageInfo);
    }
    else if(event.equals("deletePriorGrp"))
    {
      pageName = onDeletePriorGrp(pageInfo);
    }
    else if (event.equals("reorderMethods"))
    {
      pageName = onReorderMethods(pageInfo);
    }
    else if(event.equals("methodsChanged"))
    {
      pageName = onMethodsChanged(pageInfo);
    }
    else if(event.equals("applyResMethod"))
    {
      pageName = onApplyResMethod(pageInfo);
    }
    else if(event.equals("edit"))
    {
      pageName = onEdit(pageInfo);
    }
    else if(event.equals("resMethodsTab"))
    {
      // before navigating to another tab save updated properties  
      String fromPage = request.getParameter("pageName"); 
      // When coming from the add resolution method page, the form is not saved: that page's fields
      // would otherwise be treated as a new resolution method. With no pageName, nothing is saved
      // either.
      if (fromPage != null && fromPage.equalsIgnoreCase(ADD_RESOLUTION_METHOD_PAGE)==false)
        onSubmitForm( pageInfo);
      pageName = COL_GRP_RESMETHOD_TAB;
    }
    else if (event.equals("show"))
    {
      onSubmitForm(pageInfo);
      ((ReplicatedObject) getBean(pageInfo)).setHideShow(true);
      // show and hide save the form, flip the object's hide/show flag and return to the posting
      // page named in the request.
      pageName = request.getParameter("pageName");
    } 
    else if (event.equals("hide"))
    {            
      onSubmitForm(pageInfo);
      ((ReplicatedObject) getBean(pageInfo)).setHideShow(false);
      pageName = request.getParameter("pageName");
    }
    else if (event.equals("confResTab"))
    {
      // before navigating to another tab save updated properties  
      String fromPage = request.getParameter("pageName"); 
      if (fromPage == null || fromPage.equalsIgnoreCase(COL_GRP_GEN_TAB)
          ||fromPage.equalsIgnoreCase(COL_GRP_RESMETHOD_TAB))
      {
        // dont save data if going from column group genaral tab
        // as the only way to remove new column groups is to navigate to 
        // Conflict resolution tab
        ColumnGroupList colGrpList = getColumnGroupList(pageInfo);
        if (colGrpList.isEditMode() == false)
        {
          // Only a group still in create mode is removed. Dropping the cached resolution method
          // list makes the next getter rebuild it from whichever group is selected next.
          colGrpList.removeColumnGroup(colGrpList.getSelectedIndex());
        }
        removeCachedObject(pageInfo, "resolutionMethodsList");
      }
      else
        onSubmitForm( pageInfo);
      // From any other tab the form is saved before the conflict resolution tab is shown.
      pageName = REPOBJ_CONF_RES_TAB;
    }
    else if (event.equals("colSubTab"))
    {
      // before navigating to another tab save updated properties  
      onSubmitForm( pageInfo);
      pageName = REPOBJ_COL_SUB_TAB;
    }
    else
    {
      // Events not handled here, such as revert or apply, go to the superclass dispatcher.
      pageName = super.onEvent(event, pageInfo);
    }
    return pageName;
  }

  /**
   * on apply action for Create Priority Group page
   * @param pageInfo contains request parameters
   * @return string denoting next page which should be navigated to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onApplyPriorGrp( PageInfo pageInfo)throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    PriorityGroup bean = getPriorityGroupBean(pageInfo);
    ResourceBundle rb = NLSUtil.getBundle(RepObjectMsg.class.getName(), pageInfo.getServletRequest());
    
    // Three checks run before any database work: a blank group name, a CHAR type with a blank
    // length, and any priority row with a blank priority or value. Only the first blank row is
    // reported, because the loop stops there.
    if (bean.getPriorGrpName().trim().length() == 0)
      errors.put(rb.getString("RES_PRIORGRP"), rb.getString("BLANK_PRIORGRP"));
    if (bean.getDataType().equalsIgnoreCase("CHAR") && bean.getLength().trim().length() == 0)
      errors.put(rb.getString("ENT_LEN"), rb.getString("BLANK_ENTLEN"));
    
    List priorVals = bean.getPriorityValues();
    for (int i=0; i<priorVals.size(); i++)
    {
      String[] tmp = (String[]) priorVals.get(i);
      if (tmp[0].trim().length() == 0 || tmp[1].trim().length() == 0)
      {
        // Errors are keyed by the field label, so each kind of error appears at most once in the
        // table.
        errors.put(rb.getString("PRIOR_VALUES"), rb.getString("BLANK_PRIOR_VALUES"));
        break;
      }
    }
    
    if (errors.isEmpty())
    {
      // createPriorityGroup runs only when validation passed, and it may add its own entries to
      // the same errors table.
      RepObjectCommandUtil.getInstance().createPriorityGroup(getEMConnection(pageInfo), bean, errors);
    }
    if (errors.isEmpty())
    {
      // On success the add resolution method page reopens with the priority group method
      // preselected. Because the event is applyPriorGrp, getPriorityGroupList reloads the group
      // list from the connection, so the new group is listed.
      adjustAddResolutionUI(pageInfo, rb.getString("RES_PRIORGRP"));
      PriorityGroupList list = getPriorityGroupList(pageInfo);
      return ADD_RESOLUTION_METHOD_PAGE;
    }
    else
    {
      // On failure the errors go to the request and the create page is shown again with the bean
      // still cached.
      request.setAttribute("errors", errors);
      return CREATE_PRIORITY_GRP_PAGE;
    }
  }
  
  /**
   * on delete action for Add Resolution Method page
   * @param pageInfo contains request parameters
   * @return string denoting next page which should be navigated to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onDeletePriorGrp( PageInfo pageInfo)throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // "priorityGrpList:selected" is the selected row index as text. "updateMethods" is the
    // resolution method label the page should keep selected after the delete.
    String selectedIndex = request.getParameter("priorityGrpList:selected");
    String method = request.getParameter("updateMethods");
    if (selectedIndex != null)
    {
      ReplicatedObject bean = (ReplicatedObject) getBean(pageInfo);
      // The row at the selected index is deleted for the object's master group using the cached
      // priority group list, and the UI flags are then rebuilt for the same method.
      RepObjectCommandUtil.getInstance().deletePriorityGrpList(getEMConnection(pageInfo),
                                                                        bean.getGname(), 
                                                                        Integer.parseInt(selectedIndex),
                                                                        getPriorityGroupList(pageInfo));
      adjustAddResolutionUI(pageInfo, method);
    }
    return ADD_RESOLUTION_METHOD_PAGE;
  }
  
  /**
   * on apply action for Add Resolution Method page
   * @param pageInfo contains request parameters
   * @return string denoting next page which should be navigated to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onApplyResMethod( PageInfo pageInfo)throws ServletException, IOException
  {    
    // On this page onSubmitForm validates the method and adds it to the cached list. A null result
    // is treated as success and leads to the resolution methods tab.
    Hashtable errors = onSubmitForm( pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    if (errors != null && errors.isEmpty() == false)
    {
      request.setAttribute("errors", errors);
      adjustAddResolutionUI(pageInfo, request.getParameter("updateMethods"));
      return ADD_RESOLUTION_METHOD_PAGE;
    }
    else
      return COL_GRP_RESMETHOD_TAB;
    
  }
  
  /**
   * sets properties to jsp page based on reoslution method selected
   * @param pageInfo contains request parameters
   * @param method current resolution method
   */
  private void adjustAddResolutionUI(PageInfo pageInfo, String method)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(RepObjectMsg.class.getName(), request);
    // The posted method is compared with localized labels from the bundle, so the page must post
    // the displayed label. Discard and overwrite set all three flags to "false". User function
    // sets isNotOverwrite and isNotUsrFunc. Priority group and site priority set isNotOverwrite
    // and isNotPriorityGrp and also publish the priority group list. Any other method sets only
    // isNotOverwrite.
    if (method.equalsIgnoreCase(rb.getString("RES_DISCARD")) || 
        method.equalsIgnoreCase(rb.getString("RES_OVERWRT")))
    {
      request.setAttribute("isNotOverwrite", "false");
      request.setAttribute("isNotUsrFunc", "false");
      request.setAttribute("isNotPriorityGrp", "false");
    }
    else if (method.equalsIgnoreCase(rb.getString("RES_USER_FUNC")))
    {
      request.setAttribute("isNotOverwrite", "true");
      request.setAttribute("isNotUsrFunc", "true");
      request.setAttribute("isNotPriorityGrp", "false");
    }
    else if (method.equalsIgnoreCase(rb.getString("RES_PRIORGRP"))||
             method.equalsIgnoreCase(rb.getString("RES_SITEPRIOR")))
    {
      request.setAttribute("isNotOverwrite", "true");
      request.setAttribute("isNotUsrFunc", "false");
      request.setAttribute("isNotPriorityGrp", "true");
      request.setAttribute("priorityGrpList", getPriorityGroupList(pageInfo));
    }
    else
    {
      request.setAttribute("isNotOverwrite", "true");
      request.setAttribute("isNotUsrFunc", "false");
      request.setAttribute("isNotPriorityGrp", "false");
    }
    // The method label is passed back so the page keeps the same choice selected.
    request.setAttribute("selectedValue", method);
  }
  
  /**
   * called when select Resolutino method on Add Resolution Method page 
   * @param pageInfo contains request parameters
   * @return string denoting next page which should be navigated to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onMethodsChanged( PageInfo pageInfo)throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String method = request.getParameter("updateMethods");
    // No bean is changed: only the visibility flags follow the newly chosen method.
    adjustAddResolutionUI(pageInfo, method);
    return ADD_RESOLUTION_METHOD_PAGE;
  }
  
  /**
   * on reoder methods action for Column Group Resolution Method tab
   * @param pageInfo contains request parameters
   * @return string denoting next page which should be navigated to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onReorderMethods( PageInfo pageInfo)throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String selectedIndex = request.getParameter("resolutionMethodsList:selected");
    String reorderOption = request.getParameter("reorderOption");
    if (selectedIndex != null)
    {
      // Because the event is reorderMethods, getResolutionMethodsList first refills the list's
      // rows. The move given by reorderOption is then applied at the selected index.
      getResolutionMethodsList(pageInfo).reorderMethods(Integer.parseInt(selectedIndex), reorderOption);
    }
    return COL_GRP_RESMETHOD_TAB;
  }
  
  /**
   * on new Add Resolutio Methods action for Column Group Resolution Method tab
   * @param pageInfo contains request parameters
   * @return string denoting next page which should be navigated to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onAddResMethod(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(RepObjectMsg.class.getName(), request);
    String pageName = request.getParameter("pageName"); 
    
    // Returning from the create priority group page preselects the priority group method. Any
    // other entry preselects RES_MIN with the same flags as the fallback branch of
    // adjustAddResolutionUI.
    if (pageName != null && pageName.equalsIgnoreCase(CREATE_PRIORITY_GRP_PAGE))
    {
      adjustAddResolutionUI(pageInfo, rb.getString("RES_PRIORGRP"));
    }
    else
    {
      request.setAttribute("isNotOverwrite", "true");
      request.setAttribute("isNotUsrFunc", "false");
      request.setAttribute("isNotPriorityGrp", "false");
      request.setAttribute("selectedValue", rb.getString("RES_MIN"));
    }
    return ADD_RESOLUTION_METHOD_PAGE;
  }
  
  /**
   * on Remove action for Column Group Resolution Method tab
   * @param pageInfo contains request parameters
   * @return string denoting next page which should be navigated to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onRemoveResMethod( PageInfo pageInfo)throws ServletException, IOException
  {    
    HttpServletRequest request = pageInfo.getServletRequest();
    String selectedIndex = request.getParameter("resolutionMethodsList:selected");
        
    if (selectedIndex != null)
    {
      // The method is removed only from the cached resolution method list. The column group
      // receives the updated methods when applyColGrp commits.
      getResolutionMethodsList(pageInfo).removeResolutionMethodAt(Integer.parseInt(selectedIndex));
    }
    return COL_GRP_RESMETHOD_TAB;
  }

  /**
   * on apply action for Column Group pages
   * @param pageInfo contains request parameters
   * @return string denoting next page which should be navigated to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onApplyColGrp( PageInfo pageInfo)throws ServletException, IOException
  {
    // The form is saved and validated first. If no errors come back, the staged edits are
    // committed: the staged available and chosen columns become the group's columns, and the
    // cached resolution methods are copied into the group.
    Hashtable errors = onSubmitForm( pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    if (errors.isEmpty())
    {
      ColumnGroupList colGrpList = getColumnGroupList(pageInfo);
      colGrpList.setAvailableColumns(colGrpList.getCurrAvailableColumns());
      colGrpList.setColumns(colGrpList.getCurrentColumns());
      colGrpList.setResolutionMethods(getResolutionMethodsList(pageInfo).getResolutionMethods());
      // Because the event is applyColGrp, this call refills the column subsetting list from the
      // column groups bean so it reflects the committed groups.
      getColSubSettingList(pageInfo);
      return REPOBJ_CONF_RES_TAB;
    }
    else
    {
      request.setAttribute("errors", errors);
      // On errors the posting page is shown again with the errors in the request.
      return request.getParameter("pageName");
    }
  }

  /**
   * on Edit action for Column Group pages
   * @param pageInfo contains request parameters
   * @return string denoting next page which should be navigated to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onEditColGroup( PageInfo pageInfo)throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // "columnGrpListBean:selected" is the index of the group row chosen in the table. Without a
    // selection the general tab opens with the list unchanged.
    String selectedIndex = request.getParameter("columnGrpListBean:selected");
    
    if (selectedIndex != null)
    {
      // we have to recalculate items in resolution methods
      removeCachedObject(pageInfo, "resolutionMethodsList");
      // The group is put into edit mode and selected. Its committed columns are copied into the
      // staged ones, which the tabs edit until applyColGrp copies them back.
      ColumnGroupList list = getColumnGroupList(pageInfo);
      list.setEditMode(true);
      list.setSelectedIndex(Integer.parseInt(selectedIndex));
      list.setCurrAvailableColumns(list.getAvailableColumns());
      list.setCurrentColumns(list.getColumns());      
    }    
    return COL_GRP_GEN_TAB;
  }

  /**
   * on Remove action for Column Group pages
   * @param pageInfo contains request parameters
   * @return string denoting next page which should be navigated to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onRemoveColumnGrp( PageInfo pageInfo)throws ServletException, IOException
  {    
    HttpServletRequest request = pageInfo.getServletRequest();
    String selectedIndex = request.getParameter("columnGrpListBean:selected");
        
    if (selectedIndex != null)
    {
      // The selection is stored on the list first, then the group at that index is removed from
      // the cached list.
      getColumnGroupList(pageInfo).setSelectedIndex(Integer.parseInt(selectedIndex));
      getColumnGroupList(pageInfo).removeColumnGroup(getColumnGroupList(pageInfo).getSelectedIndex());
    }
    return REPOBJ_CONF_RES_TAB;
  }

  /**
   * On Create Group action for Column Group Pages
   * @param pageInfo contains request parameters
   * @return string denoting next page which should be navigated to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onCreateColGroup( PageInfo pageInfo)throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName"); 
    // A new group is created only from the conflict resolution tab. An empty group is appended,
    // the list is put in create mode, and staging starts from the committed columns. Any other
    // posting page is returned unchanged.
    if (pageName != null && pageName.equals(REPOBJ_CONF_RES_TAB))
    {
      ColumnGroupList colGrpList = getColumnGroupList(pageInfo);
      
      OneColumnGroupAttributes colGrp = new OneColumnGroupAttributes();
      colGrpList.addColumnGroup(colGrp);
      colGrpList.setEditMode(false);
      colGrpList.setCurrAvailableColumns(colGrpList.getAvailableColumns());
      colGrpList.setCurrentColumns(colGrpList.getColumns()); 
      return COL_GRP_GEN_TAB;
    }
    return pageName;
  }

  /**
   * Drops the cached column group and priority group beans
   */
  protected void resetBean(PageInfo pageInfo)
  {
    // The five caches tied to column groups and priority groups are dropped before the superclass
    // reset, so the next getter calls rebuild them from the object.
    removeCachedObject(pageInfo, "columnGroupsBean");
    removeCachedObject(pageInfo, "columnGrpListBean");
    removeCachedObject(pageInfo, "colSubSettingListBean");
    removeCachedObject(pageInfo, "priorityGrpListBean");
    removeCachedObject(pageInfo, "priorityGrpBean");
    super.resetBean(pageInfo);
  }
  
  /**
   * on Edit action for the replicated objects list
   */
  protected String onEdit(PageInfo pageInfo) throws ServletException, IOException
  {
    ReplicatedObject bean = (ReplicatedObject) getBean(pageInfo);
    // The form is saved before choosing the page. Objects of type PACKAGE stay on the list page,
    // and every other type opens the general tab.
    onSubmitForm(pageInfo);
    if (bean.getObjType().equalsIgnoreCase("PACKAGE"))
      return REP_OBJECT_LIST_PAGE;
    else
      return REPOBJ_GEN_TAB;
  }
  
  /**
   * Defines list of request attributes
   * @param pageInfo
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The superclass attributes are set first, and the page-specific ones below add to them.
    super.setRequestAttributes(pageInfo);
   
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(), pageInfo.getServletRequest());
    String pageName = pageInfo.getFileName();
    
    // The list page needs "grpName", "repStatus" and "isMasterDef" in the request. Editing is
    // disabled when isMasterDef is "NO" or when the status equals the NORMAL label, for example
    // isMasterDef=YES with a NORMAL status.
    if (pageName.equalsIgnoreCase(REP_OBJECT_LIST_PAGE))
    {
      request.setAttribute("repObjectsList", getRepObjectsList(pageInfo));
      request.setAttribute("grpName", request.getParameter("grpName"));
      request.setAttribute("repStatus", request.getParameter("repStatus"));
      // disable Delete and Create buttons
      if (request.getParameter("isMasterDef").equalsIgnoreCase("NO") ||
          request.getParameter("repStatus").equalsIgnoreCase(rb.getString("NORMAL")))
        request.setAttribute("isEditDisabled", "true");
      else
        request.setAttribute("isEditDisabled", "false");
    }
    else if (pageName.equalsIgnoreCase(REPOBJ_CONF_RES_TAB)||pageName.equalsIgnoreCase(COL_GRP_GEN_TAB) ||
              pageName.equalsIgnoreCase(COL_GRP_RESMETHOD_TAB)|| pageName.equalsIgnoreCase(ADD_RESOLUTION_METHOD_PAGE))
    { 
      ColumnGroupList uiDS = getColumnGroupList(pageInfo);
      if (pageName.equalsIgnoreCase(REPOBJ_CONF_RES_TAB) )
      { 
        // The conflict resolution tab always resets the selection to the first group row when it
        // renders.
        uiDS.setSelectedIndex(0);
      } 
      if (pageName.equalsIgnoreCase(COL_GRP_RESMETHOD_TAB))
      {
        // Only the resolution methods tab needs the method list. The other column group pages get
        // only the column group list.
        request.setAttribute("resolutionMethodsList", getResolutionMethodsList(pageInfo));
      }
      request.setAttribute("columnGrpListBean", uiDS);
    }
    else if (pageName.equalsIgnoreCase(REPOBJ_COL_SUB_TAB))
    {      
      request.setAttribute("colSubSettingList", getColSubSettingList(pageInfo));
    }
    else if (pageName.equalsIgnoreCase(CREATE_PRIORITY_GRP_PAGE))
    {
      PriorityGroup bean = getPriorityGroupBean(pageInfo);
      request.setAttribute("priorityBean", bean);
      request.setAttribute("priorityValuesList", getPriorityValuesList(pageInfo));
      // In edit mode the CHAR flag is always false, and only the DATE flags depend on the stored
      // type. In create mode a null type means neither CHAR nor DATE, so isNotDateType is true.
      if (bean.isEditMode())
      {
        // in edit mode always page with non char data type should be rendered
        request.setAttribute("isCharSelected", new Boolean(false));
        if (bean.getDataType().equalsIgnoreCase("DATE"))
        {
          request.setAttribute("isDateType", new Boolean(true));
          request.setAttribute("isNotDateType", new Boolean(false));
        }
        else
        {
          request.setAttribute("isDateType", new Boolean(false));
          request.setAttribute("isNotDateType", new Boolean(true));
        }
      }
      else
      {
        if (bean.getDataType() != null)
        {
          if (bean.getDataType().equalsIgnoreCase("CHAR"))
            request.setAttribute("isCharSelected", new Boolean(true));
          else
            request.setAttribute("isCharSelected", new Boolean(false));
          if (bean.getDataType().equalsIgnoreCase("DATE"))
          {
            request.setAttribute("isDateType", new Boolean(true));
            request.setAttribute("isNotDateType", new Boolean(false));
          }
          else
          {
            request.setAttribute("isDateType", new Boolean(false));
            request.setAttribute("isNotDateType", new Boolean(true));
          }
        }
        else
        {
          request.setAttribute("isCharSelected", new Boolean(false));
          request.setAttribute("isDateType", new Boolean(false));
          request.setAttribute("isNotDateType", new Boolean(true));
        }
      } 
    }
  }

  /**
   * The list is cached under repObjectsBean. It is rebuilt for the "grpName" parameter when
   * nothing is cached or when the event is viewRepObjList, so opening the list always reloads it.
   */
  protected RepObjectsList getRepObjectsList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String grpName = request.getParameter("grpName");

    RepObjectsList list = (RepObjectsList) getCachedObject(pageInfo, REP_OBJECTS_BEAN);
    if (list == null || (event != null && event.equals("viewRepObjList")))
    {
      list = new RepObjectsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      RepObjectCommandUtil.getInstance().populateRepObjectsList(getEMConnection(pageInfo), grpName, list);
      setCachedObject(pageInfo, REP_OBJECTS_BEAN, list);
    }
    return list;
  }
  
  
  /**
   * Gets the index of the selected row from the repobjects list
   * @return index of the selected row.
   */
   protected int getSelectedIndex(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     // -1 means no row was selected.
     int index = -1;
     RepObjectsList uixDS = getRepObjectsList(pageInfo);
     String selectedIndex = request.getParameter("repObjectsList:selected");
     if (selectedIndex != null)
     {
       int relativeIndex = Integer.parseInt(selectedIndex);
       // The posted index is relative to the visible block, and the start index is 1-based. For
       // example, row 2 selected in a block starting at 11 gives 2 + 11 - 1 = 12.
       index = relativeIndex  + uixDS.getStartIndex() - 1;
     }
     return index;
   }

  /**
   * Get the ReplicatedObject bean for create/view/edit
   * 
   * @param pageInfo request info
   * 
   * @return AdmninistrativeObject
   * 
   * @throws AdminObjectException
   */
  protected AdminObject getBeanForInstantiation(PageInfo pageInfo, String objectClassName, boolean isCreating, int initializeType) 
  throws AdminObjectException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("RepObjectController.getBeanForInstantiation :IN");
    }
    AdminObject object = null;
    HttpServletRequest request = pageInfo.getServletRequest();  
    String objectName = getOname(pageInfo);
    
    AdminObjectContext context = new AdminObjectContext();

    // In create mode a fresh object comes from the factory. Otherwise an existing one is looked up
    // by the class name and the object name from getOname.
    if (isCreating)
    {
       object = AdminObjectFactory.getObjectForCreate(objectClassName);
    }
    else
    {
      object = AdminObjectFactory.getExistingObject(objectClassName, objectName, context, false);
    }
    // set up the em connection and locale
    if (object instanceof ReplicatedObject)
    {
      ReplicatedObject repObject = (ReplicatedObject) object;
      repObject.setEMConnection(getEMConnection(pageInfo));
      repObject.setLocale(NLSUtil.getClientLocale(request));
      
      // set the names of master object, owner, type and status
      if (!isCreating)
      {
        // For an existing object, the group name comes from the request, and the schema, name,
        // type and status come from columns 1, 0, 2 and 3 of the selected list row. With no
        // selected row those four stay unset.
        RepObjectsList list = getRepObjectsList(pageInfo);
        int selectedIndex = getSelectedIndex(pageInfo);
        repObject.setGname(request.getParameter("grpName"));
        if (selectedIndex != -1 && list != null) 
        {
          repObject.setSname((String)list.getDataAt(selectedIndex, 1));
          repObject.setOname((String)list.getDataAt(selectedIndex, 0));
          repObject.setObjType((String)list.getDataAt(selectedIndex, 2));
          repObject.setStatus((String)list.getDataAt(selectedIndex, 3));
        }
      }
      
      // initialize
      if (initializeType == 2)
      {
        repObject.initializeAll();
      }
      else if (initializeType == 1)
      {
        repObject.initialize();
      }
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("RepObjectController.getBeanForInstantiation :OUT");
    }
    return object;
  }
  
  /**
   * This is the handler for Apply event
   * 
   * @param pageInfo contains the request attributes
   * 
   * @return String which indicates the page to go to next
   * 
   * @throws ServletException
   * @throws IOException
   */
  protected String handleApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // The form is saved first, and onApply runs only when that produced no errors. With or without
    // errors the posting page is returned, and the "errors" attribute is set only when there are
    // failures.
    Hashtable errors = onSubmitForm( pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    // before applying changes save updated properties 
    
    if (errors == null || errors.isEmpty())
      errors = onApply(pageInfo);

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }
    else
      return pageName;
  }
  
  /**
   * Saves the changes in the UI to bean
   * 
   * @param pageInfo
   * @return a Hashtable of errors
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String event = request.getParameter("event");
    
    // only tables and package bodies get page specific handling
    String otype = ((ReplicatedObject) getBean(pageInfo)).getObjType();
    // Only TABLE and PACKAGE BODY objects get page-specific handling. Every other type, and any
    // page not matched below, falls back to the superclass form handling.
    if (otype.equalsIgnoreCase("PACKAGE BODY") || otype.equalsIgnoreCase("TABLE"))
    {
      if (pageName != null && pageName.equals(REPOBJ_GEN_TAB))
      {
        Vector checkboxNames = new Vector();
        checkboxNames.add("genRepSupport");
        // genRepSupport is handed to the superclass as the checkbox field of the general tab.
        return super.onSubmitForm(pageInfo, checkboxNames);
      }
      else if (pageName != null && pageName.equals(REPOBJ_COL_SUB_TAB))
      {
        ColumnSubSettingList list = getColSubSettingList (pageInfo);
        // Subsetting checkboxes are applied straight into the list and the column groups bean.
        // null is returned, which callers such as handleApply treat as no errors.
        applyUIChanges(pageInfo, (UIXDataSource) list);
        return null;
      }
      else if (pageName != null && (pageName.equals(COL_GRP_GEN_TAB) || pageName.equals(COL_GRP_RESMETHOD_TAB)))
        return applyColumnGroupChanges(pageInfo);
      else if (pageName != null && pageName.equals(ADD_RESOLUTION_METHOD_PAGE))
      {
        String method = request.getParameter("updateMethods");
        String paramColumn = request.getParameter("paramColumnList");
        // The group's columns map is read here as column name to type, and it gives the type of
        // the posted parameter column.
        Map columnsInGrp =  getColumnGroupList(pageInfo).getColumns();
        String columnType = (String) columnsInGrp.get(paramColumn);
        String userFunc = null;
        String priorityGrp = null;
        Hashtable errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(RepObjectMsg.class.getName(), request);
        // Each method is checked against its needs. A user function needs a name, and AVG or ADD
        // needs a NUMBER column. ETS or LTS needs a DATE, TIME or TIMESTAMP variant. Priority
        // group and site priority need a selected group whose type matches the column.
        if (method.equalsIgnoreCase(rb.getString("RES_USER_FUNC")))
        {
          userFunc = request.getParameter("userFunc");
          if (userFunc == null || userFunc.trim().length() == 0)
            errors.put(method, rb.getString("EMPTY_USER_FUNC"));
        }
        else if (method.equalsIgnoreCase(rb.getString("RES_AVG")) || method.equalsIgnoreCase(rb.getString("RES_ADD")))
        {
          if (!columnType.equalsIgnoreCase("NUMBER"))
            errors.put(method, rb.getString("COL_NOT_NUMERIC"));
        }
        else if (method.equalsIgnoreCase(rb.getString("RES_ETS")) || method.equalsIgnoreCase(rb.getString("RES_LTS")))
        {
          if (!columnType.equalsIgnoreCase("TIME") && 
              !columnType.equalsIgnoreCase("TIME WITH TIME ZONE") &&
              !columnType.equalsIgnoreCase("TIMESTAMP") &&
              !columnType.equalsIgnoreCase("TIMESTAMP WITH TIME ZONE") &&
              !columnType.equalsIgnoreCase("TIMESTAMP WITH LOCAL TIME ZONE") &&
              !columnType.equalsIgnoreCase("DATE")
              )
            errors.put(method, rb.getString("COL_NOT_DATE"));
        }
        else if (method.equalsIgnoreCase(rb.getString("RES_SITEPRIOR")) || 
                 method.equalsIgnoreCase(rb.getString("RES_PRIORGRP")))
        {
          String selIdx = request.getParameter("priorityGrpList:selected");
          if (selIdx != null)
          {
            // Column 0 of a priority group row is its name and column 1 its data type.
            priorityGrp = (String) getPriorityGroupList(pageInfo).getDataAt(Integer.parseInt(selIdx), 0);
            String type = (String) getPriorityGroupList(pageInfo).getDataAt(Integer.parseInt(selIdx), 1);
            Map grpCols =  getColumnGroupList(pageInfo).getColumns();
            String paramColumnType = (String) grpCols.get(paramColumn);
            // The priority group's data type must match the parameter column's type exactly,
            // ignoring case. When no group row is selected, an error is reported.
            if (!type.equalsIgnoreCase(paramColumnType))
            {
              MessageFormat msgFmt = new MessageFormat(rb.getString("PARAM_COL_NOT_SAME"));
              Object[] args = { type };
              errors.put(rb.getString("PARAM_COL"), msgFmt.format(args));
            }
          }
          else
            errors.put(method, rb.getString("BLANK_PRIORGRP"));
        }
        if (errors.isEmpty())
        {
          ResolutionMethod resMethod = new ResolutionMethod();
          // The method is stored under its upper-cased label. The function name and priority group
          // are set only when their branch supplied them.
          resMethod.setName(method.toUpperCase());
          resMethod.setParameterColumn(paramColumn);
          if (userFunc != null)
            resMethod.setFunctionName(userFunc);
          if (priorityGrp != null)
            resMethod.setPriorityGroup(priorityGrp);
          // The method goes only into the cached resolution method list. It reaches the column
          // group when applyColGrp commits.
          getResolutionMethodsList(pageInfo).addResolutionMethod(resMethod);
        }
        return errors;
      }
      else if (pageName != null && pageName.equals(CREATE_PRIORITY_GRP_PAGE))
      {
        return applyPriorityGroupChanges(pageInfo);
      }
      else
      {
        return super.onSubmitForm(pageInfo);
      }
    }
    else
    {
      return super.onSubmitForm(pageInfo);
    }
  }
  
  /**
   * Set attributes defined in CreatePriorityGrp.jsp page  into beans.
   * @param pageInfo
   * @return
   */
  private Hashtable applyPriorityGroupChanges(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    Hashtable errors = new Hashtable();
    PriorityGroup bean = getPriorityGroupBean(pageInfo);
    // Request parameters are copied onto the bean's properties, and conversion problems are
    // collected in errors.
    BeanUtils.setPropertiesFromRequest(bean, request, errors);
    if (bean.isCreateMode())
    {
      // The data type is taken from the "dataTypeList" parameter only while creating, so an edited
      // group keeps its type.
      String dataType = request.getParameter("dataTypeList");
      bean.setDataType(dataType);
    }
    PriorityValueList list = getPriorityValuesList(pageInfo);
    String event = request.getParameter("event");
    // Unless the data type just changed, the bean's values are replaced with the rows read from
    // the visible block. A row whose priority and value are both blank is skipped. A half-filled
    // row is kept, so onApplyPriorGrp can report it. For example, with a block of 5, start index 1
    // and 3 rows, only rows 0 to 2 are read.
    if (!event.equalsIgnoreCase("dataTypeChanged"))
    {
      String lengthValue = request.getParameter("priorityValuesList:length");
      int visibleRowCount = list.getBlockSize();
      if (lengthValue != null)
      {
        visibleRowCount = Integer.parseInt(lengthValue);
      }
      int totalRows = list.getRowCount();
      int startIndex = list.getStartIndex() - 1;
      List tmp = new ArrayList();
      for (int i=0; i<visibleRowCount; i++)
      {
        int rowIndex = i + startIndex;
        // check for existing rows
        if (rowIndex < totalRows)
        {
          String[] prior = new String[2];
          String priority = request.getParameter("priorityValuesList:priority:"+i);
          String priorityVal = request.getParameter("priorityValuesList:priorityVal:"+i);
          if (!(priority.trim().length() == 0 && priorityVal.trim().length() == 0))
          {
            prior[0] = priority;
            prior[1] = priorityVal;
            tmp.add(prior);
          }
        }
      }
      bean.setPriorityValues(tmp);
      // The value list is then rebuilt from the bean so the table shows the filtered rows.
      getPriorityValuesList(pageInfo).refreshUIDS(bean);
    }
    else
    {
      // A data type change throws away the typed values and leaves five blank rows, because values
      // entered for the old type are not kept.
      list.reset();
      list.addRows(5);
    }
    return errors;
  } 

  /**
   * Set attributes defined in ColumnGroupGeneral.jsp page  into beans.
   * @param pageInfo
   * @return
   */
  private Hashtable applyColumnGroupChanges(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    Hashtable errors = new Hashtable();
    ColumnGroupList bean = getColumnGroupList(pageInfo);
    // Only the general tab copies fields. From the resolution methods tab an empty error table is
    // returned.
    if (pageName.equals(COL_GRP_GEN_TAB))
    {
      // we can setGroupName only for non-edit mode
      if (bean.isEditMode() == false)
      {
        // Request properties are copied only in create mode, so the name of a group being edited
        // cannot change.
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
      }
      // set table columns
      String colNames = request.getParameter("tableColumns:trailing:items");
      if (colNames != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(colNames, ";");
        Vector tableColumns = new Vector();
        while(tokenizer.hasMoreTokens())
        {
          tableColumns.addElement(tokenizer.nextToken());
        }
        bean.setCurrentColumnsNames(tableColumns);
      }
      if (errors.isEmpty())
      {
        // The list validates itself, and its table data is refreshed from the staged values only
        // when validation passes.
        bean.validate(errors);
        if (errors.isEmpty())
          bean.populateUIDSWithData();
      }
    }
    return errors;
  } 
    
  protected ColumnSubSettingList getColSubSettingList (PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    // The list is built once from the column groups bean. After that it is refilled in place on
    // the events revert and applyColGrp, in any letter case, so its checkboxes follow reverted or
    // newly applied groups.
    ColumnSubSettingList list = (ColumnSubSettingList) getCachedObject(pageInfo, "colSubSettingListBean");
    ColumnGroups colGrpsBean = getColumnGroupsBean(pageInfo);
    if (list == null)
    {
      list = new ColumnSubSettingList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      RepObjectCommandUtil.getInstance().populateColSubSettingList(getEMConnection(pageInfo), colGrpsBean, list);
      setCachedObject(pageInfo, "colSubSettingListBean", list);
    }
    
    if (event != null && 
       (event.equalsIgnoreCase("revert") || event.equalsIgnoreCase("applyColGrp")))
    {
      RepObjectCommandUtil.getInstance().populateColSubSettingList(getEMConnection(pageInfo), colGrpsBean, list);
    }
    return list;
  }  
  
  protected ColumnGroupList getColumnGroupList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The list wraps the cached column groups bean and is created once. On the revert event its
    // table data is refilled from that bean.
    ColumnGroupList list = (ColumnGroupList) getCachedObject(pageInfo, "columnGrpListBean");
    
    if (list == null)
    {
      ColumnGroups colGrpsBean = getColumnGroupsBean(pageInfo);
      list = new ColumnGroupList(colGrpsBean, NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      setCachedObject(pageInfo, "columnGrpListBean", list);
    }

    String event = request.getParameter("event");
    if (event != null && event.equalsIgnoreCase("revert"))
    {
      list.populateUIDSWithData();
    }
    return list;
  }
  
  /**
   * createPriorGrp always builds a fresh value list. editPriorGrp builds one only when none is
   * cached, and any other event returns whatever is cached, possibly null. The request must carry
   * an event.
   */
  protected PriorityValueList getPriorityValuesList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    PriorityValueList list = (PriorityValueList) getCachedObject(pageInfo, "priorityValuesListBean");
    String event = request.getParameter("event");
    if (event.equalsIgnoreCase("createPriorGrp"))
    {
      PriorityGroup bean = getPriorityGroupBean(pageInfo);
      list = new PriorityValueList();
      RepObjectCommandUtil.getInstance().populatePriorityValues(getEMConnection(pageInfo), bean, list);
      setCachedObject(pageInfo, "priorityValuesListBean", list);
    }
    else if (event.equalsIgnoreCase("editPriorGrp") && list == null)
    {
      PriorityGroup bean = getPriorityGroupBean(pageInfo);
      list = new PriorityValueList();
      RepObjectCommandUtil.getInstance().populatePriorityValues(getEMConnection(pageInfo), bean, list);
      setCachedObject(pageInfo, "priorityValuesListBean", list);
    }
    return list;
  }
  
  protected PriorityGroup getPriorityGroupBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    ReplicatedObject repObject = (ReplicatedObject) getBean(pageInfo);
    PriorityGroup bean = (PriorityGroup) getCachedObject(pageInfo, "priorityGrpBean");
    // createPriorGrp always starts a new create-mode bean for the object's master group. It also
    // drops the cached values so getPriorityValuesList reloads them.
    if (event.equalsIgnoreCase("createPriorGrp"))
    {
      bean = new PriorityGroup();
      bean.setEditMode(false);
      bean.setMasterGroup(repObject.getGname());
      setCachedObject(pageInfo, "priorityGrpBean", bean);
      removeCachedObject(pageInfo, "priorityValuesListBean");
    }
    // for edit mode we need to cache this bean, so when user presses Add 5more elements
    // he will get correct screen
    else if (event.equalsIgnoreCase("editPriorGrp"))
    {
      String selIdx = request.getParameter("priorityGrpList:selected");
      // A missing selection leaves the cached bean as it is. A cached bean is reused only while
      // the same group name stays selected.
      String priorityGrp = selIdx == null ? null : (String) getPriorityGroupList(pageInfo).getDataAt(Integer.parseInt(selIdx), 0);
      if (selIdx != null && (bean == null || !priorityGrp.equalsIgnoreCase(bean.getPriorGrpName())))
      {  
        String dataType = (String) getPriorityGroupList(pageInfo).getDataAt(Integer.parseInt(selIdx), 1);
        String comment = (String) getPriorityGroupList(pageInfo).getDataAt(Integer.parseInt(selIdx), 2);
        bean = new PriorityGroup();
        bean.setEditMode(true);
        bean.setDataType(dataType);
        bean.setPriorGrpName(priorityGrp);
        bean.setMasterGroup(repObject.getGname());
        bean.setComment(comment);
        setCachedObject(pageInfo, "priorityGrpBean", bean);
        // Dropping the values here matters because setRequestAttributes fetches this bean before
        // the value list. getPriorityValuesList then finds no cached list for editPriorGrp and
        // loads the chosen group's values.
        removeCachedObject(pageInfo, "priorityValuesListBean");
      }      
    }
    return bean;
  }
  
  protected PriorityGroupList getPriorityGroupList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The priority groups of the object's master group are loaded once. On the applyPriorGrp event
    // they are reloaded in place so a newly created group appears.
    PriorityGroupList list = (PriorityGroupList) getCachedObject(pageInfo, "priorityGrpListBean");
    ReplicatedObject bean = (ReplicatedObject) getBean(pageInfo);    
    if (list == null)
    {
      list = new PriorityGroupList();
      RepObjectCommandUtil.getInstance().populatePriorityGrpList(getEMConnection(pageInfo), bean.getGname(), list);
      setCachedObject(pageInfo, "priorityGrpListBean", list);
    }
    String event = request.getParameter("event");

    if (event != null && event.equalsIgnoreCase("applyPriorGrp"))
    {
      RepObjectCommandUtil.getInstance().populatePriorityGrpList(getEMConnection(pageInfo), bean.getGname(), list);
    }
    return list;
  }
  
  protected ResolutionMethodList getResolutionMethodsList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The list is seeded from the methods stored on the column group list. It is rebuilt only when
    // the cache is empty, which is why editColGrp and confResTab drop it. It is refilled on the
    // revert and reorderMethods events.
    ResolutionMethodList list = (ResolutionMethodList) getCachedObject(pageInfo, "resolutionMethodsList");
    ColumnGroupList colGrpsList = getColumnGroupList(pageInfo);
    if (list == null)
    {
      list = new ResolutionMethodList();
      list.setResolutionMethods(colGrpsList.getResolutionMethods());
      list.populateResolutionMethodsList();
      setCachedObject(pageInfo, "resolutionMethodsList", list);
    }
    String event = request.getParameter("event");
    if (event != null && (event.equalsIgnoreCase("revert") || event.equalsIgnoreCase("reorderMethods")))
    {
      list.populateResolutionMethodsList();
    }
    return list;
  }
  
  protected ColumnGroups getColumnGroupsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The column groups come from the replicated object, and their attributes are initialized only
    // if the object's XML was not initialized. On an AdminObjectException the error is logged and
    // null is cached. The cache is written on every call, even when the bean was already cached.
    ColumnGroups colGrpsBean = (ColumnGroups) getCachedObject(pageInfo, "columnGroupsBean");

    if (colGrpsBean == null)
    {
      try
      {
        ReplicatedObject repObject = (ReplicatedObject) getBean(pageInfo);
        if (repObject != null)
        {
          colGrpsBean = repObject.getColumnGroups();
          // populate all attributes just for first time
          if (repObject.isXmlInitialized() == false)
          {
            colGrpsBean.initialize();
          }
        }
      }
      catch (AdminObjectException e)
      {
        s_log.error("RepObjectController.getColumnGroupsBean: unable to load column groups", e);
      }
    }
    setCachedObject(pageInfo, "columnGroupsBean", colGrpsBean);
    return colGrpsBean;
  }
  
  /**
   * Returns the data source for the given source name
   * @param pageInfo
   * 
   * @return the data source
   * 
   * @throws ServletException
   * @throws IOException
   */
  protected UIXDataSource getUIXDataSource(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String event = request.getParameter("event");
    String source = request.getParameter("source");
    // The request must carry a "source" parameter. Each known name returns the matching cached
    // list and marks it single-selection, and an unknown source gives null.
    if (source.equals("repObjectsList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "false");
      request.setAttribute("uixDSName", "repObjectsList");
      return getRepObjectsList(pageInfo);
    }
    else if (source.equals("columnGroupList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "false");
      request.setAttribute("uixDSName", "columnGroupList");
      return getColumnGroupList(pageInfo);  
    }
    else if (source.equals("colSubSettingList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "false");
      request.setAttribute("uixDSName", "colSubSettingList");
      return getColSubSettingList(pageInfo);  
    }
    else if (source.equals("resolutionMethodsList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "false");
      request.setAttribute("uixDSName", "resolutionMethodsList");
      return getResolutionMethodsList(pageInfo);  
    }
    else if (source.equals("priorityValuesList"))
    {
      request.setAttribute("mulitipleselectionUIDS", "false");
      request.setAttribute("uixDSName", "priorityValuesList");
      return getPriorityValuesList(pageInfo);  
    }
    else
      return null;
  }
  
  /**
   * this method should only be used for updating or deleting out of UIDS
   * Note that all the items are set to the UIDS and hence the screen is correctly
   * set back the the state before applying delete or update.
   * 
   * @param request
   */
  private void applyUIChanges(PageInfo pageInfo, UIXDataSource list)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (list instanceof ColumnSubSettingList)
    {
      // The checkbox table posts one row per visible index. The optional
      // "colSubSettingList:length" overrides the block size, and the row's column name comes from
      // data column 1.
      String lengthValue = request.getParameter("colSubSettingList:length");
      int visibleRowCount = ((ColumnSubSettingList) list).getBlockSize();
      if (lengthValue != null)
      {
        visibleRowCount = Integer.parseInt(lengthValue);
      }
      int totalRows = ((ColumnSubSettingList) list).getRowCount();
      int startIndex = ((ColumnSubSettingList) list).getStartIndex() - 1;
      Map updateChanges = new HashMap();
      Map deleteChanges = new HashMap();
      List primaryKeys = getColumnGroupsBean(pageInfo).getPrimaryKeys();
      for (int i=0; i<visibleRowCount; i++)
      {
        int rowIndex = i + startIndex;
        // check for existing rows
        if (rowIndex < totalRows)
        {
          String onUpdate = request.getParameter("colSubSettingList:compareOnUpdate:"+i);
          String onDelete = request.getParameter("colSubSettingList:compareOnDelete:"+i);
          String column = (String) ((ColumnSubSettingList) list).getDataAt(rowIndex, 1);
          // primary key should be already set
          if (!primaryKeys.contains(column))
          {
            // A checkbox posts "ON" when ticked, and a missing parameter counts as unticked. The
            // flag is recorded as Y or N for the bean and as a Boolean in data column 3 for update
            // or 4 for delete.
            if (onUpdate != null && onUpdate.equalsIgnoreCase("ON"))
            {
              updateChanges.put(column, "Y");
              ((ColumnSubSettingList) list).putDataAt(rowIndex, 3, new Boolean(true));
            }
            else
            {
              updateChanges.put(column, "N");
              ((ColumnSubSettingList) list).putDataAt(rowIndex, 3, new Boolean(false));
            }
            if (onDelete != null && onDelete.equalsIgnoreCase("ON"))
            {
              deleteChanges.put(column, "Y");
              ((ColumnSubSettingList) list).putDataAt(rowIndex, 4, new Boolean(true));
            }
            else
            {
              deleteChanges.put(column, "N");
              ((ColumnSubSettingList) list).putDataAt(rowIndex, 4, new Boolean(false));
            }
          }
        }
      }
      // The two maps of column to Y or N are handed to the column groups bean as the compare-old
      // settings for update and delete.
      ColumnGroups colGrpsBean = getColumnGroupsBean(pageInfo);
      colGrpsBean.setCompareOldOnUpdate(updateChanges);
      colGrpsBean.setCompareOldOnDelete(deleteChanges);
    }
  }
  
  /**
   * Returns the cancel URL for the page
   */
  protected String getCancelURL(PageInfo pageInfo)
  {
    Map props = new HashMap();
    HttpServletRequest request = pageInfo.getServletRequest();
    String baseURL = "";
    String pageName = pageInfo.getFileName();
    // Only the column group general tab has a cancel link. It goes to the conflict resolution tab
    // with event confResTab, and onEvent then discards a group that was still being created.
    if (pageName.equals(COL_GRP_GEN_TAB))
    {
      props.put("event", "confResTab");
      baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/repObject", props);
      baseURL = ParamUtil.appendParams(baseURL, "target,type", request);
      return baseURL;
    }
    // Other pages have no cancel destination.
    return null;
  }
}
