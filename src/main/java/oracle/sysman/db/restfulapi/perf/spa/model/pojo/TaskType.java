/*
 * Catalogues task kinds, each with its matching text, a message key, deployment flags and, for the
 * SPA kinds, per-deployment tables keyed by execution type whose values are sets of execution
 * types. Constants using the five-argument constructor are quick checks or UNUSED and get null
 * tables and no remote execution, while those using the seven-argument constructor are never quick
 * checks and carry the tables. Callers look a task kind up with fromInternalValue and then read
 * its flags and tables through the getters. Callers reading a table must allow for null on
 * constants built with the five-argument constructor and for an empty map on some SPA kinds.
 */
package oracle.sysman.db.restfulapi.perf.spa.model.pojo;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public enum TaskType
{
     /**
      * Five-argument form: matching text, message key, quick-check flag, on-premises flag,
      * autonomous-database flag; QC_PENDING_STATS is the only quick check not valid for autonomous
      * databases and QC_MIGRATION the only one not valid on premises.
      */
     QC_INIT_PARAMS("ONECLICK_INIT_PARAMS", "ONECLICK_INIT_PARAMS", true, true, true)
     , QC_PENDING_STATS("ONECLICK_PENDING_STATS", "ONECLICK_PENDING_STATS", true, true, false)
     , QC_SQL_PROFILE("ONECLICK_TUNING_SQL_PROFILE", "ONECLICK_TUNING_SQL_PROFILE", true, true, true)
     , QC_TUNING_INDEX("ONECLICK_TUNING_INDEX", "ONECLICK_TUNING_INDEX", true, true, true)
     , QC_MIGRATION("ONECLICK_MIGRATION", "ONECLICK_MIGRATION", true, false, true)
     , SPA_PARAM_CHANGE("SPA_PARAM_CHANGE", "SPA_PARAM_CHANGE", true, true, false, new HashMap<ExecutionType, Set<ExecutionType>>() {{
         // Each table is built with double-brace initialisation, which creates an anonymous
         // HashMap subclass per use; TEST_EXECUTE maps to a set holding TEST_EXECUTE and
         // EXPLAIN_PLAN, the other keys map to themselves.
         put(ExecutionType.TEST_EXECUTE, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.EXPLAIN_PLAN, new HashSet<>(Arrays.asList(ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.HYBRID, new HashSet<>(Arrays.asList(ExecutionType.HYBRID)));
     }}, new HashMap<ExecutionType, Set<ExecutionType>>() {{
         put(ExecutionType.TEST_EXECUTE, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.EXPLAIN_PLAN, new HashSet<>(Arrays.asList(ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.HYBRID, new HashSet<>(Arrays.asList(ExecutionType.HYBRID)));
     }})
     , SPA_OPTIMIZER_STATS("SPA_OPTIMIZER_STATS", "SPA_OPTIMIZER_STATS", true, false, false, new HashMap<ExecutionType, Set<ExecutionType>>() {{
         put(ExecutionType.TEST_EXECUTE, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.EXPLAIN_PLAN, new HashSet<>(Arrays.asList(ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.HYBRID, new HashSet<>(Arrays.asList(ExecutionType.HYBRID)));
     }}, new HashMap<>())
     , SPA_IGNORE_HINTS("SPA_IGNORE_HINTS", "SPA_IGNORE_HINTS", true, true, false, new HashMap<ExecutionType, Set<ExecutionType>>() {{
         put(ExecutionType.TEST_EXECUTE, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.EXPLAIN_PLAN, new HashSet<>(Arrays.asList(ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.HYBRID, new HashSet<>(Arrays.asList(ExecutionType.HYBRID)));
     }}, new HashMap<ExecutionType, Set<ExecutionType>>() {{
         put(ExecutionType.TEST_EXECUTE, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.EXPLAIN_PLAN, new HashSet<>(Arrays.asList(ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.HYBRID, new HashSet<>(Arrays.asList(ExecutionType.HYBRID)));
     }})
     , SPA_UPGRADE("SPA_UPGRADE", "SPA_UPGRADE_TASK", true, false, true, new HashMap<ExecutionType, Set<ExecutionType>>() {{
         put(ExecutionType.CONVERT_SQLSET, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.TEST_EXECUTE, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.EXPLAIN_PLAN, new HashSet<>(Arrays.asList(ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.HYBRID, new HashSet<>(Arrays.asList(ExecutionType.HYBRID)));
     }}, new HashMap<>())
     , SPA_MIGRATION("SPA_MIGRATION", "SPA_MIGRATION_TASK", true, true, true, new HashMap<ExecutionType, Set<ExecutionType>>() {{
         put(ExecutionType.CONVERT_SQLSET, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.TEST_EXECUTE, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.EXPLAIN_PLAN, new HashSet<>(Arrays.asList(ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.HYBRID, new HashSet<>(Arrays.asList(ExecutionType.HYBRID)));
     }}, new HashMap<ExecutionType, Set<ExecutionType>>() {{
         put(ExecutionType.CONVERT_SQLSET, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
     }})
     , SPA_CUSTOM("SPA_CUSTOM","SPA_CUSTOM_TASK", true, true, true, new HashMap<ExecutionType, Set<ExecutionType>>() {{
         put(ExecutionType.CONVERT_SQLSET, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.TEST_EXECUTE, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.EXPLAIN_PLAN, new HashSet<>(Arrays.asList(ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.HYBRID, new HashSet<>(Arrays.asList(ExecutionType.HYBRID)));
     }}, new HashMap<ExecutionType, Set<ExecutionType>>() {{
         put(ExecutionType.CONVERT_SQLSET, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.TEST_EXECUTE, new HashSet<>(Arrays.asList(ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.EXPLAIN_PLAN, new HashSet<>(Arrays.asList(ExecutionType.EXPLAIN_PLAN)));
         put(ExecutionType.HYBRID, new HashSet<>(Arrays.asList(ExecutionType.HYBRID)));
     }})
     , UNUSED("UNUSED", "UNKNOWN", false, false, false)
     ;

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TaskType.class);

    private final String value;
    private final String nlsId;
    private final boolean isQuickCheck;
    private final boolean isValidForOnPrem;
    private final boolean isValidForAutoDb;
    private final boolean supportsRemoteExecution;
    private final Map<ExecutionType, Set<ExecutionType>> onPremExecTypeNames;
    private final Map<ExecutionType, Set<ExecutionType>> autoDbExecTypeNames;

    /**
     * Used only by the quick-check constants and UNUSED: remote execution is forced off and both
     * tables are left null.
     */
    private TaskType(String value, String nlsId, boolean isQuickCheck, boolean isValidForOnPrem, boolean isValidForAutoDb)
    {
        this.value = value;
        this.nlsId = nlsId;
        this.isQuickCheck = isQuickCheck;
        this.isValidForOnPrem = isValidForOnPrem;
        this.isValidForAutoDb = isValidForAutoDb;
        this.supportsRemoteExecution = false;
        this.onPremExecTypeNames = null;
        this.autoDbExecTypeNames = null;
    }

    /**
     * Quick-check is forced to false, so every constant built here reports isQuickCheck() as
     * false.
     */
    private TaskType(String value, String nlsId, boolean isValidForOnPrem, boolean isValidForAutoDb, boolean supportsRemoteExecution, Map<ExecutionType, Set<ExecutionType>> onPremExecTypeNames, Map<ExecutionType, Set<ExecutionType>> autoDbExecTypeNames)
    {
        this.value = value;
        this.nlsId = nlsId;
        this.isQuickCheck = false;
        this.isValidForOnPrem = isValidForOnPrem;
        this.isValidForAutoDb = isValidForAutoDb;
        this.supportsRemoteExecution = supportsRemoteExecution;
        this.onPremExecTypeNames = onPremExecTypeNames;
        this.autoDbExecTypeNames = autoDbExecTypeNames;
    }

    public String getValue()
    {
        return this.value;
    }

    public String getNLSId()
    {
        return this.nlsId;
    }

    public boolean isQuickCheck()
    {
        return this.isQuickCheck;
    }

    public boolean isValidForOnPrem()
    {
        return this.isValidForOnPrem;
    }

    public boolean isValidForAutoDb()
    {
        return this.isValidForAutoDb;
    }

    public boolean supportsRemoteExecution()
    {
        return this.supportsRemoteExecution;
    }

    /**
     * Returns the stored map itself, not a copy, so a change made through it is seen by every
     * later caller of this constant; null for constants built with the five-argument constructor.
     */
    public Map<ExecutionType, Set<ExecutionType>> getOnPremExecTypeNames()
    {
        return this.onPremExecTypeNames;
    }

    public Map<ExecutionType, Set<ExecutionType>> getAutoDbExecTypeNames()
    {
        return this.autoDbExecTypeNames;
    }

    /**
     * Case-insensitive scan in declaration order, so "spa_custom" gives SPA_CUSTOM; null never
     * matches and ends in the logged INVALID_TASK_TYPE exception.
     */
    public static TaskType fromInternalValue(String v) throws IllegalArgumentException
    {
        for (TaskType s : TaskType.values())
        {
            if (s.value.equalsIgnoreCase(v))
            {
                return s;
            }
        }

        s_log.error(MessageFormat.format("SPA: Invalid task type {0}", v));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_TASK_TYPE", v));
    }
}
