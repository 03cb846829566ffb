/*
 * Holds one level's enemy wave tables, read by load from six bundled array resources and served by
 * the getters, with each movement row matching a row of the other tables. load must run before any
 * getter. Each getter indexes its array directly, so a row or column out of range throws
 * ArrayIndexOutOfBoundsException.
 */
package com.garlevel.crackles.view;

import com.garlevel.crackles.util.ArrayLoader;

public final class MovementData {

    private int[] movement;
    private int[] enemyCount;
    private int[][] enemyTypes;
    private int[][] powerTypes;
    private int[][] resistances;
    private int[][] fireThrows;

    /**
     * Replaces all six tables with the rows for the given level. If a read throws, the trace is
     * printed and any tables not yet replaced keep their earlier contents.
     */
    public final void load(int level) {
        try {
            this.movement = ArrayLoader.readArray(this.getClass().getResourceAsStream("/movement.array"), level);
            this.enemyCount = ArrayLoader.readArray(this.getClass().getResourceAsStream("/enemycount.array"), level);
            this.enemyTypes = ArrayLoader.readMatrix(this.getClass().getResourceAsStream("/enmtype.array"), level);
            this.powerTypes = ArrayLoader.readMatrix(this.getClass().getResourceAsStream("/powertype.array"), level);
            this.resistances = ArrayLoader.readMatrix(this.getClass().getResourceAsStream("/resistancecnt.array"), level);
            this.fireThrows = ArrayLoader.readMatrix(this.getClass().getResourceAsStream("/firethrow.array"), level);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public final int getMovement(int row) {
        return this.movement[row];
    }

    public final int getEnemyCount(int row) {
        return this.enemyCount[row];
    }

    public final int getEnemyType(int row, int column) {
        // The stored value is an index into GameConfig.comboTable, and the table entry is what is
        // returned.
        return GameConfig.comboTable[this.enemyTypes[row][column]];
    }

    public final int getPowerType(int row, int column) {
        return this.powerTypes[row][column];
    }

    public final int getResistance(int row, int column) {
        return this.resistances[row][column];
    }

    public final boolean isFireThrow(int row, int column) {
        // Only a stored 1 gives true; 0 and every other value give false.
        return this.fireThrows[row][column] == 0 ? false : this.fireThrows[row][column] == 1;
    }

    /**
     * The number of rows comes from the movement table alone.
     */
    public final int getMovementCount() {
        return this.movement.length;
    }
}
