/*
 * Backs the recovery settings page. It holds a Recovery object and a ResourceBundle passed in
 * through setters, and its getters cast those fields to answer page queries, so both must be set
 * before most getters run. It maps the parameter errors found by Recovery.populateChanges to
 * messages and anchors keyed by page label. It also builds pie-chart rows for the flash recovery
 * area from v$flash_recovery_area_usage. getShowPieChart decides whether the chart applies,
 * getExceptionForPieChart fills fraChartData, and getPieChart wraps that list, so the chart stays
 * empty unless getExceptionForPieChart ran first on the same bean.
 */
package oracle.sysman.emo.adm.instance.recovery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class RecoveryPageBean
{
	protected static Category s_log     = Category.getInstance("em.db.adm.recovery");
	/**
	 * The public label names below also serve as keys in the errors and errUrls tables that
	 * validate fills, and as the anchor text written into errUrls.
	 */
	public static String desiredMTTRLabelName = "desiredMTTR";
	public static String logArchiveFormatLabelName = "logArchiveFormat";
	public static String archiveLogModeName = "archiveLogMode";
	public static String autoArchiveModeName = "autoArchiveMode";
	public static String logArchiveDestDSTableName = "logArchiveDestDS";
	public static String dbRecoveryFileDestName ="DBRecoveryFileDest";
	public static String dbRecoveryFileDestSizeName ="DBRecoveryFileDestSize";
	public static String archiveLogCompressionName ="archiveLogCompression";
	public static String flashbackOnName = "flashbackOn";
	public static String retentionTimeName = "retentionTime";

	private Object recoveryObj = null;
	/**
	 * Holds Boolean false until setUseSPFile replaces it.
	 */
	private Object useSPFile = new Boolean("false");
	private Object spfile = null;
	private Object restartFlag = null;
	private Object connectingRole = null;
        private Object msgBundle = null;
	private Object logArchiveDestDS = null;
	private Object maxLogDestNumMsg = null;
	private boolean isMTTRAdviceAvailable = false;
	private Object MTTRAdviceLink = null;
	/**
	 * Rows of {label, Double percent} built by getExceptionForPieChart and wrapped by getPieChart;
	 * each build starts a new list.
	 */
	private ArrayList fraChartData = new ArrayList();

	public void setMTTRAdviceLink(Object link){
		MTTRAdviceLink = link;
	}

	public Object getMTTRAdviceLink(){
		return MTTRAdviceLink;
	}

	public void setIsMTTRAdviceAvailable(boolean available){
		isMTTRAdviceAvailable = available;
	}
	public boolean getIsMTTRAdviceAvailable(){
		return isMTTRAdviceAvailable;
	}

	public Object getLogArchiveDestDS() {
		return logArchiveDestDS;
	}

	public void setLogArchiveDestDS(Object logArchiveDestDS) {
		this.logArchiveDestDS = logArchiveDestDS;
	}

	/**
	 * The message is built once and cached. It fills the bundle's tip with the number of log
	 * archive destinations, or 0 when the array is null. If no bundle is set on the first call, an
	 * empty string is cached and a bundle set later is never used.
	 */
	public Object getMaxLogDestNumMsg(){
		if (maxLogDestNumMsg == null) {
			Recovery obj = (Recovery)recoveryObj;
			LogArchiveDestStruct[] ary = obj.getLogArchiveDestArray();
			int num = (ary == null? 0 : ary.length);
			ResourceBundle bundle = null;
			maxLogDestNumMsg = "";
			if (msgBundle != null) {
				bundle = (ResourceBundle)msgBundle;
				Object[] objArr = { Integer.toString(num)};
				maxLogDestNumMsg = MessageFormat.format(bundle.getString("ARCHIEVELOG_DESTINATIONS_TIP"),objArr);
			}
		}
		return maxLogDestNumMsg;
	}

	/**
	 * A row can be added only when the destination table is editable and still has hidden rows to
	 * reveal; logArchiveDestDS must hold a LogArchiveDestDS.
	 */
	public boolean getIsRowAddable() {
		LogArchiveDestDS ds = (LogArchiveDestDS)logArchiveDestDS;
		return ((!ds.getIsReadOnly()) && (ds.getInvisibleRowCount()>0));
	}

	public void setMsgBundle(Object obj) {
		this.msgBundle = obj;
	}

	public ResourceBundle getMsgBundle(){
		return (ResourceBundle)this.msgBundle;
	}

	public void setRecoveryObj(Object obj) {
		this.recoveryObj = obj;
	}

	public Object getRecoveryObj() {
		return recoveryObj;
	}

	public void setConnectingRole(Object role) {
		this.connectingRole = role;
	}

	public Object getConnectingRole() {
		return connectingRole;
	}

	public Object getRestartFlag(){
		return restartFlag;
	}

	public void setRestartFlag(Object value){
		this.restartFlag = value;
	}

	public void setUseSPFile(Object value) {
		this.useSPFile = value;
	}

	public Object getUseSPFile() {
		return useSPFile;
	}

	public void setSPFile(Object value) {
		this.spfile = value;
	}

	public Object getSPFile() {
		return spfile;
	}

	/**
	 * Returns the inverse of the Recovery object's apply-to-both-modes flag; the setter below
	 * writes the negation back.
	 */
	public boolean getApplyToSPFILEOnly(){
		Recovery obj = (Recovery)recoveryObj;
		return !obj.getApplyToBothModes();
	}

	public void setApplyToSPFILEOnly(boolean spfileOnly){
		Recovery obj = (Recovery)recoveryObj;
		obj.setApplyToBothModes(!spfileOnly);
	}

	/**
	 * populateChanges fills a table that maps a parameter name to an Integer error number. Only
	 * the three parameters below are reported, each under its page label, and all other keys are
	 * ignored.
	 */
	public void validate(Hashtable<String, String> errors, Hashtable<String, String> errUrls) {
		Hashtable errs = new Hashtable();
		((Recovery)recoveryObj).populateChanges(errs);
		Enumeration keys = errs.keys();
		String i = null;
		Integer no = null;
		while (keys.hasMoreElements()) {
			i = (String)keys.nextElement();
			no = (Integer)errs.get(i);
			if (i.equals("fast_start_mttr_target")) {
				getErrorInfo(desiredMTTRLabelName, no.intValue(), errors, errUrls);
			} else if (i.equals("db_recovery_file_dest_size")) {
				getErrorInfo(dbRecoveryFileDestSizeName, no.intValue(), errors, errUrls);
			} else if (i.equals("db_flashback_retention_target")) {
				getErrorInfo(retentionTimeName, no.intValue(), errors, errUrls);
			}
		}
	}

	/**
	 * Error number 1 or 2 selects the bundle message; the URL is an in-page anchor such as
	 * #desiredMTTR.
	 */
	private void getErrorInfo(String labelName, int errno, Hashtable<String, String> errors, Hashtable<String, String> errUrls) {
		String msg = null;
		ResourceBundle bundle = (ResourceBundle)this.msgBundle;
		if (errno == 1)
			msg = bundle.getString("ERRORMSGNO1");
		if (errno == 2)
			msg = bundle.getString("ERRORMSGNO2");
		errors.put(labelName, msg);
		errUrls.put(labelName, "#"+labelName);
	}

	/**
	 * Returns true only when the query returns at least one row and every file type is non-blank
	 * and not the text "null". The first blank type ends the scan with false, and an empty result
	 * or a SQLException also gives false.
	 */
	protected boolean getPieChartFileTypes()
	{
		boolean bFileTypesAvailable = false;

		Recovery recObj = (Recovery) getRecoveryObj();

		EMConnection con = recObj.getEMConnection();
		PreparedStatement stmt = null;
		ResultSet result = null;


		try {
			stmt = con.prepareStatement(RecoverySQLList.PieChartFiles);
			result = stmt.executeQuery();
			if(result != null){
				while(result.next()){
					String fileType = result.getString(1);
					if (fileType == null || fileType.trim().length() == 0 || fileType.equals("null")){
						bFileTypesAvailable = false;
						return bFileTypesAvailable;
					}
					bFileTypesAvailable = true;
				}
			}
		}catch (SQLException e) {
			bFileTypesAvailable = false;
			RecoveryPageBean.s_log.error(e,e);
			return bFileTypesAvailable;
		} finally {
			// Runs on every exit, including the early returns.
			JDBCUtil.close(stmt, result);
		}

		return bFileTypesAvailable;
	}
	/**
	 * Returns true if a SQLException occurred and false on success; rows added before the
	 * exception stay in fraChartData.
	 */
	public boolean getExceptionForPieChart(){
		boolean exceptionOccured = false;

		Recovery recObj = (Recovery) getRecoveryObj();

		EMConnection con = recObj.getEMConnection();
		PreparedStatement stmt = null;
		ResultSet result = null;
		int rows = 7;
		if (recObj.isLogicalStandBy())
			rows = 8;
		String file_type_translated = "";

		// Formats with at most two decimals and no grouping, for example 12.5.
		DecimalFormat doubleSizeFormat = new DecimalFormat("##########.##");

		long dbRecoveryFileDestSizeLimit = ((Recovery) getRecoveryObj()).getDBRecoveryFileDestSizeLimitLong();
		// The size limit of the destination is scaled to a display unit once, and each row's
		// amount is shown in that same unit.
		short limitUnit	= RecoveryInitializer.adjustUnitMax (dbRecoveryFileDestSizeLimit);
		double limitSize = RecoveryInitializer.adjustValueByUnit (dbRecoveryFileDestSizeLimit, limitUnit);
		String dbRecoveryFileDestSizeLimitUnit = RecoveryInitializer.unitsB[limitUnit];
		fraChartData = new ArrayList();

		try {


			stmt = con.prepareStatement (RecoverySQLList.PieChartQuery);
			result = stmt.executeQuery();

			double sumSpaceUsed_percent     = 0;
			double sumSpaceReclaimable_percent = 0;


		while(result.next()){
			Object [] chartRow = new Object[2];
			String fileType = result.getString(1);

			// The translation keys differ by version branch: the getDBVer11OrUp names contain
			// spaces and the 10.2 names do not. Unknown types keep their raw text.
			if ((recObj.getDBVer11OrUp())){
				if (fileType.equals("CONTROL FILE"))
					file_type_translated = getMsgBundle().getString("CONTROL FILE") + " ";
				else if (fileType.equals("ARCHIVED LOG"))
					file_type_translated = getMsgBundle().getString("ARCHIVED LOG") + " ";
				else if (fileType.equals("BACKUP PIECE"))
					file_type_translated = getMsgBundle().getString("BACKUP PIECE") + " ";
				else if (fileType.equals("FLASHBACK LOG"))
					file_type_translated = getMsgBundle().getString("FLASHBACK LOG") + " ";
				else if (fileType.equals("IMAGE COPY"))
					file_type_translated = getMsgBundle().getString("IMAGE COPY") + " ";
				else if (fileType.equals("REDO LOG"))
					file_type_translated = getMsgBundle().getString("REDO LOG") + " ";
				else if (fileType.equals("AUXILIARY DATAFILE COPY"))
					file_type_translated = getMsgBundle().getString("AUXILIARY DATAFILE COPY") + " ";
				else if (fileType.equals("FOREIGN ARCHIVED LOG")){
					// Foreign archived logs are charted only on a logical standby; otherwise the
					// row is skipped and adds nothing to the sums.
					if (!recObj.isLogicalStandBy())
						continue;
					file_type_translated = getMsgBundle().getString("FOREIGN ARCHIVED LOG") + " ";
				}
				else{
					file_type_translated = fileType + " " ;
				}
			}
			else if ((recObj.getDBVer1020OrUp())) {
				if (fileType.equals("CONTROLFILE"))
					file_type_translated = getMsgBundle().getString("CONTROLFILE") + " ";
				else if (fileType.equals("ARCHIVELOG"))
					file_type_translated = getMsgBundle().getString("ARCHIVELOG") + " ";
				else if (fileType.equals("BACKUPPIECE"))
					file_type_translated = getMsgBundle().getString("BACKUPPIECE") + " ";
				else if (fileType.equals("FLASHBACKLOG"))
					file_type_translated = getMsgBundle().getString("FLASHBACKLOG") + " ";
				else if (fileType.equals("IMAGECOPY"))
					file_type_translated = getMsgBundle().getString("IMAGECOPY") + " ";
				else if (fileType.equals("ONLINELOG"))
					file_type_translated = getMsgBundle().getString("ONLINELOG") + " ";
				else{
					file_type_translated = fileType + " " ;
				}
			}
		    double space_used_percent = Double.parseDouble(result.getString(2));
		    double space_reclaimable_percent = Double.parseDouble(result.getString(3));
		    // Only the non-reclaimable share is charted for each type. For example, 30 percent
		    // used with 10 percent reclaimable gives 20, and a limit of 10 in its display unit
		    // puts 2 in the label.
		    double non_reclaimable_percent = space_used_percent - space_reclaimable_percent;

		    sumSpaceUsed_percent += space_used_percent;
		    sumSpaceReclaimable_percent	+= space_reclaimable_percent;

			chartRow[0] = file_type_translated + "- " +doubleSizeFormat.format(non_reclaimable_percent*limitSize*0.01) + dbRecoveryFileDestSizeLimitUnit +" ";
			chartRow[1] = new Double(non_reclaimable_percent);
			fraChartData.add(chartRow);

		}
			// Free bytes plus reclaimable bytes, clamped to zero, give the amount shown in the
			// label of the usable slice.
			long    free_plus_reclaimable = ((Recovery) getRecoveryObj()).getDBRecoveryFileDestSizeUnusedLong() +
                     ((Recovery) getRecoveryObj()).getDBRecoveryFileDestSizeReclaimLong();
			if (free_plus_reclaimable < 0)
				free_plus_reclaimable = 0;

			String strFPR = "";
			short  FPRUnit   = RecoveryInitializer.adjustUnitMax(free_plus_reclaimable);
			double FPR       = RecoveryInitializer.adjustValueByUnit(
							free_plus_reclaimable, FPRUnit);

			Object [] chartRow = new Object[2];
			chartRow[0] = getMsgBundle().getString("USABLE") + "  - " + doubleSizeFormat.format(FPR) + RecoveryInitializer.unitsB[FPRUnit]+ " ";
			// The usable share is what the charted slices leave: 60 percent used with 15 percent
			// reclaimable gives 55. A negative result is clamped to zero.
			double usable_percent = 100.0 - sumSpaceUsed_percent + sumSpaceReclaimable_percent;
			if (usable_percent <0)
				usable_percent = 0;
			chartRow[1] = new Double(usable_percent);

			ChartDataComparator c = new ChartDataComparator();
			// The rows are sorted before the usable row is appended, so that row is always last.
			Collections.sort(fraChartData, c);
			fraChartData.add(chartRow);

		} catch (SQLException e) {
			exceptionOccured = true;
			RecoveryPageBean.s_log.error(e,e);
			return exceptionOccured;
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return exceptionOccured;
	}

	/**
	 * Wraps whatever fraChartData holds at this moment; if construction throws, the error is
	 * logged and null is returned.
	 */
	public SimpleChartDataSource getPieChart(){

		SimpleChartDataSource ds = null;
		try {
			ds = new SimpleChartDataSource(fraChartData);
		}catch(Exception e){
			RecoveryPageBean.s_log.error(e,e);
		}
		return ds;

	}

	/**
	 * The recovery area counts as set when the destination is non-null, non-blank and not the
	 * literal text "null".
	 */
	public boolean getFRASet (){
		Recovery recObj = (Recovery) getRecoveryObj();
		String recoveryFileDest = recObj.getDBRecoveryFileDest();
		return (( recoveryFileDest != null) && (recoveryFileDest.trim().length() != 0) && (!recoveryFileDest.equals("null")));

	}

	/**
	 * Returns true when the size string is non-blank and parses as a long; the parsed value itself
	 * is not used.
	 */
	protected boolean getFRSSet (){
		Recovery recObj = (Recovery) getRecoveryObj();
		String flashRecoverySize = recObj.getDBRecoveryFileDestSize();
		boolean bResult = false;

		try{
			if ((flashRecoverySize != null) && (flashRecoverySize.trim().length() != 0)){
				long frs = Long.parseLong(flashRecoverySize);
				bResult = true;
			}
		}catch(NumberFormatException ex){
			bResult = false;
		}

		return bResult;
	}

	/**
	 * Because the checks short-circuit, the database query in getPieChartFileTypes runs only when
	 * the version, destination and size checks pass.
	 */
	public boolean getShowPieChart()
	{
		Recovery recObj = (Recovery) getRecoveryObj();
		return (((recObj.getDBVer1020OrUp())&& (getFRASet()) && (getFRSSet()) && (getPieChartFileTypes())));
	}

	private boolean bSetFocusFRA = false;
	public void setFocusFRA(boolean focus){
		bSetFocusFRA = focus;
	}

	public boolean getFocusFRA(){
		return bSetFocusFRA;
	}

	/**
	 * These three size getters return the Recovery value only when a recovery area is set, and
	 * otherwise the bundle's not-applicable text.
	 */
	public String getDBRecoveryFileDestSizeReclaim(){
		if (getFRASet())
			return ((Recovery)getRecoveryObj()).getDBRecoveryFileDestSizeReclaim();
		else
			return getMsgBundle().getString("NOT_APPLICABLE");
	}

	public String getDBRecoveryFileDestSizeNonReclaim(){
		if (getFRASet())
			return ((Recovery)getRecoveryObj()).getDBRecoveryFileDestSizeNonReclaim();
		else
			return getMsgBundle().getString("NOT_APPLICABLE");
	}

	public String getDBRecoveryFileDestSizeUnused(){
		if (getFRASet())
			return ((Recovery)getRecoveryObj()).getDBRecoveryFileDestSizeUnused();
		else
			return getMsgBundle().getString("NOT_APPLICABLE");
	}

	/**
	 * Returns the chart message when the chart is shown; otherwise the message depends on whether
	 * a recovery area is set.
	 */
	public String getRecoveryAreaMsg(){
		if (getShowPieChart()){
			return getMsgBundle().getString("RECOVERYAREAMSG_TENTWO_PLUS");
		}else{
			if (getFRASet()){
				return getMsgBundle().getString("RECOVERYAREAMSG_PRE_TENTWO");
			}else{
				return getMsgBundle().getString("RECOVERYAREAMSG");
			}
		}

	}

	/**
	 * Returns an empty string for getDBVer112OrUp databases; older ones get the bundle's
	 * static-parameter marker.
	 */
	public String getFlashbackStatic(){
		Recovery recObj = (Recovery) getRecoveryObj();
		if (recObj.getDBVer112OrUp())
			return "";
		return getMsgBundle().getString("STATICPARAMTOKEN");
	}
}
