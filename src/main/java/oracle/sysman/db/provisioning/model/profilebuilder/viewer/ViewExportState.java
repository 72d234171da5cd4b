/*
 * Loads an export component by URN and reshapes its details for a viewer page: a two-level tree of
 * tablespaces and their data files, a list of schemas, the dump directory and the dump file names.
 * setDataCompUrn does all the work under a provisioning context for the current user and clears
 * that context at the end. Failures are logged and leave the fields not yet reached unset. The
 * getters return the stored results, with dump names joined by newlines and a row count capped at
 * 5. TablespaceDataFile serves both tree levels, and Schema is a table row.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.viewer;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.impl.ExportComponentDataDetailsImpl;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ViewExportState
{
  private ExportComponentDataDetailsImpl dataComp = null;
  private List<TablespaceDataFile> dataFiles = null;
  private List<Schema> schemas = null;
  private TreeModel treeModel = null;
  private String dumpLoc = null;
  private List<String> dumpFiles = null;

  private final Logger logger =  Logger.getLogger(ViewExportState.class);

  public void setDataCompUrn(URN urn)
  {
    if (urn == null)
    {
      throw new IllegalArgumentException("URN can not be empty.");
    }

    EMExecutionContext ec = EMExecutionContext.getExecutionContext();
    String user = ec.getEMUser();

    try
    {
      Connection conn = ec.getConnection();
      DbProfileSwlibUtil.setProvisioningContext(conn, user);

      dataComp = (ExportComponentDataDetailsImpl) ExportDataFactory.instance().getExportComponentDataDetails(urn);
      List<Map<String,String>> tablespaces = dataComp.getTableSpaceList();
      // getDataFileList is indexed in step with getTableSpaceList: files.get(i) holds the data
      // files of tablespace i.
      List<List<Map<String,String>>> files = dataComp.getDataFileList();
      dataFiles = new ArrayList<TablespaceDataFile>(tablespaces.size());

      for (int i = 0; i < tablespaces.size(); i++)
      {
        Map<String,String> tablespace = tablespaces.get(i);

        String tablespaceSize = tablespace.get("TABLESPACE_SIZE");
        // Tablespace size is parsed as stored, with no unit conversion, while each file size below
        // is divided down from bytes, e.g. 2147483648 becomes 2.0.
        TablespaceDataFile tablespaceDataFile  = new TablespaceDataFile(tablespace.get("TABLESPACE_NAME"), null, Float.parseFloat(tablespaceSize));

        for (Map<String,String> file : files.get(i))
        {
          float size =  Float.parseFloat(file.get("DATA_FILE_SIZE"));
          // bytes to GB
          size = (size / (1024f * 1024f * 1024f));
          TablespaceDataFile dataFile = new TablespaceDataFile(null, file.get("DATA_FILE_NAME"),size);
          tablespaceDataFile.addDataFile(dataFile);
        }

        dataFiles.add(tablespaceDataFile);
      }

      // The tree reads each node's children through the dataFiles property, so tablespace rows are
      // parents and file rows, whose list is null, are leaves.
      treeModel = new ChildPropertyTreeModel(dataFiles, "dataFiles");

      List<Map<String,String>> schemaList = dataComp.getSchemaDetails();

      // schemas stays null when the component has no schema details; a size or object count that
      // is not a number throws and lands in the catch.
      if (schemaList != null && !schemaList.isEmpty())
      {
        schemas = new ArrayList<Schema>(schemaList.size());
        for (Map<String,String> schemaDetail : schemaList)
        {
          String name = schemaDetail.get("SCHEMA_NAME");
          String size = schemaDetail.get("SCHEMA_SIZE");
          String defaultTablespace = schemaDetail.get("SCHEMA_DEFAULT_TABLESPACE");
          String objects = schemaDetail.get("TOTAL_OBJECTS_EXPORTED_FROM_SCHEMA");

          Schema schema = new Schema(name, Double.parseDouble(size), defaultTablespace, Integer.parseInt(objects));
          schemas.add(schema);
        }
      }

      List<Map<String,String>> dumpFileList = dataComp.getDumpFileDetails();
      // The dump directory is the parent of the first entry's location after backslashes become
      // slashes, e.g. "D:\dump\e1.dmp" gives "D:/dump"; an empty dump list makes get(0) throw.
      String dumpPath = dumpFileList.get(0).get("DUMP_FILE_LOCATION");
      File file = new File(dumpPath.replace("\\","/"));
      dumpLoc = file.getParent();

      dumpFiles = new ArrayList<String>(dumpFileList.size());
      for (Map<String,String> dumpFile : dumpFileList)
      {
        dumpFiles.add(dumpFile.get("DUMP_FILE_NAME"));
      }
    }
    catch (Exception e)
    {
      logger.severe("Unable to read Export component. " + e.getMessage(), e);
    }
    finally
    {
      ProvisioningRequest.clearContext();
    }
  }

  public ExportComponentDataDetailsImpl getDataComp()
  {
    return dataComp;
  }

  public TreeModel getTreeModel()
  {
    return treeModel;
  }

  public List<Schema> getSchemas()
  {
    return schemas;
  }

  public String getDumpLoc()
  {
    return dumpLoc;
  }

  public String getDumpFiles()
  {
    return DbProvCommonUtil.implodeList(dumpFiles, "\n");
  }

  public int getDumpFilesRows()
  {
    // Caps the display row count at 5, e.g. 2 files give 2 rows and 9 give 5.
    return (dumpFiles.size() < 5) ? dumpFiles.size() : 5;
  }

  /**
   * One class serves both tree levels: tablespace nodes set name and size and gather children,
   * while file nodes set file and size and have no children.
   */
  public class TablespaceDataFile
  {
    private String name = null;
    private String file = null;
    private float size = 0;
    private List<TablespaceDataFile> dataFiles = null;

    public TablespaceDataFile(String name, String file, float size)
    {
      this.name = name;
      this.file = file;
      this.size = size;
    }

    public String getName()
    {
      return name;
    }

    public String getFile()
    {
      return file;
    }

    public float getSize()
    {
      return size;
    }

    public List<TablespaceDataFile> getDataFiles()
    {
      return dataFiles;
    }

    public void addDataFile(TablespaceDataFile dataFile)
    {
      // The child list is created on the first add, so getDataFiles returns null for nodes with no
      // files.
      if (dataFiles == null)
      {
        dataFiles = new ArrayList<TablespaceDataFile>();
      }

      dataFiles.add(dataFile);
    }
  }

  public class Schema
  {
    private String name = null;
    private double size = 0;
    private String defaultTablespace = null;
    private int objects = 0;

    public Schema(String name, double size, String defaultTablespace, int objects)
    {
      this.name = name;
      this.size = size;
      this.defaultTablespace = defaultTablespace;
      this.objects = objects;
    }

    public String getName()
    {
      return name;
    }

    public double getSize()
    {
      return size;
    }

    public String getDefaultTablespace()
    {
      return defaultTablespace;
    }

    public int getObjects()
    {
      return objects;
    }
  }


}
