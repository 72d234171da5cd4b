package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Operating system operations on the nodes of a cluster. Remote nodes are reached through ssh
 * (user equivalence), the local node directly.
 */
public class OsUtilsOPS
{
  protected OsUtilsOPS()
  {
  }

  /**
   * Whether the node is this host (short or fully qualified name).
   */
  public static boolean isLocalNode(String node)
  {
    if (node == null || node.length() == 0)
    {
      return true;
    }
    try
    {
      String local = InetAddress.getLocalHost().getHostName();
      String shortLocal = local.indexOf('.') > 0 ? local.substring(0, local.indexOf('.')) : local;
      String shortNode = node.indexOf('.') > 0 ? node.substring(0, node.indexOf('.')) : node;
      return shortLocal.equalsIgnoreCase(shortNode) || "localhost".equalsIgnoreCase(node);
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /**
   * Runs a command on a node and returns its output: directly on the local node, through ssh on
   * the others.
   */
  public String runOnNode(String node, String[] cmd) throws IOException
  {
    OsUtils os = OsUtilsBase.getOsUtils();
    if (isLocalNode(node))
    {
      return os.execProgNReturnOutput(cmd, null);
    }
    StringBuilder remote = new StringBuilder();
    for (String c : cmd)
    {
      remote.append(' ').append('\'').append(c.replace("'", "'\\''")).append('\'');
    }
    return os.execProgNReturnOutput(new String[] { "ssh", "-o", "BatchMode=yes", node, remote.toString().trim() }, null);
  }

  /**
   * Checks that every node can be reached without a password (user equivalence).
   *
   * @throws ClusterException naming the nodes that cannot be reached
   */
  public void validateUserEquivalence(String[] nodes) throws ClusterException
  {
    StringBuilder failed = new StringBuilder();
    if (nodes != null)
    {
      for (String node : nodes)
      {
        if (isLocalNode(node))
        {
          continue;
        }
        try
        {
          int rc = OsUtilsBase.getOsUtils().execProg(new String[] { "ssh", "-o", "BatchMode=yes", node, "true" }, null);
          if (rc != 0)
          {
            failed.append(failed.length() > 0 ? ", " : "").append(node);
          }
        }
        catch (IOException e)
        {
          Trace.out("OsUtilsOPS: " + e.getMessage());
          failed.append(failed.length() > 0 ? ", " : "").append(node);
        }
      }
    }
    if (failed.length() > 0)
    {
      throw new ClusterException("User equivalence is not set up for node(s): " + failed);
    }
  }

  /**
   * Deletes a file on a node.
   */
  public boolean deleteFile(String node, String file)
  {
    if (file == null)
    {
      return false;
    }
    if (isLocalNode(node))
    {
      return new File(file).delete();
    }
    try
    {
      runOnNode(node, new String[] { "rm", "-f", file });
      return true;
    }
    catch (IOException e)
    {
      Trace.out("OsUtilsOPS: cannot delete " + file + " on " + node + ": " + e.getMessage());
      return false;
    }
  }

  /**
   * Whether a file exists on a node.
   */
  public boolean fileExists(String node, String file)
  {
    if (isLocalNode(node))
    {
      return new File(file).exists();
    }
    try
    {
      String out = runOnNode(node, new String[] { "/bin/sh", "-c", "test -e '" + file.replace("'", "'\\''") + "' && echo YES" });
      return out != null && out.contains("YES");
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /**
   * Creates a directory (and its parents) on a node.
   */
  public boolean createDir(String node, String dir)
  {
    if (isLocalNode(node))
    {
      File f = new File(dir);
      return f.isDirectory() || f.mkdirs();
    }
    try
    {
      runOnNode(node, new String[] { "mkdir", "-p", dir });
      return true;
    }
    catch (IOException e)
    {
      Trace.out("OsUtilsOPS: cannot create " + dir + " on " + node + ": " + e.getMessage());
      return false;
    }
  }

  /**
   * Copies a local file to the same or another path on a node.
   */
  public boolean copyFile(String localFile, String node, String remoteFile)
  {
    try
    {
      if (isLocalNode(node))
      {
        if (!new File(localFile).getCanonicalPath().equals(new File(remoteFile).getCanonicalPath()))
        {
          java.nio.file.Files.copy(new File(localFile).toPath(), new File(remoteFile).toPath(),
              java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return true;
      }
      int rc = OsUtilsBase.getOsUtils().execProg(new String[] { "scp", "-o", "BatchMode=yes", localFile, node + ":" + remoteFile }, null);
      return rc == 0;
    }
    catch (IOException e)
    {
      Trace.out("OsUtilsOPS: cannot copy " + localFile + " to " + node + ": " + e.getMessage());
      return false;
    }
  }
}
