package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *  Utility class to get fields of class
 */
public class CosClassFieldsUtils {

    private static final Logger LOGGER = LogManager.getLogger(CosClassFieldsUtils.class);
    /**
     * Method to get all the fields of class
     * @param fClass
     *          Class whose fields to be extracted
     * @return List of fields
     *
     */
    public static List<Field> getAllFields(Class fClass) {
        // Collects declared fields of the class and its superclasses, stopping before Object.
        List<Field> fields = new ArrayList<Field>();
        Class curClass = fClass;
        // Do-while means the given class is always read first. Passing Object.class or an
        // interface makes getSuperclass return null or Object, and the equals call then fails or
        // the loop runs past Object.
        do {
            for (Field field : curClass.getDeclaredFields()) {
                fields.add(field);
            }
        } while (!(curClass = curClass.getSuperclass()).equals(Object.class));
        return fields;
    }
}
