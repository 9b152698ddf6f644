package adapter;

import g1.e0_2;

/**
 * The adapter whose items AnimationAdapterWrapper animates. No app adapter is known to be it yet,
 * so this is its plainest declaration.
 */
public abstract class ContentAdapter extends e0_2 {
}
