/*
 * Adds nothing, so an English-locale bundle inherits everything HAPageMsg supplies.
 */
package oracle.sysman.db.rsc.ha;

public class HAPageMsg_en extends HAPageMsg
{
    public HAPageMsg_en()
    {
    }
}
