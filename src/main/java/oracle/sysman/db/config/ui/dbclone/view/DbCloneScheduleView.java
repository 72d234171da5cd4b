/*
 * Backs a schedule page. It takes the schedule state from the shared train bean when constructed,
 * and builds a comma-separated list of localized notification status labels from the interview
 * configuration.
 */
package oracle.sysman.db.config.ui.dbclone.view;

import java.util.Locale;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.sysman.db.config.model.dbclone.states.DbCloneScheduleState;
import oracle.sysman.db.config.ui.dbclone.pagemodel.DbCloneTrainPageModel;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.job.model.Status;

/**
 * DbCloneScheduleView is the view class for schedule bean.
 */
public class DbCloneScheduleView
{
  private DbCloneTrainPageModel  m_trainBean = null;
  private DbCloneScheduleState  m_scheduleState = null;
  
  /**
   * Constructor for initializing the members of DbCloneScheduleView.
   * 
   */
  public DbCloneScheduleView()
  {
    initialize();
  }

  /**
   * Method for initializing the members of DbCloneScheduleView.
   * 
   */
  private void initialize()
  {
    m_trainBean = (DbCloneTrainPageModel) DbProvCommonUIUtil.getEMObject("trainBean", true);
    m_scheduleState =  m_trainBean.getScheduleState();
  }

  public DbCloneScheduleState getScheduleState()
  {
    return m_scheduleState;
  }
  
  public String getNotificationDetailsInfo()
  {
    StringBuilder sb = new StringBuilder();
    // The labels follow whatever order this set iterates in.
    Set<Status> statuses = m_trainBean.getInterviewContext().getConfiguration().getNotifyStates();
    
    // Labels are localized with the locale of the current request.
    Locale loc = FacesContext.getCurrentInstance().getExternalContext().getRequestLocale();
    
    for (Status status : statuses)
    {
      // Each status is wrapped in a SelectItem only to read back its label, which is the localized
      // string.
      sb.append(new SelectItem(status.getName(), status.getString(loc)).getLabel());
      sb.append(",");
    }
    
    // Drops the comma added after the last label. For example, statuses A and B build "A,B," and
    // return "A,B", while an empty set returns "".
    if (sb.length() > 0)
    {
      return sb.substring(0, sb.length() - 1);
    }
    else
    {
      return "";
    }
  }


}
