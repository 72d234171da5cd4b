/*
 * Declares a resource allocation set as a timestamp plus two lists, SvrPoolSize and CGMapping.
 */
package oracle.wlm.schemas.resallocationset;

import java.util.Calendar;
import java.util.List;

/* Interface for complexType RescAllocSet-type */

public interface RescAllocSetType
{

  void setTimeStamp(Calendar timeStamp);

  Calendar getTimeStamp();


  List getSvrPoolSize();
  List getCGMapping();};
