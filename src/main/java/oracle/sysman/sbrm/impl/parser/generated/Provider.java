/*
 * Provider element holding a single text value with a getter and setter.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public  interface Provider extends Element
 {
    public void setValue(String value);
    public String getValue();
    
}
