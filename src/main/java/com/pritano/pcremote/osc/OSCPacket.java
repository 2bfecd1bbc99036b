/*
 * Base for OSC packets whose bytes are built lazily: getByteArray calls the no-argument
 * computeByteArray, which passes a fresh converter to the subclass's abstract overload.
 */
package com.pritano.pcremote.osc;

import com.pritano.pcremote.osc.utility.OSCJavaToByteArrayConverter;

public abstract class OSCPacket {
	protected boolean isByteArrayComputed;
	protected byte[] byteArray;

	protected abstract void computeByteArray(OSCJavaToByteArrayConverter converter);

	protected void computeByteArray()
	{
		OSCJavaToByteArrayConverter stream = new OSCJavaToByteArrayConverter();
		computeByteArray( stream );
	}

	public byte[] getByteArray()
	{
		// Nothing here sets isByteArrayComputed, so the bytes are cached only if a subclass sets
		// the flag.
		if( !isByteArrayComputed )
			computeByteArray();

		return byteArray;
	}

	protected void init()
	{
	}
}
