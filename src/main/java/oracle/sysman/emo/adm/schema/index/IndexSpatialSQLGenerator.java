/*
 * Builds the spatial part of CREATE and ALTER index statements, and the DROP statement for a
 * spatial index. getCreateSQL and getEditSQL both funnel into getIndexSpatialListClause, which
 * reads each parameter from the IndexSpatial through a small getter that emits a NAME=value
 * fragment or nothing. One shared instance is created lazily by getInstance, and the private
 * constructor keeps other code from making more.
 */
package oracle.sysman.emo.adm.schema.index;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class IndexSpatialSQLGenerator extends DBObjectSQLGenerator
{
	private static IndexSpatialSQLGenerator s_spatial_instance = null; 
	
	/**
	 * The static factory method to get an instance of this class
	 */

	public static IndexSpatialSQLGenerator getInstance()
	{
		if( s_spatial_instance == null )
		{
			s_spatial_instance = new IndexSpatialSQLGenerator();
		}
		
		return s_spatial_instance;	
	}
	
	private IndexSpatialSQLGenerator()
	{
	}
	
	/**
	 * return the SpatialSQL Clause for the Create statement 
	 */
	public String getCreateSQL(BaseAdminObject object)
	{
		IndexSpatial spatial  = (IndexSpatial)object;
		String spatialSql = "";
		spatialSql = getIndexSpatialListClause(spatial,"CREATE");
		return spatialSql;
	}
	
	/**
	 * return the SpatialSQL Clause for the Alter statement 
	 */
	public String getEditSQL(BaseAdminObject object)
	{
		IndexSpatial spatial = (IndexSpatial) object;
		String spatialSql = "";
		spatialSql = getIndexSpatialListClause(spatial, "EDIT");
		return spatialSql;
	}

	protected String getSdoIndxDimsClause(IndexSpatial spatial)
	{
		String text_key2 = " SDO_INDX_DIMS";
		return getClauseForParam(spatial.getNoOfDimensions(),text_key2);
	}
	
	protected String getLayerGtype(IndexSpatial spatial)
	{
		String text_key3 = " LAYER_GTYPE";
		return getClauseForParam(spatial.getSdoGeometryType(),text_key3);
	}
	
	protected String getRTRPCTFree(IndexSpatial spatial)
	{
		String text_key4 = " SDO_RTR_PCTFREE";
		
		return getClauseForParam(spatial.getpctFreeSlotsinIndex(),text_key4);
	}

	protected String getWorkTableSpace(IndexSpatial spatial)
	{
		String text_key5 = " TABLESPACE";
		return getClauseForParam(spatial.getworkTableSpace(),text_key5);
	}

		
	/**
	 * Returns an empty string for a null or blank value, otherwise the prefix, an equals sign and
	 * the value with quotes doubled; each prefix starts with a space, so fragments join with
	 * spaces, e.g. pct free "10" gives " SDO_RTR_PCTFREE=10".
	 */
	protected String getClauseForParam( String paramVal , String clausePrefix  )
	{
		String retVal = "";
		if( paramVal != null )
		{
			if( paramVal.trim().length() != 0 )
				retVal = clausePrefix + "=" + escapeQuotes(paramVal);
		}
		return retVal;
	}

	/**
	 * Doubles single quotes so the value stays within the quoted PARAMETERS string
	 */
	private static String escapeQuotes( String value )
	{
		StringBuffer sb = new StringBuffer(value.length());
		for( int i = 0; i < value.length(); i++ )
		{
			char c = value.charAt(i);
			// For input O'Neil the loop yields O''Neil.
			if( c == '\'' )
				sb.append('\'');
			sb.append(c);
		}
		return sb.toString();
	}


	protected String  getIndexSpatialListClause( IndexSpatial spatial, String mode)
	{				
		String spatial_index_clause = " INDEXTYPE IS  MDSYS.SPATIAL_INDEX ";
		String parameters = " PARAMETERS (' ";
		
		String spatial_result = ""; //complete SQL with all clauses
														
		StringBuffer clause = new StringBuffer();
		// The dimension clause is added only when the database reports more than two dimensions, a
		// query that can throw an unchecked exception; the work tablespace is added only for
		// version 10 or higher.
		if(spatial.isNoOfDimensionGreater2())
			clause.append(getSdoIndxDimsClause(spatial));
		clause.append(getLayerGtype(spatial));
		clause.append(getRTRPCTFree(spatial));
		if(spatial.isVersionEqualOrHigher10()) clause.append(getWorkTableSpace(spatial));
		
		// With geometry POINT and pct free 10, CREATE gives the INDEXTYPE text, then PARAMETERS ('
		// followed by " LAYER_GTYPE=POINT SDO_RTR_PCTFREE=10" and a closing parenthesis; EDIT
		// gives the same without the INDEXTYPE text.
		if(clause != null && !clause.toString().trim().equals(""))
		{
			if(mode.equals( "CREATE" ))
			{
				spatial_result = spatial_index_clause + parameters + clause + ")";			
				return spatial_result;	
			}
			spatial_result = parameters + clause + ")";
			return spatial_result;	
		}
		else
		{
			// With no parameters, EDIT returns an empty string so nothing is added to the alter
			// statement, while CREATE still returns the INDEXTYPE text.
			if(mode.equals( "CREATE" ))
			{
				spatial_result = spatial_index_clause + ")";			
				return spatial_result;	
			}	
		}

		return "";
		
	}

	public Vector getDropSQLs(DBObject object)
    {
	       Vector v = new Vector(1);
	       v.addElement(getDropSQL(object));
	       return v;
    }     
    

	private String getDropSQL(DBObject object)
    {
	       // Schema and index name come from the Index passed in, each run through
	       // BeanUtils.addQuotes and put in place of the two %s markers by doSubs.
	       String sql = "DROP INDEX \"%s\".\"%s\"";
	       Index index = (Index) object;
	       IndexAttributes iAttrs = (IndexAttributes) index.getCurrentAttributes();
	       String[] bindings = new String[2];
	       bindings[0] = BeanUtils.addQuotes(iAttrs.getSchemaName());
	       bindings[1] = BeanUtils.addQuotes(index.getName());
	       return doSubs(sql, bindings);
     }
    
 

}
