/*
 * Holds the JDBC connection strings for both ends of the copy and the ordered list of tables to
 * copy. Each table is a DtoTableMappings with its own column pairs, and Jackson fills all of them
 * through the field annotations.
 */
package dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Settings of the database to database copy, read from the "copy_config" object.
 */
public class DtoDbCpyConfig {
    @JsonProperty("source_connection_string")
    private String sourceConnectionString;
    /**
     * Stays null when the key is missing, since the field has no initializer; the parser test's
     * copy_config gives only the source string.
     */
    @JsonProperty("target_connection_string")
    private String targetConnectionString;
    @JsonProperty("table_mappings")
    private List<DtoTableMappings> tableMappings;

    public String getSourceConnectionString() {
        return sourceConnectionString;
    }

    public void setSourceConnectionString(String sourceConnectionString) {
        this.sourceConnectionString = sourceConnectionString;
    }

    public String getTargetConnectionString() {
        return targetConnectionString;
    }

    public void setTargetConnectionString(String targetConnectionString) {
        this.targetConnectionString = targetConnectionString;
    }

    public List<DtoTableMappings> getTableMappings() {
        return tableMappings;
    }

    public void setTableMappings(List<DtoTableMappings> tableMappings) {
        this.tableMappings = tableMappings;
    }
}
