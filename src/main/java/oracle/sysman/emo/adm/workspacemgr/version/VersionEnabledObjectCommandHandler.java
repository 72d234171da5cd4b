/*
 * Runs the database work behind the version search pages through one shared handler instance.
 * doObjectSearch builds one of four queries from the object's versioned-only and topology flags,
 * binds the converted name and schema patterns in the order getSearchSQLoptions gives, and fills
 * the object's versioned list. fetchRICSetfor truncates SYSTEM.WM$RICSET, calls DBMS_WM.FindRICSet
 * for each listed table in one PL/SQL block, reads that table back and intersects the rows with
 * the input list. isSpatialDatabase checks for the MDSYS SDO_GEOMETRY type.
 */
package oracle.sysman.emo.adm.workspacemgr.version;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceObjectCommandHandler;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceUtils;

/**
 * Purpose:         Command Handler class responsible for VersionEnabledObjects
 */
public class VersionEnabledObjectCommandHandler extends DBObjectCommandHandler
{
  /**
   * Created eagerly at class load; getInstance always returns this same object.
   */
  private static VersionEnabledObjectCommandHandler instance = new VersionEnabledObjectCommandHandler();

  public static VersionEnabledObjectCommandHandler getInstance()
  {
    return instance;
  }

  protected String getDeleteSQL(AdminObjectContext context)
      throws DBObjectCommandException
  {
    // No delete statement is produced for these objects.
    return null;
  }  
  
  
  public VersionEnabledObject doObjectSearch(VersionEnabledObject versionEnabledDBObject , EMConnection con 
      ) throws AdminObjectException
  {
    
	  // Patterns start from the display form of the stored schema and name and are converted by
	  // SearchKeyUtils before being bound to the LIKE placeholders.
	  String schema = SearchKeyUtils
      .convertSearchKey( versionEnabledDBObject.getSelSchema() );
  String tableName = SearchKeyUtils
      .convertSearchKey( versionEnabledDBObject.getSelObjectName() );
    
    // Rows are added to the object's own versioned list, which is created on first access with the
    // current topology flag.
    SingleVEObjectsList list = versionEnabledDBObject.getVersionedObjectsList();
  	String sql="";

  
   boolean searchVersionOption =versionEnabledDBObject.getSearchVersionOption();
    if(searchVersionOption == true){
    	// Versioned objects only; topologies are matched through their versioned _LT tables
    	if( versionEnabledDBObject.isTopologiesSelected() ){
    	   // A topology counts as versioned when its feature table name equals a versioned table's
    	   // name with _LT appended, under the same owner.
    	   sql = "select  distinct topology as table_name, vt.owner as OWNER ,'TRUE' as VERSIONED "+
    	" from mdsys.all_sdo_topo_info ti , wmsys.all_wm_versioned_tables vt where ti.owner = vt.owner and ti.table_name = vt.table_name || '_LT'" +
    	" and ti.topology like ? and vt.OWNER like ? ";

    		
    	}else{
    		sql ="select TABLE_NAME, OWNER, 'TRUE' as VERSIONED  from WMSYS.ALL_WM_VERSIONED_TABLES where table_name like ? and OWNER like ?";
    	}
    	
    }
    else{
    	if( versionEnabledDBObject.isTopologiesSelected() )
    	{
    		   // The second branch lists topologies whose feature table name matches neither the
    		   // _AUX nor the _LT pattern, tagged FALSE; UNION drops only rows identical in all
    		   // three columns.
    		   sql = "select  distinct ti.topology as table_name, vt.owner as OWNER ,'TRUE' as VERSIONED "+
    		" from mdsys.all_sdo_topo_info ti , wmsys.all_wm_versioned_tables vt where ti.owner = vt.owner and ti.table_name = vt.table_name || '_LT'" +
    		" and ti.topology like ? and vt.OWNER like ? "+
    		 " Union "+
    		 " select distinct topology as table_name, owner,'FALSE' as VERSIONED "+
    		 " from MDSYS.ALL_SDO_TOPO_INFO where (table_name is not null) and "+ 
    		 " table_name not like '%_AUX' and table_name not like '%_LT' and topology like ? and OWNER like ? "; 		 
    		    	   
    	}
    	else{
    		// Same shape for tables: versioned tables tagged TRUE, united with dba_tables rows
    		// outside the _AUX and _LT patterns tagged FALSE.
    		sql ="select TABLE_NAME, OWNER ,'TRUE' as VERSIONED  "
                 +"from WMSYS.ALL_WM_VERSIONED_TABLES where table_name like ? and OWNER like ? "
                 +
    	        "union "
                 + "select TABLE_NAME, OWNER , 'FALSE' as VERSIONED "
                 +" from sys.dba_tables where  table_name not like '%_AUX' and table_name not like '%_LT'"
                 +" and table_name like ? and OWNER like ?";
    	}
    }

    // The union queries have four placeholders and the versioned-only ones two, in name then
    // schema order; the bindings from getSearchSQLoptions must match that count and order.
    WorkspaceObjectCommandHandler.getInstance().executeAndPopulateList(con, sql, list,
               getSearchSQLoptions(schema, tableName, searchVersionOption , versionEnabledDBObject.isTopologiesSelected() ));
    
    return versionEnabledDBObject;
  }
  
  /**
   * Chooses bindings by the versioned-only flag; isTopo is not read, since topology and table
   * queries bind in the same order. Example: a false flag gives name, schema, name, schema, one
   * pair for each half of the UNION.
   */
  private Object[][] getSearchSQLoptions( String schema , String tableName , boolean searchVersionOption , boolean isTopo){
	  
	    if(searchVersionOption == false){
	    	Object[][] options = {
	    			 { WorkspaceObjectCommandHandler.PARAM_STRING_TYPE , tableName } ,
	    			 { WorkspaceObjectCommandHandler.PARAM_STRING_TYPE , schema } ,
	    			 { WorkspaceObjectCommandHandler.PARAM_STRING_TYPE , tableName } ,
	    			 { WorkspaceObjectCommandHandler.PARAM_STRING_TYPE , schema }  
	    	    };
	    	return options;
	    }
	    else{
	    	Object[][] options = {
	    			 { WorkspaceObjectCommandHandler.PARAM_STRING_TYPE , tableName } ,
	    			 { WorkspaceObjectCommandHandler.PARAM_STRING_TYPE , schema }  
	    	    };
	    	return options;
	    }
  }
  
  public SingleVEObjectsList fetchRICSetfor(SingleVEObjectsList objectsList , EMConnection con 
	      ) throws AdminObjectException
	{
	  // The result list is built with the topology flag false, whatever the input list holds.
	  SingleVEObjectsList ricSetList = new SingleVEObjectsList(false);
	  List objectList = objectsList.getMylist();
	  // Empty input returns the empty result without touching the database.
	  if(objectList.isEmpty() || objectList.size()==0){
		  return ricSetList;
	  }
		  
	  List sqlList = new ArrayList(objectList.size());
	  // Clears earlier results first; the inner exception handler swallows any truncate error so
	  // the FindRICSet calls still run.
	  sqlList.add("BEGIN execute immediate 'truncate table SYSTEM.WM$RICSET'; EXCEPTION   WHEN OTHERS THEN  NULL ;  END ;");
	  
	  for (int index =0; index < objectList.size(); index++ ){
		  
		SingleVEObject versionedObject = (SingleVEObject) objectList.get(index);
		// Single quotes in the qualified name are doubled because the name sits inside a quoted
		// literal; for example O'X becomes O''X.
		String tablenames = quoteLiteralContent(versionedObject.getFullyQualifiedName());
		String sql = " DBMS_WM.FindRICSet( '%s' , '%s' );";
		String[] bindings = {
				tablenames,
				"SYSTEM.WM$RICSET"
			};		
		// The two %s markers take the bindings in array order: the quoted table name first, then
		// the result table name.
		sql = WorkspaceUtils.doSubstitutionInSQL(sql,bindings);
		sqlList.add(sql);
	  }
    
    // All statements run as one block, so the truncate comes before every FindRICSet call, in list
    // order.
    String finalSQL = 	WorkspaceObjectCommandHandler.wrapSQLsInBeginEndBlock(sqlList);
    System.out.println(finalSQL);
    WorkspaceObjectCommandHandler.getInstance().createAndExecuteCallableStatements(con,finalSQL);
    
    // Reads back every row written to SYSTEM.WM$RICSET, joined to dba_tables by owner and name for
    // the IOT type; nvl turns a null IOT_TYPE into FALSE.
    WorkspaceObjectCommandHandler.getInstance().executeAndPopulateList(con,
            "select distinct TABLE_OWNER as OWNER, a.TABLE_NAME, 'FALSE' as VERSIONED,nvl(b.IOT_TYPE,'FALSE') as IOT from  "
            +"SYSTEM.WM$RICSET a,dba_tables b where a.table_name = " +
            		"b.table_name and a.table_owner=b.owner ", ricSetList, (Object[][]) null);
    
    System.out.println("ricSetList:::" + ricSetList);
  
    // Narrows ricSetList by intersecting it with the input list before it is returned.
    ricSetList.intersect(objectsList);
    
    System.out.println("ricSetList:::" + ricSetList);
    
    return ricSetList;
	}

  /**
   * Returns null for null and otherwise doubles each single quote.
   */
  private static String quoteLiteralContent(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }
  
/**
 * Counts MDSYS-owned objects named SDO_GEOMETRY of type TYPE, and any positive count gives true.
 * Caught exceptions are printed and the current result returned, and the finally block closes the
 * statement and result set either way.
 */
public boolean isSpatialDatabase(EMConnection conn){
		
		boolean retval = false;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		
		try{
			String sqlStatement = "SELECT count(*) FROM sys.dba_objects where owner='MDSYS' and  object_name='SDO_GEOMETRY' and object_type='TYPE'";
		
	        stmt = conn.prepareStatement(sqlStatement);
	        System.out.println(stmt);
	        rs = stmt.executeQuery();	   
	        if(rs != null){
	            while (rs.next()) {
	            	int count = rs.getInt(1);
        		
	            	if( count > 0){
	            		retval = true;
	            	}
	            }
	        }
	        
		}catch(Exception exp){
			System.out.println(exp.getMessage());
			System.out.println(exp);
				return retval;
		}finally
	    {
	        JDBCUtil.close(stmt, rs);
	    }  

		return retval;
}  
  
}
