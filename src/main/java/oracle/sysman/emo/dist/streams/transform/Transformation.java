package oracle.sysman.emo.dist.streams.transform;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.streams.TransformationMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;

/**
 * <font color="red"><b><i>Internal class. Not intended for direct use or
 * application access.</i></b></font>
 * <p> This class encapsulates SQL and/or object commands
 * used to manipulate Transformation, as well as instance data specific to
 * Transformations.
 * 
 * <p>This class extends {@link SchemaObject}
 * @see oracle.sysman.emo.dist.streams.transform.TransformationCommandHandler
 * @see oracle.sysman.emo.dist.streams.transform.TransformationSQLGenerator
 * @see oracle.sysman.emo.dist.streams.transform.TransformationInitializer
 * @see oracle.sysman.emo.adm.schema.SchemaAttributes
 * @see oracle.sysman.emo.adm.schema.SchemaObject
 */
public class Transformation extends SchemaObject
{
	/**
	 * The logger for Transformation object
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance( "eml.streams" );

	/**
	 * The initializer for Transformation object
	 */
	private TransformationInitializer transformationInitializer = null;

	/**
	 * The SQL generator for Transformation objects
	 */
	private TransformationSQLGenerator sqlGenerator = null;

	/**
	 * the Bean used for displaying the table UI
	 */
	private SourceObjectAttrList sourceAttrList = null;

	private static final String SOURCE_OBJECT_ATTRIBUTE_LIST_BEAN = "sourceObjectAttrListBean";
	
	/**
	 * no-argument public constructor.
	 */
	public Transformation()
	{
		// Set the new and original attributes.
		setCurrentAttributes(new TransformationAttributes());
		// Current and original attributes start as separate instances so that later edits to one
		// can be detected through equals on the other.
		setOriginalAttributes(new TransformationAttributes());
	}

	/**
	 *
	 * 
	 * @see oracle.sysman.emo.adm.schema.SchemaObject#getSQLGenerator()
	 */
	@Override
	public EMObjectSQLGenerator getSQLGenerator()
	{

		// As we require a customized SQL implementation
		// for certain operations, create one if it has
		// not yet been created, and return it.
		if( sqlGenerator == null )
		{
			// A TransformationSQLGenerator object will be
			// returned. This class is a subclass of
			// EMObjectSQLGenerator
			sqlGenerator = new TransformationSQLGenerator();
		}
		return sqlGenerator;
	}

	/**
	 * Initializes this Transformation.
	 * 
	 * 
	 * @see oracle.sysman.emo.adm.schema.SchemaObject#initializeAll()
	 * @throws AdminObjectException
	 */
	@Override
	public void initializeAll() throws AdminObjectException
	{
		// Populate the attributes data
		initialize();
	}

	/**
	 * Gets the object used to initialize the attributes of this Transformation
	 * object.
	 * 
	 * 
	 * @see oracle.sysman.emo.adm.schema.SchemaObject#getInitializer()
	 */
	@Override
	public EMObjectInitializer getInitializer()
	{
		// Return the Transformation Initializer.  Create it if required
		if( transformationInitializer == null )

			transformationInitializer = new TransformationInitializer( getLocale());

		return transformationInitializer;
	}

	
        /**
         *
         * Populates the Source Object Attributes List for the specified transformTo
         *
         * @throws SQLException      Thrown if errors occur while binding and/or executing a SQL statement
         */
	public void populateObjectExpression() throws SQLException
	{
		TransformationSQLCommandUtil util = TransformationSQLCommandUtil.getInstance();

		// The utility fills the current attributes' expression list through this object, which
		// getTableUIBean then reads into the table.
		util.populateSourceObjectAttributesList( this.getEMConnection(), this );
	}

	/**
	 * Returns the SourceObjectAttrList Bean  This bean will be used 
	 * for displaying the table UI and the data contained
	 * in it
	 *  
	 * 
	 * @throws SQLException
	 */
	public SourceObjectAttrList getTableUIBean() throws SQLException
	{
		if( s_log.isDebugEnabled())
		{
		      s_log.debug( "Transformation:getTableUIBean IN" );
		}

		// Get the current attributes
		TransformationAttributes bean = (TransformationAttributes) getCurrentAttributes();
		String transformTo = null;		
		
		if( bean != null )
		{
			//Get the Transformation Object corresponding to this transformation Object
			transformTo = bean.getTransformTo();
		}

		SourceObjectAttrList sourceAttrList = this.getSourceAttrList();

		boolean rePopulateList = true;

		// The cached list is kept only when both exist and the target string is equal; a null
		// target always forces a rebuild.
		if( sourceAttrList != null && transformTo != null )
		{
			if( s_log.isDebugEnabled())
			{
	        	      s_log.debug( "sourceAttrList.gettransformTo(): " + sourceAttrList.getTransformTo()  + "transformTo: " + transformTo);
			}
				
			if( transformTo.equals( sourceAttrList.getTransformTo()))
			{
				rePopulateList = false;
			}
		}
		
		if(( sourceAttrList == null ) || rePopulateList)
		{
			//Fetch the data from the repository
			if( !this.isEditing())
			{
				if( s_log.isDebugEnabled())
				{
	        	              s_log.debug( "Populating the Datastructure again... " );
				}	

				this.populateObjectExpression();
			}

			if( s_log.isDebugEnabled())
			{
	                      s_log.debug( "Populating the UIXDatasource from the Datastructure: isEditing() " + this.isEditing());
			}

			// Create a new Source Object Attribute List DataSource
			sourceAttrList = new SourceObjectAttrList( getEMConnection(), transformTo );

			// The new list is stored before it is filled, so getSourceAttrList returns it even if
			// populate fails partway.
			this.setSourceAttrList( sourceAttrList );

			// Reset the DataSource
			sourceAttrList.reset();

			sourceAttrList.populate( bean );
		}	

		if( s_log.isDebugEnabled())
		{
        	      s_log.debug( "The sourceAttrList bean returned is " + sourceAttrList);
		}

		return sourceAttrList;
	
	}

	protected SourceObjectAttrList getSourceAttrList()
	{
		return sourceAttrList;
	}

	private void setSourceAttrList(SourceObjectAttrList sourceAttrList)
	{
		this.sourceAttrList = sourceAttrList;
	}

	/**
	 * This method sets the expression type in the object expression and returns
	 * the object expression datastructure corresponding to the selected attributes
	 */
	public ObjectExpression setExpressionDataIntoBean()
	{
		// This needs getTableUIBean to have run first; otherwise getSourceAttrList returns null.
		int selAttributeIndex = this.getSourceAttrList().getSelectedAttributeIndex();

		// Get the current attributes
		TransformationAttributes currAttributes = (TransformationAttributes)getCurrentAttributes();

		ObjectExpression objExpr = this.getObjExpressionForSelectedIndex( selAttributeIndex );

		// The expression type is set on the entry even when null, and only "userDefinedFunction"
		// or "sqlExpression" also copy a function name or SQL expression.
		String selExpressionType = currAttributes.getAttrTransformationExpression();
			
		if( objExpr != null )
		{
			//Set the Expression type selected for the transformation
			objExpr.setSelectedExpressionType( selExpressionType );

			if( selExpressionType != null )
			{
				if( selExpressionType.equals( "userDefinedFunction" ))
				{
					objExpr.setFunctionName( currAttributes.getAttrTransformationFunction());
				}
				else if( selExpressionType.equals( "sqlExpression" ))
				{
					objExpr.setSqlExpression( currAttributes.getAttrSqlExpression());
				}		
			}
		}

		return objExpr;
	}

	public ObjectExpression getObjExpressionForSelectedIndex( int selectedIndex )
	{
		//Get the current Attributes
		TransformationAttributes currAttributes = (TransformationAttributes)getCurrentAttributes();

		ObjectExpression objExpr = null;

		Vector objExprList = currAttributes.getObjExpressionList();

		// An empty list gives null; with a non-empty list the index must be inside its range or
		// elementAt throws.
		if( objExprList.size() > 0 )
			objExpr = ( ObjectExpression )objExprList.elementAt( selectedIndex );

		return objExpr;
	}

	/*
	 * Sets the attribute Number selected on the screen
	 */
	public void setSelectedAttributeNumber( int attributeNumber )
	{
		TransformationAttributes currAttributes = (TransformationAttributes)getCurrentAttributes();
		currAttributes.setSelectedAttributeNumber( attributeNumber );
	}

	/**
	 * validate - Verify that all data is populated by user
	 * @param errors - hashtable of errors
	 *
	 */
	@Override
	public void validate(Hashtable errors)
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("Transformation:validate:IN. Errors => " + errors );
		}

		// run generic validation routines first
		super.validate(errors);
		// Errors are keyed by field name, so a second failure on the same field overwrites the
		// earlier message.
		ResourceBundle rb = ResourceBundle.getBundle(
				TransformationMsg.class.getName(), getLocale());
	
		TransformationAttributes currAttributes = (TransformationAttributes)getCurrentAttributes();

		String transformName = currAttributes.getTransformationName();
		String schemaName = currAttributes.getSchemaName();
		String transformFrom = currAttributes.getTransformFrom();
		String transformTo = currAttributes.getTransformTo();

		//Check for null or empty values
		this.checkAndSetErrorForNullOrEmptyString( errors, "transformationName", "ERR_TRANSFORMATION_NAME", transformName, rb );
		this.checkAndSetErrorForNullOrEmptyString( errors, "schemaName", "ERR_SCHEMA_NAME", schemaName, rb  );
		this.checkAndSetErrorForNullOrEmptyString( errors, "transformFrom", "ERR_TRANSFORMATION_FROM", transformFrom, rb  );
		this.checkAndSetErrorForNullOrEmptyString( errors, "transformTo", "ERR_TRANSFORMATION_TO", transformTo, rb  );

		if (s_log.isDebugEnabled())
		{
			s_log.debug("Transformation:validate:OUT. Errors => " + errors );
		}

	} //End of Validate
	

	/**
	* checkAndSetErrorForNullOrEmptyString
	* @param errors
	* @param messageKey
	* @param msgID
	* @param data
	* @param rb
	*/
	private void checkAndSetErrorForNullOrEmptyString( Hashtable errors, String messageKey, String msgID, String data, ResourceBundle rb )
	{
		// Whitespace-only values count as missing, the same as null.
		if( data == null || data.trim().length() == 0 )
		{
			errors.put(messageKey, rb.getString(msgID));
		}
	}

	/**
	 * Executes the DDL. In create mode the transformation is created and then
	 * modified; if the modification fails the transformation is dropped again.
	 *
	 * @param sql
	 *
	 */
	@Override
	public void executeDDL( String sql ) throws SQLException
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("$$$$$$$$$ Transformation:executeDDL() IN");
		}

		// If the Transformation is in the 'editing' mode perform the default
		// processing
		if( isEditing())
		{
			// Edit mode runs the given statement unchanged; create mode ignores the sql argument
			// and builds its own create and modify statements.
			super.executeDDL( sql );
		}
		
		else if( isCreating())
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("$$$$$$$$$  Transformation:executeDDL: CREATE MODE => " + isCreating());
			}
	
			// Get the SQL Generator
			TransformationSQLGenerator transSQLGen = (TransformationSQLGenerator)this.getSQLGenerator();
	
			// Get the create and modify SQL Strings
			String createTransSQL = transSQLGen.getCreateTransSQLForCommit( this );
			String modifyTransSQL = transSQLGen.getModifyTransSQLForCommit(this );
	
			// Create the transformation if there is a create statement
			if( createTransSQL != null && !createTransSQL.trim().equals( "" ))
			{
				if( s_log.isDebugEnabled())
				{
					s_log.debug("$$$$$$$$$  Transformation:executeDDL: executing createTransSQL " + createTransSQL );
				}	
	
				// execute the DDL
				getEMConnection().executeDDL( createTransSQL );
			}

			// Only a failure of the modify step drops the transformation again; a failure of the
			// create statement is thrown without any cleanup.
			try
			{
				// execute the modify statement
				if( modifyTransSQL != null && !modifyTransSQL.trim().equals( "" ))
				{
					if( s_log.isDebugEnabled())
					{
						s_log.debug("$$$$$$$$$  Transformation:executeDDL: executing modifyTransSQL " + modifyTransSQL );
					}
	
					// execute the DDL
					getEMConnection().executeDDL( modifyTransSQL );
				}
			}
			catch( SQLException sqlEx )
			{
				if( s_log.isDebugEnabled())
				{
					s_log.debug( "$$$$$$$$$  SQLException while modifying the transformation: " + sqlEx.getLocalizedMessage() );
				}

				//Rollback
				dropTransformation();

				//Throw the exception
				throw sqlEx;
			}

		}
	}

	/**
	 * Drop the schema object
	 */
	private void dropTransformation()
	{
		if( s_log.isDebugEnabled())
		{
			s_log.debug( "$$$$$$$ Transformation.dropTransformation:IN" );
		}

		try
		{
			// Failures while dropping are only logged at debug level and never rethrown.
			super.remove();
		}
		catch( AdminObjectException ex )
		{
			if( s_log.isDebugEnabled())
			{
				s_log.debug( "$$$$$ Transformation.dropTransformation: Exception while deleting transformation: " + 
						ex.getLocalizedMessage());
			}
		}
	}
}
