/*
 * Holds a harvester id with total and loaded record counts; both counts start at -1 until set, and
 * nothing here computes or checks them.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

public class HarvesterStatsSummary
{
  private String harvesterId;
  private Long totalRecordCount = Long.valueOf(-1L);
  private Long loadedRecordCount = Long.valueOf(-1L);
  /**
   * Fixed harvester id string, kept as a constant so callers use one shared value instead of
   * repeating the literal.
   */
  public static final String TOPOLOGY_HARVESTER_AGGREGATE_ID = "TOPOLOGY_HARVESTER_AGGREGATE";
  
  public String getHarvesterId()
  {
    return this.harvesterId;
  }
  
  public void setHarvesterId(String harvesterId)
  {
    this.harvesterId = harvesterId;
  }
  
  public Long getTotalRecordCount()
  {
    return this.totalRecordCount;
  }
  
  public void setTotalRecordCount(Long totalRecordCount)
  {
    this.totalRecordCount = totalRecordCount;
  }
  
  public Long getLoadedRecordCount()
  {
    return this.loadedRecordCount;
  }
  
  public void setLoadedRecordCount(Long loadedRecordCount)
  {
    this.loadedRecordCount = loadedRecordCount;
  }
}
