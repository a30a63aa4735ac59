package app.callback;

/**
 * Told when text is pasted into a CustomEditText, such as the OTP field.
 */
public interface RetryCallback {

    void onRetryRequested();
}
