package oracle.webcenter.concurrent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * The handler of the proxies of {@link ExecutorService#proxy}: each call of an interface method
 * runs on the executor service, for the service and resource of the proxy, and the caller waits
 * for its result. The methods of Object run directly on the target.
 */
final class ExecutorInvocationHandler implements InvocationHandler
{
    private final String mServiceName;
    private final String mResourceKey;
    private final Object mTarget;
    private final InternalExecutorService mInternal;

    ExecutorInvocationHandler(String serviceName, String resourceKey, Object target, InternalExecutorService internal)
    {
        mServiceName = serviceName;
        mResourceKey = resourceKey;
        mTarget = target;
        mInternal = internal;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable
    {
        if (method.getDeclaringClass() == Object.class) {
            try {
                return method.invoke(mTarget, args);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        Callable<Object> call = new Callable<Object>() {
            @Override
            public Object call() throws Exception
            {
                return method.invoke(mTarget, args);
            }
        };
        try {
            return mInternal.run(mTarget, new CallableTask<Object>(mServiceName, mResourceKey, call));
        }
        catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof InvocationTargetException) {
                Throwable target = ((InvocationTargetException) cause).getTargetException();
                if (target instanceof RuntimeException || target instanceof Error || isDeclared(method, target)) {
                    throw target;
                }
                throw new ExecutionRuntimeException(target);
            }
            throw new ExecutionRuntimeException(cause == null ? e : cause);
        }
        catch (BaseException e) {
            throw new ExecutionRuntimeException(e);
        }
    }

    private static boolean isDeclared(Method method, Throwable t)
    {
        for (Class<?> declared : method.getExceptionTypes()) {
            if (declared.isInstance(t)) {
                return true;
            }
        }
        return false;
    }
}
