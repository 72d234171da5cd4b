/*
 * Serves English locale lookups the base alert log texts unchanged.
 */
package oracle.sysman.db.rsc.inst;

public class AdrAlertLogMsg_en extends AdrAlertLogMsg{}
