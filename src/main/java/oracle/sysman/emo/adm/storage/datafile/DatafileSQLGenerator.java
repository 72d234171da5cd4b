/*
 * Generates DDL for datafiles and tempfiles from the attributes of a Datafile admin object.
 * getCreateSQL assembles an ALTER TABLESPACE ... ADD statement from the file spec, size, reuse and
 * autoextend clauses. getEditSQLs compares the current attributes against the original ones and
 * returns up to four ALTER DATABASE statements, in the order rename, online or offline, resize and
 * autoextend. Size comparisons go through getMBytes, so two values that are written in different
 * units but come to the same number of megabytes produce no statement. getDropSQLs refuses to
 * generate anything and throws.
 */
package oracle.sysman.emo.adm.storage.datafile;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class DatafileSQLGenerator extends DBObjectSQLGenerator
{
  /**
   * Lazily created shared instance, filled on the first getInstance call.
   */
  private static DatafileSQLGenerator s_instance = null;
  /**
   * Factor between neighbouring units in getMBytes; arithmetic with it is promoted to int or long,
   * so oneK * oneK gives 1048576 without overflow.
   */
  private short oneK = 1024;

  public static DatafileSQLGenerator getInstance()
  {
    if (s_instance == null) {
      s_instance = new DatafileSQLGenerator();
    }
    return s_instance;
  }

  /**
   * Example: tablespace USERS, not local temporary, name /u01/a.dbf, size 10 in unit 3, no reuse
   * and autoextend off give ALTER TABLESPACE "USERS" ADD DATAFILE '/u01/a.dbf' SIZE 10M.
   */
  public String getCreateSQL(BaseAdminObject baseAO)
  {
    Datafile dfiles = (Datafile)baseAO;
    String sql = "ALTER TABLESPACE \"" + dfiles.getTablespace() + "\" ADD ";

    if (dfiles.isLocalTemporaryTablespace())
      sql = sql + "TEMPFILE ";
    else {
      sql = sql + "DATAFILE ";
    }
    sql = sql + getFileSpecClause(dfiles) + getAutoextendDefinitionClause(dfiles);

    return sql;
  }

  /**
   * With OMF the file name is left out, leaving only the size and reuse clauses; with isOsmType
   * the name is built from the disk group attributes instead of the plain file name.
   */
  private String getFileSpecClause(Datafile dfiles)
  {
    String filespec = getSizeClause(dfiles) + getReuseClause(dfiles);

    if (!dfiles.isUseOMF()) {
      if (dfiles.isOsmType())
        filespec = getOsmAliasFileWithTemplateClause((DatafileAttributes)dfiles.getCurrentAttributes()) + filespec;
      else {
        filespec = " '" + escapeQuotes(dfiles.getName()) + "'" + filespec;
      }
    }
    return filespec;
  }

  // Doubles single quotes so the value can be placed inside a SQL string literal.
  private static String escapeQuotes(String value)
  {
    return value == null ? value : value.replace("'", "''");
  }

  /**
   * Example: disk group DATA, template T, alias path +DATA/db/files and alias name f1 give
   * '+DATA(T)/db/files/f1'.
   */
  public static String getOsmAliasFileWithTemplateClause(DatafileAttributes dfa)
  {
    StringBuffer fname;
    // Without a disk group the result is an empty string, so no file name is added.
    if ((dfa == null) || (dfa.m_diskGroup == null) || (dfa.m_diskGroup.length() == 0)) {
      fname = new StringBuffer();
    }
    else {
      fname = new StringBuffer("'+");
      String dgName = dfa.m_diskGroup;
      String template = dfa.m_template;
      String aliasPath = dfa.m_aliasPath;
      String aliasName = dfa.m_aliasName;

      fname.append(dgName);

      if ((template != null) && (!template.trim().equals("")))
        fname.append("(").append(template).append(")");

      if ((aliasPath != null) && (!aliasPath.trim().equals(""))) {
        // A leading +group part of the path is dropped because the disk group is already written;
        // a path such as +DATA with no slash becomes empty.
        if (aliasPath.startsWith("+")) {
          int index = aliasPath.indexOf("/");
          if (index > 0)
            aliasPath = aliasPath.substring(index);
          else
            aliasPath = "";
        }
        else if (!aliasPath.startsWith("/")) {
          // A path without a leading slash gets one as a separator after the disk group.
          fname.append("/");
        }
        fname.append(aliasPath);
      }

      if ((aliasName != null) && (!aliasName.trim().equals(""))) {
        // Adds a slash only when neither side already has one, so the separator is never doubled.
        if ((!fname.toString().endsWith("/")) && (!aliasName.startsWith("/"))) {
          fname.append("/");
        }
        fname.append(aliasName);
      }
      fname.append("'");
    }
    return fname.toString();
  }

  private String getSizeClause(Datafile dfiles) {
    DatafileAttributes dfa = (DatafileAttributes)dfiles.getCurrentAttributes();
    String sizeClause;
    // No SIZE clause when reusing a file with size 0, when the size is -1, or for OMF at exactly
    // 100 in unit 3; otherwise, for example, size 500 in unit 4 gives " SIZE 500G".
    if (((dfiles.isDatafileReuse()) && (dfa.m_size == 0L)) || (dfa.m_size == -1L) || ((dfa.m_isOMF) && (dfa.m_size == 100L) && (dfa.m_sizeUnit == 3)))
    {
      sizeClause = "";
    }
    else
    {
      sizeClause = " SIZE " + dfa.m_size + getUnit(dfa.m_sizeUnit);
    }

    return sizeClause;
  }

  /**
   * Codes 2 to 5 map to K, M, G and T; any other code adds no suffix, so the number is written
   * without a unit.
   */
  private String getUnit(short unit)
  {
    String unitStr = "";
    switch (unit) {
    case 2:
      unitStr = "K";
      break;
    case 3:
      unitStr = "M";
      break;
    case 4:
      unitStr = "G";
      break;
    case 5:
      unitStr = "T";
    }

    return unitStr;
  }

  private String getReuseClause(Datafile dfiles) {
    String reuseClause;
    if (dfiles.isDatafileReuse())
      reuseClause = " REUSE";
    else
      reuseClause = "";
    return reuseClause;
  }

  private String getAutoextendDefinitionClause(Datafile dfiles) {
    return getAutoextendDefinitionClause((DatafileAttributes)dfiles.getCurrentAttributes());
  }

  /**
   * Example: autoextend on, increment 10 in unit 3 and maxSize -2 give " AUTOEXTEND ON NEXT 10M
   * MAXSIZE UNLIMITED". An increment of -1 drops NEXT, and a maxSize of -1 that is not unlimited
   * drops MAXSIZE; with autoextend off the result is empty.
   */
  public String getAutoextendDefinitionClause(DatafileAttributes cur)
  {
    String extendClause = "";

    if (cur.m_bAutoExtend) {
      extendClause = extendClause + " AUTOEXTEND ON";
      if (cur.m_increment != -1)
        extendClause = extendClause + " NEXT " + cur.m_increment + getUnit(cur.m_incrementUnit);
      if ((cur.m_maxSizeUnlimited) || (cur.m_maxSize == -2)) {
        extendClause = extendClause + " MAXSIZE UNLIMITED";
      }
      else if (cur.m_maxSize != -1)
        extendClause = extendClause + " MAXSIZE " + cur.m_maxSize + getUnit(cur.m_maxSizeUnit);
    }
    return extendClause;
  }

  /**
   * Emits only what changed. Switching autoextend off gives AUTOEXTEND OFF; while it is on, NEXT
   * appears only when the increment differs in megabytes and is not -1, and MAXSIZE appears only
   * when the size in megabytes or the unlimited flag differs.
   */
  private String getAutoextendEditClause(DatafileAttributes cur, DatafileAttributes ori, boolean isAutoExtendModifiedFlag)
  {
    String extendClause = "";
    String returnClause = "";

    if ((isAutoExtendModifiedFlag) || (cur.m_bAutoExtend)) {
      if ((isAutoExtendModifiedFlag) && (!cur.m_bAutoExtend))
        returnClause = returnClause + " AUTOEXTEND OFF ";
      if (cur.m_bAutoExtend)
      {
        long curIncInMbytes = getMBytes(cur.m_increment, cur.m_incrementUnit);
        long origIncInMbytes = getMBytes(ori.m_increment, ori.m_incrementUnit);
        boolean isIncInMbytesEqual = curIncInMbytes == origIncInMbytes;

        if ((!isIncInMbytesEqual) && (cur.m_increment != -1)) {
          extendClause = extendClause + " NEXT " + cur.m_increment + getUnit(cur.m_incrementUnit);
        }
        long curMaxSizeInMbytes = getMBytes(cur.m_maxSize, cur.m_maxSizeUnit);
        long origMaxSizeInMbytes = getMBytes(ori.m_maxSize, ori.m_maxSizeUnit);
        boolean isMaxSizeInMbytesEqual = curMaxSizeInMbytes == origMaxSizeInMbytes;

        if ((!isMaxSizeInMbytesEqual) || (cur.m_maxSizeUnlimited != ori.m_maxSizeUnlimited))
        {

          if ((cur.m_maxSizeUnlimited) || (cur.m_maxSize == -2))
            extendClause = extendClause + " MAXSIZE UNLIMITED";
          else if (cur.m_maxSize != -1) {
            extendClause = extendClause + " MAXSIZE " + cur.m_maxSize + getUnit(cur.m_maxSizeUnit);
          }

        }

        // A length over 3 means NEXT or MAXSIZE was added; switching autoextend on with no value
        // changes still produces " AUTOEXTEND ON ".
        if ((extendClause.length() > 3) || (isAutoExtendModifiedFlag)) {
          returnClause = " AUTOEXTEND ON " + extendClause;
        }
      }
    }return returnClause;
  }

  /**
   * True when exactly one side is null or when the two autoextend flags differ; false when both
   * are null.
   */
  private boolean isAutoExtendModified(DatafileAttributes ori, DatafileAttributes cur)
  {
    boolean result = false;
    if ((ori == null) && (cur != null))
      return true;
    if ((ori != null) && (cur == null))
      return true;
    if ((ori == null) && (cur == null)) {
      return false;
    }
    if (cur.m_bAutoExtend != ori.m_bAutoExtend) {
      result = true;
    }
    return result;
  }

  /**
   * Empty results are skipped, so an unchanged file yields an empty Vector. The rename statement
   * comes first, so the following statements, which use the current name, address the renamed
   * file.
   */
  public Vector getEditSQLs(BaseAdminObject baseAO)
  {
    Datafile dfiles = (Datafile)baseAO;
    DatafileAttributes current = (DatafileAttributes)dfiles.getCurrentAttributes();
    DatafileAttributes original = (DatafileAttributes)dfiles.getOriginalAttributes();

    Vector v = new Vector();

    String temp = getRenameEditSQL(current, original);
    if ((temp != null) && (temp.length() > 0)) v.addElement(temp);

    temp = getOnlineEditSQL(current, original);
    if ((temp != null) && (temp.length() > 0)) v.addElement(temp);

    temp = getResizeEditSQL(current, original);
    if ((temp != null) && (temp.length() > 0)) v.addElement(temp);

    temp = getAutoExtendEditSQL(current, original, dfiles);
    if ((temp != null) && (temp.length() > 0)) v.addElement(temp);

    return v;
  }

  private String getRenameEditSQL(DatafileAttributes current, DatafileAttributes original)
  {
    String temp;
    // Both names must be non-null, because equals is called on the current name and both are
    // escaped.
    if (!current.name.equals(original.name))
      temp = "ALTER DATABASE RENAME FILE '" + escapeQuotes(original.name) + "' TO '" + escapeQuotes(current.name) + "'";
    else {
      temp = "";
    }
    return temp;
  }

  private String getOnlineEditSQL(DatafileAttributes current, DatafileAttributes original)
  {
    String temp = "";
    if (current.m_bOnline != original.m_bOnline) {
      temp = getEditDatafileHeader(current.m_bTemp, current.name);
      if (current.m_bOnline)
        temp = temp + " ONLINE";
      else
        temp = temp + " OFFLINE";
    }
    return temp;
  }

  private String getResizeEditSQL(DatafileAttributes current, DatafileAttributes original)
  {
    String temp = "";

    // Example: 1024 in unit 2 and 1 in unit 3 both come to 1 MB, so no RESIZE is produced.
    // Division truncates, so 1500 in unit 2 also counts as 1 MB.
    long curSize = getMBytes(current.m_size, current.m_sizeUnit);
    long originalSize = getMBytes(original.m_size, original.m_sizeUnit);
    boolean areSizesInMbytesEqual = curSize == originalSize;

    if (!areSizesInMbytesEqual) {
      temp = getEditDatafileHeader(current.m_bTemp, current.name);
      temp = temp + " RESIZE " + current.m_size + getUnit(current.m_sizeUnit);
    }
    return temp;
  }

  public String getAutoExtendEditSQL(DatafileAttributes current, DatafileAttributes original, Datafile dfiles)
  {
    String temp = "";
    String ret = "";

    boolean isAutoExtendModifiedFlag = isAutoExtendModified(original, current);

    if ((isAutoExtendModifiedFlag) || (current.m_bAutoExtend)) {
      ret = ret + " " + getAutoextendEditClause(current, original, isAutoExtendModifiedFlag);
    }
    // The threshold of 3 filters out a result made only of whitespace.
    if (ret.trim().length() > 3) {
      // Example result after trimming: ALTER DATABASE DATAFILE '/u01/a.dbf'  AUTOEXTEND OFF.
      temp = getEditDatafileHeader(current.m_bTemp, current.name);
      temp = temp + " " + ret;
    }

    return temp.trim();
  }

  protected String getEditDatafileHeader(boolean isTempFile, String fileName)
  {
    String stmtHeader = "ALTER DATABASE ";
    if (isTempFile) {
      stmtHeader = stmtHeader + "TEMPFILE '";
    }
    else {
      stmtHeader = stmtHeader + "DATAFILE '";
    }
    // replaceAll takes "'" as a regular expression that matches the plain quote character, so each
    // quote is doubled.
    fileName = fileName.replaceAll("'", "''");
    stmtHeader = stmtHeader + fileName + "'";

    return stmtHeader;
  }

  public Vector getDropSQLs(DBObject dbObject)
  {
    // Every call throws, so this class never produces drop statements.
    throw new RuntimeException("Cannot drop datafiles.");
  }

  /**
   * Converts a size to megabytes: unit 2 divides by 1024 and truncates, unit 3 is unchanged, unit
   * 4 multiplies by 1024 and unit 5 multiplies by 1048576. Example: 2 in unit 4 gives 2048, and
   * any other unit code returns the value unchanged.
   */
  private long getMBytes(long value, short unit)
  {
    long res = value;
    switch (unit) {
    case 2:
      res /= this.oneK;

      break;
    case 3:
      break;
    case 4:
      res *= this.oneK;

      break;
    case 5:
      res *= this.oneK * this.oneK;
    }

    return res;
  }
}
