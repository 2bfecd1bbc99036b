/*
 * Callback that receives an OSCMessage together with a Date timestamp.
 */
package com.pritano.pcremote.osc;

import java.util.Date;

public interface OSCListener {
	void acceptMessage(Date time, OSCMessage message);
}
