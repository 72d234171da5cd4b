package oracle.sysman.si.core.utils.agent.pojo.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Keeps collection state between runs in the agent's state directory (one file per target and
 * metric, one entry a line).
 */
public final class StateFileUtils
{
  /** Request property naming the fetchlet's state directory. */
  public static final String STATE_DIR_PROP = "bean.fetchlet.context.FETCHLET_STATE_DIR";

  private StateFileUtils()
  {
  }

  /**
   * The state file of the metric for the request's target (named after the target name or, when
   * none, the dispatch URL); null when the request has no state directory.
   */
  public static String getStateFileName(Properties requestEnv, String metricName)
  {
    String dir = (requestEnv == null) ? null : requestEnv.getProperty(STATE_DIR_PROP);
    if (dir == null || dir.isEmpty())
    {
      return null;
    }
    String target = requestEnv.getProperty("TARGET_NAME");
    if (target == null)
    {
      target = requestEnv.getProperty("target.name");
    }
    if (target == null)
    {
      target = requestEnv.getProperty("dispatch.url", "unknown");
    }
    String name = (target + "_" + metricName).replaceAll("[^A-Za-z0-9._-]", "_");
    return new File(dir, name + ".state").getPath();
  }

  /** The lines of the file; an empty list when it does not exist. */
  public static List<String> readFromAgentFile(String filename) throws IOException
  {
    File f = new File(filename);
    if (!f.isFile())
    {
      return new ArrayList<String>();
    }
    return new ArrayList<String>(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
  }

  /** Replaces the file's content with the entries, one a line (written aside, then moved in place). */
  public static void writeToAgentFile(String filename, List<String> entries) throws IOException
  {
    File f = new File(filename);
    File parent = f.getAbsoluteFile().getParentFile();
    if (parent != null)
    {
      parent.mkdirs();
    }
    File tmp = new File(f.getPath() + ".tmp");
    Files.write(tmp.toPath(), entries == null ? new ArrayList<String>() : entries, StandardCharsets.UTF_8);
    Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}
