// Stand-in for ViewPager2's page accessibility provider, under the name the code uses.
package a7;

public final class m_2 {
    /** The ViewPager2 it serves. */
    public Object d;
}
