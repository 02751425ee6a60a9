package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Play Billing Library's QueryProductDetailsParams: the products to look up. */
public final class QueryProductDetailsParams {
    final List<Product> products;

    QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products;

        public Builder setProductList(List<Product> productList) {
            if (productList == null || productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // The library throws here when the list holds more than one product type; this stub
            // accepts a mix of inapp and subs products.
            this.products = new ArrayList<>(productList);
            return this;
        }

        public QueryProductDetailsParams build() {
            if (products == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            return new QueryProductDetailsParams(products);
        }
    }

    /** One product id of a type ("inapp" or "subs"). */
    public static final class Product {
        final String productId;
        final String productType;

        Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                if (productId == null || productType == null) {
                    throw new IllegalArgumentException("Product id and type must be provided.");
                }
                return new Product(productId, productType);
            }
        }
    }
}
