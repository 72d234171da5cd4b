package oracle.sysman.db.restfulapi.perf.common.pojo;

import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * Base for the sort definitions: column type codes and the sort direction used when generating
 * ORDER BY SQL.
 */
public abstract class PerfBaseSort
{
  // Field types. This is the type of data the column holds, which dictates how the column is handled
  // (for e.g. which condition operator to use when generating the SQL)
  public static final int STRING_TYPE     = 1;          // Char,CHAR,varchar,VARCHAR,varchar2,VARCHAR2,nvarchar2,NVARCHAR2,long,nvarchar,NCHAR,nchar
  public static final int INTEGER_TYPE    = 2;          // int, number
  public static final int TIMESTAMP_TYPE  = 3;

  // Use to identify 'order by' sort clause in RQL
  protected static final String ORDER_BY_CLAUSE = "ORDER BY ";

  // Use to identify sort direction
  public enum SortDirection
  {
    //  Constants
    ASCENDING("ASC"),
    DESCENDING("DESC");

    private final String value;

    // Constructor
    SortDirection(String value)
    {
        this.value = value;
    }

    // Getter
    public String getValue()
    {
        return value;
    }

    /**
    *
    * Gets the internal value for the given sort direction string
    *
    * @param v Value
    * @return A enum, otherwise throws an exception for any invalid sort direction
    *
    */
   public static SortDirection fromInternalValue(String v)
     throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
   {
     for (SortDirection s : SortDirection.values())
     {
       // The match ignores case, so "asc" and "Desc" are accepted; any other value, or null,
       // becomes a 400 InvalidParameter error that includes the value.
       if (s.value.equalsIgnoreCase(v))
       {
           return s;
       }
     }

     throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                                        PerfUtils.getMessageForKey("INVALID_SORT_BY_DIRECTION", v));
   }
  }

}
