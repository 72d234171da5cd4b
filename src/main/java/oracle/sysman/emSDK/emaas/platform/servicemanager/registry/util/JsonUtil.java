/*
 * Splits a JSON array payload into the raw text of each top-level object. getJsonPayloadStrings
 * first runs the hand-written scanner splitListJson and, if it throws, falls back to Jackson tree
 * parsing; if both fail it logs and returns an empty list. The scanner uses a Parser to hop
 * between bracket and brace delimiters and pushes a Location snapshot for each opening token onto
 * a stack. When a closing token pops back to depth 1, the text between the two tokens is one
 * element. The line and column kept by the Parser feed only the error messages.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.util;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;

public class JsonUtil {
    /**
     * Both fields are static and shared by every call in the class.
     */
    private static final Logger LOGGER = LogManager.getLogger(JsonUtil.class.getName());
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * Held as ints so they compare directly with the code points read by the scanner.
     */
    public static final int LIST_START_TOKEN = '[';
    public static final int LIST_END_TOKEN = ']';
    public static final int ELEMENT_START_TOKEN = '{';
    public static final int ELEMENT_END_TOKEN = '}';
    public static final int BACKSLASH = '\\';
    public static final int COMMA = ',';
    public static final int LINE_FEED = '\n';
    public static final int CARRIAGE_RETURN = '\r';

    /**
     * ERROR_MESSAGE_2 ends with "start-line#=", so callers append the line number right after it.
     */
    public static final String ERROR_MESSAGE_1 = "Parsing error: json not starting with list element";
    public static final String ERROR_MESSAGE_2 = "Parsing error: start/end tokens mismatch: start-line#=";
    public static final String ERROR_MESSAGE_3 = "Parsing error: element mis-formed at depth=1: ";
    public static final String ERROR_MESSAGE_4 = "Parsing error: comma missing between elements: ";
    public static final String ERROR_MESSAGE_5 = "Parsing error: extraneous characters present after processing outer list";
    public static final String ERROR_MESSAGE_6 = "Parsing error: more start tokens than end tokens";

    /**
     * @param payloadJson
     *     json list payload
     * @return list of json strings in payload; if parse fails, empty list is returned
     */
    public static List<String> getJsonPayloadStrings(String payloadJson) {
        // Collections.emptyList is immutable, so callers must not add to the result when it comes
        // back empty.
        List<String> jsonPayloadStrings = Collections.<String>emptyList();

        if (payloadJson != null) {
            try {
                // attempt custom parse first
                jsonPayloadStrings = splitListJson(payloadJson);
            } catch (Exception ex) {
                // substringToFirstNul cuts the logged payload at its first NUL character. The
                // fallback sees the same input string.
                LOGGER.warn("Custom parse failed, will try with jackson, errMsg=" + ex.getMessage() +
                    " json=" + StringUtil.substringToFirstNul(payloadJson), ex);
                try {
                    // If this also throws, jsonPayloadStrings still holds the empty list, because
                    // the failed custom parse never assigned it.
                    jsonPayloadStrings = splitListJsonUsingJackson(payloadJson);
                } catch (Exception ignoreEx) {
                    LOGGER.error("Failed to parse, errMsg=" + ignoreEx.getMessage() +
                        " json=" + StringUtil.substringToFirstNul(payloadJson), ignoreEx);
                }
            }
        }

        return(jsonPayloadStrings);
    }

    /**
     * Splits the list json sent to us into individual json string components
     * 
     * @param listJson
     * @return
     */
    public static List<String> splitListJsonUsingJackson(String listJson) throws IOException {
        List<String> listElements = new ArrayList<String>();

        JsonNode jsonNode = mapper.readTree(listJson);

        if (jsonNode.isArray()) {
            ArrayNode arrayNode = (ArrayNode) jsonNode;

            for (int i = 0; i < arrayNode.size(); i++) {
                JsonNode element = arrayNode.get(i);

                // Each element is the node's toString text, rebuilt from the tree rather than cut
                // from the input.
                listElements.add(element.toString());
            }
        }

        return (listElements);
    }

    /**
     * Splits the array list json sent to us into individual json string components
     * 
     * @param listJson
     * @return
     */
    public static List<String> splitListJson(String listJson) {
        List<String> listElements = new ArrayList<String>();

        // Null or empty input returns an empty list. Input that is only whitespace also skips the
        // loop and returns empty.
        if ((listJson != null) && (!listJson.isEmpty())) {
            int strLen = listJson.length();
            Parser parser = new Parser(listJson);

            parser.skipWhiteSpace();
            if ((parser.getOffset() < strLen) && (listJson.codePointAt(parser.getOffset()) != LIST_START_TOKEN)) {
                throw new IllegalArgumentException(ERROR_MESSAGE_1);
            }

            // Holds a Location for each open '[' or '{'; its size is the current nesting depth.
            ArrayDeque<Location> treeTraversalStack = new ArrayDeque<Location>();
            boolean outerListProcessed = false;

            while (parser.getOffset() < strLen) {
                if (outerListProcessed) {
                    throw new IllegalArgumentException(ERROR_MESSAGE_5 +
                        " line#=" + parser.getLineNumber() +
                        " column#=" + parser.getColumnNumber() +
                        " token=" + listJson.charAt(parser.getOffset()));
                }

                int curChar = listJson.codePointAt(parser.getOffset());

                if ((curChar == LIST_START_TOKEN) || (curChar == ELEMENT_START_TOKEN)) {
                    treeTraversalStack.push(parser.getCurrentLocation());
                } else {
                    // Popping an empty stack, as with "[]]", throws NoSuchElementException, which
                    // getJsonPayloadStrings catches like any other failure.
                    Location startLocation = treeTraversalStack.pop();
                    int startIndex = startLocation.getOffset();
                    int startChar = listJson.codePointAt(startIndex);

                    // The closing token must match the kind of token popped: ']' for '[' and '}'
                    // for '{'.
                    if (((startChar == LIST_START_TOKEN) && (curChar != LIST_END_TOKEN)) ||
                        ((startChar == ELEMENT_START_TOKEN) && (curChar != ELEMENT_END_TOKEN))) {
                        throw new IllegalArgumentException(ERROR_MESSAGE_2 +
                            startLocation.getLineNumber() + " start-column#=" + startLocation.getColumnNumber() +
                            " start-token=" + listJson.charAt(startIndex) +
                            " end-line#=" + parser.getLineNumber() + " end-column#=" + parser.getColumnNumber() +
                            " end-token=" + listJson.charAt(parser.getOffset()));
                    }

                    // Size 1 after the pop means the token just closed was a direct child of the
                    // outer list. Only objects are accepted there, so "[[1]]" fails. Scalars such
                    // as "[1,2]" contain no inner delimiter, so they add nothing and raise no
                    // error.
                    if (treeTraversalStack.size() == 1) {
                        if ((startChar == ELEMENT_START_TOKEN) && (curChar == ELEMENT_END_TOKEN)) {
                            // each list answers have a depth of at least 1 (first answer is of outer list)
                            listElements.add(listJson.substring(startIndex, parser.getOffset() + 1));
                        } else {
                            throw new IllegalArgumentException(ERROR_MESSAGE_3 +
                                " start-line#=" + startLocation.getLineNumber() + " start-column#=" + startLocation.getColumnNumber() +
                                " start-token=" + listJson.charAt(startIndex) +
                                " end-line#=" + parser.getLineNumber() + " end-column#=" + parser.getColumnNumber() +
                                " end-token=" + listJson.charAt(parser.getOffset()));
                        }

                        // Steps past the '}' and any whitespace to inspect the separator that
                        // follows the element.
                        parser.moveForward();
                        parser.skipWhiteSpace();

                        if (parser.getOffset() < strLen) {
                            curChar = listJson.codePointAt(parser.getOffset());

                            // another element should follow with a comma next or outer list will have ended here
                            if (curChar == LIST_END_TOKEN) {
                                outerListProcessed = true;
                                // Removes the outer '[' entry so the stack is empty when the loop
                                // ends.
                                treeTraversalStack.pop(); // outer list ending token; (doesn't impact top parse though)
                                parser.skipWhiteSpace();
                            } else if (curChar != COMMA) {
                                throw new IllegalArgumentException(ERROR_MESSAGE_4 +
                                    " line#=" + parser.getLineNumber() +
                                    " column#=" + parser.getColumnNumber() +
                                    " token=" + listJson.charAt(parser.getOffset()));
                            }
                        }
                    }
                }

                // Leaves the offset on the next bracket or brace, or at the end of the string.
                parser.moveToNextTreeDelimiter();
            }

            // A non-empty stack means an opening token was never closed, as in "[{"a":1".
            if (treeTraversalStack.size() != 0) {
                throw new IllegalArgumentException(ERROR_MESSAGE_6);
            }
        }

        return (listElements);
    }

    /**
     * Line and column start at 1; offset is a 0-based index into the string.
     */
    static class Location {
        int lineNumber = 1;
        int columnNumber = 1;
        int offset = 0;

        int getLineNumber() {
            return (lineNumber);
        }

        int getColumnNumber() {
            return (columnNumber);
        }

        int getOffset() {
            return (offset);
        }
    }

    /**
     * Tracks the read position in the input. Brackets and braces are found by scanning characters
     * while tracking double-quoted strings, so a bracket inside a string value is not a delimiter.
     * Only a backslash-escaped character is stepped over.
     */
    static class Parser extends Location {
        /**
         * The Parser's inherited Location fields are the live cursor that the movement methods
         * update.
         */
        private String listJson;
        private int strLen = 0;

        Parser(String listJson) {
            this.listJson = listJson;
            if (listJson != null)
                strLen = listJson.length();
        }

        /**
         * Returns a copy, so a pushed entry keeps its position while the parser moves on.
         */
        public Location getCurrentLocation() {
            Location newLocation = new Location();

            newLocation.lineNumber = lineNumber;
            newLocation.columnNumber = columnNumber;
            newLocation.offset = offset;

            return (newLocation);
        }

        public void moveForward() {
            // Requires offset to be less than the string length, since codePointAt throws
            // otherwise.
            moveForward(listJson.codePointAt(offset));
        }

        /**
         * code point assumed according to current offset
         */
        void moveForward(int codePoint) {
            if (codePoint == LINE_FEED) {
                offset++;
                lineNumber++;
                columnNumber = 1;
            } else if (codePoint == CARRIAGE_RETURN) {
                offset++;
                lineNumber++;
                columnNumber = 1;
                if ((offset < strLen) &&
                    (listJson.codePointAt(offset) == LINE_FEED)) {
                    offset++;
                }
            } else {
                // Advances by UTF-16 units, so a supplementary character moves both offset and
                // column by 2.
                int increment = Character.charCount(codePoint);
                offset += increment;
                columnNumber += increment;
            }
        }

        void skipWhiteSpace() {
            while (offset < strLen) {
                int codePoint = listJson.codePointAt(offset);

                if (!Character.isWhitespace(codePoint)) {
                    break;
                }
                moveForward(codePoint);
            }
        }

        /**
         * Moves to the next tree delimiter from the current location
         */
        void moveToNextTreeDelimiter() {
            // The first step skips the delimiter or comma the parser is standing on, so the same
            // token is never returned twice.
            moveForward();
            boolean backslashOccurred = false;
            boolean insideString = false;

            while (offset < strLen) {
                int nextChar = listJson.codePointAt(offset);

                // The character after a backslash is passed over unexamined, so an escaped quote
                // does not toggle insideString.
                if (backslashOccurred) {
                    // nextChar is never checked;
                    // two conditions should never happen: 1) last char in string 2) first element next encountered to be backslash
                    backslashOccurred = false;
                    moveForward();
                } else if (nextChar == BACKSLASH) {
                    backslashOccurred = true;
                    moveForward();
                } else if (nextChar == '"') {
                    // Brackets and braces between unescaped double quotes are treated as data, not
                    // as delimiters.
                    insideString = !insideString;
                    moveForward();
                } else if (!insideString && ((nextChar == LIST_START_TOKEN) || (nextChar == LIST_END_TOKEN) ||
                    (nextChar == ELEMENT_START_TOKEN) || (nextChar == ELEMENT_END_TOKEN))) {
                    break;
                } else {
                    moveForward();
                }
            }
        }
    }
}
