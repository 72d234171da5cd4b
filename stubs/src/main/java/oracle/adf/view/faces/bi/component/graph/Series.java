// Stand-in for the class oracle.adf.view.faces.bi.component.graph.Series of the ADF framework (the framework is not available here).
package oracle.adf.view.faces.bi.component.graph;

public class Series {
}
