package com.selverix.d2e.util.compress;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Compression and decompression entry points; all methods are empty stubs.
 */
public class Compress {

	DebugContext debugContext = Debug.getDC("com.selverix.d2e.util.compress.Compress");

	/**
	 * Every method of this class returns without touching outputBits.
	 */
	public Compress() {
		debugContext.entry();
		debugContext.exit();
	}

	/**
	 * Group 4 compression (does nothing)
	 */
	public void compressGroup4(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow ) {
	}

	/**
	 * Group 3.1D compression (does nothing)
	 */
	public void compressGroup31D(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow ) {
	}

	/**
	 * Packbits compression (does nothing)
	 */
	public void compressPackbits(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow) {
	}

	/**
	 * LZW compression (does nothing)
	 */
	public void compressLzw(BitReader inputBits, BitWriter outputBits) {
	}

	/**
	 * Ascii 85 encoding (does nothing)
	 */
	public void compressAscii85(BitReader inputBits, BitWriter outputBits) {
	}

	/**
	 * Group 4 decompression (does nothing)
	 */
	public void decompressGroup4(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow ) {
	}

	/**
	 * Group 3.1D decompression (does nothing)
	 */
	public void decompressGroup31D(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow ) {
	}

	/**
	 * Packbits decompression (does nothing)
	 */
	public void decompressPackbits(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow) {
	}

	/**
	 * Group 3.2D decompression (does nothing)
	 */
	public void decompressGroup32D(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow ) {
	}

	/**
	 * MMR decompression (does nothing)
	 */
	public void decompressMmr(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow ) {
	}

	/**
	 * Run-Length decompression (does nothing)
	 */
	public void decompressRunlength(BitReader inputBits, BitWriter outputBits, int cols, int rows, int bytesPerRow ) {
	}

	/**
	 * LZW decompression (does nothing)
	 */
	public void decompressLzw(BitReader inputBits, BitWriter outputBits) {
	}

	/**
	 * Ascii 85 decoding (does nothing)
	 */
	public void decompressAscii85(BitReader inputBits, BitWriter outputBits) {
	}
}
