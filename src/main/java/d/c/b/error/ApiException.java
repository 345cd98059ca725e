/*
 * An IOException that also keeps the list of error messages behind it. Its message is that list
 * joined with commas, or the single error text.
 */
package d.c.b.error;

import d.c.b.util.JoinUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApiException extends IOException {

    private List<String> errors;

    public ApiException(int status, List<String> errors) {
        super(JoinUtils.join(errors, "," ));
        this.errors = errors;
    }

    public ApiException(String error) {
        super(error);
        // Capacity is one because this list only ever holds this one message.
        errors = new ArrayList<>(1);
        errors.add(error);
    }

}
