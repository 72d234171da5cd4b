package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.parser.ConfigurationHandler;

/**
 * Runs an RConfig document: parses the request it holds, runs its steps, and writes the result
 * document to standard output.
 * <p>
 * Usage: RConfigEngine &lt;file.xml&gt; [-text] [-async]
 */
public class RConfigEngine
{
  /** The version of the RConfig document format this engine writes. */
  private static final String VERSION = "1.1";

  private RConfigEngine()
  {
  }

  public static String getVersion()
  {
    return VERSION;
  }

  /**
   * Parses an RConfig document into its request.
   */
  public static Request parse(InputStream in) throws Exception
  {
    SAXParserFactory f = SAXParserFactory.newInstance();
    f.setNamespaceAware(true);
    f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    SAXParser parser = f.newSAXParser();
    ConfigurationHandler handler = new ConfigurationHandler();
    parser.parse(in, handler);
    if (handler.request == null)
    {
      throw new RConfigException("The document holds no request that rconfig knows");
    }
    return handler.request;
  }

  /**
   * Runs the document of a file and returns the result document (XML, or text).
   */
  public static String run(File xml, boolean text, boolean async) throws Exception
  {
    InputStream in = new FileInputStream(xml);
    Request request;
    try
    {
      request = parse(in);
    }
    finally
    {
      in.close();
    }
    request.execute(async);
    return text ? request.toText() : request.toXML();
  }

  private static void setUpTrace()
  {
    String base = System.getenv("ORACLE_BASE");
    if (base == null)
    {
      base = System.getenv("ORACLE_HOME");
    }
    File dir = base != null ? new File(base, "cfgtoollogs" + File.separator + "rconfig")
      : new File(System.getProperty("java.io.tmpdir"));
    if (!dir.isDirectory() && !dir.mkdirs())
    {
      dir = new File(System.getProperty("java.io.tmpdir"));
    }
    String name = "rconfig_" + new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss-a").format(new Date()) + ".log";
    Trace.enableLogging(new File(dir, name).getPath());
  }

  public static void main(String[] args)
  {
    if (args.length < 1)
    {
      System.err.println("Usage: rconfig <file.xml> [-text] [-async]");
      System.exit(2);
      return;
    }
    boolean text = false;
    boolean async = false;
    for (int i = 1; i < args.length; i++)
    {
      text |= "-text".equalsIgnoreCase(args[i]);
      async |= "-async".equalsIgnoreCase(args[i]);
    }
    setUpTrace();
    try
    {
      System.out.println(run(new File(args[0]), text, async));
      System.exit(0);
    }
    catch (Exception e)
    {
      Trace.out(e);
      System.out.println("<?xml version=\"1.0\" ?>\n<RConfig version=\"" + VERSION + "\">\n  <Response>\n"
        + "    <Result code=\"1\">" + Step.EXCEPTION + "</Result>\n    <ErrorDetails>\n"
        + Response.escape(String.valueOf(e.getMessage())) + "\n    </ErrorDetails>\n  </Response>\n</RConfig>");
      System.exit(1);
    }
  }
}
