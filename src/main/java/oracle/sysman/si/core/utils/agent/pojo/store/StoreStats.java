package oracle.sysman.si.core.utils.agent.pojo.store;

/**
 * Counts of a {@link Store}.
 */
public class StoreStats
{
  private final long entries;

  public StoreStats(long entries)
  {
    this.entries = entries;
  }

  public long getEntries()
  {
    return entries;
  }

  @Override
  public String toString()
  {
    return "StoreStats[entries=" + entries + "]";
  }
}
