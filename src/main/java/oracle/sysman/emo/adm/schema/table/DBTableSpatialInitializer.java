/*
 * Loads spatial metadata for one table column into TableSpatialAttributes. initializeSpatialColumn
 * gets the schema, table and selected column from the Table and its UI spatial list, and asks
 * checkIndexExists whether a spatial index covers the column. It then reads the SRID and the
 * dimension array from USER_SDO_GEOM_METADATA and turns each array entry into a SpatialDimension.
 * The generic initialize entry point does nothing, so callers go through initializeSpatialColumn.
 * Every failure, SQL or otherwise, surfaces as an AdminObjectException carrying only the original
 * message.
 */
package oracle.sysman.emo.adm.schema.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DBTableSpatialInitializer extends EMObjectInitializer
{

   public void initialize(Attributes attribute, EMConnection con) throws AdminObjectException
   {
   }

   public void initializeSpatialColumn(
         ComponentAttributes attribute, Table table, int selectedIndex) throws AdminObjectException
   {
      try
      {
         EMConnection con = table.getEMConnection();
         TableAttributes tabAttr = (TableAttributes) table.getCurrentAttributes();
         String schemaName = tabAttr.m_schemaName;
         String tableName = tabAttr.getName();
         TableColumns tableCols = (TableColumns) table.getTableColumns();
         TableSpatial spatialBean = tableCols.getUISpatial(selectedIndex);
         String spatialColumnName = spatialBean.getSpatialColumnName();

         TableSpatialAttributes spatialAttr = null;
         // With null attributes the lookups above still run, but nothing is queried or filled.
         if (attribute != null)
         {
            spatialAttr = (TableSpatialAttributes) attribute;
            checkIndexExists(schemaName, tableName, spatialColumnName, con, spatialAttr);

            PreparedStatement stmt = null;
            ResultSet rs = null;
            String sql = "SELECT SRID, DIMINFO FROM USER_SDO_GEOM_METADATA " + "WHERE TABLE_NAME = ? AND COLUMN_NAME = ?";
            ARRAY oraArray = null;
            long srid = 0L;

            try
            {
               stmt = con.prepareStatement(sql);
               stmt.setString(1, tableName);
               stmt.setString(2, spatialColumnName);
               rs = stmt.executeQuery();

               // The metadata row is looked up first by the bare table name; when none matches, it
               // is looked up again with the schema and a dot prefixed, e.g. schema S and table T
               // give S.T. With no match either way, SRID stays 0.
               if (rs.next())
               {
                  srid = rs.getLong("SRID");
                  oraArray = (ARRAY) rs.getObject("DIMINFO");
               }
               else
               {
                  rs.close();
                  stmt.close();
                  stmt = con.prepareStatement(sql);
                  stmt.setString(1, schemaName + '.' + tableName);
                  stmt.setString(2, spatialColumnName);
                  rs = stmt.executeQuery();
                  if (rs.next())
                  {
                     srid = rs.getLong("SRID");
                     oraArray = (ARRAY) rs.getObject("DIMINFO");
                  }
               }

               rs.close();
               stmt.close();

               spatialAttr.setSRID(srid);
               // The geodetic result picks the description text each dimension gets below.
               boolean isGeo = spatialBean.isGeodeticSQL(con);

               SpatialDimensionsList dimensions = new SpatialDimensionsList(0);
               // create the matrix values
               Datum[] datumArr = oraArray.getOracleArray();

               // Each array element is a STRUCT whose first four attributes are taken, in order,
               // as name, lower bound, upper bound and tolerance.
               for (int i = 0; i < datumArr.length; i++)
               {
                  STRUCT oraStruct = (STRUCT) datumArr[i];
                  Object[] attrArr = oraStruct.getAttributes();

                  String dimName = attrArr[0].toString();
                  String lowerBound = attrArr[1].toString();
                  String upperBound = attrArr[2].toString();

                  // a single tolerance is kept; the last dimension's value wins
                  String tolerance = attrArr[3].toString(); 
                  spatialAttr.setTolerance(tolerance);

                  // Bounds are re-rendered through Double.parseDouble, so a stored 10 shows as
                  // "10.0"; a non-numeric bound throws NumberFormatException, which the outer
                  // catch turns into an AdminObjectException.
                  SpatialDimension spaDim = new SpatialDimension(i, dimName, spatialBean.getDimensionDescription(i, isGeo),
                        "" + Double.parseDouble(lowerBound), "" + Double.parseDouble(upperBound));

                  dimensions.addDimension(spaDim);
               }
               spatialAttr.setSpatialDimensions(dimensions);
               spatialBean.setCoordinateSystemSQL(con);
            }
            // make sure all resources are closed
            catch (SQLException exp)
            {
               throw new AdminObjectException(exp.getMessage());
            }
            finally
            {
               JDBCUtil.close(stmt, rs);
            }
         }

      }
      catch (Exception e)
      {
         // Wraps every exception, including the AdminObjectException thrown inside, keeping only
         // its message text.
         throw new AdminObjectException(e.getMessage());
      }

   }

   /**
    * Skips a blank column name; otherwise sets indexExists to true when the count of matching
    * spatial indexes for that owner, table and column is above zero. It never sets the flag back
    * to false, so an earlier true value stays.
    */
   private void checkIndexExists(String schemaName, String tableName, String spatialColumnName, EMConnection con,
         TableSpatialAttributes spatialAttr) throws AdminObjectException
   {
      if (spatialColumnName == null || spatialColumnName.trim().length() == 0)
      {
         return;
      }
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String sql = "SELECT count(*) FROM all_sdo_index_metadata, user_indexes WHERE \t" +
         " INDEX_NAME = SDO_INDEX_NAME AND TABLE_OWNER = ? AND TABLE_NAME = ? AND SDO_COLUMN_NAME = ?";
      try
      {
         // The column name is bound wrapped in double quotes, e.g. GEOM is compared as "GEOM" with
         // the quotes included.
         String quotAdded = '"' + spatialColumnName + '"';

         stmt = con.prepareStatement(sql);
         stmt.setEscapeProcessing(false);
         stmt.setString(1, schemaName);
         stmt.setString(2, tableName);
         stmt.setString(3, quotAdded);
         rs = stmt.executeQuery();
         if (rs.next())
         {
            int numIndexes = rs.getInt(1);

            if ( numIndexes > 0 )
            {
               spatialAttr.setIndexExists( true );
            }
         }
         rs.close();
         stmt.close();
      }
      catch (Exception e)
      {
         throw new AdminObjectException(e.getMessage());
      }
      finally
      {
         JDBCUtil.close(stmt,rs);
      }
   }
}
