/*
 * Declares the accessors for history data: a startTime value and live PCKey and MD lists.
 */
package oracle.wlm.schemas.histdata;

import java.util.Calendar;
import java.util.List;

public interface WLMHistDataType {

   public void setStartTime(Calendar value);
   public Calendar getStartTime();
   public List getPCKey();
   public List getMD();
}
