/*
 * Checks ByteMatrix indexing, byte truncation and text form, and that ByteArrayPair holds
 * references to the arrays rather than copies.
 */
package math.bytegrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ByteMatrixTest {

    @Test
    public void cellsAreAddressedByColumnThenRowAndKeepTheLowByte() {
        ByteMatrix m = new ByteMatrix(3, 2);
        // 257 is 0x101, so only the low byte 1 is kept; 255 stored as a byte reads back as -1.
        m.set(2, 1, 257);
        m.set(0, 1, 255);
        assertEquals(1, m.get(2, 1));
        // Storage is cells[row][column], the reverse of get's (column, row) order.
        assertEquals(1, m.cells[1][2]);
        assertEquals(-1, m.get(0, 1));
        m.setFlag(2, 1, false);
        assertEquals(0, m.get(2, 1));
        m.setFlag(1, 0, true);
        assertEquals(1, m.get(1, 0));
    }

    @Test
    public void textFormPrintsZeroOneAndBlankForOtherValues() {
        ByteMatrix m = new ByteMatrix(3, 2);
        m.setFlag(0, 0, true);
        m.set(2, 0, 7);
        // Each row is one line, and each cell prints " 1", " 0" or two blanks. Row 0 is therefore
        // " 1", " 0", then two blanks for the 7.
        assertEquals(" 1 0  \n 0 0 0\n", m.toString());
    }

    @Test
    public void pairSharesTheArraysItWasGiven() {
        byte[] a = {1};
        byte[] b = {2};
        ByteArrayPair pair = new ByteArrayPair(a, b);
        a[0] = 9;
        assertSame(a, pair.first);
        assertEquals(9, pair.first[0]);
        assertSame(b, pair.second);
    }
}
