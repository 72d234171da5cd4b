/*
 * Lists the kinds of execution a task can run, each pairing the spaced text it is matched by with
 * a message key. fromInternalValue maps incoming text to a constant ignoring case and rejects
 * anything else after logging it.
 */
package oracle.sysman.db.restfulapi.perf.spa.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public enum ExecutionType
{
    /**
     * Matching text uses spaces where the constant names use underscores, and three message keys
     * differ from both, for example TEST_EXECUTE uses "TEST_EXECUTE_NEW".
     */
    TEST_EXECUTE("TEST EXECUTE", "TEST_EXECUTE_NEW")
    , EXPLAIN_PLAN("EXPLAIN PLAN", "EXPLAIN_PLAN")
    , COMPARE_PERFORMANCE("COMPARE PERFORMANCE", "COMPARE_PERFORMANCE_NEW")
    , CONVERT_SQLSET("CONVERT SQLSET", "CONVERT_SQLSET")
    , HYBRID("HYBRID", "HYBRID_MODE");

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ExecutionType.class);

    private final String value;
    private final String nlsId;

    ExecutionType(String value, String nlsId)
    {
        this.value = value;
        this.nlsId = nlsId;
    }

    public String getValue()
    {
        return this.value;
    }

    public String getNLSId()
    {
        return this.nlsId;
    }

    /**
     * Linear, case-insensitive scan over the constants, so "explain plan" gives EXPLAIN_PLAN;
     * "EXPLAIN_PLAN" with an underscore, or null, matches nothing and is thrown as
     * INVALID_EXECUTION_TYPE.
     */
    public static ExecutionType fromInternalValue(String v) throws IllegalArgumentException
    {
        for (ExecutionType s : ExecutionType.values())
        {
            if (s.value.equalsIgnoreCase(v))
            {
                return s;
            }
        }

        s_log.error(MessageFormat.format("SPA: Invalid execution type {0}", v));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_EXECUTION_TYPE", v));
    }
}
