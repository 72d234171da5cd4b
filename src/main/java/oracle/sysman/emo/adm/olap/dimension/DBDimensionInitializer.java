/*
 * Loads a database dimension's definition from data-dictionary views into a DimensionAttributes
 * object. initialize runs _initGeneral first, which clears and rebuilds levels, hierarchies, level
 * attributes and join keys from the dba_dim views, then probes for the OLAP catalog by calling
 * cwm_utility.get_version. Only when that probe succeeds does _initOlap add display names,
 * descriptions, dimension attributes and descriptor-driven types from the dba_olap views. Every
 * query binds the same owner (m_schemaName) and dimension name, is read by one _populate method,
 * and is closed before the next opens. The order matters because later steps look up levels,
 * hierarchies and attributes by name that earlier steps created. Any SQLException becomes an
 * AdminObjectException carrying a localized message.
 */
package oracle.sysman.emo.adm.olap.dimension;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

/**
 * A utility class for initialization of a dimension.
 **/
public class DBDimensionInitializer extends EMObjectInitializer
{

    /**
     * Shared instance handed out by getInstance. The fields declared here hold no per-dimension
     * state, because every result is written into the DimensionAttributes passed to initialize.
     */
    private static DBDimensionInitializer s_instance = null;
    /**
     * Log4j category used only for debug messages about rows that name a level, hierarchy or
     * attribute that could not be found.
     */
    private static final Category s_log =
            Category.getInstance("oracle.sysman.emo.adm.olap.dimension.DBDimensionInitializer");

    // ----------------------------------------------------------------

    /**
    * Get the instance of dimension initializer.
    *
    * @return the dimension initializer
    **/

    public static DBDimensionInitializer getInstance()
    {
        // The instance is created on the first call only, and every later call returns that same
        // object.
        if (s_instance == null)
        {
            s_instance = new DBDimensionInitializer();
        }
        return s_instance;
    }

    // ----------------------------------------------------------------

    /**
    * Initialize the dimension attributes. Get the dimension definition
    * from the database.
    *
    * @param attributes the dimension attributes if something is already there.
    * @param conn  The EMConnection object Admin object layer uses
    * to get database connection.
    * @exception AdminObjectException the exception contains error information
    **/

    public void initialize(Attributes attributes, EMConnection conn)
            throws AdminObjectException
    {
        // The caller must pass a DimensionAttributes. Any other Attributes type fails here with a
        // ClassCastException before any query runs.
        DimensionAttributes dimAttrs = (DimensionAttributes)attributes;
        // init general
        _initGeneral(dimAttrs, conn);

        // m_olapServerInstalled is assigned at the end of _initGeneral, so this test reflects the
        // probe just made on this connection rather than any value the attributes carried in.
        if (dimAttrs.m_olapServerInstalled)
        {
            // init CWM
            _initOlap(dimAttrs, conn);
        }
    }

    // ----------------------------------------------------------------

    private void _initGeneral(DimensionAttributes dimAttrs, EMConnection conn)
            throws AdminObjectException
    {
        // Declared outside the try so the finally block can close whichever statement and result
        // set were open when an exception was thrown.
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            // A null connection is raised as an SQLException so it goes through the same catch
            // block and reaches the caller as an AdminObjectException.
            if (conn == null)
            {
                throw new SQLException();
            }

            // get status
            stmt = conn.prepareStatement("select status from sys.dba_objects where object_type = 'DIMENSION' and owner = ? and object_name = ?");
            // Parameter 1 is always the owning schema and parameter 2 the dimension name; every
            // query in this class uses this same binding.
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            // If no row comes back, m_valid keeps whatever value it already had.
            if (result.next())
            {
                // True only when the status is exactly "VALID"; any other status gives false.
                dimAttrs.m_valid = result.getString(1).equals("VALID");
            }
            // stmt is set to null after closing so the finally block does not close the same
            // statement a second time if a later prepare fails.
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // get levels
            stmt = conn.prepareStatement("select dl.level_name, dl.detailobj_owner, dl.detailobj_name, dlk.key_position, dlk.column_name from dba_dim_levels dl, dba_dim_level_key dlk where dl.owner = ? and dl.dimension_name = ? and dl.owner = dlk.owner(+) and dl.dimension_name = dlk.dimension_name(+) and dl.level_name = dlk.level_name(+) order by dl.level_name, dlk.key_position");
            // The (+) outer joins keep levels that have no key-column rows. Ordering by level_name
            // and then key_position makes each level's key columns arrive consecutively and in key
            // order.
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            // Levels must exist before hierarchies, attributes and join keys are populated,
            // because those steps find levels by name.
            _populateLevels(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // get hierarchies
            stmt = conn.prepareStatement("select hierarchy_name, child_level_name, parent_level_name from dba_dim_child_of where owner = ? and dimension_name = ? order by hierarchy_name, position");
            // Rows are ordered by hierarchy_name and then position, so each hierarchy's
            // child/parent pairs arrive together and in position order; _populateHierarchies
            // builds the rollup from that sequence.
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            _populateHierarchies(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // get general attributes
            stmt = conn.prepareStatement("select level_name, column_name from dba_dim_attributes where owner = ? and dimension_name = ? order by level_name, column_name");
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            // Each attribute column is attached to a level found by name in the list just rebuilt
            // by _populateLevels.
            _populateAttributes(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // get join keys
            stmt = conn.prepareStatement("select hierarchy_name, level_name, child_join_column from dba_dim_join_key where owner = ? and dimension_name = ? order by hierarchy_name, level_name, key_position");
            // Ordering by hierarchy, level and key_position groups the columns of a multi-column
            // join key and keeps them in key order. This step needs the rollups built by
            // _populateHierarchies.
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            // This last result set is not closed inside the try; the finally block closes it.
            _populateJoinKeys(dimAttrs, result);
        }
        catch (SQLException e)
        {
            // Builds the error text by formatting the localized ERR_DIM_INIT pattern with the
            // dimension name as the only argument, then appends the driver's message directly to
            // it.
            ResourceBundle rb = ResourceBundle.getBundle(
                    DimensionMsg.class.getName(), getLocale());
            MessageFormat fmt = null;
            String msg = null;
            Object[] args =
            {
                dimAttrs.name
            };

            fmt = new MessageFormat(rb.getString("ERR_DIM_INIT"));
            msg = fmt.format(args);
            throw new AdminObjectException(msg + e.getMessage());
        }
        finally
        {
            // Runs on both success and failure and closes whatever statement and result set are
            // still referenced.
            JDBCUtil.close(stmt, result);
        }

        // see if CWM is installed
        dimAttrs.m_olapServerInstalled = _olapServerInstalled(conn);
    }

    // ----------------------------------------------------------------

    private void _initOlap(DimensionAttributes dimAttrs, EMConnection conn)
            throws AdminObjectException
    {
        // Follows the same prepare, bind, populate and close pattern as _initGeneral, against the
        // OLAP catalog views.
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            if (conn == null)
            {
                throw new SQLException();
            }

            // get dimension attributes
            stmt = conn.prepareStatement("select attribute_name, display_name, description from dba_olap_dim_attributes where owner = ? and dimension_name = ? order by attribute_name");
            // This query must run first. It rebuilds m_attributes, which the attribute-use,
            // attribute-type and time-attribute steps below look up by name.
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            _populateOlapDimAttributes(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // Dimension-wide display metadata. _populateOlapDim accepts the default display
            // hierarchy only if _initGeneral already built a hierarchy of that name.
            stmt = conn.prepareStatement("select plural_name, display_name, description, default_display_hierarchy from dba_olap_dimensions where owner = ? and dimension_name = ?");
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            _populateOlapDim(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // Adds display names and descriptions to the levels created in _initGeneral. It does
            // not create any new levels.
            stmt = conn.prepareStatement("select level_name, display_name, description from dba_olap_dim_levels where owner = ? and dimension_name = ? order by level_name");
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            _populateOlapLevels(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // Adds display names and descriptions to the hierarchies created in _initGeneral. It
            // does not create any new hierarchies.
            stmt = conn.prepareStatement("select hierarchy_name, display_name, description from dba_olap_dim_hierarchies where owner = ? and dimension_name = ? order by hierarchy_name");
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            _populateOlapHierarchies(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // Joins each level attribute to its column mapping on owner, dimension, attribute name
            // and level. The matched column name lets _populateOlapLevelAttributes find the
            // LevelAttribute that _populateAttributes created.
            stmt = conn.prepareStatement("select a.determined_by_level_name, am.column_name, a.attribute_name, a.display_name, a.description from dba_olap_dim_level_attributes a, dba_olap_dim_level_attr_maps am where a.owner = ? and a.dimension_name = ? and a.owner = am.owner and a.dimension_name = am.dimension_name and a.attribute_name = am.attribute_name and a.determined_by_level_name = am.level_name order by a.determined_by_level_name, am.column_name");
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            _populateOlapLevelAttributes(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // Reads the 'Dimension Type' descriptor into m_type. This must run before the m_type
            // == 1 test further down, which decides whether the time-specific queries run.
            stmt = conn.prepareStatement("select d.descriptor_value, d.descriptor_type from dba_olap_descriptors d, dba_olap_entity_desc_uses e where d.descriptor_id = e.descriptor_id and d.descriptor_type = 'Dimension Type' and e.entity_owner = ? and e.entity_name = ?");
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            _populateOlapDimType(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // Links each dimension attribute to the level attributes it uses. The attribute
            // objects must already exist from the first query.
            stmt = conn.prepareStatement("select dim_attribute_name, level_name, lvl_attribute_name from dba_olap_dim_attr_uses where owner = ? and dimension_name = ? order by dim_attribute_name, level_name");
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            _populateOlapLevelAttrNames(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // Reads the primary display sort order descriptor. The populate method falls back to
            // its default when no row is found.
            stmt = conn.prepareStatement("select d.descriptor_value, d.descriptor_type from dba_olap_descriptors d, dba_olap_entity_desc_uses e where d.descriptor_id = e.descriptor_id and d.descriptor_type = 'Dimension Primary Display Sort Order' and e.entity_owner = ? and e.entity_name = ?");
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            _populateOlapDimPrimaryDisplaySortOrder(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;

            // Reads the secondary display sort order descriptor. The populate method falls back to
            // its default when no row is found.
            stmt = conn.prepareStatement("select d.descriptor_value, d.descriptor_type from dba_olap_descriptors d, dba_olap_entity_desc_uses e where d.descriptor_id = e.descriptor_id and d.descriptor_type = 'Dimension Secondary Display Sort Order' and e.entity_owner = ? and e.entity_name = ?");
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            _populateOlapDimSecondaryDisplaySortOrder(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;
            
            // The fourth column lets _populateOlapAttributeTypes handle only the rows whose
            // secondary child entity is null.
            stmt = conn.prepareStatement("select d.descriptor_value, d.descriptor_type, e.child_entity_name, e.secondary_child_entity_name from dba_olap_descriptors d, dba_olap_entity_desc_uses e where d.descriptor_id = e.descriptor_id and d.descriptor_type = 'Dimensional Attribute Descriptor' and e.entity_owner = ? and e.entity_name = ?");
            stmt.setString(1, dimAttrs.m_schemaName);
            stmt.setString(2, dimAttrs.name);
            result = stmt.executeQuery();
            _populateOlapAttributeTypes(dimAttrs, result);
            JDBCUtil.close(stmt, result); // close before opening with other SQL
            stmt = null;
            
            // time dimension
            if (dimAttrs.m_type == 1)
            {
                // Runs only when _populateOlapDimType found the value "Time". These types are
                // assigned after _populateOlapAttributeTypes, so for the same attribute they
                // replace the type set there.
                stmt = conn.prepareStatement("select d.descriptor_value, d.descriptor_type, e.child_entity_name from dba_olap_descriptors d, dba_olap_entity_desc_uses e where d.descriptor_id = e.descriptor_id and d.descriptor_type = 'Time Dimension Attribute Type' and e.entity_owner = ? and e.entity_name = ? and e.secondary_child_entity_name is null");
                stmt.setString(1, dimAttrs.m_schemaName);
                stmt.setString(2, dimAttrs.name);
                result = stmt.executeQuery();
                _populateOlapTimeDefaultAttributes(dimAttrs, result);
                JDBCUtil.close(stmt, result); // close before opening with other SQL
                stmt = null;

                // Each row names a level in child_entity_name, and its descriptor value selects
                // that level's type.
                stmt = conn.prepareStatement("select d.descriptor_value, d.descriptor_type, e.child_entity_name from dba_olap_descriptors d, dba_olap_entity_desc_uses e where d.descriptor_id = e.descriptor_id and d.descriptor_type = 'Time Dimension Level Type' and e.entity_owner = ? and e.entity_name = ?");
                stmt.setString(1, dimAttrs.m_schemaName);
                stmt.setString(2, dimAttrs.name);
                result = stmt.executeQuery();
                _populateOlapTimeDefaultLevels(dimAttrs, result);
                JDBCUtil.close(stmt, result); // close before opening with other SQL
                stmt = null;
            }
        }
        catch (SQLException e)
        {
            // Same message construction as in _initGeneral, so a failure in either phase reports
            // the same localized text with the dimension name.
            ResourceBundle rb = ResourceBundle.getBundle(
                    DimensionMsg.class.getName(), getLocale());
            MessageFormat fmt = null;
            String msg = null;
            Object[] args =
            {
                dimAttrs.name
            };

            fmt = new MessageFormat(rb.getString("ERR_DIM_INIT"));
            msg = fmt.format(args);
            throw new AdminObjectException(msg + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    // ----------------------------------------------------------------

    //get olap hierarchies
    private void _populateOlapHierarchies(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String hierarchyName;
        String displayName;
        String description;

        // Only updates hierarchies that already exist. A row naming an unknown hierarchy is logged
        // at debug level and skipped.
        while (result.next())
        {
            // Read the result set to populate dim attributes
            hierarchyName = result.getString(1);
            displayName = result.getString(2);
            description = result.getString(3);

            // Populate the attributes
            // the hier should be already created
            DimHierarchy hierarchy = DimHelper.findHierarchy(dimAttrs.m_hierarchies, hierarchyName);
            if (hierarchy == null)
            {
                if (s_log.isDebugEnabled())  s_log.debug("error! shouldn't happen after init general");
                continue;
            }
            hierarchy.displayName = displayName;
            hierarchy.description = description;
        }

    }

    // ----------------------------------------------------------------

    //get olap levels
    private void _populateOlapLevels(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String levelName;
        String displayName;
        String description;

        // Only updates levels that already exist. A row naming an unknown level is logged at debug
        // level and skipped.
        while (result.next())
        {
            // Read the result set to populate dim attributes
            levelName = result.getString(1);
            displayName = result.getString(2);
            description = result.getString(3);

            // Populate the attributes
            // the level is already created in general init
            DimLevel level = DimHelper.findLevel(dimAttrs.m_levels, levelName);
            if (level == null)
            {
                if (s_log.isDebugEnabled()) s_log.debug("error! shouldn't happen after init general");
                continue;
            }
            level.displayName = displayName;
            level.description = description;
        }
    }

    // ----------------------------------------------------------------

    // Get CWM dimension
    private void _populateOlapDim(DimensionAttributes current, ResultSet result)
            throws SQLException
    {
        String plural_name;
        String displayName;
        String description;
        String defaultDisplayHierarchy;

        // At most one row is expected for an owner and name pair. If several arrive, the last one
        // wins; if none arrive, the fields keep their prior values.
        while (result.next())
        {
            // Read the result set to populate dim attributes
            plural_name = result.getString(1);
            displayName = result.getString(2);
            description = result.getString(3);
            defaultDisplayHierarchy = result.getString(4);

            // Populate the attributes

            current.m_pluralName = plural_name;
            current.m_displayName = displayName;
            current.m_description = description;

            // just make sure it's valid
            if (defaultDisplayHierarchy != null &&
                    DimHelper.findHierarchy(current.m_hierarchies, defaultDisplayHierarchy) !=
                    null)
            {
                // Assigned only when the named hierarchy exists in m_hierarchies. Otherwise
                // m_defaultDisplayHierarchy is left unchanged.
                current.m_defaultDisplayHierarchy = defaultDisplayHierarchy;
            }
        }
    }   // end _populateOlapDim

    // ----------------------------------------------------------------

    // Get dimension levels
    private void _populateLevels(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String levelName;
        String schemaName;
        String tableName;
        String columnName;
        DimLevel level;
        // Level ids are handed out 0, 1, 2 and so on, in order of each level's first row, which is
        // level_name order from the query.
        int count = 0;

        // Remove existing levels
        dimAttrs.m_levels.removeAllElements();


        // The levels were cleared just above, so ids restart at zero and calling initialize again
        // does not duplicate levels.
        while (result.next())
        {
            // Read the result set to populate dim attributes
            levelName = result.getString(1);
            schemaName = result.getString(2);
            tableName = result.getString(3);
            result.getInt(4);
            columnName = result.getString(5);

            // Populate the attributes
            level = DimHelper.findLevel(dimAttrs.m_levels, levelName);
            // A level with several key columns spans consecutive rows. The first row creates the
            // level and every row appends one column; for example, two rows for MONTH produce one
            // DimLevel with two levelColumns. As a result, every level created here has at least
            // one column.
            if (level == null)
            {
                level = DimensionAttributes.createDimLevel();
                level.levelName = levelName;
                level.id = count++;
                dimAttrs.m_levels.addElement(level);
            }
            DimColumn col = DimensionAttributes.createDimColumn();
            // When an owner is present, the owner and a dot come before the table name, so owner
            // SH and table TIMES add "SH.TIMES"; with a null or empty owner only the table name is
            // added.
            if (schemaName != null && !schemaName.equals(""))
            {
                col.tableName += schemaName + ".";
            }
            col.tableName += tableName;
            col.columnName = columnName;
            level.levelColumns = DimensionAttributes.appendColumn(level.levelColumns, col);
        }
    }   // end _populateLevels

    // ----------------------------------------------------------------

    // Get dimension attributes
    private void _populateOlapDimAttributes(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String attributeName;
        String displayName;
        String description;
        // Attribute ids are counted from zero in attribute_name order, the same way level ids are
        // assigned.
        int count = 0;

        // Remove existing attributes
        dimAttrs.m_attributes.removeAllElements();

        // m_attributes was cleared just above, so the list holds only the attributes returned by
        // this query.
        while (result.next())
        {
            // Read the result set to populate dim attributes
            attributeName = result.getString(1);
            displayName = result.getString(2);
            description = result.getString(3);

            DimAttribute attribute = DimHelper.findDimAttribute(dimAttrs.m_attributes, attributeName);

            // A repeated attribute name keeps the values from its first row; later rows with the
            // same name are ignored.
            if (attribute == null)
            {
                attribute = DimensionAttributes.createDimAttribute();
                attribute.id = count++;
                attribute.attributeName = attributeName;
                attribute.displayName = displayName;
                attribute.description = description;
                dimAttrs.m_attributes.addElement(attribute);
            }
        }
    }   // end _populateOlapDimAttributes

    // ----------------------------------------------------------------
    
    // Get level attribute names
    private void _populateOlapLevelAttrNames(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String attributeName;
        String levelName;
        String levelAttributeName;

        // don't remove existing ones here, since they may have been set
        // from level attributes

        while (result.next())
        {
            // Read the result set to populate dim attributes
            attributeName = result.getString(1);
            levelName = result.getString(2);
            levelAttributeName = result.getString(3);

            // Populate the attributes
            DimAttribute attribute = DimHelper.findDimAttribute(dimAttrs.m_attributes, attributeName);
            if (attribute == null)
            {
                if (s_log.isDebugEnabled())  s_log.debug("error! dimension attribute not found");
                return;
            }
            // One LevelAttributeName is appended per row. For example, an attribute used by levels
            // DAY and MONTH ends up with two entries, in level_name order as the query sorts them.
            LevelAttributeName levelAttribute = DimensionAttributes.createLevelAttributeName();
            levelAttribute.levelName = levelName;
            levelAttribute.levelAttributeName = levelAttributeName;

            // construct level attribute names

            attribute.levelAttributeNames = DimensionAttributes.appendLevelAttributeName
                    (attribute.levelAttributeNames, levelAttribute);
        }
    }   // end _populateOlapLevelAttrNames

    // ----------------------------------------------------------------
    
    // Get hierarchies
    private void _populateHierarchies(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String hierName;
        String childName;
        String parentName;
        DimHierarchy hier;
        // Hierarchy ids are counted from zero in hierarchy_name order.
        int count = 0;

        // Remove existing hierarchies
        dimAttrs.m_hierarchies.removeAllElements();


        // m_hierarchies was cleared first. For a new hierarchy, the rollup starts with the child
        // level, and then every row inserts its parent at index 0. Rows (H, DAY, MONTH) and then
        // (H, MONTH, YEAR) give [DAY], then [MONTH, DAY], then [YEAR, MONTH, DAY].
        // _populateJoinKeys relies on this top-first order, treating entry i+1 as the child of
        // entry i.
        while (result.next())
        {
            // Read the result set to populate dim attributes
            hierName = result.getString(1);
            childName = result.getString(2);
            parentName = result.getString(3);

            // Populate hierarchies
            hier = DimHelper.findHierarchy(dimAttrs.m_hierarchies, hierName);
            if (hier == null)
            {
                hier = DimensionAttributes.createDimHierarchy();
                hier.hierarchyName = hierName;
                hier.id = count++;
                // initalize rollup with the child level
                hier.levelRollup = DimensionAttributes.appendLevelRollup(hier.levelRollup, childName);
                dimAttrs.m_hierarchies.addElement(hier);
            }

            // insert parent
            hier.levelRollup = DimensionAttributes.insertLevelRollup(hier.levelRollup, parentName, 0);
        }
    }   // end _populateHierarchies

    // ----------------------------------------------------------------

    // Get attributes
    private void _populateAttributes(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String levelName;
        String columnName;
        DimLevel level;

        while (result.next())
        {
            // Read the result set to populate dim attributes
            levelName = result.getString(1);
            columnName = result.getString(2);

            // Look for the level
            level = DimHelper.findLevel(dimAttrs.m_levels, levelName);
            // Attribute rows whose level is not among those built by _populateLevels are logged
            // and skipped.
            if (level == null)
            {
                // invalid attribute
                if (s_log.isDebugEnabled())  s_log.debug("invalid attribute");
                continue;
            }

            // The attribute column takes the table of the level's first key column. That element
            // exists because _populateLevels appends a column to every level it creates.
            LevelAttribute attr = DimensionAttributes.createLevelAttribute();
            // use level column table name
            attr.attrColumn.tableName = level.levelColumns[0].tableName;
            attr.attrColumn.columnName = columnName;

            // add column to dimAttrs
            level.attrColumns = DimensionAttributes.appendAttribute(
                    level.attrColumns, attr);
        }
    }   // end _populateAttributes

    // ----------------------------------------------------------------

    private void _populateOlapDimType(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String descriptorValue;
        // only value for dimensiontype is "Time" or nothing, if there's no 
        // descriptor
        if (result.next())
        {
            // Only the first row is read. A value other than "Time" leaves m_type unchanged, while
            // no row at all sets it to 0.
            descriptorValue = result.getString(1);
            if (descriptorValue.equals("Time"))
            {
                dimAttrs.m_type = 1;
            }
        }
        else
        {
            // else it's none
            dimAttrs.m_type = 0;
        }
    }   // end _populateOlapDimType
       
    // ----------------------------------------------------------------

    //  populate dimension primary display sort order. this value can
    // be either Hierarchical or Level, if this descriptor is not present
    // we assume its Hierarchical by default
    private void _populateOlapDimPrimaryDisplaySortOrder(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String descriptorValue;

        // "Hierarchical" maps to 13 and "Level" maps to 14. When no row is found the default is
        // 13, and any other value leaves the field unchanged.
        if (result.next())
        {
            descriptorValue = result.getString(1);
            if (descriptorValue.equals("Hierarchical"))
            {
                dimAttrs.m_primaryDisplaySortOrder = 13;
            }
            else if (descriptorValue.equals("Level"))
            {
                dimAttrs.m_primaryDisplaySortOrder = 14;
            }
        }
        else
        {
            // default is Hierarchical
            dimAttrs.m_primaryDisplaySortOrder = 13;
        }
    }   // end _populateOlapDimPrimaryDisplaySortOrder
 
    // ----------------------------------------------------------------

    // populate dimension secondary display sort order. this value can
    // be either Ascending or Descending, if this descriptor is not present
    // we assume its Ascending by default
    private void _populateOlapDimSecondaryDisplaySortOrder(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String descriptorValue;

        // "Ascending" maps to 15 and "Descending" maps to 16. When no row is found the default is
        // 15, and any other value leaves the field unchanged.
        if (result.next())
        {
            descriptorValue = result.getString(1);
            if (descriptorValue.equals("Ascending"))
            {
                dimAttrs.m_secondaryDisplaySortOrder = 15;
            }
            else if (descriptorValue.equals("Descending"))
            {
                dimAttrs.m_secondaryDisplaySortOrder = 16;
            }
        }
        else
        {
            // default is Ascending
            dimAttrs.m_secondaryDisplaySortOrder = 15;
        }
    }   // end _populateOlapDimSecondaryDisplaySortOrder

    // ----------------------------------------------------------------
    
    private void _populateOlapLevelAttributes(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String levelName;
        String columnName;
        String attributeName;
        String displayName;
        String description;
        DimLevel level;
        LevelAttribute attr;

        // Each row is resolved in two steps: first the level by name, then, within that level, the
        // LevelAttribute whose column matches. Rows that fail either lookup are skipped.
        while (result.next())
        {
            // Read the result set to populate dim attributes
            levelName = result.getString(1);
            columnName = result.getString(2);
            attributeName = result.getString(3);
            displayName = result.getString(4);
            description = result.getString(5);


            // Look for the level
            level = DimHelper.findLevel(dimAttrs.m_levels, levelName);
            if (level == null)
            {
                // invalid attribute
                if (s_log.isDebugEnabled())  s_log.debug("invalid attribute");
                continue;
            }
            // Searches only this level's attribute columns, which _populateAttributes filled in
            // from dba_dim_attributes.
            attr = DimHelper.findAttribute(level, columnName);
            if (attr == null)
            {
                // invalid attribute
                if (s_log.isDebugEnabled())  s_log.debug("invalid attribute");
                continue;
            }
            attr.attributeName = attributeName;
            attr.displayName = displayName;
            attr.description = description;

        }
    }   // end _populateOlapLevelAttributes

    // ----------------------------------------------------------------
    
    private void _populateOlapTimeDefaultAttributes(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String descriptor_value;
        String child_entity_name;
        DimAttribute attribute;

        // "End Date" sets m_endDateExists and gives the named attribute type 9. "Time Span" sets
        // m_timeSpanExists and gives it type 10. Other descriptor values change nothing.
        while (result.next())
        {
            descriptor_value = result.getString(1);
            result.getString(2);
            child_entity_name = result.getString(3);

            attribute = DimHelper.findDimAttribute(dimAttrs.m_attributes, child_entity_name);

            if (descriptor_value.equals("End Date"))
            {
                dimAttrs.m_endDateExists = true;
                attribute.type = 9;
            }
            else if (descriptor_value.equals("Time Span"))
            {
                dimAttrs.m_timeSpanExists = true;
                attribute.type = 10;
            }
        }
    }   // end _populateOlapTimeDefaultAttributes

    // ----------------------------------------------------------------
    
    private void _populateOlapTimeDefaultLevels(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String descriptor_value;
        String child_entity_name;
        DimLevel level;

        while (result.next())
        {
            descriptor_value = result.getString(1);
            result.getString(2);
            child_entity_name = result.getString(3);

            level = DimHelper.findLevel(dimAttrs.m_levels, child_entity_name);

            // "Day", "Month", "Quarter" and "Year" map to level types 5, 6, 7 and 8. Any other
            // value leaves the level's type as it was.
            if (descriptor_value.equals("Day"))
            {
                level.type = 5;
            }
            else if (descriptor_value.equals("Month"))
            {
                level.type = 6;
            }
            else if (descriptor_value.equals("Quarter"))
            {
                level.type = 7;
            }
            else if (descriptor_value.equals("Year"))
            {
                level.type = 8;
            }
        }
    }   // end _populateOlapTimeDefaultLevels

    // ----------------------------------------------------------------
    
    private void _populateOlapAttributeTypes(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String descriptor_value;
        String child_entity_name;
        String secondary_child_entity_name;
        int type;
        DimAttribute attribute;

        while (result.next())
        {
            descriptor_value = result.getString(1);
            result.getString(2);
            child_entity_name = result.getString(3);
            secondary_child_entity_name = result.getString(4);

            // just deal with attribute uses
            if (secondary_child_entity_name == null)
            {	
                // Rows with a secondary child entity are skipped entirely. For the remaining rows,
                // an unrecognized value still overwrites the attribute's type with -1. For
                // example, "Short Description" sets m_shortDescExists and gives type 4.
                type = -1;
                if (descriptor_value.equals("Long Description"))
                {
                    dimAttrs.m_longDescExists = true;
                    type = 3;
                }
                else if (descriptor_value.equals("Short Description"))
                {
                    dimAttrs.m_shortDescExists = true;
                    type = 4;
                }
                else if (descriptor_value.equals("Description"))
                {
                    dimAttrs.m_descExists = true;
                    type = 2;
                }

                // The attribute is looked up in m_attributes as rebuilt by
                // _populateOlapDimAttributes earlier in _initOlap.
                attribute = DimHelper.findDimAttribute(dimAttrs.m_attributes, child_entity_name);
                attribute.type = type;
            }
        }
    }   // end _populateOlapAttributeTypes

    // ----------------------------------------------------------------
    
    // Get join keys
    private void _populateJoinKeys(DimensionAttributes dimAttrs, ResultSet result)
            throws SQLException
    {
        String hierName;
        String parentLevelName;
        String columnName;
        String childLevelName;
        DimHierarchy hier;
        DimJoinKey key;
        boolean newkey;

        while (result.next())
        {
            // Read the result set to populate dim attributes
            hierName = result.getString(1);
            parentLevelName = result.getString(2);
            columnName = result.getString(3);

            // Populate join keys

            // Look for the hierarchy in hierarchies

            hier = DimHelper.findHierarchy(dimAttrs.m_hierarchies, hierName);
            if (hier == null)
            {
                // invalid hierarchy
                if (s_log.isDebugEnabled())  s_log.debug("invalid hierarchy");
                continue;
            }

            // newkey records whether the key must be appended to hier.joinKeys after this row's
            // column is added. An existing key is extended in place, so two key_position rows for
            // one level yield one DimJoinKey with two childKeyColumns.
            newkey = false;
            key = DimHelper.findJoinKey(hier.joinKeys, parentLevelName);
            if (key == null)
            {
                key = DimensionAttributes.createDimJoinKey();
                key.parentLevelName = parentLevelName;
                newkey = true;
            }

            // Look for the level

            int i = 0;
            // Linear search of the rollup for the parent level. If the loop runs to the end, i
            // equals the rollup length.
            for (i = 0; i < hier.levelRollup.length; i++)
            {
                if (parentLevelName.equals(hier.levelRollup[i]))
                {
                    break;
                }
            }
            // If the parent level is not in this hierarchy's rollup, the row is skipped, and a key
            // created for it is never attached.
            if (i == hier.levelRollup.length)
            {
                // invalid parent level
                if (s_log.isDebugEnabled())  s_log.debug("invalid parent level");
                continue;
            }
            // Look for child level
            childLevelName = hier.levelRollup[i + 1];
            // The child is the rollup entry just below the parent. With the rollup [YEAR, MONTH,
            // DAY] and parent MONTH at i = 1, the child is DAY.
            DimLevel childLevel = DimHelper.findLevel(dimAttrs.m_levels, childLevelName);
            if (childLevel == null)
            {
                // invalid level
                if (s_log.isDebugEnabled())  s_log.debug("can't find child level");
                continue;
            }
            DimColumn col = new DimColumn();
            // The join column is placed on the child level's table, taken from its first key
            // column, which every level has after _populateLevels.
            col.tableName = childLevel.levelColumns[0].tableName;
            col.columnName = columnName;
            key.childKeyColumns = DimensionAttributes.appendColumn(key.childKeyColumns, col);

            // A new key is attached to the hierarchy only once. Later rows for the same parent
            // level find it with findJoinKey and add their columns to it.
            if (newkey)
            {
                hier.joinKeys = DimensionAttributes.appendJoinKey(hier.joinKeys, key);
            }
        }
    }   // end _populateJoinKeys

    // ----------------------------------------------------------------
    
    public static boolean _olapServerInstalled(EMConnection conn)
            throws AdminObjectException
    {
        CallableStatement stmt = null;
        String ret = null;

        try
        {
            // A null connection is raised as an SQLException so that it, too, ends in the catch
            // block and returns false.
            if (conn == null)
            {
                throw new SQLException();
            }

            // An anonymous block assigns the function's result to output parameter 1, which is
            // registered as VARCHAR before the call executes.
            stmt = conn.prepareCall("begin ? := cwm_utility.get_version; end;");
            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.executeUpdate();
            ret = stmt.getString(1);

        }
        catch (SQLException e)
        {
            // if object doesn't exist, exception is thrown
            return false;
        }
        finally
        {
            // Closes the callable statement on every path, including the early return from the
            // catch block. The catch turns any SQLException, such as a missing cwm_utility
            // package, into false.
            JDBCUtil.close(stmt);
        }

        // Reaching this point means the call succeeded. The version string is only logged, so even
        // a null result returns true.
        if (s_log.isDebugEnabled())  s_log.debug("CWMLite version is " + ret);
        return true;
    }   // end _olapServerInstalled
}
