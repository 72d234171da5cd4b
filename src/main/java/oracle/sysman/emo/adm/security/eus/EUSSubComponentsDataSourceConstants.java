/*
 * Holds static lookup tables for EUS sub-component rows, grouped under component ids 1 to 5. The
 * tables give each row's column count, a per-column int array of the same length, the columns
 * skipped at the start and end of a row, which sub-components have a selection mode, and which
 * columns get an overridden display name. The JVM runs the static blocks in textual order when the
 * class is initialized. Each block fills per-component inner maps, which an outer map keyed by
 * component then holds, so a lookup picks the component's map first and then the sub-component
 * entry.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.HashMap;
import java.util.Map;

/**
 * There are no instances or methods. Every member is static and is filled by the initializer
 * blocks below.
 */
public class EUSSubComponentsDataSourceConstants {

  /*
   * Number of columns in various sub-component tables
   */
  public static final String NUM_COLS_EUS_SUBCOMPS_IN_COMP_STR = "NUM_COLS_EUS_SUBCOMPS_IN_COMP_";
  /**
   * These two prefixes are completed with ids. The inner key for sub-component 104 is
   * NUM_COLS_EUS_SUB_COMP_ + "104", that is NUM_COLS_EUS_SUB_COMP_104. The outer key for component
   * 3 is NUM_COLS_EUS_SUBCOMPS_IN_COMP_3.
   */
  public static final String NUM_COLS_EUS_SUB_COMP_STR = "NUM_COLS_EUS_SUB_COMP_";

  /*
   * Number of columns per sub-component, grouped by component id (1 to 5)
   */
  public static final Map NUM_COLS_EUS_SUBCOMPONENT           = new HashMap();
    
  /**
   * Per-component inner maps from String key to Integer column count. They are the same objects
   * later stored in NUM_COLS_EUS_SUBCOMPONENT, so a change made through either field shows through
   * the other. One sub-component id can carry different counts in different components: 104 has 8
   * columns in component 1 but 5 in components 3 and 4. That is why counts are kept per component
   * rather than in one flat map.
   */
  public static final Map NUM_COLS_EUS_SUBCOMPS_IN_COMP_1 = new HashMap();
  public static final Map NUM_COLS_EUS_SUBCOMPS_IN_COMP_2 = new HashMap();
  public static final Map NUM_COLS_EUS_SUBCOMPS_IN_COMP_3 = new HashMap();
  public static final Map NUM_COLS_EUS_SUBCOMPS_IN_COMP_4 = new HashMap();
  public static final Map NUM_COLS_EUS_SUBCOMPS_IN_COMP_5 = new HashMap();
  
  static {
    // Component 1
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_1.put(NUM_COLS_EUS_SUB_COMP_STR + "101", new Integer(1));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_1.put(NUM_COLS_EUS_SUB_COMP_STR + "102", new Integer(3));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_1.put(NUM_COLS_EUS_SUB_COMP_STR + "103", new Integer(4));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_1.put(NUM_COLS_EUS_SUB_COMP_STR + "104", new Integer(8));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_1.put(NUM_COLS_EUS_SUB_COMP_STR + "105", new Integer(5));
    // Sub-components 1001 to 1004 have 2 columns in every component that lists them. They appear
    // in the count and type tables but in none of the skip maps, so a skip lookup for them returns
    // null.
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_1.put(NUM_COLS_EUS_SUB_COMP_STR + "1001", new Integer(2));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_1.put(NUM_COLS_EUS_SUB_COMP_STR + "1002", new Integer(2));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_1.put(NUM_COLS_EUS_SUB_COMP_STR + "1003", new Integer(2));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_1.put(NUM_COLS_EUS_SUB_COMP_STR + "1004", new Integer(2));

    // Component 2
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_2.put(NUM_COLS_EUS_SUB_COMP_STR + "101", new Integer(1));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_2.put(NUM_COLS_EUS_SUB_COMP_STR + "102", new Integer(3));
    
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_2.put(NUM_COLS_EUS_SUB_COMP_STR + "1001", new Integer(2));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_2.put(NUM_COLS_EUS_SUB_COMP_STR + "1002", new Integer(2));
    
    // Component 3
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_3.put(NUM_COLS_EUS_SUB_COMP_STR + "106", new Integer(1));
    // Component 3 gives sub-component 102 four columns, while components 1 and 2 give it three.
    // Each component's type array for 102 has the matching length.
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_3.put(NUM_COLS_EUS_SUB_COMP_STR + "102", new Integer(4));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_3.put(NUM_COLS_EUS_SUB_COMP_STR + "103", new Integer(4));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_3.put(NUM_COLS_EUS_SUB_COMP_STR + "104", new Integer(5));
    // A count of 0 is stored rather than left out, here for 107 and in component 4 for 110. A
    // lookup therefore finds 0, not null, and the matching type arrays are empty.
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_3.put(NUM_COLS_EUS_SUB_COMP_STR + "107", new Integer(0));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_3.put(NUM_COLS_EUS_SUB_COMP_STR + "108", new Integer(3));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_3.put(NUM_COLS_EUS_SUB_COMP_STR + "1001", new Integer(2));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_3.put(NUM_COLS_EUS_SUB_COMP_STR + "1002", new Integer(2));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_3.put(NUM_COLS_EUS_SUB_COMP_STR + "1003", new Integer(2));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_3.put(NUM_COLS_EUS_SUB_COMP_STR + "1004", new Integer(2));

    // Component 4
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_4.put(NUM_COLS_EUS_SUB_COMP_STR + "110", new Integer(0));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_4.put(NUM_COLS_EUS_SUB_COMP_STR + "104", new Integer(5));
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_4.put(NUM_COLS_EUS_SUB_COMP_STR + "109", new Integer(3));

    // Component 5
    NUM_COLS_EUS_SUBCOMPS_IN_COMP_5.put(NUM_COLS_EUS_SUB_COMP_STR + "111", new Integer(3));

    // Put the number of columns information for all the subcomponents
    NUM_COLS_EUS_SUBCOMPONENT.put(NUM_COLS_EUS_SUBCOMPS_IN_COMP_STR + "1", NUM_COLS_EUS_SUBCOMPS_IN_COMP_1);
    // The outer count map is keyed by NUM_COLS_EUS_SUBCOMPS_IN_COMP_ plus the component id as
    // text. It stores the inner maps by reference, so a reader sees whatever those maps hold, not
    // a copy made at this point.
    NUM_COLS_EUS_SUBCOMPONENT.put(NUM_COLS_EUS_SUBCOMPS_IN_COMP_STR + "2", NUM_COLS_EUS_SUBCOMPS_IN_COMP_2);
    NUM_COLS_EUS_SUBCOMPONENT.put(NUM_COLS_EUS_SUBCOMPS_IN_COMP_STR + "3", NUM_COLS_EUS_SUBCOMPS_IN_COMP_3);
    NUM_COLS_EUS_SUBCOMPONENT.put(NUM_COLS_EUS_SUBCOMPS_IN_COMP_STR + "4", NUM_COLS_EUS_SUBCOMPS_IN_COMP_4);
    NUM_COLS_EUS_SUBCOMPONENT.put(NUM_COLS_EUS_SUBCOMPS_IN_COMP_STR + "5", NUM_COLS_EUS_SUBCOMPS_IN_COMP_5);
    
  }
  
  /*
   * Column datatypes in various sub-component tables, one entry per column
   * of each sub-component row
   */
  public static final String COL_TYPES_EUS_SUBCOMPS_OF_COMP_STR     = "COL_TYPES_EUS_SUBCOMPS_OF_COMP_";
  /**
   * Type-table inner keys join prefix, sub-component id, suffix and component id. For example,
   * prefix + "104" + suffix + "1" gives COL_TYPES_EUS_SUBCOMPS_104_OF_COMP_1. Unlike the count
   * keys, the component id appears in both the outer and the inner key, so a caller needs it at
   * both lookup steps.
   */
  public static final String COL_TYPES_EUS_SUBCOMPS_PREFIX_STR      = "COL_TYPES_EUS_SUBCOMPS_";
  public static final String COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR      = "_OF_COMP_";
  
  /**
   * The outer type map is keyed by COL_TYPES_EUS_SUBCOMPS_OF_COMP_ plus the component id. It is
   * filled only in the last type block, after all five inner maps.
   */
  public static final Map COL_TYPES_EUS_SUBCOMPONENT                = new HashMap();
  
  /**
   * Inner maps from String key to int[]. They hold the private arrays below by reference, so code
   * that gets an array from them reaches the same array object.
   */
  public static final Map COL_TYPES_EUS_SUBCOMPS_OF_COMP_1          = new HashMap();
  public static final Map COL_TYPES_EUS_SUBCOMPS_OF_COMP_2          = new HashMap();
  public static final Map COL_TYPES_EUS_SUBCOMPS_OF_COMP_3          = new HashMap();
  public static final Map COL_TYPES_EUS_SUBCOMPS_OF_COMP_4          = new HashMap();
  public static final Map COL_TYPES_EUS_SUBCOMPS_OF_COMP_5          = new HashMap();
  
  // Component 3
  private static final int[] COL_TYPES_EUS_SUBCOMPS_106_OF_COMP_3   = {0};
  /**
   * Each array has one element per column. For every sub-component in every component, its length
   * equals the count stored in the count tables, so the two must change together. Every element of
   * every array in this class is 0.
   */
  private static final int[] COL_TYPES_EUS_SUBCOMPS_102_OF_COMP_3   = {0, 0, 0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_103_OF_COMP_3   = {0, 0, 0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_104_OF_COMP_3   = {0, 0, 0, 0, 0};
  /**
   * This empty array for 107 matches its stored column count of 0.
   */
  private static final int[] COL_TYPES_EUS_SUBCOMPS_107_OF_COMP_3   = {};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_108_OF_COMP_3   = {0, 0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_1001_OF_COMP_3  = {0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_1002_OF_COMP_3  = {0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_1003_OF_COMP_3  = {0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_1004_OF_COMP_3  = {0, 0};
  
  static {
    // Each type block follows its own component's arrays. Java rejects a static initializer that
    // reads, by simple name, a static field declared further down.
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_3.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "106" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "3", COL_TYPES_EUS_SUBCOMPS_106_OF_COMP_3);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_3.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "102" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "3", COL_TYPES_EUS_SUBCOMPS_102_OF_COMP_3);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_3.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "103" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "3", COL_TYPES_EUS_SUBCOMPS_103_OF_COMP_3);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_3.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "104" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "3", COL_TYPES_EUS_SUBCOMPS_104_OF_COMP_3);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_3.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "107" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "3", COL_TYPES_EUS_SUBCOMPS_107_OF_COMP_3);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_3.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "108" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "3", COL_TYPES_EUS_SUBCOMPS_108_OF_COMP_3);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_3.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "1001" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "3", COL_TYPES_EUS_SUBCOMPS_1001_OF_COMP_3);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_3.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "1002" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "3", COL_TYPES_EUS_SUBCOMPS_1002_OF_COMP_3);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_3.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "1003" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "3", COL_TYPES_EUS_SUBCOMPS_1003_OF_COMP_3);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_3.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "1004" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "3", COL_TYPES_EUS_SUBCOMPS_1004_OF_COMP_3);
    
  }
  
  // Component 4
  private static final int[] COL_TYPES_EUS_SUBCOMPS_110_OF_COMP_4   = {};
  /**
   * Sub-component 104 has five columns here, as in component 3, against eight in component 1.
   * Sub-component 110 gets an empty array to match its count of 0.
   */
  private static final int[] COL_TYPES_EUS_SUBCOMPS_104_OF_COMP_4   = {0, 0, 0, 0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_109_OF_COMP_4   = {0, 0, 0};

  
  static {

    // Component 4 keys end in _OF_COMP_4, so this 104 entry has a different key from the 104
    // entries of components 1 and 3.
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_4.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "110" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "4", COL_TYPES_EUS_SUBCOMPS_110_OF_COMP_4);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_4.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "104" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "4", COL_TYPES_EUS_SUBCOMPS_104_OF_COMP_4);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_4.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "109" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "4", COL_TYPES_EUS_SUBCOMPS_109_OF_COMP_4);

  }
  
  
  // Component 1
  private static final int[] COL_TYPES_EUS_SUBCOMPS_101_OF_COMP_1     = {0};
  /**
   * Component 1's arrays come after the component 3 and 4 blocks. That ordering works because each
   * block reads only arrays declared above it, and the outer map is filled in the final block.
   */
  private static final int[] COL_TYPES_EUS_SUBCOMPS_102_OF_COMP_1     = {0, 0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_103_OF_COMP_1     = {0, 0, 0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_104_OF_COMP_1     = {0, 0, 0, 0, 0, 0, 0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_105_OF_COMP_1     = {0, 0, 0, 0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_1001_OF_COMP_1    = {0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_1002_OF_COMP_1    = {0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_1003_OF_COMP_1    = {0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_1004_OF_COMP_1    = {0, 0};
  
  static {
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_1.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "101" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "1", COL_TYPES_EUS_SUBCOMPS_101_OF_COMP_1);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_1.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "102" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "1", COL_TYPES_EUS_SUBCOMPS_102_OF_COMP_1);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_1.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "103" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "1", COL_TYPES_EUS_SUBCOMPS_103_OF_COMP_1);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_1.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "104" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "1", COL_TYPES_EUS_SUBCOMPS_104_OF_COMP_1);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_1.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "105" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "1", COL_TYPES_EUS_SUBCOMPS_105_OF_COMP_1);

    // The 1001 to 1004 type arrays have two elements each, matching their counts.
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_1.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "1001" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "1", COL_TYPES_EUS_SUBCOMPS_1001_OF_COMP_1);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_1.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "1002" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "1", COL_TYPES_EUS_SUBCOMPS_1002_OF_COMP_1);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_1.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "1003" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "1", COL_TYPES_EUS_SUBCOMPS_1003_OF_COMP_1);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_1.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "1004" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "1", COL_TYPES_EUS_SUBCOMPS_1004_OF_COMP_1);
  }
  
  // Component 2
  private static final int[] COL_TYPES_EUS_SUBCOMPS_101_OF_COMP_2      = {0};
  /**
   * Component 2 lists only four sub-components: 101, 102, 1001 and 1002.
   */
  private static final int[] COL_TYPES_EUS_SUBCOMPS_102_OF_COMP_2      = {0, 0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_1001_OF_COMP_2     = {0, 0};
  private static final int[] COL_TYPES_EUS_SUBCOMPS_1002_OF_COMP_2     = {0, 0};
  
  static {
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_2.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "101" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "2", COL_TYPES_EUS_SUBCOMPS_101_OF_COMP_2);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_2.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "102" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "2", COL_TYPES_EUS_SUBCOMPS_102_OF_COMP_2);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_2.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "1001" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "2", COL_TYPES_EUS_SUBCOMPS_1001_OF_COMP_2);
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_2.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "1002" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "2", COL_TYPES_EUS_SUBCOMPS_1002_OF_COMP_2);
    
  }

  // Component 5
  private static final int[] COL_TYPES_EUS_SUBCOMPS_111_OF_COMP_5   = {0, 0, 0};

  static {

    // Component 5 holds a single sub-component, 111, with three columns.
    COL_TYPES_EUS_SUBCOMPS_OF_COMP_5.put(COL_TYPES_EUS_SUBCOMPS_PREFIX_STR + "111" + COL_TYPES_EUS_SUBCOMPS_SUFFIX_STR + "5", COL_TYPES_EUS_SUBCOMPS_111_OF_COMP_5);

  }
  
  static {
    
    // Put the column data type information corresponding to all components
    COL_TYPES_EUS_SUBCOMPONENT.put(COL_TYPES_EUS_SUBCOMPS_OF_COMP_STR + "1", COL_TYPES_EUS_SUBCOMPS_OF_COMP_1);
    // This is the last type block in the class text, so it runs after every inner type map is
    // filled. Like the count map, it stores references rather than copies.
    COL_TYPES_EUS_SUBCOMPONENT.put(COL_TYPES_EUS_SUBCOMPS_OF_COMP_STR + "2", COL_TYPES_EUS_SUBCOMPS_OF_COMP_2);
    COL_TYPES_EUS_SUBCOMPONENT.put(COL_TYPES_EUS_SUBCOMPS_OF_COMP_STR + "3", COL_TYPES_EUS_SUBCOMPS_OF_COMP_3);
    COL_TYPES_EUS_SUBCOMPONENT.put(COL_TYPES_EUS_SUBCOMPS_OF_COMP_STR + "4", COL_TYPES_EUS_SUBCOMPS_OF_COMP_4);
    COL_TYPES_EUS_SUBCOMPONENT.put(COL_TYPES_EUS_SUBCOMPS_OF_COMP_STR + "5", COL_TYPES_EUS_SUBCOMPS_OF_COMP_5);
  }
  
  /*
   * Number of columns skipped from the prefix and from the suffix of a
   * sub-component row, keyed by component id and then by sub-component id
   */
  public static final Map NUM_COLS_SKIPPED_FROM_PREFIX                = new HashMap();
  /**
   * In the skip tables, the outer key is the component id as an Integer and the inner key is the
   * sub-component id as an Integer. Each value is an Integer count. Lookups need Integer keys: a
   * String such as "104" or a count-table key finds nothing here.
   */
  public static final Map NUM_COLS_SKIPPED_FROM_SUFFIX                = new HashMap();
  
  public static final Map NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_1     = new HashMap();
  public static final Map NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_2     = new HashMap();
  public static final Map NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_3     = new HashMap();
  public static final Map NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_4     = new HashMap();
  public static final Map NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_5     = new HashMap();

  public static final Map NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_1     = new HashMap();
  public static final Map NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_2     = new HashMap();
  public static final Map NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_3     = new HashMap();
  public static final Map NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_4     = new HashMap();
  public static final Map NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_5     = new HashMap();

  
  static {
    // Every entry skips 0 columns at each end, except sub-component 104, which appears in
    // components 1, 3 and 4.
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_1.put(new Integer(101), new Integer (0));
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_1.put(new Integer(102), new Integer (0));
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_1.put(new Integer(103), new Integer (0));
    // Take sub-component 104 of component 1: it has 8 columns, skips 1 from the prefix and 2 from
    // the suffix, so 8 - 1 - 2 = 5 columns lie between the skipped ones.
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_1.put(new Integer(104), new Integer (1));
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_1.put(new Integer(105), new Integer (0));
    
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_1.put(new Integer(101), new Integer(0));
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_1.put(new Integer(102), new Integer(0));
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_1.put(new Integer(103), new Integer(0));
    // This suffix count of 2 for 104 in component 1 is the only skip value above 1 in the class.
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_1.put(new Integer(104), new Integer(2));
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_1.put(new Integer(105), new Integer(0));
    
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_2.put(new Integer(101), new Integer (0));
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_2.put(new Integer(102), new Integer (0));
    
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_2.put(new Integer(101), new Integer(0));
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_2.put(new Integer(102), new Integer(0));
    
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_3.put(new Integer(106), new Integer (0));
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_3.put(new Integer(102), new Integer (0));
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_3.put(new Integer(103), new Integer (0));
    // In components 3 and 4, sub-component 104 has 5 columns with 1 skipped at each end, so 5 - 1
    // - 1 = 3 columns remain between them.
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_3.put(new Integer(104), new Integer (1));
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_3.put(new Integer(107), new Integer (0));
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_3.put(new Integer(108), new Integer (0));
    
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_3.put(new Integer(106), new Integer(0));
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_3.put(new Integer(102), new Integer(0));
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_3.put(new Integer(103), new Integer(0));
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_3.put(new Integer(104), new Integer(1));
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_3.put(new Integer(107), new Integer(0));
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_3.put(new Integer(108), new Integer(0));
    
    // Component 4's 110 has 0 columns and 0 skips. Sub-component 109 has 3 columns with nothing
    // skipped.
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_4.put(new Integer(110), new Integer (0));
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_4.put(new Integer(104), new Integer (1));
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_4.put(new Integer(109), new Integer (0));
    
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_4.put(new Integer(110), new Integer (0));
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_4.put(new Integer(104), new Integer (1));
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_4.put(new Integer(109), new Integer (0));
    
    NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_5.put(new Integer(111), new Integer (0));
    
    NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_5.put(new Integer(111), new Integer (0));
    
    
    
    // The outer skip maps are filled after all inner skip maps in the same block. Their Integer
    // keys 1 to 5 are the same ids the other tables use as text.
    NUM_COLS_SKIPPED_FROM_PREFIX.put(new Integer(1), NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_1);
    NUM_COLS_SKIPPED_FROM_PREFIX.put(new Integer(2), NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_2);
    NUM_COLS_SKIPPED_FROM_PREFIX.put(new Integer(3), NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_3);
    NUM_COLS_SKIPPED_FROM_PREFIX.put(new Integer(4), NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_4);
    NUM_COLS_SKIPPED_FROM_PREFIX.put(new Integer(5), NUM_COLS_SKIPPED_FROM_PREFIX_FOR_COMP_5);
    
    NUM_COLS_SKIPPED_FROM_SUFFIX.put(new Integer(1), NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_1);
    NUM_COLS_SKIPPED_FROM_SUFFIX.put(new Integer(2), NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_2);
    NUM_COLS_SKIPPED_FROM_SUFFIX.put(new Integer(3), NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_3);
    NUM_COLS_SKIPPED_FROM_SUFFIX.put(new Integer(4), NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_4);
    NUM_COLS_SKIPPED_FROM_SUFFIX.put(new Integer(5), NUM_COLS_SKIPPED_FROM_SUFFIX_FOR_COMP_5);
    
  }
  
  /*
   * EUS selection modes of sub-component tables based on their
   * component id and subcomponent id.
   * 
   * Key: EUS_SELECTION_MODE_<Component_Id>_<Subcomponent_Id>
   */
  
  public static final Map EUS_SELECTION_MODE                    = new HashMap();

  static {
    // Only three sub-components have a selection mode, and each value is the String "1". Any other
    // component and sub-component pair returns null from get. The key puts the component id before
    // the sub-component id, the reverse of the display override entries below.
    EUS_SELECTION_MODE.put("EUS_SELECTION_MODE_1_104", "1");
    EUS_SELECTION_MODE.put("EUS_SELECTION_MODE_1_105", "1");
    EUS_SELECTION_MODE.put("EUS_SELECTION_MODE_5_111", "1");
  }
  
  
  /*
   * Display name of the subcomponents which need to be overridden
   * Key is of the format SUBCOMP_<subcomponent_id>_COMP_<comp_id>_COL<colnum>
   */
  public static final String[] EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST   = new String[9];
  static {
    // The array is sized 9 and indices 0 to 8 are all filled, so a new entry needs a larger size
    // or its index throws ArrayIndexOutOfBoundsException. Each entry gives the sub-component id,
    // then the component id, then a column number. For example, SUBCOMP_104_COMP_1_COL1 names
    // sub-component 104 of component 1 with the suffix COL1.
    EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[0] = "SUBCOMP_101_COMP_1_COL0";
    EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[1] = "SUBCOMP_104_COMP_1_COL1";
    EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[2] = "SUBCOMP_109_COMP_4_COL0";
    EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[3] = "SUBCOMP_104_COMP_4_COL1";
    EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[4] = "SUBCOMP_104_COMP_3_COL1";
    EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[5] = "SUBCOMP_108_COMP_3_COL0";
    EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[6] = "SUBCOMP_1002_COMP_3_COL0";
    EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[7] = "SUBCOMP_1004_COMP_3_COL0";
    // Sub-component 111 of component 5 is listed both here and in the selection modes above.
    EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[8] = "SUBCOMP_111_COMP_5_COL0";
  }
}
