/*
 * Supplies a per-locale message table through the standard ListResourceBundle lookup, where each
 * key maps to a three-string array of message text, cause and action.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WlmvMsg_zh_TW extends ListResourceBundle implements
        oracle.wlm.util.resources.WlmvMsgID
{
    public WlmvMsg_zh_TW ()
    {
        super();
    }

    /**
     * ListResourceBundle calls this when it builds its key lookup; the shared static array is
     * returned directly.
     */
    public Object[][] getContents ()
    {
        return contents;
    }

    /**
     * Each row pairs a key with its String array; a null key or value makes ListResourceBundle
     * throw NullPointerException on load.
     */
    private static final Object[][] contents = { // LOCALIZE THIS
            // WLMV-8000-series messages:
            {
                    "Wlmv-8000",
                    new String[] {"WLMV-8000: \u985e\u578b\u70BA <{0}> \u7684 QoS \u7DB1\u8981\u767C\u751F\u932F\u8AA4.", //$JL-EXC$//$JL-MSG_GEN$
                            "*Cause: The Quality of Service Management (QoS) schema validation encountered errors.", //$JL-EXC$
                            "*\u52D5\u4F5C: \u8ACB\u6D3D\u8A62\u300COracle \u5BA2\u6236\u670D\u52D9\u90E8\u300D." //$JL-EXC$
                    }
            },
            {
                    "Wlmv-8001",
                    new String[] {"WLMV-8000", "*Cause:", "*\u52D5\u4F5C:"} //$JL-EXC$
            },

            {"99999", new String[] {"\u865B\u64EC\u8A0A\u606F", "Cause",  //$JL-EXC$
                    "\u52D5\u4F5C"}} //$JL-EXC$
                    // Ending of messages list
    }; 
}
