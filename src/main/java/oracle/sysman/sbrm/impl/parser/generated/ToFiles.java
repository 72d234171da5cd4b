/*
 * Declares a global element whose whole content is one string value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface ToFiles
    extends javax.xml.bind.Element
{

    public void setValue(String value);

    public String getValue();


}
