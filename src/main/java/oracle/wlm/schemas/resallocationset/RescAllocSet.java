package oracle.wlm.schemas.resallocationset;

import javax.xml.bind.Element;

/* Wrapper interface for elements of type="RescAllocSet"  */

public interface RescAllocSet
  extends RescAllocSetType, Element
{
}
