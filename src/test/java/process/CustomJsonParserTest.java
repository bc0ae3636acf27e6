/*
 * Parses one compact config with every top-level section and reads a value back from each through
 * the DTO getters, so a renamed JSON key or accessor fails here.
 */
package process;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dto.DtoConfigFile;
import dto.DtoInputFields;

import java.util.List;

import org.junit.jupiter.api.Test;

class CustomJsonParserTest {

    @Test
    void readsAConfigIntoTheDtos() throws Exception {
        // Keys match the JsonProperty names exactly, including iterface_type; copy_config gives no
        // target_connection_string, so that field stays null.
        DtoConfigFile file = new CustomJsonParser().ParseJson("{"
                + "\"config\": {\"connection_url\": \"jdbc:x\", \"skip_header_row\": true,"
                + " \"email_address\": {\"from\": \"a@b.c\", \"to\": [\"d@e.f\", \"g@h.i\"]}},"
                + "\"input_fields\": [{\"field_name\": \"ID\", \"field_type\": \"string\", \"is_auto_gen\": true, \"is_referenced\": true,"
                + " \"rules\": [{\"rule_code\": \"MAX_LENGTH\", \"error_message\": \"too long\", \"extra_params\": [\"5\"]}],"
                + " \"mappings\": [{\"mapped_table_name\": \"T\", \"mapped_field_name\": \"C\"}]}],"
                + "\"staging_tables\": [\"T\"],"
                + "\"interface_rows\": [{\"interface_id\": \"22\", \"iterface_type\": \"CT\", \"source_row_indices\": [1, -2],"
                + " \"date_columns\": [], \"date_pattern\": \"dd-MM-yyyy\"}],"
                + "\"copy_config\": {\"source_connection_string\": \"jdbc:s\", \"table_mappings\": [{\"source_table\": \"S\","
                + " \"target_table\": \"T\", \"col_mappings\": [{\"source_col\": \"A\", \"target_col\": \"B\"}]}]}}");

        assertEquals("jdbc:x", file.getConfig().getConnectionUrl());
        assertTrue(file.getConfig().isSkipHeaderRow());
        // email_address maps onto getEmailAddresses, and the to array keeps both recipients in
        // order.
        assertArrayEquals(new String[]{"d@e.f", "g@h.i"}, file.getConfig().getEmailAddresses().getTo());
        DtoInputFields field = file.getInputFields()[0];
        assertTrue(field.isIsAutoGen() && field.isIsReferenced());
        assertEquals("5", field.getRules()[0].getExtraParams()[0]);
        assertEquals("C", field.getMappings()[0].getMappedFieldName());
        // Negative entries such as -2 are read as plain integers into the list.
        assertEquals(List.of(1, -2), file.getInterfaceRecords().get(0).getSourceRowIndices());
        assertEquals("dd-MM-yyyy", file.getInterfaceRecords().get(0).getDatePattern());
        // Column pairs sit three levels deep: copy_config, then table_mappings, then col_mappings.
        assertEquals("B", file.getCopyConfig().getTableMappings().get(0).getCol_mappings().get(0).getTargetCol());
    }
}
