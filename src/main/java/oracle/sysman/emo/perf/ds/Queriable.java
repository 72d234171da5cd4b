package oracle.sysman.emo.perf.ds;

/**
 * Something that answers queries: the form of a query is given by a QuerySignature, and the
 * values bound to it (times, keys, limits) by a QueryCriteria.
 *
 * @see DataSource
 */
public interface Queriable
{
  /**
   * Runs the query of the given signature with the values of the given criteria.
   * @param signature the form of the query
   * @param criteria the values bound to the query, or null when the query takes none
   * @return the rows retrieved, structured by the signature's return types
   * @throws Exception if the query can not be run; the exceptions depend on the implementation
   */
  public StructuredResult query (QuerySignature signature, QueryCriteria criteria)
    throws Exception;
}
