/*
 * Supplies the English text for scheduler chain pages as a ListResourceBundle. The base class
 * calls getContents to read the static table, where each row is a key followed by its display
 * text, and answers getString or getObject from it; asking for a key with no row throws
 * MissingResourceException. Every key here has a same-valued constant in ChainsMsgID, so adding or
 * renaming a row needs the matching constant changed too.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * TRUE, FALSE and the STEP_TYPE_ rows show upper-case words equal to the end of their keys, unlike
 * the title-case labels elsewhere in the table.
 */
public class ChainsMsg extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle when it first builds its lookup from this table.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy.
    return contents;
  }
  
  /**
   * Each row is {key, text}. CHAIN appears twice with the same text; a key can resolve to only one
   * value, so keep both rows equal. Texts with {0} are MessageFormat-style patterns: STEP_NAME_ERR
   * formatted with PROG1 reads "Chain step with Object Named PROG1, must have a name specified.",
   * while STEP_OBJECT_ERR takes the step name and ALREADY_EXISTS the chain name. ADD and CREATE
   * both show Create, and OWNER shows Schema.
   */
  final static Object[][] contents = {
          {"CHAINS", "Scheduler Chains"},
          {"CHAIN", "Chain"},
          {"CREATE_CHAIN", "Create Chain"},
          {"VIEW", "View"},
          {"EDIT", "Edit"},
          {"DELETE", "Delete"},
          {"CREATE_LIKE","Create Like"},
          {"CREATE_JOB_USING_CHAIN", "Create Job Using Chain"},
          {"CHAINS_INFO_TEXT", "Use Chains to create jobs that execute in multiple steps. Each step executes depending on the outcome of prior steps."},
          {"NAME","Name"},
          {"OWNER","Schema"},
          {"COMMENT","Description"},
          {"EVAL_INTERVAL","Evaluation Interval"},
          {"NO_OF_RULES","Rules"},
          {"NO_OF_STEPS","Steps"},
          {"ENABLED","Enabled"},
          {"ALL","All"},
          {"DISABLED","Disabled"},
          {"YES","Yes"},
          {"NO","No"},
          {"EDIT_CHAIN","Edit Chain: "},
          {"VIEW_CHAIN","View Chain: "},
          {"SELECT_SCHEMA", "Optionally enter a schema name and a chain name to filter the data that is displayed in your results set"},
          {"CHAIN_NAME","Chain Name"},
          {"GENERAL","General"},
          {"CHAIN","Chain"},
          {"OPTIONS","Options"},
          {"ERROR","ERROR"},
          {"NO_ITEM_FOUND","No item found."},
          {"NAME_SPECIFY","Name must be specified"},
          {"OWNER_SPECIFY","Schema must be specified"},
          {"INTERVAL_INTEGER","Interval must be Integer"},
          {"RELATED_LINK","Related Link: "},
          {"JOBS","Jobs"},
          {"FORCE_DROP","Force Drop"},
          {"NO_CHAINS_FOUND","No scheduler chains have been created"},
          {"SEL_OWNER_DESC","Click to select schema"},
          {"CREATE","Create"},
          {"FORCE_YES","Drop the chain and all the dependent objects will be disabled."},
          {"FORCE_NO","If there are dependent objects, it will not be dropped."},
          {"SEARCH_SEL_USER_PROG","Search and Select: Program"},
          {"SEARCH_SEL_USER_CHAIN","Search and Select: Chain"},
          {"SEARCH_SEL_USER_EVSCH","Search and Select: Event Schedule"},
          {"RULESET_NAME","Rule Set Name"}, 
          {"RULESET_OWNER","Rule Set Schema"}, 
          {"USER_RULESET","User Rule Set"},
          {"EVALINTERVAL_NOTE","If Evaluation Interval is not specified, then re-evaluation of the rules will only be performed when the job starts and when a step completes. If specified then evaluation will additionally occur periodically with the time between successive evaluations equal to the interval given."},
          {"NOT_SPECIFIED","<not specified>"},
          {"STEPS","Steps"},
          {"STEP_NAME","Step Name"},
          {"STEP_TYPE","Type"},
          {"STEP_OBJECT","Object Name"},
          {"STEP_PAUSE","Pause"},
          {"STEP_SKIP","Skip"},
          {"STEP_RESTART_ON_FAILURE","Restart On Failure"},
          {"NO_STEPS_FOUND","No steps have been defined"},
          {"ADD_STEPS","Add 5 Steps"},          
          {"STEP_OBJECT_ERR","Chain step named {0}, must have a Object Name specified."},          
          {"STEP_NAME_ERR","Chain step with Object Named {0}, must have a name specified."},
          {"TRUE","TRUE"},
          {"FALSE","FALSE"},
          {"STEP_TYPE_PROGRAM","PROGRAM"},
          {"STEP_TYPE_SUBCHAIN","SUBCHAIN"},
          {"STEP_TYPE_EVENT_SCHEDULE","EVENT_SCHEDULE"},
          {"RULES","Rules"},
          {"RULE_NAME","Name"},
          {"RULE_COND","Condition"},
          {"RULE_ACTION","Action"},
          {"RULE_COND_INFO","Example: S1 SUCCEEDED"},
          {"RULE_ACTION_INFO","Example: START S4"},
          {"RULE_DESCR","Description"},
          {"NO_RULES_FOUND","No rules have been defined"},
          {"ADD","Create"},
          {"EDIT_RULE","Edit Rule: "},
          {"ADD_RULE","Create Rule"},
          {"RULE_NAME_SPECIFY","Name must be specified"},
          {"CONDITION_SPECIFY","Condition must be specified"},
          {"ACTION_SPECIFY","Action must be specified"},
          {"INTERVAL_SPECIFY","Interval must be specified with this option"},
          {"RULE_SPECIFY_NAME","Specify Name"},          
          {"ALREADY_EXISTS","Chain, {0} already exists. Specify Different Name"},
          {"RULE_SYSTEM_DEF","Use System-Defined Name"},
          {"RULE_SPECIFICATION_TEXT","To specify rules, refer: "},
          {"RULE_SPECIFICATION","Rule Language Specification"},
          {"TOPOLOGY","Topology"},
          {"PARTIAL_CREATE_MSG", "{0}, has been created partially with the following Errors"},
          {"RULE_INFO_TEXT", "The rule will not actually be created until you click OK on the Create Chain page."},
          {"DEFAULT_INTERVAL_OPTION","When job starts and each step completes"},
          {"NON_DEFAULT_INTERVAL_OPTION","As above, plus repeating (minutes)"}
  };
}
