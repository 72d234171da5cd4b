/*
 * Declares no members, so all of its content comes from Messages.
 */
package oracle.ucsinternal.messaging.config.resources;

public class Messages_en extends Messages
{
}
