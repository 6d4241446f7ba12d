package fr.telnezo.ics.nscclient.dataprovider;

/**
 * Encodes number arrays as an 8-byte header (2-byte endian marker, 2-byte type, 4-byte element
 * count) followed by the values. One instance holds a single buffer and cursor, so each parse or
 * serialize call replaces the state left by the previous one.
 */
public class PortableByteArray {

	/** encoded Data inputs/outputs */
	private byte encodedData[];

	/** data size */
	private int size;

	/** index voor reading/writing in encodedData */
	private int pos;
	
	/** Enum containing the differents types of data this class handles */
	private enum EncodedType {
		/**
		 * The ordinal is written to and checked against the header, so reordering these constants
		 * changes the wire format: DOUBLE is 2, INT64 3, INT32 4, FLOAT 5.
		 */
		ERROR, NULL, DOUBLE, INT64, INT32, FLOAT
	}

	/** Enum containing the different handle type of endianness */
	private enum Endianess {
		LITTLE, BIG
	}

	/** Error code for type */
	public class TypeException extends Exception {
	}

	/** Error code for null data */
	public class NullException extends Exception {
	}

	/** Error code for size */
	public class SizeException extends Exception {
	}

	private Endianess endianness;

	/** Class-wide default output endian */
	private Endianess outputEndian = Endianess.LITTLE;

	
	
	
	
	/** reads shorts (2 bytes) pos is redefined */
	private short readShort() {
		short numberShort;
		// Masking with 0xff stops a byte's sign from spreading: byte 0x80 would otherwise become
		// -128 and set every higher bit.
		if (endianness == Endianess.BIG) {
			// do big endian conversion
			numberShort = (short) ((0xff & encodedData[pos + 1]) << 0x00
					| (0xff & encodedData[pos]) << 0x08);
		} else {
			// do little endian conversion
			numberShort = (short) ((0xff & encodedData[pos]) << 0x00
					| (0xff & encodedData[pos + 1]) << 0x08);
		}
		pos = pos + 2;
		return numberShort;
	}

	
	/** reads integers (4 bytes) pos is redefined */
	private int readInt() {
		int numberInt;
		if (endianness == Endianess.BIG) {
			// do big endian conversion
			numberInt = ((0xff & encodedData[pos + 3]) << 0x00
					| (0xff & encodedData[pos + 2]) << 0x08
					| (0xff & encodedData[pos + 1]) << 0x10 | (0xff & encodedData[pos]) << 0x18);
		} else {
			// do little endian conversion
			numberInt = ((0xff & encodedData[pos]) << 0x00
					| (0xff & encodedData[pos + 1]) << 0x08
					| (0xff & encodedData[pos + 2]) << 0x10 | (0xff & encodedData[pos + 3]) << 0x18);
		}
		pos = pos + 4;
		return numberInt;
	}

	
	/** reads longs (8 bytes) pos is redefined */
	private long readLong() {
		long numberLong;
		// Each byte is widened to long before shifting, since an int shift by 0x20 or more would
		// wrap the shift count and land in the low bits.
		if (endianness == Endianess.BIG) {
			// do big endian conversion

			numberLong = ((0xffL & (long) encodedData[pos + 7]) << 0x00
					| (0xffL & (long) encodedData[pos + 6]) << 0x08
					| (0xffL & (long) encodedData[pos + 5]) << 0x10
					| (0xffL & (long) encodedData[pos + 4]) << 0x18
					| (0xffL & (long) encodedData[pos + 3]) << 0x20
					| (0xffL & (long) encodedData[pos + 2]) << 0x28
					| (0xffL & (long) encodedData[pos + 1]) << 0x30 | (0xffL & (long) encodedData[pos]) << 0x38);
		} else {
			// do little endian conversion
			numberLong = ((0xffL & (long) encodedData[pos]) << 0x00
					| (0xffL & (long) encodedData[pos + 1]) << 0x08
					| (0xffL & (long) encodedData[pos + 2]) << 0x10
					| (0xffL & (long) encodedData[pos + 3]) << 0x18
					| (0xffL & (long) encodedData[pos + 4]) << 0x20
					| (0xffL & (long) encodedData[pos + 5]) << 0x28
					| (0xffL & (long) encodedData[pos + 6]) << 0x30 | (0xffL & (long) encodedData[pos + 7]) << 0x38);

		}
		pos = pos + 8;
		return numberLong;
	}
	

	/** Initialising decoding of the XDR data.
	 * (called before decoding DOUBLE, LONGS, INTS and FLOATS)
	 */
	private void initDecode(EncodedType type) throws TypeException,
			SizeException, NullException {
		int bytesLength;

		// Decoding always restarts at the first byte, and the marker is read big-endian whatever
		// order the data uses.
		pos = 0;
		// the header is first read as big endian
		endianness = Endianess.BIG;
		// get bytesLength per data type
		if (type == EncodedType.DOUBLE || type == EncodedType.INT64) {
			bytesLength = 8;
		} else {
			bytesLength = 4;
		}
		// read first short for big (BE) or little (LE) endian
		short endian;
			// The writer stores marker 1 in its own order: big-endian gives bytes 00 01, read here
			// as 1; little-endian gives 01 00, read as 256, so anything but 1 means little-endian.
			endian = readShort();
			if (endian == 1) {
				endianness = Endianess.BIG;
			} else {
				endianness = Endianess.LITTLE;
			}
		
		// read second short for type
		short typeData;
			typeData = readShort();
			// The type must match the method called; parsing doubles as longs fails here even
			// though the byte count would fit.
			if (typeData!= type.ordinal()) {
				throw new TypeException();
			}
		
		if (typeData == 0) {
			throw new TypeException();
		}
		if (typeData == 1) {
			throw new NullException();
		}
		
		// read integer for size
		size = readInt();
			// The header takes 8 bytes, so the payload must hold exactly size elements: 3 doubles
			// need 8 + 3*8 = 32 bytes. Input shorter than 8 bytes throws
			// ArrayIndexOutOfBoundsException before this check.
			if (size * bytesLength != encodedData.length - 8) {
				throw new SizeException();
			}
		
	}
	/** decodes a byteArray containing XDR formatted data into a returned array of doubles.
	 */
	
	public double[] parseToDouble(byte inputArray[]) throws TypeException,
			SizeException, NullException {
		
		double[] parsedArray = null;
		// The caller's array is read in place, not copied.
		encodedData = inputArray;
		initDecode(EncodedType.DOUBLE);
		parsedArray =  new double[size];
		for (int i = 0; i < size; i++){
			parsedArray[i] = Double.longBitsToDouble(readLong());
		}
		return parsedArray;
	}

	public int[] parseToInt(byte inputArray[]) throws TypeException,
			SizeException, NullException {
				
		int[] parsedArray = null;
		encodedData = inputArray;
		initDecode(EncodedType.INT32);
		parsedArray =  new int[size];
		for (int i = 0; i < size; i++){
			parsedArray[i] = readInt();
		}
		return parsedArray;
	}

	public float[] parseToFLoat(byte inputArray[]) throws TypeException,
			SizeException, NullException {
		float[] parsedArray = null;
		encodedData = inputArray;
		initDecode(EncodedType.FLOAT);
		parsedArray =  new float[size];
		for (int i = 0; i < size; i++){
			parsedArray[i] = Float.intBitsToFloat (readInt());
		}
		return parsedArray;
	}

	public long[] parseToLong(byte inputArray[]) throws TypeException,
			SizeException, NullException {
		long[] parsedArray = null;
		encodedData = inputArray;
		initDecode(EncodedType.INT64);
		parsedArray =  new long[size];
		for (int i = 0; i < size; i++){
			parsedArray[i] = readLong ();
		}
		
		return parsedArray;
	}

	//Writing byte arrays
	
	/** writes short (2 bytes) (defines pos after writing one short) */
	private void writeShort(short numberShort) {
		// Only outputEndian decides the byte order here; the endianness found while decoding has
		// no effect on writing.
		if (outputEndian == Endianess.BIG) {

			encodedData[pos] = (byte) ((numberShort >>> 8) & 0xFF);
			encodedData[pos + 1] = (byte) (numberShort & 0xFF);
		} else {
			encodedData[pos + 1] = (byte) ((numberShort >>> 8) & 0xFF);
			encodedData[pos] = (byte) (numberShort & 0xFF);
		}
		pos = pos + 2;
	}

	/** writes int (4 bytes) (defines pos after writing one integer) */
	private void writeInt(int numberInt) {
		if (outputEndian == Endianess.BIG) {

			encodedData[pos] = (byte) ((numberInt >>> 24) & 0xFF);
			encodedData[pos + 1] = (byte) ((numberInt >>> 16) & 0xFF);
			encodedData[pos + 2] = (byte) ((numberInt >>> 8) & 0xFF);
			encodedData[pos + 3] = (byte) (numberInt & 0xFF);
		} else {
			encodedData[pos + 3] = (byte) ((numberInt >>> 24) & 0xFF);
			encodedData[pos + 2] = (byte) ((numberInt >>> 16) & 0xFF);
			encodedData[pos + 1] = (byte) ((numberInt >>> 8) & 0xFF);
			encodedData[pos] = (byte) (numberInt & 0xFF);
		}
		pos = pos + 4;
	}

	/** writes long (8 bytes) (defines pos after writing one long) */
	private void writeLong(long numberLong) {
		if (outputEndian == Endianess.BIG) {
			encodedData[pos] = (byte) ((numberLong >>> 56) & 0xFF);
			encodedData[pos + 1] = (byte) ((numberLong >>> 48) & 0xFF);
			encodedData[pos + 2] = (byte) ((numberLong >>> 40) & 0xFF);
			encodedData[pos + 3] = (byte) ((numberLong >>> 32) & 0xFF);
			encodedData[pos + 4] = (byte) ((numberLong >>> 24) & 0xFF);
			encodedData[pos + 5] = (byte) ((numberLong >>> 16) & 0xFF);
			encodedData[pos + 6] = (byte) ((numberLong >>> 8) & 0xFF);
			encodedData[pos + 7] = (byte) (numberLong & 0xFF);
		} else {
			encodedData[pos + 7] = (byte) ((numberLong >>> 56) & 0xFF);
			encodedData[pos + 6] = (byte) ((numberLong >>> 48) & 0xFF);
			encodedData[pos + 5] = (byte) ((numberLong >>> 40) & 0xFF);
			encodedData[pos + 4] = (byte) ((numberLong >>> 32) & 0xFF);
			encodedData[pos + 3] = (byte) ((numberLong >>> 24) & 0xFF);
			encodedData[pos + 2] = (byte) ((numberLong >>> 16) & 0xFF);
			encodedData[pos + 1] = (byte) ((numberLong >>> 8) & 0xFF);
			encodedData[pos] = (byte) (numberLong & 0xFF);
		}
		pos = pos + 8;
	}

	/**
	 * Initialisation of encoding of the XDR data (of fixed length). (called
	 * before encoding DOUBLE, LONGS, INTS and FLOATS)
	 */
	private void initSerialize(EncodedType type, int length) {
		// Each call allocates a new buffer, so arrays returned earlier are not overwritten by
		// later serializations.
		pos = 0;
		int bytesLength;

		// make new byte array
		bytesLength = (type == EncodedType.DOUBLE || type == EncodedType.INT64) ? 8 : 4;
		encodedData = new byte[8 + length * bytesLength];

		// fill with header: endianness marker, written in the output endian
		writeShort((short) 1);
		// write type
		writeShort((short) type.ordinal());

		// write number of elements in coming array
		writeInt(length);
	}

	
	/**
	 * Serializes a double array into a byte array in XDR format. Encoding
	 * doubles into array
	 */
	public byte[] serializeFromDouble(double inputArray[]) {

		initSerialize(EncodedType.DOUBLE, inputArray.length);
		long d = 0;

		for (int i = 0; i < inputArray.length; i++) {
			d = Double.doubleToLongBits(inputArray[i]);
			writeLong(d);
		}
		return encodedData;
	}

	/**
	 * Serializes a long array into a byte array in XDR format (8 bytes per long).
	 */
	public byte[] serializeFromLong(long inputArray[]) {
		initSerialize(EncodedType.INT64, inputArray.length);
		for (int i = 0; i < inputArray.length; i++) {
			writeLong(inputArray[i]);
		}
		return encodedData;
	}

	/** Serializes a int array into a byte array in XDR format. */
	public byte[] serializeFromInt(int inputArray[]) {
		initSerialize(EncodedType.INT32, inputArray.length);
		for (int i = 0; i < inputArray.length; i++) {
			writeInt(inputArray[i]);
		}
		return encodedData;
	}

	/** Serializes a float array into a byte array in XDR format. */
	public byte[] serializeFromFloat(float inputArray[]) {
		initSerialize(EncodedType.FLOAT, inputArray.length);
		int d = 0;

		for (int i = 0; i < inputArray.length; i++) {
			d = Float.floatToIntBits(inputArray[i]);
			writeInt(d);
		}
		return encodedData;
	}
	
	/** Sets the output endianess. Note that default is Little Endian (LITTLE);
	 * value 1 sets the output to Little Endian, any other value to Big Endian.
	 * 
	 * (note: reading a byte array is automatic)
	 */
	
	public void setOutputEndianess(int number) {
		// Unlike the header marker, where 1 denotes big-endian, 1 here selects little-endian
		// output.
		if (number == 1) {
			outputEndian = Endianess.LITTLE;
		} else {
			outputEndian = Endianess.BIG;
		}
	}
}
