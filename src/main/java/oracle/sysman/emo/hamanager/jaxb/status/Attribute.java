/*
 * Marks the Attribute element, which carries AttributeType's Name and Value accessors.
 */
package oracle.sysman.emo.hamanager.jaxb.status;

import javax.xml.bind.Element;

public interface Attribute extends AttributeType, Element
{
}
