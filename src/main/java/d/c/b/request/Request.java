/*
 * Contract for a request that turns response params and a Bundle into a T.
 */
package d.c.b.request;

import android.os.Bundle;

import d.c.b.error.ApiException;
import d.c.b.parse.Callback;
import com.sdk.core.rest.RequestParams;

public interface Request<T> extends Callback {

    public T execute(RequestParams params, Bundle args) throws ApiException;
}
