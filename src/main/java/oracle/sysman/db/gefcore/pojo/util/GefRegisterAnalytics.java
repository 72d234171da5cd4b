package oracle.sysman.db.gefcore.pojo.util;

import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

/**
 * This is a job command that registers ETL framework analytics types found as json files and
 * upgrades types whose json version is newer. Per-run state is kept in fields, so an instance must
 * not run two commands at once.
 */
public class GefRegisterAnalytics implements CommandExecutor
{
  private String jsonPath=null;  
  private ArrayList<JSONObject> jsonFromFileSystem;
  private ArrayList<GefAnalytics> existingAnalytics;
  private ArrayList<JSONObject> newAnalytics= new ArrayList<JSONObject>();
  private ArrayList<JSONObject> upgradeAnalytics = new ArrayList<JSONObject>();
  private CommandManager m_manager = null;
  private Connection repoConn = null;
  
  private static final Logger s_log = Logger.getLogger( GefRegisterAnalytics.class );
  private ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(), NLSUtil.getClientLocale());

  
  public GefRegisterAnalytics()
  {

  }
  
 /**
  * This method implements the GEF Framework registration.
  * The registration of analytics types is done by getting all the json files from the 
  * file system and registering new analytics types in the repository.
  * It also upgrades analytics types whose json carries a newer version.
  * 
  * @param String commandName
  * @param HashMap cmdParams
  * @param CommandManager manager
  * 
  * @return {5, 0} on completion, {4, -1} on failure
  * 
  */ 
  public int[] executeCommand(String commandName, HashMap cmdParams, CommandManager manager)
  {
    m_manager=manager; 
        
    try
    {
      repoConn = m_manager.getContextConnection();
      
      writeOutput(m_manager, "Starting ETL framework analytics registration");
      
      /*
       * Find the json location where all framework json are present 
       */
      jsonPath = GefUtils.getFilePath(repoConn);
      // A missing json directory is also reported as success, not as a failure.
      if(jsonPath==null)
      {
            writeOutput(manager, m_configBundle.getString("DIR_NOT_FOUND")+"\nETL framework analytics registration job completed");
            return new int[] {5, 0};
      } 
      
      /*
       * Get all the json from the jsonPath using the GefUtils.getJsonFromFileSystem.
       * These json are stored in ArrayList<JSONObject> jsonFromFileSystem  
       */
      jsonFromFileSystem = GefUtils.getJsonFromFileSystem(jsonPath);
      // An empty result ends the job with the success code {5, 0}, the same as a full run.
      if(jsonFromFileSystem.isEmpty() || jsonFromFileSystem.size()==0)
      {
        writeOutput(manager,"No integrator json found for registration.");
        writeOutput(manager, "ETL framework analytics registration job completed");
        return new int[] {5, 0};
      }      
      writeOutput(manager, "Number of integrator json found: " + jsonFromFileSystem.size()+ "\n");
            
      /*
       * Get the existing analytics types from the repository and store in ArrayList<GefAnalytics> existingAnalytics
       * execute createRegisterUpgList() to generate new and upgrade lists
       * Call createNewAnalytics() to register new analytics types
       * call upgradeAnalytics to upgrade the older versions
       */
      existingAnalytics = getExistingList();
      
      // Order matters here: the new and upgrade lists are filled from the repository snapshot
      // taken just before, and creation runs before upgrade in the same connection.
      createRegisterUpgList();
      
      createNewAnalytics();
      
      upgradeAnalytics();
      
      writeOutput(manager, "ETL framework analytics registration job completed");
      return new int[] {5, 0};
    }catch(Exception e)
    {
      writeOutput(manager,"Exception in job command: "+e.getMessage());
      s_log.severe("Exception in job command: "+e.getMessage());
      return new int[] {4, -1};
    }finally
    {
      // The context connection is closed here even though it was obtained from the manager;
      // writeOutput also uses it and commits on it.
      JDBCUtil.close(repoConn);
    }
  }
  
  /**
   * Register the list containing new analytics types into the repository
   * Pass the ArrayList<JSONObject> newAnalytics from createRegisterUpgList method to ArrayList<GefAnalytics> createList
   * and use the same for calling the api with GefUtils.createAnalyticObject(newAnalytics)
   */
  private void createNewAnalytics()
  {
    ArrayList<GefAnalytics> createList=new ArrayList<GefAnalytics>();
    
    if(newAnalytics==null || newAnalytics.isEmpty())
    {
      return;
    }

    try
    {
      createList = GefUtils.createAnalyticObject(newAnalytics);
    
      if(createList==null || createList.isEmpty())
      {
        return;
      }
    
      // One failed create is only reported, and the loop goes on. The single commit after the loop
      // makes every successful create in the batch durable together.
      for(GefAnalytics crtLst:createList)
      {
        int creationStatus = GefDbApi.createAnalyticType(repoConn,crtLst);
            
        if (creationStatus == 0)
        { 
          writeOutput(m_manager, "Analytics type: "+crtLst.getAnalyticTypeDesc()+" created\n");
        }else
        {
          writeOutput(m_manager, "Unable to create analytics type: "+crtLst.getAnalyticTypeDesc()+"\n");
        }        
      } 
      repoConn.commit();
    }catch(Exception e)
    {
      s_log.severe("Exception in createNewAnalytics: "+e.getMessage());
      throw new RuntimeException(e);
    }
  }
  
  /**
   * Update the list containing upgraded analytics types into the repository
   * This works similar to what createNewAnalytics does but difference is instead of using the create api
   * we use upgradeAnalyticType
   */
  private void upgradeAnalytics()
  {
    ArrayList<GefAnalytics> updateList=new ArrayList<GefAnalytics>();
    
    if(upgradeAnalytics==null || upgradeAnalytics.isEmpty())
    {
      return;
    }
    
    try{
      updateList = GefUtils.createAnalyticObject(upgradeAnalytics);

      if(updateList==null || updateList.isEmpty())
      {
        return;
      }

      for(GefAnalytics updLst:updateList)
      {
        int updateStatus = GefDbApi.upgradeAnalyticType(repoConn,updLst);

        if (updateStatus == 0)
        {   
          writeOutput(m_manager, "Analytics type: "+updLst.getAnalyticTypeDesc()+" updated\n");
        }else
        {
          writeOutput(m_manager, "Unable to update analytics type: "+updLst.getAnalyticTypeDesc()+"\n");
        }
      }
      // Upgrades are committed as one batch, like creates. An exception before this point leaves
      // them uncommitted and fails the job.
      repoConn.commit();
    }catch(Exception e)
    {
      s_log.severe("Exception in upgradeAnalytics: "+e.getMessage());
      throw new RuntimeException(e);
    }
  }  
  
 /**
  * Check if any analytic types already exist in the repository. If not then all json analytics types are considered new.
  * 
  * If present, check the repository if same analytics type already exists. If yes and the json version is newer,
  * store in upgrade list; if it does not exist, store in new list
  */
  private void createRegisterUpgList()
  {    
    // The condition reads as (existing non-empty) OR (json null or empty). When the repository
    // holds no types and json was found, the else branch runs and every json is treated as new
    // without any version checks.
    if(existingAnalytics!=null && !existingAnalytics.isEmpty() || jsonFromFileSystem==null || jsonFromFileSystem.isEmpty())
    {
      String jsonAnalyticsName = null;
      String jsonAnalyticsVer = null;
      String existingAnalyticsVer = null;
            
      try{
        if(jsonFromFileSystem!=null && !jsonFromFileSystem.isEmpty())
        {
          for(JSONObject jo : jsonFromFileSystem)
          {
            JSONObject ap = jo.getJSONObject("analytic_properties");
            jsonAnalyticsName=ap.getString("analytic_short_name");
            // Versions are compared by dropping the dots and parsing the rest as an integer, so
            // "1.2.0" becomes 120 and "1.10" becomes 110, which ranks below 120. Parts of unequal
            // length therefore do not compare component by component, and a non-numeric part
            // throws NumberFormatException, which aborts the whole loop.
            jsonAnalyticsVer=ap.getString("meta_version").replace(".","");

            String an = jsonAnalyticsName;
            // Names are matched with exact, case-sensitive String.equals against the repository
            // list, so a json whose short name differs only in case is counted as new rather than
            // as an upgrade.
            if (existingAnalytics.stream().filter(o -> o.getAnalyticTypeName().equals(an)).findFirst().isPresent())
            {
              String name = jsonAnalyticsName; //final String
              GefAnalytics existingType=(GefAnalytics) existingAnalytics.stream().filter(existingAnalyticsStream -> name.equals(existingAnalyticsStream.getAnalyticTypeName())).findAny().orElse(null);
              existingAnalyticsVer = existingType.getAnalyticTypeVersion();
            
              // Only a strictly greater json version is queued; an equal or lower version leaves
              // the repository type untouched and is not reported.
              if (Integer.parseInt(jsonAnalyticsVer) > Integer.parseInt(existingAnalyticsVer))
              {
                upgradeAnalytics.add(jo);
              }
            }
            else
            {
              newAnalytics.add(jo);   
            }    
          }
        }
        if(newAnalytics!=null && !newAnalytics.isEmpty())
        {
          writeOutput(m_manager, "Number of new analytics types found: " + newAnalytics.size());
        }
        else
        {
          writeOutput(m_manager,"Number of new analytics types found: " + 0);
        }
        if(upgradeAnalytics!=null && !upgradeAnalytics.isEmpty())
        {
          writeOutput(m_manager,"Number of analytics types to be upgraded: " + upgradeAnalytics.size());
        }
        else
        {
          writeOutput(m_manager,"Number of analytics types to be upgraded: " + 0);
        }
      }catch(Exception e)
      {
        s_log.severe("Exception in createRegisterUpgList: "+e.getMessage());
        throw new RuntimeException(e);
      }
    }
    else
    {
       // This shares the same list object as jsonFromFileSystem rather than copying it, so both
       // fields refer to one list afterwards.
       newAnalytics=jsonFromFileSystem;
    }
  }
  
  /**
   * This method is used to get the preexisting analytics type from repository
   * Stores it into ArrayList<GefAnalytics>
   * The list is used to compare once we get json from file system. This comparison helps in deciding new/upgrade analytics
   * @return All existing types in repository
   */
  private ArrayList<GefAnalytics> getExistingList()
  {
    ArrayList<GefAnalytics> existingList = new ArrayList<GefAnalytics>();
    
    ResultSet rs=null;
    PreparedStatement pstmt =null;
    
    try{
          pstmt = repoConn.prepareStatement(GefSQLList.GET_EXISTING_ANALYTICS);

          rs = pstmt.executeQuery();
          
          while (rs.next())
          {
            existingList.add(new GefAnalytics(
                                  rs.getString("analytic_id"),
                                  rs.getString("analytic_type_name"),
                                  rs.getString("analytic_type_desc"),
                                  rs.getString("analytic_type_version"),
                                  rs.getString("analytic_type_old_version"),
                                  rs.getInt("status"),
                                  rs.getDate("creation_date"),
                                  rs.getDate("last_update_date"),
                                  rs.getString("visible"),
                                  null));
          }
          
          // The list is created locally and is never null, so only the emptiness check matters.
          if(existingList!=null && !existingList.isEmpty())
          {
          writeOutput(m_manager, "Existing analytic type count: "+existingList.size());
          }else
          {
          writeOutput(m_manager, "Existing analytic type count: 0");
          }
        }catch(Exception e)
        {
          writeOutput(m_manager, "Exception in getExistingList :"+e.getMessage());
          s_log.severe("Exception in getExistingList: ",e.getMessage());
          throw new RuntimeException(e);
        }finally
        {
          JDBCUtil.close(pstmt,rs);
        }
        return existingList;
      } 
   
  /**
   * This method is used to write the message into the job output
   * @param: Command manager and string message
   */
  private void writeOutput(CommandManager manager, String text)
  {
    try {
      Writer writer = null;
      
      try
      {        
        try {
        writer = manager.getOutputWriter(repoConn);
        writer.write(text + "\n");
        writer.flush();
        if (repoConn != null)
        {
          repoConn.commit();
        }
        return;
        }finally
        {
          try
          {
            if(writer!=null)
            {
            writer.flush();
            // The writer is closed after each message, and a fresh one is taken from the manager
            // for the next call.
            writer.close();
            }
          }catch(Throwable e)
          {}
        }
      }catch(Throwable e)
      {}
      
      return;
    }
    catch (Exception ignored)
    {}
  }
}
