/*
 * English-locale bundle that inherits every entry from EventsMsg unchanged.
 */
package oracle.sysman.db.rsc.xdb;

public class EventsMsg_en extends EventsMsg
{
}
