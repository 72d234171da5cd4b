/*
 * Runs the spatial-index lookups that IndexSpatial and IndexSpatialAttributes rely on: the
 * dimension count, the geodetic check and whether spatial metadata exists for an index. The first
 * two take their query text from the parent Index's SQL generator and read only the first column
 * of the first row, while the third runs a fixed parameterized query. Every SQLException is
 * rethrown as AdminObjectException carrying only its message, and the statement and result set are
 * closed in finally blocks.
 */
package oracle.sysman.emo.adm.schema.index;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

import org.apache.log4j.Category;

public class IndexSpatialCommandHandler extends SchemaObjectCommandHandler {

	private Category cat = Category.getInstance("oracle.sysman.emo.adm.schema.index");	
	/**
	 * Hands out a new handler on every call rather than a shared one.
	 */
	public static IndexSpatialCommandHandler getInstance() {
			return new IndexSpatialCommandHandler();
		}	
	
	protected int numOfDimensionGreaterThan2(Index index) throws AdminObjectException
	{
		// Starts at 2, so a count of 2 or less, or no row at all, comes back as 2; a count of 3
		// comes back as 3, which getNoOfDimensionsList uses to leave out the value 4.
		int dims = 2;
		Statement stmt = null;
		ResultSet rs = null;
		
		EMConnection con = index.getEMConnection();
		
		IndexSQLGenerator m_indexSQLGenerator = (IndexSQLGenerator)index.getSQLGenerator();
		

		String sql = m_indexSQLGenerator.getNoofDimensionSQL(index);	
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			int count;
			if(rs != null )
			{
			if( rs.next() )
				{
					count = rs.getInt(1);
					if( count > 2 )
					{
						dims = count;
					}
				}
			}
				}
		catch( SQLException exp )
		{
			throw new AdminObjectException(exp.getMessage());
		} finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
 		return dims;
		
	}	
	
	protected int geodeticCount(Index index) throws AdminObjectException
	{	
		//returns the value of the first column of the first row, or -1 if there is no row
		int geodetic_count = -1;
		Statement stmt = null;
		ResultSet rs = null;
		
		EMConnection con = index.getEMConnection();
		
		IndexSQLGenerator m_indexSQLGenerator = (IndexSQLGenerator)index.getSQLGenerator();
		
		String sql = m_indexSQLGenerator.getSpatialColumnIsGeodeticSQL(index);
		
		
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			if(rs != null )
			{
			if( rs.next() )
				{
					geodetic_count = rs.getInt(1);
				}
			}
				}
		catch( SQLException exp )
		{
			throw new AdminObjectException(exp.getMessage());
		} finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return geodetic_count;	
	}

	protected boolean checkSpatialExists(IndexAttributes indexAttr , EMConnection conn) throws AdminObjectException
	{
		boolean spatialExists = false;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "" ;
		sql="SELECT count(*) FROM mdsys.sdo_index_metadata_table where sdo_index_owner = ? and sdo_index_name = ? ";
		try{			
			int i=1;
			// A missing connection is turned into an SQLException so it leaves through the same
			// AdminObjectException path as a query failure.
			if(conn==null)	throw new SQLException();
			stmt =  conn.prepareStatement(sql);
			// Binds owner first and index name second, matching the order of the two placeholders.
			stmt.setString(i++, indexAttr.m_schemaName);			
			stmt.setString(i++, indexAttr.name);
			rs = stmt.executeQuery();
			if (rs.next()) {
				int count = rs.getInt(1);
				if (count > 0 )
				{
					spatialExists = true;
				}
			}		
		}catch( SQLException exp ){
			throw new AdminObjectException(exp.getMessage());
		} finally{
			JDBCUtil.close(stmt, rs);
		}
		return spatialExists;
	}

	
}
