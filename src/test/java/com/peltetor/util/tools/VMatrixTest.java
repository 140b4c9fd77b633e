/*
 * Covers VMatrix, a table with a set column count keyed by each row's first value. By default a
 * repeated key replaces the earlier row, short rows are padded with empty strings and null cells
 * become empty. getVMatrixHTML prints the rows as tr/td after the given table tag and closes it.
 * setSwitchTypeKey keeps rows with repeated keys, getVMatrixAll returns one list per column, and
 * RemoveAll empties the table so it can be filled again.
 */
package com.peltetor.util.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class VMatrixTest {

    @Test
    void rowsByKeyARepeatedKeyOverwritesAndTheHtmlTable() {
        VMatrix oVm = new VMatrix();
        oVm.setVMatrixNumCols(3);
        oVm.setVMatrixRow(new String[] {"1", "a", "x"});
        oVm.setVMatrixRow(new String[] {"2", "b", null});
        oVm.setVMatrixRow(new String[] {"1", "c", "z"});
        // Key "1" was given twice, so only two rows remain.
        assertEquals(2, oVm.getNumRows());
        assertEquals(List.of("1", "c", "z"), oVm.getMatchKeyRow("1"));
        oVm.setTableTag("<table>");
        // Row 1 shows its replaced values "c" and "z", and row 2's null third cell is printed as
        // an empty td.
        assertEquals("<table><tr><td>1</td><td>c</td><td>z</td></tr><tr><td>2</td><td>b</td><td></td></tr></table>",
                oVm.getVMatrixHTML());
        oVm.setRemoveKeyRow("1");
        // A removed key gives an empty list, not null, and the other row is left as it was.
        assertTrue(oVm.getMatchKeyRow("1").isEmpty());
        assertEquals(List.of("2", "b", ""), oVm.getMatchKeyRow("2"));
    }

    @Test
    void aShortRowIsPaddedAndTheNextRowKeepsItsColumns() {
        VMatrix oVm = new VMatrix();
        oVm.setVMatrixNumCols(3);
        oVm.setVMatrixRow(new String[] {"1", "a"});
        oVm.setVMatrixRow(new String[] {"2", "b", "y"});
        // The missing third cell is stored as "".
        assertEquals(List.of("1", "a", ""), oVm.getMatchKeyRow("1"));
        // Padding one row does not shift the columns of the next row.
        assertEquals(List.of("2", "b", "y"), oVm.getMatchKeyRow("2"));
    }

    @Test
    void switchedKeysKeepRepeatedRowsAndRemoveAllStartsAgain() {
        VMatrix oVm = new VMatrix();
        oVm.setVMatrixNumCols(2);
        // The switch returns true.
        assertTrue(oVm.setSwitchTypeKey());
        oVm.setVMatrixRow(new String[] {"7", "uno"});
        oVm.setVMatrixRow(new String[] {"7", "dos"});
        // Column 0 holds both 7s, so in this mode the repeated key kept both rows.
        assertEquals(List.of("7", "7"), oVm.getVMatrixAll().elementAt(0));
        assertEquals(List.of("uno", "dos"), oVm.getVMatrixAll().elementAt(1));
        oVm.RemoveAll();
        oVm.setVMatrixNumCols(2);
        oVm.setVMatrixRow(new String[] {"8", "tres"});
        // After RemoveAll only the new row is counted, and it can be looked up by its key as
        // before.
        assertEquals(1, oVm.getNumRows());
        assertEquals(List.of("8", "tres"), oVm.getMatchKeyRow("8"));
    }
}
