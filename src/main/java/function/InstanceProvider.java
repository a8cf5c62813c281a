/*
 * Supplies an object on demand, with no argument and no declared type.
 */
package function;

public interface InstanceProvider {
    Object get();
}
