/*
 * Constants shared by the baseline screens: event and action names, request parameter and session
 * bean keys, integer codes with their matching strings, and page paths. BaselineBean implements
 * this interface, so its code can use these names unqualified. Several codes match literals that
 * BaselineBean tests directly, such as the interval type 0 or 1 and the baseline type ID 1 checked
 * in its validate method.
 */
package oracle.sysman.emo.adm.instance.baseline;

public interface BaselineConst
{
    /**
     * Event names read from the request; the constants below up to NO_DELETE hold the values an
     * event can take.
     */
    public static final String EVENT      = "event";
    public static final String REFRESH    = "refresh";
    public static final String DELETE     = "delete";
    public static final String DO_DELETE  = "doDelete";

    public static final String CREATE     = "create";
    public static final String EDIT       = "edit";
    public static final String VIEW       = "view";
    public static final String CREATE_OK  = "create_ok";

    public static final String SELECTED   = "selected";
    public static final String SORT       = "sort";
    public static final String SEARCH     = "search";

    public static final String DO_LOAD    = "doLoad";
    public static final String CANCEL     = "cancel";
    public static final String REVERT     = "revert";
    /**
     * The value is "applyCreate", not "apply", so any page that raises this event must send that
     * exact string.
     */
    public static final String APPLY      = "applyCreate";
    public static final String CHOOSE_ACTION       = "chooseAction";
    public static final String SAVE_TO_FILE        = "saveToFile";
    public static final String CREATE_REPORT       = "createReport";
    public static final String VIEW_REPORT         = "viewReport";

    public static final String NO_DELETE           = "noDelete";

    public static final String CREATE_ADDM         = "createAddm";

    public static final String INTVL_CONTINUE     = "intvl_continue";

        public static final String INTVL_BACK                  = "intvl_back";
        public static final String VIEW_RPT           = "view_rpt";
        public static final String DELETE_RPT         = "delete_rpt";
        public static final String VIEW_SGL            = "view_sgl";
        public static final String DELETE_SGL         = "delete_sgl";

    /**
     * Request parameter names; TYPE_PARAM and OID_PARAM carry their values alongside the target.
     */
    public static final String TARGET_PARAM  = "target";
    public static final String TYPE_PARAM    = "type";
        public static final String OID_PARAM               = "oid";

    /**
     * CANCEL_URL further down holds the same "cancelURL" string, so both constants name one
     * parameter.
     */
    public static final String CANCEL_URL_PARAM = "cancelURL";

    public static final String TITLE_TEXT  = "titleText";
    public static final String MSG_TEXT    = "mainText";

    public static final String ERRORS              = "errors";

    public static final String INFO = "info";

    public static final String MODE            = "state";

    /**
     * Keys under which the baseline beans are stored and looked up, for example "baselineBean" for
     * a BaselineBean.
     */
    public static final String BSLN_BEAN = "baselineBean";
    public static final String BSLNS_BEAN = "baselinesBean";
    public static final String BSLN_DETAILS_BEAN = "baselineDetailsBean";
    public static final String BSLN_TMPLT_BEAN = "bslnTmpltBean";

    public static final String CANCEL_URL = "cancelURL";

    /**
     * BaselineBean.setIntervalTypeSB stores 0 for the string "SINGLE" and 1 for any other string,
     * including null; getCreatingStep2Header picks its header and type text from these two codes.
     */
    public static final int INTVL_SINGLE               = 0;
    public static final int INTVL_REPEATING    = 1;

    /**
     * Each integer code pairs with the string constant of the same kind below it.
     * BaselineBean.validate checks the moving window size only when the details bean reports type
     * 1. For example, type 1 with window size 0 records MWSIZE_RANGE_INCORRECT, while type 0 skips
     * the check.
     */
    public static final int BSLN_TYPE_STATIC   = 0;
    public static final int BSLN_TYPE_MW               = 1;
    public static final int BSLN_TYPE_GENERATED   = 2;
    public static final String BSLN_TYPE_STATIC_STRING   = "STATIC";
    public static final String BSLN_TYPE_MW_STRING     = "MOVING_WINDOW";
    public static final String BSLN_TYPE_GENERATED_STRING = "GENERATED";

    /**
     * Repeat frequency codes, 0 for daily and 1 for weekly.
     */
    public static final int FREQUENCY_DAILY            = 0;
    public static final int FREQUENCY_WEEKLY     = 1;

        //7 week days
        public static final int FREQUENCY_MONDAY       = 0;
        public static final int FREQUENCY_TUESDAY      = 1;
        public static final int FREQUENCY_WEDNESDAY = 2;
        public static final int FREQUENCY_THURSDAY     = 3;
        public static final int FREQUENCY_FRIDAY           = 4;
        public static final int FREQUENCY_SATURDAY     = 5;
        public static final int FREQUENCY_SUNDAY           = 6;
        /**
         * Day strings follow the same order as the integer day codes above, so MONDAY_STRING goes
         * with 0 and SUNDAY_STRING with 6.
         */
        public static final String FREQUENCY_MONDAY_STRING  = "MONDAY";
        public static final String FREQUENCY_TUESDAY_STRING = "TUESDAY";
        public static final String FREQUENCY_WEDNESDAY_STRING = "WEDNESDAY";
        public static final String FREQUENCY_THURSDAY_STRING  = "THURSDAY";
        public static final String FREQUENCY_FRIDAY_STRING = "FRIDAY";
        public static final String FREQUENCY_SATURDAY_STRING = "SATURDAY";
        public static final String FREQUENCY_SUNDAY_STRING = "SUNDAY";

        /**
         * Half-day codes, 0 for AM and 1 for PM.
         */
        public static final int AM_VALUE = 0;
        public static final int PM_VALUE = 1;

        public static final int RANGE_SS = 0;
        public static final int RANGE_TIME = 1;

    /**
     * Cascade choice on delete, 0 for no and 1 for yes.
     */
    public static final int DEL_CASCADE_NO                    = 0;
    public static final int DEL_CASCADE_YES            = 1;

        /**
         * Action codes; the values are the strings themselves, not resource keys.
         */
        public static final String ACTION_VIEW_REPORT           = "AWR_REPORT";
    public static final String ACTION_RUN_ADDM              = "CREATE_ADDM_TASK";
    public static final String ACTION_SCHEDULE_STATS_COMPUTE = "SCHEDULE_STATISTICS_COMPUTATION";
        public static final String ACTION_GO_PERF               = "BASELINE_GO_PERF";
        public static final String ACTION_COMPARE               = "COMPARE";
        public static final String ACTION_CREATE_STS           = "CREATE_STS";

        /**
         * "SINGLE" is the same literal that BaselineBean.setIntervalTypeSB compares against to
         * choose interval code 0.
         */
        public static final String TEMPLATE_TYPE_SINGLE         = "SINGLE";
        public static final String TEMPLATE_TYPE_REPEATING    = "REPEATING";

        /**
         * Parameter name that carries one of the page paths below.
         */
        public static final String PAGENAME         = "pageName";
        /**
         * Page paths for the create steps, with the interval type page first and then the
         * repeating or single setting page.
         */
        public static final String BSLN_INTEVAL_TYPE_PG = "/database/instance/baseline/baselineIntervalType";
        public static final String BSLN_SETTING_REPEATING_PG = "/database/instance/baseline/baselineSettingRepeating";
        public static final String BSLN_SETTING_SINGLE_PG = "/database/instance/baseline/baselineSettingSingle";

        /**
         * Paths for the edit, view, delete confirmation and STS naming pages.
         */
        public static final String BSLN_EDIT_PG = "/database/instance/baseline/baselineEdit";
        public static final String BSLN_VIEW_PG = "/database/instance/baseline/baselineView";
        public static final String BSLN_DEL_CONFIRM_PG = "/database/instance/baseline/deleteConfirm";
        public static final String BSLN_TMPLT_DEL_CONFIRM_PG = "/database/instance/baseline/tmpltDeleteConfirm";
        public static final String BSLN_STS_PG = "/database/instance/baseline/baselineNameSTS";
}
