/*
 * Exception that carries a validation failure either as a whole ValidationError or as an integer
 * code with optional string parameters. constructErrorString turns those parameters into a single
 * comma-separated string.
 */
package oracle.sysman.db.conf.targetopscore;

import java.util.List;

public class TargetValidationException extends Exception
{
    private static final long      serialVersionUID = 1L;

    /**
     * Stays 0 when the exception is built from a ValidationError.
     */
    private int                 errorCode = 0;
    private ValidationError     validationError;
    private List<String>        errorParams;

    /**
     * Leaves errorCode at 0 and errorParams null; only the two-argument constructor sets
     * parameters.
     */
    public TargetValidationException(ValidationError error)
    {
        validationError = error;
    }

    public TargetValidationException(int errorCode)
    {
        setErrorCode(errorCode);
    }

    public TargetValidationException(int errorCode, List<String> params)
    {
        setErrorCode(errorCode);
        setErrorParams(params);
    }

    /**
     * Joins the parameters in list order with ", " between them and none before the first; for
     * example ["Port", "SID"] gives "Port, SID", and an empty list gives "".
     */
    public String constructErrorString()
    {
        StringBuffer buf = new StringBuffer();

        for (String s : errorParams)
        {
            if(buf.length() > 0)
            {
                buf.append(", ");
                buf.append(s);
            }
            else
            {
                buf.append(s);
            }
        }

        return buf.toString();
    }


    /**
     * @param validationError the validationError to set
     */
    public void setValidationError(ValidationError validationError) {
        this.validationError = validationError;
    }

    /**
     * @return the validationError
     */
    public ValidationError getValidationError() {
        return validationError;
    }

    /**
     * @param errorCode the errorCode to set
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return the errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @param errorParams the errorParams to set
     */
    public void setErrorParams(List<String> errorParams) {
        this.errorParams = errorParams;
    }

    /**
     * @return the errorParams
     */
    public List<String> getErrorParams() {
        return errorParams;
    }
}
