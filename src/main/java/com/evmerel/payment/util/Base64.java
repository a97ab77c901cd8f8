package com.evmerel.payment.util;

/**
 * This class provides encode/decode for Base64 as defined by RFC 2045.
 */
public final class Base64 {

    /**
     * Translation table for decoding. Decoding is done by using the 7-bit US-ASCII character as an index
     * into this table. The resulting value is either the 6 bit representation of the ASCII character or
     * the value '-1', indicating that the ASCII character does not encode to any value.
     */
    private final static byte[] decodeTable = new byte[128];

    /**
     * Translation table for encoding. Encoding is done by translating the numeric value into the ASCII
     * value of the corresponding character.
     */
    private final static char[] encodeTable = new char[64];

    static {
        // Fill the decodeTable with default values (which is -1).
        for (int i = 0; i < 128; i++)
            decodeTable[i] = -1;

        // Set upper case letters.
        for (int i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte)(i - 'A');

        // Set lower case letters.
        for (int i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte)(i - 'a' + 26);

        // Set digits
        for (int i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte)(i - '0' + 52);

        // Set + and /
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        // Set the upper case letter characters.
        for (int i = 0; i <= 25; i++)
            encodeTable[i] = (char)('A' + i);

        // Set the lower case letter characters.
        for (int i = 26, j = 0; i <= 51; i++, j++)
            encodeTable[i] = (char)('a' + j);

        // Set the digits
        for (int i = 52, j = 0; i <= 61; i++, j++)
            encodeTable[i] = (char)('0' + j);

        // Set the special characters
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    // Check for pad character.
    // @param input the input to check.
    // @return true if 'input' is the pad character, false otherwise.
    private static boolean isPadding(char input) {
        return input == '=';
    }

    /**
     * Check for Base64 character.
     * 
     * @param input the input character.
     * @return true if 'input' is a Base64 character, false otherwise.
     */

    private static boolean isValidBase64Char(char input) {
        // The < 128 test keeps non-ASCII chars from indexing past decodeTable. '=' maps to -1, so
        // padding counts as invalid here.
        return ((input < 128) && (decodeTable[input] != -1));
    }

    /**
     * Decode a Base64 string into a byte array. To decode, we expect the string
     * to contain a valid base 64 value.
     * 
     * @param base64Data the data to be decoded into binary form. 
     * @return the decoded byte array, or null if the input is null or not valid Base64.
     */
    public static byte[] decode(String base64Data) {

    	if (base64Data == null) {
    		return null;
    	}

    	char[] input_array = base64Data.toCharArray();

    	// Remove white spaces
    	int input_array_length = 0;
    	if (input_array != null) {
    		input_array_length = input_array.length;
    		int counter = 0;
    		for (int i = 0; i < input_array_length; i++) {

    			// Only space, CR, LF and tab are dropped, and any other stray char makes decode
    			// return null. The char copy is compacted in place, so only the first
    			// input_array_length entries count afterwards.
    			boolean isWhiteSpace = (input_array[i] == '\u0020') || (input_array[i] == '\r') || (input_array[i] == '\n') || (input_array[i] == '\t');

    			if (!isWhiteSpace) {
    				input_array[counter] = input_array[i];
    				counter++;
    			}
    		}
    		input_array_length = counter;
    	}

    	// Check if we have a valid length for this input. Since we encode 3 bytes 
    	// into 4 chars we would expect the input to be a multiple of 4 chars.
    	if (input_array_length % 4 != 0)
    		return null;

    	int number_quadruple = input_array_length / 4;

    	// Input that is empty or all whitespace gives an empty array, not null.
    	if (number_quadruple == 0)
    		return new byte[0];

    	byte[] outputBuffer = new byte[number_quadruple * 3];
    	int input_index = 0;
    	int output_index = 0;
    	// Every quad except the last must be four alphabet chars. Padding is accepted only in the
    	// final quad.
    	for (int i = 0; i < number_quadruple - 1; i++) {

    		if (!isValidBase64Char(input_array[input_index]))
    			return null;
    		char char1 = input_array[input_index++];
    		byte byte1 = decodeTable[char1];

    		if (!isValidBase64Char(input_array[input_index]))
    			return null;
    		char char2 = input_array[input_index++];
    		byte byte2 = decodeTable[char2];

    		if (!isValidBase64Char(input_array[input_index]))
    			return null;
    		char char3 = input_array[input_index++];
    		byte byte3 = decodeTable[char3];

    		if (!isValidBase64Char(input_array[input_index]))
    			return null;
    		char char4 = input_array[input_index++];
    		byte byte4 = decodeTable[char4];

    		// Example: "TWFu" decodes to 19, 22, 5, 46, which gives bytes 0x4D 0x61 0x6E ("Man").
    		outputBuffer[output_index++] = (byte)((byte1 << 2 | byte2 >> 4) & 0xff);
    		outputBuffer[output_index++] = (byte)((byte2 & 0x0f) << 4 | byte3 >> 2 & 0x0f);
    		// Only the low two bits of byte3 survive the byte cast after the shift by 6.
    		outputBuffer[output_index++] = (byte)((byte3 << 6 | byte4) & 0xff);

    	}

    	// Process the last four characters, which may contain padding.

    	// Check and determine the value of the first two characters.
    	if (!isValidBase64Char(input_array[input_index]))
    		return null;
    	char char1 = input_array[input_index++];
    	byte byte1 = decodeTable[char1];

    	if (!isValidBase64Char(input_array[input_index]))
    		return null;
    	char char2 = input_array[input_index++];
    	byte byte2 = decodeTable[char2];

    	// Check for presence of padding and determine the size of the final 
    	// block.
    	char char3 = input_array[input_index];
    	// The last two chars set the final size. Two alphabet chars give 3 bytes, "==" gives 1,
    	// and one alphabet char followed by "=" gives 2.
    	char char4 = input_array[input_index + 1];
    	// When padding is present, the unused low bits of the last data char must be zero, or
    	// decode returns null. For example, "QQ==" passes but "QR==" is rejected.
    	if (isValidBase64Char(char3) && isValidBase64Char(char4)) {

    		byte byte3 = decodeTable[char3];
    		byte byte4 = decodeTable[char4];

    		// No padding, so the final block is of normal size of 3 bytes. 
    		outputBuffer[output_index++] = (byte)((byte1 << 2 | byte2 >> 4) & 0xff);
    		outputBuffer[output_index++] = (byte)((byte2 & 0x0f) << 4 | byte3 >> 2 & 0x0f);
    		outputBuffer[output_index++] = (byte)((byte3 << 6 | byte4) & 0xff);

    		return outputBuffer;
    	} else if (isPadding(char3) && isPadding(char4)) {
    		// Final block contains 1 byte.
    		if ((byte2 & 0x0f) != 0)
    			return null;

    		byte[] array_3 = new byte[output_index + 1];
    		System.arraycopy(outputBuffer, 0, array_3, 0, output_index);
    		array_3[output_index] = (byte)((byte1 << 2 | byte2 >> 4) & 0xff);
    		return array_3;
    	} else if (!isPadding(char3) && isPadding(char4)) {
    		// Final block contains 2 bytes. 
    		char3 = input_array[input_index++];
    		byte byte3 = decodeTable[char3];

    		if ((byte3 & 0x03) != 0)
    			return null;

    		byte[] array_4 = new byte[output_index + 2];
    		System.arraycopy(outputBuffer, 0, array_4, 0, output_index);
    		array_4[output_index++] = (byte)((byte1 << 2 | byte2 >> 4) & 0xff);
    		array_4[output_index] = (byte)((byte2 & 0x0f) << 4 | byte3 >> 2 & 0x0f);
    		return array_4;
    	} else {
    		// Any other mix, such as "=" followed by a data char, is rejected.
    		return null;
    	}
    }

    /**
     * Encode a byte array to a Base64 string.
     * @param binaryData the byte array to be encoded.
     * @return the encoded String, null if 'binaryData' is null.
     */
    public static String encode(byte[] binaryData) {

    	if (binaryData == null)
    		return null;

    	// Size is counted in bits, so binaryData.length must stay below 2^28 for the shift to fit
    	// in an int.
    	int lengthDataBits = binaryData.length << 3;
    	if (lengthDataBits == 0)
    		return "";

    	// Example: 5 bytes are 40 bits, which is 1 full triplet plus 16 leftover bits. That makes
    	// 2 quartets, 8 chars ending in one '='.
    	int fewerThan24Bits = lengthDataBits % 24;
    	int numberTriplets = lengthDataBits / 24;
    	int numberQuartet = fewerThan24Bits != 0 ? numberTriplets + 1 : numberTriplets;
    	char encodedData[] = null;

    	encodedData = new char[numberQuartet << 2];

    	byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;
    	int encodedIndex = 0;
    	int dataIndex = 0;

    	for (int i = 0; i < numberTriplets; i++) {
    		b1 = binaryData[dataIndex++];
    		b2 = binaryData[dataIndex++];
    		b3 = binaryData[dataIndex++];

    		l = (byte)(b2 & 0x0f);
    		k = (byte)(b1 & 0x03);

    		// Java's >> copies the sign bit into the top of a negative byte, and the XOR clears
    		// those bits so the index stays in 0..63. For (byte)0xFF, >> 2 gives -1, and XOR 0xc0
    		// makes 0x3F (63).
    		byte val1 = (b1 & 0x80) == 0 ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0);
    		byte val2 = (b2 & 0x80) == 0 ? (byte)(b2 >> 4) : (byte)((b2) >> 4 ^ 0xf0);
    		byte val3 = (b3 & 0x80) == 0 ? (byte)(b3 >> 6) : (byte)((b3) >> 6 ^ 0xfc);

    		encodedData[encodedIndex++] = encodeTable[val1];
    		// k (the low 2 bits of b1) forms the top of the second char, and l (the low 4 bits of
    		// b2) forms the top of the third.
    		encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
    		encodedData[encodedIndex++] = encodeTable[(l << 2) | val3];
    		encodedData[encodedIndex++] = encodeTable[b3 & 0x3f];
    	}

    	// Form integral number of 6-bit groups
    	if (fewerThan24Bits == 8) {
    		// One leftover byte fills two chars, the second carrying only k, then "==" completes
    		// the quartet.
    		b1 = binaryData[dataIndex];
    		k = (byte)(b1 & 0x03);

    		byte val1 = (b1 & 0x80) == 0 ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0);
    		encodedData[encodedIndex++] = encodeTable[val1];
    		encodedData[encodedIndex++] = encodeTable[k << 4];
    		encodedData[encodedIndex++] = '=';
    		encodedData[encodedIndex] = '=';

    	} else if (fewerThan24Bits == 16) {
    		// Two leftover bytes fill three chars, then a single "=" completes the quartet.
    		b1 = binaryData[dataIndex];
    		b2 = binaryData[dataIndex + 1];
    		l = (byte)(b2 & 0x0f);
    		k = (byte)(b1 & 0x03);

    		byte val1 = (b1 & 0x80) == 0 ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0);
    		byte val2 = (b2 & 0x80) == 0 ? (byte)(b2 >> 4) : (byte)((b2) >> 4 ^ 0xf0);

    		encodedData[encodedIndex++] = encodeTable[val1];
    		encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
    		encodedData[encodedIndex++] = encodeTable[l << 2];
    		encodedData[encodedIndex] = '=';
    	}

    	// The length is always a multiple of 4, and no line breaks are inserted.
    	return new String(encodedData);
    }

}
