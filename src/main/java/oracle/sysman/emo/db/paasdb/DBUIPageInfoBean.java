/*
 * Describes one registered page URL and an optional custom message identified by a resource bundle
 * and an NLS id. The URL is fixed at construction, while the message fields are filled in
 * afterwards.
 */
package oracle.sysman.emo.db.paasdb;

public class DBUIPageInfoBean {

    private String pageUrl;
    private String messageNLSId;
    private String resourceBundle;
    private boolean hasCustomizedMessage;
  
    public DBUIPageInfoBean(String url) {
        this.pageUrl = url;
    }
    
    public String getPageUrl() {
        return this.pageUrl;
    }
    
    public void setMessageNLSId(String messageNLSId) {
        this.messageNLSId = messageNLSId;
    }
    
    public String getMessageNLSId() {
        return this.messageNLSId;
    }
    
    public void setResourceBundle(String resourceBundle){
        this.resourceBundle = resourceBundle;
    }
    
    public String getResourceBundle() {
        return this.resourceBundle;
    }
    
    /**
     * Takes no argument: the flag can only be turned on, never reset to false.
     */
    public void setHasCustomizedMessage() {
        this.hasCustomizedMessage = true;
    }
    
    public boolean hasCustomizedMessage() {
        return this.hasCustomizedMessage;
    }
}
