/*
 * Checks that the two procedure calls and a copy from a missing table each throw SQLException on
 * an empty in-memory H2 database.
 */
package services;

import static org.junit.jupiter.api.Assertions.assertThrows;

import dto.DtoColMapping;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.Test;

class DatabaseServiceTest {

    @Test
    void failedProceduresAndCopiesRaiseTheirSqlError() throws Exception {
        DtoColMapping column = new DtoColMapping();
        column.setSourceCol("RECORD");
        column.setTargetCol("RECORD");
        // The unnamed in-memory database has no tables or procedures, and one connection serves as
        // both copy source and target.
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:")) {
            assertThrows(SQLException.class, () -> DatabaseService.CheckNextInterfaceFileId(conn));
            assertThrows(SQLException.class, () -> DatabaseService.GET_AUTO_GEN_KEYS(conn));
            assertThrows(SQLException.class, () -> DatabaseService.CopyDB("NO_SUCH_TABLE", "COPY", List.of(column), conn, conn));
        }
    }
}
