/*
 * English-locale bundle that inherits every row from DVAdminMsg unchanged.
 */
package oracle.sysman.db.rsc.sec.dv;

public class DVAdminMsg_en extends DVAdminMsg
{
  
}
