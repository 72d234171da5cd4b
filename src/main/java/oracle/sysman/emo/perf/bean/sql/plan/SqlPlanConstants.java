/*
 * Holds only public static string constants, two page-action names and four other names, with no
 * state or methods.
 */
package oracle.sysman.emo.perf.bean.sql.plan;

public class SqlPlanConstants
{

   /**
    *  Page Action...
    */
   public final static String SQL_DETAILS_PAGE = "sqlDetailsPage";
   public final static String TUNING_PLAN_PAGE = "tuningPlanPage";
   /**
    * These four values match their constant names in lower camel case.
    */
   public static final String TARGET = "target";
   public static final String TYPE = "type";
   public static final String PAGE_ID = "pageId";
   public static final String BEAN_KEY = "beanKey";
}
