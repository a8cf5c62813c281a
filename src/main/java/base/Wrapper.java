package base;

// Base of the store's value wrappers.
public class Wrapper {
}
