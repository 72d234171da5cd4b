package oracle.sysman.emo.adm.instance.swrf;

/**
 * Constants required for the AWR supplementary pages.
 */
public interface AwrReportConst
{
     /*CONSTANT FOR EVENT*/
    public static final String EVENT = "event";
    
    /*CONSTANT FOR SAVE_TO_FILE*/
    public static final String SAVE_TO_FILE = "saveToFile";

    /*CONSTANT FOR LOAD*/
    public static final String DO_LOAD = "doLoad";
    
    /*CONSTANT FOR GENERATING AWR REPORT*/
    public static final String GENERATE_REPORT = "generateReport";
    
    /*CONSTANT FOR GENERATING AND JUMPING TO THE NEW AWR REPORT*/
    public static final String VIEW_REPORT = "viewReport";
    
    /*CONSTANT FOR CANCELING REPORT GENERATION*/
    public static final String CANCEL_REPORT = "cancelReport";
    
    /*CONSTANTS FOR GENERATION TYPE*/
    public static final int INPUT_BY_BSLN = 0;
    /**
     * Values for generation by baseline or by snapshot range.
     */
    public static final int INPUT_BY_SS = 1;

    /*CONSTANTS FOR REQUEST PARAMETERS*/
    public static final String TARGET_PARAM = "target";
    public static final String TYPE_PARAM = "type";
    
    public static final String CANCEL_URL_PARAM ="cancelURL";
    
    public static final String GLOBAL_AWR_REPORT_BEAN ="globalAwrReportBean";

    public static final String GLOBAL_AWR_DIFF_REPORT_BEAN ="globalAwrDiffReportBean";
    
    /*CONSTANTS FOR CONTAINER MODE*/
    public static final int AWR_ROOT = 0;
    /**
     * Container mode codes; AWR_ROOT and AWR_PDB here are ints, separate from the constants of the
     * same names in the AWR enum below.
     */
    public static final int AWR_PDB = 1;
    public static enum AWR{ DBA_HIST,AWR_ROOT,AWR_PDB};

    /**
     * Upper bound for awr snapshot end times, in days.
     */
    public static final int SNAP_MAX_DAYS = 40150;

    /** statement fragment for providing sqlset desc. */
    public static final String SQLSET_DESCRIPTION_PARAM =
        "description => ?, ";
}
