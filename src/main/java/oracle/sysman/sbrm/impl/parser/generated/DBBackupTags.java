/*
 * Accessor contract for three child elements, DBRecoveryCatalog, Databases and Scheduler, which
 * the purge and validate element interfaces share.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface DBBackupTags
{
   public void setDBRecoveryCatalog(DBRecoveryCatalogType value);
   public DBRecoveryCatalogType getDBRecoveryCatalog();

   public void setDatabases(DatabasesType value);
   public DatabasesType getDatabases();

   public void setScheduler(SchedulerType value);
   public SchedulerType getScheduler();
}
