package oracle.sysman.emo.dist.streams.rules;

/**
 *
 * This class contains definitions of the SQLs for managing the Stream Rules
 * in various states.
 **/


public class RulesSQLList
{
  /**
   * SQL for getting information on a specific Stream Rule.
   * Input for the SQL:
   * <ol>
   * <li>Name of the Stream Rule
   * </ol>
   * Output columns for SQL:
   * <ol>
   * <li>Rule Type
   * <li>Streams Rule Type
   * <li>Streams Rule Type
   * <li>Object Name
   * <li>Schema Name
   * <li>Associated Rule Set Type
   * <li>Same Rule Condition
   * <li>Original Rule Condition
   * </ol>
   **/
  public static String getRuleInfo = "select rule_type, NVL(streams_rule_type,'N/A') ,NVL(STREAMS_RULE_TYPE,'N/A') STREAMS_RULE_TYPE, NVL(object_name, 'N/A'), NVL(schema_name, 'N/A'),NVL(rule_set_type, 'N/A'),asr.SAME_RULE_CONDITION  ,asr.ORIGINAL_RULE_CONDITION"
                                   + " from all_streams_rules asr where rule_name=?";


  public static String getRuleInfo_92 = " select rule_type,'TABLE' streams_rule_type, table_name, table_owner,'POSITIVE' from dba_streams_table_rules where rule_name = ? "+
                                        "union"+
					" select rule_type,'SCHEMA', '', schema_name , 'POSITIVE' from dba_streams_schema_rules where rule_name = ? " +
                                        "union"+
					" select rule_type,'GLOBAL', '', '','POSITIVE' from dba_streams_global_rules where rule_name = ?";


/**
 * SQL to Remove a Stream Rule completely from the Rule Engine

 * Input for the SQL:
	 * <li>Name of the Stream Rule
 * </ol>
 */




   public static String deleteRule = " BEGIN \n"+
                                   " DBMS_RULE_ADM.DROP_RULE( "+
                                   "    rule_name      => ? , "+
                                   "    force          => true);  END;\n"
                                   ;
   /**
    * SQL to Remove a Stream Rule from the specified Rule Set.
    * <ol>
    * <li>Name of the Stream Rule.
    * <li>Name of the Rule Set.
    * </ol>
    **/ 
 
   public static String removeRule = " BEGIN \n"+
                                   " DBMS_RULE_ADM.REMOVE_RULE( "+
                                   "    rule_name      => ? , "+
                                   "    rule_set_name  => ?);  END;\n"
                                   ;

   /**
    * SQL to get the details of a capture process
    * <ol>
    * <li>Name of the capture process.
    * </ol>
    **/ 
 
    public static String getCaptureQueueInfo="select queue_owner, queue_name from dba_capture where capture_name=?";

   /**
    * SQL to get the information relating to the source and destination queues of
    * a propagation
    * <ol>
    * <li>Name of the propagation.
    * </ol>
    **/ 
 
    public static String getPropagateQueueInfo="select source_queue_owner, source_queue_name, "+
                                               "destination_queue_owner, destination_queue_name, destination_dblink "+
                                               "from dba_propagation where propagation_name=?";

   /**
    * SQL to get the queue of an apply process. The details include the owner of the queue
    * and the name of the queue.
    * <ol>
    * <li>Name of the apply process
    * </ol>
    **/ 
 
   public static String getApplyQueueInfo="select queue_owner, queue_name from dba_apply where apply_name=?";

   /**
    * SQL to get the list of all the schemas in the database, except for the SYS,
    * SYSTEM and SYSMAN
    **/ 
 
   public static String getSchemas="select username from sys.dba_users where username NOT IN "+
                                 "('SYS', 'SYSTEM', 'SYSMAN') order by username";

   /**
    * SQL to get the list of all schemas matching the pattern.
    **/ 
 
   public static String searchSchemas = "select username from sys.dba_users where "+
                                 "username NOT IN('SYS','SYSTEM', 'SYSMAN') AND username like ? order by username";

   /**
    * SQL to get the list of tables in a particular schema that match a pattern.
    * <ol>
    * <li>Name of the owner of the tables.
    * <li>Pattern to match.
    * </ol>
    **/ 
 
   public static String searchTables="select table_name, owner from all_tables where owner=? and table_name like ? " +
                                     "order by owner";

   /**
    * SQL to get the number of tables that are in a specified schema.
    * <ol>
    * <li>Name of the owner of the tables.
    * </ol>
    **/ 
 
   public static String getObjectCount="select count(*) from all_tables where owner=?";

   public static String getAllObjectCount="select count(*) from all_tables";
   public static String getTableInfo="select table_name, owner from all_tables where owner=?";
   public static String getAllTableInfo="select table_name, owner from all_tables";

  /**
   * SQL to create a negative Stream Rule based on Table Propagation of DML changes, 
   * including DDL changes. Input Parameters:
   * <ol>
   * <li>Name of the table.
   * <li>Name of the stream. These are captures in general.
   * <li>Source Queue name of the capture process.
   * <li>Name of the destination queue for the Propagation.
   * <li>The Condition for the rule, provided in the SELECT format
   * </ol>
   **/ 

   public static String createNegativeTPTT = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name     => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name => ? , "+
                                   "    destination_queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";




   /**
    * SQL to create a negative Stream Rule based on Table Propagation of DML changes. 
    * Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * <li>The Condition for the rule, provided in the SELECT format
    * </ol>
    **/ 

   public static String createNegativeTPTF = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL to create a negative Stream Rule based on Table Propagation of DDL changes
    * only. Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * <li>The Condition for the rule, provided in the SELECT format
    * </ol>
    **/ 

   public static String createNegativeTPFT = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL to create a negative Stream Rule based on Table Propagation with neither
    * DML nor DDL changes. Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * <li>The Condition for the rule, provided in the SELECT format
    * </ol>
    **/ 

   public static String createNegativeTPFF = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL to create a positive Stream Rule based on Table Propagation of DML changes, 
    * including DDL changes. Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * <li>The Condition for the rule, provided in the SELECT format
    * </ol>
    **/ 

   public static String createPositiveTPTT = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name => ? , "+
                                   "    destination_queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";



   /**
    * SQL to create a positive Stream Rule based on Table Propagation of DML changes. 
    * Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * <li>The Condition for the rule, provided in the SELECT format
    * </ol>
    **/ 

   public static String createPositiveTPTF = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL to create a positive Stream Rule based on Table Propagation of DDL changes
    * only. Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * <li>The Condition for the rule, provided in the SELECT format
    * </ol>
    **/ 

   public static String createPositiveTPFT = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";


   /**
    * SQL to create a positive Stream Rule based on Table Propagation with neither
    * DML nor DDL changes. Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * <li>The Condition for the rule, provided in the SELECT format
    * </ol>
    **/ 

   public static String createPositiveTPFF = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";


   /**
    * SQL to create a positive Stream Rule based on Table Propagation of DML changes, 
    * including DDL changes. Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * </ol>
    * This is the 9.2 version since there are no AND_CONDITION Parameters
    **/ 

   public static String createPositiveTPTT_92 = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name => ? , "+
                                   "    destination_queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE);  END; \n";

   /**
    * SQL to create a positive Stream Rule based on Table Propagation of DML changes. 
    * Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * </ol>
    * This is the 9.2 version since there are no AND_CONDITION Parameters
    **/ 

   public static String createPositiveTPTF_92 = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE);  END; \n";

   /**
    * SQL to create a positive Stream Rule based on Table Propagation of DDL changes
    * only. Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * </ol>
    * This is the 9.2 version since there are no AND_CONDITION Parameters
    **/ 

   public static String createPositiveTPFT_92 = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE);  END; \n";


   /**
    * SQL to create a positive Stream Rule based on Table Propagation with neither
    * DML nor DDL changes. Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * </ol>
    * This is the 9.2 version since there are no AND_CONDITION Parameters
    **/ 

   public static String createPositiveTPFF_92 = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE);  END; \n";

   /**
    * SQL to create a Subset Rule to filter DMLs on the Table. Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * <li>The Condition for the rule as DML on the Table.
    * </ol>
    **/ 

   public static String createSubsetRule = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_SUBSET_RULES( "+
                                   "    table_name     => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    dml_condition  => ?);  END; \n";

   /**
    * SQL to create a Subset Rule based on Table Propagation of DMLs only. 
    * Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Name of the stream. These are captures in general.
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Propagation.
    * <li>The Condition for the rule, provided in the DML format
    * </ol>
    **/ 

   public static String createSubsetPropRule = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_SUBSET_PROPAGATION_RULES( "+
                                   "    table_name              => ? , "+
                                   "    streams_name            => ? , "+
                                   "    source_queue_name       => ? , "+
                                   "    destination_queue_name  => ? , "+
                                   "    dml_condition           => ?);  END; \n";

   /**
    * SQL to create a negative Stream Rule for Table changes including DMLs and DDL
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * <li>The Condition for the rule as SELECT on the Table.
    * </ol>
    **/ 

   public static String createNegativeTableRuleTT = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";


   /**
    * SQL to create a negative Stream Rule for Table changes including DMLs only
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * <li>The Condition for the rule as SELECT on the Table.
    * </ol>
    **/ 
    
   public static String createNegativeTableRuleTF = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL to create a negative Stream Rule for Table changes including DDL only
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * <li>The Condition for the rule as SELECT on the Table.
    * </ol>
    **/ 
    
   public static String createNegativeTableRuleFT = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL to create a negative Stream Rule for selected Table with no DMLs or DDLs
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * <li>The Condition for the rule as SELECT on the Table.
    * </ol>
    **/ 
    
   public static String createNegativeTableRuleFF = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL to create a positive Stream Rule for Table changes including DMLs and DDLs
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * <li>The Condition for the rule as SELECT on the Table.
    * </ol>
    **/ 

   public static String createPositiveTableRuleTT = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";


   /**
    * SQL to create a positive Stream Rule for Table changes including DMLs only
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * <li>The Condition for the rule as SELECT on the Table.
    * </ol>
    **/ 
    
   public static String createPositiveTableRuleTF = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL to create a positive Stream Rule for Table changes including DDL only
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * <li>The Condition for the rule as SELECT on the Table.
    * </ol>
    **/ 
    
   public static String createPositiveTableRuleFT = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL to create a positive Stream Rule for selected Table with no DMLs or DDLs
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * <li>The Condition for the rule as SELECT on the Table.
    * </ol>
    **/ 
    
   public static String createPositiveTableRuleFF = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";



   /**
    * SQL to create a positive Stream Rule for Table changes including DMLs and DDLs
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * </ol>
    * This is the 9.2 version since there are no inclusion_rule and AND_CONDITION Parameters
    **/ 

   public static String createPositiveTableRuleTT_92 = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE);  END; \n";


   /**
    * SQL to create a positive Stream Rule for Table changes including DMLs only
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * </ol>
    * The 9.2 version since there are no inclusion_rule and AND_CONDITION Parameters
    **/ 
    
   public static String createPositiveTableRuleTF_92 = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE);  END; \n";

   /**
    * SQL to create a positive Stream Rule for Table changes including DDL only
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * </ol>
    * The 9.2 version since there are no inclusion_rule and AND_CONDITION Parameters
    **/ 
    
   public static String createPositiveTableRuleFT_92 = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE);  END; \n";

   /**
    * SQL to create a positive Stream Rule for selected Table with no DMLs or DDLs
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * </ol>
    * The 9.2 version since there are no inclusion_rule and AND_CONDITION Parameters
    **/ 
    
   public static String createPositiveTableRuleFF_92 = " BEGIN \n"+
                                   " DBMS_STREAMS_ADM.ADD_TABLE_RULES( "+
                                   "    table_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE);  END; \n";


   /**
    * SQL called to create a Positive Message rule for Rule based Subscription users.
    * <ol>
    * <li>Type of the message
    * <li>Condition for the message in the SELECT format
    * <li>Name of the associated Stream 
    * <li>Type of Stream
    * <li>Name of the Message/Destination Queue for the Rule. 
    * </ol>
    **/ 

    public static String createPositiveMsgRule = " BEGIN \n" +
                                        " DBMS_STREAMS_ADM.ADD_MESSAGE_RULE( "+
                                        "    message_type   => ? , "+
                                        "    rule_condition => ? , "+
                                        "    streams_name   => ? , "+
                                        "    streams_type   => ? , "+
                                        "    queue_name     => ? , "+
                                        "    inclusion_rule => TRUE);  END; \n";
    
   /**
    * SQL called to create a Negative rule for Rule Based Subscribers.
    * <ol>
    * <li>name of the custom message
    * <li>Condition for the message in the SELECT format
    * <li>Name of the associated Stream 
    * <li>Type of Stream
    * <li>Name of the Message/Destination Queue for the Rule.
    * </ol>
    **/ 
 
   public static String createNegativeMsgRule = " BEGIN \n" +
                                        " DBMS_STREAMS_ADM.ADD_MESSAGE_RULE( "+
                                        "    message_type   => ? , "+
                                        "    rule_condition => ? , "+
                                        "    streams_name   => ? , "+
                                        "    streams_type   => ? , "+
                                        "    queue_name     => ? , "+
                                        "    inclusion_rule => FALSE);  END; \n";

   /**
    * SQL called to create a positive Propagation rule for rule based Subscribers.
    * <ol>
    * <li>name of the custom message
    * <li>Condition for the message in the SELECT format
    * <li>Name of the associated Stream 
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Rule.
    * </ol>
    **/ 
 
    public static String createPositiveMP = " BEGIN \n" +
                                        " DBMS_STREAMS_ADM.ADD_MESSAGE_PROPAGATION_RULE( "+
                                        "    message_type   => ? , "+
                                        "    rule_condition => ? , "+
                                        "    streams_name   => ? , "+
                                        "    source_queue_name     => ? , "+
                                        "    destination_queue_name => ? , "+
                                        "    inclusion_rule => TRUE);  END; \n";

   /**
    * SQL called to create a Negative Propagation Rule for rule based subscribers.
    * <ol>
    * <li>name of the custom message
    * <li>Condition for the message in the SELECT format
    * <li>Name of the associated Stream 
    * <li>Source Queue name of the capture process.
    * <li>Name of the destination queue for the Rule.
    * </ol>
    **/ 
 
    public static String createNegativeMP = " BEGIN \n" +
                                        " DBMS_STREAMS_ADM.ADD_MESSAGE_PROPAGATION_RULE( "+
                                        "    message_type   => ? , "+
                                        "    rule_condition => ? , "+
                                        "    streams_name   => ? , "+
                                        "    source_queue_name     => ? , "+
                                        "    destination_queue_name => ? , "+
                                        "    inclusion_rule => FALSE);  END; \n";
 
  /**
   * SQL called to create a Negative Global Propagation Rule with DML and DDL
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/
   
   public static String createNegativeGPTT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";


  /**
   * SQL called to create a Negative Global Propagation Rule with DMLs only
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/
   
   public static String createNegativeGPTF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name => ? , "+
                                   "    destination_queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

  /**
   * SQL called to create a Negative Global Propagation Rule with DDLs only
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/
   
   public static String createNegativeGPFT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

  /**
   * SQL called to create a Negative Global Propagation Rule with neither DML nor DDL
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/
   
   public static String createNegativeGPFF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";



  /**
   * SQL called to create a Positive Global Propagation Rule with DML and DDL
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/
   
   public static String createPositiveGPTT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name => ? , "+
                                   "    destination_queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";


  /**
   * SQL called to create a Positive Global Propagation Rule with DMLs only
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/
   
   public static String createPositiveGPTF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

  /**
   * SQL called to create a Positive Global Propagation Rule with DDLs only
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/
   
   public static String createPositiveGPFT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

  /**
   * SQL called to create a Positive Global Propagation Rule with neither DML nor DDL
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/
   
   public static String createPositiveGPFF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";


  /**
   * SQL called to create a Positive Global Propagation Rule with DML and DDL
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * </ol>
   * This is the 9.2 version since there is no inclusion_rule or and_condition parameters.
   **/
   
   public static String createPositiveGPTT_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name => ? , "+
                                   "    destination_queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE);  END; \n";


  /**
   * SQL called to create a Positive Global Propagation Rule with DMLs only
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * </ol>
   * This is the 9.2 version since there is no inclusion_rule or and_condition parameters.
   **/
   
   public static String createPositiveGPTF_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE);  END; \n";

  /**
   * SQL called to create a Positive Global Propagation Rule with DDLs only
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * </ol>
   * This is the 9.2 version since there is no inclusion_rule or and_condition parameters.
   **/
   
   public static String createPositiveGPFT_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE);  END; \n";

  /**
   * SQL called to create a Positive Global Propagation Rule with neither DML nor DDL
   * <ol>
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination Queue Name
   * </ol>
   * This is the 9.2 version since there is no inclusion_rule or and_condition parameters.
   **/
   
   public static String createPositiveGPFF_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE);  END; \n";



  /**
   * SQL to create a Negative Propagation rule at the schema level with DML and DDL
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/ 
 
   public static String createNegativeSPTT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name => ? , "+
                                   "    destination_queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";


  /**
   * SQL to create a Negative Propagation rule at the schema level with DMLs only
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/ 
 
   public static String createNegativeSPTF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

  /**
   * SQL to create a Negative Propagation rule at the schema level with DDLs only
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/ 
 
   public static String createNegativeSPFT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

  /**
   * SQL to create a Negative Propagation rule at the schema level with  no DMLs or DDLs
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/ 
 
   public static String createNegativeSPFF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

  /**
   * SQL to create a Positive Propagation rule at the schema level with DML and DDL
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/ 
 
   public static String createPositiveSPTT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name => ? , "+
                                   "    destination_queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

  /**
   * SQL to create a Positive Propagation rule at the schema level with DMLs only
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/ 
 
   public static String createPositiveSPTF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

  /**
   * SQL to create a Positive Propagation rule at the schema level with DDLs only
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/ 
 
   public static String createPositiveSPFT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

  /**
   * SQL to create a Positive Propagation rule at the schema level with  no DMLs or DDLs
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * <li>Condition for the propagation
   * </ol>
   **/ 
 
   public static String createPositiveSPFF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";


  /**
   * SQL to create a Positive Propagation rule at the schema level with DML and DDL
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * </ol>
   * This is the 9.2 version since there is no inclusion_rule or and_condition parameters.
   **/ 
 
   public static String createPositiveSPTT_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name => ? , "+
                                   "    destination_queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE);  END; \n";


  /**
   * SQL to create a Positive Propagation rule at the schema level with DMLs only
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * </ol>
   * This is the 9.2 version since there is no inclusion_rule or and_condition parameters.
   **/ 
 
   public static String createPositiveSPTF_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE);  END; \n";

  /**
   * SQL to create a Positive Propagation rule at the schema level with DDLs only
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * </ol>
   * This is the 9.2 version since there is no inclusion_rule or and_condition parameters.
   **/ 
 
   public static String createPositiveSPFT_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE);  END; \n";

  /**
   * SQL to create a Positive Propagation rule at the schema level with  no DMLs or DDLs
   * <ol>
   * <li>Name of the Schema
   * <li>Name of the Stream
   * <li>Source Queue Name
   * <li>Destination  Queue Name
   * </ol>
   * This is the 9.2 version since there is no inclusion_rule or and_condition parameters.
   **/ 
 
   public static String createPositiveSPFF_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_name   => ? , "+
                                   "    source_queue_name     => ? , "+
                                   "    destination_queue_name => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE);  END; \n";

  /**
   * SQL called to create a Negative Global rule for DML and DDL changes.
   * <ol>
   * <li>Stream Rule Type
   * <li>Name of the stream
   * <li>Destination queue name
   * <li>Condition for the rule
   * </ol>
   **/ 

   public static String createNegativeGlobalRuleTT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";
   
   /**
    * SQL called to create a Negative Global rule for DMLs only.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
   
   public static String createNegativeGlobalRuleTF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL called to create a Negative Global rule for DDLs only.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
   
   public static String createNegativeGlobalRuleFT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL called to create a Negative Global rule for Neither DML nor DDL changes.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
   
   public static String createNegativeGlobalRuleFF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";
   /**
    * SQL called to create a Positive Global rule for DML and DDL changes.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
   
   public static String createPositiveGlobalRuleTT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";


   /**
    * SQL called to create a Positive Global rule for DMLs only.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
    
   public static String createPositiveGlobalRuleTF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL called to create a Positive Global rule for DDLs only.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
    
   public static String createPositiveGlobalRuleFT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL called to create a Positive Global rule for neither DML nor DDL changes rule.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
    
   public static String createPositiveGlobalRuleFF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";


   /**
    * SQL called to create a Positive Global rule for DML and DDL changes.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * </ol>
    * This is the same as 9.2 version since there is no inclusion_rule or and_condition parameters
    **/ 
   
   public static String createPositiveGlobalRuleTT_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE);  END; \n";


   /**
    * SQL called to create a Positive Global rule for DMLs only.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * </ol>
    * This is the 9.2 version since there is no inclusion_rule or and_condition parameters
    **/ 
    
   public static String createPositiveGlobalRuleTF_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE);  END; \n";

   /**
    * SQL called to create a Positive Global rule for DDLs only.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * </ol>
    *
    * This is the 9.2 version since there is no inclusion_rule or and_condition parameters
    **/ 
    
   public static String createPositiveGlobalRuleFT_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE);  END; \n";

   /**
    * SQL called to create a Positive Global rule for neither DML nor DDL changes rule.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * </ol>
    * This is the 9.2 version since there is no inclusion_rule or and_condition parameters
    **/ 
    
   public static String createPositiveGlobalRuleFF_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE);  END; \n";

   /**
    * SQL called to create a Negative SCHEMA rule for DML and DDL changes.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
      
   public static String createNegativeSchemaRuleTT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";


   /**
    * SQL called to create a Negative SCHEMA rule for DMLs only.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
    
   public static String createNegativeSchemaRuleTF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL called to create a Negative SCHEMA rule for DDLs only.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
    
   public static String createNegativeSchemaRuleFT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * SQL called to create a Negative SCHEMA rule for neither DML nor DDL changes.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
    
   public static String createNegativeSchemaRuleFF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => FALSE, "+
                                   "    and_condition  => ?);  END; \n";





   /**
    * SQL called to create a Positive SCHEMA rule for DML and DDL changes.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
      
   public static String createPositiveSchemaRuleTT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";


   /**
    * This is the version of 9.2.
    * SQL called to create a Positive SCHEMA rule for DML and DDL changes.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * </ol>
    **/ 
      
   public static String createPositiveSchemaRuleTT_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => TRUE);  END; \n";



   /**
    * SQL called to create a Positive SCHEMA rule for  DMLs only.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
    
   public static String createPositiveSchemaRuleTF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * This is the 9.2 version
    * SQL called to create a Positive SCHEMA rule for  DMLs only.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * </ol>
    **/ 
    
   public static String createPositiveSchemaRuleTF_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => TRUE, "+
                                   "    include_ddl    => FALSE);  END; \n";

   /**
    * SQL called to create a Positive SCHEMA rule for DDLs only.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
    
   public static String createPositiveSchemaRuleFT = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";

   /**
    * This is the 9.2 version
    * SQL called to create a Positive SCHEMA rule for DDLs only.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * </ol>
    **/ 
    
   public static String createPositiveSchemaRuleFT_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => TRUE);  END; \n";


   /**
    * SQL called to create a Positive SCHEMA rule for neither DML nor DDL changes rule.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Condition for the rule
    * </ol>
    **/ 
    
   public static String createPositiveSchemaRuleFF = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE, "+
                                   "    inclusion_rule => TRUE, "+
                                   "    and_condition  => ?);  END; \n";
 

   /**
    * This is the version of 9.2.
    * SQL called to create a Positive SCHEMA rule for neither DML nor DDL changes rule.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * </ol>
    **/ 
    
   public static String createPositiveSchemaRuleFF_92 = " BEGIN \n" +
                                   " DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( "+
                                   "    schema_name    => ? , "+
                                   "    streams_type   => ? , "+
                                   "    streams_name   => ? , "+
                                   "    queue_name     => ? , "+
                                   "    include_dml    => FALSE, "+
                                   "    include_ddl    => FALSE);  END; \n";

  /**
   * SQL called to add a Transformation to a Rule.
   * <ol>
   * <li>Name of the Rule that is to be managed.
   * <li>Name of the function that transforms the Changed Object that matches the Rule.
   * </ol>
   **/ 
    
   public static String addTransformation=" BEGIN \n"+
                                   " DBMS_STREAMS_ADM.SET_RULE_TRANSFORM_FUNCTION( "+
                                   "    rule_name          => ? , "+
                                   "    transform_function => ?);  END; \n";

  /**
   * SQL to remove a Transformation from a Rule.
   * <ol>
   * <li>Name of the Rule that is to be managed.
   * </ol>
   **/ 
    
   public static String removeTransformation=" BEGIN \n"+
                                   " DBMS_STREAMS_ADM.SET_RULE_TRANSFORM_FUNCTION( "+
                                   "    rule_name          => ? , "+
                                   "    transform_function => NULL);  END; \n";

  /**
   * SQL called to create a Rule.
   * <ol>
   * <li>Name of the Rule that is to be created.
   * <li>The Condition of the Rule.
   * </ol>
   **/ 
   
   public static String createUserRule = " BEGIN \n" +
                                   " DBMS_RULE_ADM.CREATE_RULE( "+
                                   "    rule_name => ? , "+
                                   "    condition => ?);  END; \n";


  /**
   * SQL called to alter the condition of a Rule.
   * <ol>
   * <li>Name of the Rule that is to be managed.
   * <li>The Condition of the Rule.
   * </ol>
   **/ 
   
   public static String alterRule = " BEGIN \n" +
                                   " DBMS_RULE_ADM.ALTER_RULE( "+
                                   "    rule_name       => ? , "+
                                   "    condition       => ?);  END; \n";

  /**
   * SQL called to add a Rule to a Rule Set.
   * <ol>
   * <li>Name of the Rule.
   * <li>Name of the Rule Set.
   * </ol>
   **/ 
 
   public static String addRule = " BEGIN \n" +
                                   " DBMS_RULE_ADM.ADD_RULE( "+
                                   "    rule_name          => ? , "+
                                   "    rule_set_name      => ? , "+
                                   "    evaluation_context => NULL);  END; \n";
 
   /**
    * Get the Rule information for the Rule.
    * <ol>
    * <li>Name of the transformation function.
    * <li>Condition of the Rule.
    * <li>Rule Type entry.
    * </ol>
    **/ 
    
   public static String editRuleInfo = "select NVL(a.transform_function_name, 'N/A'), b.rule_condition, b.rule_type "+
                                       "from dba_streams_transform_function a, dba_streams_rules b "+
                                       "where a.rule_name(+)=b.rule_name and b.rule_name=? and b.rule_owner=?";

    
   public static String editRuleInfo_92 = "select  rule_condition, 'N/A'  from dba_rules where rule_name=? and rule_owner=?";
   public static String editRuleTransformInfo_92 = "select NVL(ac.nvn_value.accessvarchar2(),'N/A') action_context_value from dba_rules r, table(r.rule_action_context.actx_list) ac "+
						 " where rule_name =? and rule_owner=?"; 



   public static String settransformation_92 =  "DECLARE\n"+
						" action_ctx       SYS.RE$NV_LIST;\n"+
						" ac_name          VARCHAR2(30) := 'STREAMS$_TRANSFORM_FUNCTION';\n" +
						" cnt\t\t          NUMBER := 0 ;" + 
						"BEGIN  \n" +
						" SELECT RULE_ACTION_CONTEXT "+
						" INTO action_ctx "+
						" FROM DBA_RULES R "+
						" WHERE RULE_OWNER||'.'||RULE_NAME=?;\n" +
					        " select count(ac.nvn_value.accessvarchar2()) into cnt from dba_rules r, table(r.rule_action_context.actx_list) ac "+
						" where RULE_OWNER||'.'||RULE_NAME = ?; \n"+
						" if(action_ctx is null)\tthen\taction_ctx := SYS.RE$NV_LIST(SYS.RE$NV_ARRAY()); else "+ 
						" if(cnt > 0 ) then\t action_ctx.REMOVE_PAIR(ac_name); "+ 
	    	                                " end if;"+
						"\n end if;\n action_ctx.ADD_PAIR(ac_name,SYS.ANYDATA.CONVERTVARCHAR2(?));\n"+
                                               " DBMS_RULE_ADM.ALTER_RULE( " +
					          " rule_name       =>  ?, "+
					          " action_context  => action_ctx);\n"+
                                               " END;\n";




   public static String removetransformation_92 =  "DECLARE\n"+
						" action_ctx       SYS.RE$NV_LIST;\n"+
						" ac_name          VARCHAR2(30) := 'STREAMS$_TRANSFORM_FUNCTION';\n" +
						"BEGIN  \n" +
						" SELECT RULE_ACTION_CONTEXT "+
						" INTO action_ctx "+
						" FROM DBA_RULES R "+
						" WHERE RULE_OWNER||'.'||RULE_NAME=?;\n" +
						" if(action_ctx is not null)"+
	  					"\tthen\taction_ctx.REMOVE_PAIR(ac_name); " + 
                                               " DBMS_RULE_ADM.ALTER_RULE( "+
					          "  rule_name       =>  ?, "+
					          "  action_context  => action_ctx);\n "+
						   " end if;\n"+
                                                " END;\n";



   public static String showAllRules="select asr.rule_name, asr.rule_owner, NVL(asr.rule_type, 'N/A'), NVL(asr.streams_rule_type, 'N/A') STREAMS_RULE_TYPE, NVL(asr.schema_name, 'N/A') SCHEMA_NAME, NVL(asr.object_name, 'N/A')    OBJECT_NAME, r.rule_evaluation_context_name, NVL(asr.rule_set_type, 'N/A'), NVL(asr.rule_set_name, 'N/A'), asr.SAME_RULE_CONDITION, asr.ORIGINAL_RULE_CONDITION, NVL(asr.rule_set_owner, 'N/A') RULE_SET_OWNER  "+
                                     " from dba_rules r, all_streams_rules asr where asr.rule_owner = r.rule_owner and asr.rule_name = r.rule_name and asr.rule_set_name like ? and asr.rule_set_type like ? and streams_type=? and streams_name=? and asr.rule_owner like ? ORDER BY STREAMS_RULE_TYPE";

   /**
    * This is used in the 9.2 version
    **/ 
   public static String showAllRules_92=" select rs.rule_name, rs.rule_owner, rule_type, 'TABLE' streams_rule_type, table_owner, table_name, rule_evaluation_context_name , 'POSITIVE', rule_set_name"+
                                        " from dba_rule_set_rules rs,dba_streams_table_rules tb, dba_rules rl"+
                                        " where  rs.rule_name = tb.rule_name and rs.rule_owner = tb.rule_owner and rs.rule_name = rl.rule_name and rs.rule_owner = rl.rule_owner and rule_set_name like ?"+
                                        " union"+
                                        " select rs.rule_name, rs.rule_owner, rule_type, 'SCHEMA'streams_rule_type, schema_name, 'n/a',  rule_evaluation_context_name , 'POSITIVE', rule_set_name"+
                                        " from dba_rule_set_rules rs,dba_streams_schema_rules sc, dba_rules rl"+
                                        " where  rs.rule_name = sc.rule_name and rs.rule_owner = sc.rule_owner and rs.rule_name = rl.rule_name and rs.rule_owner = rl.rule_owner and rule_set_name like ?" +
                                        " union"+
				        " select rs.rule_name, rs.rule_owner, rule_type, 'GLOBAL', 'n/a', 'n/a', rule_evaluation_context_name , 'POSITIVE', rule_set_name"+ 
                                        " from dba_rule_set_rules rs,dba_streams_global_rules gl, dba_rules rl"+
                                        " where  rs.rule_name = gl.rule_name and rs.rule_owner = gl.rule_owner and rs.rule_name = rl.rule_name and rs.rule_owner = rl.rule_owner and rule_set_name like ?"+
                                        " union"+ 
			 		 " select rs.rule_name, rs.rule_owner, 'n/a', 'n/a', 'n/a','n/a', rule_evaluation_context_name, 'POSITIVE', rule_set_name"+
					" from dba_rule_set_rules rs, dba_rules rl where"+ 
				       " rs.RULE_NAME = rl.RULE_NAME and rs.RULE_OWNER = rl.RULE_OWNER and "+
				        "rs.rule_name not in "+
					"(select rule_name from dba_streams_table_rules union select rule_name from dba_streams_schema_rules union select rule_name from dba_streams_global_rules) "+
                                        "and rs.rule_set_name like ? and rs.RULE_OWNER like ?";

   public static String searchViewRulesWithPattern="select asr.rule_name, asr.rule_owner, NVL(asr.rule_type, 'N/A'), NVL(asr.streams_rule_type, 'N/A'), NVL(asr.schema_name, 'N/A') SCHEMA_NAME, NVL(asr.object_name, 'N/A')    OBJECT_NAME, r.rule_evaluation_context_name , asr.SAME_RULE_CONDITION ,asr.ORIGINAL_RULE_CONDITION"+
                                     " from dba_rules r, all_streams_rules asr where asr.rule_owner = r.rule_owner and asr.rule_name = r.rule_name and asr.rule_owner=? and asr.streams_rule_type=? and asr.rule_set_name like ?";

   public static String searchViewSchemaRule="select asr.rule_name, asr.rule_owner, NVL(asr.rule_type, 'N/A'), NVL(asr.streams_rule_type, 'N/A'), NVL(asr.schema_name, 'N/A') SCHEMA_NAME, NVL(asr.object_name, 'N/A')    OBJECT_NAME, r.rule_evaluation_context_name , NVL(asr.rule_set_type, 'N/A') , NVL(asr.rule_set_name, 'N/A')  ,asr.SAME_RULE_CONDITION ,asr.ORIGINAL_RULE_CONDITION , NVL(asr.rule_set_owner, 'N/A') RULE_SET_OWNER"+
                                     " from dba_rules r, all_streams_rules asr where asr.rule_owner = r.rule_owner and asr.rule_name = r.rule_name and asr.rule_owner like ? and asr.streams_rule_type='SCHEMA' and asr.rule_set_name like ? and asr.rule_set_type like  ? and streams_type=? and streams_name=? ORDER BY SCHEMA_NAME, OBJECT_NAME";

   public static String searchViewTableRule="select asr.rule_name, asr.rule_owner, NVL(asr.rule_type, 'N/A'), NVL(asr.streams_rule_type, 'N/A'), NVL(asr.schema_name, 'N/A') SCHEMA_NAME, NVL(asr.object_name, 'N/A')    OBJECT_NAME, r.rule_evaluation_context_name ,NVL(asr.rule_set_type, 'N/A') , NVL(asr.rule_set_name, 'N/A') ,asr.SAME_RULE_CONDITION,asr.ORIGINAL_RULE_CONDITION, NVL(asr.rule_set_owner, 'N/A') RULE_SET_OWNER "+
                                     " from dba_rules r, all_streams_rules asr where asr.rule_owner = r.rule_owner and asr.rule_name = r.rule_name and asr.rule_owner like ? and asr.streams_rule_type='TABLE' and asr.rule_set_name like ? and asr.rule_set_type like ? and streams_type=? and streams_name=? ORDER BY SCHEMA_NAME, OBJECT_NAME";

   public static String searchViewGlobalRule="select asr.rule_name, asr.rule_owner, NVL(asr.rule_type, 'N/A'), NVL(asr.streams_rule_type, 'N/A'), NVL(asr.schema_name, 'N/A') SCHEMA_NAME, NVL(asr.object_name, 'N/A')    OBJECT_NAME, r.rule_evaluation_context_name , NVL(asr.rule_set_type, 'N/A') RULE_SET_TYPE, NVL(asr.rule_set_name, 'N/A'),asr.SAME_RULE_CONDITION  ,asr.ORIGINAL_RULE_CONDITION , NVL(asr.rule_set_owner, 'N/A') RULE_SET_OWNER"+
                                     " from dba_rules r, all_streams_rules asr where asr.rule_owner = r.rule_owner and asr.rule_name = r.rule_name and asr.rule_owner like ? and asr.streams_rule_type='GLOBAL' and asr.rule_set_name like ? and asr.rule_set_type like ? and streams_type=? and streams_name=? ORDER BY RULE_SET_TYPE";

   public static String searchTableRulesWithoutOwner="select asr.rule_name, asr.rule_owner, NVL(asr.rule_type, 'N/A'), NVL(asr.streams_rule_type, 'N/A'), NVL(asr.schema_name, 'N/A') SCHEMA_NAME, NVL(asr.object_name, 'N/A')    OBJECT_NAME, r.rule_evaluation_context_name, NVL(asr.rule_set_type, 'N/A') , NVL(asr.rule_set_name, 'N/A'),asr.SAME_RULE_CONDITION  ,asr.ORIGINAL_RULE_CONDITION, NVL(asr.rule_set_owner, 'N/A') RULE_SET_OWNER"+
                                     " from dba_rules r, all_streams_rules asr where asr.rule_owner = r.rule_owner and asr.rule_name = r.rule_name and asr.streams_rule_type='TABLE' and asr.rule_set_name like ? and asr.rule_set_type like ? and streams_type=? and streams_name like ? ORDER BY SCHEMA_NAME, OBJECT_NAME";


   public static String searchTableRules_92=" select rs.rule_name, rs.rule_owner, rule_type, 'TABLE' streams_rule_type, table_owner, table_name, rule_evaluation_context_name,  'POSITIVE', rule_set_name"+       
					  " from dba_rule_set_rules rs,dba_streams_table_rules tb, dba_rules rl"+
					  " where  rs.rule_name = tb.rule_name and rs.rule_owner = tb.rule_owner and rs.rule_name = rl.rule_name and rs.rule_owner = rl.rule_owner and rule_set_name like ? and rs.rule_owner like ?";

   public static String searchSchemaRulesWithoutOwner="select asr.rule_name, asr.rule_owner, NVL(asr.rule_type, 'N/A'), NVL(asr.streams_rule_type, 'N/A'), NVL(asr.schema_name, 'N/A') SCHEMA_NAME, NVL(asr.object_name, 'N/A')    OBJECT_NAME, r.rule_evaluation_context_name, NVL(asr.rule_set_type, 'N/A'), NVL(asr.rule_set_name, 'N/A'),asr.SAME_RULE_CONDITION  ,asr.ORIGINAL_RULE_CONDITION, NVL(asr.rule_set_owner, 'N/A') RULE_SET_OWNER"+
                                     " from dba_rules r, all_streams_rules asr where asr.rule_owner = r.rule_owner and asr.rule_name = r.rule_name and asr.streams_rule_type='SCHEMA' and asr.rule_set_name like ? and asr.rule_set_type like ? and streams_type=? and streams_name=? ORDER BY SCHEMA_NAME, OBJECT_NAME";

   public static String searchSchemaRules_92=" select rs.rule_name, rs.rule_owner, rule_type, 'SCHEMA' streams_rule_type, schema_name, 'N/A' object_name, rule_evaluation_context_name,  'POSITIVE', rule_set_name"+
				 " from dba_rule_set_rules rs,dba_streams_schema_rules sc, dba_rules rl"+
		                 " where  rs.rule_name = sc.rule_name and rs.rule_owner = sc.rule_owner and rs.rule_name = rl.rule_name and rs.rule_owner = rl.rule_owner and rule_set_name like ? and rs.rule_owner like ?";

   public static String searchGlobalRulesWithoutOwner="select asr.rule_name, asr.rule_owner, NVL(asr.rule_type, 'N/A'), NVL(asr.streams_rule_type, 'N/A'), NVL(asr.schema_name, 'N/A') SCHEMA_NAME, NVL(asr.object_name, 'N/A')    OBJECT_NAME, r.rule_evaluation_context_name , NVL(asr.rule_set_type, 'N/A') RULE_SET_TYPE, NVL(asr.rule_set_name, 'N/A'),asr.SAME_RULE_CONDITION  ,asr.ORIGINAL_RULE_CONDITION, NVL(asr.rule_set_owner, 'N/A') RULE_SET_OWNER"+
                                     " from dba_rules r, all_streams_rules asr where asr.rule_owner = r.rule_owner and asr.rule_name = r.rule_name and asr.streams_rule_type='GLOBAL' and asr.rule_set_name like ? and asr.rule_set_type like ? and streams_type=? and streams_name=? ORDER BY RULE_SET_TYPE";

   public static String searchGlobalRules_92=" select rs.rule_name, rs.rule_owner, rule_type, 'GLOBAL' streams_rule_type, 'N/A' schema_name, 'N/A' object_name, rule_evaluation_context_name,   'POSITIVE', rule_set_name"+
		  			" from dba_rule_set_rules rs,dba_streams_global_rules gl, dba_rules rl"+
					" where  rs.rule_name = gl.rule_name and rs.rule_owner = gl.rule_owner and rs.rule_name = rl.rule_name and rs.rule_owner = rl.rule_owner and rule_set_name like ? and rs.rule_owner like ?";

   public static String searchViewRules="select asr.rule_name, asr.rule_owner, NVL(asr.rule_type, 'N/A'), NVL(asr.streams_rule_type, 'N/A'), NVL(asr.schema_name, 'N/A') SCHEMA_NAME, NVL(asr.object_name, 'N/A')    OBJECT_NAME, r.rule_evaluation_context_name,asr.SAME_RULE_CONDITION  ,asr.ORIGINAL_RULE_CONDITION"+
                                     " from dba_rules r, all_streams_rules asr where asr.rule_owner = r.rule_owner and asr.rule_name = r.rule_name and asr.rule_owner like ? and asr.rule_set_name like ? ORDER BY SCHEMA_NAME,OBJECT_NAME";


   /**
    * SQL called when a search is done for streams rules in the particular owner. No pattern is provided.
    **/ 

   public static String searchRulesForOwner="select rule_name, rule_owner, NVL(rule_type, 'N/A'), NVL(streams_rule_type, 'N/A'), NVL(schema_name, 'N/A'), NVL(object_name, 'N/A'),asr.SAME_RULE_CONDITION  ,asr.ORIGINAL_RULE_CONDITION from all_streams_rules asr where rule_owner=? and asr.rule_set_type like ? ORDER BY schema_name, object_name";

   /**
    * SQL called when a search is done for rules with patterns for the owner and the rule name.
    **/ 

   public static String searchRulesForOwnerWithPattern="select rule_name, rule_owner, rule_condition from dba_rules where rule_owner LIKE ? and rule_name like ? order by rule_owner";

   /**
    * SQL called when a all Rules are required.
    **/ 
   public static String getAllRules="select rule_name, rule_owner, NVL(rule_type, 'N/A'), NVL(streams_rule_type, 'N/A'), NVL(schema_name, 'N/A'), NVL(object_name, 'N/A'),asr.SAME_RULE_CONDITION  ,asr.ORIGINAL_RULE_CONDITION from all_streams_rules asr ORDER BY schema_name, object_name";

   /**
    * SQL called when a set of Rules in the given Rule set is required.
    **/ 

   public static String ruleInfo="select r.rule_name, r.rule_owner, r.rule_evaluation_context_name from dba_rules r, dba_rule_set_rules rs where rs.rule_name = r.rule_name and rs.rule_owner = r.rule_owner and rs.rule_set_name=?";
   
   /**
    * SQL to get the positive Rule Set from the capturing process
    * <ol>
    * <li>Name of the capture process.
    * </ol>
    **/

   public static String positiveSQLForCapture="select NVL(rule_set_name, 'N/A'), rule_set_owner  from dba_capture where capture_name=?  ";
   
   /**
    * SQL to get the negative Rule Set from the capturing process
    * <ol>
    * <li>Name of the capture process.
    * </ol>
    **/

   public static String negativeSQLForCapture="select NVL(negative_rule_set_name, 'N/A'), negative_rule_set_owner from dba_capture where capture_name=? ";
    
   /**
    * SQL to get the positive Rule Set from the apply process
    * <ol>
    * <li>Name of the Apply process.
    * </ol>
    **/

   public static String positiveSQLForApply="select NVL(rule_set_name, 'N/A'), rule_set_owner from dba_apply where apply_name=?";
   
   /**
    * SQL to get the negative Rule Set from the apply process
    * <ol>
    * <li>Name of the Apply process.
    * </ol>
    **/

   public static String negativeSQLForApply="select NVL(negative_rule_set_name, 'N/A'), negative_rule_set_owner from dba_apply where apply_name=?";

   /**
    * SQL to get the positive Rule Set from the propagation process
    * <ol>
    * <li>Name of the Propagation.
    * </ol>
    **/

   public static String positiveSQLForPropagation="select NVL(rule_set_name, 'N/A'), rule_set_owner from dba_propagation where propagation_name=?";
   
   /**
    * SQL to get the negative Rule Set from the Propagation
    * <ol>
    * <li>Name of the Propagation.
    * </ol>
    **/

   public static String negativeSQLForPropagation="select NVL(negative_rule_set_name, 'N/A'), negative_rule_set_owner from dba_propagation where propagation_name=?";
   
  /**
   * SQL called to check if a stored procedure exists.
   * <ol>
   * <li>Owner and name of the Stored Procedure, as OWNER.NAME.
   * </ol>
   **/ 
   public static String checkFunction="SELECT OBJECT_NAME FROM ALL_OBJECTS WHERE (OWNER||'.'||OBJECT_NAME)=?";
     
  /**
   * SQL to get the declarative transformations defined on the specified stream rule
   * <ol>
   * <li>Owner of the Stream Rule.
   * <li>Name of the Stream Rule.
   * </ol>
   **/
   public static String GET_DECLARATIVE_TRANSFORMATIONS = 
		"SELECT "+
			"declarative_type, step_number, from_schema_name, to_schema_name, from_table_name, to_table_name, "+
			"\t\tschema_name, table_name, from_column_name, to_column_name, column_name, "+
			"column_value, column_function, value_type "+
		" FROM dba_streams_transformations "+
		" WHERE transform_type = 'DECLARATIVE TRANSFORMATION' and "+	    
		"rule_owner = ? and "+
		"rule_name = ?";

  /**
   * The ADDCOLUMN method is called to call operate on one column
   * Input for the SQL:
   * <li>Name of the Rule to which the transformation is applied
   * <li>Name of the Base Table
   * <li>Name of the Column
   * <li>Column Value
   * <li>Value Type
   * <li>Step Number
   * <li>Operation
   * </ol>
  * These are to be provided in the order in which they are to be set.
   **/



        public static String ADD_COLUMN_WITH_COLVAL = " BEGIN "+
			             "\t  DBMS_STREAMS_ADM.ADD_COLUMN( "+
				     "\t\trule_name    => '%s', "+
				     "\t\ttable_name   => '%s', "+
				     "\t\tcolumn_name  => '%s', "+
				     "\t\tcolumn_value => %s, "+
				     "\t\tvalue_type   => '%s', "+
                                     "\t\tstep_number  => %s, "+
				     "\t\toperation    => '%s'); END; \n" ;

   /**
    * The COLLIST method is called to operate on a list of columns
    * Input for the SQL:
    * <li>Name of the Rule to which the transformation is applied
    * <li>Name of the Base Table
    * <li>Column NVArray
    * <li>Value Type
    * <li>Step Number
    * <li>Operation
    * </ol>
    * These are to be provided in the order in which they are to be set.
    **/

      public static String KEEP_COLUMNS_WITH_COL_LIST = " BEGIN         DBMS_STREAMS_ADM.KEEP_COLUMNS(               rule_name    => '%s',               table_name   => '%s',               column_list  => '%s',               value_type   => '%s',               step_number  => %s,               operation    => '%s'); END; \n";

    /**
     * The TABLELIST method is called to operate on a table of columns
    * <li>Name of the Rule to which the transformation is applied
    * <li>Name of the Base Table
    * <li>Column NVArray
    * <li>Value Type
    * <li>Step Number
    * <li>Operation
    * </ol>
    * These are to be provided in the order in which they are to be set.
     **/


      public static String KEEP_COLUMNS_WITH_COL_TABLE  = " BEGIN         DBMS_STREAMS_ADM.KEEP_COLUMNS(               rule_name    => '%s',               table_name   => '%s',               column_table  => '%s',               value_type   => '%s',               step_number  => %s,               operation    => '%s'); END; \n";


  /**
   * The ADDCOLUMN method is called to call operate on one column
   * Input for the SQL:
   * <li>Name of the Rule to which the transformation is applied
   * <li>Name of the Base Table
   * <li>Name of the Column
   * <li>Column Function
   * <li>Value Type
   * <li>Step Number
   * <li>Operation
   * </ol>
  * These are to be provided in the order in which they are to be set.
   **/



        public static String ADD_COLUMN_WITH_COLFUNC = " BEGIN "+
			             "\t  DBMS_STREAMS_ADM.ADD_COLUMN( "+
				     "\t\trule_name\t\t=> '%s',  "+
				     "\t\ttable_name\t\t=> '%s',  "+
				     "\t\tcolumn_name\t\t=> '%s',  "+
				     "\t\tcolumn_function => '%s',  "+
				     "\t\tvalue_type\t\t=> '%s',  "+
                                     "\t\tstep_number\t\t=> %s, "+
				     "\t\toperation\t\t=> '%s'); END; \n" ;
  /**
   * The DELETECOLUMN method is called to call operate on a column
   * Input for the SQL:
   * <li>Name of the Rule to which the transformation is applied
   * <li>Name of the Base Table
   * <li>Name of the Column
   * <li>Value Type
   * <li>Step Number
   * <li>Operation
   * </ol>
   * These are to be provided in the order in which they are to be set.
   **/


        public static String DELETE_COLUMN = " BEGIN \n"+
			             "\t  DBMS_STREAMS_ADM.DELETE_COLUMN( "+
				     "\t\trule_name\t\t=> ?, "+
				     "\t\ttable_name\t\t=> ?, "+
				     "\t\tcolumn_name\t\t=> ?, "+
				     "\t\tvalue_type\t\t=> ?, "+
                                     "\t\tstep_number\t\t=> ?, "+
				     "\t\toperation\t\t=> ?);"+
                                     "\tEND; \n" ;

  /**
   * The RENAMECOLUMN method is called to call operate on a column
   * Input for the SQL:
   * <li>Name of the Rule to which the transformation is applied
   * <li>Name of the Base Table
   * <li>From Name of the Column
   * <li>To Name of the Column
   * <li>Value Type
   * <li>Step Number
   * <li>Operation
   * </ol>
   * These are to be provided in the order in which they are to be set.
   **/



        public static String RENAME_COLUMN = " BEGIN \n"+
			             "\t  DBMS_STREAMS_ADM.RENAME_COLUMN( "+
				     "\t\trule_name\t\t\t=> ?, "+
				     "\t\ttable_name\t\t\t=> ?, "+
				     "\t\tfrom_column_name\t=> ?, "+
				     "\t\tto_column_name\t\t=> ?, "+
				     "\t\tvalue_type\t\t\t=> ?, "+
                                     "\t\tstep_number\t\t\t=> ?, "+
				     "\t\toperation\t\t\t=> ?);"+
                                     "\tEND; \n" ;

  /**
   * The RENAMESCHEMA method is called to call operate on a column
   * Input for the SQL:
   * <li>Name of the Rule to which the transformation is applied
   * <li>From Name of the Schema
   * <li>To Name of the Schema
   * <li>Step Number
   * <li>Operation
   * </ol>
   * These are to be provided in the order in which they are to be set.
   **/



        public static String RENAME_SCHEMA = " BEGIN \n"+
			             "\t  DBMS_STREAMS_ADM.RENAME_SCHEMA( "+
				     "\t\trule_name\t\t\t=> ?, "+
				     "\t\tfrom_schema_name\t=> ?, "+
				     "\t\tto_schema_name\t\t=> ?, "+
                                     "\t\tstep_number\t\t\t=> ?, "+
				     "\t\toperation\t\t\t=> ?);"+
                                     "\tEND; \n" ;

  /**
   * The RENAMETABLE method is called to call operate on a column
   * Input for the SQL:
   * <li>Name of the Rule to which the transformation is applied
   * <li>From Name of the Table
   * <li>To Name of the Table
   * <li>Step Number
   * <li>Operation
   * </ol>
   * These are to be provided in the order in which they are to be set.
   **/



        public static String RENAME_TABLE = " BEGIN \n"+
			             "\t  DBMS_STREAMS_ADM.RENAME_TABLE( "+
				     "\t\trule_name\t\t\t=> ?, "+
				     "\t\tfrom_table_name\t\t=> ?, "+
				     "\t\tto_table_name\t\t=> ?, "+
                                     "\t\tstep_number\t\t\t=> ?, "+
				     "\t\toperation\t\t\t=> ?);"+
                                     "\tEND; \n" ;

	public static final String NO_OF_TRANS = "select count(*)  from dba_streams_transformations where rule_name=? and rule_owner=?";
	
	public static final String getStreamsRules =  "SELECT NVL(a.RULE_SET_NAME,'N/A') RULE_SET_NAME, NVL(a.RULE_SET_OWNER,'N/A') RULE_SET_OWNER,NVL(a.RULE_SET_TYPE,'N/A') RULE_SET_TYPE, NVL(a.RULE_TYPE,'N/A') RULE_TYPE, NVL(a.RULE_OWNER,'N/A') RULE_OWNER, "
	+ " NVL(a.RULE_NAME,'N/A') RULE_NAME, NVL(a.STREAMS_RULE_TYPE,'N/A') STREAMS_RULE_TYPE, a.SAME_RULE_CONDITION, a.ORIGINAL_RULE_CONDITION,a.RULE_CONDITION "
	+ ",NVL(a.SCHEMA_NAME,'N/A') SCHEMA_NAME, NVL( a.OBJECT_NAME, 'N/A') OBJECT_NAME, NVL(b.RULE_EVALUATION_CONTEXT_NAME,'N/A') RULE_EVALUATION_CONTEXT_NAME, "
	+ "NVL(b.RULE_COMMENT,'N/A') RULE_COMMENT " + "  FROM ALL_STREAMS_RULES a, DBA_RULES b " + "WHERE "
	+ "       a.RULE_NAME=b.RULE_NAME AND a.RULE_OWNER = b.RULE_OWNER AND a.RULE_SET_TYPE like ? AND a.STREAMS_TYPE like ? AND a.STREAMS_NAME like ? AND a.RULE_OWNER like ?";

	public static final String getXstreamRules = "SELECT NVL(a.RULE_SET_NAME,'N/A') RULE_SET_NAME, NVL(a.RULE_SET_OWNER,'N/A') RULE_SET_OWNER,NVL(a.RULE_SET_TYPE,'N/A') RULE_SET_TYPE, NVL(a.RULE_TYPE,'N/A') RULE_TYPE, NVL(a.RULE_OWNER,'N/A') RULE_OWNER, "
	+ " NVL(a.RULE_NAME,'N/A') RULE_NAME, NVL(a.STREAMS_RULE_TYPE,'N/A') STREAMS_RULE_TYPE, a.SAME_RULE_CONDITION, a.ORIGINAL_RULE_CONDITION,a.RULE_CONDITION "
	+ ",NVL(a.SCHEMA_NAME,'N/A') SCHEMA_NAME,  NVL( a.OBJECT_NAME, 'N/A') OBJECT_NAME, NVL(b.RULE_EVALUATION_CONTEXT_NAME,'N/A') RULE_EVALUATION_CONTEXT_NAME, "
	+ "NVL(b.RULE_COMMENT,'N/A') RULE_COMMENT " + "  FROM DBA_XSTREAM_RULES a, DBA_RULES b " + "WHERE "
	+ "       a.RULE_NAME=b.RULE_NAME AND a.RULE_OWNER = b.RULE_OWNER AND a.RULE_SET_TYPE like ? AND a.STREAMS_TYPE like ? AND a.STREAMS_NAME like ? AND a.RULE_OWNER like ? ";


	/**
	 * This is the version of XSTREAM
	 */
	public static final String NO_OF_XSTREAM_TRANS = "select count(*)  from DBA_XSTREAM_TRANSFORMATIONS where rule_name=? and rule_owner=?";
	

	public static final String getGGRules =" SELECT NVL(a.RULE_SET_NAME,'N/A') RULE_SET_NAME, NVL(a.RULE_SET_OWNER,'N/A') RULE_SET_OWNER,NVL(a.RULE_SET_TYPE,'N/A') RULE_SET_TYPE, NVL(a.RULE_TYPE,'N/A') RULE_TYPE, NVL(a.RULE_OWNER,'N/A') RULE_OWNER, "
			+ " NVL(a.RULE_NAME,'N/A') RULE_NAME, NVL(a.COMPONENT_RULE_TYPE,'N/A') STREAMS_RULE_TYPE, a.SAME_RULE_CONDITION, a.ORIGINAL_RULE_CONDITION,a.RULE_CONDITION "
			+ ",NVL(a.SCHEMA_NAME,'N/A') SCHEMA_NAME,  NVL( a.OBJECT_NAME, 'N/A') OBJECT_NAME, NVL(b.RULE_EVALUATION_CONTEXT_NAME,'N/A') RULE_EVALUATION_CONTEXT_NAME, "
			+ "NVL(b.RULE_COMMENT,'N/A') RULE_COMMENT " + "  FROM DBA_GOLDENGATE_RULES a, DBA_RULES b " + "WHERE "
			+ "       a.RULE_NAME=b.RULE_NAME AND a.RULE_OWNER = b.RULE_OWNER AND a.RULE_SET_TYPE like ? AND a.COMPONENT_TYPE like ? AND a.COMPONENT_NAME like ? AND a.RULE_OWNER like ? ";
	
	/**
	 * This is the version of Xstream
	 * SQL to get the Xstream rules from the Search Rules
	 * <ol>
	 * <li> String - Streams Rule Type
	 * <li> String - Rule Owner
	 * <li> String - Rule Set Name
	 * <li> String - Rule Set Type
	 * <li> String - Streams Type
	 * <li> String - Streams Name
	 * </ol>
	 */
	public static final String SEARCH_XSTREAM_RULES = " select asr.rule_name, asr.rule_owner, NVL(asr.rule_type, 'N/A'), NVL(asr.streams_rule_type, 'N/A') STREAMS_RULE_TYPE, NVL(asr.schema_name, 'N/A') SCHEMA_NAME, "+
	 " NVL(asr.object_name, 'N/A') OBJECT_NAME, r.rule_evaluation_context_name, NVL(asr.rule_set_type, 'N/A'), NVL(asr.rule_set_name, 'N/A'), "+ 
	 " asr.SAME_RULE_CONDITION, asr.ORIGINAL_RULE_CONDITION, NVL(asr.rule_set_owner, 'N/A') RULE_SET_OWNER   "+  
	 " from dba_rules r, DBA_XSTREAM_RULES asr "+
	 " where asr.rule_owner = r.rule_owner and asr.rule_name = r.rule_name and  "+
	 " asr.streams_rule_type like ? and asr.rule_owner like ? and  "+
	 " asr.rule_set_name like ?  and asr.rule_set_type like ?  "+
	 " and streams_type like ? and streams_name like ?  "+
	 " ORDER BY 1  "; 


	/**
	 * This is the version of Xstream
	 * SQL called to edit Rule Information
	 * <ol>
	 * <li> String - Rule Name
	 * <li> String - Owner
	 * </ol>
	 */
	public static String EDIT_XSTREAM_RULE_INFO = 
		"select 'N/A', b.rule_condition, b.rule_type from DBA_XSTREAM_RULES b " +
		" where b.rule_name=? and b.rule_owner=? ";


	/**
	 * This is the version of XSTREAM
	 */
	public static String GET_XSTREAM_DECLARATIVE_TRANSFORMATIONS = 
		"SELECT "+
			"declarative_type, step_number, from_schema_name, to_schema_name, from_table_name, to_table_name, "+
			" schema_name, table_name, from_column_name, to_column_name, column_name, "+
			"column_value, column_function, value_type "+
		" FROM dba_xstream_transformations "+
		" WHERE transform_type = 'DECLARATIVE TRANSFORMATION' and "+	    
		"rule_owner = ? and "+
		"rule_name = ?";

	
   /**
	* This is the version of XSTREAM
    * The ADDCOLUMN method is called to call operate on one column
    * Input for the SQL:
    * <li>Name of the Rule to which the transformation is applied
    * <li>Name of the Base Table
    * <li>Name of the Column
    * <li>Column Value
    * <li>Value Type
    * <li>Step Number
    * <li>Operation
    * </ol>
   * These are to be provided in the order in which they are to be set.
    **/


        public static String ADD_COLUMN_WITH_COLVAL_XSTREAM = " BEGIN "+
			             "\t  DBMS_XSTREAM_ADM.ADD_COLUMN( "+
				     "\t\trule_name    => '%s', "+
				     "\t\ttable_name   => '%s', "+
				     "\t\tcolumn_name  => '%s', "+
				     "\t\tcolumn_value => %s, "+
				     "\t\tvalue_type   => '%s', "+
                                     "\t\tstep_number  => %s, "+
				     "\t\toperation    => '%s'); END; \n" ;

         /**
	  * This is the version of XSTREAM
    	  * The ADDCOLUMN method is called to call operate on one column
    	  * Input for the SQL:
    	  * <li>Name of the Rule to which the transformation is applied
    	  * <li>Name of the Base Table
    	  * <li>Name of the Column
    	  * <li>Column Function
    	  * <li>Value Type
    	  * <li>Step Number
    	  * <li>Operation
    	  * </ol>
   	  * These are to be provided in the order in which they are to be set.
    	 **/
        public static String ADD_COLUMN_WITH_COLFUNC_XSTREAM = " BEGIN "+
			             "\t  DBMS_XSTREAM_ADM.ADD_COLUMN( "+
				     "\t\trule_name\t\t\t=> '%s',  "+
				     "\t\ttable_name\t\t\t=> '%s',  "+
				     "\t\tcolumn_name\t\t\t=> '%s',  "+
				     "\t\tcolumn_function \t=> '%s',  "+
				     "\t\tvalue_type\t\t\t=> '%s',  "+
                                     "\t\tstep_number\t\t\t=> %s, "+
				     "\t\toperation\t\t\t=> '%s'); END; \n" ;



  /**
   * The DELETECOLUMN method is called to call operate on a column
   * Input for the SQL:
   * <li>Name of the Rule to which the transformation is applied
   * <li>Name of the Base Table
   * <li>Name of the Column
   * <li>Value Type
   * <li>Step Number
   * <li>Operation
   * </ol>
   * These are to be provided in the order in which they are to be set.
   **/


        public static String DELETE_COLUMN_XSTREAM = " BEGIN \n"+
			             "\t  DBMS_XSTREAM_ADM.DELETE_COLUMN( "+
				     "\t\trule_name\t\t=> ?, "+
				     "\t\ttable_name\t\t=> ?, "+
				     "\t\tcolumn_name\t\t=> ?, "+
				     "\t\tvalue_type\t\t=> ?, "+
                                     "\t\tstep_number\t\t=> ?, "+
				     "\t\toperation\t\t=> ?);"+
                                     "\tEND; \n" ;

   /**
    * The RENAMECOLUMN method is called to call operate on a column
    * Input for the SQL:
    * <li>Name of the Rule to which the transformation is applied
    * <li>Name of the Base Table
    * <li>From Name of the Column
    * <li>To Name of the Column
    * <li>Value Type
    * <li>Step Number
    * <li>Operation
    * </ol>
    * These are to be provided in the order in which they are to be set.
    **/



        public static String RENAME_COLUMN_XSTREAM = " BEGIN \n"+
			             "\t  DBMS_XSTREAM_ADM.RENAME_COLUMN( "+
				     "\t\trule_name\t\t\t=> ?, "+
				     "\t\ttable_name\t\t\t=> ?, "+
				     "\t\tfrom_column_name\t=> ?, "+
				     "\t\tto_column_name\t\t=> ?, "+
				     "\t\tvalue_type\t\t\t=> ?, "+
                                     "\t\tstep_number\t\t\t=> ?, "+
				     "\t\toperation\t\t\t=> ?);"+
                                     "\tEND; \n" ;

   /**
    * The RENAMESCHEMA method is called to call operate on a column
    * Input for the SQL:
    * <li>Name of the Rule to which the transformation is applied
    * <li>From Name of the Schema
    * <li>To Name of the Schema
    * <li>Step Number
    * <li>Operation
    * </ol>
    * These are to be provided in the order in which they are to be set.
    **/



        public static String RENAME_SCHEMA_XSTREAM  = " BEGIN \n"+
			             "\t  DBMS_XSTREAM_ADM.RENAME_SCHEMA( "+
				     "\t\trule_name\t\t\t=> ?, "+
				     "\t\tfrom_schema_name\t=> ?, "+
				     "\t\tto_schema_name\t\t=> ?, "+
                                     "\t\tstep_number\t\t\t=> ?, "+
				     "\t\toperation\t\t\t=> ?);"+
                                     "\tEND; \n" ;

   /**
    * The RENAMETABLE method is called to call operate on a column
    * Input for the SQL:
    * <li>Name of the Rule to which the transformation is applied
    * <li>From Name of the Table
    * <li>To Name of the Table
    * <li>Step Number
    * <li>Operation
    * </ol>
    * These are to be provided in the order in which they are to be set.
    **/



        public static String RENAME_TABLE_XSTREAM  = " BEGIN \n"+
			             "\t  DBMS_XSTREAM_ADM.RENAME_TABLE( "+
				     "\t\trule_name\t\t\t=> ?, "+
				     "\t\tfrom_table_name\t\t=> ?, "+
				     "\t\tto_table_name\t\t=> ?, "+
                                     "\t\tstep_number\t\t\t=> ?, "+
				     "\t\toperation\t\t\t=> ?);"+
                                     "\tEND; \n" ;
  /**
   * The COLLIST method is called to operate on a list of columns
   * Input for the SQL:
   * <li>Name of the Rule to which the transformation is applied
   * <li>Name of the Base Table
   * <li>Column NVArray
   * <li>Value Type
   * <li>Step Number
   * <li>Operation
   * </ol>
   * These are to be provided in the order in which they are to be set.
   **/

      public static String KEEP_COLUMNS_WITH_COL_LIST_XSTREAM = " BEGIN         DBMS_XSTREAM_ADM.KEEP_COLUMNS(               rule_name    => '%s',               table_name   => '%s',               column_list  => '%s',               value_type   => '%s',               step_number  => %s,               operation    => '%s'); END; \n";

   /**
    * The TABLELIST method is called to operate on a table of columns
    * <li>Name of the Rule to which the transformation is applied
    * <li>Name of the Base Table
    * <li>Column NVArray
    * <li>Value Type
    * <li>Step Number
    * <li>Operation
    * </ol>
    * These are to be provided in the order in which they are to be set.
    **/
   public static String KEEP_COLUMNS_WITH_COL_TABLE_XSTREAM  = " BEGIN         DBMS_XSTREAM_ADM.KEEP_COLUMNS(               rule_name    => '%s',               table_name   => '%s',               column_table => '%s',               value_type   => '%s',               step_number  => %s,               operation    => '%s'); END; \n";

    
   /**
    * SQL called to create a Global rule.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * <li>Include DML, Include DDL and Inclusion Rule flags
    * <li>Condition for the rule
    * </ol>
    **/ 
   
   public static String ADD_GLOBAL_RULES_XSTREAM = " BEGIN \n" +
                                     " DBMS_XSTREAM_ADM.ADD_GLOBAL_RULES(    \n"+  
                                     "     streams_type   => '%s', \t\t\n" +
                                     "     streams_name   => '%s', \t\t\n" + 
                                     "     queue_name     => '%s', \t\t\n" +          
                                     "     include_dml    => %s, \t\t\n" +        
                                     "     include_ddl    => %s, \t\t\n" +        
                                     "     inclusion_rule => %s, \t\t\n" +        
                                     "     and_condition  => %s); \t        \n" +        
                                     "  END; \n";

   
   
   /**
    * SQL called to create a SCHEMA rule.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Include DML, Include DDL and Inclusion Rule flags
    * <li>Condition for the rule
    * </ol>
    **/ 
      
   public static String ADD_SCHEMA_RULES_XSTREAM  = " BEGIN \n" +
                                     " DBMS_XSTREAM_ADM.ADD_SCHEMA_RULES(    \n"+
                                     "     schema_name    => '%s',          \n"+     
                                     "     streams_type   => '%s',          \n"+     
                                     "     streams_name   => '%s',          \n"+     
                                     "     queue_name     => '%s',          \n"+     
                                     "     include_dml    => %s,              \n"+      
                                     "     include_ddl    => %s,              \n"+      
                                     "     inclusion_rule => %s,              \n"+      
                                     "     and_condition  => %s);             \n"+      
                                     "  END; \n";


   
   /**
    * SQL called to create a TABLE rule.
    * <ol>
    * <li>Name of the Table
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Include DML, Include DDL and Inclusion Rule flags
    * <li>Condition for the rule
    * </ol>
    **/ 
      
   public static String  ADD_TABLE_RULES_XSTREAM = " BEGIN \n" +
                                     " DBMS_XSTREAM_ADM.ADD_TABLE_RULES(     \n"+         
                                     "     table_name    => '%s',           \n"+          
                                     "     streams_type   => '%s',          \n"+          
                                     "     streams_name   => '%s',          \n"+          
                                     "     queue_name     => '%s',          \n"+          
                                     "     include_dml    => %s,              \n"+           
                                     "     include_ddl    => %s,              \n"+           
                                     "     inclusion_rule => %s,              \n"+           
                                     "     and_condition  => %s);             \n"+           
                                     "  END; \n";




   /**
    * SQL to create a Subset Rule to filter DMLs on the Table. Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * <li>The Condition for the rule as DML on the Table.
    * </ol>
    **/ 
   
      
   public static String ADD_SUBSET_RULES_XSTREAM = " BEGIN \n" +
                                     " DBMS_XSTREAM_ADM.ADD_SUBSET_RULES("+    
                                     "     table_name     => '%s',          \n"+           
                                     "     streams_type   => '%s',          \n"+           
                                     "     streams_name   => '%s',          \n"+           
                                     "     queue_name     => '%s',          \n"+           
                                     "     dml_condition  => '%s');         \n"+           
                                     " END; \n";

                                     

	/**
	 * This is the version of GOLDENGATE
	 * SQL to get the goldengate rules from the Search Rules
	 * <ol>
	 * <li> String - Component Rule Type
	 * <li> String - Rule Owner
	 * <li> String - Rule Set Name
	 * <li> String - Rule Set Type
	 * <li> String - Component Type
	 * <li> String - Component Name
	 * </ol>
	 */

	public static final String SEARCH_GOLDENGATE_RULES = " select ggr.rule_name, ggr.rule_owner, NVL(ggr.rule_type, 'N/A'), NVL(ggr.component_rule_type, 'N/A') COMPONENT_RULE_TYPE, NVL(ggr.schema_name, 'N/A') SCHEMA_NAME, "+
	 " NVL(ggr.object_name, 'N/A') OBJECT_NAME, r.rule_evaluation_context_name, NVL(ggr.rule_set_type, 'N/A'), NVL(ggr.rule_set_name, 'N/A'), "+ 
	 " ggr.SAME_RULE_CONDITION, ggr.ORIGINAL_RULE_CONDITION, NVL(ggr.rule_set_owner, 'N/A') RULE_SET_OWNER   "+  
	 " from dba_rules r, DBA_GOLDENGATE_RULES ggr "+
	 " where ggr.rule_owner = r.rule_owner and ggr.rule_name = r.rule_name and  "+
	 " ggr.component_rule_type like ? and ggr.rule_owner like ? and  "+
	 " ggr.rule_set_name like ?  and ggr.rule_set_type like ?  "+
	 " and component_type like ? and component_name like ?  "+
	 " ORDER BY 1  "; 


	/**
	 * This is the version of GOLDENGATE
	 * SQL called to edit Rule Information
	 * <ol>
	 * <li> String - Rule Name
	 * <li> String - Owner
	 * </ol>
	 */
	public static String EDIT_GOLDENGATE_RULE_INFO = 
		"select 'N/A', b.rule_condition, b.rule_type from DBA_GOLDENGATE_RULES b " +
		" where b.rule_name=? and b.rule_owner=? ";


   /**
    * The ADDCOLUMN method is called to call operate on one column
    * Input for the SQL:
    * <li>Name of the Rule to which the transformation is applied
    * <li>Name of the Base Table
    * <li>Name of the Column
    * <li>Column Value
    * <li>Value Type
    * <li>Step Number
    * <li>Operation
    * </ol>
   * These are to be provided in the order in which they are to be set.
    **/


   public static String ADD_COLUMN_WITH_COLVAL_GG = " BEGIN         DBMS_XSTREAM_GG_ADM.ADD_COLUMN(               rule_name    => '%s',               table_name   => '%s',               column_name  => '%s',               column_value => %s,               value_type   => '%s',               step_number  => %s,               operation    => '%s'); END; \n" ;

   /**
    * The ADDCOLUMN method is called to call operate on one column
    * Input for the SQL:
    * <li>Name of the Rule to which the transformation is applied
    * <li>Name of the Base Table
    * <li>Name of the Column
    * <li>Column Function
    * <li>Value Type
    * <li>Step Number
    * <li>Operation
    * </ol>
    * These are to be provided in the order in which they are to be set.
    **/

   public static String ADD_COLUMN_WITH_COLFUNC_GG = " BEGIN         DBMS_XSTREAM_GG_ADM.ADD_COLUMN(               rule_name                       => '%s',                table_name                      => '%s',                column_name                     => '%s',                column_function         => '%s',                value_type                      => '%s',                step_number                     => %s,               operation                       => '%s'); END; \n" ;


   /**
    * The DELETE_COLUMN method is called to call operate on a column
    * Input for the SQL:
    * <li>Name of the Rule to which the transformation is applied
    * <li>Name of the Base Table
    * <li>Name of the Column
    * <li>Value Type
    * <li>Step Number
    * <li>Operation
    * </ol>
    * These are to be provided in the order in which they are to be set.
    **/

    public static String DELETE_COLUMN_GG = " BEGIN \n        DBMS_XSTREAM_GG_ADM.DELETE_COLUMN(               rule_name               => ?,               table_name              => ?,               column_name             => ?,               value_type              => ?,               step_number             => ?,               operation               => ?);      END; \n";



    /**
     * The RENAME_COLUMN method is called to call operate on a column
     * Input for the SQL:
     * <li>Name of the Rule to which the transformation is applied
     * <li>Name of the Base Table
     * <li>From Name of the Column
     * <li>To Name of the Column
     * <li>Value Type
     * <li>Step Number
     * <li>Operation
     * </ol>
     * These are to be provided in the order in which they are to be set.
     **/

    public static String RENAME_COLUMN_GG = " BEGIN \n        DBMS_XSTREAM_GG_ADM.RENAME_COLUMN(               rule_name                       => ?,               table_name                      => ?,               from_column_name        => ?,               to_column_name          => ?,               value_type                      => ?,               step_number                     => ?,               operation                       => ?);      END; \n" ;


    /**
     * The RENAMESCHEMA method is called to call operate on a column
     * Input for the SQL:
     * <li>Name of the Rule to which the transformation is applied
     * <li>From Name of the Schema
     * <li>To Name of the Schema
     * <li>Step Number
     * <li>Operation
     * </ol>
     * These are to be provided in the order in which they are to be set.
     **/


    public static String RENAME_SCHEMA_GG = " BEGIN \n        DBMS_XSTREAM_GG_ADM.RENAME_SCHEMA(               rule_name                       => ?,               from_schema_name        => ?,               to_schema_name          => ?,               step_number                     => ?,               operation                       => ?);      END; \n" ;

    /**
     * The RENAMETABLE method is called to call operate on a column
     * Input for the SQL:
     * <li>Name of the Rule to which the transformation is applied
     * <li>From Name of the Table
     * <li>To Name of the Table
     * <li>Step Number
     * <li>Operation
     * </ol>
     * These are to be provided in the order in which they are to be set.
     **/


    public static String RENAME_TABLE_GG = " BEGIN \n        DBMS_XSTREAM_GG_ADM.RENAME_TABLE(               rule_name                       => ?,               from_table_name         => ?,               to_table_name           => ?,               step_number                     => ?,               operation                       => ?);      END; \n" ;

   /**
    * The COLLIST method is called to operate on a list of columns
    * Input for the SQL:
    * <li>Name of the Rule to which the transformation is applied
    * <li>Name of the Base Table
    * <li>Column NVArray
    * <li>Value Type
    * <li>Step Number
    * <li>Operation
    * </ol>
    * These are to be provided in the order in which they are to be set.
    **/

   public static String KEEP_COLUMNS_WITH_COL_LIST_GG = " BEGIN         DBMS_XSTREAM_GG_ADM.KEEP_COLUMNS(               rule_name    => '%s',               table_name   => '%s',               column_list  => '%s',               value_type   => '%s',               step_number  => %s,               operation    => '%s'); END; \n";

   /**
    * The TABLELIST method is called to operate on a table of columns
    * <li>Name of the Rule to which the transformation is applied
    * <li>Name of the Base Table
    * <li>Column NVArray
    * <li>Value Type
    * <li>Step Number
    * <li>Operation
    * </ol>
    * These are to be provided in the order in which they are to be set.
    **/
   public static String KEEP_COLUMNS_WITH_COL_TABLE_GG  = " BEGIN         DBMS_XSTREAM_GG_ADM.KEEP_COLUMNS(               rule_name    => '%s',               table_name   => '%s',               column_table => '%s',               value_type   => '%s',               step_number  => %s,               operation    => '%s'); END; \n";


   /**
    * SQL called to create a Global rule.
    * <ol>
    * <li>Stream Rule Type
    * <li>Name of the stream
    * <li>Destination queue name
    * <li>Include DML, Include DDL and Inclusion Rule flags
    * <li>Condition for the rule
    * </ol>
    **/

   public static String ADD_GLOBAL_RULES_GG = " BEGIN \n" +
                                     " DBMS_XSTREAM_GG_ADM.ADD_GLOBAL_RULES(    \n"+
                                     "     streams_type   => '%s', \t\t\n"+
                                     "     streams_name   => '%s', \t\t\n"+
                                     "     queue_name     => '%s', \t\t\n"+
                                     "     include_dml    => %s, \t\t\n"+
                                     "     include_ddl    => %s, \t\t\n"+
                                     "     inclusion_rule => %s, \t\t\n"+
                                     "     and_condition  => %s); \t        \n"+
                                     "  END; \n";



   /**
    * SQL called to create a SCHEMA rule.
    * <ol>
    * <li>Name of the Schema
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Include DML, Include DDL and Inclusion Rule flags
    * <li>Condition for the rule
    * </ol>
    **/

   public static String ADD_SCHEMA_RULES_GG  = " BEGIN \n" +
                                     " DBMS_XSTREAM_GG_ADM.ADD_SCHEMA_RULES(    \n"+
                                     "     schema_name    => '%s',          \n"+
                                     "     streams_type   => '%s',          \n"+
                                     "     streams_name   => '%s',          \n"+
                                     "     queue_name     => '%s',          \n"+
                                     "     include_dml    => %s,              \n"+
                                     "     include_ddl    => %s,              \n"+
                                     "     inclusion_rule => %s,              \n"+
                                     "     and_condition  => %s);             \n"+
                                     "  END; \n";



   /**
    * SQL called to create a TABLE rule.
    * <ol>
    * <li>Name of the Table
    * <li>Stream Rule Type
    * <li>Name of the Stream
    * <li>Destination queue name
    * <li>Include DML, Include DDL and Inclusion Rule flags
    * <li>Condition for the rule
    * </ol>
    **/

   public static String  ADD_TABLE_RULES_GG = " BEGIN \n" +
                                     " DBMS_XSTREAM_GG_ADM.ADD_TABLE_RULES(     \n"+
                                     "     table_name    => '%s',           \n"+
                                     "     streams_type   => '%s',          \n"+
                                     "     streams_name   => '%s',          \n"+
                                     "     queue_name     => '%s',          \n"+
                                     "     include_dml    => %s,              \n"+
                                     "     include_ddl    => %s,              \n"+
                                     "     inclusion_rule => %s,              \n"+
                                     "     and_condition  => %s);             \n"+
                                     "  END; \n";




   /**
    * SQL to create a Subset Rule to filter DMLs on the Table. Input Parameters:
    * <ol>
    * <li>Name of the table.
    * <li>Stream Rule Type. This can be GLOBAL, SCHEMA or TABLE
    * <li>Name of the stream. These are captures in general.
    * <li>Name of the destination queue for the Rule.
    * <li>The Condition for the rule as DML on the Table.
    * </ol>
    **/


   public static String ADD_SUBSET_RULES_GG = " BEGIN \n" +
                                     " DBMS_XSTREAM_GG_ADM.ADD_SUBSET_RULES("+
                                     "     table_name     => '%s',          \n"+
                                     "     streams_type   => '%s',          \n"+
                                     "     streams_name   => '%s',          \n"+
                                     "     queue_name     => '%s',          \n"+
                                     "     dml_condition  => '%s');         \n"+
                                     " END; \n";




}
