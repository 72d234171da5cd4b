/*
 * Holds the settings of a transportable tablespace job as public fields, which the constructor
 * fills with defaults and callers then set directly. Datafile items are kept next to a single
 * string of their new names, which setDatafiles builds through getFileNamesArray and DBCloneUtil.
 * toString writes most fields, one per line, for debug output.
 */
package oracle.sysman.emo.util.data;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.db.util.data.TTSConstants;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.apache.log4j.Category;

/**
 * All the attributes required for a Transportable Tablespace job.
 */
public class TTSAttributes implements TTSConstants
{

  /**
   * jobName and the two schema-name Vectors get their values here, not in setDefault.
   */
  public String jobName = "";
  public boolean includeConstraints;
  public boolean fullCheck;
  public boolean copyDatafile;
  public boolean convertDatafile;
  public String fromPlatform;
  public String toPlatform;
  public Vector fromFileList;
  public Vector toFileList;
  public ArrayList datafileArrayList;
  public String fromPlatformCharSet;
  public String fromPlatformNCharSet;
  public String toPlatformCharSet;
  public String toPlatformNCharSet;
  public String parallelism;
  /**
   * Holds the combined new names of m_datafiles and stays in step with it only when set through
   * setDatafiles; it becomes null when no items are given.
   */
  public String datafiles;
  public String datafilesSize;
  public String tablespaces;
  public boolean generateLog;
  public String dumpfileName;
  public String dumpfileDir;
  public String logDirectory;
  public String dfDirsToCreate;
  public String dmpDirToCreate;
  public String expLogfile;
  public String impLogfile;
  public boolean remapSchema;
  public Vector sourceSchemaName = new Vector();
  public Vector destinationSchemaName = new Vector();
  public boolean dmpFileFormat10g;
  public boolean alterTablespaceRW;
  public boolean privilegedUser;

  /**
   * Shared by all instances; getDatafileNames and getFileNamesArray report problems through it.
   */
  protected static final Category m_logger = Category.getInstance( "em.jobs.dbclone" );

  public TTSAttributes()
  {
    // Every public field not set at its declaration gets its default here, so none of them starts
    // as null.
    setDefault();
  }

  /**
   * Stays null until setDatafiles is called, so getDatafiles returns null before that.
   */
  private DatafileItem[] m_datafiles = null;

  public void setDatafiles( DatafileItem[] items )
  {
    m_datafiles = items;
    // Replaces datafiles with the combined names, or with null when items is null or empty or the
    // combining fails.
    datafiles = getDatafileNames(items);
  }

  public DatafileItem[] getDatafiles()
  {
    return m_datafiles;
  }

  /**
   * Constructs a new string by combining the new names of all the
   * given database files.
   *
   * @return	The combined destination datafile names
   */
  String getDatafileNames(DatafileItem[] item)
  {
    // A null result covers both a null and an empty array; the empty case has already been logged.
    String[] fileNames = getFileNamesArray(item);
    if ( null == fileNames )
      return null;

    String returnString = DBCloneUtil.convertStringArrayToString( fileNames );
    if ( null == returnString )
    {
      // A null result from the combining step is logged as an error and passed on as null.
      m_logger.error("TTSAttributes.getFileNames():" +
                     " null database file names!");
      return null;
    }

    // The check avoids building the message when debug logging is off.
    if (m_logger.isDebugEnabled())
      m_logger.debug("TTSAttributes.getFileNames(): Dataile names: "
                + returnString);

    return returnString;
  }

  /**
   * Collects the new names of the given database files into an array.
   *
   * @return	Database file names, or null if none are given
   */
  public String[] getFileNamesArray(DatafileItem[] item)
  {
    // A null array gives null without logging, unlike an empty one.
    if ( null==item )
      return null;

    int fileNum =  item.length;
    if ( fileNum < 1 )
    {
      m_logger.error("TTSAttributes.getFileNamesArray(): " +
                     "Datafile attributes not set properly!");
      return null;
    }

    String[] fileNames = new String[fileNum];
    // Copies each item's newName in order, e.g. two items give a two-element array; a null element
    // throws NullPointerException.
    for (int i = 0; i < fileNum; i++)
      fileNames[i] = item[i].newName;

    return fileNames;
  }

  private void setDefault()
  {
    // copyDatafile, remapSchema, generateLog, dmpFileFormat10g and alterTablespaceRW default to
    // true; every other flag defaults to false.
    privilegedUser = false;
    includeConstraints = false;
    fullCheck = false;
    copyDatafile = true;
    convertDatafile = false;
    fromPlatform = "";
    toPlatform = "";
    // Each call creates new lists, so two instances never share them.
    fromFileList = new Vector();
    toFileList = new Vector();
    fromPlatformCharSet = "";
    fromPlatformNCharSet = "";
    toPlatformCharSet = "";
    toPlatformNCharSet = "";
    // parallelism is kept as a string and defaults to 1; every other string set here defaults to
    // empty.
    parallelism = "1";
    datafiles = "";
    datafilesSize = "";
    tablespaces = "";
    dumpfileName = "";
    dumpfileDir = "";
    logDirectory = "";
    dfDirsToCreate = "";
    dmpDirToCreate = "";
    expLogfile = "";
    impLogfile = "";
    remapSchema = true;
    generateLog = true;
    dmpFileFormat10g = true;
    alterTablespaceRW = true;
    datafileArrayList = new ArrayList();
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    // Writes each field as a newline, its name and its value; jobName, privilegedUser and the
    // datafile items are not included.
    sb.append( "\n includeConstraints: " + includeConstraints )
      .append( "\n fullCheck: " + fullCheck )
      .append( "\n copyDatafile: " + copyDatafile )
      .append( "\n convertDatafile: " + convertDatafile )
      .append( "\n fromPlatform: " + fromPlatform )
      .append( "\n toPlatform: " + toPlatform )
      .append( "\n fromFileList: " + fromFileList )
      .append( "\n toFileList: " + toFileList )
      .append( "\n fromPlatformNharSet: " + fromPlatformCharSet )
      .append( "\n fromPlatformNCharSet: " + fromPlatformNCharSet )
      .append( "\n toPlatformCharSet: " + toPlatformCharSet )
      .append( "\n toPlatformNCharSet: " + toPlatformNCharSet )
      .append( "\n parallelism: " + parallelism )
      .append( "\n tablespaces: " + tablespaces )
      .append( "\n parallelism: " + parallelism )
      .append( "\n datafiles: " + datafiles )
      .append( "\n datafilesSize: " + datafilesSize )
      .append( "\n dumpfileName: " + dumpfileName )
      .append( "\n dumpfileDir: " + dumpfileDir )
      .append( "\n logDirectory: " + logDirectory )
      .append( "\n dfDirsToCreate: " + dfDirsToCreate )
      .append( "\n dmpDirToCreate: " + dmpDirToCreate )
      .append( "\n expLogfile: " + expLogfile )
      .append( "\n impLogfile: " + impLogfile )
      .append( "\n generateLog: " + generateLog )
      .append( "\n remapSchema: " + remapSchema )
      .append( "\n dmpFileFormat10g: " + dmpFileFormat10g )
      .append( "\n alterTablespaceRW: " + alterTablespaceRW )
      .append( "\n sourceSchemaName: " + sourceSchemaName )
      .append( "\n destinationSchemaName: " + destinationSchemaName )
      .append( "\n datafileArrayList: " + datafileArrayList )
      ;
    return sb.toString();
  }

}
