package oracle.wlm.schemas.whatifinput;

/**
<complexType name="WhatIf_Input-type">
  <sequence>
    <element ref="{http://xmlns.oracle.com/wlm}SvrPoolSize" maxOccurs="unbounded"/>
    <element ref="{http://xmlns.oracle.com/wlm}SliceCPUCount" maxOccurs="unbounded"/>
    <element ref="{http://xmlns.oracle.com/wlm}CGMapping" maxOccurs="unbounded"/>
    <element ref="{http://xmlns.oracle.com/wlm}Demand" maxOccurs="unbounded"/>
  </sequence>
  <attribute name="timeStamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
</complexType>
*/
public interface WhatIfInputType {
  void setTimeStamp(java.util.Calendar value)
      ;

  /**
   * Returns null-derived results when the timeStamp attribute is absent, as parsing the missing
   * value decides.
   */
  java.util.Calendar getTimeStamp()
      ;
  java.util.List/*oracle.wlm.schemas.wlmcommon.SvrPoolSizeType*/ getSvrPoolSize()
      ;

  java.util.List/*oracle.wlm.schemas.wlmcommon.SliceCPUCountType*/ getSliceCPUCount()
      ;

  java.util.List/*oracle.wlm.schemas.wlmcommon.CGMappingType*/ getCGMapping()
      ;

  java.util.List/*DemandType*/ getDemand()
      ;
}
