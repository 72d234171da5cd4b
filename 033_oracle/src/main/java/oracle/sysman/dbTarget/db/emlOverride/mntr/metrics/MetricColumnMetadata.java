package oracle.sysman.dbTarget.db.emlOverride.mntr.metrics;

/**
 * The metadata of one column of a metric (its labels, type, key order and so on) for the
 * monitoring pages of database targets that override the console's metric pages; it is the
 * console's metric column metadata, under the name the override pages use.
 */
public class MetricColumnMetadata extends oracle.sysman.emo.alert.MetricColumnMetadata
{
  public MetricColumnMetadata(String type, String metric, String col)
  {
    super(type, metric, col);
  }
}
