/*
 * Builds the model behind a data source page: lists of data source types that can be created or
 * added, and the data sources stored in the repository. The constructor does all the work by
 * calling initializeData. That method fills the type lists with fixed descriptors and then loads
 * the data sources from the repository connection. A load failure is logged, not thrown, so a new
 * model can have an empty datasources list. The getters return the live lists, and the setters
 * replace them.
 */
package oracle.sysman.db.provisioning.model.datasource;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class DataSourcesModel {

    /**
     * Filled once by initializeData. It stays empty if loading from the repository fails.
     */
    private List<DataSourceBean>     datasources = new ArrayList<DataSourceBean>();
    /**
     * createTypes and addTypes start empty. initializeData appends fixed DataSourceTypeBean
     * entries to them, and the setters can swap them for other lists.
     */
    private List<DataSourceTypeBean> createTypes = new ArrayList<DataSourceTypeBean>();
    private List<DataSourceTypeBean> addTypes    = new ArrayList<DataSourceTypeBean>();

    private static final Logger      logger      = Logger.getLogger(DataSourcesModel.class);

    public void setCreateTypes(List<DataSourceTypeBean> createTypes)
    {
        this.createTypes = createTypes;
    }

    public List<DataSourceTypeBean> getCreateTypes()
    {
        return createTypes;
    }

    public void setAddTypes(List<DataSourceTypeBean> addTypes)
    {
        this.addTypes = addTypes;
    }

    public List<DataSourceTypeBean> getAddTypes()
    {
        return addTypes;
    }

    public void setDatasources(List<DataSourceBean> datasources)
    {
        this.datasources = datasources;
    }

    public List<DataSourceBean> getDatasources()
    {
        return datasources;
    }

   /**
    * Appends to the existing lists instead of replacing them. Because it runs only from the
    * constructor, each list holds just the entries added here.
    */
   private void initializeData()
    {
        // create data source types
        DataSourceTypeBean databaseDS = new DataSourceTypeBean();
        databaseDS.setName("Database");
        databaseDS.setDisplayName("Using a Database");
        databaseDS
                .setDescription("Creates a test master database on-premise or on Compute Cloud that can be automatically refreshed from source at a specified frequency and uploads the backups to OSS. This data source can then be used to create clones in Oracle Cloud.");
        databaseDS.setTargetType("oracle_database");
        databaseDS.setIcon("/images/qual_database_24_full@2x.png");
        createTypes.add(databaseDS);

        DataSourceTypeBean dbcsDS = new DataSourceTypeBean();
        dbcsDS.setName("Database Cloud Service");
        dbcsDS.setDisplayName("Using a Database Cloud Service");
        dbcsDS
                .setDescription("Creates a test master database in Oracle Cloud that can be automatically refreshed from source at a specified frequency and uploads the backups to OSS. This datasource can then be used to create full clones in Oracle Cloud.");
        dbcsDS.setTargetType("oracle_cloud_dbcs");
        dbcsDS.setIcon("/images/qual_clouddatabase_72_full.png");

        DataSourceTypeBean databaseAddDS = new DataSourceTypeBean();
        databaseAddDS.setName("Database");
        databaseAddDS.setDisplayName("Using an existing Database");
        databaseAddDS
                .setDescription("Identifies an existing database on-premise or on Compute Cloud that can be used to upload the backups to Oracle Storage Service at a specified frequency. This data source can then be used to create clones in Oracle Cloud.");
        databaseAddDS.setTargetType("oracle_database");
        databaseAddDS.setIcon("/images/qual_database_24_full@2x.png");
        addTypes.add(databaseAddDS);

        DataSourceTypeBean dbcsAddDS = new DataSourceTypeBean();
        dbcsAddDS.setName("Database Cloud Service");
        dbcsAddDS.setDisplayName("Using an existing Database Cloud Service");
        dbcsAddDS
                .setDescription("Identifies an existing database in Oracle Cloud that can be used to upload the backups to Oracle Storage Service at a specified frequency. This data source can then be used to create clones in Oracle Cloud.");
        dbcsAddDS.setTargetType("oracle_cloud_dbcs");
        dbcsAddDS.setIcon("/images/qual_clouddatabase_72_full.png");
        addTypes.add(dbcsAddDS);

        // The catch covers three exception types from the repository load. DbProvDataSourceUtil
        // throws before returning, so addAll is never reached and datasources stays empty rather
        // than half filled.
        try {
            //fetch data sources
            datasources.addAll(DbProvDataSourceUtil.getDataSources(DBConnectionUtil.getReposConnection()));
        } catch (TargetException | SQLException | PAFException e) {
            logger.severe("Failed to retrieve data sources.", e);
        }
    }

    /**
     * Builds one DataSourceBean per row of the data sources table. It sets the name, description,
     * owner and image id from columns, then fills the rest with initializeDbDetails using the
     * row's test master GUID.
     */
    private void fetchDataSources() throws SQLException, TargetException
    {
        String sql = "select * from MGMT_DB_DATA_SOURCES_E";
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = DBConnectionUtil.getReposConnection().prepareStatement(sql);
            rset = stmt.executeQuery();
            while (rset.next()) {
                DataSourceBean ds = new DataSourceBean();
                ds.setName(rset.getString("NAME"));
                ds.setDescription(rset.getString("DESCRIPTION"));
                ds.setOwner(rset.getString("OWNER"));
                ds.setImageId(rset.getString("IMAGE_ID"));
                // A SQLException from here stops the loop, but beans already added stay in
                // datasources. A TargetException is logged inside initializeDbDetails, so the bean
                // is still added with only some of its fields filled.
                ds.initializeDbDetails(rset.getString("TEST_MASTER_GUID"),
                        DBConnectionUtil.getReposConnection());
                datasources.add(ds);
            }
        } finally {
            // Runs on success and on failure, closing the statement and result set. The repository
            // connection itself is left open.
            JDBCUtil.close(stmt, rset);
        }
    }

    
    /**
     * All data is built here, so the model is complete as soon as it is constructed, and it is
     * never reloaded afterward.
     */
    public DataSourcesModel() {
        initializeData();
    }

}
