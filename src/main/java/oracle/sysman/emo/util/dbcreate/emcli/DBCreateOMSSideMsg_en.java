/*
 * Gives English-locale lookups the base bundle's messages unchanged.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

public class DBCreateOMSSideMsg_en extends DBCreateOMSSideMsg
{

  public DBCreateOMSSideMsg_en()
  {
    super();
    
  }
  
}
