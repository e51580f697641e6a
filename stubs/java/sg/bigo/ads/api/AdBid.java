package sg.bigo.ads.api;

/**
 * Stand-in for the Bigo Ads SDK's bid of a loaded ad (price per thousand impressions).
 */
public class AdBid {
    final double price;

    public AdBid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
