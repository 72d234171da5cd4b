// Stand-in for the class oracle.adf.view.faces.bi.model.GraphDataModel of ADF data visualization (the framework is not available here): the data model of a graph, holding its data source.
package oracle.adf.view.faces.bi.model;

import oracle.dss.util.DataSource;

public class GraphDataModel extends DataModel {

    public GraphDataModel() {}

    public GraphDataModel(DataSource dataSource) { setDataSource(dataSource); }
}
