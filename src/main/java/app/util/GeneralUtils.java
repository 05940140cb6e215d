/*
 * Static helpers that add four ints, throw a NullPointerException for a zero flag, map small int
 * ordinals to constant names, and stash one list in a map while starting the next.
 */
package app.util;

import app.common.NullChecks;

import java.util.ArrayList;
import java.util.HashMap;

public final class GeneralUtils {
  /**
   * Plain int addition wraps on overflow, so Integer.MAX_VALUE, 1, 0 and 0 give Integer.MIN_VALUE.
   */
  public static final int getSumFour(int first, int second, int third, int fourth) {
      return first + second + third + fourth;
   }

   // Throws a NullPointerException naming the parameter when the flag is zero.
   public static final void requireNotNull(String name, int flag) {
      if (flag == 0) {
         NullPointerException exception = new NullPointerException(NullChecks.nullMessage(name));
         NullPointerException thrown = exception;
         // The trace is trimmed against NullChecks' class name before the throw; thrown and
         // exception are the same object, so the caller sees the trimmed trace.
         NullChecks.trimStackTrace(NullChecks.class.getName(), exception);
         throw thrown;
      }
   }

   public static final String typeName(int type) {
      // Zero and any value above 2 both yield the string "null" rather than throwing.
      return type == 0 ? "null" : (type == 1 ? "Document" : (type == 2 ? "RenderOptions" : "null"));
   }

   public static final ArrayList putListAndCreate(int key, HashMap map, ArrayList list, int capacity, String item) {
      // Any earlier list under the boxed key is replaced.
      map.put(key, list);
      // The new list holds only item and is not put into the map, so the caller must store it
      // later.
      ArrayList created = new ArrayList(capacity);
      created.add(item);
      return created;
   }

   public static final String phoneNumberSourceName(int source) {
      // Zero and anything above 5 yield "null"; no input throws.
      return source == 0 ? "null" : (source == 1 ? "FROM_NUMBER_WITH_PLUS_SIGN" : (source == 2 ? "FROM_NUMBER_WITH_IDD" : (source == 3 ? "FROM_NUMBER_WITHOUT_PLUS_SIGN" : (source == 4 ? "FROM_DEFAULT_COUNTRY" : (source == 5 ? "UNSPECIFIED" : "null")))));
   }
}
