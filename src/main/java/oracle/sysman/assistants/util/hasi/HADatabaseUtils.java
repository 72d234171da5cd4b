package oracle.sysman.assistants.util.hasi;

import java.net.InetAddress;
import java.util.Vector;

import oracle.cluster.database.StartOptions;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.DatabaseException;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;

/**
 * A database resource of the 11.2 and later clusterware (cluster database or Oracle Restart
 * database).
 */
public class HADatabaseUtils extends ClusterDatabaseUtils
{
  private final Version m_haVersion;

  public HADatabaseUtils(String dbUniqueName)
  {
    this(dbUniqueName, null);
  }

  public HADatabaseUtils(String dbUniqueName, Version version)
  {
    super(dbUniqueName);
    m_haVersion = version;
  }

  public Version getVersion()
  {
    return m_haVersion != null ? m_haVersion : super.getVersion();
  }

  public boolean isDataBaseExist()
  {
    return isExists();
  }

  /**
   * Whether the resource is a cluster database (RAC or RAC One Node) rather than a single
   * instance one.
   */
  public boolean isClusteDB()
  {
    String type = HAUtils.getInstance().getDatabaseConfigValue(resourceName(), "Type:");
    return type != null && type.toUpperCase().startsWith("RAC");
  }

  /**
   * @throws NotExistsException when the database resource does not exist
   */
  public String[] getNodeNames() throws NotExistsException, DatabaseException
  {
    if (!isExists())
    {
      throw new NotExistsException("Database " + m_dbName + " does not exist");
    }
    return getNodes();
  }

  /**
   * The instance that runs on this host, or null.
   */
  public String getLocalInstanceName()
  {
    try
    {
      return getInstance(InetAddress.getLocalHost().getHostName());
    }
    catch (java.io.IOException e)
    {
      return null;
    }
  }

  public boolean isInstanceRunning(String instance)
  {
    return isRunning(instance);
  }

  public void start(StartOptions[] options) throws AlreadyRunningException, CompositeOperationException
  {
    translate(new Runnable()
    {
      public void run()
      {
        HADatabaseUtils.super.start(mode(options));
      }
    });
  }

  public void start()
  {
    start((StartOptions[]) null);
  }

  public void startInstance(String instance, Vector options)
  {
    final StartOptions[] opts = options == null ? null : (StartOptions[]) options.toArray(new StartOptions[0]);
    translate(new Runnable()
    {
      public void run()
      {
        HADatabaseUtils.super.startInstance(instance, mode(opts));
      }
    });
  }

  public void startInstance(String instance)
  {
    startInstance(instance, (Vector) null);
  }

  public void stop() throws AlreadyStoppedException, CompositeOperationException
  {
    translate(new Runnable()
    {
      public void run()
      {
        HADatabaseUtils.super.stop();
      }
    });
  }

  private static String mode(StartOptions[] options)
  {
    if (options != null)
    {
      for (StartOptions o : options)
      {
        if (o == StartOptions.MOUNT)
        {
          return "mount";
        }
      }
    }
    return null;
  }

  /**
   * Turns the srvctl failures into the clusterware exceptions: already running, already stopped,
   * or a failed operation.
   */
  private static void translate(Runnable op)
  {
    try
    {
      op.run();
    }
    catch (DatabaseException e)
    {
      String msg = e.getMessage() == null ? "" : e.getMessage();
      if (msg.contains("already running") || msg.contains("CRS-5702"))
      {
        throw new AlreadyRunningException(msg, e);
      }
      if (msg.contains("not running") || msg.contains("CRS-2500") || msg.contains("already stopped"))
      {
        throw new AlreadyStoppedException(msg, e);
      }
      throw new CompositeOperationException(msg, e);
    }
  }
}
