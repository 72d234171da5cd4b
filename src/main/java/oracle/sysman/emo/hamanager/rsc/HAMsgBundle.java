/*
 * Supplies the HA message texts to Java's ListResourceBundle lookup, which reads the table from
 * getContents and maps each key to its text. For example, getString("HA-0011") yields "JMX
 * Connection failed". Most keys are numbered error codes, and two keys carry job and task labels.
 */
package oracle.sysman.emo.hamanager.rsc;

import java.util.ListResourceBundle;

/**
 * DBM HA Error Resource bundle
 */
public class HAMsgBundle extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static table itself rather than a copy.
        return contents;
    }

    /**
     * Each row is {key, text}. Lookup goes by key, so row order doesn't matter, and the trailing
     * comma after the last row is legal Java.
     */
    static final Object[][] contents = new Object[][]
    {
        {   "HA-0001"               , "Callback error"                          },
        {   "HA-0010"               , "Provider error"                          },
        {   "HA-0002"               , "Please provide callback method name " +
                                      "and service name"                        },
        {   "HA-0003"               , "Please provide JMX connection string " +
                                      "and credentials."                        },
        {   "HA-0011"               , "JMX Connection failed"                   },
        {   "HA-0020"               , "Job submission failed"                   },
        {   "HA-0040"               , "Script execution failed"                 },
        {   "HA_JOB_NAME"           ,   "HA Backup/Recovery"                         },
        {   "HA_TASK_STEP"          ,   "Backup/Recovery Operation"                  },

    };

}
