/*
 * Collects environment facts for the migration UI into JSON, or into a map for SPA defaults.
 * getOmsInfo combines several independent lookups: whether writeable software library storage is
 * configured, the supported and display time zones with the repository zone and current
 * daylight-saving state, the EM user, and the client locale tag. getSpaDefaults starts from fixed
 * SPA defaults and takes the per-SQL time limit from stored one-click settings for the named
 * target.
 */
package oracle.sysman.db.migration.model.internal;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;

import org.codehaus.jettison.json.JSONObject;

/** 
 * To troubleshoot, enable FINE logging for:
 * 
 * <logger name="oracle.sysman.db.migration.model.internal" level="FINE"/>
 */

public class MigrationInternalApiGeneralUtil {
	private static final Logger s_log = Logger.getLogger(MigrationInternalApiGeneralUtil.class);

	
	/**
	 * Get OMS related info like Swlib configured or not, time zones, EM user and client locale.
	 */
    public static JSONObject getOmsInfo(Connection conn, Locale locale, HttpServletRequest request) throws Exception {
    	JSONObject result = new JSONObject();

        // The software library check uses the repository connection passed in. The other entries
        // depend only on the request or the execution context.
        MigrationInternalApiSwlibUtil util = new MigrationInternalApiSwlibUtil(conn);
       
        boolean isSwlibSetup = util.isWriteableStorageConfigured();
        
        result.put ("isSwlibSetup", isSwlibSetup);

        result.put ("timezoneInfo", getTimezoneInfo(request));
      
        result.put("emUser", getEMUser());
        result.put("locale", getClientLocale(request));

      
      return result;
	}
    
    /**
     * @param request
     * @return clientLocale
     */
    public static String getClientLocale (HttpServletRequest request) {
      String languageTag = null;
      Locale locale = NLSUtil.getClientLocale(request);
      // If no client locale is found, null is returned. Otherwise the tag has the BCP 47 form, for
      // example "en-US".
      if( locale != null) {
        // NOTE: toLanguageTag returns in format of languageTag-CountryTag
        languageTag = locale.toLanguageTag();
      }

      return languageTag;
    }
    
    public static JSONObject  getTimezoneInfo (HttpServletRequest request)
      throws Exception {

      JSONObject result = new JSONObject ();

      String [] tzIDs = NLSUtil.getSupportedTZIDs (  );
      List<String> tzIDList = new ArrayList<String>();

      for( String tzID : tzIDs ) {
         tzIDList.add(tzID);
      }
      result.put("timezoneIDs", tzIDList);
      
      TimeZoneDisplay[] timesZoneList = NLSUtil.getTimeZonesForDisplay (request);
      
      List<JSONObject> timeZones = new ArrayList<JSONObject>();
      
      for( TimeZoneDisplay timeZoneID : timesZoneList  ) {
        JSONObject timeZone = new JSONObject();
        timeZone.put("id", timeZoneID.getTZRegion());
        timeZone.put("label", timeZoneID.getDisplayName());
        timeZones.add(timeZone);
      }
      
      result.put("timezones", timeZones);

      // If the default zone ID is not recognised, TimeZone.getTimeZone falls back to GMT, and
      // inDST is then false. inDST reflects the current instant for the default zone, not for the
      // repository zone.
      String defaultTz = NLSUtil.getDefaultTimeZone();

      result.put("defaultTz", defaultTz);

      String reposTzID = NLSUtil.getRepositoryTZID ( request );

      result.put("reposTzID", reposTzID);


	  TimeZone tz = TimeZone.getTimeZone(defaultTz);

	  boolean inDST = tz.inDaylightTime( new Date() );

	  result.put("inDST", inDST);

      return result;
    }
    
    
    public static String getEMUser() throws Exception   {
        String emUser = null;
        try {
        	// Any failure here is logged and turned into a null user, so getOmsInfo still returns
        	// the remaining entries.
        	emUser = EMExecutionContext.getExecutionContext().getEMUser();
        }catch (Exception ex) {
        	s_log.warning("Exception occured when fetching emUser. emUser is not returned as this call.",ex);
        	return null;
        }
        return emUser;
    }

    /*
      This API is created to get the default SPA settings. 
    */  

    public static Map<String,String> getSpaDefaults(Connection conn,String targetName, String targetType) throws SQLException{
        OneClickSettingBean settings = OneClickSettingService.querySettings(targetName,targetType,conn);
        String globalTimeLimitKey = "GLOBAL_TIME_LIMIT";
        String perSQLTimeLimitKey = "PER-SQL_TIME_LIMIT";
        String compareMetricKey = "COMPARISON_METRIC";
    
        // The fixed defaults are elapsed_time, 300 and UNLIMITED. When stored settings exist, only
        // the per-SQL time limit is replaced by the stored value. The comparison metric and the
        // global time limit stay fixed.
        Map<String,String> spaDefaultsMap = new HashMap<String,String>();
        spaDefaultsMap.put(compareMetricKey,"elapsed_time");
        spaDefaultsMap.put(perSQLTimeLimitKey,"300");
        spaDefaultsMap.put(globalTimeLimitKey,"UNLIMITED");
        
        
        if (settings != null) {         
        spaDefaultsMap.put(perSQLTimeLimitKey,settings.getPerSQLTimeLimit());
        }

        return spaDefaultsMap;
    }

}
