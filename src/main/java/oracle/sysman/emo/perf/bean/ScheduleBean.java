/*
 * Builds PL/SQL blocks that create a DBMS_SCHEDULER job of type PLSQL_BLOCK from the inherited
 * schedule settings. calcStartDate turns the schedule type into either the marker "sysdate" or a
 * timestamp expression, and each builder leaves out start_date for the marker. getJobDefinition
 * inlines the escaped job name and command, while getJobDefSql and getJobDefSql11Rac leave ?
 * placeholders for the caller to bind. The job name is created lazily and then cached, so
 * setJobNamePrefix must be called before the first getJobName to take effect.
 */
package oracle.sysman.emo.perf.bean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ScheduleBean extends oracle.sysman.emSDK.sch.ScheduleBean
{
    /**
     * Holds a set or generated name; once non-empty it is reused by every later getJobName call.
     */
    private String m_jobName = null;
    private String m_jobNamePrefix = "JOB_";

    private String m_jobDesc = null;

    public String getJobName()
    {
        // With the default prefix at 14:07:09 on 5 March this yields "JOB_0305_140709"; two calls
        // within the same second would produce the same name.
        if (m_jobName == null || m_jobName.length() == 0)
        {
            Date current = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd_HHmmss");
            String dateStr = dateFormat.format(current);
            m_jobName = getJobNamePrefix() + dateStr;
        }

        return m_jobName;
    }

    public void setJobNamePrefix(String prefix)
    {
        prefix = (prefix == null) ? null : prefix.trim();
        // add prefix only when it is set explicitly
        if (prefix != null && prefix.length() > 0)
        {
            m_jobNamePrefix = prefix;
        }
    }

    public String getJobNamePrefix()
    {
        return m_jobNamePrefix;
    }

    public void setJobName(String name)
    {
        // Null or blank input is ignored, so an earlier name, or the lazily generated one, stays
        // in effect.
        name = (name == null) ? null : name.trim();
        if (name != null && name.length() > 0)
        {
            m_jobName = name;
        }
    }

    public String getJobDesc()
    {
        return m_jobDesc;
    }

    public void setJobDesc(String desc)
    {
        m_jobDesc = desc.trim();
    }

    public boolean getIsJobDescSet()
    {
        // A description of only spaces was trimmed to empty by setJobDesc and so counts as unset.
        return (m_jobDesc != null && m_jobDesc.length() > 0);
    }

    /**
     * Calculate start date string.
     */
    protected String calcStartDate()
    {
        String startDate;

        // Run immediately option
        if ( getScheduleTypeSB().equals("now") )
        {
            // "sysdate" serves as a marker: the builders compare against it and then omit
            // start_date from the call.
            startDate = "sysdate";
        }
        else
        {
            // This string is appended to the SQL without quotes, so it must already be a valid SQL
            // timestamp expression.
            startDate = getStartTIMESTAMPTZStr();
        }

        return startDate;
    }

    /**
     * Get the job definition in the string format.
     */
    public String getJobDefinition(String jobCommand)
    {
        return getJobDefinition(jobCommand, false, false);
    }

    /**
     * Get the job definition in the string format.
     * Single quotes in the job name and jobCommand are escaped.
     */
    public String getJobDefinition(String jobCommand, boolean includeAutodropFlag, boolean autodrop)
    {
        String startDate = calcStartDate();

        StringBuffer sql = new StringBuffer();
        sql.append("begin ");
        sql.append("DBMS_SCHEDULER.CREATE_JOB(");
        sql.append("job_name => '");
        // Doubling single quotes keeps the name and command inside their SQL string literals; for
        // example, it's becomes it''s.
        sql.append(escapeSingleQuote(getJobName()));
        sql.append("', ");
        sql.append("job_type => 'PLSQL_BLOCK', ");
        sql.append("job_action => '").append(escapeSingleQuote(jobCommand)).append("', ");

        // When the flag is off, no auto_drop argument is written and the scheduler's default
        // applies.
        if (includeAutodropFlag)
        {
            // if autodrop is set to 'true', which means oracle will drop the job after it is complete
            String value = (autodrop ? "TRUE" : "FALSE");
            sql.append("auto_drop => ").append(value).append(", ");
        }

        // For scheduled runs the start date follows auto_drop and comes before enabled, keeping
        // the named arguments in this order.
        if (!startDate.equals("sysdate"))
        {
            sql.append("start_date => " + startDate + ", ");
        }
        sql.append("enabled => TRUE); ");
        sql.append("end;");

        return sql.toString();
    }

    public String getStartTimeOnDisplay()
    {
        String startDate;

        if ( getScheduleTypeSB().equals("now") )
        {
           ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
           startDate = rb.getString("RUN_IMMEDIATELY");
        }
        else
        {
            startDate = NLSUtil.getFormattedDate(getLocale(), getStartDate().getTime(), DateFormat.MEDIUM) + " " + getStartTimeZoneRegionSB();
        }
        
        return startDate;
    }

    /**
     * Walks from the end toward the start so that an inserted quote never shifts characters not
     * yet checked; for example, a'b'c becomes a''b''c.
     */
    protected String escapeSingleQuote(String jobCommand)
    {
        StringBuffer buf = new StringBuffer(jobCommand);
        int length = buf.length();

        for(int i = length-1; i >= 0; i --)
        {
            if(buf.charAt(i) == '\'')
            { 
                buf.insert(i, '\''); 
            }
        }
        
        return buf.toString();
    }
    
    /**
     * Get the sql statement in string format to define the job.
     */
     public String getJobDefSql()
    {
        String startDate = calcStartDate();

        StringBuffer sql = new StringBuffer();
        sql.append("begin ");
        sql.append("DBMS_SCHEDULER.CREATE_JOB(");
        // The caller binds the job name to the first ? and the job command to the second.
        sql.append("job_name => ?, ");
        sql.append("job_type => 'PLSQL_BLOCK', ");
        sql.append("job_action => ?, ");
        if (!startDate.equals("sysdate"))
          {
            sql.append("start_date => " + startDate + ", ");
          }
        sql.append("enabled => TRUE); ");
        sql.append("end;");

        return sql.toString();
    }
     
     /**
      * Gets the sql to create job for RAC environment.
      */
     public String getJobDefSql11Rac(  )
     {
         String startDate = calcStartDate();

         StringBuffer sql = new StringBuffer();
         sql.append("begin ");
         sql.append("DBMS_SCHEDULER.CREATE_JOB(");
         sql.append("job_name => ?, ");
         sql.append("job_type => 'PLSQL_BLOCK', ");
         sql.append("job_action => ?, ");
         if (!startDate.equals("sysdate"))
           {
             sql.append("start_date => " + startDate + ", ");
           }
         // The job is created disabled so that instance_id can be set before it is enabled; the
         // five placeholders are job name, command, job name, instance id, and job name, in that
         // order.
         sql.append("enabled => FALSE); ");
         // assign instance id attribute to this job.
         sql.append("DBMS_SCHEDULER.SET_ATTRIBUTE(");
         sql.append("name => ?, ");
         sql.append("attribute => 'instance_id', ");
         sql.append("value => ?); ");
         // enable the job.
         sql.append("DBMS_SCHEDULER.ENABLE(");
         sql.append("name => ?); ");
         
         sql.append("end;");

         return sql.toString();
     }
     /**
      * Returns a block whose first bind is an input name and whose second is an output receiving
      * its length in bytes through lengthb, held in a 130-character variable.
      */
     public  String  getValidateJobNameLenDB()
     {
       StringBuffer sql = new StringBuffer();
               sql.append("declare ");
               sql.append("strJobName VARCHAR(130);");
               sql.append("begin ");
               sql.append("strJobName := ?;");
               sql.append("?:=lengthb(strJobName);");
               sql.append("end;");
               
               return sql.toString();
     }     
          
}
