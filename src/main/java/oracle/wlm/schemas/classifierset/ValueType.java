/*
 * Declares a named value with a helpID, whose content is described by a String or Number child and
 * by a Default with a string value.
 */
package oracle.wlm.schemas.classifierset;

public interface ValueType
{
   /**
    * Inside ValueType the name StringType means this nested interface, so setString needs an
    * object implementing it, not only the top-level StringType.
    */
   public interface StringType extends
      oracle.wlm.schemas.classifierset.StringType
   {
   }
   
   public interface NumberType extends
      oracle.wlm.schemas.classifierset.NumberType
   {
   }
   
   public interface DefaultType
   {
      public void setValue( String value);
      
      public String getValue();
      
      public void setHelpID( String value);
      
      public String getHelpID();
      
   }
   
   public void setName( String value);
   
   public String getName();
   
   public void setHelpID( String value);
   
   public String getHelpID();
   
   public void setString( StringType value);
   
   public StringType getString();
   
   public void setNumber( NumberType value);
   
   public NumberType getNumber();
   
   public void setDefault( DefaultType value);
   
   public DefaultType getDefault();
   
}
