/*
 * Handles the OLS policy pages. Each posted event goes to a handler that reads request parameters
 * and updates either a Policy bean or a list bean held in the controller cache. The handler then
 * runs SQL through PolicySQLUtil or the bean's commit, and returns the file name of the next page.
 * handleEvent first drops the cached beans that the event makes stale; onEvent or the apply
 * handlers then do the work, and setRequestAttributes gives the chosen page the beans, messages
 * and URLs it needs. The table editors keep a ListUtil's displayed, total, new, modified and
 * deleted lists in step, so typed rows can be shown again while only complete, valid rows are
 * counted for the commit.
 */
package oracle.sysman.db.adm.sec.ols;

import java.io.IOException;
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
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.security.ols.AuditOption;
import oracle.sysman.emo.adm.security.ols.AuditOptionsList;
import oracle.sysman.emo.adm.security.ols.LabelComponent;
import oracle.sysman.emo.adm.security.ols.LabelComponentList;
import oracle.sysman.emo.adm.security.ols.ListUtil;
import oracle.sysman.emo.adm.security.ols.Policy;
import oracle.sysman.emo.adm.security.ols.PolicyAppliedObjectsList;
import oracle.sysman.emo.adm.security.ols.PolicyAttributes;
import oracle.sysman.emo.adm.security.ols.PolicyAuthObjectsList;
import oracle.sysman.emo.adm.security.ols.PolicyList;
import oracle.sysman.emo.adm.security.ols.PolicySQLUtil;
import oracle.sysman.emo.adm.security.ols.SchemaList;
import oracle.sysman.emo.adm.security.ols.UsersList;

/**
 * Controller for the OLS policy pages: listing, searching, viewing,
 * creating and editing of policies.
 **/

public class OLSDBPolicyController extends OLSDBController
{

  /**
   * Logger shared by the whole controller. Every debug call is wrapped in isDebugEnabled, so the
   * concatenated message strings are built only when debug output is switched on.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.security.ols");

  /**
   * File name returned once a user LOV selection has been applied. Both selection handlers set the
   * parentDestUrl request attribute first, so the closing page knows which URL to reload in the
   * parent window.
   */
  private static final String OLS_CLOSE_LOV = "/database/security/ols/closeLov";

  /**
   * Base path of the user LOV. getUsersLOVDestUrl prefixes it with the context path and
   * "/console", then adds the event, target, type, pageName, oname and otype parameters.
   */
  private static final String LOV_PATH = "/database/security/ols/policy/lov";

  /**
   * Default page. onEvent falls back to it when no page name is posted, and getBean treats a null
   * page name as this page.
   */
  private static final String POLICY_LIST_PAGE = "/database/security/ols/policyList";

  /**
   * General tab. setRequestAttributes marks it as selectedTab 0, and onSubmitForm reads its
   * checkboxes from an explicit list because a browser post leaves unchecked boxes out.
   */
  private static final String POLICY_GENERAL_PAGE = "/database/security/ols/generalPageTab";
  
  /**
   * Label components tab, marked as selectedTab 1. It holds the levels, compartments and groups
   * tables, which onSubmitForm copies back through the three set*TableValues methods.
   */
  private static final String POLICY_LABEL_COMP_PAGE = "/database/security/ols/labelCompTab";
  
  /**
   * Advanced tab, marked as selectedTab 2. It holds the audit users and policy admins tables and
   * the two script calls that open the user LOV.
   */
  private static final String POLICY_ADVANCED_PAGE = "/database/security/ols/advancedTab";
  
  /**
   * Read-only view page. Its many tables are served by getUIXDataSource according to the posted
   * source parameter.
   */
  private static final String POLICY_VIEW_PAGE = "/database/security/ols/viewPolicy";
  
  /**
   * Servlet path, not a page file. It is joined to the context path to build the redisplay,
   * delete, LOV return and create-finish URLs, and it is also given to the LOV and disable
   * confirmation pages as their destination.
   */
  private static final String POLICY_REDISPLAY_PAGE = "/console/database/security/ols/policy";
  
  /**
   * User search-and-select LOV page. It is backed by the SchemaList bean and shared by the admin
   * picker and the audit user picker.
   */
  private static final String SCHEMA_LIST_PAGE = "/database/security/ols/usersList";
  
  /**
   * Comma-separated request parameter names. ParamUtil.appendParams copies their current values
   * onto the redisplay, delete and LOV return URLs.
   */
  private static final String REDISPLAY_PAGE_PARAMS = "target,type,oname,objectType,otype";
  
  /**
   * Page reached by the APPLY policy action. Only target and type are carried over from the
   * current request; the policy itself goes in the policyName parameter.
   */
  private static final String APPLICATION_PAGE = "/console/database/security/ols/policy/appl";
  
  private static final String APPLICATION_PAGE_PARAMS = "target,type";

  /**
   * Page reached by the AUTHORIZATION policy action. It is opened on its user list through the
   * authobjType=user parameter.
   */
  private static final String AUTHORIZATION_PAGE = "/console/database/security/ols/policy/auth";
  
  private static final String AUTHORIZATION_PAGE_PARAMS = "target,type";

  /**
   * Page reached by the DATA_LABELS policy action, with only target and type copied from the
   * current request.
   */
  private static final String DATA_LABEL_PAGE = "/console/database/security/ols/policy/datalabel";
  
  /**
   * Enable or disable confirmation, opened from the list page by the ENABLE_DISABLE action in
   * onPolicyAction.
   */
  private static final String ENABLE_DISABLE_PAGE = "/database/security/ols/enableDisable";
  
  /**
   * Disable confirmation shown by handleApplyEdit when an edit switches off the enabled flag of a
   * policy that was saved as enabled.
   */
  private static final String DISABLE_CONFIRMATION_PAGE = "/database/security/ols/disableConf";
  
  /**
   * Subscribe or unsubscribe confirmation. onSubscribeUnsubscribe decides which of the two actions
   * it offers.
   */
  private static final String SUBS_UNSUBS_PAGE = "/database/security/ols/subsUnsubsConf";
    
  private static final String DATA_LABEL_PAGE_PARAMS = "target,type";
  
  /**
   * Cache key and request attribute of the PolicyList. getCachedKey returns this key unchanged
   * instead of passing it through the superclass.
   */
  private static final String POLICY_LIST_BEAN = "policyList";
  
  /**
   * Cache key of the SchemaList. It is also the data set name under which ServletRequestDataSet
   * reads the rows selected in the LOV.
   */
  private static final String SCHEMA_LIST_BEAN = "schemaList";

  /**
   * Request attribute under which the tab pages and the view page receive the Policy bean.
   */
  private static final String POLICY_MAIN_BEAN = "policyBean";

  /**
   * Cache keys of the three label component tables, also used as their data set names. Posted
   * fields are named key:COLUMN:row, for example levelsList:LONG_NAME:0 for the first row on the
   * visible page.
   */
  private static final String LEVELS_LIST_BEAN = "levelsList";
  
  private static final String COMPARTMENTS_LIST_BEAN = "compartmentsList";
  
  private static final String GROUPS_LIST_BEAN = "groupsList";
  
  private static final String AUDIT_OPERATIONS_LIST_BEAN = "auditOpsList";
  
  /**
   * Cache key of the AuditOptionsList, which shows the audit users of the audit operation
   * currently selected.
   */
  private static final String AUDIT_USERS_LIST_BEAN = "auditUsersList";
  
  /**
   * Cache key of the UsersList showing the policy administrators. It is also the selection data
   * set name read by the removeAdmins event.
   */
  private static final String POLICY_ADMINS_LIST_BEAN = "policyAdminsList";
    
  /**
   * Keys of the Boolean expand states of the collapsible headers on the view and advanced pages.
   * The hide and show events store them, and they stay null until a header is first toggled.
   */
  private static final String AUDIT_HEADER_STATE = "auditHeaderState";
  
  private static final String ADMIN_HEADER_STATE = "adminHeaderState";
  
  private static final String TABLES_HEADER_STATE = "tablesHeaderState";
  
  private static final String SCHEMAS_HEADER_STATE = "schemasHeaderState";
  
  private static final String USERS_HEADER_STATE = "usersHeaderState";
  
  private static final String PROG_UNITS_HEADER_STATE = "progUnitsHeaderState";
  
  /**
   * Cache keys of read-only lists that the view page loads from the database for the current
   * policy.
   */
  private static final String APPLIED_TABLES_LIST = "appliedTablesList";
  
  private static final String APPLIED_SCHEMAS_LIST = "appliedSchemasList";

  private static final String AUTH_USERS_LIST = "authUsersList";
  
  private static final String AUTH_PROG_UNITS_LIST = "authProgUnitsList";

  /**
   * Cache key of the list page selection mode, posted by selectionModeChanged. The value "1" makes
   * onDelete collect several selected policies, and the page is told "0" when nothing is cached.
   */
  private static final String SELECTION_MODE = "selectionMode";

  /**
   * Key of the policy search text. It is published from the list bean as a request attribute and
   * dropped from the cache on doLoad, apply, doDelete and on enabling or disabling OLS.
   */
  private static final String POLICY_SEARCH_STRING = "policySearchString";
  private static final String DO_LOAD = "doLoad";
  /**
   * Request attribute that carries the list bean's selected row index to the list page.
   */
  private static final String SELECTED_POLICY_INDEX = "selectedPolicyIndex";
  /**
   * Request attribute that tells the LOV page which event its selection posts back:
   * adminUsersSelected or auditUsersSelected.
   */
  private static final String LOV_SUBMIT_EVENT = "lovSubmitEvent";
  /**
   * Request attribute holding the audit instructions, formatted with the current auditing status
   * in setRequestAttributes.
   */
  private static final String AUDIT_INSTR_CUSTOM = "auditInstrCustom";
  

  /**
   * Builds the header of the current page
   * 
   * @param pageInfo
   * @return String header
   */
  private String getHeader(PageInfo pageInfo)
  {
    // Stays null when the page has no file name. Each known page takes its header text from the
    // PolicyMsg bundle in the client locale.
    String header = null;
    String pageName = pageInfo.getFileName();
    pageInfo.getServletRequest();
    if (pageName != null)
    {
      ResourceBundle policyRb = ResourceBundle.getBundle(PolicyMsg.class.getName(),
        NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      if (pageName.equals(POLICY_LIST_PAGE))
      {
        header = policyRb.getString("OLS");
      }
      else if (pageName.equals(ENABLE_DISABLE_PAGE))
      {
        // Confirmation headers name the policy they act on: the localized ENABLE_DISABLE text,
        // then ": ", then the name from getOname.
        header = policyRb.getString("ENABLE_DISABLE") + ": " + getOname(pageInfo);
      }
      else if (pageName.equals(SUBS_UNSUBS_PAGE))
      {
        header = policyRb.getString("SUBSCRIBE_UNSUBSCRIBE") + ": " + getOname(pageInfo);
      }
      else if(pageName.equals(SCHEMA_LIST_PAGE))
      {
        header = policyRb.getString("SEARCH_AND_SELECT_USER");
      } else
      {
        // Any other page, such as the tabs or the view page, is headed by the localized OLS_POLICY
        // type and the Policy bean's name, joined by the superclass getHeader.
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
          NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        String otype = rb.getString("OLS_POLICY");
        Policy policy = getPolicyAdminBean(pageInfo);
        String oname = policy.getName();  
        header = super.getHeader(pageInfo, otype, oname);
      }
    }
    // Returned both as the page header attribute and inside the window title by
    // setRequestAttributes, and used as the last navigator link label.
    return header;
  }
  private SchemaList getSchemaList(PageInfo pageInfo)
  {
    // Returns the cached user list or builds a new one. The query that fills a new list depends on
    // the posted event, which is why onEvent drops the cached list before opening either picker.
    HttpServletRequest request = pageInfo.getServletRequest();
    SchemaList list = (SchemaList) getCachedObject(pageInfo, SCHEMA_LIST_BEAN);

    if (list == null)
    {
      list = new SchemaList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));

      try
      {
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        // The audit-user picker fills the list through populateForAuditUsers; any other event,
        // including the admin picker, uses the plain populate query.
        if (event != null && event.equals("showUsersLovForAuditUsers"))
          list.populateForAuditUsers(getEMConnection(pageInfo));
        else
          list.populate(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        // A failed query leaves the new list empty, but it is still cached and returned. The
        // message reaches the page through the errors attribute as titleText and mainText.
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();

        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }

    // Stored on every call, including when it came from the cache, always under the same key.
    setCachedObject(pageInfo, SCHEMA_LIST_BEAN, list);

    return list;
  }
  

  /**
   * Gets the URL for policy table
   * 
   * @param pageInfo
   * @return String the URL for the policy table
   */
  private String getPolicyRedisplayURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The URL carries event=redisplay, so following it goes through onEvent to onRedisplay.
    // appendParams then adds target, type, oname, objectType and otype from the current request.
    HashMap props = new HashMap();
    props.put("event", "redisplay");
    String url = URLUtil.getURL(request.getContextPath() + POLICY_REDISPLAY_PAGE, props);
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);    
    return url;
  }

  /**
   * Create a new PolicyList object for the request and populate it using the
   * data access API.
   * 
   * @param pageInfo
   * @return PolicyList the object to represent the list of policies
   */
  private PolicyList getPolicyList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The cached list is reused across requests. A new list is scoped by the type and target
    // parameters and is filled from the database only when OLS is enabled.
    PolicyList list = (PolicyList) getCachedObject(pageInfo, POLICY_LIST_BEAN);

    if (list == null)
    {
      String type = request.getParameter("type");
      String target = request.getParameter("target");
      list = new PolicyList(type, target, NLSUtil.getClientLocale(pageInfo.getServletRequest()));

      // checkForOLSEnabled sets the olsEnabled request attribute. It runs here only if nothing
      // earlier in this request has set that attribute.
      if (request.getAttribute("olsEnabled") == null)
      {
        checkForOLSEnabled(pageInfo);
      }

      // When the attribute is missing or false, the list stays empty, so the page shows no
      // policies and no query is run.
      if (request.getAttribute("olsEnabled") != null
          && ((Boolean) request.getAttribute("olsEnabled")).booleanValue())
      {
        try
        {
          list.populate(getEMConnection(pageInfo));
        }
        catch (Exception e)
        {
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          Hashtable errors = new Hashtable();

          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
        }
      }
    }
    setCachedObject(pageInfo, POLICY_LIST_BEAN, list);

    return list;
  }
  private void refresh(PageInfo pageInfo, String pageName)
  {
    // Refills the list bean of the given page from the database and keeps the selected row where
    // the new row count allows it.
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyList list = (PolicyList) getBean(pageInfo, pageName);
    // The selection and the row count are read before populate replaces the rows, because
    // afterwards they describe the new contents.
    int SelIdx=list.getSelectedIndex();
    int oldRowCnt=list.getRowCount();    

    if (list != null)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("OLSDBPolicyController.refresh:IN");
      }

      try
      {
        list.populate(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();

        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
      // The old selection is restored only if the row count did not drop. For example, selected
      // row 4 of 10 stays selected when the list grows to 12, but is not restored when it shrinks
      // to 9, since fewer rows may no longer hold that index.
      int currRowCnt=list.getRowCount();
      if(currRowCnt>=oldRowCnt)
        list.setSelected(SelIdx);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("OLSDBPolicyController.refresh:OUT");
      }
    }
  }

 
  /**
   * Populates and validates the Levels data-strucutre from the Request
   * 
   * @param pageInfo
   * @param validationErrors
   */
  private void setLevelTableValues(PageInfo pageInfo, Hashtable validationErrors)
  {
    // Copies the posted rows of the visible levels page into the Policy's levels ListUtil and
    // records field errors in validationErrors, keyed by the posted field name. It then applies a
    // deleteLevels selection. Posted fields are addressed by the row's position on the page, while
    // the lists are addressed by its absolute position.
    Policy policy = getPolicyAdminBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ListUtil levels = policy.getLevels();
    // getLevelsList builds and caches the table when needed, so the row count and start index
    // match the table the page rendered.
    LabelComponentList levelsList = getLevelsList(pageInfo);
    ResourceBundle policyMsgs = ResourceBundle.getBundle(PolicyMsg.class.getName(),
      request.getLocale());
    if (policy.getLevels() != null)
    {
      String longName = null;
      String shortName = null;
      String compNum = null;
      // Saved so the table can return to the same block of rows after it is repopulated at the
      // end.
      int startIndex = levelsList.getStartIndex();

      // Number of rows on the visible page: a partial last block reads rowCount % blockSize rows,
      // otherwise a full block. Example with a block size of 10 and 23 rows: on the page starting
      // at 21, 23 < 30 holds, so 3 rows are read; on the page starting at 11, 23 < 20 fails, so
      // all 10 are read.
      for (int i = 0; i < (levelsList.getRowCount() < levelsList.getStartIndex()
        + levelsList.getTableBlockSize() - 1
        ? levelsList.getRowCount() % levelsList.getTableBlockSize()
        : levelsList.getTableBlockSize()); i++)
      {
        // startIndex counts from 1, so row i of the page starting at 11 is list index i + 10.
        int absoluteIndex = i + levelsList.getStartIndex() - 1;
        
        // For rows that already exist in the saved policy, only the long name is read from the
        // post. New rows also supply a short name and a number.
        if (levelsList.isEditingRow(absoluteIndex))
        {
          longName = request.getParameter
          ("levelsList:LONG_NAME:" + Integer.toString(i));
        } else
        {         
          longName = request.getParameter
          ("levelsList:LONG_NAME:" + Integer.toString(i));
          shortName = request.getParameter
          ("levelsList:SHORT_NAME:" + Integer.toString(i));
          compNum = request.getParameter
          ("levelsList:NUM_TAG:" + Integer.toString(i));
        }
        
        // Create flow. Nothing exists in the database yet, so only the total, displayed and new
        // lists are kept in step.
        if (policy.isCreating())
        {          
          boolean emptyRow = true;
          boolean incompleteRow = false;
          boolean validationError = false;

          // Skip empty row
          if (((longName != null && !longName.trim().equals(""))
            || (shortName != null && !shortName.trim().equals("")) || (compNum != null && !compNum
            .trim().equals(""))))
          {
            // A row is empty only when the long name, short name and number are all blank after
            // trimming, like the blank placeholder rows added when the tab opens.
            emptyRow = false;
          }

          // Checks for mandatory fields
          if (!emptyRow
            && ((longName == null || longName.trim().equals(""))
            || ((shortName == null || shortName.trim()
              .equals("")) || (compNum == null || compNum.trim().equals("")))))
          {
            // A non-empty row with any of the three fields blank is incomplete. It is still shown
            // back to the user, and the checks below decide which message it gets.
            incompleteRow = true;
          }
          // get only totalList, dispList and newList
          ArrayList totalList = (ArrayList) levels.getTotalList();
          // These lists are changed through the references taken here, so the edits land in the
          // levels ListUtil the Policy holds.
          ArrayList dispList = (ArrayList) levels.getDisplayedList();
          ArrayList newList = (ArrayList) levels.getNewObjs();

          // A fresh object is built for every row, left blank when the row is empty, so that it
          // can be compared with what the displayed list held before.
          LabelComponent uiLevel = new LabelComponent(0);

          if (incompleteRow || !emptyRow)
          {
            uiLevel.setLongName(longName);
            uiLevel.setShortName(shortName);

            // A missing name is reported only when the other name is present. The error is stored
            // under the posted field name; for example, a long name without a short name in the
            // third visible row gives levelsList:SHORT_NAME:2.
            if ((longName == null || longName.trim().equals(""))
              && (shortName != null && !shortName.trim().equals("")))
            {
              validationError = true;
              validationErrors.put("levelsList:LONG_NAME:" + Integer.toString(i), policyMsgs
                .getString("LONG_NAME_NOTNULL"));
            }
            if ((shortName == null || shortName.trim().equals(""))
              && (longName != null && !longName.trim().equals("")))
            {
              validationError = true;
              validationErrors.put("levelsList:SHORT_NAME:" + Integer.toString(i), policyMsgs
                .getString("SHORT_NAME_NOTNULL"));
            }

            // In case of invalid type in CompNum
            try
            {
              // Integer.valueOf throws NumberFormatException for null, empty, padded or
              // non-numeric text such as " 10" or "1a", so a non-empty row with a blank number
              // fails here. The raw text is kept in compNumStr so the page can show what was
              // typed.
              uiLevel.setCompNum(Integer.valueOf(compNum));
              uiLevel.setCompNumStr(compNum);
            } catch (NumberFormatException nfe)
            {
              validationError = true;
              uiLevel.setCompNumStr(compNum);
              validationErrors.put("levelsList:NUM_TAG:" + Integer.toString(i), policyMsgs
                .getString("COMP_NUM_FORMAT")); // add message for
              // number format
            }
          }
          
          // update displayed and total list with newly created object
          LabelComponent existingLevel = null;

          // An index below the displayed list size is a row the page already showed, including
          // blank placeholders; anything beyond it is a new row to append.
          if (absoluteIndex < dispList.size())
          {
            existingLevel = (LabelComponent) dispList.get(absoluteIndex);

            // Rows are compared with equals. A changed row replaces its old object in the lists,
            // while an unchanged one only refreshes its displayed slot.
            if (!uiLevel.equals(existingLevel)) // Has user is editing existing row?
            {
              // update displayed list for the editing row
              dispList.set(absoluteIndex, uiLevel);

              // update total and new lists
              if (totalList.contains(existingLevel))
              {
                // A complete, valid row takes the old object's place in the total list. A row that
                // has become empty or invalid drops the old object, so only rows that can be
                // committed stay counted.
                if (!emptyRow && !validationError)
                {
                  totalList.set(totalList.indexOf(existingLevel), uiLevel);
                } else
                {
                  totalList.remove(existingLevel);
                }
              } else if (!validationError)
              {
                // The old object was never counted, for example a blank placeholder, so the new
                // row is appended when it passed validation.
                totalList.add(uiLevel);
              }
              // update new list
              if (newList.contains(existingLevel))
              {
                // The new-objects list follows the same rules as the total list, so both gain and
                // lose the same rows.
                if (!emptyRow && !validationError)
                {
                  newList.set(newList.indexOf(existingLevel), uiLevel);
                } else
                {
                  newList.remove(existingLevel);
                }
              } else if (!validationError)
              {
                newList.add(uiLevel);
              }

            } else
            //just update the displayed list in case user did not modify the existing row
            dispList.set(absoluteIndex, uiLevel);

          } else
          {
            // user wants to add new row
            dispList.add(uiLevel);
            // A row beyond the displayed list is appended for redisplay whatever its state, but it
            // joins the total and new lists only when it is complete and valid.
            if (!emptyRow && !validationError)
            {
              totalList.add(uiLevel);
              newList.add(uiLevel);
            }
          }

          
        } else
        // EDIT flow
        {
          // Edit flow. Existing levels are changed in place and tracked in the modified list,
          // while rows added during this edit follow the create-flow rules.
          ArrayList totalList = (ArrayList) levels.getTotalList();
          ArrayList dispList = (ArrayList) levels.getDisplayedList();
          
          ArrayList newList = (ArrayList) levels.getNewObjs();
          ArrayList modifiedList = (ArrayList) levels.getModifiedObjs();
          ArrayList removedList = (ArrayList) levels.getDeletedObjs();

          
          if (levelsList.isEditingRow(absoluteIndex)) // Are we editing existing LabelComponent?
          {
            // Rows marked as editing are existing levels, so their object is taken from the
            // displayed list at this absolute index.
            LabelComponent existingLevel = (LabelComponent) dispList.get(absoluteIndex);

            // Original object exists so just update original data structures and add to modifiedList
            if (longName != null && !longName.equals(existingLevel.getLongName()))
            {
              // Only a non-null long name that differs counts as a change. The same object is
              // updated in place, so every list holding it sees the new name, and it is added to
              // the modified list only once.
              if (modifiedList.contains(existingLevel))
              {
                existingLevel.setLongName(longName);
              } else
              {
                existingLevel.setLongName(longName);
                modifiedList.add(existingLevel);
              }
            }
          }else // editing new entry and just added to the table list
          {
            // A row added during the edit gets the same empty, incomplete and field checks as the
            // create flow, with errors keyed by the same posted names.
            boolean emptyRow = true;
            boolean incompleteRow = false;
            boolean validationError = false;

            // Skip empty row
            if (((longName != null && !longName.trim().equals("")) 
              || (shortName != null && !shortName.trim().equals("")) 
              || (compNum != null && !compNum.trim().equals(""))))
            {
              emptyRow = false;
            }

            // Checks for mandatory fields
            if (!emptyRow
              && ((longName == null || longName.trim().equals("")) 
              || ((shortName == null || shortName.trim().equals("")) 
              || (compNum == null || compNum.trim().equals("")))))
            {
              incompleteRow = true;
            }
           
            LabelComponent uiLevel = new LabelComponent(0);

            if (incompleteRow || !emptyRow)
            {
              uiLevel.setLongName(longName);
              uiLevel.setShortName(shortName);

              if ((longName == null || longName.trim().equals("")) 
                && (shortName != null && !shortName.trim().equals("")))
              {
                validationError = true;
                validationErrors.put("levelsList:LONG_NAME:" + Integer.toString(i), policyMsgs
                  .getString("LONG_NAME_NOTNULL"));
              }
              if ((shortName == null || shortName.trim().equals("")) 
                && (longName != null && !longName.trim().equals("")))
              {
                validationError = true;
                validationErrors.put("levelsList:SHORT_NAME:" + Integer.toString(i), policyMsgs
                  .getString("SHORT_NAME_NOTNULL"));
              }

              // In case of invalid type in CompNum
              try
              {
                uiLevel.setCompNum(Integer.valueOf(compNum));
                uiLevel.setCompNumStr(compNum);
              } catch (NumberFormatException nfe)
              {
                validationError = true;
                uiLevel.setCompNumStr(compNum);
                validationErrors.put("levelsList:NUM_TAG:" + Integer.toString(i), policyMsgs
                  .getString("COMP_NUM_FORMAT")); // add message for
                // number format
              }
            }
            // update displayed and total list with newly created object
            LabelComponent existingLevel = null;

            // Matching against the displayed list and updating the total and new lists works as in
            // the create flow. The modified and deleted lists are not touched for added rows.
            if (absoluteIndex < dispList.size())
            {
              existingLevel = (LabelComponent) dispList.get(absoluteIndex);

              if (!uiLevel.equals(existingLevel)) // Has user is editing existing row?
              {
                // update displayed list for the editing row
                dispList.set(absoluteIndex, uiLevel);

                // update total and new lists
                if (totalList.contains(existingLevel))
                {
                  if (!emptyRow && !validationError)
                  {
                    totalList.set(totalList.indexOf(existingLevel), uiLevel);
                  } else
                  {
                    totalList.remove(existingLevel);
                  }
                } else if (!validationError)
                {
                  totalList.add(uiLevel);
                }
                // update new list
                if (newList.contains(existingLevel))
                {
                  if (!emptyRow && !validationError)
                  {
                    newList.set(newList.indexOf(existingLevel), uiLevel);
                  } else
                  {
                    newList.remove(existingLevel);
                  }
                } else if (!validationError)
                {
                  newList.add(uiLevel);
                }

              } else
              //just update the displayed list in case user did not modify the existing row
              dispList.set(absoluteIndex, uiLevel);

            } else
            {
              // user wants to add new row
              dispList.add(uiLevel);
              if (!emptyRow && !validationError)
              {
                totalList.add(uiLevel);
                newList.add(uiLevel);
              }
            }
          }          
        }          
      }// end of for loop
      // Deletion runs after every posted row has been copied, so edits made in the same submit are
      // kept for the rows that remain.
      String event = Em2goUtil.getParameterFromRequest(request, "event");
      if (event.equals("deleteLevels"))
      {        
          ServletRequestDataSet dset = new ServletRequestDataSet(request, LEVELS_LIST_BEAN);
          // Selected indices are relative to the visible page; they are turned into absolute list
          // positions below.
          int selectedIndices[] = MultipleSelectionBean.getSelectedIndices(dset);          
         
          //get the displayed, new, removed and total list
          ArrayList dispList = (ArrayList) levels.getDisplayedList();
          ArrayList newList = (ArrayList) levels.getNewObjs();
          ArrayList totalList = (ArrayList) levels.getTotalList();
          ArrayList remList = (ArrayList) levels.getDeletedObjs();          
          ArrayList modifiedList = (ArrayList) levels.getModifiedObjs();
          
          // Remove the selected level(s) from UI bean and put them into the removed list.
          for (int i = 0; i < selectedIndices.length; i++)
          {
            // Get the absolute index of LabelComponent(s) selected for removal              
            int absoluteIndex = selectedIndices[i] + levelsList.getStartIndex() - 1; 
            // Each earlier removal shifts later entries left by one, so the i-th selection is
            // removed at absoluteIndex - i. With rows 2 and 5 selected on the first page, index 2
            // is removed first and then index 4, which now holds the original row 5. This relies
            // on the indices arriving in ascending order.
            LabelComponent removedLevel = null;
              
            // In edit mode, a row saved in the database moves to the deleted list and loses any
            // pending modification. A row added in this session is simply taken out of the new and
            // total lists.
            if (policy.isEditing())
            {
              if (levelsList.isEditingRow(absoluteIndex))
              {
                // Existing level selected for removal in EDIT mode so move it to removed list
                removedLevel = (LabelComponent)dispList.remove(absoluteIndex - i);
                
                // Remove level from modifiedList if changed in UI
                if (modifiedList.contains(removedLevel))                    
                  modifiedList.remove(removedLevel);                  
                
                remList.add(removedLevel);
                  
              } else  // Just added level selected for removal
              {
                // Just added level selected for removal in EDIT mode so remove it from all Lists
                removedLevel = (LabelComponent)dispList.remove(absoluteIndex - i);
                  
                if (newList.contains(removedLevel))
                  newList.remove(removedLevel);
                  
                if (totalList.contains(removedLevel))
                  totalList.remove(removedLevel);
              }
            } else // CREATE or Wizard mode
            {
              // Just added level selected for removal in CREATE or Wizard mode so remove it from all Lists
              removedLevel = (LabelComponent)dispList.remove(absoluteIndex - i);
              
              // In create mode nothing has been saved yet, so a removed row only has to leave the
              // new and total lists.
              if (newList.contains(removedLevel))                  
                newList.remove(removedLevel);
                
              if (totalList.contains(removedLevel))
                totalList.remove(removedLevel);
                
              }
            }
          }
        // The table is rebuilt from the updated lists and put back on the block of rows the user
        // was viewing.
        levelsList.populate(levels);
        levelsList.setStartIndex(startIndex);
      }
  }

  /**
   * Populates and validates the Compartments data-structure from the Request
   * 
   * @param pageInfo
   * @param validationErrors
   */  
  private void setCompartmentTableValues(PageInfo pageInfo, Hashtable validationErrors)
  {
    // Same procedure as setLevelTableValues, applied to the compartments ListUtil and table:
    // visible rows are copied with the same empty, incomplete and number checks, then a
    // deleteCompartments selection is applied. Compartment objects are built with kind 1, where
    // levels use 0.
    Policy policy = getPolicyAdminBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle policyMsgs = ResourceBundle.getBundle(PolicyMsg.class.getName(),
      request.getLocale());
    ListUtil compartments = policy.getCompartments();
    LabelComponentList compartmentsList = getCompartmentsList(pageInfo);
    
    if (policy.getCompartments() != null)
    {
      String longName = null;
      String shortName = null;
      String compNum = null;
      // Captured before the loop so the repopulated table can return to the same block of rows.
      int startIndex = compartmentsList.getStartIndex();

      // Rows on the visible page: a partial last block reads rowCount % blockSize rows, otherwise
      // a full block. With a block size of 10 and 12 rows, the page starting at 11 reads 2 rows.
      for (int i = 0; i < (compartmentsList.getRowCount() < compartmentsList.getStartIndex()
        + compartmentsList.getTableBlockSize() - 1
          ? compartmentsList.getRowCount() % compartmentsList.getTableBlockSize()
            : compartmentsList.getTableBlockSize()); i++)
      {
        // Absolute list position of visible row i, since startIndex counts from 1.
        int absoluteIndex = i + compartmentsList.getStartIndex() - 1;
        
        // Existing compartments post only their long name; new rows post all three fields.
        if (compartmentsList.isEditingRow(absoluteIndex))
        {        
          longName = request.getParameter
          ("compartmentsList:LONG_NAME:" + Integer.toString(i));
        } else
        {        
          longName = request.getParameter 
          ("compartmentsList:LONG_NAME:" + Integer.toString(i));
          shortName = request.getParameter
          ("compartmentsList:SHORT_NAME:" + Integer.toString(i));
          compNum = request.getParameter
          ("compartmentsList:NUM_TAG:" + Integer.toString(i));
        }
        // Create flow: only the total, displayed and new lists are kept in step.
        if (policy.isCreating())
        {
          boolean emptyRow = true;
          boolean incompleteRow = false;
          boolean validationError = false;

          // Skip empty row
          if (((longName != null && !longName.trim().equals(""))
            || (shortName != null && !shortName.trim().equals("")) || (compNum != null && !compNum
            .trim().equals(""))))
          {
            // Any non-blank field among the long name, short name and number makes the row count
            // as filled in.
            emptyRow = false;
          }

          // Checks for mandatory fields
          if (!emptyRow
            && ((longName == null || longName.trim().equals(""))
            || ((shortName == null || shortName.trim()
              .equals("")) || (compNum == null || compNum.trim().equals("")))))
          {
            // Set when some, but not all, of the three required fields are filled in.
            incompleteRow = true;
          }

          ArrayList totalList = (ArrayList) compartments.getTotalList();
          ArrayList dispList = (ArrayList) compartments.getDisplayedList();
          ArrayList newList = (ArrayList) compartments.getNewObjs();

          // Kind 1 marks a compartment, the same kind given to the compartments table in
          // getCompartmentsList.
          LabelComponent uiCompartment = new LabelComponent(1);

          if (incompleteRow || !emptyRow)
          {
            uiCompartment.setLongName(longName);
            uiCompartment.setShortName(shortName);

            // A name error is raised only when exactly one of the two names is given. Each error
            // is stored under the field's posted name so the page can flag that field.
            if ((longName == null || longName.trim().equals(""))
              && (shortName != null && !shortName.trim().equals("")))
            {
              validationError = true;
              validationErrors.put("compartmentsList:LONG_NAME:" + Integer.toString(i), policyMsgs
                .getString("LONG_NAME_NOTNULL"));
            }
            if ((shortName == null || shortName.trim().equals(""))
              && (longName != null && !longName.trim().equals("")))
            {
              validationError = true;
              validationErrors.put("compartmentsList:SHORT_NAME:" + Integer.toString(i),
                policyMsgs.getString("SHORT_NAME_NOTNULL"));
            }

            // In case of invalid type in CompNum
            try
            {
              // A blank or non-numeric number throws NumberFormatException and is reported as
              // COMP_NUM_FORMAT, with the typed text kept for redisplay.
              uiCompartment.setCompNum(Integer.valueOf(compNum));
              uiCompartment.setCompNumStr(compNum);
            } catch (NumberFormatException nfe)
            {
              validationError = true;
              uiCompartment.setCompNumStr(compNum);
              validationErrors.put("compartmentsList:NUM_TAG:" + Integer.toString(i), policyMsgs
                .getString("COMP_NUM_FORMAT")); // add message for
              // number format
            }
          }
          
          // update displayed and total list with newly created object
          LabelComponent existingCompartment = null;

          // A position inside the displayed list replaces an earlier row. A changed row swaps the
          // old object out of the total and new lists, or drops it when the row is now empty or
          // invalid.
          if (absoluteIndex < dispList.size())
          {
            existingCompartment = (LabelComponent) dispList.get(absoluteIndex);

            if (!uiCompartment.equals(existingCompartment)) // Has user is editing existing row?
            {
              // update displayed list for the editing row
              dispList.set(absoluteIndex, uiCompartment);

              // update total and new lists
              if (totalList.contains(existingCompartment))
              {
                if (!emptyRow && !validationError)
                {
                  totalList.set(totalList.indexOf(existingCompartment), uiCompartment);
                } else
                {
                  totalList.remove(existingCompartment);
                }
              } else if (!validationError)
              {
                totalList.add(uiCompartment);
              }
              // update new list
              if (newList.contains(existingCompartment))
              {
                if (!emptyRow && !validationError)
                {
                  newList.set(newList.indexOf(existingCompartment), uiCompartment);
                } else
                {
                  newList.remove(existingCompartment);
                }
              } else if (!validationError)
              {
                newList.add(uiCompartment);
              }

            } else
            //just update the displayed list in case user did not modify the existing row
            dispList.set(absoluteIndex, uiCompartment);

          } else
          {
            // user wants to add new row
            dispList.add(uiCompartment);
            // A brand-new row is always displayed, but it is counted for creation only once it is
            // complete and valid.
            if (!emptyRow && !validationError)
            {
              totalList.add(uiCompartment);
              newList.add(uiCompartment);
            }
          }
        }else // editing flow
        {
          // The edit flow also fetches the modified list, because existing compartments are
          // tracked there.
          ArrayList totalList = (ArrayList) compartments.getTotalList();
          ArrayList dispList = (ArrayList) compartments.getDisplayedList();
          
          ArrayList newList = (ArrayList) compartments.getNewObjs();
          ArrayList modifiedList = (ArrayList) compartments.getModifiedObjs();
          ArrayList removedList = (ArrayList) compartments.getDeletedObjs();


          if (compartmentsList.isEditingRow(absoluteIndex)) // Are we editing existing LabelComponent?
          {  

            // An existing compartment can change only through its long name. A different, non-null
            // value is written into the object, and the object is listed as modified only once.
            LabelComponent existingCompartment = (LabelComponent) dispList.get(absoluteIndex);

            // Original object exists so just update original data structures and add to modifiedList
            if (longName != null && !longName.equals(existingCompartment.getLongName())) 
            {
              if (modifiedList.contains(existingCompartment))
              {
                existingCompartment.setLongName(longName);   
              } else
              {
                existingCompartment.setLongName(longName);              
                modifiedList.add(existingCompartment);
              }
            }
            
          } else  // editing new entry and just added to table list
          { 
            // A compartment added during the edit is validated in the same way as a create-flow
            // row.
            boolean emptyRow = true;
            boolean incompleteRow = false;
            boolean validationError = false;

            // Skip empty row
            if (((longName != null && !longName.trim().equals("")) 
                || (shortName != null && !shortName.trim().equals("")) 
                || (compNum != null && !compNum.trim().equals(""))))
            {
              emptyRow = false;
            }

            // Checks for mandatory fields
            if (!emptyRow
                && ((longName == null || longName.trim().equals("")) 
                || ((shortName == null || shortName.trim().equals("")) 
                || (compNum == null || compNum.trim().equals("")))))
            {
              incompleteRow = true;
            }
           
            LabelComponent uiCompartment = new LabelComponent(1);

            if (incompleteRow || !emptyRow)
            {
              uiCompartment.setLongName(longName);
              uiCompartment.setShortName(shortName);

              if ((longName == null || longName.trim().equals("")) 
                   && (shortName != null && !shortName.trim().equals("")))
              {
                validationError = true;
                validationErrors.put("compartmentsList:LONG_NAME:" + Integer.toString(i), policyMsgs
                    .getString("LONG_NAME_NOTNULL"));
              }
              if ((shortName == null || shortName.trim().equals("")) 
                   && (longName != null && !longName.trim().equals("")))
              {
                validationError = true;
                validationErrors.put("compartmentsList:SHORT_NAME:" + Integer.toString(i), policyMsgs
                    .getString("SHORT_NAME_NOTNULL"));
              }

              // In case of invalid type in CompNum
              try
              {
                uiCompartment.setCompNum(Integer.valueOf(compNum));
                uiCompartment.setCompNumStr(compNum);
              } catch (NumberFormatException nfe)
              {
                validationError = true;
                uiCompartment.setCompNumStr(compNum);
                validationErrors.put("compartmentsList:NUM_TAG:" + Integer.toString(i), policyMsgs
                    .getString("COMP_NUM_FORMAT")); // add message for
                // number format
              }
            }
            // update displayed and total list with newly created object
            LabelComponent existingCompartment = null;

            // Inside the displayed list, the row is replaced and the total and new lists are
            // reconciled as in the create flow. Beyond the list, the row is appended and counted
            // only if valid.
            if (absoluteIndex < dispList.size())
            {
              existingCompartment = (LabelComponent) dispList.get(absoluteIndex);

              if (!uiCompartment.equals(existingCompartment)) // Has user is editing existing row?
              {
                // update displayed list for the editing row
                dispList.set(absoluteIndex, uiCompartment);

                // update total and new lists
                if (totalList.contains(existingCompartment))
                {
                  if (!emptyRow && !validationError)
                  {
                    totalList.set(totalList.indexOf(existingCompartment), uiCompartment);
                  } else
                  {
                    totalList.remove(existingCompartment);
                  }
                } else if (!validationError)
                {
                  totalList.add(uiCompartment);
                }
                // update new list
                if (newList.contains(existingCompartment))
                {
                  if (!emptyRow && !validationError)
                  {
                    newList.set(newList.indexOf(existingCompartment), uiCompartment);
                  } else
                  {
                    newList.remove(existingCompartment);
                  }
                } else if (!validationError)
                {
                  newList.add(uiCompartment);
                }

              } else
              //just update the displayed list in case user did not modify the existing row
              dispList.set(absoluteIndex, uiCompartment);

            } else
            {
              // user wants to add new row
              dispList.add(uiCompartment);
              if (!emptyRow && !validationError)
              {
                totalList.add(uiCompartment);
                newList.add(uiCompartment);
              }
            }
          }                  
        }        
      }// end of for loop
      // Compartment deletion is applied after the posted rows, so edits made in the same submit
      // survive for the remaining rows.
      String event = Em2goUtil.getParameterFromRequest(request, "event");
      if (event.equals("deleteCompartments"))
      {                
          ServletRequestDataSet dset = new ServletRequestDataSet(request, COMPARTMENTS_LIST_BEAN);
          int selectedIndices[] = MultipleSelectionBean.getSelectedIndices(dset);
          // fetch the displayed, new, total,removed and modified lists
          ArrayList dispList = (ArrayList) compartments.getDisplayedList();
          ArrayList newList = (ArrayList) compartments.getNewObjs();
          ArrayList totalList = (ArrayList) compartments.getTotalList();
          ArrayList remList = (ArrayList) compartments.getDeletedObjs();          
          ArrayList modifiedList = (ArrayList) compartments.getModifiedObjs();
                    
          // Remove the selected compartment(s) from UI bean and put them into the removed list.
          for (int i = 0; i < selectedIndices.length; i++)
          {
            // Get the absolute index of labelComponent(s) selected for removal              
            int absoluteIndex = selectedIndices[i] + compartmentsList.getStartIndex() - 1; 
            // Selections are removed at absoluteIndex - i because every earlier removal shifts
            // later rows left. For example, absolute rows 10 and 12 selected become removals at 10
            // and then 11.
            LabelComponent removedCompartment = null; 
              
            // In edit mode, saved compartments go to the deleted list and leave the modified list.
            // Compartments added in this session just leave the new and total lists.
            if (policy.isEditing())
            { 
              if (compartmentsList.isEditingRow(absoluteIndex))
              {
                // Existing compartment selected for removal in EDIT mode so move it to removed list
                removedCompartment = (LabelComponent)dispList.remove(absoluteIndex - i);
                // Remove compartment from modifiedList if changed in UI
                if (modifiedList.contains(removedCompartment))                    
                  modifiedList.remove(removedCompartment);                  
                
                remList.add(removedCompartment);
                  
              } else  // Just added compartment selected for removal
              {
                // Just added compartment selected for removal in EDIT mode so remove it from all Lists
                removedCompartment = (LabelComponent)dispList.remove(absoluteIndex - i);
                  
                if (newList.contains(removedCompartment))
                  newList.remove(removedCompartment);
                  
                if (totalList.contains(removedCompartment))
                  totalList.remove(removedCompartment);
              }
            } else // CREATE or Wizard mode
            {
              // Just added compartment selected for removal in CREATE or Wizard mode so remove it from all Lists
              removedCompartment = (LabelComponent)dispList.remove(absoluteIndex - i);
              
              // In create mode, only the new and total lists need the removed object taken out.
              if (newList.contains(removedCompartment))                  
                newList.remove(removedCompartment);
                
              if (totalList.contains(removedCompartment))
                totalList.remove(removedCompartment);
            }                         
          }
      }
      // Rebuilt from the lists and returned to the saved page position, whether or not anything
      // was deleted.
      compartmentsList.populate(compartments);
      compartmentsList.setStartIndex(startIndex);
    }    
  }

  /**
   * Populates and validates the Groups data-structure from the Request
   * 
   * @param pageInfo
   * @param validationErrors
   */  
  private void setGroupTableValues(PageInfo pageInfo, Hashtable validationErrors)
  {
    // Groups follow the levels procedure with two additions: each row may name a parent group, and
    // in create mode the total list is reordered so that parents come before their children. Group
    // objects are built with kind 2.
    Policy policy = getPolicyAdminBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle policyMsgs = ResourceBundle.getBundle(PolicyMsg.class.getName(),
      request.getLocale());
    ListUtil groups = policy.getGroups();
    LabelComponentList groupsList = getGroupsList(pageInfo);
    if (policy.getGroups() != null)
    {
      String longName = null;
      String shortName = null;
      String compNum = null;
      String parent = null;
      // Saved so the table can return to the same block of rows after it is repopulated.
      int startIndex = groupsList.getStartIndex();
      // Visible rows only: rowCount % blockSize rows on a partial last block, otherwise a full
      // block.
      for (int i = 0; i < (groupsList.getRowCount() < groupsList.getStartIndex() 
          + groupsList.getTableBlockSize() - 1
            ? groupsList.getRowCount() % groupsList.getTableBlockSize()
              : groupsList.getTableBlockSize()); i++)
      {
        int absoluteIndex = i + groupsList.getStartIndex() - 1;
        if(s_log.isDebugEnabled())
        {
          s_log.debug("absoluteIndex: " + absoluteIndex + ", i: " + i
            + ", startIndex: " + groupsList.getStartIndex() + ", isEditingRow: " 
            + groupsList.isEditingRow(absoluteIndex));
        }
        
        // Existing groups post their long name and parent; new rows also post the short name and
        // number.
        if (groupsList.isEditingRow(absoluteIndex))      
        {        
          longName = request.getParameter
          ("groupsList:LONG_NAME:" + Integer.toString(i));
          parent = request.getParameter
          ("groupsList:PARENT_GROUP:" + Integer.toString(i));

        } else
        {          
          longName = request.getParameter("groupsList:LONG_NAME:" + Integer.toString(i));
          shortName = request.getParameter("groupsList:SHORT_NAME:" + Integer.toString(i));
          compNum = request.getParameter("groupsList:NUM_TAG:" + Integer.toString(i));
          parent = request.getParameter("groupsList:PARENT_GROUP:" + Integer.toString(i));
        }        
        if (s_log.isDebugEnabled())        
        {
          s_log.debug("longName: " + longName + ", shortName: " + shortName + ", compNum: " 
              + compNum + ", parent: " + parent);
        }            
        // Create flow. The parent field is not part of the empty-row test, so a row that has only
        // a parent counts as empty and its parent is not kept.
        if (policy.isCreating())
        {                            
          boolean emptyRow = true;
          boolean incompleteRow = false;
          boolean validationError = false;

          // Skip empty row
          if (((longName != null && !longName.trim().equals(""))
            || (shortName != null && !shortName.trim().equals("")) || (compNum != null && !compNum
            .trim().equals(""))))
          {
            emptyRow = false;
          }

          // Checks for mandatory fields
          if (!emptyRow
            && ((longName == null || longName.trim().equals(""))
            || ((shortName == null || shortName.trim()
              .equals("")) || (compNum == null || compNum.trim().equals("")))))
          {
            // Incomplete means partly filled: at least one, but not all, of the long name, short
            // name and number.
            incompleteRow = true;
          }

          ArrayList totalList = (ArrayList) groups.getTotalList();
          ArrayList dispList = (ArrayList) groups.getDisplayedList();
          ArrayList newList = (ArrayList) groups.getNewObjs();

          // In create mode each posted row's previous object is taken out of the total and new
          // lists here and put back below if still valid. Rows on other pages are kept.
          if (absoluteIndex < dispList.size())
          {
            // Removal works through equals and takes out the first matching object, so this row's
            // earlier object leaves the counted lists before the new one is judged.
            totalList.remove(dispList.get(absoluteIndex));
            newList.remove(dispList.get(absoluteIndex));
          }

          // Kind 2 marks a group, matching the groups table built in getGroupsList.
          LabelComponent uiGroup = new LabelComponent(2);

          if (incompleteRow || !emptyRow)
          {
            uiGroup.setLongName(longName);
            uiGroup.setShortName(shortName);

            if ((longName == null || longName.trim().equals(""))
              && (shortName != null && !shortName.trim().equals("")))
            {
              validationError = true;
              validationErrors.put("groupsList:LONG_NAME:" + Integer.toString(i), policyMsgs
                .getString("LONG_NAME_NOTNULL"));
            }
            if ((shortName == null || shortName.trim().equals(""))
              && (longName != null && !longName.trim().equals("")))
            {
              validationError = true;
              validationErrors.put("groupsList:SHORT_NAME:" + Integer.toString(i), policyMsgs
                .getString("SHORT_NAME_NOTNULL"));
            }

            // In case of invalid type in CompNum
            try
            {
              uiGroup.setCompNum(Integer.valueOf(compNum));
              uiGroup.setCompNumStr(compNum);
            } catch (NumberFormatException nfe)
            {
              validationError = true;
              uiGroup.setCompNumStr(compNum);
              validationErrors.put("groupsList:NUM_TAG:" + Integer.toString(i), policyMsgs
                .getString("COMP_NUM_FORMAT")); // add message for
              // number format
            }

            // A blank parent leaves the group without a parent name, and the ordering step then
            // treats it as a top-level group.
            if (parent != null && !parent.trim().equals(""))
              uiGroup.setParentName(parent);
          }

          // The displayed list keeps whatever was posted, valid or not, at the row's absolute
          // position.
          if (absoluteIndex < dispList.size())
            dispList.set(absoluteIndex, uiGroup);
          else
            dispList.add(uiGroup);
          if (!emptyRow && !validationError)
          {
            // Complete, valid rows are appended. Their previous objects were removed above, and
            // parents are ordered ahead of children afterwards.
            totalList.add(uiGroup);
            newList.add(uiGroup);
          }
          
        }else // editing flow
        {            
          // Edit flow. Existing groups are modified in place, while rows added during the edit
          // follow the create rules.
          ArrayList totalList = (ArrayList) groups.getTotalList();
          ArrayList dispList = (ArrayList) groups.getDisplayedList();                    
          ArrayList newList = (ArrayList) groups.getNewObjs();
          ArrayList modifiedList = (ArrayList) groups.getModifiedObjs();
          ArrayList removedList = (ArrayList) groups.getDeletedObjs();
          
          if (s_log.isDebugEnabled())
          {
            s_log.debug("totalList.size(): " + totalList.size() 
              + ", dispList.size(): " + dispList.size() 
              + ", newList.size(): " + newList.size() 
              + ", modifiedList.size(): " + modifiedList.size()
              + ", removedList.size(): " + removedList.size());
          }
          
          if (groupsList.isEditingRow(absoluteIndex)) // Are we editing existing LabelComponent?
          {  
           
            // A change in either the long name or the parent marks an existing group as modified.
            // A blank parent is not written, so the old parent stays in place.
            LabelComponent existingGroup = (LabelComponent) dispList.get(absoluteIndex);

            // Original object exists so just update original data structures and add to modifiedList
            if ((longName != null && !longName.equals(existingGroup.getLongName()))
                || (parent != null && !parent.equals(existingGroup.getParentName())))
            {              
              if(s_log.isDebugEnabled()){
                s_log.debug("Changing Long Name: " + existingGroup.getLongName() + " to: " + longName);
                s_log.debug("Changing Parent: " + existingGroup.getParentName() + " to: " + parent);
              } 
              // The object is updated in place and added to the modified list only the first time
              // it changes.
              if (modifiedList.contains(existingGroup))
              {
                existingGroup.setLongName(longName);
                if (parent != null && !parent.trim().equals(""))
                  existingGroup.setParentName(parent);
              } else
              {
                existingGroup.setLongName(longName);
                if (parent != null && !parent.trim().equals(""))
                  existingGroup.setParentName(parent);
                modifiedList.add(existingGroup);
              }
            }
          } else  // editing new entry and just added to table list
          {           
            // A group added during the edit is checked like a create-flow row, and its parent is
            // kept only when it is not blank.
            boolean emptyRow = true;
            boolean incompleteRow = false;
            boolean validationError = false;

            // Skip empty row
            if (((longName != null && !longName.trim().equals("")) 
                || (shortName != null && !shortName.trim().equals("")) 
                || (compNum != null && !compNum.trim().equals(""))))
            {
              emptyRow = false;
            }

            // Checks for mandatory fields
            if (!emptyRow
                && ((longName == null || longName.trim().equals("")) 
                || ((shortName == null || shortName.trim().equals("")) 
                || (compNum == null || compNum.trim().equals("")))))
            {
              incompleteRow = true;
            }
            if (s_log.isDebugEnabled())
            {
              s_log.debug("emptyRow: " + emptyRow + ", incompleteRow: " + incompleteRow);
            }
           
            LabelComponent uiGroup = new LabelComponent(2);

            if (incompleteRow || !emptyRow)
            {
              uiGroup.setLongName(longName);
              uiGroup.setShortName(shortName);

              if ((longName == null || longName.trim().equals("")) 
                  && (shortName != null && !shortName.trim().equals("")))
              {
                validationError = true;
                validationErrors.put("groupsList:LONG_NAME:" + Integer.toString(i), policyMsgs
                    .getString("LONG_NAME_NOTNULL"));
              }
              if ((shortName == null || shortName.trim().equals("")) 
                  && (longName != null && !longName.trim().equals("")))
              {
                validationError = true;
                validationErrors.put("groupsList:SHORT_NAME:" + Integer.toString(i), policyMsgs
                    .getString("SHORT_NAME_NOTNULL"));
              }

              // In case of invalid type in CompNum
              try
              {
                uiGroup.setCompNum(Integer.valueOf(compNum));
                uiGroup.setCompNumStr(compNum);
              } catch (NumberFormatException nfe)
              {
                validationError = true;
                uiGroup.setCompNumStr(compNum);
                validationErrors.put("groupsList:NUM_TAG:" + Integer.toString(i), policyMsgs
                    .getString("COMP_NUM_FORMAT")); // add message for
                // number format
              }

              if (parent != null && !parent.trim().equals(""))
                uiGroup.setParentName(parent);

            }
            if (s_log.isDebugEnabled())
          {
              s_log.debug("( absoluteIndex < dispList.size() ): " + ( absoluteIndex < dispList.size() ));
            }
            // update displayed and total list with newly created object
            LabelComponent existingGroup = null;

            // Inside the displayed list, the row replaces its old object, and the total and new
            // lists swap or drop the old object depending on whether the row is complete and
            // valid. Beyond the list, the row is appended.
            if (absoluteIndex < dispList.size())
            {

              existingGroup = (LabelComponent) dispList.get(absoluteIndex);

              if (!uiGroup.equals(existingGroup)) // Has user is editing existing row?
              {
                if(s_log.isDebugEnabled()){
                  s_log.debug("Replacing: " + existingGroup + " to: " + uiGroup);
                }
                // update displayed list for the editing row
                dispList.set(absoluteIndex, uiGroup);

                // update total and new lists
                if (totalList.contains(existingGroup))
                {
                  if (!emptyRow && !validationError)
                  {
                    totalList.set(totalList.indexOf(existingGroup), uiGroup);
                  } else
                  {
                    totalList.remove(existingGroup);
                  }
                } else if (!validationError)
                {
                  totalList.add(uiGroup);
                }

                if (newList.contains(existingGroup))
                {
                  if (!emptyRow && !validationError)
                    newList.set(newList.indexOf(existingGroup), uiGroup);
                  else
                    newList.remove(existingGroup);
                } else if (!validationError)
                {
                  newList.add(uiGroup);
                }
              } else
              {
                //just update the displayed list in case user did not modify the existing row
                if(s_log.isDebugEnabled()){
                  s_log.debug("Setting: " + uiGroup + " at absoluteIndex: " + absoluteIndex);
                }
                dispList.set(absoluteIndex, uiGroup);
              }
            } else
            {
              // user wants to add new row
              dispList.add(uiGroup);
              if (!emptyRow && !validationError)
              {
                totalList.add(uiGroup);
                newList.add(uiGroup);
              }
            }
          }
        }  
      }// end of for loop
      
      // Order the groups so that a parent group is placed before its children
      if(policy.isCreating())
      {
        // Worked example: a total list of [C with parent P, P with no parent] becomes [P, C],
        // because P is found after C and placed first. A total list of [A, B] with no parents
        // becomes [B, A], because each top-level group is inserted at the front.
        ArrayList totalList = (ArrayList) groups.getTotalList();
        ArrayList total2=new ArrayList();
        for(int i = 0; i < totalList.size(); i++)
        {
          LabelComponent tempGroup;
          LabelComponent curGroup = (LabelComponent)totalList.get(i);
          
          if(curGroup.getParentName() != null && !curGroup.getParentName().trim().equals(""))
          {            
            // Only groups after the current one are searched for its parent, matched by short
            // name. A parent that sits earlier was already added to the result on its own turn.
            for(int j = i+1; j < totalList.size(); j++)
            {
              tempGroup = (LabelComponent)totalList.get(j);
              
              if(curGroup.getParentName().equals(tempGroup.getShortName()))
              {
                // A parent found later is placed directly before its child when the child is
                // already in the result; otherwise it goes at the end, and the child follows it.
                if(!total2.contains(tempGroup))
                  if(total2.contains(curGroup))
                      total2.add(total2.indexOf(curGroup), tempGroup);
                  else
                      total2.add(tempGroup);
                
                break;
              }
            }             
            // Each group is added once; groups without a parent are placed at the front.
            if(!total2.contains(curGroup))
              total2.add(curGroup);
          } else if(!total2.contains(curGroup))
            total2.add(0, curGroup);
        }
        // The reordered list replaces the total list through setTotalList; the displayed and new
        // lists keep their order.
        groups.setTotalList(total2);
      } 
      // deleteGroups is applied after the reordering. Removal from the total and new lists works
      // by object, so the new order does not affect it.
      String event = Em2goUtil.getParameterFromRequest(request, "event");
      if (event.equals("deleteGroups"))
      {                
        ServletRequestDataSet dset = new ServletRequestDataSet(request, GROUPS_LIST_BEAN);
        int selectedIndices[] = MultipleSelectionBean.getSelectedIndices(dset);
        // fetch the displayed, new, total, removed and modified lists
        ArrayList dispList = (ArrayList) groups.getDisplayedList();
        ArrayList newList = (ArrayList) groups.getNewObjs();
        ArrayList totalList = (ArrayList) groups.getTotalList();
        ArrayList remList = (ArrayList) groups.getDeletedObjs();          
        ArrayList modifiedList = (ArrayList) groups.getModifiedObjs();
              
        // Remove the selected group(s) from UI bean and put them into the removed list.
        for (int i = 0; i < selectedIndices.length; i++)
        {
          // Get the absolute index of labelComponent(s) selected for removal              
          int absoluteIndex = selectedIndices[i] + groupsList.getStartIndex() - 1; 
          // Earlier removals shift later rows left, hence the removal at absoluteIndex - i.
          LabelComponent removedGroup = null; 
            
          // In edit mode, saved groups move to the deleted list, while groups added in this
          // session leave the new and total lists.
          if (policy.isEditing())
          {                  
            if (groupsList.isEditingRow(absoluteIndex))
            {
              // Existing group selected for removal in EDIT mode so move it to removed list
              removedGroup = (LabelComponent)dispList.remove(absoluteIndex - i);
              // Remove group from modifiedList if changed in UI
              if (modifiedList.contains(removedGroup))                    
                modifiedList.remove(removedGroup);                  
              
              remList.add(removedGroup);
                
            } else  // Just added group selected for removal
            {
              // Just added group selected for removal in EDIT mode so remove it from all Lists
              removedGroup = (LabelComponent)dispList.remove(absoluteIndex - i);
                
              if (newList.contains(removedGroup))
                newList.remove(removedGroup);
                
              if (totalList.contains(removedGroup))
                totalList.remove(removedGroup);
            }
          } else // CREATE or Wizard mode
          {
            // Just added group selected for removal in CREATE or Wizard mode so remove it from all Lists
            removedGroup = (LabelComponent)dispList.remove(absoluteIndex - i);
            
            if (newList.contains(removedGroup))                  
              newList.remove(removedGroup);
              
            if (totalList.contains(removedGroup))
              totalList.remove(removedGroup);
          }                         
        }        
      }
      // Rebuilt from the lists and returned to the saved page position.
      groupsList.populate(groups);
      groupsList.setStartIndex(startIndex);
    }    
  }

  /**
   * Performs Enable Policy event
   * 
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String onEnablePolicy(PageInfo pageInfo) throws ServletException, IOException
  {
    // Enables the policy named by the oname parameter and reports success with the name from
    // getOname. If any exception is thrown, the message goes to the errors attribute instead of
    // the info attribute.
    PolicySQLUtil util = PolicySQLUtil.getInstance() ;
    HttpServletRequest request = pageInfo.getServletRequest() ;
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    Hashtable info = new Hashtable();
    
    try
    {
      util.enablePolicy(request.getParameter("oname") ,  getEMConnection(pageInfo));
      ResourceBundle policyRb = NLSUtil.getBundle(PolicyMsg.class.getName(), request);
      MessageFormat msgFmt = new MessageFormat(policyRb.getString("POLICY_ENABLE_SUC"));
      Object[] args = {getOname(pageInfo)};
      String msg = msgFmt.format(args);
            
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));   
      info.put("mainText", msg);
      
      request.setAttribute("info", info);            
    } catch(Exception e)
    {
      Hashtable errors = new Hashtable();
     
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      
      request.setAttribute("errors", errors);      
    }
    // Both outcomes refresh the list and return to the list page, so the policy's current status
    // is shown.
    return onRedisplay(pageInfo) ;
  }

  /**
   * Performs Disable Policy event
   * 
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  private String onDisablePolicy(PageInfo pageInfo) throws ServletException, IOException
  {
 
    // Mirror of onEnablePolicy using disablePolicy. onEvent reaches it for the disablePolicy
    // event, which the confirmation pages are given as their event attribute.
    PolicySQLUtil util = PolicySQLUtil.getInstance() ;
    HttpServletRequest request = pageInfo.getServletRequest() ;
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    Hashtable info = new Hashtable();
    
    try
    {
      util.disablePolicy(request.getParameter("oname") ,  getEMConnection(pageInfo));
      ResourceBundle policyRb = NLSUtil.getBundle(PolicyMsg.class.getName(), request);
      MessageFormat msgFmt = new MessageFormat(policyRb.getString("POLICY_DISABLE_SUC"));
      Object[] args = {getOname(pageInfo)};
      String msg = msgFmt.format(args);
            
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      info.put("mainText", msg);
      
      request.setAttribute("info", info);            
    } catch(Exception e)
    {
      Hashtable errors = new Hashtable();
     
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      
      request.setAttribute("errors", errors);
    }
    // The list is refreshed whether or not the statement succeeded.
    return onRedisplay(pageInfo) ;
  }
  private String onSubscribeUnsubscribe(PageInfo pageInfo) throws ServletException, IOException
  {
    // Prepares the subscription confirmation without changing the database; the current
    // subscription state decides which action the page offers.
    PolicySQLUtil util = PolicySQLUtil.getInstance() ;
    HttpServletRequest request = pageInfo.getServletRequest() ;
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    Hashtable errors = new Hashtable();
    String policyName = getOname(pageInfo);
    MessageFormat msgFmt = null;
    ResourceBundle policyRb;
   
    try
    {
      boolean subscribed = util.isPolicySubscribed( getEMConnection(pageInfo),policyName);
            
      policyRb = ResourceBundle.getBundle(PolicyMsg.class.getName(),
        NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      // The event attribute names the opposite of the current state: unsubscribe when the policy
      // is subscribed, subscribe otherwise. onEvent handles both events.
      if(subscribed)
      {
        msgFmt = new MessageFormat(policyRb.getString("POLICY_UNSUBS_CONF"));
        request.setAttribute("event",  "unsubscribe");
      }
      else
      {
        msgFmt = new MessageFormat(policyRb.getString("POLICY_SUBS_CONF"));
        request.setAttribute("event",  "subscribe");
      }
               
      request.setAttribute("confMessage" , msgFmt.format(new Object[]{policyName}));
    } catch(Exception e)
    {
      // If the state check fails, only the errors attribute is set, and the confirmation page is
      // still returned.
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      
      request.setAttribute("errors", errors);
    }
    // The database change is made later by onSubscribePolicy or onUnsubscribePolicy, when the
    // chosen event arrives.
    return SUBS_UNSUBS_PAGE;
  }
  private String onSubscribePolicy(PageInfo pageInfo)  throws ServletException, IOException
  {
    // Subscribes the policy named by oname and then refreshes the list; an error replaces the
    // success message.
    PolicySQLUtil util = PolicySQLUtil.getInstance() ;
    HttpServletRequest request = pageInfo.getServletRequest() ;
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    Hashtable info = new Hashtable();
    
    try
    {
      util.subscribePolicy(request.getParameter("oname") ,  getEMConnection(pageInfo));
      ResourceBundle policyRb = NLSUtil.getBundle(PolicyMsg.class.getName(), request);
      MessageFormat msgFmt = new MessageFormat(policyRb.getString("SUBSCRIBE_SUC"));
      Object[] args = {getOname(pageInfo)};
      String msg = msgFmt.format(args);
            
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      info.put("mainText", msg);
      
      request.setAttribute("info", info);            
    } catch(Exception e)
    {
      Hashtable errors = new Hashtable();
     
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      
      request.setAttribute("errors", errors);
    }
    return onRedisplay(pageInfo) ;
  }
  private String onUnsubscribePolicy(PageInfo pageInfo)  throws ServletException, IOException
  {
    // Unsubscribes the policy named by oname, with the same success and error reporting as
    // onSubscribePolicy.
    PolicySQLUtil util = PolicySQLUtil.getInstance() ;
    HttpServletRequest request = pageInfo.getServletRequest() ;
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    Hashtable info = new Hashtable();
    
    try
    {
      util.unsubscribePolicy(request.getParameter("oname") ,  getEMConnection(pageInfo));
      ResourceBundle policyRb = NLSUtil.getBundle(PolicyMsg.class.getName(), request);
      MessageFormat msgFmt = new MessageFormat(policyRb.getString("UNSUBSCRIBE_SUC"));
      Object[] args = {getOname(pageInfo)};
      String msg = msgFmt.format(args);
            
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      info.put("mainText", msg);
      
      request.setAttribute("info", info);            
    } catch(Exception e)
    {
      Hashtable errors = new Hashtable();
     
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      
      request.setAttribute("errors", errors);
    }
    return onRedisplay(pageInfo) ;
  }
  
  /**
   * Populate & Validate the Audit Users list from the UI
   * 
   * @param pageInfo
   */
  private void setAuditUsersTableValues(PageInfo pageInfo)
  {
    // Copies the posted audit settings of the visible rows into the ListUtil of the audit
    // operation currently shown, then applies a removeAuditUsers selection.
    Policy policy = getPolicyAdminBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    AuditOptionsList optionsList = getAuditOptionsList(pageInfo);
    
    // Audit options are grouped by operation. The HashMap key is the list's type as an Integer,
    // the same index chosen in the audit operations list.
    ListUtil auditUsers = (ListUtil) policy.getAuditOptions().get(
      new Integer(optionsList.getType()));
    if (auditUsers != null)
    {
      // Reads min(rowCount, 10) rows: a table with 4 rows reads 4, one with 25 reads 10. Posted
      // fields are matched by their position on the page.
      for (int i = 0; i < (optionsList.getRowCount() < 10
        ? optionsList.getRowCount() : 10); i++)
      {
        int absoluteIndex = i + optionsList.getStartIndex() - 1;
        // The user name comes from column 0 of the table model, not from the post.
        String name = (String)optionsList.getDataAt(absoluteIndex, 0);
        String auditOnSucBy = request.getParameter("auditUsersList:AUDIT_ON_SUC_BY:"
          + Integer.toString(i));
        String auditOnFailBy = request.getParameter("auditUsersList:AUDIT_ON_FAIL_BY:"
          + Integer.toString(i));
        
        // Rows with no success setting are skipped. When one is posted, both values go through
        // Integer.parseInt, which throws NumberFormatException for blank or non-numeric text; that
        // exception is not caught here.
        if (auditOnSucBy != null && !auditOnSucBy.trim().equals(""))
        {
          // Create flow: a changed row replaces its old option in the displayed, total and new
          // lists, at the old option's positions.
          if (policy.isCreating())
          {
            // get only totalList, dispList and newList
            ArrayList totalList = (ArrayList) auditUsers.getTotalList();
            ArrayList dispList = (ArrayList) auditUsers.getDisplayedList();
            ArrayList newList = (ArrayList) auditUsers.getNewObjs();
            
            AuditOption uiOption = new AuditOption(name, optionsList.getType());
            uiOption.setAuditByOnFailure(Integer.parseInt(auditOnFailBy));
            uiOption.setAuditByOnSuccess(Integer.parseInt(auditOnSucBy));
            
            AuditOption existingOption = null;
            
            if (absoluteIndex < dispList.size())
            {
              existingOption = (AuditOption) dispList.get(absoluteIndex);
              // Options are compared with equals, so a row whose values did not change leaves the
              // lists as they are.
              if (!uiOption.equals(existingOption)) // Has user is editing existing row?
              {
                // update displayed list for the editing row
                dispList.set(absoluteIndex, uiOption);
                totalList.set(totalList.indexOf(existingOption), uiOption);
                newList.set(newList.indexOf(existingOption), uiOption);
              } 
            } 
          } else // EDIT mode
          {
            //get all the lists
            ArrayList totalList = (ArrayList) auditUsers.getTotalList();
            ArrayList dispList = (ArrayList) auditUsers.getDisplayedList();
            ArrayList newList = (ArrayList) auditUsers.getNewObjs();
            ArrayList modifiedList = (ArrayList) auditUsers.getModifiedObjs();
            ArrayList removedList = (ArrayList) auditUsers.getDeletedObjs();
            
            // Edit flow: an existing option whose success or failure setting differs from the post
            // is updated in place and listed as modified only once.
            if (optionsList.isEditingRow(absoluteIndex)) // Are we editing existing option?
            {
              AuditOption existingOption = (AuditOption) dispList.get(absoluteIndex);
              // Original object exists so just update original data structure and add to modifiedList
              if (Integer.parseInt(auditOnFailBy) != existingOption.getAuditByOnFailure()
              || Integer.parseInt(auditOnSucBy) != existingOption.getAuditByOnSuccess())
              {
                if (modifiedList.contains(existingOption))
                {
                  existingOption.setAuditByOnFailure(Integer.parseInt(auditOnFailBy));
                  existingOption.setAuditByOnSuccess(Integer.parseInt(auditOnSucBy));  
                } else
                {
                  existingOption.setAuditByOnFailure(Integer.parseInt(auditOnFailBy));
                  existingOption.setAuditByOnSuccess(Integer.parseInt(auditOnSucBy));  
                      
                  modifiedList.add(existingOption);
                }
              }
            } else
            // editing new entry and just added to the table list
            {              
              // An option added during this edit is swapped into the displayed, total and new
              // lists when it differs from what was there.
              AuditOption uiOption = new AuditOption(name, optionsList.getType());
              uiOption.setAuditByOnFailure(Integer.parseInt(auditOnFailBy));
              uiOption.setAuditByOnSuccess(Integer.parseInt(auditOnSucBy));
                  
              AuditOption existingOption = null;
                  
              if (absoluteIndex < dispList.size())
              {
                existingOption = (AuditOption) dispList.get(absoluteIndex);
                if (!uiOption.equals(existingOption)) // Has user is editing existing row?
                {
                  // update displayed list for the editing row
                  dispList.set(absoluteIndex, uiOption);

                  totalList.set(totalList.indexOf(existingOption), uiOption);

                  // update new list
                  newList.set(newList.indexOf(existingOption), uiOption);

                }                          
              }
            }
          }
        }  
      }//end of for loop
      // Removal runs after the posted values are copied, so changes to the remaining rows are
      // kept.
      String event = Em2goUtil.getParameterFromRequest(request, "event");
      if (event.equals("removeAuditUsers"))
      {  
        ServletRequestDataSet dset = new ServletRequestDataSet(request, AUDIT_USERS_LIST_BEAN);
        int selectedIndices[] = MultipleSelectionBean.getSelectedIndices(dset);
        // fetch the displayed, new, total,removed and modified lists
        ArrayList dispList = (ArrayList) auditUsers.getDisplayedList();
        ArrayList modifiedList = (ArrayList) auditUsers.getModifiedObjs();
        ArrayList newList = (ArrayList) auditUsers.getNewObjs();
        ArrayList totalList = (ArrayList) auditUsers.getTotalList();
        ArrayList remList = (ArrayList) auditUsers.getDeletedObjs();              
        // Remove the selected option(s) from UI bean and put them into the removed list.
        for (int i = 0; i < selectedIndices.length; i++)
        {
          // Get the absolute index of option(s) selected for removal              
          int absoluteIndex = selectedIndices[i] + optionsList.getStartIndex() - 1; 
          // Removing at absoluteIndex - i makes up for the shift caused by earlier removals in
          // this loop.
          AuditOption removedOption = null; 
            
          // In edit mode, saved options go to the deleted list and leave the modified list; added
          // ones leave the new and total lists.
          if (policy.isEditing())
          { 
            if (optionsList.isEditingRow(absoluteIndex))
            {
              // Existing option selected for removal because in EDIT mode so move that Option to removed list
              removedOption = (AuditOption)dispList.remove(absoluteIndex - i);
                
              // Remove option from modifiedList if changed in UI
              if (modifiedList.contains(removedOption))                    
                modifiedList.remove(removedOption);                  
                  
              remList.add(removedOption);
                    
            } else  // Just added option selected for removal
            {
              // Just added option selected for removal in EDIT mode so remove it from all Lists
              removedOption = (AuditOption)dispList.remove(absoluteIndex - i);                  
                  
              if (newList.contains(removedOption))
                newList.remove(removedOption);
                  
              if (totalList.contains(removedOption))
                totalList.remove(removedOption);
                }
              } else // CREATE or Wizard mode
              {
                // Just added option selected for removal in CREATE or Wizard mode so remove it from all Lists
                removedOption = (AuditOption)dispList.remove(absoluteIndex - i);

                if (newList.contains(removedOption))                  
                  newList.remove(removedOption);
              
                if (totalList.contains(removedOption))
                  totalList.remove(removedOption);
            }                         
          }
        }
        // The table is rebuilt from the ListUtil whether or not anything was removed.
        optionsList.populate(auditUsers);
      }
    }
  

  /**
   * Populate & Validate the Policy admins list from the UI
   * 
   * @param pageInfo
   */
  private void setPolicyAdminsTableValues(PageInfo pageInfo)
  {
    // Applies a removeAdmins selection to the policy administrators and rebuilds the admins table
    // from the displayed list. Admin entries are plain name strings, so there are no posted field
    // values to copy.
    Policy policy = getPolicyAdminBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ListUtil admins = policy.getPolicyAdmins();
    UsersList adminsList = getPolicyAdminsList(pageInfo);
    if(admins != null)
    {
      String event = Em2goUtil.getParameterFromRequest(request, "event");
      if (event.equals("removeAdmins"))
      {  
        ServletRequestDataSet dset = new ServletRequestDataSet(request, POLICY_ADMINS_LIST_BEAN);
        int selectedIndices[] = MultipleSelectionBean.getSelectedIndices(dset);
       
        for (int i = 0; i < selectedIndices.length; i++)
        {
          //remove admin from list
          ArrayList dispList = (ArrayList) admins.getDisplayedList();
          // Earlier removals shift the displayed list, so the i-th selection is taken at its
          // absolute index minus i. For example, relative rows 1 and 3 on the first page remove
          // indexes 1 and then 2.
          String removedAdmin = (String)dispList.remove(selectedIndices[i] + adminsList.getStartIndex() - 1 - i);
          
          //remove admin from total and new lists if present.
          ArrayList newList = (ArrayList) admins.getNewObjs();
          ArrayList totalList = (ArrayList) admins.getTotalList();
          ArrayList remList = (ArrayList) admins.getDeletedObjs();
          
          // In edit mode, a name added in this session is simply dropped from the new list; any
          // other name is recorded in the deleted list. In create mode, the name leaves the new
          // and total lists.
          if (policy.isEditing())
          { 
            if(newList.contains(removedAdmin))
            newList.remove(removedAdmin);
            else
              remList.add(removedAdmin);          
          }else // CREATE or Wizard mode
          {
            if(newList.contains(removedAdmin))
              newList.remove(removedAdmin);
            
            if(totalList.contains(removedAdmin))
              totalList.remove(removedAdmin);
          }
       
        }
      }
    }
    // The admins table is refreshed from the displayed list on every copy of the advanced tab, not
    // only on removal.
    adminsList.populate((ArrayList)admins.getDisplayedList());
  }
  /**
   * Returns the message based on whether the single/multiple objects are to be deleted
   * 
   * @param pageInfo
   * @return String msg
   */
  private String getPolicyDeleteMsg(PageInfo pageInfo)
  {
    // Builds the delete confirmation text. A single delete uses the oname request attribute set by
    // handleEvent; without it, the names come from the multi-selection vector that onDelete
    // cached.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    String deleteObjects = "";
    boolean bMultiDelete = false;
    String otype = "LSPOLICY";
    String oname = null;
    
    oname = (String)request.getAttribute("oname");
    
    if (oname != null)
    {
      oname = BeanUtils.prepForDisplay(oname);
      deleteObjects = oname;
      bMultiDelete = false;
    } else
    {
      // The keys are LSPOLICY@@multiOpSnames and LSPOLICY@@multiOpOnames; onDelete stores them,
      // with an empty vector for the schema names.
      Vector snames = (Vector)getCachedObject(pageInfo, "", otype + "@@"
        + "multiOpSnames");
        
      Vector onames = (Vector)getCachedObject(pageInfo, "", otype + "@@"
        + "multiOpOnames");

      // Names are joined with ", " and no trailing separator, so [A, B, C] gives "A, B, C". A
      // missing vector gives an empty string but still selects the multi-delete message.
      int size = (onames == null) ? 0 : onames.size();
      for (int i = 0; i < size; i++)
      {
        String fullName = "";

        fullName = (String)onames.elementAt(i);
        deleteObjects += fullName;

        if (i == (size-1))
          continue;

        deleteObjects += ", ";
      }
      bMultiDelete = true;
    }
    String msg = "";

    if (!bMultiDelete)
    {
      // otype starts as the internal code LSPOLICY and is replaced by the localized OLS_POLICY
      // label before SURE_DELETE is formatted.
      if (otype != null)
        otype = rb.getString("OLS_POLICY");
      MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
      Object[] args = {otype, deleteObjects};

      msg = msgFmt.format(args);
    } else
    {
      //specific message for multi delete
      MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE_OBJECTS"));
      // A multiple delete uses SURE_DELETE_OBJECTS with the plural OLS_POLICIES label and the
      // joined names.
      Object[] args = {rb.getString("OLS_POLICIES"), deleteObjects};

      msg = msgFmt.format(args);
    }
    return msg;
  }

  /**
   * Gets the cached list of Levels, building it from the Policy object when
   * not cached. In create mode an empty policy gets five blank rows.
   * 
   * @param pageInfo
   * @return LevelsList.
   */
  private LabelComponentList getLevelsList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    LabelComponentList list = (LabelComponentList) getCachedObject(pageInfo, LEVELS_LIST_BEAN);
    if (list == null)
    {
      list = new LabelComponentList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
        0, getPolicyAdminBean(pageInfo).isCreating(), false);
      list.populate(getPolicyAdminBean(pageInfo).getLevels());
      // The five blank rows go into both the table and the displayed list, as blank kind 0
      // objects, so table row n and displayed entry n stay aligned; setLevelTableValues depends on
      // that alignment.
      if(getPolicyAdminBean(pageInfo).isCreating() && getPolicyAdminBean(pageInfo).getLevels().getDisplayedList().size() == 0)
      {
        list.add5Rows();
        ListUtil levels = getPolicyAdminBean(pageInfo).getLevels();
        LabelComponent uiLevel;
        for(int i = 0; i < 5; i++)
        {
          uiLevel = new LabelComponent(0);
          (levels.getDisplayedList()).add(uiLevel);
        }
      }
    }
    // Cached under LEVELS_LIST_BEAN, the same key getLevelsListForView uses. The create, edit,
    // createLike and view events clear that key, so each page builds its own form of the list.
    setCachedObject(pageInfo, LEVELS_LIST_BEAN, list);
    return list;
  }

  /**
   * Gets the list for LevelsList used for viewing
   * @param pageInfo
   * @return
   */
  private LabelComponentList getLevelsListForView(PageInfo pageInfo){
    // Shares the LEVELS_LIST_BEAN cache key with getLevelsList, so a list already cached by either
    // method is reused as it is.
    HttpServletRequest request = pageInfo.getServletRequest();
    LabelComponentList list = (LabelComponentList) getCachedObject(pageInfo, LEVELS_LIST_BEAN);
    if (list == null)
    {
      // Built with kind 0 and the two flags false and true, where the tab's list passes the
      // policy's creating flag and false.
      list = new LabelComponentList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
        0, false, true);
      list.populate(getPolicyAdminBean(pageInfo).getLevels());
    }
    setCachedObject(pageInfo, LEVELS_LIST_BEAN, list);
    return list;
  }
  private PolicyAppliedObjectsList getAppliedTablesList(PageInfo pageInfo)
  {
    // Lists the objects the policy is applied to, built with kind 0 and the policy name. It is
    // fetched once and then served from the cache until removeCachedObjects clears it.
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyAppliedObjectsList list = (PolicyAppliedObjectsList)getCachedObject(pageInfo,
      APPLIED_TABLES_LIST);
    if (list == null)
    {
      list = new PolicyAppliedObjectsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
        0, getPolicyAdminBean(pageInfo).getName() );
        
      try
      {
        list.populate(getEMConnection(pageInfo));
      } catch (Exception e)
      {
        // A failed query leaves the list empty, and the empty list is still cached, so a later
        // redisplay does not query again until the cache is cleared.
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();

        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }      
    }
    setCachedObject(pageInfo, APPLIED_TABLES_LIST, list);
    return list;
  }
  private PolicyAppliedObjectsList getAppliedSchemasList(PageInfo pageInfo)
  {
    // Same as getAppliedTablesList, but built with kind 1.
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyAppliedObjectsList list = (PolicyAppliedObjectsList)getCachedObject(pageInfo,
      APPLIED_SCHEMAS_LIST);
    if (list == null)
    {
      list = new PolicyAppliedObjectsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
        1, getPolicyAdminBean(pageInfo).getName());   
        
      try
      {
        list.populate(getEMConnection(pageInfo));
      } catch (Exception e)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();

        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }            
    }
    setCachedObject(pageInfo, APPLIED_SCHEMAS_LIST, list);
    return list;
  }
  
  private PolicyAuthObjectsList getAuthUsersList(PageInfo pageInfo)
  {
    // Authorization list for the policy, built with kind 0 and scoped by the type and target
    // parameters. Only the view event clears it, so each view fetches it again.
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyAuthObjectsList list = (PolicyAuthObjectsList)getCachedObject(pageInfo,
      AUTH_USERS_LIST);
    if (list == null)
    {
      String type = request.getParameter("type");
      String target = request.getParameter("target");
      list = new PolicyAuthObjectsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
        0, getPolicyAdminBean(pageInfo).getName(), type, target);
      try
      {
        list.populate(getEMConnection(pageInfo));
      } catch (Exception e)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();

        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }
    setCachedObject(pageInfo, AUTH_USERS_LIST, list);
    return list;
  }
  
  private PolicyAuthObjectsList getAuthProgUnitsList(PageInfo pageInfo)
  {
    // Same as getAuthUsersList, but built with kind 1; it is also cleared only by the view event.
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyAuthObjectsList list = (PolicyAuthObjectsList)getCachedObject(pageInfo,
      AUTH_PROG_UNITS_LIST);
    if (list == null)
    {
      String type = request.getParameter("type");
      String target = request.getParameter("target");
      list = new PolicyAuthObjectsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
        1, getPolicyAdminBean(pageInfo).getName(), type, target);      
      try
      {
        list.populate(getEMConnection(pageInfo));
      } catch (Exception e)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();

        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }
    setCachedObject(pageInfo, AUTH_PROG_UNITS_LIST, list);
    return list;
  }
  /**
   * Gets the cached list of Groups, building it from the Policy object when
   * not cached. In create mode an empty policy gets five blank rows.
   * 
   * @param pageInfo
   * @return GroupsList.
   */
  private LabelComponentList getGroupsList(PageInfo pageInfo)
  {
    if(s_log.isDebugEnabled())
      s_log.debug("IN");
    
    // Kind 2 groups table. When a new policy has no groups, five table rows and five blank kind 2
    // objects are added together, keeping the table and the displayed list aligned by index.
    HttpServletRequest request = pageInfo.getServletRequest();
    LabelComponentList list = (LabelComponentList) getCachedObject(pageInfo, GROUPS_LIST_BEAN);
            
    if (list == null)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("GROUPS_LIST_BEAN got from cache is null. Fetching fresh data from PolicyAdminBean.");
      list = new LabelComponentList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
        2, getPolicyAdminBean(pageInfo).isCreating(),false);
      list.populate(getPolicyAdminBean(pageInfo).getGroups());
      if(getPolicyAdminBean(pageInfo).isCreating() && getPolicyAdminBean(pageInfo).getGroups().getDisplayedList().size() == 0)
      {
        list.add5Rows();
        ListUtil groups = getPolicyAdminBean(pageInfo).getGroups();
        LabelComponent uiGroup;
        for(int i = 0; i < 5; i++)
        {
          uiGroup = new LabelComponent(2);
          (groups.getDisplayedList()).add(uiGroup);
        }
      }
    }
    setCachedObject(pageInfo, GROUPS_LIST_BEAN, list);
    return list;
  }

  /**
   * Gets the cached list of Compartments, building it from the Policy object
   * when not cached. In create mode an empty policy gets five blank rows.
   * 
   * @param pageInfo
   * @return
   */
  private LabelComponentList getCompartmentsList(PageInfo pageInfo)
  {
    // Kind 1 compartments table. Its five blank rows for an empty new policy are paired with five
    // blank kind 1 objects in the displayed list, so the indexes line up.
    HttpServletRequest request = pageInfo.getServletRequest();
    LabelComponentList list = (LabelComponentList) getCachedObject(pageInfo, COMPARTMENTS_LIST_BEAN);
    if (list == null)
    {
      list = new LabelComponentList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
        1, getPolicyAdminBean(pageInfo).isCreating(),false);
      list.populate(getPolicyAdminBean(pageInfo).getCompartments());
      if(getPolicyAdminBean(pageInfo).isCreating() && getPolicyAdminBean(pageInfo).getCompartments().getDisplayedList().size() == 0)
      {
        list.add5Rows();
        ListUtil compartments = getPolicyAdminBean(pageInfo).getCompartments();
        LabelComponent uiCompartment;
        for(int i = 0; i < 5; i++)
        {
          uiCompartment = new LabelComponent(1);
          (compartments.getDisplayedList()).add(uiCompartment);
        }
      }
    }
    setCachedObject(pageInfo, COMPARTMENTS_LIST_BEAN, list);
    return list;
  }
  /**
   * Gets the Policy Administrator data bean from the current servlet request.
   * 
   * @param pageInfo
   * @return PolicyAdministrator data bean
   */
  
  private Policy getPolicyAdminBean(PageInfo pageInfo)
  {
    // Returns null when the superclass bean is not a Policy. The callers here use the result
    // directly, so they rely on being called for pages backed by a Policy.
    Object bean = super.getBean(pageInfo);
    
    if(bean instanceof Policy)
      return((Policy)bean);

    return null;
  }

  
  /**
   * Gets the list of Audit users of which options need to be fetched
   * 
   * @param pageInfo
   * @return AuditOperation
   */
  private AuditOptionsList getAuditOptionsList(PageInfo pageInfo)
  { 
    // A new list is typed by the selected audit operation index, which is 0 when none is posted,
    // and is filled from the matching ListUtil. When that operation has no entry, the list stays
    // empty.
    HttpServletRequest request = pageInfo.getServletRequest();
    AuditOptionsList list = (AuditOptionsList) getCachedObject(pageInfo, AUDIT_USERS_LIST_BEAN);
    if(list == null)
    {
      list = new AuditOptionsList(NLSUtil.getClientLocale(pageInfo.getServletRequest()), 
        getSelectedIndexOfAuditOperation(pageInfo), getPolicyAdminBean(pageInfo).isCreating());
     
       HashMap auditOptions = getPolicyAdminBean(pageInfo).getAuditOptions();
      
      if(auditOptions != null)
      {
        if(auditOptions.get(new Integer(getSelectedIndexOfAuditOperation(pageInfo))) != null)
        {
          ListUtil auditList = (ListUtil) auditOptions.get(new Integer(
            getSelectedIndexOfAuditOperation(pageInfo)));
          list.populate(auditList);
        }
      }
    }
    setCachedObject(pageInfo, AUDIT_USERS_LIST_BEAN, list);
    return list;
  }
  /**
   * Gets the list of Admins from the Policy Administrator data bean
   * 
   * @param pageInfo
   * @return UsersList
   */
  private UsersList getPolicyAdminsList(PageInfo pageInfo)
  { 
    // Builds the admins table from the policy's displayed admins when it is not cached. Later
    // changes go through setPolicyAdminsTableValues and onAdminUsersSelected, which both
    // repopulate it.
    HttpServletRequest request = pageInfo.getServletRequest();
    UsersList list = (UsersList) getCachedObject(pageInfo, POLICY_ADMINS_LIST_BEAN);
    
    if(list == null){
      if(s_log.isDebugEnabled())
        s_log.debug("Policy Admins list not found in cache. Retriving from Policy Admins Bean.");
  
      list = new UsersList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      ArrayList admins = (ArrayList)getPolicyAdminBean(pageInfo).getPolicyAdmins().getDisplayedList();
      if(admins != null && s_log.isDebugEnabled())
        s_log.debug("Size of Policy Admins list is "+admins.size()); 
      list.populate(admins);
    }       
    
    setCachedObject(pageInfo, POLICY_ADMINS_LIST_BEAN, list);
    return list;
  }
  

  /**
   * Helper method returning the absolute index of the selected policy
   * 
   * @param pageInfo
   * @return int SelectedIndex, -1 if none is selected
   */
  private int getSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    // The radio selection is posted relative to the visible page; relative 3 with the list
    // starting at 11 gives absolute 13. Returns -1 when no row is selected, and Integer.parseInt
    // throws NumberFormatException for a non-numeric value.
    PolicyList bean = getPolicyList(pageInfo);
    String selectedIndex = request.getParameter("policyList:selected");
    if (selectedIndex != null)
    {
      int relativeIndex = Integer.parseInt(selectedIndex);

      index = relativeIndex + bean.getStartIndex() - 1;
    }
    return index;

  }
  
  /**
   * Helper method to get selectedIndex of Audit Operation Table
   * 
   * @param pageInfo
   * @return
   */
  private int getSelectedIndexOfAuditOperation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    // The posted value is used directly as the operation index and as the key into the audit
    // options HashMap.
    String selectedIndex = request.getParameter("auditOpsList");
    if (selectedIndex != null)
    {
      index = Integer.parseInt(selectedIndex);
    } else
      // For the First time the page loads - make the first operation to be
      // selected by default as no other operation selected
      index = 0;
    return index;
  }
  /*
   * Removes cached lists and header states that must not survive the given event.
   */
 
  private void removeCachedObjects(PageInfo pageInfo,String event){
    
    if(s_log.isDebugEnabled())
      s_log.debug("IN");

    // Without an event, nothing is cleared.
    if (event == null)
      return;
  
    // Events that start work on a policy, or that change OLS, clear every per-policy table, the
    // LOV list, the header states and the multi-delete names, so the next page rebuilds them. The
    // string disbaleOLS matches the event name that onEvent dispatches on.
    if (event.equals("create") ||event.equals("edit")||event.equals("createLike")
        ||event.equals("doLoad") ||event.equals("view") ||event.equals("delete")
        ||event.equals("enableOLS") ||event.equals("disbaleOLS"))
      {
        removeCachedObject(pageInfo,LEVELS_LIST_BEAN);
        removeCachedObject(pageInfo,GROUPS_LIST_BEAN);
        removeCachedObject(pageInfo, COMPARTMENTS_LIST_BEAN);
        removeCachedObject(pageInfo, AUDIT_USERS_LIST_BEAN);
        removeCachedObject(pageInfo, POLICY_ADMINS_LIST_BEAN);
        removeCachedObject(pageInfo, SCHEMA_LIST_BEAN);
        removeCachedObject(pageInfo, APPLIED_SCHEMAS_LIST);
        removeCachedObject(pageInfo, APPLIED_TABLES_LIST);
        removeCachedObject(pageInfo, ADMIN_HEADER_STATE);
        removeCachedObject(pageInfo, AUDIT_HEADER_STATE);
        removeCachedObject(pageInfo, TABLES_HEADER_STATE);
        removeCachedObject(pageInfo, SCHEMAS_HEADER_STATE);
        removeCachedObject(pageInfo, USERS_HEADER_STATE);
        removeCachedObject(pageInfo, PROG_UNITS_HEADER_STATE);
        removeCachedObject(pageInfo, "", "LSPOLICY@@multiOpOnames");
      }
    // Events that change which policies exist, or their state, clear the policy list, the search
    // text and the selection mode, so the list is queried again.
    if(event.equals(DO_LOAD) || event.equals("apply") 
        ||event.equals("doDelete") || event.equals("enableOLS") 
        || event.equals("disbaleOLS"))
    {  
       
        removeCachedObject(pageInfo, POLICY_LIST_BEAN);
        removeCachedObject(pageInfo, POLICY_SEARCH_STRING);        
        removeCachedObject(pageInfo, SELECTION_MODE);
        
    }
    // The authorization lists are cleared only on view, the single page that shows them.
    if (event.equals("view"))
    {
      removeCachedObject(pageInfo,AUTH_USERS_LIST);
      removeCachedObject(pageInfo,AUTH_PROG_UNITS_LIST);
    }

  }
  
  /**
   * This function is specified by the superclass and is called by that class to
   * get the appropriate Javabean on the currently loaded page.
   * 
   * @param pageInfo
   * @param pageName Filename of the current page
   * @return Target of the current operation
   */
  protected Object getBean(PageInfo pageInfo, String pageName)
  {
    pageInfo.getServletRequest();
    // Maps a page file name to its bean: the list page to the PolicyList, the three tabs to the
    // Policy, and the LOV page to the SchemaList. Any other page, including the view page, gets
    // null, which makes onSubmitForm return without copying anything.
    Object bean = null;
    if (pageName == null)
      pageName = POLICY_LIST_PAGE;

    if (pageName.equals(POLICY_LIST_PAGE))
      bean = getPolicyList(pageInfo);
    else if (pageName.equals(POLICY_GENERAL_PAGE)
      || pageName.equals(POLICY_LABEL_COMP_PAGE) || pageName.equals(POLICY_ADVANCED_PAGE))
    {
      bean = getPolicyAdminBean(pageInfo);
    }else if(pageName.equals(SCHEMA_LIST_PAGE))
    {
      bean = getSchemaList(pageInfo);
    }
        
    return bean;
  }
  /**
   * This function is specified by the superclass and is called by that class to
   * get the back URL for all wizard pages.
   * 
   * @param pageInfo
   * @return String URL
   */
  @Override
  protected String getBackURL(PageInfo pageInfo)
  {
    String  baseURL;
    // Shape of the result: context path + "/console/" + page path +
    // "?event=finishShowSql&prevPage=" + the posted pageName, followed by target, type, oname,
    // otype, objectType and cancelURL from the current request.
    baseURL = pageInfo.getServletRequest().getContextPath()
      + "/console/" + pageInfo.getPath() + "?event=finishShowSql" + "&prevPage="
      + pageInfo.getServletRequest().getParameter("pageName");
    
    return ParamUtil.appendParams(baseURL, "target,type,oname,otype,objectType,cancelURL", pageInfo
      .getServletRequest());
  }

  @Override
  protected String getDefaultPage()
  {
    return POLICY_LIST_PAGE;
  }
  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    // Clears the cache entries the event makes stale before anything reads them. It then records
    // the policy being acted on, and either finishes two events here or passes the rest to the
    // superclass.
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = Em2goUtil.getParameterFromRequest(request,"event");
    
    // Remove cached objects for forwared references due to backend
    removeCachedObjects(pageInfo, event);
    
    if(event != null)
    {
      // Events that act on one policy resolve its name, from the selected list row when one is
      // posted and otherwise from the oname parameter. The name is stored as the oname request
      // attribute, which getPolicyDeleteMsg and onPolicyAction read.
      if(event.equals("edit") || event.equals("delete") 
        || event.equals("policyAction") || event.equals("createLike")
        || event.equals("view") || event.equals("subscribeUnsubscribe"))
      {         
        int selectedIndex = getSelectedIndex(pageInfo);
        String policyName = null;
        if (selectedIndex != -1)
        {
          PolicyList bean = (PolicyList) getBean(pageInfo, request
            .getParameter("pageName"));
          // Marking the row as selected keeps the selection when the list is drawn again.
          bean.setSelected(selectedIndex);
          // Column 0 of the policy list holds the policy name.
          policyName = (String)bean.getDataAt(selectedIndex, 0); 
        }
        else
        {
          if(s_log.isDebugEnabled())
            s_log.debug("SelecteIndex is null .Will get from the URL");
          policyName = request.getParameter("oname");
        }  
        if(s_log.isDebugEnabled())
          s_log.debug("The selected policy is "+policyName);
        request.setAttribute("oname", policyName);
      }
      // applyEdit and finishShowDisableConf choose the page and set its request attributes here,
      // instead of going through the superclass.
      if(event.equals("applyEdit"))
      {
        String newPage;
        newPage = handleApplyEdit(pageInfo);
        
        pageInfo.setFileName(newPage);
        
        // set the request attributes
        setRequestAttributes(pageInfo);
        
        return null;//make sure that this method returns null so that extra dispacth is not done
      }
      if(event.equals("finishShowDisableConf"))
      {
        String newPage;
        newPage = handleFinishShowDisableConf(pageInfo);
        
        pageInfo.setFileName(newPage);
        
        // set the request attributes
        setRequestAttributes(pageInfo);
        
        return null;//make sure that this method returns null so that extra dispacth is not done
      }
    }
    
    return super.handleEvent(pageInfo);
  }

  protected String handleApplyEdit(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if(s_log.isDebugEnabled())
      s_log.debug("IN");
    // Copies the current tab into the bean first; if there are errors, the user stays on the
    // posted page.
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    if(errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      String title = (String) errors.get("titleText");
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      // An error table titled INFORMATION is moved to the info attribute and clears the cached
      // sqlError. One titled SQL_ERROR keeps its text cached under sqlError.
      if(title != null && title.equals(rb.getString("INFORMATION")))
      {
        removeCachedObject(pageInfo, "sqlError");
        request.setAttribute("errors", null);
        request.setAttribute("info", errors);
      } else if(title != null && title.equals(rb.getString("SQL_ERROR")))
        setCachedObject(pageInfo, "sqlError", errors.get("mainText"));

      // return to this page
      return request.getParameter("pageName");  
    }
    
    Policy obj = getPolicyAdminBean(pageInfo);
    
    // Disabling a policy asks for confirmation first
    if(((PolicyAttributes)obj.getCurrentAttributes()).isEnabled() != 
      ((PolicyAttributes)obj.getOriginalAttributes()).isEnabled() && 
      ((PolicyAttributes)obj.getCurrentAttributes()).isEnabled() == false)
    {
      // Reached only when the saved policy was enabled and the edit switches it off. Instead of
      // saving, a confirmation is built that lists the tables and schemas the policy is applied
      // to.
      ResourceBundle  policyRb = NLSUtil.getBundle(PolicyMsg.class.getName(), request);
      PolicySQLUtil util = PolicySQLUtil.getInstance() ;
      ArrayList tables = null;
      ArrayList schemas = null;
      // If a lookup fails, its list stays null and its warning is left out.
      try{
        tables = util.getAppliedTablesList(getEMConnection(pageInfo), 
          getOname(pageInfo)) ;
      }catch(SQLException e)
      {
      }
      try{
        schemas = util.getAppliedSchemasList(getEMConnection(pageInfo), 
          getOname(pageInfo)) ;
      }catch(SQLException e)
      {
      }
      // Names are joined with ", ", so [T1, T2] gives "T1, T2", and the result is formatted into
      // the APPLIED_TABLE_LIST_WARN text.
      if(tables != null && tables.size() > 0)
      {
        StringBuffer buffer = new StringBuffer("");
        for(int i=0;i < tables.size(); i++){
          if(i == 0)
            buffer =  buffer.append((String) tables.get(i));
          else
            buffer =  buffer.append(", ").append((String) tables.get(i));
        }
        MessageFormat msgFmt = new MessageFormat(policyRb.getString("APPLIED_TABLE_LIST_WARN"));
        Object[] args = {buffer.toString()};
        String msg = msgFmt.format(args);
        request.setAttribute("appliedTableWarn", msg);   
      }  
      if(schemas != null && schemas.size() > 0)
      {
        StringBuffer buffer = new StringBuffer("");
        for(int i=0;i < schemas.size(); i++){
          if(i == 0)
            buffer =  buffer.append((String) schemas.get(i));
          else
            buffer =  buffer.append(", ").append((String) schemas.get(i));
        }        
        MessageFormat msgFmt = new MessageFormat(policyRb.getString("APPLIED_SCHEMA_LIST_WARN"));
        Object[] args = {buffer.toString()};
        String msg = msgFmt.format(args);
        request.setAttribute("appliedSchemaWarn", msg);       
      }      
      // confMessage, the event disablePolicy and the destination POLICY_REDISPLAY_PAGE describe
      // the confirmation. prevPage records the page being edited, the same value that
      // handleFinishShowDisableConf later returns from pageName.
      request.setAttribute("confMessage", policyRb.getString("POLICY_DISABLE_CONF"));
      request.setAttribute("event",  "disablePolicy");
      request.setAttribute("destination", POLICY_REDISPLAY_PAGE);
      String returnPage = DISABLE_CONFIRMATION_PAGE; 
      String prevPage = request.getParameter("pageName");
      request.setAttribute("prevPage", prevPage);          
      return returnPage;
      
    } else
    {
      // Any other change is saved directly through handleApply, which copies the form again before
      // committing.
      return handleApply(pageInfo);      
    }
  }
  protected String handleFinishShowDisableConf(PageInfo pageInfo)
  {
    // Returns to the page that was open before the disable confirmation, as named by the posted
    // pageName.
    HttpServletRequest request = pageInfo.getServletRequest() ;
    return request.getParameter("pageName"); 
  }
  @Override
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    // Maps the event to a handler and returns the file name of the next page; a null return leaves
    // the page to a forward that was already set. Tab, row and removal events first copy the
    // posted form, and if there are errors they return to the posted page with the errors
    // attribute set.
    HttpServletRequest request = pageInfo.getServletRequest();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicyController : onEvent -> IN Event is " + event);
    }

    // With no event, a post from the list page is treated as a search, a post from the advanced
    // tab shows that tab again, and anything else falls back to the list page.
    if (event == null || event.trim().equals(""))
    {
      // get the page name
      String pageName = request.getParameter("pageName");
      if (pageName == null || pageName.equals(""))
        return POLICY_LIST_PAGE;

      if(pageName.equals(POLICY_ADVANCED_PAGE))
      {
        return POLICY_ADVANCED_PAGE;
      }
      if (pageName.equals(POLICY_LIST_PAGE))
      {
        onSubmitForm(pageInfo);
        onSearch(pageInfo);
      }
      return POLICY_LIST_PAGE;

    } else
    {
      // doLoad has already cleared the list and the search text in removeCachedObjects, so the
      // list page rebuilds them.
      if (event.equals("doLoad"))
      {
        return POLICY_LIST_PAGE;
      } else if (event.equals("search"))
      {
        // A search first copies the posted search fields into the list bean, then repopulates it.
        onSubmitForm(pageInfo);
        onSearch(pageInfo);
        return request.getParameter("pageName");
      }else if(event.equals("redisplay"))
      {        
        return onRedisplay(pageInfo);
      } else if (event.equals("schemaSearch"))
      {
        onSubmitForm(pageInfo);
        onSchemaSearch(pageInfo);
        return request.getParameter("pageName");
      } else if (event.equals("create") 
        || event.equals("edit") || event.equals("createLike"))
      {
        return POLICY_GENERAL_PAGE;
      } else if (event.equals("view"))
      {
        return POLICY_VIEW_PAGE;
      } else if (event.equals("subTabGeneral"))
      {
        // Switching tabs saves the current tab into the bean first; a tab with errors is shown
        // again instead of the requested one.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        }
        return POLICY_GENERAL_PAGE;
      } else if (event.equals("subTabLabelComps"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        }
        return POLICY_LABEL_COMP_PAGE;
      } else if (event.equals("subTabAdvanced"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        }
        return POLICY_ADVANCED_PAGE;
      } else if (event.equals("add5LevelRows"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        }
        // Five table rows and five blank kind 0 levels are added together, so the table rows and
        // the displayed list stay aligned by index.
        LabelComponentList levelsList = getLevelsList(pageInfo);
        levelsList.add5Rows();
        Policy policy = getPolicyAdminBean(pageInfo);
        ListUtil levels = policy.getLevels();
        LabelComponent uiLevel;
        for(int i = 0; i < 5; i++)
        {
          uiLevel = new LabelComponent(0);
          (levels.getDisplayedList()).add(uiLevel);
        }
        return POLICY_LABEL_COMP_PAGE;
      } else if (event.equals("add5CompartmentRows"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        }
        // Five blank kind 1 objects and five table rows are added, keeping the displayed list and
        // the table the same length.
        Policy policy = getPolicyAdminBean(pageInfo);
        ListUtil compartments = policy.getCompartments();
        LabelComponent uiComp;
        for(int i = 0; i < 5; i++)
        {
          uiComp = new LabelComponent(1);
          (compartments.getDisplayedList()).add(uiComp);
        }
        LabelComponentList compartmentsList = getCompartmentsList(pageInfo);
        compartmentsList.add5Rows();
        
        return POLICY_LABEL_COMP_PAGE;
      } else if (event.equals("add5GroupRows"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        }
        // Groups get five table rows and five blank kind 2 objects, preserving the same index
        // alignment.
        LabelComponentList GroupsList = getGroupsList(pageInfo);
        GroupsList.add5Rows();
        Policy policy = getPolicyAdminBean(pageInfo);
        ListUtil groups = policy.getGroups();
        LabelComponent uiGroup;
        for(int i = 0; i < 5; i++)
        {
          uiGroup = new LabelComponent(2);
          (groups.getDisplayedList()).add(uiGroup);
        }
        return POLICY_LABEL_COMP_PAGE;
      } else if(event.equals("deleteLevels") || event.equals("deleteCompartments") 
          || event.equals("deleteGroups"))
      {
        // The deletion itself happens inside onSubmitForm, because each set*TableValues method
        // checks the event after copying its table.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        }
        return POLICY_LABEL_COMP_PAGE;
      } 
      else if (event.equals("disablePolicy"))
      {
        return onDisablePolicy(pageInfo);
      } else if (event.equals("enablePolicy"))
      {
        return onEnablePolicy(pageInfo);
      } else if (event.equals("subscribeUnsubscribe"))
      {
        return onSubscribeUnsubscribe(pageInfo);
      } else if (event.equals("subscribe"))
      {
        return onSubscribePolicy(pageInfo);
      }else if (event.equals("unsubscribe"))
      {
        return onUnsubscribePolicy(pageInfo);
      }
      else if (event.equals("policyAction"))
      {
        return onPolicyAction(pageInfo);
      }else if (event.equals("showUsers"))
      {
       Hashtable errors = onSubmitForm(pageInfo);
       if (errors != null && !errors.isEmpty())
       {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
       }
       // showUsers switches the audit users table to the operation now selected and, when that
       // operation has a ListUtil, refills the table from it.
       AuditOptionsList list = getAuditOptionsList(pageInfo);      
         
       HashMap auditOptions = getPolicyAdminBean(pageInfo).getAuditOptions();
           
        if(auditOptions != null)
        {
          if(auditOptions.get(new Integer(getSelectedIndexOfAuditOperation(pageInfo))) != null)
          {
            ListUtil auditList = (ListUtil) auditOptions.get(new Integer(
                getSelectedIndexOfAuditOperation(pageInfo)));
            list.setType(getSelectedIndexOfAuditOperation(pageInfo));
            list.populate(auditList);
          }
        }
        setCachedObject(pageInfo, AUDIT_USERS_LIST_BEAN, list); 
        return  request.getParameter("pageName");
      }
       else if(event.equals("showUsersLovForAuditUsers") || event.equals("showUsersLovForAdmins"))
        { 
          // The user list is dropped so that getSchemaList queries again with the query that
          // matches this picker.
          removeCachedObject(pageInfo, SCHEMA_LIST_BEAN);
          return SCHEMA_LIST_PAGE;       
        
        }else if (event.equals("adminUsersSelected"))
        { 
         return onAdminUsersSelected(pageInfo);
        }else if (event.equals("auditUsersSelected"))
        { 
          return onAuditUsersSelected(pageInfo);
        } else if(event.equals("removeAdmins"))
        {
          Hashtable errors = onSubmitForm(pageInfo);
          if (errors != null && !errors.isEmpty())
          {
            request.setAttribute("errors", errors);
            return request.getParameter("pageName");
          }
          return POLICY_ADVANCED_PAGE;
        }else if(event.equals("removeAuditUsers"))
        {
          Hashtable errors = onSubmitForm(pageInfo);
          if (errors != null && !errors.isEmpty())
          {
            request.setAttribute("errors", errors);
            return request.getParameter("pageName");
          }
          return POLICY_ADVANCED_PAGE;
        }else if(event.equals("hide"))
        {
          // hide and show store the expand state of the header named by source; an unknown source
          // changes nothing.
          String id = request.getParameter("source");  
          if(id != null)
          {            
            if(id.equals("auditHeader"))
              setCachedObject(pageInfo, AUDIT_HEADER_STATE, new Boolean(
                false));                       
            else if(id.equals("adminHeader"))
              setCachedObject(pageInfo, ADMIN_HEADER_STATE, new Boolean(
                false));
            else if(id.equals("tablesHeader"))
              setCachedObject(pageInfo, TABLES_HEADER_STATE, new Boolean(
                false));
            else if(id.equals("schemasHeader"))
              setCachedObject(pageInfo, SCHEMAS_HEADER_STATE, new Boolean(
                false));
            else if(id.equals("usersHeader"))
              setCachedObject(pageInfo, USERS_HEADER_STATE, new Boolean(
              false));
            else if(id.equals("progUnitsHeader"))
              setCachedObject(pageInfo, PROG_UNITS_HEADER_STATE, new Boolean(
                false));
          }
                       
          return request.getParameter("pageName"); 
        }else if(event.equals("show"))
        {
          String id = request.getParameter("source");  
          if(id != null)
          {            
            if(id.equals("auditHeader"))
              setCachedObject(pageInfo, AUDIT_HEADER_STATE, new Boolean(
                true));                        
            else if(id.equals("adminHeader"))
              setCachedObject(pageInfo, ADMIN_HEADER_STATE, new Boolean(
                true));
            else if(id.equals("tablesHeader"))               
              setCachedObject(pageInfo, TABLES_HEADER_STATE, new Boolean(
                true));
            else if(id.equals("schemasHeader"))
              setCachedObject(pageInfo, SCHEMAS_HEADER_STATE, new Boolean(
                true));
            else if(id.equals("usersHeader"))
              setCachedObject(pageInfo, USERS_HEADER_STATE, new Boolean(
              true));
            else if(id.equals("progUnitsHeader"))
              setCachedObject(pageInfo, PROG_UNITS_HEADER_STATE, new Boolean(
                true));
          }
          
          return request.getParameter("pageName"); 
        }else if(event.equals("selectionModeChanged"))
        {
          // The mode stays in the cache until doLoad, apply, doDelete or an OLS change clears it.
          String mode = request.getParameter("selectionMode");  
          if(mode != null)          
              setCachedObject(pageInfo, SELECTION_MODE, mode);
                       
          return POLICY_LIST_PAGE; 
        }else if(event.equals("enableOLS"))
        {
          return onEnableOLS(pageInfo);
        }else if(event.equals("disbaleOLS"))
        {
          return onDisableOLS(pageInfo);
        }
      else
        return super.onEvent(event, pageInfo);
        
    }
  }
  
  protected String onEnableOLS(PageInfo pageInfo)
  {
     // Enables OLS in the database and returns to the list page. setRequestAttributes then runs
     // checkForOLSEnabled, so the page reflects the new state.
     HttpServletRequest request = pageInfo.getServletRequest() ;
     Hashtable errors = null;
     ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), 
        request.getLocale());
     
     try
      {
       PolicySQLUtil util = PolicySQLUtil.getInstance();       
       util.enableOLS(getEMConnection(pageInfo));        
      }catch(SQLException e)
      {
        s_log.error("Enable OLS failed with the following exception: " + e.getMessage()); 
        errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        // When the SQL message contains the text of the ORA_12440 resource, the
        // ORA_12440_ERROR_MSG resource is shown instead of the raw message.
        if (e.getMessage().contains(rb.getString("ORA_12440")))
          errors.put("mainText", rb.getString("ORA_12440_ERROR_MSG"));
        else
          errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }catch(Exception e)
      {
        // Other failures use the generic ERROR title rather than SQL_ERROR.
        s_log.error("Enable OLS failed with the following exception: " + e.getMessage());
        errors = new Hashtable();
        errors.put("titleText", rb.getString("ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
      return POLICY_LIST_PAGE;
  }
  
  protected  String onDisableOLS(PageInfo pageInfo)
  {
    // Mirror of onEnableOLS using disableOLS. Here, failures other than SQLException also carry
    // the SQL_ERROR title.
    HttpServletRequest request = pageInfo.getServletRequest() ;
    Hashtable errors = null;
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), 
       request.getLocale());
    
    try
     {
      PolicySQLUtil util = PolicySQLUtil.getInstance();       
      util.disableOLS(getEMConnection(pageInfo));        
     }catch(SQLException e)
     {
       s_log.error("Disable OLS failed with the following exception: " + e.getMessage());
       errors = new Hashtable();
       
       errors.put("titleText", rb.getString("SQL_ERROR"));
       if (e.getMessage().contains(rb.getString("ORA_12440")))
         errors.put("mainText", rb.getString("ORA_12440_ERROR_MSG"));
       else
         errors.put("mainText", e.getMessage());
       request.setAttribute("errors", errors);
     } catch(Exception e)
    {
      s_log.error("Disable OLS failed due to the following exception: " + e.getMessage());
      errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);      
    }
   return POLICY_LIST_PAGE;
  }
  
  /**
   * Handles the event: adminUsersSelected
   * Event is generated when Admin users are selected from the Search and Select Users LOV  
   */   
   protected String onAdminUsersSelected(PageInfo pageInfo) throws ServletException
   {
    if(s_log.isDebugEnabled())
      s_log.debug("PolicyController.onAdminUsersSelected; IN");

    HttpServletRequest request = pageInfo.getServletRequest(); 
            
    ServletRequestDataSet dset;
    // Selections in the LOV are read relative to its visible page and turned into absolute rows of
    // the cached SchemaList.
    dset = new ServletRequestDataSet(request, SCHEMA_LIST_BEAN);
       
    int selectedIndices[] = MultipleSelectionBean.getSelectedIndices(dset);
    SchemaList schemaList = getSchemaList(pageInfo);
    
    if (s_log.isDebugEnabled())
    {
      s_log.debug("schemaList: " + schemaList);
    }
    UsersList adminsList = getPolicyAdminsList(pageInfo);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("adminsList: " + adminsList);
    }
    // The admin lists are taken from the policy's admins ListUtil and changed through these
    // references below.
    ArrayList dispAdmins = (ArrayList)
      getPolicyAdminBean(pageInfo).getPolicyAdmins().getDisplayedList();
   
    if(s_log.isDebugEnabled())
      s_log.debug("dispAdmins: " + dispAdmins); 
    
    ArrayList newAdmins = (ArrayList)
      getPolicyAdminBean(pageInfo).getPolicyAdmins().getNewObjs();
  
     if(s_log.isDebugEnabled())
      s_log.debug("newAdmins: " + newAdmins);  
    
    ArrayList totalAdmins = (ArrayList)
      getPolicyAdminBean(pageInfo).getPolicyAdmins().getTotalList();
    
     if(s_log.isDebugEnabled())
      s_log.debug("totalAdmins: " + totalAdmins); 
    
    ArrayList removedAdmins = (ArrayList)
      getPolicyAdminBean(pageInfo).getPolicyAdmins().getDeletedObjs();
    
    if(s_log.isDebugEnabled())
      s_log.debug("removedAdmins: " + removedAdmins);
   
    for (int i = 0; i < selectedIndices.length; i++)
    {      
      String selectedUser = (String) schemaList.getDataAt(
        selectedIndices[i] + schemaList.getStartIndex() - 1, 0); 
       
      if(s_log.isDebugEnabled())
      {
        s_log.debug("selectedIndices[i]: " + selectedIndices[i] 
          + ", selectedUser: " + selectedUser);
      }
      // A user who is already displayed is skipped, so picking an existing admin adds nothing. A
      // user removed earlier in this session is taken off the deleted list rather than added as
      // new; any other user joins the new and total lists. Example: with admins [A] and B removed,
      // picking A, B and C gives displayed [A, B, C], new [C] and deleted [].
      if(!dispAdmins.contains(selectedUser))
      {
        if(removedAdmins.contains(selectedUser))
        {
          removedAdmins.remove(selectedUser);
        } else
        {
          newAdmins.add(selectedUser);
          totalAdmins.add(selectedUser);
        }
        dispAdmins.add(selectedUser);
      }
    }
    adminsList.populate(dispAdmins);
    if(s_log.isDebugEnabled())
    {
      s_log.debug("adminsList: " + adminsList);
      s_log.debug("dispAdmins: " + dispAdmins); 
      s_log.debug("newAdmins: " + newAdmins); 
      s_log.debug("totalAdmins: " + totalAdmins); 
      s_log.debug("removedAdmins: " + removedAdmins);
    }
    if(s_log.isDebugEnabled())
      s_log.debug("PolicyController.onAdminUsersSelected; OUT");

    // Tell the LOV which page to reload, then close it
    String olsAuthUrl = ParamUtil.appendParams(request.getContextPath() + POLICY_REDISPLAY_PAGE, 
      REDISPLAY_PAGE_PARAMS, request);
    request.setAttribute("parentDestUrl", olsAuthUrl);
    return OLS_CLOSE_LOV;
   }
   
   protected String onAuditUsersSelected(PageInfo pageInfo) throws ServletException
   {
    // Adds the users picked in the LOV to the audit users of the current operation, matching
    // existing options by user name, then closes the LOV and reloads the parent page.
    HttpServletRequest request = pageInfo.getServletRequest();
    
    ServletRequestDataSet dset;
    dset = new ServletRequestDataSet(request, SCHEMA_LIST_BEAN);
           
    int selectedIndices[] = MultipleSelectionBean.getSelectedIndices(dset);
    SchemaList schemaList = getSchemaList(pageInfo);
    AuditOptionsList auditUsersList = getAuditOptionsList(pageInfo);
    ListUtil auditusers = (ListUtil)getPolicyAdminBean(pageInfo).getAuditOptions().get(
      new Integer(auditUsersList.getType()));
    
    ArrayList dispAuditUsers = (ArrayList)
      auditusers.getDisplayedList();
    ArrayList newAuditUsers = (ArrayList)
      auditusers.getNewObjs();
    ArrayList totalAuditUsers = (ArrayList)
      auditusers.getTotalList();      
    ArrayList removedAuditUsers = (ArrayList)
      auditusers.getDeletedObjs();
      
    
        
    for (int i = 0; i < selectedIndices.length; i++)
    {      
      String selectedUser = (String) schemaList.getDataAt(
        selectedIndices[i] + schemaList.getStartIndex() - 1, 0); 
      // A new option for this user and the table's operation type. It is used only when the user
      // is neither displayed nor previously removed.
      AuditOption selectedAuditOption = new AuditOption(selectedUser, auditUsersList.getType());
      
      boolean dispUser = false;
      // Options are matched with getAuditUser rather than equals, so an option with different
      // audit settings still counts as present.
      for(int j = 0; j < dispAuditUsers.size(); j++)
      {
        AuditOption option = (AuditOption)dispAuditUsers.get(j);
        if(option.getAuditUser().equals(selectedUser))
        {
          dispUser = true;
          break;
        }        
      }
      
      if(!dispUser)
      {
        boolean remUser = false;
        // A user removed earlier in this session gets the old option back from the deleted list,
        // with its earlier settings. That option is returned to the displayed list only, not added
        // to the new or total lists.
        for(int k = 0; k < removedAuditUsers.size(); k++)
        {
          AuditOption remOption = (AuditOption)removedAuditUsers.get(k);
          if(remOption.getAuditUser().equals(selectedUser))
          {                        
            removedAuditUsers.remove(remOption);
            dispAuditUsers.add(remOption);
            remUser = true;
            break;
          }
        }         
        
        if(!remUser)
        {
          newAuditUsers.add(selectedAuditOption);
          totalAuditUsers.add(selectedAuditOption);
          dispAuditUsers.add(selectedAuditOption);
        }
      }
    }
    // The table is repopulated from the whole ListUtil; parentDestUrl then tells the closing page
    // which URL to reload.
    auditUsersList.populate(auditusers);
    String olsAuthUrl = ParamUtil.appendParams(request.getContextPath() + POLICY_REDISPLAY_PAGE, 
      REDISPLAY_PAGE_PARAMS, request);
    request.setAttribute("parentDestUrl", olsAuthUrl);

    
    return OLS_CLOSE_LOV;
   }
  /**
   * This method is called when a delete event is generated
   * 
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String onDelete(PageInfo pageInfo) throws ServletException, IOException 
  {
    // In selection mode "1", the selected policy names are cached for the confirmation and for
    // doDelete. In single mode, the oname attribute set by handleEvent is used instead.
    HttpServletRequest request = pageInfo.getServletRequest();
    if(getCachedObject(pageInfo, SELECTION_MODE) != null && ((String) getCachedObject(pageInfo,SELECTION_MODE)).equals("1"))
    {
      PolicyList list = getPolicyList(pageInfo);
      ServletRequestDataSet dset = new ServletRequestDataSet(request, POLICY_LIST_BEAN);
      int selectedIndices[] = MultipleSelectionBean.getSelectedIndices(dset);
      // With nothing selected, the list page is prepared and shown again with an
      // ERROR_SELECT_VALUES message.
      if(selectedIndices.length == 0)
      {
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
         request.getLocale());
        setRequestAttributes(pageInfo);
        pageInfo.setFileName(onRedisplay(pageInfo));        
        Hashtable errors = new Hashtable();
        errors.put("titleText" , rb.getString("ERRORS")) ;
        errors.put("mainText" , rb.getString("ERROR_SELECT_VALUES")) ;
        request.setAttribute("errors" , errors) ;
        
        return POLICY_LIST_PAGE;
      }
      String policy = null;

      Vector policyName = new Vector();
      for(int i= 0; i < selectedIndices.length; i++)
      {
        // Relative selections are mapped to absolute rows, and column 0 of each row holds the
        // policy name.
        policy = (String) list.getDataAt(selectedIndices[i]
          + list.getStartIndex() - 1, 0);
        policyName.add(policy);
      }      
      // Puts the selected policies in the multi-op onames list
      setCachedObject(pageInfo, "", "LSPOLICY@@multiOpOnames",
        policyName);
      
      // Puts an empty list in the multi-op snames list
       setCachedObject(pageInfo, "", "LSPOLICY@@multiOpSnames",
        new Vector());
    }

    // getPolicyDeleteMsg never returns null, so the confirmation page is always shown. Its delete
    // URL carries doDelete, and its back URL carries redisplay.
    String deleteMsg = getPolicyDeleteMsg(pageInfo);

    if (deleteMsg != null)
    {
      Hashtable hashtable = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg);

      request.setAttribute("msgTable", hashtable);

      String deleteURL = getDeleteURL(pageInfo);
      request.setAttribute("deleteURL", deleteURL);

      String backURL = getPolicyRedisplayURL(pageInfo);
      request.setAttribute("backURL", backURL);

      String action = POLICY_REDISPLAY_PAGE;
      request.setAttribute("action", action);

      return "/database/security/ols/appl/confimationWithOption";
    }
    return null;
  }

  /**
   * Computes URL for exceuting commit to delete objects
   * 
   * @param pageInfo
   * @return deleteURL
   */
  protected String getDeleteURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    
    // The URL carries event=doDelete, the policy name from getOname and the REDISPLAY_PAGE_PARAMS
    // values, so onEvent routes the confirmed request to the delete handling.
    String oname = getOname(pageInfo);
    
    props.put("oname",oname);
    props.put("event", "doDelete");
    
    String baseURL = URLUtil.getURL(
      request.getContextPath() + POLICY_REDISPLAY_PAGE, props);
      
    baseURL = ParamUtil.appendParams(baseURL, REDISPLAY_PAGE_PARAMS, request);
    
    return baseURL;
  }

  /**
   * This method is called when doDelete event is generated
   * 
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String onDoDelete(PageInfo pageInfo, String objectType) throws ServletException,
    IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The superclass performs the deletion; a success message is added only when it left no
    // errors.
    super.onDoDelete(pageInfo, objectType);
    Hashtable errors = (Hashtable) request.getAttribute("errors");
    if(errors == null || errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String msg = null;
      // A cached name vector under the real object type's multiOpOnames key selects the plural
      // message. Otherwise, the single name comes from the oname parameter.
      Vector onames = (Vector) getCachedObject(pageInfo, "", getRealOType(pageInfo)
        + "@@" + "multiOpOnames");
      boolean isMultiDelete = (onames != null);

      if (!isMultiDelete)
      {
        String oname = request.getParameter("oname");
        objectType = rb.getString("OLS_POLICY");
        MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
        String policyName = oname;
        Object[] args = {objectType, policyName};
        msg = msgFmt.format(args);
      } else
      {
        // Names are joined with ", ", so [P1, P2] gives "P1, P2".
        int size = (onames == null) ? 0 : onames.size();
        String deleteObjects = "";
        for (int i = 0; i < size; i++)
        {
          String fullName = "";

          fullName = (String) onames.elementAt(i);
          deleteObjects += fullName;

          if (i == (size - 1))
            continue;

          deleteObjects += ", ";
        }
        objectType = rb.getString("OLS_POLICIES");
        MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJS_WITH_ARGS"));
        Object[] args = {objectType, deleteObjects};
        msg = msgFmt.format(args);
      }
      request.setAttribute("operation_successful", msg);
    }
    // Both outcomes end on the refreshed list page.
    return onRedisplay(pageInfo);
  }
  
  /**
   * Gets the AdminObjectContext to be used for executing various AdminObject operations like, hide, delete etc. 
   * 
   */   
  @Override
  protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();  
    AdminObjectContext context = super.getContextForOperation(pageInfo);

    // For doDelete, the dropColumn context attribute is "true" when the dropColumn parameter is
    // non-blank and "false" otherwise, so a missing checkbox means false.
    String event = Em2goUtil.getParameterFromRequest(request, "event");
    
    if(event != null && event.equals("doDelete"))
    {
     
      String dropColumn = request.getParameter("dropColumn");
      if (dropColumn != null && dropColumn.trim().length() != 0)        
        dropColumn = Boolean.TRUE.toString();
      else
        dropColumn = Boolean.FALSE.toString();
      
      context.setContextAttribute("dropColumn", dropColumn);
    }
    
    return context;
  }
 
  /**
   * This method is called when an event "apply" is raised.
   * 
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String handleApply(PageInfo pageInfo) throws ServletException, IOException
  {
    if(s_log.isDebugEnabled())
      s_log.debug("IN");

    // Copies the form, commits through onApply when the form is clean, then reports either the
    // errors or an update message on the same page.
    HttpServletRequest request = pageInfo.getServletRequest();
    
    ResourceBundle policyRb = NLSUtil.getBundle(PolicyMsg.class.getName(), 
      request);
      
    // Get the values from form for the fields and set them in DB Object.
    Hashtable errors = onSubmitForm(pageInfo);

    if (errors == null || errors.isEmpty())
    {
      errors = onApply(pageInfo);
    }

    // An error table titled INFORMATION becomes info and clears the cached sqlError; SQL_ERROR
    // text is cached under sqlError.
    if(errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      String title = (String) errors.get("titleText");
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if(title != null && title.equals(rb.getString("INFORMATION")))
      {
        removeCachedObject(pageInfo, "sqlError");
        request.setAttribute("errors", null);
        request.setAttribute("info", errors);
      } else if(title != null && title.equals(rb.getString("SQL_ERROR")))
        setCachedObject(pageInfo, "sqlError", errors.get("mainText"));

      // return to this page
      return request.getParameter("pageName");
    }

    removeCachedObject(pageInfo, "sqlError");
    // onApply sets mode to create or edit. A created policy already has a forward to its finish
    // URL, so null is returned here.
    String mode = (String) request.getAttribute("mode");
    if(mode != null && mode.equals("create"))
    {
      // The object was created; onApply has already set the page forward
      return null;
    }

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    // get bean
    Object bean = getMainBean(pageInfo);
    String objectType = policyRb.getString("OLS_POLICY");
    String oname = getMainBeanName(bean);
    String sname = getMainBeanSchema(bean);

    // prepare snmes and onames for display
    if(bean instanceof DBObject)
    {
      // Only schema objects have their names prepared for display. A non-blank schema is then
      // prefixed, so schema S and name P give S.P.
      DBObject dbObject = (DBObject) bean;
      if(dbObject instanceof SchemaObject)
      {
        sname = BeanUtils.prepForDisplay(sname);
        oname = BeanUtils.prepForDisplay(oname);
      }
    }

    // prefix the schema name to the object name
    if(sname != null && !sname.equals(""))
      oname = sname + "." + oname;

    // set message
    MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo));
    // getModifyMessage supplies the pattern, and its arguments are the localized OLS_POLICY label
    // and the display name.
    Object[] args = {objectType, oname};
    String msg = msgFmt.format(args);
    Hashtable info = new Hashtable();
    info.put("titleText", rb.getString("UPDATE_MESSAGE"));
    info.put("mainText", msg);
    request.setAttribute("info", info);
    
    return request.getParameter("pageName");
  }
  
  /**
   * Commits the data changes to the database.
   * 
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // Commits the main bean and records create or edit mode in the request; on create, it sets a
    // forward to the finish URL. Admin object exceptions from the commit become an error table,
    // which is returned.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Hashtable errors = null;
    HashMap props = new HashMap();
    try
    {
      Object bean = getMainBean(pageInfo);
      // Returns null without committing when the main bean is not an AdminObject.
      if(!(bean instanceof AdminObject)) return errors;

      AdminObject object = (AdminObject) bean;
      if(object.isCreating())
        request.setAttribute("mode", "create");
      else
        request.setAttribute("mode", "edit");

      object.commit();
      
      // After an edit is committed, the label components are reinitialized and their cached tables
      // dropped, so the next page shows the saved state.
      if (request.getAttribute("mode").equals("edit"))
      {
        if(s_log.isDebugEnabled())
          s_log.debug("Removing from cache Level, Compartment and Groups List Bean.");
        getPolicyAdminBean(pageInfo).initializeLabelComps();
        removeCachedObject(pageInfo, LEVELS_LIST_BEAN);
        removeCachedObject(pageInfo, GROUPS_LIST_BEAN);
        removeCachedObject(pageInfo, COMPARTMENTS_LIST_BEAN);
      } 
      if (request.getAttribute("mode").equals("create"))
      {
        // The return URL is the cancelURL parameter if it is a local path, otherwise the cached
        // cancelURL, otherwise the session's. A value found this way that is not local is replaced
        // by the policy redisplay URL.
        String cancelurl="";
         if (isLocalUrl(request.getParameter("cancelURL")))
           cancelurl = request.getParameter("cancelURL");
         else
        {          
          cancelurl = (String)getCachedObject(pageInfo, "cancelURL");
          if (cancelurl == null)
            cancelurl = (String) session.getAttribute("cancelURL");
        }
        if (cancelurl != null && !isLocalUrl(cancelurl))
          cancelurl = getPolicyRedisplayURL(pageInfo);
        Policy policy = (Policy) getBean(pageInfo);
        String policyName = (String)policy.getName();
        
        // createOK=true and the new policy's name are appended as query parameters to the chosen
        // URL.
        props.put("createOK", "true");
        props.put("oname",  policyName);
        String fullURL = URLUtil.appendQueryParams(cancelurl, props);
        setPageForward(pageInfo, new PageForward(fullURL, true));
      }
        
    } catch(AdminObjectInfoException e)
    {
      // Info-type exceptions are turned into an error table by the superclass helper. Other admin
      // object failures are reported under the SQL_ERROR title with their message.
      errors = catchAdminObjectInfoException(e, pageInfo);
    } catch(AdminObjectException e)
    {
      errors = new Hashtable();

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
    }
    return errors;
  }
  
  /**
   * Tells whether the given URL is a path on this server.
   */
  private static boolean isLocalUrl(String url)
  {
    return url != null && url.startsWith("/") && !url.startsWith("//")
      && !url.startsWith("/\\");
  }

  /**
   * This method returns the real type of the object
   * 
   * @param pageInfo
   * @return
   */
  @Override
  protected final String getRealObjType(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Always the localized OLS_POLICY label; the method is final, so subclasses keep this label.
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    return rb.getString("OLS_POLICY");    
  }

  /**
   * This method is called when the event is "onRevert"
   * 
   * @param pageInfo
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected void onRevert(PageInfo pageInfo) throws ServletException, IOException
  {
    super.onRevert(pageInfo);
    //remove the cached lists so they are rebuilt from the reverted bean
    if(s_log.isDebugEnabled()){
      s_log.debug("Removing from cache Level, Compartment and Groups List Bean."); 
    }
    removeCachedObject(pageInfo, LEVELS_LIST_BEAN);
    removeCachedObject(pageInfo, GROUPS_LIST_BEAN);
    removeCachedObject(pageInfo, COMPARTMENTS_LIST_BEAN); 
    // The audit users and admins tables are dropped as well, so the advanced tab also reflects the
    // revert.
    removeCachedObject(pageInfo, AUDIT_USERS_LIST_BEAN);
    removeCachedObject(pageInfo, POLICY_ADMINS_LIST_BEAN);    
  }

  /**
   * Refreshes the policy list and returns to the policy list page.
   *
   */
  protected String onRedisplay(PageInfo pageInfo) throws ServletException, IOException
  {
   // refresh repopulates the list, keeping the selection where the row count allows, before
   // processOnRedisplay runs.
   refresh(pageInfo, POLICY_LIST_PAGE);
   processOnRedisplay(pageInfo);
   return POLICY_LIST_PAGE;
  }
  /**
   * This method checks for the action to be taken for selected policy
   * 
   * @param pageInfo
   */
  protected String onPolicyAction(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The Action parameter names the list-page action. The three navigation actions set a forward
    // and return null, ENABLE_DISABLE opens a confirmation, and any other value returns the list
    // page.
    String action = request.getParameter("Action");
    PolicyList list = getPolicyList(pageInfo);

    if (action != null)
    {
      String policyName = (String)request.getAttribute("oname"); 
      if (action.trim().equals("APPLY"))
      {        
        // Each navigation passes the policy as policyName and the target page's object type as
        // both otype and objectType, and copies target and type from the current request.
        HashMap props = new HashMap();
        props.put("policyName", getOname(pageInfo)) ;
        props.put("otype", "OLSAPPLOBJ");
        props.put("objectType", "OLSAPPLOBJ");
        props.put("applObjType", "applObjTypeTable");
        
        String baseURL = URLUtil.getURL(
          request.getContextPath() + APPLICATION_PAGE, props);
        baseURL = ParamUtil.appendParams(baseURL, APPLICATION_PAGE_PARAMS, request);
        
        setPageForward(pageInfo, new PageForward(baseURL, true));
        return null;
      }  
      else if (action.trim().equals("AUTHORIZATION"))
      {
       
        HashMap props = new HashMap();
        props.put("policyName", getOname(pageInfo));
        props.put("otype", "OLSAUTHOBJ");
        props.put("objectType", "OLSAUTHOBJ");
        props.put("authobjType", "user");
        
        String baseURL = URLUtil.getURL(
          request.getContextPath() + AUTHORIZATION_PAGE, props);
        baseURL = ParamUtil.appendParams(baseURL, AUTHORIZATION_PAGE_PARAMS, request);
        
        setPageForward(pageInfo, new PageForward(baseURL, true));
        return null;
      }  
      else if (action.trim().equals("DATA_LABELS"))
      {
       
        HashMap props = new HashMap();
        props.put("policyName", getOname(pageInfo));
        props.put("otype", "OLS_DATA_LABEL_ID");
        props.put("objectType", "OLS_DATA_LABEL_ID");
       
        
        String baseURL = URLUtil.getURL(
          request.getContextPath() + DATA_LABEL_PAGE, props);
        baseURL = ParamUtil.appendParams(baseURL, DATA_LABEL_PAGE_PARAMS, request);
        
        setPageForward(pageInfo, new PageForward(baseURL, true));
        return null;
      }
      else if (action.trim().equals("ENABLE_DISABLE"))
      {
        ResourceBundle policyRb = ResourceBundle.getBundle(PolicyMsg.class.getName(),
          NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        // Column 1 of the selected row is read as a Long. A value of 1 leads to the disable
        // confirmation with warnings; any other value leads to the enable confirmation.
        if(((Long)list.getDataAt(getSelectedIndex(pageInfo), 1)).intValue() == 1)
        {
          PolicySQLUtil util = PolicySQLUtil.getInstance() ;
          ArrayList tables = null;
          ArrayList schemas = null;
          // If a lookup fails, its list stays null and its warning is left out.
          try{
            tables = util.getAppliedTablesList(getEMConnection(pageInfo), 
              getOname(pageInfo)) ;
          }catch(SQLException e)
          {
          }
          try{
            schemas = util.getAppliedSchemasList(getEMConnection(pageInfo), 
              getOname(pageInfo)) ;
          }catch(SQLException e)
          {
          }
          if(tables != null && tables.size() > 0)
          {
            // Unlike handleApplyEdit, the warning text and the names are given to the page
            // separately, with the names as an array.
            request.setAttribute("appliedTableWarn", policyRb.getString("APPLIED_TABLE_LIST_WARN"));
            request.setAttribute("appliedTableWarnList", tables.toArray());         
          }  
          if(schemas != null && schemas.size() > 0)
          {
            request.setAttribute("appliedSchemaWarn", policyRb.getString("APPLIED_SCHEMA_LIST_WARN"));
            request.setAttribute("appliedSchemaWarnList", schemas.toArray());           
          }
          // The event attribute carries disablePolicy or enablePolicy, which onEvent dispatches to
          // the matching handler.
          request.setAttribute("confMessage", policyRb.getString("POLICY_DISABLE_CONF"));
          request.setAttribute("event",  "disablePolicy");
        }
        else
        {
          request.setAttribute("confMessage", policyRb.getString("POLICY_ENABLE_CONF"));
          request.setAttribute("event",  "enablePolicy");
        }
        return ENABLE_DISABLE_PAGE;
      }  
    }
    return POLICY_LIST_PAGE;
  }
    

  /**
   * This method performs the search in place by repopulating
   * the PolicyList bean.
   * 
   * @param pageInfo
   */
  protected void onSearch(PageInfo pageInfo)
  {
    if(s_log.isDebugEnabled())
      s_log.debug("PolicyController.onSearch; IN");
    
    // Repopulates the list bean with its current search settings. Only SQLException is reported,
    // through the errors attribute.
    HttpServletRequest request = pageInfo.getServletRequest();

    // force creation of the bean for the page
    String pageName = request.getParameter("pageName");
    // The bean is always taken for the list page, whatever pageName was posted.
    PolicyList list = (PolicyList) getBean(pageInfo, POLICY_LIST_PAGE);
    if (list != null)
    {
      try
      {
        list.populate(getEMConnection(pageInfo));
      } catch (SQLException e)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();

        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }

    if(s_log.isDebugEnabled())
      s_log.debug("PolicyController.onSearch: OUT");
  }
  protected void onSchemaSearch(PageInfo pageInfo)
  {
    if(s_log.isDebugEnabled())
      s_log.debug("PolicyController.onSchemaSearch; IN");
    
    HttpServletRequest request = pageInfo.getServletRequest();

    // force creation of the bean for the page
    String pageName = request.getParameter("pageName");
    // For the audit picker with a blank search name, the list is filled by populateForAuditUsers.
    // Any other search uses populate with the list's current search settings.
    SchemaList list = (SchemaList) getBean(pageInfo, SCHEMA_LIST_PAGE);
    if (list != null)
    {
      try
      {
        String destType = request.getParameter("destType");
        boolean isNotShowAllUserForAudit = true;
        if (destType != null && destType.equalsIgnoreCase("audit"))
        {
          String schemaSearchName = list.getSchemaSearchName();
          if (schemaSearchName == null || schemaSearchName.equals(""))
          {
            list.populateForAuditUsers(getEMConnection(pageInfo));
            isNotShowAllUserForAudit = false;
          }
        }
        if (isNotShowAllUserForAudit)
          list.populate(getEMConnection(pageInfo));
      } catch (SQLException e)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();

        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }

    if(s_log.isDebugEnabled())
      s_log.debug("PolicyController.onSchemaSearch: OUT");
  }
  /**
   * Copies the submitted form values of the current page into its bean
   * and validates them.
   * 
   * @param pageInfo
   * @param checkboxNames
   * @return Hashtable consisting the name and value.
   */

  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
  {
    if(s_log.isDebugEnabled())
      s_log.debug("PolicyController.onSubmitForm(): IN");

    // Copies the posted fields of the page named by pageName into its bean and returns the
    // collected errors, or null when that page has no bean.
    HttpServletRequest request = pageInfo.getServletRequest();

    // force creation of the bean for the page
    String pageName = request.getParameter("pageName");
    Object bean = getBean(pageInfo, pageName);
    if(bean == null) return null;
    Hashtable errors = new Hashtable();
    // On the label components tab, the three tables are copied in order into one shared error
    // table. The titles are added only when a field error was recorded.
    if(pageName != null && pageName.equals(POLICY_LABEL_COMP_PAGE))
    {
      Policy policy = getPolicyAdminBean(pageInfo);
      setLevelTableValues(pageInfo, errors);
      setCompartmentTableValues(pageInfo, errors);
      setGroupTableValues(pageInfo, errors);
      
      if(errors != null && !errors.isEmpty())
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));    
      }   
    }
    else if(pageName != null && pageName.equals(POLICY_ADVANCED_PAGE))
    { 
        // On the advanced tab, the audit users and admins are reconciled first; then the bean's
        // simple properties are set, with auditLabel handled as a checkbox.
        Policy policy = getPolicyAdminBean(pageInfo);
        setAuditUsersTableValues(pageInfo);
        setPolicyAdminsTableValues(pageInfo);
        // A browser post leaves out unchecked checkboxes, so they are named here for
        // setPropertiesFromRequest.
        checkboxNames = new Vector();
        checkboxNames.add("auditLabel");   
        BeanUtils.setPropertiesFromRequest(getPolicyAdminBean(pageInfo), 
          request, errors, checkboxNames);     
    }
   else
    {     
      if (pageName != null && pageName.equals(POLICY_GENERAL_PAGE))
      {
        // The general tab lists its checkboxes: inverseGroup only while the policy is not being
        // edited, and the seven enforcement controls only when enforcementOptionType is "1".
        String enforcementOptionType = request.getParameter("enforcementOptionType");
        checkboxNames = new Vector();
        checkboxNames.add("hideLabelCol");
        checkboxNames.add("enabled");
        if(!((Policy)bean).isEditing())
          checkboxNames.add("inverseGroup");
        if (enforcementOptionType != null && enforcementOptionType.equals("1"))
        {
          checkboxNames.add("readControl");
          checkboxNames.add("insertControl");
          checkboxNames.add("updateControl");
          checkboxNames.add("deleteControl");
          checkboxNames.add("labelDefault");
          checkboxNames.add("labelUpdate");
          checkboxNames.add("checkControl");
        }
      }
      // Other pages use the caller's checkbox list when one is given, otherwise a plain property
      // copy.
      if ( null != checkboxNames)
      {
        BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
      }
      else
      {
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
      }
    }
    // The bean's own validate runs only when copying found no errors, so field errors are reported
    // first.
    if(errors != null && !errors.isEmpty()) return errors;
    if(bean instanceof Validation)
    {
      ((Validation) bean).validate(errors);
      if(errors != null && !errors.isEmpty())
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
      }
    }
    return errors;
  }
    

  /**
   * Returns the appropriate data set to the JS page.
   * 
   * @param pageInfo
   * @return DateSet
   */

  @Override
  protected Object getUIXDataSource(PageInfo pageInfo)
  {
    // Picks the data set for the table being rendered from pageName and the source parameter. An
    // unmatched source falls back to the groups, the audit options or null, depending on the page.
    String pageName = pageInfo.getServletRequest().getParameter("pageName");
    HttpServletRequest request = pageInfo.getServletRequest();
    if (pageName.equals(POLICY_LIST_PAGE))
      return getPolicyList(pageInfo);
    else if(pageName.equals(POLICY_LABEL_COMP_PAGE))
    {
      String source = request.getParameter("source");
      if(source.equals("levelsList"))
        return getLevelsList(pageInfo); // levels dataset
      else if(source.equals("compartmentsList"))
        return getCompartmentsList(pageInfo); // compartments dataset
      else
        return getGroupsList(pageInfo);// groups dataset
    }else if(pageName.equals(POLICY_ADVANCED_PAGE))
    {
      String source = request.getParameter("source");
      if(source.equals("policyAdminsList"))
        return getPolicyAdminsList(pageInfo);  // Policy Admins dataset
      else
        return getAuditOptionsList(pageInfo);
    }    
    else if(pageName.equals(POLICY_VIEW_PAGE))
    {
      String source = request.getParameter("source");
      // The view page uses the view form of the levels list, together with the same compartments,
      // groups and admins lists the tabs use.
      if(source.equals("levelsList"))
        return getLevelsListForView(pageInfo); // levels dataset
      else if(source.equals("compartmentsList"))
        return getCompartmentsList(pageInfo); // compartments dataset
      else if(source.equals("groupsList"))
        return getGroupsList(pageInfo);// groups dataset
      else if(source.equals("policyAdminsList"))
        return getPolicyAdminsList(pageInfo);  // Policy Admins dataset
      else if(source.equals("appliedTablesList"))
        return getAppliedTablesList(pageInfo);
      else if(source.equals("appliedSchemasList"))
        return getAppliedSchemasList(pageInfo);
      else if(source.equals("authUsersList"))
        return getAuthUsersList(pageInfo);
      else if(source.equals("authProgUnitsList"))
        return getAuthProgUnitsList(pageInfo);
      else
        return getAuditOptionsList(pageInfo); // Audit Options dataset
    }
   else if(pageName.equals(SCHEMA_LIST_PAGE))
   {
     return getSchemaList(pageInfo);
   }
    return null;
  }

  /**
   * Sets the request attributes needed by the page about to be displayed.
   * Called before the dispatcher forwards to the jsp.
   * 
   * @param pageInfo
   */

  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Gives the page named by pageInfo's file name everything it needs, then sets the header and
    // the window title. checkForOLSEnabled runs first, so the olsEnabled attribute is current when
    // getPolicyList reads it.
    HttpServletRequest request = pageInfo.getServletRequest();
    super.setRequestAttributes(pageInfo);
    String event = Em2goUtil.getParameterFromRequest(request, "event");
    String pageName = pageInfo.getFileName();
    String header = null;
    checkForOLSEnabled(pageInfo);
    if (pageName.equals(POLICY_LIST_PAGE))
    {
      PolicyList list = getPolicyList(pageInfo);
      request.setAttribute("policyList", getPolicyList(pageInfo));
      request.setAttribute(SELECTED_POLICY_INDEX, new Integer(list.getSelectedIndex()));
      request.setAttribute(POLICY_SEARCH_STRING,list.getPolicySearchName());
      // When the list reports excess rows, an INFORMATION message asks the user to refine the
      // search, using the sorting variant after a sort event; the literal "2000" is passed as its
      // argument.
      if(list.isExcessRows())
      {            
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        MessageFormat msgFmt;
        if (event != null && event.equalsIgnoreCase("sort"))
          msgFmt = new MessageFormat(rb.getString("LRS_SORTING_REFINE"));
        else
          msgFmt = new MessageFormat(rb.getString("LRS_REFINE"));
        Object[] args = {"2000"};
        Hashtable msgInfo = new Hashtable();
        msgInfo.put("titleText", rb.getString("INFORMATION"));
        msgInfo.put("mainText", msgFmt.format(args));
        request.setAttribute("info", msgInfo);
      }
      
      // The selection mode defaults to "0" when none was cached.
      if(getCachedObject(pageInfo, SELECTION_MODE) != null)
        request.setAttribute(SELECTION_MODE,(String) getCachedObject(pageInfo,SELECTION_MODE));
      else
        request.setAttribute(SELECTION_MODE,"0");
      
    } else if (pageName.equals(POLICY_GENERAL_PAGE))
    {
      request.setAttribute(POLICY_MAIN_BEAN, getPolicyAdminBean(pageInfo));
      request.setAttribute("cancelURL", getPolicyRedisplayURL(pageInfo));
      request.setAttribute("selectedTab", new Integer(0));
    }  else if(pageName.equals(ENABLE_DISABLE_PAGE))
    {
     request.setAttribute("cancelURL", getPolicyRedisplayURL(pageInfo));
    } else if(pageName.equals(SUBS_UNSUBS_PAGE))
    {
     request.setAttribute("cancelURL", getPolicyRedisplayURL(pageInfo));       
    } else  if (pageName.equals(POLICY_LABEL_COMP_PAGE))
    {
      request.setAttribute(LEVELS_LIST_BEAN, getLevelsList(pageInfo));
      request.setAttribute(COMPARTMENTS_LIST_BEAN, getCompartmentsList(pageInfo));
      request.setAttribute(GROUPS_LIST_BEAN, getGroupsList(pageInfo)); 
      request.setAttribute(POLICY_MAIN_BEAN, getPolicyAdminBean(pageInfo));
      request.setAttribute("selectedTab", new Integer(1));
    } else if (pageName.equals(POLICY_VIEW_PAGE))
    {
      request.setAttribute("operationType", new Integer(getSelectedIndexOfAuditOperation(pageInfo)));
      request.setAttribute(POLICY_MAIN_BEAN, getPolicyAdminBean(pageInfo));
      request.setAttribute("cancelURL",  getPolicyRedisplayURL(pageInfo));
      request.setAttribute(LEVELS_LIST_BEAN, getLevelsListForView(pageInfo));      
      request.setAttribute(COMPARTMENTS_LIST_BEAN, getCompartmentsList(pageInfo));
      request.setAttribute(GROUPS_LIST_BEAN, getGroupsList(pageInfo));
      request.setAttribute(AUDIT_USERS_LIST_BEAN, getAuditOptionsList(pageInfo));
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Setting policy admins list to request.");
        if(getPolicyAdminsList(pageInfo) != null)
          s_log.debug("Size of policy admins list is "+ 
            getPolicyAdminsList(pageInfo).getLength());
      }
      request.setAttribute(POLICY_ADMINS_LIST_BEAN, getPolicyAdminsList(pageInfo));      
      // Header states are passed on as cached, which is null for a header that was never toggled.
      request.setAttribute(AUDIT_HEADER_STATE, (Boolean)getCachedObject(pageInfo,
        AUDIT_HEADER_STATE));      
      request.setAttribute(APPLIED_SCHEMAS_LIST, getAppliedSchemasList(pageInfo));
      request.setAttribute(APPLIED_TABLES_LIST, getAppliedTablesList(pageInfo));
      request.setAttribute(AUTH_PROG_UNITS_LIST, getAuthProgUnitsList(pageInfo));
      request.setAttribute(AUTH_USERS_LIST, getAuthUsersList(pageInfo));
      request.setAttribute(ADMIN_HEADER_STATE, (Boolean)getCachedObject(pageInfo,
        ADMIN_HEADER_STATE));     
      request.setAttribute(TABLES_HEADER_STATE, (Boolean)getCachedObject(pageInfo,
        TABLES_HEADER_STATE));      
      request.setAttribute(SCHEMAS_HEADER_STATE, (Boolean)getCachedObject(pageInfo,
        SCHEMAS_HEADER_STATE));      
      request.setAttribute(USERS_HEADER_STATE, (Boolean)getCachedObject(pageInfo,
        USERS_HEADER_STATE));      
      request.setAttribute(PROG_UNITS_HEADER_STATE, (Boolean)getCachedObject(
        pageInfo, PROG_UNITS_HEADER_STATE));      
      
    } else if (pageName.equals(POLICY_ADVANCED_PAGE))
    {      
      request.setAttribute("operationType", new Integer(getSelectedIndexOfAuditOperation(pageInfo)));
      request.setAttribute(POLICY_MAIN_BEAN, getPolicyAdminBean(pageInfo));
      request.setAttribute("selectedTab", new Integer(2));
      request.setAttribute("cancelURL",  getPolicyRedisplayURL(pageInfo));        
      request.setAttribute(AUDIT_USERS_LIST_BEAN, getAuditOptionsList(pageInfo));
      request.setAttribute(POLICY_ADMINS_LIST_BEAN, getPolicyAdminsList(pageInfo));
      request.setAttribute(AUDIT_HEADER_STATE, (Boolean)getCachedObject(pageInfo,
        AUDIT_HEADER_STATE));
      
      ResourceBundle policyRb = NLSUtil.getBundle(PolicyMsg.class.getName(), 
        request);
      MessageFormat msgFmt = new MessageFormat(policyRb.getString("AUDIT_INSTR"));
      // AUDIT_INSTR is formatted with the ENABLED text when getAuditingStatus returns 1, and with
      // the DISABLED text otherwise.
      Object[] args = {policyRb.getString(
        (getAuditingStatus(pageInfo) == 1)?"ENABLED":"DISABLED" )};
      String msg = msgFmt.format(args);
      
      request.setAttribute(AUDIT_INSTR_CUSTOM, msg);
      
      //lov destination url
      String lovDestURL = getUsersLOVDestUrl(pageInfo, LOV_PATH, 
        "showUsersLovForAdmins", pageName, null); 
      // The attribute is a script call, startUsersLov('url'), whose URL from getUsersLOVDestUrl
      // carries the showUsersLovForAdmins event.
      request.setAttribute("lovDestForAdmins", "startUsersLov('"+lovDestURL+"');");
     
      lovDestURL = getUsersLOVDestUrl(pageInfo, LOV_PATH, 
        "showUsersLovForAuditUsers", pageName, null); 
      request.setAttribute("lovDestForAuditUsers", "startUsersLov('"+lovDestURL+"');");
      
    }      
   else if (pageName.equals(SCHEMA_LIST_PAGE))
   {        
      request.setAttribute(SCHEMA_LIST_BEAN, getSchemaList(pageInfo));      
      // The picker's purpose comes from the event that opened it or, on later searches, from the
      // posted destType; any destType other than admin is treated as audit.
      if (event.equals("showUsersLovForAdmins"))
      {
        request.setAttribute("destType", "admin");
        request.setAttribute(LOV_SUBMIT_EVENT, "adminUsersSelected");
      } else if (event.equals("showUsersLovForAuditUsers"))
      {
        request.setAttribute("destType", "audit");
        request.setAttribute(LOV_SUBMIT_EVENT, "auditUsersSelected");
      } else
      {
        String destType = request.getParameter("destType");
        if (destType.equals("admin"))
        {
          request.setAttribute("destType", "admin");
          request.setAttribute(LOV_SUBMIT_EVENT, "adminUsersSelected");
        } else
        {
          request.setAttribute("destType", "audit");
          request.setAttribute(LOV_SUBMIT_EVENT, "auditUsersSelected");
        }        
      }
      request.setAttribute("dest", POLICY_REDISPLAY_PAGE);
   }
   // The title is the window title text followed by the header.
   header = getHeader(pageInfo);
   request.setAttribute("header", header);
   request.setAttribute("title", getWindowTitleText(pageInfo) + header);
  }
  
  protected String getUsersLOVDestUrl(PageInfo pageInfo, String baseUrl, String event, 
    String destPageName, String uniqueParams)
  {
    // Builds the LOV URL from the event and the return page, copying target and type and adding
    // oname when getOname has a value.
    HttpServletRequest request = pageInfo.getServletRequest();
    String lovDest = new String();
    Hashtable props = new Hashtable();
    props.put("event", event);
    props.put("target", request.getParameter("target"));
    props.put("type", request.getParameter("type"));
    props.put("pageName", destPageName); 
    if (getOname(pageInfo) != null)
      props.put("oname", getOname(pageInfo));
    props.put("otype", "LSPOLICY");
    // uniqueParams is expected to be a separator followed by name=value: the first character is
    // dropped and the text is split at the first "=", so "&mode=x" adds mode=x.
    if (uniqueParams != null)
      props.put(uniqueParams.substring(1, uniqueParams.indexOf("=")), 
        uniqueParams.substring(uniqueParams.indexOf("=") + 1));
    
    lovDest = URLUtil.getURL(request.getContextPath() + "/console" + baseUrl, props);
    return lovDest;
  }
  
  /**
   * Determines whether the requested file name is in a valid state.
   * 
   * @param fileName
   * @param pageInfo
   * @return boolean
   */
  @Override
  protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
  {
    // Any non-null file name is accepted.
    return (fileName != null) ;
  }

  @Override
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    pageInfo.getServletRequest();
    // The policy list keeps the plain key policyList; every other key goes through the superclass.
    if(key.equals("policyList"))
      return key;
    return super.getCachedKey(pageInfo, key);
  }
  /**
   * Just returns an array of Link objects which is then displayed on
   * the main page.
   * 
   * @param Current page info
   */

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    if(s_log.isDebugEnabled())
      s_log.debug("PolicyController : getNavigatorPath : IN");
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    Vector links = new Vector();
    // Target links come first, then the policy main link. Pages other than the list add one more
    // link, labelled with getHeader's text.
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
    addPolicyMainLink(pageInfo, links);
    if(!pageName.equals(POLICY_LIST_PAGE))
    {       
      if(pageName.equals(POLICY_VIEW_PAGE))
      {
        // The view page also gets a viewmode request attribute of "true".
        request.setAttribute("viewmode", "true");
      }
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, pageInfo.getPath(), "www", null,
       null, getHeader(pageInfo));
    }
    Link[] path = new Link[links.size()];

    links.copyInto(path);

    if(s_log.isDebugEnabled())
      s_log.debug("PolicyController : getNavigatorPath : OUT");

    return path;
  }
  /**
   * Gets the help topic for the console Page
   * 
   * @param Current page info
   * return String
   */

  @Override
  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic = null;
    // The tabs pick a create or edit topic from the Policy bean's creating flag; unknown pages
    // defer to the superclass.
    if(pageName.equals(POLICY_LIST_PAGE))
      topic = "oemsecurity_cs_saols_lsp";
    else if(pageName.equals(POLICY_GENERAL_PAGE))
    {
      if(getPolicyAdminBean(pageInfo).isCreating())
        topic = "oemsecurity_cs_saols_lsp_create_general";
      else
        topic = "oemsecurity_cs_saols_lsp_edit_general";
    }else if(pageName.equals(POLICY_LABEL_COMP_PAGE))
    {
      if(getPolicyAdminBean(pageInfo).isCreating())
        topic = "oemsecurity_cs_saols_lsp_create_label_components";
      else
        topic = "oemsecurity_cs_saols_lsp_edit_label_components";
    }else if(pageName.equals(POLICY_ADVANCED_PAGE))
    {
      if (getPolicyAdminBean(pageInfo).isCreating())
        topic = "oemsecurity_cs_saols_lsp_create_advanced";
      else
        topic = "oemsecurity_cs_saols_lsp_edit_advanced";
    }else if(pageName.equals(POLICY_VIEW_PAGE))
    {
      topic = "oemsecurity_cs_saols_lsp_view";
    }
    else
      topic = super.getHelpTopic(pageInfo);
    return topic;
  }
  
  /*
  * Creates the bean for "create like"; the label column is reset to an empty string.
  * */
  @Override
  protected AdminObject instantiateBeanForCreateLike(PageInfo pageInfo)
                                                                       throws AdminObjectException
  {
    // The copied policy is given an empty label column, so the copy starts without the source's
    // label column name.
    AdminObject admObj = super.instantiateBeanForCreateLike(pageInfo);
    ((Policy)admObj).setLabelCol("");
    return admObj;
  }

}
