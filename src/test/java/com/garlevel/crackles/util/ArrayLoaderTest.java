/*
 * Reads comma-separated integer records, one per line, picked by index from text streams; for
 * matrices, rows within a record are split by ';'.
 */
package com.garlevel.crackles.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class ArrayLoaderTest {

	private static ByteArrayInputStream table(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	@Test
	public void readsTheLevelsRecord() throws IOException {
		// Index 1 picks the second line, "3,1".
		assertArrayEquals(new int[] {3, 1}, ArrayLoader.readArray(table("0,2\n3,1\n"), 1));
		// The second line, "1,2;3", splits on ';' into rows and on ',' into values.
		int[][] m = ArrayLoader.readMatrix(table("0\n1,2;3\n"), 1);
		assertEquals(2, m.length);
		assertArrayEquals(new int[] {1, 2}, m[0]);
		assertArrayEquals(new int[] {3}, m[1]);
	}

	@Test(expected = IOException.class)
	public void missingLevelThrows() throws IOException {
		// Only indexes 0 and 1 exist in this text, so asking for 2 throws IOException.
		ArrayLoader.readMatrix(table("0\n1\n"), 2);
	}

	@Test
	public void shippedTablesAgreeForTheLastLevel() throws IOException {
		// Index 49 must exist in all three shipped tables, and its records must have equal
		// lengths.
		int[] counts = ArrayLoader.readArray(getClass().getResourceAsStream("/enemycount.array"), 49);
		int[][] powers = ArrayLoader.readMatrix(getClass().getResourceAsStream("/powertype.array"), 49);
		assertEquals(ArrayLoader.readArray(getClass().getResourceAsStream("/movement.array"), 49).length, counts.length);
		assertEquals(counts.length, powers.length);
	}
}
