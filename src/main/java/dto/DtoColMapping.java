/*
 * A plain Jackson-bound pair of column names, filled from the source_col and target_col keys
 * through the field annotations and read back through the getters.
 */
package dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One column copied by DatabaseService.CopyDB, from source_col to target_col.
 */
public class DtoColMapping {
    @JsonProperty("source_col")
    private String sourceCol;
    @JsonProperty("target_col")
    private String targetCol;

    public String getSourceCol() {
        return sourceCol;
    }

    public void setSourceCol(String sourceCol) {
        this.sourceCol = sourceCol;
    }

    public String getTargetCol() {
        return targetCol;
    }

    public void setTargetCol(String targetCol) {
        this.targetCol = targetCol;
    }
}
