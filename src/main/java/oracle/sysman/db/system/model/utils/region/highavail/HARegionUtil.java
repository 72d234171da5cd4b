package oracle.sysman.db.system.model.utils.region.highavail;

import java.text.DateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Date;
import oracle.sysman.db.system.model.view.region.highavail.DGSummaryTableVOImpl;
import oracle.sysman.db.system.model.view.region.highavail.DGSummaryTableVORowImpl;
import oracle.sysman.db.system.model.view.region.highavail.HASummaryVOImpl;
import oracle.sysman.db.system.model.view.region.highavail.HASummaryVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Contains utility routines for getting and formatting values
 * that are prepared for display within the HA Region.
 */
public class HARegionUtil {
    
    public static  Logger HA_REGION_LOGGER = Logger.getLogger(HARegionUtil.class);
    public static String STATUS_NORMAL = "Normal";
    public static String STATUS_ERROR = "Error";
    public static String STATUS_NONE ="None";
    
    private static String BACKUP_COMPLETED = "COMPLETED";
    /**
     * A Data Guard summary with exactly this many rows is read as a lone primary database.
     */
    private static int ASSOC_DATABASES_COUNT = 1;
    
    // High availability status constants.
    private static String HA_MODEL_INIT_FAILURE = "hamodelinit_failure";
    private static String HA_MODEL_INIT_SUCCESS = "hamodelinit_success";
    private static String HA_PRIMARY_ONLY="primary_only";
    private static String HA_PRIMARY_AND_STANDBY = "primary_and_standby";
    
    /**
     * Maps a status to a graphic status value expressed as a number:
     * 15 for STATUS_NORMAL, 25 for anything else.
     * 
     * Note: This returns the number as a String.
     * 
     * @param status
     * @return
     */
    public static String mapStatusToSeverity(final String status){
        // Any status other than exactly "Normal" gets 25. A null status throws
        // NullPointerException, so callers must check for null first.
        String retval = Integer.toString(25);
        if (status.equals(STATUS_NORMAL))
            retval = Integer.toString(15);
        return retval;
    }
    
    /**
     * Prepares the HA region view objects based on the target and type identifiers.
     * The outcome returned is one of hamodelinit_failure, hamodelinit_success, where the latter is 
     * always accompanied by one of the details: primary_only and primary_and_standby.
     * @param targetName
     * @param targetType
     * @return
     */
    public static ActivityOutcome initializeHARegion(ApplicationModule appModule,
                                                     String targetName,
                                                     String targetType){
        // Stays "primary_only" unless Data Guard is detected and the HA summary row exists.
        String detail = HA_PRIMARY_ONLY;
        try{            
            /* Dataguard Status must be checked first since case "primary only" is treated specially */
            //The Dg summary table VO  tells us if there is at least one standby database, or if it's primary database only.
            DGSummaryTableVOImpl dgSummaryVO =
                (DGSummaryTableVOImpl)prepareVO(appModule, targetName,
                                                targetType, "DataGuardSummaryTableVO");
            //If Data Guard is configured, load the summary information.
            if (isDataGuardConfigured(dgSummaryVO)) {
                detail = HA_PRIMARY_AND_STANDBY;
                HASummaryVOImpl haSummaryVO = (HASummaryVOImpl)prepareVO(appModule, targetName,
                                                                               targetType, "HARegionSummaryVO");
                HASummaryVORowImpl haSummaryInfo = (HASummaryVORowImpl)haSummaryVO.first();
                if (haSummaryInfo != null){                    
                    // Iterates the summary view object already positioned by prepareVO; the
                    // iterator is consumed here.
                    haSummaryInfo.setDataguardStatus(computeDGStatus(dgSummaryVO));
                }
                else{
                    //As a precautionary measure, we treat this as default case where no dataguard is configured.
                    HA_REGION_LOGGER.fine("HA Region detected DataGuard data,"
                                  + "but HASummaryVO returned 0 rows. Cannot display complete HA Region."
                                  + " Displaying default HA region. Verify database system associations for target/type: " +
                                  targetName + "/" + targetType);
                    HA_REGION_LOGGER.warning("Default HA region is displayed."
                                 + " Detail HA summary information is unavilable.", new Object[0] /*no args*/
                                 );
                    // Fallback when Data Guard rows exist but the HA summary is empty: report
                    // primary only and load the no-Data-Guard view instead.
                    detail = HA_PRIMARY_ONLY;
                    prepareVO(appModule,targetName,targetType,"HANoDataguardVO");
                }
            } else {
                prepareVO(appModule, targetName, targetType, "HANoDataguardVO");
            }
        }
        catch(Exception ex){            
            // Any failure, including a missing view object or a bad cast, ends as a failure
            // outcome with an empty detail instead of propagating.
            HA_REGION_LOGGER.severe("High availability information unavailable due to an error. Exception '"+ex.getMessage()+
                                    "' while initializing HA Region for target " +targetName + " and type " + targetType, ex);

            return new ActivityOutcome(HA_MODEL_INIT_FAILURE, "", ex.getLocalizedMessage());            
        }
        return new ActivityOutcome(HA_MODEL_INIT_SUCCESS, detail);
    }

    /**
     * Applies targetName and targetType to the VO with name specified by voName and
     * executes a query on the VO.
     * @param appModule
     * @param targetName
     * @param targetType
     * @param voName
     * @return
     */
    private static EMViewObjectImpl prepareVO(ApplicationModule appModule, String targetName,
                                              String targetType,String voName){
        // findViewObject returns null for an unknown name, which makes the next line throw;
        // initializeHARegion catches that.
        EMViewObjectImpl vo = (EMViewObjectImpl)appModule.findViewObject(voName);
        vo.setNamedWhereClauseParam("EMTargetName", targetName);
        vo.setNamedWhereClauseParam("EMTargetType", targetType);
        vo.executeQuery();
        return vo;
    }

    /**
     * True if the passed DGSummaryTableVO specifies a Dataguard configuration.
     * The interpretation is that if the summary table has one entry,
     * only the run-of-the-mill primary database exists.
     * @param dgSummaryVO
     * @return
     */
    private static boolean isDataGuardConfigured(DGSummaryTableVOImpl dgSummaryVO) {
        // A count of one or fewer rows yields false.
        boolean retVal = true;
        if (dgSummaryVO.getRowCount() <= ASSOC_DATABASES_COUNT )
            retVal = false;
        return retVal;
    }

    /**
     * Determines overall dataguard status based on the status of each
     * dataguard summary table VORow.
     * @param dgSummaryVO
     * @return STATUS_ERROR if any status value is other than normal,
     *         otherwise STATUS_NORMAL
     */    
    private static String computeDGStatus(DGSummaryTableVOImpl dgSummaryVO ){
        String retVal = STATUS_NORMAL;
        while (dgSummaryVO.hasNext()){
            DGSummaryTableVORowImpl dgInfoRow = (DGSummaryTableVORowImpl)dgSummaryVO.next();
            // Rows with a null status are skipped; any other status differs from "Normal" only
            // after trimming, and the first such row stops the scan.
            if (dgInfoRow.getStatus() != null &&
                !dgInfoRow.getStatus().trim().equals(STATUS_NORMAL)){
                retVal = STATUS_ERROR;
                break;
            }
        }
        return retVal;
    }
    
    /**
     * Given a status, returns an image constant to be displayed associated 
     * with the value.
     * @param status
     * @return
     */
    public static String valueOfStatusImageMap(String status){
        // Null maps to "None", "Normal" to "15", and any other status to "25".
        String mapValue = STATUS_NONE;
        if (status != null){
            if (status.equals(STATUS_NORMAL))
                mapValue = HARegionUtil.mapStatusToSeverity(HARegionUtil.STATUS_NORMAL);
            else
                mapValue = HARegionUtil.mapStatusToSeverity(HARegionUtil.STATUS_ERROR);
        }      
        return mapValue;
    }

    /**
     * Convenience method to produce the image constant for a backup status.
     * @param status
     * @return
     */
    
    public static String imageConstantForLastBackupStatus(String status){
        String imgConst = STATUS_NONE;
        if (status != null){
            // Only the exact value "COMPLETED" counts as normal; any other non-null backup status
            // shows as an error.
            String mapValue = (status.equals(BACKUP_COMPLETED))
                              ? HARegionUtil.STATUS_NORMAL 
                              : HARegionUtil.STATUS_ERROR;
            imgConst = HARegionUtil.valueOfStatusImageMap(mapValue);
        }      
        return imgConst;
    }
    
    /**
     * Formats a lastBackupDate object based on locale.
     * @param lastBkUp
     * @return a formatted date string, if lastBkUp is non-null, the localized
     * "NA" string otherwise.
     */
    public static String formatLastBackupDateString(Date lastBkUp){
        String bkupValue = "";
        if (lastBkUp == null){
            ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.rsc.ha.HAPageMsg",
                                                    EMExecutionContext.getExecutionContext().getLocale());
            bkupValue= rb.getString("NA");
        }
        else {
            Locale formattingLocale = EMExecutionContext.getExecutionContext().getLocale();

            // Without a locale, falls back to Date.toString, which uses the JVM default format.
            if (formattingLocale != null) {
                DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, formattingLocale);
                bkupValue= dateFormat.format(new java.util.Date(lastBkUp.getValue().getTime()));
            } else {
                bkupValue= (new java.util.Date(lastBkUp.getValue().getTime())).toString();
            }
        }
        return bkupValue;
    }
    
    /**
     * Computes percent used value based on percentUsableFra.
     * @param percentUsableFra
     * @return a percent used formatted string based on the Float Math
     * of the percentUsableFra. Returns an empty string if the input
     * percentUsableFra is null.
     */
    public static String percentUsedFra(oracle.jbo.domain.Number percentUsableFra){
        String retValue = "";
        if (percentUsableFra != null) {
            // Example: 37.5 percent usable gives 62.50 percent used. The value goes through float,
            // so some precision can be lost.
            Float fra = new Float(percentUsableFra.getValue());
            Float usedFra = new Float(100 - fra.floatValue());
            // Formatted with the default locale, so the decimal separator may be a comma.
            retValue = String.format("%.2f", usedFra);
        }
        return retValue;
    }
}
