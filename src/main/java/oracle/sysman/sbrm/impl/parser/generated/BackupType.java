/*
 * Binds the BackupType element to the shared BackupTypeType content type.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface BackupType
        extends BackupTypeType, javax.xml.bind.Element {
}
