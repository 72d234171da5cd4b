/*
 * Declares a BackupToOracleStorageService element whose content is one boolean.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface BackupToOracleStorageService
        extends javax.xml.bind.Element {

    public void setValue(boolean value);
    public boolean isValue();
}
