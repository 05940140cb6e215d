/*
 * Helpers for building strings, saving a boolean preference, formatting text into a TextView and
 * showing a validation error on an input layout. Most of the class converts between constant names
 * and 1-based ordinals: parseHelpDeskAction and parseCssUnit turn names into numbers, and
 * helpDeskActionName, helpDeskActionNameSafe and cssUnitName turn them back, so parseCssUnit("em")
 * gives 2 and cssUnitName(2) gives "em". The checked lookups throw NullPointerException outside
 * their range, while the Safe and unchecked ones return "null". loadServices returns a fixed list
 * of providers.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.common.NullChecks;

import com.adyen.checkout.components.ui.Validation;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import provider.DefaultServiceProvider;

import service.ServiceProvider;

import app.util.FavStatusHelper;

public final class ResourceUtils {
   public static final String concatFour(String first, int second, String third, int fourth) {
      // Concatenates left to right, so "a", 1, "b", 2 gives "a1b2".
      return first + second + third + fourth;
   }

   public static final void savePreference(SharedPreferences preferences, String key, boolean value) {
      // apply() updates the in-memory preferences at once and writes to disk in the background,
      // reporting no result.
      preferences.edit().putBoolean(key, value).apply();
   }

   public static final String helpDeskActionNameSafe(int action) {
      // Same names as helpDeskActionName, but 0 or anything above 11 gives "null" instead of
      // throwing.
      return action == 0 ? "null" : (action == 1 ? "ORDER_LIST" : (action == 2 ? "CONTACT_US_ALLERGIC" : (action == 3 ? "CONTACT_US_STORE_CLOSED" : (action == 4 ? "CONTACT_US_BAD_XP" : (action == 5 ? "CONTACT_US_BAD_XP_STORE_CLOSED" : (action == 6 ? "CONTACT_US_SUGGEST_STORE" : (action == 7 ? "CONTACT_US_DELIVERY_ISSUE" : (action == 8 ? "WEBVIEW_JOIN_AS_A_STORE" : (action == 9 ? "WEBVIEW_CAREER_SITE" : (action == 10 ? "WEBVIEW_EDUCATION_SITE" : (action == 11 ? "PRIVACY_SETTINGS" : "null")))))))))));
   }

   public static final String helpDeskActionName(int action) {
      // Ordinals outside 1..11 are invalid.
      if (action < 1 || action > 11) {
         throw new NullPointerException();
      }
      // After the range check only 11 reaches the last branch, giving "PRIVACY_SETTINGS";
      // parseHelpDeskAction maps each name back to the same number.
      return action == 1 ? "ORDER_LIST" : (action == 2 ? "CONTACT_US_ALLERGIC" : (action == 3 ? "CONTACT_US_STORE_CLOSED" : (action == 4 ? "CONTACT_US_BAD_XP" : (action == 5 ? "CONTACT_US_BAD_XP_STORE_CLOSED" : (action == 6 ? "CONTACT_US_SUGGEST_STORE" : (action == 7 ? "CONTACT_US_DELIVERY_ISSUE" : (action == 8 ? "WEBVIEW_JOIN_AS_A_STORE" : (action == 9 ? "WEBVIEW_CAREER_SITE" : (action == 10 ? "WEBVIEW_EDUCATION_SITE" : "PRIVACY_SETTINGS")))))))));
   }

   public static final String appendChar(StringBuilder builder, String text, char suffix) {
      builder.append(text);
      builder.append(suffix);
      // The result includes whatever the caller's builder already held, so a builder holding "x",
      // text "ab" and suffix '!' give "xab!".
      return builder.toString();
   }

   public static final void formatAndDisplay(Object[] args, int count, String format, String label, TextView view) {
      // Only the first count arguments are used; a count above args.length pads with nulls, and a
      // negative count throws NegativeArraySizeException.
      String text = String.format(format, Arrays.copyOf(args, count));
      // The formatted text goes through the label-named check before it reaches the view.
      NullChecks.checkValueNotNull(label, text);
      view.setText(text);
   }

   public static int[] _values() {
      // Delegates to FavStatusHelper.ordinals with a size of 11.
      return FavStatusHelper.ordinals(11);
   }

   public static int[] _values$1() {
      return FavStatusHelper.ordinals(11);
   }

   public static final String cssUnitName(int unit) {
      // Returns the unit names that parseCssUnit accepts, for 1 to 9; 0 and anything above 9 give
      // "null".
      return unit == 0 ? "null" : (unit == 1 ? "px" : (unit == 2 ? "em" : (unit == 3 ? "ex" : (unit == 4 ? "in" : (unit == 5 ? "cm" : (unit == 6 ? "mm" : (unit == 7 ? "pt" : (unit == 8 ? "pc" : (unit == 9 ? "percent" : "null")))))))));
   }

   public static final String statusName(int status) {
      // Zero and anything above 2 yield "null".
      return status == 0 ? "null" : (status == 1 ? "OK" : (status == 2 ? "BAD_CONFIG" : "null"));
   }

   public static final void showValidationError(Validation.Invalid invalid, Context context, TextInputLayout layout) {
      // getReason gives a string resource id, resolved through context and shown as the layout's
      // error.
      layout.setError(context.getString(invalid.getReason()));
   }

   public static final String deviceMetadataUrl(int endpoint) {
      // Ordinals outside 1..11 are invalid.
      if (endpoint < 1 || endpoint > 11) {
         throw new NullPointerException();
      }
      // After the range check only 11 reaches the last branch.
      return endpoint == 1 ? "https://c.paypal.com/r/v1/device/mg-audit" : (endpoint == 2 ? "https://c.paypal.com/r/v1/device/client-metadata" : (endpoint == 3 ? "https://b.stats.paypal.com/counter.cgi" : (endpoint == 4 ? "https://c.paypal.com/r/v1/device/mg" : (endpoint == 5 ? "https://www.paypalobjects.com/rdaAssets/magnes/magnes_android_rac.json" : (endpoint == 6 ? "https://www.paypalobjects.com/rdaAssets/magnes/magnes_android_rec.json" : (endpoint == 7 ? "https://c.sandbox.paypal.com/r/v1/device/client-metadata" : (endpoint == 8 ? "https://c.sandbox.paypal.com/r/v1/device/mg-audit" : (endpoint == 9 ? "https://c.sandbox.paypal.com/r/v1/device/mg-audit" : (endpoint == 10 ? "https://www.stage2du13.stage.paypal.com/r/v1/device/mg-audit" : "https://www.stage2du13.stage.paypal.com/r/v1/device/mg")))))))));
   }

   // Services are listed directly instead of being looked up at run time.
   public static final Iterator loadServices() {
      try {
         // The iterator yields exactly one DefaultServiceProvider; any failure, including one from
         // its constructor, is rethrown as ServiceConfigurationError with the cause kept.
         return Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
      } catch (Throwable error) {
         throw new ServiceConfigurationError(error.getMessage(), error);
      }
   }

   public static final int parseCssUnit(String name) {
      // Null throws before any comparison; matching is exact and case-sensitive, so "PX" or " px"
      // end in IllegalArgumentException.
      if (name != null) {
         if (!name.equals("px")) {
            if (!name.equals("em")) {
               if (!name.equals("ex")) {
                  if (!name.equals("in")) {
                     if (!name.equals("cm")) {
                        if (!name.equals("mm")) {
                           if (!name.equals("pt")) {
                              if (!name.equals("pc")) {
                                 if (name.equals("percent")) {
                                    // Each returned number matches cssUnitName, so "percent" gives
                                    // 9, which maps back to "percent".
                                    return 9;
                                 } else {
                                    // The unmatched name is appended to the message as given.
                                    throw new IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.".concat(name));
                                 }
                              } else {
                                 return 8;
                              }
                           } else {
                              return 7;
                           }
                        } else {
                           return 6;
                        }
                     } else {
                        return 5;
                     }
                  } else {
                     return 4;
                  }
               } else {
                  return 3;
               }
            } else {
               return 2;
            }
         } else {
            return 1;
         }
      } else {
         throw new NullPointerException("Name is null");
      }
   }

   public static final String snackbarDismissName(int dismissal) {
      // Ordinals outside 1..3 are invalid.
      if (dismissal < 1 || dismissal > 3) {
         throw new NullPointerException();
      }
      // Only 3 reaches the last branch, giving "MANUAL".
      return dismissal == 1 ? "AUTO_DISMISS" : (dismissal == 2 ? "SWIPE" : "MANUAL");
   }

   public static final int parseHelpDeskAction(String name) {
      // Null throws before any comparison; an unknown name throws IllegalArgumentException, so the
      // result is always between 1 and 11.
      if (name != null) {
         if (name.equals("ORDER_LIST")) {
            return 1;
         } else if (name.equals("CONTACT_US_ALLERGIC")) {
            return 2;
         } else if (name.equals("CONTACT_US_STORE_CLOSED")) {
            return 3;
         } else if (name.equals("CONTACT_US_BAD_XP")) {
            return 4;
         } else if (name.equals("CONTACT_US_BAD_XP_STORE_CLOSED")) {
            return 5;
         } else if (name.equals("CONTACT_US_SUGGEST_STORE")) {
            return 6;
         } else if (name.equals("CONTACT_US_DELIVERY_ISSUE")) {
            return 7;
         } else if (name.equals("WEBVIEW_JOIN_AS_A_STORE")) {
            return 8;
         } else if (name.equals("WEBVIEW_CAREER_SITE")) {
            return 9;
         } else if (name.equals("WEBVIEW_EDUCATION_SITE")) {
            return 10;
         } else if (name.equals("PRIVACY_SETTINGS")) {
            return 11;
         } else {
            // The message ends with the unmatched name, e.g. "FOO".
            throw new IllegalArgumentException("No enum constant com.app.tgtg.activities.helpdesk.model.HelpDeskAction.".concat(name));
         }
      } else {
         throw new NullPointerException("Name is null");
      }
   }
}
