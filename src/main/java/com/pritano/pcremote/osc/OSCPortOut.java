/*
 * Every instance sends through one static DatagramSocket bound to an ephemeral local port. The
 * first constructor call creates it under a class lock, so two threads constructing at once still
 * make only one socket. Later instances reuse it and store only their own target address and port.
 */
package com.pritano.pcremote.osc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Sends OSC packets over UDP to one address and port, each packet as one datagram. The screens
 * make a port for every command, so all ports share one socket and none opens another.
 */
public class OSCPortOut {
	private static DatagramSocket socket;
	private InetAddress address;
	private int port;

	public OSCPortOut(InetAddress address, int port) throws SocketException {
		synchronized (OSCPortOut.class) {
			if (socket == null) {
				socket = new DatagramSocket();
			}
		}
		this.address = address;
		this.port = port;
	}

	public void send(OSCPacket packet) throws IOException {
		byte[] bytes = packet.getByteArray();
		socket.send(new DatagramPacket(bytes, bytes.length, address, port));
	}
}
