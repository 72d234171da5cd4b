package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Timestamp;

import oracle.xml.parser.v2.XMLDocument;

/**
 * The identity of one item that change management captures or compares, read from one row of a
 * sorted sequence (a database dictionary query or a baseline version), with what tells whether it
 * changed. The kind of item (rType) decides which fields identify it:
 * <ul>
 * <li>0 schema object (and 7 initialization parameter): object type, schema, name; the last DDL
 *     time (timestamp) or a hash of its definition (hashKey) tells a change;</li>
 * <li>1 object grant: grantee, schema, name, column, grantor, privilege; flag holds the options;</li>
 * <li>2 system privilege, 3 role, 5 proxy, 6 consumer group grant: grantee and privilege (the
 *     role, proxy or group); flag holds the options;</li>
 * <li>4 tablespace quota: grantee and privilege (the tablespace); maxbytes is the quota;</li>
 * <li>7 initialization parameter: name; paramValue is the value.</li>
 * </ul>
 * compareTo orders items as the sequences' queries do (ORDER BY over those fields, nulls last);
 * object types are ordered by the owning processor, which may sort them its own way.
 */
public class CMDBObjID
{
  private final CMProcessor m_processor;

  private boolean m_valid;
  private int m_rType;
  private int m_type;
  private String m_schema;
  private String m_name;
  private String m_colName;
  private String m_grantee;
  private String m_grantor;
  private String m_privilege;
  private int m_flag;
  private long m_maxbytes;
  private String m_paramValue;
  private Timestamp m_timestamp;
  private String m_hashKey;
  private XMLDocument m_document;

  /**
   * @param processor the processor whose sequences the item comes from (it orders object
   *                  types); may be null for plain type order
   */
  public CMDBObjID(CMProcessor processor)
  {
    m_processor = processor;
  }

  /** A valid schema object of the given type, schema and name. */
  public CMDBObjID(CMProcessor processor, int type, String schema, String name)
  {
    this(processor);
    m_type = type;
    m_schema = schema;
    m_name = name;
    m_valid = true;
  }

  /** Compares two values the way ORDER BY does: nulls after every value. */
  private static int cmp(String a, String b)
  {
    if (a == null)
      return (b == null) ? 0 : 1;
    if (b == null)
      return -1;
    return a.compareTo(b);
  }

  private int cmpTypes(int t1, int t2)
  {
    return (m_processor != null) ? m_processor.compareObjTypes(t1, t2) : (t1 - t2);
  }

  /**
   * Negative, zero or positive as this item sorts before, with or after the other in its
   * sequence. Column names and the attributes that tell a change are not part of an object's
   * identity (see compareColumns and sameDelta).
   */
  public int compareTo(CMDBObjID other)
  {
    int r;
    switch (m_rType)
    {
      case 1:
        if ((r = cmp(m_grantee, other.m_grantee)) != 0)
          return r;
        if ((r = cmp(m_schema, other.m_schema)) != 0)
          return r;
        if ((r = cmp(m_name, other.m_name)) != 0)
          return r;
        if ((r = cmp(m_colName, other.m_colName)) != 0)
          return r;
        if ((r = cmp(m_grantor, other.m_grantor)) != 0)
          return r;
        return cmp(m_privilege, other.m_privilege);
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
        if ((r = cmp(m_grantee, other.m_grantee)) != 0)
          return r;
        return cmp(m_privilege, other.m_privilege);
      case 7:
        return cmp(m_name, other.m_name);
      default:
        if ((r = cmpTypes(m_type, other.m_type)) != 0)
          return r;
        if ((r = cmp(m_schema, other.m_schema)) != 0)
          return r;
        return cmp(m_name, other.m_name);
    }
  }

  /** Order of the columns of two items of the same object (e.g. column comments). */
  public int compareColumns(CMDBObjID other)
  {
    return cmp(m_colName, other.m_colName);
  }

  /** The same item (see compareTo). */
  public boolean equals(Object o)
  {
    return (o instanceof CMDBObjID) && compareTo((CMDBObjID)o) == 0;
  }

  public int hashCode()
  {
    int h = m_rType * 31 + (m_name == null ? 0 : m_name.hashCode());
    return h * 31 + (m_grantee == null ? 0 : m_grantee.hashCode());
  }

  /** Whether the definition has the given hash (no change when equal). */
  public boolean sameDelta(String hashKey)
  {
    return (m_hashKey == null) ? (hashKey == null) : m_hashKey.equals(hashKey);
  }

  /** Whether the last DDL time is the given one (no change when equal). */
  public boolean sameDelta(Timestamp timestamp)
  {
    return (m_timestamp == null) ? (timestamp == null) : m_timestamp.equals(timestamp);
  }

  /**
   * Whether the other occurrence of the same item is unchanged: same options of a grant, same
   * quota, same parameter value; for objects the same definition hash when both have one, else
   * the same last DDL time.
   */
  public boolean sameDelta(CMDBObjID other)
  {
    switch (m_rType)
    {
      case 1:
      case 2:
      case 3:
      case 5:
      case 6:
        return m_flag == other.m_flag;
      case 4:
        return m_maxbytes == other.m_maxbytes;
      case 7:
        return cmp(m_paramValue, other.m_paramValue) == 0;
      default:
        if (m_hashKey != null && other.m_hashKey != null)
          return m_hashKey.equals(other.m_hashKey);
        return sameDelta(other.m_timestamp);
    }
  }

  public boolean getValid()
  {
    return m_valid;
  }

  public void setValid(boolean valid)
  {
    m_valid = valid;
  }

  public int getRType()
  {
    return m_rType;
  }

  public void setRType(int rType)
  {
    m_rType = rType;
  }

  public int getType()
  {
    return m_type;
  }

  public void setType(int type)
  {
    m_type = type;
  }

  public String getSchema()
  {
    return m_schema;
  }

  public void setSchema(String schema)
  {
    m_schema = schema;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getColName()
  {
    return m_colName;
  }

  public void setColName(String colName)
  {
    m_colName = colName;
  }

  public String getGrantee()
  {
    return m_grantee;
  }

  public void setGrantee(String grantee)
  {
    m_grantee = grantee;
  }

  public String getGrantor()
  {
    return m_grantor;
  }

  public void setGrantor(String grantor)
  {
    m_grantor = grantor;
  }

  public String getPrivilege()
  {
    return m_privilege;
  }

  public void setPrivilege(String privilege)
  {
    m_privilege = privilege;
  }

  public int getFlag()
  {
    return m_flag;
  }

  public void setFlag(int flag)
  {
    m_flag = flag;
  }

  public long getMaxbytes()
  {
    return m_maxbytes;
  }

  public void setMaxbytes(long maxbytes)
  {
    m_maxbytes = maxbytes;
  }

  public String getParamValue()
  {
    return m_paramValue;
  }

  public void setParamValue(String paramValue)
  {
    m_paramValue = paramValue;
  }

  public Timestamp getTimestamp()
  {
    return m_timestamp;
  }

  public void setTimestamp(Timestamp timestamp)
  {
    m_timestamp = timestamp;
  }

  public String getHashKey()
  {
    return m_hashKey;
  }

  public void setHashKey(String hashKey)
  {
    m_hashKey = hashKey;
  }

  /** The definition read for the item, kept while it is processed; null when none is. */
  public XMLDocument getDocument()
  {
    return m_document;
  }

  public void setDocument(XMLDocument document)
  {
    m_document = document;
  }

  public String toString()
  {
    return m_rType + ":" + m_type + ":" + m_grantee + ":" + m_schema + "." + m_name
           + (m_colName == null ? "" : "(" + m_colName + ")");
  }
}
