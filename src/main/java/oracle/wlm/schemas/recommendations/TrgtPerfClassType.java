/*
 * Declares get and set pairs for a pcName string and a since Calendar.
 */
package oracle.wlm.schemas.recommendations;

import java.util.Calendar;

public interface TrgtPerfClassType   {
   public void                  setPcName(String aPcName);
   public String                  getPcName();

   public void                  setSince(Calendar aSince);
   public Calendar                  getSince();

}
