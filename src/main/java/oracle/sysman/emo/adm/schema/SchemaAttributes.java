/*
 * Abstract base for schema-object attributes holding the schema name, original object name,
 * segment attributes and a sharing string, each with a plain getter and setter. m_schemaName is
 * public, so it can also be assigned directly. Sharing starts as "", and the other fields start as
 * null.
 */
package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.admObj.Attributes;

public abstract class SchemaAttributes extends Attributes
{
  public String m_schemaName;
  private String m_origObjName;
  private SchemaObjectSegmentAttributes m_segmentAttr;
  private String m_sharing = "";

  public SchemaObjectSegmentAttributes getSegmentAttributes()
  {
    return  m_segmentAttr;
  }

  public void setSegmentAttributes(SchemaObjectSegmentAttributes segmentAttr)
  {
    m_segmentAttr = segmentAttr;
  }

  public String getSchemaName()
  {
    return  m_schemaName;
  }

  public void setSchemaName(String schemaName)
  {
    m_schemaName = schemaName;
  }

  public String getOrigObjName()
  {
    return m_origObjName;
  }

  public void setOrigObjName(String origObjName)
  {
    m_origObjName = origObjName;
  }

  public void setSharing(String sharing)
  {
    m_sharing = sharing;
  }

  public String getSharing()
  {
    return m_sharing;
  }
}
