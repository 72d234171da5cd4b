package oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosExceptionUtils;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class represents a Simple Workflow zip bundle and provides a helper methods to build the bundle.
 * It also stores how to deserialize the zip bundle.
 */
public class CosZipBundle {

  private static final Logger LOG = LogManager.getLogger(CosZipBundle.class);

  private CosZipBundleType zipBundleType;
  private List<CosZipEntry> zipEntriesList = new ArrayList<>();
  private List<CosZipEntry> zipEntriesStreamList = new ArrayList<>();
  private Map<String, String> zipEntriesNamesMap = new HashMap<String, String>();

  /**
   * Private so every bundle is created with a type.
   */
  private CosZipBundle() {
    // disallow default constructor
  }

  /**
   * Create a CosZipBundle with specified type.
   *
   * @param zipBundleType zip bundle type
   *
   */
  public CosZipBundle(CosZipBundleType zipBundleType) {
    this.zipBundleType = zipBundleType;
  }

  /**
   * Add a zip entry
   *
   * @param zipEntry zip entry to add
   */
  public void addZipEntry(CosZipEntry zipEntry) throws ServiceException {

    // Validate the zip entry
    validateCosZipEntry(zipEntry);

    // Add the zip entry and name
    zipEntriesList.add(zipEntry);
    // Entry names are recorded together with the entry class name, which is kept as type
    // information for the bundle.
    zipEntriesNamesMap.put(zipEntry.getName(), zipEntry.getClass().getCanonicalName());
  }

  /**
   * Plain entries may hold any object except an InputStream; streams belong in the stream list.
   */
  private void validateCosZipEntry(CosZipEntry zipEntry) throws ServiceException {
    // check null
    if (zipEntry == null) {
      // This is expected to throw; if it returns, the next line dereferences a null entry.
      CosExceptionUtils.handleException(LOG, Level.WARN, CosZipBundleConstants.ZIPENTRY_NULL_ERROR_MSG, null);
    }

    // check zip entry exists already
    if (zipEntriesNamesMap.containsKey(zipEntry.getName())) {
      CosExceptionUtils.handleException(LOG, Level.WARN, "ZipEntry with name:" + zipEntry.getName() + " already exists. Use a different name.", null);
    }

    // check object is instance of inputstream
    if (zipEntry.getObject() instanceof InputStream) {
      CosExceptionUtils.handleException(LOG, Level.WARN, "ZipEntry with object type:" + zipEntry.getObject().getClass().getCanonicalName() + " is not allowed." +
                                                             "Use addZipEntryStream method.", null);
    }
  }

  /**
   * Add a list of ZipEntries
   * @param zipEntryList list of ZipEntry to add
   * @throws ServiceException
   */
  public void addZipEntryList(List<CosZipEntry> zipEntryList) throws ServiceException {
    // Entries are added one at a time, so a failure partway leaves the earlier entries in the
    // bundle.
    for (CosZipEntry zipEntry : zipEntryList) {
      addZipEntry(zipEntry);
    }
  }

  /**
   * Add a zip entry stream
   *
   * @param zipEntry zip entry to add
   */
  public void addZipEntryStream(CosZipEntry zipEntry) throws ServiceException {

    // Validate the zip entry
    validateCosZipEntryStream(zipEntry);

    // Add the zip entry and name
    zipEntriesStreamList.add(zipEntry);
    zipEntriesNamesMap.put(zipEntry.getName(), zipEntry.getClass().getCanonicalName());

  }

  /**
   * Validate a zip entry whose object must be an InputStream or null
   *
   * @param zipEntry zip entry to validate
   */
  private void validateCosZipEntryStream(CosZipEntry zipEntry) throws ServiceException {
    // check null
    if (zipEntry == null) {
      CosExceptionUtils.handleException(LOG, Level.WARN, CosZipBundleConstants.ZIPENTRY_NULL_ERROR_MSG, null);
    }

    // check zip entry exists already
    if (zipEntriesNamesMap.containsKey(zipEntry.getName())) {
      CosExceptionUtils.handleException(LOG, Level.WARN, "ZipEntry with name:" + zipEntry.getName() + " already exists. Use a different name.", null);
    }

    // check object is not an inputstream
    if (zipEntry.getObject() != null && !(zipEntry.getObject() instanceof InputStream)) {
      CosExceptionUtils.handleException(LOG, Level.WARN, "ZipEntry with object type:" + zipEntry.getObject().getClass().getCanonicalName() + " is not allowed." +
                                                             "Use addZipEntry method.", null);
    }
  }

  /**
   * Add a list of ZipEntered streams
   * @param zipEntryList list of ZipEntry streams to add
   * @throws ServiceException
   */
  public void addZipEntryStreamList(List<CosZipEntry> zipEntryList) throws ServiceException {
    for (CosZipEntry zipEntry : zipEntryList) {
      addZipEntryStream(zipEntry);
    }
  }

  /**
   * Get the zip bundle type
   */
  public CosZipBundleType getZipBundleType() {
    return zipBundleType;
  }

  /**
   * Set the zip bundle type
   */
  public void setZipBundleWrapperType(CosZipBundleType zipBundleType) {
    this.zipBundleType = zipBundleType;
  }

  /**
   *
   * Returns a list of zip entries
   *
   * @return Returns a list of zip entries
   *
   */
  public List<CosZipEntry> getZipEntriesList() {
    // The live internal list is returned, so changes by callers alter the bundle without any
    // validation.
    return zipEntriesList;
  }

  /**
   *
   * Returns a list of zip entry streams
   *
   * @return Returns a list of zip entry streams
   *
   */
  public List<CosZipEntry> getZipEntryStreamList() {
    return zipEntriesStreamList;
  }

  /**
   *
   * Returns a map of zip entry to their class types
   *
   * @return Returns a map of zip entry to their class types
   *
   */
  public Map<String, String> getZipEntriesNameMap() {
    // Maps entry name to the canonical class name of the entry.
    return zipEntriesNamesMap;
  }

}
