/*
 * Marks TapeBackup as a global element of TapeBackupType content.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface TapeBackup
    extends TapeBackupType,
        javax.xml.bind.Element
{

}
