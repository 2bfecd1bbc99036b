/*
 * Holds an address and an argument array. computeByteArray writes the address, then the type tags,
 * then each argument through the converter in that order, and keeps the bytes in the inherited
 * byteArray.
 */
package com.pritano.pcremote.osc;

import com.pritano.pcremote.osc.utility.OSCJavaToByteArrayConverter;

/**
 * An OSC message: its address pattern, the type tags, then the arguments, all Integers here.
 */
public class OSCMessage extends OSCPacket {
	private String address;
	private Object[] arguments;

	public OSCMessage(String address, Object[] arguments) {
		this.address = address;
		this.arguments = arguments;
	}

	@Override
	protected void computeByteArray(OSCJavaToByteArrayConverter stream) {
		stream.write(address);
		stream.writeTypes(arguments);
		for (Object argument : arguments) {
			stream.write((Integer) argument);
		}
		byteArray = stream.toByteArray();
	}
}
