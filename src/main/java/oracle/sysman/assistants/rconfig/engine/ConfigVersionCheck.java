package oracle.sysman.assistants.rconfig.engine;

import java.util.List;

import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.XMLHelper;

import org.xml.sax.Attributes;

public class ConfigVersionCheck extends Step
{

  protected String srcHome = null;
  protected String implClass = null;
  protected String version = null;

  /**
   * This constructor initializes the ConfigVersionCheck object. It takes requestName node as a parameter.
   *
   * @param requestName
   */
  public ConfigVersionCheck(String requestName)
  {
    super(requestName);
    // The request name doubles as the fully qualified name of the class whose version is reported.
    implClass = requestName;
  }

  /**
   * Callback function that accepts the SourceDBHome node.
   * @param uri
   * @param localName
   * @param qName
   * @param attributes
   * @param chData
   * @return ConfigElement object.
   */
  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equals("SourceDBHome"))
    {
      // Marks the tag as consumed so callers do not offer it to other handlers; its text arrives
      // later in endChild.
      _isParsed = true;
      return this;
    }
    else
      return super.startChild(uri, localName, qName, attributes, chData);
  }

  /**
   * This method stores the value of the SourceDBHome tag.
   *
   * @param uri
   * @param localName
   * @param name
   * @param chData
   */
  public void endChild(String uri, String localName, String name, String chData)
  {
    if (localName.equals("SourceDBHome"))
      srcHome = chData;
  }

  /**
   * Run ConfigVersionCheck. Instantiates the request class and stores its version.
   *
   * @param warnings List collection
   * @return String object. Success or Failure.
   */
  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    try
    {
      // A blank or null class name skips the lookup and still returns SUCCESS, leaving version
      // null.
      if (implClass != null && implClass.trim().length() > 0)
      {
        Class myImpl = Class.forName(implClass);
        // Needs a public no-argument constructor and a Request subtype; any failure, including a
        // bad cast, is rethrown below with only its message.
        Request request = (Request) myImpl.newInstance();
        version = request.getVersion();
      }
    }
    catch (Exception e)
    {
      throw new InvalidConfigurationException(e.getMessage());
    }
    return SUCCESS;
  }

  /**
   * Return the XML representation of this object.
   *
   * @return String object.
   */
  public String toXML()
  {
    StringBuffer buf = new StringBuffer(8192);

    buf.append(_response.toXML());
    if (_response.getResult().equals(SUCCESS))
    {
      buf.append(XMLHelper.createStartNode("ReturnValue"));
      // Appended unescaped; a null version is written as the text "null".
      buf.append(version);
      buf.append(XMLHelper.createEndNode("ReturnValue"));
    }
    return buf.toString();
  }

  /**
   * Return the textual representation of this object.
   *
   * @return String object.
   */
  public String toText()
  {
    return version;
  }

  protected String returnValueInXML() throws Exception
  {
    // No return value
    return "";
  }
}
