// Stand-in for the class oracle.adf.view.faces.bi.model.GraphDataModel of the ADF framework (the framework is not available here).
package oracle.adf.view.faces.bi.model;

public class GraphDataModel {
}
