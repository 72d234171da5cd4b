/*
 * Builds DROP TYPE statements for one or several object types, with the schema and type names
 * written as double-quoted identifiers, and hands out a single shared handler instance.
 */
package oracle.sysman.emo.adm.schema.objtype.objecttype;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

public class ObjectTypeCommandHandler extends SchemaObjectCommandHandler 
{

private static ObjectTypeCommandHandler s_ObjectTypeCommandHandler;
    
	private ObjectTypeCommandHandler ()
	{
	}

	// Doubles embedded quotes so a name cannot break out of its quoted identifier
	private static String escapeIdentifier( String name )
	{
		return ( name == null ) ? null : name.replace( "\"", "\"\"" );
	}
	
	protected String getDeleteSQL( AdminObjectContext context )
		throws DBObjectCommandException
	{
		String[] bindings = new String[3];
		bindings[0] = "TYPE";
		bindings[1] = escapeIdentifier( getSchemaName( context ) ) ;
		bindings[2] = escapeIdentifier( getObjectName( context ) ) ;
                
		// The three bindings fill the three %s slots in order; for example schema SCOTT and type
		// A"B become DROP TYPE "SCOTT"."A""B".
		return doSubs("DROP %s \"%s\".\"%s\"",bindings);
	}

	/* Overrides the superclass method: one DROP statement per selected type */
	protected String[] getDeleteSQLs(AdminObjectContext context)
			throws DBObjectCommandException {
		// snames and onames are parallel Vectors taken from the context, where entry i of each
		// names one type to drop; the loop length comes from onames, so snames must hold at least
		// as many entries.
		Vector snames = (Vector)context.getContextAttribute("snames");
		Vector onames = (Vector)context.getContextAttribute("onames");
		int size = onames.size();
		
		String[] sqls = new String[size];
		for (int i = 0; i < size; i++) {
			String[] bindings = new String[3];
			bindings[0] = "TYPE";
			bindings[1] = escapeIdentifier((String)snames.elementAt(i));
			bindings[2] = escapeIdentifier((String)onames.elementAt(i));
			sqls[i] = doSubs( "DROP %s \"%s\".\"%s\"",bindings);			
		}
		return sqls;
	}

	public static ObjectTypeCommandHandler getInstance()
	{
		// Created on the first call and returned unchanged on every later call.
		if( s_ObjectTypeCommandHandler == null )
		{
			s_ObjectTypeCommandHandler  = new ObjectTypeCommandHandler( );
		}
		return( s_ObjectTypeCommandHandler );
	}

}
