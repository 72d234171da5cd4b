package oracle.wlm.schemas.status;

import javax.xml.bind.Element;

/**
 * Schema element WLMSystemStatus
 * interface.
 */
public interface WLMSystemStatus extends WLMSystemStatusType, Element
{

}
