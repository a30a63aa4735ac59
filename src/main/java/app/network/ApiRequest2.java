package app.network;

import java.util.Map;

/**
 * Builds the {@link AstroApiRequest} for one call; the caller adds {@link #request} to the queue.
 */
public class ApiRequest2 {

    public final AstroApiRequest request;

    public ApiRequest2(int method, String url, ResponseListener2 listener, boolean flag, Map<String, String> params,
                       int requestCode) {
        this(method, url, listener, flag, params, null, requestCode);
    }

    public ApiRequest2(int method, String url, ResponseListener2 listener, boolean flag, Map<String, String> params,
                       Map<String, String> headers, int requestCode) {
        request = new AstroApiRequest(method, url, listener, params, headers, requestCode);
    }

    public AstroApiRequest getAstroVartaApiRequest() {
        return request;
    }
}
