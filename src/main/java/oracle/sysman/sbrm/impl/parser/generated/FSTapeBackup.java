/*
 * Marks the FSTapeBackup element as an XML element with FSTapeBackupType accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface FSTapeBackup extends FSTapeBackupType, javax.xml.bind.Element{    
}
