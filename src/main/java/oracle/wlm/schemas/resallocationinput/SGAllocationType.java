/*
 * Declares read access to the repeated FetchAllocation children of SGAllocation.
 */
package oracle.wlm.schemas.resallocationinput;

import java.util.List;

public abstract interface SGAllocationType
{
  public abstract List getFetchAllocation();
}
