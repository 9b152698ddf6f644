/*
 * Value object that pairs a version code with a package name. Its toString renders
 * Ok(versionCode=..., packageName=...), the success counterpart of ErrorMessage's Error(...) form.
 * Equality compares both fields.
 */
package app.update2;

import kotlin.jvm.internal.Intrinsics;

import util.MathUtils;

public final class VersionResult extends MathUtils {

    public final long versionCode;
    public final String packageName;

    public VersionResult(long versionCode, String packageName) {
        this.versionCode = versionCode;
        this.packageName = packageName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VersionResult)) {
            return false;
        }
        VersionResult versionResult = (VersionResult) other;
        if (this.versionCode != versionResult.versionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, versionResult.packageName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times Long.hashCode(versionCode) plus the package name's hash, so
        // versionCode 5 gives 155 plus that hash; it expects a non-null packageName.
        int hash = Long.hashCode(this.versionCode);
        return this.packageName.hashCode() + (hash * 31);
    }

    @Override
    public final String toString() {
        return "Ok(versionCode=" + this.versionCode + ", packageName=" + this.packageName + ")";
    }
}
