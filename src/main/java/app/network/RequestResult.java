package app.network;

/**
 * Handed back with a {@link PostRequest}'s reply; it carries nothing that callers read.
 */
public class RequestResult {
}
