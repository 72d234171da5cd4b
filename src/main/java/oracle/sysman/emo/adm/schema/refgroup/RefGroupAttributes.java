package oracle.sysman.emo.adm.schema.refgroup;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

public class RefGroupAttributes extends SchemaAttributes
{
	// DB provided
	public String m_hour = "";
	public String m_minute = "";
	public String m_second = "";
	public boolean m_is_sysdate = true;
	public String m_user_expression = "";
	public String m_schedule_date = "";
	public String m_next_date = "SYSDATE";
	/**
	 * The default interval re-runs every 24 hours (24/24 of a day) after each refresh.
	 */
	public String m_interval = "/*24:Hr*/sysdate + 24/24";
	public String m_rollback_seg = "";
	public Vector m_rbs_list = new Vector();
	public boolean m_bUseDefaultRbs = true;
	public boolean m_push_deferred_rpc = false;
	public boolean m_refresh_after_errors = false;
	public String m_broken = "";
	public boolean m_implicit_destroy = false;
	public String m_job = "";
	public String m_purge_option = "";
	public String m_parallelism = "";
	public String m_heap_size = "";

	// date formats and class constants for date types
	public static final String SQL_DATE_FORMAT = "MM-DD-YYYY HH24:MI:SS";
	/**
	 * Java counterpart of SQL_DATE_FORMAT; the two must describe the same layout.
	 */
	public static final String JAVA_DATE_FORMAT = "MM-dd-yyyy HH:mm:ss";
	public static final int NOW = 1;
	public static final int CALENDAR_DATE = 2;
	public static final int USER_EXPRESSION = 3;
	public int m_dateType = NOW;

	// the date in calendar format
	public Calendar m_calendar = new GregorianCalendar();

	// list of all materialized views in the refresh group
	public Vector m_mvList = new Vector();

	/**
	 * Default constructor
	 */
	public RefGroupAttributes()
	{
		m_schemaName = "";
	}
	/** Creates a clone of the current object
	 * @return a clone in Object format
	 */
	public Object clone( )
	{
		RefGroupAttributes clone = null;

		// The superclass clone is shallow, so the list and calendar are replaced below to avoid
		// sharing them with the original.
		clone = (RefGroupAttributes) super.clone( );
		clone.m_mvList = new Vector( );

		// create a clone of each MViewInfo object in the m_mvList
		MViewInfo mv;
		for( int i = 0; i < m_mvList.size( ); i++ )
		{
			mv = (MViewInfo) m_mvList.elementAt( i );

			// Each entry is copied so that editing the clone's views leaves the original
			// untouched.
			clone.m_mvList.addElement( mv.clone( ) );
		}

		// clone the calendar object
		clone.m_calendar = (Calendar) m_calendar.clone();

		return clone;
	}
}
