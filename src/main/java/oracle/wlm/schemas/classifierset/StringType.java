/*
 * Declares the constraints on a string value: a helpID plus six settings for character set,
 * minimum and maximum length, case sensitivity, singleton flag and pattern. Each setting type
 * pairs a value with its own helpID.
 */
package oracle.wlm.schemas.classifierset;

import java.math.BigInteger;

public interface StringType
{
   public interface CharSetType
   {
      public void setValue( String value);
      
      public String getValue();
      
      public void setHelpID( String value);
      
      public String getHelpID();
      
   }
   
   /**
    * The length bounds use BigInteger, so a bound is not limited to the range of int or long.
    */
   public interface MinCharsType
   {
      public void setValue( BigInteger value);
      
      public BigInteger getValue();
      
      public void setHelpID( String value);
      
      public String getHelpID();
      
   }
   
   public interface MaxCharsType
   {
      public void setValue( BigInteger value);
      
      public BigInteger getValue();
      
      public void setHelpID( String value);
      
      public String getHelpID();
      
   }
   
   public interface CaseSensitivityType
   {
      public void setValue( String value);
      
      public String getValue();
      
      public void setHelpID( String value);
      
      public String getHelpID();
      
   }
   
   /**
    * Singleton is the only setting with a boolean value, so its getter uses the isValue form
    * instead of getValue.
    */
   public interface SingletonType
   {
      public void setValue( boolean value);
      
      public boolean isValue();
      
      public void setHelpID( String value);
      
      public String getHelpID();
      
   }
   
   public interface PatternType
   {
      public void setValue( String value);
      
      public String getValue();
      
      public void setHelpID( String value);
      
      public String getHelpID();
      
   }
   
   /**
    * This helpID belongs to the string element itself and is separate from the helpID on each
    * nested setting.
    */
   public void setHelpID( String value);
   
   public String getHelpID();
   
   public void setCharSet( CharSetType value);
   
   public CharSetType getCharSet();
   
   public void setMinChars( MinCharsType value);
   
   public MinCharsType getMinChars();
   
   public void setMaxChars( MaxCharsType value);
   
   public MaxCharsType getMaxChars();
   
   public void setCaseSensitivity( CaseSensitivityType value);
   
   public CaseSensitivityType getCaseSensitivity();
   
   public void setSingleton( SingletonType value);
   
   public SingletonType getSingleton();
   
   public void setPattern( PatternType value);
   
   public PatternType getPattern();
}
