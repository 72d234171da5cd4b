/*
 * Defines the internal advisory type codes and four page modes. Per-mode tables map each code to a
 * console page path, and the lookups pick a table by mode and scan it. Other methods convert
 * between internal codes and localized display names drawn from three message bundles. getTaskURI
 * and getTaskURI112 differ only in their view-result table. A null path means the type has no page
 * in that mode; unknown types and unknown modes also yield null.
 */
package oracle.sysman.emo.perf.bean.advfrwk;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.rsc.inst.UndoMsg;

public class AdvisoryTypes
{
  /**
   * These values choose which table the URI lookups scan; any other int leaves no table, and the
   * lookup returns null.
   */
  public static final int EDIT_MODE = 0;
  public static final int VIEW_MODE = 1;
  public static final int CREATE_LIKE_MODE = 2;
  public static final int VIEW_RESULT_MODE = 3;

  /**
   * The type codes serve as table keys and are matched with equals, so they must equal the raw
   * type values in task data exactly; AdvisorTasksUIDataSource, for example, compares against the
   * literal "ADDM".
   */
  static final String HDM = "ADDM";
  public static final String RT_ADDM = "RT_ADDM";
  static final String SQL_ACCESS_ADVISOR = "SQL Access Advisor";
  static final String UNDO_ADVISOR = "Undo Advisor";

  public static final String SQL_TUNING_ADVISOR =
          "SQL Tuning Advisor";
  static final String OBJECT_SPACE_CREATE_TABLE =
          "Object Space Create Table";
  static final String OBJECT_SPACE_CREATE_INDEX =
          "Object Space Create Index";
  static final String OBJECT_SPACE_GROWTH_TREND =
          "Segment Advisor";
  public static final String SQL_DIAGNOSTIC_ADVISOR =
          "SQL Repair Advisor";
  static final String SPIA = "SQL Performance Analyzer";
  static final String COMPRESSION_ADVISOR =
          "Compression Advisor";
  public static final String AUTO_SQL_TUNING_ADVISOR =
          "Auto SQL Tuning Advisor";

  /**
   * Each row is a {type code, page path} pair, and a null path means no page for that type. Every
   * row needs two elements, because the lookups read index 1 of the matching row.
   */
  static final String[][] viewTaskURIs =
  {
    {HDM, "/console/database/instance/hdm"},
    {RT_ADDM, "/faces/db-homepage-rtADDM"},
    {SQL_ACCESS_ADVISOR,
        "/console/database/sqlaccess/sqlAccess"},
    {UNDO_ADVISOR,   null},
    {SQL_TUNING_ADVISOR,    null},
    {OBJECT_SPACE_CREATE_TABLE,
        null},
    {OBJECT_SPACE_CREATE_INDEX,
        null},
    {OBJECT_SPACE_GROWTH_TREND,   null},
    {SQL_DIAGNOSTIC_ADVISOR, null},
    {SPIA,  "/console/database/instance/SPIASummary"},
    {AUTO_SQL_TUNING_ADVISOR,    null},
    {COMPRESSION_ADVISOR,    null}
  };

  static final String[][] editTaskURIs =
  {
    {HDM,   null},
    {RT_ADDM,   null},
    {SQL_ACCESS_ADVISOR,
           "/console/database/sqlaccess/sqlAccess"},
    {UNDO_ADVISOR,   null},
    {SQL_TUNING_ADVISOR,   null},
    {OBJECT_SPACE_CREATE_TABLE,
         null},
    {OBJECT_SPACE_CREATE_INDEX,
         null},
    {OBJECT_SPACE_GROWTH_TREND,   null},
    {SQL_DIAGNOSTIC_ADVISOR, null},
    {SPIA,  "/console/database/instance/SPIASummary"},
    {AUTO_SQL_TUNING_ADVISOR,    null},
    {COMPRESSION_ADVISOR,    null}
  };

  static final String[][] createLikeTaskURIs =
  {
    {HDM,
          "/console/database/instance/hdm"},
    {RT_ADDM, null},
    {SQL_ACCESS_ADVISOR,
          "/console/database/sqlaccess/sqlAccess"},
    {UNDO_ADVISOR,    null},
    {SQL_TUNING_ADVISOR,    null},
    {OBJECT_SPACE_CREATE_TABLE,
         null},
    {OBJECT_SPACE_CREATE_INDEX,
         null},
    {OBJECT_SPACE_GROWTH_TREND,   null},
    {SQL_DIAGNOSTIC_ADVISOR, null},
    {SPIA,  null},
    {AUTO_SQL_TUNING_ADVISOR,    null},
    {COMPRESSION_ADVISOR,    null}
  };


  /**
   * Differs from viewResultTaskURIs in two ways: it has an RT_ADDM row, and it sends SQL Tuning
   * Advisor results to autoSqlTune instead of sqltune.
   */
  static final String[][] viewResultTaskURIs_112 = {
    {HDM, "/console/database/instance/hdm"},
    {RT_ADDM, "/faces/db-homepage-rtADDM"},
    {SQL_ACCESS_ADVISOR,"/console/database/sqlaccess/sqlAccess"},
    {UNDO_ADVISOR, null},
    {SQL_TUNING_ADVISOR,"/console/database/instance/autoSqlTune"},
    {OBJECT_SPACE_CREATE_TABLE,
         null},
    {OBJECT_SPACE_CREATE_INDEX,
         null},
    {OBJECT_SPACE_GROWTH_TREND,"/console/database/shrinkAdv/shrinkAdv"},
    {SQL_DIAGNOSTIC_ADVISOR,"/console/database/instance/sqldiag"},
    {SPIA, "/console/database/instance/SPIASummary"},
    {AUTO_SQL_TUNING_ADVISOR,    "/console/database/instance/autoSqlTune"},
    {COMPRESSION_ADVISOR,    null}
  };

  /**
   * Has no RT_ADDM row, so getTaskURI returns null for RT_ADDM in VIEW_RESULT_MODE.
   */
  static final String[][] viewResultTaskURIs =
  {
    {HDM, "/console/database/instance/hdm"},
    {SQL_ACCESS_ADVISOR,   "/console/database/sqlaccess/sqlAccess"},
    {UNDO_ADVISOR, null},
    {SQL_TUNING_ADVISOR,   "/console/database/instance/sqltune"},
    {OBJECT_SPACE_CREATE_TABLE,
      null},
    {OBJECT_SPACE_CREATE_INDEX,
      null},
    {OBJECT_SPACE_GROWTH_TREND,   "/console/database/shrinkAdv/shrinkAdv"},
    {SQL_DIAGNOSTIC_ADVISOR,   "/console/database/instance/sqldiag"},
    {SPIA,  "/console/database/instance/SPIASummary"},
    {AUTO_SQL_TUNING_ADVISOR,    "/console/database/instance/autoSqlTune"},
    {COMPRESSION_ADVISOR,    null}
  };

  /**
   * Scans every row without stopping at a match, so a repeated code would return its last path. A
   * null advisoryType matches nothing. For example, ("SQL Tuning Advisor", VIEW_RESULT_MODE) gives
   * "/console/database/instance/autoSqlTune" here but "/console/database/instance/sqltune" from
   * getTaskURI.
   */
  public static final String getTaskURI112(String advisoryType, int mode)
  {
    String uri = null;
    String[][] taskURIs = null;

    switch (mode)
    {
    case EDIT_MODE: taskURIs = editTaskURIs;
      break;
    case VIEW_MODE: taskURIs = viewTaskURIs;
      break;
    case CREATE_LIKE_MODE: taskURIs = createLikeTaskURIs;
      break;
    case VIEW_RESULT_MODE: taskURIs = viewResultTaskURIs_112;
      break;
    default:
    }

    if(taskURIs != null)
      for(int i=0; i< taskURIs.length; i++)
      {
        String[] pair = taskURIs[i];
        if(pair[0] != null && pair[0].equals(advisoryType))
          uri = pair[1];
      }

    return uri;
  }

  /**
   * Works like getTaskURI112, except that view-result mode uses viewResultTaskURIs.
   */
  public static final String getTaskURI(String advisoryType, int mode)
  {
    String uri = null;
    String[][] taskURIs = null;

    switch (mode)
    {
    case EDIT_MODE: taskURIs = editTaskURIs;
      break;
    case VIEW_MODE: taskURIs = viewTaskURIs;
      break;
    case CREATE_LIKE_MODE: taskURIs = createLikeTaskURIs;
      break;
    case VIEW_RESULT_MODE: taskURIs = viewResultTaskURIs;
      break;
    default:
    }

    if(taskURIs != null)
      for(int i=0; i< taskURIs.length; i++)
      {
        String[] pair = taskURIs[i];
        if(pair[0] != null && pair[0].equals(advisoryType))
          uri = pair[1];
      }

    return uri;
  }


  /**
   * Reverses getAdvisoryTypeDisplayName by comparing the label with bundle entries in a fixed
   * order and returning the first matching code. If nothing matches, the input comes back
   * unchanged. All three bundles load on every call. The create-table, create-index and auto SQL
   * tuning types have no branch, so their labels pass through untranslated.
   */
  public static final String getAdvisoryServerName(String nlsValue , Locale l)
  {
    String value = nlsValue;
    ResourceBundle hdmRS = ResourceBundle.getBundle (HDMMsg.class.getName(), l);
    ResourceBundle dbRS = ResourceBundle.getBundle (DBMsg.class.getName(), l);
    ResourceBundle undoRS = ResourceBundle.getBundle (UndoMsg.class.getName(), l);
    if(hdmRS.getString("HDM").equals(nlsValue))
      value = HDM;
    else if(dbRS.getString("SQLACCESS_ADVISOR").equals(nlsValue))
      value = SQL_ACCESS_ADVISOR;
    else if(undoRS.getString("UNDO_ADVISOR").equals(nlsValue))
      value = UNDO_ADVISOR;
    else if(dbRS.getString("SQL_TUNING_ADVISOR").equals(nlsValue))
      value = SQL_TUNING_ADVISOR;
    else if(dbRS.getString("SHRINK_ADVISOR").equals(nlsValue))
      value = OBJECT_SPACE_GROWTH_TREND;
    else if(dbRS.getString("SQL_DIAG_ADVISOR").equals(nlsValue))
      value = SQL_DIAGNOSTIC_ADVISOR;
    else if(dbRS.getString("SQL_PERFORMANCE_IMPACT_ANALYSIS").equals(nlsValue))
      value = SPIA;
    else if(dbRS.getString("COMPRESSION_ADVISOR").equals(nlsValue))
      value = COMPRESSION_ADVISOR;
    else if(dbRS.getString("EMERGENCY_ADDM").equals(nlsValue))
      value = RT_ADDM;

    return value;
  }

  /**
   * Loads only the bundle that holds the code's label for the given locale. For example, "Segment
   * Advisor" reads SHRINK_ADVISOR from DBMsg. Codes without a branch, including the create-table,
   * create-index and auto SQL tuning types, and null, are returned unchanged.
   */
  public static final String getAdvisoryTypeDisplayName(String value , Locale l)
  {
    String nlsValue = value;
    if (HDM.equals(value))
    {
      ResourceBundle r = ResourceBundle.getBundle (HDMMsg.class.getName(), l);
      nlsValue = r.getString ("HDM");
    } 
    else if (SQL_ACCESS_ADVISOR.equals(value))
    {
      ResourceBundle r = ResourceBundle.getBundle (DBMsg.class.getName(), l);
      nlsValue = r.getString ("SQLACCESS_ADVISOR");
    }
    else if (UNDO_ADVISOR.equals(value))
    {
      ResourceBundle r = ResourceBundle.getBundle (UndoMsg.class.getName(), l);
      nlsValue = r.getString ("UNDO_ADVISOR");
    }
    else if (SQL_TUNING_ADVISOR.equals(value))
    {
      ResourceBundle r = ResourceBundle.getBundle (DBMsg.class.getName(), l);
      nlsValue = r.getString ("SQL_TUNING_ADVISOR");
    }
    else if (AdvisoryTypes.OBJECT_SPACE_GROWTH_TREND.equals(value))
    {
      ResourceBundle r = ResourceBundle.getBundle (DBMsg.class.getName(), l);
      nlsValue = r.getString ("SHRINK_ADVISOR");
    }
    else if (AdvisoryTypes.SQL_DIAGNOSTIC_ADVISOR.equals(value))
    {
      ResourceBundle r = ResourceBundle.getBundle (DBMsg.class.getName(), l);
      nlsValue = r.getString ("SQL_DIAG_ADVISOR");
    }
    else if (AdvisoryTypes.SPIA.equals(value))
    {
      ResourceBundle r = ResourceBundle.getBundle (DBMsg.class.getName(), l);
      nlsValue = r.getString ("SQL_PERFORMANCE_IMPACT_ANALYSIS");
    }
    else if (AdvisoryTypes.COMPRESSION_ADVISOR.equals(value))
    {
      ResourceBundle r = ResourceBundle.getBundle (DBMsg.class.getName(), l);
      nlsValue = r.getString ("COMPRESSION_ADVISOR");
    }
    else if (AdvisoryTypes.RT_ADDM.equals(value))
    {
      ResourceBundle r = ResourceBundle.getBundle (DBMsg.class.getName(), l);
      nlsValue = r.getString ("EMERGENCY_ADDM");
    }
    return nlsValue;
  }
}
