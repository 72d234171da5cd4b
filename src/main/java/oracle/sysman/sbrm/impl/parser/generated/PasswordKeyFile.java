package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * Global PasswordKeyFile element, which carries only a string value and has no child elements.
 */
public interface PasswordKeyFile
    extends Element
{

    /**
     * Setter for PasswordKeyFile
     */
    
    public void setValue(String value);

    /**
     * Getter for PasswordKeyFile
     */
    
    public String getValue();

}
