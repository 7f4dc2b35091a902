/*
 * Holds process-wide mutable strings that network callbacks write and screens read, grouped into
 * nested static classes. Values last until overwritten or the process ends. Several groups repeat
 * the same field names in separate classes, so the writer and the reader of a value must agree on
 * which class they use.
 */
package com.daldavik.onliner1.utils;

/**
 * Static holders for values taken from the server replies; used only through static access.
 */
public final class AdConfig {

    public static String facebookUrl;
    public static String youtubeUrl;
    public static String staticMessage;
    // Never set: callers reach the static fields of ImpressionStats and BalanceData through them.
    public static ImpressionStats impressionStats;
    public static BalanceData balanceData;

    /**
     * Private, so no AdConfig instance can be created; its fields are reached through the class
     * name.
     */
    private AdConfig() {
    }

    public static final class AdPlacement {
        /**
         * ADMOB_APP_ID, admobAppId, APP_ID and ADMOB_ID are one constant under four names; appId
         * starts with the same value but is not final, so reassigning it changes appId alone.
         */
        public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
        public static final String admobAppId = ADMOB_APP_ID;
        public static final String APP_ID = ADMOB_APP_ID;
        public static final String ADMOB_ID = ADMOB_APP_ID;
        public static String appId = ADMOB_APP_ID;
        public static String bannerId;
        public static String interstitialId;
        public static String rewardedVideoId;
    }

    public static final class FacebookAd {
        public static String bannerId;
        public static String interstitialId;
        public static String nativeId;
    }

    /**
     * The Task1, Task3 and Task5 wallet callbacks overwrite message, totalImpression,
     * successImpression and failImpression here on a successful reply, as text exactly as the
     * server sent it.
     */
    public static final class ImpressionStats {
        public static String message;
        public static String impressionTime;
        public static String totalImpression;
        public static String successImpression;
        public static String failImpression;
        public static String totalInstall;
        public static String successInstall;
        public static String failInstall;
        /**
         * These video counts are separate from VideoInfo, which WatchAndEarnWalletCallback fills,
         * so a write to one is not seen through the other.
         */
        public static String totalVideo;
        public static String successVideo;
        public static String failVideo;
        public static String totalClick;
        public static String successClick;
        public static String failClick;
    }

    public static final class VideoInfo {
        public static String message;
        public static String totalVideo;
        public static String successVideo;
        public static String failVideo;
    }

    /**
     * Task wallet callbacks store the balance here, while WatchAndEarnWalletCallback uses
     * BalanceInfo; both also call mApp.setBalance, so mApp holds whichever arrived last.
     */
    public static final class BalanceData {
        public static String balance;
        public static String message;
    }

    public static final class BalanceInfo {
        public static String balance;
        public static String message;
    }

    /**
     * Every field is a String, so limits such as minimumPoint and maximumPoint must be parsed
     * before any numeric comparison.
     */
    public static final class BalanceRequestData {
        public static String message;
        public static String name;
        public static String point;
        public static String rate;
        public static String currency;
        public static String charge;
        public static String chargeType;
        public static String minimumPointSelf;
        public static String maximumPointSelf;
        public static String minimumPointReferral;
        public static String maximumPointReferral;
        public static String minimumPoint;
        public static String maximumPoint;
        public static String selfCoin;
        public static String referralCoin;
        public static String paytmNumber;
        public static String paytmMessage;
        public static String mobileStatus;
        public static String barcodeStatus;
        public static String isGmail;
        public static String isWhatsApp;
        public static String isBarcode;
        public static String isSelfReferral;
    }

    /**
     * WalletData and WalletInfo carry identical field names in separate storage; a value written
     * to one is not visible in the other.
     */
    public static final class WalletData {
        public static String message;
        public static String totalCredit;
        public static String myCredit;
        public static String welcomeCoin;
        public static String friendCredit;
        public static String installCredit;
        public static String referralCredit;
        public static String pendingWithdrawal;
        public static String totalWithdrawal;
    }

    public static final class WalletInfo {
        public static String message;
        public static String totalCredit;
        public static String myCredit;
        public static String welcomeCoin;
        public static String friendCredit;
        public static String installCredit;
        public static String referralCredit;
        public static String pendingWithdrawal;
        public static String totalWithdrawal;
    }

    public static final class TaskData {
        public static String message;
    }

    public static final class InsurancePolicyInfo {
        public static String message;
    }

    public static final class NetworkInfo {
        public static String message;
    }

    public static final class FaqData {
        public static String message;
    }

    public static final class ApiMessage {
        public static String message;
    }

    /**
     * Shares its simple name with retrofit2.Response, so a file importing both must qualify one of
     * them.
     */
    public static final class Response {
        public static String message;
    }

    public static final class Faq {
        public static String message;
    }

    public static final class Common {
        public static String message;
    }

    public static final class PaymentConstants {
        // Sent as the form fields "charge" and "charge_type" of saveDomesticRequest/.
        public static final String transferParam = "0";
        public static final String transferValue = "percent";
    }
}
