/*
 * Drives a page that lists users and roles so that a masking designer or operator privilege can be
 * granted on, or revoked from, a set of masking objects. prepareData builds a MaskingUsersBean
 * from page-cache entries prefixed by MASKING_USERS_PAGE_CACHE, which hold the chosen action and
 * the object map. It fills the bean's table through populatePageData, getUsersInfo and
 * getUsersUIData, then caches the bean. validate and handleEvent act only when that cached bean
 * exists. validate merges the checkbox state of the shown rows into the bean's selected-user set,
 * and handleEvent pages, sorts, searches, clears, or applies the privilege before dropping the
 * cache and forwarding to the bean's return URL.
 */
package oracle.sysman.dbTarget.db.masking.controller;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.db.util.NamedStringComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUsersBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.dbTarget.db.masking.util.MaskingUIUtils;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Users Controller
 */
public class UsersController extends PageHandler implements MaskingUIConstants
{
  /**
   * Debug entry and exit messages are guarded by isDebugEnabled, so their strings are built only
   * when debug logging is on.
   */
  private static final Category m_log = Category
      .getInstance(UsersController.class);

  /**
   * Page-cache key under which the MaskingUsersBean is kept between requests. The same prefix with
   * _ACTION or _TDM_OBJ_LIST appended names entries that this class reads but never writes.
   */
  private final String MASKING_USERS_PAGE_CACHE = "MASKING_USERS_PAGE_CACHE";

  /**
   * Dictionary key for a row's name, also used by the name column's comparator and by the
   * selection code in validate.
   */
  private final String USER_NAME = "USER_NAME";

  /**
   * Dictionary key for the localized principal type shown in the type column.
   */
  private final String USER_TYPE = "USER_TYPE";

  private final String DESCRIPTION = "DESCRIPTION"; 

  /**
   * Request parameter carrying the table or button event; handleEvent turns an empty value into
   * search.
   */
  private final String EVENT = "event";
  
  /**
   * Most object names listed in the instruction text before the list is cut off with an ellipsis.
   */
  public final int MAX_DISPLAY_SIZE = 5;

  /**
   * Returns false only for the search event and true for every other name, including null.
   */
  private boolean keepCache(final String eventName)
  {
           if("search".equals(eventName)) return false;
    else                                  return true;
  }

  /**
   * Copies the table's checkbox state into the cached bean so that selections survive paging,
   * sorting and searching; nothing is done when no bean is cached. Example: with {A, C} selected
   * and a page showing A and B where only B is ticked, A and B are removed and then B is re-added,
   * leaving {B, C}.
   */
  protected PageForward validate(PageInfo pageInfo)
      throws java.io.IOException, javax.servlet.ServletException
  {
    if (m_log.isDebugEnabled()) { m_log.debug("Enter validate"); }
    final HttpServletRequest request = pageInfo.getServletRequest();

    MaskingUsersBean maskingUsersBean = null;

    maskingUsersBean = (MaskingUsersBean) MaskingUIUtils.getPageCache(request,
        MASKING_USERS_PAGE_CACHE);

    request.getParameter( EVENT);

    if (maskingUsersBean != null)
    {
      // usersTable names the table whose selection parameters the dataset reads; the selected
      // indices are positions within the rows of this page only.
      final ServletRequestDataSet dataSet = new ServletRequestDataSet(request,
          "usersTable");
      final int selectedIndices[] = MultipleSelectionBean
          .getSelectedIndices(dataSet);

      final GenDataObjectList allData = maskingUsersBean.getPageData();
      final HashSet<String> allSelectedData = maskingUsersBean
          .getSelectedUsers();

      // Step 1 : We need to de-select the users that have been de-selected by
      // user prior
      // to checking if any additional ones selected

      // Look at only users on this page

      for (int i = 0; i < dataSet.getLength(); i++)
      {
        final DataObject dataItem = dataSet.getItem(i);
        String userOnThisPage = (String) dataItem.selectValue(null, USER_NAME);
        // de-select those as for now they are all not-selected per above loop
        allSelectedData.remove(userOnThisPage);

      }

      // Now add to the selections from the persisted ones based on those
      // selections
      for (int i = 0; i < selectedIndices.length; i++)
      {

        // The indices point into this page's dataset, so they map back to the same rows whose
        // names were removed in the loop above.
        final DataObject dataItem = dataSet.getItem(selectedIndices[i]);
        String selectedUser = (String) dataItem.selectValue(null, USER_NAME);
        allSelectedData.add(selectedUser);

      }

      // go over all Datasets and see which one is listed in
      // allSelectedData like a hashedset

      // if there is one then update corresponding DictionaryData value such
      // that corresponding obect id is Boolean.TRUE
      // otherwise set it to Boolean.FALSE

      for (int i = 0; i < allData.getMax(); i++)
      {

        // getMax and getActualItem walk every loaded row, not just this page, so the USER_ID flag
        // is correct for rows on other pages too.
        DictionaryData obj = (DictionaryData) allData.getActualItem(i);
        if (allSelectedData.contains(obj.selectValue(null, USER_NAME)))
        {
          // USER_ID carries each row's checked state; it is rewritten from the set every time
          // rather than toggled.
          obj.updateValue(null, "USER_ID", new Boolean(true));
        }
        else
        {
          obj.updateValue(null, "USER_ID", new Boolean(false));
        }

      }

      /*
       * Save the Page cache along with the selections
       */

      MaskingUIUtils.savePageCache(request, MASKING_USERS_PAGE_CACHE,
          maskingUsersBean);

    }  
      if (m_log.isDebugEnabled()) { m_log.debug("Exit validate"); }
    return super.validate(pageInfo);
  }

  /**
   * Builds the page state the first time the page is shown and reuses the cached bean afterwards,
   * then hands it to users.jsp as the request attribute maskingUsersBean.
   */
  protected PageForward prepareData(PageInfo pageInfo)
      throws javax.servlet.ServletException, java.io.IOException
  {
    if (m_log.isDebugEnabled()) { m_log.debug("Enter prepareData"); }
    final HttpServletRequest request = pageInfo.getServletRequest();
    pageInfo.getServletContext();
    final ResourceBundle dmMsg = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
        request.getLocale());
   
    Connection conn = null;

    // A non-null entry is a one-shot flag left by handleEvent when Apply was pressed with nothing
    // selected. It is shown as an error and removed below, so it appears only once.
    final String info = (String) MaskingUIUtils.getPageCache(request,
        "SELECT_AT_LEAST_ONE_ROW");
    if (info != null)
    {
      CMUIUtils.setupMessaging(request, dmMsg, 
          "error", null, dmMsg
              .getString("SELECT_AT_LEAST_ONE_ROW"));
    }

    MaskingUIUtils.removePageCache(request, "SELECT_AT_LEAST_ONE_ROW");

    MaskingUsersBean maskingUsersBean = (MaskingUsersBean) MaskingUIUtils
        .getPageCache(request, MASKING_USERS_PAGE_CACHE);
    if (maskingUsersBean == null)
    {
      try
      {
        // Header for this page and data about the list
        maskingUsersBean = new MaskingUsersBean();
        String instructionText = "";
        String priv = null;
        // The action is read from the page cache, where it is placed by code outside this class. A
        // missing or unknown value matches no branch, so neither action nor privilege is set here.
        String userAction = (String) MaskingUIUtils.getPageCache(request,
            MASKING_USERS_PAGE_CACHE + "_ACTION");
        // userAction is "GRANT_DESIGNER" or "GRANT_OPERATOR" or
        // "REVOKE_DESIGNER" or "REVOKE_OPERATOR"

        if ("GRANT_DESIGNER".equals(userAction))
        {
          maskingUsersBean.setAction("GRANT");
          maskingUsersBean.setPrivilege("DESIGNER");
        }
        else if ("GRANT_OPERATOR".equals(userAction))
        {
          maskingUsersBean.setAction("GRANT");
          maskingUsersBean.setPrivilege("OPERATOR");
        }

        // This chain and the one above test disjoint strings, so at most one branch across both
        // chains runs.
        if ("REVOKE_DESIGNER".equals(userAction))
        {
          maskingUsersBean.setAction("REVOKE");
          maskingUsersBean.setPrivilege("DESIGNER");
        }
        else if ("REVOKE_OPERATOR".equals(userAction))
        {
          maskingUsersBean.setAction("REVOKE");
          maskingUsersBean.setPrivilege("OPERATOR");
        }
        // The map goes from object id to display name. It is removed from the cache after being
        // read, so later requests rely on the copy held by the bean.
        final Map<String, String> tdmObjects = (Map<String, String>) MaskingUIUtils
            .getPageCache(request, MASKING_USERS_PAGE_CACHE + "_TDM_OBJ_LIST");
        MaskingUIUtils.removePageCache(request, MASKING_USERS_PAGE_CACHE
            + "_TDM_OBJ_LIST");

        maskingUsersBean.setTdmObjects(tdmObjects);        

        if ("OPERATOR".equals(maskingUsersBean.getPrivilege()))
        {
          priv = CMUIUtils.getDisplayString(dmMsg, "OPERATOR");
        }
        else if ("DESIGNER".equals(maskingUsersBean.getPrivilege()))
        {
          priv = CMUIUtils.getDisplayString(dmMsg, "DESIGNER");
        }
        final StringBuffer objs = new StringBuffer("");
        final Set<String> objIds = maskingUsersBean.getTdmObjects().keySet();
        // Example: with seven objects, the first five names are appended, each followed by a
        // newline. On the sixth pass i is 5, so an ellipsis is added and the loop stops. With
        // exactly five objects, no ellipsis appears.
        int i = 0;
        for (String objId : objIds)
        {
          if (i++ >= MAX_DISPLAY_SIZE)
          {
            objs.append("...");
            break;
          }
          objs.append(tdmObjects.get(objId)).append("\n");
        }
        if ("GRANT".equals(maskingUsersBean.getAction()))
        {
          // The message takes the localized privilege name and the object list as its two
          // arguments.
          instructionText = CMUIUtils.getDisplayString(dmMsg, "GRANT_PRIVILEGE_ON_OBJECTS", new String[]
           {priv, new String(objs)});
        }
        else if ("REVOKE".equals(maskingUsersBean.getAction()))
        {
          instructionText = CMUIUtils.getDisplayString(dmMsg, "REVOKE_PRIVILEGE_ON_OBJECTS", new String[]
           {priv, new String(objs)});
        }
        maskingUsersBean.setInstructionText(instructionText.toString());

        // populatePageData queries the database. A SQLException here leaves the bean uncached and
        // puts the message on the page, while the partly built bean is still passed to the page
        // below.
        final GenDataObjectList pageData = populatePageData(request,
            maskingUsersBean);
        maskingUsersBean.setPageData(pageData);

        MaskingUIUtils.savePageCache(request, MASKING_USERS_PAGE_CACHE,
            maskingUsersBean);

      }
      catch (SQLException sqle)
      {
        m_log.error(sqle.getMessage());
        CMUIUtils.setupMessaging(request, dmMsg, "error", null, sqle.getMessage());
      }
    }
    // users.jsp reads the bean from this attribute.
    request.setAttribute("maskingUsersBean", maskingUsersBean);

    pageInfo.setFileName("/database/masking/users.jsp");
    if (m_log.isDebugEnabled()) { m_log.debug("Exit prepareData"); }
    return super.prepareData(pageInfo);
  }

  /**
   * Dispatches on the event parameter against the cached bean and does nothing when no bean is
   * cached. Events other than applyPrivilege and cancel, including unknown ones, end by saving the
   * bean back to the cache and calling the base handler.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
      throws IOException, ServletException
  {
    if (m_log.isDebugEnabled()) { m_log.debug("Enter handleEvent"); }
    final HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter(EVENT);
    // an empty event is treated as a search
    if ("".equals(event))
    {
      event = "search";
    }

    final ResourceBundle dmMsg = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
        request.getLocale());
    
    Connection conn = null;

    MaskingUsersBean maskingUsersBean = (MaskingUsersBean) MaskingUIUtils
        .getPageCache(request, MASKING_USERS_PAGE_CACHE);

    if (maskingUsersBean != null)
    {
      try
      {

        if (event != null && "goto".equals(event))
        {
          // goto and sort are delegated to the bean, which pages or reorders its own loaded data.
          maskingUsersBean.doGoto(request);
        }
        else if (event != null && "sort".equals(event))
        {
          maskingUsersBean.doSort(request);
        }
        else if (event != null && "search".equals(event))
        {
          String userName = request.getParameter("userName");
          if (userName == null)
          {
            userName = "";
          }

          // save the state
          userName = userName.toUpperCase();
          // The name is upper-cased before it is stored, and getUsersInfo wraps it in % signs, so
          // a search for scott matches any name containing SCOTT.
          maskingUsersBean.setUserName(userName);

          final String principalType = request
              .getParameter("selectedPrincipalType");

          // A missing principal-type parameter keeps the previous filter instead of resetting it.
          if (principalType != null)
          {
            maskingUsersBean.setSelectedPrincipalType(principalType);
          }

          // Search reloads the rows but keeps the selected-user set, so earlier ticks stay in
          // force even for principals filtered out of view.
          maskingUsersBean.setPageData(populatePageData(request,
              maskingUsersBean));

        }

        else if (event != null && "clear".equals(event))
        {

          // The search name is cleared before the table is reloaded, so the refreshed rows no
          // longer reflect the previous name filter.
          maskingUsersBean.setSelectedUsers(new HashSet<String>());
          maskingUsersBean.setUserName("");
          // The principal-type filter is not reset, so the reload still lists only the chosen
          // type; with the set emptied above, no row stays ticked.
          maskingUsersBean.setPageData(populatePageData(request,
              maskingUsersBean));

        }
        else if (event != null && "applyPrivilege".equals(event))
        {
          // Grantees are the names validate has collected across all pages, not only the rows now
          // on screen.
          final Set<String> grantees = maskingUsersBean.getSelectedUsers();

          // With no selection, the message is parked in the page cache for prepareData to display,
          // and the page is shown again with the bean still cached.
          if (grantees.size() == 0)
          {
            MaskingUIUtils.savePageCache(request, "SELECT_AT_LEAST_ONE_ROW",
                dmMsg.getString("SELECT_AT_LEAST_ONE_ROW"));
            if (m_log.isDebugEnabled()) { m_log.debug("Exit handleEvent"); }
            return super.handleEvent(pageInfo);
          }
          else
          {
            // Action and privilege are derived again from the cached action, using the same
            // mapping as prepareData.
            String userAction = (String) MaskingUIUtils.getPageCache(request,
                MASKING_USERS_PAGE_CACHE + "_ACTION");
            if ("GRANT_DESIGNER".equals(userAction))
            {
              maskingUsersBean.setAction("GRANT");
              maskingUsersBean.setPrivilege("DESIGNER");
            }
            else if ("GRANT_OPERATOR".equals(userAction))
            {
              maskingUsersBean.setAction("GRANT");
              maskingUsersBean.setPrivilege("OPERATOR");
            }
            else if ("REVOKE_DESIGNER".equals(userAction))
            {
              maskingUsersBean.setAction("REVOKE");
              maskingUsersBean.setPrivilege("DESIGNER");
            }
            else if ("REVOKE_OPERATOR".equals(userAction))
            {
              maskingUsersBean.setAction("REVOKE");
              maskingUsersBean.setPrivilege("OPERATOR");
            }
            if (m_log.isDebugEnabled())
            {
              final StringBuffer msg = new StringBuffer(userAction
                  + " Privilege to/from the following users:");
              for (String usr : grantees)
              {
                msg.append(usr).append("   ");
                m_log.debug(msg.toString());
              }
            }

            // The stored privilege maps to the same MASKING_ name that getUsersInfo uses, so the
            // rows listed and the change applied refer to one privilege.
            String privName = "";
            if ("OPERATOR".equals(maskingUsersBean.getPrivilege()))
            {
              privName = "MASKING_OPERATOR";
            }
            if ("DESIGNER".equals(maskingUsersBean.getPrivilege()))
            {
              privName = "MASKING_DESIGNER";
            }
            try
            {
              // The grant or revoke covers every object id in the bean's map.
              if ("GRANT".equals(maskingUsersBean.getAction()))
              {
                MaskingUtils.grantPriv(
                    maskingUsersBean.getTdmObjects().keySet(), grantees,
                    privName);
              }
              else if ("REVOKE".equals(maskingUsersBean.getAction()))
              {
                MaskingUtils.revokePriv(maskingUsersBean.getTdmObjects()
                    .keySet(), grantees, privName);
              }
              
              // Success and failure each store a localized message under a key of the same name. A
              // SQLException is not rethrown here, so the forward below happens either way.
              String info = dmMsg.getString("PRIVILEGES_UPDATED_SUCCESSFULLY");             
              DefinitionsController.saveIntoCache(pageInfo, "PRIVILEGES_UPDATED_SUCCESSFULLY", info); 
              
            }
            catch (SQLException sqle)
            {
              
              String error = dmMsg.getString("INTERNAL_ERROR_OCCURRED");             
              DefinitionsController.saveIntoCache(pageInfo, "INTERNAL_ERROR_OCCURRED", error);
               
            }
          }

          // Dropping the bean means the next visit rebuilds it from new cache entries instead of
          // showing old selections.
          MaskingUIUtils.removePageCache(request, MASKING_USERS_PAGE_CACHE);

          // The return URL is resolved relative to this servlet's path, with no extra page
          // properties.
          String destPage = request.getContextPath() + request.getServletPath()
              + "/" + maskingUsersBean.getReturnUrl();

          Hashtable pageProperties = new Hashtable();

          String url = URLUtil.getURL(destPage, pageProperties, null);
          PageForward pf = new PageForward(url, true);
          if (m_log.isDebugEnabled()) { m_log.debug("Exit handleEvent"); }
          return pf;

        }
        else if ("cancel".equals(event))
        {

          // Cancel discards the bean and its selections without changing any privilege, then
          // forwards to the same return URL as Apply.
          MaskingUIUtils.removePageCache(request, MASKING_USERS_PAGE_CACHE);

          String destPage = request.getContextPath() + request.getServletPath()
              + "/" + maskingUsersBean.getReturnUrl();

          Hashtable pageProperties = new Hashtable();

          String url = URLUtil.getURL(destPage, pageProperties, null);
          PageForward pf = new PageForward(url, true);
          if (m_log.isDebugEnabled()) { m_log.debug("Exit handleEvent"); }
          return pf;

        }
      }
      catch (SQLException sqle)
      {
        // Errors from reloading the table are logged and shown on the page; the bean is still
        // saved back below.
        m_log.error(sqle.getMessage());
        CMUIUtils.setupMessaging(request, dmMsg, "error", null, sqle.getMessage());
      }

      // Saving after each remaining event keeps the search term, filter, page position and
      // reloaded rows for the next request.
      MaskingUIUtils.savePageCache(request, MASKING_USERS_PAGE_CACHE,
          maskingUsersBean);
    }    
    if (m_log.isDebugEnabled()) { m_log.debug("Exit handleEvent"); }
    return super.handleEvent(pageInfo);

  }

  /**
   * Loads the users and roles shown in the table, sorted by name.
   *
   * @param request
   *          HttpServletRequest
   * @param maskingUsersBean
   *          the page state holding the search criteria
   * @return the table data with its column information
   * @throws SQLException
   */
  private GenDataObjectList populatePageData(HttpServletRequest request, MaskingUsersBean maskingUsersBean)
      throws SQLException
  {
    /*
     * Always reload
     */
    final String userRegex = maskingUsersBean.getUserName();
    final String principalType = maskingUsersBean.getSelectedPrincipalType();
    final Set<String> objIds = maskingUsersBean.getTdmObjects().keySet();
    // Only one object id reaches the query, and the key set's iteration order decides which one it
    // is.
    String guid = "";
    for(String objId: objIds)
    {
      // the last object id is used
      guid = objId;
    }

    // getUsersInfo returns the raw rows, and getUsersUIData turns them into dictionary rows keyed
    // by USER_NAME, USER_TYPE and DESCRIPTION.
    final List<EMMaskingUser> userList = this.getUsersInfo(userRegex,
        principalType,maskingUsersBean.getAction(),maskingUsersBean.getPrivilege(), guid);
    GenDataObjectList userData = getUsersUIData(request, userList);
    final ResourceBundle dmMsg = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request
        .getLocale());
    if (userData == null)
    {
      userData = new GenDataObjectList();
    }

    // Each column sorts with a NamedStringComparator on the same key its rows store, so column
    // positions here decide what the sort index below refers to.
    final ColumnInfo clInfo[] =
    {
        new ColumnInfo(dmMsg.getString("NAME"), new NamedStringComparator(
            USER_NAME), true),

        new ColumnInfo(dmMsg.getString("TYPE"), new NamedStringComparator(
            USER_TYPE), true),

        new ColumnInfo(dmMsg.getString("DESCRIPTION"),
            new NamedStringComparator(DESCRIPTION), true),

    };

    userData.setColumnInfo(clInfo);
    /*
     * We call sort(0), so the data is in order 1st time coming on the page
     * before user takes any action
     */
    userData.sort(0);
    return userData;
  }

  /**
   * Runs one of two queries on a connection from EMSecurityContext. For GRANT, it lists users and
   * roles that lack the privilege on the object. For REVOKE, it lists those that hold it and then
   * checks each row against the object's access policies. Callers pass GRANT or REVOKE, since only
   * those prepare the statement bound below. The statement, result set and connection are closed
   * in the finally block whether or not the query fails.
   */
  private List<EMMaskingUser> getUsersInfo(String userRegex,
      String principalType, String action, String privilege, String objGuid)
      throws SQLException
  {
    final Connection conn = EMSecurityContext.getConnection();
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    final List<EMMaskingUser> usersInfo = new LinkedList<EMMaskingUser>();

    EMAccessPolicy[] accessArray = null;

    // The stored privilege maps to its MASKING_ name; any other value leaves the name empty.
    String privName = "";
    if ("OPERATOR".equals(privilege))
    {
      privName = "MASKING_OPERATOR";
    }
    if ("DESIGNER".equals(privilege))
    {
      privName = "MASKING_DESIGNER";
    }

    try
    {

      // Policies are fetched only for REVOKE, because only that branch filters rows against them;
      // for GRANT, accessArray stays null.
      if ("REVOKE".equals(action))
        // prepare access array
      {
        new EMAccessPolicyManager();

        accessArray = EMAccessPolicyManager.getPoliciesForObject(
            "DATA_MASKING_DEFINITIONS", objGuid);
      }

      if ("GRANT".equals(action))
      {
        // Super users and the current user are left out of the user half, so neither can be picked
        // as a grantee.
        pstmt = conn
            .prepareStatement(
            /*
             * The query below is to list all the users that do not already have
             * the privilege; only roles of type 1 are listed.
             */
                "SELECT "
                    + "NAME, TYPE, DESCRIPTION FROM(\n"
                    + "       (SELECT USER_NAME NAME, 'ADMIN' TYPE, USER_DESCRIPTION DESCRIPTION \n"
                    + "        FROM GC_USERS \n"
                    + "        WHERE USER_NAME LIKE ?\n"
                    + "          AND MGMT_USER.HAS_PRIV(user_name, 'SUPER_USER') = 0 \n"
                    + "          AND USER_NAME != MGMT_USER.get_current_em_user() \n"
                    + "          AND MGMT_USER.HAS_PRIV(user_name, ?, ?) = 0\n"
                    + "          AND (? = 'ALL' OR ? = 'ADMIN')\n"
                    + "        )\n"
                    + "        UNION ALL\n"
                    + "        (\n"
                    + "        SELECT ROLE_NAME NAME, 'ROLE' TYPE, DESCRIPTION DESCRIPTION\n"
                    + "        FROM GC_ROLES\n"
                    + "        WHERE ROLE_NAME LIKE ?\n"
                    + "          AND MGMT_USER.HAS_PRIV(role_name, ?, ?) = 0\n"
                    + "          AND (? = 'ALL' OR ? = 'ROLE')\n"
                    + "          AND ROLE_TYPE = 1 \n"
                    + "        ))\n"
                    + "        ORDER BY 1");

      }
      else if ("REVOKE".equals(action))
      {
        pstmt = conn
            .prepareStatement(
            /*
             * The query below is to list all the users and roles that already
             * have the privilege on the object.
             */
                "SELECT "
                    + "NAME, TYPE, DESCRIPTION FROM(\n"
                    + "   (SELECT USER_NAME NAME, 'ADMIN' TYPE, USER_DESCRIPTION  DESCRIPTION\n"
                    + "    FROM GC_USERS \n"
                    + "    WHERE USER_NAME LIKE ? \n"
                    + "      AND MGMT_USER.HAS_PRIV(user_name, 'SUPER_USER') = 0\n"
                    + "      AND USER_NAME != MGMT_USER.get_current_em_user() \n"
                    + "      AND MGMT_USER.HAS_PRIV(user_name, ?, ?) = 1\n"
                    + "      AND (? = 'ALL' OR ? = 'ADMIN')\n"
                    + "    )\n"
                    + "    UNION ALL\n"
                    + "    (\n"
                    + "    SELECT ROLE_NAME NAME, 'ROLE' TYPE, DESCRIPTION DESCRIPTION\n"
                    + "    FROM GC_ROLES\n"
                    + "    WHERE ROLE_NAME LIKE ?\n"
                    + "      AND MGMT_USER.HAS_PRIV(role_name, ?, ?) = 1\n"
                    + "      AND (? = 'ALL' OR ? = 'ROLE')\n"
                    + "      AND ROLE_TYPE = 1 \n"
                    + "    ))\n"
                    + "    ORDER BY 1");
      }

      // Example: a stored name of SCOTT binds %SCOTT%, while a null name binds %, which matches
      // every name.
      userRegex = userRegex == null ? "%" : "%" + userRegex + "%";
      // The ten placeholders are the same five values bound once for the user half and once for
      // the role half of the UNION ALL. principalType fills both sides of each (? = 'ALL' OR ? =
      // type) test, so ALL keeps both halves and ADMIN or ROLE keeps only one.
      pstmt.setString(1, userRegex);
      pstmt.setString(2, privName);
      pstmt.setString(3, objGuid);
      // principal type filter
      pstmt.setString(4, principalType);
      // A null principal type makes both comparisons unknown under SQL rules, so no row passes
      // either half.
      pstmt.setString(5, principalType);
      pstmt.setString(6, userRegex);
      pstmt.setString(7, privName);
      pstmt.setString(8, objGuid);
      pstmt.setString(9, principalType);
      pstmt.setString(10, principalType);
      rset = pstmt.executeQuery();

      String uName, uType, uDesc;
      while (rset.next())
      {
        uName = rset.getString(1);
        uType = rset.getString(2);
        uDesc = rset.getString(3);
        // on REVOKE, add only principals whose access policy for the object
        // holds this privilege; otherwise add every row

        if ("REVOKE".equals(action))
        {
          // For REVOKE, a row is kept only if some access policy names it as grantee and lists
          // privName. userAdded ends both loops on the first match, so each row is added at most
          // once.
          boolean userAdded = false;
          for (int i = 0; i < accessArray.length && !userAdded; i++)
          {
            if (uName.equals(accessArray[i].getGrantee()))
            {
              final List privList = accessArray[i].getPrivilegesList();
              for (int j = 0; j < privList.size() && !userAdded; j++)
              {
                if (privList.get(j).equals(privName))
                {
                  userAdded = true;
                  // add the user
                  usersInfo.add(new EMMaskingUser(uName, uType, uDesc));
                }
              }
            }
          }
        }
        else
        {
          usersInfo.add(new EMMaskingUser(uName, uType, uDesc));
        }

      }

    }
    catch (SQLException sqle)
    {
      // The error is logged and rethrown for the caller to report; the finally block still closes
      // the statement, result set and connection.
      m_log.error(sqle.getMessage());
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
      JDBCUtil.close(conn);
    }
    return usersInfo;
  }

  private GenDataObjectList getUsersUIData(HttpServletRequest request,
      List<EMMaskingUser> userData)
  {
    // A null list gives null, and an empty list gives an empty GenDataObjectList.
    if (userData == null)
    {
      return null;
    }

    final GenDataObjectList uiData = new GenDataObjectList();
    DictionaryData elem = null;
    final ResourceBundle dmMsg = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
        request.getLocale());
    for (EMMaskingUser user : userData)
    {
      elem = new DictionaryData();
      elem.put(USER_NAME, user.getName());
      // The type code from the query, ADMIN or ROLE, is replaced by its localized display text.
      elem
          .put(USER_TYPE, CMUIUtils.getDisplayString(dmMsg, user.getType()));
      // A null description becomes an empty string, so the description column never holds null.
      elem.put(DESCRIPTION,
          user.getDescription() == null ? "" : user.getDescription());
      uiData.addItem(elem);
    }
    return uiData;
  }

  /**
   * Holds one name, type and description row from getUsersInfo; as an inner class, each instance
   * is tied to an enclosing controller.
   */
  class EMMaskingUser
  {
    private String m_name;

    private String m_type = "ADMIN";

    private String m_description;

    public EMMaskingUser(String name, String type, String description)
    {
      m_name = name;
      m_type = type;
      m_description = description;

    }

    public String getName()
    {
      return m_name;
    }

    public void setName(String m_name)
    {
      this.m_name = m_name;
    }

    public String getType()
    {
      return m_type;
    }

    public void setType(String m_type)
    {
      this.m_type = m_type;
    }

    public String getDescription()
    {
      return m_description;
    }

    public void setDescription(String m_description)
    {
      this.m_description = m_description;
    }
  }

}
