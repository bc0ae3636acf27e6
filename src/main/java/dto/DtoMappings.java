package dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Names the staging table and column that an input field is written to.
 */
public class DtoMappings {
    /**
     * The table name picks the staging insert that takes the field; the column name goes into that
     * insert in brackets, as [OPEN_DATE].
     */
    @JsonProperty("mapped_table_name")
    private String mappedTableName;
    @JsonProperty("mapped_field_name")
    private String mappedFieldName;

    public String getMappedTableName() {
        return mappedTableName;
    }

    public void setMappedTableName(String mappedTableName) {
        this.mappedTableName = mappedTableName;
    }

    public String getMappedFieldName() {
        return mappedFieldName;
    }

    public void setMappedFieldName(String mappedFieldName) {
        this.mappedFieldName = mappedFieldName;
    }
}
