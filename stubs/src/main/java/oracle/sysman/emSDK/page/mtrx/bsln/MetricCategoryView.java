// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.MetricCategoryView (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class MetricCategoryView {

    public static oracle.cabo.ui.data.DataObject generateTree(Object value, oracle.sysman.emSDK.page.mtrx.bsln.DataSource[] dataSources, String str) {
        return null;
    }
}
