package oracle.sysman.si.core.os.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

public class ParserUtils {
    static Logger logger = LoggerFactory.getLogger(ParserUtils.class);

    public static final String REGEX_NOT_DIGIT_NOR_DOT = "[^.0-9]";
    public static final Long BYTES_TO_MEGABYTES = 1048576L;
    public static final String DASH = "-";
    public static final String EMPTY_STR = "";
    public static final String NOT_APPLICABLE = "n/a";
    public static final Integer KB_TO_MB = 1024;
    public static final Integer DEFAULT_SCALE=2;
    public static final int TOP_NUM_IPCSSHAREDMEMORY = 5;
    public static final int TOP_NUM_IPCSSHAREDMEMORY_MAX = 20;

    public static Integer getIntProperty(Properties props, String key) throws FetchletException {
        if(props == null) {
            return null;
        }
        String val = props.getProperty(key);
        return parseInt(val);
    }

    public static Long getLongProperty(Properties props, String key) throws FetchletException {
        if(props == null) {
            return null;
        }
        String val = props.getProperty(key);
        return parseLong(val);
    }

    public static String getStringProperty(Properties props, String key) {
        if(props == null) {
            return null;
        }
        return props.getProperty(key);
    }

    public static Double getDoubleProperty(Properties props, String key) throws FetchletException {
        if(props == null) {
            return null;
        }
        String val = props.getProperty(key);
        return parseDouble(val);
    }

    public static Boolean getBooleanProperty(Properties props, String key) throws FetchletException {
        if(props == null) {
            return null;
        }
        String val = props.getProperty(key);
        return parseBoolean(val);

    }


    public static String parseStringByPattern(String inputText, String pattern, int index) throws FetchletException {
        Matcher strMatcher = getMatcher(inputText, pattern);
        String result = null;
        if(strMatcher != null && strMatcher.find())
            result = strMatcher.group(index);
        else {
            if (logger.isDebugEnabled()) {
                logger.debug("No match found: (" + inputText + ")  pattern: (" + pattern + ")");
            }
        }
        return result;
    }

    public static String parseStringByPattern(String inputText, String pattern, String name) throws FetchletException {
        Matcher strMatcher = getMatcher(inputText, pattern);
        String result = null;
        if(strMatcher != null && strMatcher.find())
            result = strMatcher.group(name);
        else {
            if (logger.isDebugEnabled()) {
                logger.debug("No match found: (" + inputText + ")  pattern: (" + pattern + ")");
            }
        }
        return result;
    }


    public static List<Map<String, String>> parseStringByMultiplePattern(String inputText, String pattern, String[] names) throws FetchletException {
        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        Map<String, String> result=null;
        String value=null;
        if(names != null)
        {
            // DOTALL lets "." cross line breaks, so one match can span several lines of input.
            Matcher strMatcher = getMatcher(inputText, pattern, Pattern.DOTALL);
            boolean found=(strMatcher != null && strMatcher.find());
            if(found)
            {
                while(found)
                {
                    result=new HashMap<String, String>();
                    for(String name:names)
                    {
                        value=strMatcher.group(name);
                        // Named groups that did not take part in the match stay null; the others
                        // are trimmed.
                        value=(value== null)? null:value.trim();
                        result.put(name, value);
                    }
                    mapList.add(result);
                    found=strMatcher.find();
                }
            }
            else
            {
                if (logger.isDebugEnabled()) {
                    logger.debug("No match found: (" + inputText + ")  pattern: (" + pattern + ")");
                }
            }
        }
        return mapList;
    }


    public static Map<String, String> parseStringByPattern(String inputText, String pattern, String[] names) throws FetchletException {
        if(names == null)
            return Collections.emptyMap();
        Matcher strMatcher = getMatcher(inputText, pattern);
        Map<String, String> result = null;
        if(strMatcher != null && strMatcher.find()) {
            result = new HashMap<String, String>();
            for(String name : names) {
                // Values are stored untrimmed here, unlike parseStringByMultiplePattern; null is
                // returned when nothing matches, but an empty map when names is null.
                result.put(name, strMatcher.group(name));
            }
        }
        else {
            if (logger.isDebugEnabled()) {
                logger.debug("No match found: (" + inputText + ")  pattern: (" + pattern + ")");
            }
        }
        return result;
    }


    public static Matcher getMatcher(String inputText, String pattern) {
        return getMatcher(inputText, pattern, 0);
    }

    public static Matcher getMatcher(String inputText, String pattern, int flags) {
        if(inputText == null ) {
            return null;
        }
        // The pattern is compiled on every call; a null pattern or invalid syntax throws an
        // unchecked exception.
        Pattern strPattern = Pattern.compile(pattern, flags);

        return strPattern.matcher(inputText);
    }

    public static String trimLastChar(String str)
    {
        if(str==null)
        {
            return null;
        }
        // Strips every character except digits and dots, wherever it appears, not only the last
        // one.
        str = str.replaceAll("[^\\d.]", "");
        return str.trim();
    }

    /**
     * Converts a size string to MB. A trailing G/g or K/k selects gigabytes or kilobytes;
     * any other value is taken as MB. All characters except digits and dots are ignored,
     * and the remaining number is parsed with the dot as decimal separator.
     *
     * @param str string to parse
     * @return value of given string converted to MB, or null if no number is found.
     */
    public static Double getMB(String str)
    {
        if (str == null || str.isEmpty()) {
            return null;
        }
        // Reads the unit suffix before trimLastChar strips every non-digit, non-dot character.
        char c = str.charAt(str.length()-1);
        // Removes every non-digit, non-dot character, not just the last one, so "1,024M" becomes
        // "1024" and "-5G" loses its sign.
        str=trimLastChar(str);
        if (str.isEmpty()) {
            return null;
        }
        try
        {
            // An input with no digits yields null.
            Double mb=NumberFormat.getInstance(Locale.ROOT).parse(str).doubleValue();
            // Example: "2.5G" gives 2.5 * 1024 = 2560.0 MB.
            if(c=='G'||c=='g') {mb=(mb.doubleValue()*KB_TO_MB.intValue());mb=round(mb);}
            // Example: "512k" gives 512 / 1024 = 0.5 MB; values with no G or K suffix are returned
            // unrounded.
            if(c=='K'||c=='k') {mb=(mb.doubleValue()/KB_TO_MB.intValue());mb=round(mb);}
            return mb;
        }
        catch(ParseException e)
        {
            return null;
        }
    }

    //It's the method to parse the string to long
    //String is out of "-", null, or empty
    public static Long parseLong(String str)  throws FetchletException{
        // Null, empty and "-" all mean no value and yield null; whitespace-only input is not
        // caught here, is trimmed to "" and then fails to parse.
        if(null == str || str.isEmpty() || str.equals(DASH)){ return null;}
        //Trim the str
        str=str.trim();
        Long longValue = null;
        try{
            // NumberFormat.parse reads only the leading number and ignores trailing text, so
            // "12abc" gives 12, and grouping separators follow the default locale, so "1,234" may
            // give 1234 or 1.
            NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
            // Fractions are truncated, so "3.9" gives 3; values beyond the long range are narrowed
            // by Number.longValue.
            longValue = nf.parse(str).longValue();
        }catch(ParseException pe){
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, 
                                        "Can not parse the str to Long:" + str+" for locale "+Locale.getDefault());
        }
        return longValue;
    }

    //It's the method to parse the string to Float
    //String is out of "-", null, or empty
    public static Float parseFloat(String str)  throws FetchletException{
        if(null == str || str.isEmpty() || str.equals(DASH)){ return null;}
        //Trim the str
        str=str.trim();
        Float floatValue = null;
        try{
            NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
            floatValue = nf.parse(str).floatValue();
        }catch(ParseException pe){
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, 
                                        "Can not parse the str to Float:" + str + " for locale " + Locale.getDefault());
        }
        return floatValue;
    }

    //It's the method to parse the string to Integer
    //String is out of "-", null, or empty
    public static Integer parseInt(String str)  throws FetchletException{
        if(null == str || str.isEmpty() || str.equals(DASH)){ return null;}
        //Trim the str
        str=str.trim();
        Integer intValue = null;
        try{
            NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
            // Number.intValue narrows without a range check, so inputs beyond the int range wrap
            // or are clamped rather than raising an error.
            intValue = nf.parse(str).intValue();
        }catch(ParseException pe){
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, 
                                        "Can not parse the str to Integer:" + str+" for locale "+Locale.getDefault());
        }
        return intValue;
    }

    //It's the method to parse the string to Double
    //String is out of "-", null, or empty
    public static Double parseDouble(String str)  throws FetchletException{
        if(null == str || str.isEmpty() || str.equals(DASH)){ return null;}
        //Trim the str
        str=str.trim();
        Double doubleValue=null;
        try{
            NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
            doubleValue = nf.parse(str).doubleValue();
        }catch(ParseException pe){
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, 
                                        "Can not parse the str to Double:" + str+" for locale "+Locale.getDefault());
        }
        return doubleValue;
    }

    public static MultiLineTokenizer.TokenizedLine getLastLine(String str){
        MultiLineTokenizer tok = new MultiLineTokenizer(str);
        // Moves to the last line; on text with no lines the index is -1, and what seek and hasNext
        // do then decides whether null comes back.
        int lineNum = tok.getCount();
        tok.seek(lineNum - 1 );
        if(tok.hasNext()){
            return tok.next();
        }else{
            return null;
        }

    }

    //It's the method to parse the string to Boolean
    //String is out of "-", null, or empty
    public static Boolean parseBoolean(String str)  throws FetchletException{
        if(null == str || str.isEmpty() || str.equals(DASH)){ return null;}
        //Trim the str
        str=str.trim();
        Boolean booleanValue=null;
        // Anything other than a case-insensitive "true" becomes false, never null or an error.
        booleanValue=Boolean.parseBoolean(str);
        return booleanValue;
    }

    public static boolean isNullOrEmpty(String string) {
        if (string == null || string.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isNullOrEmptyOrDash(String string) {
        if (string == null || string.isEmpty()||(string.equals(DASH))) {
            return true;
        }
        return false;
    }


    public static Number convertBooleanToNumber(Boolean value) {
        if (value == null) {
            return null;
        } else if (value) {
            return 1;
        }
        return 0;

    }

    public static Double round(Double value) {
        return round(value, DEFAULT_SCALE);
    }

    public static Double round(Double value, int scale) {
        if (value == null) {
            return null;
        }
        // Builds from the exact binary value of the double, so 2.675 is really 2.67499... and
        // rounds to 2.67.
        BigDecimal bd = new BigDecimal(value);
        // HALF_EVEN rounds an exact tie to the even digit, for example 0.125 becomes 0.12 at scale
        // 2.
        bd = bd.setScale(scale, RoundingMode.HALF_EVEN);
        return bd.doubleValue();
    }

    private enum ZeroNineteenWordNumber
    {
        ZERO(0),ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5), SIX(6), SEVEN(7), EIGHT(8), NINE(9), TEN(10), ELEVEN(11), TWELVE(12), THIRTEEN(13), FOURTEEN(14), FIFTEEN(15),
        SIXTEEN(16), SEVENTEEN(17), EIGHTEEN(18), NINETEEN (19);
        private int value;
        private ZeroNineteenWordNumber (int value)
        {
            this.value = value;
        }

        private static final Map<String,Integer> lookup             = new HashMap<String,Integer>();
        static
        {
            for (ZeroNineteenWordNumber v : ZeroNineteenWordNumber.values())
            {
                lookup.put(v.name (), v.value);
            }
        }

        public static Integer lookUp(String numberWord)
        {
            // Matching is case-insensitive because names are stored in upper case; a null word
            // throws NullPointerException.
            Integer wordNumber = lookup.get(numberWord.toUpperCase());
            if (wordNumber == null)
            {
                return null;
            }
            return wordNumber;
        }

    }

    private enum TwentyNinetyWordNumber
    {
        TWENTY(20),THIRTY(30), FORTY(40), FIFTY(50), SIXTY(60), SEVENTY(70), EIGHTY(80),NINETY(90);
        private int value;
        private TwentyNinetyWordNumber (int value)
        {
            this.value = value;
        }

        private static final Map<String,Integer> lookup             = new HashMap<String,Integer>();
        static
        {
            for (TwentyNinetyWordNumber v : TwentyNinetyWordNumber.values())
            {
                lookup.put(v.name (), v.value);
            }
        }

        public static Integer lookUp(String numberWord)
        {
            Integer number = lookup.get(numberWord.toUpperCase());
            if (number == null)
            {
                return null;
            }
            return number;
        }

    }

    /**
     * Method to convert given word number to corresponding number.
     * Returns null if not found
     * @param numberAsWord word number
     * @return Returns corresponding number for given word number, e.g. "one": 1, "twenty one": 21;
     * null if given word number is invalid.
     */
    public static Integer convertWordToNumber(String numberAsWord)
    {
        if (isNullOrEmpty(numberAsWord))
        {
            return null;
        }
        int number = 0;           // current number tracker
        boolean matchFound =false;

        // Words must be separated by single spaces; hyphenated forms such as "twenty-one" do not
        // match.
        String[] words = numberAsWord.split(" ");
        for(String word : words)
        {
            Integer zeroToNineteen = ZeroNineteenWordNumber.lookUp(word);
            Integer twentyToNinety = TwentyNinetyWordNumber.lookUp(word);
            if (zeroToNineteen != null)
            {
               matchFound = true;
               // Units add to the running total, so "twenty one" gives 20 + 1 = 21.
               number += zeroToNineteen;
            }
            if (twentyToNinety != null)
            {
                matchFound =true;
                // A tens word replaces the running total rather than adding to it, so "one twenty"
                // gives 20, not 21.
                number = twentyToNinety;
            }
        }
        // Words that match neither table are skipped silently; null comes back only when no word
        // matched at all.
        if (!matchFound)
        {
            return null;
        }
        return number;
    }

    public static Map<String, String> splitQueryStr(String url) {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        int beginIndex = url.indexOf("?");
        if(beginIndex == -1 )
            return query_pairs;
        String query = url.substring(beginIndex + 1);
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            if (pair.isEmpty()) {
                continue;
            }
            int idx = pair.indexOf("=");
            // A pair without "=" is kept with an empty value; a repeated key keeps its last value
            // but its first position.
            query_pairs.put(idx == -1 ? pair : pair.substring(0, idx), idx == -1 ? "" : pair.substring(idx + 1));
        }
        return query_pairs;
    }

    /**
     * Converts bytes to Megabytes
     * @return null if the input was null
     */
    public static Long convertToMB(Long bytes){
        if(null==bytes){return null;}
        // Integer division truncates, so 1572864 bytes gives 1 MB.
        return bytes/BYTES_TO_MEGABYTES;
    }


    public static int getMonthByName(String monthStr) throws FetchletException
    {
        Date date = null;
        try {
            // The month name is parsed in the default locale; "Jan" gives Calendar.JANUARY, which
            // is 0.
            date = new SimpleDateFormat("MMM",Locale.getDefault()).parse(monthStr);
        }
        catch (ParseException e) {
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, 
                                        "Can not parse the str to number of month:" + monthStr);
        }
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        // Calendar months start at 0, so one is added to give 1 to 12.
        return ++month;
    }


    /**
     * Method extracts days, hours, minutes and seconds from totTime string and calculates totalSeconds
     * @return totalSeconds of the string totTime
     */
    public static int getTotalTime(String totTime) throws FetchletException
    {
        final String TIME_REGX = "(?<day>\\d+)-(?<hour>\\d+):(?<min>\\d+):(?<sec>\\d+)";
        final int length = totTime.length();
        // Pads shorter forms to d-hh:mm:ss by length: 7 or 8 for hh:mm:ss, 4 or 5 for mm:ss, 1 or
        // 2 for ss. Any other length is used as given.
        switch(length)
        {
        case 7:
        case 8:
            totTime = "0-" + totTime;
            break;
        case 4:
        case 5:
            totTime = "0-00:" + totTime;
            break;
        case 1:
        case 2:
            totTime = "0-00:00:" + totTime;
            break;
        default:
        }

        String[] fileds = { "day", "hour", "min", "sec" };

        // The result is null when the pattern does not match, and the unboxing below then throws
        // NullPointerException.
        Map<String, String> strMap = ParserUtils.parseStringByPattern(totTime, TIME_REGX, fileds);

        final int day = ParserUtils.parseInt(strMap.get("day"));
        final int hour = ParserUtils.parseInt(strMap.get("hour"));
        final int min = ParserUtils.parseInt(strMap.get("min"));
        final int sec = ParserUtils.parseInt(strMap.get("sec"));
        // Example: "1-02:03:04" gives ((1*24+2)*60+3)*60+4 = 93784 seconds; int arithmetic
        // overflows beyond about 24855 days.
        return (((((day*24) + hour)*60)+min)*60)+sec;
    }

    /**
     * Returns the sublist of a list having numberOfElements elements from start of the list
     *  If the given list size is less than the numberOfElements, whole list will be retrieved
     *  If list is empty, empty list will be returned other than null
     */
    public static <E> List<E> getSubList(List<E> list, int numberOfElements)
    {
        List<E> subList = new ArrayList<E>();
        if(!list.isEmpty())
        {
            int size = list.size();
            // A zero or negative count makes the loop run no times and returns an empty list.
            final int endIndex = (size > numberOfElements) ? numberOfElements : size;
            for(int i=0; i< endIndex; i++)
                {
                subList.add(list.get(i));
                }
        }
        return subList;
    }
}
