package utils;

/**
 * <p>This annotation is used to mark an operation as being inefficient. It is a
 * description of the operation from an efficiency point of view, when analyzed
 * in terms of algorithm complexity. This should be use to mark places in the
 * code that should be improved in later iterations in order to have the
 * algorithm complexity closer to one used in theory.</p>
 */
public @interface Inefficient {
}
