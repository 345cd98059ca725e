/*
 * Blank means empty after trim; a null value throws NullPointerException.
 */
package d.c.b.util;

public class StringUtils {

    public static boolean isBlank(String value){
        String val = value.trim();
        return val.length() == 0;
    }
}
