/*
 * Accessors for a TimeStamp date-time held as a Calendar and a ByUser string.
 */
package oracle.wlm.schemas.policyset;

import java.util.Calendar;

public interface GeneratedType {
        public void setTimeStamp(Calendar value);
        public Calendar getTimeStamp();
        public void setByUser(String value);
        public String getByUser();
}
