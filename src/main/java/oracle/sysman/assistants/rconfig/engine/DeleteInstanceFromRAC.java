package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.Log;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

import org.xml.sax.Attributes;

/**
 * The DeleteInstanceFromRAC request: removes an instance of a cluster database (the Node element
 * names the node and the instance). Its steps: DeleteCheck and DeleteInstance.
 */
public class DeleteInstanceFromRAC extends Request
{
  public DeleteInstanceFromRAC()
  {
    super("DeleteInstanceFromRAC");
  }

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equals("DeleteCheck"))
    {
      _step = new DeleteInstance(getName(), true);
      _steps.add(_step);
    }
    else if (localName.equals("DeleteInstance"))
    {
      _step = new DeleteInstance(getName(), false);
      _steps.add(_step);
    }
    return _step;
  }

  /**
   * Checks (and, unless only checking, performs) the removal of an instance: the instance is
   * stopped and removed from the clusterware, its redo thread disabled and dropped, its undo
   * tablespace and parameters removed, and its files and oratab entry deleted on its node.
   */
  public static class DeleteInstance extends ClusterStep
  {
    private final boolean m_checkOnly;
    private String m_deleted;

    public DeleteInstance(String requestName, boolean checkOnly)
    {
      super(requestName);
      m_checkOnly = checkOnly;
    }

    protected String runStep(List warnings) throws InvalidConfigurationException
    {
      if (_nodes.size() != 1)
      {
        return RConfigResource.getString("ONLY_ONE_NODE_SUPPORTED");
      }
      Node node = (Node) _nodes.get(0);
      String dbName = sourceDbInfo.getDbUniqueName();
      String home = _oldOrahome.getHome();
      try
      {
        HADatabaseUtils dbUtils = new HADatabaseUtils(dbName);
        if (HAUtils.getInstance().isPolicyManaged(dbName))
        {
          return RConfigResource.getString("ADD_DELETE_NOT_AVAILABLE_IN_POLICY_MANAGED_DB", new String[] { dbName });
        }
        String inst = node.getInstance() != null ? node.getInstance() : dbUtils.getInstance(node.getNonQualifiedName());
        String[] instances = dbUtils.getInstances();
        if (inst == null || !Arrays.asList(instances).contains(inst))
        {
          return RConfigResource.getString("INSTANCE_DOES_NOT_EXIST", new String[] { String.valueOf(inst) });
        }
        if (instances.length < 2)
        {
          return RConfigResource.getString("CANNOT_DELETE_LAST_INSTANCE");
        }
        if (m_checkOnly)
        {
          return SUCCESS;
        }
        DBInstance db = _dbinstance;
        String thread = db.value("select value from gv$parameter where name = 'thread' and inst_id = "
          + "(select inst_id from gv$instance where instance_name = '" + inst + "')");
        String undo = db.value("select value from gv$parameter where name = 'undo_tablespace' and inst_id = "
          + "(select inst_id from gv$instance where instance_name = '" + inst + "')");
        HAUtils.ToolOutput o = HAUtils.runTool(home, "srvctl", "stop", "instance", "-d", dbName, "-i", inst, "-o", "immediate");
        Trace.out("DeleteInstance: stop " + inst + ": " + o.out);
        o = HAUtils.runTool(home, "srvctl", "remove", "instance", "-d", dbName, "-i", inst, "-f");
        if (o.rc != 0)
        {
          throw new InvalidConfigurationException("Cannot remove the instance " + inst + ": " + o.out.trim());
        }
        if (thread == null)
        {
          thread = db.value("select to_char(thread#) from v$thread where instance = '" + inst + "'");
        }
        if (thread != null && thread.trim().length() > 0 && !"0".equals(thread.trim()))
        {
          db.sql("alter database disable thread " + thread.trim());
          for (String g : db.values("select group# from v$log where thread# = " + thread.trim()))
          {
            db.sql("alter database drop logfile group " + g);
          }
        }
        if (undo != null && undo.trim().length() > 0)
        {
          String used = db.value("select count(*) from gv$parameter where name = 'undo_tablespace' and upper(value) = upper('" + undo.trim() + "')");
          if (used == null || "0".equals(used.trim()))
          {
            db.sql("drop tablespace " + undo.trim() + " including contents and datafiles");
          }
        }
        for (String param : new String[] { "instance_number", "thread", "undo_tablespace" })
        {
          try
          {
            db.sql("alter system reset " + param + " scope=spfile sid='" + inst + "'");
          }
          catch (InstanceAccessException e)
          {
            Trace.out("DeleteInstance: " + e.getMessage());
          }
        }
        InstanceEntryManipulatorOPS oratab = InstanceEntryManagerOPS.getInstanceEntryManipulator(home, false);
        oratab.deleteSidFromRegistry(node.getNonQualifiedName(), inst);
        oratab.deleteIFile(inst, node.getNonQualifiedName());
        OsUtilsBaseOPS.getOsUtilsOPS().deleteFile(node.getNonQualifiedName(), oratab.getPasswordFile(inst));
        m_deleted = inst;
        Log.printResult(RConfigResource.getString("INSTANCE_DELETED", new String[] { inst }));
      }
      catch (InstanceAccessException e)
      {
        throw new InvalidConfigurationException(e);
      }
      catch (IOException e)
      {
        throw new InvalidConfigurationException(e);
      }
      catch (RuntimeException e)
      {
        Trace.out(e);
        throw new InvalidConfigurationException(e);
      }
      warnings.clear();
      return SUCCESS;
    }

    protected String returnValueInXML() throws Exception
    {
      return m_deleted == null ? NO_RETURN_VALUE : "        <Instance>" + m_deleted + "</Instance>\n";
    }

    protected String returnValueInText() throws Exception
    {
      return m_deleted == null ? "" : RConfigResource.getString("INSTANCE_DELETED", new String[] { m_deleted });
    }
  }
}
