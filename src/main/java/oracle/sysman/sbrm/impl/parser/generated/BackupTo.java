/*
 * Declares a string-valued BackupTo element as a bindable element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface BackupTo
        extends javax.xml.bind.Element {

    public void setValue(String value);
    public String getValue();
}
