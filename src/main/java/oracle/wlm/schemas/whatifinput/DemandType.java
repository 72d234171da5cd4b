package oracle.wlm.schemas.whatifinput;

import oracle.wlm.schemas.wlmcommon.AllocationSetType;

/**
<complexType name="Demand-type">
  <sequence>
    <element ref="{http://xmlns.oracle.com/wlm}AllocationSet"/>
  </sequence>
</complexType>
*/
public interface DemandType {
  /**
   * Stores the single AllocationSet child the schema requires.
   */
  void setAllocationSet(AllocationSetType value)
      ;

  AllocationSetType getAllocationSet()
      ;
}
