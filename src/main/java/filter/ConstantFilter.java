/*
 * Filters that ignore their input: ACCEPT matches every string and REJECT matches none, and each
 * is shared as a single instance.
 */
package filter;

public final class ConstantFilter extends Filter
{
             public static final ConstantFilter REJECT = new ConstantFilter(false);
             
    public ConstantFilter(boolean enabled) { super(enabled); }

      
    public static final ConstantFilter ACCEPT = new ConstantFilter(true);

    // The same result for every input
    @Override
    public boolean matches(String content) { return enabled; }

}
