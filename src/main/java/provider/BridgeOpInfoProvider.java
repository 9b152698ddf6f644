package provider;

/** Gives the page's op (operations) information, or runs the op registration. */
public interface BridgeOpInfoProvider {
    Object run();
}
