package oracle.sysman.emo.perf.metric.ash;

/**
 * The data of one hierarchy of the file dimension: besides the data and counts of every
 * hierarchy, the wait time of each class, collected after class-level aggregation.
 */
public class FileHierarchyData extends HierarchyData
{
  /** The wait time of each class, by wait state index */
  long[] m_time;
}
