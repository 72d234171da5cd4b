package oracle.sysman.dbTarget.db.changemgr.emo.cp;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sql.RAW;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMCompareToChangePlan;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Bean of the change plan pages: creating a change plan, and creating the
 * change items of a plan from the differences of a schema comparison version.
 * <p>
 * Creating items from a comparison can take long; it runs in a background
 * thread started by {@link #startCreatingItemsFromComparison()}, on the
 * private repository connection given with {@link #setRepConnection}. The
 * processing page polls {@link #isCreateItemsFromComparisonDone()} and then
 * shows {@link #getResultMsgId()} with {@link #getResultMsgArgs()}.
 */
public class CP
{
  /** Result message of a successful creation of items. */
  public static final String RESULT_SUCCEEDED = "CREATE_CHANGE_ITEMS_FROM_COMPARISON_SUCC";
  /** Result message of a failed creation of items; its argument is the error. */
  public static final String RESULT_FAILED = "CREATE_CHANGE_ITEMS_FROM_COMPARISON_ERROR_DETAIL";

  /** sideMapping value: the left side holds the values to change from. */
  public static final String LEFT_SIDE_CHANGE_FROM = "LEFT_SIDE_CHANGE_FROM";
  /** sideMapping value: the right side holds the values to change from. */
  public static final String RIGHT_SIDE_CHANGE_FROM = "RIGHT_SIDE_CHANGE_FROM";

  private static final String s_getIdByGuid =
    "select change_plan_id from mgmt$cm_change_plans where change_plan_guid = hextoraw(?)";
  private static final String s_getOwnerByGuid =
    "select change_plan_owner from mgmt$cm_change_plans where change_plan_guid = hextoraw(?)";
  private static final String s_getByName =
    "select rawtohex(change_plan_guid), change_plan_id from mgmt$cm_change_plans " +
    "where change_plan_owner = ? and change_plan_name = ?";
  private static final String s_createPlan =
    "begin sysman.mgmt_cm_cp.create_change_plan(?, ?); end;";
  private static final String s_getComparisonGuid =
    "select rawtohex(comparison_guid) from mgmt_cm_comparisons " +
    "where comparison_name = ? and comparison_owner = ?";
  private static final String s_comparisonVersionExists =
    "select count(1) from mgmt_cm_comparison_versions " +
    "where comparison_guid = hextoraw(?) and comparison_version = ?";

  private static final Category s_log = Category.getInstance(CP.class);

  private HttpServletRequest m_request;
  private ServletContext m_context;
  private Locale m_locale;
  private String m_emUser;

  // the change plan
  private String m_guid;
  private int m_id = -1;
  private String m_newName = "";
  private String m_newDescription = "";

  // creation of items from a comparison
  private String m_comparisonVersion = "";     // full name: NAME[version]
  private String m_comparisonOwner;
  private String m_comparisonGuid;
  private int m_comparisonVersionNumber = -1;
  private String m_sideMapping = LEFT_SIDE_CHANGE_FROM;
  private String m_changeItemDescription;

  private Connection m_repConn;
  private volatile boolean m_createDone = true;
  private volatile String m_resultMsgId;
  private volatile String[] m_resultMsgArgs;

  /**
   * Bean of the create change plan page.
   */
  public CP(PageInfo pageInfo)
  {
    updateRequestAndContext(pageInfo);
    m_emUser = LoginUtil.getUserName(m_request);
    m_comparisonOwner = m_emUser;
  }

  /**
   * Bean of the pages of an existing change plan.
   *
   * @param guid the change plan's guid (hex)
   * @param name its name
   */
  public CP(PageInfo pageInfo, String guid, String name) throws SQLException
  {
    this(pageInfo);
    m_guid = guid;
    m_newName = (name == null) ? "" : name;
    if (guid != null)
    {
      Connection repConn = CMDBUtils.getRepConnection(m_request, m_context);
      try
      {
        m_id = getChangePlanId(repConn, guid);
      }
      finally
      {
        JDBCUtil.close(repConn);
      }
    }
  }

  public void updateRequestAndContext(PageInfo pageInfo)
  {
    m_request = pageInfo.getServletRequest();
    m_context = pageInfo.getServletContext();
    m_locale = (m_request != null) ? m_request.getLocale() : Locale.getDefault();
  }

  // Repository look-ups
  // -------------------

  /**
   * @return the numeric id of the change plan with the given guid, or -1
   */
  public static int getChangePlanId(Connection repConn, String guid) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getIdByGuid);
      stmt.setString(1, guid);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getInt(1) : -1;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  /**
   * @return the owner of the change plan with the given guid, or null
   */
  public static String getChangePlanOwner(Connection repConn, String guid) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getOwnerByGuid);
      stmt.setString(1, guid);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  // Properties
  // ----------

  public int getId()
  {
    return m_id;
  }

  public String getGuid()
  {
    return m_guid;
  }

  public String getNewName()
  {
    return m_newName;
  }

  public void setNewName(String name)
  {
    m_newName = (name == null) ? "" : name;
  }

  public String getNewDescription()
  {
    return m_newDescription;
  }

  public void setNewDescription(String description)
  {
    m_newDescription = description;
  }

  public String getComparisonVersion()
  {
    return m_comparisonVersion;
  }

  /**
   * @param fullName comparison name and version, as NAME[version]
   */
  public void setComparisonVersion(String fullName)
  {
    m_comparisonVersion = (fullName == null) ? "" : fullName;
  }

  public String getComparisonOwner()
  {
    return m_comparisonOwner;
  }

  public void setComparisonOwner(String owner)
  {
    m_comparisonOwner = owner;
  }

  public String getSideMapping()
  {
    return m_sideMapping;
  }

  /**
   * @param mapping {@link #LEFT_SIDE_CHANGE_FROM} or {@link #RIGHT_SIDE_CHANGE_FROM}
   */
  public void setSideMapping(String mapping)
  {
    m_sideMapping = RIGHT_SIDE_CHANGE_FROM.equals(mapping) ? RIGHT_SIDE_CHANGE_FROM : LEFT_SIDE_CHANGE_FROM;
  }

  public String getChangeItemDescription()
  {
    return m_changeItemDescription;
  }

  public void setChangeItemDescription(String description)
  {
    m_changeItemDescription = description;
  }

  public void setRepConnection(Connection repConn)
  {
    m_repConn = repConn;
  }

  public boolean isCreateItemsFromComparisonDone()
  {
    return m_createDone;
  }

  public String getResultMsgId()
  {
    return m_resultMsgId;
  }

  public String[] getResultMsgArgs()
  {
    return m_resultMsgArgs;
  }

  // Create the change plan
  // ----------------------

  /**
   * Checks the create page: the name is required and must not be used by
   * another change plan of the user. Errors are put on the request.
   */
  public boolean validated(HttpServletRequest request, ServletContext context)
  {
    ResourceBundle rb = bundle();
    Hashtable msgs = new Hashtable();
    String name = (m_newName == null) ? "" : m_newName.trim();
    if (name.length() == 0)
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "CHANGE_PLAN_NAME"),
               CMUIUtils.getDisplayString(rb, "ERR_UNIQUE_NAME"));
    }
    else
    {
      Connection repConn = null;
      try
      {
        repConn = CMDBUtils.getRepConnection(request, context);
        if (findByName(repConn, m_emUser, name) != null)
        {
          msgs.put(CMUIUtils.getDisplayString(rb, "CHANGE_PLAN_NAME"),
                   CMUIUtils.getDisplayString(rb, "ERR_UNIQUE_NAME"));
        }
      }
      catch (SQLException e)
      {
        s_log.error(e, e);
        msgs.put(CMUIUtils.getDisplayString(rb, "EXAMINE_ERRORS_MAIN"), String.valueOf(e));
      }
      finally
      {
        JDBCUtil.close(repConn);
      }
    }
    if (!msgs.isEmpty())
    {
      CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
      return false;
    }
    return true;
  }

  /**
   * Creates the change plan, owned by the logged-in user.
   *
   * @return the new change plan's guid
   */
  public String createChangePlan() throws SQLException
  {
    String name = m_newName.trim();
    String description = (m_newDescription == null || m_newDescription.trim().length() == 0)
                         ? null : m_newDescription.trim();
    Connection repConn = CMDBUtils.getRepConnection(m_request, m_context);
    CallableStatement call = null;
    try
    {
      call = repConn.prepareCall(s_createPlan);
      call.setString(1, name);
      if (description == null)
      {
        call.setNull(2, java.sql.Types.VARCHAR);
      }
      else
      {
        call.setString(2, description);
      }
      call.execute();
      if (!repConn.getAutoCommit())
      {
        repConn.commit();
      }
      String[] plan = findByName(repConn, m_emUser, name);
      if (plan != null)
      {
        m_guid = plan[0];
        m_id = Integer.parseInt(plan[1]);
      }
      return m_guid;
    }
    finally
    {
      JDBCUtil.close(call);
      JDBCUtil.close(repConn);
    }
  }

  /** @return {guid, id} of the user's change plan of that name, or null */
  private static String[] findByName(Connection repConn, String owner, String name) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getByName);
      stmt.setString(1, owner);
      stmt.setString(2, name);
      rs = stmt.executeQuery();
      return rs.next() ? new String[] { rs.getString(1), rs.getString(2) } : null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  // Create items from a comparison
  // ------------------------------

  /**
   * Checks the create-from-comparison page: the comparison version must name
   * an existing version of a comparison of the given owner.
   */
  public boolean createFromComparisonValidated(HttpServletRequest request, ServletContext context)
  {
    ResourceBundle rb = bundle();
    Hashtable msgs = new Hashtable();
    m_comparisonGuid = null;
    m_comparisonVersionNumber = -1;

    String name = CMUIUtils.getNameFromFullName(m_comparisonVersion);
    int version = CMUIUtils.getVersionFromFullName(m_comparisonVersion);
    String owner = (m_comparisonOwner == null) ? m_emUser : m_comparisonOwner;
    boolean valid = false;
    if (name != null && name.trim().length() > 0 && version > 0)
    {
      Connection repConn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        repConn = CMDBUtils.getRepConnection(request, context);
        stmt = repConn.prepareStatement(s_getComparisonGuid);
        stmt.setString(1, name.trim());
        stmt.setString(2, owner);
        rs = stmt.executeQuery();
        String guid = rs.next() ? rs.getString(1) : null;
        JDBCUtil.close(rs, stmt);
        rs = null;
        stmt = null;
        if (guid != null)
        {
          stmt = repConn.prepareStatement(s_comparisonVersionExists);
          stmt.setString(1, guid);
          stmt.setInt(2, version);
          rs = stmt.executeQuery();
          if (rs.next() && rs.getInt(1) > 0)
          {
            m_comparisonGuid = guid;
            m_comparisonVersionNumber = version;
            valid = true;
          }
        }
      }
      catch (SQLException e)
      {
        s_log.error(e, e);
      }
      finally
      {
        JDBCUtil.close(rs, stmt);
        JDBCUtil.close(repConn);
      }
    }
    if (!valid)
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "COMPARISON_VERSION"),
               CMUIUtils.getDisplayString(rb, "ERR_INVALID_COMPARISON_VERSION"));
      CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
    }
    return valid;
  }

  /**
   * Starts creating the change items of the plan from the validated
   * comparison version, in a background thread. The repository connection set
   * with {@link #setRepConnection} is used and closed by that thread.
   */
  public synchronized void startCreatingItemsFromComparison()
  {
    if (!m_createDone)
    {
      throw new IllegalStateException("A creation of change items is already running");
    }
    if (m_repConn == null || m_comparisonGuid == null || m_id < 0)
    {
      throw new IllegalStateException("The change plan, the comparison version and the repository connection must be set first");
    }
    m_createDone = false;
    m_resultMsgId = null;
    m_resultMsgArgs = null;

    final Connection repConn = m_repConn;
    final String comparisonGuid = m_comparisonGuid;
    final int comparisonVersion = m_comparisonVersionNumber;
    final int planId = m_id;
    final int sideMapping = RIGHT_SIDE_CHANGE_FROM.equals(m_sideMapping)
                            ? CMCompareToChangePlan.RIGHT_BEFORE_LEFT_AFTER
                            : CMCompareToChangePlan.LEFT_BEFORE_RIGHT_AFTER;
    final String description = m_changeItemDescription;
    final String comparisonDisplay = m_comparisonVersion;

    Thread worker = new Thread("CreateChangeItemsFromComparison-" + planId)
    {
      @Override
      public void run()
      {
        try
        {
          CMCompareToChangePlan converter = new CMCompareToChangePlan((EMConnection) repConn);
          converter.setComparisonID(RAW.newRAW(comparisonGuid));
          converter.setComparisonVersion(comparisonVersion);
          converter.setChangePlanID(planId);
          if (description != null && description.trim().length() > 0)
          {
            converter.setChangeItemDescription(description.trim());
          }
          converter.convertComparisonToChangePlan(sideMapping);
          if (!repConn.getAutoCommit())
          {
            repConn.commit();
          }
          m_resultMsgArgs = new String[] { comparisonDisplay };
          m_resultMsgId = RESULT_SUCCEEDED;
        }
        catch (Throwable t)
        {
          s_log.error("Creating change items from comparison " + comparisonGuid + " failed", t);
          JDBCUtil.forceTransactionRollback(repConn);
          m_resultMsgArgs = new String[] { String.valueOf(t.getMessage()) };
          m_resultMsgId = RESULT_FAILED;
        }
        finally
        {
          JDBCUtil.close(repConn);
          m_createDone = true;
        }
      }
    };
    m_repConn = null;
    worker.setDaemon(true);
    worker.start();
  }

  private ResourceBundle bundle()
  {
    return ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                    m_locale == null ? Locale.getDefault() : m_locale);
  }
}
