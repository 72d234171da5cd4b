package oracle.sysman.emo.adm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

import org.apache.log4j.Category;

abstract public class DBHistoricalObject extends DBMonitoringObject
{
  static final Category s_log = Category.getInstance("em.db.perf.hist");

  protected TimeInterval m_timeInterval = null;
  protected OraInstance  m_oraInstance = null;
  protected EMConnection m_connection = null;


  @Override
  public void init(EMConnection conn) throws SQLException
  {
    m_connection = conn;
  }

  /**
   * dbid and instanceNumber are ignored here; only the connection is stored.
   */
  public void init(EMConnection conn, long dbid, int instanceNumber) throws SQLException
  {
    m_connection = conn;
  }

  @Override
  public EMConnection getConnection()
  {
    return m_connection;
  }

  public OraInstance getInstance()
  {
    return m_oraInstance;
  }

  public void setInstance(OraInstance oraInstance)
  {
    m_oraInstance = oraInstance;
    // A null instance leaves the object uninitialized, so validation throws
    // NoSuchInstanceException.
    m_isInitialized = m_oraInstance != null;
  }
  
  public void setInstance(long dbId, int instanceNumber)
  {
    try
    {
      // The dbId argument is overwritten by the container DBID read from the connection.
      dbId = TargetUtils.getConDBID(m_connection);
      m_oraInstance = new OraInstance( m_connection, dbId, instanceNumber);
      m_isInitialized = true;
    }
    catch (Exception x)
    {
      m_oraInstance = null;
      m_isInitialized = false;
      s_log.error( " - DBHistoricalObject.init init of OraInstance failed with exception: " + x.toString());
      StringWriter stack = new StringWriter(1000);
      x.printStackTrace(new PrintWriter(stack));
      s_log.error(stack.toString());
    }
  }

  public TimeInterval getTimeInterval()
  {
    return m_timeInterval;
  }

  public void setTimeInterval(TimeInterval timeInterval)
  {
    m_timeInterval = timeInterval;
    // Any new interval, including null, must be validated again before getShowData can return
    // true.
    m_isIntervalValid = false;
  }

  /**
   *  Check the validity of the instance and time interval (they can be null).
   */

  public void validateTimeInterval() throws InstanceShutdownException,
                                            InvalidIntervalException,
                                            NoSuchInstanceException
  {
    if ( !m_isInitialized)
      throw new NoSuchInstanceException();
    
    // A missing instance or interval does not throw; it only marks the interval invalid.
    if ( m_oraInstance != null && m_timeInterval != null)
    {
      m_oraInstance.validate( m_timeInterval.getInterval());
      m_isIntervalValid = true;
    }
    else
      m_isIntervalValid = false;
  }

  /**
   *  Check the validity of the instance and time interval as well as checking for  
   *  any shutdown of the instance in the interval. A shutdown immediately before
   *  the start of the interval is not counted.
   */

  public void validateTimeIntervalWithShutdowns() throws InstanceShutdownException,
                                                         InvalidIntervalException,
                                                         NoSuchInstanceException
  {
    if ( !m_isInitialized)
      throw new NoSuchInstanceException();
    
    if ( m_oraInstance != null && m_timeInterval != null)
    {
      // false rejects transient availability, so the check throws if a shutdown is found in the
      // interval.
      m_oraInstance.validateAvailable( m_timeInterval.getInterval(),
                                       false  /* don't want transient */
                                      );
      m_isIntervalValid = true;
    }
    else
      m_isIntervalValid = false;
  }

  /**
   *  Check to see if the instance and interval are valid and if the data would 
   *  therefore be legal.
   */
  
  public boolean getShowData()
  {
    return m_isInitialized && m_isIntervalValid;
  }

  /**
   *  Should be reset after child objects are validated (if appropriate)
   */
  
  public void setIntervalValid( boolean valid)
  {
    m_isIntervalValid = valid;
  }


  /** 
   *  Fetches the data; implemented by subclasses.
   */

  public abstract void doGetData() throws Exception;

  /**
   *  Replace any data values that are NaN with 0
   */

  protected double[] _replaceNaNs( double[] data)
  {
    if( null != data)
    {
      // Works in place; the caller's array is changed and then returned, and null is returned
      // unchanged.
      final int _DATA_SIZE = data.length;
      // replace NaNs with 0
      for (int dataI = 0; dataI < _DATA_SIZE; dataI++ )
      {
        if (  Double.isNaN( data[dataI]))
          data[dataI] = 0;
      }
    }
    return data;
  }
  protected double _replaceNaNs( double data)
  {
      if (  Double.isNaN( data))
          data = 0;
      return data;
  }

  protected boolean m_isInitialized = false;
  protected boolean m_isIntervalValid = false;
}
