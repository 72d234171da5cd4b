package oracle.sysman.emo.dist.streams.capture;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Capture component whose command handler is the XStream one; the stats bean and the details bean
 * are cached per instance until refreshed or reset.
 */
public class XstreamCaptureComponent extends StreamsCaptureComponent {


  private static final Log4jLogger s_log =
      Log4jLogger.getInstance("emo.streams");

  private CaptureDetailsBean captureBean    = null;
  private CaptureStatsBean statsBean         = null;
  private CaptureCommandHandler commandHandler = null;
  /**
   * Maps a search type key (RULE_TYPE, CHANGE_TYPE, PVE, NVE) to its SQL; it stays empty until
   * initializeAll runs.
   */
  private Hashtable commandSQL                   = new Hashtable();
  private EMConnection reposConn               = null;


 /**
   * Stores the context path
   */
  String contextPath    = null;

  /**
   * Stores the instances table
   */
  Hashtable htInstances = new Hashtable();

  /**
   * Stores the info whether the instance refers to a RAC DB or not
   */
  boolean isRacDB = false;



  /**
   * This method instantiates XstreamCaptureCommandHandler to take care of data retreival and updation.
   * Additionally it also initializes the hashtable with predefined search SQLs.
   */
  public void initializeAll() {

    if (s_log.isDebugEnabled())
      s_log.debug ("XstreamCaptureComponent : initializeAll -> IN");

    // Must run before any getter or refresh, since every other method dereferences commandHandler
    // without a null check.
    commandHandler    = XstreamCaptureCommandHandler.getInstance();


        // Each of these queries takes two bind values, the second always being the capture name;
        // PVE and NVE match rule names by LIKE.
        commandSQL.put("RULE_TYPE",
        " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE  STREAMS_RULE_TYPE = ? AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? ");

        commandSQL.put("CHANGE_TYPE",
        " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER,RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE  RULE_TYPE = ? AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? ");

        commandSQL.put("PVE",
        " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE  RULE_SET_TYPE = 'POSITIVE' AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? AND RULE_NAME LIKE ?");

        commandSQL.put("NVE",
        " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION FROM ALL_STREAMS_RULES WHERE  RULE_SET_TYPE = 'NEGATIVE' AND STREAMS_TYPE = 'CAPTURE' AND STREAMS_NAME = ? AND RULE_NAME LIKE ?");


  }

  /**
   * Returns an instance of CaptureStatsBean containing data for capture stats.
   * @param emConn instance of EMConnection
   * @param reposConn instance of EMConnection
   * @return instance of CaptureStatsBean
   */
  public CaptureStatsBean getCaptureStatsBean(EMConnection emConn, EMConnection reposConn) throws Exception
  {
    // The bean is built and populated only on first call; later calls return the cached data
    // unchanged, so refreshStatsBean is needed for fresh numbers.
    if (statsBean==null)
    {
      statsBean = new CaptureStatsBean();
      statsBean.setLocale(getLocale());
      try
      {
        commandHandler.populateCaptureStatsBean(statsBean,emConn,reposConn, getComponentName(), getEMTargetName(), getEMTargetType(), null);
      }
      catch(Exception ex )
      {
        // The cause is reduced to its text, so callers lose the original exception type and stack
        // trace.
        throw new Exception(ex.toString());
      }
    }
    return statsBean;
  }


  /**
   * Returns an instance of CaptureStatsBean containing data for capture stats.
   * @param emConn instance of EMConnection
   * @param reposConn instance of EMConnection
   * @param htIinst the instances table
   * @return instance of CaptureStatsBean
   */
  public CaptureStatsBean getCaptureStatsBean(EMConnection emConn, EMConnection reposConn, Hashtable htIinst) throws Exception
  {
    // Same caching as the two-connection form, but the instances table is passed to the handler in
    // place of null.
    if (statsBean==null)
    {
      statsBean = new CaptureStatsBean();
      statsBean.setLocale(getLocale());
      try
      {
        commandHandler.populateCaptureStatsBean(statsBean,emConn,reposConn, getComponentName(), getEMTargetName(), getEMTargetType(), htIinst);
      }
      catch(Exception ex )
      {
        throw new Exception(ex.toString());
      }
    }
    return statsBean;
  }



  /**
   * Refreshes the data inside the statsBean held in the current instance, creating it if needed.
   * @param emConn Instance of EMConnection
   * @param reposConn Instance of EMConnection
   */
  public void refreshStatsBean(EMConnection emConn, EMConnection reposConn) throws Exception{
    // With no bean yet, the instances table is not used, so the first load goes through the
    // variant that passes null.
    if( statsBean == null )
      getCaptureStatsBean(emConn, reposConn);
    else
    {
      try
      {
        commandHandler.populateCaptureStatsBean(statsBean,emConn,reposConn, getComponentName(), getEMTargetName(), getEMTargetType(), null);
      }
      catch (Exception ex)
      {
        throw new Exception (ex.toString());
      }
    }
  }


  /**
   * Refreshes the data inside the statsBean held in the current instance, creating it if needed.
   * @param emConn Instance of EMConnection
   * @param reposConn Instance of EMConnection
   * @param htInst the instances table
   */
  public void refreshStatsBean(EMConnection emConn, EMConnection reposConn, Hashtable htInst) throws Exception{
    if( statsBean == null )
    {
      // The first load passes htInst on to the handler, as later refreshes do.
      getCaptureStatsBean(emConn, reposConn, htInst);
    }
    else
    {
      try
      {
        commandHandler.populateCaptureStatsBean(statsBean,emConn,reposConn, getComponentName(), getEMTargetName(), getEMTargetType(), htInst);
      }
      catch (Exception ex)
      {
        if( s_log.isDebugEnabled())
          s_log.debug("CaptureAdminObject.refreshStatsBean() -> Exception : ", ex);

        throw new Exception (ex.toString());
      }
    }
  }







  /**
   * Returns an instance of CaptureDetailsBean containing properties of capture.
   * @param emConn instance of EMConnection
   * @param reposConn instance of EMConnection
   * @return instance of CaptureDetailsBean
   */
  public CaptureDetailsBean getCaptureDetailsBean(EMConnection emConn, EMConnection reposConn) throws Exception
  {
    // Unlike the stats bean, the details bean is repopulated on every call; only the object itself
    // is reused.
    if (captureBean==null)
    {
      captureBean = new CaptureDetailsBean();
      captureBean.setLocale(getLocale());
    }

    try
    {
      commandHandler.populateCaptureDetailsBean(captureBean,emConn,getComponentName(), getEMTargetName(), getEMTargetType(), reposConn);
    }
    catch(Exception ex )
    {
      if (s_log.isDebugEnabled())
        s_log.debug("CaptureAdminObject.populateCaptureDetailsBean() -> Exception : " + ex.toString());

      throw new Exception( ex.toString());
    }

    return captureBean;
  }

	/**
 	 * Runs the rule search of the given type for this capture.
 	 * @param emConn instance of EMConnection
 	 * @param reposConn instance of EMConnection
 	 * @param searchType key of the predefined search SQL
 	 * @param searchString the search string
	 */
	public void populateSearchData(EMConnection emConn, EMConnection reposConn, String searchType, String searchString) throws Exception
	{

    try
    {
      // Loads capture details first if they have never been fetched.
      if (captureBean==null)
        getCaptureDetailsBean(emConn, reposConn);

  		Vector vSerResults = new Vector();



      // From 10.1.0 up the predefined SQL for searchType is used and searchString is not passed
      // on; older databases go through the 9.2 path, which receives both.
      if (emConn.isVersionEqualOrHigher("10.1.0"))
      {
              vSerResults =
        (Vector)commandHandler.commandIssued((String)commandSQL.get(searchType),
                      emConn, getComponentName());


      }
      else {    // populate search 92
         vSerResults = commandHandler.populateSearchData92(emConn,getComponentName(),searchType, searchString);
      }
    }
    catch(Exception ex)
    {
      if( s_log.isDebugEnabled() )
        s_log.debug( "CaptureAdminObject.populateCaptureDetailsBean() -> Exception : " + ex.toString() );
      throw new Exception(ex.toString());
    }
	}


  /**
   * Returns the maximum value of the parallel servers parameter.
   */
  public int getParallelServersMaxValue(EMConnection emConn) throws Exception {
    // -1 is returned only if the handler returns it; any failure throws instead.
    int i =-1;
    try {
      i = commandHandler.getParallelServerMaxValue(emConn);
    }
    catch (Exception ex) {
      throw new Exception( ex.toString());
    }
    return i;
  }



  /**
   * Resets the captureDetailsBean by setting it to null, so that its data is queried again.
   */
  public void resetCaptureDetailsBean(){
    // The next getCaptureDetailsBean call builds a new bean.
    captureBean = null;
  }


  /**
   * Sets whether this refers to a RAC DB.
   * @param r TRUE or FALSE
   */
  public void setIsRacDB(boolean r){
    isRacDB = r;
  }


  /**
   * returns the RAC boolean
   */
  public boolean getIsRacDB(){
    return isRacDB;
  }


  /**
   * Sets the instances hashtable to the current components.
   * @param ht the instances table
   */
  public void setHtInstances(Hashtable ht){
    htInstances = ht;
  }


  /**
   * return the instances hasttable from current component
   */
  public Hashtable getHtInstances(){
    return htInstances;
  }


  /**
   * Queries the capture process data, using the RAC variant for RAC databases.
   * @throws Exception
   */
  public void refreshData(EMConnection emConn) throws Exception{
    try
    {


        // The result is held only in this local variable and is not kept by the component.
        Vector vCaptureProcesses = null;

        // For RAC, the boolean tells the handler whether the target itself is a rac_database
        // rather than a single instance of one.
        if (isRacDB){
          if (getEMTargetType().equals("rac_database"))
            vCaptureProcesses = commandHandler.getStrmCaptureDataForRac(emConn, htInstances, true);
          else
            vCaptureProcesses = commandHandler.getStrmCaptureDataForRac(emConn, htInstances, false);
        }
        else{
          vCaptureProcesses = commandHandler.getStrmCaptureData(emConn);
        }

    }catch (Exception ex){
      throw new Exception(ex.toString());
    }
  }


}
