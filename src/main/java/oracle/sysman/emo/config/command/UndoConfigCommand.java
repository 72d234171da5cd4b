/*
 * Job command that undoes configuration steps. executeCommand first registers the OMS perl path as
 * both a job parameter and a command parameter. It then resolves an IConfig handler from
 * configType and picks the undo steps for configStepType and configStepId. Each step's undo runs
 * against one shared ConfigContext. The result is a two-element array: a status code (3 when no
 * handler is available, 4 when a step failed, 5 otherwise) and an exit code.
 */
package oracle.sysman.emo.config.command;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.IConfig;
import oracle.sysman.emo.config.IConfigStep;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

public class UndoConfigCommand implements CommandExecutor,
                                          LongRunningCommand
{
  private static final Category s_log = Category.getInstance(UndoConfigCommand.class);
  
  /**
   * Each call opens its own job-owner connection and writer. It writes one line, then flushes,
   * closes, commits and closes the connection, and every error along the way is swallowed.
   */
  protected void writeOutput(String text, CommandManager manager)
  {
    Connection conn = null;
    Writer writer = null;
    
    try
    {
      conn = manager.getJobOwnerConnection();
      writer = manager.getOutputWriter(conn);
      writer.write(text+"\n");
    }
    catch (Throwable e)
    {
      // ignore; the output cannot be written
    }
    finally
    {
      try{if (writer != null) {writer.flush(); writer.close();}} catch (Throwable ignored){}
      try{if (conn != null) conn.commit();} catch (Throwable ignored){}
      JDBCUtil.close(conn);
    }
  }

  public int [] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    if (s_log.isInfoEnabled())
    {
      s_log.info("UndoConfigCommand: IN execute");
    }
    
    ResourceBundle configRb = NLSUtil.getBundle(ConfigJobMsg.class.getName(), null);
    int exitCode = 0;
    
    try
    {
      Parameter [] param = new Parameter[1];
      // A SQLException here is only logged at info level, and the undo continues without the perl
      // path.
      String omsPerlPath = DBVerify.getOMSPerlPath(manager.getServletContext(),null);
      if (s_log.isInfoEnabled())
      {
        s_log.info("Oms perl path is : " + omsPerlPath);
      }
      param[0] = new Parameter("omsPerlPath", omsPerlPath);
      manager.addJobParams(param);
      // Added to the map before the ConfigContext is built just below, so steps can read it.
      commandParameters.put("omsPerlPath", omsPerlPath);
      if (s_log.isInfoEnabled())
      {
        s_log.info("Successfully added oms perl path param: " + omsPerlPath);
      }
    } 
    catch (SQLException sqle)
    {
      if (s_log.isInfoEnabled())
      {
        s_log.info("Error while adding ome perl path param: " + sqle.toString());
      }
    }
    
    IConfig config = null;
    ConfigContext context = new ConfigContext(manager, commandParameters);
    
    // A null configType skips everything and falls through to the NO_IMPL_FOUND result at the end.
    String configType = (String)commandParameters.get("configType");
    
    if (configType != null)
    {
      try
      {
        // A null handler or a lookup exception both write a message and return {3, 1}.
        config = CommandHandlerIntg.getCommandHandler(configType);
        
        if (config == null)
        {
          writeOutput(configRb.getString("NO_IMPL_FOUND"), context.getCommandManager());
          return new int [] {3, 1};
        }
      }
      catch(Exception e)
      {
        writeOutput(e.toString(), context.getCommandManager());
        return new int [] {3, 1};
      }
      
      String configStepType = (String)commandParameters.get("configStepType");
      
      if (configStepType != null)
      {
        IConfigStep[] steps = null;
        
        if(configStepType.equals("CONFIG_STEP_TYPE_PREREQ"))
        {
          steps = config.getPrereqUndoSteps(context, (String)commandParameters.get("configStepId"));
        }
        else if (configStepType.equals("CONFIG_STEP_TYPE_PRECONFIG"))
        {
          steps = config.getPreConfigUndoSteps(context, (String)commandParameters.get("configStepId"));
        }
        else if (configStepType.equals("CONFIG_STEP_TYPE_CONFIG"))
        {
          steps = config.getConfigUndoSteps(context, (String)commandParameters.get("configStepId"));
        }
        else if (configStepType.equals("CONFIG_STEP_TYPE_POSTCONFIG"))
        {
          steps = config.getPostConfigUndoSteps(context, (String)commandParameters.get("configStepId"));
        }
        
        commandParameters.remove("configStepType");
        
        // An unknown step type leaves steps null, which throws here. Every step runs even after
        // one fails, and exitCode keeps the first failing step's result.
        for (int i=0; i<steps.length;i++)
        {
          try
          {
            // Example: steps returning 0, 2 and 1 leave exitCode at 2, so the result is {4, 2}.
            int stepCode = steps[i].undo(context);
            if (exitCode == 0) exitCode = stepCode;
          }
          catch(ConfigException e)
          {
            s_log.error("Undo Step: " + steps[i] + "failed. " + e);
            if (exitCode == 0) exitCode = 1;
          }
        }
      }
      
      if (exitCode != 0)
      {
        // On failure the CONFIG_COMPLETE message is not written.
        return new int [] {4, exitCode};
      }
      
      writeOutput(configRb.getString("CONFIG_COMPLETE"), context.getCommandManager());
      // Also reached when configStepType is null and no steps ran, giving {5, 0}.
      return new int [] {5, exitCode};
    }
    
    writeOutput(configRb.getString("NO_IMPL_FOUND"), context.getCommandManager());
    return new int [] {3, 1};
  }
}
