/*
 * English-locale bundle inheriting every ConfigureNzdlMsg message without overriding any.
 */
package oracle.sysman.db.rsc.rec;

public class ConfigureNzdlMsg_en
  extends oracle.sysman.db.rsc.rec.ConfigureNzdlMsg
{
   /**
    * Empty Constructor
    */
   public ConfigureNzdlMsg_en()
   {}
  
}
