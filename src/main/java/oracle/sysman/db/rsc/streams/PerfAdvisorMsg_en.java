/*
 * Empty English-locale subclass that reuses the PerfAdvisorMsg table unchanged.
 */
package oracle.sysman.db.rsc.streams;

public class PerfAdvisorMsg_en extends PerfAdvisorMsg
{
}
