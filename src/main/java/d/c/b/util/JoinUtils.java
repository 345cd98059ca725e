/*
 * String helpers that join list elements, map entries or Pair values with separators, printing
 * "null" for a null input instead of throwing. The map and pair forms put the delimiter before
 * every entry and the tab text between entries.
 */
package d.c.b.util;

import android.util.Pair;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JoinUtils {

    public static String join(List<?> list, String delimiter) {
        return join(list, delimiter, "", "");
    }

    /**
     * For [a, b] with delimiter ",", start "[" and end "]" the result is "[a,b]". The delimiter
     * goes only between elements, and a null element throws NullPointerException.
     */
    public static String join(List<?> list, String delimiter, String start, String end) {

        if (list == null) {
            return "null";
        }

        StringBuilder builder = new StringBuilder(start);
        String div = "";
        Iterator<?> iterator = list.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            builder.append(div).append(element.toString());
            div = delimiter;
        }
        builder.append(end);
        return builder.toString();
    }


    public static String joinMap(Map<?, ?> map, String delimiter) {
        // Uses a newline as the separator between entries.
        return joinMap(map, delimiter, "\n");
    }

    public static String joinMap(Map<?, ?> map, String delimiter, String tabulaturn) {
        StringBuilder builder = buildMapString(map, delimiter, tabulaturn);

        return builder.toString();
    }

    public static String joinPairs(List<? extends Pair<?, ?>> list, String delimiter) {
        return joinPairs(list, delimiter, "\n");
    }

    /**
     * Pairs (a,1) and (b,2) with delimiter "&" and tab "\n" give "&a=1\n&b=2".
     */
    public static String joinPairs(List<? extends Pair<?, ?>> list, String delimiter, String tabulaturn) {

        if (list == null) {
            return "null";
        }

        StringBuilder builder = new StringBuilder();
        String div = "";
        Iterator<?> iterator = list.iterator();
        while (iterator.hasNext()) {
            Pair element = (Pair) iterator.next();
            builder.append(div).append(delimiter).append(String.valueOf(element.first)).append("=")
                    .append(String.valueOf(element.second));
            div = tabulaturn;
        }
        return builder.toString();
    }

    /**
     * Returns the builder so callers can append more; entries appear in the map's own iteration
     * order.
     */
    public static StringBuilder buildMapString(Map<?, ?> map, String div, String tab) {
        StringBuilder builder = new StringBuilder();

        if (map == null) {
            return builder.append("null");
        }

        String value;
        String d = "";

        for (Object key : map.keySet()) {
            value = String.valueOf(map.get(key));
            builder.append(d).append(div).append(String.valueOf(key)).append("=").append(value);
            d = tab;
        }
        return builder;
    }
}
