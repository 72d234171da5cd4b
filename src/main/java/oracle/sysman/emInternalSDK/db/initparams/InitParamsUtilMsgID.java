package oracle.sysman.emInternalSDK.db.initparams;

/**
 * Class holds the message IDs that can be pulled from the 
 * InitParamsUtilMsg resource bundle.
 */
public class InitParamsUtilMsgID {
   /**
    * Each ID's value equals its own name, and it is the key used in InitParamsUtilMsg; renaming
    * one side alone breaks the lookup.
    */
   public static final String MISSING_PARAMS_DUPLICATE_CLONE_TYPE = 
     "MISSING_PARAMS_DUPLICATE_CLONE_TYPE";
   public static final String MISSING_PARAMS_PROFILE_URN = 
     "MISSING_PARAMS_PROFILE_URN";  
   public static final String ERROR_WHILE_PARSING_INIT_PARAMS_FROM_PROFILE = 
     "ERROR_WHILE_PARSING_INIT_PARAMS_FROM_PROFILE";
   public static final String ERROR_WHILE_PARSING_INIT_PARAMS_FROM_SOURCE = 
     "ERROR_WHILE_PARSING_INIT_PARAMS_FROM_SOURCE";
   public static final String ERROR_WHILE_FETCHING_COMPONENT_URN =
     "ERROR_WHILE_FETCHING_COMPONENT_URN";
}
