/*
 * Holds the editable description of a dimension: its levels, hierarchies and attributes in three
 * Vectors, plus display names, sort orders, dates and flags. It also offers static helpers for the
 * element types. The create methods build elements with empty strings and zero-length arrays, so
 * the append, remove and clone helpers can read lengths without null checks. Arrays are never
 * changed in place: each append, insert and remove returns a new array, and the caller must store
 * it back into the owning element. clone() rebuilds the three Vectors through the clone helpers,
 * so a copy can be edited without touching the source.
 */
package oracle.sysman.emo.adm.olap.dimension;

import java.util.Vector;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

import org.apache.log4j.Category;

public class DimensionAttributes extends SchemaAttributes
{
    /**
     * Used only by removeJoinKey, removeLevelRollup, removeAttribute and removeColumn, which log
     * at debug level when nothing matches before they return null.
     */
    private static final Category s_log = Category.getInstance("oracly.sysman.emo.adm.olap.dimension.DimensionAttriubtes");
    public boolean m_olapServerInstalled = true;
    /**
     * Static, so one array is shared by every instance; it starts null, and cloneDescriptorArray
     * passes a null through as null.
     */
    public static int[] m_descriptorIds = null;
    public boolean m_valid = false;

    /**
     * Going by the casts in the clone helpers and toString, m_levels holds DimLevel, m_hierarchies
     * holds DimHierarchy and m_attributes holds DimAttribute elements; the constructor sets all
     * three to empty Vectors.
     */
    public Vector m_levels;
    public Vector m_hierarchies;
    public Vector m_attributes;

    public String m_pluralName = "";
    public String m_displayName = "";
    public String m_description = "";
    public String m_short_description = "";
    public String m_defaultDisplayHierarchy = "";
    /**
     * -1 marks an unset type, matching the -1 ids and types the create helpers put into new
     * elements.
     */
    public int    m_type = -1;

    /**
     * Both sort orders start at -1 and are copied as they are by clone().
     */
    public int    m_primaryDisplaySortOrder   = -1;
    public int    m_secondaryDisplaySortOrder = -1;

    /**
     * These presence flags start false and are copied by clone().
     */
    public boolean m_longDescExists = false;
    public boolean m_shortDescExists = false;
    public boolean m_endDateExists = false;
    public boolean m_timeSpanExists = false;
    public boolean m_descExists = false;

    public String m_createdDate = "";
    public String m_modifiedDate = "";

    /**
     * The Vectors must exist before toString or clone() iterates them, so the constructor creates
     * them empty.
     */
    public DimensionAttributes()
        {
            _setDefault();
        }

    /**
     * Builds a level with id and type -1, empty strings and zero-length column and attribute
     * arrays, so cloneLevel and the append helpers can read .length at once.
     */
    public static DimLevel createDimLevel()
        {
            DimLevel level = new DimLevel();
            level.id = -1;
            level.levelName = "";
            level.levelColumns = new DimColumn[0];
            level.attrColumns = new LevelAttribute[0];
            level.displayName = "";
            level.description = "";
            level.type = -1;
            return level;
        }

    /**
     * The zero-length levelAttributeNames array lets cloneDimAttribute read its length without a
     * null check.
     */
    public static DimAttribute createDimAttribute()
        {
            DimAttribute attribute = new DimAttribute();
            attribute.id = -1;
            attribute.attributeName = "";
            attribute.displayName = "";
            attribute.description = "";
            attribute.levelAttributeNames = new LevelAttributeName[0];
            attribute.type = -1;
            return attribute;
        }
    public static LevelAttributeName createLevelAttributeName()
        {
            LevelAttributeName attribute = new LevelAttributeName();
            attribute.levelName = "";
            attribute.levelAttributeName = "";
            return attribute;
        }
    /**
     * Empty table and column names keep removeColumn and removeAttribute, which call equals on
     * these fields, from failing on a new column.
     */
    public static DimColumn createDimColumn()
        {
            DimColumn col = new DimColumn();
            col.tableName = "";
            col.columnName = "";
            return col;
        }
    /**
     * Nests a fresh DimColumn rather than leaving attrColumn null, because removeAttribute and
     * cloneAttribute read attrColumn's fields.
     */
    public static LevelAttribute createLevelAttribute()
        {
            LevelAttribute attr = new LevelAttribute();
            attr.attributeName = "";
            DimColumn col = DimensionAttributes.createDimColumn();
            attr.attrColumn = col;
            attr.displayName = "";
            attr.description = "";
            return attr;
        }
    /**
     * levelRollup and joinKeys start as empty arrays, which the rollup and join-key helpers then
     * replace with grown or shrunk copies.
     */
    public static DimHierarchy createDimHierarchy()
        {
            DimHierarchy hier = new DimHierarchy();
            hier.id = -1;
            hier.hierarchyName = "";
            hier.levelRollup = new String[0];
            hier.joinKeys = new DimJoinKey[0];
            hier.displayName = "";
            hier.description = "";

            return hier;
        }
    public static DimJoinKey createDimJoinKey()
        {
            DimJoinKey key = new DimJoinKey();
            key.parentLevelName = "";
            key.childKeyColumns = new DimColumn[0];
            return key;
        }

    /**
     * Returns a new array one longer, with attr at the end; for example, a 2-element input gives 3
     * elements with attr at index 2. attrArray must not be null, since this method has no null
     * fallback.
     */
    public static LevelAttribute[] appendAttribute(LevelAttribute[] attrArray, LevelAttribute attr)
        {
            int oldlen = attrArray.length;

            LevelAttribute newAttributes[] = new LevelAttribute[oldlen + 1];

            System.arraycopy(attrArray, 0, newAttributes, 0, oldlen);
            newAttributes[oldlen] = attr;

            return newAttributes;
        }

    public static LevelAttributeName[] appendLevelAttributeName(LevelAttributeName[] attrArray, LevelAttributeName attr)
        {
            // A null array counts as empty, so the first append gives a one-element array.
            if (attrArray == null)
                attrArray = new LevelAttributeName[0];
            
            int oldlen = attrArray.length;

            LevelAttributeName newAttributes[] = new LevelAttributeName[oldlen + 1];

            System.arraycopy(attrArray, 0, newAttributes, 0, oldlen);
            newAttributes[oldlen] = attr;

            return newAttributes;
        }

    public static DimAttribute[] appendDimAttribute(DimAttribute[] attrArray, DimAttribute attr)
        {
            int oldlen = attrArray.length;

            DimAttribute newAttributes[] = new DimAttribute[oldlen + 1];

            System.arraycopy(attrArray, 0, newAttributes, 0, oldlen);
            newAttributes[oldlen] = attr;

            return newAttributes;
        }

    /**
     * Finds the first key whose parentLevelName equals the given key's and returns a copy without
     * it. Other fields of the key are not compared, and when no key matches, the result is null
     * rather than the input.
     */
    public static DimJoinKey[] removeJoinKey(DimJoinKey[] joinkeyArray, DimJoinKey joinkey)
        {
            int newlen = joinkeyArray.length - 1;

            DimJoinKey newJoinKeys[] = new DimJoinKey[newlen];
            int idx = -1;
            for (int i = 0; i < joinkeyArray.length; i++)
            {
                DimJoinKey currentJk = joinkeyArray[i];
                if (joinkey.parentLevelName.equals(currentJk.parentLevelName))
                {
                    idx = i;
                    break;
                }
            }

            if (idx == -1)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("can't find the join key to be removed");

                return null;
            }

            // The copy skips only the matched index, so the remaining keys keep their order.
            int j = 0;
            for (int i = 0; i < joinkeyArray.length; i++)
            {
                if (i != idx)
                {
                    newJoinKeys[j++] = joinkeyArray[i];
                }
            }

            return newJoinKeys;
        }

    /**
     * Removes the first entry equal to level. For example, removing "B" from {"A","B","C"} finds
     * idx 1 and returns {"A","C"}; a name that is not present gives null.
     */
    public static String[] removeLevelRollup(String[] levelArray, String level)
        {
            int newlen = levelArray.length - 1;

            String newLevels[] = new String[newlen];
            int idx = -1;

            for (int i = 0; i < levelArray.length; i++)
            {
                String currentLevel = levelArray[i];
                if (level.equals(currentLevel))
                {
                    idx = i;
                    break;
                }
            }

            if (idx == -1)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("can't find the level name to be removed");

                return null;
            }

            int j = 0;
            for (int i = 0; i < levelArray.length; i++)
            {
                if (i != idx)
                {
                    newLevels[j++] = levelArray[i];
                }
            }

            return newLevels;
        }

    /**
     * Attributes are matched by the table and column names of attrColumn, not by attributeName,
     * and only the first match is removed; no match gives null.
     */
    public static LevelAttribute[] removeAttribute(LevelAttribute[] attrArray, LevelAttribute attr)
        {
            int newlen = attrArray.length - 1;

            LevelAttribute newAttributes[] = new LevelAttribute[newlen];
            int attridx = -1;
            for (int i = 0; i < attrArray.length; i++)
            {
                LevelAttribute currentAttr = attrArray[i];
                if (attr.attrColumn.tableName.equals(currentAttr.attrColumn.tableName) &&
                    attr.attrColumn.columnName.equals(currentAttr.attrColumn.columnName))
                {
                    attridx = i;
                    break;
                }
            }

            if (attridx == -1)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("can't find the attribute to be removed");

                return null;
            }

            int j = 0;
            for (int i = 0; i < attrArray.length; i++)
            {
                if (i != attridx)
                {
                    newAttributes[j++] = attrArray[i];
                }
            }

            return newAttributes;
        }
    /**
     * Unlike the other remove helpers, this returns the same input array when it is empty or
     * nothing matches, so callers never receive null here.
     */
    public static LevelAttributeName[] removeLevelAttributeName(LevelAttributeName[] attrArray, LevelAttributeName attr)
        {
            if (attrArray.length == 0)
                return attrArray;
            
            int newlen = attrArray.length - 1;

            LevelAttributeName newAttributes[] = new LevelAttributeName[newlen];
            int attridx = -1;
            for (int i = 0; i < attrArray.length; i++)
            {
                LevelAttributeName currentAttr = attrArray[i];
                // An entry matches only when both its levelName and its levelAttributeName equal
                // those of attr.
                if (attr.levelName.equals(currentAttr.levelName))
                {
                    if (attr.levelAttributeName.equals(currentAttr.levelAttributeName))
                    {
                        attridx = i;
                        break;
                    }
                }
            }

            if (attridx == -1)
            {
                return attrArray;
            }

            int j = 0;
            for (int i = 0; i < attrArray.length; i++)
            {
                if (i != attridx)
                {
                    newAttributes[j++] = attrArray[i];
                }
            }

            return newAttributes;
        }

    /**
     * Same growth as appendAttribute: a new array with col at index oldlen.
     */
    public static DimColumn[] appendColumn(DimColumn[] colArray, DimColumn col)
        {
            int oldlen = colArray.length;

            DimColumn newColumns[] = new DimColumn[oldlen + 1];

            System.arraycopy(colArray, 0, newColumns, 0, oldlen);
            newColumns[oldlen] = col;

            return newColumns;
        }

    /**
     * Columns match on both tableName and columnName; the first match is dropped, and no match
     * gives null.
     */
    public static DimColumn[] removeColumn(DimColumn[] colArray, DimColumn col)
        {
            int newlen = colArray.length - 1;

            DimColumn newColumns[] = new DimColumn[newlen];
            int attridx = -1;
            for (int i = 0; i < colArray.length; i++)
            {
                DimColumn attr = colArray[i];
                if (col.tableName.equals(attr.tableName) && col.columnName.equals(attr.columnName))
                {
                    attridx = i;
                    break;
                }
            }

            if (attridx == -1)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("can't find the column to be removed");

                return null;
            }

            int j = 0;
            for (int i = 0; i < colArray.length; i++)
            {
                if (i != attridx)
                {
                    newColumns[j++] = colArray[i];
                }
            }

            return newColumns;
        }

    /**
     * Adds levelName as the last rollup entry in a new array.
     */
    public static String[] appendLevelRollup(String[] levelRollup, String levelName)
        {
            int oldlen = levelRollup.length;

            String newRollup[] = new String[oldlen + 1];

            System.arraycopy(levelRollup, 0, newRollup, 0, oldlen);
            newRollup[oldlen] = levelName;

            return newRollup;
        }

    /**
     * index may run from 0 up to the current length; System.arraycopy throws outside that range.
     * For example, inserting "B" at 1 into {"A","C"} copies "A", places "B", then shifts "C" to
     * index 2, giving {"A","B","C"}.
     */
    public static String[] insertLevelRollup(String[] levelRollup, String levelName, int index)
        {
            int oldlen = levelRollup.length;

            String newLevelRollup[] = new String[oldlen + 1];
            System.arraycopy(levelRollup, 0, newLevelRollup, 0, index);
            newLevelRollup[index] = levelName;
            System.arraycopy(levelRollup, index, newLevelRollup, index + 1, oldlen-index);

            return newLevelRollup;
        }

    /**
     * Appends key to a copy of joinKeys; the same key object is shared, not cloned.
     */
    public static DimJoinKey[] appendJoinKey(DimJoinKey[] joinKeys, DimJoinKey key)
        {
            int oldlen = joinKeys.length;

            DimJoinKey newJoinKeys[] = new DimJoinKey[oldlen + 1];

            System.arraycopy(joinKeys, 0, newJoinKeys, 0, oldlen);
            newJoinKeys[oldlen] = key;

            return newJoinKeys;
        }

    /**
     * Each element is deep-copied through cloneLevel, so editing the result's levels leaves
     * srcLevels untouched.
     */
    public static Vector cloneLevelVector(Vector srcLevels)
        {
            Vector dstLevels = new Vector();

            for (int i=0; i < srcLevels.size(); i++)
            {
                DimLevel srcL = (DimLevel)srcLevels.elementAt(i);

                DimLevel tgtL = DimensionAttributes.cloneLevel(srcL);

                dstLevels.addElement(tgtL);
            }  // end --> for i

            return dstLevels;
        }

    /**
     * Builds new column and attribute arrays and new element objects for them; only the immutable
     * strings and ints are shared with srcLevel. Both arrays must be non-null.
     */
    public static DimLevel cloneLevel(DimLevel srcLevel)
        {
            DimLevel dstLevel = new DimLevel();

            dstLevel.id = srcLevel.id;
            dstLevel.levelName = srcLevel.levelName;

            dstLevel.levelColumns = new DimColumn[srcLevel.levelColumns.length];
            for (int i=0; i < srcLevel.levelColumns.length; i++)
            {
                dstLevel.levelColumns[i] = DimensionAttributes.cloneColumn(srcLevel.levelColumns[i]);
            }  // end --> for i

            dstLevel.attrColumns = new LevelAttribute[srcLevel.attrColumns.length];
            for (int i=0; i < srcLevel.attrColumns.length; i++)
            {
                dstLevel.attrColumns[i] = DimensionAttributes.cloneAttribute(srcLevel.attrColumns[i]);
            }  // end --> for i

            dstLevel.displayName = srcLevel.displayName;
            dstLevel.description = srcLevel.description;
            dstLevel.type = srcLevel.type;

            return dstLevel;
        }

    public static DimColumn cloneColumn(DimColumn srcCol)
        {
            DimColumn dstCol = new DimColumn();

            dstCol.tableName = srcCol.tableName;
            dstCol.columnName  = srcCol.columnName;

            return dstCol;
        }

    /**
     * attrColumn is copied with cloneColumn, so the copy's column can be edited separately.
     */
    public static LevelAttribute cloneAttribute(LevelAttribute srcAttr)
        {
            LevelAttribute dstAttr = new LevelAttribute();

            dstAttr.attributeName = srcAttr.attributeName;

            dstAttr.attrColumn = DimensionAttributes.cloneColumn(srcAttr.attrColumn);

            dstAttr.displayName = srcAttr.displayName;
            dstAttr.description = srcAttr.description;


            return dstAttr;
        }

    /**
     * Deep-copies a Vector of LevelAttribute through cloneAttribute.
     */
    public static Vector cloneAttributeVector(Vector srcAttrs)
        {
            Vector dstAttrs = new Vector();

            for (int i=0; i < srcAttrs.size(); i++)
            {
                LevelAttribute srcA = (LevelAttribute)srcAttrs.elementAt(i);

                LevelAttribute tgtA = DimensionAttributes.cloneAttribute(srcA);

                dstAttrs.addElement(tgtA);
            }  // end --> for i

            return dstAttrs;
        }

    /**
     * Each LevelAttributeName is rebuilt field by field instead of copying the reference, so the
     * copy and the source never share these pairs.
     */
    public static DimAttribute cloneDimAttribute(DimAttribute srcAttr)
        {
            DimAttribute dstAttr = new DimAttribute();

            dstAttr.id = srcAttr.id;
            dstAttr.attributeName = srcAttr.attributeName;
            dstAttr.displayName = srcAttr.displayName;
            dstAttr.description = srcAttr.description;
            dstAttr.type = srcAttr.type;
            int levelAttrCount = srcAttr.levelAttributeNames.length;
            dstAttr.levelAttributeNames = new LevelAttributeName[levelAttrCount];
            for (int i=0; i < levelAttrCount; i++)
            {
                dstAttr.levelAttributeNames[i] = DimensionAttributes.createLevelAttributeName();
                dstAttr.levelAttributeNames[i].levelName = srcAttr.levelAttributeNames[i].levelName;
                dstAttr.levelAttributeNames[i].levelAttributeName = srcAttr.levelAttributeNames[i].levelAttributeName;
            }

            return dstAttr;
        }

    public static Vector cloneDimAttributeVector(Vector srcAttrs)
        {
            Vector dstAttrs = new Vector();

            for (int i=0; i < srcAttrs.size(); i++)
            {
                DimAttribute srcA = (DimAttribute)srcAttrs.elementAt(i);

                DimAttribute tgtA = DimensionAttributes.cloneDimAttribute(srcA);

                dstAttrs.addElement(tgtA);
            }  // end --> for i

            return dstAttrs;
        }



    /**
     * Deep-copies a Vector of DimHierarchy through cloneHierarchy.
     */
    public static Vector cloneHierarchyVector(Vector srcHiers)
        {
            Vector dstHiers = new Vector();

            for (int i=0; i < srcHiers.size(); i++)
            {
                DimHierarchy srcH = (DimHierarchy)srcHiers.elementAt(i);

                DimHierarchy tgtH = DimensionAttributes.cloneHierarchy(srcH);

                dstHiers.addElement(tgtH);
            }  // end --> for i

            return dstHiers;
        }

    public static DimHierarchy cloneHierarchy(DimHierarchy srcHier)
        {
            DimHierarchy dstHier = new DimHierarchy();

            dstHier.id = srcHier.id;
            dstHier.hierarchyName = srcHier.hierarchyName;
            // A shallow array clone is enough here, because String elements are immutable.
            dstHier.levelRollup = (String[])srcHier.levelRollup.clone();

            dstHier.joinKeys = new DimJoinKey[srcHier.joinKeys.length];
            for (int i=0; i < srcHier.joinKeys.length; i++)
            {
                dstHier.joinKeys[i] = DimensionAttributes.cloneJoinKey(srcHier.joinKeys[i]);
            }  // end --> for i

            dstHier.displayName = srcHier.displayName;
            dstHier.description = srcHier.description;

            return dstHier;
        }

    /**
     * childKeyColumns gets fresh DimColumn objects through cloneColumn.
     */
    public static DimJoinKey cloneJoinKey(DimJoinKey srcKey)
        {
            DimJoinKey dstKey = new DimJoinKey();

            dstKey.parentLevelName = srcKey.parentLevelName;

            dstKey.childKeyColumns = new DimColumn[srcKey.childKeyColumns.length];
            for (int i=0; i < srcKey.childKeyColumns.length; i++)
            {
                dstKey.childKeyColumns[i] = DimensionAttributes.cloneColumn(srcKey.childKeyColumns[i]);
            }  // end --> for i

            return dstKey;
        }

    /**
     * A null source gives null. A non-null source needs at least 18 entries (from index 1, 17 are
     * read), or System.arraycopy throws.
     */
    public static int[] cloneDescriptorArray(int srcDescrs[])
        {
            // Copies 17 descriptor ids, skipping the first entry of the source array.
            int dstDescrs[] = new int[17];
            if (srcDescrs != null) {
                System.arraycopy(srcDescrs, 1, dstDescrs, 0, 17);
            } else {
                dstDescrs = null;
            }
            return dstDescrs;
        }

    /**
     * Called from the constructor so the three Vectors are never null.
     */
    private void _setDefault() {
        m_levels = new Vector();
        m_hierarchies = new Vector();
        m_attributes = new Vector();
    }

    public Object clone() {
        DimensionAttributes clone = (DimensionAttributes) super.clone();
        clone.m_olapServerInstalled = this.m_olapServerInstalled;
        clone.m_valid = this.m_valid;

        clone.m_pluralName = this.m_pluralName;
        clone.m_displayName = this.m_displayName;
        clone.m_description = this.m_description;
        clone.m_type = this.m_type;

        clone.m_createdDate = this.m_createdDate;
        clone.m_modifiedDate = this.m_modifiedDate;

        clone.m_primaryDisplaySortOrder  = this.m_primaryDisplaySortOrder;
        clone.m_secondaryDisplaySortOrder = this.m_secondaryDisplaySortOrder;
        clone.m_defaultDisplayHierarchy = this.m_defaultDisplayHierarchy;

        // The three Vectors are replaced with deep copies, so changing levels, hierarchies or
        // attributes on the clone does not reach this object.
        clone.m_levels = cloneLevelVector(this.m_levels);
        clone.m_hierarchies = cloneHierarchyVector(this.m_hierarchies);
        clone.m_attributes = cloneDimAttributeVector(this.m_attributes);

        clone.m_longDescExists = this.m_longDescExists;
        clone.m_shortDescExists = this.m_shortDescExists;
        clone.m_descExists = this.m_descExists;
        clone.m_endDateExists = this.m_endDateExists;
        clone.m_timeSpanExists = this.m_timeSpanExists;

        return clone;
    }

    /**
     * Lists each level name with its columns as table.column, then each hierarchy name followed by
     * its rollup level names on a "levels:" line.
     */
    public String toString() {
        String str = "";
        for (int i=0; i < m_levels.size(); i++)
        {
                DimLevel level = (DimLevel)m_levels.elementAt(i);
                str += "level name = " + level.levelName + "\n";
                for (int j=0; j < level.levelColumns.length; j++)
                {
                    DimColumn col = level.levelColumns[j];
                    str += "column " + j +" = " + col.tableName + "." + col.columnName + "\n";
                }
        }
            for (int i=0; i < m_hierarchies.size(); i++)
        {
                DimHierarchy hier = (DimHierarchy)m_hierarchies.elementAt(i);
                str += "hier name = " + hier.hierarchyName + "\n";
                str += "levels:";
                for (int j=0; j < hier.levelRollup.length; j++)
                    str += " " + hier.levelRollup[j];
        }
        return str;
    }
}
