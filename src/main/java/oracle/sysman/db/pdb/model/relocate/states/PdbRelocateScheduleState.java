package oracle.sysman.db.pdb.model.relocate.states;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * Wizard state of the schedule step of the PDB relocation: when the deployment procedure runs and the
 * name of its instance (generated in the source/destination step, editable here).
 */
public class PdbRelocateScheduleState extends ProvisioningState
{
  /** Procedure instance names are limited to 60 characters. */
  private static final int MAX_DEPL_PROC_NAME_LENGTH = 60;

  private Schedule m_schedule;
  private String m_deplProcName;

  public PdbRelocateScheduleState(String stateId, Locale locale)
  {
    super(stateId, locale);
    m_schedule = new Schedule();
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    return null;
  }

  /**
   * Saves the schedule (read by the train bean at submission) and the instance name.
   */
  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
  {
    if (m_deplProcName != null && m_deplProcName.trim().length() > 0)
    {
      String name = m_deplProcName.trim();
      if (name.length() > MAX_DEPL_PROC_NAME_LENGTH)
      {
        name = name.substring(0, MAX_DEPL_PROC_NAME_LENGTH);
      }
      runtimeBean.setProcedureInstanceName(name);
    }
    runtimeBean.addCustomAttribute("PDB_RELOCATE_SCHEDULE", m_schedule);
  }

  @Override
  public void loadData()
  {
  }

  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    m_deplProcName = runtimeBean.getProcedureInstanceName();
    Object schedule = runtimeBean.getCustomAttribute("PDB_RELOCATE_SCHEDULE");
    if (schedule instanceof Schedule)
    {
      m_schedule = (Schedule) schedule;
    }
  }

  public Schedule getSchedule()
  {
    return m_schedule;
  }

  public void setSchedule(Schedule schedule)
  {
    m_schedule = schedule;
  }

  public String getDeplProcName()
  {
    return m_deplProcName;
  }

  public void setDeplProcName(String deplProcName)
  {
    m_deplProcName = deplProcName;
  }
}
