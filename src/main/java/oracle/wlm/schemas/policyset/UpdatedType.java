/*
 * Declares access to a timeStamp Calendar and a byUser string.
 */
package oracle.wlm.schemas.policyset;

import java.util.Calendar;

public interface UpdatedType{
    public void setTimeStamp( Calendar value );

    public Calendar getTimeStamp();

    public void setByUser( String value );

    public String getByUser();


}
