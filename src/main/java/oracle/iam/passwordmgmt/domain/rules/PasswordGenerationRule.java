package oracle.iam.passwordmgmt.domain.rules;

import java.util.List;

import oracle.iam.passwordmgmt.domain.generator.PasswordSpace;

/**
 * The part a rule plays in generating a password: it first constrains the password space
 * (lengths, allowed characters), then seeds the password buffer with the characters it needs, and
 * after the buffer is shuffled it may reorder it (to put a character at a given position). The
 * default of each step does nothing.
 */
public abstract class PasswordGenerationRule {

    public void constrain(PasswordSpace passwordSpace) {
    }

    public void seed(PasswordSpace passwordSpace) {
    }

    public void reorder(List<Character> passwordBuffer) {
    }
}
