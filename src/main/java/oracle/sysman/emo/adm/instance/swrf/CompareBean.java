package oracle.sysman.emo.adm.instance.swrf;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * SWRF Compare Bean
 * Used by wizard navigation flow
 */
public class CompareBean extends DBMonitoringObject
{
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");

  private EMConnection m_connection = null;

  public static final String BASELINE_CODE = "0";
  public static final String SNAPSHOT_CODE = "1";
  public ArrayList prevPageIndices = new ArrayList();

  public int pageSequence = 1;

  // this class is used to hold the baseline and snapshot info for each timeline
  // each timeline can become a snapshot or baseline.  timeline variables
  // were created to keep these distinguished.  either the snapshot or baseline
  // bean is used to hold the snapshot or baseline information.  each timeline's
  // snapshot and baseline bean can then exist in memory side by side, so
  // switching the timeline from baseline to snapshot or from snapshot to
  // baseline keeps the information of the prior bean.
   

  // first timeline is the baseline or the first snapshot 
  private String m_firstTimelineSelection = CompareBean.BASELINE_CODE;
  private BaselinesBean    m_firstTimelineBaselinesBean = null;
  private SnapshotsBean    m_firstTimelineSnapshotsBean = null;

  // second timeline is the baseline or the second snapshot
  private String m_secondTimelineSelection = CompareBean.BASELINE_CODE;
  private BaselinesBean    m_secondTimelineBaselinesBean = null;
  private SnapshotsBean    m_secondTimelineSnapshotsBean = null; 
  
  /**
   * Builds the four timeline beans from this bean's context, locale and target, so those must be
   * set before this is called. The first timeline's beans are the only ones that query the
   * repository through initialize; the second timeline reuses their loaded lists.
   */
  public void init(EMConnection conn) throws SQLException, Exception 
  { 
    
    m_firstTimelineBaselinesBean = new BaselinesBean();
    m_firstTimelineBaselinesBean.setContextPath(this.getContextPath());
    m_firstTimelineBaselinesBean.setLocale(getLocale());
    m_firstTimelineBaselinesBean.setTargetName(getTargetName());
    m_firstTimelineBaselinesBean.setTargetType(getTargetType());
    m_firstTimelineBaselinesBean.initialize(conn);
   
    m_firstTimelineSnapshotsBean = new SnapshotsBean(); 
    m_firstTimelineSnapshotsBean.setContextPath(this.getContextPath());
    m_firstTimelineSnapshotsBean.setLocale(getLocale());
    m_firstTimelineSnapshotsBean.setTargetName(getTargetName());
    m_firstTimelineSnapshotsBean.setTargetType(getTargetType());
    m_firstTimelineSnapshotsBean.initialize(conn);
    
    m_secondTimelineBaselinesBean  = new BaselinesBean();
    // The second baselines bean shares the very same list object as the first, so a change to one
    // list is seen by both timelines.
    m_secondTimelineBaselinesBean.setBaselinesList(m_firstTimelineBaselinesBean.getBaselinesList());
    m_secondTimelineBaselinesBean.setContextPath(this.getContextPath());
    m_secondTimelineBaselinesBean.setLocale(getLocale());
    m_secondTimelineBaselinesBean.setTargetName(getTargetName());
    m_secondTimelineBaselinesBean.setTargetType(getTargetType());
    m_secondTimelineBaselinesBean.setupConnection(conn);

    m_secondTimelineSnapshotsBean = new SnapshotsBean();
    // The connection is set up before the list is assigned, so the second snapshots bean has it
    // without running its own initialize query.
    m_secondTimelineSnapshotsBean.setupConnection(conn);
    // just use the first timeline's snapshot data and create a copy
    // of its list and assign it to the second timeline's bean.  the
    // elements remain the same between the two beans but there are
    // two distinct ui data sources for the datatables to display
    // the same data.
    m_secondTimelineSnapshotsBean.setSnapshotsList(new ArrayList(m_firstTimelineSnapshotsBean.getSnapshotsList()));
    m_secondTimelineSnapshotsBean.setLocale(getLocale());
    m_secondTimelineSnapshotsBean.setContextPath(this.getContextPath());
    // Jump time and date are set up only after the locale is set on this bean.
    m_secondTimelineSnapshotsBean.initJumpTimeAndDate();
    m_secondTimelineSnapshotsBean.setTargetName(getTargetName());
    m_secondTimelineSnapshotsBean.setTargetType(getTargetType());
  }

  public BaselinesUIDataSource getFirstTimelineBaselinesUIDataSource()
  {
    return m_firstTimelineBaselinesBean.getBaselinesUIDataSource();
  }
  
  public BaselinesDataSource getFirstTimelineBaselinesDataSource()
  {
    return m_firstTimelineBaselinesBean.getBaselinesDataSource();
  }
  
  public String getFirstTimelineSelection()
  {
    return m_firstTimelineSelection;
  }
   
  public boolean getFirstTimelineIsBaseline()
  {
    // Any selection other than BASELINE_CODE, including an unexpected value, counts as a snapshot.
    // A null selection throws here.
    return m_firstTimelineSelection.equals(BASELINE_CODE);
  }
  
  public boolean getFirstTimelineIsSnapshot()
  {
    return !getFirstTimelineIsBaseline();
  }
  
  public void setFirstTimelineSelection(String selection)
  {
    m_firstTimelineSelection = selection;
  }
  
  public BaselinesBean getFirstTimelineBaselinesBean()
  {
    return m_firstTimelineBaselinesBean;
  }

  public BaselinesUIDataSource getSecondTimelineBaselinesUIDataSource()
  {
    return m_secondTimelineBaselinesBean.getBaselinesUIDataSource();
  }
  
  public BaselinesDataSource getSecondTimelineBaselinesDataSource()
  {
    return m_secondTimelineBaselinesBean.getBaselinesDataSource();
  }

  public String getSecondTimelineSelection()
  {
    return m_secondTimelineSelection;
  }
  
  public void setSecondTimelineSelection(String selection)
  {
    m_secondTimelineSelection = selection;
  }

  public boolean getSecondTimelineIsBaseline()
  {
    return m_secondTimelineSelection.equals(BASELINE_CODE);
  }
    
  public boolean getSecondTimelineIsSnapshot()
  {
    return !getSecondTimelineIsBaseline();
  }

  public BaselinesBean getSecondTimelineBaselinesBean()
  {
    return m_secondTimelineBaselinesBean;
  }
  
  public SnapshotsUIDataSource getFirstTimelineSnapshotsUIDataSource()
  {
    return m_firstTimelineSnapshotsBean.getSnapshotsUIDataSource();
  }
  
  public SnapshotsDataSource getFirstTimelineSnapshotsDataSource()
  {
    return m_firstTimelineSnapshotsBean.getSnapshotsDataSource();
  }
    
  public SnapshotsBean getFirstTimelineSnapshotsBean()
  {
    return m_firstTimelineSnapshotsBean;
  }
  
  public SnapshotsBean getSecondTimelineSnapshotsBean()
  {
    return m_secondTimelineSnapshotsBean;
  }
    
  public SnapshotsUIDataSource getSecondTimelineSnapshotsUIDataSource()
  {
    return m_secondTimelineSnapshotsBean.getSnapshotsUIDataSource();
  }

  public SnapshotsDataSource getSecondTimelineSnapshotsDataSource()
  {
    return m_secondTimelineSnapshotsBean.getSnapshotsDataSource();
  } 
  
  public void setFirstJumpDate(String date)
  {
    // Jump date and time are kept separately for each timeline, so moving one snapshot table
    // leaves the other where it was.
    getFirstTimelineSnapshotsBean().setJumpDate(date);
  }

  public void setFirstJumpTime(String time)
  {
    getFirstTimelineSnapshotsBean().setJumpTime(time);
  }
  
  public void setSecondJumpDate(String date)
  {
    getSecondTimelineSnapshotsBean().setJumpDate(date);
  }

  public void setSecondJumpTime(String time)
  {
    getSecondTimelineSnapshotsBean().setJumpTime(time);
  }
 
  public String getHeader()
  {
    return "";
  }
  
  public int getMaxPageSequence(){
    // Matches the five train links built in getTrainLinks; change both together.
    return 5;
  }

  public int getSelectedIndex()
  {
    // The train index is zero-based while pageSequence starts at 1, so page 1 selects index 0.
    return pageSequence-1;
  }
 
  public int getPageSequence()
  {
    return pageSequence;
  }
  
  public void setPageSequence(int pageSeq)
  {
    pageSequence = pageSeq;
  }

  public String[] getTrainLinks()
  {
    // The order of these entries is the wizard page order; pageSequence 1 to 5 maps onto them.
    Vector vect = new Vector();
    String linkName = null;
    
    ResourceBundle rb= ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    
    linkName = rb.getString("FIRST_TIMELINE_START");
    vect.addElement(linkName);
       
    linkName = rb.getString("FIRST_TIMELINE_END");
    vect.addElement(linkName);
        
    linkName = rb.getString("SECOND_TIMELINE_START");
    vect.addElement(linkName);
  
    linkName = rb.getString("SECOND_TIMELINE_END");
    vect.addElement(linkName);
  
    linkName = rb.getString("REVIEW");
    vect.addElement(linkName);
     
    
    String links[] = new String[vect.size()];
    vect.copyInto(links);
    return links;
  }  
}
