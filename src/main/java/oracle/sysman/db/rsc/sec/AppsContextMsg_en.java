/*
 * Serves English locales with the table it inherits and adds no entries of its own.
 */
package oracle.sysman.db.rsc.sec;

public class AppsContextMsg_en extends AppsContextMsg
{
}
