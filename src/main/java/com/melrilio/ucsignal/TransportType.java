/*
 * Selects which SignalR client transport the connection builder creates.
 */
package com.melrilio.ucsignal;

public enum TransportType {
    ServerSentEvents,
    LongPolling,
    Auto
}
