package oracle.sysman.emo.adm;

import java.util.Hashtable;

/**
 * A bean whose values, once set from a submitted form, can check themselves. The controllers call
 * validate after binding the request onto the bean and show the page again with the errors when
 * some were found.
 */
public interface Validation
{
    /**
     * Checks the bean's values and adds one entry to errors for each problem found (a label or
     * field name mapped to the message). Nothing is added when the values are valid.
     *
     * @param errors the table of errors to fill
     */
    void validate(Hashtable errors);
}
