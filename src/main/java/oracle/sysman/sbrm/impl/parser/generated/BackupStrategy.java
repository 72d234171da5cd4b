/*
 * Declares a string-valued BackupStrategy element as a bindable element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface BackupStrategy
        extends javax.xml.bind.Element {

    public void setValue(String value);
    public String getValue();
}
