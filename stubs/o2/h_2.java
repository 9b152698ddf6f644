// Stand-in for an unidentified library class whose a(int) TaggedWrapper.detach calls, under the name the code uses.
package o2;

public class h_2 {
    public void a(int state) {
    }
}
