/*
 * Stands in for the PC in tests. Each instance binds a UDP socket on the loopback address at a
 * given port, receive returns one datagram's bytes, and command parses them as an OSC message.
 * Static helpers save this machine in the Connections preferences, launch MainActivity, open a
 * menu row's screen from the intent it starts, count open file descriptors and send synthetic
 * touches. Tests call useThisMachine first so the screens send to this socket, and close the
 * instance afterwards so the port is free for the next test.
 */
package com.pritano.pcremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The PC side for tests: receives the app's datagrams on 127.0.0.1, the saved PC's address.
 */
class FakePc implements Closeable {
	private final DatagramSocket socket;

	FakePc(int port) throws Exception {
		socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
		// Five seconds bounds the wait for a datagram that never comes, turning a missing send
		// into a SocketTimeoutException.
		socket.setSoTimeout(5000);
	}

	/** Saves this machine as the picked PC and as the Wake On Lan target. */
	static void useThisMachine() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Connections", Context.MODE_PRIVATE)
				.edit().putString("IP", "127.0.0.1").putString("MAC", "00-1A-2B-3C-4D-5E").commit();
		MainActivity.SERVER_IP = "127.0.0.1";
	}

	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps a main menu row and starts the screen it asks for, as Android would. */
	static Activity openFromMenu(int row) throws Exception {
		MainActivity main = launch();
		ListView list = (ListView) main.findViewById(R.id.list);
		// Passes a real row view, so the click handler gets the same kind of view a user's tap
		// would give it.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent intent = shadowOf(main).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** How many files and sockets this process holds open. */
	static int openFiles() {
		// Each open socket holds one descriptor under /proc/self/fd, so the count shows whether
		// sockets pile up; that directory exists only on Linux-like systems.
		return new File("/proc/self/fd").list().length;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant, and a metaState of 0 means no modifier
		// keys.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	byte[] receive() throws Exception {
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		socket.receive(packet);
		// The buffer takes up to 1024 bytes; copying up to getLength drops the unused tail.
		return Arrays.copyOf(packet.getData(), packet.getLength());
	}

	/** The next OSC message's address; its only argument must be the int 0. */
	String command() throws Exception {
		byte[] bytes = receive();
		int end = 0;
		while (bytes[end] != 0) {
			end++;
		}
		// Steps past the address's NUL padding to the next multiple of 4. A 6-byte address gives
		// (6/4+1)*4 = 8, and a 4-byte address also gives 8.
		int tags = (end / 4 + 1) * 4;
		assertEquals(",i", new String(bytes, tags, 2, StandardCharsets.US_ASCII));
		// The tag string ',i' with its padding takes 4 bytes and the int32 another 4, so the
		// message must end exactly 8 bytes after the tags start.
		assertEquals(tags + 8, bytes.length);
		assertEquals(0, ByteBuffer.wrap(bytes, tags + 4, 4).getInt());
		return new String(bytes, 0, end, StandardCharsets.US_ASCII);
	}

	void assertNothingSent() throws Exception {
		// A short timeout lets an idle socket prove silence quickly; it stays at 300 ms for the
		// rest of this instance's life.
		socket.setSoTimeout(300);
		try {
			fail("unexpected " + new String(receive(), StandardCharsets.US_ASCII));
		} catch (SocketTimeoutException expected) {
		}
	}

	@Override
	public void close() {
		socket.close();
	}
}
