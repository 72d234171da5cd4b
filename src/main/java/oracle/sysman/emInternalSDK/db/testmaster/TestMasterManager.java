package oracle.sysman.emInternalSDK.db.testmaster;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.testmaster.constants.SQLConstants;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads and writes the Test Master properties of a database target (its clone type, usage mode,
 * source, backup used, ...) through the repository's EM_TEST_MASTER package. Properties are kept
 * per target GUID and property id (EnumPropertyTypes); reads return the latest edition.
 *
 * The manager does not commit: the caller's transaction decides.
 */
public class TestMasterManager
{
  private final Connection m_conn;

  /**
   * @param conn The repository connection the properties are read and written on.
   */
  public TestMasterManager(Connection conn)
  {
    m_conn = conn;
  }

  /**
   * All properties of the target, in the order the repository returns them; an empty list when
   * the target has none.
   */
  public List<TMTargetProperty> getTargetPropertiesByTargetGuid(String targetGuid)
    throws SQLException
  {
    return getTargetPropertiesByTargetGuid(targetGuid, null);
  }

  /**
   * The properties the target had in the given edition (a clone refreshed several times has one
   * edition per refresh); a null edition means the latest.
   */
  public List<TMTargetProperty> getTargetPropertiesByTargetGuid(String targetGuid, String edition)
    throws SQLException
  {
    List<TMTargetProperty> props = new ArrayList<TMTargetProperty>();
    CallableStatement cstmt = null;
    try
    {
      if (edition == null)
      {
        cstmt = m_conn.prepareCall(SQLConstants.PROCEDURE_get_target_properties);
      }
      else
      {
        cstmt = m_conn.prepareCall(SQLConstants.PROCEDURE_get_target_properties_by_edition);
        cstmt.setLong(3, Long.parseLong(edition.trim()));
      }
      cstmt.setString(1, targetGuid);
      cstmt.registerOutParameter(2, OracleTypes.ARRAY,
                                 SQLConstants.TYPE_TABLE_NAME_DB_TM_TGT_PROPS_OBJ_ARRAY);
      cstmt.execute();
      Array array = cstmt.getArray(2);
      if (array != null)
      {
        Object[] elements = (Object[]) array.getArray();
        for (Object element : elements)
        {
          if (element != null)
          {
            props.add(TMTargetProperty.toObject(STRUCT.of((Struct) element)));
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return props;
  }

  /**
   * The given property of the target, or null when it is not set.
   */
  public TMTargetProperty getTargetProperty(String targetGuid, EnumPropertyTypes property)
    throws SQLException
  {
    CallableStatement cstmt = null;
    try
    {
      cstmt = m_conn.prepareCall(SQLConstants.PROCEDURE_get_target_property);
      cstmt.setString(1, targetGuid);
      cstmt.setInt(2, property.getId().intValue());
      cstmt.registerOutParameter(3, OracleTypes.STRUCT,
                                 SQLConstants.TYPE_NAME_DB_TM_TGT_PROPS_OBJ);
      cstmt.execute();
      Object value = cstmt.getObject(3);
      if (value == null)
      {
        return null;
      }
      return TMTargetProperty.toObject(STRUCT.of((Struct) value));
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Adds the properties to the target. Setting a property the target already has fails; use the
   * three-argument form to update existing ones.
   */
  public void addTargetProperties(String targetGuid, Map<EnumPropertyTypes, String> properties)
    throws SQLException
  {
    addTargetProperties(targetGuid, properties, false);
  }

  /**
   * Adds the properties to the target; with upsert, properties the target already has get the new
   * value instead. An empty or null map writes nothing.
   */
  public void addTargetProperties(String targetGuid, Map<EnumPropertyTypes, String> properties,
                                  boolean upsert)
    throws SQLException
  {
    if (properties == null || properties.isEmpty())
    {
      return;
    }
    List<STRUCT> structs = new ArrayList<STRUCT>();
    for (Map.Entry<EnumPropertyTypes, String> entry : properties.entrySet())
    {
      TMTargetProperty prop = new TMTargetProperty(null, targetGuid,
                                                   entry.getKey().getId().toString(),
                                                   entry.getValue());
      structs.add(TMTargetProperty.toStruct(m_conn, prop));
    }
    ARRAY array = JDBCUtil.getArray(m_conn, SQLConstants.TYPE_TABLE_NAME_DB_TM_TGT_PROPS_OBJ_ARRAY,
                                    structs.toArray());
    CallableStatement cstmt = null;
    try
    {
      if (upsert)
      {
        cstmt = m_conn.prepareCall(SQLConstants.PROCEDURE_upsert_target_properties);
        cstmt.setString(1, targetGuid);
        cstmt.setArray(2, array);
        // third argument: update the properties the target already has
        cstmt.setInt(3, 1);
      }
      else
      {
        cstmt = m_conn.prepareCall(SQLConstants.PROCEDURE_insert_target_properties);
        cstmt.setString(1, targetGuid);
        cstmt.setArray(2, array);
      }
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Removes one property of the target; nothing happens when it is not set.
   */
  public void deleteTargetProperty(String targetGuid, EnumPropertyTypes property)
    throws SQLException
  {
    CallableStatement cstmt = null;
    try
    {
      cstmt = m_conn.prepareCall(SQLConstants.PROCEDURE_remove_target_property);
      cstmt.setString(1, targetGuid);
      cstmt.setInt(2, property.getId().intValue());
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Removes every property of the target, for example when the target itself is deleted.
   */
  public void deleteTargetProperties(String targetGuid)
    throws SQLException
  {
    CallableStatement cstmt = null;
    try
    {
      cstmt = m_conn.prepareCall(SQLConstants.PROCEDURE_remove_target_properties);
      cstmt.setString(1, targetGuid);
      cstmt.execute();
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }
}
