package oracle.sysman.db.uix;

/**
 * Constants shared by the monitoring pages of the database (space, alert log and XML DB
 * configuration data).
 */
public interface Constants
{
    /** Rows shown on one page of the problem tablespaces tables. */
    public static final Integer PROBLEM_TABLESPACE_BLOCKSIZE = Integer.valueOf(25);

    /** First row (1-based) of the problem tablespaces tables. */
    public static final Integer PROBLEM_TABLESPACE_MINVALUE = Integer.valueOf(1);
}
