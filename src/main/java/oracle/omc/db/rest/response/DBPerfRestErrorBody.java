package oracle.omc.db.rest.response;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Error body of the db performance REST answers: an application error code and a message. It is
 * written as JSON by default, and can be rendered as XML or HTML for other media types.
 */
public class DBPerfRestErrorBody {

    private int errorCode;

    private String errorMessage;

    public DBPerfRestErrorBody() {
    }

    public DBPerfRestErrorBody(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @return the error as an XML document
     */
    @JsonIgnore
    public String getXmlError() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<error><errorCode>").append(errorCode).append("</errorCode>");
        sb.append("<errorMessage>").append(escape(errorMessage)).append("</errorMessage></error>");
        return sb.toString();
    }

    /**
     * @return the error as a small HTML page
     */
    @JsonIgnore
    public String getHtmlError() {
        StringBuilder sb = new StringBuilder("<html><head><title>Error ");
        sb.append(errorCode).append("</title></head><body><h1>Error ").append(errorCode).append("</h1>");
        sb.append("<p>").append(escape(errorMessage)).append("</p></body></html>");
        return sb.toString();
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
