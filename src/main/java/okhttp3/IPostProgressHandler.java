/*
 * Callback that receives the number of body bytes written so far together with the total content
 * length.
 */
package okhttp3;

/**
 * Told how much of a request body has been written.
 */
public interface IPostProgressHandler {
    void sendProgressMessage(long bytesWritten, long contentLength);
}
