/*
 * Unit checks of DtoInterfaceRecords.getSQLQueries, which turns one data row into a pipe-separated
 * line for the given writer and returns INSERT statements for the interface table and its log. The
 * cases cover index markers, date and NULL handling, the relation and contact-details lines of
 * interface 22 against interface 5, and the extra address insert of interface 18.
 */
package dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.List;

import org.junit.jupiter.api.Test;

class DtoInterfaceRecordsTest {

    private static final String NL = System.lineSeparator();

    private static DtoInterfaceRecords record(List<Integer> indices, String... fixedValues) {
        DtoInterfaceRecords rec = new DtoInterfaceRecords();
        rec.setSourceRowIndices(indices);
        rec.setFixedValues(fixedValues);
        // Date columns use the same 1-based numbering as the source indices.
        rec.setDateColumns(List.of(2));
        return rec;
    }

    @Test
    void markersDatesAndNullsMakeTheRecordAndItsInserts() throws Exception {
        DtoAutoKeys keys = new DtoAutoKeys();
        keys.setPriority(4);
        StringWriter file = new StringWriter();
        BufferedWriter fw = new BufferedWriter(file);
        // Positive indices are 1-based columns: 1 gives x, 2 gives the date reformatted to
        // 05-03-2024, and 3 gives an empty slot for the NULL text. Markers -1 to -4, the fixed
        // values A and B, and key 201 fill the middle of the line.
        List<String> sql = record(List.of(1, -1, -2, -3, -4, 2, 3), "A", "B").getSQLQueries(
                new String[]{"x", "05-Mar-2024", "NULL"}, "IFACE", "IFACE_LOG", "7", 201, false, keys, "5", fw, null, null);
        fw.flush();

        assertEquals("x||201|A|B201|05-03-2024|" + NL, file.toString());
        assertEquals(2, sql.size());
        assertTrue(sql.get(0).startsWith("INSERT INTO IFACE (INTERFACEFILEID"), sql.get(0));
        assertTrue(sql.get(0).endsWith("'5', 'x||201|A|B201|05-03-2024|', '1', 'OK')"), sql.get(0));
        assertTrue(sql.get(1).startsWith("INSERT INTO IFACE_LOG (INTERFACEFILEID"), sql.get(1));
        // The log insert starts its values with 7, the fourth argument, then the interface id '5'.
        assertTrue(sql.get(1).contains("(7, '5', '") && sql.get(1).endsWith("', 'x||201|A|B201|05-03-2024|', '1', 'OK')"), sql.get(1));
    }

    @Test
    void onlyInterface22WritesRelationAndContactDetailsLines() throws Exception {
        StringWriter rel = new StringWriter();
        StringWriter cd = new StringWriter();
        BufferedWriter relW = new BufferedWriter(rel);
        BufferedWriter cdW = new BufferedWriter(cd);
        String[] data = {"x", "ACC9"};
        record(List.of(1)).getSQLQueries(data, "I", "L", "1", 201, false, new DtoAutoKeys(), "5", null, relW, cdW);
        // Interface 5 writes to neither writer; interface 22 writes one line to each. The account
        // in the relation line is ACC9, the row's second element, although the record's only index
        // is 1.
        record(List.of(1)).getSQLQueries(data, "I", "L", "1", 202, false, new DtoAutoKeys(), "22", null, relW, cdW);
        relW.flush();
        cdW.flush();

        assertEquals("202|ACC9|N|Account Holder|" + NL, rel.toString());
        assertEquals("202|||||" + NL, cd.toString());
    }

    @Test
    void interface18AddsItsAddressInsertInStagingModeOnly() throws Exception {
        // The address insert reads fixed zero-based positions up to c91, so the row must reach
        // index 91.
        String[] data = new String[140];
        for (int i = 0; i < data.length; i++) {
            data[i] = "c" + i;
        }
        DtoAutoKeys keys = new DtoAutoKeys();
        keys.setContactDetailsId(30);
        DtoInterfaceRecords rec = record(List.of(1, 2), "CURRRES");

        // With the fifth-from-last flag true, interface 18 adds a CONTACTADDRESSES insert first,
        // keyed by contact-details id 30, with the fixed value CURRRES last; with the flag false
        // it returns only the two usual inserts.
        List<String> sql = rec.getSQLQueries(data, "I", "L", "1", 201, true, keys, "18", null, null, null);
        assertEquals(3, sql.size());
        assertTrue(sql.get(0).startsWith("INSERT INTO CONTACTADDRESSES (CONTACTID"), sql.get(0));
        assertTrue(sql.get(0).endsWith("(30, N'c85', N'c86', N'c87', N'c88', N'c89', N'c90', N'c91', N'IN', N'Y', 100, N'c30', N'c31','CURRRES')"), sql.get(0));
        assertEquals(2, rec.getSQLQueries(data, "I", "L", "1", 201, false, keys, "18", null, null, null).size());
    }
}
