package oracle.sysman.db.awrdashboard.utils;

import java.util.ListResourceBundle;

/**
 * Messages of the AWR Warehouse error IDs in AWRErrMsgID.
 */
public class AWRErrMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of error ID and message rows.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each key is the errorId() of a AWRErrMsgID constant ("EMDB-" and the number). Messages with {0},
   * {1} ... take the arguments that the callers pass with the error ID.
   */
  private static final Object[][] contents =
  {
    {AWRErrMsgID.EMDB702.errorId(), "Failed to load the AWR Warehouse dashboard details."},
    {AWRErrMsgID.EMDB704.errorId(), "Failed to get the space used by the AWR Warehouse."},
    {AWRErrMsgID.EMDB705.errorId(), "Failed to get a connection to the Management Repository."},
    {AWRErrMsgID.EMDB707.errorId(), "Failed to get the details of the AWR snapshot transfer jobs."},
    {AWRErrMsgID.EMDB711.errorId(), "Failed to get the details of target {0} of type {1}."},
    {AWRErrMsgID.EMDB712.errorId(), "Failed to submit the AWR Warehouse configuration job."},
    {AWRErrMsgID.EMDB713.errorId(), "Failed to apply the credentials of the AWR Warehouse database."},
    {AWRErrMsgID.EMDB714.errorId(), "Failed to refresh the details of the AWR Warehouse database."},
    {AWRErrMsgID.EMDB715.errorId(), "Failed to remove the AWR snapshot transfer setup."},
    {AWRErrMsgID.EMDB716.errorId(), "Failed to remove the AWR Warehouse configuration from the warehouse database."},
    {AWRErrMsgID.EMDB717.errorId(), "Failed to remove the AWR Warehouse entry from the Management Repository."},
    {AWRErrMsgID.EMDB718.errorId(), "Failed to save the AWR Warehouse configuration."},
    {AWRErrMsgID.EMDB719.errorId(), "Failed to check the version of the AWR Warehouse database."},
    {AWRErrMsgID.EMDB720.errorId(), "Failed to validate the host credentials."},
    {AWRErrMsgID.EMDB721.errorId(), "Failed to initialize the AWR Warehouse dashboard."},
    {AWRErrMsgID.EMDB723.errorId(), "Failed to clean up the jobs and load state of the source database."},
    {AWRErrMsgID.EMDB724.errorId(), "Failed to update source database {0}."},
    {AWRErrMsgID.EMDB726.errorId(), "Failed to get the number of incidents with query {0}."},
    {AWRErrMsgID.EMDB730.errorId(), "Failed to check whether the AWR Warehouse is available."},
    {AWRErrMsgID.EMDB732.errorId(), "Failed to count the source databases of the AWR Warehouse."},
    {AWRErrMsgID.EMDB733.errorId(), "The version of the selected database is not supported for the AWR Warehouse."},
    {AWRErrMsgID.EMDB734.errorId(), "Could not connect to database {0} with the given database credentials."},
    {AWRErrMsgID.EMDB735.errorId(), "The host credentials are not valid{0}."},
    {AWRErrMsgID.EMDB736.errorId(), "The preferred credentials are not set or not valid for the following databases:{0}."},
    {AWRErrMsgID.EMDB737.errorId(), "The version of the following databases is not supported:{0}."},
    {AWRErrMsgID.EMDB738.errorId(), "Failed to add the source databases."},
    {AWRErrMsgID.EMDB739.errorId(), "Failed to remove the source databases."},
    {AWRErrMsgID.EMDB740.errorId(), "Failed to upload the AWR snapshots."},
    {AWRErrMsgID.EMDB741.errorId(), "Failed to enable the AWR snapshot upload."},
    {AWRErrMsgID.EMDB742.errorId(), "Failed to disable the AWR snapshot upload."},
    {AWRErrMsgID.EMDB743.errorId(), "Failed to edit the properties of the source databases."},
    {AWRErrMsgID.EMDB746.errorId(), "Failed to grant access to the source databases."},
    {AWRErrMsgID.EMDB747.errorId(), "Failed to revoke access to the source databases."},
    {AWRErrMsgID.EMDB748.errorId(), "Failed to run the AWR Warehouse job."},
    {AWRErrMsgID.EMDB749.errorId(), "Failed to get the list of databases that can be the AWR Warehouse."},
    {AWRErrMsgID.EMDB750.errorId(), "Failed to get the list of databases that are already source databases."},
    {AWRErrMsgID.EMDB751.errorId(), "Failed to get the list of databases to exclude."},
    {AWRErrMsgID.EMDB752.errorId(), "Failed to disable the AWR Warehouse metric."},
    {AWRErrMsgID.EMDB753.errorId(), "Failed to enable the AWR Warehouse metric."},
    {AWRErrMsgID.EMDB754.errorId(), "Failed to get the retention settings of the AWR Warehouse."},
    {AWRErrMsgID.EMDB755.errorId(), "Failed to enable the AWR metric on source database {0}."},
    {AWRErrMsgID.EMDB756.errorId(), "Failed to refresh the list of source databases."},
    {AWRErrMsgID.EMDB760.errorId(), "The database user does not have the DBA role."},
    {AWRErrMsgID.EMDB761.errorId(), "The user does not have the privileges needed on the AWR packages."},
    {AWRErrMsgID.EMDB762.errorId(), "Select a database for the AWR Warehouse."},
    {AWRErrMsgID.EMDB763.errorId(), "The database user does not have the privileges needed for the AWR Warehouse."},
    {AWRErrMsgID.EMDB764.errorId(), "Failed to grant access to the named credentials."},
    {AWRErrMsgID.EMDB765.errorId(), "Failed to save the credentials or grant access to them."},
    {AWRErrMsgID.EMDB766.errorId(), "The database credentials are not valid for the following databases:{0}."},
    {AWRErrMsgID.EMDB769.errorId(), "The AWR Warehouse is not configured."},
    {AWRErrMsgID.EMDB770.errorId(), "The source database is already added to the AWR Warehouse."},
    {AWRErrMsgID.EMDB771.errorId(), "The AWR snapshot upload is already running for the source database."},
    {AWRErrMsgID.EMDB772.errorId(), "The source database cannot be removed while an upload is running."},
    {AWRErrMsgID.EMDB777.errorId(), "Preferred database credentials are not set for database {0}."},
    {AWRErrMsgID.EMDB778.errorId(), "Preferred database credentials are not set for database {0}."},
    {AWRErrMsgID.EMDB779.errorId(), "Preferred host credentials are not set for host {0}."},
    {AWRErrMsgID.EMDB782.errorId(), "Failed to validate the database credentials."},
    {AWRErrMsgID.EMDB783.errorId(), "The credentials are not valid for target {0}."},
    {AWRErrMsgID.EMDB784.errorId(), "Preferred host credentials are not set for host {0}."},
    {AWRErrMsgID.EMDB785.errorId(), "Failed to get the preferred host credentials."},
    {AWRErrMsgID.EMDB786.errorId(), "Failed to validate the host credentials."},
    {AWRErrMsgID.EMDB787.errorId(), "Preferred credentials are not set for target {0}."},
    {AWRErrMsgID.EMDB788.errorId(), "Failed to validate the credentials."},
    {AWRErrMsgID.EMDB789.errorId(), "Failed to validate the credentials."},
    {AWRErrMsgID.EMDB790.errorId(), "The named credential {0} could not be read."},
    {AWRErrMsgID.EMDB791.errorId(), "AWR snapshots are not enabled on the following databases:{0}."},
    {AWRErrMsgID.EMDB792.errorId(), "Failed to update the AWR Warehouse properties."},
    {AWRErrMsgID.EMDB793.errorId(), "The AWR retention of the following databases is not valid:{0}."},
    {AWRErrMsgID.EMDB794.errorId(), "Failed to restore the AWR snapshots."},
    {AWRErrMsgID.EMDB796.errorId(), "The credentials are not valid for the following databases:{0}."},
    {AWRErrMsgID.EMDB797.errorId(), "Failed to delete the restored AWR snapshots."},
    {AWRErrMsgID.EMDB798.errorId(), "Specify a dump file location for the following cluster or pluggable databases:{0}."},
    {AWRErrMsgID.EMDB799.errorId(), "Specify the cloud storage URL."},
    {AWRErrMsgID.EMDB800.errorId(), "Specify the object storage bucket."},
    {AWRErrMsgID.EMDB801.errorId(), "The object storage bucket is not valid."},
    {AWRErrMsgID.EMDB802.errorId(), "Failed to validate the cloud storage settings."},
    {AWRErrMsgID.EMDB803.errorId(), "Failed to get the list of cloud credentials."},
    {AWRErrMsgID.EMDB804.errorId(), "Select a cloud credential."},
    {AWRErrMsgID.EMDB805.errorId(), "Preferred database credentials are not set."},
    {AWRErrMsgID.EMDB806.errorId(), "The database user cannot connect because the database allows restricted sessions only (ORA-01045)."},
  };
}
