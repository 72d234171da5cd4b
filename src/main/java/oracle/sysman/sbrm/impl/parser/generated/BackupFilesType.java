/*
 * Accessor contract for the backup-files element: three string and two boolean properties, one
 * Callback object and a Host list.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public interface BackupFilesType 
{
    public void setAnnotation(String value);

    public String getAnnotation();

    public void setBackupTag(String value);

    public String getBackupTag();

    public void setDisplayMessage(String value);

    public String getDisplayMessage();

    public void setIsOracleHome(boolean value);

    public boolean isIsOracleHome();

    public void setFusionDir(boolean value);

    public boolean isFusionDir();

    public void setCallback(CallbackType value);

    public CallbackType getCallback();

    /**
     * Host has only a getter. The list is untyped and holds whatever the implementation builds for
     * Host children.
     */
    public List getHost();

}
