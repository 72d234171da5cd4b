package oracle.sysman.emo.dist.streams.transform;

import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * <font color="red"><b><i>Internal class. Not intended for direct use or
 * application access.</i></b></font>
 * <p>  This class
 * contains various instance data elements corresponding to a Transformation.
 * 
 * <p>This class extends SchemaAttributes
 *
 * @see oracle.sysman.emo.adm.schema.SchemaAttributes
 */
public class TransformationAttributes extends SchemaAttributes
{
	/**
	 * The logger for TransformationAttributes object
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

	/**
	 * The attribute number of the selected attribute
	 */
	private int attributeNumber = 0;

	/**
	 * Transformation name
	 */
	private String transformationName = null;

	/**
	 * From object of the transformation
	 */
	private String transformFrom = null;

	/**
	 * To object of the transformation
	 */
	private String transformTo = null;

	/**
	 * TransformationFunction for this transformation
	 */
	private String transformationFunction = null; 

	/**
	 * SqlExpression for this transformation
	 */
	private String sqlExpression = null;

	/**
	 * The select Transformation Attribute on the screen
	 */
	private String selectTransformationAttribute = null;

	/**
	 * The transformation expression selected on the screen
	 */
	private String transformationExpression = null;

	/**
	 * The ObjectExpression for each attribute of the source object
	 */
	private Vector objExpressionList = new Vector();
	
	/** 
	 * The ObjectExpression for the entire source object
         */
	private ObjectExpression expressionForEntireObj = new ObjectExpression();

	/**
	 * The transformationFunction selected for unlisted attributes
	 */
	private String attrTransformationFunction = null;

	/**
	 * The sqlExpression selected for unlisted attributes
	 */
	private String attrSqlExpression = null;

	/**
          * The transformation expressionType  selected for unlisted attributes
          */
	private String attrTransformationExpression = null;

	/**
	 * No-arg constructor
	 */
	public TransformationAttributes()
	{
	}

	/**
	 * Returns the transformationName
	 * 
	 * @return transformationName     The transformationName
	 */
	public String getTransformationName()
	{
		return transformationName;
	}

	/**
	 * Sets the transformationName
	 * 
	 * @param transformationName  	  The transformationName
	 */
	public void setTransformationName( String transformationName )
	{
		this.transformationName = transformationName;

		// Name and TransformationName are kept separate
		name = name;

	}

	public void setName( String name )
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Returns the transformFrom
	 * 
	 * @return transformFrom     The transformFrom
	 */
	public String getTransformFrom()
	{
		return transformFrom;
	}

	/**
	 * Sets the tansformFrom
	 * 
	 * @param transformFrom     The transformFrom
	 */
	public void setTransformFrom( String transformFrom )
	{
		this.transformFrom = transformFrom;
	}

	public String getTransformTo()
	{
		return transformTo;
	}

	public void setTransformTo( String transformTo )
	{
		this.transformTo = transformTo;
	}

	public String getTransformationFunction()
	{
		return transformationFunction;
	}

	public void setTransformationFunction(String transformationFunction)
	{
		this.transformationFunction = transformationFunction;
	}

	public String getSqlExpression()
	{
		return sqlExpression;
	}

	public void setSqlExpression(String sqlExpression)
	{
		this.sqlExpression = sqlExpression;
	}

	public String getSelectTransformationAttribute()
	{
		return selectTransformationAttribute;
	}

	public void setSelectTransformationAttribute(
			String selectTransformationAttribute)
	{
		this.selectTransformationAttribute = selectTransformationAttribute;
	}

	public String getTransformationExpression()
	{
		return transformationExpression;
	}

	public void setTransformationExpression(
			String transformationExpression)
	{
		this.transformationExpression = transformationExpression;
	}

	/**
	 * Returns the ObjectExpression for each attributes of the source object
	 *
	 * @return objExpressionList
	 */
	public Vector getObjExpressionList()
	{
		return objExpressionList;
	
	}

	/**
	 * Sets the ObjectExpression for each attributes of the source object
         *
	 * @param objExpressionList
	 */
	public void setObjExpressionList( Vector objExpressionList )
	{
		this.objExpressionList = objExpressionList;
	}

  	/**
	 * Returns the Expression data for the entire source object
	 * @return ObjectExpression
	 */
	public ObjectExpression getExpressionForEntireObj()
	{
		return expressionForEntireObj;
	}

	/**
         * Sets the Expression data for the entire source object
         * @param expressionForEntireObj
         */
	public void setExpressionForEntireObj( ObjectExpression expressionForEntireObj )
	{
		this.expressionForEntireObj = expressionForEntireObj;
	}
	
	/**
	 * Sets the Attribute number for the selected attribute in the current screen
	 *
	 * @param attributeNumber
	 * 
	 */
	public void setSelectedAttributeNumber( int attributeNumber )
	{
		this.attributeNumber = attributeNumber;
	}

	/**
	 * Gets the Attribute number for the selected attribute in the current screen
	 *
	 * @return int
	 * 
	 */
	public int getSelectedAttributeNumber()
	{
		return attributeNumber;
	}

 	/**
         * This method is used for comparing the AttributeValues of two instances whose classes are
         * derived from TransformationAttributes.
         * DO NOT set attributes here
         *
         * @param  obj - The TransformationAttributes implementation
         * to be compared against
         *
         * @return boolean true : If the candidate passed on to this method is
         *                        identical to 'this'.
         *                 false: Modifies to attributes exist
         */

        @Override
        public boolean equals( Object obj )
        {
                if( s_log.isDebugEnabled())
                {
			s_log.debug( "TransformationAttributes.equals: IN . Comapring Current and Original Attributes ....." );
		
		}

                // An argument that is not a TransformationAttributes, including null, is not
                // equal.
                if( obj instanceof TransformationAttributes )
                {
                        TransformationAttributes otherAttr = ( TransformationAttributes )obj;
	                                
			if( this.getTransformationName() == null )
                        {
                                if( otherAttr.getTransformationName() != null )
                                        return false;

                        }
                        else if( !this.getTransformationName().equals( otherAttr.getTransformationName()))
                                return false;
                
			if( this.getSchemaName() == null )
                        {
                                if( otherAttr.getSchemaName() != null )
                                        return false;

                        }
                        else if( !this.getSchemaName().equals( otherAttr.getSchemaName()))
                                return false;

			if( this.getTransformFrom() == null )
                        {
                                if( otherAttr.getTransformFrom() != null )
                                        return false;

                        }
                        else if( !this.getTransformFrom().equals(  otherAttr.getTransformFrom()))
                                return false;

			if( this.getTransformTo() == null )
                        {
                                if( otherAttr.getTransformTo() != null )
                                        return false;

                        }
                        else if( !this.getTransformTo().equals( otherAttr.getTransformTo()))
                                return false;

			if( this.getSqlExpression() == null )
                        {
                                if( otherAttr.getSqlExpression() != null )
                                        return false;

                        }
                        else if( !this.getSqlExpression().equals( otherAttr.getSqlExpression()))
                                return false;

			// For the transformation function, null and blank count as the same value, so "" and
			// null compare equal here, unlike the other fields.
			if( this.getTransformationFunction() == null  || this.getTransformationFunction().trim().equals( "" ) )
                        {
				if( otherAttr.getTransformationFunction() != null && !otherAttr.getTransformationFunction().trim().equals( "" ))
                                        return false;

                        }
                        else if( !this.getTransformationFunction().equals( otherAttr.getTransformationFunction() 
))
                                return false;

			if( this.getAttrSqlExpression() == null )
                        {
                                if( otherAttr.getAttrSqlExpression() != null )
                                        return false;

                        }
                        else if( !this.getAttrSqlExpression().equals( otherAttr.getAttrSqlExpression() ))
                                return false;

			// A differing attribute function counts as a change unless this side is empty
			// and the other side is null.
			if( this.getAttrTransformationFunction() == null )
                        {
                                if( otherAttr.getAttrTransformationFunction() != null )
                                        return false;

                        }
                        else if( !this.getAttrTransformationFunction().equals( otherAttr.getAttrTransformationFunction()))
			{
				// For example "" against null passes, but "f1" against null or "f2" is unequal.
				if( !( this.getAttrTransformationFunction().equals( "" ) 
					 && otherAttr.getAttrTransformationFunction() == null ))
						return false;
			}

			// The list comparison uses Vector.equals, which compares elements pairwise in order
			// through ObjectExpression.equals.
			if( !this.getObjExpressionList().equals( otherAttr.getObjExpressionList()))
			{
				return false;
			}
		}
		else
		{
			return false;
		}

		if( s_log.isDebugEnabled())
                {
			s_log.debug( "TransformationAttributes.equals: OUT . Current and Original Attributes are the same. Returning TRUE" );
		}

		return true;
	}

	/**
	 * Resets the object expression list of the transformation
	 */
	public void resetTransformationAttributes()
	{
		//Clean the Object Expression List
		setObjExpressionList( new Vector());
	}

	/**
	 * getter for attrTransformationFunction
	 */
	public String getAttrTransformationFunction()
	{
		return attrTransformationFunction;
	}

	/**
	 * setter for attrTransformationFunction
	 */
	public void setAttrTransformationFunction( String attrTransformationFunction )
	{
		this.attrTransformationFunction = attrTransformationFunction;
	}

	/**
         * getter for attrSqlExpression
         */
	public String getAttrSqlExpression()
	{
		return attrSqlExpression;
	}

	/**
         * setter for attrSqlExpression
         */
	public void setAttrSqlExpression( String attrSqlExpression )
	{
		this.attrSqlExpression = attrSqlExpression;
	}

	/**
         * getter for attrTransformationExpression
         */
	public String getAttrTransformationExpression()
	{
		return attrTransformationExpression;
	}

	/**
         * setter for attrTransformationExpression
         */
	public void setAttrTransformationExpression( String attrTransformationExpression )
	{
		this.attrTransformationExpression = attrTransformationExpression;
	}
} // end class TransformationAttributes
