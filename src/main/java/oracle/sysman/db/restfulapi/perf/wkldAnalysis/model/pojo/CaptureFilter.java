/*
 * Defines the filter vocabulary for workload capture. Operator pairs each filter operator with a
 * message key and its SQL operator text. Field lists the filterable columns, each with a message
 * key, a column type, a default operator and the set of operators it accepts. Callers parse
 * request strings with the two fromInternalValue methods, then call verifyOperator on the field to
 * reject an operator it does not allow. Each rejection logs an error and throws the package's
 * IllegalArgumentException with code InvalidParameter.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CaptureFilter {

  /**
   * Shared by both nested enums to log rejected input just before throwing.
   */
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CaptureFilter.class);

  /** SQL column types */
  public static final String STRING_SQL_COLUMN = "STRING";
  public static final String CLOB_SQL_COLUMN = "CLOB";
  public static final String TIME_SQL_COLUMN = "TIME";
  public static final String LONG_SQL_COLUMN = "LONG";

  /**
   * Every constant's message key equals its own name. Case-insensitive variants share SQL text
   * with their plain forms, and CONTAINS, STARTS_WITH and ENDS_WITH all map to LIKE, so only the
   * constant itself tells the case handling and the pattern shape apart.
   */
  public enum Operator {
    EQUAL("EQUAL", "="),
    EQUAL_IGNORE_CASE("EQUAL_IGNORE_CASE", "="),
    NOT_EQUAL("NOT_EQUAL", "!="),
    NOT_EQUAL_IGNORE_CASE("NOT_EQUAL_IGNORE_CASE", "!="),
    GREATER_THAN("GREATER_THAN", ">"),
    LESS_THAN("LESS_THAN", "<"),
    GREATER_THAN_OR_EQUAL("GREATER_THAN_OR_EQUAL", ">="),
    LESS_THAN_OR_EQUAL("LESS_THAN_OR_EQUAL", "<="),
    CONTAINS("CONTAINS", "LIKE"),
    CONTAINS_IGNORE_CASE("CONTAINS_IGNORE_CASE", "LIKE"),
    STARTS_WITH("STARTS_WITH", "LIKE"),
    STARTS_WITH_IGNORE_CASE("STARTS_WITH_IGNORE_CASE", "LIKE"),
    ENDS_WITH("ENDS_WITH", "LIKE"),
    ENDS_WITH_IGNORE_CASE("ENDS_WITH_IGNORE_CASE", "LIKE"),
    IN("IN", "IN"),
    IN_IGNORE_CASE("IN_IGNORE_CASE", "IN"),
    NOT_IN("NOT_IN", "NOT IN"),
    NOT_IN_IGNORE_CASE("NOT_IN_IGNORE_CASE", "NOT IN"),
    IS_NULL("IS_NULL", "IS NULL"),
    IS_NOT_NULL("IS_NOT_NULL", "IS NOT NULL");

    private final String nlsId;
    private final String sqlOperator;

    Operator(String nlsId, String sqlOperator) {
      this.nlsId = nlsId;
      this.sqlOperator = sqlOperator;
    }

    /**
     * Decided purely by the name suffix: EQUAL_IGNORE_CASE gives true and EQUAL gives false, so a
     * renamed constant changes its answer.
     */
    public boolean isCaseInsensitive() {
      return name().endsWith("IGNORE_CASE");
    }

    public String getNLSId() {
      return nlsId;
    }

    public String getSqlOperator() {
      return sqlOperator;
    }

    /**
     * Matches the constant name ignoring case, so "starts_with" yields STARTS_WITH. A null v never
     * matches, because equalsIgnoreCase(null) is false, and so reaches the error path.
     */
    public static Operator fromInternalValue(String v) throws IllegalArgumentException {
      for (final Operator s : values()) {
        if (s.name().equalsIgnoreCase(v)) {
          return s;
        }
      }
      s_log.error(MessageFormat.format("WkldAnalysis: Invalid workload capture filter operator {0}", v));
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_WORKLOAD_CAPTURE_FILTER_OPERATOR", v));
    }
  }

  /**
   * Column types split as CLOB for SQL_TEXT; TIME for ELAPSED_TIME and CPU_TIME; STRING for
   * SQL_ID, PARSING_SCHEMA_NAME, MODULE and COMMAND_TYPE; and LONG for the rest. Each field's
   * default operator is a member of its own validOps, which keeps exactly one operator flagged
   * default in the listed filter fields.
   */
  public enum Field {

    /**
     * The text column allows only equality and pattern matches, with no IN lists or NULL tests.
     */
    SQL_TEXT("SS_SQL_TEXT", CLOB_SQL_COLUMN, Operator.STARTS_WITH_IGNORE_CASE, new HashSet<Operator>(Arrays.asList(
        Operator.CONTAINS,
        Operator.CONTAINS_IGNORE_CASE,
        Operator.STARTS_WITH,
        Operator.STARTS_WITH_IGNORE_CASE,
        Operator.ENDS_WITH,
        Operator.ENDS_WITH_IGNORE_CASE,
        Operator.EQUAL,
        Operator.EQUAL_IGNORE_CASE))),
    SQL_ID("SS_SQL_ID", STRING_SQL_COLUMN, Operator.EQUAL_IGNORE_CASE, new HashSet<Operator>(Arrays.asList(
        Operator.EQUAL,
        Operator.EQUAL_IGNORE_CASE,
        Operator.NOT_EQUAL,
        Operator.NOT_EQUAL_IGNORE_CASE,
        Operator.IN,
        Operator.IN_IGNORE_CASE,
        Operator.NOT_IN,
        Operator.NOT_IN_IGNORE_CASE))),
    /**
     * This field accepts IS_NOT_NULL but not IS_NULL, whereas MODULE below accepts both.
     */
    PARSING_SCHEMA_NAME("SS_PARSING_SCHEMA_NAME", STRING_SQL_COLUMN, Operator.EQUAL_IGNORE_CASE, new HashSet<Operator>(Arrays.asList(
        Operator.EQUAL,
        Operator.EQUAL_IGNORE_CASE,
        Operator.NOT_EQUAL,
        Operator.NOT_EQUAL_IGNORE_CASE,
        Operator.CONTAINS,
        Operator.CONTAINS_IGNORE_CASE,
        Operator.STARTS_WITH,
        Operator.STARTS_WITH_IGNORE_CASE,
        Operator.ENDS_WITH,
        Operator.ENDS_WITH_IGNORE_CASE,
        Operator.IN,
        Operator.IN_IGNORE_CASE,
        Operator.NOT_IN,
        Operator.NOT_IN_IGNORE_CASE,
        Operator.IS_NOT_NULL))),
    PLAN_HASH_VALUE("SS_PLAN_HASH_VALUE", LONG_SQL_COLUMN, Operator.EQUAL, new HashSet<Operator>(Arrays.asList(
        Operator.EQUAL,
        Operator.NOT_EQUAL,
        Operator.IN,
        Operator.NOT_IN))),
    MODULE("SS_MODULE", STRING_SQL_COLUMN, Operator.EQUAL_IGNORE_CASE, new HashSet<Operator>(Arrays.asList(
        Operator.EQUAL,
        Operator.EQUAL_IGNORE_CASE,
        Operator.NOT_EQUAL,
        Operator.NOT_EQUAL_IGNORE_CASE,
        Operator.CONTAINS,
        Operator.CONTAINS_IGNORE_CASE,
        Operator.STARTS_WITH,
        Operator.STARTS_WITH_IGNORE_CASE,
        Operator.ENDS_WITH,
        Operator.ENDS_WITH_IGNORE_CASE,
        Operator.IN,
        Operator.IN_IGNORE_CASE,
        Operator.NOT_IN,
        Operator.NOT_IN_IGNORE_CASE,
        Operator.IS_NULL,
        Operator.IS_NOT_NULL))),
    /**
     * Time and counter fields accept only the four range comparisons and default to >=, so
     * ELAPSED_TIME with EQUAL fails verifyOperator.
     */
    ELAPSED_TIME("SS_ELAPSED_TIME", TIME_SQL_COLUMN, Operator.GREATER_THAN_OR_EQUAL, new HashSet<Operator>(Arrays.asList(
        Operator.GREATER_THAN_OR_EQUAL,
        Operator.LESS_THAN_OR_EQUAL,
        Operator.GREATER_THAN,
        Operator.LESS_THAN))),
    CPU_TIME("SS_CPU_TIME", TIME_SQL_COLUMN, Operator.GREATER_THAN_OR_EQUAL, new HashSet<Operator>(Arrays.asList(
        Operator.GREATER_THAN_OR_EQUAL,
        Operator.LESS_THAN_OR_EQUAL,
        Operator.GREATER_THAN,
        Operator.LESS_THAN))),
    BUFFER_GETS("SS_BUFFER_GETS", LONG_SQL_COLUMN, Operator.GREATER_THAN_OR_EQUAL, new HashSet<Operator>(Arrays.asList(
        Operator.GREATER_THAN_OR_EQUAL,
        Operator.LESS_THAN_OR_EQUAL,
        Operator.GREATER_THAN,
        Operator.LESS_THAN))),
    DISK_READS("SS_DISK_READS", LONG_SQL_COLUMN, Operator.GREATER_THAN_OR_EQUAL, new HashSet<Operator>(Arrays.asList(
        Operator.GREATER_THAN_OR_EQUAL,
        Operator.LESS_THAN_OR_EQUAL,
        Operator.GREATER_THAN,
        Operator.LESS_THAN))),
    DIRECT_WRITES("SS_DIRECT_WRITES", LONG_SQL_COLUMN, Operator.GREATER_THAN_OR_EQUAL, new HashSet<Operator>(Arrays.asList(
        Operator.GREATER_THAN_OR_EQUAL,
        Operator.LESS_THAN_OR_EQUAL,
        Operator.GREATER_THAN,
        Operator.LESS_THAN))),
    ROWS_PROCESSED("SS_ROWS_PROCESSED", LONG_SQL_COLUMN, Operator.GREATER_THAN_OR_EQUAL, new HashSet<Operator>(Arrays.asList(
        Operator.GREATER_THAN_OR_EQUAL,
        Operator.LESS_THAN_OR_EQUAL,
        Operator.GREATER_THAN,
        Operator.LESS_THAN))),
    FETCHES("SS_FETCHES", LONG_SQL_COLUMN, Operator.GREATER_THAN_OR_EQUAL, new HashSet<Operator>(Arrays.asList(
        Operator.GREATER_THAN_OR_EQUAL,
        Operator.LESS_THAN_OR_EQUAL,
        Operator.GREATER_THAN,
        Operator.LESS_THAN))),
    EXECUTIONS("SS_EXECUTIONS", LONG_SQL_COLUMN, Operator.GREATER_THAN_OR_EQUAL, new HashSet<Operator>(Arrays.asList(
        Operator.GREATER_THAN_OR_EQUAL,
        Operator.LESS_THAN_OR_EQUAL,
        Operator.GREATER_THAN,
        Operator.LESS_THAN))),
    END_OF_FETCH_COUNT("SS_END_OF_FETCH_COUNT", LONG_SQL_COLUMN, Operator.GREATER_THAN_OR_EQUAL, new HashSet<Operator>(Arrays.asList(
        Operator.GREATER_THAN_OR_EQUAL,
        Operator.LESS_THAN_OR_EQUAL,
        Operator.GREATER_THAN,
        Operator.LESS_THAN))),
    /**
     * COMMAND_TYPE is a STRING column, yet it offers no case-insensitive operators, and it
     * defaults to IN.
     */
    COMMAND_TYPE("SS_COMMAND_TYPE", STRING_SQL_COLUMN, Operator.IN, new HashSet<Operator>(Arrays.asList(
        Operator.IN,
        Operator.NOT_IN,
        Operator.EQUAL,
        Operator.NOT_EQUAL)));

    private final String nlsId;
    private final String sqlColumnType;
    private final Operator defaultOp;
    /**
     * getValidOps returns this set itself, not a copy, so callers must treat it as read-only.
     */
    private final Set<Operator> validOps;

    Field(String nlsId, String sqlColumnType, Operator defaultOp, Set<Operator> validOps) {
      this.nlsId = nlsId;
      this.sqlColumnType = sqlColumnType;
      this.defaultOp = defaultOp;
      this.validOps = validOps;
    }

    public String getNLSId() {
      return nlsId;
    }

    public String getSqlColumnType() {
      return sqlColumnType;
    }

    public Operator getDefaultOp() {
      return defaultOp;
    }

    public Set<Operator> getValidOps() {
      return validOps;
    }

    /**
     * A null operator is never in the set, so it reaches operator.name() and throws
     * NullPointerException instead. For example, ELAPSED_TIME with GREATER_THAN passes, while
     * ELAPSED_TIME with CONTAINS throws.
     */
    public void verifyOperator(Operator operator) throws IllegalArgumentException {
      if (!validOps.contains(operator)) {
        s_log.error(MessageFormat.format("WkldAnalysis: Invalid workload capture filter operator {0} for field {1}", operator.name(), name()));
        // The thrown message names only the operator; the field appears only in the log line.
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_WORKLOAD_CAPTURE_FILTER_OPERATOR", operator.name()));
      }
    }

    /**
     * Matches the constant name, not the message key, ignoring case: "sql_id" yields SQL_ID, while
     * "SS_SQL_ID" and null are rejected.
     */
    public static Field fromInternalValue(String v) throws IllegalArgumentException {
      for (final Field s : values()) {
        if (s.name().equalsIgnoreCase(v)) {
          return s;
        }
      }
      s_log.error(MessageFormat.format("WkldAnalysis: Invalid workload capture filter field {0}", v));
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_WORKLOAD_CAPTURE_FILTER_FIELD", v));
    }
  }

}
