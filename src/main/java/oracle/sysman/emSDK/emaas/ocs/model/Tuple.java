package oracle.sysman.emSDK.emaas.ocs.model;

import java.util.Objects;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An ordered pair of values.
 *
 * @param <F> type of the first value
 * @param <S> type of the second value
 */
public class Tuple<F, S> {

    private final F fst;
    private final S snd;

    @JsonCreator
    public Tuple(@JsonProperty("fst") F fst, @JsonProperty("snd") S snd) {
        this.fst = fst;
        this.snd = snd;
    }

    public F getFst() {
        return fst;
    }

    public S getSnd() {
        return snd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Tuple<?, ?> other = (Tuple<?, ?>) o;
        return Objects.equals(fst, other.fst) && Objects.equals(snd, other.snd);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fst, snd);
    }

    @Override
    public String toString() {
        return "(" + fst + ", " + snd + ")";
    }
}
