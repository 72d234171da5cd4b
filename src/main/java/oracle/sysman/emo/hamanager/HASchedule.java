package oracle.sysman.emo.hamanager;

import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sysman.emSDK.sch.Schedule;

/**
 * The HASchedule class could be used in different ways. The scheduler is one
 * such utility. All the properties are optional here.
 * 
 */

public class HASchedule {

    private String m_jobName;
    /**
     * Empty rather than null, so getJobDescription never returns null unless it is set to null.
     */
    private String m_jobDescription = "";
    private String m_componentName;
    /**
     * Optional; it stays null unless a schedule is supplied.
     */
    private Schedule m_schedule = null;

    public HASchedule(String componentName) {
        this.m_componentName = componentName;
    }

    public HASchedule(String componentName,
                      Schedule schedule) {
        this.m_componentName = componentName;
        this.m_schedule = schedule;
    }

    public void setJobName(String jobName) {
        this.m_jobName = jobName;
    }

    /**
     * The name is generated once on first read and then kept, so later calls return the same
     * value.
     */
    public String getJobName() {
        if (this.m_jobName == null) {
            Date date = new Date();
            SimpleDateFormat format =
                new SimpleDateFormat("MMddyyHHmmss");
            String dateString = format.format(date);
            this.m_jobName = "HA_" + dateString;
        }
        return this.m_jobName;
    }

    public void setJobDescription(String jobDescription) {
        this.m_jobDescription = jobDescription;
    }

    public String getJobDescription() {
        return this.m_jobDescription;
    }

    public String getComponentName() {
        return this.m_componentName;
    }

    public void setComponentName(String componentName) {
        this.m_componentName = componentName;
    }

    public void setSchedule(Schedule schedule) {
        this.m_schedule = schedule;
    }

    public Schedule getSchedule() {
        return this.m_schedule;
    }
}
