/*
 * Adapts an AdvisorTasksDataSource for table display. It makes column 0 a link whose URL depends
 * on the row's task status, advisory type, instance and target type. It turns the raw codes in
 * columns 1, 2, 5 and 8 into readable or localized text, and it hides columns 9 to 16, plus column
 * 2 when instances are not shown. getUrlAt and getDataAt both read raw values straight from the
 * wrapped source, including hidden ones such as column 16, so they compare against codes rather
 * than display text.
 */
package oracle.sysman.emo.perf.bean.advfrwk;

import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

//IGNORE_FILE_LEN_CHECK
public class AdvisorTasksUIDataSource extends SimpleTableUIDataSource
{
  /**
   * Copied from the data source once, at construction. When false, the instance column is hidden
   * and ADDM links for "UNUSED" instances get no target and type parameters.
   */
  private boolean m_showInst=false;

  public AdvisorTasksUIDataSource(AdvisorTasksDataSource dataSource)
  {
    super(dataSource);

    // Set the beginning of the visible indexes for every column
    //   to the first record of the columns' data
    setIndexOfFirstVisibleRow(0);

    m_showInst = dataSource.showInst();
  }

  public int getColumnType(int columnIndex)
  {
    // The task name column is rendered as a link
    if (columnIndex == 0)
    {
      return 100;
    }
    return super.getColumnType(columnIndex);
  }

  /**
   * Builds a link only for column 0; every other column gets null. Completed or interrupted tasks
   * link to "viewResultTask" and every other status links to "viewTask". Result links for SQL
   * tuning types also carry the task user and name, with null turned into empty, and the runs
   * filter.
   */
  public String getUrlAt(int rowIndex, int colIndex)
  {
    if (colIndex == 0)
    {
      AdvisorTasksDataSource advisoryTasksDataSource =
        (AdvisorTasksDataSource) this.getAdvisorTasksDS();
      String advisoryType = advisoryTasksDataSource.getAdvisoryType(rowIndex);
      String taskID = advisoryTasksDataSource.getTaskID(rowIndex);
      String taskStatus = advisoryTasksDataSource.getTaskStatus(rowIndex);
      HashMap props = new HashMap();
      if ((taskStatus.equals("COMPLETED"))
        || (taskStatus.equals("INTERRUPTED")))
      {
        props.put("event",
          "viewResultTask");
        String taskUser = advisoryTasksDataSource.getTaskUser(rowIndex);
        if (taskUser == null)
        {
          taskUser = "";
        }
        String taskName = advisoryTasksDataSource.getTaskName(rowIndex);
        if (taskName == null)
        {
          taskName = "";
        }

        if (AdvisoryTypes.SQL_TUNING_ADVISOR.equals(advisoryType)
          || AdvisoryTypes.AUTO_SQL_TUNING_ADVISOR.equals(advisoryType))
        {
          props.put("taskUser", taskUser);
          props.put("taskName", taskName);
          props.put("timePeriod",  advisoryTasksDataSource.getAdvisorRunsFilter());
        }        
      }
      else
      {
        props.put("event", "viewTask");
      }

      props.put("advisoryType", advisoryType);

      props.put("taskID", taskID);

      // Column 2 holds the raw instance number, which is looked up in the instance-name map under
      // an Integer key. A non-numeric value such as "ALL" or "UNUSED" makes the Integer
      // constructor throw, and the catch keeps "ALL" as its own name.
      String instNum = (String)advisoryTasksDataSource.getDataAt(rowIndex, 2);
      String instName = null;
      try
      {
        if (advisoryTasksDataSource.getInstNames() != null)
          instName =
          (String)advisoryTasksDataSource.getInstNames().get(new Integer(instNum));
      }
      catch (Exception e)
      {
        instName = null;
        if((instNum != null) && 
          (instNum.equalsIgnoreCase("ALL")))
            instName = instNum;
      }
      if (instName == null)
      {
        // Reached only when the lookup found no name. "UNUSED" is passed on as the instance name
        // itself, and any other unresolved value leaves instName null.
        if ((instNum != null)&&(instNum.equals("UNUSED")))
        {
          instName = instNum;
          if(m_showInst && advisoryType.equals("ADDM"))
          {
            props.put("target",
              advisoryTasksDataSource.getParentName());
            props.put("type", advisoryTasksDataSource.getParentType());
          }
        }
      }
      if (instName != null)
      {
        props.put("instName", instName);
      }
      String url = URLUtil.getURL("/em/console/database/instance/advisorTasks", props);

      // RAC database targets use the RAC page instead. If the instance number did not resolve and
      // is not "ALL", no link is produced: for example, "7" missing from the map gives null.
      if((advisoryTasksDataSource.getTargetType() != null) &&
         (advisoryTasksDataSource.getTargetType().equals("rac_database")))
      {
        url=URLUtil.getURL("/em/console/rac/racAdvisorTasks",props);
        if ((instName == null)&&((instNum != null)&&(!instNum.equalsIgnoreCase("ALL"))))
          url = null;
      }

      return url;
    }
    return null;
  }

  public TwoDDataSource getAdvisorTasksDS()
  {
    return (TwoDDataSource)getTwoDDataSource();
  }

  public boolean isColumnHidden(int columnIndex)
  {
    // Columns 9 to 16 are always hidden, yet they still supply data; getDataAt reads column 16 for
    // the unlimited flag.
    if ((columnIndex == 9) ||
      (columnIndex == 10) ||
      (columnIndex == 11) ||
      (columnIndex == 12) ||
      (columnIndex == 13) ||
      (columnIndex == 14) ||
      (columnIndex == 15) ||
        (columnIndex == 16))
    {

      return true;
    }
    else if(columnIndex == 2 && !m_showInst)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Rewrites the inherited value by column. Column 1 becomes the advisory type's localized name
   * and column 5 becomes a resource-bundle status label, with unknown statuses passed through
   * unchanged. Columns 8 and 2 are handled below, and all other columns are returned as they are.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object value = super.getDataAt(rowIndex, columnIndex);

    AdvisorTasksDataSource advisoryTasksDataSource =
      (AdvisorTasksDataSource)this.getAdvisorTasksDS();
    final ResourceBundle rb =  advisoryTasksDataSource.getResourceBundle();

    if (columnIndex == 1)
    {
      String advisoryType = (String)value;
      value = AdvisoryTypes.getAdvisoryTypeDisplayName(advisoryType, advisoryTasksDataSource.getLocale());
    }
    else if (columnIndex == 5)
    {
      if ("INITIAL".equals(value))
      {
        value = rb.getString("CREATED");
      }
      else if ("SCHEDULED".equals(value))
      {
        value = rb.getString("SCHEDULED");
      }
      else if ("EXECUTING".equals(value))
      {
        value = rb.getString("RUNNING");
      }
      else if ("INTERRUPTED".equals(value))
      {
        value = rb.getString("INTERRUPTED");
      }
      else if ("CANCELLED".equals(value))
      {
        value = rb.getString("CANCELLED");
      }
      else if ("COMPLETED".equals(value))
      {
        value = rb.getString("COMPLETED");
      }
      else if ("FATAL ERROR".equals(value))
      {
        value = rb.getString("ERROR");
      }
      else if ("JOB FAILURE".equals(value))
      {
        value = rb.getString("JOB_FAILED");
      }
      else if ("JOB STOPPED".equals(value))
      {
        value = rb.getString("JOB_STOPPED");
      }
    }
    else if (columnIndex == 8)
    {
      // Column 8 must hold an integer string even when column 16 says UNLIMITED, since it is
      // parsed first. Otherwise a negative count shows the EXPIRED label: "-3" becomes EXPIRED,
      // while "5" stays "5".
      Integer expiresIn = new Integer((String)value);
      if(((String)advisoryTasksDataSource.getDataAt(
          rowIndex, 16)).equals("UNLIMITED"))
      {
        value = "UNLIMITED";
      }
      else if (expiresIn.intValue() < 0)
      {
        value = rb.getString("EXPIRED");
      }
    }
    else if(columnIndex == 2)
    {
      // Uses the same lookup as getUrlAt, but failures are ignored. An unresolved "UNUSED" shows
      // the GLOBAL_TASK label for ADDM and empty text otherwise; any other unresolved value, such
      // as "ALL", is shown as is.
      String instNum = (String)advisoryTasksDataSource.getDataAt(rowIndex, 2);
      String instName = null;
      try
      {
        if (advisoryTasksDataSource.getInstNames() != null)
          instName =
          (String)advisoryTasksDataSource.getInstNames().get(new Integer(instNum));
      }
      catch (Exception e)
      {
        // Do nothing
      }
      if(instName == null)
      {
        // Reads the raw type code from the source, not the localized display name this class
        // returns for column 1, so the "ADDM" comparison works.
        String advType = (String) advisoryTasksDataSource.getDataAt(rowIndex, 1);
        if (instNum != null &&
              instNum.equals("UNUSED"))
        {
          if(advType != null && advType.equals("ADDM"))
          {
              instName=rb.getString("GLOBAL_TASK");

          }
          else
          {
            instName = "";
          }
            
        }
        else
        {
          instName = instNum;
        }
      }
      return instName;
    }

    return value;
  }

  public int getMaximumLength(int columnIndex)
  {
    if (columnIndex == 3)
    {
      // Column 3 gets a maximum length of 30; every other column keeps the inherited limit.
      return 30;
    }
    else
    {
     return super.getMaximumLength(columnIndex);
    }
  }
}
