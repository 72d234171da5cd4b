package oracle.sysman.emo.adm.schema.index;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DBIndexSpatialInitializer extends EMObjectInitializer
{

   /**
    * A process-wide cache: after a successful check, the answer is reused only for the connection
    * it was read from.
    */
   public static Boolean checkMdsysSchemaExits=null;

  private static EMConnection s_mdsysCheckConn=null;
  
  private static DBIndexSpatialInitializer s_instance=null;
   
public static DBIndexSpatialInitializer getInstance() 
  {
  if(s_instance ==null)
   s_instance=new  DBIndexSpatialInitializer();
   return s_instance;
  }
   
  /**
   * This method helps in initializing Spatial attributes 
   * 
   * @param attribute provides Attributes object
   * @param conn       JDBC database connection
   * @exception AdminObjectException is thrown if error occurs
   */

  public void initialize(Attributes attribute,
                         EMConnection conn)
                  throws AdminObjectException
  {
     // The spatial type check queries every time; the MDSYS check is cached. Both must pass before
     // metadata is read.
     if(isIndexTypeSpatial(attribute,conn) && check_MDSYS_SchemaExists(conn) )
     {
       initSpatialAttributes(attribute,conn);
     }
  }


  /**
   * This method helps in initializing Spatial attributes 
   * 
   * @param attribute provides Attributes object
   * @param conn       JDBC database connection
   * @exception AdminObjectException is thrown if error occurs
   */

  
  private void initSpatialAttributes(Attributes attribute,
                         EMConnection conn)
                  throws AdminObjectException
  {
    IndexAttributes             iattr         = (IndexAttributes)attribute;
    IndexSpatialAttributes current  = iattr.getSpatialAttr();
    
    
    PreparedStatement        stmt          = null;
    ResultSet                result        = null;

    try
    {
             int i = 1;
      if (conn == null)
        throw new SQLException();
        // Both query variants bind owner and then index name.
        stmt = conn.prepareStatement(getSpatialInitializationSQL(conn));
      
          stmt.setString(i++, iattr.m_schemaName);
          stmt.setString(i++, iattr.name);
          result = stmt.executeQuery();

      // With no metadata row, the spatial attributes are left unchanged.
      if (result.next())
      {
             initializeIndexSpatialAttributes(conn, current, result);
      }
   
   
} catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize Spatial Attributes for Index object: " + e.getMessage());
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
  } 
  
 
 /**
   * This method returns the initialization query based upon the version of database
   *
   * @param conn       JDBC database connection
   * @return Intitalization query
   */
  
  protected String getSpatialInitializationSQL(EMConnection conn)
  {
     // Before version 9, only the work tablespace column is selected, so the reader must use the
     // same version test to choose column positions.
     if(conn.isVersionEqualOrHigher("9"))
     {
      return "SELECT NVL(SDO_INDEX_DIMS, ''), "+
                    "NVL(SDO_LAYER_GTYPE, 'COLLECTION'), "+
                    "NVL(SDO_RTREE_PCTFREE, -1), "+
                    "NVL(SDO_TABLESPACE, '') "+
               "FROM all_sdo_index_metadata "+
              "WHERE sdo_index_owner = ? AND sdo_index_name = ?";
     }
     else
     {
      return "SELECT NVL(SDO_TABLESPACE, '') "+
               "FROM all_sdo_index_metadata "+
              "WHERE sdo_index_owner = ? AND sdo_index_name = ?";
              
     }
    }
 
 
   /**
   * This method helps in retrieving returned atttributes from the intialisation query
   * 
   * @param conn       JDBC database connection
   * @param current provides IndexSpatialAttributes object
   * @param result provides ResultSet object
   * @exception AdminObjectException is thrown if error occurs
   */
  protected void initializeIndexSpatialAttributes(EMConnection conn, 
                                                  IndexSpatialAttributes current,
                                                  ResultSet result)
               throws AdminObjectException
  {
    try
    {
    
       if(conn.isVersionEqualOrHigher("9"))
     {
      // A null dimension count turns into the text "0", because getInt returns 0 for SQL NULL.
      current.setNoOfDimensions(String.valueOf(result.getInt(1)));
      String geomType=result.getString(2); 
      // CURVE and MULTICURVE are shown with line labels; any other type passes through unchanged.
      if("CURVE".equals(geomType))
           {
                current.setSdoGeometryType("LINE (CURVE)");
             } 
             else  if("MULTICURVE".equals(geomType))
           {
                current.setSdoGeometryType("MULTILINE (MULTICURVE)");
             }
      else
      {
        current.setSdoGeometryType(geomType);
      }
      current.setpctFreeSlotsinIndex(String.valueOf(result.getInt(3)));
      String tab_space=result.getString(4);
      // Blank, null or the literal text "null" leaves the previous work tablespace in place.
      if((tab_space!=null)&&(tab_space.trim().length()>0)&&(!tab_space.equalsIgnoreCase("null")))
        current.setWorkTableSpace(tab_space);
     }
     else
     {
      String tab_space=result.getString(1);
      if((tab_space!=null)&&(tab_space.trim().length()>0)&&(!tab_space.equalsIgnoreCase("null")))
        current.setWorkTableSpace(tab_space);
     }
    } catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize IndexSpatial object: " + e.getMessage());
    }
  }
 


  /**
   * This method checks for the existence of MDSYS Schema
   * 
   * @param conn              JDBC database connection
   * @return true if MDSYS Schema exists else false
   * @exception  AdminObjectException is thrown if error occurs
   */
  public boolean check_MDSYS_SchemaExists(EMConnection conn)
                  throws AdminObjectException
  {
    // A cached answer skips the query only for the connection it was read from.
    if(checkMdsysSchemaExits!=null && conn!=null && conn==s_mdsysCheckConn)
   {return checkMdsysSchemaExits.booleanValue();}        
    PreparedStatement stmt   = null;
    ResultSet         result = null;
    try
    {
      if (conn == null)
        throw new SQLException();
      stmt   = conn.prepareStatement("select count(*) from sys.dba_objects where owner='MDSYS' and object_name='SDO_GEOMETRY' and object_type='TYPE'");
      result = stmt.executeQuery();
      // count(*) always returns one row, so next() is not checked.
      result.next();  
      int userCount = result.getInt(1);
      if(userCount>0){
         checkMdsysSchemaExits=new Boolean(true);
        }else{
          checkMdsysSchemaExits=new Boolean(false);
        }
      s_mdsysCheckConn=conn;
      
    } catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize Index object (SQL failed for CHECK_MDSYS_SCHEMA): " + e.getMessage());
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    // After a successful query the cache is always set, so the false fallback only applies if
    // another thread cleared it.
    if ( checkMdsysSchemaExits!=null ){return checkMdsysSchemaExits.booleanValue();  }
    
    else{return false; }
  }


   /**
   * This method checks if the index type is Spatial
   * 
   * @param attribute provides Attributes object
   * @param conn              JDBC database connection
   * @return true if index is of type Spatial else false
   * @exception  AdminObjectException is thrown if error occurs
   */
  
  public boolean isIndexTypeSpatial(Attributes attribute,EMConnection conn)
                  throws AdminObjectException
  {
    boolean isSpatial = false;
    PreparedStatement stmt   = null;
    ResultSet         result = null;
     IndexAttributes  iattr   = (IndexAttributes)attribute;
    try
    {
      if (conn == null)
        throw new SQLException();
      // Counts rows whose index type is MDSYS.SPATIAL_INDEX; zero means not spatial.
      stmt   = conn.prepareStatement("select count(*) from sys.dba_indexes where owner = ? AND index_name = ? and ITYP_OWNER='MDSYS' and ITYP_NAME='SPATIAL_INDEX'");
      stmt.setString(1,iattr.m_schemaName );
      stmt.setString(2,iattr.name );
      result = stmt.executeQuery();
      if(result.next())
      {
        int rowCount = result.getInt(1);
        if(rowCount>0)
        {
          isSpatial=true;
        }  
      }
    } catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize Index object (at Index Type check): " + e.getMessage());
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return isSpatial;
  }

}
