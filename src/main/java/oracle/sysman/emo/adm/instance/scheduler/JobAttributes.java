package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * The main purpose of this class is to provide the state for a
 * JobAttributes.
 */

public class JobAttributes extends SchemaAttributes implements Cloneable
{
  //Program attributes

  String m_program = "";

  /**
   * Job action attributes
   */
  String m_action               = "";
  String m_actionType           = "PLSQL_BLOCK";
  String m_argNum               = "";

  /**
   * Schedule attributes
   */
  String m_scheduleLimit           = "";

  /**
   * Job class attributes
   */
  String m_jobClass                = "DEFAULT_JOB_CLASS";

  /**
   * General Attributes
   */
  String m_jobComment              = "";
  String m_priority                = "3";
  String m_enabled                 = "TRUE";
  String m_maxRuns                 = "";
  String m_maxRunDuration          = "";
  String m_maxFailues              = "";
  String m_loggingLevel            = "DBMS_SCHEDULER.LOGGING_RUNS";
  String m_jobWeight               = "";
  String m_instStick               = "TRUE";
  String m_persistent              = "TRUE";
  String m_restartable             = "FALSE";
  String m_job_destination         = "";
  String m_credential_name         = "";

  /**
   * Program related
   */
  String m_programType             = "2";
  String m_cmdType                 = "2";
  String m_plsql                   = "begin\n   -- Insert PL/SQL code here\nend;";
  String m_sp                      = "";
  String m_exe                     = "";
  String m_chain                   = "";

  String m_chainSchema             = "";
  String m_spSchema                = "";
  String m_programSchema           = "";
  GenDataObjectList m_progArgList = null;
  int m_progArgVal = 1;

  boolean m_jobExist = true;


   /**
    *  Extra attributes for Status Tab
    */
  String m_job_started             = "FALSE";
  String m_job_succeeded           = "FALSE";
  String m_job_failed              = "FALSE";
  String m_job_broken              = "FALSE";
  String m_job_completed           = "FALSE";
  String m_job_stopped             = "FALSE";
  String m_job_over_max_dur        = "FALSE";
  String m_job_sch_lim_reached     = "FALSE";
  String m_job_disabled            = "FALSE";
  String m_job_chain_stalled       = "FALSE";
  
  public ScheduleTypeAttributes  m_scheduleTypeAttributes   = null;

  /**
   * This is where we create and initialize the 'Attributes attribute'
   */
  public JobAttributes()
  {
    super();
    m_schemaName = "";
    m_progArgList = new GenDataObjectList();
    m_progArgList.setStart(0);

    //Create the schedule attributes
    m_scheduleTypeAttributes   = new ScheduleTypeAttributes();
  }

  /**
   * This method must follow the exact signature given here since
   * it is overriding the Object.clone() method.
   * @return The cloned object
   */
  public Object clone()
  {
    JobAttributes attr = null;
    attr = (JobAttributes)super.clone();

    // clone the schedule general attributes
    attr.m_scheduleTypeAttributes = (ScheduleTypeAttributes)this.m_scheduleTypeAttributes.clone();

    return attr;
  }
}
