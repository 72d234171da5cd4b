/*
 * Finds the local ASM instance and reads its disk groups for other code to query. getASMUtils
 * builds one shared instance and runs initialize, which takes the first ASM SID the OS layer
 * reports and that SID's Oracle home. validateASMInstance needs both values. It first checks that
 * a SYSDBA connection can run the disk-group query, then loadDiskGroups runs that query again and
 * refills the shared list and the name-keyed map. getFreeDiskSpace, validateDiskGroup and the
 * count and list getters read those collections, so they see nothing until a load has run;
 * validateDiskGroup starts one itself when the map is empty.
 */
package oracle.sysman.assistants.common.util;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.ops.mgmt.asm.ASM;
import oracle.ops.mgmt.asm.ASMConfigurationException;
import oracle.ops.mgmt.asm.ASMInstanceException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.asm.DiskGroup;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.SQLPlusEngine;

/**
 * ASMUtils class
 *
 */
public class ASMUtils
{

  public static final String ASM_PREFIX = "+";
  public static final String ASM_SEPERATOR = "/";

  /**
   * Each row comes back as one pipe-joined string, for example DATA|1024|512|EXTERN|MOUNTED,
   * ordered by name. A null TYPE is written as DBCA_NULL because StringTokenizer skips empty
   * tokens, so an empty field would shift STATE into the type position; loadDiskGroups turns
   * DBCA_NULL back into an empty string.
   */
  public static final String sListDiskGroups =
    "select NAME||'|'||round(TOTAL_MB)||'|'||round(USABLE_FILE_MB)||'|'||" +
    "nvl(TYPE, 'DBCA_NULL')||'|'||STATE from v$asm_diskgroup order by NAME";


  /**
   * Returns a single instance of this class getASMUtils()
   *
   * @return
   */
  public static synchronized ASMUtils getASMUtils()
  {

    ASMUtils m_retVal = null;

    // Creation is lazy and runs under the class lock, so only one instance is built; getASMUtils
    // runs initialize just that once, so later callers get the SID and home found by the first
    // call.
    if (m_instance == null)
    {
      m_instance = new ASMUtils();
      m_instance.initialize();
    }
    m_retVal = m_instance;

    return m_retVal;
  }

  /**
   * initialize()
   *
   */
  public void initialize()
  {
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    String asmSids[] = null;
  
      asmSids= osUtils.enumerateASMSIDs();
   

    // With no ASM SID found, m_sid and m_oracleHome stay null, which validateASMInstance treats as
    // no local ASM; when several SIDs exist, only the first is used.
    if (asmSids != null && asmSids.length > 0)
    {
      m_sid = asmSids[0];
      m_oracleHome = osUtils.getOracleHome(m_sid);
      Trace.out("Found existing ASM -- Sid: " + m_sid + " OracleHome: " + 
                m_oracleHome);  

    }
  }

  /**
   * getDGMap()
   *
   * @return
   */
  public HashMap getDGMap()
  {
    return m_diskGroupMap;
  }

  /**
   * validateASMConnection()
   *
   */
  public void validateASMConnection() throws InstanceAccessException
  {

    SQLPlusEngine sqlEngine = null;
    // Get Reference to the Resource bundle
    ResourceBundle uBundle = 
      (UtilResource.getUtilResource()).getMessageResource();
    // IO, interrupt and fatal SQL failures are reported with the OSM_LOCAL_CONNECT_ERROR text and
    // any other exception with ASM_CONNECTION_PROBLEM; in every case the cause's message is
    // appended.
    try
    {
      sqlEngine = new SQLPlusEngine(m_sid, new OracleHome(m_oracleHome));
      // Connects as SYSDBA with empty user and password strings; the query's rows are discarded
      // because only its success matters here.
      sqlEngine.connect("", "", "SYSDBA");
      sqlEngine.executeQuery(sListDiskGroups);

      Trace.out("query to see if connection is ok");
    }
    catch (IOException ie)
    {
      Trace.out("can not connect  " + ie.getMessage());
      throw new InstanceAccessException(uBundle.getString("OSM_LOCAL_CONNECT_ERROR")+ie.getMessage());
    }
    catch (InterruptedException iee)
    {
      Trace.out("can not connect " + iee.getMessage());
      throw new InstanceAccessException(uBundle.getString("OSM_LOCAL_CONNECT_ERROR")+iee.getMessage());
    }
    catch (SQLFatalErrorException sfe)
    {
      Trace.out("can not connect " + sfe.getMessage());
      throw new InstanceAccessException(uBundle.getString("OSM_LOCAL_CONNECT_ERROR")+sfe.getMessage());
    }
     catch (Exception ex)
    {

      Trace.out("can not connect " + ex.getMessage());

      throw new InstanceAccessException(uBundle.getString("ASM_CONNECTION_PROBLEM")+ex.getMessage());

    }finally
  {
    // The engine is released whether or not the query worked; a failure while releasing is only
    // traced, so it does not replace the exception already being thrown.
    try
    {
      if(sqlEngine!=null)
        sqlEngine.done();
    }catch(Exception e)
    {
      Trace.out (" sqlengine could not be cleaned up");
    }
  
  }
  }
  
  public void validateASMInstance() throws InstanceAccessException
   {
     ResourceBundle uBundle = 
       (UtilResource.getUtilResource()).getMessageResource();
       // Both values come from initialize; a SID without a home counts as no local ASM.
       if (m_sid!=null && m_oracleHome!=null)
         {
           // The connection check comes first so that an unreachable instance raises
           // InstanceAccessException; loadDiskGroups traces its own errors and would only leave
           // the collections empty.
           validateASMConnection();
           loadDiskGroups();
         }
         else
         {
           Trace.out("Local ASM Not found");
           throw new InstanceAccessException(uBundle.getString("NO_ASM_PRESENT"));
         }
        
     
    }
  

  /**
   * getNumberOfDiskGroups()
   *
   * @return
   */
  public int getNumberOfDiskGroups()
  {
    int num = 0;
    if (m_diskGroupList != null)
      num = m_diskGroupList.size();

    return num;
  }

  /**
   * loadDiskGroups()
   *
   */

  public void loadDiskGroups()
  {
    // Clearing first means a failed or empty query leaves none of the disk groups from an earlier
    // load.
    m_diskGroupList.clear();
    m_diskGroupMap.clear();

    try
    {
      String sql= sListDiskGroups ;
      Trace.out("sql to be executed:=" + sql + " using sqlengine ");
      SQLPlusEngine sqlEngine = null;
      String diskGroups[] = null;

      try
      {
        sqlEngine = new SQLPlusEngine(m_sid, new OracleHome(m_oracleHome));
        sqlEngine.connect("", "", "SYSDBA");
        diskGroups = sqlEngine.executeQuery(sql);
        Trace.out("diskgroups loaded using the sql");
  }
      catch (IOException ie)
      {
        Trace.out("can not connect  " + ie.getMessage());
        new SQLFatalErrorException(ie.getMessage());
      }
      catch (InterruptedException iee)
      {
        Trace.out("can not connect " + iee.getMessage());
        // The rethrown interrupt is caught by the outer catch at the end of the method and only
        // traced, so loadDiskGroups itself never throws.
        throw iee;
      }finally{
          try
          {
            if(sqlEngine!=null)
              sqlEngine.done();
          }catch(Exception e)
          {
            
          }
      }

      /*
        Disk Groups are displayed as a String
        <diskGrpName | totalSize | freeSize | type | state>
        Need to parse and get individual details.
        Parsing is using the separator as |
      */
      Trace.out("Loading  the diskgroups...");
      String diskGroupName = null;
      String size = null;
      String freeSize = null;
      String type = null;
      String state = null;
      DiskGroup diskGroup = null;

      // An empty or missing result leaves both collections empty.
      if (diskGroups == null || diskGroups.length <= 0)
      {
        Trace.out("COULD NOT FIND ANY DISKGROUPS");
        return;
      }
      else
      {
        for (int i = 0; i < diskGroups.length; i++)
        {
          Trace.out("diskgroup: " + diskGroups[i]);
          StringTokenizer strTok = new StringTokenizer(diskGroups[i], "|");
          while (strTok.hasMoreTokens())
          {
            // Each row must hold five fields; with fewer, nextToken throws NoSuchElementException,
            // which the outer catch traces, ending the load with only the earlier rows kept.
            // DATA|1024|512|EXTERN|MOUNTED gives name DATA, size 1024, free size 512, type EXTERN
            // and state MOUNTED.
            diskGroupName = (strTok.nextToken()).trim();
            size = (strTok.nextToken()).trim();
            freeSize = (strTok.nextToken()).trim();
            type = (strTok.nextToken()).trim();
            state = (strTok.nextToken()).trim();

            if (type.equals("DBCA_NULL"))
              type = "";

            diskGroup =
              new DiskGroup(diskGroupName, size, freeSize, type, state);
          } //while strtok

          m_diskGroupList.add(diskGroup);
          // The map key is the NAME column exactly as returned, without the + prefix;
          // getFreeDiskSpace and validateDiskGroup look names up against these keys.
          m_diskGroupMap.put(diskGroup.getDiskGroupName(), diskGroup);

        } //for

      } //if else
    } //TRY
    catch(Exception e)
    {
      Trace.out(e.getMessage());
    }

  }

  /**
   * getDiskgroups()
   *
   * @return
   */
  public List getDiskgroups()
  {
    return m_diskGroupList;
  }

  /**
   * getSID()
   *
   * @return
   */
  public String getSID()
  {
    return m_sid;
  }

  /**
   * getASMOracleHome()
   *
   * @return
   */
  public String getASMOracleHome()
  {
    return m_oracleHome;
  }


  /**
   * getFreeDiskSpace()
   *
   * @param diskGroup
   * @return
   */
  public long getFreeDiskSpace(String diskGroup)
  {
    long availableSpace = 0;
    // The lookup uses the name exactly as passed, unlike validateDiskGroup, so a +-prefixed or
    // differently cased name finds nothing and gives 0, the same as an unknown disk group.
    DiskGroup dg = (DiskGroup) getDGMap().get(diskGroup);
    Trace.out("Diskgroup for space check " + dg);
    if (dg != null)
    {
      availableSpace = dg.getFreeSize().longValue();
      Trace.out("availableSpace " + availableSpace);
    }
    return availableSpace;
  }


  /**
   * validateDiskGroup()
   *
   * @param name
   */
  public void validateDiskGroup(String name)
    throws InstanceAccessException
  {
    // An empty map runs the full validation and load, which throws InstanceAccessException when no
    // local ASM was found or the connection fails; if the instance has no disk groups, this
    // repeats on every call.
    if (m_diskGroupMap.size() == 0)
      validateASMInstance();

    String dgName = name;
    // Get Reference to the Resource bundle
    ResourceBundle uBundle = 
      (UtilResource.getUtilResource()).getMessageResource();

    // Only +-prefixed names are stripped and upper-cased: +data becomes DATA, while data without
    // the prefix is looked up unchanged.
    if (dgName != null && dgName.startsWith(ASM_PREFIX))
      dgName = (dgName.substring(1)).toUpperCase();

    String[] value = new String[] {dgName};
    DiskGroup dg = (DiskGroup) m_diskGroupMap.get(dgName);

    // A disk group that exists but whose state is not MOUNTED, compared ignoring case, is rejected
    // in the same way as a missing one.
    if (dg == null || !("MOUNTED".equalsIgnoreCase(dg.getState())))
    {
      throw new InstanceAccessException(MessageFormat.format(uBundle.getString(
                                                              "DISKGROUP_NOT_EXIST"),
                                                            (Object[]) value));
    }
  } //validateDiskGroups

  /**
   * isASMPresent
   *
   * @param node
   * @return
   */
  public boolean isASMPresent(String node)
  {
    try
    {
      // A configuration failure is traced and reported as no ASM present.
      String[] instances = ASM.getInstances(node, new Version());
      if (instances.length > 0)
        return true;
    }
    catch (ASMConfigurationException e)
    {
      Trace.out(e.getMessage());
    }
    return false;
  }

  /**
   * isASMRunning
   *
   * @param node
   * @return
   */
  public boolean isASMRunning(String node)
  {
    Version         version = new Version();
    oracle.ops.mgmt.asm.ASMInstance inst = null;
    String[]               instances = null;
    String                  oracleHome = null;
    boolean                 bRunning = false;

    try
    {
      // Only the first instance returned for the node is checked; a configuration or instance
      // exception is traced and leaves the result false.
      instances = ASM.getInstances(node, version);
      if (instances.length > 0)
      {
        oracleHome = ASM.getOracleHome(instances[0], node, version);
        inst       = new oracle.ops.mgmt.asm.ASMInstance(instances[0], node, oracleHome, version);
        bRunning   = inst.isRunning();
      }
    }
    catch (ASMConfigurationException asmce)
    {
        Trace.out(asmce);
    }
    catch (ASMInstanceException asmie)
    {
        Trace.out(asmie);
    }

    return bRunning;
  }

  // Data members
  private static ASMUtils m_instance = null;

  private String m_sid = null; //ASM SID. Format : +ASM

  private String m_oracleHome = null; //OracleHome for the ASM instance

  private List m_diskGroupList = null; // list of disk groups(type is DiskGroup)

  /**
   * Keyed by disk group name; its values are the same DiskGroup objects held in m_diskGroupList.
   */
  private HashMap m_diskGroupMap = null;


  // Constructors
  /**
   * ASMUtils()
   */
  public ASMUtils()
  {
    m_sid = null;
    m_oracleHome = null;
    // Both collections are created here, so loadDiskGroups can clear them and the getters never
    // return null.
    m_diskGroupList = new ArrayList();
    m_diskGroupMap = new HashMap();
  }
}
