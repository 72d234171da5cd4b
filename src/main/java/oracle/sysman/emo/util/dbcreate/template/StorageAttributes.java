/*
 * Collects a template's storage section while a SAX parse streams through it: named child elements
 * are routed to registered sub-handlers, and each time a tablespace, datafile or redo log group
 * element closes, its finished handler is filed in a name-keyed map and swapped for a new one.
 * Once parsing is done, the size and location queries read those maps, or the cloned-file lists
 * when the template holds them. The handlers registered by initializeSubInfoHandlers have to be in
 * place before parsing, since endChild reads them back and calls getName on them.
 */
package oracle.sysman.emo.util.dbcreate.template;

import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.emo.config.info.NestedInformationHandler;

public class StorageAttributes extends NestedInformationHandler
{
  /**
   * Element names, each also the key under which its sub-handler is registered and looked up.
   */
  public static final String CONTROLFILE_ATTRIBUTES     = "ControlfileAttributes";
  public static final String TABLESPACE_ATTRIBUTES      = "TablespaceAttributes";
  public static final String DATAFILE_ATTRIBUTES        = "DatafileAttributes";
  public static final String REDOLOGGROUP_ATTRIBUTES    = "RedoLogGroupAttributes";
  public static final String CLONE_DATAFILES            = "DataFiles";
  public static final String CLONE_TEMPFILES            = "TempFiles";

  /**
   * Finished tablespace handlers keyed by their id; a later element with the same id replaces the
   * earlier one, and the other two maps follow the same rule.
   */
  HashMap<String, Tablespace> m_tablespaces = new HashMap<String, Tablespace>();
  HashMap<String, Datafile> m_datafiles = new HashMap<String, Datafile>();
  HashMap<String, RedoLogGroup> m_redologs = new HashMap<String, RedoLogGroup>();


  /**
   * Registers one fresh handler per element name; the clone lists and pluggable databases stay
   * single instances, while the three repeating kinds are replaced in endChild after each element.
   */
  @Override
  public void initializeSubInfoHandlers()
  {
    setSubInfoHandler(CONTROLFILE_ATTRIBUTES, new ControlfileAttributes());
    setSubInfoHandler(TABLESPACE_ATTRIBUTES,  new Tablespace());
    setSubInfoHandler(REDOLOGGROUP_ATTRIBUTES,  new RedoLogGroup());
    setSubInfoHandler(DATAFILE_ATTRIBUTES,  new Datafile());
    setSubInfoHandler(CLONE_DATAFILES,  new CloneDatafiles());
    setSubInfoHandler(CLONE_TEMPFILES,  new CloneTempfiles());
    setSubInfoHandler(TemplateConstants.PLUGGABLE_DATABASES, new PluggableDatabases());
  }

  public ControlfileAttributes getControlfileAttributes()
  {
    return (ControlfileAttributes) getSubInfoHandler(CONTROLFILE_ATTRIBUTES);
  }

  public CloneDatafiles getCloneDatafiles()
  {
    return (CloneDatafiles) getSubInfoHandler(CLONE_DATAFILES);
  }

  public CloneTempfiles getCloneTempfiles()
  {
    return (CloneTempfiles) getSubInfoHandler(CLONE_TEMPFILES);
  }

  @Override
  public void endChild(String uri, String localName, String name, String chData)
  {
    super.endChild(uri, localName, name, chData);

    // Matching ignores case, so an element name that differs from the constant only in case is
    // harvested as well.
    if (TABLESPACE_ATTRIBUTES.equalsIgnoreCase(localName))
    {
      Tablespace tablespace = (Tablespace) getSubInfoHandler(TABLESPACE_ATTRIBUTES);

      m_tablespaces.put(tablespace.getName(), tablespace);

      // Since we are using a SAX parser, we have to reset this object to collect the next item (otherwise the object
      // will contain the data for the last item in the array)
      setSubInfoHandler(TABLESPACE_ATTRIBUTES, new Tablespace());
    }
    else if (DATAFILE_ATTRIBUTES.equalsIgnoreCase(localName))
    {
      Datafile dataFile = (Datafile) getSubInfoHandler(DATAFILE_ATTRIBUTES);

      m_datafiles.put(dataFile.getName(), dataFile);

      setSubInfoHandler(DATAFILE_ATTRIBUTES, new Datafile());
    }
    else if (REDOLOGGROUP_ATTRIBUTES.equalsIgnoreCase(localName))
    {
      RedoLogGroup redoLog = (RedoLogGroup) getSubInfoHandler(REDOLOGGROUP_ATTRIBUTES);

      m_redologs.put(redoLog.getName(), redoLog);

      setSubInfoHandler(REDOLOGGROUP_ATTRIBUTES, new RedoLogGroup());
    }
  }

  /**
   * Sums sizes from whichever source the template holds: the cloned datafile list when it is
   * present and non-empty, otherwise every harvested datafile, and returns 0 when neither has
   * entries. Cloned file sizes are added as they stand, so files of 500 and 200 give 700.
   */
  public long getTotalDatafilesSizeInMB()
  {
    String key = null;
    Datafile dataFile = null;
    Iterator iter = null;
    long totalSize = 0;

    //PLEASE NOTE: template that is cloned from another database will not have DatafileAttributes.
    //             It will have <Datafiles ><Datafile ...><Datafiles/> sections.  Thus we need to
    //             check if got info from cloned <Datafile>'s section or not.
    if ((getCloneDatafiles() != null) && (getCloneDatafiles().getFiles().size() > 0))
    {
      for (int i = 0 ; i < getCloneDatafiles().getFiles().size() ; i++)
      {
        Clonefile file = (Clonefile) getCloneDatafiles().getFiles().get(i);
        totalSize += file.size;
      }
    }
    else
    {
      //Normal created template which will have <DatafileAttributes ...>
      for(iter = m_datafiles.keySet().iterator(); iter.hasNext();)
      {
        key = (String)iter.next();
        dataFile = m_datafiles.get(key);
        totalSize += dataFile.getSizeInMB();
      }
    }

    return totalSize;
  }

  /**
   * Maps each datafile's directory, the name cut before its last separator, to its size as a
   * decimal string, so files sharing a directory leave only the last one written. For example
   * /u01/oradata/system01.dbf with size 700 yields /u01/oradata mapped to "700".
   */
  public HashMap<String, String> getDatafileLocSizeMap()
  {
    Clonefile clonedFile = null;
    HashMap<String, String> map = new HashMap<String, String>();
    String fileSeparator = null;

    String key = null;
    Datafile dataFile = null;
    Iterator iter = null;

    //PLEASE NOTE: template that is cloned from another database will not have DatafileAttributes.
    //             It will have <Datafiles ><Datafile ...><Datafiles/> sections.  Thus we need to
    //             check if got info from cloned <Datafile>'s section or not.
    if ((getCloneDatafiles() != null) && (getCloneDatafiles().getFiles().size() > 0))
    {
      // The separator is chosen once from the first cloned file: a forward slash anywhere in its
      // name selects /, otherwise a backslash is assumed for every file.
      clonedFile = (Clonefile) getCloneDatafiles().getFiles().get(0);
      if (clonedFile.name.indexOf("/") != -1)
      {
        fileSeparator = "/";
      }
      else
      {
        fileSeparator = "\\";
      }
    }
    else
    {
      // With no cloned files, the first entry in HashMap iteration order decides the separator and
      // the break stops after it; with no datafiles at all the separator stays null and the loops
      // below add nothing.
      for(iter = m_datafiles.keySet().iterator(); iter.hasNext();)
      {
        key = (String)iter.next();
        dataFile = m_datafiles.get(key);

        if (dataFile.getName().indexOf("/") != -1)
        {
          fileSeparator = "/";
        }
        else
        {
          fileSeparator = "\\";
        }

        break;
      }
    }

    if ((getCloneDatafiles() != null) && (getCloneDatafiles().getFiles().size() > 0))
    {
      for (int i = 0 ; i < getCloneDatafiles().getFiles().size() ; i++)
      {
        clonedFile = (Clonefile) getCloneDatafiles().getFiles().get(i);
        map.put(clonedFile.name.substring(0, clonedFile.name.lastIndexOf(fileSeparator)), Long.toString(clonedFile.size));
      }
    }
    else
    {
      for(iter = m_datafiles.keySet().iterator(); iter.hasNext();)
      {
        key = (String)iter.next();
        dataFile = m_datafiles.get(key);

        map.put(dataFile.getName().substring(0, dataFile.getName().lastIndexOf(fileSeparator)),
                Long.toString(dataFile.getSizeInMB()));
      }
    }

    return map;
  }

  public PluggableDatabases getPluggableDatabases()
  {
    return (PluggableDatabases) getSubInfoHandler(TemplateConstants.PLUGGABLE_DATABASES);
  }

  public int getNumOfDataFiles()
  {
    return m_datafiles.size();
  }
}
