package oracle.sysman.emo.util.dbrefresh;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This class parses the contents of an input file and contains a
 * Map of key value pairs. Certain values in the Map can be a 
 * String if there is only one value and a List in case there are 
 * multiple values aka a list of values.
 */
public class InputFileParser
{
  /*
   * Contents of the input file in properties format
   */
  private String fileLocation = null;
  
  
  /*
   * Properties processed from the InputFile
   * 
   * For parameters expected to contain multiple values the 
   * value is of type List otherwise it's a String.
   */
  private Map<String, Object> propertyMap = null;
  
  /*
   * A helper Map that maps the index of the key to it's corresponding
   * value in case of a properties file with multiple values per key.
   * 
   * This map is used to parse the file and later converted to a List.
   */
  private Map<String, Map<Integer, String>> listIndexMap = null;
  
  /**
   * Constructor 
   * @param fileLocation contents of the input file

   * @throws Exception 
   */
  public InputFileParser(String fileLocation) throws Exception
  {
    // Both maps are created before parsing so parse() can fill them; parsing happens in the
    // constructor, so a bad input fails construction.
    propertyMap = new HashMap<String, Object>();
    listIndexMap = new HashMap<String, Map<Integer,String>>();
    this.fileLocation = fileLocation;
    this.parse();
  }
  
  
  /**************************************************************************
   *                            Helper APIs                                 *
   *************************************************************************/
  /**
   * This function parses the contents of the Properties File
   * @throws Exception 
   */
  private void parse() throws Exception
  {
    // Try to parse the contents of a file supplied that contains key - 
    // value pairs for the parameters
    if( fileLocation == null || fileLocation.trim().equals("") )
      throw new Exception( "Property File is not provided or empty." );
    
    Properties props = new Properties();
    InputStream inStream = null;
    try
    {
      // The field holds file contents, not a path, and is read from memory as UTF-8 bytes;
      // Properties.load then decodes those bytes as UTF-8.
      inStream = new ByteArrayInputStream(fileLocation.getBytes("UTF-8"));
      props.load(new InputStreamReader(inStream, "UTF-8"));
    }
    catch(Exception e)
    {
      // Any load failure is reported with this fixed message and the cause is dropped.
      throw new Exception( "Property File location is invalid." );
    }
    finally
    {
      if(inStream!=null)
      {
        inStream.close();
      }
    }
    
    @SuppressWarnings("unchecked")
    Enumeration<String> propKeys = (Enumeration<String>) props.propertyNames();
    List<String> keyList = Collections.list(propKeys); 
 
    String key = null;
    String val = null;
    
    for(int i=0; i<keyList.size(); i++)
    {
      key = keyList.get(i);

      // Skip any invalid keys
      if( key == null || !isValidKey(key) )
        continue;

      // Values are trimmed only for the emptiness test; the stored value keeps its trailing
      // whitespace.
      val = (String)props.get(key);

      // Skip any empty values of keys
      if( val == null || val.trim().equals("") )
        continue;

      // Populate the key-value properties map for the above key
      if(isListKey(key))
      {
        // Only the first two dot-separated parts are used: "dbs.2.x" maps to list "dbs" at index
        // 2. The index must be an integer, otherwise NumberFormatException escapes parse().
        String[] listKeyTokens = key.split( "\\." );
        String listKey = listKeyTokens[0];
        int listKeyIndex = Integer.parseInt( listKeyTokens[1] );
        if(listIndexMap.containsKey(listKey))
        {
          Map<Integer, String> listKeyMap = listIndexMap.get(listKey);
          // A repeated index for the same list keeps only one value.
          listKeyMap.put(listKeyIndex, props.getProperty(key));
        }
        else
        {
          Map<Integer, String> listKeyMap = new HashMap<Integer, String>();
          listIndexMap.put(listKey, listKeyMap);
          listKeyMap.put(listKeyIndex, props.getProperty(key));          
        }
      }
      else
      {
        // A plain key and a list key with the same prefix both land in propertyMap; the list is
        // put later and wins.
        propertyMap.put(key, props.getProperty(key));
      }
    }
    
    // Lists are moved into propertyMap only after every key has been read, so indexes can appear
    // in any order.
    populateListProps();    
  }
  
  
  /**
   * Populate List properties in propertyMap
   */
  private void populateListProps()
  {
    if( listIndexMap.isEmpty() == true )
      return;

    Set<String> propertyKeySet = listIndexMap.keySet();
    for( String propertyKey : propertyKeySet )
    {
      Map<Integer, String> listKeyMap = listIndexMap.get( propertyKey );

      // Sort the indexes based on order
      List<Integer> listKeyList = new ArrayList<Integer>( listKeyMap.size() );
      // Indexes are sorted numerically, not as text: 1, 2, 10 gives values in that order, and gaps
      // such as 1 and 5 simply produce a two-element list.
      Collections.addAll( listKeyList, listKeyMap.keySet().toArray(new Integer[listKeyMap.size()]) );
      Collections.sort( listKeyList );
      
      // Populate values based on the sorted indexes
      List<String> orderedValueList = new ArrayList<String>(); 
      for( Integer i : listKeyList )
      {
        orderedValueList.add( listKeyMap.get( i ) );
      }
      propertyMap.put( propertyKey, orderedValueList );
    }
  }
  
  
  /**
   * Verify if a key is formatted like one that is expected to contain 
   * multiple values.
   * @param key to be checked
   * @return true if key is in a format like - keyName.keyIndex 
   */
  private boolean isListKey(String key)
  {
    // Any dot anywhere makes a key a list key, so the part after the first dot must be a number.
    if(key != null && key.trim().indexOf(".")>-1)
    {
      return true;
    }
    return false;
  }

   /**
   * Verify if a key is valid and contains a String of length greater than 0
   * and is not a comment (starting with #)
   *
   * @param key to be checked
   * @return true if key is valid String  for processing
   */
  private boolean isValidKey(String key)
  {
	  // Properties.load already drops comment lines, so this only excludes keys that begin with
	  // "#" after whitespace trimming.
	  if(key != null && key.length() != 0 && !key.trim().startsWith("#"))
	  {
		  return true;
	  }
	  return false;
  }
  
  /**
   * Returns the contents of the input file
   * @return the fileLocation
   */
  public String getFileLocation()
  {
    return this.fileLocation;
  }

  
  /**
   * Returns the property map composed of name=value pairs
   * parsed from the input file contents
   * @return the propertyMap
   */
  public Map<String, Object> getPropertyMap()
  {
    // The live map is returned, so callers' changes affect this parser's state.
    return this.propertyMap;
  }  
}
