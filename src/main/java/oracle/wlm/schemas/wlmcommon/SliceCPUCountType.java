/*
 * Declares an appliesTo string attribute and one Allocation child of AllocationType.
 */
package oracle.wlm.schemas.wlmcommon;

public interface SliceCPUCountType {

  public void setAppliesTo(String value);

  public String getAppliesTo();

  public void setAllocation(AllocationType value);

  public AllocationType getAllocation();
}
