package app.callback;

/**
 * Marks a screen that receives the result of a wallet recharge (extras is_recharged, order_id,
 * order_status, recharge_amount, payment_mode in onNewIntent) and passes it to BaseActivity's
 * status check or result display.
 */
public interface RechargeStatusHandler {
}
