/*
 * Holds one table found by a query: its owner and name, plus flags for versioned, IOT, topology,
 * valid-time support and UI selection. mapFromResultSet fills name, schema, versioned and IOT from
 * the current row of a result set. The topology flag is fixed by the constructor, and callers set
 * the selection and valid-time flags. Equality uses only the topology flag, name and schema, so
 * two rows for the same table with different flags compare equal. clone copies every field.
 */
package oracle.sysman.emo.adm.workspacemgr.version;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.workspacemgr.ResultSetMappedObject;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceUtils;

/**
 * This class models a single searched table.
 */
public class SingleVEObject implements Cloneable, ResultSetMappedObject
{

  private static final Log4jLogger logger = 
    Log4jLogger.getInstance("db.adm.workspacemgr");
  /**
   * There is no setter; only mapFromResultSet changes this flag.
   */
  private boolean isVersioned = false;
  private boolean isTopology = false;
  private boolean keepValidTimeSupport=false;
  protected String name;
  protected String schema;
  /**
   * Stays false unless the result set has an IOT column whose trimmed value is exactly "IOT".
   */
  private boolean isIOT=false;
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getSchema()
  {
    return schema;
  }

  public void setSchema(String schema)
  {
    this.schema = schema;
  }


  /**
   * UI checkbox state. clone copies it, but equals ignores it.
   */
  private boolean selected = false;


  public boolean isSelected()
  {
    return selected;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public SingleVEObject(boolean isTopology)
  {
    super();
    this.isTopology = isTopology;
  }

  /*
	 * @return keepValidTimeSupport
	 */
  public boolean isKeepValidTimeSupport()
  {
    return keepValidTimeSupport;
  }
  
  /*
	 * @param keepValidTimeSupport the keepValidTimeSupport to set
	 */
  public void setKeepValidTimeSupport(boolean keepValidTimeSupport)
  {
    this.keepValidTimeSupport = keepValidTimeSupport;
  }
  
  public boolean isVersioned()
  {
    return isVersioned;
  }

  public boolean isTopology()
  {
    return isTopology;
  }

  public boolean isIOT()
  {
    return isIOT;
  }
  
  
  /**
   * This method will map this object with data inside passed ResultSet.
   * It reads the TABLE_NAME, OWNER and VERSIONED columns, and the IOT
   * column when the result set has one.
   * @param rs ResultSet which contains data to be mapped with this object's fields
   * @throws SQLException
   */
  public void mapFromResultSet(ResultSet rs) throws SQLException
  {
    // With a null result set the method logs and returns, so every field keeps its previous value.
    if(rs == null)
    {
      logger.debug("[SearchedTable:mapFromResultSet]null Resultset");
      return;
    }
    // formatStringValue turns null into "" and trims, so name and schema are never null after
    // mapping; for example, "  EMP " becomes "EMP".
    name = WorkspaceUtils.formatStringValue(rs.getString("TABLE_NAME"));
    schema = WorkspaceUtils.formatStringValue(rs.getString("OWNER"));
    // The match is case sensitive, so "true" or "Y" leaves the flag false.
    isVersioned = 
        WorkspaceUtils.formatStringValue(rs.getString("VERSIONED")).equals("TRUE");
    
    // The IOT column is only present in some queries
    boolean iotColumnFound=false;
    
    // findColumn throws SQLException when the column is absent; the catch swallows it, and isIOT
    // then keeps whatever value it had.
    try{
      rs.findColumn("IOT");
      iotColumnFound=true;
    }catch(Exception ex){
    }
        
    if (iotColumnFound)
      this.isIOT=WorkspaceUtils.formatStringValue(rs.getString("IOT")).equals("IOT");

  }

  public String getFullyQualifiedName()
  {
    // For example, schema SCOTT and name EMP give "SCOTT.EMP"; unset fields print as "null".
    return getSchema() + "." + getName();
  }

  public Object clone()
  {
    SingleVEObject inst = new SingleVEObject(isTopology);
    inst.isVersioned = this.isVersioned;
    inst.isTopology = this.isTopology;
    inst.isIOT=this.isIOT;
    inst.keepValidTimeSupport=this.keepValidTimeSupport;
    // new String gives the clone its own string instances rather than sharing this object's.
    inst.name = this.name == null ? null : new String(name);
    inst.schema = this.schema == null ? null : new String(schema);
    inst.selected = this.selected;
    return inst;
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("SingleVEObject[");
    buffer.append(" ,  name = ").append(name);
    buffer.append(" ,  schema = ").append(schema);

    buffer.append(" ,  selected = ").append(selected);
    buffer.append("isVersioned = ").append(isVersioned);
    buffer.append("isIOT = ").append(isIOT);
    buffer.append("]");
    return buffer.toString();
  }


  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }

    // check object type
    if (o.getClass() != this.getClass())
      return false;
    
    SingleVEObject castedObj = (SingleVEObject) o; 
    
    // Comparing the topology flag first means a topology row never equals a non-topology row for
    // the same schema and table.
    if(this.isTopology != castedObj.isTopology) return false;
    if ((name == null ? castedObj.name != null : !name.equals(castedObj.name))) {
      return false;
    }
    if ((schema == null ? castedObj.schema != null : !schema.equals(castedObj.schema))) {
      return false;
    }
    return true;
  }
}
