/*
 * Defines the fixed set of metrics a performance comparison can use, each carrying the text it is
 * matched by, a message key and a set of per-mode flags. Callers turn an incoming string into a
 * constant with fromInternalValue, then read the flags to decide where that metric applies. An
 * unknown string is logged and rejected with the package's own IllegalArgumentException, not the
 * java.lang one.
 */
package oracle.sysman.db.restfulapi.perf.spa.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public enum ComparisonMetric
{
     /**
      * Arguments in order: matching text, message key, starting database version (null when none
      * is given), then the visible, autonomous-database, test-execute, convert-SQL-set,
      * explain-plan and hybrid flags; for example PARSE_TIME is hidden but valid for explain plan,
      * while most others are visible and not valid for it.
      */
     PARSE_TIME("PARSE_TIME", "PARSE_TIME", null, false, true, true, false, true, true)
     , ELAPSED_TIME("ELAPSED_TIME", "ELAP_TIME", null, true, true, true, true, false, true)
     , CPU_TIME("CPU_TIME", "CPU_TIME", null, true, true, true, true, false, true)
     , USER_IO_TIME("USER_IO_TIME", "USER_IO_TIME", "11.2.0.0.0", true, true, true, false, false, true)
     , BUFFER_GETS("BUFFER_GETS", "BUFFER_GETS", null, true, true, true, true, false, true)
     , DISK_READS("DISK_READS", "DISK_READS", null, true, true, true, true, false, true)
     , DIRECT_WRITES("DIRECT_WRITES", "DIRECT_WRITES", null, true, true, true, true, false, true)
     , PHYSICAL_IOS("PHYSICAL I/OS", "PHYSICAL_IOS", null, true, true, true, true, false, true)
     , PHYSICAL_IOS_EXPR("(DISK_READS+DIRECT_WRITES)", "PHYSICAL_IOS", null, false, true, true, true, false, true)
     , OPTIMIZER_COST("OPTIMIZER_COST", "OPTIMIZER_COST", null, true, true, true, true, true, false)
     , IO_INTERCONNECT_BYTES("IO_INTERCONNECT_BYTES", "IO_INTERCONNECT", "11.1.0.7.0", true, false, true, false, false, true);

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ComparisonMetric.class);

    private final String value;
    private final String nlsId;
    /**
     * Null for most constants; only USER_IO_TIME and IO_INTERCONNECT_BYTES carry a version string.
     */
    private final String initialDbVersion;
    private final boolean isVisible;
    private final boolean isValidForAutoDb;
    private final boolean isValidForTestExecute;
    private final boolean isValidForConvertSQLSet;
    private final boolean isValidForExplainPlan;
    private final boolean isValidForHybrid;

    private ComparisonMetric(String value, String nlsId, String initialDbVersion, boolean isVisible, boolean isValidForAutoDb, boolean isValidForTestExecute, boolean isValidForConvertSQLSet, boolean isValidForExplainPlan, boolean isValidForHybrid)
    {
        this.value = value;
        this.nlsId = nlsId;
        this.initialDbVersion = initialDbVersion;
        this.isVisible = isVisible;
        this.isValidForAutoDb = isValidForAutoDb;
        this.isValidForTestExecute = isValidForTestExecute;
        this.isValidForConvertSQLSet = isValidForConvertSQLSet;
        this.isValidForExplainPlan = isValidForExplainPlan;
        this.isValidForHybrid = isValidForHybrid;
    }

    public String getValue()
    {
        return value;
    }

    public String getNLSId()
    {
        return nlsId;
    }

    public String getInitialDbVersion()
    {
        return initialDbVersion;
    }

    public boolean isVisible()
    {
        return isVisible;
    }

    public boolean isValidForAutoDb()
    {
        return isValidForAutoDb;
    }

    public boolean isValidForTestExecute()
    {
        return isValidForTestExecute;
    }

    public boolean isValidForConvertSQLSet()
    {
        return isValidForConvertSQLSet;
    }

    public boolean isValidForExplainPlan()
    {
        return isValidForExplainPlan;
    }

    public boolean isValidForHybrid()
    {
        return isValidForHybrid;
    }

    /**
     * Scans the constants in declaration order and returns the first whose matching text equals v
     * ignoring case, so "cpu_time" gives CPU_TIME. A null v never matches, because
     * equalsIgnoreCase returns false for null, so it falls through to the error.
     */
    public static ComparisonMetric fromInternalValue(String v) throws IllegalArgumentException
    {
        for (ComparisonMetric s : ComparisonMetric.values())
        {
            if (s.value.equalsIgnoreCase(v))
            {
                return s;
            }
        }

        // The invalid input is logged before the localized INVALID_COMPARISON_METRIC message is
        // thrown under the "InvalidParameter" code.
        s_log.error(MessageFormat.format("SPA: Invalid comparison metric {0}", v));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_COMPARISON_METRIC", v));
    }
}
