package oracle.iam.passwordmgmt.domain.generator;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import oracle.iam.passwordmgmt.domain.rules.AllowedCharactersRule;
import oracle.iam.passwordmgmt.domain.rules.ComplexPasswordRule;
import oracle.iam.passwordmgmt.domain.rules.DisallowedCharactersRule;
import oracle.iam.passwordmgmt.domain.rules.MaxLengthRule;
import oracle.iam.passwordmgmt.domain.rules.MaxRepeatedCharsRule;
import oracle.iam.passwordmgmt.domain.rules.MaxSpecialCharsRule;
import oracle.iam.passwordmgmt.domain.rules.MinLengthRule;
import oracle.iam.passwordmgmt.domain.rules.PasswordRule;
import oracle.iam.passwordmgmt.domain.rules.RequiredCharsRule;
import oracle.iam.passwordmgmt.domain.rules.StartsWithAlphabetRule;

/**
 * Orders the password rules for generation: first the rules that set the characters allowed
 * (allowed characters, then disallowed ones, which remove from what is allowed), then the length
 * and maximum occurrence limits, then the rules that seed characters (required characters first),
 * and last the rules that reorder the password (starts with a letter). Rules of the same rank
 * keep their order.
 */
public class PasswordRulesPrecedenceComparator implements Comparator<PasswordRule> {

    private static final int DEFAULT_RANK = 50;

    private static final Map<Class<?>, Integer> RANKS = new HashMap<Class<?>, Integer>();

    static {
        RANKS.put(AllowedCharactersRule.class, 0);
        RANKS.put(DisallowedCharactersRule.class, 10);
        RANKS.put(MaxLengthRule.class, 20);
        RANKS.put(MinLengthRule.class, 21);
        RANKS.put(MaxRepeatedCharsRule.class, 30);
        RANKS.put(MaxSpecialCharsRule.class, 31);
        RANKS.put(RequiredCharsRule.class, 40);
        RANKS.put(ComplexPasswordRule.class, 60);
        RANKS.put(StartsWithAlphabetRule.class, 90);
    }

    private static int rankOf(PasswordRule rule) {
        Integer rank = RANKS.get(rule.getClass());
        return rank == null ? DEFAULT_RANK : rank;
    }

    @Override
    public int compare(PasswordRule r1, PasswordRule r2) {
        return Integer.compare(rankOf(r1), rankOf(r2));
    }
}
