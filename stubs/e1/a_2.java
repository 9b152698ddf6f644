// Stand-in for the library owner of a diagnostics callback (likely androidx.profileinstaller.DeviceProfileWriter), under the name the code uses.
package e1;

public final class a_2 {
    /** mDiagnostics: told each result the writer reports. */
    public final DiagnosticsCallback b;

    public a_2(DiagnosticsCallback b) {
        this.b = b;
    }

    /** ProfileInstaller.DiagnosticsCallback. */
    public interface DiagnosticsCallback {
        /** onResultReceived. */
        void k(int code, Object data);
    }
}
