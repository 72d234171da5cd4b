/*
 * Holds the default statistics-gathering options as strings, one field per option, with a copy
 * constructor that clones them. Percentage and degree each have two readers. The Display getter
 * returns the stored text, while the plain getter returns null when that text is a DBMS_STATS
 * expression from StatsConstants or the word NULL, so only explicit values pass through. Locale
 * and message bundle are set together by setLocale and are not copied.
 */
package oracle.sysman.emo.util.stats;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stats.StatsMsg;

public class StatsDefaultParamBean 
{
	/**
	 * This field starts as defaultPercentage and m_defaultOrDefinedDegree starts as
	 * autoParallelDegree. Every other option field starts null until it is set or copied.
	 */
	private String m_defaultOrEstimatePercentage = "defaultPercentage";
	private String m_defaultPercentage;
	private String m_defaultOrDefinedDegree = "autoParallelDegree";
	private String m_defaultDegree;
	private String m_defaultGranularity;
	private String m_defaultCascade;
	private String m_defaultDepCursors;
	private String m_defaultCreateHist;
	private String m_defaultCreateHistColumns;
	private String m_defaultCreateHistSize;
	private String m_defaultCreateHistSizeValue;
	private String m_defaultTargetObjectClass;
	private String m_defaultRetentionPeriod;
    
	/**
	 * The locale starts as the JVM default, while m_resources stays null until setLocale loads it.
	 */
	private Locale   m_locale           = Locale.getDefault();
    private ResourceBundle m_resources;
	
	public StatsDefaultParamBean()
	{
		super();
	}
	
	/**
	 * Copies every option field but not the locale or bundle, so the copy keeps the default locale
	 * and a null bundle. A null theBean throws NullPointerException at the first getter call.
	 */
	public StatsDefaultParamBean(StatsDefaultParamBean theBean)
	{
		this.m_defaultOrEstimatePercentage = theBean.getDefaultOrEstimatePercentage();
		// getDefaultPercentage turns the auto-sample expression or "NULL" into null, so the raw
		// value is read through getDefaultPercentageDisplay.
		this.m_defaultPercentage = theBean.getDefaultPercentageDisplay();
		this.m_defaultOrDefinedDegree = theBean.getDefaultOrDefinedDegree();
		// getDefaultDegree turns DEFAULT_DEGREE, AUTO_DEGREE or "NULL" into null, so the raw
		// value is read through getDefaultDegreeDisplay.
		this.m_defaultDegree = theBean.getDefaultDegreeDisplay();
		this.m_defaultGranularity = theBean.getDefaultGranularity();
		this.m_defaultCascade = theBean.getDefaultCascade();
		this.m_defaultDepCursors = theBean.getDefaultDepCursors();
		this.m_defaultCreateHist = theBean.getDefaultCreateHist();
		this.m_defaultCreateHistColumns = theBean.getDefaultCreateHistColumns();
		this.m_defaultCreateHistSize = theBean.getDefaultCreateHistSize();
		this.m_defaultCreateHistSizeValue = theBean.getDefaultCreateHistSizeValue();
		this.m_defaultTargetObjectClass = theBean.getDefaultTargetObjectClass();
		this.m_defaultRetentionPeriod = theBean.getDefaultRetentionPeriod();
	}
	
    /**
     * Set the locale and load the stats message bundle for it.
     * @param locale <code>java.util.Locale</code> value
     */
    public void setLocale(Locale locale) {
        m_locale = locale;
        // ResourceBundle.getBundle throws MissingResourceException when no StatsMsg bundle is
        // found. Since m_locale is assigned first, such a failure leaves the new locale paired
        // with the old bundle.
        m_resources = ResourceBundle.getBundle(StatsMsg.class.getName(), locale);
    }
	public String getDefaultPercentage() 
	{
		// Testing for null first lets a value that was never set return null instead of throwing.
		// For example, DBMS_STATS.AUTO_SAMPLE_SIZE gives null, NULL or null gives null, and 30
		// gives 30. The expression match is case-sensitive, so a lower-case spelling is returned
		// unchanged.
		if (m_defaultPercentage != null &&(m_defaultPercentage.equals(StatsConstants.ESTIMATE_DEFAULT) || m_defaultPercentage.equalsIgnoreCase(StatsConstants.NULL)))
		{
			return null;
		}
		else
		{
			return m_defaultPercentage;
		}
	}

	public String getDefaultPercentageDisplay() 
	{
		return m_defaultPercentage;
	}


	/**
	 * Stores the value as given, expression or NULL included; filtering happens only on read, in
	 * getDefaultPercentage.
	 */
	public void setDefaultPercentage(String defaultPercentage) {
		m_defaultPercentage = defaultPercentage;
	}

	public String getDefaultOrEstimatePercentage() {
		return m_defaultOrEstimatePercentage;
	}


	public void setDefaultOrEstimatePercentage(
			String defaultOrEstimatePercentage) 
	{
		m_defaultOrEstimatePercentage = defaultOrEstimatePercentage;
	}

	public String getDefaultDegree() 
	{
		// This follows the same rule as getDefaultPercentage, but with two expressions.
		// DBMS_STATS.DEFAULT_DEGREE and DBMS_STATS.AUTO_DEGREE both give null, as does NULL in any
		// case, while 4 comes back as 4.
		if (m_defaultDegree != null && (m_defaultDegree.equals(StatsConstants.DEGREE_DEFAULT) || m_defaultDegree.equals(StatsConstants.DEGREE_AUTO) || m_defaultDegree.equalsIgnoreCase(StatsConstants.NULL)))
		{
			return null;
		}
		else
		{
			return m_defaultDegree;
		}
	}

	public String getDefaultDegreeDisplay() 
	{
		return m_defaultDegree;
	}


	public void setDefaultDegree(String defaultDegree) 
	{
		m_defaultDegree = defaultDegree;
	}

	public String getDefaultOrDefinedDegree() {
		return m_defaultOrDefinedDegree;
	}

	/**
	 * Stores the selector unchecked; nothing in this class compares it with its starting value
	 * autoParallelDegree.
	 */
	public void setDefaultOrDefinedDegree(String defaultOrDefinedDgree) 
	{
		m_defaultOrDefinedDegree = defaultOrDefinedDgree;
	}
	
	public String getDefaultGranularity() {
		return m_defaultGranularity;
	}


	public void setDefaultGranularity(String defaultGranularity) 
	{
		m_defaultGranularity = defaultGranularity;
	}


	public String getDefaultCascade() {
		return m_defaultCascade;
	}


	public void setDefaultCascade(String defaultCascade) {
		m_defaultCascade = defaultCascade;
	}
	
	public String getDefaultTargetObjectClass() {
		return m_defaultTargetObjectClass;
	}


	public void setDefaultTargetObjectClass(String defaultTargetObjectClass) {
		m_defaultTargetObjectClass = defaultTargetObjectClass;
	}


	public String getDefaultDepCursors() {
		return m_defaultDepCursors;
	}


	public void setDefaultDepCursors(String defaultDepCursors) {
		m_defaultDepCursors = defaultDepCursors;
	}
	
	public String getDefaultRetentionPeriod() {
		return m_defaultRetentionPeriod;
	}


	public void setDefaultRetentionPeriod(String defaultRetentionPeriod) {
		m_defaultRetentionPeriod = defaultRetentionPeriod;
	}


	public String getDefaultCreateHist() {
		return m_defaultCreateHist;
	}


	public void setDefaultCreateHist(String defaultCreateHist) {
		m_defaultCreateHist = defaultCreateHist;
	}


	public String getDefaultCreateHistColumns() {
		return m_defaultCreateHistColumns;
	}


	public void setDefaultCreateHistColumns(String defaultCreateHistColumns) {
		m_defaultCreateHistColumns = defaultCreateHistColumns;
	}


	public String getDefaultCreateHistSize() {
		return m_defaultCreateHistSize;
	}


	public void setDefaultCreateHistSize(String defaultCreateHistSize) {
		m_defaultCreateHistSize = defaultCreateHistSize;
	}


	public String getDefaultCreateHistSizeValue() {
		return m_defaultCreateHistSizeValue;
	}


	public void setDefaultCreateHistSizeValue(String defaultCreateHistSizeValue) {
		m_defaultCreateHistSizeValue = defaultCreateHistSizeValue;
	}
}
