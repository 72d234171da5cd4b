/*
 * Holds a password policy's settings and builds, as each setting is applied, the ordered list of
 * PasswordRule objects that enforce it. Each setter stores its value and, when that value is
 * nonzero, true or a nonempty string, appends a matching rule to passwordRules. The list order
 * therefore follows the order in which setters are called, and a repeated call appends another
 * rule instead of replacing the earlier one. The AsString accessors map flags to and from "1" and
 * "0", map character sets to and from plain strings, and join disallowed substrings with commas.
 * Minimum and maximum Unicode counts, allowed characters passed as a set, and disallowed
 * substrings are stored but add no rule.
 */
package oracle.iam.passwordmgmt.domain;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.iam.passwordmgmt.domain.rules.AllowedCharactersRule;
import oracle.iam.passwordmgmt.domain.rules.ComplexPasswordRule;
import oracle.iam.passwordmgmt.domain.rules.DisallowFirstNameRule;
import oracle.iam.passwordmgmt.domain.rules.DisallowLastNameRule;
import oracle.iam.passwordmgmt.domain.rules.DisallowUserIdRule;
import oracle.iam.passwordmgmt.domain.rules.DisallowedCharactersRule;
import oracle.iam.passwordmgmt.domain.rules.MaxLengthRule;
import oracle.iam.passwordmgmt.domain.rules.MaxRepeatedCharsRule;
import oracle.iam.passwordmgmt.domain.rules.MaxSpecialCharsRule;
import oracle.iam.passwordmgmt.domain.rules.MinAlphabetsRule;
import oracle.iam.passwordmgmt.domain.rules.MinAlphanumeralsRule;
import oracle.iam.passwordmgmt.domain.rules.MinLengthRule;
import oracle.iam.passwordmgmt.domain.rules.MinLowerCaseRule;
import oracle.iam.passwordmgmt.domain.rules.MinNumeralsRule;
import oracle.iam.passwordmgmt.domain.rules.MinSpecialCharsRule;
import oracle.iam.passwordmgmt.domain.rules.MinUniqueCharsRule;
import oracle.iam.passwordmgmt.domain.rules.MinUpperCaseRule;
import oracle.iam.passwordmgmt.domain.rules.PasswordRule;
import oracle.iam.passwordmgmt.domain.rules.RequiredCharsRule;
import oracle.iam.passwordmgmt.domain.rules.StartsWithAlphabetRule;

 public class PasswordPolicy {

  /**
   * String encoding of flags: the AsString setters act only on exactly "1", and the string getters
   * return "1" or "0".
   */
  private static final String FALSE_STRING_VALUE = "0";
  private static final String TRUE_STRING_VALUE = "1";
  private static final String COMMA = ",";
  
  private String id;
  private Integer maxLength;
  private Integer minLength;
  private Integer minAlphabets;
  private Integer minNumerals;
  private Integer minAlphaNumerals;
  private Integer minSpecialChars;
  private Integer maxSpecialChars;
  private Integer minUpperCase;
  private Integer minLowerCase;
  private Integer minUniqueChars;
  private Integer maxRepeatedChars;
  /**
   * Flag fields start as FALSE rather than null, so the string getters can unbox them before any
   * setter has run.
   */
  private Boolean startsWithAlphabet = Boolean.FALSE;
  private Integer minUnicodeChars;
  private Integer maxUnicodeChars;
  private Boolean firstNameDisallowed = Boolean.FALSE;
  private Boolean lastNameDisallowed = Boolean.FALSE;
  private Boolean userIdDisallowed = Boolean.FALSE;

  private Boolean complexPolicy = Boolean.FALSE;

  /**
   * Rules accumulate here as setters run; nothing in this class removes a rule once it has been
   * added.
   */
  private List<PasswordRule> passwordRules = new ArrayList<PasswordRule>();
  private Set<Character> requiredChars = new HashSet<Character>();
  /**
   * Insertion-ordered sets, so a set built from a string reads back in first-occurrence order.
   */
  private LinkedHashSet<Character> disallowedChars = new LinkedHashSet<Character>();
  private LinkedHashSet<Character> allowedChars = new LinkedHashSet<Character>();
  private Set<String> disallowedSubstrings = new HashSet<String>();

  public PasswordPolicy() {
   super();
  }

  public PasswordPolicy(String id) {
   super();
   this.id = id;
  }

  /**
   * The given list is used as is, and later setters add to it. A null list makes those adds throw,
   * and an unmodifiable list rejects them.
   */
  public PasswordPolicy(List<PasswordRule> passwordRules) {
   super();
   this.passwordRules = passwordRules;
  }

  public String getId() {
   return id;
  }

  /**
   * A null or 0 value is stored but adds no rule. Calling this twice with 8 and then 12 leaves
   * both a MaxLengthRule(8) and a MaxLengthRule(12) in the list.
   */
  public void setMaxLength(Integer maxLength) {
   this.maxLength = maxLength;
   if (maxLength != null && maxLength.intValue() != 0) {
    passwordRules.add(new MaxLengthRule(maxLength));
   }
  }

  public Integer getMaxLength() {
   return maxLength;
  }

  public void setMinLength(Integer minLength) {
   this.minLength = minLength;
   if (minLength != null && minLength.intValue() != 0) {
    passwordRules.add(new MinLengthRule(minLength));
   }
  }

  public Integer getMinLength() {
   return minLength;
  }

  public void setMinAlphabets(Integer minAlphabets) {
   this.minAlphabets = minAlphabets;
   if (minAlphabets != null && minAlphabets.intValue() != 0)
    passwordRules.add(new MinAlphabetsRule(minAlphabets));

  }

  public Integer getMinAlphabets() {
   return minAlphabets;
  }

  public void setMinNumerals(Integer minNumerals) {
   this.minNumerals = minNumerals;
   if (minNumerals != null && minNumerals.intValue() != 0)
    passwordRules.add(new MinNumeralsRule(minNumerals));

  }

  public Integer getMinNumerals() {
   return minNumerals;
  }

  public void setMinAlphaNumerals(Integer minAlphanumerals) {
   this.minAlphaNumerals = minAlphanumerals;
   if (minAlphanumerals != null && minAlphanumerals.intValue() != 0)
    passwordRules.add(new MinAlphanumeralsRule(minAlphanumerals));

  }

  public Integer getMinAlphaNumerals() {
   return minAlphaNumerals;
  }

  public void setMinSpecialChars(Integer minSpecialChars) {
   this.minSpecialChars = minSpecialChars;
   if (minSpecialChars != null && minSpecialChars.intValue() != 0)
    passwordRules.add(new MinSpecialCharsRule(minSpecialChars));
  }

  public void setMaxSpecialChars(Integer maxSpecialChars) {
   this.maxSpecialChars = maxSpecialChars;
   if (maxSpecialChars != null && maxSpecialChars.intValue() != 0)
    passwordRules.add(new MaxSpecialCharsRule(maxSpecialChars));
  }

  public void setMinUpperCase(Integer minUpperCase) {
   this.minUpperCase = minUpperCase;
   if (minUpperCase != null && minUpperCase.intValue() != 0)
    passwordRules.add(new MinUpperCaseRule(minUpperCase));
  }

  public void setMinLowerCase(Integer minLowerCase) {
   this.minLowerCase = minLowerCase;
   if (minLowerCase != null && minLowerCase.intValue() != 0)
    passwordRules.add(new MinLowerCaseRule(minLowerCase));
  }

  public Integer getMinSpecialChars() {
   return minSpecialChars;
  }

  public Integer getMaxSpecialChars() {
   return maxSpecialChars;
  }

  public Integer getMinUpperCase() {
   return minUpperCase;
  }

  public Integer getMinLowerCase() {
   return minLowerCase;
  }

  public void setMinUniqueChars(Integer minUniqueChars) {
   this.minUniqueChars = minUniqueChars;
   if (minUniqueChars != null && minUniqueChars.intValue() != 0)
    passwordRules.add(new MinUniqueCharsRule(minUniqueChars));
  }

  public void setMaxRepeatedChars(Integer maxRepeatedChars) {
   this.maxRepeatedChars = maxRepeatedChars;
   if (maxRepeatedChars != null && maxRepeatedChars.intValue() != 0)
    passwordRules.add(new MaxRepeatedCharsRule(maxRepeatedChars));
  }

  public Integer getMinUniqueChars() {
   return this.minUniqueChars;
  }

  public Integer getMaxRepeatedChars() {
   return this.maxRepeatedChars;
  }

  /**
   * Stored only; no rule is built for Unicode counts.
   */
  public void setMinUnicodeChars(Integer minUnicodeChars) {
   this.minUnicodeChars = minUnicodeChars;
  }

  public void setMaxUnicodeChars(Integer maxUnicodeChars) {
   this.maxUnicodeChars = maxUnicodeChars;
  }

  public Integer getMinUnicodeChars() {
   return this.minUnicodeChars;
  }

  public Integer getMaxUnicodeChars() {
   return this.maxUnicodeChars;
  }
  

  public void setFirstNameDisallowed(Boolean disallowFirstName) {
   this.firstNameDisallowed = disallowFirstName;
   // Unboxing means a null argument throws NullPointerException here.
   if (disallowFirstName.booleanValue() == true)
    passwordRules.add(new DisallowFirstNameRule());
   
  }

  public void setFirstNameDisallowedAsString(String disallowFirstName) {
   // Only exactly "1" sets the flag. Null or any other value returns without change, so this never
   // clears an earlier true.
   if (disallowFirstName == null || !disallowFirstName.equals(TRUE_STRING_VALUE))
    return;
   setFirstNameDisallowed(Boolean.TRUE);
  }

  public Boolean isFirstNameDisallowed() {
   return firstNameDisallowed;
  }

  public Boolean isLastNameDisallowed() {
   return lastNameDisallowed;
  }

  public void setLastNameDisallowed(Boolean disallowLastName) {
   this.lastNameDisallowed = disallowLastName;
   // Null-tolerant here, but a stored null makes getLastNameDisallowed throw when it unboxes the
   // field.
   if (Boolean.TRUE.equals(disallowLastName))
    passwordRules.add(new DisallowLastNameRule());
  }

  public void setLastNameDisallowedAsString(String disallowLastNameString) {
   // Unlike the first-name variant, a null argument throws NullPointerException on equals.
   if(!disallowLastNameString.equals(TRUE_STRING_VALUE))
    return;
   setLastNameDisallowed(Boolean.TRUE);
  }

  public String getLastNameDisallowed() {
   if (lastNameDisallowed)
    return TRUE_STRING_VALUE;
   return FALSE_STRING_VALUE;
  }

  public void setUserIdDisallowed(Boolean userIdDisallowed) {
   // A false value returns before storing, so once the flag is true it cannot be reset through
   // this method; a null value fails on unboxing.
   if(!userIdDisallowed)
    return;
   this.userIdDisallowed = Boolean.TRUE;
   passwordRules.add(new DisallowUserIdRule());
  }

  public void setUserIdDisallowedAsString(String disallowUserIdString) {
   if(!disallowUserIdString.equals(TRUE_STRING_VALUE))
    return;
   setUserIdDisallowed(Boolean.TRUE);
  }

  public String getFirstNameDisallowed() {
   if (firstNameDisallowed)
    return TRUE_STRING_VALUE;
   return FALSE_STRING_VALUE;   
  }

  public Boolean isUserIdDisallowed() {
   return userIdDisallowed;
  }

  public String getUserIdDisallowed() {
   if (userIdDisallowed)
    return TRUE_STRING_VALUE;
   return FALSE_STRING_VALUE;
  }

  /**
   * Returns the live list, so changes made by the caller affect this policy directly.
   */
  public List<PasswordRule> getPasswordRules() {
   return passwordRules;
  }

  public String isStartsWithAlphabetAsString() {
   if (startsWithAlphabet)
    return TRUE_STRING_VALUE;
   return FALSE_STRING_VALUE;
  }

  public void setStartsWithAlphabetAsString(String startsWithAlphabetAsString) {
   // This adds its own StartsWithAlphabetRule, independent of setStartsWithAlphabet, so calling
   // both with true appends two rules.
   if (!startsWithAlphabetAsString.equals(TRUE_STRING_VALUE))
    return;
   startsWithAlphabet = Boolean.TRUE;
   passwordRules.add(new StartsWithAlphabetRule());
  }

  public Set<Character> getRequiredChars() {
   return requiredChars;
  }

  public String getRequiredCharsAsString() {
   return getAsString(requiredChars);
  }

  /**
   * Concatenates characters in set iteration order. For the initial HashSet of required characters
   * that order is unspecified; after a string setter runs, it is first-occurrence order.
   */
  private String getAsString(Set<Character> charSet) {
   StringBuffer reqdCharsBuffer = new StringBuffer();
   for (Character character : charSet) {
    reqdCharsBuffer.append(character);
   }
   return reqdCharsBuffer.toString();
  }

  public void setRequiredCharsAsString(String reqdChars) {
   if(reqdChars == null || reqdChars.length() == 0)
    return;
   // Replaces the set instead of merging into it, and the same set instance is passed to the new
   // rule. Input "aab" gives the set {a, b}, which reads back as "ab".
   requiredChars = getAsOrderedSet(reqdChars);
   passwordRules.add(new RequiredCharsRule(requiredChars));
  }

  private LinkedHashSet<Character> getAsOrderedSet(String charsAsString) {
   LinkedHashSet<Character> charSet = new LinkedHashSet<Character>();
   // Duplicate characters collapse because the set keeps only the first occurrence of each.
   char[] charsArray = charsAsString.toCharArray();
   for (int i = 0; i < charsArray.length; i++) {
    charSet.add(charsArray[i]);
   }
   return charSet;
  }

  public String getDisallowedCharsAsString() {
   return getAsString(disallowedChars);
  }

  public void setDisallowedCharsAsString(String disallowedCharsAsString) {
   if(disallowedCharsAsString == null || disallowedCharsAsString.length() == 0)
    return;
   disallowedChars = getAsOrderedSet(disallowedCharsAsString);
   passwordRules.add(new DisallowedCharactersRule(disallowedChars));
  }

  public Set<Character> getDisallowedChars() {
   return disallowedChars;
  }

  public Set<Character> getAllowedChars() {
   return this.allowedChars;
  }
  
  /**
   * Replaces the set without adding an AllowedCharactersRule; only setAllowedCharsAsString adds
   * one.
   */
  public void setAllowedChars(LinkedHashSet<Character> allowedChars) {
   this.allowedChars = allowedChars;
  }
  
  public String getAllowedCharsAsString() {
   return getAsString(this.allowedChars);
  }
  
  public void setAllowedCharsAsString(String allowedCharsString) {
   if(allowedCharsString == null || allowedCharsString.length() == 0)
    return;
   allowedChars = getAsOrderedSet(allowedCharsString);
   passwordRules.add(new AllowedCharactersRule(allowedChars));
  }
  
  public Set<String> getDisallowedSubstrings() {
   return disallowedSubstrings;
  }

  public String getDisallowedSubstringsAsString() {
   StringBuffer disallowedSubstringsBuffer = new StringBuffer();
   // The counter puts a comma between entries but none after the last one, so {"abc","xyz"} yields
   // "abc,xyz" or "xyz,abc", depending on HashSet order.
   int numDisallowedSubstrings = disallowedSubstrings.size();
   int numDisallowedSubstringsCount = 0;
   for (String disallowed : disallowedSubstrings) {
    disallowedSubstringsBuffer.append(disallowed);
    if (++numDisallowedSubstringsCount < numDisallowedSubstrings)
     disallowedSubstringsBuffer.append(COMMA);
   }
   return disallowedSubstringsBuffer.toString();
  }

  public void setDisallowedSubstringsAsString(String disallowedCharsString) {
   if(disallowedCharsString == null || disallowedCharsString.length() == 0)
    return;
   // Tokens are added to the existing set, which is not cleared, and no rule is created.
   // StringTokenizer skips empty tokens, so "a,,b" adds only "a" and "b", and a token already
   // present is not added again.
   StringTokenizer tokenizer = new StringTokenizer(disallowedCharsString,COMMA);
   while (tokenizer.hasMoreTokens()) {
    disallowedSubstrings.add(tokenizer.nextToken());
   }
  }

  public Boolean isStartsWithAlphabet() {
   return startsWithAlphabet;
  }

  public void setStartsWithAlphabet(boolean startsWithAlphabet) {
   // Auto-boxed into the Boolean field; a false argument stores false but leaves any earlier
   // StartsWithAlphabetRule in place.
   this.startsWithAlphabet = startsWithAlphabet;
   if (startsWithAlphabet)
    passwordRules.add(new StartsWithAlphabetRule());
  }

  public boolean isComplexPolicy() {
   // Unboxes the field, so this throws if setComplexPolicy was given null.
   return complexPolicy;
  }

  public void setComplexPolicy(Boolean complexPolicy) {
   this.complexPolicy = complexPolicy;
   // A null argument throws here after being stored. A false argument stores false but does not
   // remove a ComplexPasswordRule added earlier.
   if (complexPolicy)
    passwordRules.add(new ComplexPasswordRule());
  }

  public String isComplexPolicyAsString() {
   if (complexPolicy)
    return TRUE_STRING_VALUE;
   return FALSE_STRING_VALUE;
  }

  public void setComplexPolicyAsString(String isComplexPolicy) {
   boolean isComplex = false;
   // Any value other than "1" passes false to setComplexPolicy, unlike the other AsString setters,
   // which return without change. A null argument throws NullPointerException on equals.
   if (isComplexPolicy.equals(TRUE_STRING_VALUE))
    isComplex = true;
   setComplexPolicy(isComplex);
  }

  public void setPasswordRules(List<PasswordRule> passwordRules) {
   // Replaces the whole list, so rules added by earlier setter calls are dropped unless the new
   // list contains them.
   this.passwordRules = passwordRules;
  }
 }
