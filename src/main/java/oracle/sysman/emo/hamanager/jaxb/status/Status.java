/*
 * Marks the Status element, joining StatusType's accessors with the JAXB Element marker.
 */
package oracle.sysman.emo.hamanager.jaxb.status;

import javax.xml.bind.Element;

public interface Status extends StatusType, Element
{
}
