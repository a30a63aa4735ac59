package math.bytegrid;

/**
 * Holds two byte arrays as given. The constructor stores the references without copying, so
 * callers and the pair share the same arrays.
 */
public final class ByteArrayPair {

	/** The {@code byte[]} array associated with the first element. */
	public final byte[] first;

	/** The {@code byte[]} array associated with the second element. */
	public final byte[] second;

	/**
	 * Constructs a {@code ByteArrayPair} instance with the specified {@code byte[]}
	 * arrays.
	 * 
	 * @param first the {@code byte[]} array associated with the first element.
	 * @param second the {@code byte[]} array associated with the second element.
	 */
	public ByteArrayPair(byte[] first, byte[] second) {
		this.first = first;
		this.second = second;
	}

}
