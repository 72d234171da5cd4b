// Stand-in for the class oracle.adf.view.faces.bi.component.treemap.UITreemap of ADF data visualization (the framework is not available here): a treemap component, built on the Trinidad tree component.
package oracle.adf.view.faces.bi.component.treemap;

import org.apache.myfaces.trinidad.component.UIXTree;

public class UITreemap extends UIXTree {

    public UITreemap() {
        super();
    }
}
