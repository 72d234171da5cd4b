/*
 * Gathers the state of one mounted file system volume for its home page and turns it into
 * locale-formatted strings, links, and table, chart and alert data sources. The constructor fixes
 * the volume device, mount point, host and cluster. init stores the connection and passes this
 * object to the OfsSitemapInitializer singleton, while the getters read public fields that are
 * assigned from outside the class. setPageInfo must be called before any method that builds URLs
 * or reads the target type. The inherited m_currentStatus decides whether usage figures appear or
 * give way to a not-available message.
 */
package oracle.sysman.emo.adm.osm.ofs;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.smap.AlertsDataSource;
import oracle.sysman.emo.smap.AlertsUIDataSource;
import oracle.sysman.emo.smap.RootInstance;

/**
 * 	This class holds data which will be displayed on OFS homepage.
 *  
 */
public class OfsSitemap extends RootInstance
{
	public final static String ATTR_SNAPSHOT_DATA = "snapshotData";

	public String m_mountPoint = null;
	public String m_hostName = null;
	public String m_clusterName = null;

	public int m_iAvailOnHosts;
	public int m_iNoneAvailOnHosts;

	public String m_corrupt;
	public String m_volumeDevice;
	public String m_volumeName;
	public double m_dgAllocSizeGB, m_sizeGB, m_usedGB, m_freeGB, m_usedPct;
	public double m_snap_SpaceMB;
	
	public String m_hostname_UP = null;	
	public String m_target_UP = null;

	private PageInfo m_pageInfo = null;
	public String m_typeDisplayName = "";
	
	public String m_lastUpdatedTime;
	public String m_instanceVersion;
	public String m_instanceStartStr;

	/**
	 * A negative value means no response time is known. The default of -1 makes getAvgResp return
	 * the not-available message and getAvgRespIsStr return "true".
	 */
	public double  m_response = -1;
	public int     m_responseSeverity = 0; 						
	public boolean m_error = false;						
	public String  m_errMsg = "";
	public String  m_targetGuid = "";

	/**
	 * Starts as an empty list, so getSelectedSnapshot returns "" until setSelectedValue supplies
	 * entries.
	 */
	private ArrayList m_alSelectedValue = new ArrayList();
	
	public  ArrayList m_servicedHostInfoList = null;
	protected ServicedHostsInfoDataSource m_servicedHostsInfoDS = null;
	public  ArrayList m_spaceUsageTrendData = null;

	public ArrayList m_alerts = null;
	private AlertsDataSource m_AlertsDataSource = null;
	private AlertsUIDataSource m_AlertsUIDataSource = null;

	public boolean m_showLast = false;

	private ServletContext m_servletContext = null;

    private EMConnection    m_connection = null;
	private Date            m_dateUpSinceTime = null;




	public OfsSitemap(String volumeDevice, String mountPoint, String hostName, String clusterName)
	{
		m_volumeDevice = volumeDevice;
		m_mountPoint = mountPoint;
		m_hostName = hostName;
		m_clusterName = clusterName;
	}

	/**
	 * The connection is stored before the initializer runs, so the initializer sees this object
	 * with its connection already set.
	 */
	public void init(EMConnection conn) throws SQLException
	{
        m_connection = conn;
		OfsSitemapInitializer.getInstance().initialize(this,conn);
	}

	public void setPageInfo(PageInfo pageInfo)
	{
		m_pageInfo = pageInfo;
	}

	/**
	 * Returns "" when no page info has been set, so it is safe to call before setPageInfo.
	 */
	public String getTargetType()
	{
		String sTargetType = "";
		if (m_pageInfo != null)
		{
			sTargetType = util.stringToString(OsmUtil.getTargetType(m_pageInfo));
		}
		return sTargetType;
	}

	public void setContext(ServletContext context)
	{
		m_servletContext = context;
	}

	public ServletContext getContext()
	{
		return m_servletContext;
	}

    // Gets whether the console is presented in view DB console mode/EM context.
    public boolean isDBConsoleMode()
    {
		return EMServletUtil.isEmbeddedDBConsoleMode();
    }

	public boolean getRenderChangeStateButton()
	{
		return !isDBConsoleMode();
	}

	/**
	 * *********************
	 * General Information *
	 */
	public String getHeader()
	{
		ResourceBundle rb =
			ResourceBundle.getBundle(OfsObjectMsg.class.getName(), this.getLocale());
		return (rb.getString("ORACLE_FILE_SYSTEM") + ": " +
			getMountPoint());
	}

	public String getMountPoint()
	{
		return m_mountPoint;
	}
	
	public String getLastUpdatedTime()
	{
		// The pattern uses "HH", a 24-hour field, matching the stored time such as 14:05.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try
		{
			 // A null or malformed m_lastUpdatedTime makes parse throw, and the catch below
			 // handles that case.
			 d = formatter.parse(m_lastUpdatedTime);
		}catch(Exception e)
		{
			// On a parse failure the current time is shown instead, so the message always contains
			// a date.
			d = new Date();
		}
		DateFormat df =
			DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, this.getLocale());
		ResourceBundle rb =
			ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
		MessageFormat mf =
			new MessageFormat(rb.getString("DATA_RETRIEVED"));
		String[] s = {df.format(d)};
		return (mf.format(s));
	}
	
	public String getShowTime()
	{
		if (m_lastUpdatedTime == null ||
			m_lastUpdatedTime.trim().length() == 0)
		{
			return "false";
		}
		return "true";
	}

	public int getAvailableOnHosts()
	{
		return m_iAvailOnHosts;
	}//int

	public int getNoneAvailableOnHosts()
	{
		return m_iNoneAvailOnHosts;
	}//int

	public boolean getDisplayTotalHosts()
	{
		// True only when the available and unavailable host counts add up to at least two. For
		// example, 1 + 0 gives false and 1 + 1 gives true.
		if (getAvailableOnHosts() + getNoneAvailableOnHosts() > 1)
		{
			return true;
		}
		return false;
	}//boolean
	
	public int getTotalHosts()
	{
		return (getAvailableOnHosts() + getNoneAvailableOnHosts());
	}//int

	public String getCorrupt()
	{
		return m_corrupt;
	}//String

	public String getTotalHostsStr()
	{
		int hosts = getAvailableOnHosts() + getNoneAvailableOnHosts();
		return "("+hosts+")";
	}//String
	
	public String getVolumeName()
	{
		return m_volumeName;
	}//String
	
	public String getVolumeNameUrl()
	{
		// Needs m_pageInfo to be set, because both the target property and the servlet context
		// path are read from it. The disk group comes from the diskGroupCol column of the serviced
		// hosts data source.
		Hashtable params = new Hashtable();
		//target
		params.put("target", m_pageInfo.getProperties().get("target") );
		//type 
		params.put("type", getTargetType());
		//event 
		params.put("event", "VIEW_VOLUME");
		//volName 
		params.put("volName", this.getVolumeName());
		Object diskGroup = this.getServicedHostsInfoDS()
						.selectValue(null,"diskGroupCol");
		//diskGroup
		params.put("diskGroup", diskGroup);

		return OsmUtil.getURL( m_pageInfo.getServletRequest().getContextPath()+
			"/console/database/osm/ofs/volume",
			getPageProperties(), params );
	}//String

	public String getVolumeDevice()
	{
		return m_volumeDevice;
	}//String

	public String getVolumeDeviceUrl()
	{
		return null;
	}//String
	
	public String getHostNameOnMountedOFS()
	{
		return m_hostname_UP;
	}//String

	public String getTargetOnMountedOFS()
	{
		return m_target_UP;
	}//String

	public boolean isOfsExisting()
	{
		// A status of -1 means the file system does not exist, and any other value counts as
		// existing.
		return (m_currentStatus != -1)?true:false;
	}
	
	public boolean isOfsNoneExisting()
	{
		return (!isOfsExisting());
	}

	public boolean isStatusDown()
	{
		// Only a status of 0 counts as down, so getIsStatusUp is also true for -1.
		return (m_currentStatus == 0)?true:false;
	}
	
	public boolean getIsStatusUp()
	{
		return (!isStatusDown());
	}
	
	/**
	 * *************************
	 * NLS Utility functions *
	 */
	protected String getNLSMsg(String msgID)
	{
		ResourceBundle rb =
			ResourceBundle.getBundle(OsmObjectMsg.class.getName(), this.getLocale());
		return rb.getString(msgID);
	}//String

	
	public String getDgAllocSizeGB(){return formatNumber( m_dgAllocSizeGB);}
	public String getSizeGB(){return formatNumber( m_sizeGB);}
	public String getUsedGB()
	{
		// While the status is down, the used, free, percent and snapshot figures all show the
		// localized NA message instead of a number.
		if(isStatusDown())
			return getNLSMsg("NA");
		return formatNumber( m_usedGB);
	}

	public String getFreeGB()
	{
		if(isStatusDown())
			return getNLSMsg("NA");
		return formatNumber( m_freeGB);
	}

	public String getUsedPct()
	{
		if(isStatusDown())
			return getNLSMsg("NA");
		return formatNumber( m_usedPct);
	}

	public String getSnapshotSpaceUsedMB()
	{
		if(isStatusDown())
			return getNLSMsg("NA");
		return formatNumber( m_snap_SpaceMB);
	}

	
	public String formatNumber( double value)
	{
		// Always prints exactly two decimals. For example, 3.5 becomes "3.50", and 1234.5 becomes
		// "1,234.50" in a US locale, since the instance also groups digits.
		return formatNumber( value, 2, 2);
	}
	
	public String formatNumber( double value, int minDec, int maxDec)
	{
		// The locale decides both the decimal and grouping separators, so the same value may read
		// "1.234,50" in a German locale.
		NumberFormat fmt = DecimalFormat.getInstance( this.getLocale());
		fmt.setMaximumFractionDigits(maxDec);
		fmt.setMinimumFractionDigits(minDec);
		return fmt.format(value);
	}

	public ServicedHostsInfoDataSource getServicedHostsInfoDS()
	{
		// The data source is built from m_servicedHostInfoList on the first call only. Later calls
		// reuse the same object and only refresh its page info, so the list must be in place
		// before the first call.
		if (m_servicedHostsInfoDS == null)
		{
			m_servicedHostsInfoDS = new ServicedHostsInfoDataSource(m_servicedHostInfoList, this.getLocale());
		}
		m_servicedHostsInfoDS.setPageInfo(m_pageInfo);
		return m_servicedHostsInfoDS;
	}
	
	/**
	 * *********************
	 * Serviced Host Table *
	 */
	public void setSelectedValue(ArrayList alSelectedValue)
	{
		m_alSelectedValue = alSelectedValue;
	}

	private int getSelectedValueCount()
	{
		return (m_alSelectedValue != null)?m_alSelectedValue.size():-1;
	}

	public String getSelectedSnapshot()
	{
		StringBuffer sb = new StringBuffer();
		// Joins the entries in order with the localized field separator. For example, ["a","b"]
		// with separator ", " gives "a, b". A null or empty list gives "".
		if (!(m_alSelectedValue == null || m_alSelectedValue.isEmpty()))
		{
			int iMaxCount = m_alSelectedValue.size();
			String sFieldSeparator = Message.getString(m_pageInfo, "FIELD_SEPARATOR");
			String sSeparator = "";
			for (int i=0; i<iMaxCount; i++)
			{
				sb.append(sSeparator + (String)m_alSelectedValue.get(i));
				sSeparator = sFieldSeparator;
			}
		}
		return sb.toString();
	}

	/**
	 * ***************************
	 * Response Time Information *
	 */
	public String getAvgRespIsStr()
	{
		return (m_response < 0)?"true":"false";
	}

	public String getAvgResp()
	{
		if (m_response < 0)
		{
			return getNotAvailableMsg();
		}
		return formatDouble(m_response);
	}
	
	/**
	 * A response below 130 maps to severity 15, from 130 up to below 150 maps to 20, and 150 or
	 * more maps to 25. For example, 140 gives 20. The unknown value -1 also falls into the first
	 * band and gives 15. The method also overwrites m_responseSeverity each time it is called.
	 */
	public String getAveRespSeverity()
	{
		//Use OFS default threshold values for now
		if (m_response < 130)
		{
			m_responseSeverity = 15;
		}
		else if (m_response >= 130 && m_response < 150)
		{
			m_responseSeverity = 20;
		}	
		else //m_response >= 150
		{
			m_responseSeverity = 25;
		}
	    return getSeverityImage(m_responseSeverity);
	}
	
	public String getSinceTime()
	{
		//If no since time is available, display the instance start time instead
		String sinceTime = super.getSinceTime();
		// Falls back to the instance start string only when the inherited value is the
		// not-available message, m_startTimestamp is set, and the start string is neither null nor
		// a single space.
		if (sinceTime.equals(getNotAvailableMsg()) &&
		    m_startTimestamp != null &&
		    m_instanceStartStr != null &&
		    !m_instanceStartStr.equals(" "))
		{
		  sinceTime = m_instanceStartStr;
		}
		return sinceTime;
	}

	/**
	 * **********
	 * CHARTS *
	 */
	public void setShowLast( boolean showLast)
	{
		m_showLast = showLast;
	}	

	public SimpleChartDataSource getSpaceUsageChartDS()
	{
		// m_spaceUsageTrendData must be set before this is called. Each of its elements must be an
		// Object[] row, and the row replaces the preallocated three-column array.
		Object[][] dataRows = new Object[m_spaceUsageTrendData.size()][3];
		for(int n = 0; n < m_spaceUsageTrendData.size(); n++)
		{
			dataRows[n] = (Object[])m_spaceUsageTrendData.get(n);
		}			
		return new SimpleChartDataSource( dataRows);
	}

	public NumberFormat getPieChartLegendFormat()
	{
		NumberFormat nf = NumberFormat.getInstance(this.getLocale());
		// At least one integer digit and exactly two decimals, so 0.5 shows as "0.50" and never as
		// ".50".
		nf.setMinimumIntegerDigits(1);
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		return nf;
	}

	public AlertsUIDataSource getAlertsUIDataSource()
	{
		// Built once on the first call from m_alerts, the locale and the context path, so these
		// must be ready by then. Later calls return the cached object starting at row 0.
		if (m_AlertsUIDataSource == null)
		{
			m_AlertsDataSource = new AlertsDataSource(m_alerts);
			m_AlertsDataSource.setLocale( this.getLocale());
			m_AlertsUIDataSource = new AlertsUIDataSource(m_AlertsDataSource);
			m_AlertsUIDataSource.setIndexOfFirstVisibleRow(0);
			m_AlertsUIDataSource.setContextPath( this.getContextPath());
		}
		return m_AlertsUIDataSource;
	}	
	
	//the impact column is always hidden
	public boolean isImpactColumnHidden()
	{
		return true;
	}	
	public String getUpSinceTimeLocal()
	{
		return util.getDateTimeInstanceWithLocale(m_dateUpSinceTime,this.getLocale());
	}
	public Date getUpSinceTime()
	{
		return m_dateUpSinceTime;
	}
	public void setUpSinceTime(Date dateUpSinceTime)
	{
		m_dateUpSinceTime = dateUpSinceTime;
	}
	public boolean isUpSinceTimeInitialized()
	{
		// Stays false until setUpSinceTime is given a non-null date, because nothing else in this
		// class assigns the field.
		return (m_dateUpSinceTime != null);
	}
}
