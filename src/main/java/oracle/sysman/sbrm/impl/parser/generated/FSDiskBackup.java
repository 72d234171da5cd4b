/*
 * Marks the FSDiskBackup element as an XML element with FSDiskBackupType accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface FSDiskBackup extends FSDiskBackupType, javax.xml.bind.Element{    
}
