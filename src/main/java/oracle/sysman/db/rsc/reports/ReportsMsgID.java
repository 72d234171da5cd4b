/*
 * Declares the keys of the ReportsMsg bundle as string constants, each equal to its own name and
 * each with a row there; the private constructor keeps this constants-only class from being
 * instantiated.
 */
package oracle.sysman.db.rsc.reports;

public class ReportsMsgID
{
	private ReportsMsgID()
	{}
	
	
	//Intialization failure
	public static final String PREF_CREDS_NOT_SET =		"PREF_CREDS_NOT_SET";
	public static final String NO_TARGET =		"NO_TARGET";

	//SQL Exceptions
	public static final String NOT_HAVE_SELECT_PRIVILEGE	=	"NOT_HAVE_SELECT_PRIVILEGE";
	
	// messages of report elements
	public static final String SEVERITY	=	"SEVERITY"; 
	public static final String ALERT_TRIGGERED	=	"ALERT_TRIGGERED"; 
	/**
	 * The key is COLUMN_NAME, but its text in ReportsMsg is just "Name".
	 */
	public static final String COLUMN_NAME	=	"COLUMN_NAME"; 
	public static final String MESSAGE	=	"MESSAGE"; 
	public static final String DAYS_OPEN	=	"DAYS_OPEN"; 
	public static final String SEGMENTS	=	"SEGMENTS";
	public static final String SEGMENT_COUNT	=	"SEGMENT_COUNT";
	
    public static final String TABLESPACE	=	"TABLESPACE";
    public static final String USED_PERCENT	=	"USED_PERCENT";	
	public static final String FREE_BYTES	=	"FREE_BYTES";

    public static final String AVERAGE	=	"AVERAGE";
    public static final String MAXIMUM  =   "MAXIMUM";
    public static final String MINIMUM  =   "MINIMUM";
	
	/**
	 * Maps to a single-space text in ReportsMsg, not to an empty string.
	 */
	public static final String EMPTY  =   "EMPTY";

	/**
	 * Equal to StorageReportsMsgID.PDBNAME, and both bundles map it to "Pluggable Database", so
	 * either constant finds the same text in either bundle.
	 */
	public static final String PDBNAME =   "PDBNAME";
}
