/*
 * Settings read by Jackson from the config section of the JSON configuration file. Each field is
 * bound to the snake_case key named in its @JsonProperty annotation, not to its Java name, so
 * renaming a field leaves the binding intact but changing an annotation string changes which JSON
 * key is read. The class has no logic of its own; every member is a plain getter or setter over
 * one field. A boolean key missing from the JSON leaves its field at false, and a missing string
 * or object key leaves its field null. Callers must therefore check for null before use.
 */
package dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DtoConfig {
    @JsonProperty("connection_url")
    private String connectionUrl;
    /**
     * Kept as a String rather than a char, so the JSON may supply a separator longer than one
     * character.
     */
    @JsonProperty("field_separator")
    private String fieldSeparator;
    /**
     * Bound to one nested JSON object deserialised into a single DtoEmailAddress, not to an array.
     */
    @JsonProperty("email_address")
    private DtoEmailAddress emailAddresses;
    /**
     * A primitive boolean, so omitting skip_header_row in the JSON means the header row is not
     * skipped.
     */
    @JsonProperty("skip_header_row")
    private boolean skipHeaderRow;
    @JsonProperty("input_directory")
    private String inputDirectory;
    @JsonProperty("output_directory")
    private String outputDirectory;
    /**
     * Like update_staging and run_db_copy, this primitive flag defaults to false when its key is
     * absent.
     */
    @JsonProperty("update_interface")
    private boolean updateInterface;
    @JsonProperty("update_staging")
    private boolean updateStaging;
    /**
     * Table names arrive here as plain text. The INSERT builders in DtoInterfaceRecords splice an
     * interface table name into SQL without quoting, so the configured value must be a valid table
     * identifier.
     */
    @JsonProperty("interface_table_name")
    private String interfaceTableName;
    @JsonProperty("interface_log_table_name")
    private String interfaceLogTableName;
    /**
     * These two file paths are stored as given, with no check that the files exist.
     */
    @JsonProperty("contact_details_file_path")
    private String contactDetailsFilePath;
    @JsonProperty("relation_file_path")
    private String relationFilePath;
    @JsonProperty("run_db_copy")
    private boolean runDbCopy;
    @JsonProperty("interface_file_path")
    private String interfacefilePath;
    /**
     * This key and the three below it are spelled exactly as the JSON must spell them. Correcting
     * the spelling in an annotation would stop the value from being read from existing config
     * files.
     */
    @JsonProperty("contact_details_iterface_name")
    private String contactDetailsInterfaceName;
    @JsonProperty("contact_details_iterface_type")
    private String contactDetailsInterfaceType;
    @JsonProperty("relation_iterface_name")
    private String relationInterfaceName;
    @JsonProperty("relation_iterface_type")
    private String relationInterfaceType;

    public String getContactDetailsInterfaceName() {
        return contactDetailsInterfaceName;
    }

    public void setContactDetailsInterfaceName(String contactDetailsInterfaceName) {
        this.contactDetailsInterfaceName = contactDetailsInterfaceName;
    }

    public String getRelationInterfaceName() {
        return relationInterfaceName;
    }

    public void setRelationInterfaceName(String relationInterfaceName) {
        this.relationInterfaceName = relationInterfaceName;
    }

    public String getContactDetailsInterfaceType() {
        return contactDetailsInterfaceType;
    }

    public void setContactDetailsInterfaceType(String contactDetailsInterfaceType) {
        this.contactDetailsInterfaceType = contactDetailsInterfaceType;
    }

    public String getRelationInterfaceType() {
        return relationInterfaceType;
    }

    public void setRelationInterfaceType(String relationInterfaceType) {
        this.relationInterfaceType = relationInterfaceType;
    }

    public String getInterfacefilePath() {
        return interfacefilePath;
    }

    public void setInterfacefilePath(String interfacefilePath) {
        this.interfacefilePath = interfacefilePath;
    }

    public String getInputDirectory() {
        return inputDirectory;
    }

    public void setInputDirectory(String inputDirectory) {
        this.inputDirectory = inputDirectory;
    }

    public boolean isRunDbCopy() {
        return runDbCopy;
    }

    public void setRunDbCopy(boolean runDbCopy) {
        this.runDbCopy = runDbCopy;
    }

    public String getContactDetailsFilePath() {
        return contactDetailsFilePath;
    }

    public void setContactDetailsFilePath(String contactDetailsFilePath) {
        this.contactDetailsFilePath = contactDetailsFilePath;
    }

    public String getRelationFilePath() {
        return relationFilePath;
    }

    public void setRelationFilePath(String relationFilePath) {
        this.relationFilePath = relationFilePath;
    }

    public String getInterfaceLogTableName() {
        return interfaceLogTableName;
    }

    public void setInterfaceLogTableName(String interfaceLogTableName) {
        this.interfaceLogTableName = interfaceLogTableName;
    }

    public boolean isUpdateInterface() {
        return updateInterface;
    }

    public String getInterfaceTableName() {
        return interfaceTableName;
    }

    public void setInterfaceTableName(String interfaceTableName) {
        this.interfaceTableName = interfaceTableName;
    }

    public void setUpdateInterface(boolean updateInterface) {
        this.updateInterface = updateInterface;
    }

    public boolean isUpdateStaging() {
        return updateStaging;
    }

    public void setUpdateStaging(boolean updateStaging) {
        this.updateStaging = updateStaging;
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    public void setOutputDirectory(String outputDirectory) {
        this.outputDirectory = outputDirectory;
    }

    public boolean isSkipHeaderRow() {
        return skipHeaderRow;
    }

    public void setSkipHeaderRow(boolean skipHeaderRow) {
        this.skipHeaderRow = skipHeaderRow;
    }

    public String getFieldSeparator() {
        return fieldSeparator;
    }

    public void setFieldSeparator(String fieldSeparator) {
        this.fieldSeparator = fieldSeparator;
    }

    public DtoEmailAddress getEmailAddresses() {
        return emailAddresses;
    }

    public void setEmailAddresses(DtoEmailAddress emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    public String getConnectionUrl() {
        return connectionUrl;
    }

    public void setConnectionUrl(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }
}
