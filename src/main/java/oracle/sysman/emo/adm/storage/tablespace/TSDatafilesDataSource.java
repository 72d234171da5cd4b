/*
 * Presents a tablespace's datafile records as a read-only table, one row per record of the owning
 * TSDatafiles. getDataAt fetches the row's record and formats one column: a file name and
 * directory split from the path or built from disk group and alias, sizes converted to megabytes
 * at two decimals, or an autoextend yes/no label. Labels come from resource bundles, and number
 * formatting uses the locale given to setLocale.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.rsc.stor.UnitsMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class TSDatafilesDataSource extends AbstractTwoDDataSource
{

  /**
   * Column positions accepted by getDataAt; any other index yields null.
   */
  public final static int NAME_INDEX       = 0;
  public final static int FILEPATH_INDEX   = 1;
  public final static int SIZE_INDEX       = 2;
  public final static int USED_INDEX       = 3;
  public final static int MAX_SIZE_INDEX   = 4;
  public final static int AUTOEXTEND_INDEX = 5;
  public final static int INCREMENT_INDEX  = 6;
  /**
   * Megabyte figure shown in the max-size column when a record's m_maxSize is -2.
   */
  private static final int MAX_FILE_SIZE  =  32767;

  // the TSDatafiles object associated with this UI data source
  private TSDatafiles       m_tsDatafiles;

  /**
   * Null until setLocale is called; formatNumber and the autoextend label both read it, so set it
   * before asking for those columns.
   */
  private Locale            m_locale = null;

  public TSDatafilesDataSource(TSDatafiles tsDatafiles)
  {
    m_tsDatafiles = tsDatafiles;
  }

  public int getColumnCount()
  {
    return -1;
  }

  public int getRowCount()
  {
    return m_tsDatafiles.getRowCount();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    OneTSDatafileAttributes attr = m_tsDatafiles.getDatafileAt(rowIndex);
    Tablespace bean = (Tablespace)(getDatafiles().getParentAdminObject());

    // Looked up with the parent tablespace's locale on every call, whatever the column, though
    // only the name column uses it.
    String osmGenerated = ResourceBundle.getBundle(TablespaceMsg.class.getName(), ((Tablespace)(m_tsDatafiles.getParentAdminObject())).getLocale()).getString("OSM_GENERATED");

    switch(columnIndex)
    {
      case NAME_INDEX:
      {
        ResourceBundle  dbRb = ResourceBundle.getBundle(UnitsMsg.class.getName(), ((Tablespace)(m_tsDatafiles.getParentAdminObject())).getLocale());
        String datafileName = attr.name;
        // For OSM storage the name column shows the alias, or the generated-file label when the
        // alias is null or empty; the path in attr.name is not used.
        if (attr.m_storageType.equals("OSM"))
        {
          if(attr.m_aliasName == null || attr.m_aliasName.equals("")){
            return osmGenerated;
          }else{
            return attr.m_aliasName;
          }
        }

        // Backslash is the default separator, and any forward slash in the name switches to it, so
        // "/u01/data/users01.dbf" gives "users01.dbf" and a name with no separator is returned
        // whole.
        String fileSeparator = "\\";

        if ((datafileName == null ) || datafileName.equals(""))
        {
          return "";
        }

        if (datafileName.length()>0 && datafileName.indexOf("/") != -1)
        {
           fileSeparator = "/";
        }

        int index = datafileName.lastIndexOf(fileSeparator);
        if ( index >=0 )
          return datafileName.substring(index+1);
        else
          return datafileName;
      }
      case FILEPATH_INDEX:
      {
        if (attr.m_storageType.equals("OSM"))
        {
          if(attr.m_aliasPath != null && !attr.m_aliasPath.equals("")){
            // An alias starting with "+" keeps only the part from its first slash, prefixed with
            // the record's disk group: alias "+X/ts/f1" with group DATA gives "+DATA/ts/f1"; with
            // no slash only "+DATA/" is left.
            if(attr.m_aliasPath.startsWith("+")){
              int idx = attr.m_aliasPath.indexOf("/");
              if (idx > 0){//tablespace/alias_name
                return "+"+attr.m_diskGroup+attr.m_aliasPath.substring(idx);
              }else{// alias name or ""
                return "+"+attr.m_diskGroup+"/";
              }
            }else{
              // Other aliases get a leading and a trailing slash when missing, so "ts/sub" becomes
              // "+DATA/ts/sub/".
              String path = (attr.m_aliasPath.startsWith("/"))?attr.m_aliasPath:("/"+attr.m_aliasPath);
              path = (attr.m_aliasPath.endsWith("/"))?path:(path+"/");
              return "+"+attr.m_diskGroup+path;
            }          
          }else{
            return "+"+attr.m_diskGroup+"/";
          }
        }else{
          if (attr.name == null)
            return "";
          String datafileName = attr.name;
          String fileSeparator = "\\";
          if (datafileName.length()>0 && datafileName.indexOf("/") != -1)
          {
             fileSeparator = "/";
          }
          // The directory keeps its trailing separator, e.g. C:\oradata\x.dbf gives C:\oradata\,
          // and a bare file name gives an empty string.
          int index = datafileName.lastIndexOf(fileSeparator);
          if ( index >=0 )
            return datafileName.substring(0, index+1);
          else
            return "";
        }
      }
      case SIZE_INDEX:
      {
        if (attr.m_size == -1)
        {
          return "";
        }
        double sizeMB = 0;
        // Unit codes 2 to 5 scale by powers of 1024 to megabytes: 2048 with code 2 gives 2.0,
        // rounded half-up and shown as "2.00" in an English locale; an unknown code shows zero.
        switch(attr.m_sizeUnit)
        {
          case 2:
            sizeMB = attr.m_size / 1024.0;
            break;

          case 3:
            sizeMB = attr.m_size;
            break;

          case 4:
            sizeMB = attr.m_size * 1024L;
            break;

          case 5:
            sizeMB = attr.m_size * 1024L * 1024L;
            break;
          default:
            sizeMB = 0;
        }
        BigDecimal bdSize = new BigDecimal(sizeMB);
        return formatNumber(bdSize.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
      }

      case USED_INDEX:
      {
        float usedMB = 0;
        // Used space is converted with the size's unit code, not a unit of its own, and in float
        // arithmetic.
        switch(attr.m_sizeUnit)
        {
          case 2:
            usedMB = attr.m_used / 1024f;
            break;

          case 3:
            usedMB = attr.m_used;
            break;

          case 4:
            usedMB = attr.m_used * 1024f;
            break;

          case 5:
            usedMB = attr.m_used * 1024f * 1024f;
            break;

          default:
            usedMB = 0;
        }
        BigDecimal bdUsed = new BigDecimal(usedMB);
        return formatNumber(bdUsed.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
      }

      case MAX_SIZE_INDEX:
      {
        if (attr.m_maxSize == -1)
        {
          return "";
        }
        // -2 shows the MAX_FILE_SIZE constant instead of a converted value, e.g. "32,767.00" in an
        // English locale; -1 leaves the cell blank.
        if (attr.m_maxSize == -2)
        {
          BigDecimal bdMaxSize = new BigDecimal(MAX_FILE_SIZE);
          return formatNumber(bdMaxSize.setScale(2, BigDecimal.ROUND_HALF_UP).intValue());
        }
        double maxSizeMB = 0;
        switch(attr.m_maxSizeUnit)
        {
          case 2:
            maxSizeMB = attr.m_maxSize / 1024.0;
            break;

          case 3:
            maxSizeMB = attr.m_maxSize;
            break;

          case 4:
            maxSizeMB = attr.m_maxSize * 1024;
            break;

          case 5:
            maxSizeMB = attr.m_maxSize * 1024 * 1024;
            break;

          default:
            maxSizeMB = 0;
        }
        BigDecimal bdMaxSize = new BigDecimal(maxSizeMB);
        return formatNumber(bdMaxSize.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
      }
      case AUTOEXTEND_INDEX:
      {        
        // Unlike the name column, this label uses this data source's own locale, not the
        // tablespace's.
        ResourceBundle dbRb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),
                getLocale());
        if (attr.m_bAutoExtend)
        {
          return dbRb.getString("YES");
        }
        return dbRb.getString("NO");
      }

      case INCREMENT_INDEX:
      {
        float incrementMB = 0;
        // The increment is taken as already in megabytes and is zero when autoextend is off; the
        // cell holds a BigDecimal of scale 2, not a formatted string.
        if (attr.m_bAutoExtend)
        {
          // set the display units as megabytes
          incrementMB = attr.m_increment;
        }
        BigDecimal bdIncrementMB = new BigDecimal(incrementMB);
        return bdIncrementMB.setScale(2, BigDecimal.ROUND_HALF_UP);
      }
      default:
        return null;
    }
  }

  /**
   * Does nothing, so values written through the table are discarded.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
  }

  public TSDatafiles getDatafiles()
  {
      return m_tsDatafiles;
  }

  public void setLocale(Locale l)
  {
    m_locale = l;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  protected final String formatNumber(double value)
  {
      return formatNumber(value,2,2);
  }
   /**
    * Uses the locale's grouping and decimal marks with the given fraction-digit bounds; the
    * one-argument form fixes both at two.
    */
   protected final String formatNumber(double value, int minDec, int maxDec)
   {
     NumberFormat fmt = DecimalFormat.getInstance(getLocale());
     fmt.setMaximumFractionDigits(maxDec);
     fmt.setMinimumFractionDigits(minDec);

     return fmt.format(value);
   }
}
