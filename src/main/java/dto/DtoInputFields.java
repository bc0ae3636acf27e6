/*
 * Jackson-bound description of one input column, plus a mutable slot for the value of the row
 * being processed. DtoStagingTable reads the flags, mappings and value together when it builds a
 * staging insert, and ValidationProcess checks the value against the rules.
 */
package dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One column of the input file, in column order: its validation rules and the staging columns it
 * is written to. fieldValue holds the current row's value at run time.
 */
public class DtoInputFields {
    @JsonProperty("field_name")
    private String fieldName;
    @JsonProperty("field_type")
    private String fieldType;
    /**
     * When true, DtoStagingTable.GetSQLString takes the value from the DtoAutoKeys counters
     * instead, as the staging test shows: keys 10, 20 and 30 land in ACCOUNTS1, CUSTOMERS1 and ID.
     */
    @JsonProperty("is_auto_gen")
    private boolean isAutoGen;
    /**
     * When set, as on CONTACT_REF in the staging test, the insert gets a reference built from the
     * contact-details key: CON30 for key 30.
     */
    @JsonProperty("is_referenced")
    private boolean isReferenced;
    @JsonProperty("rules")
    private DtoValidationRules[] rules;
    @JsonProperty("mappings")
    private DtoMappings[] mappings;
    /**
     * Carries no JSON annotation; the tests set it through setFieldValue.
     */
    private String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public boolean isIsAutoGen() {
        return isAutoGen;
    }

    public void setIsAutoGen(boolean isAutoGen) {
        this.isAutoGen = isAutoGen;
    }

    public boolean isIsReferenced() {
        return isReferenced;
    }

    public void setIsReferenced(boolean isReferenced) {
        this.isReferenced = isReferenced;
    }

    public DtoValidationRules[] getRules() {
        return rules;
    }

    public void setRules(DtoValidationRules[] rules) {
        this.rules = rules;
    }

    public DtoMappings[] getMappings() {
        return mappings;
    }

    public void setMappings(DtoMappings[] mappings) {
        this.mappings = mappings;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
