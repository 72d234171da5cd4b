package oracle.sysman.dbTarget.db.console.databeans;

import java.util.HashSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.AllKeysBaseDB;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.GetDataException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;

import org.apache.log4j.Category;

/**
 * All-keys databean over AWR data that lists each distinct key_name once, in the order the rows
 * arrive.
 */
public class AllKeysAwrDB extends AllKeysBaseDB
{
  private static final Category m_log = Category.getInstance(AllKeysAwrDB.class);
  AWRAgentQuery m_agent;
  String    m_metricName;
  String    m_metricColumn;
  int    m_timePeriod;
  CompKeyData m_keyData;

  /**
   * Cursor over the parent's query rows that skips keys already returned.
   */
  public class CompKeyData extends AllKeysBaseDB.CompKeyData
  {
    AllKeysAwrDB m_parent;
    int          m_rowPos;
    String       m_nextKey;
    HashSet      m_keySet;

    public CompKeyData(AllKeysAwrDB parent)
    {
      super();
      m_parent = parent;
      // Starts before the first row, so the first next() moves to row 0.
      m_rowPos = -1;
      m_keySet = new HashSet();
    }

    public void close()
    {
      // do nothing.  Parent will do all the closing
    }

    /*
     * Advances the position of the cursor to the next row with a key not seen yet.  Return success flag
     */
    public boolean next()
    {
      boolean result = true;
      // Advances past rows whose key has already been seen. Example: keys A, B, A, C give A, B, C,
      // and then false.
      while (true)
      {
        m_rowPos++;
        result = m_rowPos < m_agent.numRows();
        if (!result) break;
        m_nextKey = m_agent.getKeyName(m_rowPos);
        if (!m_keySet.contains(m_nextKey)) break;
      }
      if (result)
        m_keySet.add(m_nextKey);
      return result;
    }

    /*
     * gets the key column associated with the comp key
     * @return column value
     */
    public String getKeyValue()
    {
      return m_nextKey;
    }


    /*
     * Gets a secondary key data.  Unsupported for AWR databean. MUST return null
     */
    public String[] getCompKey()
    {
      return null;
    }
  }

  /**
   * Sets up the agent connection and stores the metric to query.
   * The query always runs against the "database" target name.
   */
  public void init(ServletContext servletContext,
                   HttpServletRequest request,
                   String[] targetNames,
                   String targetType,
                   String metricName,
                   String metricColumn)
  {
    // The passed target name is replaced with "database" for every query.
    String targetName = targetNames[0];
    targetName = "database";

    m_agent = new AWRAgentQuery(servletContext, request, targetName, targetType);
    // Never true after a constructor call; a failed agent lookup is only reported by the
    // constructor's own log.
    if (m_agent == null)
      m_log.error("Failed creating connection to Agent for AWR data:" + targetName + " : " + metricName + " : " + metricColumn);

    // store the passed parameters for later population
    m_metricName = metricName;
    m_metricColumn = metricColumn;
    // Bean period code 8, mapped to an AWR period through DatabeanUtil.BeanPeriodToAwrPeriod.
    m_timePeriod = 8;
  }


  public boolean populate() throws GetDataException
  {
    if (m_log.isDebugEnabled()) m_log.debug("Populating databean from AWR");
    boolean bSucc = false;
    try
    {
      // The key is null, so the query is sent with KeyValue "NONE".
      m_agent.executeQuery(m_metricName, m_metricColumn, null, DatabeanUtil.BeanPeriodToAwrPeriod(m_timePeriod));
      bSucc = true;
      return bSucc;
    }
    catch (NoSuchTargetException e)
    {
      setException(e);
      throw new GetDataException(e);
    }
    catch (NoSuchMetricException e)
    {
      setException(e);
      throw new GetDataException(e);
    }
    catch (MetricGetException e)
    {
      setException(e);
      throw new GetDataException(e);
    }
    catch (CommException e)
    {
      setException(e);
      throw new GetDataException(e);
    }
  }

  /*
   * close the agent connection.  Must be called after you are done with the object
   */
  public void close()
  {
    m_agent.close();
  }


  /*
   * grab a reference to the CompKeyData for this databean.  Aids in key lookup
   * @return A reference
   */
  public AllKeysBaseDB.CompKeyData getCompKeyData()
  {
    //============================================
    // Create Complex Key Data object
    //============================================
    m_keyData = new CompKeyData(this);
    return m_keyData;
  }
}
