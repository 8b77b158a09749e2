// Stand-in for the Cashfree payment SDK (com.cashfree.pg), a payment service that cannot be had here:
// the colours of the checkout page.
package com.cashfree.pg.core.api.webcheckout;

public class CFWebCheckoutTheme {
    /**
     * This stub only stores the colours and shows no checkout page, so they change nothing on
     * screen, unlike the Cashfree SDK, which applies them to the checkout page's navigation bar.
     */
    private final String navigationBarBackgroundColor, navigationBarTextColor;

    private CFWebCheckoutTheme(String navigationBarBackgroundColor, String navigationBarTextColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
        this.navigationBarTextColor = navigationBarTextColor;
    }

    public static class CFWebCheckoutThemeBuilder {
        private String navigationBarBackgroundColor, navigationBarTextColor;

        public CFWebCheckoutThemeBuilder setNavigationBarBackgroundColor(String color) {
            navigationBarBackgroundColor = color;
            return this;
        }

        public CFWebCheckoutThemeBuilder setNavigationBarTextColor(String color) {
            navigationBarTextColor = color;
            return this;
        }

        public CFWebCheckoutTheme build() {
            return new CFWebCheckoutTheme(navigationBarBackgroundColor, navigationBarTextColor);
        }
    }
}
