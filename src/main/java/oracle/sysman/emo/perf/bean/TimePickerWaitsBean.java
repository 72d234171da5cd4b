package oracle.sysman.emo.perf.bean;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartTimebandItem;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * This class is a special WaitsBean used by the time picker
 */

public class TimePickerWaitsBean extends BaseWaitsBean
{
  public static String ICON_START_SNAPSHOT = "start_snapshot.gif";
  public static String ICON_END_SNAPSHOT = "end_snapshot.gif";
  public static String ICON_SNAPSHOT = "snapshot.gif";

  public void setupSnapshotsIcons(Date startTime, Date endTime)
      throws InvalidIntervalException, SQLException, NoSuchInstanceException
  {
    // Fills m_snapshots and m_snapshotIcons; a null icon array means there is nothing to mark.
    setupSnapshotsIcons(); // This will create m_snapshots & m_snapshotIcons arrays

    if(m_snapshotIcons == null)
    {
      return;
    }

    // Find the icon dates corresponding to the start and end times,
    // if they lie within the time interval
    Date startIcon = null;
    // Only times inside the interval, bounds included, get an icon date; times outside leave every
    // icon as a plain snapshot.
    if(!startTime.before(getTimeInterval().getInterval().getStartTime()) &&
       !startTime.after(getTimeInterval().getInterval().getEndTime()))
    {
      // Maps the raw time onto the same icon date the chart uses, so the equality test below can
      // match.
      startIcon = SnapshotInfo.getIconDate(startTime,
                                           getSecondSnapshotTime(),
                                           getLastSnapshotTime(),
                                           m_snapshots[0].date,
                                           m_snapshots[m_snapshots.length - 1].date,
                                           getTimeInterval());
    }

    Date endIcon = null;
    if(!endTime.before(getTimeInterval().getInterval().getStartTime()) &&
       !endTime.after(getTimeInterval().getInterval().getEndTime()))
    {
      endIcon = SnapshotInfo.getIconDate(endTime,
                                         getSecondSnapshotTime(),
                                         getLastSnapshotTime(),
                                         m_snapshots[0].date,
                                         m_snapshots[m_snapshots.length - 1].date,
                                         getTimeInterval());
    }

    // now we can do the comparison here and choose the icon type for each snapshot icon
    ArrayList iconTypes = new ArrayList();
    Date iconDate;
    for(int i = 0; i < m_snapshotIcons.length; i ++)
    {
      iconDate = m_snapshotIcons[i].iconDate;

      // End is checked first, so an icon that is both start and end is shown as the end snapshot.
      if((endIcon != null) && (iconDate.getTime() == endIcon.getTime()))
      {
        iconTypes.add(ICON_END_SNAPSHOT);
      }
      else if((startIcon != null) && (iconDate.getTime() == startIcon.getTime()))
      {
        iconTypes.add(ICON_START_SNAPSHOT);
      }
      else
      {
        iconTypes.add(ICON_SNAPSHOT);
      }
    }
    // Adds one type per icon in icon order, so the list lines up with m_snapshotIcons by index.
    m_waitsChart.setIconTypes(iconTypes);
  }

  // null out the URL for this special waits bean
  public void setupSnapshotsIconsURL()
  {
    // Clears the links, so selection is handled through alt text and icon types instead of
    // navigation.
    m_waitsChart.setIconURLs((String[])null);
  }

  // override this method
  protected void setSelectionAltText(EmChartTimebandItem item, 
			                              Date iconDate)
  {
    // Set the alttext to a message containing the start and end
    // of the period covered by the icon

    // subtract (add) half the icon time period from the icon date to get the starting (end) date
    long iconTimePeriod = getIconTimePeriodInMin(getTimeInterval()) * 60000L;
    long iconTime = iconDate.getTime();
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.DBMsg.class.getName(),
                                                 getLocale());

    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                   DateFormat.SHORT,
                                                   getLocale());
    // Centres the window on the icon: with a 60-minute icon period and an icon at 10:00, the text
    // covers 09:30 to 10:30.
    Date startDate = new Date(iconTime - (iconTimePeriod / 2));
    Date endDate = new Date(iconTime + (iconTimePeriod / 2));
    String startTime = df.format(startDate);
    String endTime = df.format(endDate);

    MessageFormat mf = new MessageFormat(rb.getString("CLICK_TO_SELECT_SNAPSHOT"));
    String[] args = new String[2];
    args[0] = startTime;
    args[1] = endTime;

    String msg = mf.format(args);
    item.setSelectionAltText(msg);
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.inst");

  protected static String dateToString(Date d) {
    // Fixed pattern with a 24-hour clock, independent of locale.
    SimpleDateFormat sdfInput = new SimpleDateFormat( "MM-dd-yyyy HH:mm:ss" );
    return sdfInput.format(d);
  }
}
