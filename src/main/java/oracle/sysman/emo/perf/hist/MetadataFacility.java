/*
 * Turns a metric name into a new MetricDefinition object. The SYSSTAT_ and PARAMETER_ prefixes
 * pick SysstatMet and ParameterMet. Any other name must be a key in a table the constructor fills
 * with the Top SQL names, each mapped to SQLMet. The class is loaded by reflection, built with its
 * no-argument constructor and given the requested name. One shared instance is made on the first
 * call to any getMetadataFacility overload, and a loading failure is logged and rethrown as
 * MetricNotFoundException.
 */
package oracle.sysman.emo.perf.hist;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class MetadataFacility {

  /**
   * Same text as MetadataConstants.SYSSTAT_PREFIX, which is the constant the prefix test in
   * getMetricDefinition reads.
   */
  public static final String SYSSTAT_PREFIX = "SYSSTAT_";

  private static String PACKAGE_NAME = "oracle.sysman.emo.perf.hist" ;
  /**
   * Full class names for the two prefix-matched cases; table entries store short names instead,
   * and the package is added to them at lookup time.
   */
  public static String SYSSTAT_METRIC_CLASS = PACKAGE_NAME + ".SysstatMet";
  public static String PARAMETER_METRIC_CLASS = PACKAGE_NAME + ".ParameterMet";


//------------------------------------------------------------------------
// P U B L I C   M E T H O D S
//------------------------------------------------------------------------

  public static MetadataFacility getMetadataFacility()
  {
    // The first caller creates the instance and later calls through any overload get that same
    // object, so a version passed afterwards has no effect; the table built does not depend on the
    // version either way.
    if (s_metadataFac == null)
      s_metadataFac = new MetadataFacility("9.0.1");

    return s_metadataFac;
  }

  public static MetadataFacility getMetadataFacility(String version)
  {
    if (s_metadataFac == null)
      s_metadataFac = new MetadataFacility(version);

    return s_metadataFac;
  }

  public MetricDefinition[] getMetricDefinitions()
  {
    return null;
  }

  public MetricDefinition[] getMetricDefinitions(String[] metricNames) throws
    MetricNotFoundException
  {
    // A null array fails here and an empty one yields an empty result; the first name that cannot
    // be resolved throws, so no partly filled array is returned.
    int size = metricNames.length;
    MetricDefinition[] metrics = new MetricDefinition[size];

    for(int i=0; i < size; i++ )
    {
      metrics[i] = getMetricDefinition(metricNames[i]);
    }
    return metrics;
  }

  public MetricDefinition getMetricDefinition(String metricName) throws
    MetricNotFoundException
  {
    MetricDefinition metricDef = null;
    String className = null;
    
    // The prefix tests run before the table lookup: "TOPSQL_GETS" reaches the table and becomes
    // oracle.sysman.emo.perf.hist.SQLMet, while any name starting with SYSSTAT_ skips it. A null
    // name fails on startsWith.
    if(metricName.startsWith(MetadataConstants.SYSSTAT_PREFIX))  
      className = SYSSTAT_METRIC_CLASS;
    else if(metricName.startsWith(MetadataConstants.PARAMETER_PREFIX))
      className = PARAMETER_METRIC_CLASS;
    else
    {
      // For a name not in the table, get returns null and className stays null, so that case
      // reaches the else branch below.
      className = (String)m_metricsTable.get(metricName);
      if(className != null)
        className = PACKAGE_NAME + "." + className;
    }
    if(className != null)
    {
      try
      {
        // Class.newInstance needs an accessible no-argument constructor, and an object whose class
        // is not a MetricDefinition fails the cast with a ClassCastException that is not caught
        // here.
        metricDef =
          (MetricDefinition) Class.forName(className).newInstance();
        // Every call returns a new object, named with the exact requested name rather than the
        // class name.
        metricDef.setMetricName(metricName);
      }
      catch (ClassNotFoundException e)
      {
        // Each failure writes its full stack trace to the shared log and passes on only the
        // exception's message; 1000 is just the writer's starting buffer size.
        StringWriter stack = new StringWriter(1000);
        e.printStackTrace(new PrintWriter(stack));
        HistoricalDataService.s_log.error(stack.toString());
        throw new MetricNotFoundException(e.getMessage());
      }
      catch (InstantiationException e)
      {
        StringWriter stack = new StringWriter(1000);
        e.printStackTrace(new PrintWriter(stack));
        HistoricalDataService.s_log.error(stack.toString());
        throw new MetricNotFoundException(e.getMessage());
      }
      catch (IllegalAccessException e)
      {
        StringWriter stack = new StringWriter(1000);
        e.printStackTrace(new PrintWriter(stack));
        HistoricalDataService.s_log.error(stack.toString());
        throw new MetricNotFoundException(e.getMessage());
      }
    }
    else
      throw new MetricNotFoundException("No class registered for the metric");

    return metricDef;
  }

  public MetricDefinition [] getMetricDefinitions(OraTypeId typeId)
  {
    return null;
  }

  /**
   * The connection is not read; this takes the no-argument path, which uses "9.0.1" only if no
   * instance exists yet.
   */
  public static MetadataFacility getMetadataFacility(EMConnection conn)
  {
    return getMetadataFacility();
  }

  //------------------------------------------------------------------------
  // P R I V A T E   M E T H O D S
  //------------------------------------------------------------------------


  private MetadataFacility(String version)
  {
    // Only the 21 Top SQL names below are registered; TOPSQL_MODULE, TOPSQL_FULL_TEXT and
    // TOPSQL_EXPLAIN_PLAN are not.
    m_metricsTable = new Hashtable();

    // Create entry for each metric name and associate it with a class
    m_metricsTable.put(MetadataConstants.TOPSQL_BUFFER_GETS,        "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_CPU_TIME,           "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_DISK_READS,         "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_ELAPSED_TIME,       "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_EXECUTIONS,         "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_PARSE_CALLS,        "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_ROWS_PROCESSED,     "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_SHARABLE_MEM,       "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_VERSION_COUNT,      "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_SORTS,              "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_PER_EXEC_CPU,       "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_PER_EXEC_ELAPSED,   "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_PER_EXEC_GETS,      "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_PER_EXEC_READS,     "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_PER_EXEC_ROWS,      "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_PERCENT_OF_GETS,    "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_PERCENT_OF_READS,   "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_PERCENT_OF_ELAPSED, "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_IOWAIT,             "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_CCWAIT,             "SQLMet");
    m_metricsTable.put(MetadataConstants.TOPSQL_APWAIT,             "SQLMet");
  }

  //------------------------------------------------------------------------
  // P R I V A T E   F I E L D S
  //------------------------------------------------------------------------

  private Hashtable m_metricsTable = null;


  /**
   * Singleton prototype instance.
   */
  private static MetadataFacility s_metadataFac;

}
