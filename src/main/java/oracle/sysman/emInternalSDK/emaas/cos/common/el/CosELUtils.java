package oracle.sysman.emInternalSDK.emaas.cos.common.el;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.el.uel30.javax.el.ELProcessor;

/**
 * Resolves the EL expressions (${...}) found in the texts of a structure of maps, lists and
 * texts against a browsable context.
 */
public final class CosELUtils {

    private CosELUtils() {
    }

    /**
     * A copy of the structure in which each text holding an expression is replaced by its value:
     * a text that is one expression only gives the value of the expression, as it is; a text
     * mixing expressions and plain text gives a text. Maps and lists are copied element by
     * element; other values are kept.
     */
    public static Object eval(Object node, BrowsableBean context) {
        ELProcessor processor = new ELProcessor();
        for (String name : context.getTopNames()) {
            processor.defineBean(name, context.getTop(name));
        }
        return eval(node, processor);
    }

    private static Object eval(Object node, ELProcessor processor) {
        if (node instanceof Map) {
            Map<Object, Object> result = new LinkedHashMap<Object, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                result.put(entry.getKey(), eval(entry.getValue(), processor));
            }
            return result;
        }
        if (node instanceof List) {
            List<Object> result = new ArrayList<Object>();
            for (Object element : (List<?>) node) {
                result.add(eval(element, processor));
            }
            return result;
        }
        if (node instanceof String && hasExpression((String) node)) {
            String text = (String) node;
            return isSingleExpression(text) ? processor.eval(text) : processor.getValue(text, String.class);
        }
        return node;
    }

    static boolean hasExpression(String text) {
        return text.contains("${") || text.contains("#{");
    }

    private static boolean isSingleExpression(String text) {
        String t = text.trim();
        return (t.startsWith("${") || t.startsWith("#{")) && t.endsWith("}") && t.indexOf("${", 2) < 0 && t.indexOf("#{", 2) < 0;
    }

    /**
     * The iterator as an iterable (for a for-each loop); it can be iterated once.
     */
    public static <T> Iterable<T> iterable(final Iterator<T> iterator) {
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return iterator;
            }
        };
    }
}
