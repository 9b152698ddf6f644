package app.storage;

/** What a click on the splash reaches: nothing, so the click stops at the splash. */
public final class ClickTarget {
}
