package com.app.tgtg.model.remote;

import com.app.tgtg.model.ModelJson;

/**
 * The logged-in user's profile as the server keeps it. A Java bean, because its callers read the
 * flags both as properties and as calls (wantsPushNotifications / wantsPushNotifications()).
 */
public class UserData {
    /** The user before anyone has logged in: no id, not valid. */
    public static final UserData emptyUserData = new UserData();

    private String userId;
    private String name;
    private String email;
    private String countryIso;
    private String phoneCountryCode;
    private String phoneNumber;
    private boolean wantsPushNotifications;
    private boolean wantsNewsletter;
    private boolean allowBasicDataCollection;
    private boolean allowMarketingDataCollection;
    private boolean isUserEmailVerified;
    private boolean isValid;

    public static UserData fromJson(String json) {
        return ModelJson.gson.fromJson(json, UserData.class);
    }

    public String toJson() {
        return ModelJson.gson.toJson(this);
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getCountryIso() { return countryIso; }
    public void setCountryIso(String countryIso) { this.countryIso = countryIso; }

    /** The profile screen reads the user's country under this name: the same ISO code. */
    public String getCountryCode() { return countryIso; }

    public String getPhoneCountryCode() { return phoneCountryCode; }
    public void setPhoneCountryCode(String phoneCountryCode) { this.phoneCountryCode = phoneCountryCode; }

    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

    public boolean getWantsPushNotifications() { return wantsPushNotifications; }
    public boolean wantsPushNotifications() { return wantsPushNotifications; }
    public void setWantsPushNotifications(boolean wantsPushNotifications) { this.wantsPushNotifications = wantsPushNotifications; }

    public boolean getWantsNewsletter() { return wantsNewsletter; }
    public boolean wantsNewsletter() { return wantsNewsletter; }
    public void setWantsNewsletter(boolean wantsNewsletter) { this.wantsNewsletter = wantsNewsletter; }

    /** Whether the user has opted in to the newsletter: the wantsNewsletter flag. */
    public boolean getNewsletterOptIn() { return wantsNewsletter; }

    public boolean getAllowBasicDataCollection() { return allowBasicDataCollection; }
    public void setAllowBasicDataCollection(boolean allow) { this.allowBasicDataCollection = allow; }

    public boolean getAllowMarketingDataCollection() { return allowMarketingDataCollection; }
    public void setAllowMarketingDataCollection(boolean allow) { this.allowMarketingDataCollection = allow; }

    public boolean isUserEmailVerified() { return isUserEmailVerified; }
    public void setUserEmailVerified(boolean verified) { this.isUserEmailVerified = verified; }

    /** True for a user the server has accepted (a logged-in account). */
    public boolean isValid() { return isValid; }
    public void setValid(boolean valid) { this.isValid = valid; }

    @Override
    public String toString() {
        return "UserData(userId=" + userId + ", name=" + name + ", email=" + email + ", countryIso=" + countryIso + ")";
    }
}
