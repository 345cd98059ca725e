/*
 * A list request whose parsed body holds ValueHolder wrappers, each replaced by its value in a new
 * list.
 */
package d.c.b.request;

import com.sdk.core.config.RequestConfig;
import d.c.b.model.ValueHolder;

import java.util.ArrayList;

public class ModelListRequest<T> extends ListRequest<T> {

    public ModelListRequest(RequestConfig requestFactory) {
        super(requestFactory);
    }

    @Override
    protected ArrayList<T> parseResult(Object data) {

        ArrayList<ValueHolder> list = (ArrayList<ValueHolder>) data;
        ArrayList<T> result = new ArrayList<>();
        // No body or no type gives an empty list rather than null.
        if (list == null) {
            return result;
        }
        for(ValueHolder value : list){
            T t = (T) value.getValue();
            result.add(t);
        }
        return result;
    }
}
