package oracle.sysman.emo.util.stats;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;

public class StatsBean extends DBJobObject implements StatsConstants
{
	private static final Log4jLogger s_log =
			Log4jLogger.getInstance("em.jobs");
	private StatsGatherOptions       m_defaultParams;

	private String m_launchType = "database";
	private String m_actionType = "gather";

	private StatsGatherOptions m_gatherStatsOptions;
	private StatsGatherOptions m_oraRecGatherStatsOptions;

	private ResourceBundle m_resources;

	private ArrayList<String> m_granularityKeys   = new ArrayList<String>();
	private ArrayList<String> m_granularityValues = new ArrayList<String>();

	private Map<String, String> gatheringModeMap = new LinkedHashMap<String, String>();
	Iterator<String>            gatheringModeKeysIterator;
	Iterator<String>            gatheringModeValuesIterator;

	/**
	 * helper method that generates granularity sql
	 */
	private boolean generateGranularitySql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		// On 10 and later the granularity argument is always written, even when it is null, which
		// yields granularity=> 'null'.
		if (getIfVersion10OrHigher())
		{
			// Each generator takes parameterAdded to decide whether a comma separator is needed,
			// and returns true once it has appended anything; the callers chain these flags in
			// order.
			if (parameterAdded)
				cmdBuf.append(", \ngranularity=> '");
			else
				cmdBuf.append(" \ngranularity=> '");
			cmdBuf.append(m_gatherStatsOptions.getCurrentGranularity());
			cmdBuf.append("'");
			parameterAdded = true;
		}
		else
		{
			// Before 10 the argument is left out when it is null or DEFAULT, so the procedure's
			// own default applies; the null check must come first to avoid a NullPointerException.
			if ((m_gatherStatsOptions.getCurrentGranularity() != null) &&
					!m_gatherStatsOptions.getCurrentGranularity()
							.equals("DEFAULT"))
			{
				if (parameterAdded)
					cmdBuf.append(", \ngranularity=> '");
				else
					cmdBuf.append(" \ngranularity=> '");
				cmdBuf.append(m_gatherStatsOptions.getCurrentGranularity());
				cmdBuf.append("'");
				parameterAdded = true;
			}
		}

		return parameterAdded;
	}

	/**
	 * helper method that generates method_opt sql
	 */
	private boolean generateMethodOptionsSql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		// On 10 and later method_opt is always written, even when it is null.
		if (getIfVersion10OrHigher())
		{
			if (parameterAdded)
				cmdBuf.append(", \nmethod_opt=> '");
			else
				cmdBuf.append(" \nmethod_opt=> '");
			cmdBuf.append(m_gatherStatsOptions.getCreateHist());
			cmdBuf.append("'");
			parameterAdded = true;
		}
		else
		{
			// Before 10 the argument is left out when it is null or equal to FOR ALL COLUMNS SIZE
			// 1, so the procedure's default applies.
			if ((m_gatherStatsOptions.getCreateHist() != null) &&
					!m_gatherStatsOptions.getCreateHist()
							.equals("FOR ALL COLUMNS SIZE 1"))
			{
				if (parameterAdded)
					cmdBuf.append(", \nmethod_opt=> '");
				else
					cmdBuf.append(" \nmethod_opt=> '");
				cmdBuf.append(m_gatherStatsOptions.getCreateHist());
				cmdBuf.append("'");
				parameterAdded = true;
			}
		}

		return parameterAdded;
	}

	/**
	 * helper method that generates estimate_percent and block_sample sql
	 */
	private boolean generateMethodSql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		// getPercentageMethod and getSamplingMethod must not be null, because equals is called on
		// them directly.
		if (m_gatherStatsOptions.getPercentageMethod()
				.equals("estimatePercentage"))
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> ");
			else
				cmdBuf.append(" \nestimate_percent=> ");
			cmdBuf.append(m_gatherStatsOptions.getCurrentEstimate());
			// block_sample is only appended after an estimate_percent value, never by itself; it
			// carries its own leading comma because estimate_percent has always come before it.
			if (m_gatherStatsOptions.getSamplingMethod()
					.equals("blockSample"))
			{
				cmdBuf.append(", \nblock_sample=> TRUE");
			}
			parameterAdded = true;
		}
		else if (m_gatherStatsOptions.getPercentageMethod()
				.equals("defaultPercentage"))
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> ");
			else
				cmdBuf.append(" \nestimate_percent=> ");
			cmdBuf.append("DBMS_STATS.AUTO_SAMPLE_SIZE");
			if (m_gatherStatsOptions.getSamplingMethod()
					.equals("blockSample"))
			{
				cmdBuf.append(", \nblock_sample=> TRUE");
			}
			parameterAdded = true;
		}
		else if (getIfVersion10OrHigher())
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> null");
			else
				cmdBuf.append(" \nestimate_percent=> null");
			parameterAdded = true;
		}

		return parameterAdded;
	}

	/**
	 * generates cascade sql
	 */
	private boolean generateCascadeSql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		return generateCascadeSql(cmdBuf, parameterAdded, m_gatherStatsOptions, this.getTargetConnection());
	}

	/**
	 * generates cascade sql
	 */
	public static boolean generateCascadeSql(StringBuffer cmdBuf, boolean parameterAdded, StatsGatherOptions options, EMConnection conn)
	{
		// getCascade must not be null. This static form lets callers without a bean build the
		// clause from their own options and connection.
		if (options.getCascade().equals("TRUE"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \ncascade=> TRUE");
			else
				cmdBuf.append(" \ncascade=> TRUE");
			parameterAdded = true;
		}
		else if (options.getCascade().equals("DBMS_STATS.AUTO_CASCADE"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \ncascade=> ");
			else
				cmdBuf.append(" \ncascade=> ");
			cmdBuf.append(options.getCascade());
			parameterAdded = true;
		}
		else if (conn.isVersionEqualOrHigher("10.0"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \ncascade=> FALSE");
			else
				cmdBuf.append(" \ncascade=> FALSE");
			parameterAdded = true;
		}

		return parameterAdded;
	}

	/**
	 * generates no_invalidate sql
	 */
	private boolean generateInvalidateCurSql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		// getInvalidateCur is the reverse of no_invalidate: an invalidate value of FALSE is
		// written as no_invalidate=> TRUE, and TRUE as FALSE.
		if (m_gatherStatsOptions.getInvalidateCur().equals("FALSE"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \nno_invalidate=> TRUE");
			else
				cmdBuf.append(" \nno_invalidate=> TRUE");
			parameterAdded = true;
		}
		else if (m_gatherStatsOptions.getInvalidateCur().equals("DBMS_STATS.AUTO_INVALIDATE"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \nno_invalidate=> ");
			else
				cmdBuf.append(" \nno_invalidate=> ");
			cmdBuf.append(m_gatherStatsOptions.getInvalidateCur());
			parameterAdded = true;
		}
		else if (getIfVersion10OrHigher() &&
				m_gatherStatsOptions.getInvalidateCur().equals("TRUE"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \nno_invalidate=> FALSE");
			else
				cmdBuf.append(" \nno_invalidate=> FALSE");
			parameterAdded = true;
		}

		return parameterAdded;
	}

	/**
	 * generates estimate_percent sql for indexes
	 */
	private boolean generateIndexMethodSql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		// Same as generateMethodSql but without block_sample, which is never written for indexes.
		if (m_gatherStatsOptions.getPercentageMethod()
				.equals("estimatePercentage"))
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> ");
			else
				cmdBuf.append(" \nestimate_percent=> ");
			cmdBuf.append(m_gatherStatsOptions.getCurrentEstimate());
			parameterAdded = true;
		}
		else if (m_gatherStatsOptions.getPercentageMethod()
				.equals("defaultPercentage"))
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> ");
			else
				cmdBuf.append(" \nestimate_percent=> ");
			cmdBuf.append("DBMS_STATS.AUTO_SAMPLE_SIZE");
			parameterAdded = true;
		}
		else if (getIfVersion10OrHigher())
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> null");
			else
				cmdBuf.append(" \nestimate_percent=> null");
			parameterAdded = true;
		}

		return parameterAdded;
	}


	/**
	 * Oracle recommended default for 12c - 11g defaults plus the
	 * concurrent and global temp table options
	 */
	public void setOracleRecommendedDefaults12g()
	{
		// Runs the 11g and 10g defaults first; concurrent and global temp table are set only on
		// the working options, not on m_oraRecGatherStatsOptions.
		setOracleRecommendedDefaults11g();
		m_gatherStatsOptions.setConcurrent(m_defaultParams.getConcurrent());
		m_gatherStatsOptions.setGlobalTempTable(m_defaultParams.getGlobalTempTable());
	}
	/**
	 * Oracle recommended default for 11g
	 */
	public void setOracleRecommendedDefaults11g()
	{
		// call 10g recommended defaults
		setOracleRecommendedDefaults10g();
		m_gatherStatsOptions.setCurrentStalePercentage(m_defaultParams.getCurrentStalePercentage());
		m_gatherStatsOptions.setIncremental(m_defaultParams.getIncremental());
		m_gatherStatsOptions.setPublish(m_defaultParams.getPublish());
		// The recommended copy is kept in step so the options in use can later be compared with,
		// or reset to, the recommended values.
		m_oraRecGatherStatsOptions.setCurrentStalePercentage(m_defaultParams.getCurrentStalePercentage());
		m_oraRecGatherStatsOptions.setIncremental(m_defaultParams.getIncremental());
		m_oraRecGatherStatsOptions.setPublish(m_defaultParams.getPublish());
	}

	/**
	 * Oracle recommended default for 10g
	 */
	public void setOracleRecommendedDefaults10g()
	{
		// m_defaultParams must be set before any of the recommended-default setters run, or they
		// throw a NullPointerException.
		m_gatherStatsOptions.setGatherObjects("gatherObjectsDefault");
		m_gatherStatsOptions.setPercentageMethod(m_defaultParams.getPercentageMethod());
		m_gatherStatsOptions.setCurrentEstimate(m_defaultParams.getCurrentEstimate());
		m_gatherStatsOptions.setParallelDegree(m_defaultParams.getParallelDegree());
		m_gatherStatsOptions.setDegreeValue(m_defaultParams.getDegreeValue());
		m_gatherStatsOptions.setCurrentGranularity(m_defaultParams.getCurrentGranularity());
		m_gatherStatsOptions.setCascade(m_defaultParams.getCascade());
		m_gatherStatsOptions.setCreateHist(m_defaultParams.getCreateHist());
		m_gatherStatsOptions.setInvalidateCur(m_defaultParams.getInvalidateCur());
		m_gatherStatsOptions.setSamplingMethod("rowSample");

		m_oraRecGatherStatsOptions.setGatherObjects("gatherObjectsDefault");
		m_oraRecGatherStatsOptions.setPercentageMethod(m_defaultParams.getPercentageMethod());
		m_oraRecGatherStatsOptions.setCurrentEstimate(m_defaultParams.getCurrentEstimate());
		m_oraRecGatherStatsOptions.setParallelDegree(m_defaultParams.getParallelDegree());
		m_oraRecGatherStatsOptions.setDegreeValue(m_defaultParams.getDegreeValue());
		m_oraRecGatherStatsOptions.setCurrentGranularity(m_defaultParams.getCurrentGranularity());
		m_oraRecGatherStatsOptions.setCascade(m_defaultParams.getCascade());
		m_oraRecGatherStatsOptions.setCreateHist(m_defaultParams.getCreateHist());
		m_oraRecGatherStatsOptions.setInvalidateCur(m_defaultParams.getInvalidateCur());
		m_oraRecGatherStatsOptions.setSamplingMethod("rowSample");
	}

	/**
	 * Oracle recommended default for versions below 10g
	 */
	public void setOracleRecommendedDefaultsNot10gOrHigher()
	{
		// set default options for pre-10g versions
		if (getIfVersion9OrHigher())
			m_gatherStatsOptions.setPercentageMethod("defaultPercentage");
		else
			m_gatherStatsOptions.setPercentageMethod("allRows");
		m_gatherStatsOptions.setSamplingMethod("rowSample");
		m_gatherStatsOptions.setCascade("TRUE");
		m_gatherStatsOptions.setGatherSys(false);
		m_gatherStatsOptions.setParallelDegree("nullDegree");
		m_gatherStatsOptions.setCurrentGranularity("DEFAULT");
		m_gatherStatsOptions.setInvalidateCur("TRUE");
		m_gatherStatsOptions.setCreateHist("FOR ALL COLUMNS SIZE 1");
		if (getIfVersion9OrHigher())
			m_gatherStatsOptions.setGatherObjects("gatherObjectsDefault");
		else
			m_gatherStatsOptions.setGatherObjects("gatherObjectsAll");

		// Pre-10 defaults are fixed literals rather than m_defaultParams; the recommended copy
		// takes its values from the working options, so they must be set first.
		m_oraRecGatherStatsOptions.setGatherObjects(m_gatherStatsOptions.getGatherObjects());
		m_oraRecGatherStatsOptions.setPercentageMethod(m_gatherStatsOptions.getPercentageMethod());
		m_oraRecGatherStatsOptions.setCurrentEstimate(m_gatherStatsOptions.getCurrentEstimate());
		m_oraRecGatherStatsOptions.setParallelDegree(m_gatherStatsOptions.getParallelDegree());
		m_oraRecGatherStatsOptions.setDegreeValue(m_gatherStatsOptions.getDegreeValue());
		m_oraRecGatherStatsOptions.setCurrentGranularity(m_gatherStatsOptions.getCurrentGranularity());
		m_oraRecGatherStatsOptions.setCascade(m_gatherStatsOptions.getCascade());
		m_oraRecGatherStatsOptions.setCreateHist(m_gatherStatsOptions.getCreateHist());
		m_oraRecGatherStatsOptions.setInvalidateCur(m_gatherStatsOptions.getInvalidateCur());
		m_oraRecGatherStatsOptions.setSamplingMethod(m_gatherStatsOptions.getSamplingMethod());
	}

	/**
	 * Set the Oracle recommended defaults
	 */
	public void setOracleRecommendedDefaults()
	{
		// Checks run from the newest version down, because each higher check also holds for the
		// older versions.
		if (getIfVersion12OrHigher())
			setOracleRecommendedDefaults12g();
		else if (getIfVersion11OrHigher())
			setOracleRecommendedDefaults11g();
		else if (getIfVersion10OrHigher())
			setOracleRecommendedDefaults10g();
		else
			setOracleRecommendedDefaultsNot10gOrHigher();
	}

	/**
	 * The display text is the key and the mode keyword is the value; LinkedHashMap keeps the
	 * insertion order so keys and values line up position by position.
	 */
	public void initializeGatheringModes()
	{

		gatheringModeMap.put(getMessage("GATHERING_DEFAULT"), "NOWORKLOAD");
		gatheringModeMap.put(getMessage("GATHERING_INTERVAL"), "INTERVAL");
		gatheringModeMap.put(getMessage("GATHERING_START"), "START");
		gatheringModeMap.put(getMessage("GATHERING_STOP"), "STOP");

		gatheringModeKeysIterator = gatheringModeMap.keySet()
				.iterator();
		gatheringModeValuesIterator = gatheringModeMap.values()
				.iterator();
	}

	/**
	 * Resets both iterators, so a page that lists the keys can then call getGatheringModeKey and
	 * getGatheringModeValue once per entry, in step.
	 */
	public Set getGatheringModeKeys()
	{
		gatheringModeKeysIterator = gatheringModeMap.keySet()
				.iterator();
		gatheringModeValuesIterator = gatheringModeMap.values()
				.iterator();

		return gatheringModeMap.keySet();
	}

	/**
	 * Throws NoSuchElementException once called more times than there are entries since the last
	 * reset.
	 */
	public String getGatheringModeKey()
	{
		return gatheringModeKeysIterator.next();
	}

	public String getGatheringModeValue()
	{
		return gatheringModeValuesIterator.next();
	}

	public void initializeGranularityKeys()
	{

		// Keys and values are parallel lists; index i of one matches index i of the other. AUTO
		// and GLOBAL AND PARTITION are offered only on 10 and later, DEFAULT only before.
		if (getIfVersion10OrHigher())
		{
			m_granularityKeys = new ArrayList<String>(6);
			m_granularityKeys.add(getMessage("AUTO"));
			m_granularityKeys.add(getMessage("GLOBAL_AND_PARTITION"));
			m_granularityKeys.add(getMessage("ALL"));
			m_granularityKeys.add(getMessage("GLOBAL"));
			m_granularityKeys.add(getMessage("PARTITION"));
			m_granularityKeys.add(getMessage("SUBPARTITION"));

			m_granularityValues = new ArrayList<String>(6);
			m_granularityValues.add("AUTO");
			m_granularityValues.add("GLOBAL AND PARTITION");
			m_granularityValues.add("ALL");
			m_granularityValues.add("GLOBAL");
			m_granularityValues.add("PARTITION");
			m_granularityValues.add("SUBPARTITION");
		}
		else
		{
			m_granularityKeys = new ArrayList<String>(5);
			m_granularityKeys.add(getMessage("DEFAULT"));
			m_granularityKeys.add(getMessage("ALL"));
			m_granularityKeys.add(getMessage("GLOBAL"));
			m_granularityKeys.add(getMessage("PARTITION"));
			m_granularityKeys.add(getMessage("SUBPARTITION"));

			m_granularityValues = new ArrayList<String>(5);
			m_granularityValues.add("DEFAULT");
			m_granularityValues.add("ALL");
			m_granularityValues.add("GLOBAL");
			m_granularityValues.add("PARTITION");
			m_granularityValues.add("SUBPARTITION");
		}
	}

	public boolean getIfVersion11OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("11.0"))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return true;
		}
	}

	public boolean getIfVersion12OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("12.0"))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return false;
		}
	}

	public boolean getIfVersionNot11OrHigher()
	{
		return !getIfVersion11OrHigher();
	}

	public boolean getIfVersion10OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("10.0"))
				return false;
			else
				return true;
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return true;
		}
	}

	public boolean getIfVersion10GR2OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("10.2.0.0"))
				return false;
			else
				return true;
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return true;
		}
	}

	public boolean getIfVersion9OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("9.0"))
				return false;
			else
				return true;
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return true;
		}
	}

	public boolean getIfVersion92OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("9.2"))
				return false;
			else
				return true;
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return true;
		}
	}

	/**
	 * A loaded m_resources bundle takes precedence; otherwise the StatsMsg bundle is loaded for
	 * the bean's locale on every call.
	 */
	public String getMessage(String id)
	{
		if (m_resources != null)
		{
			return m_resources.getString(id);
		}
		else
		{
			ResourceBundle rb = ResourceBundle.getBundle(StatsMsg.class.getName(),
				this.getLocale());

			return rb.getString(id);
		}
	}

	public String getDBObjectMessage(String id)
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
				this.getLocale());

		return rb.getString(id);
	}

	public String getRecommendedOptionsTip()
	{
		// Database, schema and dictionary-object launches get the database tip; every other launch
		// type gets the schema-object tip.
		if (!m_launchType.equals("database") && !m_launchType.equals("schema") && !m_launchType.equals("dictionaryObjects"))
			return getMessage("ACTION_RECOMM_OPTION_SCHEMA_OBJ_TIP");
		else
			return getMessage("ACTION_RECOMM_OPTION_DB_TIP");
	}

	public boolean getSupportsRestore()
	{
		if (!m_launchType.equals("database") && !m_launchType.equals("schema") && !m_launchType.equals("dictionaryObjects") && !m_launchType.equals("tables") && !m_launchType.equals("fixedObjects"))
		{
			return false;
		}
		else if (getIfVersion10OrHigher())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for the database
	 */
	public boolean getIfOpSupportedByDatabase()
	{
		// Autonomous database targets refuse every action at the database level before any action
		// type is checked.
		if (DBSpaUtil.isAutonomousDatabase(m_targetType))
		{
			return false;
		}
		else if (m_actionType.equals("gather") || m_actionType.equals("delete"))
		{
			return true;
		}
		else if (getIfVersion10OrHigher() && m_actionType.equals("restore"))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for system
	 */
	public boolean getIfOpSupportedBySystem()
	{

		if ((m_actionType.equals("gather") || m_actionType.equals("delete") || m_actionType.equals("restore")) && DBSpaUtil.isAutonomousDatabase(m_targetType))
		{
			return false;

		}
		else if (m_actionType.equals("gather") || m_actionType.equals("delete") || m_actionType.equals("restore"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for fixed objects
	 */
	public boolean getIfOpSupportedByFixedObjects()
	{
		// Needs 10 or later, a non-autonomous target, and either the analyze-any-dictionary
		// privilege or the SYSDBA role.
		if (getIfVersion10OrHigher() && (m_actionType.equals("gather") || m_actionType.equals("delete") || m_actionType.equals("restore")) && !DBSpaUtil.isAutonomousDatabase(m_targetType) && (this.getHasAnalyzeAnyDictPrivs() || this.getTargetRole().equalsIgnoreCase("SYSDBA")))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for dictionary objects
	 */
	public boolean getIfOpSupportedByDictionaryObjects()
	{
		// && binds tighter than ||: both analyze privileges together, or else the SYSDBA role
		// alone, are enough.
		if (getIfVersion10OrHigher() && (m_actionType.equals("gather") || m_actionType.equals("delete") || m_actionType.equals("restore")) && !DBSpaUtil.isAutonomousDatabase(m_targetType) && (this.getHasAnalyzeAnyDictPrivs() && this.getHasAnalyzeAnyPrivs() || this.getTargetRole().equalsIgnoreCase("SYSDBA")))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for schema
	 */
	public boolean getIfOpSupportedBySchema()
	{
		if (m_actionType.equals("gather") || m_actionType.equals("delete"))
		{
			return true;
		}
		else if (getIfVersion10OrHigher() && (m_actionType.equals("restore") || m_actionType.equals("lock") || m_actionType.equals("unlock")))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for table
	 */
	public boolean getIfOpSupportedByTables()
	{
		if (m_actionType.equals("gather") || m_actionType.equals("delete"))
		{
			return true;
		}
		else if (getIfVersion10OrHigher() && (m_actionType.equals("restore") || m_actionType.equals("lock") || m_actionType.equals("unlock")))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for index
	 */
	public boolean getIfOpSupportedByIndexes()
	{
		if (m_actionType.equals("gather") || m_actionType.equals("delete"))
			return true;
		else
			return false;
	}

	public boolean getSupportsCascade()
	{
		if (!getLaunchType().equals("database") && !getLaunchType().equals("schema") && !getLaunchType().equals("dictionaryObjects") && !getLaunchType().equals("tables"))
			return false;
		else
			return true;
	}

	/**
	 * Reporting mode is always off here.
	 */
	public boolean getSupportsReportingMode()
	{
		return false;
	}

	public boolean getSupportsPublish()
	{
		boolean supportPublish = false;
		if (DBSpaUtil.isAutonomousDatabase(getTargetType()))
		{
			supportPublish = false;
		}
		else
		{
			if (getIfVersion11OrHigher())
			{
				supportPublish = true;
			}
		}
		return supportPublish;
	}

	public boolean getSupportsConcurrent()
	{
		if (getIfVersion12OrHigher() && (getLaunchType().equals("database") ||
				getLaunchType()
						.equals("schema") ||
				getLaunchType()
						.equals("dictionaryObjects") ||
				getLaunchType()
						.equals("tables") ||
				getLaunchType()
						.equals("system")
		))
			return true;
		else
			return false;
	}

	public boolean getSupportsGlobalTempTable()
	{
		if (getIfVersion12OrHigher() && (getLaunchType().equals("database") ||
				getLaunchType()
						.equals("schema") ||
				getLaunchType()
						.equals("dictionaryObjects") ||
				getLaunchType()
						.equals("tables") ||
				getLaunchType()
						.equals("system")
		))
			return true;
		else
			return false;
	}

	public boolean getSupportsSampleMethod()
	{
		if (!getLaunchType().equals("database") && !getLaunchType().equals("schema") && !getLaunchType().equals("dictionaryObjects") && !getLaunchType().equals("tables"))
			return false;
		else
			return true;
	}

	public boolean getSupportsGatherOptions()
	{
		if (!getLaunchType().equals("database") && !getLaunchType().equals("schema") && !getLaunchType().equals("dictionaryObjects"))
			return false;
		else
			return true;
	}

	public boolean getSupportsGatherSysOptions()
	{
		// Gathering SYS objects is offered only for a database launch on 9.2 or later.
		if (getLaunchType().equals("database") && getIfVersion92OrHigher())
			return true;
		else
			return false;
	}
}
