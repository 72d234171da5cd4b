// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.common.Patch (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Patch {

    public enum DeployabilityIssueReason {
        ISSUE_MAKES_NON_DEPLOYABLE, ISSUE_IS_WARNING
    }

    /** One deployability issue recorded against the patch. */
    public static class DeployabilityIssue {
        private final DeployabilityIssueReason reason;
        private final String message;
        private final String detail;

        public DeployabilityIssue(DeployabilityIssueReason reason, String message, String detail) {
            this.reason = reason;
            this.message = message;
            this.detail = detail;
        }

        public DeployabilityIssueReason getReason() { return reason; }
        public String getMessage() { return message; }
        public String getDetail() { return detail; }
    }

    private String patchID;
    private String type;
    private String description;
    private String release;
    private String platformID;
    private String platform;
    private String productID;
    private String product;
    private String productFamilyID;
    private String productFamily;
    private String releaseID;
    private String classification;
    private String urn;
    private String size;
    private String uploadDate;
    private String languageID;
    private String language;
    private String patchData;
    private String bugs;
    private String status;
    private String owner;
    private final List<DeployabilityIssue> deployabilityIssues = new ArrayList<DeployabilityIssue>();

    public Patch(String patchID, String type, String description, String release, String platformID,
                 String platform, String productID, String product, String productFamilyID,
                 String productFamily, String releaseID, String classification, String urn,
                 String size, String uploadDate, String languageID, String language,
                 String patchData, String bugs, String status, String owner) {
        this.patchID = patchID;
        this.type = type;
        this.description = description;
        this.release = release;
        this.platformID = platformID;
        this.platform = platform;
        this.productID = productID;
        this.product = product;
        this.productFamilyID = productFamilyID;
        this.productFamily = productFamily;
        this.releaseID = releaseID;
        this.classification = classification;
        this.urn = urn;
        this.size = size;
        this.uploadDate = uploadDate;
        this.languageID = languageID;
        this.language = language;
        this.patchData = patchData;
        this.bugs = bugs;
        this.status = status;
        this.owner = owner;
    }

    public String getPatchID() { return patchID; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDescription() { return description; }
    public String getRelease() { return release; }
    public String getPlatformID() { return platformID; }
    public String getPlatform() { return platform; }
    public String getProductID() { return productID; }
    public String getProduct() { return product; }
    public String getProductFamilyID() { return productFamilyID; }
    public String getProductFamily() { return productFamily; }
    public String getReleaseID() { return releaseID; }
    public String getClassification() { return classification; }
    public String getUrn() { return urn; }
    public String getSize() { return size; }
    public String getUploadDate() { return uploadDate; }
    public String getLanguageID() { return languageID; }
    public String getLanguage() { return language; }
    public String getPatchData() { return patchData; }
    public String getBugs() { return bugs; }
    public String getStatus() { return status; }
    public String getOwner() { return owner; }

    public void addDeployabilityIssue(DeployabilityIssueReason reason, String message, String detail) {
        deployabilityIssues.add(new DeployabilityIssue(reason, message, detail));
    }

    public List<DeployabilityIssue> getDeployabilityIssues() { return deployabilityIssues; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Patch)) return false;
        Patch p = (Patch) o;
        return Objects.equals(patchID, p.patchID) && Objects.equals(releaseID, p.releaseID)
            && Objects.equals(platformID, p.platformID) && Objects.equals(languageID, p.languageID);
    }

    @Override
    public int hashCode() { return Objects.hash(patchID, releaseID, platformID, languageID); }

    @Override
    public String toString() {
        return "p" + patchID + "_" + releaseID + "_" + platformID + "_" + languageID;
    }
}
