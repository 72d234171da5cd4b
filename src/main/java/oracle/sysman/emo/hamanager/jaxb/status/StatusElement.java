/*
 * Marks the StatusElement element, joining StatusElementType's accessors with the JAXB Element
 * marker.
 */
package oracle.sysman.emo.hamanager.jaxb.status;

import javax.xml.bind.Element;

public interface StatusElement extends StatusElementType, Element
{
}
