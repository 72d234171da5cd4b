package oracle.sysman.emo.rac.perform;

import oracle.sysman.emo.rac.RacMonitoringTwoDDataSource;

/**
 * TotalTransferByInstDS
 *   This page shows the total transfers(physical and logical) by instances. A
 *   pie chart on the top of this table shows the percentage of total transfer
 *   by each instances.
 */
public class TotalTransferByInstDS extends RacMonitoringTwoDDataSource
{

    /*
     *    This is the defintion for the columns that will be fetched and displayed in the data
     *    table result.  Each entry in the collection represents a column.
     *    { Column Name, Metric Column Name }
     */
    private static final String[][] METRIC_COLUMNS = new String[][] { { "instName", "INSTANCE_NAME" },
            { "totalTransfer", "TOTAL_TRANSFER" }, { "physicalReads", "PHYSICAL_READS" },
            { "logicalReads", "LOGICAL_READS" }, };

    /*
     * RAC Name of the metric that we want to use
     */
    public String getMetricName()
    {
        return "RAC_TOTAL_TRANSFER_BY_INST";
    }

    /*
     * List out the columns defined in this Data Object
     */
    public String[][] myGetColumns()
    {
        return METRIC_COLUMNS;
    }
}
