/*
 * A BaseRequest whose result is an ArrayList of T; it adds no behavior.
 */
package d.c.b.request;

import com.sdk.core.config.RequestConfig;

import java.util.ArrayList;

public class ListRequest<T> extends BaseRequest<ArrayList<T>> {

    public ListRequest(RequestConfig requestFactory) {
        super(requestFactory);
    }

}
