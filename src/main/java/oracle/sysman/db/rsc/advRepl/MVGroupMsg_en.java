/*
 * Empty English subclass; every lookup uses texts inherited from MVGroupMsg.
 */
package oracle.sysman.db.rsc.advRepl;

public class MVGroupMsg_en extends MVGroupMsg
{
    public MVGroupMsg_en()
    {
    }

}
