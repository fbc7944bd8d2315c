/*
 * Declares the write side: a Sink exposing its Buffer, with write methods that return the
 * OutputBuffer so calls can be chained, except write(Source), which returns a long. flush is
 * redeclared without a throws clause.
 */
package okio;

import java.io.IOException;

/**
 * Sink that offers buffered write operations.
 */
public interface OutputBuffer extends Sink{
	public Buffer buffer();
	public OutputBuffer write(byte[] b,int off,int len);
	public long write(Source source) throws IOException;
	public OutputBuffer write(ByteString byteString);
	public OutputBuffer write(byte[] source);
	public OutputBuffer writeUtf8(String string);
	@Override
	public void flush();
	
	public OutputBuffer emit();
	public OutputBuffer emitCompleteSegments();
	
	public OutputBuffer writeByte(int b);
	public OutputBuffer writeShort(int s);	
	public OutputBuffer writeInt(int i);
	public OutputBuffer writeDecimalLong(long v);
	public OutputBuffer writeHexadecimalLong(long v);
	public OutputBuffer writeLong(long v);
}
