// Stand-in for the class oracle.viz.iview.ds.InternalDSUtil of the visualization library (the framework is not available here): reads the nodes of a data source.
package oracle.viz.iview.ds;

public class InternalDSUtil {
    private InternalDSUtil() {}

    public static NodeContainer getNodes(DataSource ds) {
        return ds == null ? new NodeContainer() : ds.getNodes();
    }
}
