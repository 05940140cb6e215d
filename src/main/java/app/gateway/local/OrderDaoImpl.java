/*
 * Implements the order DAO over one AppDatabase. The constructor builds an insert-or-replace
 * binder, an update binder keyed on receiptId, a deletion binder and four shared statements, all
 * held as fields. Each operation hands a callable to CoroutinesRoom.execute, except updateState,
 * which uses LocationSelectionHandler.withTransaction, and updateStateAndSetNeedsSync, which
 * defers to the interface's default implementation. Reads bind their arguments on an AccountHolder
 * query first and pass a CancellationSignal. Both binders flatten an Order, with its nested
 * pictures, intervals, location, prices and user address, onto 73 columns whose order must match
 * their SQL text.
 */
package app.gateway.local;

import android.os.CancellationSignal;

import com.app.tgtg.model.remote.Order;
import com.app.tgtg.model.remote.item.Address;
import com.app.tgtg.model.remote.item.LatLngInfo;
import com.app.tgtg.model.remote.item.PickupCountry;
import com.app.tgtg.model.remote.item.PickupInterval;
import com.app.tgtg.model.remote.item.Picture;
import com.app.tgtg.model.remote.item.StoreLocation;
import com.app.tgtg.model.remote.item.response.ItemsSalesTax;
import com.app.tgtg.model.remote.item.response.PackagingOptions;
import com.app.tgtg.model.remote.order.OrderState;
import com.app.tgtg.model.remote.payment.Price;
import com.app.tgtg.model.remote.user.requests.UserAddress;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import converters.OrderConverters;

import checks.NullChecks;
import coroutine.Resumable;
import coroutineframes.SuspendFrame;
import androidx.room.CoroutinesRoom;
import json.JsonCodec;
import persistence.AccountHolder;
import persistence.AppDatabase;
import persistence.DeleteOrUpdateAdapter;
import persistence.InsertionAdapter;
import persistence.LocationSelectionHandler;
import results.UnitResult;
import statement.SqlStatement;

/**
 * All fields are created once in the constructor and shared by every call made on this DAO
 * instance, so concurrent operations reuse the same binders and statements.
 */
public final class OrderDaoImpl implements OrderDao {
    /**
     * Database that every statement, binder and execute call of this DAO runs against; the same
     * instance is returned by getDatabase.
     */
    public final AppDatabase database;
    /**
     * Statement with no parameters that empties the table; clearOrders acquires and releases it
     * around each use.
     */
    public final DeleteAllStatement deleteAllStatement;
    /**
     * Statement with one parameter, the receiptId; deleteOrder binds it before running the delete.
     */
    public final DeleteByIdStatement deleteByIdStatement;
    public final OrderDeletionAdapter deleteAdapter;
    /**
     * Holds the anonymous insert binder built in the constructor, typed only by its base class, so
     * callers see the InsertionAdapter interface and not the binding details.
     */
    public final InsertionAdapter insertAdapter;
    /**
     * Holds the anonymous update binder, which binds 74 parameters: 73 column values followed by
     * the receiptId for the WHERE clause.
     */
    public final DeleteOrUpdateAdapter updateAdapter;
    /**
     * Statement with two parameters, the needsSync value first and the receiptId second.
     */
    public final UpdateNeedsSyncStatement updateNeedsSyncStatement;
    /**
     * Statement with two parameters, the state first and the receiptId second.
     */
    public final UpdateStateStatement updateStateStatement;
    /**
     * One converter instance shared by both binders for the sales-tax column; getConverters
     * returns this same instance.
     */
    public final OrderConverters converters = new OrderConverters();

    /**
     * Builds all binders and statements against the same database before any operation can use
     * them; each keeps a reference to that database.
     */
    public OrderDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        // Anonymous insertion binder; as an inner class it reads the enclosing DAO's converters
        // field while binding.
        this.insertAdapter = new InsertionAdapter(appDatabase) {
            @Override
            public final void bind(SqlStatement supportSQLiteStatement, Object obj) {
                // The cast means only Order objects may be passed; any other type throws
                // ClassCastException before anything is bound.
                Order order = (Order) obj;
                // Nullable strings follow one pattern throughout: null becomes SQL NULL, any other
                // value is bound as text at the fixed index.
                if (order.getCancelUntil() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, order.getCancelUntil());
                }
                if (order.getConfirmationEmail() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, order.getConfirmationEmail());
                }
                if (order.getFoodHandlingInstruction() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, order.getFoodHandlingInstruction());
                }
                if (order.getBuffetHandlingInstruction() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, order.getBuffetHandlingInstruction());
                }
                // Primitive booleans are stored as integers, true as 1 and false as 0, and have no
                // NULL case.
                supportSQLiteStatement.bindLong(5, order.getCanUserSupplyPackaging() ? 1L : 0L);
                OrderConverters orderConverters = OrderDaoImpl.this.converters;
                PackagingOptions packagingOption = order.getPackagingOption();
                orderConverters.getClass();
                // The packaging option is stored by its enum constant name; it is checked first
                // because name() is called on it directly on the next line.
                NullChecks.checkNotNull("state", packagingOption);
                String name = packagingOption.name();
                if (name == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, name);
                }
                supportSQLiteStatement.bindLong(7, order.isRated() ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, order.getCanBeRated() ? 1L : 0L);
                if (order.getItemCollectionInfo() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, order.getItemCollectionInfo());
                }
                if (order.getItemId() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, order.getItemId());
                }
                if (order.getItemName() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, order.getItemName());
                }
                OrderConverters orderConverters2 = OrderDaoImpl.this.converters;
                // Sales taxes become a single string through the shared converter and are always
                // bound with bindString, without the null branch the other strings use.
                ArrayList salesTaxes = order.getSalesTaxes();
                orderConverters2.getClass();
                supportSQLiteStatement.bindString(12, orderConverters2.fromSalesTaxes(salesTaxes));
                // Boxed numbers bind their int value; a null quantity or rating becomes SQL NULL,
                // not 0, so the two cases stay distinguishable in the table.
                if (order.getQuantity() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindLong(13, order.getQuantity().intValue());
                }
                if (order.getOverallRating() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, order.getOverallRating().intValue());
                }
                // The order id is stored in the receiptId column at index 15, the column the
                // update, delete, lookup and state statements all filter on.
                if (order.getOrderId() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, order.getOrderId());
                }
                OrderConverters orderConverters3 = OrderDaoImpl.this.converters;
                // The order state is stored by its enum constant name, which is the text the
                // getAllOrders query compares against 'ACTIVE'.
                OrderState state = order.getState();
                orderConverters3.getClass();
                NullChecks.checkNotNull("state", state);
                String name2 = state.name();
                if (name2 == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, name2);
                }
                if (order.getStoreBranch() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, order.getStoreBranch());
                }
                if (order.getStoreId() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, order.getStoreId());
                }
                if (order.getStoreName() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, order.getStoreName());
                }
                if (order.getTimeOfPurchase() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, order.getTimeOfPurchase());
                }
                // A nullable Boolean stays three-valued: null binds NULL, true binds 1, false
                // binds 0; for example wouldBuyAgain = false stores 0, not NULL.
                Boolean wouldBuyAgain = order.getWouldBuyAgain();
                // num starts null and is set only below when needsSync is non-null, so a null
                // needsSync binds NULL at index 26 by the same three-valued rule.
                Integer num = null;
                Integer valueOf = wouldBuyAgain == null ? null : Integer.valueOf(order.getWouldBuyAgain().booleanValue() ? 1 : 0);
                if (valueOf == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, valueOf.intValue());
                }
                // isBuffet, canShowBestBeforeExplainer and showSalesTaxes, like the two
                // collection-change flags below, are primitive booleans and never bind NULL.
                supportSQLiteStatement.bindLong(22, order.isBuffet() ? 1L : 0L);
                supportSQLiteStatement.bindLong(23, order.getCanShowBestBeforeExplainer() ? 1L : 0L);
                supportSQLiteStatement.bindLong(24, order.getShowSalesTaxes() ? 1L : 0L);
                if (order.getOrderType() == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, order.getOrderType());
                }
                Boolean needsSync = order.getNeedsSync();
                if (needsSync != null) {
                    num = Integer.valueOf(order.getNeedsSync().booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindLong(26, num.intValue());
                }
                supportSQLiteStatement.bindLong(27, order.getHasCollectionTimeChanged() ? 1L : 0L);
                supportSQLiteStatement.bindLong(28, order.getHasCollectionStateChanged() ? 1L : 0L);
                // Each embedded Picture fills two columns, URL then picture id; a missing picture
                // binds NULL to both, so the pair is always written together.
                Picture itemCoverImage = order.getItemCoverImage();
                if (itemCoverImage != null) {
                    if (itemCoverImage.getCurrentUrl() == null) {
                        supportSQLiteStatement.bindNull(29);
                    } else {
                        supportSQLiteStatement.bindString(29, itemCoverImage.getCurrentUrl());
                    }
                    if (itemCoverImage.getPictureId() == null) {
                        supportSQLiteStatement.bindNull(30);
                    } else {
                        supportSQLiteStatement.bindString(30, itemCoverImage.getPictureId());
                    }
                } else {
                    supportSQLiteStatement.bindNull(29);
                    supportSQLiteStatement.bindNull(30);
                }
                Picture itemLogo = order.getItemLogo();
                if (itemLogo != null) {
                    if (itemLogo.getCurrentUrl() == null) {
                        supportSQLiteStatement.bindNull(31);
                    } else {
                        supportSQLiteStatement.bindString(31, itemLogo.getCurrentUrl());
                    }
                    if (itemLogo.getPictureId() == null) {
                        supportSQLiteStatement.bindNull(32);
                    } else {
                        supportSQLiteStatement.bindString(32, itemLogo.getPictureId());
                    }
                } else {
                    supportSQLiteStatement.bindNull(31);
                    supportSQLiteStatement.bindNull(32);
                }
                // The pickup interval fills indexes 33 and 34 with its start and end text; a null
                // interval nulls both.
                PickupInterval pickupInterval = order.getPickupInterval();
                if (pickupInterval != null) {
                    if (pickupInterval.getIntervalStart() == null) {
                        supportSQLiteStatement.bindNull(33);
                    } else {
                        supportSQLiteStatement.bindString(33, pickupInterval.getIntervalStart());
                    }
                    if (pickupInterval.getIntervalEnd() == null) {
                        supportSQLiteStatement.bindNull(34);
                    } else {
                        supportSQLiteStatement.bindString(34, pickupInterval.getIntervalEnd());
                    }
                } else {
                    supportSQLiteStatement.bindNull(33);
                    supportSQLiteStatement.bindNull(34);
                }
                // The pickup location spans 35 to 44: information, seven address columns, then
                // latitude and longitude. Each null level nulls every column beneath it; for
                // example a location with no address but with coordinates binds 35, NULL for 36 to
                // 42, and doubles at 43 and 44.
                StoreLocation pickupLocation = order.getPickupLocation();
                if (pickupLocation != null) {
                    if (pickupLocation.getInformation() == null) {
                        supportSQLiteStatement.bindNull(35);
                    } else {
                        supportSQLiteStatement.bindString(35, pickupLocation.getInformation());
                    }
                    // The address covers 36 to 42; its last two columns, 41 and 42, come from its
                    // nested country.
                    Address address = pickupLocation.getAddress();
                    if (address != null) {
                        if (address.getStreetAddress() == null) {
                            supportSQLiteStatement.bindNull(36);
                        } else {
                            supportSQLiteStatement.bindString(36, address.getStreetAddress());
                        }
                        if (address.getCity() == null) {
                            supportSQLiteStatement.bindNull(37);
                        } else {
                            supportSQLiteStatement.bindString(37, address.getCity());
                        }
                        if (address.getCounty() == null) {
                            supportSQLiteStatement.bindNull(38);
                        } else {
                            supportSQLiteStatement.bindString(38, address.getCounty());
                        }
                        if (address.getPostalCode() == null) {
                            supportSQLiteStatement.bindNull(39);
                        } else {
                            supportSQLiteStatement.bindString(39, address.getPostalCode());
                        }
                        if (address.getStateOrProvince() == null) {
                            supportSQLiteStatement.bindNull(40);
                        } else {
                            supportSQLiteStatement.bindString(40, address.getStateOrProvince());
                        }
                        // A missing country nulls only 41 and 42; the street, city, county, postal
                        // code and state columns bound above keep their values.
                        PickupCountry pickupCountry_ = address.getPickupCountry_();
                        if (pickupCountry_ != null) {
                            if (pickupCountry_.getIsoCode() == null) {
                                supportSQLiteStatement.bindNull(41);
                            } else {
                                supportSQLiteStatement.bindString(41, pickupCountry_.getIsoCode());
                            }
                            if (pickupCountry_.getCountryName() == null) {
                                supportSQLiteStatement.bindNull(42);
                            } else {
                                supportSQLiteStatement.bindString(42, pickupCountry_.getCountryName());
                            }
                        } else {
                            supportSQLiteStatement.bindNull(41);
                            supportSQLiteStatement.bindNull(42);
                        }
                    } else {
                        // No address: seven NULLs, 36 through 42, including the country pair that
                        // would otherwise come from it.
                        supportSQLiteStatement.bindNull(36);
                        supportSQLiteStatement.bindNull(37);
                        supportSQLiteStatement.bindNull(38);
                        supportSQLiteStatement.bindNull(39);
                        supportSQLiteStatement.bindNull(40);
                        supportSQLiteStatement.bindNull(41);
                        supportSQLiteStatement.bindNull(42);
                    }
                    // Coordinates are bound as doubles only when the whole LatLngInfo exists, so
                    // latitude and longitude are always either both set or both NULL.
                    LatLngInfo latLng_ = pickupLocation.getLatLngInfo();
                    if (latLng_ != null) {
                        supportSQLiteStatement.bindDouble(43, latLng_.getLatitude());
                        supportSQLiteStatement.bindDouble(44, latLng_.getLongitude());
                    } else {
                        supportSQLiteStatement.bindNull(43);
                        supportSQLiteStatement.bindNull(44);
                    }
                } else {
                    // No pickup location: all ten columns from 35 to 44 become NULL.
                    supportSQLiteStatement.bindNull(35);
                    supportSQLiteStatement.bindNull(36);
                    supportSQLiteStatement.bindNull(37);
                    supportSQLiteStatement.bindNull(38);
                    supportSQLiteStatement.bindNull(39);
                    supportSQLiteStatement.bindNull(40);
                    supportSQLiteStatement.bindNull(41);
                    supportSQLiteStatement.bindNull(42);
                    supportSQLiteStatement.bindNull(43);
                    supportSQLiteStatement.bindNull(44);
                }
                // Each Price fills three columns: currency as text, then decimals and minorUnits
                // as integers. Four prices follow at 45, 48, 51 and 54; for example a price with
                // decimals 2 and minorUnits 450 binds its currency, 2 and 450 at 45, 46 and 47.
                Price price = order.getPrice();
                if (price != null) {
                    if (price.getCurrency() == null) {
                        supportSQLiteStatement.bindNull(45);
                    } else {
                        supportSQLiteStatement.bindString(45, price.getCurrency());
                    }
                    // Once a Price exists, decimals and minorUnits are bound unconditionally; only
                    // the price being absent turns them into NULL.
                    supportSQLiteStatement.bindLong(46, price.getDecimals());
                    supportSQLiteStatement.bindLong(47, price.getMinorUnits());
                } else {
                    supportSQLiteStatement.bindNull(45);
                    supportSQLiteStatement.bindNull(46);
                    supportSQLiteStatement.bindNull(47);
                }
                Price priceExcludingTaxes = order.getPriceExcludingTaxes();
                if (priceExcludingTaxes != null) {
                    if (priceExcludingTaxes.getCurrency() == null) {
                        supportSQLiteStatement.bindNull(48);
                    } else {
                        supportSQLiteStatement.bindString(48, priceExcludingTaxes.getCurrency());
                    }
                    supportSQLiteStatement.bindLong(49, priceExcludingTaxes.getDecimals());
                    supportSQLiteStatement.bindLong(50, priceExcludingTaxes.getMinorUnits());
                } else {
                    supportSQLiteStatement.bindNull(48);
                    supportSQLiteStatement.bindNull(49);
                    supportSQLiteStatement.bindNull(50);
                }
                Price priceIncludingTaxes = order.getPriceIncludingTaxes();
                if (priceIncludingTaxes != null) {
                    if (priceIncludingTaxes.getCurrency() == null) {
                        supportSQLiteStatement.bindNull(51);
                    } else {
                        supportSQLiteStatement.bindString(51, priceIncludingTaxes.getCurrency());
                    }
                    supportSQLiteStatement.bindLong(52, priceIncludingTaxes.getDecimals());
                    supportSQLiteStatement.bindLong(53, priceIncludingTaxes.getMinorUnits());
                } else {
                    supportSQLiteStatement.bindNull(51);
                    supportSQLiteStatement.bindNull(52);
                    supportSQLiteStatement.bindNull(53);
                }
                // Total applied taxes takes the last price slot, 54 to 56, with the same
                // three-column layout and null handling.
                Price totalAppliedTaxes = order.getTotalAppliedTaxes();
                if (totalAppliedTaxes != null) {
                    if (totalAppliedTaxes.getCurrency() == null) {
                        supportSQLiteStatement.bindNull(54);
                    } else {
                        supportSQLiteStatement.bindString(54, totalAppliedTaxes.getCurrency());
                    }
                    supportSQLiteStatement.bindLong(55, totalAppliedTaxes.getDecimals());
                    supportSQLiteStatement.bindLong(56, totalAppliedTaxes.getMinorUnits());
                } else {
                    supportSQLiteStatement.bindNull(54);
                    supportSQLiteStatement.bindNull(55);
                    supportSQLiteStatement.bindNull(56);
                }
                // The redeem interval reuses the PickupInterval shape at 57 and 58, separate from
                // the pickup interval at 33 and 34.
                PickupInterval redeemInterval = order.getRedeemInterval();
                if (redeemInterval != null) {
                    if (redeemInterval.getIntervalStart() == null) {
                        supportSQLiteStatement.bindNull(57);
                    } else {
                        supportSQLiteStatement.bindString(57, redeemInterval.getIntervalStart());
                    }
                    if (redeemInterval.getIntervalEnd() == null) {
                        supportSQLiteStatement.bindNull(58);
                    } else {
                        supportSQLiteStatement.bindString(58, redeemInterval.getIntervalEnd());
                    }
                } else {
                    supportSQLiteStatement.bindNull(57);
                    supportSQLiteStatement.bindNull(58);
                }
                // The store logo is the third Picture block, at 59 and 60, with the same
                // URL-then-id order.
                Picture storeLogo = order.getStoreLogo();
                if (storeLogo != null) {
                    if (storeLogo.getCurrentUrl() == null) {
                        supportSQLiteStatement.bindNull(59);
                    } else {
                        supportSQLiteStatement.bindString(59, storeLogo.getCurrentUrl());
                    }
                    if (storeLogo.getPictureId() == null) {
                        supportSQLiteStatement.bindNull(60);
                    } else {
                        supportSQLiteStatement.bindString(60, storeLogo.getPictureId());
                    }
                } else {
                    supportSQLiteStatement.bindNull(59);
                    supportSQLiteStatement.bindNull(60);
                }
                // The user address is the last block, 13 columns from 61 to 73; when it exists,
                // binding returns directly after index 73, which keeps the null-filling lines
                // below from running.
                UserAddress userAddress = order.getUserAddress();
                if (userAddress != null) {
                    if (userAddress.getName() == null) {
                        supportSQLiteStatement.bindNull(61);
                    } else {
                        supportSQLiteStatement.bindString(61, userAddress.getName());
                    }
                    if (userAddress.getEmail() == null) {
                        supportSQLiteStatement.bindNull(62);
                    } else {
                        supportSQLiteStatement.bindString(62, userAddress.getEmail());
                    }
                    if (userAddress.getPhoneCountryCode() == null) {
                        supportSQLiteStatement.bindNull(63);
                    } else {
                        supportSQLiteStatement.bindString(63, userAddress.getPhoneCountryCode());
                    }
                    if (userAddress.getPhone() == null) {
                        supportSQLiteStatement.bindNull(64);
                    } else {
                        supportSQLiteStatement.bindString(64, userAddress.getPhone());
                    }
                    if (userAddress.getAddress1() == null) {
                        supportSQLiteStatement.bindNull(65);
                    } else {
                        supportSQLiteStatement.bindString(65, userAddress.getAddress1());
                    }
                    if (userAddress.getAddress2() == null) {
                        supportSQLiteStatement.bindNull(66);
                    } else {
                        supportSQLiteStatement.bindString(66, userAddress.getAddress2());
                    }
                    if (userAddress.getCity() == null) {
                        supportSQLiteStatement.bindNull(67);
                    } else {
                        supportSQLiteStatement.bindString(67, userAddress.getCity());
                    }
                    if (userAddress.getState() == null) {
                        supportSQLiteStatement.bindNull(68);
                    } else {
                        supportSQLiteStatement.bindString(68, userAddress.getState());
                    }
                    if (userAddress.getPostalCode() == null) {
                        supportSQLiteStatement.bindNull(69);
                    } else {
                        supportSQLiteStatement.bindString(69, userAddress.getPostalCode());
                    }
                    if (userAddress.getCountry() == null) {
                        supportSQLiteStatement.bindNull(70);
                    } else {
                        supportSQLiteStatement.bindString(70, userAddress.getCountry());
                    }
                    if (userAddress.getStreetName() == null) {
                        supportSQLiteStatement.bindNull(71);
                    } else {
                        supportSQLiteStatement.bindString(71, userAddress.getStreetName());
                    }
                    if (userAddress.getHouseNumber() == null) {
                        supportSQLiteStatement.bindNull(72);
                    } else {
                        supportSQLiteStatement.bindString(72, userAddress.getHouseNumber());
                    }
                    if (userAddress.getHouseNumberAddition() == null) {
                        supportSQLiteStatement.bindNull(73);
                        // Returning here ends binding, since 73 is the last placeholder of the
                        // insert statement.
                        return;
                    } else {
                        supportSQLiteStatement.bindString(73, userAddress.getHouseNumberAddition());
                        return;
                    }
                }
                // Reached only when the user address is null: all 13 columns from 61 to 73 become
                // NULL.
                supportSQLiteStatement.bindNull(61);
                supportSQLiteStatement.bindNull(62);
                supportSQLiteStatement.bindNull(63);
                supportSQLiteStatement.bindNull(64);
                supportSQLiteStatement.bindNull(65);
                supportSQLiteStatement.bindNull(66);
                supportSQLiteStatement.bindNull(67);
                supportSQLiteStatement.bindNull(68);
                supportSQLiteStatement.bindNull(69);
                supportSQLiteStatement.bindNull(70);
                supportSQLiteStatement.bindNull(71);
                supportSQLiteStatement.bindNull(72);
                supportSQLiteStatement.bindNull(73);
            }

            @Override
            public final String createQuery() {
                // The column list order defines the indexes used in bind: the 15th column is
                // receiptId, and embedded objects appear as prefixed columns such as cover_,
                // excl_tax_ or user_address_. INSERT OR REPLACE makes SQLite delete a row that
                // conflicts on a unique or primary key and insert this one, so an insert whose key
                // already exists replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `orders` (`cancelUntil`,`confirmationEmail`,`foodHandlingInstruction`,`buffetHandlingInstruction`,`canUserSupplyPackaging`,`packagingOption`,`isRated`,`canBeRated`,`itemCollectionInfo`,`itemId`,`itemName`,`salesTaxes`,`quantity`,`overallRating`,`receiptId`,`state`,`storeBranch`,`storeId`,`storeName`,`timeOfPurchase`,`wouldBuyAgain`,`isBuffet`,`canShowBestBeforeExplainer`,`showSalesTaxes`,`orderType`,`needsSync`,`hasCollectionTimeChanged`,`hasCollectionStateChanged`,`cover_currentUrl`,`cover_pictureId`,`logo_currentUrl`,`logo_pictureId`,`pickup_intervalStart`,`pickup_intervalEnd`,`information`,`streetAddress`,`city`,`county`,`postalCode`,`stateOrProvince`,`isoCode`,`countryName`,`latitude`,`longitude`,`currency`,`decimals`,`minorUnits`,`excl_tax_currency`,`excl_tax_decimals`,`excl_tax_minorUnits`,`incl_tax_currency`,`incl_tax_decimals`,`incl_tax_minorUnits`,`total_tax_currency`,`total_tax_decimals`,`total_tax_minorUnits`,`redeem_intervalStart`,`redeem_intervalEnd`,`store_logo_currentUrl`,`store_logo_pictureId`,`user_address_name`,`user_address_email`,`user_address_phoneCountryCode`,`user_address_phone`,`user_address_address1`,`user_address_address2`,`user_address_city`,`user_address_state`,`user_address_postalCode`,`user_address_country`,`user_address_streetName`,`user_address_houseNumber`,`user_address_houseNumberAddition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletion binder kept as its own class; it binds only the order id into the receiptId
        // filter.
        this.deleteAdapter = new OrderDeletionAdapter(appDatabase);
        // Anonymous update binder: indexes 1 to 73 are bound exactly as in the insert binder, then
        // index 74 binds the WHERE receiptId, so one Order rewrites every column of its own row.
        this.updateAdapter = new DeleteOrUpdateAdapter(appDatabase) {
            @Override
            public final void bind(SqlStatement supportSQLiteStatement, Object obj) {
                Order order = (Order) obj;
                if (order.getCancelUntil() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, order.getCancelUntil());
                }
                if (order.getConfirmationEmail() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, order.getConfirmationEmail());
                }
                if (order.getFoodHandlingInstruction() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, order.getFoodHandlingInstruction());
                }
                if (order.getBuffetHandlingInstruction() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, order.getBuffetHandlingInstruction());
                }
                supportSQLiteStatement.bindLong(5, order.getCanUserSupplyPackaging() ? 1L : 0L);
                // Same packaging-option handling as the insert binder; changing one binder without
                // the other would make inserts and updates store different forms of the same
                // field.
                OrderConverters orderConverters = OrderDaoImpl.this.converters;
                PackagingOptions packagingOption = order.getPackagingOption();
                orderConverters.getClass();
                NullChecks.checkNotNull("state", packagingOption);
                String name = packagingOption.name();
                if (name == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, name);
                }
                supportSQLiteStatement.bindLong(7, order.isRated() ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, order.getCanBeRated() ? 1L : 0L);
                if (order.getItemCollectionInfo() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, order.getItemCollectionInfo());
                }
                if (order.getItemId() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, order.getItemId());
                }
                if (order.getItemName() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, order.getItemName());
                }
                OrderConverters orderConverters2 = OrderDaoImpl.this.converters;
                ArrayList salesTaxes = order.getSalesTaxes();
                orderConverters2.getClass();
                supportSQLiteStatement.bindString(12, orderConverters2.fromSalesTaxes(salesTaxes));
                if (order.getQuantity() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindLong(13, order.getQuantity().intValue());
                }
                if (order.getOverallRating() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, order.getOverallRating().intValue());
                }
                // The id is bound here for SET receiptId and again at 74 for WHERE, so the key
                // column is rewritten with its own value.
                if (order.getOrderId() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, order.getOrderId());
                }
                OrderConverters orderConverters3 = OrderDaoImpl.this.converters;
                OrderState state = order.getState();
                orderConverters3.getClass();
                NullChecks.checkNotNull("state", state);
                String name2 = state.name();
                if (name2 == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, name2);
                }
                if (order.getStoreBranch() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, order.getStoreBranch());
                }
                if (order.getStoreId() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, order.getStoreId());
                }
                if (order.getStoreName() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, order.getStoreName());
                }
                if (order.getTimeOfPurchase() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, order.getTimeOfPurchase());
                }
                Boolean wouldBuyAgain = order.getWouldBuyAgain();
                Integer num = null;
                Integer valueOf = wouldBuyAgain == null ? null : Integer.valueOf(order.getWouldBuyAgain().booleanValue() ? 1 : 0);
                if (valueOf == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, valueOf.intValue());
                }
                supportSQLiteStatement.bindLong(22, order.isBuffet() ? 1L : 0L);
                supportSQLiteStatement.bindLong(23, order.getCanShowBestBeforeExplainer() ? 1L : 0L);
                supportSQLiteStatement.bindLong(24, order.getShowSalesTaxes() ? 1L : 0L);
                if (order.getOrderType() == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, order.getOrderType());
                }
                Boolean needsSync = order.getNeedsSync();
                if (needsSync != null) {
                    num = Integer.valueOf(order.getNeedsSync().booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindLong(26, num.intValue());
                }
                supportSQLiteStatement.bindLong(27, order.getHasCollectionTimeChanged() ? 1L : 0L);
                supportSQLiteStatement.bindLong(28, order.getHasCollectionStateChanged() ? 1L : 0L);
                // The embedded blocks from here to 73 follow the insert binder's index layout
                // exactly, including which columns go NULL for each missing object.
                Picture itemCoverImage = order.getItemCoverImage();
                if (itemCoverImage != null) {
                    if (itemCoverImage.getCurrentUrl() == null) {
                        supportSQLiteStatement.bindNull(29);
                    } else {
                        supportSQLiteStatement.bindString(29, itemCoverImage.getCurrentUrl());
                    }
                    if (itemCoverImage.getPictureId() == null) {
                        supportSQLiteStatement.bindNull(30);
                    } else {
                        supportSQLiteStatement.bindString(30, itemCoverImage.getPictureId());
                    }
                } else {
                    supportSQLiteStatement.bindNull(29);
                    supportSQLiteStatement.bindNull(30);
                }
                Picture itemLogo = order.getItemLogo();
                if (itemLogo != null) {
                    if (itemLogo.getCurrentUrl() == null) {
                        supportSQLiteStatement.bindNull(31);
                    } else {
                        supportSQLiteStatement.bindString(31, itemLogo.getCurrentUrl());
                    }
                    if (itemLogo.getPictureId() == null) {
                        supportSQLiteStatement.bindNull(32);
                    } else {
                        supportSQLiteStatement.bindString(32, itemLogo.getPictureId());
                    }
                } else {
                    supportSQLiteStatement.bindNull(31);
                    supportSQLiteStatement.bindNull(32);
                }
                PickupInterval pickupInterval = order.getPickupInterval();
                if (pickupInterval != null) {
                    if (pickupInterval.getIntervalStart() == null) {
                        supportSQLiteStatement.bindNull(33);
                    } else {
                        supportSQLiteStatement.bindString(33, pickupInterval.getIntervalStart());
                    }
                    if (pickupInterval.getIntervalEnd() == null) {
                        supportSQLiteStatement.bindNull(34);
                    } else {
                        supportSQLiteStatement.bindString(34, pickupInterval.getIntervalEnd());
                    }
                } else {
                    supportSQLiteStatement.bindNull(33);
                    supportSQLiteStatement.bindNull(34);
                }
                StoreLocation pickupLocation = order.getPickupLocation();
                if (pickupLocation != null) {
                    if (pickupLocation.getInformation() == null) {
                        supportSQLiteStatement.bindNull(35);
                    } else {
                        supportSQLiteStatement.bindString(35, pickupLocation.getInformation());
                    }
                    Address address = pickupLocation.getAddress();
                    if (address != null) {
                        if (address.getStreetAddress() == null) {
                            supportSQLiteStatement.bindNull(36);
                        } else {
                            supportSQLiteStatement.bindString(36, address.getStreetAddress());
                        }
                        if (address.getCity() == null) {
                            supportSQLiteStatement.bindNull(37);
                        } else {
                            supportSQLiteStatement.bindString(37, address.getCity());
                        }
                        if (address.getCounty() == null) {
                            supportSQLiteStatement.bindNull(38);
                        } else {
                            supportSQLiteStatement.bindString(38, address.getCounty());
                        }
                        if (address.getPostalCode() == null) {
                            supportSQLiteStatement.bindNull(39);
                        } else {
                            supportSQLiteStatement.bindString(39, address.getPostalCode());
                        }
                        if (address.getStateOrProvince() == null) {
                            supportSQLiteStatement.bindNull(40);
                        } else {
                            supportSQLiteStatement.bindString(40, address.getStateOrProvince());
                        }
                        PickupCountry pickupCountry_ = address.getPickupCountry_();
                        if (pickupCountry_ != null) {
                            if (pickupCountry_.getIsoCode() == null) {
                                supportSQLiteStatement.bindNull(41);
                            } else {
                                supportSQLiteStatement.bindString(41, pickupCountry_.getIsoCode());
                            }
                            if (pickupCountry_.getCountryName() == null) {
                                supportSQLiteStatement.bindNull(42);
                            } else {
                                supportSQLiteStatement.bindString(42, pickupCountry_.getCountryName());
                            }
                        } else {
                            supportSQLiteStatement.bindNull(41);
                            supportSQLiteStatement.bindNull(42);
                        }
                    } else {
                        supportSQLiteStatement.bindNull(36);
                        supportSQLiteStatement.bindNull(37);
                        supportSQLiteStatement.bindNull(38);
                        supportSQLiteStatement.bindNull(39);
                        supportSQLiteStatement.bindNull(40);
                        supportSQLiteStatement.bindNull(41);
                        supportSQLiteStatement.bindNull(42);
                    }
                    LatLngInfo latLng_ = pickupLocation.getLatLngInfo();
                    if (latLng_ != null) {
                        supportSQLiteStatement.bindDouble(43, latLng_.getLatitude());
                        supportSQLiteStatement.bindDouble(44, latLng_.getLongitude());
                    } else {
                        supportSQLiteStatement.bindNull(43);
                        supportSQLiteStatement.bindNull(44);
                    }
                } else {
                    supportSQLiteStatement.bindNull(35);
                    supportSQLiteStatement.bindNull(36);
                    supportSQLiteStatement.bindNull(37);
                    supportSQLiteStatement.bindNull(38);
                    supportSQLiteStatement.bindNull(39);
                    supportSQLiteStatement.bindNull(40);
                    supportSQLiteStatement.bindNull(41);
                    supportSQLiteStatement.bindNull(42);
                    supportSQLiteStatement.bindNull(43);
                    supportSQLiteStatement.bindNull(44);
                }
                // Price slots sit at 45, 48, 51 and 54 as in the insert binder; both binders must
                // be kept in step when a price field changes.
                Price price = order.getPrice();
                if (price != null) {
                    if (price.getCurrency() == null) {
                        supportSQLiteStatement.bindNull(45);
                    } else {
                        supportSQLiteStatement.bindString(45, price.getCurrency());
                    }
                    supportSQLiteStatement.bindLong(46, price.getDecimals());
                    supportSQLiteStatement.bindLong(47, price.getMinorUnits());
                } else {
                    supportSQLiteStatement.bindNull(45);
                    supportSQLiteStatement.bindNull(46);
                    supportSQLiteStatement.bindNull(47);
                }
                Price priceExcludingTaxes = order.getPriceExcludingTaxes();
                if (priceExcludingTaxes != null) {
                    if (priceExcludingTaxes.getCurrency() == null) {
                        supportSQLiteStatement.bindNull(48);
                    } else {
                        supportSQLiteStatement.bindString(48, priceExcludingTaxes.getCurrency());
                    }
                    supportSQLiteStatement.bindLong(49, priceExcludingTaxes.getDecimals());
                    supportSQLiteStatement.bindLong(50, priceExcludingTaxes.getMinorUnits());
                } else {
                    supportSQLiteStatement.bindNull(48);
                    supportSQLiteStatement.bindNull(49);
                    supportSQLiteStatement.bindNull(50);
                }
                Price priceIncludingTaxes = order.getPriceIncludingTaxes();
                if (priceIncludingTaxes != null) {
                    if (priceIncludingTaxes.getCurrency() == null) {
                        supportSQLiteStatement.bindNull(51);
                    } else {
                        supportSQLiteStatement.bindString(51, priceIncludingTaxes.getCurrency());
                    }
                    supportSQLiteStatement.bindLong(52, priceIncludingTaxes.getDecimals());
                    supportSQLiteStatement.bindLong(53, priceIncludingTaxes.getMinorUnits());
                } else {
                    supportSQLiteStatement.bindNull(51);
                    supportSQLiteStatement.bindNull(52);
                    supportSQLiteStatement.bindNull(53);
                }
                Price totalAppliedTaxes = order.getTotalAppliedTaxes();
                if (totalAppliedTaxes != null) {
                    if (totalAppliedTaxes.getCurrency() == null) {
                        supportSQLiteStatement.bindNull(54);
                    } else {
                        supportSQLiteStatement.bindString(54, totalAppliedTaxes.getCurrency());
                    }
                    supportSQLiteStatement.bindLong(55, totalAppliedTaxes.getDecimals());
                    supportSQLiteStatement.bindLong(56, totalAppliedTaxes.getMinorUnits());
                } else {
                    supportSQLiteStatement.bindNull(54);
                    supportSQLiteStatement.bindNull(55);
                    supportSQLiteStatement.bindNull(56);
                }
                PickupInterval redeemInterval = order.getRedeemInterval();
                if (redeemInterval != null) {
                    if (redeemInterval.getIntervalStart() == null) {
                        supportSQLiteStatement.bindNull(57);
                    } else {
                        supportSQLiteStatement.bindString(57, redeemInterval.getIntervalStart());
                    }
                    if (redeemInterval.getIntervalEnd() == null) {
                        supportSQLiteStatement.bindNull(58);
                    } else {
                        supportSQLiteStatement.bindString(58, redeemInterval.getIntervalEnd());
                    }
                } else {
                    supportSQLiteStatement.bindNull(57);
                    supportSQLiteStatement.bindNull(58);
                }
                Picture storeLogo = order.getStoreLogo();
                if (storeLogo != null) {
                    if (storeLogo.getCurrentUrl() == null) {
                        supportSQLiteStatement.bindNull(59);
                    } else {
                        supportSQLiteStatement.bindString(59, storeLogo.getCurrentUrl());
                    }
                    if (storeLogo.getPictureId() == null) {
                        supportSQLiteStatement.bindNull(60);
                    } else {
                        supportSQLiteStatement.bindString(60, storeLogo.getPictureId());
                    }
                } else {
                    supportSQLiteStatement.bindNull(59);
                    supportSQLiteStatement.bindNull(60);
                }
                // When the user address exists, this branch falls through to the WHERE binding
                // instead of returning.
                UserAddress userAddress = order.getUserAddress();
                if (userAddress != null) {
                    if (userAddress.getName() == null) {
                        supportSQLiteStatement.bindNull(61);
                    } else {
                        supportSQLiteStatement.bindString(61, userAddress.getName());
                    }
                    if (userAddress.getEmail() == null) {
                        supportSQLiteStatement.bindNull(62);
                    } else {
                        supportSQLiteStatement.bindString(62, userAddress.getEmail());
                    }
                    if (userAddress.getPhoneCountryCode() == null) {
                        supportSQLiteStatement.bindNull(63);
                    } else {
                        supportSQLiteStatement.bindString(63, userAddress.getPhoneCountryCode());
                    }
                    if (userAddress.getPhone() == null) {
                        supportSQLiteStatement.bindNull(64);
                    } else {
                        supportSQLiteStatement.bindString(64, userAddress.getPhone());
                    }
                    if (userAddress.getAddress1() == null) {
                        supportSQLiteStatement.bindNull(65);
                    } else {
                        supportSQLiteStatement.bindString(65, userAddress.getAddress1());
                    }
                    if (userAddress.getAddress2() == null) {
                        supportSQLiteStatement.bindNull(66);
                    } else {
                        supportSQLiteStatement.bindString(66, userAddress.getAddress2());
                    }
                    if (userAddress.getCity() == null) {
                        supportSQLiteStatement.bindNull(67);
                    } else {
                        supportSQLiteStatement.bindString(67, userAddress.getCity());
                    }
                    if (userAddress.getState() == null) {
                        supportSQLiteStatement.bindNull(68);
                    } else {
                        supportSQLiteStatement.bindString(68, userAddress.getState());
                    }
                    if (userAddress.getPostalCode() == null) {
                        supportSQLiteStatement.bindNull(69);
                    } else {
                        supportSQLiteStatement.bindString(69, userAddress.getPostalCode());
                    }
                    if (userAddress.getCountry() == null) {
                        supportSQLiteStatement.bindNull(70);
                    } else {
                        supportSQLiteStatement.bindString(70, userAddress.getCountry());
                    }
                    if (userAddress.getStreetName() == null) {
                        supportSQLiteStatement.bindNull(71);
                    } else {
                        supportSQLiteStatement.bindString(71, userAddress.getStreetName());
                    }
                    if (userAddress.getHouseNumber() == null) {
                        supportSQLiteStatement.bindNull(72);
                    } else {
                        supportSQLiteStatement.bindString(72, userAddress.getHouseNumber());
                    }
                    if (userAddress.getHouseNumberAddition() == null) {
                        supportSQLiteStatement.bindNull(73);
                    } else {
                        supportSQLiteStatement.bindString(73, userAddress.getHouseNumberAddition());
                    }
                } else {
                    supportSQLiteStatement.bindNull(61);
                    supportSQLiteStatement.bindNull(62);
                    supportSQLiteStatement.bindNull(63);
                    supportSQLiteStatement.bindNull(64);
                    supportSQLiteStatement.bindNull(65);
                    supportSQLiteStatement.bindNull(66);
                    supportSQLiteStatement.bindNull(67);
                    supportSQLiteStatement.bindNull(68);
                    supportSQLiteStatement.bindNull(69);
                    supportSQLiteStatement.bindNull(70);
                    supportSQLiteStatement.bindNull(71);
                    supportSQLiteStatement.bindNull(72);
                    supportSQLiteStatement.bindNull(73);
                }
                // Index 74 is the WHERE receiptId placeholder; a null order id binds NULL, and
                // since receiptId = NULL is never true in SQL, no row is updated.
                if (order.getOrderId() == null) {
                    supportSQLiteStatement.bindNull(74);
                } else {
                    supportSQLiteStatement.bindString(74, order.getOrderId());
                }
            }

            @Override
            public final String createQuery() {
                // UPDATE OR ABORT makes a constraint violation abort this statement and undo its
                // changes; the SET order matches the insert column list, so indexes 1 to 73 line
                // up with both binders.
                return "UPDATE OR ABORT `orders` SET `cancelUntil` = ?,`confirmationEmail` = ?,`foodHandlingInstruction` = ?,`buffetHandlingInstruction` = ?,`canUserSupplyPackaging` = ?,`packagingOption` = ?,`isRated` = ?,`canBeRated` = ?,`itemCollectionInfo` = ?,`itemId` = ?,`itemName` = ?,`salesTaxes` = ?,`quantity` = ?,`overallRating` = ?,`receiptId` = ?,`state` = ?,`storeBranch` = ?,`storeId` = ?,`storeName` = ?,`timeOfPurchase` = ?,`wouldBuyAgain` = ?,`isBuffet` = ?,`canShowBestBeforeExplainer` = ?,`showSalesTaxes` = ?,`orderType` = ?,`needsSync` = ?,`hasCollectionTimeChanged` = ?,`hasCollectionStateChanged` = ?,`cover_currentUrl` = ?,`cover_pictureId` = ?,`logo_currentUrl` = ?,`logo_pictureId` = ?,`pickup_intervalStart` = ?,`pickup_intervalEnd` = ?,`information` = ?,`streetAddress` = ?,`city` = ?,`county` = ?,`postalCode` = ?,`stateOrProvince` = ?,`isoCode` = ?,`countryName` = ?,`latitude` = ?,`longitude` = ?,`currency` = ?,`decimals` = ?,`minorUnits` = ?,`excl_tax_currency` = ?,`excl_tax_decimals` = ?,`excl_tax_minorUnits` = ?,`incl_tax_currency` = ?,`incl_tax_decimals` = ?,`incl_tax_minorUnits` = ?,`total_tax_currency` = ?,`total_tax_decimals` = ?,`total_tax_minorUnits` = ?,`redeem_intervalStart` = ?,`redeem_intervalEnd` = ?,`store_logo_currentUrl` = ?,`store_logo_pictureId` = ?,`user_address_name` = ?,`user_address_email` = ?,`user_address_phoneCountryCode` = ?,`user_address_phone` = ?,`user_address_address1` = ?,`user_address_address2` = ?,`user_address_city` = ?,`user_address_state` = ?,`user_address_postalCode` = ?,`user_address_country` = ?,`user_address_streetName` = ?,`user_address_houseNumber` = ?,`user_address_houseNumberAddition` = ? WHERE `receiptId` = ?";
            }
        };
        // The remaining statements take their parameters at use: state and needsSync updates take
        // a value and an id, delete-by-id takes an id, delete-all takes none.
        this.updateStateStatement = new UpdateStateStatement(appDatabase);
        this.updateNeedsSyncStatement = new UpdateNeedsSyncStatement(appDatabase);
        this.deleteByIdStatement = new DeleteByIdStatement(appDatabase);
        this.deleteAllStatement = new DeleteAllStatement(appDatabase);
    }

    // Accessors used by the query callables of this package.
    public static OrderConverters getConverters(OrderDaoImpl dao) {
        // Static and taking the DAO as an argument, so code holding a DAO reference reads the same
        // converter instance both binders use.
        return dao.converters;
    }

    /**
     * Returns the same database instance that every statement and execute call of this DAO uses.
     */
    public static AppDatabase getDatabase(OrderDaoImpl dao) {
        return dao.database;
    }

    /**
     * Deletes all orders in an explicit transaction run through CoroutinesRoom.execute and
     * completes with UnitResult.INSTANCE.
     */
    @Override
    public final Object clearOrders(Resumable<? super UnitResult> continuation) {
        // The false argument tells CoroutinesRoom.execute not to open a transaction itself; the
        // callable begins and ends its own instead.
        return CoroutinesRoom.execute(this.database, false, new Callable() {
            @Override
            public final Object call() throws Exception {
                // The shared statement is acquired before the transaction and released in the
                // finally block, so it is handed back even when the delete throws.
                SqlStatement statement = OrderDaoImpl.this.deleteAllStatement.acquire();
                OrderDaoImpl.this.database.beginTransaction();
                try {
                    // If this throws, setTransactionSuccessful is skipped and endTransaction
                    // closes the transaction without the success mark, which discards the delete.
                    statement.executeUpdateDelete();
                    OrderDaoImpl.this.database.setTransactionSuccessful();
                    return UnitResult.INSTANCE;
                } finally {
                    // endTransaction runs before release, so the statement is returned only after
                    // the transaction is closed.
                    OrderDaoImpl.this.database.endTransaction();
                    OrderDaoImpl.this.deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Runs UpdateOrderStateCallable with this DAO, the new state and the id; the callable receives
     * the state before the id, the reverse of this method's parameter order.
     */
    @Override
    public final Object updateOrderState(String str, OrderState orderState, OrderStateSyncFrame frame) {
        return CoroutinesRoom.execute(this.database, false, new UpdateOrderStateCallable(this, orderState, str), frame);
    }

    /**
     * Deletes the row whose receiptId equals the given id in its own transaction; a null id binds
     * NULL, and because receiptId = NULL is never true, nothing is deleted.
     */
    @Override
    public final Object deleteOrder(final String str, Resumable<? super UnitResult> continuation) {
        return CoroutinesRoom.execute(this.database, false, new Callable() {
            @Override
            public final Object call() throws Exception {
                // The id is bound after acquire but before beginTransaction, so the shared
                // statement already carries it when the delete runs.
                SqlStatement statement = OrderDaoImpl.this.deleteByIdStatement.acquire();
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                // Same transaction pattern as clearOrders: only a delete that returns is marked
                // successful, and the finally block always ends the transaction and releases the
                // statement.
                OrderDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    OrderDaoImpl.this.database.setTransactionSuccessful();
                    return UnitResult.INSTANCE;
                } finally {
                    OrderDaoImpl.this.database.endTransaction();
                    OrderDaoImpl.this.deleteByIdStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Hands the whole list, as given, to ReplaceOrdersCallable together with this DAO.
     */
    @Override
    public final Object replaceOrders(ArrayList arrayList, ReplaceOrdersFrame frame) {
        return CoroutinesRoom.execute(this.database, false, new ReplaceOrdersCallable(this, arrayList), frame);
    }

    /**
     * Reads only rows whose state column holds the text ACTIVE, the enum name the binders store,
     * sorted by timeOfPurchase descending.
     */
    @Override
    public final Object getAllOrders(SuspendFrame frame) {
        // The first argument to AccountHolder.acquire matches the number of ? placeholders in the
        // SQL: 0 here, 1 in getOrderById.
        AccountHolder acquire = AccountHolder.acquire(0, "SELECT * FROM orders WHERE state == 'ACTIVE'  ORDER BY timeOfPurchase DESC");
        // The CancellationSignal lets CoroutinesRoom cancel the running query when the calling
        // coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new GetAllOrdersCallable(this, acquire), frame);
    }

    /**
     * Looks up one order by receiptId, with the id bound on the query before execution; a null id
     * binds NULL, which matches no row.
     */
    @Override
    public final Object getOrderById(String str, SuspendFrame frame) {
        AccountHolder acquire = AccountHolder.acquire(1, "SELECT * FROM orders WHERE receiptId = ?");
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new GetOrderByIdCallable(this, acquire), frame);
    }

    @Override
    public final Object insertOrder(Order order, SuspendFrame frame) {
        // Passes the order with this DAO to InsertOrderCallable; the false argument means
        // CoroutinesRoom.execute opens no transaction of its own.
        return CoroutinesRoom.execute(this.database, false, new InsertOrderCallable(this, order), frame);
    }

    @Override
    public final Object updateAndGetOrder(Order order, SuspendFrame frame) {
        // Runs UpdateAndGetOrderCallable with the given order through CoroutinesRoom.execute, like
        // the other single-order writes.
        return CoroutinesRoom.execute(this.database, false, new UpdateAndGetOrderCallable(this, order), frame);
    }

    @Override
    public final Object updateState(String str, OrderState orderState, UpdateStateFrame frame) {
        // Unlike the other writes, this goes through LocationSelectionHandler.withTransaction with
        // the database and a callable holding the id and new state.
        return LocationSelectionHandler.withTransaction(this.database, new UpdateStateCallable(this, str, orderState), frame);
    }

    @Override
    public final Object updateStateAndSetNeedsSync(String str, OrderState orderState, boolean z, UpdateStateAndSyncFrame frame) {
        // Defers to OrderDao.DefaultImpls, passing this DAO as the receiver together with the id,
        // state and flag.
        return OrderDao.DefaultImpls.updateStateAndSetNeedsSync(this, str, orderState, z, frame);
    }

    @Override
    public final Object updateOrder(Order order, UpdateOrderFrame frame) {
        // Runs UpdateOrderCallable for the given order through CoroutinesRoom.execute.
        return CoroutinesRoom.execute(this.database, false, new UpdateOrderCallable(this, order), frame);
    }

    @Override
    public final Object observeOrders(ObserveOrdersFrame frame) {
        AccountHolder acquire = AccountHolder.acquire(0, "SELECT * FROM orders ORDER BY timeOfPurchase DESC");
        // Unlike getAllOrders, this query has no state filter: every row, sorted by timeOfPurchase
        // descending, with a fresh CancellationSignal per call.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ObserveOrdersCallable(this, acquire), frame);
    }

    /**
     * Not an interface override; it takes the flag last, after the frame, and passes it to
     * SetNeedsSyncCallable ahead of the id.
     */
    public final Object setNeedsSync(String str, OrderStateSyncFrame frame, boolean z) {
        return CoroutinesRoom.execute(this.database, false, new SetNeedsSyncCallable(this, z, str), frame);
    }
}
