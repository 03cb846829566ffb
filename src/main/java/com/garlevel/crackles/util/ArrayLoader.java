/*
 * Pulls one line out of a text table and parses it into ints. readRecord keeps the line whose
 * zero-based index equals level, and parseRow splits it on ',' and passes each piece to
 * Integer.parseInt. readMatrix first cuts the record at ';', so rows may differ in length. Both
 * public readers close the stream whether or not a record is found.
 */
package com.garlevel.crackles.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one level's record from a text table: line n holds level n, a row of numbers split by ','
 * and, in a matrix, rows split by ';'. The stream is closed.
 */
public final class ArrayLoader {

	public static int[] readArray(InputStream in, int level) throws IOException {
		return parseRow(readRecord(in, level));
	}

	public static int[][] readMatrix(InputStream in, int level) throws IOException {
		String record = readRecord(in, level);
		int rows = 1;
		for (int i = record.indexOf(';'); i >= 0; i = record.indexOf(';', i + 1)) {
			rows++;
		}
		int[][] matrix = new int[rows][];
		int from = 0;
		for (int r = 0; r < rows; r++) {
			int to = record.indexOf(';', from);
			if (to < 0) {
				to = record.length();
			}
			matrix[r] = parseRow(record.substring(from, to));
			from = to + 1;
		}
		return matrix;
	}

	private static String readRecord(InputStream in, int level) throws IOException {
		if (in == null) {
			throw new IOException("table not found");
		}
		StringBuffer record = new StringBuffer();
		int line = 0;
		try {
			int c;
			while ((c = in.read()) != -1) {
				if (c == '\n') {
					if (line == level) {
						break;
					}
					line++;
				} else if (line == level && c > ' ') {
					record.append((char) c);
				}
			}
		} finally {
			in.close();
		}
		// A level past the last line leaves line below level at end of stream; a last line without
		// a trailing '\n' is still read.
		if (line != level || record.length() == 0) {
			throw new IOException("no record for level " + level);
		}
		return record.toString();
	}

	private static int[] parseRow(String row) {
		int count = 1;
		for (int i = row.indexOf(','); i >= 0; i = row.indexOf(',', i + 1)) {
			count++;
		}
		int[] values = new int[count];
		int from = 0;
		for (int i = 0; i < count; i++) {
			int to = row.indexOf(',', from);
			if (to < 0) {
				to = row.length();
			}
			// An empty piece, as in "1,,2", makes Integer.parseInt throw NumberFormatException.
			values[i] = Integer.parseInt(row.substring(from, to));
			from = to + 1;
		}
		return values;
	}
}
