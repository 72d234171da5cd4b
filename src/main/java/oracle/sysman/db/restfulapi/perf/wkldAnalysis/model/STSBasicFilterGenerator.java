package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CaptureFilter;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadCaptureFilter;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/** 
 * Generate the basic filter string for a SQL tuning set
 */
public class STSBasicFilterGenerator {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(STSBasicFilterGenerator.class);

  private static final String WILDCARD = "%";
  private static final int UNKNOWN_COMMAND_TYPE = -1;

  private static final String GET_COMMAND_TYPES = "SELECT action, name FROM audit_actions";

  private final EMConnection conn;
  private final List<WorkloadCaptureFilter> filters;

  private HashMap<String, Integer> commandIds = null;

  public STSBasicFilterGenerator(EMConnection conn, List<WorkloadCaptureFilter> filters) {
    this.conn = conn;
    this.filters = filters;

  }

  /**
   * Return the basic filter string for a SQL tuning set
   * @return The basic filter string, or null if there are no filters
   * @throws IllegalArgumentException
   * @throws SQLException
   */
  public String getBasicFilter() throws IllegalArgumentException, SQLException {

    String bf = null;

    if (filters != null && !filters.isEmpty()) {
      boolean isFirstCondition = true;
      StringBuilder sb = new StringBuilder(2000);

      // The whole filter is wrapped in a q'#...#' literal, so any '#' inside a value has to be
      // written as CHR(35) by encloseInSingleQuotes.
      sb.append("q'#"); // open the q-quoted string

      // Loop through all input filters
      for (WorkloadCaptureFilter filter : filters) {

        CaptureFilter.Field field =
            CaptureFilter.Field.fromInternalValue(filter.getFieldName());

        CaptureFilter.Operator operator =
            CaptureFilter.Operator.fromInternalValue(filter.getOperatorName());

        String value = (filter.getValue() != null) ? filter.getValue().trim() : null; // preserve case

        // Blank values are skipped for every operator except IS NULL and IS NOT NULL, which take
        // no value.
        if (!CaptureFilter.Operator.IS_NULL.equals(operator) &&
            !CaptureFilter.Operator.IS_NOT_NULL.equals(operator) &&
            StringUtils.isBlank(value)) {
          continue;
        }

        // Construct a single condition (e.g. PRIORITY = 'HIGH')
        String aCondition = constructACondition(field, operator, value);

        // A condition can come back blank, e.g. when no listed command name maps to an id, and is
        // then left out.
        if (StringUtils.isBlank(aCondition)) {
          continue;
        }

        // Conditions are joined with AND only between kept ones, so skipped filters never leave a
        // dangling AND.
        if (!isFirstCondition) {
          sb.append(" AND ");
        }

        sb.append(aCondition);

        isFirstCondition = false;
      }
      // When every filter is skipped the result is still q'##' rather than null; null is returned
      // only for a null or empty list.
      sb.append("#'"); // close the q-quoted string

      bf = sb.toString();
    }

    return bf;
  }

  /**
   * Construct a string containing just one condition
   * @param field The filtering field
   * @param operator The filtering operator
   * @param value The filtering value
   * @return A string representing the condition, or blank if impossible to construct
   * @throws SQLException
   */
  private String constructACondition(CaptureFilter.Field field, CaptureFilter.Operator operator,
      String value) throws SQLException {

    StringBuilder condition = new StringBuilder(2000);

    if (!CaptureFilter.Operator.IS_NULL.equals(operator) && !CaptureFilter.Operator.IS_NOT_NULL.equals(operator)) {

      // COMMAND_TYPE is compared against numeric ids, so names such as SELECT are mapped to ids
      // before they are written.
      if (CaptureFilter.Field.COMMAND_TYPE.equals(field)) {
        // Commands must be converted to numeric ids

        if (CaptureFilter.Operator.IN.equals(operator) || CaptureFilter.Operator.NOT_IN.equals(operator)) {
          condition.append(field.name()).append(" ").append(operator.getSqlOperator()).append(" (");

          // The value is never blank here, so charAt(0) inside removeSurroundingParens cannot
          // fail.
          value = removeSurroundingParens(value);

          StringTokenizer st = new StringTokenizer(value, ",");

          int count = 0;
          while (st.hasMoreTokens()) {

            String command = st.nextToken().trim();
            int commandId = getCommandId(command);

            // Find command type id that corresponds to this value
            if (commandId != UNKNOWN_COMMAND_TYPE) {
              if (count > 0) {
                condition.append(", ");
              }
              condition.append(String.valueOf(commandId));
              count++;
            }
          }

          condition.append(")");

          // An IN list with no known commands would give "()", which is invalid, so the whole
          // condition is dropped.
          return (count != 0) ? condition.toString() : "";

        } else {
          // This operator is simply for command = XXXX

          // Find command type id that corresponds to this value
          int id = getCommandId(value);
          if (id != UNKNOWN_COMMAND_TYPE) {
            condition.append(field.name()).append(" ").append(operator.getSqlOperator()).append(" ")
                .append(String.valueOf(id));
            return condition.toString();
          } else {
            return "";
          }
        }
      }

      // All fields other than COMMAND_TYPE
      String fieldSqlColumnType = field.getSqlColumnType();

      boolean isStringOrClobColumn =
          ("STRING".equals(fieldSqlColumnType) || "CLOB".equals(fieldSqlColumnType));

      boolean isTimeColumn = ("TIME".equals(fieldSqlColumnType));

      // Only string and CLOB columns are compared through UPPER; for other column types the
      // ignore-case operators compare the raw value.
      boolean isCaseInsensitive = isStringOrClobColumn && operator.isCaseInsensitive();

      condition.append(isCaseInsensitive ? "UPPER(" : "").append(field.name())
          .append(isCaseInsensitive ? ")" : "").append(" ").append(operator.getSqlOperator()).append(" ");

      if (CaptureFilter.Operator.IN.equals(operator) ||
          CaptureFilter.Operator.IN_IGNORE_CASE.equals(operator) ||
          CaptureFilter.Operator.NOT_IN.equals(operator) ||
          CaptureFilter.Operator.NOT_IN_IGNORE_CASE.equals(operator)) {

        condition.append("(");

        value = removeSurroundingParens(value);

        StringTokenizer st = new StringTokenizer(value, ",");

        int count = 0;
        while (st.hasMoreTokens()) {
          // A list like "a,,b" yields tokens "a" and "b", because StringTokenizer skips empty
          // tokens.
          if (count > 0) {
            condition.append(", ");
          }

          String currValue = st.nextToken().trim();

          if (isStringOrClobColumn) {
            // String column in elements of "in" or "not in" list 
            // needs uppercase / wrapping in single quotes

            condition.append(encloseInSingleQuotes(isCaseInsensitive ? currValue.toUpperCase() : currValue));

          } else {

            // Numeric list items are checked with BigDecimal; a non-number throws
            // NumberFormatException and aborts the whole filter.
            condition.append(isTimeColumn ? toMicroseconds(currValue) : toNumberLiteral(currValue));
          }

          count++;
        }

        condition.append(")");

        return (count != 0) ? condition.toString() : "";
      }

      // A single value

      if (isStringOrClobColumn) {
        // String column structure needs single quotes

        if (isCaseInsensitive) {
          // The value is uppercased before the wildcards are added, so it matches the
          // UPPER(column) side.
          value = value.toUpperCase();
        }

        if (CaptureFilter.Operator.CONTAINS.equals(operator) ||
            CaptureFilter.Operator.CONTAINS_IGNORE_CASE.equals(operator)) {

          value = WILDCARD + value + WILDCARD;

        } else if (CaptureFilter.Operator.STARTS_WITH.equals(operator) ||
            CaptureFilter.Operator.STARTS_WITH_IGNORE_CASE.equals(operator)) {

          value = value + WILDCARD;

        } else if (CaptureFilter.Operator.ENDS_WITH.equals(operator) ||
            CaptureFilter.Operator.ENDS_WITH_IGNORE_CASE.equals(operator)) {

          value = WILDCARD + value;
        }

        condition.append(encloseInSingleQuotes(value));

      } else if (isTimeColumn) {

        // Times are given in seconds and written in microseconds; "1.5" becomes 1500000.0.
        condition.append(toMicroseconds(value));

      } else {

        condition.append(toNumberLiteral(value));
      }

      return condition.toString();
    }

    // IS NULL or IS NOT NULL operators
    condition.append(field.name()).append(" ").append(operator.getSqlOperator());

    return condition.toString();
  }

  /**
   * Remove surrounding parentheses, if any
   * @param str The input string
   * @return The string without surrounding parentheses
   */
  private static String removeSurroundingParens(String str) {
    // If first character is opening parenthesis and last character is a closing parenthesis, 
    // remove them before further processing
    return (str.charAt(0) == '(' && str.charAt(str.length() - 1) == ')') ? str.substring(1, str.length() - 1)
        : str;
  }

  /**
   * Enclose a string in single quotes, doubling any embedded single quotes
   * and writing any '#' as CHR(35) so the q-quoted filter string stays intact
   * @param str A non-null input string
   * @return A string enclosed in single quotes
   */
  private static String encloseInSingleQuotes(String str) {
    // Quotes are doubled first, so the quotes added around CHR(35) are not doubled again; "a#b"
    // becomes 'a'||CHR(35)||'b'.
    return "'" + str.replace("'", "''").replace("#", "'||CHR(35)||'") + "'";
  }

  /**
   * Check that a value is a numeric literal
   * @param str A non-null input string
   * @return The input string
   * @throws NumberFormatException if the string is not a number
   */
  private static String toNumberLiteral(String str) {
    // The value is only parsed to reject anything that is not a number; the caller's original text
    // is what gets written.
    new BigDecimal(str);
    return str;
  }

  /**
   * Convert a time in seconds to a numeric literal in microseconds
   * @param str A non-null input string
   * @return The value in microseconds
   * @throws NumberFormatException if the string is not a number
   */
  private static String toMicroseconds(String str) {
    return new BigDecimal(str).multiply(BigDecimal.valueOf(1000000L)).toPlainString();
  }

  /**
   * Get the command type id corresponding to the name, or -1 if not found
   * @param command The command name
   * @return The corresponding command type id, or -1 if not found
   */
  private int getCommandId(String command) throws SQLException {
    try {
      // Some commands may be specified as integer values already
      return Integer.parseInt(command);

    } catch (NumberFormatException e) {

      // Some commands may be specified as names instead

      if (commandIds == null) {
        // Initialize map first time it is needed
        initCommandIds();
      }

      // An empty table from the query makes every name unknown; the lookup is not retried.
      if (commandIds.isEmpty()) {
        return UNKNOWN_COMMAND_TYPE;
      }

      // Lookup keys are uppercased, so a match needs the names as stored to be uppercase too.
      Integer commandId = commandIds.get(command.toUpperCase());

      return (commandId == null) ? UNKNOWN_COMMAND_TYPE : commandId.intValue();
    }
  }

  /**
   * Initialize map of commands (names, case sensitive) to ids.
   */
  private void initCommandIds() throws SQLException {

    // The map is set before the query runs, so if the query fails later calls see a partly filled
    // or empty map instead of querying again.
    commandIds = new HashMap<String, Integer>();

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {

      stmt = conn.prepareStatement(GET_COMMAND_TYPES);

      rs = stmt.executeQuery();

      while (rs.next()) {
        Integer commandId = rs.getInt(1);
        String commandName = rs.getString(2);

        commandIds.put(commandName, commandId);
      }

    } catch (SQLException e) {

      s_log.warn("[WkldAnalysis] Unexpected exception when getting command type ids: " + e.getMessage()); //no stack trace
      throw e;

    } finally {

      JDBCUtil.close(stmt, rs);
    }
  }
}
