package oracle.sysman.emo.adm.instance.swrf;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * Represents the baselines page, and is used to populate its data.
 */

// Locates a baseline in the baselines list based on ID

public class BaselinesBean extends DBMonitoringObject
{
  // a real physical repesentation of the list of baselines to render to
  // the screen
  protected ArrayList m_baselines = new ArrayList();

  // the underlying data source behind the UI component
  private BaselinesDataSource m_BaselinesDataSource = null;

  // the data source behind the UI table object
  private BaselinesUIDataSource m_BaselinesUIDataSource = null;

  /**
   * The event name of the button pressed; it is also used as a resource key by getSelectedAction.
   */
  private String m_selectedAction = "";

  private String m_stsName = "";

  private String m_description = "";

  // the chosen baseline... right now this is kept as a physical reference,
  // so if
  // the baseline is deleted, it could cause crashes in the rendering of the
  // jsp
  // the current solution is to clear this right after deleting the baseline
  // to prevent that situation...
  private Object[] m_chosenBaseline;

  /**
   * Set from the page checkbox; used when a baseline is deleted.
   */
  private boolean m_deleteAssocSnapshots;

  /*
   * --------------------------------------------------------------------- --
   * Public constants used in baselines input forms This holds the actual
   * events raised by each of the buttons.
   *
   * Frequently, the event name == the chosen action. ---------------
   * -----------------------------------------------------
   */
  public static final String ACTION_CREATE_STS = "CREATE_STS";
  /**
   * These values double as resource bundle keys when the label of the chosen action is shown.
   */
  public static final String ACTION_CREATE_ADDM_TASK = "CREATE_ADDM_TASK";
  public static final String ACTION_VIEW_REPORT = "VIEW_REPORT";
  public static final String ACTION_DELETE_BASELINE = "DELETE_BASELINE";
  public static final String ACTION_COMPARE = "COMPARE";  

  // Pass-through to allow the calling JSP to invoke the initializer
  public void init(EMConnection conn) throws SQLException
  {
    BaselinesInitializer.initialize(this, conn);
  }

  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(
        DBMsg.class.getName(), getLocale());

    return rb.getString("BASELINES");
  }

  /**
   * Returns the array of baseline objects in order to be rendered by the
   * last calling jsp.
   */
  public ArrayList getBaselinesList()
  {
    return m_baselines;
  }

  /**
   * Sets the baseline object array (internal use only).
   *
   * @param al
   *          the arraylist to set as the baselines list
   */
  public void setBaselinesList(ArrayList al)
  {
    m_baselines = al;
  }

  /**
   * Called to set what button was selected from the baselines list page.
   *
   * @param action
   *          the event string/ID
   */
  public void setSelectedAction(String action)
  {
    m_selectedAction = action;
  }

 /**
  * Locates the friendly name to be rendered on the buttons. Based on the 
  * m_selectedAction value.
  *
  * @return the gettable buttton type.
  */
 public String getSelectedAction()
 {
   ResourceBundle rb = ResourceBundle.getBundle(
       DBMsg.class.getName(), getLocale());

   // Throws MissingResourceException if the action has no resource entry; this includes the
   // default empty string.
   return rb.getString(m_selectedAction);
 }

 /**
  * Returns the event name of the selected action.
  *
  * @return the selected action
  */
 public String getActionEventName()
 {
   return m_selectedAction;
 }

 /**
  * Starts the process of locating a chosen baseline.
  *
  * @param id
  *          the ID emitted by javascript/the jsp to find the chosen baseline in
  *          the ArrayList.
  */
 public void setChosenBaseline(int id)
 {
   m_chosenBaseline = findBaselineWithID(id);
 }

 /**
  * Returns an array of the objects given the correct ID.
  *
  * @param id
  *          the id to look for
  */
 public Object[] findBaselineWithID(int id)
 {
   for (int i = 0; i < m_baselines.size(); i++)
   {
     // Each entry is an Object[] whose first item is the baseline ID as an Integer.
     Object[] obj = (Object[]) m_baselines.get(i);

     if (((Integer) obj[0])
         .intValue() == id)
       return obj;
   }

   // A null result clears the selection when no baseline has the ID.
   return null;
 }

 /**
  * Sets the actual physical reference in the array to the classes's local
  * variable for use with future page handling if anything.
  *
  * @param baseline
  *          the reference in the array to set.
  */
 public void setChosenBaseline(Object[] baseline)
 {
   m_chosenBaseline = baseline;
 }

 /**
  * Returns the chosen object array. Will be null if nothing is chosen or
  * there is an error.
  */
 public Object[] getChosenBaseline()
 {
   return m_chosenBaseline;
 }

 /**
  * Returns an instance of the data source that is directly manipulated by
  * the JSP.
  */
 public BaselinesUIDataSource getBaselinesUIDataSource()
 {
   // The data source objects are created once; later calls only refresh their rows from the
   // current list.
   if (m_BaselinesUIDataSource == null)
   {
     m_BaselinesDataSource = new BaselinesDataSource(m_baselines);
     m_BaselinesDataSource.setLocale(getLocale());
     m_BaselinesUIDataSource = new BaselinesUIDataSource(
         m_BaselinesDataSource);
     m_BaselinesUIDataSource.setIndexOfFirstVisibleRow(0);
     m_BaselinesUIDataSource.setContextPath(getContextPath());

     // component needs to know about the
     // target name and type to share the navigator fragment
     m_BaselinesUIDataSource.setTargetName(getTargetName());
     m_BaselinesUIDataSource.setTargetType(getTargetType());
   }
   else
   {
     m_BaselinesDataSource.setObjects(m_baselines);
   }

   return m_BaselinesUIDataSource;
 }

 /**
  * Returns an instance of the datasource behind the UI table.
  */
 public BaselinesDataSource getBaselinesDataSource()
 {
   return m_BaselinesDataSource;
 }

 /**
  * Returns the current baseline ID.
  */
 public String getBaselineID()
 {
   // These getters assume a baseline has been chosen; with a null choice their result depends on
   // BaselinesDataSource.
   return BaselinesDataSource.getBaselineID(m_chosenBaseline).toString();
 }

 /**
  * Returns the currently selected baseline's friendly name.
  */
 public String getBaselineName()
 {
   return BaselinesDataSource.getBaselineName(m_chosenBaseline);
 }

 /**
  * Retreives the Snapshot ID for the end of the baseline interval.
  */
 public String getEndSnapshotID()
 {
   return BaselinesDataSource.getEndSnapID(m_chosenBaseline).toString();
 }

 /**
  * Retreives the Snapshot ID for the start of the baseline interval.
  */
 public String getBeginSnapshotID()
 {
   return BaselinesDataSource.getBeginSnapID(m_chosenBaseline).toString();
 }

 /**
  * Retreives the time value for the start of the baseline interval.
  */
 public String getBeginSnapshotTime()
 {
   DateFormat formatter = DateFormat.getDateTimeInstance(
                            DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
   return formatter.format(BaselinesDataSource.getBeginCaptureTime(
                      m_chosenBaseline));
 }

 /**
  * Retreives the time value for the end of the baseline interval.
  */
 public String getEndSnapshotTime()
 {
   DateFormat formatter = DateFormat.getDateTimeInstance(
                     DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
   return formatter.format(BaselinesDataSource.getEndCaptureTime(
                     m_chosenBaseline));
 }

 /**
  * Retreives the Timestamp object for the start of the baseline interval.
  */
 public Timestamp getBeginTimestamp()
 {
   return BaselinesDataSource.getBeginCaptureTime(m_chosenBaseline);
 }

 /**
  * Retreives the Timestamp object for the end of the baseline interval.
  */
 public Timestamp getEndTimestamp()
 {
   return BaselinesDataSource.getEndCaptureTime(m_chosenBaseline);
 }

 /**
  * Returns whether or not snapshots that are associated with the chosen
  * baseline should be deleted along with the baseline.
  */
 public boolean getDeleteAssocSnapshots()
 {
   return m_deleteAssocSnapshots;
 }

 /**
  * Sets whether or not the janitorial action deleteAssocSnapshots should
  * take place when calling baseline deletion. Set via the checkbox on the
  * UI.
  *
  * @param b
  *          true if we should delete associated snapshots, false otherwise.
  */
 public void setDeleteAssocSnapshots(boolean b)
 {
   m_deleteAssocSnapshots = b;
 }

 /**
  * Returns the description that should be used by the new STS.
  */
 public String getDescription()
 {
   return m_description;
 }

 /**
  * Sets the description for the new STS. A null value is okay here.
  *
  * @param s
  *          the description to be attached to the new STS
  */
 public void setDescription(String s)
 {
   m_description = s;
 }

 /**
  * Get the default name to use for the SQL Tuning Set which is
  * AWR_<current_date_and_time> - strictly a time value of might yield a
  * possible conflict if multiple users are attempted to create new STS's
  * in the same second :)
  */
 public String getStsName()
 {
   if (m_stsName == null || m_stsName.equals(""))
   {
     // The default name uses epoch milliseconds, e.g. AWR_1071446400000, so two requests in the
     // same millisecond get the same name.
     return "AWR_" + Long.toString(new Date().getTime());
   }

   return m_stsName;
 }

 /**
  * Sets the name of the SQL Tuning Set to be used for creating a new STS
  * or writing over an existing STS. No input checking is done here so check
  * with the database backend for validity.
  */
 public void setStsName(String s)
 {
   m_stsName = s;
 }

 /**
  * Validates the input in a form
  */
 public void validate(Hashtable errors)
 {
   ResourceBundle rb = ResourceBundle.getBundle(
       DBMsg.class.getName(), getLocale());

   // need a name if we're doing the CREATE_STS action
   if (ACTION_CREATE_STS.equals(m_selectedAction)
       && m_chosenBaseline != null
       && (m_stsName == null || m_stsName.equals("")))
   {
     errors.put(rb.getString("NAME"), (rb
         .getString("ENTER_VALID_NAME")));
   }
 }

 // Logger...
 private static Log4jLogger s_log = Log4jLogger
     .getInstance("em.db.adm.inst.swrf");

 // Static method to allow any swrf class to write a stack trace
 // into the log.
 static public final void logStackTrace(Throwable t)
 {
   // stow the exception and stack trace into a logger
   StringWriter stack = new StringWriter(1000);
   // The full stack trace is written as one log entry.
   t.printStackTrace(new PrintWriter(stack));
   s_log.error(stack.toString());
 }
}
