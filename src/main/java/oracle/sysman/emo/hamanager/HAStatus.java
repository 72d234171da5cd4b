package oracle.sysman.emo.hamanager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

/**
 * Class for setting status parameters.
 * Contains 2 sets of status parameters :
 * 1) only some predefined parameter names
 * 2) key-value pair e.g. (String, String) pairs
 */
public class HAStatus {

    //set of possible status parameter names
    public static final String STATUS = "status";
    public static final String REQUEST_ID = "requestID";
    public static final String COMPLETION_UTC_TIME = "completionUTCTime";
    public static final String OPERATION_TYPE = "operationType";
    public static final String DBNAME = "dbName";
    public static final String TAG = "tag";
    public static final String ANNOTATION = "annotation";
    public static final String ELEMENT_TYPE = "elementType";
    public static final String OUTPUT_MESSAGE = "outputMessage";


    public static final String TAG_STATUS= "Status";
    public static final String TAG_STATUS_ELEMENT = "StatusElement";
    public static final String TAG_OUTPUT_MESSAGE = "OutputMessage";

    // statuses for commands
    public static final String SUCCESSFUL = "SUCCESS";
    public static final String FAILURE = "FAILURE";

    // element types for status elements
    public static final String DATABASE = "database";
    public static final String DATABASE_ARCHIVELOG = "databaseArchivelog";
    public static final String FILELIST = "fileList";
    public static final String PRESCRIPT = "preScript";
    public static final String POSTSCRIPT = "postScript";
    public static final String CALLBACK = "callback";
    public static final String JOB_SUBMISSION = "jobSubmission";
    public static final String PROCEDURE_SUBMISSION = "procedureSubmission";

    // operation types for commands
    public static final String OPERATION_TYPE_BACKUP = "backup";
    public static final String OPERATION_TYPE_RECOVERY= "recovery";
    public static final String OPERATION_TYPE_VALIDATE= "validate";
    public static final String OPERATION_TYPE_PURGE = "purge";
    public static final String OPERATION_TYPE_TEST = "test";
    public static final String OPERATION_TYPE_SUBMISSION = "submission";

    /**
     * Used to wrap the output message so its text is not parsed as XML; any "]]>" in the text
     * is split across two sections.
     */
    public static final String CDATA_START_STR = "<![CDATA[";
    public static final String CDATA_END_STR = "]]>";

    // result values
    private boolean successful = true; // successfulness of task/method
    private Exception exception;

    // value(s) to return to caller
    // Lika any EM job - generic status
    private Object returnValue;

    // status parameters set. Could be null !
    // If null - statusString should be present.
    private HashMap statusParams = null;

    // status string. Can be set by caller-script and should be translated as is.
    private String statusString = null;


    // set/get methods
    public void setSuccessful(boolean param) {
        successful = param;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setException(Exception param) {
        exception = param;
    }

    public Exception getException() {
        return exception;
    }

    public void setReturnValue(Object param) {
        this.returnValue = param;
    }

    public Object getReturnValue() {
        return returnValue;
    }

    public void setStatusParams(HashMap param) {
        statusParams = param;
    }

    public HashMap getStatusParams() {
        return statusParams;
    }

    public void setStatusString(String param) {
        statusString = param;
    }

    public String getStatusString() {
        return statusString;
    }


    // Public methods for HAStatus class usage

    /**
     * Creates HashMap object with String-keys and String-Values from 2 passed arrays.
     * Arrays should be non-null and have equal number of elements.
     *
     */

    public static HashMap createHashMap(String[] names, String[] values) {
        // Bad input gives an empty map instead of an exception, so callers cannot tell null or
        // mismatched arrays apart from empty ones.
        HashMap map = new HashMap();
        if (names == null || values == null) {
            return map;
        }
        if (names.length != values.length) {
            return map;
        }
        for (int i=0; i<names.length; i++) {
            map.put(names[i], values[i]);
        }
        return map;
    }

    /**
     * Formats the given date in UTC; returns an empty string for null.
     *
     */
    public static String getUTCTime(Date date) {

        // H, m and s are not zero-padded, e.g. 5 past 9 UTC gives "2024/01/02.9:5:0".
        String UTCformat = "yyyy/MM/dd.H:m:s";
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat( UTCformat );
        dateFormat.setTimeZone( TimeZone.getTimeZone( "UTC" ) );

        if (date != null) {
            return dateFormat.format( date );
        } else {
            return "";
        }
    }


    @Override
    public String toString() {
        // Returns an empty string when neither form of status is set.
        if ((statusString == null) && (statusParams == null)) {

            return "";
        } else {
            if (statusParams != null) {
             return prepareStatusElementString(statusParams);
            } else {
                return statusString;
            }
        }
    }



    /**
     * Method for compiling status element information.
     * Most important thing for now : exclude outputMessage from attribute list
     * because it is kept as CDATA.
     *
     */
    public static String prepareStatusElementString(HashMap statusParams) {

        //get outputMessage string
        String outputMessage = (String)statusParams.get(HAStatus.OUTPUT_MESSAGE);

        // Removed so that outputMessage does not become an attribute; it is put back at the end,
        // which changes the caller's map in between.
        boolean hadOutputMessage = statusParams.containsKey(HAStatus.OUTPUT_MESSAGE);
        statusParams.remove(HAStatus.OUTPUT_MESSAGE); //remove for now

        // The arrays are sized after the removal, so they match the remaining keys exactly.
        String[] attrs = new String[statusParams.size()];
        String[] vals = new String[statusParams.size()];
        Set attrNames = statusParams.keySet();

        Iterator attrIt = attrNames.iterator();
        int index = 0;
        while (attrIt.hasNext()) {
            // A key or value that is not a String throws ClassCastException.
            attrs[index] = (String)attrIt.next();
            vals[index] = (String)statusParams.get(attrs[index]);
            index++;
        }

        StringBuffer buf = new StringBuffer();
        buf.append(XMLHelper.createStartNode(HAStatus.TAG_STATUS_ELEMENT, attrs, vals));

        //add output message as CDATA
        if (outputMessage != null) {
            // The output message becomes a child element placed between the start and end tags of
            // StatusElement.
            buf.append(XMLHelper.createStartNode(HAStatus.TAG_OUTPUT_MESSAGE) + HAStatus.CDATA_START_STR +"\n");
            buf.append(outputMessage.replace(HAStatus.CDATA_END_STR,
                    "]]" + HAStatus.CDATA_END_STR + HAStatus.CDATA_START_STR + ">"));
            buf.append((HAStatus.CDATA_END_STR + "\n" + XMLHelper.createEndNode(HAStatus.TAG_OUTPUT_MESSAGE)));
        }

        buf.append(XMLHelper.createEndNode(HAStatus.TAG_STATUS_ELEMENT));

        // add back removed info
        if (hadOutputMessage) {
            statusParams.put(HAStatus.OUTPUT_MESSAGE, outputMessage);
        }


        return buf.toString();
    }

}
