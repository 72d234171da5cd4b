/*
 * Declares get and set pairs for the spName and resType strings and a since Calendar.
 */
package oracle.wlm.schemas.recommendations;

import java.util.Calendar;

public interface TrgtResourceType   {
   public void                  setSpName(String aSpName);
   public String                  getSpName();

   public void                  setSince(Calendar aSince);
   public Calendar                  getSince();

   public void                  setResType(String aResType);
   public String                  getResType();

}
