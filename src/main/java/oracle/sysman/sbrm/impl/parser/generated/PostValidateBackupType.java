/*
 * Content of a PostValidateBackup element: a list of Callback entries.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public  interface PostValidateBackupType
{
    public List getCallback();
    
}
