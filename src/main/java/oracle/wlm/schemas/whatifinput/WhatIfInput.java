package oracle.wlm.schemas.whatifinput;

import javax.xml.bind.Element;

/**
<element name="WhatIf_Input" type="{http://xmlns.oracle.com/wlm}WhatIf_Input-type"/>
*/
public interface WhatIfInput extends WhatIfInputType, Element
{
}
