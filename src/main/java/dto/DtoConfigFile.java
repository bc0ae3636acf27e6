package dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Root object of the JSON configuration file. Jackson maps its five top-level keys onto the
 * fields, using the settings in DtoConfig and the per-row rules in DtoInterfaceRecords. A key
 * missing from the JSON leaves its field null. The getters return the stored array or list itself,
 * so a caller that changes an element changes this object.
 */
public class DtoConfigFile {
    @JsonProperty("config")
    private DtoConfig config;
    /**
     * Deserialised from a JSON array. The element order in the file is kept in the array.
     */
    @JsonProperty("input_fields")
    private DtoInputFields[] inputFields;
    @JsonProperty("staging_tables")
    private String[] stagingTables;
    /**
     * Each element describes one interface record layout. getSQLQueries is called on an element to
     * turn a source row into INSERT statements.
     */
    @JsonProperty("interface_rows")
    private List<DtoInterfaceRecords> interfaceRecords;
    @JsonProperty("copy_config")
    private DtoDbCpyConfig copyConfig;

    public DtoDbCpyConfig getCopyConfig() {
        return copyConfig;
    }

    public void setCopyConfig(DtoDbCpyConfig copyConfig) {
        this.copyConfig = copyConfig;
    }

    public List<DtoInterfaceRecords> getInterfaceRecords() {
        return interfaceRecords;
    }

    public void setInterfaceRecords(List<DtoInterfaceRecords> interfaceRecords) {
        this.interfaceRecords = interfaceRecords;
    }

    public String[] getStagingTables() {
        return stagingTables;
    }

    public void setStagingTables(String[] stagingTables) {
        this.stagingTables = stagingTables;
    }

    public DtoInputFields[] getInputFields() {
        return inputFields;
    }

    public DtoConfig getConfig() {
        return config;
    }

    public void setConfig(DtoConfig config) {
        this.config = config;
    }

    public void setInputFields(DtoInputFields[] inputFields) {
        this.inputFields = inputFields;
    }


}
