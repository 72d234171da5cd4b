/*
 * Loads an existing transformation's details into a TransformationAttributes bean when it is
 * opened for editing. initialize first reads the from type, the to type and the selected
 * attribute's expression from the dictionary views into the bean. It then lists the attributes of
 * the to type, whose schema and name are split from the to-type string that the first step stored,
 * so the second step depends on the first having run. Both steps share one bean and one
 * connection, turn any SQLException into an AdminObjectException, and close the statement and
 * result set in finally.
 */
package oracle.sysman.emo.dist.streams.transform;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class TransformationInitializer extends EMObjectInitializer
{

	private static final Log4jLogger	s_log					= Log4jLogger.getInstance("emo.streams");

	public TransformationInitializer(Locale locale)
	{
		setLocale(locale);
	}

	@Override
	public void initialize(Attributes attr, EMConnection conn) throws AdminObjectException
	{
		if (s_log.isDebugEnabled())
			s_log.debug("TransformationInitializer.initialize IN");

		// set the transformation bean
		TransformationAttributes transformAttributes = (TransformationAttributes) attr;
		// Order matters: populateObjectExpressions reads the to type and the expression kind that
		// setTransformationAttributes has just stored in the bean.
		setTransformationAttributes(transformAttributes, conn);
		populateObjectExpressions(conn, transformAttributes);

		if (s_log.isDebugEnabled())
			s_log.debug("TransformationInitializer.initialize  OUT");
	}

	/**
	 * Fetches from_type, to_type and attribute_transformation for the transformation given by
	 * schema, name and selected attribute number, then records whether it holds a SQL expression
	 * or a user-defined function. Only the first row is read; with no row the bean is left
	 * unchanged.
	 */
	public void setTransformationAttributes(TransformationAttributes transformAttributes, EMConnection connection)
																													throws AdminObjectException
	{

		if (s_log.isDebugEnabled())
			s_log.debug("TransformationInitializer.setTransformationAttributes  IN");

		PreparedStatement statement = null;
		ResultSet resultSet = null;

		try
		{
			// Below 9.2 a union also takes whole-type transformations from dba_transformations
			// that have no row in dba_attribute_transformations, giving them an empty expression
			// so they fall to the userDefinedFunction branch; from 9.2 on, only the attribute row
			// is queried.
			if (!connection.isVersionEqualOrHigher("9.2"))
			{
				statement = connection
										.prepareStatement("select from_type, to_type, attribute_transformation " +
																			"from sys.dba_attribute_transformations where owner=? and name=? and attribute=?  " +
																			"union  select from_type, to_type, '' " +
																			"from sys.dba_transformations t " +
																			"where owner=? and name=? and  " +
																			"t.transformation_id not in (select transformation_id " +
																			"from sys.dba_attribute_transformations) ");

				// Schema and name are bound twice because each branch of the union filters on
				// them.
				statement.setString(1, transformAttributes.getSchemaName());
				statement.setString(2, transformAttributes.getTransformationName());
				statement.setInt(3, transformAttributes.getSelectedAttributeNumber());
				statement.setString(4, transformAttributes.getSchemaName());
				statement.setString(5, transformAttributes.getTransformationName());

			}
			else
			{
				statement = connection.prepareStatement("select from_type, to_type, attribute_transformation "
																								+ "from sys.dba_attribute_transformations where owner=? and name=? and attribute=?");

				statement.setString(1, transformAttributes.getSchemaName());
				statement.setString(2, transformAttributes.getTransformationName());
				statement.setInt(3, transformAttributes.getSelectedAttributeNumber());

			}

			if (s_log.isDebugEnabled())
				s_log.debug("SchemaName: " + transformAttributes.getSchemaName() + " TransformationName: "
										+ transformAttributes.getTransformationName() + " AttributeNumber: "
										+ transformAttributes.getSelectedAttributeNumber());
			resultSet = statement.executeQuery();
			if (resultSet.next())
			{
				transformAttributes.setTransformFrom(resultSet.getString(1));
				transformAttributes.setTransformTo(resultSet.getString(2));
				String existingExpression = resultSet.getString(3);
				// A non-empty expression selects sqlExpression and keeps its text; null or empty,
				// as from the union's '' column, selects userDefinedFunction.
				if (existingExpression != null && !existingExpression.equals(""))
				{
					transformAttributes.setTransformationExpression("sqlExpression");
					transformAttributes.setSqlExpression(existingExpression);

				}
				else
				{
					transformAttributes.setTransformationExpression("userDefinedFunction");
				}
			}
		}
		catch (SQLException ex)
		{
			throw new AdminObjectException("Failed initialize Transformation " + ex.getMessage());
		}
		finally
		{
			JDBCUtil.close(statement, resultSet);
		}

		if (s_log.isDebugEnabled())
			s_log.debug("TransformationInitializer.setTransformationAttributes  OUT");
	}

	/**
	 * Appends one ObjectExpression per attribute of the to type, in attr_no order, to the bean's
	 * existing list, which is not cleared here. Every entry gets the same selected expression
	 * type, but only the entry whose number equals a selected attribute number above zero receives
	 * the stored function name or SQL expression.
	 */
	public void populateObjectExpressions(EMConnection conn, TransformationAttributes transformAttr) throws AdminObjectException
	{

		if (s_log.isDebugEnabled())
			s_log.debug("TransformationInitializer:populateObjectExpressions : IN");

		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		try
		{

			stmt = conn.prepareStatement("SELECT attr_name, attr_no FROM sys.all_type_attrs WHERE owner=? AND type_name=? ORDER BY attr_no");

			// Schema and type come from the to type, e.g. "HR.EMP_T" gives HR and EMP_T; they are
			// bound exactly as stored, with no change of case.
			String[] transformData = getTransformSchemaAndObject(transformAttr, true /*return
																																								 * transformTo*/);
			String schemaName = transformData[0];
			String objectName = transformData[1];
			Vector objExpressionList = transformAttr.getObjExpressionList();
			stmt.setString(1, schemaName);
			stmt.setString(2, objectName);
			resultSet = stmt.executeQuery();
			int rowNum = -1;
			while (resultSet.next())
			{
				if (s_log.isDebugEnabled())
					s_log.debug("Setting ObjectExpressions data to the bean. ");

				ObjectExpression objExpression = new ObjectExpression();

				objExpression.setAttributeName(resultSet.getString(1));
				objExpression.setAttributeNumber(resultSet.getInt(2));

				// the selected attribute carries the existing function or SQL expression
				String selExprType = transformAttr.getTransformationExpression();
				objExpression.setSelectedExpressionType(selExprType);
				if (selExprType != null && transformAttr.getSelectedAttributeNumber() > 0
						&& transformAttr.getSelectedAttributeNumber() == objExpression.getAttributeNumber())
				{
					if (selExprType.equals("userDefinedFunction"))
						objExpression.setFunctionName(transformAttr.getTransformationFunction());
					else if (selExprType.equals("sqlExpression"))
						objExpression.setSqlExpression(transformAttr.getSqlExpression());

				}

				objExpressionList.addElement(objExpression);
			}
		}
		catch (SQLException ex)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("SQLException in TransformationInitializer:populateObjectExpressions " + ex.toString());

			throw new AdminObjectException("Failed initialize Transformation " + ex.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}
		if (s_log.isDebugEnabled())
			s_log.debug("TransformationInitializer:populateObjectExpressions : OUT");

	}

	/**
	 * Splits the to type (true) or from type (false) on '.' into {schema, name}: "HR.EMP_T" gives
	 * {"HR", "EMP_T"}. Null or blank input returns {null, null}, a string without a dot leaves the
	 * name null, and any token after the second is ignored.
	 */
	private String[] getTransformSchemaAndObject(TransformationAttributes transformAttributes, boolean isTransformTo)
	{
		String transformData[] = new String[2];
		String transformString = null;
		if (isTransformTo)
			transformString = transformAttributes.getTransformTo();
		else
			transformString = transformAttributes.getTransformFrom();

		if (transformString != null && !transformString.trim().equals(""))
		{
			String initialTransformFrom = transformString.trim();
			StringTokenizer tokenizer = new StringTokenizer(initialTransformFrom, ".");

			if (tokenizer.hasMoreTokens())
				transformData[0] = tokenizer.nextToken();

			if (tokenizer.hasMoreTokens())
				transformData[1] = tokenizer.nextToken();

		}

		return transformData;
	}

}
