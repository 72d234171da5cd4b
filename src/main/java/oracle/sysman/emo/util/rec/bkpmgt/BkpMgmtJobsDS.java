package oracle.sysman.emo.util.rec.bkpmgt;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 ** This class represents the datasource for Jobs
 */
public class BkpMgmtJobsDS extends BkpMgmtBaseDataSource
{
	protected String[] COLUMNNAMES;
	/**
	 * Display column indexes are positions in COLUMNTYPES and COLUMNNAMES.
	 */
	protected static final int COL_NAME_INDEX = 0;
	protected static final int COL_STATUS_INDEX = 1;
	protected static final int COL_TIMETAKEN_INDEX = 3;
	protected static final int COL_DEVICE_INDEX = 5;
	
	/**
	 * Raw SQL column indexes are positions in the query row, which are separate from the display
	 * indexes.
	 */
	protected static final int SQL_COL_SESSION_KEY_INDEX = 0;
	protected static final int SQL_COL_SESSION_RECID_INDEX = 1;
	protected static final int SQL_COL_SESSION_STAMP_INDEX = 2;
	protected static final int SQL_COL_COMMAND_ID_INDEX = 3;
	protected static final int SQL_COL_OSB_INDEX = 12;
	
	protected static final int[] COLUMNTYPES={ 
		100				//BACKUP_NAME
		,100				//STATUS
		,2				//START_TIME
		,0							//TIME_TAKEN
		,0							//TYPE
		,100			//DEVICES
		,1			//INPUT_SIZE
		,1			//OUTPUT_SIZE
		,1			//OUTPUT_RATE
	};
	/**
	 * Maps display column n to raw query column COLUMNDATAINDEX[n]. For example, display 0
	 * (BACKUP_NAME) is raw column 3, the command id. Raw columns 0 to 2 hold keys that are used
	 * only for URLs.
	 */
	protected static final int[] COLUMNDATAINDEX={3,4,5,6,7,8,9,10,11};
	public static final String V_BACKUP_PIECE_DETAILS = "V$BACKUP_PIECE_DETAILS";
	public static final String RC_BACKUP_PIECE_DETAILS = "RC_BACKUP_PIECE_DETAILS";
	public static final String V_BACKUP_SET_DETAILS = "V$BACKUP_SET_DETAILS";
	public static final String RC_BACKUP_SET_DETAILS = "RC_BACKUP_SET_DETAILS";
	
	protected String m_targetName;
	protected String m_targetType;
	protected String m_osbTarget;	
	protected boolean m_is11orHigher = false;
	protected boolean m_isOSB102orHigher = false;

	protected BkpMgmtPcDetDS m_pcDS = null;
	protected EMConnection m_conn = null;
	protected boolean m_use_rc_view = false;
	protected boolean m_ignoreRelogin;
	// Constructor

	/**
	 * 
	 * @param l
	 * @param targetName
	 * @param targetType
	 * @param ignoreRelogin
	 * @param is11orHigher
	 * @param isOSB102orHigher
	 * @param osbTarget
	 * @param conn
	 * @param use_rc_view
	 */
	public BkpMgmtJobsDS(Locale l, String targetName, String targetType, boolean ignoreRelogin, boolean is11orHigher, boolean isOSB102orHigher, String osbTarget, EMConnection conn, boolean use_rc_view)
	{
		super();
		initColumnNames(l);
		setColumnNames(COLUMNNAMES);
		setColumnTypes(COLUMNTYPES);
		setColumnDataIndex(COLUMNDATAINDEX);
		setLocale(l);

		m_targetName = targetName;
		m_targetType = targetType;
		m_osbTarget = osbTarget;
		m_conn = conn;
		m_use_rc_view = use_rc_view;
		m_ignoreRelogin = ignoreRelogin;
		m_is11orHigher = is11orHigher;
		m_isOSB102orHigher = isOSB102orHigher;
	}
	
	/**
	 * Gets the URL corresponding row and column.
	 * Used to navigate from summary to detail and is associated
	 * with the selected cell
	 * @param row
	 * @param column
	 */
	public String getUrlAt(int row, int column)
	{
		// Column 0 links to the report for this job; jobDesc is built as "<command id>.<session
		// key>".
		if (column == 0)
		{
			String skey = getRawDataAt(row, SQL_COL_SESSION_KEY_INDEX);
			String jobName = getRawDataAt(row, SQL_COL_COMMAND_ID_INDEX);
			{
				HashMap hm = new HashMap();
				hm.put("event","reportByJob");
				hm.put("target", m_targetName);
				hm.put("type", m_targetType);
				hm.put("objType","jobRpt");
				hm.put("jobDesc",jobName + "." + skey);
				if(m_ignoreRelogin)
					hm.put("ignoreRelogin", "true");
				return URLUtil.getURL("/em/console/database/rec/bkpMgmt", hm);
			}
		}
		else if (column == 1)
		{
			String skey = getRawDataAt(row, SQL_COL_SESSION_KEY_INDEX);
			HashMap hm = new HashMap();
			hm.put("event","showJobDet");
			hm.put("target", m_targetName);
			hm.put("type", m_targetType);
			hm.put("objType","jobDtl");
			hm.put("skey",skey);
			if(m_ignoreRelogin)
				hm.put("ignoreRelogin", "true");
			// 11g & OSB, add the osbtarget to the URL
			if(m_is11orHigher && m_isOSB102orHigher) {
				String sOsbValue = getRawDataAt(row,SQL_COL_OSB_INDEX);
				// A null in raw column 12 counts as any other non-YES value.
				if ("YES".equals(sOsbValue))
					hm.put("osbtarget", m_osbTarget);
			}
			return URLUtil.getURL("/em/console/database/rec/bkpMgmt", hm);
		}
		else if(column == COL_DEVICE_INDEX && m_is11orHigher && m_isOSB102orHigher && column == COL_DEVICE_INDEX)
		{
			// Position 4 in the piece query below is COMPLETION_TIME, whose values are joined into
			// the section parameter.
			int section_index = 4;
			String sValue = getRawDataAt(row,SQL_COL_OSB_INDEX);
			if ("YES".equals(sValue)){
				//for the given job collect the sections from the backup piece rows carrying its tag
	
				String sql = MessageFormat.format(
						"SELECT bs_key, tag, PIECE#, COPY#, COMPLETION_TIME, DEVICE_TYPE, SIZE_BYTES_DISPLAY, compressed, handle, media, backed_by_osb FROM {1}",
						new String[]{getBSDetailsViewName(),getPcDetailsViewName()});
				
				// The piece data source is created once and reused; the query is set again and
				// rerun on every call.
				if(m_pcDS == null) 
					m_pcDS = new BkpMgmtPcDetDS(this.getLocale(), m_targetName, m_targetType, m_ignoreRelogin, m_is11orHigher, m_isOSB102orHigher, m_osbTarget);

				m_pcDS.setSql(sql);
				try{
					m_pcDS.populate(m_conn);
				}catch(SQLException e){
					// On a SQL error the failure is logged and the link is still built from
					// whatever rows are present.
					this.m_logger.error("SQLException:\t" + e);
				}
				Vector rows = m_pcDS.getRows();
				StringBuffer sSection = new StringBuffer();
				String jobName = getRawDataAt(row, SQL_COL_COMMAND_ID_INDEX);
				for (int i = 0; rows != null && i < rows.size(); i++)
				{
					SimpleRowWrapper rowWrapper = (SimpleRowWrapper)rows.get(i);     
					String tag = rowWrapper.getColumnDataAt(1);
					// Keeps only the pieces whose tag equals this job's command id. For example,
					// values "a" and "b" become "a,b".
					if(jobName.equals(tag)) {
						if(sSection.length() > 0)
							sSection.append(",");
						sSection.append(rowWrapper.getColumnDataAt(section_index));
					}
				}
				HashMap hm = new HashMap();
				hm.put("refresh","true");
				hm.put("target", m_osbTarget);
				hm.put("database",m_targetName);
				hm.put("dbtype",m_targetType); 
				hm.put("section", sSection.toString()); 
				hm.put("type", "osb_server");
				hm.put("event","dbreports");
				hm.put("dbevent", "startSearchJob");
				hm.put("objtype","jobs");
				hm.put("jobName",getRawDataAt(row, SQL_COL_COMMAND_ID_INDEX));
				if(m_ignoreRelogin)
					hm.put("ignoreRelogin", "true");
				return URLUtil.getURL("/em/console/database/ob", hm);
			}
		}
		// Other columns, and device cells that do not qualify, have no link.
		return null;
	}

	/**
	 * Get the View that contains the backup set details information.
	 * return either V$BACKUP_SET_DETAILS or RC_BACKUP_SET_DETAILS
	 * @return
	 */
	protected String getBSDetailsViewName(){
		if(m_use_rc_view)
			return RC_BACKUP_SET_DETAILS;
		else
			return V_BACKUP_SET_DETAILS;
	}

	/**
	 * Get the View that contains the backup piece details information. 
	 * @return
	 */
	protected String getPcDetailsViewName(){
		if(m_use_rc_view)
			return RC_BACKUP_PIECE_DETAILS;
		else
			return V_BACKUP_PIECE_DETAILS;
	}
	/**
	 * Return the status of the job in the given row
	 * @param rowIndex
	 * @return
	 */
	public String getStatus(int rowIndex)
	{
		return (String)getDataAt(rowIndex, COL_STATUS_INDEX);
	}

	/** Initializes COLUMNNAMES table with strings from BkpMgmtMsg
	 * 
	 * @param l
	 */
	protected void initColumnNames(Locale l)
	{
		ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), l);
		int i = 0;
		COLUMNNAMES = new String[COLUMNTYPES.length];
		COLUMNNAMES[i++] = msgBundle.getString("BACKUP_NAME");
		COLUMNNAMES[i++] = msgBundle.getString("STATUS");
		COLUMNNAMES[i++] = msgBundle.getString("START_TIME");
		COLUMNNAMES[i++] = msgBundle.getString("TIME_TAKEN");
		COLUMNNAMES[i++] = msgBundle.getString("TYPE");
		COLUMNNAMES[i++] = msgBundle.getString("DEVICES");
		COLUMNNAMES[i++] = msgBundle.getString("INPUT_SIZE");
		COLUMNNAMES[i++] = msgBundle.getString("OUTPUT_SIZE");
		COLUMNNAMES[i++] = msgBundle.getString("OUTPUT_RATE");
	}

	/**
	 * @see BkpMgmtBaseDataSource#getDisplayString(String, int)
	 */
	protected String getDisplayString(String d, int columnIndex)
	{
		// A time taken of "::" is shown as N/A instead of the raw text.
		if ((COL_TIMETAKEN_INDEX == columnIndex) && "::".equals(d)) {
			return getNAStr();
		}
		return super.getDisplayString(d,columnIndex);
	}
}
