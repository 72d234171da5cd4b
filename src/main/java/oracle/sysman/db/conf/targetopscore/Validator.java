package oracle.sysman.db.conf.targetopscore;

import java.sql.SQLException;

/**
 * Implementations check add-target input before any repository write.
 */
public interface Validator {
    /**
     * Validate the input params and return the first validation error found, if any
     * @return validationError
    */
    public ValidationError validateAdd() throws SQLException;
}
