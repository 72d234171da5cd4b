/*
 * Contract for the Recover element's three child objects: the object list, the backup
 * configuration and the scheduler, each with a paired setter and getter.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface RecoverType {


    public void setObjectList(oracle.sysman.sbrm.impl.parser.generated.ObjectListType value);
    public oracle.sysman.sbrm.impl.parser.generated.ObjectListType getObjectList();
                
    public void setBackupConfiguration(oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType value);
    public oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType getBackupConfiguration();
                
    public void setScheduler(oracle.sysman.sbrm.impl.parser.generated.SchedulerType value);
    public oracle.sysman.sbrm.impl.parser.generated.SchedulerType getScheduler();
                


}
