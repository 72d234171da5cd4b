package oracle.sysman.emo.trb.eng;

import oracle.sysman.emo.cmu.CMUtilComparableObject;

public class TREngWorkItemKey extends CMUtilComparableObject 
{
  private String m_schema;
  private String m_name;
  private int    m_type;



  public TREngWorkItemKey() 
  {
  }
  
  
  public TREngWorkItemKey(int type, String schema, String name)
  {
    m_type      = type;
    m_schema    = schema;
    m_name      = name;
  }



  public TREngWorkItemKey(TREngWorkItem wi)
  {
    m_type     = wi.getType();
    m_schema   = wi.getSchema();
    m_name     = wi.getName();
  }
  
  
  
  protected int getType()
  {
    return m_type;
  }
 
  
  void setType(int type)
  {
    m_type = type;
  }
  

  
  protected String getSchema()
  {
    return m_schema;
  }
  
  
  
  void setSchema(String schema)
  {
    m_schema = schema;
  }
  

  
  protected String getName()
  {
    return m_name;
  }
  
  
  
  void setName(String name)
  {
    m_name = name;
  }

  
  
 /**
   * Compare this TREngWorkItemKey with another TREngWorkItemKey
   * @param other the other object
   * @return negative, zero or positive as this key sorts before, equal to or after the other
   */
  public int compareTo(CMUtilComparableObject other)
  {
    int diff = 0;
    // Throws ClassCastException if other is not a TREngWorkItemKey.
    TREngWorkItemKey otherWI = (TREngWorkItemKey)other;

    // compare by type, then schema, then name
    diff = m_type - otherWI.m_type;
    if (diff != 0)
      return(diff);
    
    // Schema is compared only when types match, and name only when schemas also match, giving a
    // type, schema, name ordering.
    if (!m_schema.equals(otherWI.m_schema))
      return(m_schema.compareTo(otherWI.m_schema));
    
    // Both sides need non-null schema and name; the no-argument constructor leaves them null, so
    // setters must run before comparison.
    return(m_name.compareTo(otherWI.m_name));
  }
}
