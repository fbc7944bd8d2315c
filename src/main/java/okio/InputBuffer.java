/*
 * Declares the read side of the buffered I/O layer: a Source that exposes its backing Buffer and
 * offers reads of byte arrays, ByteStrings, strings, fixed-width integers and decimal longs,
 * together with skipping, searching and checks on how many bytes are available.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Source that offers buffered read operations.
 */
public interface InputBuffer extends Source{
	
	public Buffer buffer();
	
	public int read(byte[] buf, int offset, int byteCount) throws IOException;
	public long indexOf(byte col) throws IOException;
	public long readAll(Sink client) throws IOException;
	public String readString(Charset charset) throws IOException;
	public String readUtf8();
	
	public void skip(long byteCount) throws IOException;
	/**
	 * Takes a Buffer as the target and returns a long count, unlike the array form above, which
	 * returns an int.
	 */
	public long read(Buffer client, long byteCount) throws IOException;
	public void readFully(byte[] buf) throws IOException;
	public boolean rangeEquals(long fromIndex, ByteString bytes) throws IOException;
	
	public boolean request(long byteCount) throws IOException;
	public ByteString readByteString(long byteCount) throws IOException;
	public boolean exhausted() throws IOException;
	public InputStream inputStream();
	public byte[] readByteArray() throws IOException;
	public byte[] readByteArray(long byteCount) throws IOException;
	
	public void require(long byteCount) throws IOException;
	
	public byte readByte() throws IOException;	
	public short readShort() throws IOException;
	public int readInt() throws IOException;
	public long readLong() throws IOException;
	
	/**
	 * The Le variants have the same return types as readShort, readInt and readLong.
	 */
	public short readShortLe() throws IOException;
	public int readIntLe() throws IOException;
	public long readLongLe() throws IOException;
	
	public long readDecimalLong() throws IOException;
}
