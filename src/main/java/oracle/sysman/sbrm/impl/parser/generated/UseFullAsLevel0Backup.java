/*
 * Declares a global element whose content is one boolean, read via isValue.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface UseFullAsLevel0Backup
    extends javax.xml.bind.Element
{

    public void setValue(boolean value);

    public boolean isValue();


}
