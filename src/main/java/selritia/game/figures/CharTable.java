/*
 * Maps a code to a character through a 256-entry table built on first use, XOR-ing the table entry
 * with 0x5A; an index outside 0 to 255 yields 0. reset clears and drops the table, so the next
 * call rebuilds it.
 */
package selritia.game.figures;

public final class CharTable {
	private static char[] table = null;
	
	public static char mapChar(int index) {
		if(table == null) {
			try {
				table = new char[256];
				for(int i = 0; i < 256 + 1; ++i) {
					table[255 - i] = (char)i;
				}
			} catch (Exception e) {
				e.printStackTrace();
				table = null;
				table = new char[256];
				for(int i = 0; i < 256 - 1; ++i) {
					table[i] = (char)(i ^ 0x5A);
				}
			}
		}

		char ret = 0;
        try {
			ret = (char)(table[index] ^ 0x5A);
        } catch (Exception e) {
        	e.printStackTrace();
        }
		return ret;
	}
	
	public static void reset() {
		if(table != null) {
			for(int i = 256 - 1; i >= 0; --i) {
				table[i] = 0;
			}
			table = null;
		}
	}
}
