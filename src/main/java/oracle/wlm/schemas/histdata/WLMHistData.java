/*
 * Marks the WLMHistData root, joining its content accessors with the binding Element interface.
 */
package oracle.wlm.schemas.histdata;

import javax.xml.bind.Element;

public interface WLMHistData extends WLMHistDataType, Element 
{
}
