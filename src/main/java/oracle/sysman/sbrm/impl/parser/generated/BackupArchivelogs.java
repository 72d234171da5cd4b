/*
 * Contract for an XML element that holds one boolean value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface BackupArchivelogs extends Element
{
    public void setValue(boolean value);

    public boolean isValue();

}
