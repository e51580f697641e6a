package app.net;

/**
 * Both setters are no-ops, so payment info is never sent.
 */
public class PaymentBean {

    public void setProductId(String productId) {
    }

    public void setOrderId(String orderId) {
    }
}
