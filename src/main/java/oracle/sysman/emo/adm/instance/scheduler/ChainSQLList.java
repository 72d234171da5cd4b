/*
 * Holds the SQL and PL/SQL text used for scheduler chains: queries against the
 * all_scheduler_chains views and the dbms_scheduler calls that drop a chain or set its attributes.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emo.adm.schema.SchemaSQLList;

public class ChainSQLList extends SchemaSQLList
{
   public static final String allChains =
      "SELECT chain_name, owner, number_of_rules, number_of_steps, enabled, comments FROM all_scheduler_chains";

   /**
    * The three binds are, in order, the chain name, owner and enabled patterns, each matched with
    * LIKE.
    */
   public static final String chainsAccSearch =
      "SELECT chain_name, owner, number_of_rules, number_of_steps, enabled, comments FROM all_scheduler_chains where chain_name like ? AND owner like ? AND enabled like ?";

   public static final String chainExists =
      "SELECT count(*) FROM all_scheduler_chains where owner=? AND chain_name=?";

   public static final String dropChain
   = "BEGIN \n  dbms_scheduler.drop_chain( chain_name => ? , force => FALSE); \nEND;\n";

   /**
    * This statement differs from dropChain only in passing force => TRUE.
    */
   public static final String dropChainTrue
   = "BEGIN \n  dbms_scheduler.drop_chain( chain_name => ? , force => TRUE); \nEND;\n";

   /**
    * Converts evaluation_interval into minutes, rounded to two decimals, which matches the minute
    * units used when writing it back. For example, 1 day 2 h 3 min 30 s gives 60*(24+2)+3+0.5 =
    * 1563.5.
    */
   public static final String chainDetail
   ="SELECT comments, enabled, round(60*(24*extract(day from evaluation_interval) + extract(hour from evaluation_interval)) + extract(minute from evaluation_interval) + extract(second from evaluation_interval)/60 , 2), rule_set_name, rule_set_owner, user_rule_set FROM all_scheduler_chains WHERE owner = ? AND chain_name = ?";

   /**
    * The value slot is unquoted so that a quoted string or an expression such as numtodsinterval
    * can be substituted.
    */
   public static final String setAttr =

     "  sys.dbms_scheduler.set_attribute( name => '%s', attribute => '%s', value => %s); \n";

   public static final String setAttrNull =

     "  sys.dbms_scheduler.set_attribute_null( name => '%s', attribute => '%s'); \n";

   public static final String chainsSteps     = "SELECT step_name, step_type, program_name, program_owner, event_schedule_name, event_schedule_owner, skip, pause FROM all_scheduler_chain_steps WHERE owner = ? AND chain_name = ?";
   /**
    * This query is the same as chainsSteps plus the restart_on_failure column.
    */
   public static final String chainsSteps11gR2     = "SELECT step_name, step_type, program_name, program_owner, event_schedule_name, event_schedule_owner, skip, pause,restart_on_failure FROM all_scheduler_chain_steps WHERE owner = ? AND chain_name = ?";
   public static final String chainsRules     = "SELECT rule_name, condition, action, comments FROM all_scheduler_chain_rules WHERE owner = ? AND chain_name = ?";

}
