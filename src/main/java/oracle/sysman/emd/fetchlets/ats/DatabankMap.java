package oracle.sysman.emd.fetchlets.ats;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class DatabankMap
{
  // //////////// Constants ////////////
  private static final String    NAME_VALUE_DELIMITER = "=";
  private static final String    PAIR_DELIMITER = ",";
  public static final String COMMA_ENCODE_STRING = "%2C";
  public static final String PERCENTAGE_ENCODE_STRING = "%25";
  public static final String EQUAL_ENCODE_STRING = "%3D";
  private static final char COMMA = ',';
  private static final char PERCENTAGE = '%';
  private static final char EQUAL = '=';
  
  // //////////// Member variables ////////////
  private HashMap<String, String> m_map = new HashMap<String, String>();
  
  /**
   * Instances are created only through parseAliasInformation.
   */
  private DatabankMap()
  {

  }
  public String getFilename(String alias)
  {
    return m_map.get(alias);
  }

  public boolean containsAlias(String alias)
  {
    return m_map.containsKey(alias);
  }
  
  public Iterator<String> getAliasKeys()
  {
    // The iterator cannot remove entries from the map.
    return Collections.unmodifiableSet(m_map.keySet()).iterator();
  }

  public Set<String> getAliasKeySet()
  {
    return Collections.unmodifiableSet(m_map.keySet());
  }

  /**
   * The method converts aliasInfo into a DatabankMap. This method expects
   * aliasInfo to be in the following form:
   * 
   * id=filename1,id=filename2,id=filename3,...,id=filenameN
   * 
   * Each pair is split at its first equals sign ("="); the ID is the part
   * before it and the filename the part after it. Both are trimmed and
   * decoded. A pair without an equals sign gets an empty filename. Empty
   * pairs are skipped.
   * 
   * If aliasInfo is a null value or a blank string, then the method returns
   * back a valid databankMap, but it is an empty DatabankMap.
   * 
   * @param   aliasInfo         Information on IDs followed by filename
   * @return  DatabankMapObject DatabankMap object containing alias filename pairs
   */
  public static DatabankMap parseAliasInformation(String aliasInfo) 
  {
    DatabankMap databankMap = new DatabankMap();

    // Validate the passed in aliasInfo String
    if((null == aliasInfo) || (0 == aliasInfo.trim().length())) {
      return databankMap;
    }
    
    // Found at least one ID/filename map line
    String[] nameValuePairs = aliasInfo.split(PAIR_DELIMITER);
    
    for(int i = 0; i < nameValuePairs.length; ++i)
    {
      String nameValuePair = nameValuePairs[i];
      String name = "";
      String value = "";

      // Pairs left empty by consecutive commas are skipped. A pair such as " " is not skipped and
      // is stored under the empty name.
      if(null != nameValuePair && nameValuePair.length() > 0) 
      {
        // The limit of 2 splits at the first "=" only. Any later "=" stays in the filename,
        // although getAsString always encodes it as %3D.
        String[] nameAndValue = nameValuePair.split(NAME_VALUE_DELIMITER, 2);

        if((null != nameAndValue) && (nameAndValue.length > 0)) 
        {
          // Trimming happens before decoding, so spaces that are part of the name or filename are
          // lost at either end.
          name = decode(nameAndValue[0].trim());

          if(nameAndValue.length > 1) 
          {
            value = decode(nameAndValue[1].trim());
          } 
        } 

        // Add (name, value) pair to the map
        databankMap.m_map.put(name, value);
      }
    }
    
    // Method successfully processed the provided aliasInfo string
    return databankMap;
  }
  
  /**
   * Gives this databankMap object in an escaped String which then
   * can be re-parsed easily later by parseAliasInformation() method.
   * @return escaped String representing the current databankMap 
   * object, or null if the map is empty.
   */
  public String getAsString()
  {
    // Iterate over alias, process each, and write to output stream
    Iterator<String> aliasKeys = getAliasKeys();

    // Verify that there are alias to process
    if((null == aliasKeys) || (false == aliasKeys.hasNext())) {
      return null;
    }
    
    StringBuilder sb = new StringBuilder();
    String alias = null;
    boolean firstTime = true;

    while(aliasKeys.hasNext())
    {
      alias = aliasKeys.next();
      if ( firstTime )
      {
        firstTime = false;
      }
      else
      {
        // Pair order follows HashMap iteration. parseAliasInformation does not depend on that
        // order.
        sb.append(PAIR_DELIMITER);
      }
      sb.append(encode(alias));
      sb.append(NAME_VALUE_DELIMITER);
      sb.append(encode(getFilename(alias)));
    }
    return sb.toString();
  }
 
  /**
   * The method decodes the passed in String. This code is used to change
   * the comma, equal, and percent signs back to how they were before being
   * encoded as follows: comma become the string, %2C, equal signs become
   * the string %3D and percent signs become the string %25. This method
   * looks for these values and replaces them in the String before it is
   * returned to the caller.
   * 
   * @param inData    The data to be decoded
   * 
   * @return          The decoded string
   */
  public static String decode(String inData) 
  {
    if((null == inData) || (0 == inData.length())) {
      return inData;
    }
    StringBuilder decodedValue = new StringBuilder();
    
    String character = "";
    String decodeData = "";
    int length = inData.length();

    for (int i = 0; i < length; i++)
    {
      char c = inData.charAt(i);

      if(c == PERCENTAGE)
      {
        // Needs the % plus two more characters; a trailing "%" or "%2" is copied through as is.
        if(( i + 3) <= length)
        {
          // Retrieve next 3 characters to determine if match
          decodeData = inData.substring(i, i + 3);

          // Matching ignores case, so "%2c" decodes too. Skipping 2 more characters plus the loop
          // increment moves past all three, e.g. "a%2Cb" becomes "a,b".
          if(decodeData.equalsIgnoreCase(COMMA_ENCODE_STRING))
          {
            character = String.valueOf(COMMA);
            i += 2;
          }
          else if(decodeData.equalsIgnoreCase(PERCENTAGE_ENCODE_STRING))
          {
            character = String.valueOf(PERCENTAGE);
            i += 2;
          }
          else if(decodeData.equalsIgnoreCase(EQUAL_ENCODE_STRING))
          {
            character = String.valueOf(EQUAL);
            i += 2;
          }
          else
          {
            // Not an encoded comma, equal, or percent, then copy as is
            character = String.valueOf(c);
          }
        }
        else
        {
          // Too few characters left for an encoding, then copy as is
          character = String.valueOf(c);
        }
      }
      else
      {
        // Character is not a percent, then copy as is
        character = String.valueOf(c);
      }

      decodedValue.append(character);
    }

    return decodedValue.toString();  
  }

  /**
   * The method encodes a comma, equal, and percent to a different string
   * value to be saved for later reconstruction. The comma is replaced with
   * the three character string, %2C, the equal sign is replaced with the 
   * three character string %3D, and the percent sign itself is replaced with
   * %25. This set of values can then be transferred through parsing algorithms
   * without causing certain characters to be reinterpreted. These encoded
   * values are turned back by the method decode().
   * 
   * @param inData    The data that is to be encoded
   * 
   * @return          The encoded string
   */
  static String encode(String inData) 
  {
    if((null == inData) || (0 == inData.length())) 
    {
      return inData;
    }

    StringBuffer encodedValue = new StringBuffer();
    String character = "";

    // Iterate over inData, replacing with encoded values
    for (int i = 0; i < inData.length(); i++)
    {
      char c = inData.charAt(i);

      // Percent must be encoded as well, or a literal "%2C" in the data would decode to a comma.
      switch(c)
      {
        case COMMA:
        {
          character = COMMA_ENCODE_STRING;
          break;
        }
        case PERCENTAGE:
        {
          character = PERCENTAGE_ENCODE_STRING;
          break;
        }
        case EQUAL:
        {
          character = EQUAL_ENCODE_STRING;
          break;
        }
        default: 
        {
          character = String.valueOf(c);
          break;
        }
      }

      encodedValue.append(character);
    }   
    return encodedValue.toString();  
  }
}
