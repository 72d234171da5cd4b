/*
 * Turns a comma-separated string of edition tokens into a list of ApplicationEditionElement
 * objects by matching each token against a fixed table that each converter builds. The table pairs
 * every ApplicationEdition constant with its application's formal name and its edition's formal
 * name, both taken from the toString of the Application enum and the per-application edition
 * enums. The constructor only stores the raw string, and each call to
 * getApplicationEditionElements parses it again. Static helpers separately translate between
 * ApplicationKey short names, ApplicationOPCName names and Application values.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *  Class used to convert the Application Edition names as persisted in the ENS Application domain into a list of ApplicationEditionElement
 */
public class ApplicationEditionConverter {
  
  private static final Logger LOGGER = LogManager.getLogger(ApplicationEditionConverter.class);
  
  public static final String ENS_TENANT_APP_DOMAIN_NAME  = "TenantApplicationMapping";
  public static final String ENS_APPLICATION_NAMES  = "applicationNames";
  public static final String ENS_TENANT_ID_KEY = "opcTenantId";
  /**
   * Used as the StringTokenizer delimiter, and also decides whether the input is split at all.
   */
  public static final String APPLICATION_EDITION_ELEMENT_DELIMINATOR = ",";  
  public static final String APP_EDITION_DELIM = "_";
  
  /**
   * These constant names are the tokens accepted in the input string, because matching compares
   * against the enum's default toString, which is the constant name.
   */
  public enum ApplicationEdition {
    ita_trial, ita_standard, ita_enterprise,
    la_trial, la_standard, la_enterprise, la_apm,
    apm_trial, apm_standard,apm_enterprise 
  }

    /**
     * Short keys resolved with valueOf in the String overloads below, so lookup is exact and
     * case-sensitive.
     */
    public enum ApplicationKey {
        ita,
        la,
        apm
    }

    public enum EditionKey {
        trial,
        standard,
        enterprise
    }
            
  public enum ApplicationOPCName {
    ITAnalytics,
    LogAnalytics,
    APM
  }
  
 /**
  * Implemented by the three edition enums, each of which returns one fixed Application for all of
  * its constants.
  */
 public interface Edition{
   Application getApplication();
 };
  
  private final String              listOfApplicationEditions;
  /**
   * Built once per converter. Because ApplicationEditionList is an inner class, this field
   * initializer supplies the enclosing instance it needs.
   */
  private final ApplicationEditionList applicationEditionList = new ApplicationEditionList();  
  
  /**
   * Constructor - requires the String format for the editions as listed in the ENS extended attribute
   * @param listOfApplicationEditions 
   */
  public ApplicationEditionConverter(String listOfApplicationEditions)
  {
    // Stored as given, with no parsing here; null and empty are accepted and handled when the
    // elements are requested.
    this.listOfApplicationEditions = listOfApplicationEditions;
  }
  
  /**
   * Method to retrieve a list of ApplicationEditionElements based on the String format listed in the ENS extended attributes.
   * The String format is a comma deliminated list of ApplicationEdition element enumerations
   * @return The List of ApplicationEditionElements, or null if there is nothing found
   */
  public List<ApplicationEditionElement> getApplicationEditionElements()
  {
      
    // A null or empty string yields null rather than an empty list, but an empty list can still
    // come back when no token matches.
    if( listOfApplicationEditions != null && !listOfApplicationEditions.isEmpty())
    {
        LOGGER.info("Starting the parsing of applications..");
      List<ApplicationEditionElement> tenantApplications = new ArrayList();
      
      // Tokens are not trimmed, so "ita_trial, la_trial" yields " la_trial", which matches nothing
      // and is dropped. StringTokenizer skips empty tokens, so "ita_trial,,la_trial" gives two
      // tokens.
      if(listOfApplicationEditions.contains(APPLICATION_EDITION_ELEMENT_DELIMINATOR))
      {

        StringTokenizer tokenizer = new StringTokenizer(listOfApplicationEditions, APPLICATION_EDITION_ELEMENT_DELIMINATOR);
        while( tokenizer.hasMoreElements())
        {
          // Example: "ita_trial,la_apm" adds two elements, (IT Analytics, IT Analytics trial) and
          // (Log Analytics, Log Analytics APM Edition). A repeated token adds the same element
          // object twice.
          ApplicationEditionElement applicationEditionElement = findApplicationEditionElement(tokenizer.nextToken());
          if(applicationEditionElement != null)
            tenantApplications.add(applicationEditionElement);
        }
      }
      else
      {
        // Without a comma, the whole string is treated as a single token.
        ApplicationEditionElement applicationEditionElement = findApplicationEditionElement(listOfApplicationEditions);
        if(applicationEditionElement != null)
          tenantApplications.add(applicationEditionElement);
      }
      return tenantApplications;
    }
    return null;
  }

/**
 * Method to retrieve the applicationEditionElement for a string token
 * @param token - The application edition name to lookup for
 * @return - the ApplicationEditionElement, or null if not found
 */  
  private ApplicationEditionElement findApplicationEditionElement(String token)
  {
      // A linear scan over the ten table rows, logging every candidate at info level.
      LOGGER.info("Finding the application edition for " + token);
      for(ApplicationEditionElement applicationEditionElement : applicationEditionList.getList())
      {
          LOGGER.info("Loop " + applicationEditionElement.getApplicationEdition().toString());
        // Exact, case-sensitive comparison with the constant name, so "ITA_TRIAL" does not match.
        // Each name appears in only one row, so the first match is the only one.
        if( applicationEditionElement.getApplicationEdition().toString().equals(token))
          return applicationEditionElement;
      }
    // Unknown tokens return null, and the caller skips them without raising an error.
    return null;
  }
  /**
   * Class used to store an applicationEdition and the formal names associated with the edition
   */
  public class ApplicationEditionElement
  {
    /**
     * The three fields are final and set once by the constructor, so an element cannot change
     * after the table is built.
     */
    private final ApplicationEdition applicationEdition;
    private final String             applicationFormalName;
    private final String             applicationEditionFormalName;
    
    public ApplicationEditionElement(ApplicationEdition applicationEdition, String applicationFormalName, String applicationEditionFormalName)
    {
      this.applicationEdition = applicationEdition;
      this.applicationFormalName = applicationFormalName;
      this.applicationEditionFormalName = applicationEditionFormalName;
    }
    
    public ApplicationEdition getApplicationEdition()
    {
      return applicationEdition;
    }
    
    public String getApplicationFormalName()
    {
      return applicationFormalName;
    }
    
    public String getApplicationEditionFormalName()
    {
      return applicationEditionFormalName;
    }    
  }
  
  

  
  /**
   * The enum used to map the Application Performance Monitoring editions to formal names
   */
  public enum ApplicationEditions implements Edition
  {
    ApplicationMonitoringStandardEdition("Application Performance Monitoring Standard Edition"),
    ApplicationMonitoringEnterpriseEdition("Application Performance Monitoring Enterprise Edition"),
    ApplicationMonitoringtrial("Application Performance Monitoring trial");
          
    /**
     * The formal name is returned by toString, so the table stores this text, not the constant
     * name, as the edition's formal name.
     */
    private final String formalName;
    ApplicationEditions(String formalName)
    {
      this.formalName = formalName;
    }

    /**
     * Every constant of this enum reports the same application.
     */
    @Override
    public Application getApplication()
    {
      return Application.ApplicationPerformanceMonitoring;
    }
    
    @Override
    public String toString()
    {
      return formalName;
    }
  }
  
   /**
   * The enum used to map the IT Analytics editions to formal names
   */
  public enum ITAnalyticsEdition implements Edition
  {
    ITAnalyticstrial("IT Analytics trial"),
    ITAnalyticsStandardEdition("IT Analytics Standard Edition"),
    ITAnalyticsEnterpriseEdition("IT Analytics Enterprise Edition");

    private final String formalName;
    ITAnalyticsEdition(String formalName)
    {
      this.formalName = formalName;
    }

    @Override
    public Application getApplication()
    {
      return Application.ITAnalytics;
    }
    
    @Override
    public String toString()
    {
      return formalName;
    }
  }
  
  
  /**
   * The enum used to map the Log Analytics editions to formal names
   */
  public enum LogAnalyticsEdition implements Edition
  {
      
    LogAnalyticstrial("Log Analytics trial"),
    /**
     * Target of the la_apm row in the table.
     */
    LogAnalyticsAPM("Log Analytics APM Edition"),
    LogAnalyticsStandardEdition("Log Analytics Standard Edition"),
    LogAnalyticsEnterpriseEdition("Log Analytics Enterprise Edition");
    
    private final String formalName;
    LogAnalyticsEdition(String formalName)
    {
      this.formalName = formalName;
    }
    
    @Override
    public Application getApplication()
    {
      return Application.LogAnalytics;
    }

    
    @Override
    public String toString()
    {
      return formalName;
    }
    
    
  }

  
  /**
   * Enum used to list all the Applications
   * 
   */
  public enum Application
  {
    /**
     * toString returns these formal names, and the table uses them as applicationFormalName; for
     * example LogAnalytics gives "Log Analytics".
     */
    ApplicationPerformanceMonitoring("Application Performance Monitoring"),
    ITAnalytics("IT Analytics"),
    LogAnalytics("Log Analytics");

   private final String formalName;
   Application(String formalName)
   {
     this.formalName = formalName;
   }

   @Override
   public String toString()
   {
     return formalName;
   }
    
  }
  /**
   * Holds one row per ApplicationEdition constant: three for IT Analytics, four for Log Analytics
   * and three for Application Performance Monitoring, ten in all.
   */
  public class ApplicationEditionList
  {
    private final List<ApplicationEditionElement> applicationEditionCompositeList = new ArrayList();
    
    ApplicationEditionList()
    {
      // Example row: ita_trial becomes ("IT Analytics", "IT Analytics trial"), built from the
      // edition enum's application and its formal name.
      applicationEditionCompositeList.add(new ApplicationEditionElement(ApplicationEdition.ita_trial, ITAnalyticsEdition.ITAnalyticstrial.getApplication().toString(), ITAnalyticsEdition.ITAnalyticstrial.toString()));
      applicationEditionCompositeList.add(new ApplicationEditionElement(ApplicationEdition.ita_standard, ITAnalyticsEdition.ITAnalyticsStandardEdition.getApplication().toString(), ITAnalyticsEdition.ITAnalyticsStandardEdition.toString()));
      applicationEditionCompositeList.add(new ApplicationEditionElement(ApplicationEdition.ita_enterprise, ITAnalyticsEdition.ITAnalyticsEnterpriseEdition.getApplication().toString(), ITAnalyticsEdition.ITAnalyticsEnterpriseEdition.toString()));
      
      applicationEditionCompositeList.add(new ApplicationEditionElement(ApplicationEdition.la_trial, LogAnalyticsEdition.LogAnalyticstrial.getApplication().toString(), LogAnalyticsEdition.LogAnalyticstrial.toString()));
      applicationEditionCompositeList.add(new ApplicationEditionElement(ApplicationEdition.la_standard, LogAnalyticsEdition.LogAnalyticsStandardEdition.getApplication().toString(), LogAnalyticsEdition.LogAnalyticsStandardEdition.toString()));
      applicationEditionCompositeList.add(new ApplicationEditionElement(ApplicationEdition.la_apm, LogAnalyticsEdition.LogAnalyticsAPM.getApplication().toString(), LogAnalyticsEdition.LogAnalyticsAPM.toString()));
      applicationEditionCompositeList.add(new ApplicationEditionElement(ApplicationEdition.la_enterprise, LogAnalyticsEdition.LogAnalyticsEnterpriseEdition.getApplication().toString(), LogAnalyticsEdition.LogAnalyticsEnterpriseEdition.toString()));      

      applicationEditionCompositeList.add(new ApplicationEditionElement(ApplicationEdition.apm_trial, ApplicationEditions.ApplicationMonitoringtrial.getApplication().toString(), ApplicationEditions.ApplicationMonitoringtrial.toString()));
      applicationEditionCompositeList.add(new ApplicationEditionElement(ApplicationEdition.apm_standard, ApplicationEditions.ApplicationMonitoringStandardEdition.getApplication().toString(), ApplicationEditions.ApplicationMonitoringStandardEdition.toString()));
      applicationEditionCompositeList.add(new ApplicationEditionElement(ApplicationEdition.apm_enterprise, ApplicationEditions.ApplicationMonitoringEnterpriseEdition.getApplication().toString(), ApplicationEditions.ApplicationMonitoringEnterpriseEdition.toString()));
    }
    
    /**
     * Returns the internal list itself, so changes made through it alter the table used for later
     * lookups.
     */
    List<ApplicationEditionElement> getList()
    {
      return applicationEditionCompositeList;
    }
  }
  
  
  /**
   * Each of the three keys has a case, so default is not reached for the current constants. A null
   * argument throws NullPointerException from the switch.
   */
  public static ApplicationOPCName getOpcServiceType(ApplicationKey applicationStatusPath){
    
     switch(applicationStatusPath){
       case ita:
         return ApplicationOPCName.ITAnalytics;
       case la:
         return ApplicationOPCName.LogAnalytics;
       case apm:
         return ApplicationOPCName.APM;
       default: return null;
     }
  }
  public static ApplicationOPCName getOpcServiceType(String applicationStatusPathString){
    // valueOf needs the exact constant name: "la" gives LogAnalytics, while "LA" throws
    // IllegalArgumentException and null throws NullPointerException.
    return getOpcServiceType(ApplicationKey.valueOf(applicationStatusPathString));
  }
  
  
  /**
   * Inverse of getOpcServiceType: for example APM maps back to apm.
   */
  public static ApplicationKey getApplicationPath(ApplicationOPCName opcApplicationName){
    
     switch(opcApplicationName){
       case ITAnalytics:
         return ApplicationKey.ita;
       case LogAnalytics:
         return ApplicationKey.la;
       case APM:
         return ApplicationKey.apm;
       default: return null;
     }
  }
  // Maps an application key to its Application
  public static Application getApplication(String applicationKey){
     // The key is resolved with valueOf first, so for example "apm" gives
     // ApplicationPerformanceMonitoring, and an unknown key throws IllegalArgumentException before
     // the switch runs.
     switch(ApplicationKey.valueOf(applicationKey) ){
       case ita:
         return Application.ITAnalytics;
       case la:
         return Application.LogAnalytics;
       case apm:
         return Application.ApplicationPerformanceMonitoring;
       default: return null;
     }
  }
  public static ApplicationKey getApplicationPath(String opcApplicatioNameString){
    // The name must match an ApplicationOPCName constant exactly, so "ITAnalytics" gives ita,
    // while "IT Analytics", the Application formal name, throws IllegalArgumentException.
    return getApplicationPath( ApplicationOPCName.valueOf(opcApplicatioNameString));
  }
  
}
