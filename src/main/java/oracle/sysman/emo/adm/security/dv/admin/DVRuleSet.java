package oracle.sysman.emo.adm.security.dv.admin;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/** This class represents a DV Rule Set
 */
public class DVRuleSet
{
  /**
   * The defaults are empty strings, but any column read as NULL overwrites them with null.
   */
  String ruleSetID               = "";
  String ruleSetName             = "";
  String ruleSetDescription      = "";
  String ruleSetStatus           = "";
  String ruleSetEvalOption       = "";
  String ruleSetAuditOption      = "";
  String ruleSetFailOption       = "";
  String ruleSetFailMessage      = "";
  String ruleSetFailCode         = "";
  String ruleSetHandlerOption    = "";
  String ruleSetHandler          = "";

  //List structure
  //rules.get(i).get(j) -- j = 0 RULE_NAME, 1 RULE_EXPR
  //                list of 'list pairs' in the preceeding order
  List rules     = new ArrayList();

  /**
   * This is built lazily from the rules list on the first call to getRulesDS and then reused.
   */
  DVRuleObjectsDS rulesDS  = null;

  /** Constructs an instance of a DV RuleSet 
   * @param con EMConnection object
   * @param sRuleSetID String representing rule set id
   * @throws SQLException if an error occurred when retrieving the RuleSet's properties
   */
  public DVRuleSet(EMConnection con, String sRuleSetID) throws SQLException
  {
    // The id is kept even when initialize loads nothing.
    ruleSetID = sRuleSetID;
    initialize(con, ruleSetID);
  } 

  /** Initializes the properties of a Rule Set
   * @param con EMConnection object
   * @param ruleSetID String representing rule set id
   * @throws SQLException if an error occurred when retrieving the Rule Set's properties
   */
  public void initialize(EMConnection con, String ruleSetID) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rst = null;
    try
    {
      if (con != null)
      {
        pstmt = con.prepareStatement(DVAdminSQLList.DV_RULESET_SELECT); 
        pstmt.setString(1,ruleSetID);
        rst = pstmt.executeQuery();

        // The ten columns map in the order of DV_RULESET_SELECT: NAME, DESCRIPTION, ENABLED,
        // EVAL_OPTIONS, AUDIT_OPTIONS, FAIL_OPTIONS, FAIL_MESSAGE, FAIL_CODE, HANDLER_OPTIONS,
        // HANDLER. The fail code is read as a string.
        while (rst.next())
        {
            setRuleSetName(rst.getString(1));
            setRuleSetDescription(rst.getString(2));
            setRuleSetStatus(rst.getString(3));
            setRuleSetEvalOption(rst.getString(4));
            setRuleSetAuditOption(rst.getString(5));
            setRuleSetFailOption(rst.getString(6));
            setRuleSetFailMessage(rst.getString(7));
            setRuleSetFailCode(rst.getString(8));
            setRuleSetHandlerOption(rst.getString(9));
            setRuleSetHandler(rst.getString(10));
         }

        /* populate the Rule Set's rules */
        setRules(populateRules(con,ruleSetID));

      }
    } finally
    {
      JDBCUtil.close(pstmt, rst);
    }
  }

 /** Populates the list Rules that belong to the set
   * @param con EMConnection object
   * @param ruleSetID String representing ruleset id
   * @throws SQLException if an error occurred populating the list of the Rule Set's rules
   */
  protected List populateRules(EMConnection con, String ruleSetID) throws SQLException
  {
    // This local list shadows the rules field; the result reaches the object only through
    // setRules.
    List rules = new ArrayList();

    PreparedStatement pstmt = null;
    ResultSet rst = null;
    try
    {
      if (con != null)
      {
        // The join keeps only rules linked to this rule set through DV$RULE_SET_RULE. No ORDER BY
        // is given, so the order of rows is not fixed.
        pstmt = con.prepareStatement(DVAdminSQLList.DV_RULESET_RULE_SELECT); 
        pstmt.setString(1,ruleSetID);
        rst = pstmt.executeQuery();

        while (rst.next())
        {
          // Each row holds two values, name then expression, in the layout that DVRuleObjectsDS
          // expects.
          List oneRow = new ArrayList();
          oneRow.add(rst.getString(1));
          oneRow.add(rst.getString(2));
          rules.add(oneRow);
        }
      }
    } finally
    {
      JDBCUtil.close(pstmt, rst);
    }
    return rules;
  }

  /** Set Rules
   * @param rules Rules
   */
  public void setRules(List rules)
  {
    this.rules = rules;
  }


  /** Returns the rules that belong to the rule set 
   * @return rules that belong to the rule set
   */
  public List getRules()
  {
    return rules;
  }


  /** Returns the DS set that belong to the rule set 
   * @return ruleobj DS set that belong to the ruleobj list
   */
  public DVRuleObjectsDS getRulesDS()
  {
    // After the first call, a later setRules does not change the returned data source.
    if (rulesDS != null)
      return rulesDS;

    rulesDS = new DVRuleObjectsDS(getRules());
    return rulesDS;
  }

  /** Set ruleSet ID
   * @param ruleSetID ruleSet id
   */
  public void setRuleSetID(String ruleSetID)
  {
    this.ruleSetID = ruleSetID;
  }

  /** get ruleSet ID
   * @return ruleSet id
   */
  public String getRuleSetID()
  {
    return ruleSetID;
  }


  /** set RuleSet Name
   * @param ruleSetName ruleset name
   */
  public void setRuleSetName(String ruleSetName)
  {
    this.ruleSetName = ruleSetName;
  }

  /** get ruleset name
   * @return ruleset name
   */
  public String getRuleSetName()
  {
    return ruleSetName;
  }

  /** set RuleSet description
   * @param ruleSetDescription ruleset description
   */
  public void setRuleSetDescription(String ruleSetDescription)
  {
    this.ruleSetDescription = ruleSetDescription;
  }

  /** get ruleset description
   * @return ruleset description
   */
  public String getRuleSetDescription()
  {
    return ruleSetDescription;
  }

  /** set RuleSet Status
   * @param ruleSetStatus ruleset status
   */
  public void setRuleSetStatus(String ruleSetStatus)
  {
    this.ruleSetStatus = ruleSetStatus;
  }

  /** get ruleset status
   * @return ruleset status
   */
  public String getRuleSetStatus()
  {
    return ruleSetStatus;
  }

  /** set RuleSet Eval option
   * @param ruleSetEvalOption ruleset eval option 
   */
  public void setRuleSetEvalOption(String ruleSetEvalOption)
  {
    this.ruleSetEvalOption = ruleSetEvalOption;
  }

   /** Get RuleSet Eval Option 
   * @return ruleSetEvalOption ruleset eval option
   */
  public String getRuleSetEvalOption()
  {
    return ruleSetEvalOption;
  }

  /** set RuleSet Audit option
   * @param ruleSetAuditOption ruleset audit option 
   */
  public void setRuleSetAuditOption(String ruleSetAuditOption)
  {
    this.ruleSetAuditOption = ruleSetAuditOption;
  }

   /** Get RuleSet Audit Option 
   * @return ruleSetAuditOption ruleset audit option
   */
  public String getRuleSetAuditOption()
  {
    return ruleSetAuditOption;
  }

  /** set RuleSet Fail option
   * @param ruleSetFailOption ruleset fail option 
   */
  public void setRuleSetFailOption(String ruleSetFailOption)
  {
    this.ruleSetFailOption = ruleSetFailOption;
  }

   /** Get RuleSet Fail Option 
   * @return ruleSetFailOption ruleset fail option
   */
  public String getRuleSetFailOption()
  {
    return ruleSetFailOption;
  }

  /** Set ruleSet fail message
   * @param ruleSetFailMessage ruleset fail message
   */
  public void setRuleSetFailMessage(String ruleSetFailMessage)
  {
    this.ruleSetFailMessage = ruleSetFailMessage;
  }

  /** get ruleSet fail message
   * @return ruleset fail message
   */
  public String getRuleSetFailMessage()
  {
    return ruleSetFailMessage;
  }


  /** set RuleSet Fail CODE
   * @param ruleSetFailCode ruleset fail code
   */
  public void setRuleSetFailCode(String ruleSetFailCode)
  {
    this.ruleSetFailCode = ruleSetFailCode;
  }

  /** get ruleset fail code
   * @return ruleset fail code
   */
  public String getRuleSetFailCode()
  {
    return ruleSetFailCode;
  }

  /** Set RuleSet Handler Option
   * @param ruleSetHandlerOption ruleset handler option
   */
  public void setRuleSetHandlerOption(String ruleSetHandlerOption)
  {
    this.ruleSetHandlerOption = ruleSetHandlerOption;
  }

   /** Get RuleSet Handler Option
   * @return ruleSetHandlerOption ruleset handler option
   */
  public String getRuleSetHandlerOption()
  {
    return ruleSetHandlerOption;
  }

  /** set RuleSet Handler
   * @param ruleSetHandler ruleset handler
   */
  public void setRuleSetHandler(String ruleSetHandler)
  {
    this.ruleSetHandler = ruleSetHandler;
  }

  /** get ruleSet handler
   * @return ruleSet handler
   */
  public String getRuleSetHandler()
  {
    return ruleSetHandler;
  }

}
