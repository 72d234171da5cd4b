package oracle.sysman.emInternalSDK.emaas.cos.common.el.uel30.javax.el;

import javax.el.ELContext;
import javax.el.ELManager;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;

/**
 * Evaluates EL 3.0 templates (text with ${...} expressions; text without expressions is
 * returned as it is) against the beans defined on it. The evaluation goes through the
 * javax.el API, so an EL implementation must be on the class path at run time.
 */
public class ELProcessor {

    private final ELManager elManager = new ELManager();
    private ExpressionFactory factory;

    private synchronized ExpressionFactory getFactory() {
        if (factory == null) {
            factory = ELManager.getExpressionFactory();
        }
        return factory;
    }

    public ELManager getELManager() {
        return elManager;
    }

    /**
     * Defines (or, with a null bean, removes) a bean that the expressions can name.
     */
    public void defineBean(String name, Object bean) {
        elManager.defineBean(name, bean);
    }

    /**
     * The value of the template, coerced to the expected type.
     */
    public Object getValue(String expression, Class<?> expectedType) {
        ELContext context = elManager.getELContext();
        ValueExpression valueExpression = getFactory().createValueExpression(context, expression, expectedType);
        return valueExpression.getValue(context);
    }

    /**
     * The value of the template, without coercion.
     */
    public Object eval(String expression) {
        return getValue(expression, Object.class);
    }
}
