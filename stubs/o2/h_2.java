// Stand-in for an unidentified library class whose a(int) TaggedWrapper.detach calls, under the name the code uses.
package o2;

public class h_2 {
    /** The state it was last set to. */
    public int state;

    public void a(int state) {
        this.state = state;
    }
}
