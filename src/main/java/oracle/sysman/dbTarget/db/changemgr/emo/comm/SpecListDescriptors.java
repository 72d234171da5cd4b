/*
 * Holds fixed lookup tables for lists of baselines, comparisons, synchronizations and change
 * plans: the column IDs, their per-column type codes, version-column alignments, show-option
 * labels with their values, object-type IDs, and the bit positions that encode object types in an
 * int mask. Most getters compare a SpecType against each known constant with equals and hand back
 * the matching static array, returning null when nothing matches. A few fall back to a default
 * list instead. ID arrays and their type (and alignment) arrays are parallel, so entry i of one
 * describes entry i of the other. Two HashMaps translate between type IDs and bit positions, and
 * getTypeIdsFromCode uses the reverse map to turn a mask back into IDs.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;

/**
 * All members are static. The arrays and maps are shared instances that every caller receives
 * directly, so a write through any returned reference is seen everywhere.
 */
public class SpecListDescriptors
{
  // BIT POSITION OF THE ICONS/SPECTYPES IN COMPARISONS
  public static final int     BIT_POS_GRANTS=0;
  /**
   * GRANTS (0) and ALLSCHMS (1) hold the same values as TABLE and INDEX below, so a position
   * number alone does not say which of the two groups it comes from.
   */
  public static final int     BIT_POS_ALLSCHMS=1;

  /**
   * Object-type positions run from 0 to 19, and each one is also a value in s_bitPosTypeIDMap. The
   * highest mask bit, 1 << 19, fits easily in an int, so any set of these types can be packed into
   * one int and decoded by getTypeIdsFromCode.
   */
  public static final int     BIT_POS_TABLE=0;
  public static final int     BIT_POS_INDEX=1;
  public static final int     BIT_POS_VIEW=2;
  public static final int     BIT_POS_TRIGGER=3;
  public static final int     BIT_POS_SYNONYM=4;
  public static final int     BIT_POS_PACKAGE=5;
  public static final int     BIT_POS_PACKAGE_BODY=6;
  public static final int     BIT_POS_PROCEDURE=7;
  public static final int     BIT_POS_FUNCTION=8;
  public static final int     BIT_POS_SEQUENCE=9;
  public static final int     BIT_POS_DBLINK=10;
  public static final int     BIT_POS_MVIEW=11;
  public static final int     BIT_POS_MVIEW_LOG=12;
  public static final int     BIT_POS_CLUSTER=13;
  public static final int     BIT_POS_TBSP=14;
  public static final int     BIT_POS_ROLLSEG=15;
  public static final int     BIT_POS_USER=16;
  public static final int     BIT_POS_ROLE=17;
  public static final int     BIT_POS_PROFILE=18;
  public static final int     BIT_POS_UDT = 19;

  /**
   * The table sub-positions are chained with +1, giving COLUMN 100, SEGMENT 101, CONSTRAINT 102,
   * IOT 103 and TBSP_DF 104. Inserting a new one in the middle renumbers every one after it. None
   * of these appear in the two type maps.
   */
  public static final int     BIT_POS_TABLE_COLUMN=100;
  public static final int     BIT_POS_TABLE_SEGMENT=BIT_POS_TABLE_COLUMN+1;
  public static final int     BIT_POS_TABLE_CONSTRAINT=BIT_POS_TABLE_SEGMENT+1;
  public static final int     BIT_POS_TABLE_IOT=BIT_POS_TABLE_CONSTRAINT+1;
  public static final int     BIT_POS_TBSP_DF=BIT_POS_TABLE_IOT+1;

  /**
   * Partitions sit alone at 200, apart from both the table block at 100 and the index block at
   * 300.
   */
  public static final int     BIT_POS_PARTITIONS=200;

  /**
   * Index sub-positions are 300 and 301, chained in the same way as the table block.
   */
  public static final int     BIT_POS_INDEX_COLUMN=300;
  public static final int     BIT_POS_INDEX_SEGMENT=BIT_POS_INDEX_COLUMN+1;

  public static final String S_VERSION_STATUS = "VERSION_STATUS";

  /**
   * Written as single-quoted literals joined by commas. The rollback segment appears here as
   * ROLLBACK_SEGMENT, while the ID arrays and maps below use RB_SEGMENT, so text from this list
   * cannot be looked up in those maps.
   */
  public static final String S_NONSCHEMA_TYPE_LISTS = "'TABLESPACE', 'ROLLBACK_SEGMENT', 'USER', 'ROLE', 'PROFILE'";

  /**
   * Only positions 14 to 18 (TBSP, ROLLSEG, USER, ROLE, PROFILE) give false. Every other int gives
   * true, including 0 to 13, 19, the 100+ sub-positions and negatives. For example,
   * isSchemaType(16) is false and isSchemaType(0) is true.
   */
  public static boolean isSchemaType(int type)
  {
    boolean ist = true;
    switch (type)
    {
      case BIT_POS_TBSP:
      case BIT_POS_ROLLSEG:
      case BIT_POS_USER:
      case BIT_POS_ROLE:
      case BIT_POS_PROFILE:
        ist = false;
        break;
      default:
        break;
    }
    return ist;
  }

  /**
   * Five non-schema IDs, spelled as they are keyed in s_bitPosTypeIDMap, so each one resolves to a
   * bit position there.
   */
  private static final String[] S_NONSCHEMA_TYPE_IDS =
  {
    "TABLESPACE",
    "RB_SEGMENT",
    "USER",
    "ROLE",
    "PROFILE"
  };
  private static final String[] S_NONSCHEMA_TYPE_IDS_SYNCH =
  {
    "TABLESPACE",
    "PROFILE"
  };
  /**
   * Only SYNCHRONIZATIONS gets the two-entry list (TABLESPACE, PROFILE). Any other SpecType, and
   * also null, since equals(null) is false, gets all five IDs.
   */
  public static final String[] getNonSchemaTypeIDs(SpecType specType)
  {
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_NONSCHEMA_TYPE_IDS_SYNCH;

    return S_NONSCHEMA_TYPE_IDS;
  }




  /**
   * Uses the same quoted-list format. Here the materialized view is spelled with a space, as is
   * S_MATERIALIZED_VIEW, unlike the underscored MATERIALIZED_VIEW IDs in the arrays and maps.
   */
  public static final String S_HASDEPENDENT_TYPE_LISTS = "'TABLE', 'VIEW', 'MATERIALIZED VIEW'";
  public static final String S_DB_LINK = "DB_LINK";
  public static final String S_MATERIALIZED_VIEW = "MATERIALIZED VIEW";

  /**
   * These names match entries in the UI column lists: SOURCE_TARGET_TYPE is the last baseline
   * column, and LEFT/RIGHT_TARGET_TYPE are the last two comparison columns.
   */
  public static final String COL_SOURCE_TARGET_TYPE = "SOURCE_TARGET_TYPE";
  public static final String COL_LEFT_TARGET_TYPE = "LEFT_TARGET_TYPE";
  public static final String COL_RIGHT_TARGET_TYPE = "RIGHT_TARGET_TYPE";


  /**
   * Fifteen schema-object IDs. Every one is a key in s_bitPosTypeIDMap.
   */
  private static final String[] S_SCHEMA_TYPE_IDS =
  {
    "TABLE",
    "INDEX",
    "VIEW",
    "TRIGGER",
    "SEQUENCE",
    "PACKAGE",
    "PACKAGE_BODY",
    "PROCEDURE",
    "FUNCTION",
    "CLUSTER",
    "DATABASE_LINK",
    "MATERIALIZED_VIEW",
    "MATERIALIZED_VIEW_LOG",
    "SYNONYM",
    "USER_DEFINED_TYPE"
  };

  /**
   * Holds the same fifteen IDs as S_SCHEMA_TYPE_IDS in a different order: CLUSTER and the two
   * materialized-view entries come right after INDEX, ahead of VIEW. Callers that depend on
   * position see that order.
   */
  private static final String[] S_SCHEMA_TYPE_IDS_SYNCH =
  {
    "TABLE",
    "INDEX",
    "CLUSTER",
    "MATERIALIZED_VIEW",
    "MATERIALIZED_VIEW_LOG",
    "VIEW",
    "TRIGGER",
    "SEQUENCE",
    "PACKAGE",
    "PACKAGE_BODY",
    "PROCEDURE",
    "FUNCTION",
    "DATABASE_LINK",
    "SYNONYM",
    "USER_DEFINED_TYPE"
  };

  /**
   * SYNCHRONIZATIONS gets the reordered list. Every other value, null included, gets the default
   * order.
   */
  public static final String[] getSchemaTypeIDs(SpecType specType)
  {
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_SCHEMA_TYPE_IDS_SYNCH;
    return S_SCHEMA_TYPE_IDS;

  }


  // object types disabled for 9i
  public static HashMap s_disabledSType9i = new HashMap(5,1.0F);
  /**
   * Every value is Boolean.TRUE, so what matters is whether a key is present, checked with
   * containsKey or a non-null get. A type ID missing from this map counts as not disabled.
   */
  static
  {
    s_disabledSType9i.put("CLUSTER", Boolean.TRUE);
    s_disabledSType9i.put("DATABASE_LINK", Boolean.TRUE);
    s_disabledSType9i.put("SEQUENCE", Boolean.TRUE);
    s_disabledSType9i.put("MATERIALIZED_VIEW", Boolean.TRUE);
    s_disabledSType9i.put("MATERIALIZED_VIEW_LOG", Boolean.TRUE);
  }
  /**
   * Capacity 20 with load factor 1.0 is sized for exactly the 20 puts below. Each value is a bit
   * position, not a mask; the mask bit for a type is 1 << position.
   */
  public static HashMap s_bitPosTypeIDMap = new HashMap(20,1.0F);
  static
  {
    s_bitPosTypeIDMap.put("TABLE", new Integer(BIT_POS_TABLE));
    s_bitPosTypeIDMap.put("INDEX", new Integer(BIT_POS_INDEX));
    s_bitPosTypeIDMap.put("VIEW", new Integer(BIT_POS_VIEW));
    s_bitPosTypeIDMap.put("TRIGGER", new Integer(BIT_POS_TRIGGER));
    s_bitPosTypeIDMap.put("SYNONYM", new Integer(BIT_POS_SYNONYM));
    s_bitPosTypeIDMap.put("PACKAGE", new Integer(BIT_POS_PACKAGE));
    s_bitPosTypeIDMap.put("PACKAGE_BODY", new Integer(BIT_POS_PACKAGE_BODY));
    s_bitPosTypeIDMap.put("PROCEDURE", new Integer(BIT_POS_PROCEDURE));
    s_bitPosTypeIDMap.put("FUNCTION", new Integer(BIT_POS_FUNCTION));
    s_bitPosTypeIDMap.put("SEQUENCE", new Integer(BIT_POS_SEQUENCE));
    s_bitPosTypeIDMap.put("DATABASE_LINK", new Integer(BIT_POS_DBLINK));
    s_bitPosTypeIDMap.put("MATERIALIZED_VIEW", new Integer(BIT_POS_MVIEW));
    s_bitPosTypeIDMap.put("MATERIALIZED_VIEW_LOG", new Integer(BIT_POS_MVIEW_LOG));
    s_bitPosTypeIDMap.put("CLUSTER", new Integer(BIT_POS_CLUSTER));
    s_bitPosTypeIDMap.put("USER_DEFINED_TYPE", new Integer(BIT_POS_UDT));
    s_bitPosTypeIDMap.put("TABLESPACE", new Integer(BIT_POS_TBSP));
    s_bitPosTypeIDMap.put("RB_SEGMENT", new Integer(BIT_POS_ROLLSEG));
    s_bitPosTypeIDMap.put("USER", new Integer(BIT_POS_USER));
    s_bitPosTypeIDMap.put("ROLE", new Integer(BIT_POS_ROLE));
    s_bitPosTypeIDMap.put("PROFILE", new Integer(BIT_POS_PROFILE));
  }
  /**
   * Returns null for any ID that is not a key, including null and the ROLLBACK_SEGMENT spelling.
   * For example, "RB_SEGMENT" gives 15 and "TABLE" gives 0.
   */
  public static Integer getTypeBitCode(String typeid)
  {
    return (Integer)s_bitPosTypeIDMap.get(typeid);
  }

  /**
   * The exact inverse of s_bitPosTypeIDMap. Keys 0 to 19 are all filled, so any set bit in that
   * range decodes to an ID.
   */
  public static HashMap s_typeIdBitMap = new HashMap(20,1.0F);
  static
  {
    s_typeIdBitMap.put(new Integer(BIT_POS_TABLE), "TABLE");
    s_typeIdBitMap.put(new Integer(BIT_POS_INDEX), "INDEX");
    s_typeIdBitMap.put(new Integer(BIT_POS_VIEW), "VIEW");
    s_typeIdBitMap.put(new Integer(BIT_POS_TRIGGER), "TRIGGER");
    s_typeIdBitMap.put(new Integer(BIT_POS_SYNONYM), "SYNONYM");
    s_typeIdBitMap.put(new Integer(BIT_POS_PACKAGE), "PACKAGE");
    s_typeIdBitMap.put(new Integer(BIT_POS_PACKAGE_BODY), "PACKAGE_BODY");
    s_typeIdBitMap.put(new Integer(BIT_POS_PROCEDURE), "PROCEDURE");
    s_typeIdBitMap.put(new Integer(BIT_POS_FUNCTION), "FUNCTION");
    s_typeIdBitMap.put(new Integer(BIT_POS_SEQUENCE), "SEQUENCE");
    s_typeIdBitMap.put(new Integer(BIT_POS_DBLINK), "DATABASE_LINK");
    s_typeIdBitMap.put(new Integer(BIT_POS_MVIEW), "MATERIALIZED_VIEW");
    s_typeIdBitMap.put(new Integer(BIT_POS_MVIEW_LOG), "MATERIALIZED_VIEW_LOG");
    s_typeIdBitMap.put(new Integer(BIT_POS_CLUSTER), "CLUSTER");
    s_typeIdBitMap.put(new Integer(BIT_POS_UDT), "USER_DEFINED_TYPE");
    s_typeIdBitMap.put(new Integer(BIT_POS_TBSP), "TABLESPACE");
    s_typeIdBitMap.put(new Integer(BIT_POS_ROLLSEG), "RB_SEGMENT");
    s_typeIdBitMap.put(new Integer(BIT_POS_USER), "USER");
    s_typeIdBitMap.put(new Integer(BIT_POS_ROLE), "ROLE");
    s_typeIdBitMap.put(new Integer(BIT_POS_PROFILE), "PROFILE");
  }

  /**
   * Scans the mask from the lowest bit up, so results come out in ascending position order. For
   * example, 5 (binary 101) gives {"TABLE","VIEW"} and 65536 (1 << 16) gives {"USER"}. Zero or any
   * negative mask skips the loop and gives an empty array, never null.
   */
  public static String[] getTypeIdsFromCode(int typecode)
  {
    Vector tmp = new Vector();
    int i = 0;
    while (typecode > 0)
    {
      // Bit i is tested after i right shifts, which keeps the counter i equal to the bit's
      // original position.
      if ((typecode & 1)==1)
      {
        Integer I = new Integer(i);
        // Set bits 20 to 30 have no key here and are skipped without any error.
        if (s_typeIdBitMap.containsKey(I))
        {
          tmp.add((String)s_typeIdBitMap.get(I));
        }
      }
      typecode = typecode >> 1;
      i++;
    }
    // Vector.copyInto fills a String[] of exactly the collected size, which gives a typed array
    // rather than Object[].
    String[] ids = new String[tmp.size()];
    tmp.copyInto(ids);
    return ids;
  }



  // OBJECT TYPES BEING SEARCHED FOR
  private static final String[] S_TYPES_SEARCH =
  {
    "NAME",
    "SOURCE_DATABASE",
    "OWNER"
  };

  /**
   * The synchronization search swaps SOURCE_DATABASE for DATABASE.
   */
  private static final String[] S_TYPES_SEARCH_SYNCH =
  {
    "NAME",
    "DATABASE",
    "OWNER"
  };

  /**
   * The change-plan search offers only NAME and OWNER, with no database field.
   */
  private static final String[] S_TYPES_SEARCH_CHANGE_PLAN =
  {
    "NAME",
    "OWNER"
  };

   /**
    * SYNCHRONIZATIONS and CHANGE_PLANS each get their own list. Baselines, comparisons, null and
    * any other value fall through to the default three fields.
    */
   public static final String[]  getSearchTypes(SpecType specType)
  {
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_TYPES_SEARCH_SYNCH;
    else if(SpecType.CHANGE_PLANS.equals(specType))
      return S_TYPES_SEARCH_CHANGE_PLAN;

    return S_TYPES_SEARCH;
  }




  /*
   *  T A R G E T   T Y P E S                   *
   */

  public static final String[]  S_TARGET_TYPE_OPTIONS =
  {
      "",
      "DATABASE_INSTANCE",
      "PDB"
  };

  /*
   *   T Y P E   V A L U E S
   */

   public static final String[]  S_TARGET_TYPE_OPTION_VALUES =
     {
        "",
        "oracle_database",
        "oracle_pdb"
     };

  // values for the show option choices for baselines and comparisons

  public static final String[]    S_SHOW_OPTIONS_LONG =
  {
     "ALL_OBJECTS_LONG",
     "ALL_DIFFERENCES_LONG",
     "DIFFERENT_LONG",
     "LEFT_ONLY_LONG",
     "RIGHT_ONLY_LONG",
     "SAME_LONG"
  };


  /**
   * Parallel to S_SHOW_OPTIONS_LONG and S_SHOW_OPTION_VALUES: index i in each describes the same
   * choice.
   */
  public static final String[]    S_SHOW_OPTIONS =
  {
    "ALL_OBJECTS",
     "ALL_DIFFS",
     "DIFFERENT",
     "LEFT_ONLY",
     "RIGHT_ONLY",
     "SAME"
  };

  /**
   * The values do not follow display order. ALL_DIFFS at index 1 maps to "5", DIFFERENT at index 2
   * to "4", and LEFT_ONLY at index 3 to "1". Look them up by index, not by assuming value equals
   * position.
   */
  public static final String[]  S_SHOW_OPTION_VALUES =
  {
     String.valueOf(0),
     String.valueOf(5),
     String.valueOf(4),
     String.valueOf(1),
     String.valueOf(2),
     String.valueOf(3),
  };

  /**
   * Holds labels only, with no parallel values array.
   */
  public static final String[] S_SHOW_HISTORY_OPTIONS =
  {
    "CHANGED",
    "UNCHANGED",
    "NEW",
    "REMOVED"
  };

  /**
   * Parallel to S_SHOW_OPTION_VALUES_SYNCH by index.
   */
  public static final String[]    S_SHOW_OPTIONS_LONG_SYNCH =
  {
    "ALL_OBJECTS_LONG_SYNCH",
     "ALL_DIFFERENCES_LONG_SYNCH",
     "SOURCE_ONLY_LONG",
     "DESTINATION_ONLY_LONG",
     "IDENTICAL_LONG_SYNCH",
     "NOT_IDENTICAL_LONG_SYNCH"
  };


  /**
   * These values differ from the comparison mapping. SOURCE_ONLY (index 2) is "2" and
   * DESTINATION_ONLY (index 3) is "1", whereas LEFT_ONLY is "1" there. A value is only meaningful
   * together with the list it came from.
   */
  public static final String[] S_SHOW_OPTION_VALUES_SYNCH =
  {
     String.valueOf(0),
     String.valueOf(5),
     String.valueOf(2),
     String.valueOf(1),
     String.valueOf(3),
     String.valueOf(4)
  };

  /**
   * Seven conflict filters, parallel by index to S_SHOW_OPTION_VALUES_SYNCH_CONFLICTS.
   */
  public static final String[]    S_SHOW_OPTIONS_LONG_SYNCH_CONFLICTS =
  {
    "ALL_ITEMS",
    "ALL_CONFLICTS",
    "NO_CONFLICT",
    "CONFLICT_NO_CHANGE_NEEDED",
    "CONFLICT_NON_IDENTICAL",
    "CONFLICT_OBJECT_NOT_FOUND",
    "CONFLICT_NON_IDENTICAL_DIFFS"
  };

  /**
   * ALL_ITEMS maps to "-2", the only negative value. ALL_CONFLICTS is "5", and the rest run from
   * "0" to "4" in display order.
   */
  public static final String[] S_SHOW_OPTION_VALUES_SYNCH_CONFLICTS =
  {
     String.valueOf(-2),
     String.valueOf(5),
     String.valueOf(0),
     String.valueOf(1),
     String.valueOf(2),
     String.valueOf(3),
     String.valueOf(4)
  };

  // column NAMES AS THEY COME BACK FROM UI
  public static final String[]  S_COL_NAMES_BASELINE =
  {
     "NAME",
     "SOURCE_DATABASE",
     "DESCRIPTION",
     "VERSIONS",
     "MOST_RECENT_VERSION",
     "OWNER",
     "BASELINE_GUID",
     "SS_GUID",
     "LATESTVNUM",
     "TIMEZONE_REGION",
     "SOURCE_ID",
     "SOURCE_TARGET_TYPE"
  };

  /**
   * Eighteen comparison columns, parallel to the eighteen entries of S_COL_TYPES_COMPARISON.
   */
  public static final String[]  S_COL_NAMES_COMPARISON =
  {
      "NAME",
      "LEFT_NAME",
      "LEFT_TYPE",
      "RIGHT_NAME",
      "RIGHT_TYPE",
      "VERSIONS",
      "MOST_RECENT_VERSION",
      "OWNER",
      "COMPARISON_GUID",
      "SS_GUID",
      "LATESTVNUM",
      "LEFT_ID",
      "LEFT_VERSION",
      "RIGHT_ID",
      "RIGHT_VERSION",
      "TIMEZONE_REGION",
      "LEFT_TARGET_TYPE",
      "RIGHT_TARGET_TYPE"
  };

  /**
   * Fifteen synchronization columns, parallel to S_COL_TYPES_SYNCHRONIZATION.
   */
  public static final String[]  S_COL_NAMES_SYNCHRONIZATIONS =
  {
      "NAME",
      "SOURCE",
      "DESTINATION",
      "VERSIONS",
      "OWNER",
      "MOST_RECENT_VERSION",
      "MOST_RECENT_STATUS" ,
      "PENDING_ACTION",
      "SYNCHRONIZATION_GUID",
      "SS_GUID",
      "LATESTVNUM",
      "SOURCE_ID",
      "SOURCE_VERSION",
      "DESTINATION_ID",
      "TIMEZONE_REGION"
  };

  /**
   * Five change-plan columns, parallel to S_COL_TYPES_CHANGE_PLAN.
   */
  public static final String[]  S_COL_NAMES_CHANGE_PLANS =
  {
      "NAME",
      "OWNER",
      "ITEMS",
      "DESCRIPTION",
      "CHANGE_PLAN_GUID"
  };

  // COLUMN TYPES AS THEY COME BACK FROM UI
  public static final int[]       S_COL_TYPES_BASELINE =
  {
      100,
      100,
      0,
      0,
      100,
      0,
      105,
      105,
      105,
      0,
      105,
      105
  };

  /**
   * Entry i gives the type code for column i of S_COL_NAMES_COMPARISON. For example,
   * COMPARISON_GUID at index 8 gets 105, and RIGHT_NAME at index 3 gets 100.
   */
  public static final int[]       S_COL_TYPES_COMPARISON =
  {
      100,
      100,
      0,
      100,
      0,
      0,
      100,
      0,
      105,
      105,
      105,
      105,
      105,
      105,
      105,
      0,
      105,
      105
  };

  /**
   * Entry i pairs with S_COL_NAMES_SYNCHRONIZATIONS[i]. SOURCE at 1 and MOST_RECENT_STATUS and
   * PENDING_ACTION at 6 and 7 carry 103.
   */
  public static final int[]       S_COL_TYPES_SYNCHRONIZATION =
  {
      100,
      103,
      100,
      0,
      0,
      100,
      103,
      103,
      105,
      105,
      105,
      105,
      105,
      105,
      0,
  };

  /**
   * Pairs with S_COL_NAMES_CHANGE_PLANS by index, so CHANGE_PLAN_GUID at 4 gets 105.
   */
  public static final int[]       S_COL_TYPES_CHANGE_PLAN =
  {
    100,
    0,
    0,
    0,
    105
   };

  /**
   * Returns null for any SpecType outside the four listed, so callers must check. Use the same
   * SpecType for getColTypesFor so names and types stay aligned.
   */
  public static final String[] getColIdsFor(SpecType specType)
  {
    if(SpecType.BASELINES.equals(specType))
      return S_COL_NAMES_BASELINE;
    if(SpecType.COMPARISONS.equals(specType))
      return S_COL_NAMES_COMPARISON;
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_COL_NAMES_SYNCHRONIZATIONS;
    if(SpecType.CHANGE_PLANS.equals(specType))
      return S_COL_NAMES_CHANGE_PLANS;

    return null;
  }

  /**
   * Mirrors getColIdsFor branch for branch, so the same argument always yields arrays of equal
   * length, or null from both.
   */
  public static final int[] getColTypesFor(SpecType specType)
  {
    if(SpecType.BASELINES.equals(specType))
      return S_COL_TYPES_BASELINE;
    if(SpecType.COMPARISONS.equals(specType))
      return S_COL_TYPES_COMPARISON;
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_COL_TYPES_SYNCHRONIZATION;
    if(SpecType.CHANGE_PLANS.equals(specType))
      return S_COL_TYPES_CHANGE_PLAN;

    return null;
  }

  // custom objects for status ( for synch )
  // item level column types
  public static final int[]       S_COL_SOURCE_ITEM_TYPES_SYNCHRONIZATIONS =
  {
    101,
    100,
  };

  // item level column types
  public static final int[]       S_COL_MOST_RECENT_STATUS_ITEM_TYPES_SYNCHRONIZATIONS =
  {
    102,
    100,
  };

  // item level column types
  public static final int[]       S_COL_PENDING_ACTION_ITEM_TYPES_SYNCHRONIZATIONS =
  {
    102,
    100,
    0,
    100,
  };

  // item level column types
  public static final int[]       S_COL_CONFLICT_ITEM_TYPES_SYNCHRONIZATIONS =
  {
    101,
    0,
  };

  // item level column types
  public static final int[]       S_COL_STATUS_ITEM_TYPES_SYNCHRONIZATIONS =
    S_COL_MOST_RECENT_STATUS_ITEM_TYPES_SYNCHRONIZATIONS;



  // -- constants for finding the columns we need for various operations

	// main object list
  public static final int  OBJLIST_SCHEMA_UICOLIDX = 0;
  /**
   * SCHEMA at 0 and NAME at 1 match those positions in the baseline, comparison and plain
   * synchronization object-list ID arrays. Reordering any of those arrays requires updating these
   * indexes.
   */
  public static final int  OBJLIST_NAME_UICOLIDX = 1;
  // BL
  public static final int  BLOBJLIST_TYPE_UICOLIDX = 2;
  /**
   * TYPE at 2 and TYPECODE at 3 point to "TYPE" and "OBJECTTYPE" in S_OBJLISTTABLE_IDS_BL.
   */
  public static final int  BLOBJLIST_TYPECODE_UICOLIDX = 3;
  // COMP
  public static final int  COMPOBJLIST_RESULT_UICOLIDX = 2;
  /**
   * The comparison indexes follow S_OBJLIST_IDS_COMP position by position, from RESULT at 2 to
   * OBJECTTYPE at 8.
   */
  public static final int  COMPOBJLIST_TYPE_UICOLIDX = 3;
  public static final int  COMPOBJLIST_MOST_RECENT_COMMENT_UICOLIDX = 4;
  public static final int  COMPOBJLIST_DETAILS_UICOLIDX = 5;
  public static final int  COMPOBJLIST_IGNORED_UICOLIDX = 6;
  /**
   * STATE (7) points at the "RESULTS" column of S_OBJLIST_IDS_COMP.
   */
  public static final int  COMPOBJLIST_STATE_UICOLIDX = 7;
  public static final int  COMPOBJLIST_TYPECODE_UICOLIDX = 8;
  // SYNCH conflict list
  public static final int  SYNCHCONFLIST_SCHEMA_UICOLIDX = 1;
  /**
   * The conflict list puts ACTION at 0, so SCHEMA and NAME sit one step later than in the plain
   * object lists.
   */
  public static final int  SYNCHCONFLIST_NAME_UICOLIDX = 2;
  // changeplan
  public static final int  CPITEMLIST_ACTION_UICOLIDX = 0;
  /**
   * These match S_ITEMLIST_IDS_CP, where NAME_UICOLIDX 2 points at the column named "OBJECT".
   */
  public static final int  CPITEMLIST_SCHEMA_UICOLIDX = 1;
  public static final int  CPITEMLIST_NAME_UICOLIDX = 2;
  public static final int  CPITEMLIST_TYPE_UICOLIDX = 3;
  public static final int  CPITEMLIST_LAST_MODIFIED_BY_UICOLIDX = 4;
  public static final int  CPITEMLIST_ITEM_DESCRIPTION_UICOLIDX = 5;
  /**
   * TYPECODE 6 is the trailing "OBJECTTYPE" column of S_ITEMLIST_IDS_CP.
   */
  public static final int  CPITEMLIST_TYPECODE_UICOLIDX = 6;


  //=========================================================================
  //
  // S P E C   T Y P E S   D E F I N I T I O N S
  //
  //=========================================================================

  // For each different datagrid, we need IDs and column types


  // objlisttable
  public static final String[] S_OBJLISTTABLE_IDS_BL =
  {
    "SCHEMA",
    "NAME",
    "TYPE",
    "OBJECTTYPE"
  };
  /**
   * Pairs with S_OBJLISTTABLE_IDS_BL by index. NAME is 100 and OBJECTTYPE is 105.
   */
  public static final int[] S_OBJLISTTABLE_TYPES_BL =
  {
    0,
    100,
    0,
     105
  };

  // prntblobjlist
  public static final String[] S_PRNTBLOBJLIST_IDS_BL =
  {
    "SCHEMA",
    "NAME",
    "TYPE"
  };
  /**
   * All three printable baseline columns use type 0.
   */
  public static final int[] S_PRNTBLOBJLIST_TYPES_BL =
  {
    0,
    0,
    0
  };


  // objlist
  public static final String[] S_OBJLIST_IDS_COMP =
  {
    "SCHEMA",
    "NAME",
    "RESULT",
    "TYPE",
    "MOST_RECENT_COMMENT",
    "DETAILS",
    "IGNORED",
    "RESULTS",
    "OBJECTTYPE"

  };

  /**
   * Pairs with the nine S_OBJLIST_IDS_COMP entries. RESULT and DETAILS are 102, IGNORED is 101,
   * and RESULTS and OBJECTTYPE are 105.
   */
  public static final int[] S_OBJLIST_TYPES_COMP =
  {
    0,
    100,
    102,
    0,
    0,
    102,
    101,
    105,
    105
  };

  // prntblobjlist  both COMPARISON and SYNCHRONIZATION
  public static final String[] S_PRNTBLOBJLIST_IDS_COMP =
  {
    "SCHEMA",
    "NAME",
    "TYPE",
    "OBJECTTYPE",
    "RESULT"
  };
  /**
   * Same five IDs in the same order as S_PRNTBLOBJLIST_IDS_COMP, but as a separate array, so each
   * can change on its own.
   */
  public static final String[] S_PRNTBLOBJLIST_IDS_SYNCH =
  {
    "SCHEMA",
    "NAME",
    "TYPE",
    "OBJECTTYPE",
    "RESULT",
  };
  /**
   * Every printable comparison column is type 0.
   */
  public static final int[] S_PRNTBLOBJLIST_TYPES_COMP =
  {
    0,
    0,
    0,
    0,
    0
  };
  /**
   * Every printable synchronization column is type 0.
   */
  public static final int[] S_PRNTBLOBJLIST_TYPES_SYNCH =
  {
    0,
    0,
    0,
    0,
    0
  };

  /**
   * CHANGE_PLANS gets null here, even though it has an object list of its own.
   */
  public static final String[] getPrntblObjListColIdsForType(SpecType specType)
  {
    if(SpecType.BASELINES.equals(specType))
      return S_PRNTBLOBJLIST_IDS_BL;
    if(SpecType.COMPARISONS.equals(specType))
      return S_PRNTBLOBJLIST_IDS_COMP;
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_PRNTBLOBJLIST_IDS_SYNCH;

    return null;
  }

  /**
   * Mirrors getPrntblObjListColIdsForType, so CHANGE_PLANS and unknown types also give null.
   */
  public static final int[] getPrntblObjListColTypesForType(SpecType specType)
  {
    if(SpecType.BASELINES.equals(specType))
      return S_PRNTBLOBJLIST_TYPES_BL;
    if(SpecType.COMPARISONS.equals(specType))
      return S_PRNTBLOBJLIST_TYPES_COMP;
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_PRNTBLOBJLIST_TYPES_SYNCH;

    return null;
  }



  //=========================================================================
  //
  // S Y N C H R O N I Z A T I O N S
  //
  //=========================================================================

  public static final String[] S_OBJLIST_IDS_SYNCH =
  {
    "SCHEMA",
    "NAME",
    "RESULT",
    "TYPE",
	"EXCLUDED",
    "RESULTS",
    "OBJECTTYPE"
  };
  /**
   * Eight columns: the plain synchronization layout with ACTION placed first and CONFLICT inserted
   * after TYPE.
   */
  public static final String[] S_OBJLIST_IDS_SYNCH_CONF =
  {
    "ACTION",
    "SCHEMA",
    "NAME",
    "TYPE",
	"CONFLICT",
	"EXCLUDED",
    "RESULTS",
    "OBJECTTYPE"
  };
  /**
   * Change-plan item columns. Their order is fixed by the CPITEMLIST_* indexes.
   */
  public static final String[] S_ITEMLIST_IDS_CP =
  {
    "ACTION",
    "SCHEMA",
    "OBJECT",
    "TYPE",
    "LAST_MODIFIED_BY",
    "DESCRIPTION",
    "OBJECTTYPE"
  };
  /**
   * Pairs with S_OBJLIST_IDS_SYNCH: EXCLUDED at 4 is 101, and RESULTS and OBJECTTYPE are 105.
   */
  public static final int[] S_OBJLIST_TYPES_SYNCH =
  {
    0,
    100,
    102,
    0,
	101,
    105,
    105,
  };


  /**
   * Pairs with S_OBJLIST_IDS_SYNCH_CONF: NAME moves to index 2 (100), and CONFLICT at 4 is 103.
   */
  public static final int[] S_OBJLIST_TYPES_SYNCH_CONF =
  {
    0,
    0,
    100,
    0,
	103,
    101,
    105,
    105,
  };

  /**
   * Pairs with S_ITEMLIST_IDS_CP. The OBJECT name column is 100 and OBJECTTYPE is 105.
   */
  public static final int[] S_ITEMLIST_TYPES_CP =
  {
    0,
    0,
    100,
    0,
    0,
    0,
    105,
  };

  // a synchronization whose source is a change plan uses the conflict list layout
  public static final String[] getObjListColIdsForType(SpecType specType, String sourceType)
  {
    if(SpecType.BASELINES.equals(specType))
      return S_OBJLISTTABLE_IDS_BL;
    if(SpecType.COMPARISONS.equals(specType))
      return S_OBJLIST_IDS_COMP;
    // sourceType is consulted only in this branch and is ignored for every other SpecType.
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
    {
      if(CMUIUtils.isSourceTypeChangePlan(sourceType))
        return S_OBJLIST_IDS_SYNCH_CONF;
      return S_OBJLIST_IDS_SYNCH;
    }
    if(SpecType.CHANGE_PLANS.equals(specType))
      return S_ITEMLIST_IDS_CP;

    return null;
  }

  /**
   * Call with the same two arguments as getObjListColIdsForType. The branches match, so a
   * change-plan-sourced synchronization gets eight IDs and eight types.
   */
  public static final int[] getObjListColTypesForType(SpecType specType, String sourceType)
  {
    if(SpecType.BASELINES.equals(specType))
      return S_OBJLISTTABLE_TYPES_BL;
    if(SpecType.COMPARISONS.equals(specType))
      return S_OBJLIST_TYPES_COMP;
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
    {
      if(CMUIUtils.isSourceTypeChangePlan(sourceType))
        return S_OBJLIST_TYPES_SYNCH_CONF;
      return S_OBJLIST_TYPES_SYNCH;
    }
    if(SpecType.CHANGE_PLANS.equals(specType))
      return S_ITEMLIST_TYPES_CP;

    return null;
  }



  //=========================================================================
  //
  // INITIALIZATION ORACLE PARAMETERS
  //
  //=========================================================================

  public static final String[] S_INITORALIST_IDS_BL =
  {
    "NAME",
    "VALUE"
  };
  /**
   * The baseline parameter list has two columns, NAME and VALUE, both type 0.
   */
  public static int[] S_INITORALIST_TYPES_BL =
  {
     0,
     0
  };

  /**
   * Pairs with S_INITORALIST_IDS_COMP. Only RESULT at index 0 is 101.
   */
  public static int[] S_INITORALIST_TYPES_COMP =
  {
    101,
    0,
    0,
    0
  };


  public static final String[] S_INITORALIST_IDS_COMP =
  {
    "RESULT",
    "NAME",
    "LEFT",
    "RIGHT"
  };

  /**
   * The comparison layout with EXCLUDED appended as a fifth column.
   */
  public static final String[] S_INITORALIST_IDS_SYNCH =
  {
    "RESULT",
    "NAME",
    "LEFT",
    "RIGHT",
	"EXCLUDED"
  };

  /**
   * Pairs with S_INITORALIST_IDS_SYNCH. RESULT and EXCLUDED are both 101.
   */
  public static int[] S_INITORALIST_TYPES_SYNCH =
  {
    101,
    0,
    0,
    0,
	101
  };

  /**
   * CHANGE_PLANS and unknown types give null, since change plans have no parameter list here.
   */
  public static final String[] getInitOraListColIdsForType(SpecType specType)
  {
    if(SpecType.BASELINES.equals(specType))
      return S_INITORALIST_IDS_BL;
    if(SpecType.COMPARISONS.equals(specType))
      return S_INITORALIST_IDS_COMP;
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_INITORALIST_IDS_SYNCH;

    return null;
  }

  /**
   * Same branches as getInitOraListColIdsForType, so IDs and types line up.
   */
  public static final int[] getInitOraListColTypesForType(SpecType specType)
  {
    if(SpecType.BASELINES.equals(specType))
      return S_INITORALIST_TYPES_BL;
    if(SpecType.COMPARISONS.equals(specType))
      return S_INITORALIST_TYPES_COMP;
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_INITORALIST_TYPES_SYNCH;

    return null;
  }


  //=========================================================================
  //
  // S C R I P T    L I N E S   D E F I N I T I O N S
  //
  //=========================================================================

  public static final String[] S_SCRIPTLINESLIST_IDS_SYNCH =
  {
    "SCRIPT_LINE_TYPE",
    "OBJECT_TYPE",
    "SCHEMA",
    "OBJECT_NAME",
    "SCRIPT_LINE",
    "DETAILS"
  };

  /**
   * Pairs with S_SCRIPTLINESLIST_IDS_SYNCH. Only DETAILS at index 5 is 102.
   */
  public static final int[] S_SCRIPTLINESLIST_TYPES_SYNCH =
  {
    0,
    0,
    0,
    0,
    0,
    102
  };

  //=========================================================================
  //
  // I M P A C T    R E P O R T    D E F I N I T I O N S
  //
  //=========================================================================

  public static final String[] S_IMPACT_REPORT_IDS_SYNCH =
  {
    "SEVERITY",
    "OBJECT_TYPE",
    "SCHEMA",
    "OBJECT_NAME",
    "MESSAGE",
    "RECOMMENDED_ACTION",
    "OBJECTTYPE"
  };

  /**
   * Pairs with S_IMPACT_REPORT_IDS_SYNCH. SEVERITY is 101 and OBJECTTYPE is 105.
   */
  public static final int[] S_IMPACT_REPORT_TYPES_SYNCH =
  {
    101,
    0,
    0,
    0,
    0,
    0,
    105,
  };


  //=========================================================================
  //
  // V E R S I O N S    D E F I N I T I O N S
  //
  //=========================================================================

  public static final String[] S_BASELINE_VERSION_IDS =
  {
    "VERSION",
    "OBJECTS",
    "CREATION_DATE",
    "JOB_STATUS",
    "DDL",
    "TIMEZONE_REGION",
    "EXECUTION_ID",
    "STATUS_CODE",
    "DDL_STATUS",
    S_VERSION_STATUS
  };

  /**
   * Twelve comparison version columns, parallel to S_COMPARISON_VERSION_TYPES and
   * S_COMPARISON_VERSION_ALIGNS.
   */
  public static final String[] S_COMPARISON_VERSION_IDS =
  {
    "VERSION",
    "SAME",
    "DIFFERENT",
    "LEFT_ONLY",
    "RIGHT_ONLY",
    "CREATION_DATE",
    "JOB_STATUS",
    "TOTAL",
    "TIMEZONE_REGION",
    "EXECUTION_ID",
    "STATUS_CODE",
    S_VERSION_STATUS
  };

  /**
   * Inserts DIFF_INITORA at index 5, so every later column moves one place right. CREATION_DATE
   * goes from 5 to 6, and the INIT types and aligns arrays carry the matching extra entry.
   */
  public static final String[] S_COMPARISON_VERSION_INIT_IDS =
  {
    "VERSION",
    "SAME",
    "DIFFERENT",
    "LEFT_ONLY",
    "RIGHT_ONLY",
    "DIFF_INITORA",
    "CREATION_DATE",
    "JOB_STATUS",
    "TOTAL",
    "TIMEZONE_REGION",
    "EXECUTION_ID",
    "STATUS_CODE",
    S_VERSION_STATUS
  };

  /**
   * Eight synchronization version columns, ending, like the other version lists, with
   * S_VERSION_STATUS.
   */
  public static final String[] S_SYNCHRONIATION_VERSION_IDS =
  {
    "VERSION",
    "CREATION_DATE",
    "STATUS",
    "PENDING_ACTION",
    "TIMEZONE_REGION",
    "EXECUTION_ID",
    "STATUS_CODE",
    S_VERSION_STATUS
  };

  /**
   * Ten entries pairing with S_BASELINE_VERSION_IDS. EXECUTION_ID at 6 is 105.
   */
  public static final int[] S_BASELINE_VERSION_TYPES =
  {
    100,
    100,
    0,
    100,
    100,
    0,
    105,
    0,
    0,
    0
  };

  /**
   * Pairs with S_COMPARISON_VERSION_IDS. JOB_STATUS at 6 is 100 and EXECUTION_ID at 9 is 105.
   */
  public static final int[] S_COMPARISON_VERSION_TYPES =
  {
    100,
    0,
    0,
    0,
    0,
    0,
    100,
    0,
    0,
    105,
    0,
    0,
  };

  /**
   * Same codes as S_COMPARISON_VERSION_TYPES with an extra 0 for DIFF_INITORA, so JOB_STATUS moves
   * to 7 and EXECUTION_ID to 10.
   */
  public static final int[] S_COMPARISON_VERSION_INIT_TYPES =
  {
    100,
    0,
    0,
    0,
    0,
    0,
    0,
    100,
    0,
    0,
    105,
    0,
    0,
  };

  /**
   * Pairs with S_SYNCHRONIATION_VERSION_IDS. STATUS and PENDING_ACTION are 103.
   */
  public static final int[] S_SYNCHRONIZATION_VERSION_TYPES =
  {
    100,
    100,
    103,
    103,
    0,
    105,
    0,
    0
  };

  /**
   * Alignment codes per baseline version column, ten of them to match the ID and type arrays.
   */
  public static final int[] S_BASELINE_VERSION_ALIGNS =
  {
    202,
    202,
    200,
    200,
    200,
    200,
    200,
    200,
    200,
    200
  };

  /**
   * Twelve alignments matching the comparison version IDs.
   */
  public static final int[] S_COMPARISON_VERSION_ALIGNS =
  {
    202,
    202,
    202,
    202,
    202,
    200,
    200,
    202,
    200,
    200,
    200,
    200,
  };

  /**
   * Thirteen alignments. The extra 202 at index 5 lines up with DIFF_INITORA.
   */
  public static final int[] S_COMPARISON_VERSION_INIT_ALIGNS =
  {
    202,
    202,
    202,
    202,
    202,
    202,
    200,
    200,
    202,
    200,
    200,
    200,
    200,
  };

  /**
   * Eight alignments. Only STATUS and PENDING_ACTION use 201.
   */
  public static final int[] S_SYNCHRONIZATION_VERSION_ALIGNS =
  {
    202,
    200,
    201,
    201,
    200,
    200,
    200,
    200
  };

  /**
   * Delegates with init=false, so comparisons get the layout without DIFF_INITORA.
   */
  public static final String[] getVersionColIdsFor(SpecType specType)
  {
    return getVersionColIdsFor(specType, false);
  }

  // init selects the comparison layout with the init.ora differences column
  public static final String[] getVersionColIdsFor(SpecType specType, boolean init)
  {
    // init matters only for comparisons. CHANGE_PLANS and unknown types give null whatever its
    // value.
    if(SpecType.BASELINES.equals(specType))
      return S_BASELINE_VERSION_IDS;
    if(SpecType.COMPARISONS.equals(specType))
      return init ? S_COMPARISON_VERSION_INIT_IDS : S_COMPARISON_VERSION_IDS;
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_SYNCHRONIATION_VERSION_IDS;

    return null;
  }

  public static final int[] getVersionColTypesFor(SpecType specType)
  {
    return getVersionColTypesFor(specType, false);
  }

  /**
   * Same branches as getVersionColIdsFor, so passing the same init keeps types aligned with IDs.
   */
  public static final int[] getVersionColTypesFor(SpecType specType, boolean init)
  {
    if(SpecType.BASELINES.equals(specType))
      return S_BASELINE_VERSION_TYPES;
    if(SpecType.COMPARISONS.equals(specType))
      return init ? S_COMPARISON_VERSION_INIT_TYPES : S_COMPARISON_VERSION_TYPES;
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_SYNCHRONIZATION_VERSION_TYPES;

    return null;
  }

  public static final int[] getVersionColAlgnsFor(SpecType specType)
  {
    return getVersionColAlgnsFor(specType, false);
  }

  /**
   * Same branches again. Pass the same init as for IDs and types, or the 12- and 13-entry arrays
   * get mixed.
   */
  public static final int[] getVersionColAlgnsFor(SpecType specType, boolean init)
  {
    if(SpecType.BASELINES.equals(specType))
      return S_BASELINE_VERSION_ALIGNS;
    if(SpecType.COMPARISONS.equals(specType))
      return init ? S_COMPARISON_VERSION_INIT_ALIGNS : S_COMPARISON_VERSION_ALIGNS;
    if(SpecType.SYNCHRONIZATIONS.equals(specType))
      return S_SYNCHRONIZATION_VERSION_ALIGNS;

    return null;
  }


  //=========================================================================
  //
  // S P E C   P R O P E R T I E S   D E S C R I P T I O N   H E L P E R S
  //
  //=========================================================================

  // The various compare options are selected with MASK & value.


  // helpers
  public static boolean getIgnorePhysicalAttributes( int flags )
  {  return (flags & 4)>0; }

  /**
   * Each helper masks a single bit, and the bits are independent, so several can be true at once.
   * For example, flags 0x0C makes both this and getIgnorePhysicalAttributes true. All tested bits
   * are below the sign bit, so a set bit always gives a positive result and the > 0 check works.
   */
  public static boolean getIgnoreTablespace( int flags )
  {  return (flags & 8)>0; }

  public static boolean getIgnoreTblColNum( int flags )
  {  return (flags & 0x800)>0; }

  /**
   * 0x10000 is a separate bit from the single-partition flag 0x1000. Setting one does not set the
   * other.
   */
  public static boolean getIgnoreAllPartitioning( int flags )
  {  return (flags & 0x10000)>0; }

  public static boolean getIgnorePartition( int flags )
  {  return (flags & 0x1000)>0; }

  public static boolean getIncludePublicSynonym( int flags )
  {  return (flags & 0x2000)>0; }

  public static boolean getMatchConstraintsByName( int flags )
  {  return (flags & 0x10)>0; }

  public static boolean getReportConstraintNameDiffs( int flags )
  {  return (flags & 0x20)>0; }

  public static boolean getLogicalSQLCompare( int flags )
  {  return (flags & 0x40)>0; }

  public static boolean getCompareStats( int flags )
  {  return (flags & 0x80)>0; }

  /**
   * The three synchronization-related flags occupy the adjacent bits 0x20000, 0x40000 and 0x80000.
   */
  public static boolean getSynchOptimizerStats( int flags )
  {  return (flags & 0x20000)>0; }

  public static boolean getDestinationOnlyObjects( int flags )
  {  return (flags & 0x40000)>0; }

  public static boolean getCopyData( int flags )
  {  return (flags & 0x80000)>0; }


}
