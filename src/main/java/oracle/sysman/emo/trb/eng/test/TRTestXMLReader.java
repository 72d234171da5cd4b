package oracle.sysman.emo.trb.eng.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilClientInputException;
import oracle.sysman.emo.cmu.CMUtilIntKOrMDiffValue;
import oracle.sysman.emo.cmu.CMUtilIntUnlimDiffValue;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngLOBColumn;
import oracle.sysman.emo.trb.eng.TREngObject;
import oracle.sysman.emo.trb.eng.TREngObjectReorg;
import oracle.sysman.emo.trb.eng.TREngPartition;
import oracle.sysman.emo.trb.eng.TREngStorage;
import oracle.sysman.emo.trb.eng.TREngSubpartition;
import oracle.sysman.emo.trb.eng.TREngTablespaceReorg;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class reads in an XML file representing an object reorganization (TREngObjectReorg)
 * or a tablespace reorganization (TREngTablespaceReorg) and generates an object
 */
public class TRTestXMLReader
{
  
  // The harness for testing
  private TRTestHarness    m_harness      = null;
  private XMLDocument      m_reorgXML     = null;
  private XMLDocument      m_optXML       = null;
      
  private TRDBAccess       m_DBAccess    = null;
  

  /**
   * Create an object to read an XML  file
   * @param theHarness the harness for testing
   * @param xml the XMLDocument to read
   * @param dba the DBAccess to use
   */
  public TRTestXMLReader(TRTestHarness theHarness, XMLDocument xml, TRDBAccess dba)
  {
      m_harness     = theHarness;
      m_reorgXML    = xml;
      
      m_DBAccess    = dba;
  }

  /**
   * Create an object to read an XML file
   * @param theHarness the harness for testing
   * @param testFile the File containing the XML definition of a reorganization
   * @param dba the DBAccess to use
   */
  public TRTestXMLReader(TRTestHarness theHarness, File testFile, TRDBAccess dba)
  {
      m_harness     = theHarness;
      m_reorgXML    = parserXML(testFile);
      
      m_DBAccess    = dba;
  }
  
  /**
   * Create an object to read an XML file
   * @param theHarness the harness for testing
   * @param testFile the File containing the XML definition of a reorganization
   * @param optFile the File containing the XML definition of a reorg options
   * @param dba the DBAccess to use
   */
  public TRTestXMLReader(TRTestHarness theHarness, File testFile, File optFile, TRDBAccess dba)
  {
      m_harness     = theHarness;
      m_reorgXML    = parserXML(testFile);
      m_optXML      = parserXML(optFile);
      
      m_DBAccess    = dba;
  }
  
  /**
 * Create an object to read an XML file
 */
public TRTestXMLReader()
  {
  }

  /**
   * Set the reorg options file
   * @param optFile The option file for the reorganization.
   */
  public void setOptionsXML(File optFile)
  {
      // A null file keeps whatever options document was set before.
      if (optFile != null)
          m_optXML = parserXML(optFile);
  }

  /**
   * Reads a XML file and generates an object reorganization
   * @return the TREngObjectReorg, or TREngTablespaceReorg object represented in the XML
   * @throws CMUtilClientInputException if input data is wrong
   * @throws CMUtilAssertionException if input data is wrong
   * @throws IOException if unable to read input
   */
  TREngTurboReorg readTest() throws CMUtilClientInputException, CMUtilAssertionException, IOException
  {
    TREngTurboReorg tr = null;
    try
    {
      // The reorg document must contain a REORG_BODY element; without one, item(0) is null and the
      // call fails with a NullPointerException, which is not caught below.
      NamedNodeMap map = m_reorgXML.getElementsByTagName("REORG_BODY").item(0).getAttributes();
      String testType = null;
      if((map != null) && (map.getNamedItem("type") != null))
        testType = map.getNamedItem("type").getNodeValue();
      
      // Any type other than TABLESPACE, compared ignoring case, and a missing type attribute, both
      // build an object reorganization.
      if ((testType != null) && (testType.equalsIgnoreCase("TABLESPACE")))
      {
          TREngTablespaceReorg tsr = new TREngTablespaceReorg(m_DBAccess,
                                                              Locale.getDefault(),
                                                              m_harness.getDBName(),
                                                              m_harness.getDBUser());
          buildTablespaceReorg(tsr);
          tr = tsr;
      }
      else
      {
          TREngObjectReorg or = new TREngObjectReorg(m_DBAccess,
                                                     Locale.getDefault(),
                                                     m_harness.getDBName(),
                                                     m_harness.getDBUser());
          buildObjectReorg(or);
          tr = or;
      }
      
      // The property may be unset, in which case null is passed through.
      tr.setXSLRoot(System.getProperty("WEB_INF_ROOT"));
    }
    catch (CMUtilClientInputException e )
    {
      // Input errors are printed and rethrown so the caller still sees the failure; other
      // exceptions pass through without the message.
      System.out.println("Error in test file: " + e.getMessage());
      throw e;
    }
    return tr;
  }

  /**
   * Parses the file and returns the XMLDocument
   *@param file The file to parse.
   *@return the parsed XMLDocument, or null if parsing failed
   */
  public static XMLDocument parserXML(File file)
  {
    // Any failure, including a missing file, is printed and turns into a null document rather than
    // an exception. A constructor given such a file keeps the null document, and reading it later
    // fails.
    FileInputStream in = null;
    try
    {
      DOMParser dom = new DOMParser();
      // Whitespace-only text is dropped so child lists hold mostly elements, but loops below still
      // test node names rather than assume positions.
      dom.setPreserveWhitespace(false);
      in = new FileInputStream(file);
      dom.parse(in);
      return dom.getDocument();
    } 
    catch (Exception e)
    {
      System.out.println("Exception while parsing the file " + file.toString());
      System.out.println(e);
      return null;
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
        }
      }
    }
  }
  

  /**
   * Fills an scheduled turbo reorg bean with info from XML file
   * @param tsr the TREngTablespaceReorg object to be generated
   * @throws CMUtilClientInputException if input data is wrong
   * @throws CMUtilAssertionException if input data is wrong
   * @throws IOException if unable to read input
   */
  private void buildTablespaceReorg(TREngTablespaceReorg tsr) 
      throws CMUtilClientInputException, CMUtilAssertionException, IOException
  {
    NodeList nodeList = null;
    
    // When an options document is present, its REORG_OPTIONS fully replace those in the reorg
    // document; the two are never merged.
    if( m_optXML != null)
      nodeList = m_optXML.getElementsByTagName("REORG_OPTIONS");
    else
      nodeList = m_reorgXML.getElementsByTagName("REORG_OPTIONS");
    
    for (int i=0;i< nodeList.getLength();i++)
    {
      NodeList options = ((XMLElement) nodeList.item(i)).getChildNodes();
      for (int j = 0; j < options.getLength(); j++)
      {
        if (options.item(j).getNodeName().equals("OPTION"))
        {
          // Each OPTION must have a text child; an empty OPTION element fails with a
          // NullPointerException.
          String optionName = options.item(j).getFirstChild().getNodeValue();
          // RENAME_TABLESPACE is handled only for tablespace reorganizations; every other option
          // goes through the shared handler.
          if (optionName.equals("RENAME_TABLESPACE"))
          {
            tsr.setUseRenameTablespace(true);
          }
          else setCommonOption (optionName, tsr);
        }
        if (options.item(j).getNodeName().equals("SESSION_PARAMS"))
             setSessionParams(options.item(j).getChildNodes(), tsr);
      } //end of for j
    }  //end of for i
    
    
    nodeList = m_reorgXML.getElementsByTagName("TABLESPACE");
    // Only the first TABLESPACE element is read, and the document must have one.
    NodeList options = ((XMLElement) nodeList.item(0)).getChildNodes();
    for (int j = 0; j < options.getLength(); j++)
    {
        if (options.item(j).getNodeName().equals("NAME"))
        {
            String targetTS = options.item(j).getFirstChild().getNodeValue();
            tsr.setTargetTablespace(targetTS);
        }
        else if (options.item(j).getNodeName().equals("OPTION"))
        {
          String option = options.item(j).getFirstChild().getNodeValue(); 
          
          // Options are matched by substring, so the first test that finds its text decides the
          // branch.
          if (option.indexOf("LOCAL_MGMT") >= 0 )
              tsr.setLocalExtentManagement();
          else if (option.indexOf("EXTENT_MGMT") >= 0 ) 
          {
              // Values other than AUTOALLOCATE and UNIFORM are ignored silently, unlike the unit
              // option below.
              String str = getValue(option);
              if (str.equals("AUTOALLOCATE"))
              {
                  tsr.setLocalExtentManagementType(1);
              }
              else if (str.equals("UNIFORM"))
              {
                  tsr.setLocalExtentManagementType(2);
              }
          }
          else if (option.indexOf("SEGMENT_MGMT") >= 0 ) 
          {
              String str = getValue(option);
              // Note the codes are reversed from the extent case: AUTO maps to 2 and MANUAL to 1.
              if (str.equals("AUTO"))
              {
                  tsr.setSegmentManagementType(2);
              }
              else if (str.equals("MANUAL"))
              {
                  tsr.setSegmentManagementType(1);
              }
          }
          else if (option.indexOf("UNIFORM_EXTENT_SIZE") >= 0 ) 
          {
              tsr.setUniformExtentSize(parseInteger(getValue(option)));
          }
          else if (option.indexOf("UNIFORM_EXTENT_UNIT") >= 0 ) 
          {
              // 1 = bytes, 2 = kilobytes, 3 = megabytes
              String unit = getValue(option);
              if (unit.equals("B"))
                  tsr.setUniformExtentUnit(1);
              else if (unit.equals("K"))
                  tsr.setUniformExtentUnit(2);
              else if (unit.equals("M"))
                  tsr.setUniformExtentUnit(3);
              else 
                  throw new CMUtilClientInputException("Expected unit B, K or M, got: "+unit);
          }
        } // end of else if
    }// end fo for j
    
  }
  
  /**
   * Fills an scheduled turbo reorg bean with info from XML file
   * @param or the TREngObjectReorg object to be generated
   * @throws CMUtilClientInputException if input data is wrong
   * @throws CMUtilAssertionException if input data is wrong
   * @throws IOException if unable to read input
   */
  private void buildObjectReorg(TREngObjectReorg or) 
      throws CMUtilClientInputException, CMUtilAssertionException, IOException
  {
    
    new TREngStorage();
    // Every storage block found is applied in turn, so with several blocks the last one wins.
    NodeList nodeList = m_reorgXML.getElementsByTagName("TABLE_STORAGE");
    for (int i=0;i< nodeList.getLength();i++)
    {
      NodeList options = ((XMLElement) nodeList.item(i)).getElementsByTagName("OPTION");
      or.setTableStorage(getStorageBlock(options));
    }
    nodeList = m_reorgXML.getElementsByTagName("INDEX_STORAGE");
    for (int i=0;i< nodeList.getLength();i++)
    {
      NodeList options = ((XMLElement) nodeList.item(i)).getElementsByTagName("OPTION");
      or.setIndexStorage(getStorageBlock(options));
    }
    
    // Options from the separate options document take precedence over those in the reorg document,
    // exactly as for tablespace reorganizations.
    if( m_optXML != null)
      nodeList = m_optXML.getElementsByTagName("REORG_OPTIONS");
    else
      nodeList = m_reorgXML.getElementsByTagName("REORG_OPTIONS");
    
    for (int i=0;i< nodeList.getLength();i++)
    {
      NodeList options = ((XMLElement) nodeList.item(i)).getChildNodes();
      for (int j = 0; j < options.getLength(); j++)
      {
        if (options.item(j).getNodeName().equals("OPTION"))
            setCommonOption(options.item(j).getFirstChild().getNodeValue(), or);
        if (options.item(j).getNodeName().equals("SESSION_PARAMS") )
             setSessionParams(options.item(j).getChildNodes(),or);
      }
    }
    //get object blocks within <TABLE>,<INDEX> & <CLUSTER>
    
    // Do the reorganization objects
    // Get all the <TABLE>
    nodeList = m_reorgXML.getElementsByTagName("TABLE");
    // Objects are added in a fixed order, all tables, then indexes, then clusters, each group in
    // document order.
    Vector reorgObjects = new Vector();
    for (int i = 0; i < nodeList.getLength(); i++)
    {
        // getElementsByTagName searches the whole document, so nested TABLE elements anywhere are
        // picked up too.
        reorgObjects.addElement( this.getObjectBlock(13,nodeList.item(i)));
    }

    // Get all the <INDEX>
    nodeList = m_reorgXML.getElementsByTagName("INDEX");
    for (int i = 0; i < nodeList.getLength(); i++)
    {
        reorgObjects.addElement(getObjectBlock(4, nodeList.item(i)));
    }
    // Get all the <Cluster>
    nodeList = m_reorgXML.getElementsByTagName("CLUSTER");
    for (int i = 0; i < nodeList.getLength(); i++)
    {
      reorgObjects.addElement(getObjectBlock(0,nodeList.item(i)));
    }
    or.setReorgObjects(reorgObjects);
  }
  
  
  
  
  // <STORAGE>
  //   <OPTION>TABLESPACE INDXT</OPTION>
  //   <OPTION>EXTENT_PARAMETERS_FROM INDEX</OPTION>
  // </STORAGE>
  /**
   * Returns the TREngStorage from a NodeList of STORAGE XML block 
   * @param options the STORAGE XML block
   * @return TREngStorage from XML block 
   * @throws CMUtilClientInputException if input data is wrong
   * @throws CMUtilAssertionException if input data is wrong
   * @throws IOException if unable to read input
   */
  private TREngStorage getStorageBlock(NodeList options)
      throws CMUtilClientInputException, CMUtilAssertionException, IOException
  {
    TREngStorage storage = new TREngStorage();
    for (int j = 0; j < options.getLength(); j++)
    {
      // Empty OPTION elements, and those whose first child is not text, are skipped rather than
      // rejected.
      if (options.item(j).getFirstChild() != null && options.item(j).getFirstChild().getNodeType() == Node.TEXT_NODE)
      {
          String option = options.item(j).getFirstChild().getNodeValue(); 
          // Options are matched by substring in this fixed order, so an earlier test wins over any
          // later name that contains the same text; reordering these branches changes which setter
          // runs.
          if (option.indexOf("TABLESPACE") >= 0 )
              storage.setTablespace(getValue(option));
          
          else if (option.indexOf("EXTENT_PARAMETERS_FROM") >= 0 ) 
          {
              throw new CMUtilClientInputException("EXTENT_PARAMETERS_FROM not currently supported");
          }
          
          else if (option.indexOf("INITIAL") >= 0 ) 
          {
              storage.setInitialExtent(getScaledInteger(option));
          }
          // "MINEXTENTS" contains "NEXT" and is handled below
          else if (option.indexOf("NEXT") >= 0 && option.indexOf("MINEXTENTS") < 0 ) 
          {
              storage.setNextExtent(getScaledInteger(option));
          }
          else if (option.indexOf("PCTINCREASE") >= 0 ) 
          {
              storage.setPercentIncrease(parseInteger(getValue(option)));
          }
          else if (option.indexOf("MINEXTENTS") >= 0 ) 
          {
              storage.setMinExtents(parseInteger(getValue(option)));
          }
          else if (option.indexOf("MAXEXTENTS") >= 0 ) 
          {
              storage.setMaxExtents(getIntegerOrUnlimited(getValue(option)));
          }
          else if (option.indexOf("FREELISTS") >= 0 ) 
          {
              storage.setFreelists(parseInteger(getValue(option)));
          }
          else if (option.indexOf("FREELIST_GROUPS") >= 0 ) 
          {
              storage.setFreelistGroups(parseInteger(getValue(option)));
          }
          else if (option.indexOf("PCTFREE") >= 0 ) 
          {
              storage.setPercentFree(parseInteger(getValue(option)));
          }
          else if (option.indexOf("PCTUSED") >= 0 ) 
          {
              storage.setPercentUsed(parseInteger(getValue(option)));
          }
          else if (option.indexOf("INITRANS") >= 0 ) 
          {
              storage.setIniTrans(parseInteger(getValue(option)));  
          }
          else if ( option.indexOf("MAXTRANS") >= 0 ) 
          {
              storage.setMaxTrans(parseInteger(getValue(option)));
          }
          else if (option.indexOf("COMPRESSION_PREFIX_LENGTH") >= 0 ) 
          {
              storage.setCompressionPrefixLength(parseInteger(getValue(option)));
          }
          else if (option.indexOf("PCTTHRESHOLD") >= 0 ) 
          {
              storage.setPercentThreshold(parseInteger(getValue(option)));
          }
          else if ( option.indexOf("INCLUDING_COLUMN") >= 0 ) 
          {
              storage.setIncludingColumn(getValue(option));
          }
          else if ( option.indexOf("CHUNK") >= 0 ) 
          {
              storage.setChunk(parseInteger(getValue(option)));
          }
          else if ( option.indexOf("PCTVERSION") >= 0 ) 
          {
              storage.setPercentVersion(parseInteger(getValue(option)));
          }
          else if ( option.indexOf("SIZE") >= 0 ) 
          {
              storage.setSize(getScaledInteger(option));
          }
          else if ( option.indexOf("NO ") >= 0)
          {
              setNegateableStorageItem(storage, getValue(option), false);
          }  
          else 
          {
              // Any text that matched nothing above must be a bare flag name such as
              // "COMPRESSION_ENABLED", which is set to true; anything else is rejected.
              setNegateableStorageItem(storage, option, true);
          }  
      } 
    }
    return storage;
  }
  
  /**
   * Returns the value string of a sting that uses default delimiter
   * @param option the string to be parsed
   * @return String representing value 
   */
  private String getValue (String option)
  {
    // The value is the second space-separated token, e.g. "TABLESPACE INDXT" gives "INDXT".
    return getValue(option,2);
  }
  
  /**
   * Returns the value string of a sting that uses the delimiter
   * @param option the string to be parsed
   * @param index Integer representing position
   * @return String representing value 
   */
  private String getValue (String option, int index)
  {
      // Get the value of the option. Format is "OPTION VALUE"
      // StringTokenizer breaks the string into tokens ("OPTION VALUE")
      // If it is like  "OPTION1 Value1 OPTION2 Value2" Need to use second nextToken
      StringTokenizer st = new StringTokenizer(option," ");
      String value =null;
      int i=0;
      while (st.hasMoreTokens())
      {
        value=st.nextToken();
        i++;
        // Tokens are counted from 1 and split on single spaces only, so index 2 is the value in
        // "OPTION VALUE" and index 3 the next word; null is returned when the option has fewer
        // tokens.
        if (i==index) return value;
      }
      return null;
  }
  
  /**
   * Utility method to set storage options that can be preceded by "NO ", i.e.
   * STORE_IN_ROW and COMPRESSION_ENABLED, to the given value.
   * @param storage the storage to modify
   * @param itemType the name of the storage option
   * @param value the value to set
   * @throws CMUtilClientInputException if storage option is unknown
   */
  private void setNegateableStorageItem(TREngStorage storage, 
                                        String itemType, boolean value) 
      throws CMUtilClientInputException
  {
      if (itemType.equals("COMPRESSION_ENABLED"))
          storage.setCompressionEnabled( value);
      else if (itemType.equals("STORE_IN_ROW"))
          storage.setStoreInRow( value);
      else 
      {
          throw new CMUtilClientInputException("Unrecognized storage option: "+itemType);
      }
  }
  
  /**
   * Set attributes of the TREngTurboReorg object from an option string. The  
   * option value is usually  placed after space as in ONLINE or PARALLEL
   * or NOLOGGING Indexes. Unknown options are ignored.
   * @param optionName a option String from REORG_OPTIONS >> OPTION
   * @param tr a TREngTurboReorg object to be modified according to option
   * @throws CMUtilClientInputException if an option value is invalid
   */
  private void setCommonOption(String optionName, TREngTurboReorg tr) throws CMUtilClientInputException, IOException
  {
    // Options are matched by substring in this order, so the first branch whose text occurs
    // anywhere in the option wins; unmatched options are ignored.
    if (optionName.indexOf("SCRATCH_TS") >=0)
    {
      tr.setScratchTablespace(getValue(optionName));
    }
    else if (optionName.indexOf("ONLINE") >= 0)
    {
      tr.setOnlineReorganization(true);
      // Written with the constant first so an ONLINE option with no second token leaves the rowid
      // method unset instead of failing.
      if( "ROWID".equals(getValue(optionName)) )
          tr.setOnlineRowidMethod(true);
    }
    else if (optionName.indexOf("PARALLEL") >= 0)
    {
      tr.setParallelExecution(true);
      String pDegree = getValue(optionName);
      // A bare "PARALLEL" enables parallel execution without setting a degree; "PARALLEL 4" also
      // sets degree 4.
      if( null != pDegree )
      {
          tr.setParallelDegree( parseInteger(pDegree));
      }
    }
    else if (optionName.indexOf("NOLOGGING") >= 0)
    {
      // Only the exact form "NOLOGGING INDEX" is accepted; a missing second token is reported as
      // "got: null".
      String value = getValue(optionName);
      if (value != null && value.equals("INDEX"))
        tr.setNologging(true);
      else
        throw new CMUtilClientInputException ("Expected INDEX keyword, got: "+value);
    } 
    else if (optionName.equals("NO_FAILURE_PREDICTION"))
    {
        tr.setFailurePrediction(false);
    }  
    else if(optionName.equals("NO_COMMIT_INTERVAL"))
    {
        tr.setCommitInterval(0);
    }
    else if(optionName.indexOf("COMMIT_INTERVAL") >= 0)
    {
        tr.setCommitInterval(parseInteger(getValue(optionName)));
    }
    else if(optionName.indexOf("REGEN_STATS") >= 0)
    {
        // If it is REGEN_STATS got the format REGEN_STATS <valueTag> <value>
        // For example REGEN_STATS  SAMPLE_SIZE DEFAULT
        tr.setRegenerateCBOStats(true);
        // The second token picks the statistics mode; a bare "REGEN_STATS" has no second token and
        // fails here on a null value.
        String regenStatsType = getValue(optionName);
        if (regenStatsType.indexOf("COMPUTE") >=0)
        {
            // -2 = compute statistics
            tr.setCBOStatsSampleSize(-2);
        }
        else if (regenStatsType.indexOf("SAMPLE_SIZE") >=0)
        {
            // The sample size is the third token, e.g. "REGEN_STATS SAMPLE_SIZE 25" gives 25 and
            // "REGEN_STATS SAMPLE_SIZE DEFAULT" gives -1. A missing third token fails on a null
            // value.
            String sValue = getValue(optionName,3);
            if (sValue.equals("DEFAULT"))
                // -1 = default sample size
                tr.setCBOStatsSampleSize(-1);
            else
            {
                int intValue = parseInteger(sValue);
                tr.setCBOStatsSampleSize(intValue);
            }
        }
        else throw new CMUtilClientInputException ("Unexpected regen_stats type: "+regenStatsType); 
    }
  }
  
  
  /**
   * Set session parameters of the TREngTurboReorg object from 
   * SESSION_PARAMS NodeList in XML block
   * @param sessionParams the list of parameter ot the SESSION_PARAMETER
   * @param tr a TREngTurboReorg object to be modified according to params in list
   */ 
  private void setSessionParams(NodeList sessionParams, TREngTurboReorg tr)
  {
      Vector params = new Vector();
      for (int i = 0; i < sessionParams.getLength(); i++)
      {
          // Only PARAM children count; their text is kept in document order and passed on as one
          // list, which replaces any earlier list.
          if (sessionParams.item(i).getNodeName().equals("PARAM"))
            params.addElement(sessionParams.item(i).getFirstChild().getNodeValue());
      }
      tr.setSessionParameters(params);
  }
  
  /**
   * Creates an CMUtilIntKOrMDiffValue object from StringToken
   * @param str token to be parsed and placed in CMUtilIntKOrMDiffValue
   * @return CMUtilIntKOrMDiffValue
   * @throws CMUtilClientInputException The supplied value is not a valid int
   * @throws CMUtilAssertionException An assertion failure occurred in a CMUtil method
   * @throws IOException Unable to read input
   */
  private CMUtilIntKOrMDiffValue getScaledInteger(String str)
      throws CMUtilClientInputException, CMUtilAssertionException, IOException
  {
    // scale: 1 = units, 2 = kilo, 3 = mega
    int scale=1;
    // If it is like "OPTION 10 M" need to parse it differently.
    String unit =null;
    int val=0,unitPos=-1;
    // Get the value of the option. Format is "OPTION VALUE Unit"
    StringTokenizer st = new StringTokenizer(str," ");
    // Options with fewer than two tokens leave the value at 0 and the scale at 1 instead of
    // failing.
    if (st.countTokens() >= 2) {
      // use the second nextToken(0 is the key)
      st.nextToken();
      String s1 =st.nextToken();
      unitPos = -1;
      // A unit letter counts only after at least one character (index > 0), so "10K" gives value
      // 10 with scale 2 and "5M" gives 5 with scale 3, while a value starting with the letter is
      // parsed whole and fails as a non-integer.
      if ((unitPos = s1.lastIndexOf('K')) > 0)
        scale = 2;
      else if ((unitPos = s1.lastIndexOf('M')) > 0)
        scale = 3;
      // With no unit letter the whole second token must be an integer; otherwise the digits before
      // the letter are parsed, e.g. "INITIAL 64K" becomes 64 at kilo scale.
      val = (unitPos == -1 ? parseInteger(s1) : parseInteger(s1.substring(0, unitPos)));
    }
    if (unitPos == -1 && new StringTokenizer(str," ").countTokens() > 2){
      //scale is on third nextToken
      unit=st.nextToken();
      if (unit != null)
        if (unit.equals("K"))
          scale = 2;
        else if(unit.equals("M"))
          scale = 3;
        else throw new CMUtilClientInputException ("Expected scaled integer unit K or M, got: "+unit);
    }
    return new CMUtilIntKOrMDiffValue(val,scale);
  }
  
  /**
   * Creates an CMUtilIntUnlimDiffValue object from StringToken
   * @param value token to be parsed and placed in CMUtilIntUnlimDiffValue
   * @return CMUtilIntUnlimDiffValue
   * @throws CMUtilClientInputException The supplied String could not be parsed
   * @throws CMUtilAssertionException An assertion failure occurred in a CMUtil method
   * @throws IOException Unable to read input
   */
  private CMUtilIntUnlimDiffValue getIntegerOrUnlimited(String value)
      throws CMUtilClientInputException, CMUtilAssertionException, IOException
  {
    int iVal=0;
    boolean unlimited=false;
    // Only the exact upper-case word UNLIMITED is accepted; the stored number is then left at 0
    // and the unlimited flag set.
    if (value.equals("UNLIMITED"))
      unlimited = true;
    else 
    {
      try
      {
        iVal = Integer.parseInt(value);
      }
      catch (NumberFormatException e )
      {
        throw new CMUtilClientInputException ("Expected integer or UNLIMITED, got: "+value);
      }
    }
    CMUtilIntUnlimDiffValue dv= new CMUtilIntUnlimDiffValue(iVal);
    if (unlimited)
      dv.setUnlimited();
    return dv;
  }
  
  /**
   * Casts a string to an integer value
   * @param value String to be casted
   * @return the integer 
   * @throws CMUtilClientInputException The supplied value is not a valid int
   * @throws IOException Unable to read input
   */
  private int parseInteger(String value) 
     throws CMUtilClientInputException, IOException
  {
    int intV=0;
    try
    {
      // A null value also throws NumberFormatException here, so it is reported as "got: null"
      // instead of escaping as a different exception.
      intV = Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      throw new CMUtilClientInputException("Expected integer, got: "+value);
    }
    return intV;
  } 
  
  
  
  /**
   * Method to create a TREngObject from a table block in the XML file.
   * First figure out OBJECT XML block in XML file to get the name of object
   * Then parse STORAGE and PARTITION XML blocks
   * 
   * @return a TREngObject that represents the table block in the XML file
   * @param type the type of the object
   * @param objectNode The node in the XML file that represents the object
   * @throws CMUtilClientInputException if input data is wrong
   * @throws CMUtilAssertionException if input data is wrong
   * @throws IOException if unable to read input
   */
   private TREngObject getObjectBlock(int type, Node objectNode)
       throws CMUtilClientInputException, 
              CMUtilAssertionException, 
              IOException
  {
    TREngObject obj = null;
    NodeList list = objectNode.getChildNodes();
    String schema = null;
    String name = null;
    for (int i = 0; i < list.getLength(); i++)
    {
      // If a tag appears more than once, the last occurrence wins.
      if (list.item(i).getNodeName().equals("SCHEMA"))
        schema = list.item(i).getFirstChild().getNodeValue();
      if (list.item(i).getNodeName().equals("NAME"))
        name = list.item(i).getFirstChild().getNodeValue();
    }
    // This fails only when both are missing; an object with just a schema or just a name is still
    // built with a null for the other.
    if (schema == null && name == null)
      throw new CMUtilClientInputException("Schema or Name missing in the table block");
    obj = new TREngObject(type,schema,name);
    // A second pass is needed because the object must exist before its children can be attached;
    // child order does not matter.
    for (int i = 0; i < list.getLength(); i++)
    {
      Node node = list.item(i);
      if (node.getNodeName().equals("STORAGE"))
      {
        obj.setStorage(getStorageBlock(node.getChildNodes()));
      }
      else if (node.getNodeName().equals("PARTITION"))
      {
        fillInPartition(obj,node.getChildNodes());      
      }
      else if (node.getNodeName().equals("LOB_COLUMN"))
      {
          TREngLOBColumn lc = fillInLOBColumn(node.getChildNodes());
          // The column is registered on the object by name, with its storage.
          obj.findLOBColumn(lc.getColumnName(), true).setStorage(lc.getStorage());
      }
      else if (node.getNodeName().equals("OVERFLOW_SEGMENT"))
      {
          obj.setOverflowStorage(getOverflowSegmentStorage(node.getChildNodes()));
          // Giving an OVERFLOW_SEGMENT both sets its storage and marks the overflow for
          // reorganization; the storage lookup throws first if no STORAGE is given.
          obj.setReorganizeOverflow(true);
      }
    }
    return obj;
  }
  
   /**
    * Method to create a TREngPartition from a PARTITION block in the XML file.
    * 
    * @return the TREngPartition that represents the PARTITION block in the XML file
    * @param obj the object the partition belongs to
    * @param list the list of nodes within the PARTITION
    * @throws CMUtilClientInputException if input data is wrong
    * @throws CMUtilAssertionException if input data is wrong
    * @throws IOException if unable to read input
    */
    private TREngPartition fillInPartition(TREngObject obj, NodeList list)
       throws CMUtilClientInputException, 
              CMUtilAssertionException, 
              IOException
    {
      String partName = null;
      TREngPartition part = null;
      for (int i = 0; i < list.getLength(); i++)
      {
          // NAME elements without text are skipped, so an empty name is treated as missing.
          if (list.item(i).getNodeName().equals("NAME") 
                  && list.item(i).getFirstChild() != null)
              partName = list.item(i).getFirstChild().getNodeValue();
      }
      if (partName != null)
      {
          // The name is resolved before the second pass so that storage, LOB columns and
          // subpartitions all attach to the same partition.
          part = obj.findPartition(partName, true);
          for (int i = 0; i < list.getLength(); i++)
          {
              Node node = list.item(i);
              if (node.getNodeName().equals("STORAGE"))
              {
                  part.setStorage(getStorageBlock(node.getChildNodes()));
              }
              else if (node.getNodeName().equals("LOB_COLUMN"))
              {
                  TREngLOBColumn lc = fillInLOBColumn(node.getChildNodes());
                  part.addLOBColumn(lc);
              }
              else if (node.getNodeName().equals("SUBPARTITION"))
              {
                  TREngSubpartition sp = fillInSubPartition(node.getChildNodes());
                  part.addSubpartition(sp);
              }
              else if (node.getNodeName().equals("OVERFLOW_SEGMENT"))
              {
                  part.setOverflowStorage(getOverflowSegmentStorage(node.getChildNodes()));
                  part.setReorganizeOverflow(true);
              }
          }
          return part;
      }
      throw new CMUtilClientInputException("Partitions name is missing");
    }
  
     /**
      * Fills an LOB_COLUMN XML block into a TREngLOBColumn
      * @param list the list of nodes within a LOB_COLUMN
      * @throws CMUtilClientInputException if input data is wrong
      * @throws CMUtilAssertionException if input data is wrong
      * @throws IOException if unable to read input
      * @return the EngLOBColumn created from the block
      */
    private TREngLOBColumn fillInLOBColumn(NodeList list) 
    throws CMUtilClientInputException, 
            CMUtilAssertionException, 
            IOException
    {
        TREngLOBColumn lc = null;
        String name =null;
        
        
        for (int i = 0; i < list.getLength(); i++)
        {
            Node node = list.item(i);
            if (node.getNodeName().equals("NAME")
                    && node.getFirstChild() != null)
                name = node.getFirstChild().getNodeValue();
        }
        if (name == null) 
        {
            throw new CMUtilClientInputException("LOB name missing");
        }
        else
        {
            lc = new TREngLOBColumn(name);
            // Find the STORAGE tag in the LOB_COLUMN block and add it to
            // the column
            boolean storageFound=false;
            // Every STORAGE child is parsed, so when several are present the last one is kept.
            for (int i = 0; i < list.getLength(); i++)
            {
                Node node = list.item(i);
                if (node.getNodeName().equals("STORAGE"))
                {
                    lc.setStorage(getStorageBlock(node.getChildNodes()));
                    storageFound=true;
                }
            }
            // A LOB column without any STORAGE child is rejected rather than built with default
            // storage.
            if (storageFound)
            {
                return lc;
            }
            throw new CMUtilClientInputException("No storage specified for LOB "+name);
        }
    }
    
    /**
     * Fills in a SUBPARTITION block
     * @param list the list of nodes within the SUBPARTITION
     * @throws CMUtilClientInputException if input data is wrong
     * @throws CMUtilAssertionException if input data is wrong
     * @throws IOException if unable to read input
     * @return the TREngSubpartition created from the input XML
     */
    private TREngSubpartition fillInSubPartition(NodeList list)
    throws CMUtilClientInputException, 
            CMUtilAssertionException, 
            IOException
    {
        String name = null;
        TREngSubpartition sp = null;
        for (int i =0; i<list.getLength(); i++)
        {
            if (list.item(i).getNodeName().equals("NAME")
                    && list.item(i).getFirstChild() != null)
                name = list.item(i).getFirstChild().getNodeValue();
        }
        if (name == null)
        {
            throw new CMUtilClientInputException("Subpartition name missing");
        }
        else
        {
            sp = new TREngSubpartition(name);
            // Find the first STORAGE tag in the SUBPARTITION block and add it to
            // the subpartition
            for (int i = 0; i < list.getLength(); i++)
            {
                if (list.item(i).getNodeName().equals("STORAGE"))
                {
                    sp.setStorage(getStorageBlock(list.item(i).getChildNodes()));
                    return sp;
                }
            }
            throw new CMUtilClientInputException("No storage specified for subPartition "+name);
        }
    }
  
    /**
     * Returns the storage for an OVERFLOW_SEGMENT. Finds the first STORAGE tag and 
     * calls getStorageBlock() to fill up the TREngStorage.
     * @param list the list of nodes with OVERFLOW_SEGMENT XML block
     * @throws CMUtilClientInputException if input data is wrong
     * @throws CMUtilAssertionException if input data is wrong
     * @throws IOException if unable to read input
     * @return TREngStorage for the overflow segment.
     */
    private TREngStorage getOverflowSegmentStorage(NodeList list)
        throws CMUtilClientInputException, 
                CMUtilAssertionException, 
                IOException
    {
        // Only the first STORAGE child is used, and an overflow segment without one is rejected.
        for (int i = 0; i < list.getLength(); i++)
        {
            if (list.item(i).getNodeName().equals("STORAGE"))
            {
                return getStorageBlock(list.item(i).getChildNodes());
            }
        }
        throw new CMUtilClientInputException("No overflowsegment storage specified");
    }
  
}
