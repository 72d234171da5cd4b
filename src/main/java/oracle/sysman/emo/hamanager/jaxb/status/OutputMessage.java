package oracle.sysman.emo.hamanager.jaxb.status;

import javax.xml.bind.Element;

/**
 * A simple-typed element whose content is only its text value.
 */
public interface OutputMessage extends Element
{

    /**
     * Set the value property of the simple type.
     */
    public void setValue(String value);

    /**
     * Get the value property of the simple type.
     */
    public String getValue();

}
