/*
 * A shard variant of the DbHomePerfRegion performance region: it supplies 'SERVICE_METRIC_GDS' as
 * the service metric and holds the binding for a chunk details table.
 */
package oracle.sysman.db.homepage.view;

import oracle.adf.view.rich.component.rich.data.RichTable;

public class DbHomeShardPerfRegion  extends DbHomePerfRegion{
    private RichTable chunkDetailsTable = null;
    public DbHomeShardPerfRegion() {
        super();
    }
    public DbHomeShardPerfRegion(String target, String type) {
        super(target, type);
    }
    
  
    protected String getServiceMetric() {
      return "SERVICE_METRIC_GDS";
    }
    public void setChunkDetailsTable(RichTable chunkDetailsTable) {
        this.chunkDetailsTable = chunkDetailsTable;
    }

    /**
     * Creates an empty table on first access so the binding is never null.
     */
    public RichTable getChunkDetailsTable() {
        if(chunkDetailsTable == null)
            chunkDetailsTable = new RichTable();
        return chunkDetailsTable;
    }
}
