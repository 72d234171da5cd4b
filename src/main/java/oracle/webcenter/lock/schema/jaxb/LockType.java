/*
 * Declares a getter and a setter for each of four lock attributes: expires as a Calendar, and
 * name, type and key as strings.
 */
package oracle.webcenter.lock.schema.jaxb;

import java.util.Calendar;

public interface LockType
{


  
  public void setExpires(Calendar _value);

  public Calendar getExpires();

  
  public void setName(String _value);

  public String getName();

  
  public void setType(String _value);

  public String getType();

  
  public void setKey(String _value);

  public String getKey();

}
