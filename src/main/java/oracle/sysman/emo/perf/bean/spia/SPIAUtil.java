/*
 * Maps execution status strings and a few action labels to image paths under a web context path.
 * It turns a key into either an HTML img tag or, for the executing status, an embed element. Every
 * lookup goes through one static map filled once at class load, so an unknown key gives null from
 * each of them. It also uppercases a schema-qualified object name while keeping double-quoted
 * parts as written.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.util.HashMap;

/**
 * SPIAUtil
 *
 * SPIA utility class
 *
 **/

public class SPIAUtil{

  public static final String NOT_STARTED_IMG   = "/images/database/schema/notstartedind_status.gif";
  public static final String SCHEDULED_IMG = "/images/database/schr/scheduled.gif";
  public static final String IN_PROGRESS_IMG   = "/images/database/schr/running.gif"; 
  public static final String COMPLETED_IMG = "/images/database/schr/ok.gif";
  public static final String INTERRUPTED_IMG = "/images/database/schr/stopped.gif";
  public static final String CANCELED_IMG = "/images/database/spia/canceled_status.gif";
  public static final String FAILED_IMG = "/images/database/schr/failed.gif";
  public static final String UNKNOWN_IMG = "/images/database/spia/unknown.gif";
  public static final String VIEW_DETAIL_IMG = "/images/eyeglasses.gif"; 
  public static final String EXECUTE_ENABLED_IMG = "/images/database/spia/launchform_enabled.gif"; 
  public static final String EXECUTE_DISABLED_IMG = "/images/database/spia/launchform_disabled.gif"; 


  /**
   * Keys mix the status constants of SpiaExecution with literal labels, and "FATAL ERROR" and
   * FAILED share one image. Keys are compared with equals, so case matters: "Unknown" matches but
   * "UNKNOWN" does not.
   */
  static HashMap m_imagesMap = new HashMap(10);
  static {
    m_imagesMap.put(SpiaExecution.NOT_STARTED_STATUS, NOT_STARTED_IMG);
    m_imagesMap.put("SCHEDULED", SCHEDULED_IMG);
    m_imagesMap.put(SpiaExecution.IN_PROGRESS_STATUS, IN_PROGRESS_IMG);
    m_imagesMap.put(SpiaExecution.COMPLETED_STATUS, COMPLETED_IMG);
    m_imagesMap.put(SpiaExecution.FAILED_STATUS, FAILED_IMG);
    m_imagesMap.put("INTERRUPTED", INTERRUPTED_IMG);
    m_imagesMap.put("CANCELLED", CANCELED_IMG);
    m_imagesMap.put("FATAL ERROR", FAILED_IMG);
    m_imagesMap.put(SpiaExecution.UNKNOWN_STATUS, UNKNOWN_IMG);    
    m_imagesMap.put("View Detail", VIEW_DETAIL_IMG);    
    m_imagesMap.put("Execute Enabled", EXECUTE_ENABLED_IMG);    
    m_imagesMap.put("Execute Disabled", EXECUTE_DISABLED_IMG);    
  }
  
  /**
   * Prepends contextPath to the stored path, giving the same result as getImageLocation. For
   * example, getImage("COMPLETED", "/em") is "/em/images/database/schr/ok.gif", while
   * getImage("X", "/em") is null.
   */
  public static String getImage(String imageKey, String contextPath)
  {
    String imagePath = null;
    if(m_imagesMap.containsKey(imageKey))
    {	
      imagePath =  contextPath + (String)m_imagesMap.get(imageKey);
    }
        
    return imagePath;
  }
  
  
  /**
   * An unknown key gives null rather than an empty tag, so callers must check before writing the
   * result into a page.
   */
  public static String getImageRawText(String imageKey, String contextPath)
  {
    String imagePathRawTxt = null;
    if(m_imagesMap.containsKey(imageKey))
    {  
      // Only the executing status is emitted as an embed element; every other known key becomes a
      // plain img tag.
      if(SpiaExecution.IN_PROGRESS_STATUS.equals(imageKey))
      {
          imagePathRawTxt = getSvgRawText(imageKey, contextPath);
      }
      else
      {
          imagePathRawTxt = getImgRawText(imageKey, contextPath);
      }
    }
    return imagePathRawTxt;
  }

  public static String getImageLocation(String imageKey, String contextPath)
  {
    String imageLocation = null;
    if(m_imagesMap.containsKey(imageKey))
    {  
      imageLocation =  contextPath + (String)m_imagesMap.get(imageKey);
    }

    return imageLocation;
  }

  private static String getSvgRawText(String imageKey, String contextPath) {
    // Called only after getImageRawText has checked the key, so the location appended here is
    // never null.
    StringBuffer strBuff = new StringBuffer("<embed id=\"svg_main\" src=\"");
    strBuff.append(getImageLocation(imageKey, contextPath));
    strBuff.append("\" style=\"position:relative;width:16;height:16;visibility:visible\" pluginspace=\"http://www.adobe.com/svg/viewer/install\" align=\"middle\"></embed>");
    return strBuff.toString();
  }
    
  private static String getImgRawText(String imageKey, String contextPath) {
    StringBuffer strBuff = new StringBuffer("<img src=\"");
    strBuff.append(getImageLocation(imageKey, contextPath));
    strBuff.append("\" border=\"0\" align=\"middle\">");
    return strBuff.toString();
  }
  
  /**
   * Trims the input, with null becoming empty, and splits at the first dot only when that dot is
   * not the first character, so ".abc" stays one object name. Each part is uppercased unless it
   * both starts and ends with a double quote. Example: " scott.\"MyTab\" " becomes SCOTT."MyTab",
   * and "a.b.c" splits into a and b.c, giving A.B.C.
   */
  public static String stringToUpperStringKeepQuote(String sValue)
  {
    String sResult;
    sResult = sValue != null ? sValue.trim() : "";

    if (sResult.length() > 0)
    {
      String obj = null, schema = null;
      int dotPos;

      dotPos = sResult.indexOf(".");
      if (dotPos > 0)
      {
        schema = sResult.substring(0, dotPos);
        obj = sResult.substring(dotPos + 1);
      }
      else
        obj = sResult;

      // A part is kept as written only if its first and last characters are both quotes; a lone
      // quote character passes both tests and is kept.
      if (obj.indexOf("\"") != 0 || obj.lastIndexOf("\"") != obj.length()-1)
      {
        obj = obj.toUpperCase();
      }
      if ((schema != null) && (schema.indexOf("\"") != 0 || schema.lastIndexOf("\"") != schema.length()-1))
      {
        schema = schema.toUpperCase();
      }
      sResult = (schema != null) ? (schema +"." +obj) : obj;
    }

    return sResult;
  }	  
 }
