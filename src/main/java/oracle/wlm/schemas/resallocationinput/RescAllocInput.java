/*
 * Marks the RescAlloc_Input root element, joining its content type with JAXB Element.
 */
package oracle.wlm.schemas.resallocationinput;

import javax.xml.bind.Element;

public abstract interface RescAllocInput extends RescAllocInputType, Element
{
}
