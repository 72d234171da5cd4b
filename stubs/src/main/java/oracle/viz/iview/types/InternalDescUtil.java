// Stand-in for the class oracle.viz.iview.types.InternalDescUtil of the visualization library (the framework is not available here): reads and sets the data source of a topology description.
package oracle.viz.iview.types;

import oracle.viz.iview.ds.DataSource;

public class InternalDescUtil {
    private InternalDescUtil() {}

    public static DataSource getDataSource(TopologyDesc topD) { return topD == null ? null : topD.dataSource; }

    public static void setDataSource(TopologyDesc topD, DataSource ds) { topD.dataSource = ds; }
}
