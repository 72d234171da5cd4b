package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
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
 * The AddInstanceToRAC request: adds an instance of a cluster database on a node (the Node
 * element names the node and the instance). Its steps: LocalNodeCheck, ClusterCheck and
 * AddInstance.
 */
public class AddInstanceToRAC extends Request
{
  public AddInstanceToRAC()
  {
    super("AddInstanceToRAC");
  }

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equals("AddInstance"))
    {
      _step = new AddInstance(getName());
      _steps.add(_step);
    }
    else if (localName.equals("LocalNodeCheck"))
    {
      _step = new LocalNodeCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("ClusterCheck"))
    {
      _step = new ClusterCheck(getName());
      _steps.add(_step);
    }
    return _step;
  }

  /**
   * Adds the instance: a redo thread with two log groups, an undo tablespace, the instance
   * parameters, parameter and password files on the node, the oratab entry, and the clusterware
   * instance, which is then started.
   */
  public static class AddInstance extends ClusterStep
  {
    private String m_added;

    public AddInstance(String requestName)
    {
      super(requestName);
    }

    protected String runStep(List warnings) throws InvalidConfigurationException
    {
      if (_nodes.size() != 1)
      {
        return RConfigResource.getString("ONLY_ONE_NODE_SUPPORTED");
      }
      Node node = (Node) _nodes.get(0);
      String inst = node.getInstance();
      String dbName = sourceDbInfo.getDbUniqueName();
      HADatabaseUtils dbUtils = new HADatabaseUtils(dbName);
      String home = _oldOrahome.getHome();
      try
      {
        if (!dbUtils.isDataBaseExist())
        {
          return RConfigResource.getString("INSTANCE_DOES_NOT_EXIST", new String[] { dbName });
        }
        if (HAUtils.getInstance().isPolicyManaged(dbName))
        {
          return RConfigResource.getString("ADD_DELETE_NOT_AVAILABLE_IN_POLICY_MANAGED_DB", new String[] { dbName });
        }
        String[] existing = dbUtils.getInstances();
        if (Arrays.asList(existing).contains(inst))
        {
          return RConfigResource.getString("INSTANCE_ALREADY_EXISTS", new String[] { inst });
        }
        if (dbUtils.getInstance(node.getNonQualifiedName()) != null)
        {
          return RConfigResource.getString("INSTANCE_ALREADY_RUNNING_ON_NODE", new String[] { node.getNonQualifiedName() });
        }
        DBInstance db = _dbinstance;
        int thread = Integer.parseInt(db.getMaxThreadNumber()) + 1;
        String maxGroup = db.value("select max(group#) from v$log");
        int group = maxGroup == null ? 0 : Integer.parseInt(maxGroup.trim());
        String size = db.value("select max(bytes) from v$log");
        String logDir = db.value("select substr(member, 1, instr(member, '/', -1) - 1) from v$logfile where rownum = 1");
        String omf = db.value("select value from v$parameter where name = 'db_create_online_log_dest_1'");
        for (int k = 0; k < 2; k++)
        {
          group++;
          String spec = (omf != null && omf.trim().length() > 0) || logDir == null ? ""
            : "('" + logDir + (logDir.startsWith("+") ? "" : "/redo" + thread + "_" + group + ".log") + "') ";
          db.sql("alter database add logfile thread " + thread + " group " + group + " " + spec + "size " + size);
        }
        String undo = StorageManagement.undoTablespace(thread);
        String undoDir = db.value("select substr(file_name, 1, instr(file_name, '/', -1) - 1) from dba_data_files d, v$parameter p "
          + "where p.name = 'undo_tablespace' and d.tablespace_name = upper(p.value) and rownum = 1");
        String undoSize = db.value("select sum(bytes) from dba_data_files d, v$parameter p where p.name = 'undo_tablespace' "
          + "and d.tablespace_name = upper(p.value)");
        String dest = db.value("select value from v$parameter where name = 'db_create_file_dest'");
        String undoSpec = (dest != null && dest.trim().length() > 0) || undoDir == null ? ""
          : " datafile '" + undoDir + (undoDir.startsWith("+") ? "" : "/" + undo.toLowerCase() + ".dbf") + "'";
        db.sql("create undo tablespace " + undo + undoSpec + " size " + undoSize + " autoextend on");
        db.sql("alter database enable public thread " + thread);
        db.sql("alter system set instance_number=" + thread + " scope=spfile sid='" + inst + "'");
        db.sql("alter system set thread=" + thread + " scope=spfile sid='" + inst + "'");
        db.sql("alter system set undo_tablespace='" + undo + "' scope=spfile sid='" + inst + "'");
        String spfile = HAUtils.getInstance().getDatabaseConfigValue(dbName, "Spfile:");
        String dbs = home + File.separator + "dbs";
        if (spfile != null)
        {
          File tmp = File.createTempFile("init" + inst, ".ora");
          Files.write(tmp.toPath(), Arrays.asList("SPFILE='" + spfile + "'"), Charset.defaultCharset());
          OsUtilsBaseOPS.getOsUtilsOPS().copyFile(tmp.getPath(), node.getNonQualifiedName(), dbs + File.separator + "init" + inst + ".ora");
          tmp.delete();
        }
        InstanceEntryManipulatorOPS oratab = InstanceEntryManagerOPS.getInstanceEntryManipulator(home, false);
        String pwSource = oratab.getPasswordFile(db.getSid());
        if (new File(pwSource).isFile())
        {
          OsUtilsBaseOPS.getOsUtilsOPS().copyFile(pwSource, node.getNonQualifiedName(), oratab.getPasswordFile(inst));
        }
        oratab.addEntry(node.getNonQualifiedName(), inst, false);
        HAUtils.ToolOutput o = HAUtils.runTool(home, "srvctl", "add", "instance", "-d", dbName, "-i", inst, "-n", node.getNonQualifiedName());
        if (o.rc != 0)
        {
          throw new InvalidConfigurationException("Cannot add the instance " + inst + ": " + o.out.trim());
        }
        o = HAUtils.runTool(home, "srvctl", "start", "instance", "-d", dbName, "-i", inst);
        if (o.rc != 0)
        {
          throw new InvalidConfigurationException("Cannot start the instance " + inst + ": " + o.out.trim());
        }
        m_added = inst;
        Log.printResult(RConfigResource.getString("INSTANCE_ADDED", new String[] { inst }));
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
      return m_added == null ? NO_RETURN_VALUE : "        <Instance>" + m_added + "</Instance>\n";
    }

    protected String returnValueInText() throws Exception
    {
      return m_added == null ? "" : RConfigResource.getString("INSTANCE_ADDED", new String[] { m_added });
    }
  }
}
