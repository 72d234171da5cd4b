package oracle.sysman.emo.util.dbclone.xml;

/**
 * The limits the control file of the source database was created with (MAXDATAFILES,
 * MAXLOGFILES, MAXLOGMEMBERS, MAXLOGHISTORY, MAXINSTANCES) and its character set, as
 * dbms_backup_restore.getMaxInfo reports them; kept in the MaxInfo section of the template.
 */
public class ControlFileMaxInfo
{
    /**
     * Every field starts as the empty string, not null, so a limit missing from the XML reads
     * back as "".
     */
    public String maxDatafiles = "";
    public String maxLogfiles = "";
    public String maxLogmembers = "";
    /** MAXLOGHISTORY: the number of archived log entries the control file keeps */
    public String maxArchlogs = "";
    public String maxInstances = "";
    public String characterSet = "";
}
