/*
 * Converts an error response body into a list of messages. The body is parsed as a JSON object and
 * the table of known top-level keys is scanned. For the first key found, an "errors" object of
 * field arrays is read by hand, and any other shape is mapped by Gson onto the ErrorInfo class for
 * that key. Malformed JSON becomes an ApiException.
 */
package d.c.b.request;

import com.google.gson.Gson;
import d.c.b.error.ApiException;
import com.sdk.core.errorinfo.BaseError;
import com.sdk.core.errorinfo.ErrorCode;
import com.sdk.core.errorinfo.ErrorInfo;
import com.sdk.core.errorinfo.ErrorList;
import com.sdk.core.errorinfo.OnError;
import com.sdk.core.errorinfo.SingleError;
import d.c.b.parse.ErrorParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponseParser implements ErrorParser {

    /**
     * Maps a top-level key of the error body to the ErrorInfo class that Gson reads the whole body
     * into.
     */
    private static Map<String, Class<? extends ErrorInfo>> errorTypes = new HashMap<>();

    static {
        errorTypes.put("error", SingleError.class);
        errorTypes.put("errors", ErrorList.class);
        errorTypes.put("code", ErrorCode.class);
        errorTypes.put("base", BaseError.class);
        errorTypes.put("onError", OnError.class);
    }

    @Override
    public List<String> parseErrors(String errorJson) throws ApiException {
        List<String> result = new ArrayList<>();

        try {
            JSONObject errorNode = new JSONObject(errorJson);

            // only the first key present in the response is parsed
            for (Map.Entry<String, Class<? extends ErrorInfo>> entry : errorTypes.entrySet()) {
                if (!errorNode.has(entry.getKey())) {
                    continue;
                }

                // A handled "errors" object ends the scan here and skips the Gson path.
                if(parseErrorsArray(entry.getKey(), errorNode, result)){
                    break;
                }

                Gson gson = new Gson();
                Class<? extends ErrorInfo> clazz = entry.getValue();
                // Gson is given the whole body, not only the value under the key.
                ErrorInfo errorInfo = gson.fromJson(errorJson, clazz);
                if(errorInfo != null) {
                    List<String> errors = errorInfo.getErrors();
                    for (String error : errors) {
                        // Inserting at index 0 reverses the order, so errors [a, b] end up as [b,
                        // a].
                        result.add(0, error);
                    }
                }
                break;
            }

            return result;
        } catch (JSONException e) {
            throw new ApiException(e.getLocalizedMessage());
        }
    }

    /**
     * Returns true only for the key "errors" with a non-empty object value; for example
     * {"errors":{"name":["is blank"]}} adds "name is blank". An array or any other value returns
     * false, so the Gson path runs instead.
     */
    protected boolean parseErrorsArray(String key, JSONObject errorNode, List<String> result) {
        try {
            if ("errors".equals(key)) {
                JSONObject errorsJsonObject = errorNode.optJSONObject(key);
                if (errorsJsonObject != null && errorsJsonObject.length() > 0) {
                    JSONArray fieldsJsonArray = errorsJsonObject.names();
                    for (int i = 0; i < fieldsJsonArray.length(); i++) {
                        String field = fieldsJsonArray.get(i).toString();
                        JSONArray fieldErrorsJsonArray = errorsJsonObject.getJSONArray(field);
                        for (int j = 0; j < fieldErrorsJsonArray.length(); j++) {
                            String errorMessage = fieldErrorsJsonArray.getString(j);
                            result.add(0, field + " " + errorMessage);
                        }
                    }
                    return true;
                }
            }
        } catch (JSONException nonParsed) {
            //Skip non parsed error.
        }

        return false;
    }

}
