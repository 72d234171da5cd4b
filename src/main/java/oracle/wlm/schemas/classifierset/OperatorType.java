/*
 * Declares the four string attributes of an operator entry, each read and written as a String
 * through paired accessors.
 */
package oracle.wlm.schemas.classifierset;

public interface OperatorType
{
   public void setName( String value);
   
   public String getName();
   
   public void setHelpID( String value);
   
   public String getHelpID();
   
   public void setCardinality( String value);
   
   public String getCardinality();
   
   public void setDisplayID( String value);
   
   public String getDisplayID();
   
}
