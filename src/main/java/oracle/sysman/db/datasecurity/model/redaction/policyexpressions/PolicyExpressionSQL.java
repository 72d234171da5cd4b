/*
 * Holds SQL query text over REDACTION_EXPRESSIONS as string constants, which a class implementing
 * this interface reads by their bare names; the queries that take input use positional ?
 * placeholders that the caller binds before running them.
 */
package oracle.sysman.db.datasecurity.model.redaction.policyexpressions;

public interface PolicyExpressionSQL
{
 /**
 * This SQL retrieves all PolicyExpression for a given target. Results will be
 * served to the model object from cache.
 *
 */
  public static final String LIST_POLICY_EXPRESSION = "SELECT UNIQUE(POLICY_EXPRESSION_NAME),  " +
                                                      "POLICY_EXPRESSION_DESCRIPTION, " +
                                                      "EXPRESSION " +
                                                      "FROM REDACTION_EXPRESSIONS";

  /**
 * This SQL retrieves Policy Expression details which match a pattern.
 *
 */
 public static final String GET_POLICY_EXPR_DEFN = "SELECT UNIQUE(POLICY_EXPRESSION_NAME),  " +
                                                     "POLICY_EXPRESSION_DESCRIPTION, " +
                                                     "EXPRESSION " +
                                                     "FROM REDACTION_EXPRESSIONS " +
                                                     "WHERE UPPER(POLICY_EXPRESSION_NAME) LIKE ?";

  /**
   * Takes three parameters in order (object owner, object name, column name) and returns only
   * expression names.
   */
  public static final String REDACTION_EXPRESSIONS = "SELECT POLICY_EXPRESSION_NAME FROM REDACTION_EXPRESSIONS " +
                                                      "WHERE OBJECT_OWNER = ? " +
                                                      "AND OBJECT_NAME = ? " +
                                                      "AND COLUMN_NAME = ?";

  /**
   * Binds one parameter, the exact expression name; each row repeats the expression's name, text
   * and description alongside one owner, object and column, so a reader takes the expression
   * fields once and one association per row.
   */
  public static final String COLS_ASSOCIATED_WTIH_EXPRESSION = "SELECT POLICY_EXPRESSION_NAME, EXPRESSION, POLICY_EXPRESSION_DESCRIPTION,OBJECT_OWNER,OBJECT_NAME,COLUMN_NAME FROM REDACTION_EXPRESSIONS WHERE POLICY_EXPRESSION_NAME = ?";

}
