/*
 * Declares a string-valued BackupTags element as a bindable element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface BackupTags
        extends javax.xml.bind.Element {

    public void setValue(String value);
    public String getValue();
}
