package oracle.sysman.emo.perf.bean.sql.eval;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Properties;

import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;

import org.apache.log4j.Category;

/**  
 *  Evaluator for SQL execution entities.
 **/

public class SqlEvaluator {

    // Initialize Log4j logging utility
    private static final Category log =  Category.getInstance(SqlEvaluator.class);

    /**  Constant representing "clear" (not a problem) (0-15) */
    private static final int CLEAR_LEVEL = 15;
    
    /**  Constant representing "warning" (15-20) */
    private static final int WARNING_LEVEL = 20;
    
    /**  Constant representing "critical" (20-25) */
    private static final int CRITICAL_LEVEL = 25;
    
    /**  Constant representing "maximum" (25-30+) */
    private static final int MAX_LEVEL = 30;
    
    // Severity rank calculation maps all significant magnitudes into
    // one of 5 warning levels and 5 critical levels.
    
    /**  Number of warning level ranges */
    private static final int NUM_WARNING_LEVELS = 5;
    
    /**  Number of critical level ranges */
    private static final int NUM_CRITICAL_LEVELS = 5;
    
    /**  Width of the warning level range */
    private static final int WARNING_DELTA = 5;
    
    /**  Width of the critical level range */
    private static final int CRITICAL_DELTA = 5;
    
    /**
     *  Calculate a problem severity ranking
     *  @param derived_warning_level The base value for the warning level (in absolute units)
     *  @param derived_critical_level The base value for the critical level (in absolute units)
     *  @param derived_metric The actual metric value for the evaluation (in same units as warning_level/critical_level values)
     *  @return Severity ranking (numeric)
     **/

    static public double calcSeverityRanking (double derived_warning_level, double derived_critical_level, double derived_metric)
    {
        // A metric below the warning level, or a critical level under the warning level, falls
        // through and keeps the clear rank of 15.
        double severity = CLEAR_LEVEL;   // default = no problem
        double  derived_delta = (derived_critical_level - derived_warning_level);
        
        // if derived_delta is 0, have no range, linear interpolation does not apply.
        // 
        if (derived_delta == 0) {
            // When the warning and critical levels are equal, the result is critical whatever the
            // metric is, even if the metric is below both levels.
            severity = CRITICAL_LEVEL;
        // otherwise determine whether in warning or critical range.
        } else if (derived_delta > 0) {  // sanity check on derived_critical_level
            
            if (derived_metric >= derived_critical_level) {
                severity = CRITICAL_LEVEL;
                // figure out which critical level range we are in and compute corresponding rank
                for (int i=(NUM_CRITICAL_LEVELS - 1); i > 0; i--) {
                    if (derived_metric >= derived_critical_level
                        + ((float)i/(float)NUM_CRITICAL_LEVELS) * derived_delta)
                    {
                        severity = CRITICAL_LEVEL
                            + ((float)i/(float)NUM_CRITICAL_LEVELS) * CRITICAL_DELTA;
                        return severity;
                    }
                }
                
            } else if (derived_metric >= derived_warning_level) {
                severity = WARNING_LEVEL;
                // figure out which warning level range we are in and compute corresponding rank
                for (int i=(NUM_WARNING_LEVELS - 1); i > 0; i--) {
                    if (derived_metric >= derived_warning_level
                        + ((float)i/(float)NUM_WARNING_LEVELS) * derived_delta)
                    {
                        severity = WARNING_LEVEL
                            + ((float)i/(float)NUM_WARNING_LEVELS) * WARNING_DELTA;
                        return severity;
                    }
                }
            }
        }
        
        return severity;
    }
    
    
    /**
     *  Return 1 if the problem class code passed is <= 3,
     *  2 otherwise.
     *  @param problem A SQL problem
     *  @return Category code
     **/
    
    static public int categorize(SqlProblem problem)
    {
        return problem.getProblemClassCode() <= 3
            ? 1
            : 2;
    }
    
    
    // helper method to extract customization value from properties list
    
    static private  long getCustomization (Properties customizations, String propertyName, long defaultValue) {
        // A null property set, a missing property or an unparsable value all return the default.
        long value = defaultValue;
        if (customizations != null) {
            String  strVal = customizations.getProperty(propertyName);
            if (strVal != null) {
                try {
                    value = Long.parseLong(strVal);
                } catch (NumberFormatException nfe) {
                    // ignore - use default
                }
            }
        }
        return value;
    }

    static private  float getCustomization (Properties customizations, String propertyName, float defaultValue) {
        float value = defaultValue;
        if (customizations != null) {
            String  strVal = customizations.getProperty(propertyName);
            if (strVal != null) {
                try {
                    value = Float.parseFloat(strVal);
                } catch (NumberFormatException nfe) {
                    // ignore - use default
                }
            }
        }
        return value;
    }
    
    /** 
     *  list of problem classes
     * 
     **/
    private LinkedList  m_problemClasses = new LinkedList();

    /**
     *   Metric configurations, for properties supplied on constructor
     */
    private long m_largeTableScanBytes;                 // warning volume
    private long m_largeIndexScanBytes;                 // warning volume
    private long m_largeCartesianJoinCardinality;       // warning rows
    private long m_largeOuterJoinCardinality;           // warning rows
    private float m_sharableMbWarning;
    private float m_sharableMbCritical;
    private long m_largeExecutionCount;
    private float m_parseRateWarning;                   // some number between 0 and 1
    private float m_parseRateCritical;                  // some number between 0 and 1
    private long  m_largeTableScanVolumeWarning;        // bytes
    private long  m_largeTableScanVolumeCritical;       // bytes
    private long  m_largeIndexScanVolumeWarning;        // bytes
    private long  m_largeIndexScanVolumeCritical;       // bytes
    
    /**
     *   Initialize an evaluator with metric properties
     * 
     *   @param customizations Properties with metric value customization
     * 
     **/
    
    public SqlEvaluator (Properties customizations)
    {
        // Each threshold can be overridden by a property with the given name. Parse failures fall
        // back to the default silently.
        m_largeTableScanBytes = getCustomization(customizations, "LargeTableScan", 10240);
        m_largeIndexScanBytes = getCustomization(customizations, "LargeIndexScan", 40960);
        m_largeCartesianJoinCardinality                 // cartesian join of two 1000-row tables
            = getCustomization(customizations, "LargeCartesianJoin", 1000000);  // "warning" level only
        m_largeOuterJoinCardinality                     // cartesian join of two 1000-row tables
            = getCustomization(customizations, "LargeOuterJoin", 1000000);      // "warning" level only
        m_largeExecutionCount
            = getCustomization(customizations, "LargeExecutionCount", 10000);

        m_sharableMbWarning
            = getCustomization(customizations, "SharableMemory.Warning", 1.0F);
        m_sharableMbCritical
            = getCustomization(customizations, "SharableMemory.Critical", 2.0F);
        m_parseRateWarning
            = getCustomization(customizations, "ParseRate.Warning", 0.2F);
        m_parseRateCritical
            = getCustomization(customizations, "ParseRate.Critical", 0.8F);
        
        m_largeTableScanVolumeWarning
            = getCustomization(customizations, "LargeTableScanVolume.Warning", (10 * 1024)); // 10 kb
        m_largeTableScanVolumeCritical
            = getCustomization(customizations, "LargeTableScanVolume.Critical", (10 * 1024 * 1024)); // 10 mb
        m_largeIndexScanVolumeWarning
            = getCustomization(customizations, "LargeIndexScanVolume.Warning", (40 * 1024)); // 40 kb
        m_largeIndexScanVolumeCritical
            = getCustomization(customizations, "LargeIndexScanVolume.Critical", (5 * 1024 * 1024)); // 5 mb
    }
    
    
    /**
     *  Default constructor - initialize with no customizations.
     * 
     **/
    
    public SqlEvaluator ()
    {
        // An empty property set means every threshold takes its default.
        this(new Properties());
    }
    
    
    /**
     *  Add a problem class to an evaluator - the only way
     *  for the problem class to be included.
     * 
     *  @param problemClass The type of problem to add to this evaluator
     *  
     **/
    
    public void addProblemClass (SqlProblemClass problemClass)
    {
        // Problem classes are checked in the order they are added. Adding the same class twice
        // makes it run twice.
        m_problemClasses.addLast(problemClass);
    }

    
    /** Remove all classes currently registered to this evaluator.
      */
    public void removeAllProblemClasses ()
    {
        m_problemClasses.clear();
    }
    
    // accessors for metrics values.
    
    public long getLargeTableScanBytes() {
        return m_largeTableScanBytes;
    }

    public void setLargeTableScanBytes(long largeTableScanBytes) {
        this.m_largeTableScanBytes = largeTableScanBytes;
    }

    public long getLargeIndexScanBytes() {
        return m_largeIndexScanBytes;
    }

    public void setLargeIndexScanBytes(long largeIndexScanBytes) {
        this.m_largeIndexScanBytes = largeIndexScanBytes;
    }

    public long getLargeCartesianJoinCardinality() {
        return m_largeCartesianJoinCardinality;
    }

    public void setLargeCartesianJoinCardinality(
            long largeCartesianJoinCardinality) {
        this.m_largeCartesianJoinCardinality = largeCartesianJoinCardinality;
    }

    public long getLargeOuterJoinCardinality() {
        return m_largeOuterJoinCardinality;
    }

    public void setLargeOuterJoinCardinality(long largeOuterJoinCardinality) {
        this.m_largeOuterJoinCardinality = largeOuterJoinCardinality;
    }

    public float getSharableMbWarning() {
        return m_sharableMbWarning;
    }

    public void setSharableMbWarning(float sharableMbWarning) {
        this.m_sharableMbWarning = sharableMbWarning;
    }

    public float getSharableMbCritical() {
        return m_sharableMbCritical;
    }

    public void setSharableMbCritical(float sharableMbCritical) {
        this.m_sharableMbCritical = sharableMbCritical;
    }

    public long getLargeExecutionCount() {
        return m_largeExecutionCount;
    }

    public void setLargeExecutionCount(long largeExecutionCount) {
        this.m_largeExecutionCount = largeExecutionCount;
    }

    public float getParseRateWarning() {
        return m_parseRateWarning;
    }

    public void setParseRateWarning(float parseRateWarning) {
        this.m_parseRateWarning = parseRateWarning;
    }

    public float getParseRateCritical() {
        return m_parseRateCritical;
    }

    public void setParseRateCritical(float parseRateCritical) {
        this.m_parseRateCritical = parseRateCritical;
    }

    public long getLargeTableScanVolumeWarning() {
        return m_largeTableScanVolumeWarning;
    }

    public void setLargeTableScanVolumeWarning(long largeTableScanVolumeWarning) {
        this.m_largeTableScanVolumeWarning = largeTableScanVolumeWarning;
    }

    public long getLargeTableScanVolumeCritical() {
        return m_largeTableScanVolumeCritical;
    }

    public void setLargeTableScanVolumeCritical(
            long largeTableScanVolumeCritical) {
        this.m_largeTableScanVolumeCritical = largeTableScanVolumeCritical;
    }

    public long getLargeIndexScanVolumeWarning() {
        return m_largeIndexScanVolumeWarning;
    }

    public void setLargeIndexScanVolumeWarning(long largeIndexScanVolumeWarning) {
        this.m_largeIndexScanVolumeWarning = largeIndexScanVolumeWarning;
    }

    public long getLargeIndexScanVolumeCritical() {
        return m_largeIndexScanVolumeCritical;
    }

    public void setLargeIndexScanVolumeCritical(
            long largeIndexScanVolumeCritical) {
        this.m_largeIndexScanVolumeCritical = largeIndexScanVolumeCritical;
    }
    
    /** 
     *  Evaluate SQL to identify problems.
     *
     *  @param sqlEntity  The SQL entity to evaluate 
     * 
     *  @return Linked list of values of class SqlProblem.
     *     Each SqlProblem entry
     *     gives the SQL id and problem class id for a specific
     *     SQL problem.
     *
     **/

    public LinkedList evaluate (SqlEntity sqlEntity)
    {
        LinkedList problems = new LinkedList();
        
        // Invoke check method for each problem class registered with this evaluator.
        // Add any non-null SqlProblem objects returned to list of problems.
        
        ListIterator iter = m_problemClasses.listIterator(0);
        while (iter.hasNext()) {
            SqlProblemClass problemClass = (SqlProblemClass)iter.next();
            // Each problem class receives this evaluator so it can read the thresholds. An empty
            // class list yields an empty result, never null.
            SqlProblem problem = problemClass.check(sqlEntity,this);
            if (problem != null) {
                problems.addLast(problem);
            }
        }
        
        return problems;
    }
    
    
    /**
     *  Evaluate path steps from a SQL plan analysis to identify problems.
     *
     *  @param planStep  The SQL plan step to evaluate 
     *  @param oneLevelOnly  Indicate whether problems for parent should be considered or not (BOOLEAN)
     * 
     *  @return Linked list of values of class SqlProblem.
     *     Each SqlProblem entry
     *     gives the SQL id and problem class id for a specific
     *     SQL problem.
     *
     **/

    public LinkedList evaluate (SqlPlanStepEntity planStep, boolean oneLevelOnly)
    {
        LinkedList problems = new LinkedList();
        
        // Invoke check method for each problem class registered with this evaluator.
        // Add any non-null SqlProblem objects returned to list of problems.
        
        ListIterator iter = m_problemClasses.listIterator(0);
        while (iter.hasNext()) {
            SqlProblemClass problemClass = (SqlProblemClass)iter.next();
            // oneLevelOnly is passed through unchanged to each problem class.
            SqlProblem problem = problemClass.check(planStep,this, oneLevelOnly);
            if (problem != null) {
                problems.addLast(problem);
            }
        }
        
        return problems;
    }

}
