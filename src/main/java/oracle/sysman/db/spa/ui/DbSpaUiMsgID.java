/*
 * Declares string constants, each holding exactly its own identifier as its value, so callers
 * refer to a key through a compile-time name instead of a repeated literal. The class has no
 * methods or state; it only groups these shared keys.
 */
package oracle.sysman.db.spa.ui;

public class DbSpaUiMsgID {
    
    /**
     * Two short keys, one naming the class's own feature and one a companion feature, kept apart
     * from the page-text keys below.
     */
    public static final String RAT = "RAT";
    public static final String SPA = "SPA";
    
    /**
     * Keys for the overview section's texts, its diagram description, target selection and the
     * chosen database name.
     */
    public static final String SPA_OVERVIEW_DISCLOSED_TEXT = "SPA_OVERVIEW_DISCLOSED_TEXT";
    public static final String SPA_OVERVIEW_UNDISCLOSED_TEXT = "SPA_OVERVIEW_UNDISCLOSED_TEXT";
    public static final String SPA_OVERVIEW_TEXT = "SPA_OVERVIEW_TEXT";
    public static final String SPA_OVERVIEW_DIAGRAM_IMG_SHORTDESC = "SPA_OVERVIEW_DIAGRAM_IMG_SHORTDESC";
    public static final String SPA_SELECT_TARGET_SHORTDESC = "SPA_SELECT_TARGET_SHORTDESC";
    public static final String SPA_SELECT_TARGET_DESC = "SPA_SELECT_TARGET_DESC";
    public static final String DATABASE_NAME = "DATABASE_NAME";
    public static final String NONE_SELECTED = "NONE_SELECTED";

    /**
     * Keys for the workflow steps; each value keeps the identifier's exact spelling and casing, so
     * whatever looks them up must match character for character.
     */
    public static final String RUN_POST_CHANGE_TRIAL = "RUN_POST_CHANGE_TRIAL";
    public static final String COMPARE_SQl_PERFORMANCE = "COMPARE_SQl_PERFORMANCE";
    public static final String CAPTURE_SQl_TUNNING_SET = "CAPTURE_SQl_TUNNING_SET";
    public static final String ANALYSIS_AND_REPORTING = "ANALYSIS_AND_REPORTING";
    public static final String TEST_COMPLETE = "TEST_COMPLETE";
    public static final String MAKE_CHANGE = "MAKE_CHANGE";
    public static final String RUN_PRE_CHANGE_TRAIL = "RUN_PRE_CHANGE_TRAIL";
    public static final String IMPLEMENT_TUNING_RECOMMENDATION = "IMPLEMENT_TUNING_RECOMMENDATION";

                     
}
