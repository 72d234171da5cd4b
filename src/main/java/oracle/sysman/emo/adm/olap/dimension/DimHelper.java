/*
 * Static lookup and comparison routines over dimension metadata: levels, level attributes,
 * hierarchies, join keys and columns. The find methods scan a Vector or array from the front and
 * return the first entry whose name or id matches, or null (-1 for findString). The diff methods
 * return true as soon as any compared field differs. diffDimAttribute calls
 * diffLevelAttributeNames, diffLevel calls diffAttributes, diffOlapLevel calls
 * diffOlapLevelAttributes, and diffHierarchy calls diffColumns for each join key. Arrays are
 * compared position by position, so the same entries in another order count as a difference, and
 * no state is kept between calls.
 */
package oracle.sysman.emo.adm.olap.dimension;

import java.util.Vector;

public class DimHelper
{
  /**
   * Holds no state; every method is static, so callers need no instance.
   */
  public DimHelper()
  {
  }
  /**
   * Returns true at the first level whose attrColumns array is non-empty, so an empty m_levels
   * Vector gives false. Reads the m_levels field of the passed DimensionAttributes directly.
   */
  public static boolean levelAttributeExists(DimensionAttributes original)
  {
    for(int i = 0, count = original.m_levels.size(); i < count; i++)
    {
          DimLevel level  = (DimLevel) original.m_levels.elementAt(i);
          if(level.attrColumns.length != 0)
          return true;    
    }
    return false;
  }
  /**
   * Matches on the attribute column's columnName only, not its tableName, so same-named columns
   * from different tables resolve to the first one in the array. A null level gives null, as does
   * no match.
   */
  public static LevelAttribute findAttribute(DimLevel level, String columnName)
  {
    if ( level == null )
    {
      return null;
    }
    LevelAttribute ret = null;
    for ( int i = 0; i < level.attrColumns.length; i++ )
    {
      if ( level.attrColumns[i].attrColumn.columnName.equals(columnName))
      {
        ret = level.attrColumns[i];
        break;
      }
    }
    return ret;
  }
  /**
   * Linear scan returning the first level whose levelName equals the argument, or null. The
   * argument is the receiver of equals, so a stored null levelName simply never matches.
   */
  public static DimLevel findLevel(Vector levels, String levelName)
  {
    DimLevel ret = null;
    for ( int i = 0; i < levels.size(); i++ )
    {
      DimLevel level = (DimLevel)levels.elementAt(i);
      if ( levelName.equals(level.levelName))
      {
        ret = level;
        break;
      }
    }
    return ret;
  }

  /**
   * Same scan as the name form but compares the numeric id; if ids repeat, the earliest level
   * wins.
   */
  public static DimLevel findLevel(Vector levels, int id)
  {
    DimLevel ret = null;
    for ( int i = 0; i < levels.size(); i++ )
    {
      DimLevel level = (DimLevel)levels.elementAt(i);
      if ( id == level.id )
      {
        ret = level;
        break;
      }
    }
    return ret;
  }

  /**
   * Returns the index of the first element equal to value, or -1; for example, {"A","B","B"} with
   * "B" gives 1.
   */
  public static int findString(String[] values, String value)
  {
    int ret = -1;
    for ( int i = 0, size = values.length; i < size; i++ )
    {
      if ( values[i].equals(value) )
      {
        ret = i;
        break;
      }
    }
    return ret;
  }

  /**
   * Name lookup over a Vector of DimAttribute, returning the first match or null.
   */
  public static DimAttribute findDimAttribute(Vector attributes, String attributeName)
  {
    DimAttribute ret = null;
    for ( int i = 0; i < attributes.size(); i++ )
    {
      DimAttribute attribute = (DimAttribute)attributes.elementAt(i);
      if ( attributeName.equals(attribute.attributeName))
      {
        ret = attribute;
        break;
      }
    }
    return ret;
  }

  public static DimAttribute findDimAttribute(Vector attributes, int id)
  {
    DimAttribute ret = null;
    for ( int i = 0; i < attributes.size(); i++ )
    {
      DimAttribute attribute = (DimAttribute)attributes.elementAt(i);
      if ( id == attribute.id)
      {
        ret = attribute;
        break;
      }
    }
    return ret;
  }


  /**
   * A match needs both tableName and columnName equal, and the element returned is the array's own
   * instance rather than col.
   */
  public static DimColumn findColumn(DimColumn[] colArray, DimColumn col)
  {
    DimColumn ret = null;
    for ( int i = 0; i < colArray.length; i++ )
    {
      if ( col.tableName.equals(colArray[i].tableName) &&
         col.columnName.equals(colArray[i].columnName))
      {
        ret = colArray[i];
        break;
      }
    }
    return ret;
  }

  /**
   * Matches on the pair of level name and level attribute name, so a match on either one alone is
   * not enough.
   */
  public static LevelAttributeName findLevelAttributeName(LevelAttributeName[] attrArray, LevelAttributeName attr)
  {
    LevelAttributeName ret = null;
    for ( int i = 0; i < attrArray.length; i++ )
    {
      if ( attr.levelName.equals(attrArray[i].levelName) &&
         attr.levelAttributeName.equals(attrArray[i].levelAttributeName))
      {
        ret = attrArray[i];
        break;
      }
    }
    return ret;
  }

  public static DimHierarchy findHierarchy(Vector hierarchies, String hierName)
  {
    DimHierarchy ret = null;
    for ( int i = 0; i < hierarchies.size(); i++ )
    {
      DimHierarchy hier = (DimHierarchy)hierarchies.elementAt(i);
      if ( hierName.equals(hier.hierarchyName) )
      {
        ret = hier;
        break;
      }
    }
    return ret;
  }

  public static DimHierarchy findHierarchy(Vector hierarchies, int id)
  {
    DimHierarchy ret = null;
    for ( int i = 0; i < hierarchies.size(); i++ )
    {
      DimHierarchy hier = (DimHierarchy)hierarchies.elementAt(i);
      if ( id == hier.id )
      {
        ret = hier;
        break;
      }
    }
    return ret;
  }

  /**
   * Returns the first join key whose parentLevelName equals the argument, or null when none does.
   */
  public static DimJoinKey findJoinKey(DimJoinKey[] keyArray, String parentLevelName)
  {
    DimJoinKey ret = null;
    for ( int i = 0; i < keyArray.length; i++ )
    {
      if ( parentLevelName.equals(keyArray[i].parentLevelName))
      {
        ret = keyArray[i];
        break;
      }
    }
    return ret;
  }

  /**
   * True when name, displayName, description, type or the level attribute names differ; the same
   * reference gives false at once. displayName and description are compared only when attribute1's
   * value is non-null, so attribute1 null against any attribute2 value counts as unchanged.
   */
  public static boolean diffDimAttribute(DimAttribute attribute1, DimAttribute attribute2)
  {
    if ( attribute1 == attribute2 )
      return false;
    if ( !attribute1.attributeName.equals(attribute2.attributeName) )
      return true;
    if ( attribute1.displayName != null &&
        (attribute2.displayName == null ||
        !attribute1.displayName.equals(attribute2.displayName)) )
      return true;
    if ( attribute1.description != null &&
          (attribute2.description == null ||
          !attribute1.description.equals(attribute2.description)) )
      return true;
    if ( attribute1.type != attribute2.type )
      return true;


    // Check levelAttribute names
    if ( diffLevelAttributeNames(attribute1.levelAttributeNames, attribute2.levelAttributeNames))
    {
      return true;
    }
    return false;
  }

  /**
   * Checks lengths, then compares entry by entry. For each field, attr1's value decides: a null is
   * skipped, and when attr2's is null only a non-empty attr1 value counts as a change. Trace:
   * levelName "" against null gives no difference, while "CITY" against null returns true.
   */
  public static boolean diffLevelAttributeNames(LevelAttributeName[] attr1, LevelAttributeName[] attr2)
  {
    if ( attr1 == attr2 )
      return false;
    if ( attr1.length != attr2.length )
      return true;
    for ( int i = 0; i < attr1.length; i++ )
    {
      if ( attr1[i].levelName != null )
      {
        if ( attr2[i].levelName == null && !attr1[i].levelName.equals(""))
        {
          return true;
        }
        if ( attr2[i].levelName != null &&
            !attr1[i].levelName.equals(attr2[i].levelName) )
        {
          return true;
        }
      }
      if ( attr1[i].levelAttributeName != null )
      {
        if ( attr2[i].levelAttributeName == null && !attr1[i].levelAttributeName.equals(""))
        {
          return true;
        }
        if ( attr2[i].levelAttributeName != null &&
            !attr1[i].levelAttributeName.equals(attr2[i].levelAttributeName))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Level name and column count must match, then columns are compared pairwise by table and column
   * name. When ignoreAttr is false, the attribute columns are also compared through
   * diffAttributes.
   */
  public static boolean diffLevel(DimLevel level1, DimLevel level2, boolean ignoreAttr)
  {
    if ( level1 == level2 )
      return false;
    if ( !level1.levelName.equals(level2.levelName) )
      return true;
    if ( level1.levelColumns.length != level2.levelColumns.length)
      return true;

    for ( int i = 0; i < level1.levelColumns.length; i++ )
    {
      DimColumn col1 = level1.levelColumns[i];
      DimColumn col2 = level2.levelColumns[i];
      // A pair with any null column or null name is treated as equal rather than compared.
      if (col1 != null && col2 != null && col1.tableName != null && col1.columnName != null && col2.tableName != null && col2.columnName != null)
      {
         if ( !col1.tableName.equals(col2.tableName) ||
            !col1.columnName.equals(col2.columnName) )
         {
            return true;
         }
      }
    }

    if ( !ignoreAttr )
    {
      if ( diffAttributes(level1.attrColumns, level2.attrColumns))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Compares the descriptive fields displayName, description and type, then the attributes through
   * diffOlapLevelAttributes unless ignoreAttr is set. A null level2 against a non-null level1 is a
   * change, and two nulls are not.
   */
  public static boolean diffOlapLevel(DimLevel level1, DimLevel level2, boolean ignoreAttr)
  {
    if ( level2 == null && level1 != null)
      return true;
    if (level1 == level2)
      return false;
    // Here a null on level1 against a non-null on level2 also counts as a change. Trace: level1 ""
    // against level2 null gives no change, but level1 null against level2 "" returns true.
    if ( level1.displayName != null )
    {
      if ( level2.displayName == null && !level1.displayName.equals(""))
      {
        return true;
      }
      if ( level2.displayName != null &&
          !level1.displayName.equals(level2.displayName) )
      {
        return true;
      }
    }
    else
    {
      if (level2.displayName != null)
        return true;
    }
    if ( level1.description != null )
    {
      if ( level2.description == null && !level1.description.equals("") )
      {
        return true;
      }
      if ( level2.description != null &&
          !level1.description.equals(level2.description) )
      {
        return true;
      }
    }
    else
    {
      if (level2.description != null)
        return true;
    }
    if ( level1.type != level2.type )
      return true;

    if ( !ignoreAttr )
    {
      // Check levelAttributes
      if ( diffOlapLevelAttributes(level1.attrColumns, level2.attrColumns))
      {
        return true;
      }
    }

    return false;
  }
  /**
   * Checks only displayName and description: a null on hier1's side is skipped, and empty against
   * null is equal. Name, levels and join keys are compared by diffHierarchy instead.
   */
  public static boolean diffOlapHierarchy(DimHierarchy hier1, DimHierarchy hier2)
  {
    if(hier2 == null && hier1 != null)
      return true;
    if ( hier1 == hier2 )
      return false;

    if ( hier1.displayName != null )
    {
      if ( hier2.displayName == null && !hier1.displayName.equals(""))
      {
        return true;
      }
      if ( hier2.displayName != null &&
          !hier1.displayName.equals(hier2.displayName) )
      {
        return true;
      }
    }
    if ( hier1.description != null )
    {
      if ( hier2.description == null && !hier1.description.equals(""))
      {
        return true;
      }
      if ( hier2.description != null &&
          !hier1.description.equals(hier2.description) )
      {
        return true;
      }
    }

    return false;
  }
  /**
   * Structural comparison of the hierarchy name, the ordered levelRollup names, and each join key
   * by position: parent level name first, then child key columns through diffColumns.
   */
  public static boolean diffHierarchy(DimHierarchy hier1, DimHierarchy hier2)
  {
    if ( hier1 == hier2 )
      return false;

    if ( !hier1.hierarchyName.equals(hier2.hierarchyName) )
      return true;

    if ( hier1.levelRollup.length != hier2.levelRollup.length )
      return true;
    for ( int i = 0; i < hier1.levelRollup.length; i++ )
    {
      if ( ! hier1.levelRollup[i].equals(hier2.levelRollup[i]) )
      {
        return true;
      }
    }

    // Join keys are matched by index, so the same keys in a different order count as a change.
    if ( hier1.joinKeys.length != hier2.joinKeys.length )
      return true;

    for ( int i = 0; i < hier1.joinKeys.length; i++ )
    {
      DimJoinKey key1 = hier1.joinKeys[i];
      DimJoinKey key2 = hier2.joinKeys[i];
      if ( !key1.parentLevelName.equals(key2.parentLevelName) )
      {
        return true;
      }
      if ( diffColumns(key1.childKeyColumns, key2.childKeyColumns) )
      {
        return true;
      }
    }


    return false;
  }

  /**
   * Compares level attribute columns by position on table and column name only; names, display
   * names and descriptions are compared by diffOlapLevelAttributes.
   */
  public static boolean diffAttributes(LevelAttribute[] attr1, LevelAttribute[] attr2)
  {
    if (attr1 == attr2)
      return false;
    if ( attr1.length != attr2.length)
      return true;

    for(int i=0; i<attr1.length; i++)
    {
       if (!attr1[i].attrColumn.tableName.equals(attr2[i].attrColumn.tableName) ||
          !attr1[i].attrColumn.columnName.equals(attr2[i].attrColumn.columnName))
       {
          return true;
       }
    }
    return false;
  }

  /**
   * Positional comparison of attributeName, displayName and description under one rule: a null on
   * attr1's side is not compared, and a non-empty attr1 value against a null attr2 value is a
   * change.
   */
  public static boolean diffOlapLevelAttributes(LevelAttribute[] attr1, LevelAttribute[] attr2)
  {
    if( attr1 == attr2 )
      return false;
    if( attr1.length != attr2.length )
      return true;
    for( int i = 0; i < attr1.length; i++ )
    {
      if(attr1[i].attributeName != null)
      {
         if( attr2[i].attributeName == null && !attr1[i].attributeName.equals("") )
         {
           return true;
         }
         if( attr2[i].attributeName != null &&
             !attr1[i].attributeName.equals(attr2[i].attributeName))
         {
           return true;
         }
      }
      if(attr1[i].displayName != null)
      {
         if( attr2[i].displayName == null && !attr1[i].displayName.equals("") )
         {
           return true;
         }
         if( attr2[i].displayName != null &&
             !attr1[i].displayName.equals(attr2[i].displayName))
         {
           return true;
         }

      }
      if(attr1[i].description != null)
      {
         if( attr2[i].description == null && !attr1[i].description.equals("") )
         {
           return true;
         }
         if( attr2[i].description != null &&
             !attr1[i].description.equals(attr2[i].description))
         {
           return true;
         }

       }

    }
    return false;

  }

  /**
   * Equal only if both arrays have the same length and each position has the same table and column
   * name; for example, [T.A, T.B] against [T.B, T.A] returns true.
   */
  public static boolean diffColumns(DimColumn[] col1, DimColumn[] col2)
  {
    if ( col1 == col2 )
      return false;
    if ( col1.length != col2.length )
      return true;
    for ( int i = 0; i < col1.length; i++ )
    {
      if ( !col1[i].tableName.equals(col2[i].tableName) ||
           !col1[i].columnName.equals(col2[i].columnName) )
      {
        return true;
      }
    }

    return false;
  }
}
