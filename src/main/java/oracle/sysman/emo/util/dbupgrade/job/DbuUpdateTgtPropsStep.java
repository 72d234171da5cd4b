package oracle.sysman.emo.util.dbupgrade.job;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;

/**
 *
 * This step updates the Oracle home and listener port properties of the upgraded target in the repository.
 *
 */
public class DbuUpdateTgtPropsStep extends DBConfigStep
{

    /** The singleton logger used by the dbu module in em. */
    private final static Log4jLogger s_log = Log4jLogger.getInstance(DbuUpdateTgtPropsStep.class);

    /** A handle to the dbconfig resource bundle. */ 
    private ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",
                                                                     NLSUtil.getClientLocale());

    public DbuUpdateTgtPropsStep()
    {
        
    }

    /**
     * Reads the target Oracle home, source target name and type, and listener port from the job
     * parameters, then saves them as properties in the repository. Returns 0 on success and -1 if
     * the save throws. A missing repository connection is reported as a failure and returns -1.
     */
    @Override
    public int execute(ConfigContext  context) throws ConfigException
    {
        s_log.debug("Entering method: execute in DbuUpdateTgtPropsStep");
        int retVal = 0;

        // The Config Helper
        DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");
        // Reuses the helper if an earlier step stored one in the context; otherwise creates it and
        // stores it so later steps share the same instance.
        if(configHelper == null)
        {
            configHelper = new DBConfigHelper(context.getCommandParameters());
            context.setContextObject("DBConfigHelper", configHelper);
        }
       
        // Get the new oraclehome name from the context
        String newOracleHome = context.getJobCmdParam("targetOracleHome");
        
        // Get the source target name from the params
        String sourceTargetName = context.getJobCmdParam("sourceTargetName");
        String sourceTargetType = context.getJobCmdParam("sourceTargetType");
        
        ArrayList<ListenerTaskInfo> lsnrTaskList = null;
        
        // get the new listener port which should have been added as a parameter to the command
        String listenerPort = context.getJobCmdParam("newListenerPort");

        // An empty string counts as absent, so the port can still be derived from the listener
        // task list below.
        if( (listenerPort == null) || (listenerPort.length() <= 0))
        { 
            s_log.debug("Listener Port param not found in the context, no new listener target was added.");
            // Normalizes the empty string to null, because null is what later code tests to decide
            // whether a Port property is written.
            listenerPort = null; 

            try {
                String newPort = null;
                String[] listeners = (String[])context.getJobCmdParamObject("listeners");

                // The first task that creates a listener supplies the port. If no task creates
                // one, the first task's port is used. For example, tasks [modify:1521,
                // create:1522, create:1523] give 1522.
                if( listeners != null && listeners.length > 0 ){ // Parse the listener tasks
                    lsnrTaskList = new ArrayList<ListenerTaskInfo>();
                    for( int i=0; i < listeners.length; i++) {
                        ListenerTaskInfo task = new ListenerTaskInfo();
                        task.parseString(listeners[i]);
                        if( task.isCreate() && newPort == null )
                            newPort = task.getPort();
                        lsnrTaskList.add(task);
                    }

                    // Always true here, since listenerPort was set to null just above.
                    if(listenerPort == null) {
                        // there is no previous listener present or there is a listener being created
                        if( newPort != null )
                            listenerPort = newPort;
                        else
                            listenerPort = lsnrTaskList.get(0).getPort();
                    }
                }
            }
            catch (Exception e) {
                // A failure while parsing tasks is only logged. The step carries on, and
                // listenerPort stays null unless it was assigned before the exception.
                s_log.debug("Exception caught in getting the new listener port", e);
            }
        }
        s_log.debug("Listener Port = " + listenerPort);
        s_log.debug("New Oracle Home = " + newOracleHome);
        s_log.debug("Source Target Name = " + sourceTargetName);
        s_log.debug("Source Target Type = " + sourceTargetType);

        
        //Now create a ManageableEntity object
        TargetProperty[] properties = null;
        // The array holds two entries when there is a port and one otherwise. OracleHome is always
        // at index 0, because it is assigned after this branch.
        if(listenerPort != null)
        {
            properties = new TargetProperty[2];
            properties[1] = new TargetProperty("Port",listenerPort,"INSTANCE");
        } else {
            properties = new TargetProperty[1];
        }
        properties[0] = new TargetProperty("OracleHome",newOracleHome,"INSTANCE");
        
        ManageableEntity[] targets = new ManageableEntity[1];
        targets[0] = new ManageableEntity(sourceTargetType,sourceTargetName);
        targets[0].setProperties(properties);
                
        //get an instance of the Entity Manager
        EntityManager manager = EntityManager.instance();
        // A null manager is only logged. The later saveProperties call then throws
        // NullPointerException, which the catch below turns into a -1 failure.
        if(manager != null)
        {
            s_log.debug("Got EntityManager instance.");
        }
        else
        {
            s_log.debug("Failed to get EntityManager instance.");
        }
        try
        {
            // get a job owner connection
            Connection conn = context.getCommandManager().getJobOwnerConnection();
            if(conn != null)
            {
                s_log.debug("Got Repos Connection.");
                // for upgraded RAC database, we need to update the oracle home for all the rac instances as well...
                if(sourceTargetType.equals("rac_database"))
                {
                    String sid = null;
                    String instance_name = null; 
                    String instancesDebug = null;
                    // Keys are treated as SIDs and values as instance target names. Each instance
                    // is saved as an "oracle_database" target with the same property array as the
                    // parent.
                    Hashtable  instancesHash =  RacDatabaseUtil.getInstNamesMap(conn,sourceTargetName,sourceTargetType);
                    if (instancesHash != null ) 
                    {
                        Enumeration enumaration = instancesHash.keys() ;
                        ManageableEntity[] instTargets = new ManageableEntity[instancesHash.size()];
                        int i=0;
                        while (enumaration.hasMoreElements()) 
                        {
                            sid = (String) enumaration.nextElement() ;
                            instance_name  = (String)instancesHash.get(sid);
                            if( instancesDebug == null) 
                            {
                                instancesDebug = instance_name;
                            } 
                            else 
                            {
                                instancesDebug = instancesDebug + ", " + instance_name;
                            } 
                            instTargets[i] = new ManageableEntity("oracle_database",instance_name);
                            instTargets[i].setProperties(properties);
                            i++;
                        }
                        
                        s_log.debug("Updating the target home for rac instances" + instancesDebug);
                        // Instances are saved before the parent. If saving the instances throws,
                        // the parent is not updated.
                        manager.saveProperties(conn,instTargets);
                        s_log.debug("Updated the target home for rac instances" + instancesDebug);
                    }
                }

                // Runs for every target type, not only for RAC databases.
                s_log.debug("Updating the RAC parent target home parameter ");
                manager.saveProperties(conn, targets);
                s_log.debug("Updated the RAC parent target home parameter ");
            }
            else
            {
                s_log.debug("Failed to get Repos Connection.");
                throw new Exception("Failed to get Repos Connection.");
            }
            
           
        }
        catch(Exception e)
        {
            s_log.debug("exception updating target oracle home ",e);

            // display failure message to the user
            this.writeOutput(MessageFormat.format(m_configBundle.getString("UPDATE_TGT_PROPS_FAIL"), e.getMessage()) , 
                    context.getCommandManager());
           // return failure to indicate that the execution failed
            return -1;
        }
        
        // display success message to the user
        this.writeOutput(MessageFormat.format(m_configBundle.getString("UPDATE_TGT_PROPS_UPDATE_OH"), 
                                        sourceTargetName, 
                                        newOracleHome), 
                                        context.getCommandManager());

        // The port message is written only when a port was determined, whether from the parameter
        // or from the task list.
        if(listenerPort != null) {
            this.writeOutput(MessageFormat.format(m_configBundle.getString("UPDATE_TGT_PROPS_UPDATE_PORT"), 
                                            sourceTargetName, 
                                            listenerPort), 
                                            context.getCommandManager());
        }
        
        //  All the tasks succeeded, return 
        s_log.debug("Leaving method: execute in DbuUpdateTgtPropsStep");
        return retVal;

    }
                                        
    /**
     * Nothing is restored on undo; the repository properties keep their new values.
     */
    @Override
    public int undo(ConfigContext context)
	    throws ConfigException
    {
        return 0;
    }
    
    @Override
    public String getConfigStepID(){
        return "DBU_UPDATE_TGT_PROPS_STEP_ID";
    }
}
