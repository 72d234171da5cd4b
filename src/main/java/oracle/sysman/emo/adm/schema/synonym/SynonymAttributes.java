package oracle.sysman.emo.adm.schema.synonym;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * Attributes of a synonym: its owner (PUBLIC for a public synonym) and name (inherited), and the
 * object it stands for: that object's schema, name and type, and the database link when the
 * object is in a remote database.
 */
public class SynonymAttributes extends SchemaAttributes
{
  public boolean m_isSynPublic = false;
  public String m_synSchemaName = "";
  public String m_synObjectName = "";
  public String m_synObjectType = "";
  public String m_synDBLink = "";
  /**
   * True when the object is in the local database (no database link).
   */
  public boolean m_bLocalDatabase = true;

  public SynonymAttributes()
  {
    super();
  }
}
