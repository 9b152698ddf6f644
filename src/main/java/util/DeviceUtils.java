package util;

/**
 * Device helpers; this is the plainest declaration of the argument checks CalendarItemStyle needs
 * (the start-up job writes the whole class).
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("value must be non-negative");
        }
        return value;
    }
}
