/*
 * Runs the dictionary queries behind the transformation search list and behind the attribute list
 * of a transformation's target type. populateTransformationsList binds the schema and name search
 * keys, or '%' when blank, to LIKE filters and fills a TransformationsList table with at most 2000
 * rows, handing off to populate90TransformationsList on servers below 9.2.
 * populateSourceObjectAttributesList resets the current transformation's attributes and rebuilds
 * its ObjectExpression list from the to type's attributes. Each query closes its statement and
 * result set in finally and logs, then rethrows, any SQLException.
 */
package oracle.sysman.emo.dist.streams.transform;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TransformationSQLCommandUtil
{
	private static final Log4jLogger			s_log														= Log4jLogger.getInstance("emo.streams");
	/**
	 * Lazily created shared instance; getInstance is synchronized, so concurrent first calls still
	 * create only one.
	 */
	private static TransformationSQLCommandUtil thisInstance												= null;

	private TransformationSQLCommandUtil()
	{
	}

	static public synchronized TransformationSQLCommandUtil getInstance()
	{
		if (thisInstance == null)
			thisInstance = new TransformationSQLCommandUtil();

		return thisInstance;
	}

	public void populateTransformationsList(EMConnection conn, TransformationsList transformList) throws SQLException
	{
		if (s_log.isDebugEnabled())
			s_log.debug("TransformationSQLCommandUtil:populateTransformationsList : IN");

		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		try
		{
			if (!conn.isVersionEqualOrHigher("9.2"))
				populate90TransformationsList(conn, transformList);
			else
			{
				// The first branch joins each attribute transformation to its attribute name in
				// the to type, whose owner and type name are cut at the first dot: for 'HR.EMP_T',
				// instr gives 3, so the owner is substr(1,2) = 'HR' and the type is 'EMP_T'. The
				// second branch adds attribute-0 rows labelled 'ENTIRE'. Results are ordered by
				// name.
				stmt = conn
							.prepareStatement("select a.name, a.owner, a.from_type, a.to_type, a.ATTRIBUTE, b.attr_name, a.attribute_transformation from"
																+ " sys.dba_attribute_transformations a, sys.all_type_attrs b"
																+ " where a.owner like ? and a.name like ? and a.ATTRIBUTE=b.ATTR_NO and "
																+ " b.owner = substr(a.to_type,1,instr(a.to_type,'.',1)-1) and b.type_name = substr(a.to_type,instr(a.to_type,'.',1)+1) "
																+ " UNION select name, owner, from_type, to_type, attribute, 'ENTIRE', attribute_transformation from"
																+ " sys.dba_attribute_transformations where owner like ? and name like ? AND attribute = 0 ORDER BY name ");

				String schemaSearchName = transformList.getSchemaSearchName();
				String transformationSearchName = transformList.getTransformationSearchName();
				// Placeholders 1 and 3 are the owner filters of the two union branches and 2 and 4
				// the name filters, so each key is bound twice; a null or empty key matches
				// everything through '%'.
				if (schemaSearchName != null && !schemaSearchName.equals(""))
				{
					stmt.setString(1, SearchKeyUtils.convertSearchKey(schemaSearchName));
					stmt.setString(3, SearchKeyUtils.convertSearchKey(schemaSearchName));
				}
				else
				{
					stmt.setString(1, "%");
					stmt.setString(3, "%");
				}

				if (transformationSearchName != null && !transformationSearchName.equals(""))
				{
					stmt.setString(2, SearchKeyUtils.convertSearchKey(transformationSearchName));
					stmt.setString(4, SearchKeyUtils.convertSearchKey(transformationSearchName));
				}
				else
				{
					stmt.setString(2, "%");
					stmt.setString(4, "%");
				}
				if (s_log.isDebugEnabled())
					s_log.debug("schemaSearchName: " + schemaSearchName + " transformationSearchName "
											+ transformationSearchName);

				resultSet = stmt.executeQuery();
				int rowNum = -1;
				while (resultSet.next())
				{
					// Caps the table at 2000 rows: once the count reaches 2000, the loop stops,
					// and the excess flag is set as soon as the 2000th row is added.
					if (transformList.getRowCount() >= 2000)
						break;

					if (s_log.isDebugEnabled())
						s_log.debug("Setting Transformation data to the bean. The list bean is " + transformList);

					// rowNum indexes the rows added by this call, starting at 0. Columns: 0 name,
					// 1 owner, 2 from type, 3 to type, 4 attribute name or 'ENTIRE', 5 expression,
					// 6 attribute number as an Integer.
					rowNum++;
					transformList.addARow();
					transformList.putDataAt(rowNum, 0, resultSet.getString(1));
					transformList.putDataAt(rowNum, 1, resultSet.getString(2));
					transformList.putDataAt(rowNum, 2, resultSet.getString(3));
					transformList.putDataAt(rowNum, 3, resultSet.getString(4));
					transformList.putDataAt(rowNum, 6, new Integer(
																																																							resultSet
																																																										.getInt(5)));
					transformList.putDataAt(rowNum, 4, resultSet.getString(6));
					transformList.putDataAt(rowNum, 5, resultSet.getString(7));
					if (transformList.getRowCount() == 2000)
					{
						transformList.setExcessRows(true);
					}
				}
			}
		}
		catch (SQLException ex)
		{
			s_log.debug("SQLException in TransformationSQLCommandUtil:populateTransformationsList " + ex.toString());
			throw ex;
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}
	}

	/**
	 * Resets the current attributes before listing, then adds one entry per to-type attribute in
	 * attr_no order, each with only its name and number set; unlike the initializer, no function
	 * or SQL expression is attached here.
	 */
	public void populateSourceObjectAttributesList(EMConnection emConnection, Transformation transform) throws SQLException
	{

		if (s_log.isDebugEnabled())
			s_log.debug("TransformationSQLCommandUtil:populateSourceObjectAttributesList : IN");

		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		try
		{
			stmt = emConnection
						.prepareStatement("SELECT attr_name, attr_no FROM sys.all_type_attrs WHERE owner=? AND type_name=? ORDER BY attr_no");

			TransformationAttributes transformAttr = (TransformationAttributes) transform.getCurrentAttributes();
			transformAttr.resetTransformationAttributes();
			Vector objExpressionList = transformAttr.getObjExpressionList();

			String[] transformData = getTransformSchemaAndObject(transformAttr,
																														true /*true means Transform To*/);
			String schemaName = transformData[0];
			String objectName = transformData[1];
			stmt.setString(1, schemaName);
			stmt.setString(2, objectName);
			if (s_log.isDebugEnabled())
				s_log.debug(" Transform To Schema " + schemaName + " Object: " + objectName);

			resultSet = stmt.executeQuery();
			int rowNum = -1;

			while (resultSet.next())
			{
				if (s_log.isDebugEnabled())
					s_log.debug("Setting ObjectExpression data to the bean.... ");

				ObjectExpression objExpression = new ObjectExpression();
				objExpression.setAttributeName(resultSet.getString(1));
				objExpression.setAttributeNumber(resultSet.getInt(2));
				objExpressionList.addElement(objExpression);

			}
		}
		catch (SQLException ex)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("SQLException in TransformationSQLCommandUtil:populateSourceObjectAttributesList " + ex.toString());

			throw ex;
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}
	}

	/**
	 * Same split on '.' as in TransformationInitializer, but each part is upper-cased unless the
	 * string is double-quoted, so "hr.emp_t" gives {"HR", "EMP_T"}. Null or blank input gives
	 * {null, null}, and a missing second part leaves the name null.
	 */
	private String[] getTransformSchemaAndObject(TransformationAttributes transformAttributes, boolean isTransformTo)
	{
		String transformData[] = new String[2];
		String transformString = null;

		if (isTransformTo)
			transformString = transformAttributes.getTransformTo();
		else
			transformString = transformAttributes.getTransformFrom();

		// a double-quoted name keeps its case; otherwise parts are upper-cased
		boolean preserveCase = SearchKeyUtils.isDoubleQuoted(transformString);
		if (preserveCase)
			transformString = SearchKeyUtils.stripDoubleQuotes(transformString);

		if (transformString != null && !transformString.trim().equals(""))
		{
			String initialTransformFrom = transformString.trim();
			StringTokenizer tokenizer = new StringTokenizer(initialTransformFrom, ".");

			if (tokenizer.hasMoreTokens())
			{
				transformData[0] = tokenizer.nextToken();
				if (transformData[0] != null)
				{
					if (!preserveCase)
						transformData[0] = transformData[0].toUpperCase();
				}
			}

			if (tokenizer.hasMoreTokens())
			{
				transformData[1] = tokenizer.nextToken();
				if (transformData[1] != null)
				{
					if (!preserveCase)
						transformData[1] = transformData[1].toUpperCase();
				}
			}

		}

		return transformData;
	}

	/**
	 * Pre-9.2 listing as a union of three queries: attribute transformations joined to their
	 * attribute names; whole-type transformations from dba_transformations with no attribute rows,
	 * reported as attribute 0, 'ENTIRE' and an empty expression; and attribute-0 rows labelled
	 * 'ENTIRE'. Rows are ordered by the first column, the name.
	 */
	private void populate90TransformationsList(EMConnection conn, TransformationsList transformList) throws SQLException
	{
		if (s_log.isDebugEnabled())
			s_log.debug("TransformationSQLCommandUtil:populate90TransformationsList : IN");

		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		try
		{

			stmt = conn
						.prepareStatement("\tselect a.name, a.owner, a.from_type, a.to_type, a.ATTRIBUTE, b.attr_name, a.attribute_transformation from  "
															+ "\tsys.dba_attribute_transformations a, sys.all_type_attrs b  "
															+ "\twhere a.owner like ? and a.name like ? and a.ATTRIBUTE=b.ATTR_NO and   "
															+ "\tb.owner = substr(a.to_type,1,instr(a.to_type,'.',1)-1) and b.type_name = substr(a.to_type,instr(a.to_type,'.',1)+1)    union  "
															+ "\tselect t.name, t.owner, t.from_type, t.to_type, 0,'ENTIRE','' from sys.dba_transformations t  "
															+ "\twhere t.owner like ? and t.name like ? and not exists (select transformation_id from sys.dba_attribute_transformations where transformation_id = t.transformation_id )   "
															+ "\tunion  "
															+ "\tselect a.name, a.owner, a.from_type, a.to_type, a.ATTRIBUTE, 'ENTIRE', a.attribute_transformation from  "
															+ "\tsys.dba_attribute_transformations a, sys.all_type_attrs b  "
															+ "\twhere a.owner like ? and a.name like ? and  "
															+ "\tb.owner = substr(a.to_type,1,instr(a.to_type,'.',1)-1) and b.type_name = substr(a.to_type,instr(a.to_type,'.',1)+1)  "
															+ "\tand a.attribute=0  "
															+ "\torder by 1 "

					);

			String schemaSearchName = transformList.getSchemaSearchName();
			String transformationSearchName = transformList.getTransformationSearchName();
			// Six placeholders: odd ones are owner filters and even ones name filters, one pair
			// for each union branch.
			if (schemaSearchName != null && !schemaSearchName.equals(""))
			{
				stmt.setString(1, SearchKeyUtils.convertSearchKey(schemaSearchName));
				stmt.setString(3, SearchKeyUtils.convertSearchKey(schemaSearchName));
				stmt.setString(5, SearchKeyUtils.convertSearchKey(schemaSearchName));
			}
			else
			{
				stmt.setString(1, "%");
				stmt.setString(3, "%");
				stmt.setString(5, "%");
			}

			if (transformationSearchName != null && !transformationSearchName.equals(""))
			{
				stmt.setString(2, SearchKeyUtils.convertSearchKey(transformationSearchName));
				stmt.setString(4, SearchKeyUtils.convertSearchKey(transformationSearchName));
				stmt.setString(6, SearchKeyUtils.convertSearchKey(transformationSearchName));
			}
			else
			{
				stmt.setString(2, "%");
				stmt.setString(4, "%");
				stmt.setString(6, "%");
			}
			if (s_log.isDebugEnabled())
				s_log.debug("schemaSearchName: " + schemaSearchName + " transformationSearchName "
										+ transformationSearchName);

			resultSet = stmt.executeQuery();
			int rowNum = -1;
			while (resultSet.next())
			{
				// Same 2000-row cap and column layout as populateTransformationsList, so both
				// server versions fill the table the same way.
				if (transformList.getRowCount() >= 2000)
					break;

				if (s_log.isDebugEnabled())
					s_log.debug("Setting Transformation data to the bean. The list bean is " + transformList);

				rowNum++;
				transformList.addARow();
				transformList.putDataAt(rowNum, 0, resultSet.getString(1));
				transformList.putDataAt(rowNum, 1, resultSet.getString(2));
				transformList.putDataAt(rowNum, 2, resultSet.getString(3));
				transformList.putDataAt(rowNum, 3, resultSet.getString(4));
				transformList.putDataAt(rowNum, 6, new Integer(
																																																						resultSet
																																																									.getInt(5)));
				transformList.putDataAt(rowNum, 4, resultSet.getString(6));
				transformList.putDataAt(rowNum, 5, resultSet.getString(7));
				if (transformList.getRowCount() == 2000)
				{
					transformList.setExcessRows(true);
				}
			}
		}
		catch (SQLException ex)
		{
			s_log.debug("SQLException in TransformationSQLCommandUtil:populate90TransformationsList " + ex.toString());
			throw ex;
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}
	}
}
