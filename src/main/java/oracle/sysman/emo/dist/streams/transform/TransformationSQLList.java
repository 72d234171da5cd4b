package oracle.sysman.emo.dist.streams.transform;

/**
 * SQL text used by the transformation pages. Query parameters are JDBC '?' placeholders; the
 * DBMS_TRANSFORM templates use '%s' slots filled by doSubs in order.
 */
public class TransformationSQLList 
{
  // This SQL fetches the list of all transformations, with a transformation entry for the entire object and one
  //for each attribute. So if a transformation has 2 attributes, one for the transformation of the entire object and
  //the other two for the attributes. So 3 records will be returned for a transformation which has 2 attributes.
  public final static String GET_TRANSFORMATION_LIST= "select " +
  														"name, owner, from_type, to_type, attribute, attribute_transformation " +
  														"from " +
  														"sys.dba_attribute_transformations " +
  														"where " +
  														"owner like ? and name like ? "+
  														"ORDER BY name" ;

  //This SQL is used to fetch the list of all transformations, with the attribute information.
  //This query is so complicated because a transformation could be created without any attributes
  //, e.g. created through SQL. In that case, the attribute column is 0,
  //and the attribute_transformation column is null. 
  //Now the problem with the query is that attribute number returned is 0 and the name returned is
  //equal to the name of the transformation and not ENTIRE. Since this query is used to get the
  //list of transformations in the UI as well, adding ENTIRE and returning 0 as the attribute num
  //worked best for us.
  public final static String GET_TRANSFORMATION_LIST_WITH_ATTRIBUTES = 
		  															"select " +
		  															"a.name, a.owner, a.from_type, a.to_type, a.ATTRIBUTE, b.attr_name, a.attribute_transformation " +
		  															"from " +
		  															"sys.dba_attribute_transformations a, sys.all_type_attrs b " +
		  															"where " +
		  															"a.owner like ? and a.name like ? and " +
			                                                        "a.ATTRIBUTE=b.ATTR_NO and  "+
			                                                        "b.owner = substr(a.to_type,1,instr(a.to_type,'.',1)-1) and b.type_name = substr(a.to_type,instr(a.to_type,'.',1)+1) " +
			                                                        " UNION " +
			                                                        "select " +
			                                                        "name, owner, from_type, to_type, attribute, 'ENTIRE', attribute_transformation " +
			                                                        "from " +
			                                                        "sys.dba_attribute_transformations " +
			                                                        "where " +
			                                                        "owner like ? and name like ? AND " +
			                                                        "attribute = 0 " +
			                                                        "ORDER BY name " ;
  
  //The following 90 var is for 9.0.
  public final static String GET_90_TRANSFORMATIONS_LIST =	"\tselect " + 
  														"a.name, a.owner, a.from_type, a.to_type, a.ATTRIBUTE, b.attr_name, a.attribute_transformation from  " +
  														"\tsys.dba_attribute_transformations a, sys.all_type_attrs b  " +
  														"\twhere a.owner like ? and a.name like ? and a.ATTRIBUTE=b.ATTR_NO and   " +
  														"\tb.owner = substr(a.to_type,1,instr(a.to_type,'.',1)-1) and b.type_name = substr(a.to_type,instr(a.to_type,'.',1)+1)    union  " +
  														"\tselect t.name, t.owner, t.from_type, t.to_type, 0,'ENTIRE','' from sys.dba_transformations t  " +
  														"\twhere t.owner like ? and t.name like ? and not exists (select transformation_id from sys.dba_attribute_transformations where transformation_id = t.transformation_id )   " +
  														"\tunion  " +
  														"\tselect a.name, a.owner, a.from_type, a.to_type, a.ATTRIBUTE, 'ENTIRE', a.attribute_transformation from  " +
  														"\tsys.dba_attribute_transformations a, sys.all_type_attrs b  " +
  														"\twhere a.owner like ? and a.name like ? and  " +
  														"\tb.owner = substr(a.to_type,1,instr(a.to_type,'.',1)-1) and b.type_name = substr(a.to_type,instr(a.to_type,'.',1)+1)  " +
  														"\tand a.attribute=0  " +
  														"\torder by 1 " ;
  
  
  //This SQL is used to populate the transformation page when a particular transformation is selected
  //in the search panel.
  public final static String  INITIALIZE_TRANSFORMATION_SQL = 	"select " +
  													"from_type, to_type, attribute_transformation " +
  													"from " +
  													"sys.dba_attribute_transformations " +
  													"where " +
  													"owner=? and name=? and attribute=?";
  
  //This SQL is used to populate the transformation page when a particular transformation is selected
  //in the search panel, for 9.0.
  public final static String INITIALIZE_90_TRANSFORMATION = "select " +
  													"from_type, to_type, attribute_transformation " +
  													"from " +
  													"sys.dba_attribute_transformations " +
  													"where " +
  													"owner=? and name=? and attribute=? " +
  													" union " +
  													" select " +
  													"from_type, to_type, '' from sys.dba_transformations t " +
  													"where " +
  													"owner=? and name=? and  t.transformation_id not in (select transformation_id from sys.dba_attribute_transformations) " ;
  													
  													
  //This SQL is used while populating the Transformation Page. This is used to populate
  //the drop down list containing the attributes of the source object on the page.
  public final static String GET_SOURCE_OBJECT_ATTRIBUTES = 
	  														"SELECT " +
	  														"attr_name, attr_no " +
	  														"FROM " +
	  														"sys.all_type_attrs " + 
	  														"WHERE " +
	  														"owner=? AND type_name=? " +
	  														"ORDER BY attr_no" ;
  


  /**
   * Seven '%s' slots, in this order: schema, name, from_schema, from_type, to_schema, to_type,
   * transformation. The last one is unquoted so the caller supplies its own quotes or a null.
   */
  public static final String CREATE_TRANSFORMATION = "DBMS_TRANSFORM.CREATE_TRANSFORMATION(" +
			"schema => '%s'," +
			" name => '%s'," +
			" from_schema => '%s'," +
			" from_type => '%s'," +
			" to_schema => '%s'," +
			" to_type => '%s'," +
			" transformation => %s); ";
  
  
  /**
   * attribute_number and transformation are unquoted; 0 targets the whole object. There is no
   * begin/end here, so callers wrap these calls in a block.
   */
  public static final String MODIFY_TRANSFORMATION = "DBMS_TRANSFORM.MODIFY_TRANSFORMATION("+ 
			"schema => '%s'," + 
			" name => '%s'," + 
			" attribute_number => %s," +
			" transformation => %s); ";
  
  
  /**
   * Unlike the other two templates this is a complete anonymous block and can run on its own.
   */
  public static final String DROP_TRANSFORMATION = "begin DBMS_TRANSFORM.DROP_TRANSFORMATION (" +
		    "schema => '%s'," +
		    " name => '%s'); end;";
  

}
