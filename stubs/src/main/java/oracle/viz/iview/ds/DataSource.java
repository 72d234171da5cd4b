// Stand-in for the class oracle.viz.iview.ds.DataSource of the visualization library (the framework is not available here): the source of the nodes a topology shows.
package oracle.viz.iview.ds;

import java.util.HashMap;
import java.util.Map;
import oracle.viz.nodenet.Node;

public abstract class DataSource {
    private final Map<Node, Boolean> expanded = new HashMap<>();

    protected NodeContainer getNodes() { return new NodeContainer(); }

    public boolean getExpandNode(Node n) {
        Boolean b = expanded.get(n);
        return b != null && b.booleanValue();
    }

    public void setExpandNode(Node n, boolean expand) { expanded.put(n, Boolean.valueOf(expand)); }

    public DataSourceUtil getDataSourceUtil() { return new DataSourceUtil(this); }

    public static class DataSourceUtil {
        private final DataSource dataSource;

        public DataSourceUtil(DataSource dataSource) { this.dataSource = dataSource; }

        public DataSource getDataSource() { return dataSource; }
    }
}
