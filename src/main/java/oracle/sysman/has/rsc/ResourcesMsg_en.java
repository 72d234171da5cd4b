/*
 * Declares a subclass of ResourcesMsg that adds no members, so it inherits everything unchanged.
 */
package oracle.sysman.has.rsc;

public class ResourcesMsg_en extends ResourcesMsg
{
}
