/*
 * Runs each validation rule alone through validateField, once on a value it accepts and once on a
 * value it rejects.
 */
package process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dto.DtoValidationResult;
import dto.DtoValidationRules;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ValidationProcessTest {

    private static DtoValidationResult validate(String ruleCode, String param, String value) {
        DtoValidationRules rule = new DtoValidationRules();
        rule.setRuleCode(ruleCode);
        rule.setErrorMessage(ruleCode + " failed");
        // An empty CSV column reaches JUnit as null, so rules without an argument get a
        // one-element array holding null.
        rule.setExtraParams(new String[]{param});
        return new ValidationProcess().validateField(new DtoValidationRules[]{rule}, value);
    }

    /**
     * The columns are rule, argument, accepted value, rejected value and expected code; the text
     * NULL passes MIN_LENGTH and NUMBER_ONLY but fails REQUIRED.
     */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
        "EMAIL;;a@b.com;ab.com;0001",
        "MAX_LENGTH;3;abc;abcd;0002",
        "MIN_LENGTH;2;NULL;a;0003",
        "REQUIRED;;x;NULL;0004",
        "REG_EX;[0-9]{4};1234;12a4;0006",
        "ALPHABETS_ONLY;;John Smith;john;0007",
        "NUMBER_ONLY;;NULL;12x;0008"
    })
    void eachRuleAcceptsAGoodValueAndRejectsABadOne(String ruleCode, String param, String good, String bad, String errorCode) {
        assertTrue(validate(ruleCode, param, good).isIsValid());
        DtoValidationResult result = validate(ruleCode, param, bad);
        assertFalse(result.isIsValid());
        assertEquals(errorCode, result.getErrorCode());
        assertEquals(ruleCode + " failed", result.getErrorMessage());
    }
}
