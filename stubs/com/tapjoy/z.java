/* Stand-in for the Tapjoy ad SDK (outside code not available here): only the members this game calls. */
package com.tapjoy;

/** Listener a full-screen ad user registers; the game gets no callback through it. */
public interface z {
}
