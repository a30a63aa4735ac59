package math.bytegrid;

/**
 * A matrix-like representation of java arrays whose elements are {@code byte}s.
 */
public final class ByteMatrix {

	/**
	 * The internal representation of this structure. It is made of rows of
	 * {@code byte}s organized according to the geometry {@code [height][width]}.
	 */
	public final byte[][] cells;

	/**
	 * The width (number of columns) measured by the number of {@code byte} values
	 * per row.
	 */
	public final int width;

	/** The height (number of rows) of this array structure. */
	public final int height;

	/**
	 * Constructs a new {@code ByteMatrix} instance with the specified geometry.
	 * 
	 * @param width the width (number of columns) measured by the number of
	 *              {@code byte} values per row.
	 * @param height the height (number of rows) of this array structure.
	 */
	public ByteMatrix(int width, int height) {
		// Rows come first: cells is indexed [y][x], so get and set take (x, y) but index as
		// cells[y][x]. Each row holds width bytes.
		this.cells = new byte[height][width];
		this.width = width;
		this.height = height;
	}

	/**
	 * @param x the {@code x} coordinate of this element.
	 * @param y the {@code y} coordinate of this element.
	 * @return the element at location {@code (x, y)}.
	 */
	public byte get(int x, int y) {
		return cells[y][x];
	}

	/**
	 * @param x the {@code x} coordinate of this element.
	 * @param y the {@code y} coordinate of this element.
	 * @param value the value to set at the element at location {@code (x, y)}.
	 */
	public void set(int x, int y, int value) {
		// Only the low 8 bits of value are kept. For example, 257 stores 1, and 255 reads back
		// from get as -1.
		cells[y][x] = (byte) value;
	}

	/**
	 * Sets the element at {@code (x, y)} according to {@code value}.
	 * <ul>
	 * <li>if false, the internal {@code byte} value is set to {@code 0}</li>
	 * <li>if true, the internal {@code byte} value is set to {@code 1}</li>
	 * </ul>
	 * 
	 * @param x the {@code x} coordinate of this element.
	 * @param y the {@code y} coordinate of this element.
	 * @param value the value to set at the element at location {@code (x, y)}.
	 */
	public void setFlag(int x, int y, boolean value) {
		cells[y][x] = (byte) (value ? 1 : 0);
	}

	@Override
	public String toString() {    	
		// Each cell prints as two characters. A 0 prints as " 0", a 1 as " 1", and any other value
		// as two spaces. This keeps the columns aligned; for example, width 3 gives 6 characters
		// plus a newline per row.
		int sz = width * 2;
		StringBuilder buff = new StringBuilder(sz * height + 2);
		for (int y = 0; y < height; y++) {
			byte[] ra = cells[y];
			for (int x = 0; x < width; x++) {
				byte v = ra[x];
				buff.append(v == 0 ? " 0" : v == 1 ? " 1" : "  ");
			}
			buff.append('\n');
		}
		return buff.toString();
	}

}
