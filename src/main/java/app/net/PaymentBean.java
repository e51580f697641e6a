/*
 * Product and order IDs that ReportHelper.sendReport sends in the paymentInfo slot.
 */
package app.net;

public class PaymentBean {
    public String productId;
    public String orderId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
