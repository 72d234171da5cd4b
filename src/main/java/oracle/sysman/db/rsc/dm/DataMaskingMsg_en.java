/*
 * Adds nothing, so an English-locale bundle inherits everything DataMaskingMsg supplies.
 */
package oracle.sysman.db.rsc.dm;

public class DataMaskingMsg_en extends DataMaskingMsg
{
    public DataMaskingMsg_en()
    {
    }
}
