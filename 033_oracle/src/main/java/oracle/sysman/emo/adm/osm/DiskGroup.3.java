package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.TimeZone;
import oracle.sysman.db.adm.osm.JspConstants;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;

import org.apache.log4j.Category;

public class DiskGroup extends DBObject implements OsmConst,JspConstants,Estimate
{
  private SelectDiskDataSource m_selectDiskDataSource = null;
  private ReplaceDisksDataSource m_replaceDisksDataSource=null;
  private PageInfo m_pageInfo = null;
  private String m_selectedPath=null;
  private String iDefaultRebalancePower = "";
  public String m_refreshChoice = "last24Hr";
  public boolean m_useSVG = false;
  private MemberDisk m_currDisk= null;
  private static Category s_log = Category.getInstance ("emo.osm.DiskGroup");
  private DiskResyncDataSource m_diskResyncDataSource = null;

 /**
   * This method refreshes the Select Disk Data.
   * @param type disk type.
   */
  public void refreshSelectDisks(String type)
  throws AdminObjectException
  {
    try{
      if (m_selectDiskDataSource == null)
      {
        // The 11g flag is fixed when the data source is created, but the connection, page info,
        // search and sparse support are reapplied on every refresh.
        m_selectDiskDataSource = new SelectDiskDataSource(getLocale(),isVersionGte11g());
      }
      m_selectDiskDataSource.setOSMConnection(getEMConnection());

      m_selectDiskDataSource.setPageInfo(m_pageInfo);
      m_selectDiskDataSource.setSearchCriteria(type);
      m_selectDiskDataSource.setSparseSupported(isSparseSupported());
      m_selectDiskDataSource.populate();    // populates the datasource
      
    }
    catch(SQLException e){
    	s_log.error("REFRESHSELECTDISKS", e);
      throw new AdminObjectException(e.getMessage());
    }
  }
  
  /**
   * passes the connection to ReplaceDisksDataSource
   */
  public void refreshReplaceDisks(String type)
  throws AdminObjectException
  {
      try{
          if (m_replaceDisksDataSource == null)
          {
              MemberDisksDataSource memberDisks=getMemberDisksDataSource();
              ArrayList repalcedDisks=memberDisks.getSelectedDiskandSize();

              // The data source is built only once per DiskGroup. The replaced-disk list and
              // rebalance power are captured here, so later calls only refresh the connection,
              // page info and search before reloading.
              m_replaceDisksDataSource = new ReplaceDisksDataSource(repalcedDisks,getDefaultRebalancePower());
          }
          m_replaceDisksDataSource.setOSMConnection(getEMConnection());
          m_replaceDisksDataSource.setPageInfo(m_pageInfo);
          m_replaceDisksDataSource.setSearch(type);    
          // Cached rows are cleared before populateDisksMap, so rows from an earlier search are
          // not shown again.
          m_replaceDisksDataSource.removeAllRows();    // clears the display cache data
          m_replaceDisksDataSource.populateDisksMap();    // populates the datasource
      }
      catch(Exception e){
          s_log.error("REFRESHREPLACEDISKS", e);
          throw new AdminObjectException(e.getMessage());
      }
  }
  
  /**
   * This method sets the selected Path .
   */
  public void setSelectedPath(String path){
    m_selectedPath=path;
  }
  
  /**
   * This method gets the selected Path.
   */
  public String getSelectedPath(){
    return m_selectedPath;
  }
  
  /**
   * This method shows the selected row in the Select Disk Data for the Replace Disks wizard.
   * @param pathList selected Row Values.
   */
  public void showSelectedRow(ArrayList<String> pathList)
  {
    try{
      if (m_replaceDisksDataSource == null)
      {
        m_replaceDisksDataSource = getReplaceDisksDataSource();
      }
      m_replaceDisksDataSource.setOSMConnection(getEMConnection());
      m_replaceDisksDataSource.setPageInfo(m_pageInfo);

      m_replaceDisksDataSource.setDiskRow(pathList);    // populates the datasource
      // pathList must have at least as many entries as the data source has rows. Row i takes
      // pathList entry i, and m_selectedPath ends up holding the last row's path.
      for(int i=0;i< m_replaceDisksDataSource.getRowCount();i++){
        m_selectedPath =pathList.get(i);
        m_replaceDisksDataSource.setSelectedPath(i,m_selectedPath);
      }
    }
    catch(Exception e){
      // Failures are only logged here, not rethrown, so the caller sees no error.
      s_log.error("Show selected Row : " + e.toString());
    }
  }
  
  /**
   * This method sets the force reuse option if the disk is former diskgroup member.
   * @param forceList identifies the reuse options for all the resultset of the datasource.
   */
  public void setDisksForceOption(ArrayList<String> forceList)
  {
    if (m_replaceDisksDataSource == null)
      {
        m_replaceDisksDataSource = getReplaceDisksDataSource();
      }
      m_replaceDisksDataSource.setOSMConnection(getEMConnection());
      m_replaceDisksDataSource.setPageInfo(m_pageInfo);
      // forceList must have at least getRowCount() entries, or get throws. Unlike the sibling
      // methods, that exception is not caught here.
      for(int i=0;i< m_replaceDisksDataSource.getRowCount();i++){
      String m_force = forceList.get(i);
        m_replaceDisksDataSource.setForceReuse(i,m_force);
    }
  }
  
  /**
   * This method sets the rebalance power of the disks to resync.
   * @param lpower comma separated entries whose second field is the rebalance power of each row.
   */
  public void setDiskResyncRebalancePower(ArrayList<String> lpower)
  {
      try{
          if (m_diskResyncDataSource == null)
          {
              m_diskResyncDataSource = getDiskResyncDataSource();
          }
          m_diskResyncDataSource.setOSMConnection(getEMConnection());
          m_diskResyncDataSource.setPageInfo(m_pageInfo);
          m_diskResyncDataSource.setAllDisksRebalancePower(lpower);
          for(int i=0;i< m_diskResyncDataSource.getRowCount();i++){
              String str = lpower.get(i);
              // Each entry must contain a comma. For example, "DATA,4" sets row i's power to "4".
              // An entry without a comma throws, which is caught and only logged, leaving the
              // later rows unset.
              String[] dg_rp = str.split(",");
              m_diskResyncDataSource.setPower(i,dg_rp[1]);

          }
      }
      catch(Exception e){
          s_log.error("SET_DISKRESYNC_REBALANCEPOWER " +e.toString());
      }
  }
  
  
  /**
   * The value is cached in iDefaultRebalancePower, with "" meaning not loaded. On no connection,
   * no row, or an error, it stays "" and the query runs again on the next call.
   */
  public String getDefaultRebalancePower(){// save the value so no need to get it multiple times
    if (!iDefaultRebalancePower.equals("")){
      return iDefaultRebalancePower;
    }
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      EMConnection connection = getEMConnection();
      if (connection != null)
      {
        stmt = connection.prepareStatement("SELECT value FROM v$parameter WHERE name='asm_power_limit' /* EM */");
        result = stmt.executeQuery();
        if (result.next())
        {
          // The value is read as an int and turned back into a String, so a stored value such as
          // "4" comes back as "4".
          iDefaultRebalancePower  = ( result.getInt(1)+"");
        }
      }
    }
    catch (Exception e)
    {
    	s_log.error("GETDEFAULTREBALANCEPOWER", e);
    }
    finally
    {
      JDBCUtil.close (stmt,result);
    }
    
    return  iDefaultRebalancePower;
  }
  public MemberDisk getDiskDetails()
  {
    return m_currDisk;
  }
 
  public String getDiskHeader(){
    ResourceBundle rb     = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    MessageFormat  msgFmt = new MessageFormat((rb.getString("DISK_PROPERTIES_HEADER")),getLocale());
    String[] args = new String[1];
    // This requires populateDiskDetails to have run first, because m_currDisk is null until then.
    args[0]=m_currDisk.getName();
    return msgFmt.format(args);   
  }
// returns the chart title for the requested event
  public String  getDiskPerfHeader(){
    // The request must carry an "event" attribute, or equals throws. An event not listed here
    // returns null.
    String event=(String)(String)getRequest().getAttribute("event");
    ResourceBundle rb     = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    String msgFmt = null;
    if (event.equals("ioResponseByInstance")){
      msgFmt  = (rb.getString("IO_RESPONSE_TIME"));
    }
    else if (event.equals("readResponseByInstance"))
      msgFmt  = (rb.getString("READ_RESPONSE_TIME"));
     else if (event.equals("writeResponseByInstance")) 
      msgFmt  = (rb.getString("WRITE_RESPONSE_TIME"));
     else if (event.equals("ioOperationsByInstance")) 
      msgFmt  = (rb.getString("IO_PS"));
     else if (event.equals("readOperationsByInstance")) 
      msgFmt  = (rb.getString("READS_PS"));
     else if (event.equals("writeOperationsByInstance")) 
      msgFmt  = (rb.getString("WRITES_PS"));
     else if (event.equals("ioThroughputByInstance")) 
        msgFmt  = (rb.getString("IO_THROUGHPUT"));
    else if (event.equals("readThroughputByInstance")) 
        msgFmt  = (rb.getString("READ_THROUGHPUT"));
    else if (event.equals("writeThroughputByInstance")) 
        msgFmt  = (rb.getString("WRITE_THROUGHPUT"));   
    else if (event.equals("ioSizeByInstance")) 
        msgFmt  = (rb.getString("IO_SIZE"));   
    else if (event.equals("readSizeByInstance")) 
        msgFmt  = (rb.getString("READ_SIZE"));    
    else if (event.equals("writeSizeByInstance")) 
        msgFmt  = (rb.getString("WRITE_SIZE"));      
    return msgFmt;   
  }

 
  public void populateDiskDetails(String name) throws AdminObjectException
  {
    String[] diskDetail = null ;
    diskDetail = new String[12];
    
    long[] diskReadWriteDetail = null;
    double[] diskOtherDetail = null;
    String sql="";
    // Branches run from newest to oldest. The array sizes in each branch must match the number of
    // columns its query returns and the slots filled in the read loop below.
    if (isSparseSupported())
    {
      diskOtherDetail = new double[11];
      diskReadWriteDetail = new long[10];
      sql =
      "SELECT d.NAME, d.LABEL, d.PATH, "+
      " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, "+
      " d.MOUNT_DATE, d.CREATE_DATE," +
      "REGEXP_REPLACE(d.PATH, 'o/(.+)/(.+)', '\\2'), "+
      " d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, "+
      " d.REPAIR_TIMER, d.OS_MB, d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, "+
      " (SYSDATE - d.MOUNT_DATE)*24*60*60, DECODE(d1.TOTAL_MAT_MB, NULL, 0, 1), "+
      " d1.TOTAL_MAT_MB, d1.TOTAL_MAT_MB - d1.ALLOCATED_MAT_MB, "+
      " d.HOT_READS,d.HOT_WRITES,d.COLD_READS,d.COLD_WRITES "+
      " FROM "+
      " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d, V$ASM_DISK_SPARSE_STAT d1 "+
      " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND "+
      " d.DISK_NUMBER = d1.DISK_NUMBER(+) AND d.GROUP_NUMBER=d1.GROUP_NUMBER(+) "+
      " AND g.NAME = ? AND d.NAME = ? /* EM */";
    }
    else if (isVersionGte11gTB()) // non-sparse, with hot/cold read and write counts
    {
      diskOtherDetail = new double[8];
      diskReadWriteDetail = new long[10];
      sql =
      "SELECT d.NAME, d.LABEL, d.PATH, "+
      " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, "+
      " d.MOUNT_DATE, d.CREATE_DATE," +
      "REGEXP_REPLACE(d.PATH, 'o/(.+)/(.+)', '\\2'), "+
      " d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, "+
      " d.REPAIR_TIMER, d.OS_MB, d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, "+
      " (SYSDATE - d.MOUNT_DATE)*24*60*60, "+
      " d.HOT_READS,d.HOT_WRITES,d.COLD_READS,d.COLD_WRITES "+
      " FROM "+
      " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d "+
      " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND "+
      " g.NAME = ? AND d.NAME = ? /* EM */";
    }
    else if (isVersionGte11g()) // 11g
    {
      diskOtherDetail = new double[8];
      diskReadWriteDetail = new long[6];
      sql =
      "SELECT d.NAME, d.LABEL, d.PATH, "+
      " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, "+
      " d.MOUNT_DATE, d.CREATE_DATE," +
      "REGEXP_REPLACE(d.PATH, 'o/(.+)/(.+)', '\\2'), "+
      " d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, "+
      " d.REPAIR_TIMER, d.OS_MB, d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, "+
      " (SYSDATE - d.MOUNT_DATE)*24*60*60 "+
      " FROM "+
      " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d "+
      " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND "+
      " g.NAME = ? AND d.NAME = ? /* EM */";
    }
    else if ( isVersionGte102()) // 10.2
    {
      diskOtherDetail = new double[5];
      diskReadWriteDetail = new long[6];
      sql =
      "SELECT d.NAME, d.LABEL, d.PATH, "+
      " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, "+
      " d.MOUNT_DATE, d.CREATE_DATE, 'n/a', d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, "+
      " d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, (SYSDATE - d.MOUNT_DATE)*24*60*60 "+
      " FROM "+
      " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d "+
      " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND "+
      " g.NAME = ? AND d.NAME = ? /* EM */";
    }
    else // older version
    {
      diskOtherDetail = new double[5];
      diskReadWriteDetail = new long[6];

      // use V$ASM_DISKGROUP and V$ASM_DISK instead of the _STAT views
      sql =
      "SELECT d.NAME, d.LABEL, d.PATH, "+
      " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, "+
      " d.MOUNT_DATE, d.CREATE_DATE, 'n/a', d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, "+
      " d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, (SYSDATE - d.MOUNT_DATE)*24*60*60 "+
      " FROM "+
      " V$ASM_DISKGROUP g, V$ASM_DISK d "+
      " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND "+
      " g.NAME = ? AND d.NAME = ? /* EM */";
    }

    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    EMConnection conn =getEMConnection();
    
    DateFormat df=DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                        DateFormat.FULL,getLocale());
    try
    {      
      // m_currDisk is replaced before the query runs, so after a failure getDiskDetails returns an
      // unpopulated MemberDisk rather than the previous disk.
      m_currDisk=new MemberDisk(isVersionGte11g());
         
      m_currDisk.setVersionGte11gTB(isVersionGte11gTB());
      m_currDisk.setSparseSupported(isSparseSupported());
      if (conn == null)  throw new SQLException("OSM Connection not available");
      
      sqlStmt = conn.prepareStatement(sql);
      sqlStmt.setString(1,getDiskGroupName());
      sqlStmt.setString(2,name);
      resultSet = sqlStmt.executeQuery();
      if ( resultSet.next())
      {
        // Columns 1 to 9 are read as text. Columns 10 and 11 are the mount and create timestamps,
        // and column 12 is the path-derived name (or 'n/a' before 11g), so the select list order
        // of every query branch must keep these positions.
        for(int i=1;i<=9;i++)
          diskDetail[i-1] = resultSet.getString(i);
        // Both timestamps are read with a UTC calendar so the JDBC driver does not apply the JVM
        // default zone. They are then formatted in the user's locale.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), conn.getLocale());
        diskDetail[9]=df.format(resultSet.getTimestamp(10, cal));
        diskDetail[10]=df.format(resultSet.getTimestamp(11, cal));
        diskDetail[11]= resultSet.getString(12);
        

        diskReadWriteDetail[0]=resultSet.getLong(13);
        diskReadWriteDetail[1]=resultSet.getLong(14);
        diskReadWriteDetail[2]=resultSet.getLong(15);
        diskReadWriteDetail[3]=resultSet.getLong(16);
        diskReadWriteDetail[4]=resultSet.getLong(17);
        diskReadWriteDetail[5]=resultSet.getLong(18);
        
        // Column 19 starts the version-dependent part of the select list. Every branch reads its
        // remaining columns in the order its query lists them, advancing m after each read.
        int m=19;
        if (isSparseSupported())
        {
          // The sparse query fills slots 1 to 10 starting at column 19. That covers the repair
          // timer, OS size, read/write times, total/free MB, mounted seconds, the sparse flag (1
          // when a sparse row joined, else 0), sparse total MB and sparse free MB. Slot 0 is left
          // at 0.0.
          diskOtherDetail[1]=resultSet.getDouble(m++);
          diskOtherDetail[2]=resultSet.getDouble(m++);
          diskOtherDetail[3]=resultSet.getDouble(m++);
          diskOtherDetail[4]=resultSet.getDouble(m++);
          diskOtherDetail[5]=resultSet.getDouble(m++);
          diskOtherDetail[6]=resultSet.getDouble(m++);
          diskOtherDetail[7]=resultSet.getDouble(m++);
          diskOtherDetail[8]=resultSet.getDouble(m++);
          diskOtherDetail[9]=resultSet.getDouble(m++);          
          diskOtherDetail[10]=resultSet.getDouble(m++);    
        }
        else if (isVersionGte11g())
        {
          // The 11g queries fill slots 1 to 7 from columns 19 to 25, beginning with REPAIR_TIMER
          // and OS_MB. Slot 0 stays 0.0, so MemberDisk must read these by the same slot numbers as
          // the sparse layout.
          diskOtherDetail[1]=resultSet.getDouble(m++);
          diskOtherDetail[2]=resultSet.getDouble(m++);
          diskOtherDetail[3]=resultSet.getDouble(m++);
          diskOtherDetail[4]=resultSet.getDouble(m++);
          diskOtherDetail[5]=resultSet.getDouble(m++);
          diskOtherDetail[6]=resultSet.getDouble(m++);
          diskOtherDetail[7]=resultSet.getDouble(m++);
        }
        else
        {
          // The queries before 11g have no REPAIR_TIMER or OS_MB columns. Their five values (read
          // time, write time, total MB, free MB, seconds mounted) go into slots 0 to 4 instead, a
          // different layout from the 11g slots.
          diskOtherDetail[0]=resultSet.getDouble(m++);
          diskOtherDetail[1]=resultSet.getDouble(m++);
          diskOtherDetail[2]=resultSet.getDouble(m++);
          diskOtherDetail[3]=resultSet.getDouble(m++);
          diskOtherDetail[4]=resultSet.getDouble(m++);
        }
        
        // The hot/cold counts come last in both the sparse and the 11gTB queries. Sparse reads
        // them at columns 29 to 32 and 11gTB at 26 to 29. The arrays of length 10 exist only in
        // those two branches, so this must stay keyed to isVersionGte11gTB.
        if (isVersionGte11gTB())
        {
          diskReadWriteDetail[6]=resultSet.getLong(m++);
          diskReadWriteDetail[7]=resultSet.getLong(m++);
          diskReadWriteDetail[8]=resultSet.getLong(m++);
          diskReadWriteDetail[9]=resultSet.getLong(m++);
        }
        m_currDisk.populate(m_pageInfo,diskDetail,diskReadWriteDetail,diskOtherDetail,getLocale());
      }
      else
      {
        // An unknown disk or group name gives no row. This is raised as an SQLException so it
        // takes the same log-and-wrap path as a database error.
        throw new SQLException("No Data Found");
      }
    }
    catch(SQLException e)
    {
    	s_log.error("POPULATEDISKDETAILS", e);
      throw new AdminObjectException(e.getMessage());
    }
    catch(Exception e)
    {
      s_log.error("POPULATEDISKDETAILS", e);
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(sqlStmt,resultSet);
    }
  }
  
  
  /**
   *   Get page refresh rate
   *    @return returns page refresh rate
   */
  public String getRefreshChoice()
  {
    return m_refreshChoice;
  }
  
  /**
   * sets the refresh choice
   * @param refreshChoice
   */
  public void setRefreshChoice(String refreshChoice)
  {
    m_refreshChoice = refreshChoice;
  }
  
  /**
   * specifies whether to use live SVG technology
   * @param useSVG
   */
  public void setUseSVG(boolean useSVG)
  {
    m_useSVG = useSVG;
  }

  //----------------------------------------------------------------------------
  // CHART DATA related methods
  //----------------------------------------------------------------------------

  /**
   *  Get page refresh rate
   * @return returns page refresh rate
   */
  public String getPageRefreshRate()
  {
    return getRefreshChoice();
  }
  
  /**
   * checks if real time refresh is selected
   * @return true unless a historical period is selected
   */
  public boolean isRealTimeRefreshSelected()
  {
    boolean flag =  true;
    
    // Only the three historical choices turn off real-time refresh. Any other value, including
    // null, counts as real time.
    if ("last24Hr".equals(m_refreshChoice)
        || "last7Days".equals(m_refreshChoice)
        || "last31Days".equals(m_refreshChoice))
    {
        flag = false;
    }
    
    return flag;
  }
  
  /**
   * returns true if historical option is selected
   * @return
   */
  public boolean isHistChartOption()
  {
    return !isRealTimeRefreshSelected();
  }

  /**
   * Returns the path of the refresh image.
   * @return string the path
   */
  public String getRefreshImage() 
  {
    return getRequest().getContextPath()+"/images/refresh.gif";
    }

  /**
   * checks if auto is selected
   * @return
   */
  public boolean isAutoSelected() 
  {
    // The choice "100000000" is treated as manual refresh. Every other value, including null,
    // counts as auto.
    return !"100000000".equals(m_refreshChoice);
  }

  /**
   * Gets label for last coll time
   * @return the label text
   */
  public String getLastUpdatedTimeLabel()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
    
    return rb.getString("COLL_FROM_TARGET");
  }

  /**
   * returns last updated time
   * @return
   */
  public String getLastUpdatedTime()
  {
    String lastUpdatedTime;
    // This is the time of formatting on this server, not a time read from the target.
    Date d = new Date();
    
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                   DateFormat.FULL,
                                                   getLocale());
    lastUpdatedTime = df.format(d);
    
    return lastUpdatedTime;
  }
}
