/*
 * Builds the list of database users who hold authorizations on seven groups of initialization
 * parameters. For each row of the grantee view whose type is USER, it checks whether the name is a
 * key in each of seven user maps fetched from InitParamsAuthService. Only users found in at least
 * one map become InitParamsAuthModel entries. initializeData loads every grantee and records
 * whether the database is 12.2 or later; filterRecords reruns the same scan limited by a LIKE
 * pattern from userNameSearchFilter. Both methods rebuild the result list and replace the seven
 * user maps on each call.
 */
package oracle.sysman.db.dv.model.dbopauth;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class InitParamsAuthListModel extends DVListBaseModel
{
  /**
   * Returns every grantee with its name and type; entries are built only for rows whose type is
   * exactly "USER".
   */
  public static final String  GRANTEE_LIST_SQL = "SELECT GRANTEE_NAME,GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE";

  /**
   * The single parameter is the LIKE pattern that filterRecords builds from userNameSearchFilter,
   * so "%" in it acts as the database wildcard.
   */
  public static final String  SEARCH_GRANTEE_LIST_SQL =
    "SELECT GRANTEE_NAME,GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE WHERE GRANTEE_NAME LIKE ? ";

  /**
   * Replaced by a new list at the start of each load. On 12.2 or later initializeData returns
   * before this assignment, so the list keeps its earlier value, which is null on a first call.
   */
  private List<InitParamsAuthModel> initParamsAuthList;
  /**
   * The seven user maps are keyed by grantee name. This class only calls containsKey on them and
   * never reads their values.
   */
  private HashMap                   usersOfSystemSecurityParams;
  /**
   * The role maps are only stored and returned through the accessors below.
   */
  private HashMap                   rolesOfSystemSecurityParams;
  private HashMap                   usersOfDumpOrDestParams;
  private HashMap                   rolesOfDumpOrDestParams;
  private HashMap                   usersOfBackupRestoreParams;
  private HashMap                   rolesOfBackupRestoreParams;
  private HashMap                   usersOfOptimizerParams;
  private HashMap                   rolesOfOptimizerParams;
  private HashMap                   usersOfSecurityParams;
  private HashMap                   rolesOfSecurityParams;
  private HashMap                   usersOfPLSQLParams;
  private HashMap                   rolesOfPLSQLParams;
  private HashMap                   usersOfDbFileParams;
  private HashMap                   rolesOfDbFileParams;
  /**
   * A null filter means no restriction: filterRecords turns it into "%".
   */
  private String                    userNameSearchFilter = null;
  /**
   * Set by initializeData and false until it runs; filterRecords neither sets nor checks it.
   */
  private boolean                   isDB122              = false;

  /**
   * Default constructor
   */
  public InitParamsAuthListModel()
  {
    
  }

 

  /**
   * Loads the users holding authorizations on each group of
   * initialization parameters. Nothing is loaded on 12.2 or later.
   */
  @Override
  public void initializeData()
  {
    // The base class is set up first, and the connection below is then taken from it.
    super.initializeData();

    EMConnection conn = this.getEMConnection();
    // The version check comes before any query. On 12.2 or later the method returns early, and the
    // list and maps keep whatever they held before.
    isDB122 = conn.isVersionEqualOrHigher("12.2");
    if(isDB122)
      return;
    Statement stmt = null;
    ResultSet rs = null;

    initParamsAuthList = new ArrayList<InitParamsAuthModel>();

    try
    {
      // The statement is created before the show check, so the finally block also closes it when
      // the early return below is taken.
      stmt = conn.createStatement();

      // When the inherited isShowInitParamAuth check is false, every user map is set to a new
      // empty map and the list stays empty. The return still passes through finally.
      if (!this.isShowInitParamAuth())
      {
        usersOfSystemSecurityParams =
          new HashMap();
        usersOfDumpOrDestParams =
          new HashMap();
        usersOfBackupRestoreParams =
          new HashMap();
        usersOfOptimizerParams =
          new HashMap();
        usersOfSecurityParams =
          new HashMap();
        usersOfPLSQLParams =
          new HashMap();
        usersOfDbFileParams =
          new HashMap();
        return;
      }
      

      // Each service call receives the connection and returns a whole new map, so names from an
      // earlier load do not carry over.
      usersOfSystemSecurityParams =
        InitParamsAuthService.getUsersOfSystemSecurityParams(this.getEMConnection());
      usersOfDumpOrDestParams =
        InitParamsAuthService.getUsersOfDumpOrDestParams(this.getEMConnection());
      usersOfBackupRestoreParams =
        InitParamsAuthService.getUsersOfBackupRestoreParams(this.getEMConnection());
      usersOfOptimizerParams =
        InitParamsAuthService.getUsersOfOptimizerParams(this.getEMConnection());
      usersOfSecurityParams =
        InitParamsAuthService.getUsersOfSecurityParams(this.getEMConnection());
      usersOfPLSQLParams =
        InitParamsAuthService.getUsersOfPLSQLParams(this.getEMConnection());
      usersOfDbFileParams =
        InitParamsAuthService.getUsersOfDbFileParams(this.getEMConnection());

      rs = stmt.executeQuery(GRANTEE_LIST_SQL);

      // These flags are declared outside the loop, but all seven are reassigned on every USER row,
      // so one user's values never leak into the next.
      boolean authOnSystemSecurityParams = false;
      boolean authOnDumpOrDestParams = false;
      boolean authOnBackupRestoreParams = false;
      boolean authOnOptimizerParams = false;
      boolean authOnSecurityParams = false;
      boolean authOnPLSQLParams = false;
      boolean authOnDbFileParams = false;

      while (rs.next())
      {

        String grantee = rs.getString("GRANTEE_NAME");
        String granteeType = rs.getString("GRANTEE_TYPE");

        // Rows of any other grantee type are skipped with no entry.
        if (granteeType.equals("USER"))
        {
          // The lookups go through the getters, which here return the maps loaded just above.
          authOnSystemSecurityParams =
              this.getUsersOfSystemSecurityParams().containsKey(grantee);
          authOnDumpOrDestParams =
              this.getUsersOfDumpOrDestParams().containsKey(grantee);
          authOnBackupRestoreParams =
              this.getUsersOfBackupRestoreParams().containsKey(grantee);
          authOnOptimizerParams =
              this.getUsersOfOptimizerParams().containsKey(grantee);
          authOnSecurityParams =
              this.getUsersOfSecurityParams().containsKey(grantee);
          authOnPLSQLParams =
              this.getUsersOfPLSQLParams().containsKey(grantee);
          authOnDbFileParams =
              this.getUsersOfDbFileParams().containsKey(grantee);


          // Example: a user found only in the optimizer and PL/SQL maps gets an entry with those
          // two flags true and the other five false. A user found in none of the maps gets no
          // entry.
          if (authOnSystemSecurityParams ||
              authOnDumpOrDestParams ||
              authOnBackupRestoreParams ||
              authOnOptimizerParams ||
              authOnSecurityParams ||
              authOnPLSQLParams ||
              authOnDbFileParams)
          {

            InitParamsAuthModel initParamsAuth = new InitParamsAuthModel();

            initParamsAuth.setGrantee(grantee);
            initParamsAuth.setGranteeType(granteeType);
            initParamsAuth.setAuthOnSystemSecurityParams(authOnSystemSecurityParams);
            initParamsAuth.setAuthOnDumpOrDestParams(authOnDumpOrDestParams);
            initParamsAuth.setAuthOnBackupRestoreParams(authOnBackupRestoreParams);
            initParamsAuth.setAuthOnOptimizerParams(authOnOptimizerParams);
            initParamsAuth.setAuthOnSecurityParams(authOnSecurityParams);
            initParamsAuth.setAuthOnPLSQLParams(authOnPLSQLParams);
            initParamsAuth.setAuthOnDbFileParams(authOnDbFileParams);
            initParamsAuthList.add(initParamsAuth);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, including SQL errors from the service calls or the query, is wrapped in an
      // EMSystemException of type INFO. The exception's message is used as the text and the
      // exception is kept as the cause.
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
    finally
    {
      // Closes the statement and result set on a normal finish, on the early return and after an
      // exception.
      JDBCUtil.close(stmt, rs);
    }

    // end of initializeData()
  }
  
  /**
   * Meaningful only after initializeData has run; before that it reports false.
   */
  public boolean isIsDB122()
  {
    return isDB122;
  }


  /**
   * Repeats the initializeData scan for grantees whose names match the search filter. Unlike
   * initializeData, it does not call the base setup and does not check the database version.
   */
  public void filterRecords()
  {
    EMConnection conn = this.getEMConnection();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    initParamsAuthList = new ArrayList<InitParamsAuthModel>();

    try
    {
      // Turns the filter into a prefix pattern. For example, "SC" becomes "SC%", "SC%" is left as
      // is, "%SC" becomes "%SC%", and null becomes "%", which matches every name.
      String userSearchFilter = this.getUserNameSearchFilter();
      if (userSearchFilter == null)
      {
        userSearchFilter = "%";
      }
      else if (!userSearchFilter.endsWith("%"))
      {
        userSearchFilter += "%";
      }

      // The statement is prepared and bound before the show check, so on the early return it is
      // closed in finally without being run.
      pstmt = conn.prepareStatement(SEARCH_GRANTEE_LIST_SQL);
      pstmt.setString(1, userSearchFilter);
      
      // Same empty-map handling as in initializeData, which leaves the filtered list empty.
      if (!this.isShowInitParamAuth())
      {
        usersOfSystemSecurityParams =
          new HashMap();
        usersOfDumpOrDestParams =
          new HashMap();
        usersOfBackupRestoreParams =
          new HashMap();
        usersOfOptimizerParams =
          new HashMap();
        usersOfSecurityParams =
          new HashMap();
        usersOfPLSQLParams =
          new HashMap();
        usersOfDbFileParams =
          new HashMap();
        return;
      }

      usersOfSystemSecurityParams =
        InitParamsAuthService.getUsersOfSystemSecurityParams(this.getEMConnection());
      usersOfDumpOrDestParams =
        InitParamsAuthService.getUsersOfDumpOrDestParams(this.getEMConnection());
      usersOfBackupRestoreParams =
        InitParamsAuthService.getUsersOfBackupRestoreParams(this.getEMConnection());
      usersOfOptimizerParams =
        InitParamsAuthService.getUsersOfOptimizerParams(this.getEMConnection());
      usersOfSecurityParams =
        InitParamsAuthService.getUsersOfSecurityParams(this.getEMConnection());
      usersOfPLSQLParams =
        InitParamsAuthService.getUsersOfPLSQLParams(this.getEMConnection());
      usersOfDbFileParams =
        InitParamsAuthService.getUsersOfDbFileParams(this.getEMConnection());
      // The query runs only after all seven maps are loaded, because the loop below reads them.
      rs = pstmt.executeQuery();

      boolean authOnSystemSecurityParams = false;
      boolean authOnDumpOrDestParams = false;
      boolean authOnBackupRestoreParams = false;
      boolean authOnOptimizerParams = false;
      boolean authOnSecurityParams = false;
      boolean authOnPLSQLParams = false;
      boolean authOnDbFileParams = false;

      while (rs.next())
      {

        String grantee = rs.getString("GRANTEE_NAME");
        String granteeType = rs.getString("GRANTEE_TYPE");

        // Uses the same USER-only rule and the same at-least-one-group test as initializeData, so
        // both methods build identical entries for the same user.
        if (granteeType.equals("USER"))
        {
          authOnSystemSecurityParams =
              this.getUsersOfSystemSecurityParams().containsKey(grantee);
          authOnDumpOrDestParams =
              this.getUsersOfDumpOrDestParams().containsKey(grantee);
          authOnBackupRestoreParams =
              this.getUsersOfBackupRestoreParams().containsKey(grantee);
          authOnOptimizerParams =
              this.getUsersOfOptimizerParams().containsKey(grantee);
          authOnSecurityParams =
              this.getUsersOfSecurityParams().containsKey(grantee);
          authOnPLSQLParams =
              this.getUsersOfPLSQLParams().containsKey(grantee);
          authOnDbFileParams =
              this.getUsersOfDbFileParams().containsKey(grantee);


          if (authOnSystemSecurityParams ||
              authOnDumpOrDestParams ||
              authOnBackupRestoreParams ||
              authOnOptimizerParams ||
              authOnSecurityParams ||
              authOnPLSQLParams ||
              authOnDbFileParams)
          {

            InitParamsAuthModel initParamsAuth = new InitParamsAuthModel();

            initParamsAuth.setGrantee(grantee);
            initParamsAuth.setGranteeType(granteeType);
            initParamsAuth.setAuthOnSystemSecurityParams(authOnSystemSecurityParams);
            initParamsAuth.setAuthOnDumpOrDestParams(authOnDumpOrDestParams);
            initParamsAuth.setAuthOnBackupRestoreParams(authOnBackupRestoreParams);
            initParamsAuth.setAuthOnOptimizerParams(authOnOptimizerParams);
            initParamsAuth.setAuthOnSecurityParams(authOnSecurityParams);
            initParamsAuth.setAuthOnPLSQLParams(authOnPLSQLParams);
            initParamsAuth.setAuthOnDbFileParams(authOnDbFileParams);
            initParamsAuthList.add(initParamsAuth);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Errors are wrapped the same way as in initializeData.
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
    finally
    {
      // Runs on every exit path, including the early return when the show check is false.
      JDBCUtil.close(pstmt, rs);
    }

    // end of filterRecords()
  }

  

  // InitParams Authorization Getter and Setter.
  public void setInitParamsAuthList(List<InitParamsAuthModel> initParamsAuthList)
  {
    // The value set here lasts only until the next initializeData or filterRecords call, which
    // each replace the list.
    this.initParamsAuthList = initParamsAuthList;
  }

  public List<InitParamsAuthModel> getInitParamsAuthList()
  {
    return initParamsAuthList;
  }


  /**
   * Read only by filterRecords; initializeData ignores it. Set it before calling filterRecords.
   */
  public void setUserNameSearchFilter(String userNameSearchFilter)
  {
    this.userNameSearchFilter = userNameSearchFilter;
  }

  public String getUserNameSearchFilter()
  {
    return userNameSearchFilter;
  }

  public void setRolesOfBackupRestoreParams(HashMap rolesOfBackupRestoreParams)
  {
    this.rolesOfBackupRestoreParams = rolesOfBackupRestoreParams;
  }

  public HashMap getRolesOfBackupRestoreParams()
  {
    return rolesOfBackupRestoreParams;
  }

  public void setUsersOfOptimizerParams(HashMap usersOfOptimizerParams)
  {
    this.usersOfOptimizerParams = usersOfOptimizerParams;
  }

  public HashMap getUsersOfOptimizerParams()
  {
    // Read by both loading loops for the optimizer flag. A map set through the setter is
    // overwritten by the next load.
    return usersOfOptimizerParams;
  }

  public void setRolesOfOptimizerParams(HashMap rolesOfOptimizerParams)
  {
    this.rolesOfOptimizerParams = rolesOfOptimizerParams;
  }

  public HashMap getRolesOfOptimizerParams()
  {
    return rolesOfOptimizerParams;
  }

  public void setUsersOfSecurityParams(HashMap usersOfSecurityParams)
  {
    this.usersOfSecurityParams = usersOfSecurityParams;
  }

  public HashMap getUsersOfSecurityParams()
  {
    // Read by both loading loops for the security flag.
    return usersOfSecurityParams;
  }

  public void setRolesOfSecurityParams(HashMap rolesOfSecurityParams)
  {
    this.rolesOfSecurityParams = rolesOfSecurityParams;
  }

  public HashMap getRolesOfSecurityParams()
  {
    return rolesOfSecurityParams;
  }

  public void setUsersOfPLSQLParams(HashMap usersOfPLSQLParams)
  {
    this.usersOfPLSQLParams = usersOfPLSQLParams;
  }

  public HashMap getUsersOfPLSQLParams()
  {
    // Read by both loading loops for the PL/SQL flag.
    return usersOfPLSQLParams;
  }

  public void setRolesOfPLSQLParams(HashMap rolesOfPLSQLParams)
  {
    this.rolesOfPLSQLParams = rolesOfPLSQLParams;
  }

  public HashMap getRolesOfPLSQLParams()
  {
    return rolesOfPLSQLParams;
  }

  public void setUsersOfDbFileParams(HashMap usersOfDbFileParams)
  {
    this.usersOfDbFileParams = usersOfDbFileParams;
  }

  public HashMap getUsersOfDbFileParams()
  {
    // Read by both loading loops for the database file flag.
    return usersOfDbFileParams;
  }

  public void setRolesOfDbFileParams(HashMap rolesOfDbFileParams)
  {
    this.rolesOfDbFileParams = rolesOfDbFileParams;
  }

  public HashMap getRolesOfDbFileParams()
  {
    return rolesOfDbFileParams;
  }

  public void setUsersOfSystemSecurityParams(HashMap usersOfSystemSecurityParams)
  {
    this.usersOfSystemSecurityParams = usersOfSystemSecurityParams;
  }

  public HashMap getUsersOfSystemSecurityParams()
  {
    // Read by both loading loops for the system security flag.
    return usersOfSystemSecurityParams;
  }

  public void setRolesOfSystemSecurityParams(HashMap rolesOfSystemSecurityParams)
  {
    this.rolesOfSystemSecurityParams = rolesOfSystemSecurityParams;
  }

  public HashMap getRolesOfSystemSecurityParams()
  {
    return rolesOfSystemSecurityParams;
  }

  public void setUsersOfDumpOrDestParams(HashMap usersOfDumpOrDestParams)
  {
    this.usersOfDumpOrDestParams = usersOfDumpOrDestParams;
  }

  public HashMap getUsersOfDumpOrDestParams()
  {
    // Read by both loading loops for the dump or destination flag.
    return usersOfDumpOrDestParams;
  }

  public void setRolesOfDumpOrDestParams(HashMap rolesOfDumpOrDestParams)
  {
    this.rolesOfDumpOrDestParams = rolesOfDumpOrDestParams;
  }

  public HashMap getRolesOfDumpOrDestParams()
  {
    return rolesOfDumpOrDestParams;
  }

  public void setUsersOfBackupRestoreParams(HashMap usersOfBackupRestoreParams)
  {
    this.usersOfBackupRestoreParams = usersOfBackupRestoreParams;
  }

  public HashMap getUsersOfBackupRestoreParams()
  {
    // Read by both loading loops for the backup and restore flag.
    return usersOfBackupRestoreParams;
  }
}
