/*
 * Turns an error JSON body into messages, throwing ApiException on failure.
 */
package d.c.b.parse;

import d.c.b.error.ApiException;

import java.util.List;

public interface ErrorParser {

    public List<String> parseErrors(String errorJson) throws ApiException;

}
