package oracle.sysman.emo.dist.streams.transform;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * Generate SQLs for creating, editing and dropping the Transformation.
 */
public class TransformationSQLGenerator extends DBObjectSQLGenerator 
{

  //LOGGER = emo.streams so that the same logger can be
  //used for all streams code.
  private final static Log4jLogger s_log = Log4jLogger
      .getInstance("emo.streams");

  /**
   * Lazily created singleton; getInstance is synchronized so concurrent first calls cannot build
   * two instances.
   */
  private static TransformationSQLGenerator thisInstance = null;
  private static final String          BEGIN = "BEGIN ";
  private static final String          END = "END;";

  public synchronized static TransformationSQLGenerator getInstance()
  {
    if (thisInstance == null)
    {
      thisInstance = new TransformationSQLGenerator();
    }
    return thisInstance;

  }
  
  /* (non-Javadoc)
 * @see oracle.sysman.emo.adm.DBObjectSQLGenerator#getDropSQLs(oracle.sysman.emo.adm.DBObject)
 */
@Override
public Vector getDropSQLs(DBObject object) 
{
	 if (s_log.isDebugEnabled())
	     s_log.debug("TransformationSQLGenerator.getDropSQLs:IN");
	  
	  // Drop yields a single statement, but the caller contract is a Vector of statements.
	  Vector stmts = new Vector();
	  Transformation transform = (Transformation)object;
	  
	  TransformationAttributes currAttributes = (TransformationAttributes)transform.getCurrentAttributes();
	  
	  // Two bindings fill the two '%s' slots of DROP_TRANSFORMATION in order: schema, then name.
	  String [] bindings = new String[2];
	  bindings[0]= escapeLiteral(currAttributes.getSchemaName());
	  bindings[1] =escapeLiteral(currAttributes.getTransformationName());
	  
	  // DROP_TRANSFORMATION carries its own begin/end, so unlike create and edit it is not wrapped
	  // with BEGIN and END here.
	  String dropSQL = TransformationSQLList.DROP_TRANSFORMATION;
	  dropSQL = doSubs(dropSQL, bindings);
	  
	  stmts.add(dropSQL);
	  
	  if (s_log.isDebugEnabled())
	     s_log.debug("TransformationSQLGenerator.getDropSQLs:OUT: DropSQL is: " + dropSQL);
	  
	  
	  return  stmts;
}
  
/* (non-Javadoc)
 * @see oracle.sysman.emo.adm.DBObjectSQLGenerator#getCreateSQL(oracle.sysman.emSDK.admObj.BaseAdminObject)
 */
@Override
public String getCreateSQL(BaseAdminObject object) 
{
	if (s_log.isDebugEnabled())
	      s_log.debug("TransformationSQLGenerator.getCreateSQL: IN");
	
	Transformation transform = (Transformation) object;
	StringBuffer finalSQL = new StringBuffer();
	// Create and the per-attribute modifies run as one anonymous block, so the create call comes
	// first and every modify sees the new transformation.
	finalSQL.append(BEGIN);
	String createTransformationSQL = this.getCreateTransformationSQL(transform);
	// isEdit is false, so for "entireObject" this adds nothing; the whole-object expression
	// already goes into the create call's transformation argument.
	String modifyTransformationSQLs = this.getModifyTransformationSQLs(transform, false);
	finalSQL.append(createTransformationSQL);
	finalSQL.append(modifyTransformationSQLs);
	finalSQL.append(END);
	
	if (s_log.isDebugEnabled())
	      s_log.debug("TransformationSQLGenerator.getCreateSQL: OUT: "+ finalSQL.toString());

	return finalSQL.toString();
}

/**
 * This method returns the SQL to be executed just before the 
 * creation is committed. This method should be used for pl/sql scripts
 * which cannot be executed in a batch
 */
protected String getCreateTransSQLForCommit(Transformation transform) 
{
	if (s_log.isDebugEnabled())
	      s_log.debug("TransformationSQLGenerator.getCreateTransSQLForCommit: IN. Transformation:" + transform);
	
	StringBuffer finalSQL = new StringBuffer();
	String createTransformationSQL = this.getCreateTransformationSQL(transform);
	
	// A blank create call yields an empty string rather than an empty "BEGIN END;" block.
	if(createTransformationSQL!=null && !createTransformationSQL.trim().equals(""))
	{
	 finalSQL.append(BEGIN);
	 finalSQL.append(createTransformationSQL);
	 finalSQL.append(END);
	}
	
	if (s_log.isDebugEnabled())
	      s_log.debug("TransformationSQLGenerator.getCreateTransSQLForCommit: OUT: "+ finalSQL.toString());

	return finalSQL.toString();	
}


/**
 * This method returns the SQL to be executed just before the 
 * creation is committed. This method should be used for pl/sql scripts
 * which cannot be executed in a batch
 */
protected String getModifyTransSQLForCommit(Transformation transform) 
{
	if (s_log.isDebugEnabled())
	      s_log.debug("TransformationSQLGenerator.getModifyTransSQLForCommit: IN. Transformation:" + transform);
	
	StringBuffer finalSQL = new StringBuffer();
	String modifyTransformationSQLs = this.getModifyTransformationSQLs(transform, false);
	
	// When no individual attribute has an expression this returns "", so the caller can tell there
	// is nothing to run.
	if(modifyTransformationSQLs!=null && !modifyTransformationSQLs.trim().equals(""))
	{
	 finalSQL.append(BEGIN);
	 finalSQL.append(modifyTransformationSQLs);
	 finalSQL.append(END);
	}
	
	if (s_log.isDebugEnabled())
	      s_log.debug("TransformationSQLGenerator.getModifyTransSQLForCommit: OUT: "+ finalSQL.toString());

	return finalSQL.toString();
	
}



/* (non-Javadoc)
 * @see oracle.sysman.emo.adm.DBObjectSQLGenerator#getEditSQL(oracle.sysman.emSDK.admObj.BaseAdminObject)
 */
@Override
public final String getEditSQL(BaseAdminObject object) 
{
	
	if (s_log.isDebugEnabled())
	      s_log.debug("TransformationSQLGenerator.getEditSQL: IN");
	
	Transformation transform = (Transformation) object;
	TransformationAttributes currAttributes = (TransformationAttributes)transform.getCurrentAttributes();
	TransformationAttributes origAttributes= (TransformationAttributes)transform.getOriginalAttributes();
	
	//If the attributes are same, return an empty string.
	if(currAttributes.equals(origAttributes))
	{
		if (s_log.isDebugEnabled())
		      s_log.debug("TransformationSQLGenerator.getEditSQL: OUT . Current and Original Attributes are same. Returning Null");
		
		return "";
	}
	
	
	
	
	StringBuffer finalSQL = new StringBuffer();
	
	// isEdit true means an "entireObject" selection emits MODIFY_TRANSFORMATION with attribute
	// number 0.
	String modifySQL = this.getModifyTransformationSQLs(transform,true);
	
	if(modifySQL!=null && !modifySQL.trim().equals(""))
	{
	 finalSQL.append(BEGIN);
	 finalSQL.append(modifySQL);
	 finalSQL.append(END);
	}
	return finalSQL.toString();
}


/**
 * This methods generates the SQL for Creating the Transformation.
 */
private String getCreateTransformationSQL(Transformation transform) 
{
	TransformationAttributes currAttributes = (TransformationAttributes)transform.getCurrentAttributes();
	// Slots follow CREATE_TRANSFORMATION's '%s' order: schema, name, from_schema, from_type,
	// to_schema, to_type, transformation. Slots left unset stay null.
	String [] bindings = new String[7];
	bindings[0]= escapeLiteral(currAttributes.getSchemaName()); 
	bindings[1]= escapeLiteral(currAttributes.getTransformationName());
	
	String transformFrom = currAttributes.getTransformFrom();
	if(transformFrom!=null && !transformFrom.trim().equals(""))
	{
		String initialTransformFrom = transformFrom.trim();
		// Splits "SCHEMA.TYPE" on dots; "HR.EMP_T" gives from_schema HR and from_type EMP_T. A
		// third part such as "A.B.C" is ignored, and a value with no dot fills only the schema
		// slot.
		StringTokenizer tokenizer = new StringTokenizer(initialTransformFrom,".");
		if(tokenizer.hasMoreTokens())
		{
			String fromSchema=tokenizer.nextToken();
			bindings[2] = escapeLiteral(fromSchema);
		}
		
		if(tokenizer.hasMoreTokens())
		{
			String fromType = tokenizer.nextToken();
			bindings[3] = escapeLiteral(fromType);
		}
	}
	
	String transformTo = currAttributes.getTransformTo();
	if(transformTo!=null && !transformTo.trim().equals(""))
	{
		String initialTransformTo = transformTo.trim();
		StringTokenizer tokenizer = new StringTokenizer(initialTransformTo,".");
		if(tokenizer.hasMoreTokens())
		{
			String toSchema = tokenizer.nextToken();
			bindings[4] = escapeLiteral(toSchema);
		}
		if(tokenizer.hasMoreTokens())
		{
			String toType = tokenizer.nextToken();
			bindings[5] = escapeLiteral(toType);
		}
	}
	
	String specifiedTransformation=null;
	
	// In case of create, we need to have the transformation only in case of entire Object.
	//Also if no transformation is specified, specifiedTransformation is null.
	String selAttributeType = 	currAttributes.getSelectTransformationAttribute();
	// Only a whole-object choice passes an expression to create; individual attribute expressions
	// are applied afterwards by the modify calls.
	if(selAttributeType!=null && selAttributeType.equals("entireObject"))
	{
		// A transformation has been selected
		String selExprType = currAttributes.getTransformationExpression();
    
		if(selExprType!=null && selExprType.equals("userDefinedFunction"))
		{
			String functionName = currAttributes.getTransformationFunction();
			specifiedTransformation=appendDefaultArguments(functionName);
		}
		else if(selExprType!=null && selExprType.equals("sqlExpression"))
		{
			specifiedTransformation = currAttributes.getSqlExpression();
		}
	}
	
	// If a transformation was specified, the value of the binding variable will be the transformation,
	// else it will be null.
	if(specifiedTransformation!=null && !specifiedTransformation.trim().equals(""))
	{
		// Quotes are added here, not in the template, because the template's transformation slot
		// is unquoted so that a missing expression can go in as a bare null.
		String transformBinding = "'" + escapeLiteral(specifiedTransformation) +"'";
		bindings[6] = transformBinding;
	}
	else
	{
		// A null binding fills the unquoted slot; this relies on doSubs writing null for it.
		bindings[6] = null;
	}
	
	String returnStr = doSubs(TransformationSQLList.CREATE_TRANSFORMATION, bindings);
	
	if (s_log.isDebugEnabled())
	      s_log.debug("TransformationSQLGenerator.getCreateTransformationSQL: OUT.The return str is "+ returnStr);

	return returnStr ;
	
}


/**
 * This methods returns the SQL to be used for creating/editing the
 * transformation. This may include one or more SQLs for individual
 * attributes or the SQL for the entire object.
 */
private String getModifyTransformationSQLs(Transformation transform, boolean isEdit) 
{
	StringBuffer finalModifySQLs = new StringBuffer();
	
	
	TransformationAttributes currAttributes = (TransformationAttributes)transform.getCurrentAttributes();
	String selChoice = currAttributes.getSelectTransformationAttribute();
	// No selection type, or any value other than the two handled ones, adds nothing.
	if("entireObject".equals(selChoice))	
	{
	 if(isEdit) // For edit add the modify SQL for entire Object in the beginning.
	 {
		 String transformForEntireObject = getModifySQLForEntireObject(transform);
		 finalModifySQLs.append(transformForEntireObject);
	 }
	}
	else if("individualAttributes".equals(selChoice))
	{
		getModifySQLForIndividualAttributes(transform, finalModifySQLs);
	}
	
	if (s_log.isDebugEnabled())
	      s_log.debug("FINAL MODIFY SQL IS: " + finalModifySQLs.toString());
	return finalModifySQLs.toString();
}

/**
 * This methods returns the MODIFY SQL for the entire Object.
 */
private  String getModifySQLForEntireObject(Transformation transform)
{
	TransformationAttributes currAttributes = (TransformationAttributes)transform.getCurrentAttributes();
	
	String returnStr=null;
	String [] bindings = new String[4];
	bindings[0] = escapeLiteral(currAttributes.getSchemaName());
	bindings[1] = escapeLiteral(currAttributes.getTransformationName());
	// Attribute number 0 addresses the whole object rather than a single attribute.
	bindings[2] = "0"; //0 is the Attribute# for entire Object
	
	String specifiedTransformation=null;
	
	
	
	String selExprType = currAttributes.getTransformationExpression();
    
	// Unlike the create path there is no null check here, so a missing expression type throws.
	if(selExprType.equals("userDefinedFunction"))
	{
		// A predefined transformation has been selected
		String functionName = currAttributes.getTransformationFunction();
		specifiedTransformation=appendDefaultArguments(functionName);
	}
	else if(selExprType.equals("sqlExpression"))
	{
		specifiedTransformation = currAttributes.getSqlExpression();
	}
	
	
	// If a transformation was specified, the value of the binding variable will be the transformation,
	// else it will be null.
	if(specifiedTransformation!=null && !specifiedTransformation.trim().equals(""))
	{
		String transformBinding ="'" + escapeLiteral(specifiedTransformation)+"'";
		bindings[3] = transformBinding;
	}
	else
	{
		bindings[3] = null;
	}
	
	returnStr = doSubs(TransformationSQLList.MODIFY_TRANSFORMATION, bindings);
	
	return returnStr ;
	
}

/**
 * This methods returns the MODIFY SQL in case individual attributes are chosen.
 */
private void getModifySQLForIndividualAttributes(Transformation transform, StringBuffer finalModifySQLs) 
{
		
	TransformationAttributes currAttributes = (TransformationAttributes)transform.getCurrentAttributes();

	Vector objExpressionList = currAttributes.getObjExpressionList();
	ObjectExpression objExpr;
	// Emits one MODIFY_TRANSFORMATION per attribute, in list order, and all of them are appended
	// to the same buffer.
	for (int index =0 ; index < objExpressionList.size(); index++)
	{
	  String returnStr = null;
	  String [] bindings = new String[4];
	  bindings[0] = escapeLiteral(currAttributes.getSchemaName());
	  bindings[1] = escapeLiteral(currAttributes.getTransformationName());
	  
	  objExpr = (ObjectExpression)currAttributes.getObjExpressionList().elementAt(index);
	  // The attribute number is substituted unquoted into the numeric attribute_number argument.
	  Integer attrNum = new Integer(objExpr.getAttributeNumber());
	  bindings[2] = attrNum.toString();
	  
	  String specifiedTransformation=null;
	  
	  String selExprType = objExpr.getSelectedExpressionType();
	  if(selExprType.equals("userDefinedFunction"))
		{
		  // A predefined transformation has been selected
			String functionName = objExpr.getFunctionName();
			specifiedTransformation=appendDefaultArguments(functionName);
		}
		else if(selExprType.equals("sqlExpression"))
		{
			specifiedTransformation = objExpr.getSqlExpression();
		}

		// If a transformation was specified, the value of the binding variable will be the transformation,
		// else it will be null.
		if(specifiedTransformation!=null && !specifiedTransformation.trim().equals(""))
		{
			String transformBinding = "'" + escapeLiteral(specifiedTransformation) +"'";
			bindings[3] = transformBinding;
		}
		else
		{
			bindings[3] = null;
		}

		// Careless user may have left the transformation blank, in that case we wont
		// create a modify SQL for it.
		if(bindings[3]!=null )
		{
		  returnStr = doSubs(TransformationSQLList.MODIFY_TRANSFORMATION, bindings);

		  finalModifySQLs.append(returnStr);
		}

		if (s_log.isDebugEnabled())
		      s_log.debug("TransformationSQLGenerator.getModifySQLForIndividualAttributes: returnStr SQL: "+ returnStr);

	}//end of for
   	 
   	// If none of the attributes were specified, then finalModifySQLs will be
   	//empty, i.e., we won't modify the transformation.

	if (s_log.isDebugEnabled())
	      s_log.debug("TransformationSQLGenerator.getModifySQLForIndividualAttributes: OUT. Generated SQL: "+ finalModifySQLs);

}



/**
 * Doubles single quotes so the value can be placed inside a PL/SQL string literal.
 */
private static String escapeLiteral(String value)
{
  // Doubling quotes keeps a value such as O'Brien inside its literal as 'O''Brien'.
  return value == null ? null : value.replace("'", "''");
}

/**
 * This method appends the default arguments to the function Name
 * @return the function name with the default arguments, or the name unchanged if it is null or blank
 */
private String appendDefaultArguments(String functionName)
{
  // The appended argument makes a bare function name a call on the message payload, e.g. "HR.F"
  // becomes "HR.F(source.user_data)".
  String defaultArgument = "(source.user_data)";
  if(functionName!=null && !functionName.trim().equals(""))
  {
  return functionName.concat(defaultArgument);
  }
  return functionName;
}

}
