/*
 * Builds the I/O health tree and the I/O time-series chart data for an OSM storage target from the
 * ASM disk and disk-group statistics views, and looks up a target's metadata version in
 * mgmt_targets. initialize runs one query and walks its rows, which are sorted by group and disk
 * name. It builds a root node, one node per disk group and one leaf per disk, then writes the
 * summed counters onto the group and root nodes through updateNode. createNode and updateNode
 * format numbers with the per-thread NumberFormat that initialize installs, and initialize removes
 * it in its finally block, so they only work while initialize is running. loadChartData keeps the
 * previous run's rows on the OsmHealth bean and turns the difference between two consecutive calls
 * into rates, so its results depend on the calls happening in order on the same bean.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Every member is static; the only state that outlives a call lives in the OsmHealth bean passed
 * in, apart from m_numberFormat.
 */
public class OsmHealthInitializer
{
  private final static Category m_log
       = Category.getInstance( OsmHealthInitializer.class );

  /**
   * Reassigned on each initialize() with the locale of that call. createNode/updateNode do not
   * read it; they use the per-thread format that initialize() sets in m_threadFormat.
   */
  static NumberFormat m_numberFormat = null;

  /** Format for the thread running initialize(), in the locale of that call. */
  private final static ThreadLocal<NumberFormat> m_threadFormat = new ThreadLocal<NumberFormat>();

  /**
   * Caps the total number of rows in chartVector, counted over all entities and runs together.
   * With four disk groups reported per refresh, for example, it holds the last 300 refreshes.
   */
  private final static int CHART_MAX_POINTS = 1200;
  
  /**
   * On success it sets attribute.m_rootNode to the finished tree and m_nodeValue to "okNode". On
   * SQLException it sets "errNode" and a formatted m_errMsg instead. With a null connection it
   * returns at once and leaves the bean untouched.
   */
  public static void initialize( OsmHealth attribute, EMConnection con, boolean isCluster )
  {
	  if ( con == null )
	      return;
	  		  
	  // Icon for the root node, resolved under the web context path of the target.
	  String osmImg = attribute.getContextPath() + "/images/database/storage/ioTopSymDev.gif";

	  // Labels come from the bundle in the bean's locale, so the root text reads as the localized
	  // OSM label, " - ", then the target name.
	  ResourceBundle rb = ResourceBundle.getBundle( OsmObjectMsg.class.getName(),
                                                    attribute.getLocale() );
	  String rootText =  rb.getString("OSM") + " - " + attribute.getTargetName();

	  // For N/A
	  ResourceBundle dbrb = ResourceBundle.getBundle( DBMsg.class.getName(),
                                                      attribute.getLocale() );
	  // Localized "not available" text that updateDisMountedNode writes into every metric of a
	  // dismounted group.
	  String n_a = dbrb.getString("N_A");
	  	  	  
	  // The root is created expanded and without a link; its metric keys are filled only after the
	  // loop, from the target-wide totals.
	  DictionaryData rootNode = createRootNode( rootText, null, osmImg, "expanded" );
	  // At most two fraction digits, so 3.14159 is shown as "3.14" in a US locale. The format must
	  // be stored in m_threadFormat before any createNode or updateNode call, because both read it
	  // with get().
	  NumberFormat numberFormat = NumberFormat.getInstance( attribute.getLocale() );
      numberFormat.setMaximumFractionDigits( 2 );
	  m_numberFormat = numberFormat;
	  m_threadFormat.set( numberFormat );
	
	  PreparedStatement sqlStmt = null;

	  OracleResultSet resultSet = null;

	  try
	  {
		  /* Prepare SQL statement.
	     Response times are scaled by 10^3 for 11g and later, by 10 for earlier versions.
	     The V$ASM_DISKGROUP_STAT / V$ASM_DISK_STAT views are used for OSM 10.2 and later targets. */
				
	  	  String sql = null;
	  	  
	  	  // Picks one of six queries: three version tiers, each in a single-instance and a cluster
	  	  // form. The cluster forms read GV$ views, join on inst_id and SUM per group and disk
	  	  // name, so a disk seen by several instances yields one row. They also omit dg.STATE.
	  	  // Only the 11gTB tier selects the four hot/cold columns. Every form ends in ORDER BY 1,
	  	  // 2, which the group-boundary logic below relies on.
	  	  if (attribute.isVersionGte11gTB())
	  	  {
	  		  sql = isCluster
            ? "SELECT dg.NAME, d.NAME, SUM(d.READS), SUM(d.WRITES), SUM(d.READ_ERRS), SUM(d.WRITE_ERRS), SUM(d.READ_TIME), SUM(d.WRITE_TIME), SUM(d.BYTES_READ), SUM(d.BYTES_WRITTEN), SUM((SYSDATE - d.MOUNT_DATE))*24*60*60, SUM(d.HOT_READS), SUM(d.HOT_WRITES), SUM(d.COLD_READS), SUM(d.COLD_WRITES) FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT d WHERE dg.STATE = 'MOUNTED' and dg.GROUP_NUMBER = d.GROUP_NUMBER and dg.inst_id = d.inst_id GROUP BY d.NAME, dg.NAME ORDER BY 1, 2 /* EM */"
              : "SELECT dg.NAME, d.NAME, d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.READ_TIME, d.WRITE_TIME, d.BYTES_READ, d.BYTES_WRITTEN, dg.STATE,  (SYSDATE - d.MOUNT_DATE)*24*60*60, d.HOT_READS,d.HOT_WRITES,d.COLD_READS,d.COLD_WRITES FROM  V$ASM_DISKGROUP_STAT dg, V$ASM_DISK_STAT d  WHERE dg.STATE = 'MOUNTED'  AND dg.GROUP_NUMBER = d.GROUP_NUMBER ORDER BY 1, 2 /* EM */";
	  	  }
	  	  else
	  	  {
		  		// Below 10.2 the queries fall back to V$ASM_DISKGROUP / V$ASM_DISK instead of the
		  		// _STAT views.
		  		if (attribute.isVersionGte102())
		  		{
			  		sql = isCluster
		                ? "SELECT dg.NAME, d.NAME, SUM(d.READS), SUM(d.WRITES), SUM(d.READ_ERRS), SUM(d.WRITE_ERRS), SUM(d.READ_TIME), SUM(d.WRITE_TIME), SUM(d.BYTES_READ), SUM(d.BYTES_WRITTEN), SUM((SYSDATE - d.MOUNT_DATE))*24*60*60 FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT d WHERE dg.STATE = 'MOUNTED' and dg.GROUP_NUMBER = d.GROUP_NUMBER and dg.inst_id = d.inst_id GROUP BY d.NAME, dg.NAME ORDER BY 1, 2 /* EM */"
		  		        : "SELECT dg.NAME, d.NAME, d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.READ_TIME, d.WRITE_TIME, d.BYTES_READ, d.BYTES_WRITTEN, dg.STATE,  (SYSDATE - d.MOUNT_DATE)*24*60*60 FROM  V$ASM_DISKGROUP_STAT dg, V$ASM_DISK_STAT d  WHERE dg.GROUP_NUMBER = d.GROUP_NUMBER and dg.STATE = 'MOUNTED' ORDER BY 1, 2 /* EM */";
		  		}
					else
					{
						sql = isCluster
							? "SELECT dg.NAME, d.NAME, SUM(d.READS), SUM(d.WRITES), SUM(d.READ_ERRS), SUM(d.WRITE_ERRS), SUM(d.READ_TIME), SUM(d.WRITE_TIME), SUM(d.BYTES_READ), SUM(d.BYTES_WRITTEN), SUM((SYSDATE - d.MOUNT_DATE))*24*60*60 FROM GV$ASM_DISKGROUP dg, GV$ASM_DISK d WHERE dg.STATE = 'MOUNTED' and dg.GROUP_NUMBER = d.GROUP_NUMBER and dg.inst_id = d.inst_id GROUP BY d.NAME, dg.NAME ORDER BY 1, 2 /* EM */"
							: "SELECT dg.NAME, d.NAME, d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.READ_TIME, d.WRITE_TIME, d.BYTES_READ, d.BYTES_WRITTEN, dg.STATE,  (SYSDATE - d.MOUNT_DATE)*24*60*60 FROM  V$ASM_DISKGROUP dg, V$ASM_DISK d  WHERE dg.GROUP_NUMBER = d.GROUP_NUMBER and dg.STATE = 'MOUNTED' ORDER BY 1, 2 /* EM */";
					}
	  	  }
          
	      // The statement and result set are closed in the finally block whether the loop finishes
	      // or throws.
	      sqlStmt  = con.prepareStatement( sql );
	      resultSet = ( OracleResultSet )( sqlStmt.executeQuery() );

	      // Column positions in SQL
	      int index = 1;
	      // Indexes follow the select-list order. The state column exists only in the
	      // single-instance queries, so every later index shifts by one. Single-instance: seconds
	      // 12, hot reads 13. Cluster: seconds 11, hot reads 12.
	      int dgNameIndex = index++;
	      int diskNameIndex = index++;
	      int readsIndex = index++;
	      int writesIndex = index++;
	      int rerrIndex = index++;
	      int werrIndex = index++;
	      int rtimeIndex = index++;
	      int wtimeIndex = index++;
	      int rbytesIndex  = index++;
	      int wbytesIndex = index++;
	      // Stays -1 for cluster queries; it is only read when isCluster is false.
	      int dgState = -1;
	      if (!isCluster) 
	      {
		      dgState = index++;	    	  
	      }
	      int secondsIndex = index++;
	      // These four indexes match a real column only in the 11gTB queries, so they are read
	      // only under isVersionGte11gTB().
	      int hreadsIndex = index++;
	      int hwritesIndex = index++;
	      int creadsIndex = index++;
	      int cwritesIndex = index++;
	            
	      // Per-group running totals. They are reset each time a new disk-group name appears and
	      // flushed into that group's node at the next boundary or after the loop.
	      NUMBER total_reads = new NUMBER();
	      NUMBER total_writes = new NUMBER();
	      NUMBER total_rtime = new NUMBER();
	      NUMBER total_wtime = new NUMBER();
	      int total_rerrs=0;
	      int total_werrs=0;
	      double total_rbytes = 0;
	      double total_wbytes = 0;
	      // Holds the maximum seconds since mount among the group's disks, not a sum, so
	      // throughput is bytes over the longest mount time.
	      double total_seconds = 0;

	      NUMBER total_hreads = new NUMBER();
	      NUMBER total_hwrites = new NUMBER();
	      NUMBER total_creads = new NUMBER();
	      NUMBER total_cwrites = new NUMBER();
	      
	      // Target-wide totals for the root node; they are never reset during the loop.
	      NUMBER osm_total_reads = new NUMBER();
	      NUMBER osm_total_writes = new NUMBER();
	      NUMBER osm_total_rtime = new NUMBER();
	      NUMBER osm_total_wtime = new NUMBER();
	      int osm_total_rerrs=0;
	      int osm_total_werrs=0;
	      double osm_total_rbytes = 0;
	      double osm_total_wbytes = 0;
	      double osm_total_seconds = 0;

	      NUMBER osm_total_hreads = new NUMBER();
	      NUMBER osm_total_hwrites = new NUMBER();
	      NUMBER osm_total_creads = new NUMBER();
	      NUMBER osm_total_cwrites = new NUMBER();
	      
	      DictionaryData dgNode = null;
	      DictionaryData diskNode = null;	      
	      
	      // Name and state of the group whose node is currently receiving disks. Because rows
	      // arrive sorted by group name, a change in name marks the end of one group.
	      String prevDGName = null;
	      String prevDGState = null;
	      DictionaryData prevDGNode = null;

	      // Reused for every row and cleared at its top. The group keys go in first, and the disk
	      // keys are added for the same row afterwards.
	      HashMap params = new HashMap(); // For destination URLs
      	    	  
	      // A row with zero results leaves the root with no children and all-zero totals.
	      while( resultSet != null &&
	             resultSet.next() )
	      {
	        
	        String dgName = resultSet.getString( dgNameIndex );
	        String diskName = resultSet.getString ( diskNameIndex);
	        String diskGroupState = null;
	                     
	        if (!isCluster)
	        {
	          diskGroupState = resultSet.getString( dgState );	          
	        }
	        else
	        {
	          // The cluster queries have no state column, and their WHERE clause already limits
	          // rows to mounted groups.
	          diskGroupState = "MOUNTED";
	        }
	        
	        params.clear();
	        
	        NUMBER reads = resultSet.getNUMBER( readsIndex );
	        NUMBER writes = resultSet.getNUMBER( writesIndex );
	        NUMBER rtime = resultSet.getNUMBER( rtimeIndex );
	        NUMBER wtime = resultSet.getNUMBER( wtimeIndex );
	        // getInt and getDouble return 0 for SQL NULL, so these need no null check. The NUMBER
	        // values are null-checked before they are added to the totals.
	        int rerrs = resultSet.getInt( rerrIndex );
	        int werrs = resultSet.getInt( werrIndex );
	        double rbytes = resultSet.getDouble( rbytesIndex );
	        double wbytes = resultSet.getDouble( wbytesIndex );
	        double seconds = resultSet.getDouble( secondsIndex );
	        // Zero defaults stand in for the hot/cold counters on versions whose query lacks them,
	        // so createNode and the totals still get numbers.
	        NUMBER hreads = new NUMBER();
	        NUMBER hwrites = new NUMBER();
	        NUMBER creads = new NUMBER();
	        NUMBER cwrites = new NUMBER();
	        
	        if (attribute.isVersionGte11gTB())
	        {	        
	          hreads = resultSet.getNUMBER( hreadsIndex );
	          hwrites = resultSet.getNUMBER( hwritesIndex );
	          creads = resultSet.getNUMBER( creadsIndex );
	          cwrites = resultSet.getNUMBER( cwritesIndex );  
	        }
	        
	        // create parent node for root
	        params.put("type", attribute.getTargetType() );
	        params.put("target", attribute.getTargetName() );
	        params.put("event", "performanceTab");
	        params.put("oname", dgName);
	        
	        // A new group name closes the previous group. Its node receives the accumulated
	        // totals, or N/A when its state was DISMOUNTED, before the new group's node is made.
	        if(!dgName.equals( prevDGName) )
	      	{
	          if (prevDGNode != null)
	          {
	            // update new values on disk group node
	            if (prevDGState != null && prevDGState.equals("DISMOUNTED"))
	            {
	              updateDisMountedNode(prevDGNode, n_a);	              
	            }
	            else
	            {
	              updateNode (prevDGNode, total_reads, total_writes, total_rtime, total_wtime, 
	                          total_rerrs, total_werrs, total_rbytes, total_wbytes, total_seconds, 
	                          total_hreads, total_hwrites, total_creads, total_cwrites, attribute.isVersionGte11g());  
	              
	            }
	          }

	          // A dismounted group gets no destination, so its node is shown without a link.
	          // Otherwise the link carries type, target, event=performanceTab and oname=group
	          // name.
	          String destination = null;
			  if (diskGroupState == null ||
		    		  !(diskGroupState.equals("DISMOUNTED")))
		      {
	            destination = URLUtil.getURL(attribute.getContextPath() +
	                                         "/console/database/osm/diskGroupHealth",
	                                         params);
			  } 
	          String img = attribute.getContextPath() + "/images/database/storage/ioTopVolume.gif";
	          
	          // Group nodes start collapsed and have no metric keys until updateNode or
	          // updateDisMountedNode fills them.
	          dgNode = createRootNode(dgName, destination, img, "collapsed");	          	          
	          addChildToParent (rootNode, dgNode);
	          // Remembered so the totals can be written to this node once its last disk row has
	          // been read.
	          prevDGNode = dgNode;
	          
	          prevDGName = dgName;
	          prevDGState = diskGroupState;
	          
	          // Fresh zero totals for the group that starts with this row; this row's own values
	          // are added after the disk node is built.
	          total_reads = new NUMBER();
		      total_writes = new NUMBER();
		      total_rtime = new NUMBER();
		      total_wtime = new NUMBER();
		      total_rerrs=0;
		      total_werrs=0;
		      total_rbytes = 0;
		      total_wbytes = 0;
		      total_seconds = 0;

		      total_hreads = new NUMBER();
		      total_hwrites = new NUMBER();
		      total_creads = new NUMBER();
		      total_cwrites = new NUMBER();
	        }	      
	        
	        // Overwrites the event and adds the disk name. oname still holds the group name, so
	        // the disk link identifies both.
	        params.put("event", "diskProp");
		    params.put("mname", diskName );
		    String destination = null;
		    if (diskGroupState == null ||
		    		!(diskGroupState.equals("DISMOUNTED")))
		    {
		      destination = URLUtil.getURL(attribute.getContextPath() +
						                           "/console/database/osm/diskGroup",
						                           params);	
		    }
	        // Each disk leaf uses the physical-disk icon.
	        String img = attribute.getContextPath() + "/images/database/storage/ioTopPhyDisk.gif";
	        
        
	        // A row without a disk name adds no leaf, but its counters still flow into the group
	        // and target totals below.
	        if (diskName!=null)
	        { 
	          // Leaves are created with expandable "no"; their metrics are computed from this row
	          // alone.
	          diskNode = createNode(diskName, destination, img, "no",
	        	              reads, writes, rtime, wtime, 
		                      rerrs, werrs, rbytes, wbytes, seconds, 
		                      hreads, hwrites, creads, cwrites, attribute.isVersionGte11g());	        	
	          addChildToParent (dgNode, diskNode);
	        }

        
	        // Counters are added into both the group totals and the target totals, so the root
	        // equals the sum over every row.
	        if (reads!=null) total_reads = total_reads.add(reads);
	      	if (writes!=null) total_writes = total_writes.add(writes);
	      	if (rtime!=null) total_rtime = total_rtime.add(rtime);
	      	if (wtime!=null) total_wtime = total_wtime.add(wtime);
	      	total_rerrs += rerrs;
	      	total_werrs += werrs;
	      	total_rbytes += rbytes;
	      	total_wbytes += wbytes;
	      	// For example, disks mounted 3600 and 7200 seconds ago give the group 7200.
	      	total_seconds = Math.max(total_seconds, seconds);

	      	if (hreads != null) total_hreads = total_hreads.add(hreads);
	      	if (hwrites != null) total_hwrites = total_hwrites.add(hwrites);

	      	if (creads != null) total_creads = total_creads.add(creads);
	      	if (cwrites != null) total_cwrites = total_cwrites.add(cwrites);

	      	//Add I/O Information to OSM node
	      	
	      	if (reads!=null) osm_total_reads = osm_total_reads.add(reads);
	      	if (writes!=null) osm_total_writes = osm_total_writes.add(writes);
	      	if (rtime!=null) osm_total_rtime = osm_total_rtime.add(rtime);
	      	if (wtime!=null) osm_total_wtime = osm_total_wtime.add(wtime);
	      	osm_total_rerrs += rerrs;
	      	osm_total_werrs += werrs;
	      	osm_total_rbytes += rbytes;
	      	osm_total_wbytes += wbytes;
	      	// The target-wide seconds are likewise the maximum over all disks, not a sum.
	      	osm_total_seconds = Math.max(osm_total_seconds, seconds);

	      	if (hreads != null) osm_total_hreads = osm_total_hreads.add(hreads);
	      	if (hwrites != null) osm_total_hwrites = osm_total_hwrites.add(hwrites);

	      	if (creads != null) osm_total_creads = osm_total_creads.add(creads);
	      	if (cwrites != null) osm_total_cwrites = osm_total_cwrites.add(cwrites);	
	      	
	      } // end of while loop
	    		      
		    // update last disk group node
		    if (prevDGNode != null)
		    {
		      // update last disk group node
		      if (prevDGState != null && prevDGState.equals("DISMOUNTED"))
		      {
		        // The last group is never followed by a boundary row, so it has to be flushed here
		        // after the loop.
		        updateDisMountedNode(prevDGNode, n_a);	         
		      }
		      else
		      {
		        updateNode (prevDGNode, total_reads, total_writes, total_rtime, total_wtime, 
		                    total_rerrs, total_werrs, total_rbytes, total_wbytes, total_seconds, 
		                    total_hreads, total_hwrites, total_creads, total_cwrites, attribute.isVersionGte11g());
		      }
		    }		    	
		   
		    // updating OSM node
	   
		   updateNode (rootNode, osm_total_reads, osm_total_writes, osm_total_rtime, osm_total_wtime, 
	                   osm_total_rerrs, osm_total_werrs, osm_total_rbytes, osm_total_wbytes, 
	                   osm_total_seconds, osm_total_hreads, osm_total_hwrites, osm_total_creads, 
	                   osm_total_cwrites, attribute.isVersionGte11g());
	
		   // The tree is published only after every query row and total has been processed; on
		   // SQLException the previous m_rootNode is kept.
		   attribute.m_rootNode = rootNode;
		   attribute.m_nodeValue = "okNode";
		   
	  }
	  catch( SQLException e )
	  {
	      // The message combines the bundle text ERR_GET_DISK_IO_DATA with the target name and the
	      // exception text.
	      m_log.error( e.getMessage(), e );
	      attribute.m_nodeValue = "errNode";
	      attribute.m_errMsg = MessageFormat.format( rb.getString("ERR_GET_DISK_IO_DATA"),
                                                     attribute.getTargetName(),
                                                     e.toString() );
	      // The finally block still runs after this return.
	      return;
	  }
	  finally
	  {
	      // Removing the thread-local stops a pooled thread from keeping this call's format, and
	      // it runs on both the success and the error path.
	      JDBCUtil.close( resultSet );
	      JDBCUtil.close( sqlStmt );
	      m_threadFormat.remove();
	  }
	  
  }
  
  /**
   * Builds a disk leaf with the same metric keys that updateNode writes. reads, writes, rtime,
   * wtime and the four hot/cold values must be non-null, since each is dereferenced.
   */
  private static DictionaryData createNode(String nodeLabel, String destination,
                                           String image,  String expandKey,
                                           NUMBER reads, NUMBER writes,
                                           NUMBER rtime, NUMBER wtime, 
                                           int rerrs, int werrs, 
                                           double bytesread, double byteswritten, double seconds,
                                           NUMBER hreads, NUMBER hwrites,
                                           NUMBER creads, NUMBER cwrites,
                                           boolean bIsVersionGte11g)
		  throws SQLException
  {
    DictionaryData data = new DictionaryData();
    data.put( "text", nodeLabel );

    if( destination != null )
      data.put( "destination", destination );
    // An icon always gets a fixed 16×16 size.
    if( image != null )
    {
        data.put( "source", image );
        data.put( "height", "16" );
        data.put( "width", "16" );
    }
    
    NUMBER zeroValue = new NUMBER(0);
    NUMBER tenValue = new NUMBER(10);
    NUMBER thousandValue = new NUMBER(1000);
    
    // io is the combined count reads+writes, and response is total time divided by it.
    NUMBER  rw = reads.add(writes);
    NUMBER rwt = rtime.add(wtime);

    // Throughput is (bytesread + byteswritten) / 1024 / 1024 / seconds. For example, 52428800 read
    // plus 52428800 written over 50 seconds gives 100 MB / 50 = 2. Zero or negative seconds yields
    // 0 instead of a division.
    double response = 0, throughput = 0;

    // Average time per I/O, with 0 when there was no I/O. For example, rtime 30 + wtime 20 over 60
    // reads + 40 writes gives 0.5, shown as 500 on 11g and later or 5 before.
    if (bIsVersionGte11g)
        response = (rw.compareTo(zeroValue)>0?rwt.div(rw):zeroValue).mul(thousandValue).doubleValue();  
    else
        response = (rw.compareTo(zeroValue)>0?rwt.div(rw):zeroValue).mul(tenValue).doubleValue();
    
    // throughput in MB per second
    throughput = (seconds>0? (bytesread+byteswritten)/1024/1024/seconds:0);
    
    // Rounded to at most 2 fraction digits by the format set in initialize().
    data.put("response", m_threadFormat.get().format(response));
    data.put("throughput", m_threadFormat.get().format(throughput));
    // Counts are stored with NUMBER.stringValue(), so they are not passed through the two-digit
    // format.
    data.put("io", rw.stringValue());
    data.put( "reads", reads.stringValue() );
    data.put( "writes", writes.stringValue() );
    data.put( "rerrs", String.valueOf(rerrs));
    data.put( "werrs", String.valueOf(werrs));
    data.put("hreads", hreads.stringValue());
    data.put("hwrites", hwrites.stringValue());
    data.put("creads", creads.stringValue());
    data.put("cwrites", cwrites.stringValue());
    
    if( expandKey != null )
        data.put( "expandable", expandKey );

    // Add regardless of empty or not
    data.put( "nodes", new GenDataObjectList(false) );

    return data;
  }
  
  /**
   * Builds a node with only label, link, icon and child list. It is used for the target root and
   * for each disk group, whose metric keys are filled in later by updateNode or
   * updateDisMountedNode.
   */
  private static DictionaryData createRootNode(String nodeLabel, String destination,
                                               String image,  String expandKey)
  {
    DictionaryData data = new DictionaryData();
    data.put( "text", nodeLabel );

    if( destination != null )
      data.put( "destination", destination );
    if( image != null )
    {
        data.put( "source", image );
        data.put( "height", "16" );
        data.put( "width", "16" );
    }
     
    if( expandKey != null )
        data.put( "expandable", expandKey );

    // Add regardless of empty or not
    data.put( "nodes", new GenDataObjectList(false) );

    return data;
  }
 
  /**
   * Repeats createNode's formulas on an existing node and overwrites the same eleven keys. A
   * change to the response or throughput formula has to be made in both methods to keep groups and
   * disks consistent.
   */
  private static void updateNode (DictionaryData data, NUMBER reads, NUMBER writes,
                                  NUMBER rtime, NUMBER wtime, 
                                  int rerrs, int werrs,
                                  double bytesread, double byteswritten, double seconds,
                                  NUMBER hreads, NUMBER hwrites,
                                  NUMBER creads, NUMBER cwrites,
                                  boolean bIsVersionGte11g)
      throws SQLException
  {
	    
	    NUMBER zeroValue = new NUMBER(0);
        NUMBER tenValue = new NUMBER(10);
        NUMBER thousandValue = new NUMBER(1000);
        
        // rw and rwt come from totals that start at zero, so they are never null here.
        NUMBER  rw = reads.add(writes);
        NUMBER rwt = rtime.add(wtime);

        double response = 0, throughput = 0;
        
        if (bIsVersionGte11g)
            response = (rw.compareTo(zeroValue)>0?rwt.div(rw):zeroValue).mul(thousandValue).doubleValue();
        else
            response = (rw.compareTo(zeroValue)>0?rwt.div(rw):zeroValue).mul(tenValue).doubleValue();    
        
        // Same MB-per-second formula as createNode, with 0 when no second has elapsed.
        throughput = (seconds>0? (bytesread+byteswritten)/1024/1024/seconds:0);
        
        // Requires m_threadFormat to be set, which holds only while initialize is running.
        data.put("response", m_threadFormat.get().format(response));
        data.put("throughput", m_threadFormat.get().format(throughput));
        data.put("io", rw.stringValue());
        data.put( "reads", reads.stringValue() );
        data.put( "writes", writes.stringValue() );
        data.put( "rerrs", String.valueOf(rerrs));
        data.put( "werrs", String.valueOf(werrs));
        data.put("hreads", hreads.stringValue());
        data.put("hwrites", hwrites.stringValue());
        data.put("creads", creads.stringValue());
        data.put("cwrites", cwrites.stringValue());        
  }
  
  /**
   * Writes the same eleven keys as updateNode, so every column the node is shown under has a
   * value; all of them receive the same localized N/A text.
   */
  private static void updateDisMountedNode (DictionaryData data, String n_a)
  {
	  
	    data.put("response",   n_a);
        data.put("throughput", n_a);
        data.put("io", n_a);
        data.put("reads", n_a);
        data.put("writes", n_a);
        data.put("rerrs", n_a);
        data.put("werrs", n_a);
        data.put("hreads", n_a);
        data.put("hwrites", n_a);
        data.put("creads", n_a);
        data.put("cwrites", n_a);        
  }
  
  /**
   * Appends the child to the parent's own "nodes" list, which createNode or createRootNode always
   * stored. The list is changed in place, so the parent sees the child without being updated.
   */
  private static void addChildToParent (DictionaryData parentNode, DictionaryData childNode)
  {
    GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue (null, "nodes");
    if (childList == null)
    {
      childList = new GenDataObjectList (false);
    }
	     
    childList.addItem(childNode);	 
	  
  }
  
  /**
   * Returns the row of prevVector whose first element equals name, or null if there is none.
   */
  private static Vector findPrevRow( Vector prevVector, String name )
  {
    // A linear scan in which the first row with a matching name wins. A null prevVector, as on the
    // first run, or a null name gives null.
    for (int i = 0; prevVector != null && name != null && i < prevVector.size(); i++)
    {
      Vector row = (Vector) prevVector.elementAt(i);
      if (name.equals(row.elementAt(0)))
        return row;
    }
    return null;
  }

  /**
   * Each call queries cumulative I/O counters per disk group or per database and compares each
   * entity with its row from the previous call. It appends one row of twelve derived rates per
   * entity to osmBean.chartVector and rebuilds timeSeries1DataSource from it. Errors are only
   * logged.
   */
  public static void loadChartData( OsmHealth osmBean, EMConnection con, boolean isCluster )
  {
  	  PreparedStatement sqlStmt = null;
  	  OracleResultSet resultSet = null;
  	  
  	  // Zero baselines. When an entity has no previous row, the delta branches below subtract
  	  // zero, so a first run reports averages since mount.
  	  NUMBER prev_reads = new NUMBER();
  	  NUMBER prev_writes = new NUMBER();
  	  NUMBER prev_reads_writes = new NUMBER();
  	  NUMBER prev_rtime = new NUMBER();
  	  NUMBER prev_wtime = new NUMBER();
  	  NUMBER prev_rbytes = new NUMBER();
  	  NUMBER prev_wbytes = new NUMBER();
  	  NUMBER prev_rtime_wtime = new NUMBER();
  	  NUMBER prev_rbytes_wbytes = new NUMBER();
  	  NUMBER prev_seconds = new NUMBER();

 	  NUMBER curr_reads = new NUMBER();
 	  NUMBER curr_writes  = new NUMBER();
	  NUMBER curr_reads_writes = new NUMBER();
	  NUMBER curr_rtime = new NUMBER();
	  NUMBER curr_wtime = new NUMBER();
	  NUMBER curr_rtime_wtime = new NUMBER();
 	  NUMBER curr_rbytes = new NUMBER();
	  NUMBER curr_wbytes = new NUMBER();
	  NUMBER curr_rbytes_wbytes = new NUMBER();
	  NUMBER curr_seconds = new NUMBER();

  	  String inst_id = null;
  	  Date sysDate = null;

  	  // SYSDATE comes back as a string and is parsed with this fixed pattern. A string that does
  	  // not match raises ParseException, which the generic catch below logs.
  	  SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss",
                                                  Locale.US );

  	  //if this is the first run, we need to initialize the chartVector
  	  if (osmBean.chartVector == null)
  	      osmBean.chartVector = new Vector();

  	  try 
  	  {
  	    // Both checks use the connected database's version. The 11.1 check sets the response-time
  	    // scale, 1000 versus 10, as in initialize.
  	    boolean bVer102 = con.isVersionEqualOrHigher( "10.2.0.1.0" );
  	    boolean bVer11g = con.isVersionEqualOrHigher( "11.1.0.0");
  	      
  	    String sql = null;
  	    
  	   // "DISKGROUPS" groups by disk-group name over mounted groups. Any other choice groups the
  	   // IOSTAT view by database name, excluding names starting with +ASM, and uses the same query
  	   // for every version.
  	   if( osmBean.getViewbyChoice().equals( "DISKGROUPS" ) )
  	   {
  		   if (bVer102) 
  		   {
  			   // Columns 7, 8 and 11 are already divided into MB by the SQL. Column 12 uses
  			   // MIN(MOUNT_DATE), so it counts the seconds since the earliest mount in the group.
  			   sql = isCluster
		             ? "SELECT dg.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads+writes), SUM(read_time+write_time), (SUM(bytes_read)+SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT di WHERE dg.state = 'MOUNTED' AND dg.group_number = di.group_number AND dg.inst_id = di.inst_id GROUP BY dg.name /* EM */"
		             : "SELECT dg.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads + writes), SUM(read_time + write_time), (SUM(bytes_read) + SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) FROM V$ASM_DISKGROUP_STAT dg, V$ASM_DISK_STAT di WHERE dg.state = 'MOUNTED' AND dg.group_number = di.group_number GROUP BY dg.name  /* EM */";		  
		} else {
			     sql = isCluster
				         ? "SELECT dg.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads+writes), SUM(read_time+write_time), (SUM(bytes_read)+SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) FROM GV$ASM_DISKGROUP dg, GV$ASM_DISK di WHERE dg.state = 'MOUNTED' AND dg.group_number = di.group_number AND dg.inst_id = di.inst_id GROUP BY dg.name /* EM */"
			             : "SELECT dg.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads + writes), SUM(read_time + write_time), (SUM(bytes_read) + SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) FROM V$ASM_DISKGROUP dg, V$ASM_DISK di WHERE dg.state = 'MOUNTED' AND dg.group_number = di.group_number GROUP BY dg.name /* EM */";
		     }
  	   }
  	   else // per database
  	   {
  		     sql = isCluster
				         ? "SELECT  io.dbname, SYSDATE, SUM(io.reads), SUM(io.writes), SUM(io.read_time), SUM(io.write_time), SUM(io.bytes_read)/1024/1024, SUM(io.bytes_written)/1024/1024, SUM(io.reads + io.writes), SUM(io.read_time + io.write_time), (SUM(io.bytes_read) + SUM(io.bytes_written))/1024/1024, ((SYSDATE - MIN(mnt.MOUNT_DATE))*24*60*60) FROM GV$ASM_DISK_IOSTAT io, GV$ASM_DISK_STAT mnt WHERE io.disk_number = mnt.disk_number AND io.group_number = mnt.group_number AND io.dbname not like '+ASM%' AND io.inst_id = mnt.inst_id GROUP BY io.dbname  /* EM */"
					             : "SELECT  io.dbname, SYSDATE, SUM(io.reads), SUM(io.writes), SUM(io.read_time), SUM(io.write_time), SUM(io.bytes_read)/1024/1024, SUM(io.bytes_written)/1024/1024, SUM(io.reads + io.writes), SUM(io.read_time + io.write_time), (SUM(io.bytes_read) + SUM(io.bytes_written))/1024/1024, ((SYSDATE - MIN(mnt.MOUNT_DATE))*24*60*60) FROM V$ASM_DISK_IOSTAT io, V$ASM_DISK_STAT mnt WHERE io.disk_number = mnt.disk_number AND io.group_number = mnt.group_number AND io.dbname not like '+ASM%' GROUP BY io.dbname  /* EM */";
		  		                  
  	   }
  	   
  	   // The statement and result set are closed in the finally block on every path.
  	   sqlStmt = con.prepareStatement( sql );
  	   resultSet = ( OracleResultSet )( sqlStmt.executeQuery() );
      
       // A fresh list for this run; after the rates are computed it becomes prevVector for the
       // next call.
       osmBean.currVector  = new Vector();
       
       // Each stored row holds name, parsed date and ten NUMBER counters in select order, so the
       // indexes 2 through 11 below refer to this layout.
       while (resultSet.next())
       {
  		   Vector rowVector = new Vector();
		   rowVector.addElement(resultSet.getString(1));
		   rowVector.addElement(df.parse(resultSet.getString(2)));
		   rowVector.addElement( resultSet.getNUMBER(3)); //reads
		   rowVector.addElement( resultSet.getNUMBER(4)); //writes
		   rowVector.addElement( resultSet.getNUMBER(5)); //read_time
		   rowVector.addElement( resultSet.getNUMBER(6)); //write_time
		   rowVector.addElement( resultSet.getNUMBER(7)); //bytes_read
		   rowVector.addElement( resultSet.getNUMBER(8)); //bytes_written
		   rowVector.addElement( resultSet.getNUMBER(9));//reads+writes
		   rowVector.addElement( resultSet.getNUMBER(10));//read_time+write_time
		   rowVector.addElement( resultSet.getNUMBER(11));//bytes_read + bytes_written
		   rowVector.addElement( resultSet.getNUMBER(12)); //Seconds
			    
		   osmBean.currVector.addElement (rowVector);			
       }
       
       // Rates are computed only after every row has been read, so a parse failure in the first
       // loop adds nothing to chartVector.
       for (int j=0; j<osmBean.currVector.size(); j++)
       {
      	    // Retrieve current row values    			
    		inst_id = (String) ((Vector)osmBean.currVector.elementAt(j)).elementAt(0);
    		sysDate = (Date) ((Vector)osmBean.currVector.elementAt(j)).elementAt(1);    		
      	    curr_reads = (NUMBER) ((Vector)osmBean.currVector.elementAt(j)).elementAt(2);
      	    curr_writes  = (NUMBER) ((Vector)osmBean.currVector.elementAt(j)).elementAt(3);
    		curr_rtime = (NUMBER) ((Vector)osmBean.currVector.elementAt(j)).elementAt(4);
    		curr_wtime = (NUMBER) ((Vector)osmBean.currVector.elementAt(j)).elementAt(5);
    		curr_rbytes = (NUMBER) ((Vector)osmBean.currVector.elementAt(j)).elementAt(6);
    		curr_wbytes = (NUMBER) ((Vector)osmBean.currVector.elementAt(j)).elementAt(7);
    		
    		curr_reads_writes = (NUMBER) ((Vector)osmBean.currVector.elementAt(j)).elementAt(8);
    		curr_rtime_wtime = (NUMBER) ((Vector)osmBean.currVector.elementAt(j)).elementAt(9);
     		curr_rbytes_wbytes = (NUMBER) ((Vector)osmBean.currVector.elementAt(j)).elementAt(10);

    		curr_seconds = (NUMBER) ((Vector)osmBean.currVector.elementAt(j)).elementAt(11);
    		
    	    // Retrieve previous collection of rows if exists		   
      	   
    		Vector prevRow = findPrevRow(osmBean.prevVector, inst_id);
    		// An entity that is new since the last call, or every entity on the first call, falls
    		// back to the zero baselines.
    		if (prevRow == null)
    		{
    		  prev_reads = new NUMBER();
    		  prev_writes = new NUMBER();
    		  prev_rtime = new NUMBER();
    		  prev_wtime = new NUMBER();
    		  prev_rbytes = new NUMBER();
    		  prev_wbytes = new NUMBER();
    		  
    		  prev_reads_writes = new NUMBER();
    		  prev_rtime_wtime = new NUMBER();
     		  prev_rbytes_wbytes = new NUMBER();    		  
     		  prev_seconds = new NUMBER();
    		}
    		else
    		{
    			
    		  // Pairs rows by entity name. An entity missing from the previous run is treated
    		  // as on a first run.
    		  prev_reads = (NUMBER)prevRow.elementAt(2);
      	      prev_writes  = (NUMBER) prevRow.elementAt(3);
    		  prev_rtime = (NUMBER)prevRow.elementAt(4);
    		  prev_wtime = (NUMBER)prevRow.elementAt(5);
    		  prev_rbytes = (NUMBER) prevRow.elementAt(6);
      		  prev_wbytes = (NUMBER) prevRow.elementAt(7);
      		  				
      		  prev_reads_writes = (NUMBER) prevRow.elementAt(8);
      		  prev_rtime_wtime = (NUMBER) prevRow.elementAt(9);
       		  prev_rbytes_wbytes = (NUMBER) prevRow.elementAt(10);

      		  prev_seconds = (NUMBER) prevRow.elementAt(11);
    		}
    		
            // Output row layout: name, date, then twelve doubles for read, write and total
            // response time; read, write and total throughput; read, write and total activity; and
            // average read, write and total size per I/O.
            Vector rowVector = new Vector();
    		
    		rowVector.addElement (inst_id);
    		rowVector.addElement (sysDate);

            // Constants for scaling response times and testing for zero counts.
            NUMBER ten = new NUMBER (10);
    		NUMBER thousand = new NUMBER (1000);
    		NUMBER zero = new NUMBER (0);
    		
    		// Reads Response Time
    		if (curr_seconds.compareTo(prev_seconds)<0 && curr_reads.compareTo(zero)>0)
    		{
    			// Seconds since mount lower than last time is treated as a restart of the
    			// counters, so the cumulative totals since mount are used instead of a delta. The
    			// count must be positive to divide.
    			if (bVer11g) 
    		    {
    			  NUMBER metric = curr_rtime.div (curr_reads);
    			  metric = metric.mul (thousand);
    			  // truncate(4) cuts the value to four decimal places without rounding.
    			  metric = metric.truncate(4);
    			  rowVector.addElement(new java.lang.Double(metric.doubleValue()));
    			}
    			else
    			{
    			  NUMBER metric = curr_rtime.div (curr_reads);
    			  metric = metric.mul(ten);
    			  metric = metric.truncate(4);
    			  rowVector.addElement (metric.doubleValue());    	    			
    			}

    		}
    		else if ((curr_reads.compareTo(prev_reads)>0) && (curr_rtime.compareTo(prev_rtime)>0))
    		{
    			// Delta branch, taken only when both the count and the time grew. For example,
    			// read time 1000→1002 over reads 50000→51000 gives 2/1000 = 0.002, charted as 2 on
    			// 11g or 0.02 before.
    			if (bVer11g) 
    		    {
    			  NUMBER rtime_diff = curr_rtime.sub (prev_rtime);
    			  NUMBER reads_diff = curr_reads.sub (prev_reads);

    			  NUMBER metric = rtime_diff.div(reads_diff);
    			  metric = metric.mul (thousand);
    			  metric = metric.truncate(4);
    			  rowVector.addElement(new java.lang.Double(metric.doubleValue()));
    			}
    			else
    			{
	  			  NUMBER rtime_diff = curr_rtime.sub (prev_rtime);
				  NUMBER reads_diff = curr_reads.sub (prev_reads);
	
	  			  NUMBER metric = rtime_diff.div(reads_diff);    			
	              metric = metric.mul(ten);
	              metric = metric.truncate(4);
	              rowVector.addElement (metric.doubleValue());        			    		
    			}
    		} 
    		else
    		{    		
		  	  // No new reads, or no added read time, charts 0 for this point.
		  	  rowVector.addElement (new java.lang.Double(0)); 
    		}
    		
    		// Writes Response Time
    		if (curr_seconds.compareTo(prev_seconds)<0 && curr_writes.compareTo(zero)>0)
    		{
    			// Same restart handling for writes: cumulative write time divided by cumulative
    			// writes.
    			if (bVer11g) 
    		    {
    			  NUMBER metric = curr_wtime.div (curr_writes);
    			  metric = metric.mul(thousand);
    			  metric = metric.truncate(4);
      		      rowVector.addElement(metric.doubleValue());
    			}
    			else
    			{
    			  NUMBER metric = curr_wtime.div (curr_writes);
    			  metric = metric.mul(ten);
    			  metric = metric.truncate(4);
      		      rowVector.addElement(metric.doubleValue());
    			}

    		}
    		else if ((curr_writes.compareTo(prev_writes)>0) && (curr_wtime.compareTo(prev_wtime)>0))
    		{
    			// Delta of write time over delta of writes, scaled like the read case.
    			if (bVer11g) 
    		    {
    			  NUMBER wtime_diff = curr_wtime.sub (prev_wtime);
    			  NUMBER writes_diff = curr_writes.sub (prev_writes);

    			  NUMBER metric = wtime_diff.div(writes_diff);
    			  metric = metric.mul (thousand);
    			  metric = metric.truncate(4);
    			  rowVector.addElement(metric.doubleValue());
    			}
    			else
    			{
	    		  NUMBER wtime_diff = curr_wtime.sub (prev_wtime);
				  NUMBER writes_diff = curr_writes.sub (prev_writes);
	
				  NUMBER metric = wtime_diff.div(writes_diff);
				  metric = metric.mul(ten);
				  metric = metric.truncate(4);
	    		  rowVector.addElement (metric.doubleValue());
    			}
    		} 
    		else
    		{
		  	  rowVector.addElement (new java.lang.Double(0)); 
    		}
    		
    		// Aggr Response Time
    		if (curr_seconds.compareTo(prev_seconds)<0 && curr_reads_writes.compareTo(zero)>0)
    		{
    			// Combined response time uses the summed time and count columns, not an average of
    			// the read and write values.
    			if (bVer11g) 
    		    {
      			  NUMBER metric = curr_rtime_wtime.div (curr_reads_writes);
      			  metric = metric.mul(thousand);
      			  metric = metric.truncate(4);
        		  rowVector.addElement(metric.doubleValue());
    			}
    			else
    			{
    			  NUMBER metric = curr_rtime_wtime.div (curr_reads_writes);
    			  metric = metric.mul(ten);
    			  metric = metric.truncate(4);
      		      rowVector.addElement(metric.doubleValue());
    			}

    		}
    		else if ((curr_reads_writes.compareTo(prev_reads_writes)>0) && (curr_rtime_wtime.compareTo(prev_rtime_wtime)>0))
    		{
    			// Combined delta: the extra total I/O time divided by the extra number of I/Os.
    			if (bVer11g) 
    		    {
    			  NUMBER iotime_diff = curr_rtime_wtime.sub (prev_rtime_wtime);
    			  NUMBER io_diff = curr_reads_writes.sub (prev_reads_writes);

    			  NUMBER metric = iotime_diff.div(io_diff);
    			  metric = metric.mul (thousand);
    			  metric = metric.truncate(4);
    			  rowVector.addElement(metric.doubleValue());
    			}
    			else
    			{
	  			  NUMBER iotime_diff = curr_rtime_wtime.sub (prev_rtime_wtime);
    			  NUMBER io_diff = curr_reads_writes.sub (prev_reads_writes);
	
    			  NUMBER metric = iotime_diff.div(io_diff);
    			  metric = metric.mul(ten);
    			  metric = metric.truncate(4);
	    		  rowVector.addElement (metric.doubleValue());
    			}
    		} 
    		else
    		{
		  	  rowVector.addElement (new java.lang.Double(0)); 
    		}
    		
    		 // Read Throughput
    		if (curr_seconds.compareTo(prev_seconds)<0)
    		{
  			  // After a restart the throughput is the cumulative MB divided by the seconds since
  			  // mount.
  			  NUMBER metric = curr_rbytes.div (curr_seconds);
  			  metric = metric.truncate(4);
    		  rowVector.addElement(metric.doubleValue());

    		}
    		else if (curr_rbytes.compareTo(prev_rbytes)>0)
    		{
    			// For example, 1000→1300 MB while seconds since mount go 3600→3660 gives 300/60 =
    			// 5.
    			NUMBER rbytes_diff = curr_rbytes.sub(prev_rbytes);
  			  NUMBER sec_diff = curr_seconds.sub(prev_seconds);

  			  NUMBER metric = rbytes_diff.div(sec_diff);
  			  metric = metric.truncate(4);
    		  rowVector.addElement(metric.doubleValue());
    			
    		} 
    		else
    		{
		  	  // An unchanged or lower byte count charts 0.
		  	  rowVector.addElement (new java.lang.Double(0)); 
    		}
  		
    		 // Write Throughput
    		if (curr_seconds.compareTo(prev_seconds)<0)
    		{
    			// Write throughput follows the same restart, delta and zero rules as reads.
    			NUMBER metric = curr_wbytes.div (curr_seconds);
    			metric = metric.truncate(4);
      		    rowVector.addElement(metric.doubleValue());
    		}
    		else if (curr_wbytes.compareTo(prev_wbytes)>0)
    		{
	    		NUMBER wbytes_diff = curr_wbytes.sub(prev_wbytes);
				NUMBER sec_diff = curr_seconds.sub(prev_seconds);
	
				NUMBER metric = wbytes_diff.div(sec_diff);
				metric = metric.truncate(4);
	    		rowVector.addElement(metric.doubleValue());
    			
    		} 
    		else
    		{
		  	  rowVector.addElement (new java.lang.Double(0)); 
    		}
    		
    		 // Aggr Throughput
    		if (curr_seconds.compareTo(prev_seconds)<0)
    		{
    			// Total throughput uses the combined MB column from the query.
    			NUMBER metric = curr_rbytes_wbytes.div (curr_seconds);
    			metric = metric.truncate(4);
      		    rowVector.addElement(metric.doubleValue());
    		}
    		else if (curr_rbytes_wbytes.compareTo(prev_rbytes_wbytes)>0)
    		{
	  			NUMBER iobytes_diff = curr_rbytes_wbytes.sub(prev_rbytes_wbytes);
  			    NUMBER sec_diff = curr_seconds.sub(prev_seconds);
	  			NUMBER metric = iobytes_diff.div(sec_diff);
	  			metric = metric.truncate(4);
	     		rowVector.addElement(metric.doubleValue());
    		} 
    		else
    		{
		  	  rowVector.addElement (new java.lang.Double(0)); 
    		}
    		
    		// Read Activity
    		if (curr_seconds.compareTo(prev_seconds)<0)
    		{
    			// Activity is operations per second. After a restart it is cumulative reads
    			// divided by seconds since mount.
    			NUMBER metric = curr_reads.div (curr_seconds);
    			metric = metric.truncate(4);
    		    rowVector.addElement(metric.doubleValue());		
    		}
    		else if (curr_reads.compareTo(prev_reads)>0)
    		{
	  			// For example, reads 5000→8000 while seconds go 1000→1060 gives 3000/60 = 50.
	  			NUMBER reads_diff = curr_reads.sub(prev_reads);
				NUMBER sec_diff = curr_seconds.sub(prev_seconds);
  			  	
	  			NUMBER metric = reads_diff.div(sec_diff);
	  			metric = metric.truncate(4);
    		    rowVector.addElement(metric.doubleValue());		    			
    		} 
    		else
    		{
    			rowVector.addElement (new java.lang.Double(0));
    		}
    		
    		 // Write Activity
    		if (curr_seconds.compareTo(prev_seconds)<0)
    		{
      			// Write activity follows the same rules as read activity.
      			NUMBER metric = curr_writes.div (curr_seconds);
      			metric = metric.truncate(4);
    		    rowVector.addElement(metric.doubleValue());		
    		}
    		else if (curr_writes.compareTo(prev_writes)>0)
    		{
  	  			NUMBER writes_diff = curr_writes.sub(prev_writes);
				NUMBER sec_diff = curr_seconds.sub(prev_seconds);
	  			NUMBER metric = writes_diff.div(sec_diff);
	  			metric = metric.truncate(4);
	    		rowVector.addElement(metric.doubleValue());		    			
    		} 
    		else
    		{
	  		  rowVector.addElement (new java.lang.Double(0)); 		    			
    		}

    		// Aggr Activity 
    		if (curr_seconds.compareTo(prev_seconds)<0)
    		{
    			// Total activity uses the combined reads+writes column.
    			NUMBER metric = curr_reads_writes.div (curr_seconds);
    			metric = metric.truncate(4);
    		    rowVector.addElement(metric.doubleValue());		
    		}
    		else if (curr_reads_writes.compareTo(prev_reads_writes)>0)
    		{
    			NUMBER io_diff = curr_reads_writes.sub(prev_reads_writes);
  			    NUMBER sec_diff = curr_seconds.sub(prev_seconds);
  			  	
    			NUMBER metric = io_diff.div(sec_diff);
    			metric = metric.truncate(4);
    		    rowVector.addElement(metric.doubleValue());		    			
    		} 
    		else
    		{
		  	  rowVector.addElement (new java.lang.Double(0)); 
    		}
    		
    		// avgKBR
    		if (curr_seconds.compareTo(prev_seconds)<0 && curr_reads.compareTo(zero)>0)
    		{
    			// Average size per read: the read-volume column, already in MB from the SQL,
    			// divided by the read count. It is used after a restart when there were reads.
    			NUMBER metric = curr_rbytes.div (curr_reads);
    			metric = metric.truncate(4);
    		    rowVector.addElement(metric.doubleValue());		
    		}
    		else if ((curr_reads.compareTo(prev_reads)>0) && (curr_rbytes.compareTo(prev_rbytes)>0))
    		{   			
  			  // Delta form: volume added divided by reads added, used only when both grew.
  			  NUMBER rbytes_diff = curr_rbytes.sub(prev_rbytes);
  			  NUMBER reads_diff = curr_reads.sub(prev_reads);
  			  	
  			  NUMBER metric = rbytes_diff.div(reads_diff);
  			  metric = metric.truncate(4);
    		  rowVector.addElement(metric.doubleValue());		    			
    		} 
    		else
    		{
		  	  rowVector.addElement (new java.lang.Double(0)); 
    		}
    		
    		// avgKBW
     		if (curr_seconds.compareTo(prev_seconds)<0 && curr_writes.compareTo(zero)>0)
    		{
    			// Average size per write, with the same branches as the read case.
    			NUMBER metric = curr_wbytes.div (curr_writes);
    			metric = metric.truncate(4);
    		    rowVector.addElement(metric.doubleValue());		
    		}
    		else if ((curr_writes.compareTo(prev_writes)>0) && (curr_wbytes.compareTo(prev_wbytes)>0))
    		{   			
  			  NUMBER wbytes_diff = curr_wbytes.sub(prev_wbytes);
  			  NUMBER writes_diff = curr_writes.sub(prev_writes);
  			  	
  			  NUMBER metric = wbytes_diff.div(writes_diff);
  			  metric = metric.truncate(4);
    		  rowVector.addElement(metric.doubleValue());		    			
    		} 
    		else
    		{
		  	  rowVector.addElement (new java.lang.Double(0)); 
    		}
     		
     		// avgKBIO 		
    		if (curr_seconds.compareTo(prev_seconds)<0 && curr_reads_writes.compareTo(zero)>0)
    		{
    			// Average size over all I/O, from the combined volume and count columns.
    			NUMBER metric = curr_rbytes_wbytes.div (curr_reads_writes);
    			metric = metric.truncate(4);
    		    rowVector.addElement(metric.doubleValue());		
    		}
    		else if ((curr_reads_writes.compareTo(prev_reads_writes)>0) && (curr_rbytes_wbytes.compareTo(prev_rbytes_wbytes)>0))
    		{
  			  NUMBER iobytes_diff = curr_rbytes_wbytes.sub(prev_rbytes_wbytes);
  			  NUMBER io_diff = curr_reads_writes.sub(prev_reads_writes);
  			  	
  			  NUMBER metric = iobytes_diff.div(io_diff);
  			  metric = metric.truncate(4);
    		  rowVector.addElement(metric.doubleValue());		    			
    		} 
    		else
    		{
		  	  rowVector.addElement (new java.lang.Double(0)); 
    		}

            // Add Statistic Values vector to chartVector
            osmBean.chartVector.addElement (rowVector);
       }
       
	    // drop the oldest points beyond the chart limit
	    while(osmBean.chartVector.size() > CHART_MAX_POINTS)
	    {
		  // The oldest rows are dropped first. The limit counts rows from every entity, so it is
		  // not a per-entity history length.
		  osmBean.chartVector.remove(0);
	    }

	    // creating data to pass to the times series graph
		osmBean.timeSeries1DataSource = new SimpleChartDataSource( osmBean.chartVector );
  				 
		// keep the current rows as the previous ones for the next run
		osmBean.prevVector= osmBean.currVector;
		// prevVector now holds only the entities seen this run, so an entity missing now is
		// treated as new when it returns.
		osmBean.currVector= null;      
    }       
  	catch( SQLException e )
  	{
  	    // On failure prevVector and timeSeries1DataSource are not advanced, so the next call
  	    // compares against the last successful run. Rows already appended to chartVector stay
  	    // there.
  	    m_log.error( e.getMessage(), e );
  	    return;
  	}
  	catch (Exception e1 )
  	{
  	    // Also catches ParseException from the date parse and runtime errors raised during the
  	    // rate arithmetic.
  	    m_log.error( e1.getMessage(), e1 );
  	    return;
  	}
  	finally
  	{
  	    JDBCUtil.close( resultSet );
  	    JDBCUtil.close( sqlStmt );
  	}

  }


  /**
   * Returns the type_meta_ver of the target matching the name and type, or the empty string when
   * no row matches or the query fails.
   */
  public static String getMetadataVersion( String targetName, String targetType,
                                           EMConnection con )
  {
    String metadataVersion = "";

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
  	  stmt = con.prepareStatement( "SELECT type_meta_ver FROM mgmt_targets " +
                                   "WHERE target_name=? AND target_type= ? ");
      stmt.setString( 1, targetName );
      stmt.setString( 2, targetType );
      result = stmt.executeQuery();

  	  // With several matching rows, the last one read wins.
  	  while( result.next() )
  	  {
        metadataVersion = result.getString( 1 );
      }
    }
    catch( SQLException e )
    {
      m_log.error( e.getMessage(), e );
      return metadataVersion;
    }
    finally
    {
  	  // Closes both the statement and the result set on the success path and the error path.
  	  JDBCUtil.close( stmt, result );
    }
    return metadataVersion;
  }
}
