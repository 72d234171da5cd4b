package oracle.sysman.emo.perf.ds;

/**
 * Selects one of the return fields of a query result by its name, so that a data series can be
 * drawn from that field (see StructuredResult.getDataSeries).
 */
public interface Selected
{
  /**
   * @return the name of the return field selected
   */
  public String getReturnName();
}
