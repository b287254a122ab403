/*
 * A fixed eight-byte header of signature, version and size, which toBytes writes in little-endian
 * order.
 */
package com.selverix.d2e.dcom;

public class PacketHeader
{
	public static final PacketHeader DEFAULT_HEADER = new PacketHeader(18761, 42, 8);
	public static final int HEADER_SIZE = 8;
	
	public int signature;
	public int version;
	public int size;
	
	public PacketHeader()
	{
	}
	public PacketHeader(int sig, int ver, int size)
	{
		this.signature = sig;
		this.version = ver;
		this.size = size;
	}
	/**
	 * Keeps only the low 16 bits of signature and version, while size fills four bytes. For
	 * DEFAULT_HEADER, data[2]=42, data[3]=0, and bytes 4 to 7 are 8, 0, 0, 0.
	 */
	public byte [] toBytes()
	{
		byte data[] = new byte[HEADER_SIZE];
		data[0] = (byte)(signature & 0xff);
		data[1] = (byte)((signature & 0xff00) >> 8);
		data[2] = (byte)(version & 0xff);
		data[3] = (byte)((version & 0xff00) >> 8);
		data[4] = (byte)(size & 0xff);
		data[5] = (byte)((size & 0xff00) >> 8);
		data[6] = (byte)((size & 0xff0000) >> 16);
		data[7] = (byte)((size & 0xff000000) >> 24);
		return data;
	}
}
