/*
 * Static lookups that turn 1-based int ordinals into constant names or base URLs, plus small
 * helpers for parcels, maps, render allocations and XML attributes. Checked lookups throw
 * NullPointerException outside their range, while configStatusName and resultName return "null"
 * instead. The class also serves as an InstanceFactory by handing its container to
 * TransportRegistrar.
 */
package app.util;

import android.content.Context;
import android.os.Parcel;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;

import app.common.NullChecks;

import com.google.firebase.datatransport.TransportRegistrar;

import components.InstanceFactory;

import components.ItemChangedCallback;

import data.Payload;

import mapping.IndexedEntry;

import app.util.FavStatusHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xml.sax.Attributes;

public final class MiscHelpers implements InstanceFactory {
   public static final String paymentResultName(int result) {
      // Ordinals outside 1..6 are invalid.
      if (result < 1 || result > 6) {
         throw new NullPointerException();
      }
      // After the range check only 6 can reach the last branch, so it yields "TIMEOUT" without
      // testing.
      return result == 1 ? "ERROR" : (result == 2 ? "SUCCESS" : (result == 3 ? "NOACTION" : (result == 4 ? "FAILURE" : (result == 5 ? "CANCEL" : "TIMEOUT"))));
   }

   public static final String braintreeBaseUrl(int environment) {
      // Ordinals outside 1..3 are invalid.
      if (environment < 1 || environment > 3) {
         throw new NullPointerException();
      }
      // 1 gives a plain-http base, 2 the sandbox and 3 the production base; each ends in a slash
      // so paths can be appended.
      return environment == 1 ? "http://10.0.2.2:3000/" : (environment == 2 ? "https://api.sandbox.braintreegateway.com/" : "https://api.braintreegateway.com/");
   }

   public static final float linearMap(float value, float offset, float scale, float base) {
      // Shifts then scales then offsets: value 5, offset 1, scale 2, base 10 gives (5 - 1) * 2 +
      // 10 = 18.
      return (value - offset) * scale + base;
   }

   @Override
   public Object create(ItemChangedCallback container) {
      // Creation is delegated entirely to TransportRegistrar.a with the given container.
      return TransportRegistrar.a(container);
   }

   public static final void putNewEntry(int first, int second, Payload payload, HashMap map, Integer key) {
      // An existing entry under the same key is replaced.
      map.put(key, new IndexedEntry(first, second, payload));
   }

   public static final String braintreeEnvironmentName(int environment) {
      // Ordinals outside 1..3 are invalid.
      if (environment < 1 || environment > 3) {
         throw new NullPointerException();
      }
      // Uses the same ordinals as braintreeBaseUrl, so one ordinal gives a matching name and base
      // URL.
      return environment == 1 ? "development" : (environment == 2 ? "sandbox" : "production");
   }

   public static final void writeIntPair(Parcel parcel, int first, Integer second) {
      parcel.writeInt(first);
      // Unboxing second throws NullPointerException when it is null; readers must read the two
      // ints back in this order.
      parcel.writeInt(second);
   }

   public static final void initMap(String name, Context context) {
      NullChecks.checkArgumentNotNull(name, context);
      new LinkedHashMap();
   }

   public static final boolean isCompatible2(Allocation allocation, Element element) {
      // Checks the allocation's own element type against the given element.
      return allocation.getType().getElement().isCompatible(element);
   }

   public static final int attributeOrdinal(Attributes attributes, int index) {
      // The attribute at index is looked up by its local name and its zero-based enum ordinal is
      // returned.
      return XmlParser.Attribute.fromName(attributes.getLocalName(index)).ordinal();
   }

   public static int[] _values() {
      return FavStatusHelper.ordinals(8);
   }

   public static final String configStatusName(int status) {
      // Zero and anything above 3 yield "null".
      return status == 0 ? "null" : (status == 1 ? "OK" : (status == 2 ? "BAD_CONFIG" : (status == 3 ? "AUTH_ERROR" : "null")));
   }

   public static final String gravityName(int gravity) {
      // Ordinals outside 1..2 are invalid.
      if (gravity < 1 || gravity > 2) {
         throw new NullPointerException();
      }
      // Only 2 reaches the else branch after the range check.
      return gravity == 1 ? "GRAPHIC" : "TOP";
   }

   public static final String resultName(int result) {
      // Same names as paymentResultName for 1 to 6, but other values give "null" instead of
      // throwing.
      return result == 0 ? "null" : (result == 1 ? "ERROR" : (result == 2 ? "SUCCESS" : (result == 3 ? "NOACTION" : (result == 4 ? "FAILURE" : (result == 5 ? "CANCEL" : (result == 6 ? "TIMEOUT" : "null"))))));
   }
}
