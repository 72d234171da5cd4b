// Stand-in for the class oracle.adf.view.faces.bi.model.DataModel of ADF data visualization (the framework is not available here): the data model of a chart, holding its data source.
package oracle.adf.view.faces.bi.model;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataSource;

public abstract class DataModel {
    private DataSource dataSource;

    public DataSource getDataSource() { return dataSource; }
    public void setDataSource(DataSource dataSource) { this.dataSource = dataSource; }

    public DataAccess getDataAccess() {
        return dataSource instanceof DataAccess ? (DataAccess) dataSource : null;
    }
}
