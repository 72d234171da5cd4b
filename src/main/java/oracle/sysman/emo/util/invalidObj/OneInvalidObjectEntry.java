package oracle.sysman.emo.util.invalidObj;

/**
 * One row from the invalid-objects list. The fields are public and meant to be read directly.
 */
public class OneInvalidObjectEntry
{
  public String m_sname = "";  // the schema name
  public String m_oname = "";  // the object name
  public String m_otype = "";  // the object type
  public String m_status = "";  // the object status
  /**
   * An empty value means the entry has no number. equals then falls back to comparing by name.
   */
  public String m_objNum = "";  // the OBJECT_NUMBER field in the view
    
  public OneInvalidObjectEntry(String sname, String oname, String otype, String status, String objNum) 
  {
    m_sname = sname;
    m_oname = oname;
    m_otype = otype;
    m_status = status;
    m_objNum = objNum;
  }
  
  /**
   * Leaves the status and number empty, so an entry made this way always compares by schema, name
   * and type.
   */
  public OneInvalidObjectEntry(String sname, String oname, String otype) 
  {
    this(sname, oname, otype, "", "");
  }
  
  // compare by object number when both have one, otherwise by schema, name and type
  public boolean equals(Object obj)
  {
    // Casts without a type check, so a non-entry throws ClassCastException. hashCode is not
    // overridden, so hash-based collections will not find equal entries.
    OneInvalidObjectEntry that = (OneInvalidObjectEntry) obj;
    
    if ("".equals(m_objNum) || "".equals(that.m_objNum))
      return ((m_sname.equals(that.m_sname)) && 
              (m_oname.equals(that.m_oname)) && 
              (m_otype.equals(that.m_otype)));
    else
      return (m_objNum.equals(that.m_objNum));
  }
}
