/*
 * Turns a dimension bean into the SQL and PL/SQL text that creates, alters or drops a database
 * dimension, mostly by comparing the bean's current attributes with its original ones. Create and
 * edit return DDL (CREATE or ALTER DIMENSION with LEVEL, HIERARCHY and ATTRIBUTE clauses) and,
 * when the OLAP server flag is set, a begin ... commit; end; block of cwm_olap_* and cwm_classify
 * calls; drop returns one DROP DIMENSION. The two level-name lists alItemChanged and alItemDropped
 * carry state within one create or edit call: they are reset at its start, filled by
 * _getDropLevelAttrClause, and later read by makeSQLAttribute, _getOlapCommonSQL,
 * _getOlapLevelAttrClause and _getAddLevelAttrClause, so that pass must run before them.
 * Descriptor ids are read from dba_olap_descriptors into the static
 * DimensionAttributes.m_descriptorIds whenever that array is still null.
 */
package oracle.sysman.emo.adm.olap.dimension;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.olap.util;

import org.apache.log4j.Category;

/**
 * One shared instance serves all callers; the create and edit entry points are synchronized
 * because they reset and then fill the instance-level lists, so two interleaved calls would
 * otherwise mix each other's level names.
 */
public class DimensionSQLGenerator extends DBObjectSQLGenerator
{
  /**
   * Created lazily by the first getInstance call and kept for the life of the class.
   */
  private static DimensionSQLGenerator s_instance = null;
  /**
   * Filled only on the error path of _initDescriptors, where it is reloaded for the current locale
   * each time.
   */
  protected static ResourceBundle s_rbDim = null;

  private static final Category s_log =
    Category.getInstance(DimensionSQLGenerator.class.getName());
  /**
   * Level names whose level-attribute mappings changed during the current create or edit; each
   * entry makes later steps emit set_name, add_level_attribute or ADD ATTRIBUTE text for that
   * level.
   */
  private ArrayList	alItemChanged;
  /**
   * Level names for which remove_level_attribute calls were already emitted in this call; used to
   * avoid emitting duplicates and to force the level's mappings to be added back afterwards.
   */
  private ArrayList	alItemDropped;

  public static DimensionSQLGenerator getInstance()
  {
    // No locking here, so the instance is created by whichever thread first finds the field null.
    if (s_instance == null)
    {
      s_instance = new DimensionSQLGenerator();
    }
    return (s_instance);
  }

  private DimensionSQLGenerator()
  {
    // Allocated here so both lists are non-null even before the first create or edit call resets
    // them.
    alItemChanged = new ArrayList();
    alItemDropped = new ArrayList();
  }

  /**
   * Produces one CREATE DIMENSION statement, then, if the OLAP flag is set, the PL/SQL block from
   * _getOlapCommonSQL; the Vector therefore holds one or two strings.
   */
  public synchronized Vector getCreateSQLs(BaseAdminObject object)
  {
    DimensionBean dim = (DimensionBean)object;
    DimensionAttributes dimAttrs = (DimensionAttributes)(dim.getCurrentAttributes());

    Vector sqlText = new Vector();
    String sql;
    // Each part is separated by " \n" and _getNameClause starts with a space, so schema SALES and
    // dimension TIME give "CREATE DIMENSION SALES.TIME \n LEVEL ...". Empty hierarchy or attribute
    // parts still leave their separators in place.
    sql = "CREATE DIMENSION" + _getNameClause(dim) + " \n" +
          _getLevelClause(dim) + " \n" +
          _getHierarchyClause(dim) + " \n" +
          _getAttributeClause(dim) + " \n";
    sqlText.addElement(sql);
    // Reset after the DDL is built (that DDL does not read the lists) and before the OLAP block,
    // so nothing from an earlier call reaches the set_name and re-add logic; with both lists empty
    // those steps emit only what the attribute comparisons require.
    alItemChanged = new ArrayList();
    alItemDropped = new ArrayList();
    if (dimAttrs.m_olapServerInstalled)
    {
      _getOlapCommonSQL(dim, sqlText);
    }
    return(sqlText);
  }

  /**
   * Emits statements in a fixed order: an ALTER DIMENSION of DROP clauses, then (OLAP only) a
   * PL/SQL block removing level attributes followed by DROP ATTRIBUTE and a re-add ALTER, then an
   * ALTER DIMENSION of ADD clauses, then (non-OLAP only) the attribute ALTER from
   * makeSQLAttribute, and last the OLAP common block. Drops precede adds so that a changed level
   * or hierarchy, which appears in both, is removed before its new definition is added.
   */
  public synchronized Vector getEditSQLs(BaseAdminObject object)
  {
    StringBuffer	sb = new StringBuffer();
    DimensionBean dim = (DimensionBean)object;
    DimensionAttributes dimAttrs = (DimensionAttributes)(dim.getCurrentAttributes());
    alItemChanged = new ArrayList();
    alItemDropped = new ArrayList();
    Vector sqlText = new Vector();

    if (dimAttrs.m_olapServerInstalled)
    {
      // Descriptor ids must be loaded before any clause indexes m_descriptorIds; a load failure is
      // only logged at debug level and generation continues.
      if (DimensionAttributes.m_descriptorIds == null)
      {
        try
        {
          _initDescriptors(dim);
        }
        catch (AdminObjectException e)
        {
          s_log.debug(("init descriptors fail"));
        }
      }
    }

    // Levels are matched by name and hierarchies by id against the original attributes; anything
    // missing or changed produces a DROP clause.
    String dropClause = _getDropLevelClause(dim) + _getDropHierClause(dim);

	// With OLAP the attribute drops come from comparing level attribute columns; without it they
	// come from the bean's selected level-attribute columns in state 1 plus the bean's own list of
	// non-OLAP attributes to drop.
	dropClause += dimAttrs.m_olapServerInstalled 
						  ? _getDropAttrClause(dim) : (makeSQLDropAttribute(dim) + getDropNonOLapLevelAttribute(dim));
    // The ALTER prefix is added only when at least one DROP clause exists, so no bare ALTER
    // DIMENSION statement is produced.
    if (!dropClause.equals(""))
    {
      dropClause = "ALTER DIMENSION" + _getNameClause(dim) + " \n" + dropClause;
      sqlText.addElement(dropClause);
    }

    String addClause = _getAddLevelClause(dim) + _getAddHierClause(dim);

	if (dimAttrs.m_olapServerInstalled)
    {
		addClause += _getAddAttrClause(dim);
		String dropLevelAttrClause = "";
		// Besides returning remove_level_attribute text, this call fills alItemChanged and
		// alItemDropped; everything below that reads those lists depends on it having run first.
		dropLevelAttrClause += _getDropLevelAttrClause(dim);
		if (!dropLevelAttrClause.equals(""))
		{
			// The removals run as one anonymous PL/SQL block ending in commit.
			dropLevelAttrClause = "begin \n" + dropLevelAttrClause + "commit; \nend; \n";
			sqlText.addElement(dropLevelAttrClause);

			int length = 0;

			// Every level whose mappings were removed also has its dimension ATTRIBUTE dropped in
			// one ALTER, and makeSQLAttribute then builds the ALTER that adds the ATTRIBUTE ...
			// DETERMINES clauses back from the current mappings. Level names are appended here as
			// stored, without _addQuotesIfNeeded.
			if (alItemDropped != null && (length = alItemDropped.size()) > 0)
			{
				sb.append("ALTER DIMENSION" + _getNameClause(dim) + "\n");
				
				for(int i = 0; i < length; i++)
				{
					sb.append("DROP ATTRIBUTE " + alItemDropped.get(i) + "\n");
				}
				sqlText.addElement(sb.toString());

				sqlText.addElement(makeSQLAttribute(dim));
			}
		}
	}

	// The ADD clauses from levels, hierarchies and (OLAP only) attributes are sent as one ALTER,
	// after all drops.
	if (util.isValidString(addClause))
    {
      addClause = "ALTER DIMENSION" + _getNameClause(dim) + " \n" + addClause;
      sqlText.addElement(addClause);
    }

	String s = null;
	// This test reads the bean's getter, while the surrounding branches read
	// dimAttrs.m_olapServerInstalled.
	if (!(dim.getOlapServerInstalled()))
	{
		if (util.isValidString((s = makeSQLAttribute(dim))))
		{
			sqlText.addElement(s);
		}
	}

    // The OLAP metadata block is appended last, after every DDL statement in the Vector.
    if (dimAttrs.m_olapServerInstalled)
    {
      _getOlapCommonSQL(dim, sqlText);
    }    

	return (sqlText);
  }

  /**
   * Always a one-element Vector holding the DROP DIMENSION statement.
   */
  public Vector getDropSQLs(DBObject object)
  {
    Vector v = new Vector(1);

    v.addElement(getDropSQL(object));

    return (v);
  }

  private String getDropSQL(DBObject object)
  {
    DimensionBean dim = (DimensionBean)object;
    // For schema SALES and dimension TIME this yields "DROP DIMENSION SALES.TIME".
    String sql = "DROP DIMENSION" + _getNameClause(dim);

    return (sql);
  }

  /**
   * Appends at most one PL/SQL block: first set_name calls for newly mapped level-attribute names
   * on levels in alItemChanged, then dimension, level, hierarchy, dimension-attribute,
   * level-attribute and descriptor-classification calls, each part coming from its own comparison
   * of current and original attributes.
   */
  private void _getOlapCommonSQL(DimensionBean dim, Vector sqlText)
  {
    StringBuffer sb = new StringBuffer();
    DimensionAttributes dimAttrs = (DimensionAttributes)(dim.getCurrentAttributes());
    String owner_name = dimAttrs.m_schemaName;
    String dimension_name = dimAttrs.name;

    // Same lazy load as in getEditSQLs; this is the point where the create path loads the ids.
    if (DimensionAttributes.m_descriptorIds == null)
    {
      try
      {
        _initDescriptors(dim);
      }
      catch (AdminObjectException e)
      {
        s_log.debug(("init descriptors fail"));
      }
    }

	int length = 0, countLevel = 0;

	// All three conditions are needed: changed levels, at least one current dimension attribute,
	// and a non-null attribute Vector.
	if (alItemChanged != null && (length = alItemChanged.size()) > 0 &&
		dimAttrs.m_attributes != null &&
		(countLevel = dimAttrs.m_attributes.size()) > 0)
	{
		for(int i = 0; i < length; i++)
		{
			String level_name;
			if (util.isValidString((level_name = (String)alItemChanged.get(i))))
			{
				Vector vNewLevelName = getNewLevelAttributeName(dim, level_name);
				for (int j = 0; j < countLevel; ++j)
				{
					DimAttribute attribute = (DimAttribute)dimAttrs.m_attributes.elementAt(j);
					LevelAttributeName[] levelAttributeName = null;

					if ((levelAttributeName = attribute.levelAttributeNames) != null)
					{
						for(int k = 0; k < levelAttributeName.length; k++)
						{
							if (level_name.equals(levelAttributeName[k].levelName))
							{
								// Only names that getNewLevelAttributeName reports as new for this
								// level get a call, and the name is passed as both the old and the
								// new name argument.
								if (vNewLevelName != null && vNewLevelName.contains(levelAttributeName[k].levelAttributeName))
								{
									sb.append("cwm_olap_level_attribute.set_name(");
									sb.append("'" + owner_name + "'");
									sb.append(",'" + dimension_name + "'");
									sb.append(",'" + level_name + "'");
									sb.append(",'" + levelAttributeName[k].levelAttributeName + "'");
									sb.append(",'" + levelAttributeName[k].levelAttributeName + "');\n");
								}
							}
						}
					}
				}
			}
		}
	}

	sb.append(_getOlapDimensionClause(dim));
    sb.append(_getOlapLevelClause(dim));
    sb.append(_getOlapHierarchyClause(dim));
    sb.append(_getOlapDimAttrClause(dim));
    sb.append(_getOlapLevelAttrClause(dim));

    sb.append(_getOlapLevelAttrDescClause(dim));
    // When no part produced text, no block is added, so an edit that changes no OLAP metadata adds
    // no PL/SQL statement.
    if (sb.length() > 0)
    {
      sb.insert(0, "begin\n");
      sb.append("commit; \nend; \n");
      sqlText.addElement(sb.toString());
    }
  }

  /**
   * Runs one query against dba_olap_descriptors on the bean's connection and stores the ids
   * through _populateOlapDescriptors. A null connection is turned into a SQLException so it shares
   * the error path, which raises AdminObjectException with the localized ERR_DIM_INIT text,
   * formatted with the dimension name, followed by the driver message.
   */
  private void _initDescriptors(DimensionBean dim)
    throws AdminObjectException
  {
    Statement stmt = null;
    ResultSet result = null;
    DimensionAttributes dimAttrs = (DimensionAttributes)(dim.getCurrentAttributes());
    EMConnection conn = dim.getEMConnection();

    try
    {
      if (conn == null)
      {
        throw (new SQLException());
      }

      stmt = conn.createStatement();
      result = stmt.executeQuery("select descriptor_id, descriptor_value, descriptor_type from dba_olap_descriptors");
      _populateOlapDescriptors(dimAttrs, result);
    }
    catch (SQLException e)
    {
      MessageFormat fmt = null;
      String msg = null;
      Object[] args = new Object[]
        {
        dimAttrs.name};

      s_rbDim = ResourceBundle.getBundle(DimensionMsg.class.getName(), getLocale());
      fmt = new MessageFormat(s_rbDim.getString("ERR_DIM_INIT"));
      msg = fmt.format(args);
      throw new AdminObjectException(msg + e.getMessage());
    }
    finally
    {
      // Closes the statement and result set whether the query succeeded or failed.
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Maps each descriptor row to a fixed slot that the clause builders index by type code: 1 time
   * dimension type, 2 to 4 the description descriptors, 5 to 8 time level types, 9 to 12 time
   * attribute types, 13 and 14 primary sort order, 15 and 16 secondary sort order. Slot 0 and any
   * slot without a matching row stay 0. For example, a row (42, "Month", "Time Dimension Level
   * Type") stores 42 in slot 6, so a level of type 6 is later classified with descriptor 42.
   */
  private void _populateOlapDescriptors(DimensionAttributes dimAttrs, ResultSet result)
    throws SQLException
  {
    // The static array is replaced before any row is read; rows with a type or value not listed
    // below are ignored.
    DimensionAttributes.m_descriptorIds = new int[17];

    while (result.next())
    {
      int descriptorId = result.getInt(1);
      String descriptorValue = result.getString(2);
      String descriptorType = result.getString(3);

      if (descriptorType.equals("Dimension Type"))
      {
        if (descriptorValue.equals("Time"))
        {
          DimensionAttributes.m_descriptorIds[1] = descriptorId;
        }
      }
      else if (descriptorType.equals("Dimension Primary Display Sort Order"))
      {
        if (descriptorValue.equals("Hierarchical"))
        {
          DimensionAttributes.m_descriptorIds[13] = descriptorId;
        }
        else if (descriptorValue.equals("Level"))
        {
          DimensionAttributes.m_descriptorIds[14] =  descriptorId;
        }
      }
      else if (descriptorType.equals("Dimension Secondary Display Sort Order"))
      {
        if (descriptorValue.equals("Ascending"))
        {
          DimensionAttributes.m_descriptorIds[15] = descriptorId;
        }
        else if (descriptorValue.equals("Descending"))
        {
          DimensionAttributes.m_descriptorIds[16] = descriptorId;
        }
      }
      else if (descriptorType.equals("Dimensional Attribute Descriptor"))
      {
        if (descriptorValue.equals("Description"))
        {
          DimensionAttributes.m_descriptorIds[2] = descriptorId;
        }
        else if (descriptorValue.equals("Long Description"))
        {
          DimensionAttributes.m_descriptorIds[3] = descriptorId;
        }
        else if (descriptorValue.equals("Short Description"))
        {
          DimensionAttributes.m_descriptorIds[4] = descriptorId;
        }
      }
      else if (descriptorType.equals("Time Dimension Level Type"))
      {
        if (descriptorValue.equals("Day"))
        {
          DimensionAttributes.m_descriptorIds[5] = descriptorId;
        }
        else if (descriptorValue.equals("Month"))
        {
          DimensionAttributes.m_descriptorIds[6] = descriptorId;
        }
        else if (descriptorValue.equals("Quarter"))
        {
          DimensionAttributes.m_descriptorIds[7] = descriptorId;
        }
        else if (descriptorValue.equals("Year"))
        {
          DimensionAttributes.m_descriptorIds[8] = descriptorId;
        }
      }
      else if (descriptorType.equals("Time Dimension Attribute Type"))
      {
        if (descriptorValue.equals("End Date"))
        {
          DimensionAttributes.m_descriptorIds[9] = descriptorId;
        }
        else if (descriptorValue.equals("Time Span"))
        {
          DimensionAttributes.m_descriptorIds[10] = descriptorId;
        }
        else if (descriptorValue.equals("Prior Period"))
        {
          DimensionAttributes.m_descriptorIds[11] = descriptorId;
        }
        else if (descriptorValue.equals("Year Ago Period"))
        {
          DimensionAttributes.m_descriptorIds[12] = descriptorId;
        }
      }
    }
  }

  /**
   * Returns a leading space followed by schema and name, each passed through _addQuotesIfNeeded,
   * so schema "sales" and name TIME become ' "sales".TIME'.
   */
  private String _getNameClause(DimensionBean dim)
  {
    DimensionAttributes dimAttrs = (DimensionAttributes)(dim.getCurrentAttributes());
    return (" " +
            _addQuotesIfNeeded(dimAttrs.m_schemaName) + "." +
            _addQuotesIfNeeded(dimAttrs.name));
  }

  /**
   * One LEVEL clause per current level, joined by " \n" with no separator after the last; an empty
   * level list gives "".
   */
  private String _getLevelClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    String levelClause = "";
    Vector levels = current.m_levels;
    for (int i = 0; i < levels.size(); i++)
    {
      DimLevel level = (DimLevel)levels.elementAt(i);
      levelClause = levelClause + _getOneLevelClause(level, current.m_schemaName);
      if (i < levels.size() - 1)
      {
        levelClause += " \n";
      }
    }
    return (levelClause);
  }

  /**
   * A level missing from the current set by name, or one DimHelper.diffLevel reports as changed,
   * is dropped under its original name.
   */
  private String _getDropLevelClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";

    for (int i = 0; i < original.m_levels.size(); i++)
    {
      DimLevel origLevel = (DimLevel)original.m_levels.elementAt(i);
      DimLevel currLevel = DimHelper.findLevel(current.m_levels, origLevel.levelName);

      if (currLevel == null || DimHelper.diffLevel(origLevel, currLevel, true))
      {
        clause += "DROP LEVEL " + _addQuotesIfNeeded(origLevel.levelName) + " \n";
      }
    }
    return (clause);
  }
  /**
   * Mirror of _getDropLevelClause: a new or changed level is added, so a changed level appears
   * once here and once in the drop clauses.
   */
  private String _getAddLevelClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";
    for (int i = 0; i < current.m_levels.size(); i++)
    {
      DimLevel currLevel = (DimLevel)current.m_levels.elementAt(i);
      DimLevel origLevel = DimHelper.findLevel(original.m_levels, currLevel.levelName);
      if (origLevel == null || DimHelper.diffLevel(currLevel, origLevel, true))
      {
        clause += "ADD" + _getOneLevelClause(currLevel, current.m_schemaName) + " \n";
      }
    }
    return (clause);
  }

  /**
   * Builds " LEVEL name IS table.column" and wraps the columns in parentheses only when there is
   * more than one, e.g. " LEVEL CITY IS (GEO.CITY_ID, GEO.STATE_ID)". The leading space lets
   * callers write "ADD" directly in front of it.
   */
  private String _getOneLevelClause(DimLevel level, String currSchemaName)
  {
    String clause = "";
    DimColumn column;
    clause += (" LEVEL " + _addQuotesIfNeeded(level.levelName) + " IS ");
    if (level.levelColumns.length > 1)
    {
      clause += "(";
    }
    for (int j = 0; j < level.levelColumns.length; j++)
    {
      column = level.levelColumns[j];
      clause += _getTableName(column.tableName, currSchemaName) + "." +
          _addQuotesIfNeeded(column.columnName);
      if (j < level.levelColumns.length - 1)
      {
        clause += ", ";
      }
    }
    if (level.levelColumns.length > 1)
    {
      clause += ")";
    }
    return (clause);
  }

  /**
   * Produces set_name calls only when the attribute is new or its name differs from the original;
   * the calls cover every level-attribute name currently mapped to the level, each passed as both
   * old and new name. It runs once per changed attribute column of the level, so the same calls
   * can repeat.
   */
  private String _getOneOlapLevelAttributeClause(LevelAttribute currAttr, LevelAttribute origAttr, String level_name, DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    String clause = "";
	String owner_name = current.m_schemaName;
	String dimension_name = current.name;
	String attribute_column = currAttr.attrColumn.columnName;
    if (origAttr == null || !(origAttr.attributeName.equals(currAttr.attributeName)))
    {
		Vector vAttributeCause = getLevelAttributeClause(level_name, current);
		int count = 0;
		if (vAttributeCause != null && (count = vAttributeCause.size()) > 0)
		{
			StringBuffer sbResult = new StringBuffer();

			for(int j = 0; j < count; j++)
			{
				sbResult.append("cwm_olap_level_attribute.set_name(");
				sbResult.append("'" + owner_name + "', ");
				sbResult.append("'" + dimension_name + "', ");
				sbResult.append("'" + level_name + "', ");
				sbResult.append("'" + (String)(vAttributeCause.elementAt(j)) + "', ");
				sbResult.append("'" + (String)(vAttributeCause.elementAt(j)) + "');\n");
			}
			clause += sbResult.toString();
		}
	}
    return (clause);
  }
  /**
   * Compares one current level with its original (null for a new level) and emits display-name,
   * description, time-level classification and level-attribute naming calls for whatever differs.
   */
  private String _getOneOlapLevelClause(DimLevel currLevel, DimLevel origLevel, DimensionBean dim)
  {
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    String clause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;
    String level_name = currLevel.levelName;

    // Emits when the current name is non-null and either the level is new with a non-empty name,
    // the original name was null and the current one is non-empty, or the names differ. The second
    // conjunct rejects a new level with an empty name, so origLevel is never dereferenced while
    // null; for example original "Month" and current "Months" yields one call with 'Months'.
    if (currLevel.displayName != null && (origLevel != null || !currLevel.displayName.equals(""))
        && ((origLevel == null && !currLevel.displayName.equals(""))
        || (origLevel.displayName == null && !currLevel.displayName.equals(""))
        || (origLevel.displayName != null && !currLevel.displayName.equals(origLevel.displayName)))
        )
    {
      // Only the free-text value passes through _escapeLiteral; owner, dimension and level names
      // are inserted as they are.
      clause += "cwm_olap_level.set_display_name" +
          "('" + owner_name + "'" +
          ", '" + dimension_name + "'" +
          ", '" + level_name + "', '" + _escapeLiteral(currLevel.displayName) + "'); \n";
    }

    if (currLevel.description != null && (origLevel != null || !currLevel.description.equals(""))
        && ((origLevel == null && !currLevel.description.equals(""))
        || (origLevel.description == null && !currLevel.description.equals(""))
        || (origLevel.description != null && !currLevel.description.equals(origLevel.description)))
        )
    {
      clause += "cwm_olap_level.set_description" +
          "('" + owner_name + "'" +
          ", '" + dimension_name + "'" +
          ", '" + level_name + "', '" + _escapeLiteral(currLevel.description) + "'); \n";
    }

    // When a level leaves one of the time level types 5 to 8, its old descriptor is removed under
    // the original schema and dimension name.
    if (origLevel != null && origLevel.type != currLevel.type && _isTimeDimDefaultLevel(origLevel.type))
    {
      clause += "cwm_classify.remove_entity_descriptor_use(" +
        DimensionAttributes.m_descriptorIds[origLevel.type] +
        ", cwm_utility.LEVEL_TYPE" +
        ", '" + original.m_schemaName + "'" +
        ", '" + original.name + "'" +
        ", '" + origLevel.levelName + "'); \n";
    }

    // The new descriptor is added only on a time dimension (m_type 1) and for a time level type; a
    // change from type 6 to 7 removes slot 6's id above and adds slot 7's id here.
    if ((origLevel == null || !(currLevel.type == origLevel.type))
        && (current.m_type == 1)
        && _isTimeDimDefaultLevel(currLevel.type))
    {
      clause += "cwm_classify.add_entity_descriptor_use(" +
        DimensionAttributes.m_descriptorIds[currLevel.type] +
        ", cwm_utility.LEVEL_TYPE" +
        ", '" + current.m_schemaName + "'" +
        ", '" + current.name + "'" +
        ", '" + currLevel.levelName + "'); \n";
    }

    // Because && binds tighter than ||, this reads as (a new level that has attribute columns) or
    // (DimHelper reports different OLAP level attributes).
    if (origLevel == null && currLevel.attrColumns != null || DimHelper.diffOlapLevelAttributes(currLevel.attrColumns, origLevel.attrColumns))
    {
		int count = currLevel.attrColumns.length;

		for(int i = 0; i < count; i++)
		{
			LevelAttribute currAttribute = currLevel.attrColumns[i];
			if (currAttribute.attrColumn != null)
			{
				LevelAttribute origAttribute = DimHelper.findAttribute(origLevel, currAttribute.attrColumn.columnName);
				clause += _getOneOlapLevelAttributeClause(currAttribute, origAttribute, level_name, dim);
			}
		}
	}
    return (clause);
  }

  /**
   * Same change tests as the level version, applied to a hierarchy's display name and description;
   * a new hierarchy with both values empty or null yields "".
   */
  private String _getOneOlapHierarchyClause(DimHierarchy currHier, DimHierarchy origHier, DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    String clause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;
    String hier_name = currHier.hierarchyName;

    if (currHier.displayName != null && (origHier != null || !currHier.displayName.equals(""))
        && ((origHier == null && !currHier.displayName.equals(""))
        || (origHier.displayName == null && !currHier.displayName.equals(""))
        || (origHier.displayName != null && !currHier.displayName.equals(origHier.displayName)))
        )
    {
      clause += "cwm_olap_hierarchy.set_display_name" +
          "('" + owner_name + "'" +
          ", '" + dimension_name + "'" +
          ", '" + hier_name + "', '" + _escapeLiteral(currHier.displayName) + "'); \n";
    }

    if (currHier.description != null && (origHier != null || !currHier.description.equals(""))
        && ((origHier == null && !currHier.description.equals(""))
        || (origHier.description == null && !currHier.description.equals(""))
        || (origHier.description != null && !currHier.description.equals(origHier.description)))
        )
    {
      clause += "cwm_olap_hierarchy.set_description" +
          "('" + owner_name + "'" +
          ", '" + dimension_name + "'" +
          ", '" + hier_name + "', '" + _escapeLiteral(currHier.description) + "'); \n";
    }
    return clause;
  }

  /**
   * One HIERARCHY clause per current hierarchy, joined by " \n" with none after the last.
   */
  private String _getHierarchyClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    String hierClause = "";
    Vector hiers = current.m_hierarchies;
    for (int i = 0; i < hiers.size(); i++)
    {
      DimHierarchy hier = (DimHierarchy)hiers.elementAt(i);
      hierClause = hierClause + _getOneHierarchyClause(hier, current.m_schemaName);
      if (i < hiers.size() - 1)
      {
        hierClause += " \n";
      }
    }
    return (hierClause);
  }

  /**
   * Original hierarchies are looked up in the current set by id, while _getAddHierClause looks
   * them up by name; a hierarchy missing or reported different is dropped under its original name.
   */
  private String _getDropHierClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";

    for (int i = 0; i < original.m_hierarchies.size(); i++)
    {
      DimHierarchy origHier = (DimHierarchy)original.m_hierarchies.elementAt(i);
      DimHierarchy currHier = DimHelper.findHierarchy(current.m_hierarchies, origHier.id);

      if (currHier == null || DimHelper.diffHierarchy(origHier, currHier))
      {
        clause += "DROP HIERARCHY " + _addQuotesIfNeeded(origHier.hierarchyName) + " \n";
      }
    }
    return (clause);
  }

  /**
   * New or changed hierarchies, matched by name, are added with their full definition.
   */
  private String _getAddHierClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";

    for (int i = 0; i < current.m_hierarchies.size(); i++)
    {
      DimHierarchy currHier = (DimHierarchy)current.m_hierarchies.elementAt(i);
      DimHierarchy origHier = DimHelper.findHierarchy(original.m_hierarchies, currHier.hierarchyName);

      if (origHier == null || DimHelper.diffHierarchy(currHier, origHier))
      {
        clause += "ADD" + _getOneHierarchyClause(currHier, current.m_schemaName) + " \n";
      }
    }
    return (clause);
  }

  /**
   * Attribute clauses are named after their level, so DROP ATTRIBUTE takes the level name. The
   * first loop covers removed levels (matched by id) that had attribute columns, the second covers
   * kept levels whose attribute columns differ; the two sets do not overlap.
   */
  private String _getDropAttrClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";

    for (int i = 0; i < original.m_levels.size(); i++)
    {
      DimLevel origLevel = (DimLevel)original.m_levels.elementAt(i);
      DimLevel currLevel = DimHelper.findLevel(current.m_levels, origLevel.id);

      if ((currLevel == null && origLevel.attrColumns.length > 0))
      {
        clause += "DROP ATTRIBUTE " + _addQuotesIfNeeded(origLevel.levelName) + " \n";
      }
    }

    for (int i = 0; i < current.m_levels.size(); i++)
    {
      DimLevel currLevel = (DimLevel)current.m_levels.elementAt(i);
      DimLevel origLevel = DimHelper.findLevel(original.m_levels, currLevel.id);

      if (origLevel != null &&
          origLevel.attrColumns.length > 0 && DimHelper.diffAttributes(currLevel.attrColumns, origLevel.attrColumns))
        clause += "DROP ATTRIBUTE " + _addQuotesIfNeeded(origLevel.levelName) + " \n";

    }

    return (clause);
  }

  /**
   * Counterpart of the second loop in _getDropAttrClause: a level with attribute columns that is
   * new or whose columns differ gets "ADD ATTRIBUTE level DETERMINES ...", so a changed attribute
   * is dropped in the first ALTER and added again in the later one.
   */
  private String _getAddAttrClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";

    for (int i = 0; i < current.m_levels.size(); i++)
    {
        DimLevel currLevel = (DimLevel)current.m_levels.elementAt(i);
        DimLevel origLevel = DimHelper.findLevel(original.m_levels, currLevel.id);

        if (currLevel.attrColumns.length > 0 &&
            (origLevel == null || DimHelper.diffAttributes(currLevel.attrColumns, origLevel.attrColumns)))
          clause += ("ADD" +
                      _getOneAttributeClause(currLevel.levelName, currLevel.attrColumns, current.m_schemaName) + " \n");
    }
    return (clause);
  }

  /**
   * levelRollup is written from its last element to its first, so {YEAR, QUARTER, MONTH} gives
   * "MONTH CHILD OF QUARTER CHILD OF YEAR", followed by one JOIN KEY ... REFERENCES parent per
   * join key, all inside the parentheses.
   */
  private String _getOneHierarchyClause(DimHierarchy hier, String currSchemaName)
  {
    DimJoinKey key;
    String clause = "";
    clause += (" HIERARCHY " + _addQuotesIfNeeded(hier.hierarchyName) + " (");
    for (int j = (hier.levelRollup.length - 1); j >= 0; j--)
    {
      clause += _addQuotesIfNeeded(hier.levelRollup[j]);
      if (j > 0)
      {
        clause += (" CHILD OF ");
      }
    }
    for (int j = 0; j < hier.joinKeys.length; j++)
    {
      key = hier.joinKeys[j];
      clause += (" JOIN KEY ");
      clause += _getColumnClause(key.childKeyColumns, currSchemaName);
      clause += (" REFERENCES " + _addQuotesIfNeeded(key.parentLevelName));
    }
    clause += ")";
    return (clause);
  }

  /**
   * The order of the parts is the order of the calls in the generated block: type, plural name,
   * default hierarchy, display name, description, then the two sort orders.
   */
  private String _getOlapDimensionClause(DimensionBean dim)
  {
    String dimClause = "";
    dimClause = _getDimTypeClause(dim) +
                _getPluralNameClause(dim) +
                _getDefaultDisplayHierarchyClause(dim) +
                _getDimDisplayNameClause(dim) +
                _getDimDescriptionClause(dim) +
                _getDimPrimaryOrderClause(dim) +
                _getDimSecondaryOrderClause(dim);

    return (dimClause);
  }

  /**
   * With an original type of -1 only a change to 1 is emitted; otherwise any change is emitted.
   * Becoming 1 adds the descriptor in slot 1, any other new value removes it; original 1 and
   * current 0 therefore yields one remove call.
   */
  private String _getDimTypeClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";

    if (((original.m_type == -1) && (current.m_type == 1)) ||
        ((original.m_type != -1) && (original.m_type != current.m_type)))
    {
      if (current.m_type == 1)
      {
        clause = "cwm_classify.add_entity_descriptor_use(" +
            DimensionAttributes.m_descriptorIds[1] +
            ", cwm_utility.DIMENSION_TYPE" +
            ", '" + current.m_schemaName + "'" +
            ", '" + current.name + "'); \n";
      }
      else
      {
        clause = "cwm_classify.remove_entity_descriptor_use(" +
            DimensionAttributes.m_descriptorIds[1] +
            ", cwm_utility.DIMENSION_TYPE" +
            ", '" + current.m_schemaName + "'" +
            ", '" + current.name + "'); \n";
      }
    }
    return (clause);
  }

  /**
   * On create, value 13 emits nothing; otherwise a changed value 13 or 14 adds the descriptor in
   * that slot. No remove call is emitted for the previous value, and values other than 13 and 14
   * emit nothing.
   */
  private String _getDimPrimaryOrderClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";

    if (dim.isCreating() && (current.m_primaryDisplaySortOrder == 13))
    {
      return (clause);
    }

    if (original.m_primaryDisplaySortOrder != current.m_primaryDisplaySortOrder)
    {
      if (current.m_primaryDisplaySortOrder == 13)
      {
        clause = "cwm_classify.add_entity_descriptor_use(" +
            DimensionAttributes.m_descriptorIds[13] +
            ", cwm_utility.DIMENSION_TYPE" +
            ", '" + current.m_schemaName + "'" +
            ", '" + current.name + "'); \n";
      }
      else if (current.m_primaryDisplaySortOrder == 14)
      {
        clause = "cwm_classify.add_entity_descriptor_use(" +
            DimensionAttributes.m_descriptorIds[14] +
            ", cwm_utility.DIMENSION_TYPE" +
            ", '" + current.m_schemaName + "'" +
            ", '" + current.name + "'); \n";
      }

    }
    return (clause);
  }

  /**
   * Same rule as the primary order, with 15 skipped on create and slots 15 and 16 for the two
   * values.
   */
  private String _getDimSecondaryOrderClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";

    if (dim.isCreating() && (current.m_secondaryDisplaySortOrder == 15))
    {
      return (clause);
    }

    if (original.m_secondaryDisplaySortOrder != current.m_secondaryDisplaySortOrder)
    {
      if (current.m_secondaryDisplaySortOrder == 15)
      {
        clause = "cwm_classify.add_entity_descriptor_use(" +
            DimensionAttributes.m_descriptorIds[15] +
            ", cwm_utility.DIMENSION_TYPE" +
            ", '" + current.m_schemaName + "'" +
            ", '" + current.name + "'); \n";
      }
      else if (current.m_secondaryDisplaySortOrder == 16)
      {
        clause = "cwm_classify.add_entity_descriptor_use(" +
            DimensionAttributes.m_descriptorIds[16] +
            ", cwm_utility.DIMENSION_TYPE" +
            ", '" + current.m_schemaName + "'" +
            ", '" + current.name + "'); \n";
      }

    }
    return (clause);
  }

  /**
   * Current levels, matched by name, that DimHelper.diffOlapLevel reports as changed (including
   * new ones) get their per-level calls; original levels no longer present that carried a time
   * level type have that classification removed.
   */
  private String _getOlapLevelClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String levelClause = "";

    for (int i = 0; i < current.m_levels.size(); i++)
    {
      DimLevel currLevel = (DimLevel)current.m_levels.elementAt(i);
      DimLevel origLevel = DimHelper.findLevel(original.m_levels, currLevel.levelName);
      if (DimHelper.diffOlapLevel(currLevel, origLevel, false))
      {
        levelClause += _getOneOlapLevelClause(currLevel, origLevel, dim);
      }
    }

    for (int i = 0; i < original.m_levels.size(); i++)
    {
      DimLevel origLevel = (DimLevel)original.m_levels.elementAt(i);
      DimLevel currLevel = DimHelper.findLevel(current.m_levels, origLevel.levelName);

      if (currLevel == null &&
          _isTimeDimDefaultLevel(origLevel.type))
      {
        levelClause += "cwm_classify.remove_entity_descriptor_use(" +
            DimensionAttributes.m_descriptorIds[origLevel.type] +
            ", cwm_utility.LEVEL_TYPE" +
            ", '" + original.m_schemaName + "'" +
            ", '" + original.name + "'" +
            ", '" + origLevel.levelName + "'); \n";
      }
    }
    return (levelClause);
  }

  /**
   * Types 5 to 8 are the slots _populateOlapDescriptors fills with the Day, Month, Quarter and
   * Year level descriptors.
   */
  private boolean _isTimeDimDefaultLevel(int type)
  {
    return ((type == 8) ||
        (type == 7) ||
        (type == 6) ||
        (type == 5));
  }

  /**
   * Only slots 9 and 10 (End Date and Time Span) count here; slots 11 and 12 are not included.
   */
  private boolean _isTimeDimDefaultAttribute(int type)
  {
    return ((type == 9) ||
        (type == 10));
  }

  /**
   * Hierarchies are matched by name; only those DimHelper.diffOlapHierarchy reports as changed get
   * calls.
   */
  private String _getOlapHierarchyClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String hierarchyClause = "";

    Vector hierarchies = current.m_hierarchies;
    for (int i = 0; i < hierarchies.size(); i++)
    {
      DimHierarchy currHier = (DimHierarchy)hierarchies.elementAt(i);
      DimHierarchy origHier = DimHelper.findHierarchy(original.m_hierarchies, currHier.hierarchyName);
      if (DimHelper.diffOlapHierarchy(currHier, origHier))
      {
        hierarchyClause += _getOneOlapHierarchyClause(currHier, origHier, dim);
      }
    }
    return (hierarchyClause);
  }

  /**
   * Emits when the current value is non-null and differs from a non-null original, or the original
   * is null and the current one is non-empty; clearing a name to "" therefore sends ''. The plural
   * name and description builders below use the same rule.
   */
  private String _getDimDisplayNameClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String displayNameClause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;

    if (current.m_displayName != null &&
        ((original.m_displayName != null && !current.m_displayName.equals(original.m_displayName)) ||
        (original.m_displayName == null && !current.m_displayName.equals(""))))
    {
      displayNameClause +=
          "cwm_olap_dimension.set_display_name" +
          "('" + owner_name + "'" +
          ", '" + dimension_name + "'" +
          ", '" + _escapeLiteral(current.m_displayName) + "'); \n";
    }
    return (displayNameClause);
  }

  private String _getDimDescriptionClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String descriptionClause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;

    if (current.m_description != null &&
        ((original.m_description != null && !current.m_description.equals(original.m_description)) ||
        (original.m_description == null && !current.m_description.equals(""))) )
    {
      descriptionClause +=
          "cwm_olap_dimension.set_description" +
          "('" + owner_name + "'" +
          ", '" + dimension_name + "'" +
          ", '" + _escapeLiteral(current.m_description) + "'); \n";
    }
    return (descriptionClause);
  }

  private String _getPluralNameClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String pluralNameClause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;

    if (current.m_pluralName != null &&
        ((original.m_pluralName != null && !current.m_pluralName.equals(original.m_pluralName)) ||
        (original.m_pluralName == null && !current.m_pluralName.equals(""))) )
    {
      pluralNameClause +=
          "cwm_olap_dimension.set_plural_name" +
          "('" + owner_name + "'" +
          ", '" + dimension_name + "'" +
          ", '" + _escapeLiteral(current.m_pluralName) + "'); \n";
    }
    return (pluralNameClause);
  }

  /**
   * An empty current value with a non-null original is sent as SQL NULL, so original "CAL" and
   * current "" gives set_default_display_hierarchy('S', 'D', NULL).
   */
  private String _getDefaultDisplayHierarchyClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String defaultDisplayHierarchyClause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;

    if (current.m_defaultDisplayHierarchy != null &&
        ((original.m_defaultDisplayHierarchy != null
        && !current.m_defaultDisplayHierarchy.equals(original.m_defaultDisplayHierarchy))
        || (original.m_defaultDisplayHierarchy == null && !current.m_defaultDisplayHierarchy.equals(""))) )
    {
      defaultDisplayHierarchyClause +=
          "cwm_olap_dimension.set_default_display_hierarchy" +
          "('" + owner_name + "'" +
          ", '" + dimension_name + "'" +
          ", ";

      if (current.m_defaultDisplayHierarchy.equals(""))
      {
        defaultDisplayHierarchyClause += "NULL";
      }
      else
      {
        defaultDisplayHierarchyClause += ("'" + _escapeLiteral(current.m_defaultDisplayHierarchy) + "'");
      }
      defaultDisplayHierarchyClause += "); \n";
    }
    return (defaultDisplayHierarchyClause);
  }

  private String _getOlapDimAttrClause(DimensionBean dim)
  {
    String attrClause = "";

    // Creates and updates come before drops within the block.
    attrClause = attrClause +
                _getAddOlapDimAttrClause(dim) +
                _getDropOlapDimAttrClause(dim);

    return (attrClause);
  }

  /**
   * Adjusts classification for each level-attribute mapping of dimension attributes of type 3, 4,
   * 9 or 10: the original attribute's mappings lose their descriptor when the attribute is gone or
   * its type changed, then the current attribute's mappings gain it when it is new or its type
   * changed. Both use the current schema and dimension name.
   */
  private String _getOlapLevelAttrDescClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";
    for (int i = 0; i < original.m_attributes.size(); i++)
    {
      DimAttribute origAttr = (DimAttribute)original.m_attributes.elementAt(i);
      DimAttribute currAttr = DimHelper.findDimAttribute(current.m_attributes, origAttr.attributeName);
      if ((currAttr == null || origAttr.type != currAttr.type) &&
          (origAttr.type == 3 ||
          origAttr.type == 4 ||
          _isTimeDimDefaultAttribute(origAttr.type)))
      {
        int levelAttrCount = origAttr.levelAttributeNames.length;
        for(int j = 0; j < levelAttrCount; j++)
        {
          clause += "cwm_classify.remove_entity_descriptor_use(" +
            DimensionAttributes.m_descriptorIds[origAttr.type] +
            ", cwm_utility.LEVEL_ATTRIBUTE_TYPE" +
            ", '" + current.m_schemaName + "'" +
            ", '" + current.name + "'" +
            ", '" + origAttr.levelAttributeNames[j].levelName + "'" +
            ", '" + origAttr.levelAttributeNames[j].levelAttributeName + "'); \n";
        }
      }
    }

    for (int i = 0; i < current.m_attributes.size(); i++)
    {
      DimAttribute currAttr = (DimAttribute)current.m_attributes.elementAt(i);
      DimAttribute origAttr = DimHelper.findDimAttribute(original.m_attributes, currAttr.attributeName);
      if ((origAttr == null || origAttr.type != currAttr.type) &&
          (currAttr.type == 3 ||
          currAttr.type == 4 ||
          _isTimeDimDefaultAttribute(currAttr.type)))
      {

        int levelAttrCount = currAttr.levelAttributeNames.length;
        for(int j = 0; j < levelAttrCount; j++)
        {
          clause += "cwm_classify.add_entity_descriptor_use(" +
            DimensionAttributes.m_descriptorIds[currAttr.type] +
            ", cwm_utility.LEVEL_ATTRIBUTE_TYPE" +
            ", '" + current.m_schemaName + "'" +
            ", '" + current.name + "'" +
            ", '" + currAttr.levelAttributeNames[j].levelName + "'" +
            ", '" + currAttr.levelAttributeNames[j].levelAttributeName + "'); \n";
        }
      }
    }
    return (clause);
  }

  /**
   * A current attribute with no original of the same name is created and, if it is type 3 or 4 or
   * a time attribute on a time dimension, classified; an existing attribute that
   * DimHelper.diffDimAttribute reports as changed is updated by _getOneDimAttributeClause.
   */
  private String _getAddOlapDimAttrClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String attrClause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;

    Vector attributes = current.m_attributes;
    for (int i = 0; i < attributes.size(); i++)
    {
      DimAttribute currAttr = (DimAttribute)attributes.elementAt(i);
      DimAttribute origAttr = DimHelper.findDimAttribute(original.m_attributes, currAttr.attributeName);
      if (origAttr == null)
      {
        attrClause += "cwm_olap_dim_attribute.create_dimension_attribute" +
            "('" + owner_name + "'" +
            ", '" + dimension_name + "'" +
            ", '" + currAttr.attributeName + "'" +
            ", '" + _escapeLiteral(currAttr.displayName) + "'" +
            ", '" + _escapeLiteral(currAttr.description) + "'" +
            "); \n";

        if (
            ((current.m_type == 1) &&
             (_isTimeDimDefaultAttribute(currAttr.type))) ||
             (currAttr.type == 3) ||
             (currAttr.type == 4))
        {
          attrClause += "cwm_classify.add_entity_descriptor_use(" +
              DimensionAttributes.m_descriptorIds[currAttr.type] +
              ", cwm_utility.DIMENSION_ATTRIBUTE_TYPE" +
              ", '" + current.m_schemaName + "'" +
              ", '" + current.name + "'" +
              ", '" + currAttr.attributeName + "'" +
              "); \n";
        }
      }
      else
      {
        if (DimHelper.diffDimAttribute(currAttr, origAttr))
        {
          attrClause += _getOneDimAttributeClause(currAttr, origAttr, dim);
        }
      }
    }
    return (attrClause);
  }

  /**
   * Emits set_display_name when the current name is non-null and the original was null or
   * different; set_description follows a similar rule but also requires util.isValidString when
   * the original is null. A type change first removes the old descriptor and then adds the new
   * one, each only for types 3, 4, 9 or 10.
   */
  private String _getOneDimAttributeClause(DimAttribute currAttr, DimAttribute origAttr, DimensionBean dim)
  {
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    String clause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;

    if (currAttr.displayName != null &&
        (origAttr.displayName == null || !currAttr.displayName.equals(origAttr.displayName)))
    {
      clause += "cwm_olap_dim_attribute.set_display_name" +
        "('" + owner_name + "'" +
        ", '" + dimension_name + "'" +
        ", '" + currAttr.attributeName + "'" +
        ", '" + _escapeLiteral(currAttr.displayName) + "'); \n";
    }

    if (currAttr.description != null &&
        ((origAttr.description == null && util.isValidString(currAttr.description)) ||
        (origAttr.description != null && !currAttr.description.equals(origAttr.description))) )
    {
      clause += "cwm_olap_dim_attribute.set_description" +
        "('" + owner_name + "'" +
        ", '" + dimension_name + "'" +
        ", '" + currAttr.attributeName + "'" +
        ", '" + _escapeLiteral(currAttr.description) + "'); \n";
    }

    if (!(currAttr.type == origAttr.type))
    {
      if (origAttr.type == 3 ||
          origAttr.type == 4 ||
          _isTimeDimDefaultAttribute(origAttr.type))
      {
        clause += "cwm_classify.remove_entity_descriptor_use(" +
            DimensionAttributes.m_descriptorIds[origAttr.type] +
            ", cwm_utility.DIMENSION_ATTRIBUTE_TYPE" +
            ", '" + current.m_schemaName + "'" +
            ", '" + current.name + "'" +
            ", '" + origAttr.attributeName + "'" +
            "); \n";
      }
      if (currAttr.type == 3 ||
          currAttr.type == 4 ||
          _isTimeDimDefaultAttribute(currAttr.type))
      {
        clause += "cwm_classify.add_entity_descriptor_use(" +
            DimensionAttributes.m_descriptorIds[currAttr.type] +
            ", cwm_utility.DIMENSION_ATTRIBUTE_TYPE" +
            ", '" + current.m_schemaName + "'" +
            ", '" + current.name + "'" +
            ", '" + currAttr.attributeName + "'" +
            "); \n";
      }
    }
    return (clause);
  }

  /**
   * A level with attribute columns that is new (by id), has different columns, or is listed in
   * alItemChanged gets every current mapping added again; any other level gets set_name calls for
   * new names on dropped levels and add_level_attribute only for mappings not in the original.
   */
  private String _getOlapLevelAttrClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;

    for (int i = 0; i < current.m_levels.size(); i++)
    {
        DimLevel currLevel = (DimLevel)current.m_levels.elementAt(i);
        DimLevel origLevel = DimHelper.findLevel(original.m_levels, currLevel.id);

		if (currLevel.attrColumns.length > 0 &&
			(origLevel == null || DimHelper.diffAttributes(currLevel.attrColumns, origLevel.attrColumns) ||
			(alItemChanged != null && alItemChanged.contains(currLevel.levelName)))
		   )
		{ 
			clause += _getReAddLevelAttributeClause(dim, currLevel.levelName);
		}
		else
		{
			clause += getLevelAttributeSetName(dim, currLevel.levelName);
			clause += _getAddLevelAttrClause(dim, currLevel.levelName);
		}
    }
    return (clause);
  }

  /**
   * Adds every current mapping on the level, whether or not it existed before; this relies on the
   * earlier remove pass having taken the old ones off.
   */
  private String _getReAddLevelAttributeClause(DimensionBean dim, String levelName)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;

	int dimAttrCount = current.m_attributes.size();
	for(int i = 0; i < dimAttrCount; i++)
	{
		LevelAttributeName  currAttrName;
		DimAttribute currAttr = (DimAttribute)(current.m_attributes.elementAt(i));
		for(int j = 0; j < currAttr.levelAttributeNames.length; j++)
		{
			currAttrName = currAttr.levelAttributeNames[j];
			if (currAttrName.levelName.equals(levelName))
			{
				clause += "cwm_olap_dim_attribute.add_level_attribute(" +
					"'" + owner_name + "', " +
					"'" + dimension_name + "', " +
					"'" + currAttr.attributeName + "', " +
					"'" + currAttrName.levelName + "', " +
					"'" + currAttrName.levelAttributeName + "'); \n";
			}
		}
	}
	return (clause);
  }

  /**
   * Adds only mappings absent from the original attribute, except on a level in alItemDropped,
   * where all its mappings were removed earlier and so all are added back.
   */
  private String _getAddLevelAttrClause(DimensionBean dim, String levelName)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String clause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;

	int dimAttrCount = current.m_attributes.size();
	for(int i = 0; i < dimAttrCount; i++)
	{
		LevelAttributeName  currAttrName;
		LevelAttributeName origAttrName = null;
		DimAttribute currAttr = (DimAttribute)(current.m_attributes.elementAt(i));
		DimAttribute origAttr = DimHelper.findDimAttribute(original.m_attributes, currAttr.attributeName);
		for(int j = 0; j < currAttr.levelAttributeNames.length; j++)
		{
			currAttrName = currAttr.levelAttributeNames[j];
			
			if (currAttrName.levelName.equals(levelName))
			{
				if (origAttr != null)
				{
					origAttrName = DimHelper.findLevelAttributeName(origAttr.levelAttributeNames, currAttrName);
				}
				
				if (origAttrName == null || alItemDropped.contains(levelName))
				{
					clause += "cwm_olap_dim_attribute.add_level_attribute(" +
						"'" + owner_name + "', " +
						"'" + dimension_name + "', " +
						"'" + currAttr.attributeName + "', " +
						"'" + currAttrName.levelName + "', " +
						"'" + currAttrName.levelAttributeName + "'); \n";
				}
			}
		}
	}
	return (clause);
  }

  /**
   * Builds remove_level_attribute calls and records levels in alItemChanged and alItemDropped. Per
   * current attribute: an unchanged attribute removes all mappings on levels already marked
   * changed; a changed attribute marks levels gaining new names not covered by the original
   * attribute and removes mappings it no longer has; a new attribute marks all its levels and
   * removes original mappings on levels with new names. Because the first case reads alItemChanged
   * as later attributes extend it, results depend on attribute order.
   */
  private String _getDropLevelAttrClause(DimensionBean dim)
  {
	boolean	bFound = false;
	StringBuffer sbResult = new StringBuffer();
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());

	Vector 	 vAttributeCurrent = current.m_attributes;

    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
	Vector 	 vAttribute = original.m_attributes;

    String clause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;

    // Returns "" without touching the lists when either attribute Vector is null.
    if (vAttribute != null && vAttributeCurrent != null)
	{
		for (int i = 0; i < vAttributeCurrent.size(); i++)
		{
			DimAttribute currAttr = (DimAttribute)vAttributeCurrent.elementAt(i);
			DimAttribute origAttr = DimHelper.findDimAttribute(original.m_attributes, currAttr.attributeName);

			if (origAttr != null && !(DimHelper.diffLevelAttributeNames(currAttr.levelAttributeNames, origAttr.levelAttributeNames)))
			{
				int length = 0;
				if (alItemChanged != null && (length = alItemChanged.size()) > 0)
				{
					for(int j = 0; j < length; j++)
					{
						String s = (String)alItemChanged.get(j);
						
						// Each level is removed at most once per call; the boolean helper removes
						// all of that level's original mappings, not just this attribute's.
						if (alItemDropped.contains(s))
							continue;

						if (makeRemoveLevelAttribute(owner_name, dimension_name, s, vAttribute, sbResult))
						{
							alItemDropped.add(s);
						}
					}
				}
			}
			else if (origAttr != null && origAttr.levelAttributeNames != null && origAttr.levelAttributeNames.length >= 1)
			{
				if (origAttr != null && origAttr.levelAttributeNames != null && origAttr.levelAttributeNames.length > 0)
				{
					for(int j = 0; j < currAttr.levelAttributeNames.length; j++)
					{
							String s = currAttr.levelAttributeNames[j].levelName;
							Vector vNewLevelName = getNewLevelAttributeName(dim, s);
							if (alItemChanged.contains(s))
								continue;

							// A level counts as changed when it gains names and the original
							// attribute had no mapping on it at all.
							if (vNewLevelName != null && vNewLevelName.size() > 0)
							{
								bFound = false;
								for(int k = 0; k < origAttr.levelAttributeNames.length; k++)
								{
									if (s.equals(origAttr.levelAttributeNames[k].levelName))
									{
										bFound = true;
										break;
									}
								}

								if (!bFound)
								{
									alItemChanged.add(s);
								}
							}
					}
		
					// Any original mapping this attribute no longer has causes every original
					// mapping on that level to be removed and the level to be recorded as dropped.
					for(int j = 0; j < origAttr.levelAttributeNames.length; j++)
					{
						LevelAttributeName origAttrName = origAttr.levelAttributeNames[j];
						LevelAttributeName currAttrName = DimHelper.findLevelAttributeName(currAttr.levelAttributeNames, origAttrName);
						String s;
						if (currAttrName == null && origAttrName != null &&
							util.isValidString((s = origAttrName.levelName)))
						{
							if (alItemDropped.contains(s))
								continue;
							
							if (makeRemoveLevelAttribute(owner_name, dimension_name, s, vAttribute, sbResult))
							{
								alItemDropped.add(s);
							}
						}
					}
				}
			}
			else
			{
				// Reached for an attribute that is new or whose original had no mappings; all its
				// levels are marked changed, and those with new names have their original mappings
				// removed once.
				for(int j = 0; j < currAttr.levelAttributeNames.length; j++)
				{
					String s = currAttr.levelAttributeNames[j].levelName;

					if (!alItemChanged.contains(s))
					{
						alItemChanged.add(s);
					}
					
					Vector vDropLevelName = getNewLevelAttributeName(dim, s);
					
					if (vDropLevelName != null && vDropLevelName.size() > 0 &&
						alItemDropped.contains(s) == false)
					{
						dropOriginalLevelAttribute(original, s, owner_name, dimension_name, sbResult);
						alItemDropped.add(s);
					}
				}
			}
		}

		// Second pass: on kept levels whose attribute columns differ, each attribute-column name
		// that is mapped to the level in both the original and current attribute gets its own
		// remove call.
		for (int i = 0; i < current.m_levels.size(); i++)
		{
			DimLevel currLevel = (DimLevel)current.m_levels.elementAt(i);
			DimLevel origLevel = DimHelper.findLevel(original.m_levels, currLevel.id);

			if (origLevel != null &&
				origLevel.attrColumns.length > 0 && DimHelper.diffAttributes(currLevel.attrColumns, origLevel.attrColumns))
			{
				for (int j = 0; j < origLevel.attrColumns.length; j++)
				{
					String origAttrName = origLevel.attrColumns[j].attributeName;
					for (int k = 0; k < original.m_attributes.size(); k++)
					{
						DimAttribute origAttr = (DimAttribute)original.m_attributes.elementAt(k);
						DimAttribute currAttr = DimHelper.findDimAttribute(vAttributeCurrent, origAttr.attributeName);

						if (currAttr != null && origAttr != null)
						{
							// A probe value built only to search both mapping arrays for the same
							// level and attribute name.
							LevelAttributeName attrName = DimensionAttributes.createLevelAttributeName();
							attrName.levelName = origLevel.levelName;
							attrName.levelAttributeName = origAttrName;
							if (DimHelper.findLevelAttributeName(origAttr.levelAttributeNames, attrName) != null 
								&& DimHelper.findLevelAttributeName(currAttr.levelAttributeNames, attrName) != null)
							{
								clause += "cwm_olap_dim_attribute.remove_level_attribute(" +
									"'" + owner_name + "', " +
									"'" + dimension_name + "', " +
									"'" + origAttr.attributeName + "', " +
									"'" + attrName.levelName + "', " +
									"'" + attrName.levelAttributeName + "'); \n";
							}
						}
					}
				}
			}
		}
		// Removals collected by the helper methods come before those from the second pass.
		return (sbResult.toString() + clause);
	}
	return ("");
  }

  /**
   * Each original attribute missing from the current set has its classification removed first
   * (type 3 or 4, or a time attribute when the original dimension type is 1) and is then dropped.
   */
  private String _getDropOlapDimAttrClause(DimensionBean dim)
  {
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());
    DimensionAttributes original = (DimensionAttributes)(dim.getOriginalAttributes());
    String attrClause = "";
    String owner_name = current.m_schemaName;
    String dimension_name = current.name;

    Vector attributes = original.m_attributes;
    for (int i = 0; i < attributes.size(); i++)
    {
      DimAttribute origAttr = (DimAttribute)attributes.elementAt(i);
      DimAttribute currAttr = DimHelper.findDimAttribute(current.m_attributes, origAttr.attributeName);
      if (currAttr == null)
      {
        if (((original.m_type == 1) &&
             (_isTimeDimDefaultAttribute(origAttr.type))) ||
             (origAttr.type == 3) ||
             (origAttr.type == 4))
        {
          attrClause += "cwm_classify.remove_entity_descriptor_use(" +
              DimensionAttributes.m_descriptorIds[origAttr.type] +
              ", cwm_utility.DIMENSION_ATTRIBUTE_TYPE" +
              ", '" + owner_name + "'" +
              ", '" + dimension_name + "'" +
              ", '" + origAttr.attributeName + "'" +
              "); \n";
        }

        attrClause += "cwm_olap_dim_attribute.drop_dimension_attribute" +
            "('" + owner_name + "'" +
            ", '" + dimension_name + "'" +
            ", '" + origAttr.attributeName + "'" +
            "); \n";
      }
    }
    return (attrClause);
  }

  /**
   * Builds the ATTRIBUTE clauses for CREATE. Without OLAP, a level with columns uses the bean's
   * selected attribute columns on the first level column's table; otherwise a level with attribute
   * columns uses the level-attribute names mapped to it, placed on the table of its first
   * attribute column, e.g. level CITY with names POP and AREA on GEO gives " ATTRIBUTE CITY
   * DETERMINES  (GEO.POP, GEO.AREA)".
   */
  private String _getAttributeClause(DimensionBean dim)
  {
	String attrClause = "";
    DimensionAttributes current = (DimensionAttributes)(dim.getCurrentAttributes());

    Vector levels = current.m_levels;
    for (int i = 0; i < levels.size(); i++)
    {
      DimLevel level = (DimLevel)levels.elementAt(i);

	  if (!(dim.getOlapServerInstalled()) && level != null && level.levelColumns != null && level.levelColumns.length > 0)
	  {
		  attrClause += getNonOLapLevelAttributeName(dim, level.levelName, _getTableName(
                level.levelColumns[0].tableName, current.m_schemaName));
	  }
	  else
	  {
		  if (level.attrColumns.length != 0)
		  {
			DimColumn column = level.attrColumns[0].attrColumn;
   
			if (column != null)
			{
			  String fieldSeparator = "";
			  StringBuffer sbResult = new StringBuffer();
			  String level_tablename = _getTableName(column.tableName, current.m_schemaName);
			  Vector vAttributeCause = getLevelAttributeClause(level.levelName, current);
			  int count = 0;
   
			  if (vAttributeCause != null && (count = vAttributeCause.size()) > 0)
			  {
				sbResult.append(" ATTRIBUTE " + _addQuotesIfNeeded(level.levelName) + " DETERMINES ");
				if (count > 1)
				{
					sbResult.append(" (");
				}
				for(int j = 0; j < count; j++)
				{
					sbResult.append(fieldSeparator + level_tablename);
					sbResult.append("." + _addQuotesIfNeeded((String)vAttributeCause.elementAt(j)));
					fieldSeparator = ", ";
				}
				if (count > 1)
				{
					sbResult.append(")");
				}
			  }
			  attrClause += sbResult.toString();
			}
   
			// The " \n" separator is written only in this branch, so non-OLAP clauses rely on the
			// " \n" that getNonOLapLevelAttributeName puts at their end.
			if (i < levels.size() - 1)
			{
			  attrClause += " \n";
			}
		  }
	  }
	}
    return (attrClause);
  }

  /**
   * Used for ALTER ... ADD; unlike the CREATE path it takes the column names from the level's
   * attribute columns rather than from the level-attribute name mappings.
   */
  private String _getOneAttributeClause(String levelName, LevelAttribute[] attrColumns, String currSchemaName)
  {
    String clause = "";
    clause += (" ATTRIBUTE " + _addQuotesIfNeeded(levelName) + " DETERMINES ");
    clause += _getAttributeClause(attrColumns, currSchemaName);
    return clause;
  }

  /**
   * Same layout as _getColumnClause: parentheses only for more than one column, ", " between
   * entries.
   */
  private String _getAttributeClause(LevelAttribute[] attributes, String currSchemaName)
  {
    String attributeClause = "";
    if (attributes.length > 1)
    {
      attributeClause += "(";
    }
    for (int i = 0; i < attributes.length; i++)
    {
      DimColumn column = attributes[i].attrColumn;
      if (column != null)
      {
        attributeClause += _getTableName(column.tableName, currSchemaName) + "." +
            _addQuotesIfNeeded(column.columnName);
      }
      if (i < attributes.length - 1)
      {
        attributeClause += ", ";
      }
    }
    if (attributes.length > 1)
    {
      attributeClause += ")";
    }
    return attributeClause;
  }

  /**
   * Formats join-key child columns as table.column, with parentheses only when there is more than
   * one, e.g. "(T.A, T.B)".
   */
  private String _getColumnClause(DimColumn[] columns, String currSchemaName)
  {
    String columnClause = "";
    if (columns.length > 1)
    {
      columnClause += "(";
    }
    for (int i = 0; i < columns.length; i++)
    {
      DimColumn column = columns[i];
      if (column != null)
      {
        columnClause += _getTableName(column.tableName, currSchemaName) + "." +
            _addQuotesIfNeeded(column.columnName);
      }
      if (i < columns.length - 1)
      {
        columnClause += ", ";
      }
    }
    if (columns.length > 1)
    {
      columnClause += ")";
    }
    return (columnClause);
  }

  /**
   * A schema prefix equal to the current schema (compared case-sensitively) is removed before
   * quoting: with current schema SALES, "SALES.GEO" becomes GEO while "HR.GEO" stays "HR.GEO";
   * "sales.GEO" is not stripped and, being mixed case, is quoted whole as "sales.GEO".
   */
  private String _getTableName(String tableName, String currSchemaName)
  {
    if (tableName != null)
    {
      int index = tableName.indexOf(".");
      if (index >= 0) // a dot exists in table name
      {
        String schema = tableName.substring(0, index);
        if (schema.equals(currSchemaName))
        {
          tableName = tableName.substring(index + 1);
        }
      }
    }
    return (_addQuotesIfNeeded(tableName));
  }

  /**
   * Text already wrapped in double quotes is returned trimmed; otherwise it is left bare only when
   * the untrimmed text equals its upper-case form and has no space. So ABC stays ABC, Abc becomes
   * "Abc", MY COL becomes "MY COL", and " ABC" becomes "ABC" because the untrimmed input differs
   * from the trimmed upper-case form. Null is returned unchanged.
   */
  private String _addQuotesIfNeeded(String text)
  {
    if (text == null)
    {
      return (text);
    }

    String quotedText = text.trim();
    if (!(quotedText.startsWith("\"") && quotedText.endsWith("\"")))
    {
      String upcased = quotedText.toUpperCase();
      if (!(upcased.equals(text) && text.indexOf(" ") == -1))
      {
        quotedText = "\"" + quotedText + "\"";
      }
    }
    return (quotedText);
  }

  /**
   * Doubles single quotes so the value can sit inside a SQL string literal: O'Brien becomes
   * O''Brien. Null is returned unchanged.
   */
  private String _escapeLiteral(String text)
  {
    if (text == null)
    {
      return (text);
    }
    return (text.replaceAll("'", "''"));
  }

  // Add Shared Data Attribute to Dimension
  private String makeSQLAttribute(DimensionBean dim) {
	// When either list has entries it emits one ADD ATTRIBUTE per dropped level and then per
	// changed level not already dropped; otherwise it works from the bean's selected
	// level-attribute columns. Any output is prefixed with "ALTER DIMENSION" and the name clause
	// (two spaces, since the name clause starts with one); with nothing to add it returns "".
	int length = 0, lengthDrop = 0;
    StringBuffer sb = new StringBuffer();
	ArrayList alLevelSelectedAttributes;	
	String s;

	// Short-circuiting means lengthDrop is not assigned when alItemChanged is non-empty, which is
	// why it is recomputed on the next line.
	if (dim != null && ((alItemChanged != null && (length = alItemChanged.size()) > 0) ||
				        (alItemDropped != null && (lengthDrop = alItemDropped.size()) > 0)))
	{
		lengthDrop = alItemDropped != null ? alItemDropped.size() : 0;
		for(int i = 0; i < lengthDrop; i++)
		{
			// A one-element copy of the list restricts the DETERMINES list to this level's own
			// mappings.
			if (util.isValidString(s = makeAddAttributeDetermines(dim, new ArrayList(alItemDropped.subList(i, i + 1)))))
			{
				sb.append("ADD ATTRIBUTE " + alItemDropped.get(i) + " DETERMINES ");
				sb.append(s);
				sb.append("\n");
			}
		}

		for(int i = 0; i < length; i++)
		{
			// Levels already emitted in the dropped loop are skipped so no level is added twice.
			if (alItemDropped.contains(alItemChanged.get(i)))
				continue;

			if (util.isValidString(s = makeAddAttributeDetermines(dim, new ArrayList(alItemChanged.subList(i, i + 1)))))
			{
				sb.append("ADD ATTRIBUTE " + alItemChanged.get(i) + " DETERMINES ");
				sb.append(s);
				sb.append("\n");
			}
		}
	}
	else if (dim != null &&
             (alLevelSelectedAttributes = dim.getLevelSelectedAttributes()) != null &&
			 (length = alLevelSelectedAttributes.size()) > 0)
	{
		DimLevel		dimLevel;
		LevelAttributeColumn levelAttributeColumn;

		for (int i = 0; i < length; i++)
		{
			levelAttributeColumn = (LevelAttributeColumn)alLevelSelectedAttributes.get(i);

			dim.setCurrentLevelAttributeColumn(levelAttributeColumn);

			// Without OLAP, a selected column in state 1 or 3 on a level with columns yields the
			// text of getNonOLapLevelAttributeName, which starts with " ATTRIBUTE", so "ADD" joins
			// to it directly.
			if (!(dim.getOlapServerInstalled()) &&
				(levelAttributeColumn.getState() == 1 ||
				 levelAttributeColumn.getState() == 3) &&  
				(dimLevel = dim.getDimLevel(levelAttributeColumn.getLevelName())) != null && 	
				dimLevel.levelColumns != null && dimLevel.levelColumns.length > 0)
			{	
				if (util.isValidString((s = getNonOLapLevelAttributeName(dim, levelAttributeColumn.getLevelName(), _getTableName(
					dimLevel.levelColumns[0].tableName, dim.getSchemaName())))))
				{
					sb.append("ADD" + s);
				}
			}
			else
			{
				if ((alItemDropped != null && alItemDropped.contains(levelAttributeColumn.getLevelName()))
					|| levelAttributeColumn.getState() == 1 ||
					   levelAttributeColumn.getState() == 3)
				{
					if (util.isValidString(s = makeAddAttributeDetermines(dim, alItemDropped)))
					{
						sb.append("ADD ATTRIBUTE " + levelAttributeColumn.getLevelName() + " DETERMINES ");
						sb.append(s);
						sb.append("\n");
					}
				}
			
				if ((alItemChanged != null && alItemChanged.contains(levelAttributeColumn.getLevelName()))
					|| levelAttributeColumn.getState() == 1 ||
					   levelAttributeColumn.getState() == 3)
				{
					if (util.isValidString(s = makeAddAttributeDetermines(dim, alItemChanged)))
					{
						sb.append("ADD ATTRIBUTE " + levelAttributeColumn.getLevelName() + " DETERMINES ");
						sb.append(s);
						sb.append("\n");
					}
				}
			}
		}
	}

	if (sb.length() > 0)
		sb.insert(0, "ALTER DIMENSION " + _getNameClause(dim) + "\n");
	return (sb.toString());
}

  /**
   * Emits one DROP ATTRIBUTE, named by level, for each selected level-attribute column in state 1;
   * names are appended as stored.
   */
  private String makeSQLDropAttribute(DimensionBean dim)
  {
	  StringBuffer sb = new StringBuffer();
	  ArrayList alLevelSelectedAttributes = null;
	  int length = 0;
	  LevelAttributeColumn levelAttributeColumn = null;

	  if (dim != null && (alLevelSelectedAttributes = dim.getLevelSelectedAttributes()) != null &&
		  (length = alLevelSelectedAttributes.size()) > 0)
	  {
		  for(int i = 0; i < length; i++)
		  {
			  levelAttributeColumn = (LevelAttributeColumn)alLevelSelectedAttributes.get(i);

			  if (levelAttributeColumn.getState() == 1) 
			  {
				  sb.append("DROP ATTRIBUTE " + levelAttributeColumn.getLevelName() + "\n");
			  }
		  }
	  }
	  return (sb.toString());
  }

/**
 * Formats a single call such as
 * cwm_olap_dim_attribute.remove_level_attribute('S','D','A','L','N'); ending in ";\n". Values are
 * inserted without escaping.
 */
private String makeRemoveLevelAttribute(String schemaName, String dimensionName, String attributeName, String levelName, String levelAttributeName)
{
	StringBuffer sb = new StringBuffer("cwm_olap_dim_attribute.remove_level_attribute(");

	sb.append("'" + schemaName + "'");
	sb.append(",'" + dimensionName + "'");
	sb.append(",'" + attributeName + "'");
	sb.append(",'" + levelName + "'");
	sb.append(",'" + levelAttributeName + "'");
	sb.append(");\n");
	return (sb.toString());
}

/**
 * Collects, for the listed levels, each distinct level-attribute name from the current attributes,
 * prefixed by the level's table with any schema part removed, and wraps the list in parentheses
 * when it has more than one entry. Table "SALES.GEO" with names POP and AREA gives "(GEO.POP,
 * GEO.AREA)"; one name gives "GEO.POP". The parameter hides the field of the same name.
 */
private String makeAddAttributeDetermines(DimensionBean dim, ArrayList alItemChanged)
{
	String tableName = "", separator = "", sAttribute = "";

	ArrayList alDetermines = new ArrayList();
	StringBuffer sb = new StringBuffer();
	DimensionAttributes dimAttrs = (DimensionAttributes)(dim.getCurrentAttributes());
	int length = 0;
	int countLevel = 0;

	if (alItemChanged != null && (length = alItemChanged.size()) > 0 &&
		dimAttrs.m_attributes != null &&
		(countLevel = dimAttrs.m_attributes.size()) > 0)
	{
		for(int i = 0; i < length; i++)
		{
			String level_name;
			DimLevel dimLevel;

			if (util.isValidString((level_name = (String)alItemChanged.get(i))))
			{
				int index = 0;
				String levelTable = null;
				// The schema is stripped only when the dot is neither the first nor the last
				// character, so ".GEO" and "GEO." are kept as they are.
				if ((dimLevel = dim.getDimLevel(level_name)) != null &&
					util.isValidString((levelTable = dimLevel.levelColumns[0].tableName)) &&
					(index = levelTable.indexOf(".")) > 0 && index < (levelTable.length() - 1))
				{
					levelTable = levelTable.substring(index + 1);
				}
				tableName = util.isValidString(levelTable) ? levelTable + "." : "";

				for (int j = 0; j < countLevel; ++j)
				{
					DimAttribute attribute = (DimAttribute)dimAttrs.m_attributes.elementAt(j);
					LevelAttributeName[] levelAttributeName = null;
					String s;

					if ((levelAttributeName = attribute.levelAttributeNames) != null)
					{
						for(int k = 0; k < levelAttributeName.length; k++)
						{
							if (level_name.equals(levelAttributeName[k].levelName))
							{
								// Duplicate detection spans all listed levels, so a name mapped on
								// two levels appears once, with the table of the level where it
								// was first met.
								if (!alDetermines.contains((s = levelAttributeName[k].levelAttributeName)))
								{
									sb.append(separator);
									sb.append(tableName);
									sb.append(s);
									alDetermines.add(s);
									separator = ", ";
								}
							}
						}
					}
				}
			}
		}
		
		if (alDetermines.size() > 1)
		{
			sb.insert(0, "(");
			sb.append(")");
		}
	}
	return (sb.toString());
}
/**
 * Emits a set_name call for every mapping on the listed levels, passing the level-attribute name
 * as both old and new name, in attribute order.
 */
private String makeAttributeSetName(DimensionAttributes dimAttrs, ArrayList alItemChanged)
{
	StringBuffer sb = new StringBuffer();
	int length = 0, countLevel = 0;

	if (alItemChanged != null && (length = alItemChanged.size()) > 0 &&
		dimAttrs.m_attributes != null &&
		(countLevel = dimAttrs.m_attributes.size()) > 0)
	{
		String owner_name = dimAttrs.m_schemaName;
		String dimension_name = dimAttrs.name;

		for(int i = 0; i < length; i++)
		{
			String level_name;
			if (util.isValidString((level_name = (String)alItemChanged.get(i))))
			{
				for (int j = 0; j < countLevel; ++j)
				{
					DimAttribute attribute = (DimAttribute)dimAttrs.m_attributes.elementAt(j);
					LevelAttributeName[] levelAttributeName = null;

					if ((levelAttributeName = attribute.levelAttributeNames) != null)
					{
						for(int k = 0; k < levelAttributeName.length; k++)
						{
							if (level_name.equals(levelAttributeName[k].levelName))
							{
								sb.append("cwm_olap_level_attribute.set_name(");
								sb.append("'" + owner_name + "'");
								sb.append(",'" + dimension_name + "'");
								sb.append(",'" + level_name + "'");
								sb.append(",'" + levelAttributeName[k].levelAttributeName + "'");
								sb.append(",'" + levelAttributeName[k].levelAttributeName + "');\n");
							}
						}
					}
				}
			}
		}
	}
	return (sb.toString());
}

/**
 * Appends a remove call for every mapping on levelName across all the given attributes and returns
 * true if at least one was appended; it does nothing and returns false unless owner, dimension and
 * level all pass util.isValidString and the attribute Vector has entries.
 */
private boolean makeRemoveLevelAttribute(String owner_name, String dimension_name, String levelName, Vector vAttribute, StringBuffer sbResult)
{
	int length = 0;

	boolean bResult = false;

	if (util.isValidString(owner_name) &&
		util.isValidString(dimension_name) &&
		util.isValidString(levelName) && vAttribute != null && (length = vAttribute.size()) > 0)
	{
		for(int i = 0; i < length; i++)
		{
			DimAttribute dimAttribute = null;
			if ((dimAttribute = (DimAttribute)vAttribute.elementAt(i)) != null)
			{
				LevelAttributeName levelAttributeName = null;
				for(int j = 0; j < dimAttribute.levelAttributeNames.length; j++)
				{
					levelAttributeName = dimAttribute.levelAttributeNames[j];
					if (levelName.equals(levelAttributeName.levelName))
					{
						sbResult.append(makeRemoveLevelAttribute(owner_name, dimension_name, dimAttribute.attributeName, levelAttributeName.levelName,
								levelAttributeName.levelAttributeName));
						bResult = true;
					}
				}
			}
		}
	}
	return (bResult);
}

/**
 * Returns the distinct level-attribute names mapped to level_name, in the order the attributes
 * list them; the result is never null and is empty when nothing matches. For example two
 * attributes both mapping CITY to POP give a single POP.
 */
private Vector getLevelAttributeClause(String level_name, DimensionAttributes dimAttrs)
{
	Vector vResult = new Vector();

	if (util.isValidString(level_name) && dimAttrs != null)
	{
		Vector vAttribute = null;
		int countAttr = 0;

		if ((vAttribute = dimAttrs.m_attributes) != null && (countAttr = vAttribute.size()) > 0)
		{
			for(int i = 0; i < countAttr; i++)
			{
				LevelAttributeName[] levelAttributeName = null;
				int countLevel = 0;

				if ((levelAttributeName = ((DimAttribute)dimAttrs.m_attributes.elementAt(i)).levelAttributeNames) != null && 
					 (countLevel = levelAttributeName.length) > 0)
				{
					for(int j = 0; j < countLevel; j++)
					{
						String s;
						if (level_name.equals(levelAttributeName[j].levelName) &&
							!vResult.contains((s = levelAttributeName[j].levelAttributeName)))
						{
							vResult.addElement(s);
						}
					}
				}
			}
		}
	}
	return (vResult);
}

/**
 * Only for a level in alItemDropped does this emit set_name calls, one per name that is new
 * relative to the original attributes.
 */
private String getLevelAttributeSetName(DimensionBean dim, String level_name)
{
	StringBuffer sbResult = new StringBuffer();
	Vector vNewAttribute = alItemDropped != null && alItemDropped.contains(level_name)  ? getNewLevelAttributeName(dim, level_name) : null;

	int count = 0;

	if (vNewAttribute != null && (count = vNewAttribute.size()) > 0)
	{
		DimensionAttributes daCurrent = (DimensionAttributes)(dim.getCurrentAttributes());
		String owner_name = daCurrent.m_schemaName;
		String dimension_name = daCurrent.name;

		for(int i = 0; i < count; i++)
		{
			String s = (String)(vNewAttribute.elementAt(i));
			sbResult.append("cwm_olap_level_attribute.set_name(");
			sbResult.append("'" + owner_name + "', ");
			sbResult.append("'" + dimension_name + "', ");
			sbResult.append("'" + level_name + "', ");
			sbResult.append("'" + s + "', ");
			sbResult.append("'" + s + "');\n");
		}
	}
	return (sbResult.toString());
}

/**
 * Returns the current level-attribute names for the level that the original attributes lack, or
 * all current names when the original has none; current {POP, AREA} against original {POP} gives
 * {AREA}. The result is never null.
 */
private Vector getNewLevelAttributeName(DimensionBean dim, String level_name)
{
	Vector vCurrent = null;
	Vector vResult = new Vector();

	if (util.isValidString(level_name) && dim != null && 
		(vCurrent = getLevelAttributeClause(level_name, (DimensionAttributes)(dim.getCurrentAttributes()))) != null && 
		vCurrent.size() > 0)
	{
		Vector vOriginal = getLevelAttributeClause(level_name, (DimensionAttributes)(dim.getOriginalAttributes()));

		if (vOriginal == null || vOriginal.size() < 1)
		{
			vResult = vCurrent;
		}
		else
		{
			for(int i = 0; i < (vCurrent.size()); i++)
			{
				if (vOriginal.contains(vCurrent.elementAt(i)) == false)
				{
					vResult.add(vCurrent.elementAt(i));
				}
			}
		}
	}
	return (vResult);
}

/**
 * Appends a remove call for every mapping on level_name in the given attributes; callers pass the
 * original attributes so the old mappings are the ones removed.
 */
private void dropOriginalLevelAttribute(DimensionAttributes dimAttrs, String level_name, String owner_name, String dimension_name, StringBuffer sbResult)
{
	Vector vAttribute = null;
	int countAttr = 0;

	if (sbResult != null && util.isValidString(level_name) && util.isValidString(dimension_name) &&
		util.isValidString(level_name) && dimAttrs != null && (vAttribute = dimAttrs.m_attributes) != null && (countAttr = vAttribute.size()) > 0)
	{
		for(int i = 0; i < countAttr; i++)
		{
			DimAttribute origAttribute = null;
			LevelAttributeName[] levelAttributeName = null;
			int countLevel = 0;

			if ((levelAttributeName = (origAttribute = (DimAttribute)vAttribute.elementAt(i)).levelAttributeNames) != null &&
				(countLevel = levelAttributeName.length) > 0)
			{
				for(int j = 0; j < countLevel; j++)
				{
					if (level_name.equals(levelAttributeName[j].levelName))
					{
						sbResult.append(makeRemoveLevelAttribute(owner_name, dimension_name, origAttribute.attributeName, level_name, 
							levelAttributeName[j].levelAttributeName));
					}
				}
			}
		}
	}
}


/**
 * Uses the first selected level-attribute column whose level name matches and whose column list is
 * non-empty, formatting " ATTRIBUTE level DETERMINES table.column" with parentheses for several
 * columns and a trailing " \n"; later matches are ignored because of the break.
 */
private String getNonOLapLevelAttributeName(DimensionBean dim, String level_name, String level_tablename)
{
	String fieldSeparator = "";
	StringBuffer sbResult = new StringBuffer();
	ArrayList alNonOlapAttribute = null;
	int length = 0;
	
	if (dim != null && util.isValidString(level_name) && util.isValidString(level_tablename) &&
		(alNonOlapAttribute = dim.getLevelSelectedAttributes()) != null && (length = alNonOlapAttribute.size()) > 0)
	{
		for(int i = 0; i < length; i++)
		{
			LevelAttributeColumn levelAttributeColumn = (LevelAttributeColumn)alNonOlapAttribute.get(i);
			ArrayList alAttributeColumn = null;
			int count = 0;

			if (levelAttributeColumn != null && level_name.equals(levelAttributeColumn.getLevelName()) 
				&& (alAttributeColumn = levelAttributeColumn.getAttributeColumn()) != null  &&
				(count = alAttributeColumn.size()) > 0)
			{
				sbResult.append(" ATTRIBUTE " + _addQuotesIfNeeded(level_name) + " DETERMINES ");
				if (count > 1)
				{
					sbResult.append(" (");
				}

				for(int j = 0; j < count; j++)
				{
					sbResult.append(fieldSeparator + level_tablename);
					sbResult.append("." + _addQuotesIfNeeded((String)alAttributeColumn.get(j)));
					fieldSeparator = ", ";
				}

				if (count > 1)
				{
					sbResult.append(")");
				}
				sbResult.append(" \n");
				break;
			}
		}
	}
	return (sbResult.toString());
}

/**
 * Emits DROP ATTRIBUTE for each name in the bean's non-OLAP drop list, one per line, names
 * appended as stored; an empty or null list yields "".
 */
private String getDropNonOLapLevelAttribute(DimensionBean dim)
{
	StringBuffer sbResult = new StringBuffer();
	ArrayList alDropNonOlapAttribute = null;
	int length = 0;
	
	if (dim != null  &&
		(alDropNonOlapAttribute = dim.getDropNonOlapAttribute()) != null &&
		(length = alDropNonOlapAttribute.size()) > 0)
	{
		for(int i = 0; i < length; i++)
		{
			sbResult.append("DROP ATTRIBUTE " + (String)alDropNonOlapAttribute.get(i) + "\n");
		}
	}
	return (sbResult.toString());
}
}
