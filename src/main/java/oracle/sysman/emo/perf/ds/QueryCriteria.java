package oracle.sysman.emo.perf.ds;

/**
 * The values that a query is run with: the parameters bound to it, bucketed by type as in a
 * StructuredList. A QueryCriteria is also the circumstance that a QuerySignature's override
 * Conditions look at to choose the form of the command.
 *
 * @see StandardQueryCriteria
 * @see Queriable
 */
public interface QueryCriteria
{
  /**
   * Determines whether there are parameters with which to fill the query
   * @return true if at least one parameter value is present
   */
  public boolean hasQueryParameters();

  /**
   * Gets the string parameter at the specified type-local position (0 is the first string)
   */
  public String getString (int index);
}
