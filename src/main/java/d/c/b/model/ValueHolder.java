/*
 * Wrapper type; request classes return its getValue result, not the wrapper.
 */
package d.c.b.model;

public interface ValueHolder<T> {

    public T getValue();

}
