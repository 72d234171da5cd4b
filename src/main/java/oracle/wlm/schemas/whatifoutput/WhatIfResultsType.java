package oracle.wlm.schemas.whatifoutput;

import oracle.wlm.schemas.wlmcommon.ActionType;

/**
<complexType name="WhatIf_Results-type">
  <complexContent>
    <extension base="{http://xmlns.oracle.com/wlm}ActionType">
      <attribute name="resource" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
    </extension>
  </complexContent>
</complexType>
*/
public interface WhatIfResultsType extends ActionType {
  void setResource(java.lang.String value)
      ;

  java.lang.String getResource()
      ;
}
