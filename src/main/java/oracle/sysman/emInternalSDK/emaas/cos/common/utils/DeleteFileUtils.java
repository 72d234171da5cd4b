package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DeleteFileUtils
{
  /**
   * Fields are set only in the constructor.
   */
  private String folderName;
  private String fileNamePrefix;
  private String fileNameExt;


  private static final Logger LOG = LogManager.getLogger(DeleteFileUtils.class);

  public static final String MIME_FILE_NAME_PREFIX = "MIME";
  public static final String MIME_FILE_NAME_EXT = ".tmp";

  /*
   * Supply the name of the folder where the files exist to be deleted,
   * and the prefix and ext of file name of the files to be deleted. If prefix or ext is null/empty/blank, then any
   * file matching  whichever is provided will be deleted
   */
  public DeleteFileUtils(String folderName, String fileNamePrefix, String fileNameExt)
  {
    this.folderName = folderName;
    this.fileNamePrefix = fileNamePrefix;
    this.fileNameExt = fileNameExt;
  }

  /**
   * Folder errors are logged and rethrown; single-file delete failures are logged and skipped.
   */
  public void deletePatternMatchingFiles() throws Exception
  {
    try {
      validateFolder();
    }
    catch(Exception e)
    {
      LOG.warn("Error - Folder name set incorrectly. File delete operation aborted.", e);
      throw e;
    }

    FilenameFilter textFilter = getFileNameFilter();

    File folderNameFile = new File(folderName);
    // list returns null on I/O error, which is treated as a folder error.
    String[] filesArray = (textFilter == null) ?
      folderNameFile.list() :folderNameFile.list(textFilter);
    if (filesArray == null) {
      LOG.warn("Folder {} could not be listed. File delete operation aborted.", folderName);
      throw new Exception("Folder " + folderName + " could not be listed.");
    }


    if (filesArray.length > 0) {
      LOG.info("To delete {} files with prefix {} and ext {} from folder {}", filesArray.length, fileNamePrefix, fileNameExt, folderName);
      for (int i = 0; i < filesArray.length; i++) {
        try {
          // delete returns false rather than throwing on failure, and that result is not checked.
          new File(folderName + "/" + filesArray[i]).delete();
        }
        catch(Exception e)
        {
          LOG.info("File {}  from folder {} could not be deleted." + e.getMessage(), filesArray[i], folderName);
        }
      }
    }
    else
    {
      LOG.info("No files to delete  - pattern files with prefix {} and ext {} from folder {}", fileNamePrefix,fileNameExt, folderName);
    }
  }

  private void validateFolder() throws Exception {
    if (StringUtils.isBlank(folderName)) {
      LOG.warn("Folder name is null");
      throw new Exception("Folder name is null");
    }
    File folderFile = new File(folderName);
    if (!folderFile.exists()) {
      LOG.warn(folderName + " does not exist.");
      throw new Exception(folderName + " does not exist.");
    }

    if (!folderFile.isDirectory()) {
      LOG.warn("Folder name {} is not a directory.", folderName);
      throw new Exception("Folder name " + folderName + " is not a directory.");
    }
  }

  private FilenameFilter getFileNameFilter()
  {
    //if none of prefix or ext is specified then return null
    if(StringUtils.isBlank(fileNamePrefix) && StringUtils.isBlank(fileNameExt))
    {
      return null;
    }
    //else return the combination of filters that is applied
    return new FilenameFilter() {
      public boolean accept(File dir, String name) {
        // A null, empty or blank prefix or ext skips that check.
        if(        (StringUtils.isBlank(fileNamePrefix) || name.startsWith(fileNamePrefix))
                && (StringUtils.isBlank(fileNameExt) || name.endsWith(fileNameExt)) ) {
          return true;
        } else {
          return false;
        }
      }

    };
  }
}
