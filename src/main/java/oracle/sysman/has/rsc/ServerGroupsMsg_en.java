/*
 * Declares no members and inherits everything from ServerGroupsMsg unchanged.
 */
package oracle.sysman.has.rsc;

public class ServerGroupsMsg_en extends ServerGroupsMsg
{
}
