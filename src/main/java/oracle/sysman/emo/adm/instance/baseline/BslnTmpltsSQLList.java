/*
 * Holds the shared constants of the baseline template pages: positions inside the Object[] rows of
 * the repeating and single tables, 1-based JDBC positions in the query's select list, and the
 * query and PL/SQL texts. The row positions also fix the order of the column arrays in both data
 * sources, so a change here must be matched there.
 */
package oracle.sysman.emo.adm.instance.baseline;

public class BslnTmpltsSQLList
{
//Report Table Fields
    public  static final int RPT_COLUMN_TMPLT_NAME = 0;
    /**
     * RPT_COLUMN_SIZE is the length of a repeating row and must stay one more than the highest
     * index.
     */
    public  static final int RPT_COLUMN_START_TIME = 1;
    public  static final int RPT_COLUMN_END_TIME = 2;
    public  static final int RPT_COLUMN_DAY = 3;
    public  static final int RPT_COLUMN_HOUR = 4;
    public  static final int RPT_COLUMN_KEEP = 5;  
    public  static final int RPT_COLUMN_EXPIRED = 6;
    public  static final int RPT_COLUMN_DURATION = 7;
    public  static final int RPT_COLUMN_TMPLT_ID = 8;
    public  static final int RPT_COLUMN_SIZE = 9;

//Single Table Fields
    public  static final int SGL_COLUMN_TMPLT_NAME = 0;
    /**
     * Single rows hold only name, times, expired and ID, so SGL_COLUMN_SIZE is 5.
     */
    public  static final int SGL_COLUMN_START_TIME = 1;
    public  static final int SGL_COLUMN_END_TIME = 2;
    public  static final int SGL_COLUMN_EXPIRED = 3;
    public  static final int SGL_COLUMN_TMPLT_ID = 4;
    public  static final int SGL_COLUMN_SIZE = 5;
    
    /**
     * 1-based result set positions in the order of the select list below, so DB_COLUMN_KEEP reads
     * the expiration column and DB_COLUMN_SYS_TIME reads systimestamp.
     */
    public  static final int DB_COLUMN_TMPLT_NAME = 1;
    public  static final int DB_COLUMN_TMPLT_ID = 2;
    public  static final int DB_COLUMN_TMPLT_TYPE = 3;
    public  static final int DB_COLUMN_START_TIME = 4;
    public  static final int DB_COLUMN_END_TIME = 5;
    public  static final int DB_COLUMN_DAY = 6;  
    public  static final int DB_COLUMN_HOUR = 7;
    public  static final int DB_COLUMN_DURATION = 8;
    public  static final int DB_COLUMN_KEEP = 9;
    public  static final int DB_COLUMN_SYS_TIME = 10;
    
//Query baseline template list
    protected final static String getBslnTmplts = "SELECT t.template_name, t.template_id,t.template_type,t.start_time,t.end_time, t.day_of_week, t.hour_in_day,t.duration,t.expiration, systimestamp FROM dba_hist_baseline_template t WHERE dbid = ? ";
    /**
     * Binds the template name first and the database ID second.
     */
    protected final static String dropBslnTmplt = " begin DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE_TEMPLATE(?,?); end;";
    
}
