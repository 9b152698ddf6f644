package support;

/** Gives the token that requests carry in their token header. */
public interface TokenProvider {
    Object get();
}
