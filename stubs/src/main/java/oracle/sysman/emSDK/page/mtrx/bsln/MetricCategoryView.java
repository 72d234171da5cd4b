// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.MetricCategoryView (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

/** The tree a baseline page shows of data sources: the category, then one node a data source. */
public class MetricCategoryView {

    public static oracle.cabo.ui.data.DataObject generateTree(Object value, oracle.sysman.emSDK.page.mtrx.bsln.DataSource[] dataSources, String str) {
        oracle.cabo.ui.data.ListDataObjectList nodes = new oracle.cabo.ui.data.ListDataObjectList();
        for (DataSource ds : dataSources) {
            oracle.cabo.ui.data.DictionaryData node = new oracle.cabo.ui.data.DictionaryData();
            node.put("guid", ds.getGuid());
            node.put("metricId", ds.getMetricId());
            node.put("target", ds.getTargetName());
            node.put("type", ds.getTargetType());
            nodes.addItem(node);
        }
        oracle.cabo.ui.data.DictionaryData root = new oracle.cabo.ui.data.DictionaryData();
        root.put("category", str);
        root.put("contents", nodes);
        return root;
    }
}
