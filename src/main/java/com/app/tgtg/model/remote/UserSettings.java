/*
 * Holds the logged-in user's settings as a bean that Gson fills through ModelJson. Gson reads and
 * writes the private fields directly, not through the accessors, and maps each field name to
 * snake_case. So isBusiness is read from the key is_business, and isUserEmailVerified from
 * is_user_email_verified. Each accessor pair only reads or writes its one field.
 */
package com.app.tgtg.model.remote;

import com.app.tgtg.model.ModelJson;

import java.util.List;

import faqs.Faq;

/**
 * Settings of the logged-in user, as the server gives them. A Java bean, because its callers read
 * the flags both as properties and as calls (isBusiness / isBusiness()).
 */
public class UserSettings {
    private String panicMessage;
    private boolean isUserEmailVerified;
    private boolean hasActiveEmailChangeRequest;
    private boolean showManufacturerItems;
    /**
     * Renaming this field changes its JSON key. Dropping the is prefix would make Gson look for
     * business, leaving the flag false.
     */
    private boolean isBusiness;
    private String myStoreUrl;
    private String phoneCountryCodeSuggestion;
    private String careersUrl;
    private String blogUrl;
    private String instagramUrl;
    private boolean hasAnyVouchers;
    private boolean hasExpiredPaymentMethods;
    /**
     * This list has no setter, so only Gson's fill sets it. It stays null when the key is missing.
     */
    private List<Faq> faqs;

    public static UserSettings fromJson(String json) {
        return ModelJson.gson.fromJson(json, UserSettings.class);
    }

    public String toJson() {
        return ModelJson.gson.toJson(this);
    }

    /** A message the server wants shown instead of the normal app; null in normal times. */
    public String getPanicMessage() { return panicMessage; }
    public void setPanicMessage(String panicMessage) { this.panicMessage = panicMessage; }

    public boolean isUserEmailVerified() { return isUserEmailVerified; }
    public void setUserEmailVerified(boolean verified) { this.isUserEmailVerified = verified; }

    public boolean getHasActiveEmailChangeRequest() { return hasActiveEmailChangeRequest; }
    public void setHasActiveEmailChangeRequest(boolean value) { this.hasActiveEmailChangeRequest = value; }

    public boolean getShowManufacturerItems() { return showManufacturerItems; }
    public void setShowManufacturerItems(boolean value) { this.showManufacturerItems = value; }

    /**
     * Reads the flag that Gson fills from is_business. Its setter is setBusiness, not
     * setIsBusiness.
     */
    public boolean isBusiness() { return isBusiness; }
    public void setBusiness(boolean business) { this.isBusiness = business; }

    public String getMyStoreUrl() { return myStoreUrl; }
    public void setMyStoreUrl(String myStoreUrl) { this.myStoreUrl = myStoreUrl; }

    public String getPhoneCountryCodeSuggestion() { return phoneCountryCodeSuggestion; }
    public void setPhoneCountryCodeSuggestion(String value) { this.phoneCountryCodeSuggestion = value; }

    public String getCareersUrl() { return careersUrl; }
    public void setCareersUrl(String careersUrl) { this.careersUrl = careersUrl; }

    public String getBlogUrl() { return blogUrl; }
    public void setBlogUrl(String blogUrl) { this.blogUrl = blogUrl; }

    public String getInstagramUrl() { return instagramUrl; }
    public void setInstagramUrl(String instagramUrl) { this.instagramUrl = instagramUrl; }

    public boolean getHasAnyVouchers() { return hasAnyVouchers; }
    public void setHasAnyVouchers(boolean hasAnyVouchers) { this.hasAnyVouchers = hasAnyVouchers; }

    public boolean getHasExpiredPaymentMethods() { return hasExpiredPaymentMethods; }
    public void setHasExpiredPaymentMethods(boolean value) { this.hasExpiredPaymentMethods = value; }

    /** The help-centre topics of the user's country, with their questions and answers. */
    public List<Faq> getFaqs() { return faqs; }
}
