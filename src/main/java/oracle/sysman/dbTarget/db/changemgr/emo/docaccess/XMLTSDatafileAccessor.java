/*
 * Wraps one datafile entry of a tablespace. Size and autoextend values are read from the entry's
 * elements, and the file name from getName is split into directory and name by parseFilespec.
 * initializeAll must run before getFilePath, getFileName or setFileName, because m_path and m_name
 * are assigned only there and in setFileName. setFileName writes the full name back as the stored
 * path followed by the new name.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XMLNode;

public class
XMLTSDatafileAccessor
  extends XMLAccessor
{
  private static String DATAFILE_LIST = "DATAFILE_LIST";
 
  protected
  XMLTSDatafileAccessor()
  {
    super();
  }

  protected
  XMLTSDatafileAccessor(XMLNode xn, XMLAccessorClient xmlAccessorClient) throws XMLAccessorException
  {
    super(xn, xmlAccessorClient);
  }

  public void
  setXmlDoc(XMLNode xmlDoc)
  {
    // The given node itself becomes the datafile node; no child lookup is done.
    setXmlNode(xmlDoc);
  }
  
  // Splits the datafile name into path and file name parts
  public void
  initializeAll()
    throws XMLAccessorException
  {
    parseFilespec(getName());
  }

  // directory part of the file spec
  public String
  getFilePath()
  {
    return m_path;
  }
  
  public String
  getFileName()
  {
    return m_name;
  }

  public void
  setFileName(String fn)
  {
    m_name = fn;
    // The path from parseFilespec is kept, e.g. path "/u01/data/" with "new.dbf" stores
    // "/u01/data/new.dbf". This is why initializeAll must have run first.
    setTextValue(X_NAME, m_path + fn);
  }

  public String
  getSize()
  {
    return selectTextValue(X_SIZE);
  }

  public String
  getAutoExtend()
  {
    // The answer comes from whether AUTOEXTEND exists; YorN turns that into text.
    return YorN(nodeExists(X_AUTOEXTEND));
  }

  public String
  getIncrement()
  {
    return selectTextValue(X_NEXT);
  }

  public String
  getMaxFileSize()
  {
    return selectTextValue(X_MAX_FILE_SIZE);
  }
  
  
  
  public String
  getTypePathElement()
  {
    return DATAFILE_LIST;
  }

  
  private static String X_SIZE            = "sxml:SIZE";
  private static String X_AUTOEXTEND      = "sxml:AUTOEXTEND";
  /**
   * NEXT and MAXSIZE are read only from under AUTOEXTEND, so they are null when autoextend is
   * absent.
   */
  private static String X_NEXT            = X_AUTOEXTEND + "/sxml:" + "NEXT";
  private static String X_MAX_FILE_SIZE   = X_AUTOEXTEND + "/sxml:" + "MAXSIZE";


  public String toString()
  {
    return "   Filename: " + getName() + "\n" +
      "    Size: " + getSize() + "\n" +
      "    Autoextend: " + getAutoExtend() + "\n" +
      "     Next size: " + nin(getIncrement()) + "\n" +
      "     Max size: " + nin(getMaxFileSize()) + "\n" +
      "     Parsed filespec:\n" +
      "      Path: " + nin(m_path) + "\n" +
      "      Name: " + nin(m_name) + "\n";
  }

  private String m_path;
  private String m_name;
  
  private void
  parseFilespec(String filespec)
  {
    // A null or empty name gives empty path and name rather than nulls.
    if(filespec == null || filespec.length() == 0)
    {
      m_name = "";
      m_path = "";
    }
    else if(filespec.charAt(0) == '+')
    {
      // Assume ASM
      m_name = filespec;
      m_path = "";
    }
    else
    {
      // "/" is used if the name contains one anywhere; otherwise the backslash is used. For
      // example, "/u01/a.dbf" splits into "/u01/" and "a.dbf", and "C:\d\a.dbf" into "C:\d\" and
      // "a.dbf".
      String fileSeparator = 
        (filespec.length() > 0 && filespec.indexOf("/") != -1) ? "/" : "\\";
      
      int index = filespec.lastIndexOf(fileSeparator);
      // With no separator at all, the whole filespec is the name and the path is empty.
      if(index >= 0)
      {
        m_name = filespec.substring(index+1);
        // The separator stays at the end of the path, so setFileName can join path and name
        // directly.
        m_path = filespec.substring(0, index+1);
      }
      else
      {
        m_name = filespec;
        m_path = "";
      }
    }
  }

}
