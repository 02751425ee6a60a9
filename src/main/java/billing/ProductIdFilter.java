package billing;

import com.android.billingclient.api.ProductDetails;

import java.util.function.Predicate;

/**
 * Matches ProductDetails whose product id equals sku. Any other input type throws ClassCastException.
 */
public final class ProductIdFilter implements Predicate {
    public final String sku;

    public ProductIdFilter(String sku) {
        this.sku = sku;
    }

    @Override
    public final boolean test(Object obj) {
        String str = this.sku;
        return ((ProductDetails) obj).getProductId().equals(str);
    }
}
