/*
 * Holds a fixed 14-by-4 table of integers, indexed by collimation row and diaphragm column, and
 * fills it on the first lookup. getValue calls initialise once, guarded by the static flag, then
 * indexes the array directly, so a row outside 0 to 13 or a column outside 0 to 3 throws
 * ArrayIndexOutOfBoundsException. Rows 0 to 2 have 7 only in column 0, rows 3 to 4 in columns 0
 * and 1, rows 5 to 7 in columns 0 to 2, and rows 8 to 13 in all four; every other cell is 2.
 */
package fr.telnezo.ics.client.control.plugin.setup;

public class CollimationConfigurations {
	private static int[][] values = new int[14][4];
	private static boolean initialised =(false);

	private static void initialise() {	
		//Length is 14 and height is 4
		values[0][0] = 7;
		values[0][1] = 2;
		values[0][2] = 2;
		values[0][3] = 2;
		
		values[1][0] = 7;
		values[1][1] = 2;
		values[1][2] = 2;
		values[1][3] = 2;

		values[2][0] = 7;
		values[2][1] = 2;
		values[2][2] = 2;
		values[2][3] = 2;
		
		values[3][0] = 7;
		values[3][1] = 7;
		values[3][2] = 2;
		values[3][3] = 2;
		
		values[4][0] = 7;
		values[4][1] = 7;
		values[4][2] = 2;
		values[4][3] = 2;

		values[5][0] = 7;
		values[5][1] = 7;
		values[5][2] = 7;
		values[5][3] = 2;
		
		values[6][0] = 7;
		values[6][1] = 7;
		values[6][2] = 7;
		values[6][3] = 2;

		values[7][0] = 7;
		values[7][1] = 7;
		values[7][2] = 7;
		values[7][3] = 2;
		
		values[8][0] = 7;
		values[8][1] = 7;
		values[8][2] = 7;
		values[8][3] = 7;

		values[9][0] = 7;
		values[9][1] = 7;
		values[9][2] = 7;
		values[9][3] = 7;

		values[10][0] = 7;
		values[10][1] = 7;
		values[10][2] = 7;
		values[10][3] = 7;

		values[11][0] = 7;
		values[11][1] = 7;
		values[11][2] = 7;
		values[11][3] = 7;

		values[12][0] = 7;
		values[12][1] = 7;
		values[12][2] = 7;
		values[12][3] = 7;

		values[13][0] = 7;
		values[13][1] = 7;
		values[13][2] = 7;
		values[13][3] = 7;
		
		// Set only after every cell is written, so later calls skip refilling.
		initialised = (true);
	}
	
	/**
	 * For example, getValue(4, 1) returns 7 and getValue(4, 2) returns 2.
	 */
	public static int getValue(final int collimation, final int diaphragm) {
		if (!initialised) {
			initialise();
		}		
		return values[collimation][diaphragm];
	}
}
