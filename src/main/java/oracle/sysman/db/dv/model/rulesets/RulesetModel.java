/*
 * Holds the editable state of one rule set and turns it into the PL/SQL calls that create it or
 * bring it up to date in the database. initializeData loads the fields, the associated rules and
 * the usages through RulesetService, then stores a deep clone as the original object. buildEditSQL
 * later compares the current state against that snapshot and queues only the rename, update,
 * add-rule and delete-rule calls that differ. buildCreateSQL queues a create call followed by one
 * add-rule call per listed rule. Both builders choose an eleven-binding anonymous block carrying a
 * static flag when the connection reports version 11.2 or higher, and otherwise a ten-binding
 * direct call.
 */
package oracle.sysman.db.dv.model.rulesets;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Implements Cloneable so that clone can start from Object.clone; the clone stored by
 * initializeData is the baseline that buildEditSQL and hasAnyAttributesChanged compare against.
 */
public class RulesetModel extends DVBaseModel implements Cloneable
{

  static private final Log4jLogger s_log = Log4jLogger.getInstance(RulesetModel.class);

  /**
     * Create a new RulesetModel
     */
  public RulesetModel()
  {
    s_log.debug("RulesetModel constructor called");
  }
  
  // Ruleset properties
  private String description        = " ";
  private String enabled            = "Y";
  private Long evalOptions          = new Long(1); // Default: all rules true
  /**
   * Overwritten by every getEvalOptionsMeaning call, so a value passed to the setter lasts only
   * until the next get; toString prints whatever was stored last.
   */
  private String evalOptionsMeaning    ; 
  /**
   * getAuditOptionsMeaning maps 0, 1, 2 and 3 to the RULESET_AUDIT_OFF, _FAIL, _SUCCESS and
   * _FAIL_OR_SUCCESS bundle keys.
   */
  private Long auditOptions         = new Long(1); // Default: audit failures
  private Long failOptions          = new Long(1); // Default: show error message
  /**
   * Only the setter writes this and only toString reads it; getFailOptionsMeaning computes its
   * text without touching it.
   */
  private String failOptionsMeaning;
  private String failMessage        = "";
  private String failCode           = "";
  /**
   * Uses the same 0 to 3 code layout as auditOptions, mapped to the RULESET_EVENT_* keys by
   * getHandlerOptionsMeaning.
   */
  private Long handlerOptions       = new Long(0); // No event handler
  private String handlerOptionsMeaning	;
  private String handler            = "";
  /**
   * Version and the created/updated fields are carried and printed by toString but are never bound
   * into the SQL built here.
   */
  private Long version;
  private String createdBy;
  private Date createDate;
  private String updatedBy;
  private Date updateDate;
  /**
   * Sent to the database as a 'Y' or 'N' binding only on the 11.2-or-higher path; on older
   * connections it is ignored.
   */
  private boolean staticRuleSet 			= false;
  /**
   * Set by initializeData from the connection version on every call, whether or not the rule set
   * already exists.
   */
  private boolean staticRulesetSupported = false;
  /**
   * Stays null until initializeData loads it; noOfRulesetUsages is then set from its size and
   * stays 0 if the service returns null.
   */
  private List<DVBaseModel> rulesetUsages = null;
  private int noOfRulesetUsages = 0;
  // request parameters
  private RuleModel originalRule = null;
  private RuleModel currentRule  = null;
  private String rulePopupHeader = null;
  /**
   * The rules list is the working set that the SQL builders read; clone replaces it with per-rule
   * copies, and both builders match rules by name only.
   */
  private List<RuleModel> existingListOfRules = new ArrayList();
  
  public void setDescription(String  description)
  {
    this.description = description;
  }

  /**
   * A null or empty description comes back as a single space, so callers never see null. Because
   * hasAnyAttributesChanged compares these returned values, changing a description from null to ""
   * counts as no change, since both sides read " ".
   */
  public String getDescription()
  {
    if(description != null && !description.equals(""))
        return description;
    else
        return " ";
  }
  
  public void setEnabled(String enabled)
  {
    this.enabled = enabled;
  }

  public String getEnabled()
  {
    return enabled;
  }
  
  /**
   * Returns the STATUS_ENABLED text for "Y", STATUS_DISABLED for "N" and the empty string for
   * anything else. A null flag or a failed bundle lookup also yields the empty string, because any
   * exception is caught.
   */
  public String getEnabledMeaning()
  {
    String enabled = getEnabled();
  	String meaning = "";
  	try
    {
      if ( enabled.equals("Y") )
      {
        meaning = rscBundle.getString("STATUS_ENABLED");
      }
      else if ( enabled.equals("N") )
      {
        meaning = rscBundle.getString("STATUS_DISABLED");
      } 
    }
    catch (Exception e)
    {
    	
    }
    return meaning;
  }
  
  public void setEvalOptions(Long evalOptions)
  {
    this.evalOptions = evalOptions;
  }

  public Long  getEvalOptions()
  {
    return evalOptions;
  }
  
  public void setEvalOptionsMeaning(String evalOptionsMeaning)
  {
    this.evalOptionsMeaning = evalOptionsMeaning;
  }

  /**
   * Unlike the other meaning getters, this one catches nothing, so a null evalOptions or a failed
   * lookup throws to the caller. It resets the cached field to a single space first, so a code
   * such as 3 returns " " instead of the previous text.
   */
  public String getEvalOptionsMeaning()
  {
    evalOptionsMeaning = " ";
	Long evalOption = getEvalOptions();
    if ( evalOption.longValue() == 1L )
    {
      evalOptionsMeaning = rscBundle.getString("RULESET_ALL_TRUE_TEXT");
    }
    else if ( evalOption.longValue() == 2L )
    {
      evalOptionsMeaning = rscBundle.getString("RULESET_ANY_TRUE_TEXT");
    }
    return evalOptionsMeaning;
  }
  
  public void setAuditOptions(Long auditOptions)
  {
    this.auditOptions = auditOptions;
  }

  public Long  getAuditOptions()
  {
    return auditOptions;
  }
  
  /**
   * Any code outside 0 to 3, for example 4, leaves the result empty. A null option or a missing
   * key also ends as "", because the exception is caught.
   */
  public String getAuditOptionsMeaning()
  {
    Long auditOption = getAuditOptions();
  	String meaning = "";
  	try
    {
      if (auditOption.longValue() == 0L )
      {
        meaning = rscBundle.getString("RULESET_AUDIT_OFF");
      }
      else if (auditOption.longValue() == 2L )
      {
        meaning = rscBundle.getString("RULESET_AUDIT_SUCCESS");
      } 
      else if (auditOption.longValue() == 1L )
      {
        meaning = rscBundle.getString("RULESET_AUDIT_FAIL");
      } 
      else if (auditOption.longValue() == 3L )
      {
        meaning = rscBundle.getString("RULESET_AUDIT_FAIL_OR_SUCCESS");
      } 
    }
    catch (Exception e)
    {
    	
    }
    return meaning;
  }
  
  public void setFailOptions(Long failOptions)
  {
    this.failOptions = failOptions;
  }

  public Long  getFailOptions()
  {
    return failOptions;
  }
  
  /**
   * Only codes 1 and 2 have text. Everything else, or a lookup failure, returns "". The
   * failOptionsMeaning field is neither read nor updated.
   */
  public String getFailOptionsMeaning()
  {
	Long failOption = getFailOptions();
  	String meaning = "";
  	try
    {
      if (failOption.longValue() == 1L )
      {
        meaning = rscBundle.getString("RULESET_SHOW_ERROR_MSG");
      }
      else if (failOption.longValue() == 2L )
      {
        meaning = rscBundle.getString("RULESET_DONT_SHOW_ERROR_MSG");
      } 
    }
    catch (Exception e)
    {
    	
    }
    return meaning;
  }
  
  public void setFailOptionsMeaning(String meaning)
  {
	failOptionsMeaning = meaning;
  }
  
  public void setFailMessage(String failMessage)
  {
    this.failMessage = failMessage;
  }

  public String getFailMessage()
  {
    return failMessage;
  }
  
  public void setFailCode(String failCode)
  {
    this.failCode = failCode;
  }

  public String getFailCode()
  {
    return failCode;
  }
  
  public void setHandlerOptions(Long handlerOptions)
  {
    this.handlerOptions = handlerOptions;
  }

  public Long  getHandlerOptions()
  {
    return handlerOptions;
  }
  
  /**
   * Uses the same code-to-text pattern as getAuditOptionsMeaning, but with the RULESET_EVENT_*
   * keys.
   */
  public String getHandlerOptionsMeaning()
  {
	Long handlerOption = getHandlerOptions();
  	String meaning = "";
  	try
    {
      if (handlerOption.longValue() == 0L )
      {
        meaning = rscBundle.getString("RULESET_EVENT_OFF");
      }
      else if (handlerOption.longValue() == 2L )
      {
        meaning = rscBundle.getString("RULESET_EVENT_SUCCESS");
      } 
      else if (handlerOption.longValue() == 1L )
      {
        meaning = rscBundle.getString("RULESET_EVENT_FAIL");
      } 
      else if (handlerOption.longValue() == 3L )
      {
        meaning = rscBundle.getString("RULESET_EVENT_FAIL_OR_SUCCESS");
      } 
    }
    catch (Exception e)
    {
    	
    }
    return meaning;
  }
  
  public void setHandler(String handler)
  {
    this.handler = handler;
  }

  public String getHandler()
  {
    return handler;
  }

  public void setVersion(Long version)
  {
    this.version = version;
  }

  public Long getVersion()
  {
    return version;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  public String getCreatedBy()
  {
    return createdBy;
  }

  public void setCreateDate(Date createDate)
  {
    this.createDate = createDate;
  }

  public Date getCreateDate()
  {
    return createDate;
  }

  public void setUpdatedBy(String updatedBy)
  {
    this.updatedBy = updatedBy;
  }

  public String getUpdatedBy()
  {
    return updatedBy;
  }

  public void setUpdateDate(Date updateDate)
  {
    this.updateDate = updateDate;
  }

  public Date getUpdateDate()
  {
    return updateDate;
  }
  

  /**
   * An id of -1 marks an unsaved rule set (see isCreating), so in that case only the
   * static-support flag is set and no original snapshot is taken. buildEditSQL depends on that
   * snapshot, so this must run before editing an existing rule set.
   */
  public void initializeData()
  {
    EMConnection conn = getEMConnection();
    s_log.debug("#### RulesetModel initializeData called");
    setStaticRulesetSupported(conn.isVersionEqualOrHigher("11.2"));
    if( getId()!= -1)
    {
      try
      {
        // Fields are filled first, then the rules, then the usages. The clone comes last so that
        // the snapshot includes the loaded rules; cloning earlier would make every loaded rule
        // look newly added.
        RulesetService.initializeRuleset(conn, this);

        List<RuleModel> listRules = RulesetService.getRulesAssociatedWithRuleset(conn, getId());
        s_log.debug("the list of associated rules is" + listRules);
        setExistingListOfRules(listRules);
        this.rulesetUsages = RulesetService.getRulesetUsages(conn, this.getId());
        if(this.rulesetUsages != null)
        {
        	this.noOfRulesetUsages = this.rulesetUsages.size(); 
        }
        setOriginalObject(this.clone());
      }
      catch (SQLException e)
      {
        // A database failure aborts loading with an unchecked exception that keeps the
        // SQLException as its cause.
        s_log.debug("SQLException in initializeData" + e);
        throw new IllegalStateException("SQLException in initializeData", e);
      }
      catch (Exception e)
      {
        // Any other exception is only logged. Whatever was loaded before the failure stays in
        // place, and no snapshot is stored.
        s_log.debug("Exception in initializeData" + e);
      } 
    }
  }
  
  /**
   * Counts the DBA_OBJECTS rows for a function named V and reports true when the count is above
   * zero. For example, a count of 1 gives true and 0 gives false. Any exception, including a
   * failed query, also gives false. The statement and result set are closed in finally on every
   * path.
   */
  public Boolean isApexInstalled()
  {
	  EMConnection conn = getEMConnection();
	  Statement stmt = null;
	  ResultSet rs = null;
	  try
	  {
		  int result = 0;
		  String  apexInstalledSQL = "SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='V' AND OBJECT_TYPE='FUNCTION'";
		  
		  stmt = conn.createStatement();
		  rs = stmt.executeQuery(apexInstalledSQL);
		  if (rs.next())
		  {
			  result = rs.getInt(1);
		  }
		 
		 
		  if (result == 0)
		  {
		        return new Boolean(false) ;
		  }
		  else
		  {
		        return new Boolean(true) ;			  
		  }
	  }
	  catch (Exception e)
	  {
		  return new Boolean(false) ;
		  
	  }
	  finally
	  {
		  JDBCUtil.close(stmt, rs);
	  }  
	  
  }
  
  /**
   * Logging the size dereferences the list, so a null argument throws NullPointerException before
   * anything is assigned.
   */
  public void setExistingListOfRules(List<RuleModel>  listOfRules)
  {
    s_log.debug("setting existing rules with " + listOfRules);
    s_log.debug("setting existing rules with size" + listOfRules.size());
    this.existingListOfRules = listOfRules;
  }
  
  /**
   * Also logs the size, so this throws if the list was never set to a non-null value.
   */
  public List<RuleModel> getExistingListOfRules()
  {
    s_log.debug("getting existing rules " + this.existingListOfRules);
    s_log.debug("getting existing rules size" + this.existingListOfRules.size());
    return this.existingListOfRules;
  }
  /**
   * for getting deep copies of rule model via cloning
   */
  
  public Object clone()
  {
    RulesetModel clone = null;
    try
    {
      // Shallow copy via Object.clone(), then deep copy the list of rules
      clone = (RulesetModel)super.clone();
      // Object.clone copied every field by reference, including this list, rulesetUsages,
      // originalRule, currentRule and the dates. Only the rules list is rebuilt below, with each
      // RuleModel cloned. That way, edits to rules in the working list leave the snapshot's rules
      // unchanged.
      List<RuleModel> origList = this.getExistingListOfRules();
      List<RuleModel> clonedList = new ArrayList<RuleModel>();
      Iterator itr = origList.iterator();
      while (itr.hasNext())
      {
        RuleModel origRule = (RuleModel)itr.next();
        clonedList.add((RuleModel)origRule.clone());
      }
      // The copied list replaces the shared reference on the clone only; this object keeps its own
      // list. If cloning throws CloneNotSupportedException, the method returns null.
      clone.setExistingListOfRules(clonedList);
    }
    catch (CloneNotSupportedException e)
    {
      // this class is cloneable anyway, so only log the failure
      s_log.debug("Cloning of Rulesetmodel failed"+ e);
    }
    return clone;
  }
  
  /**
   * Queues the create call first, so the add-rule calls follow it in the statement list. For a
   * rule set with rules A and B, three calls are queued: create, add A, add B.
   */
  public JdbcPrepareStatement buildCreateSQL()
  {
	  JdbcPrepareStatement  jPrepStmt = new JdbcPrepareStatement();
      EMConnection conn = getEMConnection();
      String createSQL =
        " DVSYS.DBMS_MACADM.CREATE_RULE_SET(rule_set_name => ?, description => ?, enabled => ?, eval_options => ?, "+
        "audit_options => ?, fail_options => ?, fail_message => ?, fail_code => ?, handler_options => ?, handler => ?); ";
      Object[] bindings = new Object[10];
      
      // Older connections get a plain call with ten bindings. On 11.2 or higher, an anonymous
      // block receives the static flag as a 'Y'/'N' string in its first placeholder and turns it
      // into the BOOLEAN is_static argument.
      if (conn.isVersionEqualOrHigher("11.2"))
      {
	    	createSQL =
	        " DECLARE x VARCHAR2(40);static_option BOOLEAN := FALSE; BEGIN x:=?; IF x = 'Y' THEN " 
	        + " static_option := TRUE; "
	        + " ELSE "
	        + " static_option := FALSE; "
	        + " END IF; "
	        + " DVSYS.DBMS_MACADM.CREATE_RULE_SET(rule_set_name => ?, description => ?, enabled => ?, eval_options => ?, "+
	        "audit_options => ?, fail_options => ?, fail_message => ?, fail_code => ?, handler_options => ?, handler => ?,is_static => static_option); END; ";
	      
	    	bindings = new Object[11];
	    	
	    	// The bindings must follow the placeholder order. The flag read into x comes first,
	    	// and every later value shifts up by one compared with the ten-binding layout.
	    	bindings[0] = isStaticRuleSet()?"Y":"N"; 
	    	bindings[1] = getName();
	        bindings[2] = getDescription();
	        bindings[3] = getEnabled();
	        bindings[4] = getEvalOptions();
	        bindings[5] = getAuditOptions();
	        bindings[6] = getFailOptions();
	        bindings[7] = getFailMessage();
	        bindings[8] = getFailCode();
	        bindings[9] = getHandlerOptions();
	        bindings[10] = getHandler();
      }
      else
      {
		    // No static flag exists on this path, so staticRuleSet has no effect on older
		    // connections.
		    bindings[0] = getName();
		    bindings[1] = getDescription();
		    bindings[2] = getEnabled();
		    bindings[3] = getEvalOptions();
		    bindings[4] = getAuditOptions();
		    bindings[5] = getFailOptions();
		    bindings[6] = getFailMessage();
		    bindings[7] = getFailCode();
		    bindings[8] = getHandlerOptions();
		    bindings[9] = getHandler();
      }
	      jPrepStmt.addSqlString(createSQL, bindings);
	      s_log.debug("The createSQL SQL is " + createSQL); 
		    		
      // Each rule is added with rule_order "1" and enabled "Y". The list is not de-duplicated, so
      // a rule name listed twice produces two add calls.
      List<RuleModel> currentRules =this.getExistingListOfRules();
      for (int i= 0; i< currentRules.size(); i++)
      {
            RuleModel currentRule =(RuleModel)currentRules.get(i);
            s_log.debug("RuleModel is" + currentRule);
            String addRuleToRulesetSQl =
            " DVSYS.DBMS_MACADM.ADD_RULE_TO_RULE_SET(rule_set_name => ?, rule_name => ?, rule_order => ?, enabled => ?); ";
            Object[] bindings1 = new Object[4];
            bindings1[0] = getName();
            bindings1[1] = currentRule.getName();
            bindings1[2] = "1";
            bindings1[3] = "Y";
            jPrepStmt.addSqlString(addRuleToRulesetSQl, bindings1);
            s_log.debug("The addRuleToRulesetSQl SQL is " + addRuleToRulesetSQl); 
      } 
      return jPrepStmt;
  }
  /**
   * Requires the snapshot from initializeData: getOriginalObject is cast and dereferenced right
   * away. Calls are queued in this order: rename, attribute update, rule additions, rule
   * deletions. Because every call after the rename binds getName(), they address the rule set by
   * its new name.
   */
  public JdbcPrepareStatement buildEditSQL()
  {
    JdbcPrepareStatement  jPrepStmt = new JdbcPrepareStatement();
    EMConnection conn = getEMConnection();
    RulesetModel originalRuleset = (RulesetModel) getOriginalObject();
    // A null current name throws here, since equals is called on it.
    if ( !this.getName().equals(originalRuleset.getName()) )
    {
      // Rename the ruleset
      String renameSQl =
        " DVSYS.DBMS_MACADM.RENAME_RULE_SET(rule_set_name => ?, new_name => ?); ";
      Object[] bindings = new Object[2];
      bindings[0]       = originalRuleset.getName();
      bindings[1]       = this.getName();
      jPrepStmt.addSqlString(renameSQl, bindings);
      s_log.debug("The rename SQL is " + renameSQl); 
    }

    // When any attribute differs, every attribute is sent again, not just the changed one. The
    // binding layout and the version split match buildCreateSQL.
    if (hasAnyAttributesChanged()  )
    {
      // Update ruleset attributes
      String updateSQl =
        " DVSYS.DBMS_MACADM.UPDATE_RULE_SET(rule_set_name => ?, description => ?, enabled => ?, eval_options => ?, "+
        "audit_options => ?, fail_options => ?, fail_message => ?, fail_code => ?, handler_options => ?, handler => ?); ";
      Object[] bindings = new Object[10];
      
      if (conn.isVersionEqualOrHigher("11.2"))
      {
      	updateSQl =
	        " DECLARE x VARCHAR2(40); static_option BOOLEAN := FALSE; BEGIN x:=?; IF x = 'Y' THEN " 
	        + " static_option := TRUE; "
	        + " ELSE "
	        + " static_option := FALSE; "
	        + " END IF; "
	        + " DVSYS.DBMS_MACADM.UPDATE_RULE_SET(rule_set_name => ?, description => ?, enabled => ?, eval_options => ?, "+
	        "audit_options => ?, fail_options => ?, fail_message => ?, fail_code => ?, handler_options => ?, handler => ? ,is_static => static_option);" 
	        + " END; ";
      	
      	bindings = new Object[11];
      	
      	bindings[0]       = isStaticRuleSet()?"Y":"N";
        bindings[1]       = getName();
        bindings[2]       = ifNullReturnEmptyString(getDescription());
        bindings[3]       = getEnabled();
        bindings[4]       = getEvalOptions();
        bindings[5]       = getAuditOptions();
        bindings[6]       = getFailOptions();
        bindings[7]       = ifNullReturnEmptyString(getFailMessage());
        bindings[8]       = ifNullReturnEmptyString(getFailCode());
        bindings[9]       = getHandlerOptions();
        bindings[10]      = ifNullReturnEmptyString(getHandler());
      }
      else
      {
	        bindings[0]       = getName();
	        bindings[1]       = ifNullReturnEmptyString(getDescription());
	        bindings[2]       = getEnabled();
	        bindings[3]       = getEvalOptions();
	        bindings[4]       = getAuditOptions();
	        bindings[5]       = getFailOptions();
	        bindings[6]       = ifNullReturnEmptyString(getFailMessage());
	        bindings[7]       = ifNullReturnEmptyString(getFailCode());
	        bindings[8]       = getHandlerOptions();
	        bindings[9]       = ifNullReturnEmptyString(getHandler());
      }
      jPrepStmt.addSqlString(updateSQl, bindings);
      s_log.debug("The updateSQl SQL is " + updateSQl); 
    }

    // Nested name matching gives added and removed rules. For example, with original {A, B} and
    // current {B, C}, C is added, A is deleted and B is left alone. Rules present on both sides
    // are never updated, even if their other properties changed.
    List<RuleModel> currentRules =this.getExistingListOfRules();
    List<RuleModel> origRules = originalRuleset.getExistingListOfRules();
    for (int i= 0; i< currentRules.size(); i++)
     {
            RuleModel currentRule =(RuleModel)currentRules.get(i);
            boolean foundInOrigList = false;
            for (int j=0; j< origRules.size(); j++)
            {
              RuleModel origRule =(RuleModel)origRules.get(j);
              if (currentRule.getName().equals( origRule.getName()) )
              {
                // Rule already associated with the ruleset
                foundInOrigList = true;
                break;
              }
            }

            if (!foundInOrigList )
            {
              // Add the rule to ruleset
              String addRuleToRulesetSQl =
              " DVSYS.DBMS_MACADM.ADD_RULE_TO_RULE_SET(rule_set_name => ?, rule_name => ?, rule_order => ?, enabled => ?); ";
              Object[] bindings       = new Object[4];
              bindings[0]             = getName();
              bindings[1]             = currentRule.getName();
              bindings[2]             = "1";
              bindings[3]             = "Y";
              jPrepStmt.addSqlString(addRuleToRulesetSQl, bindings);
              s_log.debug("The addRuleToRulesetSQl SQL is " + addRuleToRulesetSQl); 
            }
     }
     
    // Rules in the original list but not in the current list. So, delete from ruleset
    for (int i=0; i< origRules.size(); i++)
     {
       // Any original rule whose name is missing from the current list gets a delete call, bound
       // to the current rule set name.
       RuleModel origRule =(RuleModel)origRules.get(i);
       boolean foundInCurrentList = false;
       for (int j=0; j< currentRules.size(); j++)
       {
  	      RuleModel currentRule = (RuleModel)currentRules.get(j);
  	      // Rule already associated with the ruleset
  	      if (origRule.getName().equals( currentRule.getName()) )
  	      {
  	        foundInCurrentList = true;
  	        break;
  	      }
       }
       if (!foundInCurrentList )
       {
  		// Delete from ruleset
  	    String delRuleFromRulesetSQl =
  	      " DVSYS.DBMS_MACADM.DELETE_RULE_FROM_RULE_SET(rule_set_name => ?, rule_name => ?); ";
  	    Object[] bindings       = new Object[2];
  	    bindings[0]             = getName();
  	    bindings[1]             = origRule.getName();
  	    jPrepStmt.addSqlString(delRuleFromRulesetSQl, bindings );
  	    s_log.debug("The delRuleFromRulesetSQl SQL is " + delRuleFromRulesetSQl); 
       }
     }
    return jPrepStmt;
  }

public void commit_changes() throws Exception {
	// The connection fetched here is used only for the log message; commit does the actual work.
	s_log.debug("getEMConnection in create ruleset is " +getEMConnection(getTargetName(), getTargetType()));
	s_log.debug("Ruleset model is " + this);
	commit();
}

/**
 * The else-if chain stops at the first difference, which is enough for a yes/no answer. Null
 * current values of description, enabled, failCode and handler count as unchanged. The Long
 * options and failMessage use differs, so null against 1 counts as a change. For example, changing
 * evalOptions from 1 to 2 returns true.
 */
private boolean hasAnyAttributesChanged()
  {
    RulesetModel origRuleset = (RulesetModel)getOriginalObject();
    boolean hasAttributesChanged = false;
    if ( getDescription() != null &&  !getDescription().equals(origRuleset.getDescription()) )
    {
      hasAttributesChanged = true;
    }
    else if ( getEnabled() != null && !getEnabled().equals(origRuleset.getEnabled()) )
    {
      hasAttributesChanged = true;
    }
    else if ( differs(getEvalOptions(), origRuleset.getEvalOptions()) )
    {
      hasAttributesChanged = true;
    }
    else if ( differs(getAuditOptions(), origRuleset.getAuditOptions()) )
    {
      hasAttributesChanged = true;
    }
    else if ( differs(getFailOptions(), origRuleset.getFailOptions()) )
    {
      hasAttributesChanged = true;
    }
    else if ( differs(getFailMessage(), origRuleset.getFailMessage()) )
    {
      hasAttributesChanged = true;
    }
    else if (getFailCode() != null && !getFailCode().equals(origRuleset.getFailCode()) )
    {
      hasAttributesChanged = true;
    }
    else if ( differs(getHandlerOptions(), origRuleset.getHandlerOptions()) )
    {
      hasAttributesChanged = true;
    }
    else if (getHandler()  != null && !(getHandler().equals(origRuleset.getHandler())) )
    {
      hasAttributesChanged = true;
    }
    else if ( isStaticRuleSet()!= origRuleset.isStaticRuleSet() )
    {
      hasAttributesChanged = true;
    }
    return hasAttributesChanged;
  }

  /**
   * Null-aware equality: null against null gives false, null against 1 gives true, and two Long
   * objects holding 1 count as equal because equals compares values.
   */
  private static boolean differs(Object current, Object original)
  {
    return current == null ? original != null : !current.equals(original);
  }

  /**
   * Delegates the delete to RulesetService with this model and returns the service's result.
   */
  public boolean delete() throws Exception
  {
    boolean result = false;
    result = RulesetService.deleteRuleset( getEMConnection(), this );
    return result;
  }
  
  /**
   * Delegates to RulesetService's cascading delete and returns its result unchanged.
   */
  public boolean deleteCascade() throws Exception
  {
    boolean result = false;
    result = RulesetService.deleteRulesetCascade( getEMConnection(), this );
    return result;
  }
  
  /**
   * -1 is the id that unsaved rule sets carry; initializeData uses the same test to skip loading.
   */
  public boolean isCreating()
  {
	if( getId() == -1 )
		return true;
	
	return false;
  }

  public String toString()
  {
    // Reads the fields directly rather than through the getters. That means a null description
    // prints as null, and evalOptionsMeaning shows whatever was cached last. The rules list and
    // usages are left out, and a comma comes before the closing bracket.
    StringBuffer buf = new StringBuffer("RuleSetModel[");
    buf.append("id=");
    buf.append( getId() );
    buf.append(",");
    buf.append("name=");
    buf.append( getName() );
    buf.append(",");
    buf.append("description=");
    buf.append( description );
    buf.append(",");
    buf.append("enabled=");
    buf.append( enabled );
    buf.append(",");
    buf.append("evalOptions=");
    buf.append(evalOptions);
    buf.append(",");
    buf.append("evalOptionsMeaning=");
    buf.append( evalOptionsMeaning);
    buf.append(",");
    buf.append("auditOptions=");
    buf.append(auditOptions);
    buf.append(",");
    buf.append("failOptions=");
    buf.append(failOptions);
    buf.append(",");
    buf.append("failOptionsMeaning=");
    buf.append(failOptionsMeaning);
    buf.append(",");
    buf.append("failMessage=");
    buf.append(failMessage);
    buf.append(",");
    buf.append("failCode=");
    buf.append(failCode);
    buf.append(",");
    buf.append("handlerOptions=");
    buf.append(handlerOptions);
    buf.append(",");
    buf.append("handler=");
    buf.append(handler);
    buf.append(",");
    buf.append("version=");
    buf.append(version);
    buf.append(",");
    buf.append("createdBy=");
    buf.append(createdBy);
    buf.append(",");
    buf.append("createDate=");
    buf.append(createDate);
    buf.append(",");
    buf.append("updatedBy=");
    buf.append(updatedBy);
    buf.append(",");
    buf.append("updateDate=");
    buf.append(updateDate);
    buf.append(",");
    buf.append("]");
    return buf.toString();
  }

  public void setStaticRuleSet(boolean staticRuleSet) 
  {
	this.staticRuleSet = staticRuleSet;
  }
  
  public boolean isStaticRuleSet() 
  {
	return this.staticRuleSet;
  }
  
  public String getWheatherStaticRuleSet()
  {
	// Returns literal English text rather than resource-bundle text, unlike the other display
	// getters.
	if (isStaticRuleSet() )
		return "Yes";
	else
		return "No" ;
  }
  
  public void setStaticRulesetSupported(boolean staticRulesetSupported) 
  {
	this.staticRulesetSupported = staticRulesetSupported;
  }
  
  public boolean isStaticRulesetSupported() 
  {
	return this.staticRulesetSupported;
  }
  
  public void setOriginalRule(RuleModel originalRule)
  {
    this.originalRule = originalRule;
  }

  public RuleModel getOriginalRule()
  {
    return originalRule;
  }
  
  public void setCurrentRule(RuleModel currentRule)
  {
    this.currentRule = currentRule;
  }

  public RuleModel getCurrentRule()
  {
    return currentRule;
  }
  
  public String getRulePopupHeader()
  {
    return rulePopupHeader;
  }

  public void setRulePopupHeader(String rulePopupHeader)
  {
    this.rulePopupHeader = rulePopupHeader;
  }
	
  public void setRulesetUsages(List<DVBaseModel> rulesetUsages) 
  {
   this.rulesetUsages = rulesetUsages;
  }

  public List<DVBaseModel> getRulesetUsages() 
  {
   return rulesetUsages;
  }

  /**
   * The count is kept separately from rulesetUsages, so setting one does not update the other.
   */
  public void setNoOfRulesetUsages(int noOfRulesetUsages) 
  {
  	this.noOfRulesetUsages = noOfRulesetUsages;
  }

  public int getNoOfRulesetUsages() 
  {
  	return this.noOfRulesetUsages;
  }
}
