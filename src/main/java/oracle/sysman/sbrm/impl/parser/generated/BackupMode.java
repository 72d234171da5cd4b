package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * Element type whose content is a single string, read and written through the value property.
 */
public interface BackupMode extends Element
{
    public void setValue(String value);

    /**
     * Get the value of this element as a JavaBean property.
     *
     * @return The value of this JavaBean property.
     */

    public String getValue();

}
