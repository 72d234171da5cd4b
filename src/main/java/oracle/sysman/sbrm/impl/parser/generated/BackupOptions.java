/*
 * Binds the BackupOptions element to the shared options content type.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface BackupOptions
        extends BackupOptionsType, javax.xml.bind.Element {
}
