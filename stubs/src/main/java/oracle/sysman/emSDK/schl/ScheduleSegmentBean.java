// Stand-in for the management server SDK class oracle.sysman.emSDK.schl.ScheduleSegmentBean (the server is not available here).
package oracle.sysman.emSDK.schl;

/** The schedule segment of a page: when the job starts, how it repeats and in which time zone, as the page sets them. */
public class ScheduleSegmentBean {

    /** The segment's input errors: none, as the schedule is set on the bean here (no page's form is read into it). */
    public oracle.cabo.ui.data.DataObject getErrors() {
        return null;
    }

    private String formName;

    public void setFormName(String str) {
        this.formName = str;
    }

    private boolean showDurationAsGracePeriod;

    public void setShowDurationAsGracePeriod(boolean flag) {
        this.showDurationAsGracePeriod = flag;
    }

    private int minimumAllowableGracePeriod;

    public void setminimumAllowableGracePeriod(int num) {
        this.minimumAllowableGracePeriod = num;
    }

    /** The segment is shown for the user to fill: no read-only mode. */
    public String getReadOnlyMode() {
        return null;
    }

    public String getSelectedTimeZoneSB() {
        return selectedTimeZoneSB;
    }

    public oracle.sysman.emSDK.sch.TimeZoneInfo[] getTimezoneList() {
        return timezoneList;
    }

    private int frequencyCode;

    public void setFrequencyCode(int num) {
        this.frequencyCode = num;
    }

    private String selectedTimeZoneSB;

    public void setSelectedTimeZoneSB(String str) {
        this.selectedTimeZoneSB = str;
    }

    private boolean showDurationOptions;

    public void setShowDurationOptions(boolean flag) {
        this.showDurationOptions = flag;
    }

    private String startType;

    public void setStartType(String str) {
        this.startType = str;
    }

    private oracle.sysman.emSDK.sch.TimeZoneInfo[] timezoneList;

    public void setTimezoneList(oracle.sysman.emSDK.sch.TimeZoneInfo[] timeZoneInfos) {
        this.timezoneList = timeZoneInfos;
    }

    public void setShowFrequencyTypeOption(int num, boolean flag) {
    }

    private boolean showRepeatOption;

    public void setShowRepeatOption(boolean flag) {
        this.showRepeatOption = flag;
    }

    public int getRepeatInterval() {
        return repeatInterval;
    }

    public String getStartAMPM() {
        return startAMPM;
    }

    public String getStartHours() {
        return startHours;
    }

    public String getStartMinutes() {
        return startMinutes;
    }

    public java.util.Calendar getStartTime() {
        return startTime;
    }

    public String getStartType() {
        return startType;
    }

    private java.util.Calendar durationEndTime;

    public void setDurationEndTime(java.util.Calendar calendar) {
        this.durationEndTime = calendar;
    }

    private int repeatInterval;

    public void setRepeatInterval(int num) {
        this.repeatInterval = num;
    }

    private String repeatUntilType;

    public void setRepeatUntilType(String str) {
        this.repeatUntilType = str;
    }

    private String selectedTimeZone;

    public void setSelectedTimeZone(String str) {
        this.selectedTimeZone = str;
    }

    private String startAMPM;

    public void setStartAMPM(String str) {
        this.startAMPM = str;
    }

    private String startHours;

    public void setStartHours(String str) {
        this.startHours = str;
    }

    private String startMinutes;

    public void setStartMinutes(String str) {
        this.startMinutes = str;
    }

    private java.util.Calendar startTime;

    public void setStartTime(java.util.Calendar calendar) {
        this.startTime = calendar;
    }

    public String getFormName() {
        return formName;
    }

    public int getFrequencyCode() {
        return frequencyCode;
    }

    private oracle.sysman.emSDK.sch.TimeZoneInfo selectedTimezone;

    public oracle.sysman.emSDK.sch.TimeZoneInfo getSelectedTimezone() {
        return selectedTimezone;
    }

    private java.util.Date startDate;

    public java.util.Date getStartDate() {
        return startDate;
    }
    public void setStartDate(java.util.Date date) { this.startDate = date; }
    public void setSelectedTimezone(oracle.sysman.emSDK.sch.TimeZoneInfo timezone) { this.selectedTimezone = timezone; }

    public String getRepeatUntilType() {
        return repeatUntilType;
    }

    public java.util.Calendar getDurationEndTime() {
        return durationEndTime;
    }
}
