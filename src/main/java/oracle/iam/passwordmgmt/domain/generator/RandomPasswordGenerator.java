package oracle.iam.passwordmgmt.domain.generator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.iam.passwordmgmt.domain.PasswordPolicy;
import oracle.iam.passwordmgmt.domain.rules.PasswordRule;
import oracle.iam.passwordmgmt.utils.Utils;

/**
 * Generates a Random Password based on the list of Password Rules
 *
 */
public class RandomPasswordGenerator {
	
	/**
	 * This method is dependent on the precedence order of the password rules
	 * @param passwordRules
	 * @return
	 */
	char[] generatePasswordForRules(List<PasswordRule> passwordRules) {
		
		if(passwordRules == null || passwordRules.size() == 0) {
			return generatePassword();
		}
		
		/*
		 * Sort the password rules according to their precedence.
		 */
		Collections.sort(passwordRules, new PasswordRulesPrecedenceComparator());
        PasswordSpace passwordSpace = new PasswordSpace();
        
        // Constraints are applied before seeding so that lengths and character sets are fixed
        // before any rule adds characters to the buffer.
        constrain(passwordRules,passwordSpace);
        seed(passwordRules,passwordSpace);
        List<Character> passwordBuffer = generate(passwordSpace);
        reorder(passwordRules,passwordBuffer);
        return Utils.toCharArray(passwordBuffer);
	}
	
	private void seed(List<PasswordRule> passwordRules,PasswordSpace passwordSpace) {
        for(PasswordRule passwordRule :passwordRules) {
        	passwordRule.seed(passwordSpace);
        }
	}
	
	private void reorder(List<PasswordRule> passwordRules,List<Character> passwordBuffer) {
		// Shuffling comes first so that seeded characters are not left grouped at the front. Rules
		// then reorder the shuffled result to meet positional requirements.
		Utils.shufflePassword(passwordBuffer);
		for(PasswordRule passwordRule :passwordRules) {
			passwordRule.reorder(passwordBuffer);
        }
	}
	
	private List<Character> generate(PasswordSpace passwordSpace) {
		List<Character> passwordBuffer = new ArrayList<Character>();
		passwordBuffer.addAll(passwordSpace.getPasswordBuffer());
		// A buffer already at or above the target length is returned unchanged, even if it exceeds
		// the default length.
		if(passwordBuffer.size() < passwordSpace.getPasswordLength()) {
			fillRemainingSpaces(passwordBuffer, passwordSpace);
		}
		return passwordBuffer;
		
	}
	
    /**
     * Generates a Random Password of the default length with characters from
     * a default PasswordSpace
     * @return
     */
    private char[] generatePassword() {
    	return Utils.toCharArray(generate(new PasswordSpace()));
    }
    
    private void constrain(List<PasswordRule> passwordRules,PasswordSpace passwordSpace) {
    	for(PasswordRule passwordRule :passwordRules) {
    		passwordRule.constrain(passwordSpace);
    	}
    }
    
    private void fillRemainingSpaces(List<Character> password,PasswordSpace passwordSpace) {
    	// The gap is computed once. For example, a target length of 8 with 3 seeded characters
    	// adds 5 random characters.
    	int numCharsToFill = passwordSpace.getPasswordLength() - password.size();
    	for(int i=0;i< numCharsToFill;i++) {
    		password.add(passwordSpace.getRandomCharacter());
    	}
    }

	/**
	 * Generate a random password based on passwordPolicy. If the passwordPolicy is null,
	 * then the default password is chosen 
	 * @param passwordPolicy
	 * @return
	 */
	public char[] generatePassword(PasswordPolicy passwordPolicy) {
		
		if(passwordPolicy == null) {
			return generatePassword();
		} else {
			return generatePasswordForRules(passwordPolicy.getPasswordRules());
		}
	}
	
}
