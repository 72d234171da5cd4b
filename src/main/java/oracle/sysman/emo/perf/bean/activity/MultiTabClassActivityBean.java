package oracle.sysman.emo.perf.bean.activity;

import oracle.sysman.emo.perf.bean.activity.chart.ActivityDetailsClassAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitDetails;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.DimensionData;

/** 
  * Bean used to retrieve and pass data to the Activity Drilldown classes.
  *
  * This class is used for the Activity by Wait Class Drilldown page for both real-time and historical timespans.
 */
public abstract class MultiTabClassActivityBean extends MultiTabActivityBean implements
                                                                             MultiTabClassActivityDetails {

  /**
   * Wait Class name.  If this is not overview then we must have a wait class to 
   * requery for information.
   */

  private String    m_waitClass;

  /**
   * Key derived in setWaitClass. The two I/O classes map to "userio" and "systemio", and any other
   * class is used as it stands. Subclasses append it to chart names, so every wait class gets its
   * own chart name.
   */
  protected String  m_waitKey; // userio, systemio or the wait class name
  
  /**
   * Flag to determine if the wait class is CPU, used by many
   * drilldown methods to determine when to use [class] type methods
   * or [cpu] type methods. 
   */
  private boolean m_isCpu;

  /**
   * New bean for details about an activity.
   *
   * Constructor used when the provided class attributes will be used
   * but no args are provided.
   */
  public MultiTabClassActivityBean() {
    super();

    // The area chart is created here and receives this bean, so setWaitClass can always cast
    // m_waitAreaChart to this type. A subclass that replaces m_waitAreaChart with another chart
    // type would make that cast fail.
    m_waitAreaChart = new ActivityDetailsClassAreaChart(this);
  }
    
  public void setWaitClass(String waitClass) {
    // m_isCpu is set here from the wait class on every call. A bean reused for a later
    // non-CPU class clears the CPU flag, and the table setters then pass 0.
    m_isCpu = WaitDetails.isCpuClass(waitClass);
    if (m_isCpu) {
      m_waitClass = "CPU Used";
    }

    // Whatever the branch above did, the stored class ends up as the caller's value, and the chart
    // receives that same value.
    m_waitClass = waitClass;
    ((ActivityDetailsClassAreaChart) m_waitAreaChart).setWaitClass(waitClass);

    // The I/O class names are matched exactly and case-sensitively. A null wait class falls
    // through to the last branch and leaves m_waitKey null.
    if ("User I/O".equals(m_waitClass)) {
      m_waitKey = "userio";
    } else if ("System I/O".equals(m_waitClass)) {
      m_waitKey = "systemio";
    }
    else {
      m_waitKey = m_waitClass;
    }
  }

  /** 
   * Returns <code>true</code> if wait class is <code>User I/O</code>.
   *
   * @return <code>true</code> If wait class is <code>User I/O</code>.
  */

  public boolean getIsUserIOWaitClass() {
    return "User I/O".equals(getWaitClass());
  }
    
  /** 
   * This will tell the jsp wether to show  top files column or not.
   * 
   * We show this for User I/O which is the only wiat class that does 
   * physical I/O.  We also show it in Overview where the wait class
   * displayed in the column will determine if a top file exists for
   * that row.
   * @return <code>true</code> If wait class is <code>User I/O</code> or Overview.
  */                                                                

  public boolean getShowTopFiles() {
    // Overview is included because each Overview row's own wait class decides whether a top file
    // exists for it.
    return getIsUserIOWaitClass() || isOverview();
  }

  /** 
   * This will tell the jsp wether to show  top objs column or not.
   * 
   * We show this for User I/O which is the only wiat class that does 
   * physical I/O.  We also show it in Overview where the wait class
   * displayed in the column will determine if a top obj exists for
   * that row.  Only shown with server manageability.
   * @return <code>true</code> If wait class is <code>User I/O</code> or Overview
   *         and server manageability is available.
  */                                                                

  public boolean getShowTopObj() {
    // Both the wait class condition and server manageability must hold. Overview without server
    // manageability hides the column.
    return (getIsUserIOWaitClass() || isOverview()) && m_isSvrMan;
  }

  /** 
   * This will tell the jsp wether to show the droplist or not.
   * 
   * Shown for User I/O, for Overview and whenever server manageability
   * is available.
   * @return <code>true</code> If the droplist should be shown.
  */                                                                

  public boolean getShowDroplist() {
    // Unlike the object column, server manageability alone is enough to show the droplist, even
    // for a non-I/O class that is not Overview.
    return getIsUserIOWaitClass() || isOverview() || getIsSvrMan();
  }

  /** 
   * Returns a String representation of the currently requested wait class.
   * If this is for Overview then "Overview" will be returned otherwise a valid
   * wait class is returned.
   *
   * @return   String representation of the  wait class this data pertains to.
  */
  public String getWaitClass() {
    return m_waitClass;
  }

  /** 
   * Returns whether or not this wait class would be CPU Used
   * 
   * @return   boolean flag as to whether or not wait class is CPU Used
  */
  public boolean isCpu() {
    return m_isCpu;
  }

  /** 
   * Returns whether or not this is for overview .
   *
   * @return   <code>true</code> if this is for Overview.
  */
  public boolean isOverview() {
    // Overview is not a separate flag. It is recognised only by the stored class being exactly
    // "Overview".
    return "Overview".equals(m_waitClass);
  }

  /**
   * Called to unpack any SQL data from the DimensionData and pass it to the
   * SqlTable for display.
   *
   * @param sqlData     DimensionData containing the data.
   */
  protected void _setSqlTable(DimensionData sqlData) {
    // Every table setter repeats this lookup, so all of them follow whatever wait class is current
    // when the data is unpacked.
    int waitStateIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);

    // An index of 100 is the value this class treats as Overview. In that case the whole level is
    // used instead of one wait state's slice.
    if (waitStateIdx == 100) { // Overview
      m_sqlTable.setData(sqlData.getLevelData(0, 1),
                                                sqlData.getCount(0));
    } else {
      // The second argument selects 1 for the CPU class and 0 otherwise. The count comes from the
      // same wait state index, so rows and total stay consistent.
      m_sqlTable.setData(sqlData.getLevelDataForWaitState(0,
                                                            m_isCpu ? 1 : 0,
                                                                      waitStateIdx),
                                                                      sqlData.getCount(0,
                                                                                   waitStateIdx));
    }
  }

  /**
   * Called to unpack any Session data from the DimensionData and pass it to the
   * SessionTable for display.
   *
   * @param sessData     DimensionData containing the data.
   */
  protected void _setSessionTable(DimensionData sessData) {
    int waitStateIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);
    if (waitStateIdx == 100) {
      m_sessionTable.setData(sessData.getLevelData(0, 1),
                                                     sessData.getCount(0));
    } else {
      m_sessionTable.setData(sessData.getLevelDataForWaitState(0,
                                                                 m_isCpu ? 1 : 0,
                                                                           waitStateIdx),
                                                                           sessData.getCount(0,
                                                                                        waitStateIdx));
    }
  }

  /**
   * Called to unpack any PL/SQL data from the DimensionData and pass it to the
   * PlsqlTable for display.
   *
   * @param plsqlData     DimensionData containing the data.
   */
  protected void _setPlsqlTable(DimensionData plsqlData) {
    int waitStateIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);
    if (waitStateIdx == 100) {
      m_plsqlTable.setData(plsqlData.getLevelData(0, 1),
                                                               plsqlData.getCount(0));
    } else {
      m_plsqlTable.setData(plsqlData.getLevelDataForWaitState(0,
                                                               m_isCpu ? 1 : 0,
                                                                         waitStateIdx),
                                                                         plsqlData.getCount(0,
                                                                                      waitStateIdx));
    }
  }

  /**
   * Called to unpack any Obj data from the DimensionData and pass it to the
   * ObjTable for display.
   *
   * @param objData     DimensionData containing the data.
   */
  protected void _setObjTable(DimensionData objData) {
    int waitStateIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);

    if (waitStateIdx == 100) { // Overview
      // Object data always reads wait state index 2, whatever the wait class. Overview passes 1 as
      // the second argument and other classes pass 0, so the CPU flag is not consulted here.
      m_objTable.setData(objData.getLevelDataForWaitState(0,
                                                          1,
                                                          2),
                                                          objData.getCount(0,
                                                          2));
    } else {
      // Object data for a specific class never uses waitStateIdx; it always reads index 2 with 0.
      m_objTable.setData(objData.getLevelDataForWaitState(0,
                                                          0,
                                                          2),
                                                          objData.getCount(0,
                                                          2));
    }
  }

  /**
   * Called to unpack any File data from the DimensionData and pass it to the
   * FileTable for display.
   *
   * @param fileData   DimensionData containing the data.
   */
  protected void _setFileTable(DimensionData fileData) {
    int waitStateIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);

    if (waitStateIdx == 100) { // Overview
      m_fileTable.setData(fileData.getLevelData(0, 1), fileData.getCount(0));
    } else {
      // File data for a specific class always reads wait state 0 with 1 as the second argument.
      // The class index and the CPU flag are ignored.
      m_fileTable.setData(fileData.getLevelDataForWaitState(0, 1, 0), fileData.getCount(0, 0));
    }
  }

  /**
   * Called to unpack any Service data from the DimensionData and pass it to the
   * ServiceTable for display.
   *
   * @param smaData     DimensionData containing the data.
   */
  protected void _setServiceTable(DimensionData smaData) {
    int waitStateIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);
    if (waitStateIdx == 100) { // Overview
      // Services are read from level 2, modules from level 1 and actions from level 0 of the same
      // DimensionData. Keep these levels matched with the Overview branch.
      m_serviceTable.setData(smaData.getLevelData(2, 1), smaData.getCount(0));
    } else { // Existing wait class
      // The count is still taken from level 0 for this wait state, whatever the service level used
      // for the rows.
      m_serviceTable.setData(smaData.getLevelDataForWaitState(2, m_isCpu ? 1 : 0, waitStateIdx), smaData.getCount(0, waitStateIdx));
    }
  }

  /**
   * Called to unpack any Module data from the DimensionData and pass it to the
   * ModuleTable for display.
   *
   * @param smaData     DimensionData containing the data.
   */
  protected void _setModuleTable(DimensionData smaData) {
    int waitStateIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);
    if (waitStateIdx == 100) { // Overview
      // Module rows come from level 1; the total count still comes from level 0.
      m_moduleTable.setData(smaData.getLevelData(1, 1), smaData.getCount(0));
    } else { // Existing wait class
      m_moduleTable.setData(smaData.getLevelDataForWaitState(1, m_isCpu ? 1 : 0, waitStateIdx), smaData.getCount(0, waitStateIdx));
    }
  }

  /**
   * Called to unpack any Action data from the DimensionData and pass it to the
   * ActionTable for display.
   *
   * @param smaData     DimensionData containing the data.
   */
  protected void _setActionTable(DimensionData smaData) {
    int waitStateIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);
    if (waitStateIdx == 100) { // Overview
      // Action rows come from level 0, which is also the level of the count.
      m_actionTable.setData(smaData.getLevelData(0, 1), smaData.getCount(0));
    } else { // Existing wait class
      m_actionTable.setData(smaData.getLevelDataForWaitState(0, m_isCpu ? 1 : 0, waitStateIdx), smaData.getCount(0, waitStateIdx));
    }
  }

  /**
   * Called to unpack any Client data from the DimensionData and pass it to the
   * ClientTable for display.
   *
   * @param clientData     DimensionData containing the data.
   */
  protected void _setClientTable(DimensionData clientData) {
    int waitStateIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);

    if (waitStateIdx == 100) { // Overview
      m_clientTable.setData(clientData.getLevelData(0, 1), clientData.getCount(0));
    } else { // Existing wait class
      m_clientTable.setData(clientData.getLevelDataForWaitState(0, m_isCpu ? 1 : 0, waitStateIdx), clientData.getCount(0, waitStateIdx));
    }
  }
}
