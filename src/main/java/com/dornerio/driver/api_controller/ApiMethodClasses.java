/*
 * Builds the backend endpoint URLs by appending fixed paths to one base address. The base is read
 * again on every call from the system property server.url, with BuildConfig.SERVER_URL as the
 * fallback, so setting that property at runtime redirects every URL built afterwards. Paths ending
 * in a slash, and the one ending in a contactNumber query parameter, are meant to have an id or
 * value appended by the caller. The other paths are used as they are.
 */
package com.dornerio.driver.api_controller;

import com.dornerio.driver.BuildConfig;

public class ApiMethodClasses {

    /**
     * No caching: a property change takes effect on the very next URL built.
     */
    private static String baseUrl() {
        return System.getProperty("server.url", BuildConfig.SERVER_URL);
    }

    public static String getCouponDetails() {
        return baseUrl() + "coupon/details/";
    }

    public static String getNotification() {
        return baseUrl() + "notification/list";
    }

    public static String getPlatformConfig() {
        return baseUrl() + "platform/config";
    }

    public static String logoutOfAllDevices() {
        return baseUrl() + "deliveryPartner/logoutAll/";
    }

    public static String loadEarnings() {
        return baseUrl() + "deliveryPartner/earnings/";
    }

    public static String getAllOrders() {
        return baseUrl() + "deliveryPartner/orders";
    }

    public static String loginOtp() {
        return baseUrl() + "deliveryPartner/loginOtp/";
    }

    public static String otpLogin() {
        // The returned text ends at the parameter's equals sign, so the caller must append an
        // encoded contact number.
        return baseUrl() + "deliveryPartner/otpLogin?contactNumber=";
    }

    public static String customerOrderFeedback() {
        return baseUrl() + "order/customerFeedback";
    }

    public static String partnerStatus() {
        return baseUrl() + "deliveryPartner/status";
    }

    public static String orderStatusUpdate() {
        return baseUrl() + "order/updateStatus";
    }

    public static String profileDeliveryPartner() {
        return baseUrl() + "deliveryPartner/profile";
    }

    public static String getDashboardEarning() {
        return baseUrl() + "deliveryPartner/dashboard/earning";
    }

    public static String getDashboardOrder() {
        return baseUrl() + "deliveryPartner/dashboard/order/";
    }

    public static String updateProfile() {
        return baseUrl() + "deliveryPartner/updateProfile";
    }

    public static String updateAddress() {
        return baseUrl() + "deliveryPartner/updateAddress/";
    }

    public static String getOrderDetails() {
        return baseUrl() + "order/details/";
    }

    public static String createStatusCheck() {
        return baseUrl() + "deliveryPartner/statusCheck";
    }

    public static String updateFCMToken() {
        return baseUrl() + "deliveryPartner/updateFCMToken";
    }

    public static String supportHistoryDetails() {
        return baseUrl() + "support/history";
    }

    public static String updateSupport() {
        return baseUrl() + "support/update";
    }

    public static String createSupport() {
        return baseUrl() + "support/create";
    }

    public static String passwordLogin() {
        return baseUrl() + "deliveryPartner/passwordLogin";
    }

    public static String changeProfilePic() {
        return baseUrl() + "upload/profilePic";
    }

    public static String signupPage() {
        return baseUrl() + "register";
    }
}
