/*
 * Read-only tree for a platform configuration response. Data holds the config (vendor type, login
 * option, and terms and privacy links), a password-login flag, a numeric country code, primary and
 * secondary colors, and a logo string. The nested classes are static, so each one is built and
 * serialized without an outer instance.
 */
package com.dornerio.driver.splash;

import java.io.Serializable;

public class GetPlatformConfigOutputModel implements Serializable {

    private PlatformConfigDataModel Data;

    public PlatformConfigDataModel getData() {
        return Data;
    }

    public static class PlatformConfigDataModel implements Serializable {

        private ConfigModel config;
        /**
         * False when the response never sets it, because that is the default for a boolean field.
         */
        private boolean loginPassword;
        /**
         * Held as an int, so a leading zero or a plus sign from a text source cannot be kept.
         */
        private int countryCode;
        private ColorsModel colors;
        private String logo;

        public ConfigModel getConfig() {
            return config;
        }

        public boolean isLoginPassword() {
            return loginPassword;
        }

        public int getCountryCode() {
            return countryCode;
        }

        public ColorsModel getColors() {
            return colors;
        }

        public String getLogo() {
            return logo;
        }
    }

    public static class ConfigModel implements Serializable {

        private String vendorType;
        private String loginOption;
        private LinksModel links;

        public String getVendorType() {
            return vendorType;
        }

        public String getLoginOption() {
            return loginOption;
        }

        public LinksModel getLinks() {
            return links;
        }
    }

    public static class LinksModel implements Serializable {

        private String terms;
        private String privacy;

        public String getTerms() {
            return terms;
        }

        public String getPrivacy() {
            return privacy;
        }
    }

    public static class ColorsModel implements Serializable {

        /**
         * Colors are kept as strings, and their format is left to whoever reads them.
         */
        private String primary;
        private String secondary;

        public String getPrimary() {
            return primary;
        }

        public String getSecondary() {
            return secondary;
        }
    }
}
