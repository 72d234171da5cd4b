/*
 * Models a data file as a waited-on resource, keyed by file number and, in a container database,
 * by a container id. The static helpers pick out User I/O waits whose resource is a file, list
 * waited-on files, map file numbers to names, and fill in names and tablespaces for a whole list
 * in one resolver call. Single files otherwise resolve their name and tablespace lazily through
 * the instance and cache the result.
 */
package oracle.sysman.emo.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.Timestamped;
import oracle.sysman.emo.perf.metric.OrderingSpecification;
import oracle.sysman.emo.util.DbFileAttr;
import oracle.sysman.emo.util.ValueResolver;

public class OraFile
  extends OraResource
{
  public static OraActionableWait[] getActionableWaits(OraInstance instance, Interval interval)
    throws Exception
  {
    OraWaitClass ioClass = instance.getWaitClass("User I/O");
    OraActionableWait[] allActionableWaits = instance.getActionableClassifiedWaits(ioClass, interval);
    int waitCount = allActionableWaits.length;
    // Keeps only waits whose resource is a file; waits on other resources in the User I/O class
    // are dropped.
    ArrayList waits = new ArrayList(20); for (int waitI = 0; waitI < waitCount; waitI++) if (allActionableWaits[waitI].getResource() instanceof OraFile) { waits.add(allActionableWaits[waitI]); }
    // Passing the typed empty array makes toArray return an OraActionableWait[], so the cast
    // cannot fail.
    return (OraActionableWait[])waits.toArray(OraActionableWait._ACTIONABLEWAIT_LIST_TYPE);
  }
  public static OraFile[] getWaitedOnFiles(OraInstance instance, Interval interval, OraWaitClass waitClass, OrderingSpecification ordering)
    throws Exception
  {
    return (OraFile[])getWaitedOnResources(instance, OraFile.class, interval, waitClass, ordering);
  }
  public static Map lookupFileNames(OraInstance instance, Timestamped timeReference, ArrayList fileNumbers) {
    return(instance._toFileNames(fileNumbers, timeReference));
  }

  public static void lookupAttributes(List files)
  {
    lookupAttributes(files, false);
  }

  /**
   * Builds arrays of file numbers and container ids in list order, fetches all attributes in one
   * resolver call, and copies names and tablespaces back by the same index. If no resolver can be
   * obtained, the files are left unchanged.
   */
  public static void lookupAttributes(List files, boolean isCDB)
  {
    if (files == null || files.size() == 0)
      return;

    OraInstance instance = null;
    ValueResolver resolver = null;
    int size = files.size();
    int[] fileNum = new int[size];
    long[] conDbIds = new long[size];

    for (int i = 0; i < size; i++) {
      OraFile file = (OraFile)files.get(i);
      // The long file number is cast to int here, so numbers beyond the int range wrap.
      fileNum[i] = (int) file.getNumber();
      if( isCDB )
        conDbIds[i] = Long.parseLong(file.getConDbId());
      // Only the first file's instance supplies the connection, so all files in the list are
      // resolved against that one instance.
      if (instance == null) instance = file.m_instance;
    }

    if (instance != null) {
      EMConnection conn = instance._getConnection();
      try {
        resolver = ValueResolver.getValueResolver(conn);
      } catch (Exception x) {
        ExceptionLogger logger = new ExceptionLogger("em.database.historical");
        if (logger.isErrorEnabled()) {
          logger.error(x + ": " + x.getMessage());
          logger.logStackTrace(x);
        }
      }
    }

    if (resolver != null) {

      DbFileAttr[] attr;
      if( isCDB )
        attr = resolver.getHistDbFileCDB(fileNum, conDbIds);
      else
        attr = resolver.getHistDbFile(fileNum);

      for (int i = 0; i < size; i++) {
        OraFile file = (OraFile)files.get(i);
        // The result array is read by the same index as the list; a null entry keeps that file's
        // existing name and tablespace.
        if (attr[i] != null) {
          file.m_name = attr[i].name;
          file.m_tablespace = attr[i].tablespaceName;
        }
      }
    } // if resolver != null
  }

  /**
   * Resolved from the file number and interval on first use and cached afterwards; if the lookup
   * returns null, the next call repeats it.
   */
  public String getName() { if (m_name == null) m_name = m_instance._toFileName(new Long(m_number).toString(), m_interval); return m_name; }
  public String getTablespace() { if (m_tablespace == null) m_tablespace = m_instance._toTablespaceName(new Long(m_number).toString(), m_interval); return m_tablespace; }
  public long getNumber() { return m_number; }
  public String getFullName() { return getName(); }
  public String[] getKey() {
    // Without a container id the key is the number alone, for example {"7"}; with one it is {"7",
    // "3"}, so files with the same number in different containers stay apart.
    if (m_conDbId == null)
      return new String[] { new Long(m_number).toString() };
    else
      return new String[] { Long.toString(m_number),
                            m_conDbId
      };
  }

  public String getConDbId() {
    return m_conDbId;
  }

  protected String m_name;
  protected String m_tablespace;

  /** Hide constructor */
  OraFile(OraInstance instance, String name)
  {
    super(null, instance, null);
    m_name = name;
  }
  /** Constructor */
  OraFile(OraInstance instance, long number)
  {
    super(null, instance, null);
    m_name = null;
    m_number = number;
  }

  /** Constructor */
  OraFile(OraInstance instance, long number, String conDbId)
  {
    super(null, instance, null);
    m_name = null;
    m_number = number;
    m_conDbId = conDbId;
  }

  /**
   * Null marks a file outside a container database and selects the one-element key.
   */
  protected String m_conDbId = null;
}
