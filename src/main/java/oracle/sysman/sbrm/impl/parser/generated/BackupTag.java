/*
 * Declares a string-valued BackupTag element as a bindable element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface BackupTag
        extends javax.xml.bind.Element {

    public void setValue(String value);
    public String getValue();
}
