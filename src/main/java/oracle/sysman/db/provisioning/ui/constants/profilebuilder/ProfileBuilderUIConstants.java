/*
 * Collects the string keys that the database profile builder wizard uses: its task flow path and
 * ID, scope names, per-step view IDs, bean names for each step, and option and template-type
 * codes. The step view IDs are built by appending a step suffix to one shared prefix, so changing
 * that prefix renames every step ID at once. All members are compile-time constants, so classes
 * that read them have the values copied in when they are compiled and must be recompiled after a
 * change.
 */
package oracle.sysman.db.provisioning.ui.constants.profilebuilder;

/**
 * Holds the UI constants for the DB Profile Builder module
 * 
 */
public class ProfileBuilderUIConstants
{
    /**
     * The path form has a leading and a trailing slash, while DBPROFILE_BUILDER_TASK_FLOW_ID holds
     * the bare name, so renaming the flow means changing both.
     */
    public static final String DBPROFILE_BUILDER_TASK_FLOW            = "/profilebuilder-task-flow/";
    public static final String DBPROFILE_BUILDER_TASK_FLOW_ID         = "profilebuilder-task-flow";
    public static final String PAGEFLOW_SCOPE                         = "pageFlowScope";
    /**
     * Appending a bean name gives the dotted form. For example, PAGEFLOW_SCOPE_WITH_SEP plus
     * DBPROFILE_TRAIN_PAGEMODEL_BEAN yields pageFlowScope.trainBean, and VIEW_SCOPE_WITH_SEP works
     * the same way.
     */
    public static final String PAGEFLOW_SCOPE_WITH_SEP                = PAGEFLOW_SCOPE + ".";
    public static final String VIEW_SCOPE                             = "viewScope";
    public static final String VIEW_SCOPE_WITH_SEP                    = VIEW_SCOPE + ".";

    //Page models, view beans and view id prefixes
    public static final String DBPROFILE_BUILDER_PREFIX               = "db-profile";
    /**
     * Resolves to db-profile-selhost. Unlike the task flow path, these IDs carry no slashes, and
     * the six step IDs differ only in their suffix.
     */
    public static final String DBPROFILE_SEL_HOST_VIEW_ID             = DBPROFILE_BUILDER_PREFIX                      + "-selhost";
    public static final String DBPROFILE_SEL_ORHOME_VIEW_ID           = DBPROFILE_BUILDER_PREFIX                      + "-selorhome";
    public static final String DBPROFILE_SEL_DB_VIEW_ID               = DBPROFILE_BUILDER_PREFIX                      + "-seldb";
    public static final String DBPROFILE_SPECIFY_PROF_DET_VIEW_ID     = DBPROFILE_BUILDER_PREFIX                      + "-profdet";
    public static final String DBPROFILE_CRED_DET_VIEW_ID             = DBPROFILE_BUILDER_PREFIX                      + "-creddet";
    public static final String DBPROFILE_REVIEW_VIEW_ID               = DBPROFILE_BUILDER_PREFIX                      + "-review";

    /**
     * Holds the same text, trainBean, as SIDB_TRAIN_BEAN in the single-instance constants.
     */
    public static final String DBPROFILE_TRAIN_PAGEMODEL_BEAN 				  ="trainBean";

    public static final String DBPROFILE_SEL_HOST_PAGEMODEL_BEAN             = "db_profile_selhost_pagemodel";
    public static final String DBPROFILE_SEL_HOST_VIEW_BEAN                  = "db_profile_selhost_view";
    public static final String DBPROFILE_SEL_HOST_MODEL_BEAN                 = "db_profile_selhost_model";

    public static final String DBPROFILE_SEL_ORHOME_PAGEMODEL_BEAN           = "db_profile_selorhome_pagemodel";
    public static final String DBPROFILE_SEL_ORHOME_VIEW_BEAN                = "db_profile_selorhome_view";
    public static final String DBPROFILE_SEL_ORHOME_MODEL_BEAN               = "db_profile_selorhome_model";

    public static final String DBPROFILE_SEL_DB_PAGEMODEL_BEAN               = "db_profile_seldb_pagemodel";
    public static final String DBPROFILE_SEL_DB_VIEW_BEAN                    = "db_profile_seldb_view";
    public static final String DBPROFILE_SEL_DB_MODEL_BEAN                   = "db_profile_seldb_model";
    
   	public static final String DBPROFILE_CRED_PAGEMODEL_BEAN                = "db_profile_cred_pagemodel";
   	public static final String DBPROFILE_CRED_VIEW_BEAN                  		= "db_profile_cred_view";
    
    public static final String DBPROFILE_DETAILS_PAGEMODEL_BEAN              = "db_profile_det_pagemodel";
    public static final String DBPROFILE_DETAILS_VIEW_BEAN                   = "db_profile_det_view";
    public static final String DBPROFILE_REVIEW_VIEW_BEAN                    = "db_profile_review_view";
    
    public static final String GI_CREATE_GOLD_IMAGE_OPTION = "GI_CREATE_GOLD_IMAGE_OPTION";
    public static final String GI_USE_EXISTING_GOLD_IMAGE_OPTION = "GI_USE_EXISTING_GOLD_IMAGE_OPTION";
    public static final String DB_CREATE_GOLD_IMAGE_OPTION = "DB_CREATE_GOLD_IMAGE_OPTION";
    public static final String DB_USE_EXISTING_GOLD_IMAGE_OPTION = "DB_USE_EXISTING_GOLD_IMAGE_OPTION";
    
    public static final String CREATE_DATABASE_TEMPLATE = "CREATE_DATABASE_TEMPLATE";
    public static final String USE_EXISTING_TEMPLATE = "USE_EXISTING_TEMPLATE";
    
    /**
     * For structure and data, the plain constant and its _VAL partner hold the same text. For
     * structure only they differ: Structure Only versus Structure. Comparing against the wrong one
     * of a pair therefore goes unnoticed in the first case and fails only in the second.
     */
    public static final String TMPL_TYPE_STRUCTURE_AND_DATA = "Structure and Data";
    public static final String TMPL_TYPE_STRUCTURE_AND_DATA_VAL = "Structure and Data";
    public static final String TMPL_TYPE_STRUCTURE_ONLY     = "Structure Only";
    public static final String TMPL_TYPE_STRUCTURE_ONLY_VAL     = "Structure";
    
   	/**
   	 * Both spellings of the same credential type are kept, and a case-sensitive equals against one
   	 * will not match the other.
   	 */
   	public static final String SYSDBA_CRED_TYPE_VAL_UPPERCASE = "SYSDBA";
   	public static final String SYSDBA_CRED_TYPE_VAL_LOWERCASE = "sysdba";
    public static final String SHOW_DNFS_OPTION ="SHOW_DNFS_OPTION";
    /**
     * Is a String, not a Boolean. Boolean.parseBoolean ignores case and reads it as true, while
     * equals matches only this exact upper-case text.
     */
    public static final String TRUE="TRUE";
}
