/*
 * Declares get and set access to the name attribute of FetchAllocation.
 */
package oracle.wlm.schemas.resallocationinput;

public abstract interface FetchAllocationType
{
  public abstract void setName(String value);

  public abstract String getName();
}
