/*
 * Serves the pages that list, view and create policies, and the page for picking the columns tied
 * to a policy, by turning request events into the page name to forward to. Most working objects
 * live in a per-page cache: the policy list, the policy bean being edited, a list of candidate
 * columns and a list of chosen columns. Each is built lazily by its getter, and events that start
 * a new flow drop it. A row picked on the list page becomes an absolute index through the list's
 * start index, and its name, object, schema and group columns are copied into the policy bean and
 * into the operation context. Deletion spans two requests: onDelete caches the selection and shows
 * a confirmation page whose URL raises doDelete, which getContextForOperation and onDoDelete then
 * consume.
 */
package oracle.sysman.db.adm.sec.vpd;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.rsc.streams.QueueTableMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.security.vpd.ColumnsList;
import oracle.sysman.emo.adm.security.vpd.ListUtil;
import oracle.sysman.emo.adm.security.vpd.Policy;
import oracle.sysman.emo.adm.security.vpd.PolicyAttributes;
import oracle.sysman.emo.adm.security.vpd.PolicyList;
import oracle.sysman.emo.adm.security.vpd.SecColList;
import oracle.sysman.emo.adm.security.vpd.SecurityRelColumnsList;

/**
 * Specialises DBPolicyController for the policy pages; several overrides call the superclass
 * version first or last and add policy-specific data around it.
 */
public class PolicyController extends DBPolicyController 
{

  /**
   * Debug logger shared by all instances; many calls check isDebugEnabled first, so their message
   * strings are only built when debug logging is on.
   */
  private final static Log4jLogger s_log = Log4jLogger.getInstance("eml.security.vpd");


  /**
   * The list page is compared with both pageInfo.getFileName and the pageName parameter. It is
   * also the default page, the target of redisplay and doDelete URLs, and the page most list
   * actions return to.
   */
  private static final String POLICY_LIST_PAGE = 
    "/database/security/vpd/policy";
  /**
   * Cache key for the PolicyList and name of the list table whose selections are read;
   * getCachedKey passes this key through unchanged.
   */
  private static final String POLICY_LIST_BEAN = "policyList";
  /**
   * Cache key under which onSubmitForm stores the bean filled from the posted form; the create,
   * createLike and view events remove it so a fresh bean is used.
   */
  private static final String POLICY_MAIN_BEAN = "policy";
  private static final String POLICY_VIEW_PAGE = 
    "/database/security/vpd/viewPolicy";
  private static final String POLICY_CREATE_PAGE = 
    "/database/security/vpd/createPolicy";

  /**
   * Comma-separated names of request parameters that ParamUtil.appendParams copies into the delete
   * and redisplay URLs, so the next request keeps the same target and object.
   */
  private static final String REDISPLAY_PAGE_PARAMS =  
    "target,type,oname,objectType, otype";


  /**
   * Used both as the object type passed to onEnableDisable and as the resource key for the
   * localized type label in messages and headers.
   */
  private static final String POLICY = "POLICY";

  /**
   * Cache key for the table of columns already chosen for the policy being created.
   */
  private static final String SEC_COL_LIST_BEAN = "secColList";
  /**
   * Cache key for the relevant-columns list loaded for the viewed policy.
   */
  private static final String SECURITY_REL_COLS_BEAN = "securityRelColList";

  private static final String COLUMNS_LIST_PAGE = 
    "/database/security/vpd/columnsList";
  private static final String COLUMNS_LIST_BEAN = "columnsList";
  /**
   * Serves as the cache key, the request parameter and the request attribute for the list's
   * selection mode; the value "1" makes onDelete gather several checked rows.
   */
  private static final String SELECTION_MODE = "selectionMode"; 

/**
 * Return the name of the topic in OC help system that will be
 * displayed when Help is pressed.
 */
 protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;

    String pageName = pageInfo.getFileName();
    
    // Page names are compared exactly, so any page other than these three gets a null topic.
    if ( pageName.equals(POLICY_LIST_PAGE)) 
    {
      helpTopic = "oemsecurity_cs_vpd_policeis_policy";
    } 
    else if ( pageName.equals (POLICY_VIEW_PAGE)) 
    {
      helpTopic = "oemsecurity_cs_vpd_view_policy";
    }
    else if ( pageName.equals (POLICY_CREATE_PAGE)) 
    {
      helpTopic = "oemsecurity_cs_vpd_create_policies";
    }
    else 
    {
      helpTopic = null;
    }
    
    return helpTopic;
  }

  /**
   * Copies the selected policy's details into the bean and the request
   * before delegating to the superclass.
   *
   * @param pageInfo PageInfo object
   * @return the result of the superclass handling
   * @throws ServletException, IOException
   *
   */
   
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     String event = Em2goUtil.getParameterFromRequest(request, "event");
     // Only these four list actions act on a chosen row; every other event goes straight to the
     // superclass handling.
     if (event != null && (event.equals("view") || event.equals("delete") ||
         event.equals("createLike") || event.equals("enable_disable"))) {
         resetBean(pageInfo);
         // A result of -1 means the request carried no policyList:selected parameter.
         int selectedIndex = getSelectedIndex(pageInfo);
         String policyName = null;
         String policyGrpName = null;
         String policySchemaName = "";
         String policyObjectName = "";
        if (selectedIndex!=-1) {
          Policy policy = (Policy) getBean(pageInfo);  
          // For createLike the bean is switched to create mode before the row's values are copied
          // into it, so the new policy starts from the chosen one's name, object, schema and
          // group.
          if ( event.equals("createLike") ) {
           if(policy.isCreating()){;
           }
           policy.setCreateMode();
           if(policy.isCreating()){;
           } 
         }
        // Row columns used here are 0 for the policy name, 1 for the object name, 2 for the schema
        // and 4 for the group. They go into both the bean and its current attributes, which
        // getContextForOperation later reads for a single delete.
        PolicyList bean = (PolicyList) getBean(pageInfo, request.getParameter("pageName") );  
        policyName =  (String) bean.getDataAt(selectedIndex, 0);
        policy.setName((String)bean.getDataAt(selectedIndex, 0));
        policy.setObjectName((String)bean.getDataAt(selectedIndex, 1));
        policy.setSchemaName((String)bean.getDataAt(selectedIndex, 2));
        policy.setPolicyGroupName((String)bean.getDataAt(selectedIndex, 4)); 
        PolicyAttributes policyAttr = (PolicyAttributes) policy.getCurrentAttributes();
        policyAttr.setPolicyGroupName((String)bean.getDataAt(selectedIndex, 4));      
        policyAttr.setObjectName((String)bean.getDataAt(selectedIndex, 1));
        policyAttr.setSchemaName((String)bean.getDataAt(selectedIndex, 2));
        } else { 
          // Without a selection, the name and group come from the oname and sname URL parameters;
          // a link carrying oname=P1 and sname=G1 puts P1 and G1 into the request attributes
          // below.
          if (s_log.isDebugEnabled()) {
             s_log.debug("SelecteIndex is null .Will get from the URL");
          }
          policyName = request.getParameter("oname");
          policyGrpName = request.getParameter("sname");
        }
      if (s_log.isDebugEnabled())
      {
           s_log.debug("The selected policy is " + policyName);
      }
       
        // createLike leaves the oname and sname attributes unset. When a row was chosen, sname is
        // set to null, because the row's group went only into the bean.
        if (!event.equals("createLike")) {
             request.setAttribute("oname", policyName);
             request.setAttribute("sname", policyGrpName);
         }   
          // On this path both attributes are set to empty strings.
          request.setAttribute("policySchemaName", policySchemaName);
          request.setAttribute("policyObjectName", policyObjectName);
 
       }
     return super.handleEvent(pageInfo);

  }


  /**
   * Converts the page-relative value of policyList:selected into an index over the whole list: a
   * relative value of 2 with start index 11 gives 12. Returns -1 when the parameter is absent. A
   * non-numeric value makes parseInt throw NumberFormatException.
   */
  private int getSelectedIndex(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      int index = -1;
      PolicyList bean = getPolicyList(pageInfo);
      String selectedIndex = request.getParameter("policyList:selected");
      if (selectedIndex != null) {
         int relativeIndex = Integer.parseInt(selectedIndex);
         index = relativeIndex + bean.getStartIndex() - 1;
      }
      return index;
  }

    /**
     * This method helps in retrieving the Policy attributes used by the 
     * View Policy Page.
     * It returns an object of class SecurityRelColumnsList.
     * 
     * @param pageInfo - PageInfo
     */
 
  private SecurityRelColumnsList getSecurityRelevantColumnsList(PageInfo pageInfo) 
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      Policy policy = getPolicyAdminBean(pageInfo);
   
      String oname =  policy.getName();
      String schemaName = policy.getSchemaName();
      String objectName = policy.getObjectName();
      SecurityRelColumnsList list = (SecurityRelColumnsList)
                                    getCachedObject(pageInfo, 
                                                    SECURITY_REL_COLS_BEAN);
      
        // A cached list is reused, but the try block below runs on every call, so the list is
        // always reloaded for the current bean's policy, schema and object names.
        if (list == null)
        {
          list = new SecurityRelColumnsList  (NLSUtil.getClientLocale(pageInfo.getServletRequest())); }
           try 
           {
              list.setPolicyName(oname);
              list.setSchemaName(schemaName);
              list.setObjectName(objectName);
              list.populate(getEMConnection(pageInfo));
           } 
           catch (SQLException e) 
          {
            // A SQL failure is reported through the errors request attribute; the list is still
            // cached and returned.
            ResourceBundle rb = 
             NLSUtil.getBundle(DBObjectMsg.class.getName(),request);

            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText",e.getMessage());
            request.setAttribute("errors", errors);
          }

        if (s_log.isDebugEnabled()) 
        {
          s_log.debug("PolicyController.onSearch: OUT");
        }
   

      setCachedObject(pageInfo, SECURITY_REL_COLS_BEAN,list);
      return list;
  }
      

  /**
   * Builds the admin object the superclass works on: a new one when creating, otherwise an
   * existing one looked up by the getOname value. For a Policy it attaches the connection and
   * client locale and sets the name. When not creating, it also fills the group and the row's
   * names before initializing.
   */
  protected AdminObject getBeanForInstantiation(PageInfo pageInfo,
                                              String objectClassName,
                                              boolean isCreating,int initializeType)
                                               throws AdminObjectException
  {
    if (s_log.isDebugEnabled())
     {
          s_log.debug("QueueSubscriberController.getBeanForInstantiation :IN");
     }
	AdminObject object = null;
        HttpServletRequest request = pageInfo.getServletRequest();
    String objectName = getOname(pageInfo);
    AdminObjectContext context = new AdminObjectContext();
   
     if (s_log.isDebugEnabled())
     {
          s_log.debug("QueueSubscriberController.getBeanForInstantiation :IN");
     }

	// Only the existing-object path uses the context and the object name; the create path builds a
	// blank object of the class.
	if (isCreating)
   {
	   object =
	   AdminObjectFactory.getObjectForCreate(objectClassName);
   }
   else
   {
     object = AdminObjectFactory.getExistingObject(objectClassName,
                                                    objectName,
                                                    context,
                                                    false);

   }

      if (object instanceof Policy)
      {
        Policy policy = (Policy)object;
        PolicyList bean = (PolicyList) getBean(pageInfo, request.getParameter("pageName") );
        policy.setEMConnection(getEMConnection(pageInfo));
        policy.setLocale(NLSUtil.getClientLocale(request)); 
        policy.setName(objectName);
        int selectedIndex = getSelectedIndex(pageInfo);
        PolicyAttributes policyAttr = (PolicyAttributes) policy.getCurrentAttributes();
        if (!isCreating) {
            // The group first comes from the sname request attribute, which handleEvent sets. A
            // selected list row then overrides it, because its setters run afterwards.
            String policy_grp = (String) request.getAttribute("sname");
            policyAttr.setPolicyGroupName(policy_grp);
            if (selectedIndex != -1) {
               if (bean != null){ 
        	  policy.setName((String)bean.getDataAt(selectedIndex, 0)); 
                  policy.setObjectName((String)bean.getDataAt(selectedIndex, 1));
                  policy.setSchemaName((String)bean.getDataAt(selectedIndex, 2));
                  policy.setPolicyGroupName((String)bean.getDataAt(selectedIndex, 4));
                  policyAttr.setObjectName((String)bean.getDataAt(selectedIndex, 1));
                  policyAttr.setSchemaName((String)bean.getDataAt(selectedIndex, 2));
                  policyAttr.setPolicyGroupName((String)bean.getDataAt(selectedIndex, 4));
               }
            }
        }
        // An initializeType of 2 loads everything through initializeAll, 1 calls initialize, and
        // any other value leaves the policy uninitialized.
        if (initializeType == 2)
        {    
          policy.initializeAll();
        }
        else if(initializeType == 1)
        {    
          policy.initialize();
        }
    }
    if (s_log.isDebugEnabled())
     {
          s_log.debug("QueueSubscriberController.getBeanForInstantiation :OUT");
     }

	return object;
  }

    /**
     * handling delete operation for all context.
     * @param pageInfo - PageInfo.
     */
     
    protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
    {
        // Clear any earlier multi-selection before collecting the new one.
        removeCachedObject(pageInfo, "", getRealOType(pageInfo) + "@@" + "multiOpOnames");
	   HttpServletRequest request = pageInfo.getServletRequest();
       // Selection mode "1", cached by the selectionModeChanged event, means the list allows
       // several rows, and only then are the checked rows gathered here. Otherwise the message is
       // built for a single object from getOname.
       if ((getCachedObject (pageInfo,SELECTION_MODE) != null) && ((String) getCachedObject (pageInfo,SELECTION_MODE)).equals("1"))
       {
        s_log.debug("OnDelete after multiple selection entered");
        PolicyList list = getPolicyList(pageInfo);
        ServletRequestDataSet dset = new ServletRequestDataSet (request, 
                                                         POLICY_LIST_BEAN);
        int[] selectedIndices 
              = MultipleSelectionBean.getSelectedIndices(dset);
        // With no rows checked, the list is refreshed and shown again with an error instead of the
        // confirmation page.
        if (selectedIndices.length == 0)
        {
            ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), 
                                         request.getLocale());
      
            setRequestAttributes( pageInfo );
            pageInfo.setFileName(onRedisplay (pageInfo));
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("ERRORS"));
            errors.put("mainText", rb.getString("ERROR_SELECT_VALUES"));
            request.setAttribute("errors", errors);
            return  POLICY_LIST_PAGE;
         }
         // Each entry is a four-element Vector ordered policy name, schema, object, group, which
         // is list columns 0, 2, 1, 4. Readers of the onames context attribute depend on this
         // order; getPolicyDeleteMsg and onDoDelete read element 0 only.
         Vector selectedPolicies = new Vector();
         for (int i =0; i<selectedIndices.length; i++)
         {
         	Vector policy = new Vector();
            // Checked indices are page-relative: index 0 on a page starting at row 21 reads row
            // 20.
            String policyName = (String) list.getDataAt (selectedIndices[i] + 
                      list.getStartIndex() - 1, 0);
            String objectName = (String) list.getDataAt (selectedIndices[i] + 
                       list.getStartIndex() - 1, 1);
            String schemaName = (String) list.getDataAt (selectedIndices[i] 
                                                         + list.getStartIndex() - 1, 2);
            String policyGroupName = (String) list.getDataAt (selectedIndices[i] 
                                                         + list.getStartIndex() - 1, 4);

            policy.add(policyName);
            policy.add(schemaName);
            policy.add(objectName);
            policy.add(policyGroupName); 
			selectedPolicies.add(policy);
  
           }  
         // The key is T@@multiOpOnames, where T is getRealOType. An empty Vector goes under the
         // matching snames key. The entry stays cached until the next onDelete clears it, so
         // doDelete sees the set gathered by the latest delete.
         setCachedObject(pageInfo, "", getRealOType(pageInfo) + "@@" + "multiOpOnames", selectedPolicies);
         setCachedObject(pageInfo, "", getRealOType(pageInfo) + "@@" + "multiOpSnames", new Vector());
         }
        // The confirmation page gets the message, a deleteURL that raises doDelete, and a backURL
        // that raises redisplay.
        String deleteMsg = getPolicyDeleteMsg(pageInfo);
	    if(deleteMsg != null)
        {
            Hashtable hashtable = new Hashtable();
            ResourceBundle rb = 
               NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            hashtable.put("titleText", rb.getString("CONFIRMATION"));
            hashtable.put("msgText", deleteMsg);

            request.setAttribute("msgTable",hashtable);

            String deleteURL = getDeleteURL(pageInfo);
            request.setAttribute("deleteURL", deleteURL);

            String backURL = getPolicyRedisplayURL(pageInfo);
            request.setAttribute("backURL", backURL);

            return "/database/confirmation";                    
        }
        return(null);
    }

    /**
      * get Policy confirmation message.
      * @param pageInfo - PageInfo
      */
     
    private String getPolicyDeleteMsg(PageInfo pageInfo) 
    {

       HttpServletRequest request = pageInfo.getServletRequest();
       ResourceBundle rb =  
       NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
       NLSUtil.getBundle(QueueTableMsg.class.getName(), request);

        String otype  = getRealOType(pageInfo);
        String oname  = getOname(pageInfo);
        String deleteObjects = "";
        boolean bMultiDelete = false;

        // A non-null oname means a single delete, and its text goes through prepForDisplay.
        // Otherwise the cached selection is joined with commas, so names P1 and P2 become "P1,
        // P2".
        if (oname!=null)
    	{
        	oname  = BeanUtils.prepForDisplay(oname);
       		deleteObjects = oname;
		bMultiDelete = false;
    	}
     	else
     	{
         	Vector snames = (Vector) getCachedObject(pageInfo, "", 
                    otype  + "@@" + "multiOpSnames");
         	Vector onames = (Vector) getCachedObject(pageInfo, "", 
                    otype  + "@@" + "multiOpOnames");

         	// A missing cache entry gives a size of 0, so the names part of the message is empty.
         	int size = (onames == null) ? 0 : onames.size();
         	for (int i=0; i < size; i++)
        	{
             	String fullName = "";
          		fullName  = (String) ( (Vector) onames.elementAt(i)).elementAt(0);
          		deleteObjects += fullName;
          		if (i != size - 1)
             		deleteObjects += ", " ;
        	} 
     			bMultiDelete = true;
     	}

      	// Whenever getRealOType returned a value, the type label is replaced by the localized
      	// POLICY text.
      	if( otype != null)
          otype = rb.getString(POLICY);

      String msg = "";
      if(!bMultiDelete)
      {
            // SURE_DELETE is formatted with the type and the name; SURE_DELETE_OBJECTS is
            // formatted with the plural policies label and the joined names.
            MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
            Object[] args = {otype, deleteObjects};
            msg = msgFmt.format(args);
      }
      else
      {
                MessageFormat msgFmt = new MessageFormat(
			rb.getString("SURE_DELETE_OBJECTS"));
		
                Object[] args = {rb.getString("VIRTUAL_PRIVATE_DATABASE_POLICIES"
		),deleteObjects};    
				msg = msgFmt.format(args);
      }

       return msg;
 
    }

      /**
       * Returns the candidate-columns list for the columns page. It is built only when nothing is
       * cached: it loads the columns of the object named by the objectSchemaName parameter and
       * drops those already in the policy's displayed column list. Whatever was built is cached
       * and returned, even after an error.
       */
      private ColumnsList getColumnsList(PageInfo pageInfo) 
      {
        HttpServletRequest request = pageInfo.getServletRequest();
		String objSchema = ""; 
 
        s_log.debug("####getCachedObject(pageInfo,POLICY_MAIN_BEAN) getting" +getCachedObject(pageInfo, POLICY_MAIN_BEAN));
        objSchema = request.getParameter("objectSchemaName");
        ColumnsList list = (ColumnsList)
                                    getCachedObject(pageInfo, 
                                                    COLUMNS_LIST_BEAN);
      
        // Once cached, the list is kept until the view or showColumnsLov event removes it;
        // onListColumns can also reload it in place.
        if (list == null)
        {
          list = new ColumnsList (NLSUtil.getClientLocale(pageInfo.getServletRequest())); 
          try 
           {
              list.setSchemaObjectName(objSchema);
              list.populate(getEMConnection(pageInfo));
              ArrayList addedSecRelCols = (ArrayList)getPolicyAdminBean(pageInfo).getPolicyAdmins().getDisplayedList(); 
              // Remove the added security relevant columns from the columns list.
              for (int i=list.getLength()-1; i >= 0 ; i--)
              {
                // Walking from the last row down keeps the indexes still to be visited valid after
                // a row is dropped. With rows A, B, C and B already chosen, i=2 keeps C, i=1
                // removes B and i=0 keeps A.
                String strData = (String)list.getDataAt(i, 0);
                if(addedSecRelCols.contains(strData))
                   list.removeRowByData(strData, 0);                
              }
           } 
           catch (Exception e) 
           {
            // Any exception here, not only a SQL one, is shown as a SQL_ERROR message carrying the
            // exception text.
            ResourceBundle rb = 
             NLSUtil.getBundle(DBObjectMsg.class.getName(),request);

            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText",e.getMessage());
            request.setAttribute("errors", errors);
          }
        }
       
      setCachedObject(pageInfo, COLUMNS_LIST_BEAN,list);
      return list;
    }

    
     /**
      * Adds the rows checked on the columns page to the policy's displayed column list, refreshes
      * the chosen-columns table and returns to the create page. A column already in the list is
      * not added twice. With nothing checked, it stays on the columns page with an error.
      */
     protected String onAddColumnSelected (PageInfo pageInfo) throws javax.servlet.ServletException
     {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletRequestDataSet dset = new ServletRequestDataSet (request, 
                                                         COLUMNS_LIST_BEAN);
        int[] selectedIndices 
              = MultipleSelectionBean.getSelectedIndices(dset);
        if ((selectedIndices != null) && (selectedIndices.length > 0))
        {
          // getColumnsList returns the cached list, so the checked indices refer to the same rows
          // that were rendered.
          ColumnsList colList = getColumnsList (pageInfo);
          SecColList secColList = getSecColList (pageInfo);
          ArrayList dispAdmins = (ArrayList)getPolicyAdminBean(pageInfo).getPolicyAdmins().getDisplayedList();
          ArrayList newAdmins = (ArrayList)getPolicyAdminBean(pageInfo).getPolicyAdmins().getNewObjs(); 
          ArrayList totalAdmins = (ArrayList)getPolicyAdminBean(pageInfo).getPolicyAdmins().getTotalList();
          ArrayList removedAdmins = (ArrayList)getPolicyAdminBean(pageInfo).getPolicyAdmins().getDeletedObjs();
 
          String selectedColName = "";
 
          for( int i = 0; i < selectedIndices.length; i++ )
          {
            // Each checked index is made absolute with the list's start index: index 3 on a page
            // starting at 1 reads row 3.
            selectedColName = (String)colList.getDataAt(selectedIndices[i]+colList.getStartIndex() -1, 0);
            if(!dispAdmins.contains(selectedColName))
            {
                dispAdmins.add(selectedColName);
            }
          }
          // The chosen-columns table is rebuilt from the whole displayed list, not only from the
          // newly added names.
          secColList.populate(dispAdmins);
        } 
        else
        {
                Hashtable errors = new Hashtable();
                ResourceBundle rb = NLSUtil.getBundle(PolicyMsg.class.getName(), request);

                errors.put("mainText", rb.getString("NO_SELECTION_DETECTED"));
                request.setAttribute("errors",errors);
                return COLUMNS_LIST_PAGE;
        }
        return POLICY_CREATE_PAGE;
   }

    /**
     * Get the context locator to be associated to a method
     * called on bean when an action is performed on the UI
     *
     * @param PageInfo object
     * @return AdminObjectContext
     */
	protected AdminObjectContext getContextForOperation(PageInfo pageInfo) 
    {
		s_log.debug("Entered getContextForOperation");
		HttpServletRequest request = pageInfo.getServletRequest();

        // The superclass context is extended only for the doDelete event.
        AdminObjectContext context = super.getContextForOperation(pageInfo);
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        if (event != null && event.equals("doDelete")) {
           Vector onames = (Vector) getCachedObject(pageInfo, "", getRealOType(pageInfo) + "@@" + "multiOpOnames");
	       // A non-empty cached selection takes priority, and the whole Vector is passed as
	       // onames. Otherwise the bean's current policy name, object, schema and group are each
	       // added only when non-null.
	       boolean isMultiDelete = !( (onames == null) || (onames.size() == 0) );
		   if (isMultiDelete) { 
               context.setContextAttribute("onames", onames);
           } else {
           Policy policy = (Policy) getBean(pageInfo);
           PolicyAttributes policyAttr = (PolicyAttributes) policy.getCurrentAttributes();
           if (policyAttr.getPolicyName() != null)
               context.setContextAttribute("policyPolicyName", policyAttr.getPolicyName());
           if (policyAttr.getObjectName() != null)
               context.setContextAttribute("policyObjectName", policyAttr.getObjectName());
           if (policyAttr.getSchemaName() != null)
               context.setContextAttribute("policySchemaName", policyAttr.getSchemaName());
           if (policyAttr.getPolicyGroupName() != null)
               context.setContextAttribute("policyGroupName", policyAttr.getPolicyGroupName());
           }
        }
        s_log.debug("Leaving getContextForOperation");
        return context;

    }


    /**
      * For Delete  operation for bean with simple locator.
      * @param pageInfo - PageInfo.
      * @param objectType  -
      */
     
    protected String onDoDelete( PageInfo pageInfo, String objectType ) throws ServletException, IOException
    {
        s_log.debug("Entered onDoDelete");
        HttpServletRequest request = pageInfo.getServletRequest();
      	// The superclass performs the delete. Success is judged only by the errors request
      	// attribute being absent or empty afterwards.
      	super.onDoDelete( pageInfo, objectType );
      	Hashtable errors = (Hashtable) request.getAttribute("errors");
      	if ((errors == null) || (errors.isEmpty()))
      	{
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
         	String msg =null;
          	Vector onames = (Vector) getCachedObject(pageInfo, "", getRealOType(pageInfo) + "@@" + "multiOpOnames");
	      	boolean isMultiDelete = ! ( (onames == null) || (onames.size() == 0) );
			if (!isMultiDelete) {
            	// The single-delete success message takes the policy name from the oname request
            	// parameter.
            	String oname = request.getParameter("oname");
				objectType = rb.getString(POLICY);
	            MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
	            String policyName = oname;
	            Object[] args = {objectType, policyName };
	            msg = msgFmt.format(args);

        	} else {
         		// The names are joined with ", " as in getPolicyDeleteMsg and formatted with the
         		// plural policies label.
         		int size = (onames == null) ? 0 : onames.size();
				String deleteObjects = "";
				for (int i=0; i < size; i++) {
          			String fullName = "";
          			fullName  = (String) ( (Vector) onames.elementAt(i)).elementAt(0);
          			deleteObjects += fullName;
          			if (i != size - 1)
             			deleteObjects += ", " ;
        		}
				objectType = rb.getString("VIRTUAL_PRIVATE_DATABASE_POLICIES");
				MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJS_WITH_ARGS")); 
				Object[] args = { objectType, deleteObjects };
            	msg = msgFmt.format(args);
			}
			request.setAttribute("operation_successful", msg); 
      	}
		// Both outcomes end on the refreshed list page.
		return onRedisplay(pageInfo);
    }



/**
 * Toggles the chosen list row through the object type's command handler. Column 5 of the row holds
 * an Integer. A value of 0 sends enable_disable=TRUE and reports the enable message; 1 sends FALSE
 * and reports the disable message; any other value sends an empty string and sets no success
 * message. In each branch shown, the method ends on the refreshed list page.
 */
protected String onEnableDisable(PageInfo pageInfo, String objectType) throws ServletException, IOException               
  {
        // The form is submitted before the command and, on success, again after it.
        onSubmitForm(pageInfo);
	    AdminObjectContext context = getContextForOperation(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(objectType);
        DBObjectCommandHandler commHandler = null;
		String policyName = "";

        int selectedIndex = getSelectedIndex(pageInfo);
        // This needs a selected row; if getSelectedIndex returns -1, an error is shown with the
        // list.
        if (selectedIndex == -1)
        {
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("ERRORS"));
            errors.put("mainText", rb.getString("ERROR_SELECT_VALUES"));
            request.setAttribute("errors", errors);
            return onRedisplay(pageInfo);
        }
        PolicyList bean = (PolicyList) getBean(pageInfo, request.getParameter("pageName") );
		int test = (Integer) bean.getDataAt(selectedIndex,5);

        
        if (desc != null)
          commHandler = desc.getCommandHandler();

		try {
			// No command is issued when the type has no descriptor or handler, or when the context
			// is null.
			if (commHandler != null && context != null) {
				Policy policy = (Policy) getBean(pageInfo);
                PolicyAttributes policyAttr = (PolicyAttributes) policy.getCurrentAttributes();
				policyName = (String) bean.getDataAt(selectedIndex,0);
					// Row columns 0, 1, 2 and 4 go into the same context attributes that
					// getContextForOperation sets for a single delete.
					context.setContextAttribute("policyPolicyName", (String)bean.getDataAt(selectedIndex,0));
					context.setContextAttribute("policyObjectName", (String)bean.getDataAt(selectedIndex,1));
					context.setContextAttribute("policySchemaName", (String)bean.getDataAt(selectedIndex,2));
					context.setContextAttribute("policyGroupName", (String)bean.getDataAt(selectedIndex,4));
				String tes = "";
					if (test == 0) 
						tes = "TRUE";
					else if (test == 1)
						tes = "FALSE";
				context.setContextAttribute("enable_disable", tes);
					commHandler.commandIssued("enable_disable", getEMConnection(pageInfo),  context);
			} 
		} catch (Exception e) { 
            // Any failure from the handler becomes a SQL_ERROR entry, and that entry also
            // suppresses the success message below.
            Hashtable errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
                                                                
            errors.put("titleText", rb.getString("SQL_ERROR"));                 
            errors.put("mainText",e.getMessage());                              
            request.setAttribute("errors", errors);
        } 

       Hashtable errors = (Hashtable) request.getAttribute("errors");
       if ((errors == null) || (errors.isEmpty()))
       {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        String oname = request.getParameter("oname");
        oname = BeanUtils.prepForDisplay(oname);
        objectType = rb.getString(POLICY);
		if (test == 0){
        	MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_ENABLE_OBJ_WITH_ARGS"));
        	Object[] args = { objectType, policyName };
        	String msg = msgFmt.format(args);
        	request.setAttribute("operation_successful", msg); }
		else if (test == 1){
        	MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DISABLE_OBJ_WITH_ARGS"));
        	Object[] args = { objectType, policyName };
        	String msg = msgFmt.format(args);
        	request.setAttribute("operation_successful", msg); } 
       		onSubmitForm(pageInfo);
       }
		return onRedisplay(pageInfo);
	}

     /**
      * Builds the doDelete URL for the confirmation page from the context path, /console and the
      * list page, then appends the parameters named in REDISPLAY_PAGE_PARAMS from the current
      * request.
      */
     protected String getDeleteURL(PageInfo pageInfo)
     {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        getOname(pageInfo);
    	getSname(pageInfo);
        props.put("event", "doDelete");
        
        String baseURL = URLUtil.getURL(request.getContextPath() 
            + "/console" + POLICY_LIST_PAGE, props);

        baseURL = ParamUtil.appendParams(baseURL, REDISPLAY_PAGE_PARAMS, 
           request);
        return baseURL;

     } 

     protected String getBackURL(PageInfo pageInfo)
     {
        // Points back at the current path with event=finishShowSql and the current pageName as
        // prevPage, and carries target, type, oname, otype, objectType and cancelURL over from the
        // request.
        String baseURL = pageInfo.getServletRequest().getContextPath() 
                      + "/console/" + pageInfo.getPath() 
                        + "?event=finishShowSql&prevPage=" 
                              + pageInfo.getServletRequest().getParameter("pageName"); 
        return ParamUtil.appendParams(baseURL, 
             "target,type,oname,otype,objectType,cancelURL", 
                    pageInfo.getServletRequest());

     }




    /**
      * To refresh the list.
      */
     
    private void refresh(PageInfo pageInfo, String pageName)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        PolicyList list = (PolicyList) getBean(pageInfo, pageName);
 
      	// Does nothing when no list bean exists for the page name. Otherwise the list is reloaded,
      	// and any failure ends up in the errors attribute.
      	if(list!=null)
      	{
		  	if (s_log.isDebugEnabled())
            {
          		s_log.debug("DBPolicyController.refresh:IN");
            }

          try 
          {
            list.populate(getEMConnection(pageInfo));
          } 
          catch (Exception e) 
          {
            ResourceBundle rb = 
                 NLSUtil.getBundle(DBObjectMsg.class.getName(),request);

            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText",e.getMessage());
            request.setAttribute("errors", errors);
          }
		  if (s_log.isDebugEnabled())	
           {	s_log.debug("DBPolicyController.refresh:OUT");  }
      	}
    }

    /**
      * Action to be taken for Redisplay button.
      * @param pageInfo - PageInfo
      */
     
    protected String onRedisplay  (PageInfo pageInfo) throws ServletException, IOException
    { 
		// The list is reloaded before processOnRedisplay, so the page shows rows as they stand
		// after a delete or an enable/disable.
		refresh(pageInfo, POLICY_LIST_PAGE);
        processOnRedisplay(pageInfo);
        return POLICY_LIST_PAGE;
    }

    /**
     * @param event String With Event Id
     * @param PageInfo object
     * @return String With File Name Forwarded Page.
     */

    protected String onEvent(String event, 
                            PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

       // A non-blank event is matched by exact name; names not handled here go to the superclass.
       if (event != null && !event.trim().equals(""))
       {
            if (event.equals("listColumns")) 
            {
               onListColumns(pageInfo); 
               // listColumns and search return to whatever page the pageName parameter names.
               return request.getParameter("pageName"); 
            }
            else if (event.equals("search")) 
             {
               onSearch(pageInfo);
               onSubmitForm(pageInfo);         
               return request.getParameter("pageName");
             }
             else if (event.equals("create") || event.equals("createLike"))
             {
                // These events drop the cached policy bean and the chosen-columns list so the
                // create page starts from a fresh bean.
                removeCachedObject(pageInfo,POLICY_MAIN_BEAN);
                removeCachedObject(pageInfo,SEC_COL_LIST_BEAN);
                return POLICY_CREATE_PAGE;
            }
             else if (event.equals("view"))
             {
                // view also drops the relevant-columns and candidate-columns lists, so each is
                // rebuilt for the newly viewed policy.
                removeCachedObject(pageInfo,POLICY_MAIN_BEAN);
                removeCachedObject(pageInfo,SEC_COL_LIST_BEAN);
                removeCachedObject(pageInfo,SECURITY_REL_COLS_BEAN); 
                removeCachedObject (pageInfo,COLUMNS_LIST_BEAN);
                    
                return POLICY_VIEW_PAGE;
         }
            else if (event.equals("enable_disable") )
            {
                return onEnableDisable(pageInfo, POLICY);
            }
            else if (event.equals("addColumnSelected"))
            {
               return onAddColumnSelected(pageInfo);
            }
            else if (event.equals("showColumnsLov"))
            {
              // showColumnsLov first stores the form into the bean. Only when that yields no
              // errors does it cache the policy and clear the candidate list, so the columns page
              // lists the columns of the newly entered SCHEMA.OBJECT.
              Hashtable errors = onSubmitForm(pageInfo);
              if (!errors.isEmpty())
              {
                request.setAttribute("errors", errors); 
				return POLICY_CREATE_PAGE;
               } 
               else
               {
		          request.getParameter("objectSchemaName");
                  Policy policy = (Policy)getCachedObject(pageInfo, POLICY_MAIN_BEAN);
                  if (policy == null)
                      policy = (Policy)getBean(pageInfo);
                  PolicyAttributes policyAttr = (PolicyAttributes) policy.getCurrentAttributes();
                  policyAttr.getObjectSchemaName();
                  setCachedObject(pageInfo, POLICY_MAIN_BEAN, policy);
				  
                  removeCachedObject (pageInfo,COLUMNS_LIST_BEAN);
                  return COLUMNS_LIST_PAGE;
               }
             }
             else if(event.equals("redisplay"))
             {
                return onRedisplay (pageInfo);
             }
            else if(event.equals("removeCols"))
             {
                onSubmitForm(pageInfo);
                return onRemoveSecurityCols (pageInfo);
             }
             else if (event.equals("redisplayCreate"))
              {
				 return onRedisplayCreate (pageInfo);
              }	
            else if (event.equals("selectionModeChanged"))
             {
                // A request without the parameter keeps the mode that was cached before.
                String mode = request.getParameter("selectionMode");
                if (mode!=null)
                setCachedObject (pageInfo,SELECTION_MODE,mode);

                return POLICY_LIST_PAGE;
              }
		else{ 
		return super.onEvent(event, pageInfo);	}
        }
		else 
		{
			// With no event, a post from the create page counts as adding the checked columns. Any
			// other page clears the selection mode, and setRequestAttributes then falls back to
			// "0".
			if (request.getParameter("pageName") != null && request.getParameter("pageName").equals(POLICY_CREATE_PAGE))
			{
				return onAddColumnSelected(pageInfo);
			}
			else {
                removeCachedObject (pageInfo,SELECTION_MODE);
				 return POLICY_LIST_PAGE; }
		}
    }


	/**
	 * Removes the one column named by the secColList:selected parameter from the displayed list,
	 * using the same relative-plus-start-index rule as getSelectedIndex, and rebuilds the table.
	 * Without a selection nothing changes. The policy bean must already be in the cache.
	 */
	protected String onRemoveSecurityCols (PageInfo pageInfo)
	{
          HttpServletRequest request = pageInfo.getServletRequest();
          Policy policy = (Policy) getCachedObject(pageInfo, POLICY_MAIN_BEAN);
          PolicyAttributes policyAttr = (PolicyAttributes) policy.getCurrentAttributes(); 
          SecColList list = getSecColList(pageInfo);
          int index = -1;
          String selectedIndex = request.getParameter("secColList:selected");
          if (selectedIndex != null) {
              int relativeIndex = Integer.parseInt(selectedIndex);
              index = relativeIndex + list.getStartIndex() - 1; 
              ArrayList dispAdmins = (ArrayList)getPolicyAdminBean(pageInfo).getPolicyAdmins().getDisplayedList(); 
              dispAdmins.remove(index);
              list.populate(dispAdmins);
          }
		return POLICY_CREATE_PAGE;	
	}

	protected String onRedisplayCreate (PageInfo pageInfo) throws ServletException, IOException
	{
		return POLICY_CREATE_PAGE;
	}

     /**
      * Only for the removeCols event, removes each row checked in the policyAdminsList table from
      * the policy's displayed list, and drops the removed name from the new-objects and total
      * lists when present. The chosen-columns table is then rebuilt from the displayed list.
      */
     private void setSecurityRelCols(PageInfo pageInfo)
    {
       Policy policy = getPolicyAdminBean(pageInfo);
       HttpServletRequest request = pageInfo.getServletRequest();
       ListUtil admins = policy.getPolicyAdmins();
       SecColList secCol = getSecColList(pageInfo);
       if (admins != null)
       {
          String event = Em2goUtil.getParameterFromRequest(request, "event");
          if(event.equals("removeCols"))
          {
            ServletRequestDataSet dset = new ServletRequestDataSet
            (request, "policyAdminsList");
            int[] selectedIndices 
                = MultipleSelectionBean.getSelectedIndices(dset);
            for (int i =0; i<selectedIndices.length; i++)
           {     
              ArrayList dispList = (ArrayList)admins.getDisplayedList();
              // Each checked index is made absolute with the chosen-columns table's start index.
              String removedAdmin = (String) dispList.remove(selectedIndices[i] + secCol.getStartIndex() -1);

              ArrayList newList = (ArrayList)admins.getNewObjs();
			  ArrayList totalList = (ArrayList)admins.getTotalList();
			  ArrayList remList = (ArrayList)admins.getDeletedObjs();
				
             if (newList.contains(removedAdmin))
               {      
					newList.remove(removedAdmin);
               } 	

             if(totalList.contains(removedAdmin)) 
			   { 
					totalList.remove(removedAdmin);
			   }
		   } 
		  }
		 }
	   secCol.populate((ArrayList)admins.getDisplayedList());
    }


 /**
  * Returns the current policy bean after calling initialize. An AdminObjectException is only
  * logged at debug level, and the bean is then returned as it stands. The result is null when the
  * current bean is not a Policy.
  */
 protected Policy getPolicyBeanforView(PageInfo pageInfo)
 {
    Policy policy = null;
    try
    {
      policy = getPolicyAdminBean(pageInfo);
      if (policy != null)
        policy.initialize();
    }
    catch(AdminObjectException e)
    {
       if (s_log.isDebugEnabled())
        s_log.debug("Exception during PayloadLobs initialization  "+e.toString());
    }
    return  policy ;
 }

    /**
     * Gives the page header. The list page and the columns page each get a fixed localized title.
     * Any other page gets the superclass header built from the localized POLICY label and the
     * policy name. The header is null when the file name is null.
     */
    private String getHeader(PageInfo pageInfo)
    {
        String pageName = pageInfo.getFileName();
        pageInfo.getServletRequest();
        String header = null;

        if (pageName != null)
        {
            if (pageName.equals(POLICY_LIST_PAGE))
            { 
                ResourceBundle policyRb =
                    ResourceBundle.getBundle(PolicyMsg.class.getName(),NLSUtil.getClientLocale(pageInfo.getServletRequest()));	   
                header = policyRb.getString("VIRTUAL_PRIVATE_DATABASE_POLICIES");
             }
			else if (pageName.equals(COLUMNS_LIST_PAGE))
             {
                ResourceBundle policyRb =
                    ResourceBundle.getBundle(PolicyMsg.class.getName(),NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                header = policyRb.getString("SECURITY_RELEVANT_COLUMNS");
             } 
           else 
           { 
                ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(),NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                String otype=rb.getString(POLICY) ;
                Policy policy = getPolicyAdminBean(pageInfo);
                String oname = policy.getName();  
                header = super.getHeader(pageInfo, otype, oname);
           }
        } 
        return header;
    }

  
  /**
   * Narrows the superclass bean to Policy and returns null for anything else, so callers that use
   * the result directly need the current bean to be a Policy.
   */
  private Policy getPolicyAdminBean(PageInfo pageInfo) 
  { 
     Object bean = super.getBean( pageInfo );
     if( bean instanceof Policy ) 
       return (Policy)bean;
     else
       return null;
  }


    /**
      * Action to be taken when form is submitted.
      * @param pageInfo - PageInfo
	  * @param checkboxNames - names of the checkbox fields on the form
      */

     protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
    {
        if (s_log.isDebugEnabled())
          s_log.debug("PolicyController.onSubmitForm(): IN");

        // Copies the posted form into the bean for the pageName page, caches it as the policy bean
        // and returns the collected errors. An empty table means success to callers such as
        // showColumnsLov.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName"); 
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        ResourceBundle rb = 
           NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
        Object bean = getBean( pageInfo, pageName);
        s_log.debug("####bean in onSubmitForm is" + bean);
        getPolicyList(pageInfo);
        ResourceBundle policyRb = NLSUtil.getBundle(PolicyMsg.class.getName(), pageInfo.getServletRequest());

        Hashtable errors = new Hashtable();

        // On the create page, the given checkbox names are replaced by this fixed set. With a null
        // list on any other page, no properties are copied.
        if(pageName != null && pageName.equals(POLICY_CREATE_PAGE))
        {
          checkboxNames = new Vector();
          checkboxNames.add("enable");
          checkboxNames.add("staticPolicy");
          checkboxNames.add("longPredicate");
          checkboxNames.add("insert");
          checkboxNames.add("update");
          checkboxNames.add("delete");
          checkboxNames.add("index");
          checkboxNames.add("select");
          checkboxNames.add("checkOption");
          checkboxNames.add("masking");
        }

        if (null != checkboxNames)
            BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);


        // The bean is cached under the policy key, whatever page posted it.
        setCachedObject(pageInfo, POLICY_MAIN_BEAN, bean);
    	    
    	if (event.equals("showColumnsLov"))
	    {
          setCachedObject(pageInfo, POLICY_MAIN_BEAN, bean);
          Policy policy = (Policy)getCachedObject(pageInfo, POLICY_MAIN_BEAN);
          if (policy == null)
              policy = getPolicyAdminBean(pageInfo);
          
          // The object name must be given as SCHEMA.OBJECT
          StringTokenizer  tokenizer = new StringTokenizer(policy.getObjectSchemaName() == null ? "" : policy.getObjectSchemaName(), ".");
		  // StringTokenizer counts only non-empty pieces, so HR.EMP (2 tokens) passes, while EMP
		  // (1 token) and A.B.C (3 tokens) fail. The error is keyed by the localized OBJECT_NAME
		  // label and is also placed in the request.
		  if (policy.getObjectSchemaName() == null || policy.getObjectSchemaName().trim().equals("") || tokenizer.countTokens() != 2)
		  {
		      String errorText = 
                policyRb.getString("SCHEMA_OBJECT_NAME_FORMAT");
              errors.put("titleText", rb.getString("ERRORS"));
              errors.put(policyRb.getString("OBJECT_NAME"), errorText);
              request.setAttribute("errors", errors);
		  }
	    }

        // The title and main texts are added only when validation reported at least one error.
        if( bean instanceof Validation )
        {
            ((Validation)bean).validate(errors);
            if (errors != null && !errors.isEmpty()) 
            {
                errors.put("titleText", rb.getString("VALIDATION_ERROR"));
                errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
            }
        }
        return errors;
    }
 


protected void onListColumns(PageInfo pageInfo) 
{
 // Points the candidate-columns list at the objectSchemaName parameter, reloads it and caches it
 // under columnsList, the same key as COLUMNS_LIST_BEAN. getBean with the columns page name goes
 // through getColumnsList, so an uncached list is built first.
 HttpServletRequest request = pageInfo.getServletRequest();
 request.getParameter("pageName");
 String objectSchemaName = request.getParameter("objectSchemaName");
 ColumnsList list = (ColumnsList) getBean(pageInfo, COLUMNS_LIST_PAGE );
 list.setSchemaObjectName(objectSchemaName);
 if (list != null)
 {
     try 
     { 
        list.setSchemaObjectName(objectSchemaName);
        list.populate(getEMConnection(pageInfo));
     } 
     catch (SQLException e) 
     {
        ResourceBundle rb =
        NLSUtil.getBundle(DBObjectMsg.class.getName(),request);

        Hashtable errors = new Hashtable();
        errors.put("titleText",rb.getString("SQL_ERROR"));
        errors.put("mainText",e.getMessage());
        request.setAttribute("errors", errors);
      }
 }
 setCachedObject(pageInfo, "columnsList", list);
}  


protected void onSearch(PageInfo pageInfo) 
{
  if (s_log.isDebugEnabled())
  {
      s_log.debug("PolicyController.onSearch; IN");
  }
  // Applies the policy-name, object and schema search fields from the request to the cached policy
  // list and reloads it; a SQL failure goes into the errors attribute.
  HttpServletRequest request = pageInfo.getServletRequest();
  request.getParameter("pageName");
  String policySearchString = request.getParameter("policySearchName");
  String objectSearchString = request.getParameter("objectSchemaName");
  String schemaSearchString = request.getParameter("schemaName");
  PolicyList list =  (PolicyList) getBean(pageInfo, 
                                                   POLICY_LIST_PAGE );
  list.setPolicySearchName(policySearchString);
  s_log.debug ("&&&&&&&&&&&&&&&& The list page is " +list);

 if (list != null)
 {
     try 
     {
        list.setPolicySearchName(policySearchString);
        list.setObjectName(objectSearchString);
        list.setSchemaName(schemaSearchString);
        list.getPolicyAlterText();
        list.populate(getEMConnection(pageInfo));
     } 
     catch (SQLException e) 
     {
        ResourceBundle rb =
        NLSUtil.getBundle(DBObjectMsg.class.getName(),request);

        Hashtable errors = new Hashtable();
        errors.put("titleText",rb.getString("SQL_ERROR"));
        errors.put("mainText",e.getMessage());
        request.setAttribute("errors", errors);
    } 
 }
 if (s_log.isDebugEnabled())
 {
  s_log.debug("PolicyController.onSearch: OUT");
 }
}  

/** 
* Sets required  objects as attributes in the request object
 */

    protected void setRequestAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        // The superclass attributes are set first, and the page-specific ones below are added
        // after them.
        super.setRequestAttributes(pageInfo);
        String pageName = pageInfo.getFileName();   
    	String target = request.getParameter("target");
      	String type = request.getParameter("type");
      	request.getSession();
        String cmeTargetString = "cmeTarget";
        String cmeTargetTypeString = "cmeType";
        
        String cmeTargetTypeURLParameters = "";
        // The cmeTarget and cmeType pair is appended to both search URLs only when cmeTarget is
        // present and non-empty.
        if ((request.getParameter(cmeTargetString) != null) && (!"".equals(request.getParameter(cmeTargetString))))
        {
          cmeTargetTypeURLParameters = "&" + cmeTargetString + "=" + encodeParam(request.getParameter(cmeTargetString)) + "&" + cmeTargetTypeString + "=" + encodeParam(request.getParameter(cmeTargetTypeString));
        }
        
         if (pageName.equals(POLICY_LIST_PAGE))
         {
            // Each link runs the search event for its object type with the current target and
            // type, URL-encoded.
            String advURL = "/console/database/security/vpd/policyGroup?objectType=POLICY_GROUP&event=search&otype=POLICY_GROUP&sname=POLICY_GROUP&target="+encodeParam(target)+"&type="+encodeParam(type)+cmeTargetTypeURLParameters;
            request.setAttribute("ADV_POLICY_URL", advURL);
 
           String policyURL = "/console/database/security/vpd/policy?objectType=POLICY&event=search&otype=POLICY&sname=POLICY&target="+encodeParam(target)+"&type="+encodeParam(type)+cmeTargetTypeURLParameters;
           request.setAttribute("POLICY_URL",policyURL);
           PolicyList list = getPolicyList(pageInfo);
           request.setAttribute(POLICY_LIST_BEAN, getPolicyList(pageInfo));
           // When the list reports excess rows, an information message is added. A sort event
           // selects the sorting variant of the text, and the text is formatted with a fixed
           // argument.
           if(list.isExcessRows())
           {
             
               ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
     
             MessageFormat msgFmt = new MessageFormat(rb.getString(((event != null) && (event.equalsIgnoreCase ("sort")) ? "LRS_SORTING_REFINE" : "LRS_REFINE")));
             Object[] args = {"2000"};
             Hashtable  msgInfo = new Hashtable();
             msgInfo.put("titleText", rb.getString("INFORMATION"));
             msgInfo.put("mainText", msgFmt.format(args));
             request.setAttribute("info",msgInfo);
          }

          // The selection mode defaults to "0" when none is cached.
          if (getCachedObject (pageInfo,SELECTION_MODE) != null )
           {
             request.setAttribute (SELECTION_MODE, (String)getCachedObject (pageInfo,SELECTION_MODE));
		    
            }
		   else
           {
           	  request.setAttribute (SELECTION_MODE,"0");
           } 

        }
        else if (pageName.equals(POLICY_VIEW_PAGE))
        {
            // The view and create pages get the policy bean, the chosen-columns table and a cancel
            // link that redisplays the list.
            request.setAttribute(POLICY_MAIN_BEAN,getPolicyAdminBean(pageInfo));
            request.setAttribute(SEC_COL_LIST_BEAN, getSecColList(pageInfo) );
            request.setAttribute("cancelURL",
                                 getPolicyRedisplayURL(pageInfo));
        } 
        else if (pageName.equals(POLICY_CREATE_PAGE))
        {
            request.setAttribute(POLICY_MAIN_BEAN,getPolicyAdminBean(pageInfo));
            request.setAttribute("cancelURL",getPolicyRedisplayURL(pageInfo));
            request.setAttribute(SEC_COL_LIST_BEAN, getSecColList(pageInfo) );
            request.setAttribute("selectedTab", new Integer(0));
       }
        else if (pageName.equals(COLUMNS_LIST_PAGE))
        {
           // The columns page cancels back to the create page, and the candidate list is built
           // here when not cached.
           request.setAttribute("cancelURL", getCancelURLForAddColumns(pageInfo));

          request.setAttribute(COLUMNS_LIST_BEAN, getColumnsList(pageInfo)); 
           if (event.equals("showColumnsLov"))
           {
           } 
        } 


        
        // Every page gets a header, and a title made of the window title text followed by the
        // header.
        String header = getHeader(pageInfo);
        request.setAttribute("header", header);
        request.setAttribute("title", getWindowTitleText(pageInfo)+ header);
   }


/**
 * URL-encodes a value in UTF-8. String.valueOf turns null into the text null, so a missing
 * parameter appears as null in the URL rather than raising an exception. Every Java platform must
 * support UTF-8, so the IllegalStateException branch is not expected to run.
 */
private static String encodeParam(String value)
{
    try
    {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
        throw new IllegalStateException(e.getMessage());
    }
}

/**
 * Builds the cancel link of the columns page: the list page path under /console with
 * event=redisplayCreate, which onEvent answers with the create page and its cached state
 * unchanged. The link also carries the request's type and target, with POLICY as both otype and
 * objectType.
 */
public String getCancelURLForAddColumns(PageInfo pageInfo)
{
        HttpServletRequest request = pageInfo.getServletRequest();
 
        new HashMap();
 
        getSelectedIndex(pageInfo);
        String oname =  getPolicyAdminBean(pageInfo).getPolicyName();
        if (oname == null)
            oname = getPolicyAdminBean(pageInfo).getName();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
 
        String url = null;
        Hashtable hash = new Hashtable();
 
        String baseURL =  "/console" + POLICY_LIST_PAGE;
 
        hash.put("event", "redisplayCreate");
        hash.put("type", type);
        hash.put("target", target);
        hash.put("otype", POLICY);
        hash.put("objectType", POLICY);
        
        url = URLUtil.getURL(baseURL, hash);

        return url;
}



 
     /**
      * Builds the redisplay link used as the cancel and back target from the context path,
      * /console, the list page and event=redisplay, plus the request parameters named in
      * REDISPLAY_PAGE_PARAMS.
      */
     private String getPolicyRedisplayURL(PageInfo pageInfo)
     {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        props.put("event", "redisplay");

        String url =URLUtil.getURL( 
           request.getContextPath() + "/console" + POLICY_LIST_PAGE, props);
          url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
         return url;
     }
 
 	/**
 	 * Maps a page name to its bean. A null name counts as the list page, the create page gets the
 	 * current policy, and the columns page gets the candidate columns. Any other page, the view
 	 * page included, yields null.
 	 */
 	protected Object getBean(PageInfo pageInfo, String pageName)
        {
           pageInfo.getServletRequest();
           Object bean = null;

           if (pageName == null)
             pageName = POLICY_LIST_PAGE;


           if (pageName.equals(POLICY_LIST_PAGE))
           {
              bean = getPolicyList(pageInfo);
           }
           else if (pageName.equals(POLICY_CREATE_PAGE))
           {
              bean = getPolicyAdminBean(pageInfo);
           }
	      else if(pageName.equals(COLUMNS_LIST_PAGE))
           {  
              bean = getColumnsList(pageInfo);             
           }

        return bean;
	}



   /**
    * Returns the chosen-columns list, building it once from the policy's displayed list. After
    * that, handlers refresh it by calling populate, and the create and view events remove it so it
    * is rebuilt for the next policy.
    */
   private SecColList getSecColList(PageInfo pageInfo)
   {
        pageInfo.getServletRequest();
        SecColList list = 
                    (SecColList) getCachedObject(pageInfo, SEC_COL_LIST_BEAN);
        if (list == null)
        {
           list = new SecColList  (NLSUtil.getClientLocale(pageInfo.getServletRequest())); 
           ArrayList admins = (ArrayList)getPolicyAdminBean(pageInfo).getPolicyAdmins().getDisplayedList();
           list.populate(admins);
        }
        setCachedObject(pageInfo,SEC_COL_LIST_BEAN, list);
        return list;
   }

   /**
    * Returns the cached policy list, creating one for the request's type and target when none
    * exists. This method loads no rows; onSearch and refresh do.
    */
   private PolicyList getPolicyList(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      PolicyList list = (PolicyList)getCachedObject(pageInfo, POLICY_LIST_BEAN);

      if (list == null) {
         String type = request.getParameter("type");
         String target = request.getParameter("target");
         list = new PolicyList(NLSUtil.getClientLocale(pageInfo.getServletRequest()), type, target );
       }
       setCachedObject(pageInfo,POLICY_LIST_BEAN, list);
       s_log.debug ("Get Policy List ****************" +list);
        return list;
   }


  public String getCachedKey(PageInfo pageInfo, String key)
  {
    pageInfo.getServletRequest();

    // The policy list key is returned unchanged, so the list is cached under the bare name
    // policyList. Every other key takes the form the superclass gives it.
    if (key.equals(POLICY_LIST_BEAN))
        return key;
    else
       return super.getCachedKey(pageInfo, key);
  }

    protected String getDefaultPage() 
    {
        return POLICY_LIST_PAGE;
    }

   protected boolean validateFileNameState(String filename, PageInfo pageInfo)
  {
    // Any non-null file name is accepted.
    return filename != null;
  }

   public Link[] getNavigatorPath(PageInfo pageInfo)
   {
if (s_log.isDebugEnabled()) {s_log.debug("PolicyController : getNavigatorPath : IN");}


        // Builds the breadcrumbs: target links, then the policy main link, then, on any page other
        // than the list, a link to the current path titled with the page header.
        String pageName = pageInfo.getFileName();
        Vector links = new Vector();
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
        addPolicyMainLink(pageInfo,links);
        if(!pageName.equals(POLICY_LIST_PAGE))
        {
           DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, 
              pageInfo.getPath(), "www", null, null, getHeader(pageInfo));
        }

        Link[] path = new Link[links.size()];
        links.copyInto(path);

if (s_log.isDebugEnabled()) {s_log.debug("PolicyController : getNavigatorPath : OUT");}

        return path;
    }


	protected Object getUIXDataSource(PageInfo pageInfo)
	{
	  // Supplies table data by the pageName parameter: the policy list, the candidate columns, or,
	  // on the create page, the chosen columns, but only when the source parameter is secColList.
	  // Every other case returns null.
	  String pageName = pageInfo.getServletRequest().getParameter("pageName");
   
   	  String source = pageInfo.getServletRequest().getParameter("source");
      Object obj = null;
 
      if (pageName.equals("/database/security/vpd/policy"))
      {
        obj = getPolicyList(pageInfo); 
        return obj;
      }
      if (pageName.equals(COLUMNS_LIST_PAGE))
      {
        obj = getColumnsList(pageInfo); 
        return obj;
      }
	  if (pageName.equals("/database/security/vpd/createPolicy")) {
         if (source != null && source.equals("secColList")) {
	        obj = getSecColList(pageInfo);
	        return obj;
	    }
      }
      return null;
   }


}
