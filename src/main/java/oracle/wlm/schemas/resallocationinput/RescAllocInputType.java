/*
 * Declares the timeStamp attribute accessors and the SGAllocation and CGMapAllocation child lists.
 */
package oracle.wlm.schemas.resallocationinput;

import java.util.Calendar;
import java.util.List;

public abstract interface RescAllocInputType
{
  public abstract void setTimeStamp(Calendar value);

  public abstract Calendar getTimeStamp();

  public abstract List getSGAllocation();

  public abstract List getCGMapAllocation();
}
