/*
 * Joins the Name and Value accessors with the JAXB Element marker interface.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface Attribute extends AttributeType, Element {
}
