/*
 * Checks a Map or a plain object against every constant of an enum whose constants implement
 * TypeDefinition, and throws IllegalArgumentException on the first violation. For each constant
 * the value is fetched by the constant's name, either as a map key or reflectively as a field. The
 * mandatory check always runs; data type, length, syntax and child checks run only when the value
 * is non-null. The child check recurses through validate for fields carrying the Validate
 * annotation, so nested collections and maps of objects are checked against their own enums.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.TypeDefinition;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.Validate;

public final class MDValidator {

	/**
	 * These five flags are constants set to true, so every check runs for every caller; setting
	 * one to false turns that check off globally.
	 */
	private static final boolean	enableMandatoryCheck	= true;

	private static final boolean	enableDataTypeCheck		= true;

	private static final boolean	enableLengthCheck		= true;

	private static final boolean	enableSyntaxCheck		= true;

	private static final boolean	enableChildCheck		= true;

	/**
	 * Validates a map or a POJO against the type definitions of the given enum.
	 *
	 * @param enumeration
	 * @param obj
	 * @throws IllegalArgumentException
	 */
	@SuppressWarnings("unchecked")
	public static void validate(Class<?> enumeration, Object obj) throws IllegalArgumentException {
		// IllegalAccessException from reflective field reads is rethrown wrapped in
		// IllegalArgumentException, so callers only deal with one exception type.
		try {
			// Any Map, including nested values reached through recursion, is checked by key
			// lookup; every other object is read through its fields.
			if (obj instanceof Map) {
				validateMap(enumeration, (Map<String, Object>) obj);
			} else {
				validatePojo(enumeration, obj);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static void validatePojo(Class<?> enumeration, Object obj) throws IllegalArgumentException, IllegalAccessException {
		// The class must be an enum whose constants implement TypeDefinition; otherwise the cast
		// fails with ClassCastException.
		for (Object e : enumeration.getEnumConstants()) {
			TypeDefinition ed = (TypeDefinition) e;
			Object attributeValue = ReflectionUtil.getFieldValue(obj, ed.getName());
			validateInternal(ed, obj, attributeValue);
		}
	}

	private static void validateMap(Class<?> enumeration, Map<String, Object> obj) throws IllegalArgumentException, IllegalAccessException {
		for (Object e : enumeration.getEnumConstants()) {
			TypeDefinition ed = (TypeDefinition) e;
			// A missing key and an explicit null both give null here, so both fail a mandatory
			// definition and skip the remaining checks.
			Object attributeValue = obj.get(ed.getName());
			validateInternal(ed, obj, attributeValue);
		}
	}

	/**
	 * The mandatory check comes first because the later checks call getClass() on the value and so
	 * need it to be non-null.
	 */
	private static void validateInternal(TypeDefinition ed, Object obj, Object attributeValue) throws IllegalArgumentException, IllegalAccessException {
		checkManadatoryAttribute(ed, attributeValue);
		if (attributeValue != null) {
			checkDataType(ed, attributeValue);
			checkDataLength(ed, attributeValue);
			checkSyntax(ed, attributeValue);
			checkChildObject(ed, obj, attributeValue);
		}
	}

	public static void checkManadatoryAttribute(TypeDefinition ed, Object attributeValue) {
		if (enableMandatoryCheck) {
			// Whitespace is trimmed first, so a value of "  " fails a mandatory attribute just
			// like null; non-strings are judged by their toString() text.
			if (ed.isMandatory() && (attributeValue == null || attributeValue.toString().trim().length() == 0)) {
				throw new IllegalArgumentException(String.format("Attribute [%s] can not be empty", ed.getName()));
			}
		}
	}

	public static void checkDataType(TypeDefinition ed, Object attributeValue) {
		if (enableDataTypeCheck) {
			// isAssignableFrom accepts subclasses, so a definition typed Number accepts an Integer
			// value.
			if (!ed.getDataType().isAssignableFrom(attributeValue.getClass())) {
				throw new IllegalArgumentException(String.format("Invalid data type for attribute [%s]. Expected [%s], Found [%s]", ed.getName(), ed.getDataType(), attributeValue.getClass()));
			}
		}
	}

	public static void checkDataLength(TypeDefinition ed, Object attributeValue) {
		if (enableLengthCheck) {
			// A length of -1 means no limit, and only String values are measured; with length 5,
			// "abcde" passes and "abcdef" throws.
			if (ed.getLength() != -1 && String.class.isAssignableFrom(attributeValue.getClass()) && ((ed.getLength()) < attributeValue.toString().length())) {
				throw new IllegalArgumentException(String.format("Attribute [%s] exceeding [%d] characters with given value [%s]. ", ed.getName(), ed.getLength(), attributeValue));
			}
		}
	}

	public static void checkSyntax(TypeDefinition ed, Object attributeValue) {
		if (enableSyntaxCheck) {
			if (ed.getRegExp() != null && String.class.isAssignableFrom(attributeValue.getClass())) {
				String value = attributeValue.toString();
				// An empty string skips the pattern entirely, so "" passes even when the regular
				// expression would reject it.
				if (value.length() > 0) {
					Matcher matcher = ed.getRegExp().matcher(value);
					if (!matcher.matches()) {
						throw new IllegalArgumentException(String.format("Invalid value [%s] for attribute [%s]", attributeValue, ed.getName()));
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static void checkChildObject(TypeDefinition ed, Object parent, Object attributeValue) throws IllegalArgumentException, IllegalAccessException {
		if (enableChildCheck) {
			// Child checks need the field's annotation, so they run only for object parents and
			// non-primitive values; attributes of a Map parent are never descended into.
			if (!isPrimitive(attributeValue) && !Map.class.isAssignableFrom(parent.getClass())) {
				Field field = ReflectionUtil.getFieldDef(parent, ed.getName());
				Validate ann = (Validate) field.getAnnotation(Validate.class);
				if (ann == null) {
					return;
				}

				// A field that is neither a Collection nor a Map falls through both branches below
				// and gets no nested validation here.
				Class<?> enm = ann.typeDef();
				// Each element is validated against the annotation's enum; a null element or a
				// String, enum or boxed primitive element throws instead.
				if (Collection.class.isAssignableFrom(attributeValue.getClass())) {
					Collection<Object> list = (Collection<Object>) attributeValue;
					Iterator<Object> itr = list.iterator();
					while (itr.hasNext()) {
						Object child = itr.next();
						if (child == null) {
							throw new IllegalArgumentException(String.format("Collection [%s] contains null value", ed.getName()));
						}

						if (isPrimitive(child)) {
							throw new IllegalArgumentException("Validation cannot be run on primitive object");
						}

						validate(enm, child);
					}
				} else if (Map.class.isAssignableFrom(attributeValue.getClass())) {
					Map<Object,Object> map = (Map<Object, Object>) attributeValue;
					boolean isValuePrimitive = false;
					Iterator<Map.Entry<Object,Object>> itr = map.entrySet().iterator();
					while (itr.hasNext()) {
						Map.Entry<Object,Object> me = itr.next();
						if (me.getKey() == null || me.getValue() == null) {
							throw new IllegalArgumentException(String.format("Map [%s] contains null value", ed.getName()));
						}

						// An entry whose key and value are both primitive-like throws; a
						// non-primitive value is validated; a primitive value under a
						// non-primitive key passes unchecked. Example: Map<String, String> throws,
						// Map<String, Pojo> validates each Pojo.
						if ((isValuePrimitive = isPrimitive(me.getValue())) && isPrimitive(me.getKey())) {
							throw new IllegalArgumentException("Validation cannot be run on primitive object");
						} else if (!isValuePrimitive) {
							validate(enm, me.getValue());
						}
					}
				}
			}
		}
	}

	/**
	 * Classes are compared exactly: String, any enum, and the boxed Boolean, Integer, Double,
	 * Float, Long, Short and Byte count as primitive; Character and other types do not.
	 */
	private static boolean isPrimitive(Object value) {
		Class<?> clazz = value.getClass();
		return clazz == String.class || clazz.isEnum() || // primitives
				clazz == Boolean.class || clazz == boolean.class || clazz == Integer.class || clazz == int.class || clazz == Double.class || clazz == double.class || clazz == Float.class || clazz == float.class || clazz == Long.class || clazz == long.class || clazz == Short.class || clazz == short.class || clazz == Byte.class || clazz == byte.class;
	}

}
