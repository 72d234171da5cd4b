package oracle.sysman.assistants.dbca.dbcx.cfgdata;

import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

/**
 * The reference to the <DatabaseSettings> tag from the input document. This
 * class extracts and stores data related by the <DatabaseSettings> tag and all
 * the children of that tag.
 */
public class DBSettings implements ConfigElement
{
  // Private data
  // Data from the 'enable' attribute of <ArchiveLogMode> tag - true if
  // archivelog mode is ON
  private boolean  archiveLogMode  = false;

  // Data from <Listeners> node
  // The comma-separated list of listener names
  private String   listeners       = null;

  // Attribute values of the <CharSets> tag -
  // The national character set of the database
  private String   nationalCharSet = null;

  // The character set of the database
  private String   dbCharset       = null;

  // The options selected in the <DatabaseOptions> tag mapped to their values if
  // any.
  private HashMap  dbOptions       = new HashMap();

  // Memory management type AMM/ASMM/MANUAL
  private String   memoryType;

  // Flag to enable typical SGA size
  private boolean  typicalSGA      = false;

  // Percentage of total physical memory
  private int memoryPercentage;

  /**
   * The start of a child of tags start event handler. This method read the data
   * from the attributes and element value of selected child tags and stores
   * that data.
   * 
   * @param uri The uri of the element
   * @param localName Simple name of the element (if namespace not supported
   *          then it maches with the qName)
   * @param qName Qualified name of the element currently starting.
   * @param attributes value of the attributes.
   * @return The current element for recognized children, otherwise null.
   */
  public ConfigElement startChild(String uri, String localName,
      String qName, Attributes attributes, String chData)
  {
    // <ArchiveLogMode> - boolean in the 'enable' attribute
    if (localName.equals("ArchiveLogMode"))
    {
      // Only a case-insensitive "true" turns archive log mode on; a missing 'enable' attribute, or
      // any other value, leaves it off.
      this.archiveLogMode = "true".equalsIgnoreCase(attributes.getValue("enable"));

      return this;
    }
    // <Listeners> - Comma-separated list of listener names
    else if (localName.equals("Listeners"))
    {
      return this;
    }
    // <CharSets>
    else if (localName.equals("CharSets"))
    {
      // Both attributes are required here, because trim() is called on the result with no null
      // check and a missing attribute fails before anything is stored.
      this.dbCharset = attributes.getValue("dbcharset").trim();
      this.nationalCharSet = attributes.getValue("ncharset").trim();

      return this;
    }
    // <DatabaseOptions> - list of params in the form op1=v1,op2=v2,op3,... OR
    // op1=v1, op2=v2 etc.
    else if (localName.equals("DatabaseOptions"))
    {
      return this;
    }
    // <MemorySettings> - memory management type, typical SGA flag and
    // optional memory percentage
    else if (localName.equals("MemorySettings"))
    {
      this.memoryType = attributes.getValue("memoryType");

      // Boolean parsing is case-insensitive and treats a missing attribute as false.
      this.typicalSGA = new Boolean(attributes.getValue("typicalSGA")).booleanValue();

      // When the attribute is absent the previous value is kept, which is 0 for a new instance.
      if (attributes.getValue("memoryPercentage") != null)
      {
        // A value that is not a decimal integer throws NumberFormatException out of the parse
        // handler.
        this.memoryPercentage = new Integer(attributes.getValue("memoryPercentage")).intValue();
      }
      return this;
    }

    // A null return marks the tag as not handled by this element.
    return null;
  }

  /**
   * Handler of the child end. Method is calles when the processing of the
   * current tag is finished. It reads the string data specific to the current
   * child element and stores it.
   * 
   * @param uri The uri of the element
   * @param localName Simple name of the element (if namespace not supported
   *          then it maches with the qName)
   * @param name Qualified name of the element currently ending.
   */
  public void endChild(String uri, String localName, String name,
      String chData)
  {
    // <Listeners>
    if (localName.equals("Listeners"))
    {
      // The raw character data is stored untrimmed, and it is null if the tag had no text.
      this.listeners = chData;
    }
    // <DatabaseOptions>
    else if (localName.equals("DatabaseOptions"))
    {
      String dbOptionsList = chData;

      // Parse the list of dbOptions
      if ((dbOptionsList != null) && (dbOptionsList.trim().length() > 0))
      {
        // Options are added to the existing map, so a second <DatabaseOptions> tag merges with the
        // first and repeated names take the later value.
        parseListParams(dbOptionsList, this.dbOptions);
      }

    }
  }

  /**
   * Get the comma-separated list of listeners from the <Listeners> node.
   */
  public String getListeners()
  {
    return this.listeners;
  }

  /**
   * Get the options from the <DatabaseOptions> node.
   * 
   * @return option names mapped to their values, or to Boolean.TRUE for
   *         options given without a value
   */
  public HashMap getDBOptions()
  {
    // This returns the live map, not a copy, so callers that change it change this object's state.
    return this.dbOptions;
  }

  /**
   * Get the enable attribute of the <ArchiveLogMode> node.
   */
  public boolean getArchiveLogMode()
  {
    return this.archiveLogMode;
  }

  /**
   * Get the dbcharset attribute of the <CharSets> node.
   */
  public String getDatabaseCharSet()
  {
    return this.dbCharset;
  }

  /**
   * Get the ncharset attribute of the <CharSets> node.
   */
  public String getNationalCharSet()
  {
    return this.nationalCharSet;
  }

  public String getMemoryManagementType()
  {
    return this.memoryType;
  }

  public boolean isTypicalSGA()
  {
    return this.typicalSGA;
  }

  public int getMemoryPercentage()
  {
    return this.memoryPercentage;
  }

  // Parse lists of the form op1=v1,op2,op3=v3, ...
  private void parseListParams(String list, HashMap listMap)
  {
    StringTokenizer tokenizer = new StringTokenizer(list, ",");
    // The token count is taken up front so the loop makes exactly one nextToken() call per entry;
    // empty entries between commas are skipped by the tokenizer.
    String[] params = new String[tokenizer.countTokens()];

    for (int i = 0; i < params.length; i++)
    {
      params[i] = tokenizer.nextToken();

      int index = params[i].indexOf("=");
      // An index of 0 ("=v") counts as no key, so the whole token, "=v", is stored with the value
      // TRUE. Example: "a=1, b" gives {"a"="1", "b"=TRUE}.
      if (index > 0)
      {
        // Keys and values in this branch are trimmed, so "a=1, b=2" stores the key "b" with the
        // value "2".
        listMap.put(params[i].substring(0, index).trim(), params[i].substring(index + 1).trim());
      }
      else
        listMap.put(params[i].trim(), Boolean.TRUE);
    }
  }

  // Constant declarations
  public static final String AMM    = "AMM";
  /**
   * These are the expected values of the memoryType attribute, but startChild does not check that
   * the attribute matches one of them.
   */
  public static final String ASMM   = "ASMM";
  public static final String MANUAL = "MANUAL";
}
