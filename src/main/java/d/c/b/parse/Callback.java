package d.c.b.parse;

/**
 * Marks a type that runs a request, such as Request. It has no members.
 */
public interface Callback {

}
