/*
 * Writes a plain-text diagnostic dump of one ASM target for the dump framework. executeDump opens
 * a repository connection and creates an OsmInstance for the target name and type given at
 * construction. OsmInstanceInitializer then fills that instance, and the overview, diskgroup and
 * serviced-database sections are written from it through one DumpWriter. Alerts follow for the
 * target, then for its host when the instance reports one. A failure while fetching data becomes a
 * line in the dump and a log warning rather than an exception. The connection is closed in every
 * case.
 */
package oracle.sysman.emInternalSDK.db.diag.dump;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Vector;

import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.sysman.emSDK.core.diag.dump.TargetDump;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.osm.OsmInstance;
import oracle.sysman.emo.adm.osm.OsmInstanceInitializer;

public class ASMDump extends TargetDump implements DBDumpConstants 
{
  private final Logger s_log = Logger.getLogger(ASMDump.class.getName());
 
  private String m_targetName = null;
  
  private String m_targetType = null;
  
  public ASMDump(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }
  
  public String getOwner()
  {
    return DB_DUMP_OWNER;
  }

  public String getName()
  {
    return "asm";
  }

  public EnumSet<DiagnosticsCategory> getDumpCategories()
  {
    return null;
  }

  public String getDumpDescriptionNlsId()
  {
    return "ASM_DUMP_DESC";
  }

  @Deprecated
  public String getDescNlsId()
  {
    return "ASM_DUMP_DESC";
  }

  public DumpResult executeDump(DumpContext context) throws DumpExecutionException
  {
    try
    {
      s_log.info("In execute ASM dump");

      DumpWriter dw = new DumpWriter(context);

      dw.dumpln("ASM dump for: " + m_targetName);
      
      EMConnection emConn = null;
      try
      {              
        // Any exception from here on, including the reflective newInstance call below, is caught
        // by the two handlers after this block, so the dump still gets a result.
        emConn = this.getEMConnection();
         
        OsmInstance attribute = OsmInstance.class.newInstance();
        attribute.setTargetName(m_targetName);
        attribute.setTargetType(m_targetType);
        
        OsmInstanceInitializer asmInit = OsmInstanceInitializer.getInstance();
        // The section writers below read this instance's fields and getters, so they must run
        // after initialize. If it throws, no sections are written and only the error line appears
        // in the dump.
        asmInit.initialize(attribute, emConn);

        // Sections appear in the dump in call order: overview, diskgroups, databases, then target
        // alerts.
        dumpASMOverview(dw, attribute);
        dumpDiskgroups(dw, attribute);
        dumpDatabases(dw, attribute);
        
        dumpAlerts(dw, m_targetName, m_targetType);
        // A blank host name such as "  " trims to length 0, so host alerts are skipped. A null
        // host name is also skipped.
        if(attribute.m_hostName != null && attribute.m_hostName.trim().length() != 0)
        {
          dw.dumpln("Host Alerts ");        
          dumpAlerts(dw, attribute.m_hostName,"host");
        }
      }
      catch (SQLException e) 
      {
        dw.dumpln("Exception retrieving asm data from the repository " + e.getMessage());
        s_log.warning("Exception retrieving asm data from the repository " + e.getMessage());
      }
      catch (Throwable e) 
      {
        dw.dumpln("Exception retrieving asm data from the repository " + e.getMessage());
        s_log.warning("Exception retrieving asm data from the repository " + e.getMessage());
      }
      finally
      {
        // Runs whether retrieval succeeded or failed, so the connection is released before the
        // result is built.
        JDBCUtil.close(emConn);          
      }

      // Returned even after a caught retrieval failure; the dump then holds the header line and
      // the error message.
      return dw.getDumpResult();
    }
    catch (Exception e) 
    {
      s_log.warning("Exception dumping ASM instance data from the repository " + e.getMessage());
      return null;
    }   
  }
  
  private void dumpASMOverview(DumpWriter dw, OsmInstance attribute)
  {
    s_log.info("In dump ASM overview");
    
    dw.dumpln();
    dw.dumpln("Overview");
    dw.dumpln("________");
    dw.dumpln("Status: " + attribute.getTrafficStatusStr());
    dw.dumpln(attribute.getSinceText() + ": " + attribute.getSinceTime());
    dw.dumpln("Availability (%): " + attribute.getTrafficAvailStr());
    dw.dumpln("Instance Name: " + attribute.getInstanceName());
    dw.dumpln("Version: " + attribute.getInstanceVersion());
    dw.dumpln("Oracle Home: " + attribute.getOracleHome());
    dw.dumpln("Host: " + attribute.getHostDetailsLinkLabel());   
    
    s_log.info("Done dumping ASM overview");
  }
  
  /**
   * Each element of m_databases is a String array read by fixed position: name, disk groups,
   * failure groups, allocated GB, availability, status, warning count, critical count. Position 5,
   * the status, is never printed.
   */
  private void dumpDatabases(DumpWriter dw, OsmInstance attribute)
  {
    s_log.info("In dump ASM serviced databases");
    
    ArrayList databases = attribute.m_databases;   
    Iterator it = databases.iterator();
    //Each database is a row of database data
    
    dw.dumpln();
    dw.dumpln("Serviced Databases");
    dw.dumpln("__________________");    
    while(it.hasNext())
    {
      //Name, DiskgroupList, FailureGroups, Total GB, Target Avail, Status, WarningAlert, CriticalAlert
      //The status column is not dumped
      String row[] = (String [])it.next();

      dw.dumpln("Name: " + row[0]);
      dw.dumpln("Disk Groups: " + row[1]);
      // Both a null and an empty failure-group entry print as n/a.
      if(row[2] != null && row[2].length() != 0)
      {
        dw.dumpln("Failure Groups: " + row[2]);  
      }
      else
        dw.dumpln("Failure Groups: n/a");
      dw.dumpln("Allocated Space(GB): " + row[3]);
      dw.dumpln("Target Availability: " + row[4]);
      // Alert counts print only when both entries are present. For example, warning "2" with
      // critical null prints "Alerts: Not monitored".
      if(row[6] != null && row[7] != null)
      {
        dw.dumpln("Warning Alerts:" + row[6]);
        dw.dumpln("Critical Alerts: " + row[7]);
      }
      else
        dw.dumpln("Alerts: Not monitored");
      
      dw.dumpln("");
    }
    
    s_log.info("Done dumping ASM serviced databases");
  }
  
  /**
   * Each element of m_diskgroups is a Vector holding the name, unallocated GB and internal GB at
   * positions 0 to 2. A non-String element there fails its cast and is handled by executeDump's
   * catch.
   */
  private void dumpDiskgroups(DumpWriter dw, OsmInstance attribute)
  {    
    s_log.info("In dump ASM diskgroups");    
    
    Vector dgs = attribute.m_diskgroups;   
    Iterator it = dgs.iterator();
    //Each diskgroup is a row of diskgroup data
    
    dw.dumpln();
    dw.dumpln("Diskgroups");
    dw.dumpln("___________");
    while(it.hasNext())
    {
      //Name, Unallocated Size(GB), Internal Size(GB)
      Vector row = (Vector)(Vector)it.next();

      dw.dumpln("Name: " + (String)row.elementAt(0));
      dw.dumpln("Unallocated Size(GB): " + (String)row.elementAt(1));
      dw.dumpln("Internal Size(GB): " + (String)row.elementAt(2));      
      dw.dumpln();
    }
    s_log.info("Done dumping ASM diskgroups");
  }
}
