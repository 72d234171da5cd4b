package oracle.sysman.emo.adm.schema.java;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 *
 * The DBJavaObjectInitializer query the information from real
 * database for the java object adminobject.
 * 
 */

public abstract class DBJavaObjectInitializer extends EMObjectInitializer
{
	 /**
	 * initialize status, created timestamp and last ddl timestamp  
	 * status: valid or invalid
	 * created: created timestamp
	 * last_ddl: last ddl timestamp 
	 * @param attribute attribute
	 * @param con EMConnection
	 * @throws AdminObjectException
	 */
	protected void initializeTypeStatusAndTime(Attributes attribute, EMConnection con)
		throws AdminObjectException
	  {
		JavaObjectAttributes javaobjectAtt = (JavaObjectAttributes) attribute;

		PreparedStatement stmt = null;
    	ResultSet result = null;

		try {
			// get valid, timestamp, time.
			int index = 1;

			// A null connection is turned into an SQLException so that it reaches the same
			// wrapping as query failures.
			if (con == null)	  
				throw new SQLException();

			// The outer join to javasnm matches an object by its long name when one exists, or
			// else by object_name.
			stmt = con.prepareStatement(
					"SELECT NLS_INITCAP(s.status), NLS_INITCAP(s.created), NLS_INITCAP(s.last_ddl_time) "
				  + "FROM sys.dba_objects s, javasnm l "
				  + "WHERE s.owner = ? AND s.object_name = l.short(+) and NVL(l.longname, s.object_name) = ? AND s.object_type = ?");

			stmt.setString(index++, javaobjectAtt.m_schemaName);
			stmt.setString(index++, javaobjectAtt.name);			

			String type = javaobjectAtt.isJavaSource() ? "JAVA SOURCE" : "JAVA CLASS";

			stmt.setString(index++, type);

			result = stmt.executeQuery();

			// When no row is found, status and both timestamps keep their previous values.
			if (result.next()) {
				javaobjectAtt.status = result.getString(1);
				javaobjectAtt.created_ts = result.getString(2);
				javaobjectAtt.last_ddl_ts = result.getString(3);
			}			
		}
		catch (SQLException e) {
			throw new AdminObjectException("Failed initialize object: " +
									       e.getMessage());
		} finally {			
			// Runs on every path, including the early return and the exception path.
			JDBCUtil.close(stmt, result);
		}	

     }

  /**
   * SQL used to fetch the errors of an invalid object; none by default,
   * subclasses supply it.
   */
  public String getErrorSql()
  {
	  return null;
  }  
  
  /**
   * initialize errors 
   * @param attribute attribute
   * @param con EMConnection 
   * @throws AdminObjectException
   */
  public void initializeErrors(Attributes attribute, EMConnection con)
  					throws AdminObjectException
  {
  	JavaObjectAttributes javaobjectAtt = (JavaObjectAttributes) attribute;
  	PreparedStatement stmt = null;
  	ResultSet		  result = null;
	  	  	
  	try {
  		// remove all error element
  		javaobjectAtt.errors.removeAllElements();
  		
  		// status
  		if (javaobjectAtt.status.equalsIgnoreCase("Invalid"))
  		{
  			int index = 1;

	  		if (con == null)	  
	  			throw new SQLException();
	  		
			// get Error sql String
			String sql = getErrorSql();
			
			// get errors
	   		stmt = con.prepareStatement(sql);	  			
	   		
 			stmt.setString(index++, javaobjectAtt.m_schemaName);
			stmt.setString(index++, javaobjectAtt.name);

			result = stmt.executeQuery();
  				
  			while (result.next()) {
  				String error = new String(result.getString(1));
  	    	
  				javaobjectAtt.errors.addElement(error);
  			} 
  		}
  	}
  	catch (SQLException e) {
  		throw new AdminObjectException("Failed initialize object: " +
  								       e.getMessage());
  	} finally {
       	JDBCUtil.close(stmt, result);
  	}
  }
  
  /** 
   * initialize the resolvers by using the sql: dbms_java.resolver
   * @param attribute attribute 
   * @param con connection
   * @throws AdminObjectException if failed to do the intialization
   */
  protected void initializeResolvers(Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
	JavaObjectAttributes javaobjectAtt = (JavaObjectAttributes) attribute;
	PreparedStatement stmt = null;
	ResultSet   result   = null;

    try {
		// get resolvers.
   		int index = 1;

		if (con == null)	  
			throw new SQLException();

		// The bind order here is name, then schema, then type, which differs from the status
		// query.
		stmt = con.prepareStatement("select dbms_java.resolver(?, ?, ?) from dual");
		
		stmt.setString(index++, javaobjectAtt.name);
		stmt.setString(index++, javaobjectAtt.m_schemaName);

		String type = javaobjectAtt.isJavaSource() ? "JAVA SOURCE" : "JAVA CLASS";
				
  	    stmt.setString(index++, type);

		result = stmt.executeQuery();

		String resolverStr = "";
		
		if (result.next()) {
			resolverStr = result.getString(1);
		}

		// A null or empty result leaves the existing resolver list untouched, since parsing is
		// skipped.
		if (resolverStr == null || resolverStr.equals(""))
			return;

		parseResolvers(javaobjectAtt, resolverStr);
    }
    catch (SQLException e) {
      	throw new AdminObjectException("Failed initialize object: " +
								       e.getMessage());
    } finally {
      	JDBCUtil.close(stmt, result);
    }  
  }
  	
  // parse the resolvers string into individual resolvers.
  private void parseResolvers(Attributes attribute, String resolverStr)
  {
	JavaObjectAttributes javaobjectAtt = (JavaObjectAttributes) attribute;

  	String resolvers;
  	
  	// take the text between the first '(' and the last ')'
  	resolvers = resolverStr.substring(resolverStr.indexOf('(') + 1, resolverStr.lastIndexOf(')')); 

  	javaobjectAtt.resolvers.removeAllResolvers();
  	
  	short ordinal = 0;
  	String oneResolver;
  	JavaResolver resolver;
  	
  	while (resolvers.indexOf('(') >= 0)
  	{
  		// Each pass takes the text inside the next '(' ... ')' pair. Nested parentheses inside one
  		// entry are not supported.
  		oneResolver = resolvers.substring(resolvers.indexOf('(') + 1, resolvers.indexOf(')'));

		oneResolver = oneResolver.trim();

		//////////////////////////////////////
		// create JavaResolver and add to the list...
		//////////////////////////////////////
		resolver = JavaResolverList.createAResolver(ordinal);
		
		// An entry must have at least one space: the first word is the match pattern and the last
		// word is the schema. For "* SCOTT" this gives "*" and "SCOTT"; with no space, substring
		// throws.
		resolver.matchname = oneResolver.substring(0, oneResolver.indexOf(' ')); 
  		resolver.schemaname = oneResolver.substring(oneResolver.lastIndexOf(' ') + 1);
  		
  		// Parsed resolvers come from the database, so they are marked as not new.
  		resolver.isNew = false;

  	    javaobjectAtt.resolvers.addResolver(resolver);
  	    
  	    ordinal ++;
  		// Drops the text up to the consumed ')' so the loop ends once no '(' remains.
  		resolvers = resolvers.substring(resolvers.indexOf(')') + 1);
  	}

   	// if no resolvers are found, treat it as having 0 resolver.
  	javaobjectAtt.resolvers.resolverOrdinal = ordinal;
  }
  
  /**
   * lazy initialization of the schema list
   * @param attribute attribute
   * @param con connection
   * @throws AdminObjectException
   */
  protected void initializeSchemaList(Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
	JavaObjectAttributes javaobjectAtt = (JavaObjectAttributes) attribute;
	PreparedStatement stmt = null;
	ResultSet   result   = null;

    try {
    	int index = 1;

		if (con == null)	  
			throw new SQLException();

		stmt = con.prepareStatement("SELECT username FROM sys.dba_users ORDER BY username");

		result = stmt.executeQuery();
		
		// The list is cleared first and marked as initialized only after all rows are read.
		javaobjectAtt.schemaList.removeAllElements();

		while (result.next()) {
			String schema = new String(result.getString(1));
     	    
			javaobjectAtt.schemaList.addElement(schema);
		}

		javaobjectAtt.schemaListInitialized = true;
    } catch (SQLException e) {
      	throw new AdminObjectException("Failed initialize object: " +
								       e.getMessage());
    } finally {			
	   	JDBCUtil.close(stmt, result);
    }
  }  
  
	  
}
