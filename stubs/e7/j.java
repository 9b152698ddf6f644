// Minified name of OkHttp's RealCall, which is final: here the call type itself, whose cancel() is OkHttp's.
package e7;

public interface j extends okhttp3.Call {
}
