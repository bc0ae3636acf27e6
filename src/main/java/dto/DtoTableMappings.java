/*
 * Jackson-bound description of one table copy: the source and target table names and the ordered
 * column pairs between them, each a DtoColMapping.
 */
package dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A table copied from the source database to the target, with its column mappings.
 */
public class DtoTableMappings {
    @JsonProperty("source_table")
    private String sourceTable;
    @JsonProperty("target_table")
    private String targetTable;
    @JsonProperty("col_mappings")
    private List<DtoColMapping> colMappings;

    public String getSourceTable() {
        return sourceTable;
    }

    public void setSourceTable(String sourceTable) {
        this.sourceTable = sourceTable;
    }

    public String getTargetTable() {
        return targetTable;
    }

    public void setTargetTable(String targetTable) {
        this.targetTable = targetTable;
    }

    /**
     * The parser test reads column pairs through getCol_mappings, so renaming these accessors
     * breaks that caller.
     */
    public List<DtoColMapping> getCol_mappings() {
        return colMappings;
    }

    public void setCol_mappings(List<DtoColMapping> colMappings) {
        this.colMappings = colMappings;
    }
}
