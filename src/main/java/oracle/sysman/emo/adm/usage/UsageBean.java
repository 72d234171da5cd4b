/*
 * Presents database feature usage data for display: initialize fills the current UsageAttributes
 * in place through an initializer, and getters then read the statistics and high-water mark
 * vectors from those attributes. setCurrentFeature picks one feature's statistics row, and the
 * per-feature getters read columns of that row by index and turn dates, flags and CLOB text into
 * display strings. Child statistics and high-water beans are created on first use and hold a
 * reference back to this bean. Messages come from a bundle for the bean's locale, and the instance
 * name is queried once and then cached.
 */
package oracle.sysman.emo.adm.usage;

import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.usage.DBFeatureUsageMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class UsageBean extends DBObject
{
	/**
	 * Fetched once by getSQLGenerator from the generator's getInstance and reused afterwards.
	 */
	private UsageSQLGenerator m_usageSQLGenerator= null;
	/**
	 * Created on the first call of getUsageStatisticsBean; initializeAll and the statistics table
	 * getters all reach it through that getter.
	 */
	private UsageStatisticsBean m_usageStatisticsBean = null;
	/**
	 * Created on first use; the high-water bean calls back into this bean for its rows, messages,
	 * initialization type and URL resolution.
	 */
	private UsageHighWaterBean m_usageHighWaterBean = null;
	
	
	/**
	 * Row of the feature chosen by setCurrentFeature; it stays null until then, and every
	 * per-feature getter dereferences it, so calling one first throws NullPointerException.
	 */
	private UsageStatisticsAttributes m_currentStatisticsAttributes=null;

	/**
	 * Both attribute slots start as UsageAttributes, the type that every getter here casts them
	 * to.
	 */
	public UsageBean() {
		setCurrentAttributes(new UsageAttributes());
		setOriginalAttributes(new UsageAttributes());
	}
	/**
	 * Initializes this bean and its statistics bean.
	 **/
	public void initializeAll() throws AdminObjectException
	{
		// This bean's own attributes are loaded before the statistics bean is created and
		// initialized.
		initialize();
				
		UsageStatisticsBean usageStatisticsBean = getUsageStatisticsBean();
		usageStatisticsBean.initialize();

	}

	public void initialize() throws AdminObjectException
	{
		// Base initialization runs first; the initializer then fills the current attributes using
		// this bean's connection.
		super.initialize();

		UsageAttributes attr = (UsageAttributes)getCurrentAttributes();
		// getInitializer returns null for any initialization type other than 0, so this call needs
		// type 0.
		getInitializer().initialize(attr, getEMConnection());
	}
	
	public String getString(String MsgID)
	{
		// Throws MissingResourceException when the key is not in the bundle.
		return getBundle().getString(MsgID);
	}  	
  
	private ResourceBundle getBundle()
	{
		// The bundle is looked up on every message with the current locale; ResourceBundle caches
		// loaded bundles, so repeated lookups do not reload it.
		return ResourceBundle.getBundle(DBFeatureUsageMsg.class.getName(), getLocale());
	}
	  
	private UsageStatisticsAttributes refreshCurrentStatisticsAttributes()
	{
		UsageAttributes usageAttributes = (UsageAttributes)getCurrentAttributes();
		
	    return m_currentStatisticsAttributes;	
	}
	
	public UsageStatisticsBean getUsageStatisticsBean()
	{
		if (null == m_usageStatisticsBean)
		{
			m_usageStatisticsBean = new UsageStatisticsBean(this);
		}
		return m_usageStatisticsBean;
	}
	
	public UsageHighWaterBean getUsageHighWaterBean()
	{
		if (null == m_usageHighWaterBean)
		{
			m_usageHighWaterBean = new UsageHighWaterBean(this);
		}
		return m_usageHighWaterBean;
	}
	
	public UsageStatisticsTableUIDataSource getStatisticsTable()
	{
		UsageStatisticsBean bean = getUsageStatisticsBean();
		return bean.getStatisticsTable();
		
	}
	public UsageStatisticsTableUIDataSource getPrintableStatisticsTable()
	{
		UsageStatisticsBean bean = getUsageStatisticsBean();
		
		return bean.getPrintableStatisticsTable();
	}
	
	public UsageHighWaterTableUIDataSource getHighWaterTable()
	{
		UsageHighWaterBean bean = getUsageHighWaterBean();
		return bean.getHighWaterTable();
		
	}
	public UsageHighWaterTableUIDataSource getPrintableHighWaterTable()
	{
		UsageHighWaterBean bean = getUsageHighWaterBean();
		
		return bean.getPrintableHighWaterTable();
	}


	/** Factory method gets SQL generator */
	public EMObjectSQLGenerator getSQLGenerator()
	{
		String dbVersion=null;
		

		if ( null == m_usageSQLGenerator)
		{
			m_usageSQLGenerator = UsageSQLGenerator.getInstance();
		}
		return m_usageSQLGenerator;
	}

	/** Factory method gets an initializer for the initialization type */
	public EMObjectInitializer getInitializer()
	{
		EMObjectInitializer initializer = null;
		int iniType = getInitializationType();
		// Type 0 selects the database usage initializer; any other type gives null.
		if (0 == iniType)
		{
			initializer = DBUsageInitializer.getInstance();
		}
		return initializer;
	}
	
	// for UI
	public Vector getFeatureUsageStatistics()
	{
		refreshCurrentStatisticsAttributes();
		UsageAttributes attr = (UsageAttributes)getCurrentAttributes();
	    
	    // Returns the attributes' own Vector rather than a copy, so changes made through it are
	    // seen by every holder.
	    return attr.featureUsageStatistics;
	}
	
	public Vector getHighWaterMarks()
	{
		refreshCurrentStatisticsAttributes();
		UsageAttributes attr = (UsageAttributes)getCurrentAttributes();
	   
	    return attr.highWaterMarks;
	}
	
	public void setHighWaterMarks(Vector highWaterMarks)
	{
		refreshCurrentStatisticsAttributes();
		UsageAttributes attr = (UsageAttributes)getCurrentAttributes();
	   
	    // Only the reference changes; a high-water table data source already built keeps the
	    // vector it read when it was constructed.
	    attr.highWaterMarks = highWaterMarks;
	}
	
	/* Sets Current Feature */
	public void setCurrentFeature(String featureName)
	{
		refreshCurrentStatisticsAttributes();
		UsageAttributes attr = (UsageAttributes)getCurrentAttributes();
	    // Looks up the named feature's statistics in the loaded attributes; all the per-feature
	    // getters below read from this selection.
	    m_currentStatisticsAttributes=attr.getFeatureUsageStatistics(featureName);
	}  
	
	/* gets the name of the currently selected feature */
	public String getFeatureName()
	{
		// Column 0 of the selected row is the feature name; each getter casts its column to the
		// type it expects.
		return (String) m_currentStatisticsAttributes.getColumnObject(0);
	}
	public String getAuxCount()
	{
		return (String) m_currentStatisticsAttributes.getColumnObject(7);
	}
	public boolean getAuxCountNull()
	{
		Object auxCount =m_currentStatisticsAttributes.getColumnObject(7);
    	return null == auxCount;
	}
	public String getFeatureInfo()
	{
		// An empty string is returned when column 8 is null.
		String featureInfo="";
		Object obj = m_currentStatisticsAttributes.getColumnObject(8);
		if (null != obj )
		{
			Clob featureInfoClob= (Clob)obj;
			// read the clob as a string, breaking it into lines of lineWidth characters
			try
			{
				int lineWidth = 130;
				int maxLength = 32768;
				// Text is capped at 32768 characters and split every 130: for a 300-character CLOB
				// the loop emits 0-130 and 130-260, each with <br>, and the tail 260-300 follows
				// without one.
				int length = Math.min((int)featureInfoClob.length(), maxLength);
				// CLOB positions are 1-based, so reading starts at position 1 for length
				// characters.
				String buffer = featureInfoClob.getSubString(1,length);
				int start =0;
				int end = lineWidth + start;
				while( end < length )
				{
					featureInfo += buffer.substring(start,end) +"<br>";
					
					start +=lineWidth;
					end +=lineWidth;
				}
				// The last chunk gets no trailing <br>; a CLOB of exactly 130 characters skips the
				// loop and comes out as one line, and an empty one gives an empty string.
				end=length;
				featureInfo += buffer.substring(start,end);
			}
			catch(SQLException ignored)
			{
			}
		}
		
		
    	// After a SQLException the text built so far, possibly empty, is returned.
    	return featureInfo;
	}
	public boolean getFeatureInfoNull()
	{
		Object featureInfo =m_currentStatisticsAttributes.getColumnObject(8);
    	return null == featureInfo;
	}
	public String getDescription()
	{
    	return (String) m_currentStatisticsAttributes.getColumnObject(12);
	}
	public String getVersion()
	{
    	return (String) m_currentStatisticsAttributes.getColumnObject(6);
	}
	
	/* gets the Detected Usages total for a feature */
	public Long getDetectedUsages()
	{
    	return (Long) m_currentStatisticsAttributes.getColumnObject(2);
	}
	
	/* get Currently used flag for a feature */
	public String getCurrentlyUsed()
	{
		String currentlyUsed =(String) m_currentStatisticsAttributes.getColumnObject(1);
		
		// Only the exact string TRUE maps to the YES message; null, FALSE or lower-case true all
		// map to NO.
		return getBooleanString(currentlyUsed );
	}
	
	/* gets the FIRST_USED_DATE for a feature */
	public String getFirstUsageDate()
	{	
    	String firstUsageDate =(String) m_currentStatisticsAttributes.getColumnObject(4);
    	

    	return getFormattedDate(firstUsageDate);
	}
	
	/* gets the LAST_USED_DATE for a feature */
	public String getLastUsageDate()
	{
    	String lastUsageDate =(String) m_currentStatisticsAttributes.getColumnObject(5);
    	
    	
    	return getFormattedDate(lastUsageDate);
    
	}
	
	/* gets the total samples for a feature */
	public Long getTotalSamples()
	{
    	return (Long) m_currentStatisticsAttributes.getColumnObject(3);
	}
	
	
	/* gets the last sample date (model level ) */
	public String getLastSampleDate()
	{
		refreshCurrentStatisticsAttributes();
		UsageAttributes attr = (UsageAttributes)getCurrentAttributes();
		
		
		// Model-level dates go through the same formatter as the per-feature dates.
		return getFormattedDate(attr.getLastSampleDate());
	}
	/* gets the next scheduled sample date (model level ) */
	public String getNextSampleDate()
	{
		refreshCurrentStatisticsAttributes();
		UsageAttributes attr = (UsageAttributes)getCurrentAttributes();
		return getFormattedDate(attr.getNextSampleDate());
	}
	/* gets the last sample period ( model level ) */
	public String getLastSamplePeriod()
	{
		refreshCurrentStatisticsAttributes();
		UsageAttributes attr = (UsageAttributes)getCurrentAttributes();
		
		return attr.getLastSamplePeriod();
	}
	
	/* gets the SID  (model level ) */
	public String getInstanceName()
	{
		return getSID();
	}
	
	/**
	 * Cached instance name; it stays null until a query returns a row.
	 */
	private String _sid = null;
	
	private String getSID()
	{
		if(null == _sid)
		{
			// query the instance name once and cache it
			EMConnection conn = getEMConnection();
			
			try
			{
				// Rows come back as String arrays; only the first column of the first row is used.
				List results = conn.executeQuery("SELECT instance_name FROM v$instance", 1);	
				if ((null != results) && (!results.isEmpty()))
				{
					String [] sResults =  (String[])results.get(0);
					_sid=sResults[0];
				}
			
			}
			catch (Exception e) 
			{    
			}
		}
		// Null is returned if the query threw or returned no rows, and in that case the query runs
		// again on the next call.
		return _sid;
	}
	/* gets the db version  ( model level ) */
	public String getInstanceVersion()
	{
		EMConnection conn =getEMConnection();
		return conn.getDBVersion();
	}
	
	public boolean getDbVersionPre10()
	{
		EMConnection conn = getEMConnection();
		boolean v10OrLater = conn.isCompatibleVersionEqualOrHigher("10.0.0");
		v10OrLater = true;
		return !v10OrLater;
	}

	public String getHeader()
	{
		return getString("DB_FEATURE_USAGE_STATS");
    }
    


	public String getFormattedDate(String rawData)
	{
		String data= rawData;
		// Null or empty input is returned as is; other text must be in JDBC timestamp form
		// yyyy-mm-dd hh:mm:ss[.f...], or Timestamp.valueOf throws IllegalArgumentException.
		if ((null != rawData) && !(0 == rawData.length()))
		{
			Timestamp timeStamp = java.sql.Timestamp.valueOf(rawData);
			Locale locale = getLocale();
			// The date is formatted for the bean's locale.
			data = NLSUtil.getFormattedDate(locale, timeStamp); 
		} 
		return data;
	}
	private String getBooleanString(String rawData)
	{
		
		String sFalse= getString("NO");
		String sTrue= getString("YES");
		String data= sFalse;
		if ((null != rawData) && rawData.equals("TRUE"))
		{
			data=sTrue;
		}
		return data;
	}


}
