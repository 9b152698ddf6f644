package collections;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Renamed kotlin.collections MapsKt.toMutableMap. */
public final class DeviceInfoMapper {
    private DeviceInfoMapper() {
    }

    public static <K, V> Map<K, V> toMap(Map<? extends K, ? extends V> map) {
        return MapsKt.toMutableMap(map);
    }
}
