/*
 * Holds description texts for three true-or-false properties, keyed by the names listed in
 * DBFlashJetUiMsgID.
 */
package oracle.sysman.db.rsc.flashjet;

import java.util.ListResourceBundle;

public class DBFlashJetUiMsg extends ListResourceBundle
{
    /**
     * Keys must stay identical to the DBFlashJetUiMsgID constants, or getString lookups through
     * those constants throw MissingResourceException.
     */
    static final Object[][] contents = {
        {"ENA_FLASH_SQL_MON", "Setting this property to true would enable Flash on SQL Monitoring pages."},
        {"ENA_FLASH_ASH_ANLYT",
         "Setting this property to true would enable Flash on ASH Analytics pages."},
        {"ENA_FLASH_PERF_HOME",
         "Setting this property to true would enable Flash on Performance Home page."}};

    public Object[][] getContents()
    {
        return contents;
    }
}
