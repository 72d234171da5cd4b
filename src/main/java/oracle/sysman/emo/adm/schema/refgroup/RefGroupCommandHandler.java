package oracle.sysman.emo.adm.schema.refgroup;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

/**
 * This class defines DB specific methods for defining RefGroup objects.
 */
public class RefGroupCommandHandler extends SchemaObjectCommandHandler
{

	/**
	 * The sole constructor for this class.
	 */
	private RefGroupCommandHandler( )
	{
	}

	protected String getDeleteSQL( AdminObjectContext context )
	    throws DBObjectCommandException
	{
		String[] bindings = new String[ 2 ];
		// Quotes are doubled because names are substituted inside a single-quoted PL/SQL literal.
		bindings[0] = escapeQuotes( getSchemaName( context ) );
		bindings[1] = escapeQuotes( getObjectName( context ) );
		return doSubs( "BEGIN\n"+
			"   DBMS_REFRESH.DESTROY(name => '\"%s\".\"%s\"');\n"+
			"END; \n",
			bindings );
	}

	protected String[] getDeleteSQLs( AdminObjectContext context )
	    throws DBObjectCommandException
	{
		// The "snames" and "onames" lists run in parallel; snames must be at least as long as
		// onames, and a missing attribute throws.
		Vector snames = (Vector) context.getContextAttribute( "snames" );
		Vector onames = (Vector) context.getContextAttribute( "onames" );
		int size = onames.size();
		String[] sqls = new String[size];

		for( int i = 0; i < size; i++ )
		{
			String[] bindings = new String[ 2 ];
			bindings[0] = escapeQuotes( (String) snames.elementAt(i) );
			bindings[1] = escapeQuotes( (String) onames.elementAt(i) );
			sqls[i] = doSubs( "BEGIN\n"+
				"   DBMS_REFRESH.DESTROY(name => '\"%s\".\"%s\"');\n"+
				"END; \n",
				bindings );
		}

		return sqls;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a
	 * single-quoted PL/SQL string literal.
	 */
	private static String escapeQuotes( String value )
	{
		// Null passes through unchanged; what doSubs then does with it is up to doSubs.
		if( value == null )
			return null;
		StringBuffer sb = new StringBuffer( value.length() );
		for( int i = 0; i < value.length(); i++ )
		{
			char c = value.charAt( i );
			// Each quote is written twice, so O'Brien becomes O''Brien.
			if( c == '\'' )
				sb.append( '\'' );
			sb.append( c );
		}
		return sb.toString();
	}

	/**
	 * Deletes the refresh group and commits the change.
	 */
	public Object onDelete( EMConnection con, AdminObjectContext context )
	    throws java.sql.SQLException, DBObjectCommandException
	{
		// The deletion is made permanent by an explicit COMMIT after the superclass runs the
		// delete SQL.
		super.onDelete(con, context);
		// commit the deletion
		executeDDL( con, "COMMIT" );
		return null;
	}

	/**
	 * Returns the single instance of this class
	 * @return the single instance of this class
	 */
	public static RefGroupCommandHandler getInstance()
	{
		// Lazily created without locking; the handler keeps no per-call state, so a duplicate
		// instance does no harm.
		if( s_refGroupCommandHandler == null )
		{
			s_refGroupCommandHandler = new RefGroupCommandHandler( );
		}
		return s_refGroupCommandHandler;
	}
	/**
	 * Single instance of this class
	 */
	private static RefGroupCommandHandler s_refGroupCommandHandler;
}
