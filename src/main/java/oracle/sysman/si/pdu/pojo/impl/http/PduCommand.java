package oracle.sysman.si.pdu.pojo.impl.http;

/**
 * Common interface for commands that can be
 * executed by the HTTP protocols in order
 * to communicate with PDU 
 *
 */
public interface PduCommand {

    /**
     * The command string (URL link)
     * to be executed.
     * @return NotNull
     */
    String getCommand();

    /**
     * String with the query parameters.
     * If not null, will be appended after the '?'
     * in the command
     * @return 
     */
    String getQueryString();

    /**
     * The method (POST/GET) to be used
     * for the command
     * @return
     */
    Method getMethod();



    /**
     * Enumeration with the method keyword string
     *
     */
    public static enum Method {
        /** Method GET*/
        GET("GET"),
        /** Method POST*/
        POST("POST");

        /** Method keyword*/
        String keyword;

        /**
         * Constructor.
         * @param keyword
         */
        Method(final String keyword) {
            // The keyword is the same as the constant name, e.g. "POST" for POST.
            this.keyword = keyword;
        }

        /**
         * Method keyword
         * @return the keyword
         */
        public String getKeyword() {
            return this.keyword;
        }
    }
}
