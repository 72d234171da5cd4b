package oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx;

import java.sql.Timestamp;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * Abstract base for time-series detail beans. Instances are created through construct, like
 * AllKeysBaseDB.
 */
public abstract class DetailTSBaseDB extends DatabeanBase {
  private static final Category m_log = Category.getInstance(DetailTSBaseDB.class);

/* constructor to return the appropriate subclass.  Subclass is 
 * determined by existence of a registered subsystem
 * @param servletContext  ServletContext
 * @param request  HttpServletRequest
 * @param targetName  String
 * @param targetType  String
 * @param metricCategory  String
 * @param metricName  String
 * @param duration  int
 * @param mode  int
 * @return Object to allow return of any appropriate subclass
 */
  public static Object construct(
    ServletContext servletContext,
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricCategory,
    String metricName,
    int duration,
    int mode
  )
  { return DatabeanBase.construct(
      "oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.DetailTSBaseDB",
      servletContext, request, targetName, targetType,
      metricCategory, metricName, duration, mode);
  }

/**
 * Method registerClass.
 * @param sourceType
 * @param classPath
 */
  public static void registerClass(
    String sourceType,
    String classPath)
  {
    // The base-class name must match the string construct uses, or registration has no effect.
    DatabeanBase.registerClass(
      "oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.DetailTSBaseDB", sourceType, classPath);
  }

/**
 * init with mode 0 and no start or end time
 * @param servletContext servletContext
 * @param request request
 * @param targetName targetName
 * @param targetType targetType
 * @param metricName metricName
 * @param metricColumn metricColumn
 * @param keyValue keyValue
 * @param timePeriod timePeriod
 * @param targets targets
 * @param keyValues keyValues
 */
  public void init(
    ServletContext servletContext,
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricName,
    String metricColumn,
    String keyValue,
    int timePeriod,
    String[] targets,
    String[] keyValues) 
  {
    // Defaults: mode 0 is MTRX_OTHER, and there is no date range. This calls the subclass's init
    // that takes no row limit.
    int mode = 0;
    String startDateTime = null;
    String endDateTime = null;
    init(servletContext, request, targetName, targetType,
      metricName, metricColumn, keyValue, timePeriod,
      targets, keyValues, mode, startDateTime, endDateTime);
  }

/**
 * abstract init method with a row limit
 * @param servletContext servletContext
 * @param request request
 * @param targetName targetName
 * @param targetType targetType
 * @param metricName metricName
 * @param metricColumn metricColumn
 * @param keyValue keyValue
 * @param timePeriod timePeriod
 * @param targets targets
 * @param keyValues keyValues
 * @param mode mode
 * @param startDateTime startDateTime
 * @param endDateTime endDateTime
 * @param rowLimit rowLimit
 */
  public abstract void init(
    ServletContext servletContext,
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricName,
    String metricColumn,
    String keyValue,
    int timePeriod,
    String[] targets,
    String[] keyValues,
    int mode,
    String startDateTime,
    String endDateTime,
    int rowLimit);

/**
 * abstract init method
 * @param servletContext servletContext
 * @param request request
 * @param targetName targetName
 * @param targetType targetType
 * @param metricName metricName
 * @param metricColumn metricColumn
 * @param keyValue keyValue
 * @param timePeriod timePeriod
 * @param targets targets
 * @param keyValues keyValues
 * @param mode mode
 * @param startDateTime startDateTime
 * @param endDateTime endDateTime
 */
  public abstract void init(
    ServletContext servletContext,
    HttpServletRequest request,
    String targetName,
    String targetType,
    String metricName,
    String metricColumn,
    String keyValue,
    int timePeriod,
    String[] targets,
    String[] keyValues,
    int mode,
    String startDateTime,
    String endDateTime);

/**
 * abstract method to retrieve the data
 * @throws GetDataException getDataException
 */
  public abstract boolean populate()
    throws GetDataException;

/** retrieve data points for a predefined subclass
 */
  public abstract PointData getPointData();
  /**
   * abstract method
   */
  public abstract void close();

/**
 * abstract method
 *
 * to retrieve data points for a predefined subclass
 *
 */
  public abstract class PointData {
    /**
     * Method next.
     */
    public abstract boolean next();

    /**
     * Method getTimestamp.
     * @return Timestamp
     */
    public abstract Timestamp getTimestamp();
    /**
     * Method getTargetName.
     * @return String
     */
    public abstract String getTargetName();
    /**
     * Method getValue.
     * @return String
     */
    public abstract String getValue();
    /**
     * Method getMaxValue.
     * @return String
     */
    public abstract String getMaxValue();
    /**
     * Method getMinValue.
     * @return String
     */
    public abstract String getMinValue();
    /**
     * Method getKey.
     * @return String
     */
    public abstract String getKey();
    /**
     * Method getCompKey.
     * @return String[]
     */
    public abstract String[] getCompKey();
    /**
     * Method getNumKeys.
     * @return int
     */
    public abstract int getNumKeys();
  }

}
