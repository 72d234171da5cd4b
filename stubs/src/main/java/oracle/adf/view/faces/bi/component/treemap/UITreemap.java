// Stand-in for the class oracle.adf.view.faces.bi.component.treemap.UITreemap of the ADF framework (the framework is not available here).
package oracle.adf.view.faces.bi.component.treemap;

public class UITreemap {
}
