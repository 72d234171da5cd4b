/*
 * Holds four package-visible string fields filled by the constructor in argument order; nothing
 * shown here reads or changes them afterwards.
 */
package oracle.sysman.emo.adm.instance.scheduler;

public class JobDefault
{

  String m_instStick  = null;
  String m_priority = null;
  String m_restartable = null;
  String  m_loggingLevel = null;

  public JobDefault(String inst, String  pri,  String restart, String log)
  {
	  m_instStick = inst;
	  m_priority  = pri;
    m_restartable = restart;
    m_loggingLevel = log;
  }
}
