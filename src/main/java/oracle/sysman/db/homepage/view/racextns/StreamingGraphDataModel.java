/*
 * Wraps a Retriever so that each getDataAccess call fetches a fresh data source before the
 * GraphDataModel reads it. A failed fetch is logged, and a null source then replaces any earlier
 * one.
 */
package oracle.sysman.db.homepage.view.racextns;

import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataSource;
import oracle.sysman.emSDK.util.logging.Logger;

public class StreamingGraphDataModel extends GraphDataModel {
    private static final Logger logger = Logger.getLogger(StreamingGraphDataModel.class);
    private Retriever retriever;
    public StreamingGraphDataModel(Retriever retriever) {
        this.retriever = retriever;
    }

    public DataAccess getDataAccess() {
        DataSource ds = null;
        try {
            ds = retriever.fetchData();
        } catch (Exception e) {
            logger.warning("Could not fetch graph data", e);
            // continue without a data source
        }     
        setDataSource(ds);
        return super.getDataAccess();
    }
}
