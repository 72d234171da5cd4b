/*
 * Holds the file-location settings for creating a database from a source. These cover the storage
 * location and file format, the flash recovery area, archive log mode and destinations, and
 * related names, mostly exposed through plain getters and setters. Three members carry logic.
 * parseLogArchiveDest splits a log_archive_dest value into its location and trailing options and
 * stores them on an ArchiveLogAttr. getFlashRecAreaSizeAsString derives a default size from the
 * source files size. The static addParameterValue overloads append an init parameter to an
 * attribute list and can add a matching RMAN "SQL alter system ... scope=spfile" line to a command
 * vector.
 */
package oracle.sysman.emo.config.dbconfig;

import java.util.Vector;

import oracle.sysman.db.util.testdb.ArchiveLogAttr;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributes;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.util.DBJobObject;

import org.apache.log4j.Category;

/**
 * A JavaBean holds attributes of file locations.
 * 
 */

@SuppressWarnings("unchecked")
public class DBFileLocationsBean  implements Cloneable
{
  private static final Category m_logger = Category.getInstance(DBFileLocationsBean.class);
  /**
   * Allowed values of databaseFileFormat; new beans start with SAME_AS_SOURCE.
   */
  public static final int SAME_AS_SOURCE = 0;
  public static final int OMF = 1;

  private String sourceDBFilesSize = null;
  private String databaseStorageLoc = null;
  private int databaseFileFormat = SAME_AS_SOURCE;
  private boolean flashRecovery = false;
  private String flashRecStorageLoc = null;
  /**
   * Zero means no size was set, and getFlashRecAreaSizeAsString then derives a default instead.
   */
  private int flashRecAreaSize = 0;

  private boolean archiveLogMode = true;
  private String archiveLogFileFormat = null;
  private String testDbInstName = null;

  /**
   * Both lists start empty rather than null. Their setters replace the reference instead of
   * copying the contents.
   */
  private Vector srcArchiveLogDestList = new Vector();
  private Vector destArchiveLogDestList = new Vector();

  private ArchiveLogAttr defaultArchiveLogDest = null;
  private String                     diagAudFileBaseLoc = null;

  public static final String ARCHIVE_LOG_TYPE_LOCAL = "LOCAL";
  public static final String ARCHIVE_LOG_NAME_PREFIX = "log_archive_dest_";
  /**
   * Only the all-upper and all-lower prefixes are recognized. A value such as "Location=/x"
   * matches neither, so parseLogArchiveDest stores an empty destination and empty options.
   */
  public static final String ARCHIVE_LOG_PREFIX = "LOCATION=";
  public static final String ARCHIVE_LOG_PREFIX_LOWER_CASE = "location=";
  public static final String ARCHIVE_LOG_QUOTE = "\"";

  public DBFileLocationsBean()
  {

  }

      public String getSourceDBFilesSize()
      {
        return sourceDBFilesSize;
      }

      public void setSourceDBFilesSize(String sourceDBFilesSize)
      {
        this.sourceDBFilesSize = sourceDBFilesSize;
      }

      public int getDatabaseFileFormat()
      {
        return databaseFileFormat;
      }

      public void setDatabaseFileFormat(int databaseFileFormat)
      {
        this.databaseFileFormat = databaseFileFormat;
      }

      public String getDatabaseStorageLoc()
      {
        return this.databaseStorageLoc;
      }

      public void setDatabaseStorageLoc(String databaseStorageLoc)
      {
        this.databaseStorageLoc = databaseStorageLoc;
      }

      public boolean isFlashRecovery()
      {
        return flashRecovery;
      }

      public void setFlashRecovery(boolean flashRecovery)
      {
        this.flashRecovery = flashRecovery;
      }

      public String getFlashRecStorageLoc()
      {
        return flashRecStorageLoc;
      }

      public void setFlashRecStorageLoc(String flashRecStorageLoc)
      {
        this.flashRecStorageLoc = flashRecStorageLoc;
      }

      public int getFlashRecAreaSize()
      {
        return flashRecAreaSize;
      }

      public void setFlashRecAreaSize(int flashRecAreaSize)
      {
        this.flashRecAreaSize = flashRecAreaSize;
      }

      public Vector getDestArchiveLogDestList()
      {
        return destArchiveLogDestList;
      }

      public void setDestArchiveLogDestList(Vector archiveLogDestList)
      {
        destArchiveLogDestList = archiveLogDestList;
      }

      public boolean isArchiveLogMode()
      {
        return archiveLogMode;
      }

      public void setArchiveLogMode(boolean archiveLogMode)
      {
        this.archiveLogMode = archiveLogMode;
      }

      public String getArchiveLogFileFormat()
      {
        return archiveLogFileFormat;
      }

      public Vector getSrcArchiveLogDestList()
      {
        return srcArchiveLogDestList;
      }

      public void setSrcArchiveLogDestList(Vector archiveLogDestList)
      {
        srcArchiveLogDestList = archiveLogDestList;
      }

      public void setArchiveLogFileFormat(String archiveLogFileFormat)
      {
        this.archiveLogFileFormat = archiveLogFileFormat;
      }

      public String getDiagAudFileBaseLoc()
      {
        return diagAudFileBaseLoc;

      }

      public void setDiagAudFileBaseLoc(String diagAudFileBaseLoc)
      {
        this.diagAudFileBaseLoc = diagAudFileBaseLoc;
      }

      public String getTestDbInstName()
      {
        return testDbInstName;
      }

      public void setTestDbInstName(String testDbInstName)
      {
        this.testDbInstName = testDbInstName;

      }
       /**
        * Fills attr with the location, a quoted flag and the options, then returns the same
        * object. For example, LOCATION=/u01/arch,MANDATORY gives "/u01/arch" with options
        * ",MANDATORY". LOCATION="/a b" REOPEN gives "/a b", quoted, with options " REOPEN". The
        * options keep their leading comma or space. A value without either prefix overwrites attr
        * with empty strings and an unquoted flag.
        */
       public ArchiveLogAttr parseLogArchiveDest(OneInitParameterAttribute param, ArchiveLogAttr attr)
      {
        int index1, index2;
        // A null value returns attr untouched, before any field is overwritten.
        String value = param.value;
        if (value == null)
        {
          return attr;
        }

        debug("DBFileLocationsBean: parseLogArchiveDest: value: " + value);

        String destValue = "", options = "";
        boolean isquoted = false;

        if ((value.startsWith(ARCHIVE_LOG_PREFIX)) ||
            (value.startsWith(ARCHIVE_LOG_PREFIX_LOWER_CASE)))
        {
          // Both prefixes are nine characters long, so one length strips either form.
          index1 = ARCHIVE_LOG_PREFIX.length();
          if (index1 < 0)
          {
            return attr;
          }

          value = value.substring(index1);
          // Only a quote at position zero marks the value as quoted. A quote further in is kept as
          // part of an unquoted location.
          index1 = value.indexOf(ARCHIVE_LOG_QUOTE);

          if (index1 == 0)
          {
            isquoted = true;
            index2 = value.indexOf(ARCHIVE_LOG_QUOTE, index1 + 1);
            // A missing closing quote is logged and attr is returned untouched.
            if (index2 <= index1)
            {
              debug("DBFileLocationsBean: parseLogArchiveDest: malformed archive log value: " + param.value);
              return attr;
            }

            // Strip the double quotes
            destValue = value.substring(index1 + 1, index2);
            options = value.substring(index2 + 1);
          }
          else
          {
            // Get the file location - 
            // find the first comma and the first space
            index1 = value.indexOf(',');
            index2 = value.indexOf(' ');

            if (index1<0 && index2<0) // comma or space not found
            {
              destValue = value;
              options = "";
            }
            else
            {
              // replace index1 or index2 value with the non-negative value
              if (index1>=0 && index2>=0)
              {
                index1 = (index1 < index2) ? index1 : index2;
              }
              else
              {
                index1 = (index1 > index2) ? index1 : index2;
              }

              // For "/u01/arch VALID,X" the comma is at 14 and the space at 9, so the location is
              // cut at 9 and the options start with " VALID".
              destValue = value.substring(0, index1);
              options = value.substring(index1);
            }

          }

        } // value starts with LOCATION

        debug("DBFileLocationsBean: parseLogArchiveDest: destValue: " + destValue +
                      " options: " + options);

        attr.setLogDestValue(destValue);
        attr.setLogDestValueIsquoted(isquoted);
        attr.setLogDestOptions(options);

        return attr;

      }

      /**
       * Checks the level first, although callers have already built the message string by then.
       */
      private void debug(String error)
      {
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug(error);
        }
      }

      /**
       * With no size set, a sourceDBFilesSize of "500" yields "1000". In that case
       * sourceDBFilesSize must be an integer string, otherwise Integer.parseInt throws
       * NumberFormatException.
       */
      public String getFlashRecAreaSizeAsString()
      {
           if (getFlashRecAreaSize() == 0)
           {
             // default to twice the source database files size
             return Integer.toString(Integer.parseInt(getSourceDBFilesSize()) * 2);
           }
           else
           {
             return Integer.toString(getFlashRecAreaSize());
           }
      }
      
      private boolean changesCommitted = false;

      public boolean getChangesCommitted()
      {
        return changesCommitted;
      }

      public void setChangesCommitted(boolean changesCommitted)
      {
        this.changesCommitted = changesCommitted;
      }

      private boolean m_archiveLogAdd = true;

    public boolean getArchiveLogAdd()
      {
        return m_archiveLogAdd;
      }

      public void setArchiveLogAdd(boolean archiveLogAdd)
      {
        m_archiveLogAdd = archiveLogAdd;
      }
      
      private String m_fileSeparator = "/";

    public void setFileSeparator(String fileSeparator)
      {
        m_fileSeparator = fileSeparator;
      }

      private DBJobObject m_dbJobObject = null;

      public void setDBJobObject(DBJobObject dbJobObject)
      {
        m_dbJobObject = dbJobObject;
      }


      /**
       * The overloads chain with defaults: quoted is true, first is false and toSpfile is true.
       */
      public static void addParameterValue(InitParametersAttributes parametersAttributes,Vector rmanVector, String name, String value)
         
      {
        addParameterValue(parametersAttributes,
                          rmanVector,
                          name,
                          value,
                          true);  // it is quoted.
      }

      public static void addParameterValue(InitParametersAttributes parametersAttributes,Vector rmanVector, String name, String value, boolean quoted)
      {
        addParameterValue(parametersAttributes,
                          rmanVector,
                          name,
                          value,
                          quoted,
                          false);  // it is not first parameter.
      }

      public static void addParameterValue(InitParametersAttributes parametersAttributes,Vector rmanVector, String name, String value, boolean quoted, boolean first)
      {
         addParameterValue(parametersAttributes,
                          rmanVector,
                          name,
                          value,
                          quoted,
                          first,
                          true); // to spfile
      }



      /**
       * For name "db_name", value "orcl" and quote true, the init value becomes 'orcl'. The RMAN
       * line becomes SQL "alter system set db_name = ''orcl'' scope=spfile"; followed by a
       * newline, with the single quotes doubled inside RMAN's double-quoted SQL text. When first
       * is true, both entries go to the front instead of the end.
       */
      public static void addParameterValue(InitParametersAttributes parametersAttributes, Vector rmanVector, String name, String value, boolean quote, boolean first, boolean toSpfile)
      {
        // A null attribute holder skips only the init-parameter list; the RMAN line can still be
        // added.
        if(parametersAttributes != null)
        {
            OneInitParameterAttribute para  = new OneInitParameterAttribute();
            para.name = name;

            if(quote)
            {
              para.value = "'"+value+"'";
            }
            else
            {
              para.value = value;
            }
            if(first)
            {
              parametersAttributes.allParameterList.add(0,para);
            }
            else
            {
              parametersAttributes.allParameterList.add(para);
            }

        }

        // With no RMAN vector, or with toSpfile false, only the init-parameter list is updated.
        if (rmanVector == null)
        {
          return;
        }

        //check if parameter should be written to spfile
        if (!toSpfile)
        {
          return;
        }

        StringBuffer line  = new StringBuffer();
        line.append("SQL \"alter system set "+name+" = ");

         if(quote)
         {
            line.append("''"+value+"''");
         }
         else
         {
            line.append(value);
         }
        line.append(" scope=spfile\";\n");
        if(first)
        {
          rmanVector.add(0,line.toString());
        }
        else
        {
          rmanVector.add(line.toString());
        }
      }
}
