/*
 * Supplies a chart data source on demand; implementations may throw.
 */
package oracle.sysman.db.homepage.view.racextns;

import oracle.dss.util.DataSource;

public interface Retriever {
    public DataSource fetchData() throws Exception;
}
