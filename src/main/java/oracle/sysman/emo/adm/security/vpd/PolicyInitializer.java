/*
 * Fills a PolicyAttributes object with the matching row from the dba_policies dictionary view,
 * picking one query by the connection's database version. initialize asks the connection whether
 * it is at 10.0, 9.0 or 8.0 or higher, in that order, and runs only the first branch that applies;
 * at 10.0 and above it also loads the security-relevant columns. Each version method reads the
 * name, schema, object name and (except the 8.0 path) group from the attributes, binds them as
 * LIKE patterns, and then overwrites those same attributes from the row it finds. Every method
 * casts its Attributes argument to PolicyAttributes, so callers must pass that type. SQL failures
 * surface as AdminObjectException, and each statement and result set is closed in a finally block.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * Initializes the attributes of a LS Policy Object
 */
public class PolicyInitializer extends EMObjectInitializer 
{
	private static final Log4jLogger   s_log = Log4jLogger
	  .getInstance("emo.security.vpd");

	/**
	 * Creates an initializer for the given locale.
	 */
	public PolicyInitializer(Locale locale)
	{
		setLocale(locale);
	}

	/**
	 * Completes the creation of the LS Policy object.
	 * @param attributes the attributes to initialize
	 * @param emConnection the connection to use
	 * @throws AdminObjectException if an error occurs in initializing the class
	 */	
	@Override
	public void initialize(Attributes attributes, EMConnection emConnection) throws AdminObjectException
	{
		
		// A SQLException from the version checks is wrapped directly. Anything else, including an
		// AdminObjectException already thrown by a helper or a ClassCastException from its cast,
		// is logged and then wrapped again with the same prefix.
		try
		{
			// The newest version is tested first because a connection that passes the 10.0 test
			// also passes the 9.0 and 8.0 tests; reversing the order would send newer databases to
			// the older queries. Below 8.0 no branch runs and the attributes are left unchanged,
			// with no error.
			if (isVersionEqualOrHigher10(emConnection))
			{
				initialize10gAttributes(attributes,emConnection);
				// Runs after initialize10gAttributes so that its lookup uses the name, group,
				// object and schema as already corrected from a single matching dba_policies row.
				initializeSecRelColumns(attributes, emConnection);
				
			}
			else if (isVersionEqualOrHigher90(emConnection))
			{
				
				initialize9iAttributes(attributes, emConnection);
			}
			else if (isVersionEqualOrHigher80(emConnection))
				initialize8iAttributes(attributes, emConnection);
			
		}
		catch (SQLException e )
		{
			throw new AdminObjectException("Failed to initialize LS Policy" + e.getMessage());
		}
		catch(Exception e)
		{
			s_log.error("Error During initilizing Policy:"+ e.getMessage());
			throw new AdminObjectException("Failed to initialize LS Policy" + e.getMessage());
		}
	}
	
	/**
	 * gets the related column information
	 * @param attributes the attributes to initialize
	 * @param emConnection the connection to use
	 * @throws Exception if an error occurs
	 */
	public void initializeSecRelColumns(Attributes attributes, EMConnection emConnection) throws Exception
	{
		
		PolicyAttributes policyAttributes = (PolicyAttributes) attributes;
		// Unlike the dba_policies lookups, this uses exact equality. A blank schema or object name
		// is not widened to "%", and no LIKE escaping is needed.
		final String query =
		  "select sec_rel_column,column_option from DBA_SEC_RELEVANT_COLS where policy_name=? and object_name=? and object_owner=? and policy_group=?";

		PreparedStatement stmt = null;
		ResultSet result = null;
		
		s_log.debug("#####initializeSecRelColumns..");
		
		try
		{
			String policyName   = policyAttributes.getName();
			String policyGroup  = policyAttributes.getPolicyGroupName();
			String objectName   = policyAttributes.getObjectName();
			String schemaName   = policyAttributes.getSchemaName();
			String columnMaskingOption= "";
			ArrayList secCols = new ArrayList();
			
			stmt = emConnection.prepareStatement(query);
			
			stmt.setString(1, policyName);
			stmt.setString(2, objectName);
			stmt.setString(3, schemaName);
			stmt.setString(4, policyGroup);
			
			result = stmt.executeQuery();
			
			// Each row adds one column name. The masking option is overwritten on every row, so
			// only the value from the last row read is kept.
			while(result.next())
			{
				
				secCols.add(result.getString(1));
				columnMaskingOption = result.getString(2);

				s_log.debug("#####initializeSecRelColumns..adding"+result.getString(1));
				
								
			}
			// When no row matches, the policy admins list and the masking flag keep whatever
			// values the attributes already held.
			if(secCols.size()> 0)
			{
				ListUtil admins = new ListUtil(secCols);
				
				s_log.debug("#####initializeSecRelColumns..set the policyAdming"+secCols.size());
				
				policyAttributes.setPolicyAdmins(admins);
				
				// Masking is true only when the last row's option is exactly "ALL_ROWS". A null or
				// any other value sets it false.
				if(columnMaskingOption != null && columnMaskingOption.equals("ALL_ROWS"))
					policyAttributes.setMasking(true);
				else
					policyAttributes.setMasking(false);
			}

		} catch (SQLException e )
		{
			throw new AdminObjectException("Failed to initialize LS Policy" + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}	

	/**
	 * gets the rest of the information
	 * @param attributes the attributes to initialize
	 * @param emConnection the connection to use
	 * @throws Exception if an error occurs
	 */
	public void initialize10gAttributes(Attributes attributes, EMConnection emConnection) throws Exception
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("PolicyInitializer.initialize IN");
		};
		
		PolicyAttributes policyAttributes = (PolicyAttributes) attributes;

		// DECODE turns each YES/NO column into 1 or 0. Any other value becomes NULL, which getInt
		// reads as 0, so the matching flag ends up false. COUNT(*) OVER () adds the total match
		// count to every row as column 17, which the single-match test below reads.
		final String query =
		  "SELECT DISTINCT t.POLICY_NAME,t.OBJECT_NAME,t.POLICY_GROUP,t.POLICY_TYPE, t.ENABLE,t.PF_OWNER,t.PACKAGE,t.FUNCTION,t.LONG_PREDICATE,t.OBJECT_OWNER, DECODE(t.CHK_OPTION, 'YES', 1, 'NO', 0), DECODE(t.SEL, 'YES', 1, 'NO', 0), DECODE(t.INS, 'YES', 1, 'NO', 0), DECODE(t.UPD, 'YES', 1, 'NO', 0), DECODE(t.DEL, 'YES', 1, 'NO', 0), DECODE(t.IDX, 'YES', 1, 'NO', 0), COUNT(*) OVER () FROM  dba_policies t WHERE t.POLICY_NAME LIKE ? ESCAPE '\\' and t.POLICY_GROUP LIKE ? and t.OBJECT_OWNER LIKE ? ESCAPE '\\' and t.OBJECT_NAME LIKE ? ESCAPE '\\'";

		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			String test     = policyAttributes.getName();
			String policyGroup = policyAttributes.getPolicyGroupName();
			String objectName = policyAttributes.getObjectName();
			String schemaName1 = policyAttributes.getSchemaName();
			
			stmt = emConnection.prepareStatement(query);
			// Escaping makes "%" and "_" in the policy name match literally. For example, "MY_POL"
			// is bound as "MY\_POL", so it cannot also match "MYXPOL".
			stmt.setString(1, escapeLike(test));
			stmt.setString(2, policyGroup);
			
			// A null or empty schema, and below an empty object name, becomes "%", so LIKE matches
			// any owner or object. Wildcards in the name, schema and object name are escaped; the
			// group is bound as given.
			if(schemaName1 != null && !schemaName1.equalsIgnoreCase(""))
				stmt.setString(3, escapeLike(schemaName1));
			else
				stmt.setString(3, "%");
			if(objectName!= null && !objectName.equalsIgnoreCase(""))	
				stmt.setString(4, escapeLike(objectName));
			else
				stmt.setString(4, "%");				
			
			result = stmt.executeQuery();

			// The row is used only when it is the single match. When no row or several rows
			// match, the attributes keep their input values.
			if (result.next() && result.getInt(17) == 1)
			{
				String objectname = result.getString(2);
				policyAttributes.setObjectName(objectname);
				policyAttributes.setPolicyGroupName(result.getString(3));
				policyAttributes.setPolicyTargetType(result.getString(4));
				String polEnable = result.getString(5);				
				// The boolean is true only for the exact string "YES". The raw column value is
				// stored separately just below.
				if (polEnable != null && polEnable.equals("YES"))											
					policyAttributes.setEnable(true);
				else
					policyAttributes.setEnable(false);
				
				policyAttributes.setPolicyEnabled(polEnable);
				String pf_owner = result.getString(6);
				policyAttributes.setPolicyFunctionOwner(pf_owner);
				String pkage = result.getString(7);
				String function = result.getString(8);
				policyAttributes.setPolicyFunction(function);
				// With a null package the result is OWNER.FUNCTION. With owner HR, package PKG and
				// function F it is HR.PKG.F.
				if((pkage != null) && (pkage != "") )
					policyAttributes.setPolicyOwnerAndFunction(pf_owner + "." + pkage + "." + function);
				else 
					policyAttributes.setPolicyOwnerAndFunction(pf_owner + "." + function);

				String longPredicate = result.getString(9);
				if (longPredicate != null && longPredicate.equals("YES"))											
					policyAttributes.setLongPredicate(true);
				else
					policyAttributes.setLongPredicate(false);
				// The schema from the row replaces the one used as the search key. The combined
				// object name takes the form OWNER.OBJECT.
				String schemaName = result.getString(10);
				String optView ="";
				policyAttributes.setSchemaName(schemaName);
				policyAttributes.setObjectSchemaName(schemaName + "." + objectname);
				int check_option = result.getInt(11);
				if(check_option == 1)
					policyAttributes.setCheckOption(true);
				else
					policyAttributes.setCheckOption(false);
				// The five slots are filled from index 0 in the fixed order SELECT, INSERT,
				// UPDATE, DELETE, INDEX. After the checks, i is the number of enabled statement
				// types, and slots i and beyond stay null.
				String[] viewopt = new String[5];
	              int i = 0;
				int select = result.getInt(12);
				if(select == 1)
				{
					policyAttributes.setSelect(true);
					viewopt[i++] = "SELECT";
				}
				else
					policyAttributes.setSelect(false);
				
				int insert = result.getInt(13);
				if( insert == 1) {
					policyAttributes.setInsert(true);
					optView = optView + ",INSERT";
					viewopt[i++] = "INSERT";
				}
				else
					policyAttributes.setInsert(false);
				
				int update = result.getInt(14);
				if(update == 1)
				{
					optView = optView + ",UPDATE";
					viewopt[i++] = "UPDATE";
					policyAttributes.setUpdate(true);
				}
				else
					policyAttributes.setUpdate(false);
				
				int delete = result.getInt(15);
				if(delete == 1)
				{
					optView = optView +  ",DELETE";
					viewopt[i++] = "DELETE";
					policyAttributes.setDelete(true);
				}
				else
					policyAttributes.setDelete(false);
				
				int index = result.getInt(16);
				if(index == 1)
				{
					optView = optView + ",INDEX";
					viewopt[i++] = "INDEX";
					policyAttributes.setIndex(true);
				}
				else
					policyAttributes.setIndex(false);
				
				
				// A comma is appended after every filled slot except slot 4. A full array
				// therefore gives "SELECT,INSERT,UPDATE,DELETE,INDEX", while a partly filled one
				// ends with a comma.
				String viewOutput = "";
				for (int x = 0; x < viewopt.length; x++) 
				{
					if (viewopt[x] != null &&
						viewopt[x].trim().length() > 0) 
					{
						if ( x != viewopt.length - 1) 
							viewOutput += viewopt[x] + ",";
						else
							viewOutput += viewopt[x];
					}
				}		     

				// a trailing comma is left when not every slot was filled
				if(i < 5)
				{
					// For example, with SELECT and UPDATE enabled, i is 2 and viewOutput is
					// "SELECT,UPDATE,". Cutting the last character gives "SELECT,UPDATE".
					policyAttributes.setOptView(viewOutput.substring(0, viewOutput.length() - 1));
				}
                else
					policyAttributes.setOptView(viewOutput);

			}

		} catch (SQLException e )
		{
			throw new AdminObjectException("Failed to initialize LS Policy" + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	/**
	 * Follows the same flow as initialize10gAttributes, but its query has no policy type, long
	 * predicate, index or match-count columns, and it adds a static-policy flag. Search values are
	 * bound without escaping, so "%" and "_" in them act as wildcards. The first returned row is
	 * applied whether one or many rows match.
	 */
	public void initialize9iAttributes(Attributes attributes, EMConnection emConnection) throws Exception
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("PolicyInitializer.initialize IN");
		};
		
		PolicyAttributes policyAttributes = (PolicyAttributes) attributes;

		// Column positions differ from the 10.0 query: 9 is the static-policy flag, 10 is the
		// check option, and 11 through 14 are the SELECT, INSERT, UPDATE and DELETE flags.
		final String query =
		  "SELECT DISTINCT t.POLICY_NAME,t.OBJECT_NAME,t.POLICY_GROUP,t.ENABLE,t.PF_OWNER,t.PACKAGE,t.FUNCTION,t.OBJECT_OWNER, DECODE(t.STATIC_POLICY, 'YES', 1, 'NO', 0),DECODE(t.CHK_OPTION, 'YES', 1, 'NO', 0), DECODE(t.SEL, 'YES', 1, 'NO', 0), DECODE(t.INS, 'YES', 1, 'NO', 0), DECODE(t.UPD, 'YES', 1, 'NO', 0), DECODE(t.DEL, 'YES', 1, 'NO', 0) FROM  dba_policies t WHERE t.POLICY_NAME LIKE ? and t.POLICY_GROUP LIKE ? and t.OBJECT_OWNER LIKE ? and t.OBJECT_NAME LIKE ?";

		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			String test     = policyAttributes.getName();
			String policyGroup = policyAttributes.getPolicyGroupName();
			String objectName = policyAttributes.getObjectName();
			String schemaName1 = policyAttributes.getSchemaName();
			
			stmt = emConnection.prepareStatement(query);
			stmt.setString(1, test);
			stmt.setString(2, policyGroup);
			
			// As in the 10.0 path, a null or empty schema or object name is bound as "%" so it
			// matches any owner or object.
			if(schemaName1 != null && !schemaName1.equalsIgnoreCase(""))
				stmt.setString(3, schemaName1);
			else
				stmt.setString(3, "%");
			if(objectName!= null && !objectName.equalsIgnoreCase(""))	
				stmt.setString(4, objectName);
			else
				stmt.setString(4, "%");				
			
			result = stmt.executeQuery();

			if (result.next())
			{
				String objectname = result.getString(2);
				policyAttributes.setObjectName(objectname);
				policyAttributes.setPolicyGroupName(result.getString(3));
				String polEnable = result.getString(4);				
				if (polEnable != null && polEnable.equals("YES"))											
					policyAttributes.setEnable(true);
				else
					policyAttributes.setEnable(false);
				
				policyAttributes.setPolicyEnabled(polEnable);
				String pf_owner = result.getString(5);
				policyAttributes.setPolicyFunctionOwner(pf_owner);
				String pkage = result.getString(6);
				String function = result.getString(7);
				policyAttributes.setPolicyFunction(function);
				if((pkage != null) && (pkage != "") )
					policyAttributes.setPolicyOwnerAndFunction(pf_owner + "." + pkage + "." + function);
				else 
					policyAttributes.setPolicyOwnerAndFunction(pf_owner + "." + function);
				String schemaName = result.getString(8);
				String optView ="";
				policyAttributes.setSchemaName(schemaName);
				policyAttributes.setObjectSchemaName(schemaName + "." + objectname);
				// Same YES/NO to 1/0 mapping as the other flags. An unexpected value reads as 0
				// and leaves static policy false.
				int static_policy = result.getInt(9);
				if(static_policy == 1)
					policyAttributes.setStaticPolicy(true);
				else
					policyAttributes.setStaticPolicy(false);
				int check_option = result.getInt(10);
				if(check_option == 1)
					policyAttributes.setCheckOption(true);
				else
					policyAttributes.setCheckOption(false);
				// There are only four slots because this query has no INDEX column. The
				// trailing-comma test below compares i with 4 instead of 5.
				String[] viewopt = new String[4];
				int i = 0;
				int select = result.getInt(11);
				if(select == 1)
				{
					policyAttributes.setSelect(true);
					viewopt[i++] = "SELECT";
				}
				else
					policyAttributes.setSelect(false);
				
				int insert = result.getInt(12);
				if( insert == 1) {
					policyAttributes.setInsert(true);
					optView = optView + ",INSERT";
					viewopt[i++] = "INSERT";
				}
				else
					policyAttributes.setInsert(false);
				
				int update = result.getInt(13);
				if(update == 1)
				{
					optView = optView + ",UPDATE";
					viewopt[i++] = "UPDATE";
					policyAttributes.setUpdate(true);
				}
				else
					policyAttributes.setUpdate(false);
				
				int delete = result.getInt(14);
				if(delete == 1)
				{
					optView = optView + ",DELETE";
					viewopt[i++] = "DELETE";
					policyAttributes.setDelete(true);
				}
				else
					policyAttributes.setDelete(false);
				
				
				String viewOutput = "";
				for (int x = 0; x < viewopt.length; x++) 
				{
					if (viewopt[x] != null &&
						viewopt[x].trim().length() > 0) 
					{
						if ( x != viewopt.length - 1) 
							viewOutput += viewopt[x] + ",";
						else
							viewOutput += viewopt[x];
					}
				}		     
				// For example, with all four types enabled, i is 4 and the result
				// "SELECT,INSERT,UPDATE,DELETE" is kept as built. With only INSERT enabled,
				// "INSERT," is cut to "INSERT".
				if(i < 4)
				{
					policyAttributes.setOptView(viewOutput.substring(0, viewOutput.length() - 1));
				}
                else
					policyAttributes.setOptView(viewOutput);

			}

		} catch (SQLException e )
		{
			throw new AdminObjectException("Failed to initialize LS Policy" + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}
	
	/**
	 * Same flow as initialize9iAttributes, but neither the query nor the binds use a policy group,
	 * so the group attribute is neither read nor set. Only the raw enabled string is stored; the
	 * enable boolean is left untouched. Parameters shift to positions 1 through 3, and the first
	 * matching row is applied.
	 */
	public void initialize8iAttributes(Attributes attributes, EMConnection emConnection) throws Exception
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("PolicyInitializer.initialize IN");
		};
		
		PolicyAttributes policyAttributes = (PolicyAttributes) attributes;

		final String query =
		  "SELECT DISTINCT t.POLICY_NAME,t.OBJECT_NAME,t.ENABLE,t.PF_OWNER,t.PACKAGE,t.FUNCTION,t.OBJECT_OWNER,DECODE(t.CHK_OPTION, 'YES', 1, 'NO', 0), DECODE(t.SEL, 'YES', 1, 'NO', 0), DECODE(t.INS, 'YES', 1, 'NO', 0), DECODE(t.UPD, 'YES', 1, 'NO', 0), DECODE(t.DEL, 'YES', 1, 'NO', 0) FROM  dba_policies t WHERE t.POLICY_NAME LIKE ? and t.OBJECT_OWNER LIKE ? and t.OBJECT_NAME LIKE ?";

		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			String test     = policyAttributes.getName();
			String objectName = policyAttributes.getObjectName();
			String schemaName1 = policyAttributes.getSchemaName();
			
			stmt = emConnection.prepareStatement(query);
			stmt.setString(1, test);
			
			// The schema is parameter 2 and the object name parameter 3 here. Blank values again
			// become "%".
			if(schemaName1 != null && !schemaName1.equalsIgnoreCase(""))
				stmt.setString(2, schemaName1);
			else
				stmt.setString(2, "%");
			if(objectName!= null && !objectName.equalsIgnoreCase(""))	
				stmt.setString(3, objectName);
            else
				stmt.setString(3, "%");				
			
			result = stmt.executeQuery();

			if (result.next())
			{
				// Column positions differ from the other queries: 3 is enabled, 4 through 6 are
				// the function owner, package and function, 7 is the owner, 8 is the check option,
				// and 9 through 12 are the statement flags.
				String objectname = result.getString(2);
				policyAttributes.setObjectName(objectname);
				policyAttributes.setPolicyEnabled(result.getString(3));
				String pf_owner = result.getString(4);
				policyAttributes.setPolicyFunctionOwner(pf_owner);
				String pkage = result.getString(5);
				String function = result.getString(6);
				policyAttributes.setPolicyFunction(function);
				if((pkage != null) && (pkage != "") )
					policyAttributes.setPolicyOwnerAndFunction(pf_owner + "." + pkage + "." + function);
				else 
					policyAttributes.setPolicyOwnerAndFunction(pf_owner + "." + function);
				String schemaName = result.getString(7);
				String optView ="";
				policyAttributes.setSchemaName(schemaName);
				policyAttributes.setObjectSchemaName(schemaName + "." + objectname);
				int check_option = result.getInt(8);
				if(check_option == 1)
					policyAttributes.setCheckOption(true);
				else
					policyAttributes.setCheckOption(false);
				String[] viewopt = new String[4];
				int i = 0;
				int select = result.getInt(9);
				if(select == 1)
				{
					policyAttributes.setSelect(true);
					viewopt[i++] = "SELECT";
				}
				else
					policyAttributes.setSelect(false);
				
				int insert = result.getInt(10);
				if( insert == 1) {
					policyAttributes.setInsert(true);
					optView = optView + ",INSERT";
					viewopt[i++] = "INSERT";
				}
				else
					policyAttributes.setInsert(false);
				
				int update = result.getInt(11);
				if(update == 1)
				{
					optView = optView + ",UPDATE";
					viewopt[i++] = "UPDATE";
					policyAttributes.setUpdate(true);
				}
				else
					policyAttributes.setUpdate(false);
				
				int delete = result.getInt(12);
				if(delete == 1)
				{
					optView = optView + ",DELETE";
					viewopt[i++] = "DELETE";
					policyAttributes.setDelete(true);
				}
				else
					policyAttributes.setDelete(false);
				
				
				String viewOutput = "";
				for (int x = 0; x < viewopt.length; x++) 
				{
					if (viewopt[x] != null &&
						viewopt[x].trim().length() > 0) 
					{
						if ( x != viewopt.length - 1) 
							viewOutput += viewopt[x] + ",";
						else
							viewOutput += viewopt[x];
					}
				}		     
				// The same trim rule as the 9.0 path applies, using the four-slot array filled by
				// the checks above.
				if(i < 4)
				{
					policyAttributes.setOptView(viewOutput.substring(0, viewOutput.length() - 1));
				}
                else
					policyAttributes.setOptView(viewOutput);

			}

		} catch (SQLException e )
		{
			throw new AdminObjectException("Failed to initialize LS Policy" + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	/**
	 * Backslashes are doubled first so that the backslashes added before "%" and "_" are not
	 * doubled as well. For example, "A_1%" becomes "A\_1\%" and "A\B" becomes "A\\B". A null input
	 * is returned as null.
	 */
	private static String escapeLike(String s)
	{
	  return s == null ? null : s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
	}
	/**
	 * These three helpers each pass a fixed version string to the connection's own comparison.
	 * initialize depends on calling them from newest to oldest.
	 */
	private boolean isVersionEqualOrHigher90(EMConnection emConnection) throws Exception
	{
	  return emConnection.isVersionEqualOrHigher("9.0");
	}
	private boolean isVersionEqualOrHigher10(EMConnection emConnection) throws Exception
	{
	  return emConnection.isVersionEqualOrHigher("10.0");
	}	
	private boolean isVersionEqualOrHigher80(EMConnection emConnection) throws Exception
	{
	  return emConnection.isVersionEqualOrHigher("8.0");
	}
}
