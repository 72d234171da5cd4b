package oracle.sysman.emaas.cos.mq.kafka.consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import scala.runtime.AbstractFunction1;
import scala.runtime.AbstractFunction2;

/**
 * Java forms of the Scala collection operations used by the consumer ported from the Kafka
 * consumer connector: tuples, foreach, map, flatMap, filter, zip, groupBy, foldLeft, sortWith,
 * and lock helpers.
 */
public final class ScalaUtils {

    private ScalaUtils() {
    }

    /**
     * An immutable pair of values (usable as a map key).
     */
    public static final class Tuple2<A, B> {
        public final A _1;
        public final B _2;

        public Tuple2(A first, B second) {
            this._1 = first;
            this._2 = second;
        }

        public static <A, B> Tuple2<A, B> make(A first, B second) {
            return new Tuple2<A, B>(first, second);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Tuple2)) {
                return false;
            }
            Tuple2<?, ?> other = (Tuple2<?, ?>) o;
            return Objects.equals(_1, other._1) && Objects.equals(_2, other._2);
        }

        @Override
        public int hashCode() {
            return Objects.hash(_1, _2);
        }

        @Override
        public String toString() {
            return "(" + _1 + "," + _2 + ")";
        }
    }

    /** A block of code. */
    public interface Callable0 {
        void apply();
    }

    /** A block of code on one value. */
    public interface Callable1<T> {
        void apply(T t);
    }

    /** A block of code on two values. */
    public interface Callable2<A, B> {
        void apply(A a, B b);
    }

    public static <T> void foreach(Iterable<T> values, Callable1<T> fn) {
        for (T value : values) {
            fn.apply(value);
        }
    }

    public static <K, V> void foreach(Map<K, V> map, Callable2<K, V> fn) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            fn.apply(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Calls the block once for each key, with all the values of the key.
     */
    public static <K, V> void foreach(Multimap<K, V> multimap, Callable2<K, Collection<V>> fn) {
        for (Map.Entry<K, Collection<V>> entry : multimap.asMap().entrySet()) {
            fn.apply(entry.getKey(), entry.getValue());
        }
    }

    public static <T, R> List<R> mapList(Iterable<T> values, AbstractFunction1<T, R> fn) {
        List<R> result = new ArrayList<R>();
        for (T value : values) {
            result.add(fn.apply(value));
        }
        return result;
    }

    public static <K, V, R> List<R> mapList(Map<K, V> map, AbstractFunction2<K, V, R> fn) {
        List<R> result = new ArrayList<R>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            result.add(fn.apply(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    /**
     * Maps each value to a collection and concatenates the collections.
     */
    public static <T, R> List<R> mapLists(Iterable<T> values, AbstractFunction1<T, ? extends Collection<R>> fn) {
        List<R> result = new ArrayList<R>();
        for (T value : values) {
            Collection<R> mapped = fn.apply(value);
            if (mapped != null) {
                result.addAll(mapped);
            }
        }
        return result;
    }

    /**
     * The values fn(from), fn(from + 1), ... fn(until - 1).
     */
    public static <R> List<R> flatList(int from, int until, AbstractFunction1<Integer, R> fn) {
        List<R> result = new ArrayList<R>();
        for (int i = from; i < until; i++) {
            result.add(fn.apply(i));
        }
        return result;
    }

    public static <T> List<T> filter(Iterable<T> values, Predicate<T> predicate) {
        List<T> result = new ArrayList<T>();
        for (T value : values) {
            if (predicate.apply(value)) {
                result.add(value);
            }
        }
        return result;
    }

    /**
     * Pairs the values at the same positions; the result is as long as the shorter list.
     */
    public static <A, B> List<Tuple2<A, B>> zip(List<A> first, List<B> second) {
        List<Tuple2<A, B>> result = new ArrayList<Tuple2<A, B>>();
        Iterator<A> a = first.iterator();
        Iterator<B> b = second.iterator();
        while (a.hasNext() && b.hasNext()) {
            result.add(Tuple2.make(a.next(), b.next()));
        }
        return result;
    }

    /**
     * The values grouped by the key fn computes for each, in the order met.
     */
    public static <T, K> Multimap<K, T> groupby(Iterable<T> values, AbstractFunction1<T, K> fn) {
        Multimap<K, T> result = ArrayListMultimap.create();
        for (T value : values) {
            result.put(fn.apply(value), value);
        }
        return result;
    }

    public static <T, R> R foldLeft(Iterable<T> values, R initial, AbstractFunction2<R, T, R> fn) {
        R result = initial;
        for (T value : values) {
            result = fn.apply(result, value);
        }
        return result;
    }

    /**
     * A sorted copy of the list.
     */
    public static <T> List<T> sortWith(List<T> values, Comparator<? super T> comparator) {
        List<T> result = new ArrayList<T>(values);
        Collections.sort(result, comparator);
        return result;
    }

    /**
     * Runs the block holding the lock.
     */
    public static void inLock(Lock lock, Callable0 fn) {
        lock.lock();
        try {
            fn.apply();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Waits on the condition (whose lock the caller holds) at most the given time; an interrupt
     * ends the wait and is kept on the thread.
     */
    public static boolean await(Condition condition, long time, TimeUnit unit) {
        try {
            return condition.await(time, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Sleeps; an interrupt ends the sleep and is kept on the thread.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
