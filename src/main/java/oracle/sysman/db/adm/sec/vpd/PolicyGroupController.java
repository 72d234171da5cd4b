/*
 * Runs the servlet pages for policy groups: the group list, the view page, the create and manage
 * (edit) pages, the add-policy page and the security-relevant columns picker. handleEvent first
 * copies the name of the selected list row into the request, and onEvent then maps each event
 * string to the next page, clearing or keeping session-cached beans under fixed keys.
 * setRequestAttributes builds the beans, cancel URLs and header for whichever page is about to
 * render. Policies added, edited or removed inside a group collect in the cached PolicyGroup's
 * attribute policy list until apply. Deletes pass through a confirmation page whose URL posts
 * doDelete back here, and multi-row selections travel in cached vectors.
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
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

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
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.security.vpd.ColumnsList;
import oracle.sysman.emo.adm.security.vpd.ManagePoliciesList;
import oracle.sysman.emo.adm.security.vpd.Policy;
import oracle.sysman.emo.adm.security.vpd.PolicyAttributes;
import oracle.sysman.emo.adm.security.vpd.PolicyGroup;
import oracle.sysman.emo.adm.security.vpd.PolicyGroupAttributes;
import oracle.sysman.emo.adm.security.vpd.PolicyGroupList;
import oracle.sysman.emo.adm.security.vpd.SecColList;

/**
 * Overrides the page hooks of DBPolicyController and keeps its working state in the controller
 * cache between requests. The cache keys used are POLICY_GROUP_LIST_BEAN, POLICY_GROUP_MAIN_BEAN,
 * MANAGE_POLICIES_BEAN, POLICY_MAIN_BEAN, COLUMNS_LIST_BEAN, SEC_COL_LIST_BEAN, SELECTION_MODE,
 * "backPage" and "sqlError".
 */
public class PolicyGroupController extends DBPolicyController
{

   /**
    * ***********************************************
    * Class Variables *********************************************
    */
   private static final Log4jLogger s_log = Log4jLogger
         .getInstance("eml.security.vpd");
   //bean and page names
   private static final String POLICY_GROUP_MAIN_BEAN = "policyGroup";
   /**
    * Cache key for the single Policy being added or edited inside a group. The add-policy form
    * binds into this object, and onDoAddPolicy or onDoAddFromManagePolicyGroup merges it into the
    * group's policy list.
    */
   private static final String POLICY_MAIN_BEAN = "policy";

   /**
    * Page name of the group list. It is also the default page and the page getBean assumes when no
    * pageName parameter arrives.
    */
   private static final String POLICY_GROUP_LIST_PAGE = "/database/security/vpd/policyGroup";
   private static final String POLICY_GROUP_LIST_BEAN = "policyGroupList";
   private static final String MANAGE_POLICIES_BEAN = "managePolicyList";
   private static final String POLICY_GROUP_VIEW_PAGE = "/database/security/vpd/viewPolicyGroup";

   /**
    * Base path for the redisplay, delete and cancel URLs. getPolicyGroupRedisplayURL and
    * getDeleteURL prefix it with the context path, while the cancel-URL builders use it bare.
    */
   public static final String POLICY_GROUP_REDISPLAY_PAGE = "/console/database/security/vpd/policyGroup";
   /**
    * Comma-separated request parameter names that ParamUtil.appendParams copies onto the redisplay
    * and delete URLs, so the target and object context survive the round trip.
    */
   public static final String REDISPLAY_PAGE_PARAMS = "target,type,oname,objectType, otype";
   public static final String POLICY_REDISPLAY_PAGE = "/console/database/security/vpd/policyGroup";
   public static final String POLICY_GROUP_CREATE_PAGE = "/database/security/vpd/createPolicyGroup";
   public static final String POLICY_GROUP_MANAGE_PAGE = "/database/security/vpd/managePolicyGroup";
   public static final String POLICY_GROUP_MANAGE_REDISPLAY_PAGE = "/console/database/security/vpd/managePolicyGroup";
   public static final String POLICY_GROUP_ADD_POLICY_PAGE = "/database/security/vpd/addPolicy";

   /**
    * Cache key for the list's selection mode as posted by the page. The value "1" makes onDelete
    * read several selected rows, and when nothing is cached the list page receives "0".
    */
   private static final String SELECTION_MODE = ("groupSelectionMode");

   //for columns list
   private static final String COLUMNS_LIST_PAGE = "/database/security/vpd/policyGrpColumnsList";
   /**
    * Cache key for the columns picker list. showColumnsLov removes it so that the next
    * getColumnsList call reloads the columns for the policy's table.
    */
   private static final String COLUMNS_LIST_BEAN = "columnsList";

   // For Selected Security Relevant Columns on Manage Sensitive Columns
   private static final String SEC_COL_LIST_BEAN = "secColList";

   /**
    * This method returns the Help Tag to be associated with the Page
    */
   @Override
   protected String getHelpTopic(PageInfo pageInfo)
   {
      // Maps the rendered page's file name to a help topic. Pages not listed here, such as the
      // columns picker, get null.
      String helpTopic = null;
      String pageName = pageInfo.getFileName();

      if (pageName.equals(POLICY_GROUP_LIST_PAGE))
         helpTopic = "oemsecurity_cs_vpd_policies_advanced";
      else if (pageName.equals(POLICY_GROUP_VIEW_PAGE))
         helpTopic = "oemsecurity_cs_vpd_view_policy_group";
      else if (pageName.equals(POLICY_GROUP_CREATE_PAGE))
         helpTopic = "oemsecurity_cs_vpd_create_policies";
      else if (pageName.equals(POLICY_GROUP_MANAGE_PAGE))
         helpTopic = "oemsecurity_cs_vpd_manage_policy_group";
      else if (pageName.equals(POLICY_GROUP_ADD_POLICY_PAGE))
         helpTopic = "oemsecurity_cs_vpd_add_policy";
      else
         helpTopic = null;

      return helpTopic;

   } //end of method

   // Create one method for each setting page
   private ManagePoliciesList getManagePoliciesList(PageInfo pageInfo)
   {
      // Resolves the group whose policies are shown, then fills the cached ManagePoliciesList from
      // that group's current attributes. The create, view, manage and add-policy pages all use it,
      // and so do the edit and remove handlers that index into the same group.
      HttpServletRequest request = pageInfo.getServletRequest();

      int selectedIndex = getSelectedIndex(pageInfo);
      String event = Em2goUtil.getParameterFromRequest(request, "event");

      // The cached group bean wins, and getBean(pageInfo) is only the fallback. Because of this,
      // the create and manage flows keep seeing the same in-progress group across requests.
      PolicyGroup policyGroup = (PolicyGroup) getCachedObject(pageInfo,
            POLICY_GROUP_MAIN_BEAN);
      if (policyGroup == null)
      {
         policyGroup = (PolicyGroup) getBean(pageInfo);
      }

      if (s_log.isDebugEnabled())
         s_log
               .debug("%%%%%%%%%%%% ^^^^^^^^^^^^^^^^^^^^^^^^^ ********************** POLICYGROUP  "
                     + policyGroup);

      PolicyGroupAttributes policyGrpAttr = (PolicyGroupAttributes) policyGroup
            .getCurrentAttributes();

      // For GoTO type of access
      String oname = getOname(pageInfo);
      String objectName = "";
      String schemaName = "";
      // The group name is taken in order from the request oname, then the bean's group name, then
      // the selected list row. The last source is skipped on a create event, when no row applies.
      if (oname == null || oname.equals(""))
         oname = policyGroup.getPolicyGroupName();

      if (oname == null && !event.equals("create"))
      {
         // The list bean comes from the page named in the pageName parameter. Columns 0, 1 and 2
         // of a row hold the group name, schema name and object name, matching the way handleEvent
         // reads them.
         PolicyGroupList bean = (PolicyGroupList) getBean(pageInfo, request
               .getParameter("pageName"));
         oname = (String) bean.getDataAt(selectedIndex, 0);
         objectName = (String) bean.getDataAt(selectedIndex, 2);
         schemaName = (String) bean.getDataAt(selectedIndex, 1);
      }

      // The list object is reused across requests and only created when missing, but it is
      // repopulated on every call. A policy added to the group therefore appears the next time any
      // page asks for it.
      ManagePoliciesList list = (ManagePoliciesList) getCachedObject(pageInfo,
            MANAGE_POLICIES_BEAN);
      if (list == null)
      {
         list = new ManagePoliciesList(NLSUtil.getClientLocale(pageInfo
               .getServletRequest()));
      }
      try
      {
         s_log.debug("PolicyGroupname:" + oname);
         s_log.debug("ObjectName:" + policyGrpAttr.getObjectName());
         s_log.debug("SchemaName:" + policyGrpAttr.getSchemaName());
         list.setPolicyGroupName(oname);
         list.setObjectName(policyGrpAttr.getObjectName());
         list.setSchemaName(policyGrpAttr.getSchemaName());
         // populate receives the whole attribute object, not just the names set above, and queries
         // through the connection from getEMConnection.
         list.populate(getEMConnection(pageInfo), policyGrpAttr);
      }
      catch (SQLException e)
      {
         // On an SQLException the error table goes into the request "errors" attribute with
         // titleText and mainText. The list is still cached and returned, holding whatever it had
         // before the failure.
         ResourceBundle rb = NLSUtil.getBundle(
               DBObjectMsg.class.getName(), request);
         Hashtable errors = new Hashtable();
         errors.put("titleText", rb.getString("SQL_ERROR"));
         errors.put("mainText", e.getMessage());
         request.setAttribute("errors", errors);
      }

      if (s_log.isDebugEnabled())
         s_log.debug("PolicyGroupController.onSearch: OUT");

      setCachedObject(pageInfo, MANAGE_POLICIES_BEAN, list);
      s_log.debug("Get Policy List ****************" + list);
      return list;
   }

   private PolicyGroupList getPolicyGroupList(PageInfo pageInfo)
   {
      // Only creates or fetches the list; it does not query. The rows are loaded by onSearch and
      // refresh, so a fresh list stays empty until one of those runs.
      s_log.debug("Get Policy Group List: IN");
      HttpServletRequest request = pageInfo.getServletRequest();
      PolicyGroupList list = (PolicyGroupList) getCachedObject(pageInfo,
            POLICY_GROUP_LIST_BEAN);
      if (list == null)
      {
         String type = request.getParameter("type");
         String target = request.getParameter("target");
         list = new PolicyGroupList(NLSUtil.getClientLocale(pageInfo
               .getServletRequest()), type, target);
      }

      setCachedObject(pageInfo, POLICY_GROUP_LIST_BEAN, list);
      s_log.debug("Get Policy Group List: OUT");
      return list;
   }

   /**
    * Converts the "policyGroupList:selected" parameter, which counts from the visible page, into
    * an absolute row index. For example, selected 3 with a start index of 26 gives 3 + 26 - 1 =
    * 28. With no parameter the result is -1, and a non-numeric value makes Integer.parseInt throw
    * NumberFormatException.
    */
   private int getSelectedIndex(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      int index = -1;

      PolicyGroupList bean = getPolicyGroupList(pageInfo);
      String selectedIndex = request.getParameter(POLICY_GROUP_LIST_BEAN
            + ":selected");
      if (selectedIndex != null)
      {
         int relativeIndex = Integer.parseInt(selectedIndex);
         index = relativeIndex + bean.getStartIndex() - 1;
      }
      return index;
   } // end of getSelectedIndex

   private void refresh(PageInfo pageInfo, String pageName)
   {
      // Re-queries the list bean for pageName so a redisplay shows current rows, for example after
      // a delete. Any exception becomes an SQL_ERROR entry in the request, and the method does
      // nothing when getBean returns null.
      HttpServletRequest request = pageInfo.getServletRequest();

      PolicyGroupList list = (PolicyGroupList) getBean(pageInfo, pageName);

      if (list != null)
      {
         if (s_log.isDebugEnabled())
            s_log.debug("PolicyGroupController.refresh:IN");

         try
         {
            list.populate(getEMConnection(pageInfo));
         }
         catch (Exception e)
         {
            ResourceBundle rb = NLSUtil.getBundle(
                  DBObjectMsg.class.getName(), request);
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb
                  .getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
         }

         if (s_log.isDebugEnabled())
            s_log.debug("PolicyGroupController.refresh:OUT");
      }
   }

   private String getPolicyGroupRedisplayURL(PageInfo pageInfo)
   {
      // Builds the context path, the redisplay page and event=redisplay, plus the
      // REDISPLAY_PAGE_PARAMS values from the current request. The view, create and manage pages
      // use it as cancelURL, and the delete confirmation uses it as backURL.
      HttpServletRequest request = pageInfo.getServletRequest();

      String pageName = pageInfo.getFileName();

      HashMap props = new HashMap();
      props.put("event", "redisplay");

      String url = URLUtil.getURL(request.getContextPath()
            + POLICY_GROUP_REDISPLAY_PAGE, props);
      url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);

      return url;

   } // end of getPolicyGroupRedisplayURL

   /**
    * Builds the confirmation text for a delete. A request oname means a single delete of that
    * name. Otherwise the first element of each cached multiOpOnames vector is joined with ", ", so
    * [[G1,S,T],[G2,S,U]] gives "G1, G2".
    */
   private String getPolicyGroupDeleteMsg(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
            request);
      ResourceBundle qtRb = NLSUtil.getBundle(
            QueueTableMsg.class.getName(), request);

      String otype = getRealOType(pageInfo);
      String oname = getOname(pageInfo);
      String deleteObjects = "";
      boolean bMultiDelete = false;

      // prepForDisplay runs only on the single name. Names in the multi-delete branch come
      // straight from the list rows.
      if (oname != null)
      {
         oname = BeanUtils.prepForDisplay(oname);
         deleteObjects = oname;
         bMultiDelete = false;
      }
      else
      {
         Vector snames = (Vector) getCachedObject(pageInfo, "",
               otype + "@@" + "multiOpSnames");
         Vector onames = (Vector) getCachedObject(pageInfo, "",
               otype + "@@" + "multiOpOnames");

         int size = onames == null ? 0 : onames.size();

         for (int i = 0; i < size; i++)
         {
            String fullName = "";
            fullName = (String) ((Vector) onames.elementAt(i)).elementAt(0);
            deleteObjects = deleteObjects + fullName;

            if (i != size - 1)
               deleteObjects = deleteObjects + ", ";
         }
         bMultiDelete = true;
      }

      // The raw object type is only used to decide whether a label is needed. It is then replaced
      // by the localized POLICY_GROUP label, which becomes the first message argument.
      if (otype != null)
      {
         otype = rb.getString("POLICY_GROUP");
      }

      MessageFormat msgFmt;
      String msg = "";

      // Uses SURE_DELETE for one object and SURE_DELETE_OBJECTS for several, each formatted with
      // the arguments {type label, names}.
      if (!bMultiDelete)
      {
         msgFmt = new MessageFormat(rb
               .getString("SURE_DELETE"));
         Object[] args =
         { otype, deleteObjects };
         msg = msgFmt.format(args);
      }
      else
      {
         msgFmt = new MessageFormat(rb
               .getString("SURE_DELETE_OBJECTS"));
         Object[] args =
         { rb.getString("POLICY_GROUP"), deleteObjects };
         msg = msgFmt.format(args);
      }

      return msg;
   }

   /**
    * Returns the cached group, or else the superclass bean, but only if it really is a
    * PolicyGroup. Otherwise it returns null, so callers must tolerate null.
    */
   private PolicyGroup getPolicyGroupAdminBean(PageInfo pageInfo)
   {
      Object bean = (PolicyGroup) getCachedObject(pageInfo,
            POLICY_GROUP_MAIN_BEAN);
      if (bean == null)
      {
         bean = super.getBean(pageInfo);
      }

      if (bean instanceof PolicyGroup)
      {
         return (PolicyGroup) bean;
      }

      return null;
   }

   /**
    * Returns the cached Policy, or a superclass bean that is a Policy, or else a new Policy bound
    * to the current connection and client locale. The new one is not cached here. Until something
    * stores a Policy under POLICY_MAIN_BEAN, each call yields a separate instance and changes to
    * one are not seen through the next.
    */
   private Policy getPolicyAdminBean(PageInfo pageInfo)
   {
      Object bean = (Policy) getCachedObject(pageInfo, POLICY_MAIN_BEAN);
      if (bean == null)
      {
         bean = super.getBean(pageInfo);
      }

      if (bean instanceof Policy)
      {
         return (Policy) bean;
      }

      Policy policy = new Policy();
      policy.setEMConnection(getEMConnection(pageInfo));

      if (s_log.isDebugEnabled())
         s_log.debug("getting new Policy Bean.....");
      policy.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      return policy;
   }

   /**
    * Chooses the header text from the rendered page. The list, add-policy and columns pages use
    * fixed PolicyMsg strings, the manage page formats MANAGE_POLICY_GROUP_HDR with the group name,
    * and any other page goes through the superclass header.
    */
   private String getHeader(PageInfo pageInfo)
   {
      String pageName = pageInfo.getFileName();
      HttpServletRequest request = pageInfo.getServletRequest();
      PolicyGroup policyGroup = (PolicyGroup) getBean(pageInfo);
      PolicyGroupAttributes policyGrpAttr = (PolicyGroupAttributes) policyGroup
            .getCurrentAttributes();
      // For GoTO type of access
      String oname = getOname(pageInfo);
      int selectedIndex = getSelectedIndex(pageInfo);

      String header = null;
      if (pageName != null)
      {
         if (pageName.equals(POLICY_GROUP_LIST_PAGE))
         {
            ResourceBundle policyRb = ResourceBundle.getBundle(
                  PolicyMsg.class.getName(), NLSUtil
                        .getClientLocale(pageInfo.getServletRequest()));
            header = policyRb
                  .getString("VIRTUAL_PRIVATE_DATABASE_POLICIES");
         }
         else if (pageName.equals(POLICY_GROUP_MANAGE_PAGE))
         {
            ResourceBundle policyRb = ResourceBundle.getBundle(
                  PolicyMsg.class.getName(), NLSUtil
                        .getClientLocale(pageInfo.getServletRequest()));
            String msgId = policyRb.getString("MANAGE_POLICY_GROUP_HDR");
            MessageFormat msgFmt = new MessageFormat(msgId);

            String otype = policyRb.getString("POLICY_GROUP");

            // For GoTO type of access
            if (oname == null || oname.equals(""))
               oname = policyGrpAttr.getPolicyGroupName();

            if (oname == null)
            {
               PolicyGroupList bean = (PolicyGroupList) getBean(
                     pageInfo, request.getParameter("pageName"));
               oname = (String) bean.getDataAt(selectedIndex, 0);
            }

            // MANAGE_POLICY_GROUP_HDR takes {localized type, group name}. For example, a pattern
            // "{0}: {1}" with GRP1 gives "<label>: GRP1".
            Object[] args =
            { otype, oname };
            String msg = msgFmt.format(args);
            header = msg;
         }
         else if (pageName.equals(POLICY_GROUP_ADD_POLICY_PAGE))
         {
            ResourceBundle policyRb = ResourceBundle.getBundle(
                  PolicyMsg.class.getName(), NLSUtil
                        .getClientLocale(pageInfo.getServletRequest()));
            header = policyRb
                  .getString("ADD_POLICY");

         }
         else if (pageName.equals(COLUMNS_LIST_PAGE))
         {
            ResourceBundle policyRb = ResourceBundle.getBundle(
                  PolicyMsg.class.getName(), NLSUtil
                        .getClientLocale(pageInfo.getServletRequest()));
            header = policyRb
                  .getString("SECURITY_RELEVANT_COLUMNS");

         }
         else
         {
            // Covers the create and view pages, among others. The superclass formats the header
            // from the localized type label and the first non-null name among the request oname,
            // the bean name and the group name.
            ResourceBundle rb = ResourceBundle.getBundle(
                  PolicyMsg.class.getName(), NLSUtil
                        .getClientLocale(pageInfo.getServletRequest()));
            String otype = rb.getString("POLICY_GROUP");
            if (oname == null)
               oname = policyGroup.getName();
            if (oname == null)
               oname = policyGroup.getPolicyGroupName();
            if (oname == null)
               oname = "change this code";
            header = super.getHeader(pageInfo, otype, oname);

         }

      }
      return header;

   }

   /**
    * For events that act on one selected group, this puts the row's group, schema and object names
    * onto the bean and switches it into edit or create mode. The name is then published as the
    * request attribute "oname" before the superclass handles the event. When nothing is selected,
    * the oname parameter from the URL is used instead.
    */
   @Override
   protected PageForward handleEvent(PageInfo pageInfo)
         throws javax.servlet.ServletException, IOException
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      String event = Em2goUtil.getParameterFromRequest(request, "event");

      if (event != null)
      {
         if (event.equals("view") || event.equals("delete")
               || event.equals("createLike") || event.equals("edit")
               || event.equals("addPolicy"))
         {
            int selectedIndex = getSelectedIndex(pageInfo);
            String policyGroupName = null;
            String policyGroupSchemaName = "", policyGroupObjectName = "";
            if (selectedIndex != -1)
            {
               PolicyGroup policyGroup = (PolicyGroup) getBean(pageInfo);
               if (event.equals("edit"))
                  policyGroup.setEditMode();
               if (event.equals("createLike"))
                  policyGroup.setCreateMode();

               PolicyGroupList bean = (PolicyGroupList) getBean(pageInfo,
                     request.getParameter("pageName"));
               policyGroupName = (String) bean.getDataAt(selectedIndex, 0);
               policyGroupSchemaName = (String) bean.getDataAt(selectedIndex,
                     1);
               policyGroupObjectName = (String) bean.getDataAt(selectedIndex,
                     2);
               policyGroup.setName(policyGroupName);
               policyGroup.setObjectName(policyGroupObjectName);
               policyGroup.setSchemaName(policyGroupSchemaName);
               // The combined name has the form schema.object, so schema HR and object EMP give
               // "HR.EMP". onDoAddPolicy later copies it onto each new policy.
               policyGroup.setObjectSchemaName(policyGroupSchemaName + "."
                     + policyGroupObjectName);
            }
            else
            {
               if (s_log.isDebugEnabled())
                  s_log.debug("SelecteIndex is null .Will get from the URL");
               policyGroupName = request.getParameter("oname");
            }

            if (s_log.isDebugEnabled())
               s_log.debug("The selected policy is " + policyGroupName);
            request.setAttribute("oname", policyGroupName);
         }
      }
      return super.handleEvent(pageInfo);
   }

   /**
    * Dispatches on the page name to the bean that page edits or shows. The list page gets the
    * group list, the view page the ManagePoliciesList, the create and manage pages the group admin
    * bean, and the add-policy page a Policy. A null page name counts as the list page, and an
    * unknown page yields null.
    */
   protected Object getBean(PageInfo pageInfo, String pageName)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      Object bean = null;

      if (pageName == null)
         pageName = POLICY_GROUP_LIST_PAGE;

      if (pageName.equals(POLICY_GROUP_LIST_PAGE))
         bean = getPolicyGroupList(pageInfo);
      else if (pageName.equals(POLICY_GROUP_CREATE_PAGE))
         bean = getPolicyGroupAdminBean(pageInfo);

      if (pageName.equals(POLICY_GROUP_VIEW_PAGE))
         bean = getManagePoliciesList(pageInfo);

      if (pageName.equals(POLICY_GROUP_ADD_POLICY_PAGE))
         bean = getPolicyAdminBean(pageInfo);

      if (pageName.equals(POLICY_GROUP_MANAGE_PAGE))
         bean = getPolicyGroupAdminBean(pageInfo);

      return bean;

   }

   @Override
   protected String getDefaultPage()
   {
      return POLICY_GROUP_LIST_PAGE;
   }

   @Override
   protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
   {
      // Accepts any non-null file name. Only a missing name fails the check.
      if (fileName != null)
      {
         return true;
      }
      return false;
   }

   /**
    * Prefers the cached group. Otherwise it goes through getPolicyGroupAdminBean, which may still
    * return null when the superclass bean is not a PolicyGroup.
    */
   @Override
   protected Object getMainBean(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      Object bean = getCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN);
      if (bean == null)
      {
         bean = getPolicyGroupAdminBean(pageInfo);
      }
      return bean;
   }

   /**
    * Returns the file name of the next page for each event. The cache clearing below decides what
    * survives. Leaving from the list page starts from fresh beans, while hops between the create,
    * manage and add-policy pages keep the group under construction.
    */
   @Override
   protected String onEvent(String event, PageInfo pageInfo)
         throws javax.servlet.ServletException, IOException
   {

      HttpServletRequest request = pageInfo.getServletRequest();

      String fromPage = request.getParameter("pageName");

      if (event != null && !event.trim().equals(""))
      {
         if (event.equals("search"))
         {
            // A search drops all four cached beans so the list and any open group are rebuilt.
            // onSearch then reloads the rows, and the user lands back on the submitting page.
            removeCachedObject(pageInfo, POLICY_GROUP_LIST_BEAN);
            removeCachedObject(pageInfo, MANAGE_POLICIES_BEAN);
            removeCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN);
            removeCachedObject(pageInfo, POLICY_MAIN_BEAN);
            onSearch(pageInfo);
            onSubmitForm(pageInfo);
            return request.getParameter("pageName");
         }
         else if (event.equals("create") || event.equals("createLike"))
         {
            // The cached group and policy are reset only when the create starts from the list
            // page. Coming back from add-policy with event=create keeps the policies already
            // collected.
            removeCachedObject(pageInfo, POLICY_GROUP_LIST_BEAN);

            if (fromPage.equals(POLICY_GROUP_LIST_PAGE))
            {
               removeCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN);
               removeCachedObject(pageInfo, POLICY_MAIN_BEAN);
            }

            return POLICY_GROUP_CREATE_PAGE;
         }
         else if (event.equals("view"))
         {
            // Viewing always starts clean, so the group and its policy list are reloaded for the
            // newly selected row.
            removeCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN);
            removeCachedObject(pageInfo, MANAGE_POLICIES_BEAN);
            removeCachedObject(pageInfo, POLICY_MAIN_BEAN);
            return POLICY_GROUP_VIEW_PAGE;
         }

         else if (event.equals("edit"))
         {
            // An edit from the list page drops the old group bean. Returning to manage from
            // add-policy keeps the group but always discards the policy in progress.
            if (fromPage.equals(POLICY_GROUP_LIST_PAGE))
               removeCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN);
            removeCachedObject(pageInfo, POLICY_MAIN_BEAN);
            return POLICY_GROUP_MANAGE_PAGE;
         }

         else if (event.equals("addPolicy"))
         {
            // The current page's form is bound and validated before the add-policy page opens. On
            // errors the user stays where they were, with the errors in the request.
            removeCachedObject(pageInfo, POLICY_MAIN_BEAN);
            Hashtable errors = onSubmitForm(pageInfo);
            if (errors != null && !errors.isEmpty())
            {
               request.setAttribute("errors", errors);
               return request.getParameter("pageName");

            }
            return POLICY_GROUP_ADD_POLICY_PAGE;
         }

         else if (event.equals("redisplayAddPolicy"))
         {
            // Reached from the columns picker's cancel URL. backPage is forwarded so the
            // add-policy page still knows which group page it came from.
            String backPage = request.getParameter("backPage");
            request.setAttribute("backPage", backPage);
            return POLICY_GROUP_ADD_POLICY_PAGE;
         }

         else if (event.equals("addPolicyFromManage"))
         {
            removeCachedObject(pageInfo, POLICY_MAIN_BEAN);
            return POLICY_GROUP_ADD_POLICY_PAGE;
         }

         else if (event.equals("redisplayAddPolicyFromManage"))
         {
            String backPage = request.getParameter("backPage");
            request.setAttribute("backPage", backPage);
            return POLICY_GROUP_ADD_POLICY_PAGE;
         }
         else if (event.equals("addColumnSelected"))
         {
            // The debug lines dereference the cached policy, so they assume one was stored, for
            // example by showColumnsLov.
            Policy pol = (Policy) getCachedObject(pageInfo, POLICY_MAIN_BEAN);
            if (s_log.isDebugEnabled())
               s_log.debug("on add columns selected poolicy is " + pol);
            if (s_log.isDebugEnabled())
               s_log.debug("objet schema name is ...."
                     + pol.getObjectSchemaName());
            if (s_log.isDebugEnabled())
               s_log.debug("policy owner and function  is ...."
                     + pol.getPolicyOwnerAndFunction());
            if (s_log.isDebugEnabled())
               s_log.debug("policy name   is ...." + pol.getName());

            String backPage = request.getParameter("backPage");
            request.setAttribute("backPage", backPage);

            return onAddColumnSelected(pageInfo);
         }
         else if (event.equals("removeCols"))
         {
            // The form is bound first so values typed on the add-policy page are kept in the
            // cached policy before the column is removed.
            onSubmitForm(pageInfo);
            String backPage = request.getParameter("backPage");
            request.setAttribute("backPage", backPage);
            return onRemoveSecurityCols(pageInfo);
         }

         else if (event.equals("doAddPolicy"))
         {
            onSubmitForm(pageInfo);
            String backPage = request.getParameter("backPage");

            if (s_log.isDebugEnabled())
               s_log.debug("....back page when called for doAddPolicy ....."
                     + backPage);

            // A real origin page is remembered in the cache. When the add-policy page posts to
            // itself, as after a columns round trip, the remembered origin is restored. For
            // example, the create page is cached, then a later backPage naming the add-policy page
            // resolves back to the create page.
            if (!POLICY_GROUP_ADD_POLICY_PAGE.equals(backPage))
               setCachedObject(pageInfo, "backPage", backPage);
            else
               backPage = (String) getCachedObject(pageInfo, "backPage");

            // The form is bound and validated again, and only these errors decide whether the
            // policy is merged. Any error keeps the user on the add-policy page.
            Hashtable errors = onSubmitForm(pageInfo);
            if (errors != null && !errors.isEmpty())
            {
               request.setAttribute("errors", errors);
               return request.getParameter("pageName");

            }
            // The manage path appends the policy as it is. The create path also stamps the group
            // name and object schema name onto it.
            if (backPage.equals(POLICY_GROUP_MANAGE_PAGE))
               onDoAddFromManagePolicyGroup(pageInfo);
            else
               onDoAddPolicy(pageInfo);

            return backPage;

         }
         else if (event.equals("doCancelAddPolicy"))
         {
            // Binds the form but merges nothing, then returns to the origin page taken from the
            // request's backPage.
            onSubmitForm(pageInfo);
            String backPage = request.getParameter("backPage");
            if (s_log.isDebugEnabled())
               s_log.debug("back page when called for cancel ....."
                     + backPage);
            return backPage;
         }

         else if (event.equals("removePolicyManage"))
         {
            // The policy in progress is dropped before removing the selected policy from the group
            // being managed.
            removeCachedObject(pageInfo, POLICY_MAIN_BEAN);
            onRemovePolicyCreate(pageInfo);
            return POLICY_GROUP_MANAGE_PAGE;
         }

         else if (event.equals("redisplay"))
         {
            // Drops the group, policy and manage-list caches, and onRedisplay then refreshes the
            // group list.
            removeCachedObject(pageInfo, POLICY_MAIN_BEAN);
            removeCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN);
            removeCachedObject(pageInfo, MANAGE_POLICIES_BEAN);
            return onRedisplay(pageInfo);
         }

         else if (event.equals("removePolicyCreate"))
         {
            onRemovePolicyCreate(pageInfo);
            return POLICY_GROUP_CREATE_PAGE;
         }

         else if (event.equals("editPolicy"))
         {
            // The form is bound first, then the selected policy of the group is cached as the
            // policy being edited.
            onSubmitForm(pageInfo);
            onEditPolicy(pageInfo);
            return POLICY_GROUP_ADD_POLICY_PAGE;
         }
         // for columns list lov
         else if (event.equals("showColumnsLov"))
         {
            // Opens the columns picker only after the add-policy form validates. The policy bean
            // is cached and given the group's object schema name so that getColumnsList lists that
            // table's columns. Removing the old columns list forces the reload.
            Hashtable errors = onSubmitForm(pageInfo);
            if (errors != null && !errors.isEmpty())
            {
               request.setAttribute("errors", errors);
               return request.getParameter("pageName");

            }

            setCachedObject(pageInfo, POLICY_MAIN_BEAN,
                  getPolicyAdminBean(pageInfo));

            PolicyGroup policyGrp = (PolicyGroup) getCachedObject(
                  pageInfo, POLICY_GROUP_MAIN_BEAN);
            Policy policy = (Policy) getCachedObject(pageInfo,
                  POLICY_MAIN_BEAN);
            PolicyGroupAttributes polGrpAttr = (PolicyGroupAttributes) policyGrp
                  .getCurrentAttributes();
            ((PolicyAttributes) policy.getCurrentAttributes())
                  .setObjectSchemaName(polGrpAttr.getObjectSchemaName());
            removeCachedObject(pageInfo, COLUMNS_LIST_BEAN);

            return COLUMNS_LIST_PAGE;
         }
         else if (event.equals("selectionModeChanged"))
         {
            if (s_log.isDebugEnabled())
               s_log.debug("event selection Modechanges caught");
            // A missing groupSelectionMode parameter leaves the cached mode unchanged.
            String mode = request
                  .getParameter("groupSelectionMode");
            if (mode != null)
            {
               setCachedObject(pageInfo, SELECTION_MODE, mode);
            }
            if (s_log.isDebugEnabled())
               s_log.debug("selection mode set in cache" + mode);

            return POLICY_GROUP_LIST_PAGE;
         }

         else
         {
            // Any event not handled here, such as apply, cancel, delete or doDelete, goes to the
            // superclass.
            return super.onEvent(event, pageInfo);
         }
      }

      /* The event is null or empty, so just display the first page again */
      removeCachedObject(pageInfo, POLICY_GROUP_LIST_BEAN);
      removeCachedObject(pageInfo, MANAGE_POLICIES_BEAN);
      removeCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN);
      removeCachedObject(pageInfo, POLICY_MAIN_BEAN);

      return POLICY_GROUP_LIST_PAGE;

   } // end of onEvent

   /**
    * Removes one column from the policy's displayed list. The "secColList:selected" row is
    * converted with the start-index formula, so row 1 with start 1 gives index 0. With no
    * selection nothing changes. Either way the add-policy page comes back.
    */
   protected String onRemoveSecurityCols(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      Policy policy = (Policy) getCachedObject(pageInfo, POLICY_MAIN_BEAN);
      PolicyAttributes policyAttr = (PolicyAttributes) policy
            .getCurrentAttributes();

      SecColList list = getSecColList(pageInfo);
      if (s_log.isDebugEnabled())
         s_log.debug("sec cols list before remove is" + list);

      int index = -1;
      String selectedIndex = request.getParameter(SEC_COL_LIST_BEAN
            + ":selected");
      if (s_log.isDebugEnabled())
         s_log.debug("seelced indx is" + selectedIndex);

      if (selectedIndex != null)
      {
         int relativeIndex = Integer.parseInt(selectedIndex);
         index = relativeIndex + list.getStartIndex() - 1;

         // The displayed list of the policy admins collection holds the chosen column names, as
         // onAddColumnSelected adds names to it. Removing by index shifts every later entry down
         // one place.
         ArrayList dispAdmins = (ArrayList) (getPolicyAdminBean(pageInfo)
               .getPolicyAdmins().getDisplayedList());
         if (s_log.isDebugEnabled())
            s_log.debug("disp admins display lsit is " + dispAdmins);
         if (s_log.isDebugEnabled())
            s_log.debug("disp admins display lsit size is "
                  + dispAdmins.size());
         dispAdmins.remove(index);
         if (s_log.isDebugEnabled())
            s_log.debug("disp admins display lsit after remove size is "
                  + dispAdmins.size());
         list.populate(dispAdmins);
      }
      return POLICY_GROUP_ADD_POLICY_PAGE;
   }

   /**
    * Builds the cancel URL of the columns picker. It points back to the redisplay page with
    * event=redisplayAddPolicy, the target and type, otype and objectType set to POLICY, and the
    * current backPage, without the context path.
    */
   public String getCancelURLForAddColumns(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();

      // Check for selection
      int selectedIndex = getSelectedIndex(pageInfo);

      String oname = getPolicyAdminBean(pageInfo).getPolicyName();
      if (oname == null)
         oname = getPolicyAdminBean(pageInfo).getName();

      String target = request.getParameter("target");
      String type = request.getParameter("type");
      String backPage = request.getParameter("backPage");

      if (s_log.isDebugEnabled())
         s_log.debug("setting backPage in cancel URL " + backPage);
      String url = null;

      Hashtable hash = new Hashtable();
      String baseURL = POLICY_GROUP_REDISPLAY_PAGE;
      hash.put("event", "redisplayAddPolicy");
      hash.put("type", type);
      hash.put("target", target);
      hash.put("otype", "POLICY");
      hash.put("objectType", "POLICY");
      hash.put("backPage", backPage);
      url = URLUtil.getURL(baseURL, hash);

      if (s_log.isDebugEnabled())
         s_log.debug("getCancelURLForAddDrivingContext :" + url);

      return url;

   } // end of getCancelURLForAddColumns

   /**
    * Always builds a new SecColList from the policy's displayed column names and caches it, so the
    * table reflects the latest additions and removals.
    */
   private SecColList getSecColList(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      SecColList list = new SecColList(NLSUtil.getClientLocale(pageInfo
            .getServletRequest()));
      ArrayList admins = (ArrayList) (getPolicyAdminBean(pageInfo)
            .getPolicyAdmins().getDisplayedList());

      list.populate(admins);

      setCachedObject(pageInfo, SEC_COL_LIST_BEAN, list);

      return list;
   }

   /**
    * Reads the rows checked in the columnsList table and adds each column name to the policy's
    * displayed list, skipping names already present. With nothing checked it sets
    * NO_SELECTION_DETECTED and stays on the columns page. Otherwise it returns to the add-policy
    * page.
    */
   protected String onAddColumnSelected(PageInfo pageInfo)
         throws ServletException
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      ServletRequestDataSet dset = new ServletRequestDataSet(request,
            "columnsList");
      int selectedIndices[] = MultipleSelectionBean
            .getSelectedIndices(dset);

      if ((selectedIndices != null) && (selectedIndices.length > 0))
      {
         // Get the columns current list (the bean related to)
         ColumnsList colList = getColumnsList(pageInfo);
         SecColList secColList = getSecColList(pageInfo);

         ArrayList dispAdmins = (ArrayList) (getPolicyAdminBean(pageInfo)
               .getPolicyAdmins().getDisplayedList());
         ArrayList newAdmins = (ArrayList) (getPolicyAdminBean(pageInfo)
               .getPolicyAdmins().getNewObjs());
         ArrayList totalAdmins = (ArrayList) (getPolicyAdminBean(pageInfo)
               .getPolicyAdmins().getTotalList());
         ArrayList removedAdmins = (ArrayList) (getPolicyAdminBean(pageInfo)
               .getPolicyAdmins().getDeletedObjs());

         // Each selected index counts from the visible page, so selection 2 with start index 11
         // reads row 12, using the same offset rule as getSelectedIndex.
         for (int i = 0; i < selectedIndices.length; i++)
         {
            // index (to get values) adjusted to start index
            String selectedColName = (String) colList.getDataAt(
                  selectedIndices[i] + colList.getStartIndex() - 1, 0);
            if (s_log.isDebugEnabled())
               s_log
                     .debug(" %%%%%%%%%%%%%%%  onAddColumnSelected selectedColName "
                           + selectedColName);
            if (!(dispAdmins.contains(selectedColName)))
            {
               dispAdmins.add(selectedColName);
            }
         }

         // Refreshes the list built and cached by getSecColList above with the updated names.
         secColList.populate(dispAdmins);

      }
      // NO SELECTION DETECTED
      else
      {
         Hashtable errors = new Hashtable();
         ResourceBundle rb = NLSUtil.getBundle(PolicyMsg.class
               .getName(), request);
         errors.put("mainText", rb
               .getString("NO_SELECTION_DETECTED"));
         request.setAttribute("errors", errors);
         return COLUMNS_LIST_PAGE;
      }

      // return previous page

      return POLICY_GROUP_ADD_POLICY_PAGE;
   }

   /**
    * Returns the cached columns list or builds one for the cached policy's object schema name,
    * which is empty when no policy is cached. A fresh list has the columns already chosen for the
    * policy removed. The list is cached even when loading failed, so the next call does not retry
    * until showColumnsLov clears it.
    */
   private ColumnsList getColumnsList(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      String objSchema = "";
      Policy policy = (Policy) getCachedObject(pageInfo, POLICY_MAIN_BEAN);
      if (s_log.isDebugEnabled())
         s_log.debug("getting policy from cache--" + policy);

      if (policy != null)
      {
         if (s_log.isDebugEnabled())
            s_log.debug("policy is no null");
         objSchema = policy.getObjectSchemaName();
      }

      ColumnsList list = (ColumnsList) getCachedObject(pageInfo,
            COLUMNS_LIST_BEAN);
      if (s_log.isDebugEnabled())
         s_log.debug("Columns list from cache " + list);

      if (list == null)
      {
         if (s_log.isDebugEnabled())
            s_log.debug("columns list form cache is null...");
         list = new ColumnsList(NLSUtil.getClientLocale(pageInfo
               .getServletRequest()));
         try
         {
            list.setSchemaObjectName(objSchema);
            list.populate(getEMConnection(pageInfo));

            // Get Attribute List
            ArrayList addedSecRelCols = (ArrayList) (getPolicyAdminBean(
                  pageInfo).getPolicyAdmins().getDisplayedList());

            // Walks backwards so that removing a row does not shift the rows still to be checked.
            // With length 5 it checks 4, 3, 2, 1 and 0.
            for (int i = list.getLength() - 1; i >= 0; i--)
            {
               String strData = (String) list.getDataAt(i, 0);
               if (addedSecRelCols.contains(strData))
               {
                  list.removeRowByData(strData, 0);
               }
            }
         }
         catch (Exception e)
         {
            // Any failure during the load or the filtering is shown as an SQL_ERROR, and the
            // partly filled list is still returned.
            ResourceBundle rb = NLSUtil.getBundle(
                  DBObjectMsg.class.getName(), request);
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb
                  .getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
            if (s_log.isDebugEnabled())
               s_log.debug("could not get columnslit --exception" + e);
         }
      }
      if (s_log.isDebugEnabled())
         s_log.debug("setting columns list in cache..." + list);
      setCachedObject(pageInfo, COLUMNS_LIST_BEAN, list);

      return list;
   }

   /**
    * Appends the cached policy to the group's policy list unless a policy with the same policy
    * name is already there. When editing, the cached policy is the list entry itself (see
    * onEditPolicy), so the form binding has already changed it in place. Unlike onDoAddPolicy, it
    * does not set the group or object schema names.
    */
   protected void onDoAddFromManagePolicyGroup(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      PolicyGroup policyGroup = (PolicyGroup) (getCachedObject(pageInfo,
            POLICY_GROUP_MAIN_BEAN));
      PolicyGroupAttributes policyGrpAttr = (PolicyGroupAttributes) policyGroup
            .getCurrentAttributes();
      Policy policy = (Policy) (getCachedObject(pageInfo, POLICY_MAIN_BEAN));

      Policy pol;
      String temp;
      String polName;
      boolean policyisEdit = false;

      // Scans the whole list, so any matching name marks the policy as already present and nothing
      // is appended.
      for (int i = 0; i < policyGrpAttr.getPolicyList().size(); i++)
      {
         pol = (Policy) policyGrpAttr.getPolicyList().get(i);
         temp = pol.getName();
         polName = pol.getPolicyName();
         temp = policy.getPolicyName();

         if ((pol.getPolicyName()).equals(policy.getPolicyName()))
            // Policy already exists
            policyisEdit = true;
      }
      if (!policyisEdit)
      {
         temp = policy.getName();
         temp = policy.getPolicyName();
         policy.setAlreadyAdded("true");

         // Appending at index size() is the same as a plain add at the end, so new policies keep
         // the order in which they were added.
         policyGrpAttr.getPolicyList().add(policyGrpAttr.getPolicyList().size(),
               policy);
         setCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN, policyGroup);
      }
   }

   /**
    * Caches the selected policy of the group under POLICY_MAIN_BEAN, so the add-policy page edits
    * the list entry in place. The index comes from "managePolicyList:selected" with the
    * ManagePoliciesList start index, and it is applied to the group's own policy list, so the two
    * lists must keep the same row order.
    */
   protected void onEditPolicy(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      PolicyGroup policyGroup = (PolicyGroup) (getMainBean(pageInfo));
      PolicyGroupAttributes policyGrpAttr = (PolicyGroupAttributes) policyGroup
            .getCurrentAttributes();
      ManagePoliciesList list = getManagePoliciesList(pageInfo);

      int index = -1;
      String selectedIndex = request.getParameter(MANAGE_POLICIES_BEAN
            + ":selected");

      if (selectedIndex != null)
      {
         int relativeIndex = Integer.parseInt(selectedIndex);
         index = relativeIndex + list.getStartIndex() - 1;

         ArrayList polList = policyGrpAttr.getPolicyList();

         Policy pol = (Policy) polList.get(index);
         pol.setAlreadyAdded("true");
         setCachedObject(pageInfo, POLICY_MAIN_BEAN, pol);
      }
   }

   /**
    * Removes the selected policy from the group's policy list using the same index rule as
    * onEditPolicy. The group is cached again whether or not a row was selected.
    */
   protected void onRemovePolicyCreate(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      PolicyGroup policyGroup = (PolicyGroup) (getMainBean(pageInfo));
      PolicyGroupAttributes policyGrpAttr = (PolicyGroupAttributes) policyGroup
            .getCurrentAttributes();
      ManagePoliciesList list = getManagePoliciesList(pageInfo);

      int index = -1;
      String selectedIndex = request.getParameter(MANAGE_POLICIES_BEAN
            + ":selected");

      if (selectedIndex != null)
      {
         int relativeIndex = Integer.parseInt(selectedIndex);
         index = relativeIndex + list.getStartIndex() - 1;

         ArrayList polList = policyGrpAttr.getPolicyList();

         polList.remove(index);
         policyGrpAttr.setPolicyList(polList);
      }
      setCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN, policyGroup);
   }

   /**
    * Adds the cached policy to the group on the create path. Before appending it stamps the
    * group's name and object schema name and marks the policy already added. A policy whose policy
    * name is already present is left as it is.
    */
   protected void onDoAddPolicy(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      PolicyGroup policyGroup = (PolicyGroup) (getMainBean(pageInfo));
      PolicyGroupAttributes policyGrpAttr = (PolicyGroupAttributes) policyGroup
            .getCurrentAttributes();
      Policy policy = (Policy) (getCachedObject(pageInfo, POLICY_MAIN_BEAN));

      Policy pol;
      String temp;
      String polName;
      boolean policyisEdit = false;

      for (int i = 0; i < policyGrpAttr.getPolicyList().size(); i++)
      {
         pol = (Policy) policyGrpAttr.getPolicyList().get(i);
         temp = pol.getName();
         polName = pol.getPolicyName();
         temp = policy.getPolicyName();

         if ((pol.getPolicyName()).equals(policy.getPolicyName()))
            // Policy already exists
            policyisEdit = true;
      }
      if (!policyisEdit)
      {
         temp = policy.getName();
         temp = policy.getPolicyName();
         policy.setPolicyGroupName(policyGroup.getPolicyGroupName());
         policy.setObjectSchemaName(policyGroup.getObjectSchemaName());
         policy.setAlreadyAdded("true");

         policyGrpAttr.getPolicyList().add(policyGrpAttr.getPolicyList().size(),
               policy);
         setCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN, policyGroup);
      }
   }

   /**
    * Binds and validates the form, and only runs onApply when that gave no errors. An error table
    * titled INFORMATION is shown as info and clears "sqlError". One titled SQL_ERROR keeps its
    * main text under "sqlError". Any errors return the current page, a create-mode success returns
    * null, and other successes show UPDATE_MESSAGE on the list page.
    */
   @Override
   protected String handleApply(PageInfo pageInfo)
         throws ServletException, IOException
   {
      Hashtable errors = onSubmitForm(pageInfo);

      HttpServletRequest request = pageInfo.getServletRequest();

      if (errors == null || errors.isEmpty())
      {
         errors = onApply(pageInfo);
      }

      if (errors != null && !errors.isEmpty())
      {
         request.setAttribute("errors", errors);

         String title = (String) errors.get("titleText");
         ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class
               .getName(), request);

         // Display errors.
         if (title != null
               && title.equals(rb
                     .getString("INFORMATION")))
         {
            removeCachedObject(pageInfo,
                  "sqlError");

            request.setAttribute("errors", null);
            request.setAttribute("info", errors);
         }
         else if (title != null
               && title.equals(rb.getString("SQL_ERROR")))
         {
            setCachedObject(pageInfo, "sqlError",
                  errors.get("mainText"));
         }

         return request.getParameter("pageName");
      }

      removeCachedObject(pageInfo, "sqlError");

      // The mode is read from a request attribute, not a parameter, so it reflects what earlier
      // handling set during this request.
      String mode = (String) request.getAttribute("mode");

      if (mode != null && mode.equals("create"))
      {
         return null;
      }

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class
            .getName(), request);

      Object bean = getMainBean(pageInfo);
      String objectType = getMainBeanType(bean);
      String oname = getMainBeanName(bean);
      String sname = getMainBeanSchema(bean);

      if (bean instanceof DBObject)
      {
         DBObject dbObject = (DBObject) bean;

         if (dbObject instanceof SchemaObject)
         {
            // Only schema objects have their names passed through prepForDisplay before the
            // message is formatted.
            sname = BeanUtils.prepForDisplay(sname);
            oname = BeanUtils.prepForDisplay(oname);
         }
      }

      if ((objectType != null) && !objectType.equals(""))
      {
         // The bean's object type string is itself the resource key for its localized label.
         objectType = rb.getString(objectType);
      }

      // getModifyMessage supplies the pattern, filled with {type label, object name}.
      MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo));

      Object[] args =
      { objectType, oname };
      String msg = msgFmt.format(args);

      Hashtable info = new Hashtable();
      info.put("titleText", rb
            .getString("UPDATE_MESSAGE"));
      info.put("mainText", msg);

      request.setAttribute("info", info);

      return getDefaultPage();
   }

   @Override
   protected String onCancel(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      String currentPage = request.getParameter("pageName");

      // Only the manage page reverts the bean to its old values, and any ServletException or
      // IOException from the revert is swallowed so that cancel always completes.
      if (currentPage.equals(POLICY_GROUP_MANAGE_PAGE))
      {
         // Put back old values
         try
         {
            onRevert(pageInfo);
         }
         catch (ServletException e)
         {
         }
         catch (IOException e)
         {
         }
      }

      return super.onCancel(pageInfo);
   }

   @Override
   protected String onDelete(PageInfo pageInfo)
         throws ServletException, IOException
   {
      // Clears any earlier multi-delete selection first. A single delete then cannot pick up stale
      // names, because getPolicyGroupDeleteMsg, onDoDelete and getContextForOperation all treat a
      // non-empty vector as a multi-delete.
      removeCachedObject(pageInfo, "",
            getRealOType(pageInfo) + "@@" + "multiOpOnames");

      HttpServletRequest request = pageInfo.getServletRequest();

      // Selection mode "1" means several rows can be checked, so the names come from the posted
      // selection instead of the oname parameter.
      if (getCachedObject(pageInfo, SELECTION_MODE) != null
            && ((String) getCachedObject(pageInfo, SELECTION_MODE))
                  .equals("1"))
      {
         s_log.debug("OnDelete after multiple selection entered");
         PolicyGroupList list = getPolicyGroupList(pageInfo);
         ServletRequestDataSet dset = new ServletRequestDataSet(request,
               POLICY_GROUP_LIST_BEAN);
         int selectedIndices[] = MultipleSelectionBean
               .getSelectedIndices(dset);

         if (selectedIndices.length == 0)
         {
            // This bundle comes from the request's locale, while most other messages here use
            // NLSUtil with the client locale.
            ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class
                  .getName(), request.getLocale());
            setRequestAttributes(pageInfo);
            // The list is refreshed and rendered again with an ERROR_SELECT_VALUES message when
            // nothing was checked.
            pageInfo.setFileName(onRedisplay(pageInfo));
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb
                  .getString("ERRORS"));
            errors.put("mainText", rb
                  .getString("ERROR_SELECT_VALUES"));
            request.setAttribute("errors", errors);
            return POLICY_GROUP_LIST_PAGE;
         }

         // Get the snames and onames of the objects that need to be deleted
         // from the cache...
         Vector selectedPolicyGrps = new Vector();

         // Each selected row becomes a vector [group name, schema name, object name], with the
         // start-index offset applied. Later readers take element 0 as the display name.
         for (int i = 0; i < selectedIndices.length; i++)
         {
            Vector policyGrp = new Vector();
            // index (to get values) adjusted to start index
            String policyGrpName = (String) list.getDataAt(selectedIndices[i]
                  + list.getStartIndex() - 1, 0);
            String objectName = (String) list.getDataAt(selectedIndices[i]
                  + list.getStartIndex() - 1, 2);
            String schemaName = (String) list.getDataAt(selectedIndices[i]
                  + list.getStartIndex() - 1, 1);

            policyGrp.add(policyGrpName);
            policyGrp.add(schemaName);
            policyGrp.add(objectName);
            selectedPolicyGrps.add(policyGrp);
         }
         setCachedObject(pageInfo, "",
               getRealOType(pageInfo) + "@@" + "multiOpOnames",
               selectedPolicyGrps);

         // The schema-name vector is stored empty, as the names are already inside each row
         // vector.
         setCachedObject(pageInfo, "",
               getRealOType(pageInfo) + "@@" + "multiOpSnames", new Vector());
      }

      String deleteMsg = getPolicyGroupDeleteMsg(pageInfo);

      if (deleteMsg != null)
      {
         Hashtable hashtable = new Hashtable();
         ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class
               .getName(), request);

         hashtable.put("titleText", rb
               .getString("CONFIRMATION"));
         hashtable.put("msgText", deleteMsg);

         request
               .setAttribute("msgTable", hashtable);

         // The confirmation page gets a doDelete URL that posts back here and a back URL that
         // redisplays the list.
         String deleteURL = getDeleteURL(pageInfo);
         request.setAttribute("deleteURL", deleteURL);

         String backURL = getPolicyGroupRedisplayURL(pageInfo);
         request.setAttribute("backURL", backURL);

         return "/database/confirmation";
      }
      else
         return null;
   }

   /**
    * Creates a new group or loads an existing one by the request oname through AdminObjectFactory.
    * A PolicyGroup result also gets the connection, locale and name. For an existing group, the
    * schema and object names come from the request, but the selected list row overrides them when
    * there is one. initializeType 2 runs initializeAll, 1 runs initialize, and any other value
    * skips initialization.
    */
   @Override
   protected AdminObject getBeanForInstantiation(PageInfo pageInfo,
         String objectClassName, boolean isCreating, int initializeType)
         throws AdminObjectException
   {
      if (s_log.isDebugEnabled())
         s_log.debug("PolicyGroupController.getBeanForInstantiation :IN");
      AdminObject object = null;
      HttpServletRequest request = pageInfo.getServletRequest();
      String objectName = getOname(pageInfo);
      AdminObjectContext context = new AdminObjectContext();

      if (s_log.isDebugEnabled())
         s_log.debug("PolicyGroupController.getBeanForInstantiation :IN");

      if (isCreating)
      {
         object = AdminObjectFactory.getObjectForCreate(objectClassName);
      }
      else
      {
         object = AdminObjectFactory.getExistingObject(objectClassName,
               objectName, context, false);
      }

      if (object instanceof PolicyGroup)
      {
         PolicyGroup policyGroup = (PolicyGroup) object;
         policyGroup.setEMConnection(getEMConnection(pageInfo));
         policyGroup.setLocale(NLSUtil.getClientLocale(request));
         policyGroup.setName(objectName);
         PolicyGroupAttributes policyGroupAttr = (PolicyGroupAttributes) policyGroup
               .getCurrentAttributes();

         if (!isCreating)
         // Take the schema and object names from the request URL, overridden
         // by the selected row of the list when there is one
         {
            // The list is looked up by the pageName parameter. A page other than the list page can
            // yield a different bean type or null, and null disables the override below.
            PolicyGroupList bean = (PolicyGroupList) getBean(pageInfo,
                  request.getParameter("pageName"));
            String schemaName = request.getParameter("schemaName");
            String object_Name = request.getParameter("objectName");
            policyGroupAttr.setSchemaName(schemaName);
            policyGroupAttr.setObjectName(object_Name);
            int selectedIndex = getSelectedIndex(pageInfo);
            if (selectedIndex != -1 && bean != null)
            {
               policyGroup
                     .setPolicyGroupName((String) bean.getDataAt(selectedIndex,
                           0));
               policyGroup.setObjectName((String) bean.getDataAt(
                     selectedIndex, 2));
               policyGroup.setSchemaName((String) bean.getDataAt(
                     selectedIndex, 1));
               policyGroup.setName((String) bean.getDataAt(selectedIndex, 0));
               policyGroupAttr.setObjectName((String) bean.getDataAt(
                     selectedIndex, 2));
               policyGroupAttr.setSchemaName((String) bean.getDataAt(
                     selectedIndex, 1));
            }
         }

         // 2: initialize all, 1: initialize attributes
         if (initializeType == 2)
            policyGroup.initializeAll();

         else if (initializeType == 1)
            policyGroup.initialize();

      }
      if (s_log.isDebugEnabled())
         s_log.debug("PolicyGroupController.getBeanForInstantiation :OUT");

      return object;
   }

   @Override
   protected String getBackURL(PageInfo pageInfo)
   {
      // The back URL returns to this controller with event=finishShowSql and prevPage set to the
      // submitting page's name. The target, type, oname, otype, objectType and cancelURL
      // parameters are appended.
      String baseURL = pageInfo.getServletRequest().getContextPath()
            + "/console/" + pageInfo.getPath() + "?event=finishShowSql&prevPage="
            + pageInfo.getServletRequest().getParameter("pageName");
      return ParamUtil.appendParams(baseURL, "target,type,oname,otype,objectType,cancelURL",
            pageInfo.getServletRequest());
   }

   /**
    * Binds request values into the bean the submitting page edits, then validates it. The create
    * page binds into the main group, the manage page into the group admin bean, and the add-policy
    * page into the cached policy, or a new one when none is cached. It returns the error table,
    * which is empty but never null when all is well, with VALIDATION_ERROR and EXAMINE_AND_CORRECT
    * added when validation fails.
    */
   @Override
   protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
   {
      if (s_log.isDebugEnabled())
         s_log.debug("PolicyGroupController.onSubmitForm(): IN");
      HttpServletRequest request = pageInfo.getServletRequest();

      String event = Em2goUtil.getParameterFromRequest(request,
            "event");

      String pageName = request.getParameter("pageName");

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
            pageInfo.getServletRequest());

      Object bean = getBean(pageInfo, pageName);

      PolicyGroupList list = getPolicyGroupList(pageInfo);

      ResourceBundle policyRb = NLSUtil.getBundle(PolicyMsg.class
            .getName(), pageInfo.getServletRequest());

      Hashtable errors = new Hashtable();

      // For create.

      if (pageName != null
            && pageName.equals(POLICY_GROUP_CREATE_PAGE))
      {
         bean = getMainBean(pageInfo);
         if (s_log.isDebugEnabled())
            s_log.debug("bean is inside grp create page" + bean);
         BeanUtils.setPropertiesFromRequest(bean, request, errors);
      }
      if (pageName != null
            && pageName.equals(POLICY_GROUP_MANAGE_PAGE))
      {
         BeanUtils.setPropertiesFromRequest(bean, request, errors);

      }

      // For add Policy

      if (pageName != null
            && pageName.equals(POLICY_GROUP_ADD_POLICY_PAGE))
      {
         // Set the attributes

         checkboxNames = new Vector();

         // These ten names tell BeanUtils which add-policy fields are checkboxes during binding.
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

         if (null != checkboxNames)
         {
            String event1 = Em2goUtil.getParameterFromRequest(request,
                  "event");
            // A cached policy takes precedence over getBean's result, so repeated submits from the
            // add-policy page keep filling the same object.
            Policy pol = (Policy) getCachedObject(pageInfo, POLICY_MAIN_BEAN);
            if (pol != null)
               bean = pol;
            BeanUtils.setPropertiesFromRequest(bean, request, errors,
                  checkboxNames);
            ((Policy) bean).setEMConnection(getEMConnection(pageInfo));
            ((Policy) bean).setLocale(NLSUtil.getClientLocale(request));

            // The bound policy is cached, which fixes the instance that later events, such as
            // adding columns or doAddPolicy, operate on.
            setCachedObject(pageInfo, POLICY_MAIN_BEAN, bean);

         }

      }

      if (s_log.isDebugEnabled())
         s_log.debug("bean b4 checking validation" + bean);
      // Only beans implementing Validation are checked. A list bean bound on other pages passes
      // through with whatever binding errors were recorded.
      if (bean instanceof Validation)
      {
         ((Validation) bean).validate(errors);
         if (errors != null && !errors.isEmpty())
         {
            errors.put("titleText", rb
                  .getString("VALIDATION_ERROR"));
            errors.put("mainText", rb
                  .getString("EXAMINE_AND_CORRECT"));
         }
      }

      return errors;
   }

   /**
    * Loads the group list filtered by the request's group name, object name and schema name. A
    * failing query leaves an SQL_ERROR in the request instead of throwing.
    */
   protected void onSearch(PageInfo pageInfo)
   {
      if (s_log.isDebugEnabled())
         s_log.debug("PolicyGroupController.onSearch; IN");
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");
      String policyGroupSearchString = request
            .getParameter("policyGroupSearchName");
      String objectSearchString = request.getParameter("objectSchemaName");
      String schemaName = request.getParameter("schemaName");

      PolicyGroupList list = (PolicyGroupList) getBean(pageInfo,
            POLICY_GROUP_LIST_PAGE);
      list.setPolicyGroupSearchName(policyGroupSearchString);
      s_log.debug("&&&&&&&&&&&&&&&& The list page is " + list);
      if (list != null)
      {
         try
         {
            list.setPolicyGroupSearchName(policyGroupSearchString);
            list.setObjectName(objectSearchString);
            list.setSchemaName(schemaName);
            String temp = list.getPolicyAlterText();
            list.populate(getEMConnection(pageInfo));
         }
         catch (SQLException e)
         {
            ResourceBundle rb = NLSUtil.getBundle(
                  DBObjectMsg.class.getName(), request);
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb
                  .getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
         }
      }
      if (s_log.isDebugEnabled())
         s_log.debug("PolicyGroupController.onSearch: OUT");
   }

   @Override
   protected String onDoDelete(PageInfo pageInfo, String objectType)
         throws ServletException, IOException
   {
      s_log.debug("Entered onDoDelete");

      HttpServletRequest request = pageInfo.getServletRequest();

      // The superclass performs the drop. Success is judged by the absence of an "errors" request
      // attribute afterwards.
      super.onDoDelete(pageInfo, objectType);

      Hashtable errors = (Hashtable) request.getAttribute("errors");

      if (errors == null || errors.isEmpty())
      {
         ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class
               .getName(), request);
         ResourceBundle rb1 = NLSUtil.getBundle(PolicyMsg.class
               .getName(), request);

         MessageFormat msgFmt;
         String msg = null;

         Vector onames = (Vector) getCachedObject(pageInfo, "",
               getRealOType(pageInfo) + "@@" + "multiOpOnames");

         // A non-empty cached name vector, set by onDelete in multiple-selection mode, switches to
         // the plural message.
         boolean isMultiDelete = (onames != null && onames.size() != 0);

         if (!isMultiDelete)
         {
            // The single-delete message uses the oname request parameter as it stands, and
            // SUCCESS_DEL_OBJ_WITH_ARGS formats {POLICY_GROUP label, name}.
            String oname = request.getParameter("oname");
            objectType = rb1
                  .getString("POLICY_GROUP");
            msgFmt = new MessageFormat(
                  rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
            String policyName = oname;
            Object[] args =
            { objectType, policyName };
            msg = msgFmt.format(args);
         }
         else
         {
            int size = onames == null ? 0 : onames.size();
            String deleteObjects = "";

            // Joins element 0 of each row vector with ", ", so two rows named A and B give "A, B"
            // for SUCCESS_DEL_OBJS_WITH_ARGS.
            for (int i = 0; i < size; i++)
            {
               String fullName = "";
               fullName = (String) ((Vector) onames.elementAt(i))
                     .elementAt(0);
               deleteObjects = deleteObjects + fullName;

               if (i != size - 1)
                  deleteObjects = deleteObjects + ", ";
            }

            objectType = rb1
                  .getString("POLICY_GROUPS");
            msgFmt = new MessageFormat(rb
                  .getString("SUCCESS_DEL_OBJS_WITH_ARGS"));
            Object[] args =
            { objectType, deleteObjects };
            msg = msgFmt.format(args);
         }
         request.setAttribute("operation_successful", msg);
      }

      // The list is always refreshed afterwards, whether or not the delete succeeded.
      return onRedisplay(pageInfo);
   }

   /**
    * Allows inheriting classes to add elements to the AdminObjectContext. The
    * context is passed to every operation
    */
   @Override
   protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
   {
      // Adds the names needed for a doDelete to the superclass context. A multi-delete passes the
      // whole row-vector list as "onames". A single delete passes the bean's group, object and
      // schema names, each only when it is non-null.
      s_log.debug("Entered getContextForOperation");

      HttpServletRequest request = pageInfo.getServletRequest();

      AdminObjectContext context = super.getContextForOperation(pageInfo);

      // Set OName correctly
      String event = Em2goUtil.getParameterFromRequest(request,
            "event");
      if (event != null && event.equals("doDelete"))
      {
         Vector onames = (Vector) getCachedObject(pageInfo, "",
               getRealOType(pageInfo) + "@@" + "multiOpOnames");

         boolean isMultiDelete = (onames != null && onames.size() != 0);

         if (isMultiDelete)
         { // setting the onames vector for multiple deletions
            context.setContextAttribute("onames", onames);
         }
         else
         {
            PolicyGroup policyGrp = (PolicyGroup) getBean(pageInfo);
            PolicyGroupAttributes policyGrpAttr = (PolicyGroupAttributes) policyGrp
                  .getCurrentAttributes();
            if (policyGrpAttr.getName() != null)
               context.setContextAttribute("policyGroupPolicyName",
                     policyGrpAttr.getName());
            if (policyGrpAttr.getObjectName() != null)
               context.setContextAttribute("policyObjectName", policyGrpAttr
                     .getObjectName());
            if (policyGrpAttr.getSchemaName() != null)
               context.setContextAttribute("policySchemaName", policyGrpAttr
                     .getSchemaName());
         }
      }

      s_log.debug("Leaving getContextForOperation");

      return context;
   } // end of getContextForOperation

   protected String onRedisplay(PageInfo pageInfo) throws ServletException,
         IOException
   {
      // Refresh the current list before showing it again
      refresh(pageInfo, POLICY_GROUP_LIST_PAGE);
      processOnRedisplay(pageInfo);
      return POLICY_GROUP_LIST_PAGE;
   } // end of onRedisplay

   protected String getDeleteURL(PageInfo pageInfo)
   {
      // Builds the context path, the redisplay page and event=doDelete, plus the
      // REDISPLAY_PAGE_PARAMS values, so the confirmed delete returns to this controller with the
      // same target context.
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();

      String otype = getOname(pageInfo);
      String sname = getSname(pageInfo);

      props.put("event",
            "doDelete");

      String baseURL = URLUtil.getURL(request.getContextPath()
            + POLICY_GROUP_REDISPLAY_PAGE, props);
      baseURL = ParamUtil.appendParams(baseURL,
            REDISPLAY_PAGE_PARAMS, request);

      return baseURL;
   } // end of getDeleteURL

   @Override
   protected void setRequestAttributes(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      // The superclass sets its attributes first, then the page-specific beans, URLs and flags are
      // added. The header and title at the end apply to every page.
      super.setRequestAttributes(pageInfo);
      String pageName = pageInfo.getFileName();

      if (s_log.isDebugEnabled())
         s_log.debug("....pageName (pageInfo.getFileName) is...."
               + pageName);

      String fromPage = request.getParameter("pageName");

      if (s_log.isDebugEnabled())
         s_log.debug(".........from Page is......" + fromPage);

      String event = Em2goUtil.getParameterFromRequest(request,
            "event");
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      HttpSession session = request.getSession();

      if (pageName.equals(POLICY_GROUP_LIST_PAGE))
      {

         // The target and type are URL-encoded with encodeUrlParam before being put into the
         // search links. For example, a target "db 1" becomes "db+1".
         String advURL = POLICY_GROUP_REDISPLAY_PAGE + "?objectType=POLICY_GROUP&otype=POLICY_GROUP&sname=POLICY_GROUP&target="
               + encodeUrlParam(target) + "&type=" + encodeUrlParam(type)
               + "&event=search";
         request.setAttribute("ADV_POLICY_URL", advURL);

         String policyURL = "/console/database/security/vpd/policy?objectType=POLICY&otype=POLICY&sname=POLICY&target="
               + encodeUrlParam(target) + "&type=" + encodeUrlParam(type)
               + "&event=search";
         request.setAttribute("POLICY_URL", policyURL);

         // getPolicyGroupList returns the cached instance, so the bean exposed to the page and the
         // one checked for excess rows are the same object. The selection mode set below defaults
         // to "0" when none is cached.
         PolicyGroupList list = getPolicyGroupList(pageInfo);

         request.setAttribute(POLICY_GROUP_LIST_BEAN,
               getPolicyGroupList(pageInfo));

         // Let user know there are excess rows. (max: 2000)
         if (list.isExcessRows())
         {
            event = Em2goUtil.getParameterFromRequest(request,
                  "event");
            ResourceBundle rb = NLSUtil.getBundle(
                  DBObjectMsg.class.getName(), request);
            // LRS_SORTING_REFINE is used when the request is a sort event, otherwise LRS_REFINE.
            // Either one is formatted with the row limit "2000".
            MessageFormat msgFmt = new MessageFormat(rb
                  .getString((event != null)
                        && event.equalsIgnoreCase("sort") ? "LRS_SORTING_REFINE"
                        : "LRS_REFINE"));
            Object[] args =
            { "2000" };
            Hashtable msgInfo = new Hashtable();
            msgInfo.put("titleText", rb
                  .getString("INFORMATION"));
            msgInfo.put("mainText", msgFmt
                  .format(args));
            request.setAttribute("info", msgInfo);
         }

         // Set the selection Mode attribute for policyGroupList:
         if (getCachedObject(pageInfo, SELECTION_MODE) != null)
            request.setAttribute("groupSelectionMode",
                  (String) getCachedObject(pageInfo, SELECTION_MODE));
         else
            request.setAttribute("groupSelectionMode", "0");

      }
      else if (pageName.equals(POLICY_GROUP_VIEW_PAGE))
      {
         request.setAttribute(MANAGE_POLICIES_BEAN,
               getManagePoliciesList(pageInfo));
         request.setAttribute(POLICY_GROUP_MAIN_BEAN,
               getPolicyGroupAdminBean(pageInfo));
         request.setAttribute("cancelURL",
               getPolicyGroupRedisplayURL(pageInfo));
      }

      else if (pageName.equals(POLICY_GROUP_CREATE_PAGE))
      {
         // The main bean is cached here so events posted from the create page, such as addPolicy
         // or removePolicyCreate, find the same group.
         PolicyGroup policyGroup = (PolicyGroup) getMainBean(pageInfo);
         setCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN, policyGroup);
         request.setAttribute(POLICY_GROUP_MAIN_BEAN, policyGroup);
         request.setAttribute(MANAGE_POLICIES_BEAN,
               getManagePoliciesList(pageInfo));
         request.setAttribute("cancelURL",
               getPolicyGroupRedisplayURL(pageInfo));
         request.setAttribute("selectedTab", new Integer(0));
      }

      else if (pageName.equals(POLICY_GROUP_MANAGE_PAGE))
      {
         // An edit event puts the group into mode 1 before it is cached and exposed to the page.
         PolicyGroup policyGroup = (PolicyGroup) getMainBean(pageInfo);
         if (event.equals("edit"))
            policyGroup.setMode(1);
         setCachedObject(pageInfo, POLICY_GROUP_MAIN_BEAN, policyGroup);
         request.setAttribute("cancelURL",
               getPolicyGroupRedisplayURL(pageInfo));
         request.setAttribute(POLICY_GROUP_MAIN_BEAN, policyGroup);
         request.setAttribute(MANAGE_POLICIES_BEAN,
               getManagePoliciesList(pageInfo));
      }

      else if (pageName.equals(POLICY_GROUP_ADD_POLICY_PAGE))
      {
         // If coming from LOV change the FromPage
         if ((fromPage != null) && fromPage.equals(pageName))
         {
            // When the add-policy page posts to itself, its real origin is the backPage cached by
            // doAddPolicy.
            fromPage = (String) getCachedObject(pageInfo, "backPage");
         }
         if (s_log.isDebugEnabled())
            s_log.debug(".....setting in request for grp add policy .....");
         request.setAttribute(POLICY_GROUP_MAIN_BEAN, getCachedObject(
               pageInfo, POLICY_GROUP_MAIN_BEAN));
         request.setAttribute(MANAGE_POLICIES_BEAN,
               getManagePoliciesList(pageInfo));
         request.setAttribute(POLICY_MAIN_BEAN, getCachedObject(pageInfo,
               POLICY_MAIN_BEAN));
         request.setAttribute(SEC_COL_LIST_BEAN, getSecColList(pageInfo));

         // On first entry the policy shown is the cached one or a fresh one from
         // getPolicyAdminBean, replacing the attribute set just above.
         if (event.equals("addPolicy") || event.equals("addPolicyFromManage"))
            request.setAttribute(POLICY_MAIN_BEAN, getPolicyAdminBean(pageInfo));

         // The origin decides the cancel URL and the backPage attribute. An origin that is neither
         // the create nor the manage page leaves both unset.
         if (fromPage != null
               && fromPage.equals(POLICY_GROUP_CREATE_PAGE))
         {
            request.setAttribute("cancelURL",
                  getCancelURLForAddPolicyPageFromCreate(pageInfo));
            request.setAttribute("backPage", POLICY_GROUP_CREATE_PAGE);
         }
         else if (fromPage != null
               && fromPage.equals(POLICY_GROUP_MANAGE_PAGE))
         {
            request.setAttribute("cancelURL",
                  getCancelURLForAddPolicyPageFromManage(pageInfo));
            request.setAttribute("backPage", POLICY_GROUP_MANAGE_PAGE);
         }
      }

      else if (pageName.equals(COLUMNS_LIST_PAGE))
      {
         // The picker receives its cancel URL, its column list (loaded or cached by
         // getColumnsList) and the backPage parameter passed through unchanged.
         request.setAttribute("cancelURL",
               getCancelURLForAddColumns(pageInfo));
         request.setAttribute(COLUMNS_LIST_BEAN,
               getColumnsList(pageInfo));
         if (s_log.isDebugEnabled())
            s_log.debug("setting backpage in request with value "
                  + request.getParameter("backPage"));
         request.setAttribute("backPage", request.getParameter("backPage"));

         if (event.equals("showColumnsLov"))
         {
         }

      }

      // The title is the window title text followed directly by the header, with no separator
      // added here.
      String header = getHeader(pageInfo);
      request.setAttribute("header", header);
      request.setAttribute("title",
            getWindowTitleText(pageInfo) + header);

   }

   /**
    * URL-encodes a value as UTF-8. Null passes through as null, and an unsupported-encoding
    * exception gives an empty string, which cannot occur in practice because every Java platform
    * must support UTF-8.
    */
   private static String encodeUrlParam(String value)
   {
      if (value == null)
         return null;
      try
      {
         return URLEncoder.encode(value, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
         return "";
      }
   }

   /**
    * Builds a URL that returns from the add-policy page to the create page. It uses event=create
    * and passes the group's name as oname, using getPolicyGroupName or else getName, plus the
    * target, type and POLICY_GROUP object type.
    */
   public String getCancelURLForAddPolicyPageFromCreate(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      String event = Em2goUtil.getParameterFromRequest(request, "event");
      String pageName = pageInfo.getFileName();

      HashMap props = new HashMap();

      // Check for selection

      int selectedIndex = getSelectedIndex(pageInfo);

      String oname = getPolicyGroupAdminBean(pageInfo).getPolicyGroupName();
      if (oname == null)
         oname = getPolicyGroupAdminBean(pageInfo).getName();

      String target = request.getParameter("target");
      String type = request.getParameter("type");

      String url = null;

      Hashtable hash = new Hashtable();
      String baseURL = POLICY_GROUP_REDISPLAY_PAGE;
      hash.put("oname", oname);
      hash.put("event", "create");
      hash.put("type", type);
      hash.put("target", target);
      hash.put("otype", "POLICY_GROUP");
      hash.put("objectType", "POLICY_GROUP");
      url = URLUtil.getURL(baseURL, hash);

      return url;

   } // end of getCancelURLForAddPolicyPageFromCreate

   /**
    * Same as the create variant but with event=edit, so the user returns to the manage page of the
    * same group.
    */
   public String getCancelURLForAddPolicyPageFromManage(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      String event = Em2goUtil.getParameterFromRequest(request, "event");
      String pageName = pageInfo.getFileName();

      HashMap props = new HashMap();

      // Check for selection

      int selectedIndex = getSelectedIndex(pageInfo);

      String oname = getPolicyGroupAdminBean(pageInfo).getPolicyGroupName();
      if (oname == null)
         oname = getPolicyGroupAdminBean(pageInfo).getName();

      String target = request.getParameter("target");
      String type = request.getParameter("type");

      String url = null;

      Hashtable hash = new Hashtable();
      String baseURL = POLICY_GROUP_REDISPLAY_PAGE;
      hash.put("oname", oname);
      hash.put("event", "edit");
      hash.put("type", type);
      hash.put("target", target);
      hash.put("otype", "POLICY_GROUP");
      hash.put("objectType", "POLICY_GROUP");
      url = URLUtil.getURL(baseURL, hash);

      return url;

   } // end of getCancelURLForAddPolicyPageFromManage

   @Override
   protected Object getUIXDataSource(PageInfo pageInfo)
   {
      // Only the list page gets a data source. Every other page gets null.
      String pageName = pageInfo.getServletRequest().getParameter(
            "pageName");
      if (pageName.equals(POLICY_GROUP_LIST_PAGE))
         return getPolicyGroupList(pageInfo);
      else
         return null;
   }

   @Override
   public String getCachedKey(PageInfo pageInfo, String key)
   {
      HttpServletRequest request = pageInfo.getServletRequest();

      // These three keys are used unchanged, so the group list, the main group bean and the manage
      // list are shared under fixed names. All other keys are mapped by the superclass.
      if (key.equals(POLICY_GROUP_LIST_BEAN))
         return key;
      else if (key.equals(POLICY_GROUP_MAIN_BEAN))
         return key;
      else if (key.equals(MANAGE_POLICIES_BEAN))
         return key;
      else
         return super.getCachedKey(pageInfo, key);
   }

   // Navigator support
   @Override
   public Link[] getNavigatorPath(PageInfo pageInfo)
   {
      // Builds the breadcrumb: the target links and the main policy group link, then a link back
      // to the policies page for the create, manage and view pages. For the add-policy page it
      // adds a link back to the group it came from.
      if (s_log.isDebugEnabled())
         s_log.debug("PolicyGroupController : getNavigatorPath : IN");

      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = pageInfo.getFileName();
      String fromPage = request.getParameter("pageName");

      // Construct a vector to hold the links for the navigator path
      Vector links = new Vector();

      DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
      addPolicyGroupMainLink(pageInfo, links);

      if (pageName.equals(POLICY_GROUP_CREATE_PAGE)
            || pageName.equals(POLICY_GROUP_MANAGE_PAGE)
            || pageName.equals(POLICY_GROUP_VIEW_PAGE))
      {

         DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
               "Policies", getPolicyGroupMainURL(pageInfo),
               null, null, this.getDefaultPoliciesGroupsHeader(pageInfo));
      }
      // From the create page, the link text is MANAGE_POLICY_GROUP_HDR formatted with the group's
      // name, and it points to the cancel URL that reopens the create page.
      if (pageName.equals(POLICY_GROUP_ADD_POLICY_PAGE) && fromPage != null
            && fromPage.equals(POLICY_GROUP_CREATE_PAGE))
      {
         String header = getHeader(pageInfo);
         ResourceBundle policyRb = ResourceBundle.getBundle(
               PolicyMsg.class.getName(), NLSUtil
                     .getClientLocale(pageInfo.getServletRequest()));
         String msgId = policyRb.getString("MANAGE_POLICY_GROUP_HDR");
         MessageFormat msgFmt = new MessageFormat(msgId);

         String otype = policyRb.getString("POLICY_GROUP");

         PolicyGroup polGrp = getPolicyGroupAdminBean(pageInfo);
         String oname = getPolicyGroupAdminBean(pageInfo).getPolicyGroupName();

         Object[] args =
         { otype, oname };
         String msg = msgFmt.format(args);
         header = msg;

         DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
               pageInfo.getPath(), getCancelURLForAddPolicyPageFromCreate(pageInfo),
               null, null, header);
      }

      // From the manage page, the same header pattern links to the cancel URL with event=edit
      // under the link name "ADDPOLICY".
      if (pageName.equals(POLICY_GROUP_ADD_POLICY_PAGE) && fromPage != null
            && fromPage.equals(POLICY_GROUP_MANAGE_PAGE))
      {

         String header = null;

         ResourceBundle policyRb = ResourceBundle.getBundle(
               PolicyMsg.class.getName(), NLSUtil
                     .getClientLocale(pageInfo.getServletRequest()));
         String msgId = policyRb.getString("MANAGE_POLICY_GROUP_HDR");
         MessageFormat msgFmt = new MessageFormat(msgId);

         String otype = policyRb.getString("POLICY_GROUP");

         PolicyGroup polGrp = getPolicyGroupAdminBean(pageInfo);
         String oname = getPolicyGroupAdminBean(pageInfo).getPolicyGroupName();

         Object[] args =
         { otype, oname };
         String msg = msgFmt.format(args);
         header = msg;

         String url = getCancelURLForAddPolicyPageFromManage(pageInfo);
         DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
               "ADDPOLICY", url, null, null, header);
      }

      // Copies the links into an array in the order they were added, which is the order the
      // breadcrumb shows.
      Link[] path = new Link[links.size()];
      links.size();
      links.copyInto(path);

      if (s_log.isDebugEnabled())
         s_log.debug("PolicyGroupController : getNavigatorPath : OUT");

      return path;
   } // End of getNavigatorPath

}// end of main class
