package oracle.wlm.schemas.whatifoutput;

import javax.xml.bind.Element;

/**
<element name="WhatIf_Results" type="{http://xmlns.oracle.com/wlm}WhatIf_Results-type"/>
*/
public interface WhatIfResults extends WhatIfResultsType, Element
{
}
