/*
 * Carries the queue statistics of one apply process as strings, together with two chart statements
 * and a locale, for a page to read. The apply name is fixed by the constructor. Every other field
 * starts as null and changes only through its setter, with no checks or conversion.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.util.Locale;

import oracle.sysman.emSDK.chart.EmChartPreparedStatement;

public class ApplyStatsBean implements Cloneable {

	private String applyName;

	private String noMsgsWaiting;

	private String noMsgsReady;

	private String noMsgsExpired;

	private String totalWaitTime;

	private String avgWaitTime;

	private String noMsgs;

	private String noSpilledMsgs;

	private String instanceName;
	
	/**
	 * Only stored and returned; no method of this bean reads the locale itself.
	 */
	private Locale locale = null;
	
	/**
	 * The two chart statements are held as given; this bean neither runs nor closes them.
	 */
	private EmChartPreparedStatement persQChartDataSource = null;
	
	private EmChartPreparedStatement buffQChartDataSource = null;	

	/**
	 * The only place applyName is assigned; there is no setter for it.
	 */
	public ApplyStatsBean(String name) {
		this.applyName = name;
	}//ApplyStatsBean

	public String getApplyName() {
		return this.applyName;
	}

	public void setPersQChartDataSource(EmChartPreparedStatement cds) {
		persQChartDataSource = cds;
	}

	public EmChartPreparedStatement getPersQChartDataSource() {
		return persQChartDataSource;
	}

	public void setBuffQChartDataSource(EmChartPreparedStatement cds) {
		buffQChartDataSource = cds;
	}

	public EmChartPreparedStatement getBuffQChartDataSource() {
		return buffQChartDataSource;
	}

	public String getNoMsgsWaiting() {
		return this.noMsgsWaiting;
	}//getNoMsgsWaiting

	public void setNoMsgsWaiting(String s) {
		this.noMsgsWaiting = s;
	}//setNoMsgsWaiting

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return this.locale;
	}

	public String getNoMsgsReady() {
		return this.noMsgsReady;
	}//getNoMsgsReady

	public void setNoMsgsReady(String s) {
		this.noMsgsReady = s;
	}//setNoMsgsReady

	public String getNoMsgsExpired() {
		return this.noMsgsExpired;
	}//getNoMsgsExpired

	public void setNoMsgsExpired(String s) {
		this.noMsgsExpired = s;
	}//setNoMsgsExpired

	public String getTotalWaitTime() {
		return this.totalWaitTime;
	}//getTotalWaitTime

	public void setTotalWaitTime(String s) {
		this.totalWaitTime = s;
	}//setTotalWaitTime

	public String getAvgWaitTime() {
		return this.avgWaitTime;
	}//getAvgWaitTime

	public void setAvgWaitTime(String s) {
		this.avgWaitTime = s;
	}//setAvgWaitTime

	public String getNoMsgs() {
		return this.noMsgs;
	}//getNoMsgs

	public void setNoMsgs(String s) {
		this.noMsgs = s;
	}//setNoMsgs

	/**
	 * Like the other counts here, this is stored as text, so a caller comparing or summing the
	 * counts must parse each string first.
	 */
	public String getNoSpilledMsgs() {
		return this.noSpilledMsgs;
	}//getNoSpilledMsgs

	public void setNoSpilledMsgs(String s) {
		this.noSpilledMsgs = s;
	}//setNoSpilledMsgs

	public String getInstanceName() {
		return this.instanceName;
	}//getInstanceName

	public void setInstanceName(String s) {
		this.instanceName = s;
	}//setInstanceName
}//ApplyStatsBean
