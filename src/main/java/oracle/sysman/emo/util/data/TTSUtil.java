package oracle.sysman.emo.util.data;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * <p/>
 * TTSUtil class is a helper class for any EMGC Pluggable framework transportable
 * tablespaces related UI class. It consists of all the methods which are used
 * by transportable tablespace UI beans for converting string to string array
 * etc.
 */


public class TTSUtil
{
    /**
     * Defining comma delimitor for TTS utility
     */
    private static String DEFAULT_COMMA_DELIMITOR = ",";

    /**
     * Defining single quote delimitor for TTS utility
     */
    private static String DEFAULT_SINGLE_QUOTE = "'";

    /**
     * This method converts a Vector to a String, using a comma as the delimitor.
     * Each element in the Vector are expected to be that of a String instance
     *
     * @param input A Vector that will be converted to a String
     * @return String a String representation of the input Vector
     */
    public static String vector2String(Vector input)
    {
        // Delegates with "," as the delimitor, so a null or empty Vector yields null rather than
        // an empty String.
        return vector2String(input, DEFAULT_COMMA_DELIMITOR);
    }

    /**
     * This method converts a Vector to a String, using the specified comma
     * delimitor. Each element in the Vector are expected to be that of a
     * String instance
     *
     * @param input A Vector that will be converted to a String
     * @param delimitor A Strinng comma delimitor to be used when converting the
     *        Vector to a String
     * @return String a String representation of the input Vector
     */
    public static String vector2String(Vector input, String delimitor)
    {
        // Stays null for a null or empty Vector; callers must handle null, not "".
        String result = null;
        if (input != null && (!input.isEmpty()))
        {
            Enumeration elements = input.elements();

            String elem;
            StringBuffer sb = new StringBuffer();
            int count = 0;
            while (elements.hasMoreElements())
            {
                count++;
                // Every element must be a String; any other type fails this cast with a
                // ClassCastException.
                elem = (String)elements.nextElement();
                // The last element is found by position, so a Vector of ["a","b"] with "," gives
                // "a,b" with no trailing delimitor.
                if (count == input.size())
                {
                    // no comma at last one
                    sb.append(elem);
                }
                else
                {
                    sb.append(elem + delimitor);
                }

            }
            // Guards the case where every element is an empty String, which would otherwise return
            // "".
            if (sb.length() > 0)
            {
                result = sb.toString();
            }

        }

        return result;
    }

    /**
     * This method converts a Vector to a String array. Each element in the
     * Vector are expected to be that of a String instance
     *
     * @param input a Vector that is to be converted to a String array
     * @return String[] an array of String
     */
    public static String[] vector2StringArray(Vector input)
    {
        // A zero-length typed array makes toArray allocate a String[] of the Vector's size; a null
        // input Vector throws a NullPointerException here.
        String[] output = new String[]
        {};

        return (String[])input.toArray(output);

    }

    /**
     * This method converts a String array to a Vector instance.
     *
     * @param input String array that is to be converted to a Vector
     * @return a Vector representation of the input String array
     */
    public static Vector stringArray2Vector(String[] input)
    {

        Vector output = null;

        // A null array maps to null, while an empty array maps to an empty Vector.
        if (input != null)
        {
            output = new Vector();
        }
        else
        {
            return null;
        }

        String str;

        for (int i = 0; i < input.length; i++)
        {
            str = input[i];
            // Null entries are dropped, so the Vector may be shorter than the array; three nulls
            // give an empty Vector.
            if (str != null)
            {
                output.addElement(str);
            }
        }

        return output;
    }


    /**
     * This method converts a String array to a String instance.
     * Each element in the String array will be separated by a comma in the converted String.
     * The resulting String will be stripped of any comma at the end.
     *
     * @param input String array that is to be converted to a String
     * @return a String representation of the input String array -- with the last comma in
     *       the element sequence stripped out
     */
    public static String stringArray2String(String[] input)
    {
        return stringArray2String(input, DEFAULT_COMMA_DELIMITOR, true);
    }
    
    /**
     * This method converts a String array to a String instance.
     *
     * @param input String array that is to be converted to a String
     * @param stripDelim if true, the elements are separated by a comma with no comma
     *       after the last one; if false, no comma is added at all
     * @return a String representation of the input String array
     */
    public static String stringArray2String(String[] input, boolean stripDelim)
    {
        // With stripDelim false no delimitor is added at all, so {"a","b"} becomes "ab".
        return stringArray2String(input, DEFAULT_COMMA_DELIMITOR, stripDelim);
    }    

    /**
     * This method converts a String array to a String instance.
     * Each element in the String array will be separated by the passed in "delim" String in the converted String.
     * This resulting String will have any comma at the end removed.
     *
     * @param input String array that is to be converted to a String
     * @param delim a String comma delimitor will be used
     * @return a String representation of the input String array
     */
    public static String stringArray2String(String[] input, String delim)
    {
        return stringArray2String(input, delim, true);
    }

    /**
     * This method converts a String array to a String instance.
     * 
     * If "addDelim" is true, each element in the String array will be separated by the
     * passed in "delim" String, with no delimitor after the last one.
     *
     * @param input String array that is to be converted to a String
     * @param delim a String comma delimitor will be used
     * @param addDelim whether to separate the elements by the delimitor
     * @return a String representation of the input String array
     */
    public static String stringArray2String(String[] input, String delim, boolean addDelim)
    {
        String ret = null;

        // Null input returns null; an array holding only nulls or empty Strings also returns null
        // because the buffer stays empty.
        if (input == null)
        {
            return ret;
        }
        
        StringBuffer sb = new StringBuffer();

        String str;
        boolean first = true;

        for (int i = 0; i < input.length; i++)
        {
            str = input[i];

            if (str != null)
            {
                // delimitor only between appended elements, so none after the last one
                if (addDelim && !first)
                {
                    sb.append(delim);
                }

                sb.append(str);
                first = false;
            }
        }

        if (sb.length() > 0)
        {
            ret = sb.toString();
        }

        return ret;
    }


    /**
     * This method converts a String to a String array with a comma delimitor
     * The input String is expected to contain the comma delimitor.
     *
     * @param input String that is to be converted to a String array
     * @return a String array - tokenized from the input String
     */
    public static String[] string2StringArray(String input)
    {
        return string2StringArray(input, DEFAULT_COMMA_DELIMITOR);
    }

    /**
     * This method converts a String to a String array with the provided "delimitor" string.
     * The input String is expected to contain the provided "delimitor".
     *
     * @param input String that is to be converted to a String array
     * @param delimitor a String which specifies the token delimitor to use in the <code>input</code>
     * @return a String array - tokenized from the input String
     */
    public static String[] string2StringArray(String input, String delimitor)
    {
        if (input == null)
        {
            return null;
        }
        
        // StringTokenizer treats each character of the delimitor as a separate delimiter and skips
        // empty tokens, so "a,,b" gives {"a","b"}.
        StringTokenizer st = new StringTokenizer(input, delimitor);
        if (st.countTokens() > 0)
        {
            // countTokens is taken before any token is consumed, so the array size matches the
            // number of tokens the loop reads.
            String[] output = new String[st.countTokens()];
            int count = 0;

            while (st.hasMoreElements())
            {
                output[count] = (String)st.nextElement();
                count++;
            }

            return output;
        }

        // An input with no tokens, such as "" or ",,,", returns null rather than an empty array.
        return null;
    }

    /**
     * This method converts a String to a Vector. The input String is expected to
     * contain the comma delimitor.
     *
     * @param input String that is used for the creation of the Vector
     * @return a Vector - tokenized from the input String
     */
    public static Vector string2Vector(String input)
    {
        return string2Vector(input, DEFAULT_COMMA_DELIMITOR);
    }

    /**
     * This method converts a String to a Vector. The input String is expected to
     * contain the delimitor.
     *
     * @param input String that is used for the creation of the Vector
     * @param delimitor Delimitor that is to be used in tokenizing the input String
     * @return a Vector - tokenized from the input String
     */
    public static Vector string2Vector(String input, String delimitor)
    {
        if (input == null)
        {
            return null;
        }
        
        // Unlike string2StringArray, an input with no tokens returns an empty Vector, not null.
        StringTokenizer st = new StringTokenizer(input, delimitor);
        Vector output = new Vector();
        String elem;

        while (st.hasMoreElements())
        {
            elem = (String)st.nextElement();
            if (elem != null)
            {
                output.addElement(elem);
            }
        }

        return output;
    }


    /**
     * This would add quotes for your input String. For instance, a,b,c as an
     * input would result in 'a','b','c'.
     *
     * @param input String that would be added with a single quote
     * @return String after the single quotes has been applied
     */
    public static String addQuotes(String input)
    {
        return addQuotes(input, DEFAULT_COMMA_DELIMITOR, DEFAULT_SINGLE_QUOTE);
    }

    /**
     * Encloses each token of the input String, separated by "delim", in "quote".
     *
     * @param input String whose tokens are to be quoted
     * @param delim the token delimitor, kept as is in the result
     * @param quote the quote String put around each token
     * @return String after the quotes have been applied
     */
    public static String addQuotes(String input, String delim, String quote)
    {
        if (input == null)
        {
            return null;
        }
        
        // returnDelims is true so that the delimitors come back as tokens and are copied into the
        // result unchanged.
        StringTokenizer st = new StringTokenizer(input, delim, true);
        StringBuffer sb = new StringBuffer();
        String token;

        while (st.hasMoreTokens())
        {
            token = st.nextToken();
            // The comparison is with the whole delim String, so this works only for a
            // one-character delim; a longer delim would have its single characters quoted as
            // tokens.
            if (token.equals(delim))
            {
                sb.append(token);
            }
            else
            {
                // For "a,b" with "," and "'", this yields "'a','b'"; adjacent delimitors produce
                // no empty quoted token, so "a,,b" gives "'a',,'b'".
                sb.append(quote).append(token).append(quote);
            }
        }

        return sb.toString();
    }

    /**
     * Maps the various TTS generate pages etc down to its help id
     *
     * @param page the page path
     * @return the help id of the page
     */
    public static String mapTTSHelpPage(String page) {


        // Any page not listed below keeps this help id; a null page throws a NullPointerException
        // at the first equals.
        String helpID = "oemdba_consens_transport_tablespaces_type";  // default

        if (page.equals("/database/data/transportType")) {
            helpID = "oemdba_consens_transport_tablespaces_type"; 

        } else if (page.equals("/database/data/ttsGenerateSelectTablespaces")) {
           helpID = "oemdba_consens_transport_tablespaces_export_select_tablespaces_page";

        } else if (page.equals("/database/data/ttsGenerateAvailTablespaces")) {
           helpID = "oemdba_consens_transport_tablespaces_export_add_tablespaces_page";

        } else if (page.equals("/database/data/ttsGenerateOptions")) {
          helpID = "oemdba_consens_transport_tablespaces_destination_characteristics_page";
    
        } else if (page.equals("/database/data/ttsGenerateConversion")) {
          helpID = "oemdba_consens_transport_tablespaces_conversion_page";

        } else if (page.equals("/database/data/ttsGenerateFiles")) {
          helpID = "oemdba_consens_transport_tablespaces_export_files_page";

        } else if (page.equals("/database/data/ttsGenerateSchedule")) {
          helpID = "oemdba_consens_transport_tablespaces_export_schedule_page";

        } else if (page.equals("/database/data/ttsGenerateReview")) {
          helpID = "oemdba_consens_transport_tablespaces_export_review_page";

        } else if (page.equals("/database/data/ttsGenerateCreateDir")) {
          helpID = "oemdba_consens_transport_tablespaces_type";

        } else if (page.equals("/database/data/ttsProcessing")) {
          helpID = "oemdba_consens_transport_tablespaces_type"; 


        } else if (page.equals("/database/data/ttsIntegrateFiles")) {
          helpID = "oemdba_consens_transport_tablespaces_export_files_page";

        } else if (page.equals("/database/data/ttsIntegrateDatafileCopy")) {
          helpID = "oemdba_consens_transport_tablespaces_datafile_destinations_page";

        } else if (page.equals("/database/data/ttsIntegrateOptions")) {
          helpID = "oemdba_consens_transport_tablespaces_export_options_page";

        } else if (page.equals("/database/data/ttsIntegrateSchedule")) {
          helpID = "oemdba_consens_transport_tablespaces_export_schedule_page";

        } else if (page.equals("/database/data/ttsIntegrateReview")) {
          helpID = "oemdba_consens_transport_tablespaces_export_review_page";

        } else if (page.equals("/database/data/ttsIntegrateCreateDir")) {
          helpID = "oemdba_consens_transport_tablespaces_type";

        } 

        return helpID;

    }

    /**
     * Return a DB connectin to the specified DB. 
     * <P>
     * @param connDesc - connect descriptor
     * @param userName - the user name
     * @param password - the password for the above user
     * @param role - the optional sysdba role
     */
    static public EMConnection getDBConnection(String connDesc, String
                                               userName, String password, String role) throws SQLException
    {
        // init the connection
        String url = "jdbc:oracle:thin:@" + connDesc;
        // Get the Connection
        Properties props = new Properties();
        props.put("user", userName);
        props.put("password", password);
        // The role is compared case-insensitively through toUpperCase; any other value, or null,
        // adds no internal_logon property.
        if (role != null && role.toUpperCase().equals("SYSDBA"))
        {
            props.put("internal_logon", "sysdba");
        }
        ConnectionFactory cf = new ConnectionFactory();
        // The cast assumes the factory returns an EMConnection; SQLException from the connect
        // attempt propagates to the caller.
        return (EMConnection)cf.createConnection(url, props);

    }


    /**
     * Prints sample conversions; the arrays print as object references, not their contents.
     */
    public static void main(String[] args)
    {

        final String[] output = string2StringArray("1,2,3,4,5");
        System.out.println("string2StringArray: " + output);

        System.out.println("string2Vector: " + string2Vector("1,2,3,4,5"));

        System.out.println("stringArray2String: " + stringArray2String(output));

        String[] array = new String[3];
        array[0] = "11";
        array[1] = "22";
        array[2] = "33";

        System.out.println("stringArray2String: " + stringArray2String(array));

        System.out.println("stringArray2Vector: " + stringArray2Vector(array));

        String[] array1 = new String[3];
        // An array of three nulls makes stringArray2String print null and stringArray2Vector print
        // an empty Vector.
        System.out.println("stringArray2String: " + stringArray2String(array1));

        System.out.println("stringArray2Vector: " + stringArray2Vector(array1));


        Vector input = new Vector();
        input.addElement("aa");
        input.addElement("bb");
        input.addElement("cc");
        input.addElement("dd");

        System.out.println("vector2String : " + vector2String(input));

        String[] output1 = vector2StringArray(input);
        System.out.println("vector2StringArray: " + output1);

        System.out.println("stringArray2String: " + stringArray2String(output1));

        Vector input2 = new Vector();
        // An empty Vector gives null here, and an empty array from vector2StringArray, for which
        // stringArray2String returns null.
        System.out.println("vector2String: " + vector2String(input2));

        String[] output2 = vector2StringArray(input2);
        System.out.println("vector2StringArray: " + output2);

        System.out.println("stringArray2String: " + stringArray2String(output2));

        System.out.println("addQuotes: " + addQuotes("a,b,c,dd,ee"));
        System.out.println("addQuotes: " + addQuotes(null));

    }
}
