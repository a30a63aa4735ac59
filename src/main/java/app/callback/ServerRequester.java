/*
 * Contract for sending one server request made of an operation, a key-value pair and a reply
 * callback.
 */
package app.callback;

import com.zalratec.vartauser.utils.CUtils;

public interface ServerRequester {

    void request(String op, CUtils.callBack callback, String key, String value);

}
