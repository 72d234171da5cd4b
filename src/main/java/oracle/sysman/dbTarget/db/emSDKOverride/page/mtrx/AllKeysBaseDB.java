package oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * Abstract base for beans that list the key values of a metric. Callers get an instance only
 * through construct, which picks the subclass registered for the source type that qualifies for
 * the request.
 */
public abstract class AllKeysBaseDB extends DatabeanBase {
  private static final Category m_log = Category.getInstance(AllKeysBaseDB.class);

/**
 * abstract constructor to return the appropriate subclass.  Subclass is 
 * determined by existence of a registered subsystem
 *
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
      "oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.AllKeysBaseDB",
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
    // Registers under this class's fully qualified name, so the name passed here must match the
    // one construct looks up, or the subclass is never found.
    DatabeanBase.registerClass(
      "oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.AllKeysBaseDB", sourceType, classPath);
  }

/**
 * abstract init method to define the signature of the subclass init
 * @param servletContext servletContext
 * @param request request
 * @param targets targets
 * @param metricCategory metricCategory
 * @param metricName metricName
 * @param metricColumn metricColumn
 */
  public abstract void init(
    ServletContext servletContext,
    HttpServletRequest request,
    String[] targets,
    String metricCategory,
    String metricName,
    String metricColumn
  );

/**
 * abstract method to retrieve the data
 * @return boolean populate()
 * @throws GetDataException getDataException
 */
  public abstract boolean populate()
    throws GetDataException;

/**
 * Method getCompKeyData.
 * @return CompKeyData
 */
  public abstract CompKeyData getCompKeyData();
/**
 * Method close.
 */
  public abstract void close();

/**
 * abstract method
 *
 * to retrieve data points for a predefined subclass
 *
 */
  public abstract class CompKeyData {
    /**
     * Method next.
     * @return boolean
     * @throws GetDataException getDataException
     */
    public abstract boolean next()
      throws GetDataException;

    /**
     * Method getKeyValue.
     * @return String
     */
    public abstract String getKeyValue();
    /**
     * Method getCompKey.
     * @return String[]
     */
    public abstract String[] getCompKey();
    /**
     * Method close.
     */
    public abstract void close();
  }

}
