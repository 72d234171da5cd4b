package oracle.sdpinternal.messaging.management.config;

/**
* English translations for Messages.
**/
public class Messages_en extends Messages
{
}
