package oracle.sysman.assistants.util.attributes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The initialization parameters of a database to be created (as its template has them, changed
 * by the user), its archive log mode, and the character sets it may use.
 */
public class InitParamAttributes
{
  /** Database character sets offered for a new database. */
  private static final String[] CHARACTER_SETS =
  {
    "AL32UTF8", "UTF8", "US7ASCII", "WE8ISO8859P1", "WE8ISO8859P15", "WE8MSWIN1252", "EE8ISO8859P2",
    "EE8MSWIN1250", "CL8ISO8859P5", "CL8MSWIN1251", "EL8ISO8859P7", "EL8MSWIN1253", "IW8ISO8859P8",
    "IW8MSWIN1255", "AR8ISO8859P6", "AR8MSWIN1256", "TR8MSWIN1254", "WE8ISO8859P9", "BLT8MSWIN1257",
    "VN8MSWIN1258", "TH8TISASCII", "JA16EUC", "JA16SJIS", "JA16EUCTILDE", "JA16SJISTILDE", "KO16MSWIN949",
    "KO16KSC5601", "ZHS16GBK", "ZHS32GB18030", "ZHT16BIG5", "ZHT16MSWIN950", "ZHT16HKSCS", "ZHT32EUC"
  };

  /** National character sets. */
  private static final String[] NATIONAL_CHARACTER_SETS = { "AL16UTF16", "UTF8" };

  private final Map<String, DBParameter> m_params = new LinkedHashMap<String, DBParameter>();
  private boolean m_archiveMode;

  public InitParamAttributes()
  {
  }

  private static String key(String name)
  {
    return name == null ? null : name.trim().toLowerCase(Locale.US);
  }

  /**
   * The parameter of that name (any case), or null.
   */
  public DBParameter getDBParameter(String name)
  {
    return m_params.get(key(name));
  }

  public void addDBParameter(DBParameter param)
  {
    if (param != null && param.getName() != null)
    {
      m_params.put(key(param.getName()), param);
    }
  }

  public List<DBParameter> getDBParameters()
  {
    return new ArrayList<DBParameter>(m_params.values());
  }

  public boolean isArchiveMode()
  {
    return m_archiveMode;
  }

  public void setArchiveMode(boolean archiveMode)
  {
    m_archiveMode = archiveMode;
  }

  public String[] getCharacterSetList()
  {
    return CHARACTER_SETS.clone();
  }

  public String[] getNationalCharacterSetList()
  {
    return NATIONAL_CHARACTER_SETS.clone();
  }

  /**
   * The database character set proposed by default (the template's when it names one).
   */
  public String getDefaultCharset()
  {
    DBParameter p = getDBParameter("characterSet");
    return p != null && p.getStringValue() != null ? p.getStringValue() : "AL32UTF8";
  }

  public String getDefaultNationalCharset()
  {
    DBParameter p = getDBParameter("nationalCharacterSet");
    return p != null && p.getStringValue() != null ? p.getStringValue() : "AL16UTF16";
  }
}
