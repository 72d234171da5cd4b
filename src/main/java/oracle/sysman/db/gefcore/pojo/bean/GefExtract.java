/*
 * Carries the state of one extract as plain fields: identifiers tying it to a source, analytic and
 * emId, file names and size, status, host and retry data, start and end points, an error text, a
 * category with ten generic custom columns, and two timestamps. The class only stores values; it
 * does no conversion, validation or status handling. Values come in through the 28-argument
 * constructor or the setters.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.sql.Timestamp;

public class GefExtract {
    private String extractId = null;
    private String sourceId = null;
    private String analyticId = null;
    private String emId = null;
    private String extractFileName = null;
    private String destFileName = null;
    /**
     * A long, so sizes beyond the int range fit; the number carries no unit of its own and goes
     * with extractFileSizeUom, with no conversion done here.
     */
    private long extractFileSize = 0;
    private String extractFileSizeUom = null;
    /**
     * Plain int defaulting to 0; nothing here limits it to a set of codes.
     */
    private int extractStatus = 0;
    private String extractHost = null;
    private String extractLocation = null;
    /**
     * Starts at 0 and this class never increments it; the count only changes through the
     * constructor or setExtractRetryCount.
     */
    private int extractRetryCount = 0;
    private String extractStartPoint = null;
    private String extractEndPoint = null;
    private String extractError = null;
    private String extractCustCategory = null;
    private String extractCustCol1 = null;
    private String extractCustCol2 = null;
    private String extractCustCol3 = null;
    private String extractCustCol4 = null;
    private String extractCustCol5 = null;
    private String extractCustCol6 = null;
    private String extractCustCol7 = null;
    private String extractCustCol8 = null;
    private String extractCustCol9 = null;
    private String extractCustCol10 = null;
    private Timestamp creationTimestamp = null;
    private Timestamp updateTimestamp = null;

    public GefExtract() {
        super();
    }

    /**
     * Arguments are positional and mostly String, so swapping two of them still compiles; the
     * order matches the field order above. extractFileSize is taken as an int and widened to long,
     * so a size of 3,000,000,000, which exceeds the int maximum of 2,147,483,647, can only be
     * stored through setExtractFileSize.
     */
    public GefExtract(String extractId, String sourceId, String analyticId, String emId, String extractFileName, String destFileName, int extractFileSize, String extractFileSizeUom, int extractStatus, String extractHost, String extractLocation, int extractRetryCount, String extractStartPoint, String extractEndPoint, String extractError, String extractCustCategory, String extractCustCol1, String extractCustCol2, String extractCustCol3, String extractCustCol4, String extractCustCol5, String extractCustCol6, String extractCustCol7, String extractCustCol8, String extractCustCol9, String extractCustCol10, Timestamp creationTimestamp, Timestamp updateTimestamp) {
        this.extractId = extractId;
        this.sourceId = sourceId;
        this.analyticId = analyticId;
        this.emId = emId;
        this.extractFileName = extractFileName;
        this.destFileName = destFileName;
        this.extractFileSize = extractFileSize;
        this.extractFileSizeUom = extractFileSizeUom;
        this.extractStatus = extractStatus;
        this.extractHost = extractHost;
        this.extractLocation = extractLocation;
        this.extractRetryCount = extractRetryCount;
        this.extractStartPoint = extractStartPoint;
        this.extractEndPoint = extractEndPoint;
        this.extractError = extractError;
        this.extractCustCategory = extractCustCategory;
        this.extractCustCol1 = extractCustCol1;
        this.extractCustCol2 = extractCustCol2;
        this.extractCustCol3 = extractCustCol3;
        this.extractCustCol4 = extractCustCol4;
        this.extractCustCol5 = extractCustCol5;
        this.extractCustCol6 = extractCustCol6;
        this.extractCustCol7 = extractCustCol7;
        this.extractCustCol8 = extractCustCol8;
        this.extractCustCol9 = extractCustCol9;
        this.extractCustCol10 = extractCustCol10;
        this.creationTimestamp = creationTimestamp;
        this.updateTimestamp = updateTimestamp;
    }

    public String getExtractId() {
        return extractId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setAnalyticId(String analyticId) {
        this.analyticId = analyticId;
    }

    public String getAnalyticId() {
        return analyticId;
    }

    public void setEmId(String emId) {
        this.emId = emId;
    }

    public String getEmId() {
        return emId;
    }

    public void setExtractFileName(String extractFileName) {
        this.extractFileName = extractFileName;
    }

    public String getExtractFileName() {
        return extractFileName;
    }

    public void setDestFileName(String destFileName) {
        this.destFileName = destFileName;
    }

    public String getDestFileName() {
        return destFileName;
    }

    /**
     * Accepts the full long range, unlike the constructor; there is no sign check, so a negative
     * size is stored as given.
     */
    public void setExtractFileSize(long extractFileSize) {
        this.extractFileSize = extractFileSize;
    }

    public long getExtractFileSize() {
        return extractFileSize;
    }

    public void setExtractFileSizeUom(String extractFileSizeUom) {
        this.extractFileSizeUom = extractFileSizeUom;
    }

    public String getExtractFileSizeUom() {
        return extractFileSizeUom;
    }

    /**
     * Overwrites the status with no check against the previous value.
     */
    public void setExtractStatus(int extractStatus) {
        this.extractStatus = extractStatus;
    }

    public int getExtractStatus() {
        return extractStatus;
    }

    public void setExtractHost(String extractHost) {
        this.extractHost = extractHost;
    }

    public String getExtractHost() {
        return extractHost;
    }

    public void setExtractLocation(String extractLocation) {
        this.extractLocation = extractLocation;
    }

    public String getExtractLocation() {
        return extractLocation;
    }

    public void setExtractRetryCount(int extractRetryCount) {
        this.extractRetryCount = extractRetryCount;
    }

    public int getExtractRetryCount() {
        return extractRetryCount;
    }

    /**
     * Start and end points are opaque strings; nothing here parses them or checks that the start
     * comes before the end.
     */
    public void setExtractStartPoint(String extractStartPoint) {
        this.extractStartPoint = extractStartPoint;
    }

    public String getExtractStartPoint() {
        return extractStartPoint;
    }

    public void setExtractEndPoint(String extractEndPoint) {
        this.extractEndPoint = extractEndPoint;
    }

    public String getExtractEndPoint() {
        return extractEndPoint;
    }

    /**
     * Free text with no length limit here; it stays null until the constructor or this setter
     * supplies it.
     */
    public void setExtractError(String extractError) {
        this.extractError = extractError;
    }

    public String getExtractError() {
        return extractError;
    }

    /**
     * The category and the ten custom columns have no fixed meaning in this class; each is an
     * independent string slot, and setting one never touches the others.
     */
    public void setExtractCustCategory(String extractCustCategory) {
        this.extractCustCategory = extractCustCategory;
    }

    public String getExtractCustCategory() {
        return extractCustCategory;
    }

    public void setExtractCustCol1(String extractCustCol1) {
        this.extractCustCol1 = extractCustCol1;
    }

    public String getExtractCustCol1() {
        return extractCustCol1;
    }

    public void setExtractCustCol2(String extractCustCol2) {
        this.extractCustCol2 = extractCustCol2;
    }

    public String getExtractCustCol2() {
        return extractCustCol2;
    }

    public void setExtractCustCol3(String extractCustCol3) {
        this.extractCustCol3 = extractCustCol3;
    }

    public String getExtractCustCol3() {
        return extractCustCol3;
    }

    public void setExtractCustCol4(String extractCustCol4) {
        this.extractCustCol4 = extractCustCol4;
    }

    public String getExtractCustCol4() {
        return extractCustCol4;
    }

    public void setExtractCustCol5(String extractCustCol5) {
        this.extractCustCol5 = extractCustCol5;
    }

    public String getExtractCustCol5() {
        return extractCustCol5;
    }

    public void setExtractCustCol6(String extractCustCol6) {
        this.extractCustCol6 = extractCustCol6;
    }

    public String getExtractCustCol6() {
        return extractCustCol6;
    }

    public void setExtractCustCol7(String extractCustCol7) {
        this.extractCustCol7 = extractCustCol7;
    }

    public String getExtractCustCol7() {
        return extractCustCol7;
    }

    public void setExtractCustCol8(String extractCustCol8) {
        this.extractCustCol8 = extractCustCol8;
    }

    public String getExtractCustCol8() {
        return extractCustCol8;
    }

    public void setExtractCustCol9(String extractCustCol9) {
        this.extractCustCol9 = extractCustCol9;
    }

    public String getExtractCustCol9() {
        return extractCustCol9;
    }

    public void setExtractCustCol10(String extractCustCol10) {
        this.extractCustCol10 = extractCustCol10;
    }

    public String getExtractCustCol10() {
        return extractCustCol10;
    }

    /**
     * Timestamps are stored and returned by reference, and Timestamp is mutable, so changing a
     * returned object changes this record; the class never sets either timestamp itself, so both
     * stay null unless the constructor or a setter supplies them.
     */
    public void setCreationTimestamp(Timestamp creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public Timestamp getCreationTimestamp() {
        return creationTimestamp;
    }

    public void setUpdateTimestamp(Timestamp updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public Timestamp getUpdateTimestamp() {
        return updateTimestamp;
    }

    /**
     * Lets a record made with the no-arg constructor receive its id afterwards; the id is not
     * checked for null or uniqueness.
     */
    public void setExtractId(String extractId) {
        this.extractId = extractId;
    }
}
