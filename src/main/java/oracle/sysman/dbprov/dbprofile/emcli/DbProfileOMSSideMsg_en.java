/*
 * Empty subclass, so English locales get the inherited contents unchanged.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

public class DbProfileOMSSideMsg_en extends DbProfileOMSSideMsg 
{    
   
}
