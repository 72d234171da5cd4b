package oracle.sysman.si.pdu.pojo.impl.http;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;

/**
 * Loads a parameter from one element of a cached JS array and strips the same enclosing character
 * from both of its ends.
 */
public class JsArrayEnclosedParamLoader implements PduParamLoader {

    /** Id of the array in which this argument is located*/
    private final PduJsArrayId inArray;

    /** Position of the argument in the array*/
    private final int onPosition;

    /** Character the value is enclosed in on both sides*/
    private final char encloseChar;
    /**
     * Constructor.
     * @param inArray
     * @param onPosition
     * @param encloseChar
     */
    public JsArrayEnclosedParamLoader(final PduJsArrayId inArray,
            final int onPosition, final char encloseChar) {

        this.inArray = inArray;
        this.onPosition = onPosition;
        this.encloseChar=encloseChar;
    }

    @Override
    public String getParamValue(final PduCommunicator communicator)
        throws FetchletException {
        String[] array =
                communicator.getJsArray(inArray);

        String result = null;
        // An index beyond the array, including any index of an empty array for a missing page
        // array, gives null instead of an exception.
        if (array != null && array.length > onPosition) {
            result =
                    StringUtils.getEnclosedValue(array[onPosition],
                                                 encloseChar,
                                                 encloseChar);
        }

        return result;
    }

    @Override
    public boolean isParamPasswordProtected() {

        // The protection of the parameter follows the access of the page that holds the array.
        return PduPageId.PageAccess.PASSWORD_PROTECTED.equals(inArray
                .getOnPage().getPageAccess());
    }

}
