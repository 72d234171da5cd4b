package oracle.sysman.dbTarget.db.masking.uibean;

/**
 * This class describes the SQL types and objects used with
 * jdbc calls to the database.
 */
public interface MaskingSQLTypes {

   // the definition entry for one masking definition, this also used
   // for each condition used in the definition
   public static final String MGMT_DM_RULE_ENTRY    = "MGMT_DM_RULE_ENTRY";
   
   // the array of definition entries
   public static final String MGMT_DM_ARRAY_LIST  = "MGMT_DM_ARRAY_LIST";

   // the array of masking definition 
   public static final String MGMT_DM_RULE_SETS = "MGMT_DM_RULE_SETS";
   
   // This is entry for masking definition
   public static final int MASKING_DEFINITION_T = 0;
   
   // This is the entry for format
   public static final int MASKING_FORMAT_T = 1;

}
