/*
 * Holds string constants whose values each equal their own identifier, so a key reads the same in
 * code and in any map or property set that uses it.
 */
package oracle.sysman.db.provisioning.model.dbservice;

/**
 * Only static final fields are declared, so callers use the keys directly without creating an
 * instance.
 */
public class DbServiceProcedureVariables
{
    public static final String DBSERVICE_TARGET_NAME = "DBSERVICE_TARGET_NAME" ;
    public static final String DBSERVICE_NAME = "DBSERVICE_NAME" ;
    public static final String DB_TARGET_NAME = "DB_TARGET_NAME";
    public static final String DB_TARGET_TYPE = "DB_TARGET_TYPE";
    
    public static final String DBHOMECRED = "DBHOMECRED";
    public static final String DBCRED = "DBCRED";
    public static final String GICRED = "GICRED";
    
    /**
     * The CPU, memory and storage groups each have a warning threshold, a critical threshold and
     * an operand key, so all three share one shape.
     */
    public static final String CPU_WARNING_THRESHOLD = "CPU_WARNING_THRESHOLD" ;
    public static final String CPU_CRITICAL_THRESHOLD = "CPU_CRITICAL_THRESHOLD" ;
    public static final String CPU_OPERAND = "CPU_OPERAND" ; 
    public static final String MEMORY_WARNING_THRESHOLD = "MEMORY_WARNING_THRESHOLD" ;
    public static final String MEMORY_CRITICAL_THRESHOLD = "MEMORY_CRITICAL_THRESHOLD" ;
    public static final String MEMORY_OPERAND = "MEMORY_OPERAND" ;
    public static final String STORAGE_WARNING_THRESHOLD = "STORAGE_WARNING_THRESHOLD" ;
    public static final String STORAGE_CRITICAL_THRESHOLD = "STORAGE_CRITICAL_THRESHOLD" ;
    public static final String STORAGE_OPERAND = "STORAGE_OPERAND" ;  
    
    /**
     * SCHEMA_LIST matches the literal key that DbServiceOperationModel.registerServiceWithEM reads
     * from its list-property map, so changing this value would desynchronise that lookup.
     */
    public static final String SCHEMA_LIST = "SCHEMA_LIST" ;
    public static final String MASTER_SCHEMA_NAME = "MASTER_SCHEMA_NAME";
    
    
    public static final String DBSERVICE_TGT_CONTEXT_TYPE = "DBSERVICE_TGT_CONTEXT_TYPE" ;
    
    public static final String TABLESPACE_NAME = "TABLESPACE_NAME" ;
    /**
     * TABLESPACE_LIST is likewise the exact key registerServiceWithEM reads from its list-property
     * map.
     */
    public static final String TABLESPACE_LIST = "TABLESPACE_LIST" ;
    public static final String EM_RSC_PLAN_NAME = "EM_RSC_PLAN_NAME" ;
    public static final String EM_RSC_GROUP_NAME = "EM_RSC_GROUP_NAME" ;
}
