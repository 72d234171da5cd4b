package oracle.sysman.emaas.platform.emcpdf.rc;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The error entity that the search import and export resources answer with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseEntityImportExport {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
