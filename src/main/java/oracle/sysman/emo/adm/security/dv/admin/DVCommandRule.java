package oracle.sysman.emo.adm.security.dv.admin;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/** This class represents a DV Command Rule
 */
public class DVCommandRule
{
  /* Command rule attributes */
  String commandID                = null;
  /**
   * Every field is filled from the columns of DV_CMD_RULE_SELECT in query order, so a change to
   * that SELECT list must be matched in initialize.
   */
  String commandName              = null;
  String commandStatus            = null;
  String applicableObjectOwner    = null;
  String applicableObjectName     = null;
  String applicableRuleSet        = null;

  /** Constructs an instance of a DV Command Rule, given its id
   * @param con EMConnection object
   * @param sCommandID String id of the Command Rule
   * @throws SQLException if an error occurred when retrieving the Command Rule's properties
   */
  public DVCommandRule(EMConnection con, String sCommandID) throws SQLException
  {
    // The id is stored before the query runs, so it is kept even when con is null or no row
    // matches.
    commandID = sCommandID;
    initialize(con, commandID);
  }

  /** Initializes the properties of the Command Rule
   * @param con EMConnection object
   * @param commandID command rule id
   * @throws SQLException if an error occurred when retrieving the Command Rule's properties
   */
  public void initialize(EMConnection con, String commandID) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rst = null;
    try
    {
      // With a null connection nothing is queried and all attributes except the id stay null.
      if (con != null)
      {
        pstmt = con.prepareStatement(DVAdminSQLList.DV_CMD_RULE_SELECT);
        pstmt.setString(1,commandID);
        rst = pstmt.executeQuery();
        // The query selects by ID#; if several rows came back, the last one would win, and if none
        // came back the fields would keep their earlier values.
        while (rst.next())
        {
          // Column positions follow DV_CMD_RULE_SELECT: 1 COMMAND, 2 ENABLED, 3 OBJECT_OWNER, 4
          // OBJECT_NAME, 5 RULE_SET_NAME.
          setCommandName(rst.getString(1));
          setCommandStatus(rst.getString(2));
          setApplicableObjectOwner(rst.getString(3));
          setApplicableObjectName(rst.getString(4));
          setApplicableRuleSet(rst.getString(5));
        }
      }
    }
    finally
    {
      // This runs on both success and SQLException, so the statement and result set are released
      // on every path.
      JDBCUtil.close(pstmt, rst);
    }
  }

  /** Set DV Command Name
   * @param commandName command name
   */
  public void setCommandName(String commandName)
  {
    this.commandName = commandName;
  }

  /** Get DV Command Name
   * @return commandName command name
   */
  public String getCommandName()
  {
    return commandName;
  }

  /** Set DV Command Status
   * @param commandStatus command status
   */
  public void setCommandStatus(String commandStatus)
  {
    this.commandStatus = commandStatus;
  }

  /** Get DV Command Status
   * @return commandStatus command status
   */
  public String getCommandStatus()
  {
    return commandStatus;
  }

  /** Set DV Command Applicable Obj Owner
  * @param applicableObjectOwner command applicable obj owner
  */
  public void setApplicableObjectOwner(String applicableObjectOwner)
  {
    this.applicableObjectOwner = applicableObjectOwner;
  }

  /** Get Applicable Obj Owner
  * @return applicableObjectOwner command applicable obj owner
  */
  public String getApplicableObjectOwner()
  {
    return applicableObjectOwner;
  }

  /** Set DV Command Applicable Obj Name
   * @param applicableObjectName command applicable obj name
   */
  public void setApplicableObjectName(String applicableObjectName)
  {
    this.applicableObjectName = applicableObjectName;
  }

  /** Get Applicable Obj Name
   * @return applicableObjectName command applicable obj name
   */
  public String getApplicableObjectName()
  {
    return applicableObjectName;
  }

  /** Set DV Command Applicable Ruleset
   * @param applicableRuleSet command applicable ruleset
   */
  public void setApplicableRuleSet(String applicableRuleSet)
  {
    this.applicableRuleSet = applicableRuleSet;
  }

  /** Get Applicable Rule Set
   * @return applicableRuleSet command applicable ruleset
   */
  public String getApplicableRuleSet()
  {
    return applicableRuleSet;
  }
}
