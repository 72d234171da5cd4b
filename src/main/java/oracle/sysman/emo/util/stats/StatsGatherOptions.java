package oracle.sysman.emo.util.stats;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stats.StatsMsg;

/**
 * Holds options that control the behavior of gather statistics functions in DBMS_STATS 
 */
public class StatsGatherOptions {
    /**
     * Selector key, not SQL text; getPercentageMethodDisplay maps "estimatePercentage" to the
     * current estimate, "defaultPercentage" to DBMS_STATS.AUTO_SAMPLE_SIZE and any other value to
     * the literal NULL.
     */
    private String m_percentageMethod = "defaultPercentage";
    private String m_currentEstimate;
    /**
     * Selector key resolved by getParallelDegreeDisplay; only "definedParallelDegree" uses
     * m_degreeValue.
     */
    private String m_parallelDegree = "defaultParallelDegree";
    /**
     * Read only when m_parallelDegree is "definedParallelDegree"; it stays null until set, so the
     * display can then return null rather than "NULL".
     */
    private String m_degreeValue; // supplied by user

    /**
     * Only "blockSample" makes getBlockSampleMethod return TRUE; any other value, including this
     * default, gives FALSE.
     */
    private String m_samplingMethod = "rowSample";
    private String m_createHist = "FOR ALL COLUMNS SIZE 1";
    private String m_currentGranularity = "DEFAULT";
    /**
     * Default falls through to plain "GATHER" in getGatherObjectsDisplay, because no branch
     * matches "gatherObjectsAll".
     */
    private String m_gatherObjects = "gatherObjectsAll";

    private String m_cascade = "TRUE";
    private String m_invalidateCur = "DBMS_STATS.AUTO_INVALIDATE";
    private boolean m_gatherSys = false;

    private String m_targetObjectClass;
    private String m_retentionPeriod;

    private String m_stalePercentage = "defaultStalePercentage";

    private String m_currentStalePercentage = "10";
    private String m_incremental = "FALSE";
    private String m_publish = "TRUE";

    private Locale m_locale = Locale.getDefault();
    /**
     * Stays null until setLocale is called; the no-argument constructor does not load it.
     */
    private ResourceBundle m_resources;
	private String m_reporting_mode = "FALSE";

	private String m_concurrent = "AUTOMATIC";
	private String m_global_temp_table = "SESSION";

	/** Gathering mode */
	private String m_gathering_mode = "NOWORKLOAD";

	/** Automatic Job interval */
	private int m_interval = 60;

    /**
     * Keeps the field defaults and the JVM default locale; no resource bundle is loaded here.
     */
    public StatsGatherOptions() {
        // use default locale
    }

    /**
     * Set the Locale
     * @param locale 
     */
    public void setLocale(Locale locale) {
        m_locale = locale;
        // Bundle is reloaded on every locale change so messages follow the new locale.
        m_resources = ResourceBundle.getBundle(StatsMsg.class.getName(), m_locale);
    }

    /**
     * Construct StatsGatherOptions from another StatsGatherOptions
     */
    public StatsGatherOptions(StatsGatherOptions theBean) {
        // Copy constructor. Sampling method, gather-objects choice, gather-sys flag, locale and
        // resources are not copied, so the copy keeps this class's defaults for them.
        m_percentageMethod = theBean.getPercentageMethod();
        m_currentEstimate = theBean.getCurrentEstimate();
        m_parallelDegree = theBean.getParallelDegree();
        m_degreeValue = theBean.getDegreeValue();
        // gather object options
        m_currentGranularity = theBean.getCurrentGranularity();
        m_cascade = theBean.getCascade();
        m_invalidateCur = theBean.getInvalidateCur();
        m_createHist = theBean.getCreateHist();
        m_targetObjectClass = theBean.getTargetObjectClass();
        m_retentionPeriod = theBean.getRetentionPeriod();
        // stale options
        m_stalePercentage = theBean.getStalePercentage();
        m_currentStalePercentage = theBean.getCurrentStalePercentage();
        m_incremental = theBean.getIncremental();
        m_publish = theBean.getPublish();

		m_reporting_mode = theBean.getReportingMode();

		m_concurrent = theBean.getConcurrent();
		m_global_temp_table = theBean.getGlobalTempTable();

		m_gathering_mode = theBean.getGatheringMode();
		m_interval = theBean.getInterval();
    }

    /**
     * Get Percentage method
     */
    public String getPercentageMethod() {
        return m_percentageMethod;
    }

    /**
     * Returns a value that is substituted into the gather statistics SQL, so unknown methods yield
     * the text NULL and never an empty string.
     */
    public String getPercentageMethodDisplay() {
        if (m_percentageMethod.equals("estimatePercentage")) {
            return getCurrentEstimate();
        }
        else if (m_percentageMethod.equals("defaultPercentage")) {
            return "DBMS_STATS.AUTO_SAMPLE_SIZE";
        }
        else {
            return "NULL";
        }
    }

    /**
     * Set percentage method
     * @param percentageMethod 
     */
    public void setPercentageMethod(String percentageMethod) {
        m_percentageMethod = percentageMethod;
    }

    /**
     * Get current estimate
     */
    public String getCurrentEstimate() {
        return m_currentEstimate;
    }

    /**
     * Set current estimate
     * @param currentEstimate 
     */
    public void setCurrentEstimate(String currentEstimate) {
        m_currentEstimate = currentEstimate;
    }

    /**
     * Get parallel degree
     */
    public String getParallelDegree() {
        return m_parallelDegree;
    }

    /**
     * Unknown selector values fall back to the SQL literal NULL.
     */
    public String getParallelDegreeDisplay() {
        if (m_parallelDegree.equals("definedParallelDegree")) {
            return m_degreeValue;
        }
        else if (m_parallelDegree.equals("defaultParallelDegree")) {
            return "DBMS_STATS.DEFAULT_DEGREE";
        }
        else if (m_parallelDegree.equals("autoParallelDegree")) {
            return "DBMS_STATS.AUTO_DEGREE";
        }
        else {
            return "NULL";
        }
    }

    /**
     * Set parallel degree
     * @param parallelDegree 
     */
    public void setParallelDegree(String parallelDegree) {
        m_parallelDegree = parallelDegree;
    }

    /**
     * Get degree value
     */
    public String getDegreeValue() {
        return m_degreeValue;
    }

    /**
     * Set degree value
     * @param degreeValue 
     */
    public void setDegreeValue(String degreeValue) {
        m_degreeValue = degreeValue;
    }

    /**
     * Get create histogram option string
     */
    public String getCreateHist() {
        return m_createHist;
    }

    /**
     * Set create histogram option string
     * @param createHist 
     */
    public void setCreateHist(String createHist) {
        m_createHist = createHist;
    }

    /**
     * Get sampling method
     */
    public String getSamplingMethod() {
        return m_samplingMethod;
    }

    /**
     * Get sampling method for block_sample parameter
     */
    public String getBlockSampleMethod() {
        if (m_samplingMethod.equals("blockSample")) {
            return "TRUE";
        }
        else {
            return "FALSE";
        }
    }

    /**
     * Set sampling method
     * @param samplingMethod 
     */
    public void setSamplingMethod(String samplingMethod) {
        m_samplingMethod = samplingMethod;
    }

    /**
     * Get current granularity
     */
    public String getCurrentGranularity() {
        return m_currentGranularity;
    }

    /**
     * Set current granuality
     */
    public void setCurrentGranularity(String currentGranularity) {
        m_currentGranularity = currentGranularity;
    }

    /**
     * get the gather objects
     */
    public String getGatherObjects() {
        return m_gatherObjects;
    }

    /**
     * Get value to substitute in gather Stats sql
     */
    public String getGatherObjectsDisplay() {
        // "gatherObjectsAll" and any unrecognised value both map to plain "GATHER".
        if (m_gatherObjects.equals("gatherObjectsDefault")) {
            return "GATHER AUTO";
        }
        else if (m_gatherObjects.equals("gatherObjectsStale")) {
            return "GATHER STALE";
        }
        else if (m_gatherObjects.equals("gatherObjectsEmpty")) {
            return "GATHER EMPTY";
        }
        else {
            return "GATHER";
        }
    }

    /**
     * Set gather objects Option
     * @param gatherObjects 
     */
    public void setGatherObjects(String gatherObjects) {
        m_gatherObjects = gatherObjects;
    }

    /**
     * Get cascade
     */
    public String getCascade() {
        return m_cascade;
    }

    /**
     * Set cascade
     * @param cascade 
     */
    public void setCascade(String cascade) {
        m_cascade = cascade;
    }
 
 	public String getReportingMode() {
   	    return m_reporting_mode;
	}
 
	public void setReportingMode(String mode) {
	
 	    m_reporting_mode = mode;
	}
 
	
    /**
     * Set invalidate cursors
     * @param invalidateCur 
     */
    public void setInvalidateCur(String invalidateCur) {
        m_invalidateCur = invalidateCur;
    }

    /**
     * Get invalidate cursors
     */
    public String getInvalidateCur() {
        return m_invalidateCur;
    }

    /**
     * Set gather sys
     * @param gatherSys 
     */
    public void setGatherSys(boolean gatherSys) {
        m_gatherSys = gatherSys;
    }

    /**
     * Get gather_sys
     */
    public boolean getGatherSys() {
        return m_gatherSys;
    }

    /**
     * set target object class
     * @param targetObjectClass 
     */
    public void setTargetObjectClass(String targetObjectClass) {
        m_targetObjectClass = targetObjectClass;
    }

    /**
     * get target Object class
     */
    public String getTargetObjectClass() {
        return m_targetObjectClass;
    }

    /**
     * set retention period
     * @param retentionPeriod 
     */
    public void setRetentionPeriod(String retentionPeriod) {
        m_retentionPeriod = retentionPeriod;
    }

    /**
     * get retention period
     */
    public String getRetentionPeriod() {
        return m_retentionPeriod;
    }

    /**
     * Set stale percentage
     * @param stalePercentage 
     */
    public void setStalePercentage(String stalePercentage) {
        m_stalePercentage = stalePercentage;
    }

    /**
     * get stale percentage
     */
    public String getStalePercentage() {
        return m_stalePercentage;
    }

    /**
     * Set current stale percentage
     * @param currentStalePercentage 
     */
    public void setCurrentStalePercentage(String currentStalePercentage) {
        m_currentStalePercentage = currentStalePercentage;
    }

    /**
     * get stale percentage
     */
    public String getCurrentStalePercentage() {
        return m_currentStalePercentage;
    }

    /**
     * Set incremental
     * @param incremental 
     */
    public void setIncremental(String incremental) {
        m_incremental = incremental;
    }

    /**
     * get incremental
     */
    public String getIncremental() {
        return m_incremental;
    }

    /**
     * Set Publish
     * @param publish 
     */
    public void setPublish(String publish) {
        m_publish = publish;
    }

    /**
     * get publish
     */
    public String getPublish() {
        return m_publish;
    }

	    /**
     * Set Concurrent
     * @param concurrent
     */
    public void setConcurrent(String concurrent) {
        m_concurrent = concurrent;
    }

    /**
     * get concurrent
     */
    public String getConcurrent() {
        return m_concurrent;
    }


	public void setGlobalTempTable(String global_temp_table) {

 		m_global_temp_table = global_temp_table;
 	}

	public String getGlobalTempTable() {

	    return m_global_temp_table;
	}


	/**
	 * Get gathering mode
	 * @return String
	 */
	public String getGatheringMode() {
		return m_gathering_mode;
	}

	/**
	 * Set gathering mode
	 * @param mode
	 */
	public void setGatheringMode(String mode) {
		m_gathering_mode = mode;
	}

	/**
	 * Set automatic job interval; values below 1 fall back to 60
	 * @param interval 
	 */
	public void setInterval(int interval) {
		// Values of zero or less are replaced by 60, the same as the field default, so the
		// interval is always at least 1. For example, 0 becomes 60 and 5 stays 5.
		m_interval = (interval >= 1 ? interval
				: 60);
	}

	/**
	 * Get automatic job interval
	 * @return int
	 */
	public int getInterval() {
		return m_interval;
	}

}
