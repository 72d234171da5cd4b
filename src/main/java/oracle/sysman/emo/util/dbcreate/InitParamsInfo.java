/*
 * Collects init-parameter names, default and alternative character sets, and memory and kernel
 * figures from XML element callbacks. All data comes from element attributes in `startChild`;
 * `endChild` does nothing. The character-set branches compare against defaults recorded from
 * earlier elements, so element order affects the result. `paramExists` answers lookups against the
 * collected names.
 */
package oracle.sysman.emo.util.dbcreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * Holds the init parameter, character set, memory and kernel information parsed from XML.
 */

public class InitParamsInfo implements IInformationHandler
{

  
  private String defCharset;

  private String defCharsetDesc;
  private String defNCharset;

  private String defNCharsetDesc;
  
  private String nonDefNCharset;
  private String nonDefNCharsetDesc;
  
  /**
   * Holds the description of the AL32UTF8 character set when one is reported.
   */
  private String dbCharUnicodeDesc = null;
  
  /**
   * The constructor sets this to true; it becomes false only when the memory element reports
   * "false".
   */
  private boolean ammFeasible;

  private String totalHostMemory;
  private String shmmax;

  private String shmfree;
  
  /**
   * Maps id to description for every character set except the default and AL32UTF8.
   */
  private HashMap<String,String> charsetMap = new HashMap<String,String>();
  
  /**
   * Names are kept as given, including duplicates, in arrival order.
   */
  private List<String> initParamNameList = new ArrayList<String>();
  
  public InitParamsInfo()
  {
    defCharset = null;
    defCharsetDesc = null;
    defNCharset = null;
    defNCharsetDesc = null;
    nonDefNCharset = null;
    nonDefNCharsetDesc = null;
    dbCharUnicodeDesc = null;
    ammFeasible = true;
    totalHostMemory = null;
    shmmax = null;
    shmfree = null;
    charsetMap = new HashMap<String,String>();
    initParamNameList = new ArrayList<String>();
  }

  @Override
  public void startChild(String i_uri, String i_localName, String i_qName, Attributes i_uatts,
                         String i_chardata)
  {
    // Element names are matched by local name and are case-sensitive.
    if (i_localName.equals("Param"))
    {
      // collect the parameter names for paramExists.
      String name = i_uatts.getValue("name");
      // Blank names are skipped; a name with padding is stored untrimmed, so `paramExists` must
      // pass the same padding to match it.
      if(name != null && name.trim().length() > 0)
      {
        this.initParamNameList.add(name);
      }
    }
    else if (i_localName.equals("DefaultCharset"))
    {
      // A repeated default element overwrites the earlier values.
      this.defCharset = i_uatts.getValue("id");
      this.defCharsetDesc = i_uatts.getValue("description");
    }
    else if(i_localName.equals("DefaultNCharset"))
    {
      this.defNCharset = i_uatts.getValue("id");
      this.defNCharsetDesc = i_uatts.getValue("description");
    }
    else if(i_localName.equals("MemoryInfo"))
    {

      String ammFeasibleStr = i_uatts.getValue("ammFeasible");
      // The check ignores case, so "FALSE" also gives false; a missing attribute gives true.
      if(ammFeasibleStr != null && ammFeasibleStr.equalsIgnoreCase("false"))
      {
        this.ammFeasible = false;
      }
      else
      {
        // true unless explicitly reported as false
        this.ammFeasible = true;
      }

      // Kept as the raw attribute text, with no conversion to a number.
      this.totalHostMemory = i_uatts.getValue("totalMemoryMB");
    }
    else if (i_localName.equals("KernelInfo"))
    {
      this.shmmax = i_uatts.getValue("shmmax");
      this.shmfree = i_uatts.getValue("shmfree");
    }
    else if(i_localName.equals("NCharSet"))
    {
      // If the default element has not arrived yet, every id differs from null and is kept. When
      // several ids differ, the last one wins.
      if(!(i_uatts.getValue("id")).equals(this.defNCharset))
      {
        this.nonDefNCharset = i_uatts.getValue("id");
        this.nonDefNCharsetDesc = i_uatts.getValue("description");
      }
    }
    else if(i_localName.equals("CharSet"))
    {
      String id = i_uatts.getValue("id");
      String desc = i_uatts.getValue("description");
      // This also depends on the default character set being seen first. For example, with default
      // "WE8MSWIN1252", "JA16SJIS" goes into the map, while "AL32UTF8" only sets the Unicode
      // description.
      if(     !(id.equals(this.defCharset))
          &&  !(id.equals("AL32UTF8"))
         )
      {
        charsetMap.put(id,desc);
      }
      if(id.equals("AL32UTF8"))
      {
        setDbCharUnicodeDesc(desc);
      }
    }
  
  }

  /**
   * Nothing is collected at element end, so character data is ignored.
   */
  @Override
  public void endChild(String i_uri, String i_localName, String i_qName, String i_chardata)
  {
   
  }


  public void setDefCharset(String defCharset)
  {
    this.defCharset = defCharset;
  }

  public String getDefCharset()
  {
    return defCharset;
  }

  public void setDefCharsetDesc(String defCharsetDesc)
  {
    this.defCharsetDesc = defCharsetDesc;
  }

  public String getDefCharsetDesc()
  {
    return defCharsetDesc;
  }

  

  public void setAmmFeasible(boolean ammFeasible)
  {
    this.ammFeasible = ammFeasible;
  }

  public boolean isAmmFeasible()
  {
    return ammFeasible;
  }

  public void setTotalHostMemory(String totalHostMemory)
  {
    this.totalHostMemory = totalHostMemory;
  }

  public String getTotalHostMemory()
  {
    return totalHostMemory;
  }

  public void setShmmax(String shmmax)
  {
    this.shmmax = shmmax;
  }

  public String getShmmax()
  {
    return shmmax;
  }

  public void setDefNCharsetDesc(String defNCharsetDesc)
  {
    this.defNCharsetDesc = defNCharsetDesc;
  }

  public String getDefNCharsetDesc()
  {
    return defNCharsetDesc;
  }

  public void setNonDefNCharset(String nonDefNCharset)
  {
    this.nonDefNCharset = nonDefNCharset;
  }

  public String getNonDefNCharset()
  {
    return nonDefNCharset;
  }

  public void setNonDefNCharsetDesc(String nonDefNCharsetDesc)
  {
    this.nonDefNCharsetDesc = nonDefNCharsetDesc;
  }

  public String getNonDefNCharsetDesc()
  {
    return nonDefNCharsetDesc;
  }

  public void setShmfree(String shmfree)
  {
    this.shmfree = shmfree;
  }

  public String getShmfree()
  {
    return shmfree;
  }

  public void setCharsetMap(HashMap<String,String> charsetMap)
  {
    this.charsetMap = charsetMap;
  }

  public HashMap<String,String> getCharsetMap()
  {
    return charsetMap;
  }

  public void setDbCharUnicodeDesc(String dbCharUnicodeDesc)
  {
    this.dbCharUnicodeDesc = dbCharUnicodeDesc;
  }

  public String getDbCharUnicodeDesc()
  {
    return dbCharUnicodeDesc;
  }
  
  /**
   * Method to find whether an init param with the name was reported or not.
   * @param paramName
   * @return boolean
   */
  public boolean paramExists(String paramName)
  {
    // Exact, case-sensitive match against the collected names; for example, "processes" does not
    // match "PROCESSES".
    return this.initParamNameList.contains(paramName);
  }
}
