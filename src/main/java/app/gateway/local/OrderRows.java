/*
 * Turns rows of the `orders` table into Order objects. readAll steps the cursor forward and calls
 * read once per row. read fills each scalar field through small null-aware column readers, and
 * passes enums and lists through OrderConverters. Each embedded object is rebuilt by a builder
 * keyed on a column prefix, and that builder returns null when all of its columns are NULL.
 * Columns are looked up by name, so the cursor's column order does not matter, but every named
 * column must exist.
 */
package app.gateway.local;

import android.database.Cursor;

import com.app.tgtg.model.remote.Order;
import com.app.tgtg.model.remote.item.Address;
import com.app.tgtg.model.remote.item.LatLngInfo;
import com.app.tgtg.model.remote.item.PickupCountry;
import com.app.tgtg.model.remote.item.PickupInterval;
import com.app.tgtg.model.remote.item.Picture;
import com.app.tgtg.model.remote.item.StoreLocation;
import com.app.tgtg.model.remote.payment.Price;
import com.app.tgtg.model.remote.user.requests.UserAddress;

import java.util.ArrayList;
import java.util.List;

import converters.OrderConverters;

/**
 * Reads rows of the `orders` table back into Orders, column by column as OrderDaoImpl's adapters
 * write them. An embedded object whose columns are all NULL is read as null.
 */
final class OrderRows {
    private OrderRows() {
    }

    /**
     * Reads from the cursor's current position to its end, so a fresh cursor (before the first
     * row) yields every row and an empty one yields an empty list. The caller keeps ownership of
     * the cursor and closes it.
     */
    static List<Order> readAll(Cursor cursor, OrderConverters converters) {
        List<Order> orders = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            orders.add(read(cursor, converters));
        }
        return orders;
    }

    /**
     * getColumnIndexOrThrow fails with IllegalArgumentException when the query lacks the column.
     * Checking isNull first keeps SQL NULL as Java null rather than a value read from an empty
     * cell.
     */
    private static String str(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getString(i);
    }

    /**
     * Without the isNull check, getInt would turn NULL into a number and lose the difference
     * between "unset" and 0.
     */
    private static Integer integer(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getInt(i);
    }

    /**
     * Booleans are stored as integers: 0 reads as false, any other value (for example 2) as true,
     * and NULL as null.
     */
    private static Boolean bool(Cursor c, String column) {
        Integer v = integer(c, column);
        return v == null ? null : v != 0;
    }

    /**
     * For primitive boolean fields, NULL reads as false.
     */
    private static boolean flag(Cursor c, String column) {
        Boolean v = bool(c, column);
        return v != null && v;
    }

    /**
     * Stops at the first non-NULL column. With no columns given it returns true.
     */
    private static boolean allNull(Cursor c, String... columns) {
        for (String column : columns) {
            if (!c.isNull(c.getColumnIndexOrThrow(column))) return false;
        }
        return true;
    }

    /**
     * The prefix picks which picture is read, for example "cover_" reads cover_currentUrl and
     * cover_pictureId. If either column is set, a Picture is built, and the other field may be
     * null.
     */
    private static Picture picture(Cursor c, String prefix) {
        if (allNull(c, prefix + "currentUrl", prefix + "pictureId")) return null;
        return new Picture(str(c, prefix + "pictureId"), str(c, prefix + "currentUrl"));
    }

    private static PickupInterval interval(Cursor c, String prefix) {
        if (allNull(c, prefix + "intervalStart", prefix + "intervalEnd")) return null;
        return new PickupInterval(str(c, prefix + "intervalStart"), str(c, prefix + "intervalEnd"));
    }

    /**
     * An empty prefix reads the plain currency, decimals and minorUnits columns. Once any of the
     * three is set, a NULL decimals or minorUnits becomes 0. For example, a row with only a
     * currency gives decimals 0 and minorUnits 0.
     */
    private static Price price(Cursor c, String prefix) {
        if (allNull(c, prefix + "currency", prefix + "decimals", prefix + "minorUnits")) return null;
        Price price = new Price();
        price.setCurrency(str(c, prefix + "currency"));
        price.setDecimals(integer(c, prefix + "decimals") == null ? 0 : integer(c, prefix + "decimals"));
        price.setMinorUnits(integer(c, prefix + "minorUnits") == null ? 0 : integer(c, prefix + "minorUnits"));
        return price;
    }

    /**
     * Uses unprefixed columns and builds nested parts only when they have data. Address needs one
     * of its seven columns set, PickupCountry needs isoCode or countryName, and LatLngInfo needs
     * latitude or longitude. A location with only information set therefore has no address and no
     * coordinates.
     */
    private static StoreLocation location(Cursor c) {
        if (allNull(c, "information", "streetAddress", "city", "county", "postalCode", "stateOrProvince",
                "isoCode", "countryName", "latitude", "longitude")) return null;
        StoreLocation location = new StoreLocation();
        location.setInformation(str(c, "information"));
        if (!allNull(c, "streetAddress", "city", "county", "postalCode", "stateOrProvince", "isoCode", "countryName")) {
            Address address = new Address();
            address.setStreetAddress(str(c, "streetAddress"));
            address.setCity(str(c, "city"));
            address.setCounty(str(c, "county"));
            address.setPostalCode(str(c, "postalCode"));
            address.setStateOrProvince(str(c, "stateOrProvince"));
            if (!allNull(c, "isoCode", "countryName")) {
                address.setPickupCountry_(new PickupCountry(str(c, "isoCode"), str(c, "countryName")));
            }
            location.setAddress(address);
        }
        if (!allNull(c, "latitude", "longitude")) {
            location.setLatLngInfo(new LatLngInfo(c.getDouble(c.getColumnIndexOrThrow("latitude")),
                    c.getDouble(c.getColumnIndexOrThrow("longitude"))));
        }
        return location;
    }

    /**
     * The thirteen column names are built as "user_address_" plus each field name, for example
     * user_address_city. The object is null only when all thirteen are NULL.
     */
    private static UserAddress userAddress(Cursor c) {
        String p = "user_address_";
        String[] fields = {"name", "email", "phoneCountryCode", "phone", "address1", "address2", "city", "state",
                "postalCode", "country", "streetName", "houseNumber", "houseNumberAddition"};
        String[] columns = new String[fields.length];
        for (int i = 0; i < fields.length; i++) columns[i] = p + fields[i];
        if (allNull(c, columns)) return null;
        UserAddress a = new UserAddress();
        a.setName(str(c, p + "name"));
        a.setEmail(str(c, p + "email"));
        a.setPhoneCountryCode(str(c, p + "phoneCountryCode"));
        a.setPhone(str(c, p + "phone"));
        a.setAddress1(str(c, p + "address1"));
        a.setAddress2(str(c, p + "address2"));
        a.setCity(str(c, p + "city"));
        a.setState(str(c, p + "state"));
        a.setPostalCode(str(c, p + "postalCode"));
        a.setCountry(str(c, p + "country"));
        a.setStreetName(str(c, p + "streetName"));
        a.setHouseNumber(str(c, p + "houseNumber"));
        a.setHouseNumberAddition(str(c, p + "houseNumberAddition"));
        return a;
    }

    /**
     * The receiptId column is read into orderId. wouldBuyAgain and needsSync keep NULL as null
     * through bool, and quantity and overallRating can be null through integer. The other booleans
     * fall back to false through flag.
     */
    static Order read(Cursor c, OrderConverters converters) {
        Order o = new Order();
        o.setCancelUntil(str(c, "cancelUntil"));
        o.setConfirmationEmail(str(c, "confirmationEmail"));
        o.setFoodHandlingInstruction(str(c, "foodHandlingInstruction"));
        o.setBuffetHandlingInstruction(str(c, "buffetHandlingInstruction"));
        o.setCanUserSupplyPackaging(flag(c, "canUserSupplyPackaging"));
        o.setPackagingOption(converters.toPackagingOption(str(c, "packagingOption")));
        o.setRated(flag(c, "isRated"));
        o.setCanBeRated(flag(c, "canBeRated"));
        o.setItemCollectionInfo(str(c, "itemCollectionInfo"));
        o.setItemId(str(c, "itemId"));
        o.setItemName(str(c, "itemName"));
        o.setSalesTaxes(converters.toSalesTaxes(str(c, "salesTaxes")));
        o.setQuantity(integer(c, "quantity"));
        o.setOverallRating(integer(c, "overallRating"));
        o.setOrderId(str(c, "receiptId"));
        o.setState(converters.toOrderState(str(c, "state")));
        o.setStoreBranch(str(c, "storeBranch"));
        o.setStoreId(str(c, "storeId"));
        o.setStoreName(str(c, "storeName"));
        o.setTimeOfPurchase(str(c, "timeOfPurchase"));
        o.setWouldBuyAgain(bool(c, "wouldBuyAgain"));
        o.setBuffet(flag(c, "isBuffet"));
        o.setCanShowBestBeforeExplainer(flag(c, "canShowBestBeforeExplainer"));
        o.setShowSalesTaxes(flag(c, "showSalesTaxes"));
        o.setOrderType(str(c, "orderType"));
        o.setNeedsSync(bool(c, "needsSync"));
        o.setHasCollectionTimeChanged(flag(c, "hasCollectionTimeChanged"));
        o.setHasCollectionStateChanged(flag(c, "hasCollectionStateChanged"));
        o.setItemCoverImage(picture(c, "cover_"));
        o.setItemLogo(picture(c, "logo_"));
        o.setPickupInterval(interval(c, "pickup_"));
        o.setPickupLocation(location(c));
        o.setPrice(price(c, ""));
        o.setPriceExcludingTaxes(price(c, "excl_tax_"));
        o.setPriceIncludingTaxes(price(c, "incl_tax_"));
        o.setTotalAppliedTaxes(price(c, "total_tax_"));
        o.setRedeemInterval(interval(c, "redeem_"));
        o.setStoreLogo(picture(c, "store_logo_"));
        o.setUserAddress(userAddress(c));
        return o;
    }
}
