/*
 * Declares read access to the repeated FetchAllocation children of this element.
 */
package oracle.wlm.schemas.resallocationinput;

import java.util.List;

public abstract interface CGMapAllocationType
{
  public abstract List getFetchAllocation();
}
