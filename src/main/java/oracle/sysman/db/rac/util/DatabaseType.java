package oracle.sysman.db.rac.util;

/**
 * Enum for possible database type ie.. Single instance, RAC and RAC One Node Database 
 */
public enum DatabaseType
{
   /**
    * The display name is what toString returns, so pages show "None" or "RACOneNode" rather than
    * the constant names.
    */
   NONE("None"),
   SINGLE("SINGLE"),
   RAC("RAC"),
   RACONENODE("RACOneNode");
   
   private String displayName;
   
   /**
    * Constructor for the DatabaseType enum. To provide a convenient display name for display purposes. 
    * @param displayString String to be used for display purposes
    */
   DatabaseType(String displayString)
   {
      displayName = displayString;
   }
   
   /**
    * Overridden toString method to return the display value for database type
    * @return String value to be used on the page - display value 
    */
   @Override
   public String toString()
   {
      return displayName;
   }
}
